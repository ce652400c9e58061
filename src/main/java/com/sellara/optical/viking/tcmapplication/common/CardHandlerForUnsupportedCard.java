/*
 * Answers every TCM query in the negative, whatever facility is passed, including null.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.Collections;
import java.util.List;

/**
 * A card without TCM: none of its facilities takes a TCM.
 */
public class CardHandlerForUnsupportedCard implements CardHandler {

    @Override
    public boolean supportsTCM(FacilityI facility) {
        return false;
    }

    @Override
    public List<TCMInfo.TCMType> getSupportedTCMTypes(FacilityI facility) {
        // Types come back as an empty list rather than null, while levels and the interface type
        // come back null, so a caller checking either emptiness or null sees no support.
        return Collections.emptyList();
    }

    @Override
    public List<TCMInfo.TCMLevel> getSupportedLevels(FacilityI facility, TCMInfo.TCMType tcmType) {
        return null;
    }

    @Override
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
        return false;
    }

    @Override
    public String getInterfaceType(FacilityI facility) {
        return null;
    }
}
