/*
 * Turns a combo box into an editable field that completes typed text. On each printable key
 * release, autoSelect finds the first item whose text starts with what lies before the caret,
 * selects it and fills the editor with it. The added tail stays selected, so the next key typed
 * replaces it.
 */
package com.jalnovel.common.widgets.entry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

/**
 * Makes a combo box editable, and selects the first item that starts with the text typed so far,
 * leaving the rest of that item selected in the editor.
 */
public class EditableAutoSelectCombo {

    private final JComboBox combo;

    public EditableAutoSelectCombo(ComboBoxModel model) {
        this(model, new JComboBox());
    }

    public EditableAutoSelectCombo(ComboBoxModel model, JComboBox comboBox) {
        combo = comboBox;
        combo.setModel(model);
        combo.setEditable(true);
        combo.getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent event) {
                char c = event.getKeyChar();
                // Backspace, arrows and other control keys are skipped, so deleting the selected
                // tail does not refill it at once.
                if (c != KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
                    autoSelect();
                }
            }
        });
    }

    private void autoSelect() {
        if (!(combo.getEditor().getEditorComponent() instanceof JTextComponent)) {
            return;
        }
        JTextComponent editor = (JTextComponent) combo.getEditor().getEditorComponent();
        // Only text before the caret counts, so the selected tail is ignored; typing "ap" with
        // items "banana" and "apple" selects "apple".
        String typed = editor.getText().substring(0, editor.getCaretPosition());
        if (typed.length() == 0) {
            return;
        }
        for (int i = 0; i < combo.getItemCount(); i++) {
            Object item = combo.getItemAt(i);
            if (item != null && item.toString().startsWith(typed)) {
                combo.setSelectedIndex(i);
                editor.setText(item.toString());
                editor.setCaretPosition(item.toString().length());
                // With the caret at 5 then moved back to 2, "ple" is selected.
                editor.moveCaretPosition(typed.length());
                return;
            }
        }
    }

    /**
     * @return the combo box to show
     */
    public JComboBox getComponent() {
        return combo;
    }
}
