package com.jalnovel.common.widgets.entry;

import javax.swing.JTextField;

/**
 * Document of an IPv4 address: four numbers from 0 to 255 separated by '.'.
 */
public class IPv4FilterDocument extends IPFilterDocument
{
    private static final long serialVersionUID = 1L;

    public IPv4FilterDocument(JTextField theOwnerField)
    {
        super(theOwnerField);
    }

    /**
     * @return whether the text is a complete, valid IPv4 address
     */
    public boolean isIPAddressValide(String text)
    {
        // Every field must be present and valid, so a partly typed address is refused.
        return isValidAddress(text);
    }
}
