/*
 * Checks user text for its length and for forbidden characters, length first.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Text TL1 parameter with a length range and, when given, the characters it may not hold.
 */
public class TL1String extends TL1Parameter
{
    private final int minLength;
    private final int maxLength;
    private final String invalidChars;

    public TL1String(String name, boolean optional, int minLength, int maxLength, String invalidChars,
            ResourceAdapter resources)
    {
        super(name, optional, resources);
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.invalidChars = invalidChars;
    }

    public int getMaxLength()
    {
        return maxLength;
    }

    @Override
    protected String checkValue(String value)
    {
        // Length is taken untrimmed, so spaces count; with bounds 1 to 5, "abcdef" fails here
        // before any character is checked.
        if (value.length() < minLength || value.length() > maxLength)
        {
            return getDisplayName() + ": must have " + minLength + " to " + maxLength + " characters";
        }
        // A null set skips the character check entirely.
        if (invalidChars != null)
        {
            for (char c : value.toCharArray())
            {
                if (invalidChars.indexOf(c) >= 0)
                {
                    // Reports only the first forbidden character found, scanning left to right.
                    return getDisplayName() + ": may not contain " + c;
                }
            }
        }
        return "";
    }
}
