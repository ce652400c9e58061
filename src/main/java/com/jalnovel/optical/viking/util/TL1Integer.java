/*
 * Checks that user text is a whole number within the inclusive bounds given at construction.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Whole-number TL1 parameter with an inclusive range.
 */
public class TL1Integer extends TL1Parameter
{
    private final int min;
    private final int max;

    public TL1Integer(String name, boolean optional, int min, int max, ResourceAdapter resources)
    {
        super(name, optional, resources);
        this.min = min;
        this.max = max;
    }

    public int getMin()
    {
        return min;
    }

    public int getMax()
    {
        return max;
    }

    @Override
    protected String checkValue(String value)
    {
        try
        {
            // Trims first, so " 5 " passes; text of only spaces, or text such as 4.5, makes
            // parseInt throw and falls through to the message below.
            int number = Integer.parseInt(value.trim());
            if (number >= min && number <= max)
            {
                return "";
            }
        }
        catch (NumberFormatException e)
        {
            // reported below
        }
        // Out-of-range and unparsable text share one message; with bounds 1 and 10, both "11" and
        // "x" get it.
        return getDisplayName() + ": must be a whole number from " + min + " to " + max;
    }
}
