/*
 * Checks that user text is a decimal number within float bounds and with few enough decimal
 * places.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.math.BigDecimal;

/**
 * Decimal TL1 parameter with an inclusive range and a largest number of decimal places.
 */
public class TL1RangedNumber extends TL1Parameter
{
    private final float min;
    private final float max;
    private final int decimals;

    public TL1RangedNumber(String name, boolean optional, float min, float max, int decimals,
            ResourceAdapter resources)
    {
        super(name, optional, resources);
        this.min = min;
        this.max = max;
        this.decimals = decimals;
    }

    @Override
    protected String checkValue(String value)
    {
        try
        {
            // scale() counts places as written, so with one place allowed "1.50" fails though it
            // equals 1.5, while "1E3" has scale -3 and passes the place check.
            BigDecimal number = new BigDecimal(value.trim());
            // Bounds are compared after conversion to float, so a value very close to a bound is
            // judged at float precision.
            if (number.scale() <= decimals && number.floatValue() >= min && number.floatValue() <= max)
            {
                return "";
            }
        }
        catch (NumberFormatException e)
        {
            // reported below
        }
        return getDisplayName() + ": must be a number from " + min + " to " + max + " with at most "
                + decimals + " decimal places";
    }
}
