package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of centralized security administration, shared by every class that implements this
 * interface; the same bundle as the RADIUS pages use.
 */
public interface CSAResourceAdapter {

    /**
     * Created once, with this interface's class loader, when the interface is initialized. Every
     * implementer shares this instance.
     */
    ResourceAdapter CSAResourceBundle = new ResourceAdapter("centralizedsecurityadmin.general",
            CSAResourceAdapter.class.getClassLoader());
}
