package com.jalnovel.optical.viking.swt;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the wavelength blocking screens, and the wavelengths of the C band they offer
 * (swt/wavelength.properties: the wavelength in nm, as XXXX.XX, to its display text).
 */
public interface SWTResource {

    /**
     * Interface fields are static and final, so both bundles are created once, when the interface
     * is first used, and are then shared.
     */
    ResourceAdapter screenProperties = new ResourceAdapter("swt.general", SWTResource.class.getClassLoader());

    ResourceAdapter wavelengthBundle = new ResourceAdapter("swt.wavelength", SWTResource.class.getClassLoader());
}
