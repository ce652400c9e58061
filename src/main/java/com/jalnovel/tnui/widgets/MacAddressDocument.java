package com.jalnovel.tnui.widgets;

import java.awt.Component;
import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Class used to enforce input restriction on the MAC Address fields
 */
public class MacAddressDocument extends PlainDocument {
    /**
     * Component that receives focus once this field holds two digits; set through the constructor
     * or setComponent before typing.
     */
    Component _field;

    public MacAddressDocument() {
    }

    public MacAddressDocument(final Component oField) {
        super();
        _field = oField;
    }

    /**
     * This method is called when text is entered into the text field. This method restricts input to hexadecimal
     * digits only.
     * 
     * @param offs
     *            the offset
     * @param str
     *            the string to add
     * @param attrs
     *            the attributes to apply
     * @throws BadLocationException
     *             in case something went wrong
     */
    public void insertString(final int offs, String str, final AttributeSet attrs)
            throws BadLocationException {
        // Declare local temp variables
        final String tempString = str;

        // Empty input is passed straight through so clearing via setText("") is never blocked.
        if (tempString.equalsIgnoreCase("")) {
            super.insertString(offs, str, attrs);
        }
        else {
            // Ensure only hex digits are allowed in the field
            for (int i = 0; i < str.length(); i++) {
                final char tempChar = str.charAt(i);

                // If the character is not a hex digit
                if (!(tempChar >= '0' && tempChar <= '9') && !(tempChar >= 'A' && tempChar <= 'F')
                        && !(tempChar >= 'a' && tempChar <= 'f')) {
                    // Beep for the sound of alert
                    Toolkit.getDefaultToolkit().beep();
                    // One bad character rejects the whole inserted string, not only that
                    // character.
                    return;
                }
                else {
                    // Lower-case hex letters are stored upper-case, so "ab" is held as "AB".
                    if (Character.isJavaLetter(tempChar) && !Character.isUpperCase(tempChar)) {
                        // inserts the string as uppercase
                        str = str.toUpperCase();
                    }
                }
            }
            // The content always holds a trailing newline, so a length of 2 means one digit is present
            if (getContent().length() == 2 && str.length() == 1) {
                super.insertString(offs, str, attrs);
                // Moves focus to the next text field
                _field.transferFocus();
            }
            else {
                // A length of 1 means only the trailing newline, so the field is empty and
                // up to two digits are accepted; any other case beeps and drops the input.
                final int length = getContent().length();

                if (length == 1 && str.length() <= 2) {
                    super.insertString(offs, str, attrs);
                }
                else {
                    // Beep for the sound of alert
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }
        }
    }

    public void setComponent(final Component oField) {
        _field = oField;
    }
}
