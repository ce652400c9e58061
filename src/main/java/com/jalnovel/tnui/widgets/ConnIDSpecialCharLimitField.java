/*
 * Text field that, on top of the inherited character limit, blocks typing of backslash, double
 * quote and percent and fires an action event when Backspace is typed. Keystrokes reach keyEntered
 * through a key-typed listener, and because the superclass's own listener also calls keyEntered,
 * this override receives those events as well.
 */
package com.jalnovel.tnui.widgets;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ConnIDSpecialCharLimitField extends CharLimitField {

    private KeyListener keyListener;

    public ConnIDSpecialCharLimitField() {
        init();
    }

    public ConnIDSpecialCharLimitField(final int iCols) {
        super(iCols);
        init();
    }

    public ConnIDSpecialCharLimitField(final String sText) {
        super(sText);
        init();
    }

    public ConnIDSpecialCharLimitField(final String sText, final int iCols) {
        super(sText, iCols);
        init();
    }

    public void addKeyListener(final KeyListener listener) {
        super.addKeyListener(listener);
    }

    private void init() {
        addKeyListener(new KeyListener());
    }

    @Override
    public void keyEntered(final KeyEvent oKey) {
        // Action keys need to fire the ActionPerformed
        if (oKey.isActionKey()) {
            fireActionPerformed();
            return;
        }

        // The superclass may consume the key when the character limit is reached; it returns
        // without consuming for Backspace and Delete, so the checks below still run for those
        // keys.
        super.keyEntered(oKey);

        if (oKey.getKeyChar() == KeyEvent.VK_BACK_SPACE) {
            // Backspace also fires the ActionPerformed.
            fireActionPerformed();
        }

        // Other Special Chars not allowed
        if (oKey.getKeyChar() == '\\') {
            oKey.consume();
        }

        if (oKey.getKeyChar() == '"') {
            oKey.consume();
        }

        if (oKey.getKeyChar() == '%') {
            oKey.consume();
        }
    }

    public void removeKeyListener(final KeyListener listener) {
        super.removeKeyListener(listener);
    }

    private class KeyListener extends KeyAdapter {
        @Override
        public void keyTyped(final KeyEvent e) {
            keyEntered(e);
        }
    }

}
