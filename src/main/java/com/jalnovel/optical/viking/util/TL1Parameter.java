package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Description of a TL1 parameter taken from the NE's self-description, used to check values the
 * user enters before they are sent. The resources give the parameter's display name.
 */
public abstract class TL1Parameter
{
    private final String name;
    private final boolean optional;
    private final ResourceAdapter resources;

    protected TL1Parameter(String name, boolean optional, ResourceAdapter resources)
    {
        this.name = name;
        this.optional = optional;
        this.resources = resources;
    }

    public String getName()
    {
        return name;
    }

    /**
     * @return an empty string when the value may be sent, else why it may not
     */
    public String isValidTL1Val(String value)
    {
        // Null and empty are treated alike. An optional empty value passes without checkValue, so
        // subclasses never see null or empty text.
        if (value == null || value.length() == 0)
        {
            return optional ? "" : getDisplayName() + ": a value is required";
        }
        return checkValue(value);
    }

    /** Checks a non-empty value; an empty string means it is valid. */
    protected abstract String checkValue(String value);

    protected String getDisplayName()
    {
        // Without resources, the raw parameter name is shown.
        return resources != null ? resources.getStringSafely(name) : name;
    }
}
