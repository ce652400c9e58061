package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.List;

/**
 * What a card supports for TCM on one of its facilities.
 */
public interface CardHandler {

    boolean supportsTCM(FacilityI facility);

    List<TCMInfo.TCMType> getSupportedTCMTypes(FacilityI facility);

    /**
     * The handlers here return null when the facility does not take the TCM type given.
     */
    List<TCMInfo.TCMLevel> getSupportedLevels(FacilityI facility, TCMInfo.TCMType tcmType);

    boolean isSiblingRequiredForTCM(FacilityI facility);

    String getInterfaceType(FacilityI facility);
}
