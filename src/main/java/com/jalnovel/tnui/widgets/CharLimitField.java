package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxEditor;
import javax.swing.JTextField;

/**
 * Text field that caps typed and set text at miMaxChars characters and can also serve as the
 * editor of a combo box.
 */
public class CharLimitField extends MarginTextField implements ComboBoxEditor {

    /**
     * Maximum number of characters; -1 means no limit.
     */
    private int     miMaxChars   = -1;

    public CharLimitField() {
        init();
    }

    public CharLimitField(final int iCols) {
        super(iCols);
        init();
    }

    public CharLimitField(final String sText) {
        super(sText);
        init();
    }

    public CharLimitField(final String sText, final int iCols) {
        super(sText, iCols);
        init();
    }

    @Override
    public void addActionListener(final ActionListener listener) {
        super.addActionListener(listener);
    }

    // ComboBoxEditor interface
    @Override
    public Component getEditorComponent() {
        return this;
    }

    @Override
    public Object getItem() {
        return getText();
    }

    private void init() {
        addKeyListener(new KeyListener());
    }

    /**
     * Runs on every keyTyped event; consuming the event keeps the character out of the text.
     */
    protected void keyEntered(final KeyEvent oKey) {
        final char cKey = oKey.getKeyChar();

        // Deletion keys never grow the text, so they pass even at the limit.
        if (cKey == KeyEvent.VK_BACK_SPACE) {
            return;
        }
        if (cKey == KeyEvent.VK_DELETE) {
            return;
        }
        // With a selection, the typed character replaces it, so the text cannot grow and the limit
        // is not checked.
        if (getSelectedText() == null) {
            // Check for any character limitations. There is no selection so the
            // length of the text must be lower than the maximum.
            if (miMaxChars != -1 && getText().length() + 1 > miMaxChars) {
                // Disable the key.
                oKey.consume();
                // Reset the character position to the maximum number of
                // characters. This prevents the caret from appearing in
                // undesired positions where the maximum number of character was
                // reached.
                setText(((JTextField) oKey.getSource()).getText());
                // Assumes the text is already at the limit; a caret position past the text length
                // makes Swing throw.
                setCaretPosition(miMaxChars);
                return;
            }
        }
    }

    @Override
    public void removeActionListener(final ActionListener listener) {
        super.removeActionListener(listener);
    }

    @Override
    public void selectAll() {
        super.selectAll();
        requestFocus();
    }

    // ComboBoxEditor interface
    @Override
    public void setItem(final Object anObject) {

        if (anObject != null) {
            setText(anObject.toString());
        } else {
            setText("");
        }
    }

    /**
     * Takes effect on the next keystroke or setText; text already present is not truncated here.
     */
    public void setMaxCharacters(final int iMaxChars) {
        miMaxChars = iMaxChars;
    }

    @Override
    public void setText(String sText) {
        if (sText == null) {
            super.setText(sText);
            return;
        }
        // Check for any character limitations and truncate the text to the
        // maximum.
        if (miMaxChars != -1 && sText.length() > miMaxChars) {
            sText = sText.substring(0, miMaxChars);
        }
        super.setText(sText);
    }

    /**
     * Returns false only when the text is longer than the limit; a null text counts as valid.
     */
    public boolean validateText() {
        final String sText = getText();
        if (sText == null) {
            return true;
        }
        if (miMaxChars != -1 && sText.length() > miMaxChars) {
            return false;
        }
        return true;
    }

    public int getMaxCharacters() {
        return miMaxChars;
    }

    /**
     * Hands keyTyped events to keyEntered so subclasses can override the filtering.
     */
    private class KeyListener extends KeyAdapter {
        @Override
        public void keyTyped(final KeyEvent e) {
            keyEntered(e);
        }
    }

}
