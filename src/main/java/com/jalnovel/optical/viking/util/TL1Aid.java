package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * TL1 parameter naming an entity by its AID, checked as text.
 */
public class TL1Aid extends TL1String
{
    public TL1Aid(String name, boolean optional, int minLength, int maxLength, String invalidChars,
            ResourceAdapter resources)
    {
        // Only the length and character checks of TL1String apply.
        super(name, optional, minLength, maxLength, invalidChars, resources);
    }
}
