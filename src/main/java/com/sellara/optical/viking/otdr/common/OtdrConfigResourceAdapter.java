/*
 * Holds the "otdr.general" resource bundle, loaded with this interface's class loader, for OTDR
 * configuration text.
 */
package com.sellara.optical.viking.otdr.common;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface OtdrConfigResourceAdapter {

    public static final ResourceAdapter bundle = new ResourceAdapter("otdr.general",
            OtdrConfigResourceAdapter.class.getClassLoader());
}
