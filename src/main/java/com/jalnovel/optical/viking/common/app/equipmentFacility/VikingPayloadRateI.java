package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.PayloadRateI;

/**
 * A payload rate on this platform, which also knows the ODU and generic rate families.
 */
public interface VikingPayloadRateI extends PayloadRateI {

    boolean isODURate();

    boolean isGENRate();

    /**
     * Only meaningful when isODURate is true. Likewise, getEVPLCapacity goes with isEVPLRate.
     */
    int getODUCapacity();

    boolean isEVPLRate();

    boolean isOCHRate();

    int getEVPLCapacity();
}
