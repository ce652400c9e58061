package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadRateI;

/**
 * The capabilities of a facility rate on this platform, beyond those of the generic rate.
 */
public interface VikingFacilityRateI extends FacilityRateI {

    boolean getSupportsIts();

    boolean isMapperFacility();

    boolean getSupportsStorm();

    boolean getSupportsAddChild();

    boolean getSupportsLanePower();

    boolean getSupportsLinkData();

    /**
     * GCC0, GCC1 and GCC2 support are reported separately for each rate.
     */
    boolean getSupportsGCC0();

    boolean getSupportsGCC1();

    boolean getSupportsGCC2();

    /**
     * The ODU payload rates this rate can carry.
     */
    PayloadRateI[] getSupportedODUPayloads();
}
