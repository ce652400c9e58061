package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.tnui.widgets.CharLimitField;

import java.awt.event.KeyEvent;

/**
 * A field of the shelf dialog that holds at most the given number of characters and, like the
 * connection ID fields, takes no backslash, double quote or percent.
 */
public class NodeInfoSpecialCharLimitField extends CharLimitField {

    private static final long serialVersionUID = 1L;

    /**
     * The refused characters: backslash, double quote and percent, escaped for Java.
     */
    private static final String NOT_ALLOWED = "\\\"%";

    public NodeInfoSpecialCharLimitField(int maxCharacters) {
        setMaxCharacters(maxCharacters);
    }

    @Override
    protected void keyEntered(KeyEvent key) {
        // The superclass handles the key first; a refused character is then consumed. Keys with no
        // character find no match and pass.
        super.keyEntered(key);
        if (NOT_ALLOWED.indexOf(key.getKeyChar()) >= 0) {
            key.consume();
        }
    }
}
