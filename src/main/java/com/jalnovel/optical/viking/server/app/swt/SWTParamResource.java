package com.jalnovel.optical.viking.server.app.swt;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Values of the parameters of the wavelength blocking TL1 commands.
 */
public interface SWTParamResource {

    /**
     * Read from the "swt.tl1" bundle with this interface's class loader.
     */
    ResourceAdapter tl1Properties = new ResourceAdapter("swt.tl1", SWTParamResource.class.getClassLoader());
}
