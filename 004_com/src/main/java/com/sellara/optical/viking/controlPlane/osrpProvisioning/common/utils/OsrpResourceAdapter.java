package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface OsrpResourceAdapter {
   
    /**
     * One shared bundle that every implementing interface reads for its localized strings. It
     * loads through this interface's class loader.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("controlPlane.osrpProvisioning.general", OsrpResourceAdapter.class.getClassLoader());

}
