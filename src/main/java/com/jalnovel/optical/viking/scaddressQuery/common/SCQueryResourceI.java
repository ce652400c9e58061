package com.jalnovel.optical.viking.scaddressQuery.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the supervisory channel (SC) query.
 */
public interface SCQueryResourceI {

    /**
     * Loaded with this interface's class loader. Classes that implement the interface use
     * SCQueryBundle directly.
     */
    ResourceAdapter SCQueryBundle = new ResourceAdapter("scaddressQuery.general",
            SCQueryResourceI.class.getClassLoader());
}
