/*
 * A password field with nothing added: each constructor passes its arguments unchanged to the
 * matching JPasswordField constructor.
 */
package com.jalnovel.common.widgets.entry;

import javax.swing.JPasswordField;

/**
 * Password field of the common widgets.
 */
public class XSafeJPasswordField extends JPasswordField {
    private static final long serialVersionUID = 1L;

    public XSafeJPasswordField() {
        super();
    }

    public XSafeJPasswordField(int columns) {
        super(columns);
    }

    public XSafeJPasswordField(String text, int columns) {
        super(text, columns);
    }
}
