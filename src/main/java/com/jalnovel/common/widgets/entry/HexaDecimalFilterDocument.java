package com.jalnovel.common.widgets.entry;

import javax.swing.JTextField;

/**
 * Document of an IPv6 address: eight groups of up to four hexadecimal digits separated by ':'.
 */
public class HexaDecimalFilterDocument extends FieldFilterDocument
{
    private static final long serialVersionUID = 1L;

    /**
     * The space is the padding; isValidField still keeps it out of a field's content.
     */
    private static final char HEX_CHARS[] = "0123456789abcdefABCDEF ".toCharArray();

    public HexaDecimalFilterDocument(JTextField theOwnerField)
    {
        super(theOwnerField, 8, 4, ':', ' ', HEX_CHARS);
    }

    /**
     * @return whether the text is a complete, valid IPv6 address
     */
    public boolean isIPAddressValide(String text)
    {
        return isValidAddress(text);
    }
}
