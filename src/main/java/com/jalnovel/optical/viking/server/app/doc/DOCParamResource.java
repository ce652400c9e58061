package com.jalnovel.optical.viking.server.app.doc;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The TL1 commands and parameters of the domain optical controllers (DOC) of a Viking shelf, and the
 * texts of their operations.
 */
public interface DOCParamResource {

    /**
     * Loaded once, through the interface's class loader, and shared by all the DOC operations.
     */
    ResourceAdapter bundle = new ResourceAdapter("server.app.doc.DOCParams", DOCParamResource.class.getClassLoader());
}
