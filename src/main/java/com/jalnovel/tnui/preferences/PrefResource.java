package com.jalnovel.tnui.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Defines the resource bundle for the preference panels.
 */
public interface
PrefResource
{
    /**
     * Adapter for the preference resource bundle.
     */
    ResourceAdapter pBundle = new ResourceAdapter(
                                "com.jalnovel.tnui.preferences.PrefResources",
                            PrefResources.class.getClassLoader());
}
