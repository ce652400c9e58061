package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the optical loopback applications: the steps of an automated loopback and the
 * names of the wavelengths the loopback tunes to.
 */
public final class OpticalLoopbackResources {

    /**
     * Shared with FacilityLoopbackResource, which reads the step texts from it.
     */
    public static final ResourceAdapter resources = new ResourceAdapter(
            "client.app.equipmentFacility.opticalLoopback", OpticalLoopbackResources.class.getClassLoader());

    private OpticalLoopbackResources() {
    }
}
