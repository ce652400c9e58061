/*
 * Checks a value against a fixed list of allowed strings.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.List;

/**
 * TL1 parameter that takes one of a list of values.
 */
public class TL1Enum extends TL1Parameter
{
    private final List<String> values;

    public TL1Enum(String name, boolean optional, List<String> values, ResourceAdapter resources)
    {
        super(name, optional, resources);
        this.values = values;
    }

    @Override
    protected String checkValue(String value)
    {
        // The match uses List.contains, so it is exact and case-sensitive; the message prints the
        // list in its toString form.
        return values.contains(value) ? "" : getDisplayName() + ": must be one of " + values;
    }
}
