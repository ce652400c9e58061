package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;

/**
 * The rate of the facilities that photonic connections join: OCH, one instance for all.
 */
public final class PhotonicFacilityRate extends VikingFacilityRate {

    /**
     * The only instance: the constructor is private and this is the only call to it.
     */
    private static final PhotonicFacilityRate OCH_RATE = new PhotonicFacilityRate(PhotonicConnectionResourcesI.OCH);

    private PhotonicFacilityRate(String rateType) {
        // The OCH text stands for all four names of the rate.
        super(rateType, rateType, rateType, rateType);
    }

    public static PhotonicFacilityRate getPhotonicFacilityRate() {
        return OCH_RATE;
    }
}
