package com.jalnovel.optical.viking.istr;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the in-service traffic roll (ISTR) wizard.
 */
public interface IstrResourceI {

    /**
     * Loaded once, with this interface's class loader, and shared by every class that implements
     * it.
     */
    ResourceAdapter IstrBundle = new ResourceAdapter("istr.general", IstrResourceI.class.getClassLoader());

    /**
     * Read once, when the interface is first initialised.
     */
    String ISTR_TITLE = IstrBundle.getStringSafely("ISTR_TITLE");
}
