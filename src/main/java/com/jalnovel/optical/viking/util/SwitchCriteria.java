package com.jalnovel.optical.viking.util;

import com.jalnovel.optical.equipment.ConstantI;

/**
 * The switch criteria (SWCR) of a protection group, in the order the NE reports them.
 */
public class SwitchCriteria
{
    private final ConstantI[] criteria;

    public SwitchCriteria(ConstantI[] criteria)
    {
        // The array is kept as given, and getCriteria returns that same array.
        this.criteria = criteria;
    }

    public ConstantI[] getCriteria()
    {
        return criteria;
    }
}
