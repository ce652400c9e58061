package com.jalnovel.common.widgets.entry;

import java.util.regex.Pattern;

/**
 * Entry field of a MAC address: six pairs of hexadecimal digits separated by ':', as in
 * 00:1A:2B:3C:4D:5E.
 */
public class JMACAddressField extends JNewAddressField
{
    private static final long serialVersionUID = 1L;

    public static String MAC_VALUE_CHANGED = "MAC_VALUE_CHANGED";

    private static final Pattern MAC_WITH_COLON = Pattern.compile("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}");

    private static final char HEX_CHARS[] = "0123456789abcdefABCDEF ".toCharArray();

    public JMACAddressField()
    {
        super(MAC_VALUE_CHANGED);
        // Six fields of two characters, separated by ':' and padded with spaces, the same shape
        // that MAC_WITH_COLON checks.
        setDocument(new FieldFilterDocument(this, 6, 2, ':', ' ', HEX_CHARS));
        setText(null);
    }

    /**
     * @return the MAC address in upper case, with ':' between the pairs
     */
    public String getMacAddress()
    {
        return getAddress().toUpperCase();
    }

    /**
     * @param macAddress a MAC address with ':' between the pairs
     */
    public void setMacAddressWithColon(String macAddress)
    {
        setAddress(macAddress);
    }

    /**
     * @return whether the text is a MAC address with ':' between the pairs
     */
    public static boolean validateMacAddress(String macAddress)
    {
        // The text is trimmed, so surrounding spaces pass; '-' separators or no separators are
        // refused.
        return macAddress != null && MAC_WITH_COLON.matcher(macAddress.trim()).matches();
    }

    /**
     * @return the MAC address in upper case with ':' between the pairs, or the text as given if it
     *         does not hold twelve hexadecimal digits
     */
    public static String getDisplayMACAddressFormat(String macAddress)
    {
        // Every non-hex character is dropped: "00-1a-2b-3c-4d-5e" and "001a2b3c4d5e" both give
        // "00:1A:2B:3C:4D:5E". A null argument throws.
        String digits = macAddress.replaceAll("[^0-9A-Fa-f]", "");
        if (digits.length() != 12)
            return macAddress;
        StringBuilder display = new StringBuilder();
        for (int i = 0; i < 12; i += 2)
        {
            if (i > 0)
                display.append(':');
            display.append(digits, i, i + 2);
        }
        return display.toString().toUpperCase();
    }
}
