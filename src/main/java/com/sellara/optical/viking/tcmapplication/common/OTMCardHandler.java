/*
 * Answers TCM queries for cards whose TCMs sit directly on OTM facilities, from a table that each
 * subclass supplies. lookUp converts the facility rate to an OTM rate with TCMUtils, pairs it with
 * the CLIENT or MAPPER interface type and reads the table. supportsTCM, getSupportedTCMTypes and
 * getSupportedLevels all rest on that one lookup, so they agree: a facility supports TCM exactly
 * when it has a type list.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * TCM on a card whose TCMs sit directly on its OTM facilities, with no sibling facility. The
 * table of each card maps "<OTM rate>_<interface type>" to the TCM types allowed there.
 */
abstract class OTMCardHandler implements CardHandler {

    static final List<TCMLevel> TCM_LEVELS_1_TO_6 = Collections.unmodifiableList(Arrays.asList(TCMLevel.values()));
    static final List<TCMType> ONLY_TTP = Collections.singletonList(TCMType.TTP);
    static final List<TCMType> ONLY_TCTP = Collections.singletonList(TCMType.TCTP);
    static final List<TCMType> TTP_AND_TCTP = Collections.unmodifiableList(Arrays.asList(TCMType.TTP, TCMType.TCTP));
    /**
     * Subclasses loop over these to add one table entry per rate.
     */
    static final String[] OTM_RATES = { "OTM0", "OTM1", "OTM2", "OTM3", "OTM4", "OTMFLEX" };

    /**
     * Kept by reference; each subclass passes an unmodifiable view of its static table.
     */
    private final Map<String, List<TCMType>> tcmTypeMap;

    OTMCardHandler(Map<String, List<TCMType>> tcmTypeMap) {
        this.tcmTypeMap = tcmTypeMap;
    }

    /**
     * For example, key("OTM3", CLIENT) is "OTM3_" followed by the CLIENT constant.
     */
    static String key(String otmRate, String interfaceType) {
        return otmRate + "_" + interfaceType;
    }

    private List<TCMType> lookUp(FacilityI facility) {
        if (facility == null || facility.getRate() == null) {
            return null;
        }
        String otmRate = TCMUtils.getRateAsOTM(facility);
        // A rate that TCMUtils cannot express as an OTM rate gives null, so the facility reads as
        // unsupported.
        return otmRate == null ? null : tcmTypeMap.get(key(otmRate, getInterfaceType(facility)));
    }

    @Override
    public boolean supportsTCM(FacilityI facility) {
        return lookUp(facility) != null;
    }

    @Override
    public List<TCMType> getSupportedTCMTypes(FacilityI facility) {
        return lookUp(facility);
    }

    @Override
    public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) {
        List<TCMType> supportedTypes = lookUp(facility);
        // For example, an OTM2 mapper on the 40G mux card finds ONLY_TCTP, so TCTP gets all six
        // levels and TTP gets null.
        return supportedTypes != null && supportedTypes.contains(tcmType) ? TCM_LEVELS_1_TO_6 : null;
    }

    @Override
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
        return false;
    }

    /** MAPPER for a mapper facility, else CLIENT. */
    @Override
    public String getInterfaceType(FacilityI facility) {
        // A rate that is not a VikingFacilityRateI counts as CLIENT.
        if (facility.getRate() instanceof VikingFacilityRateI && ((VikingFacilityRateI) facility.getRate()).isMapperFacility()) {
            return VikingEquipmentConstants.MAPPER;
        }
        return VikingEquipmentConstants.CLIENT;
    }
}
