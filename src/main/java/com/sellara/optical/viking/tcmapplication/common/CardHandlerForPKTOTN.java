/*
 * Answers TCM capability questions for facilities on a fixed set of cards. It builds a lookup key
 * from the facility's parent card code, rate key and service type or OTU rate, then checks that
 * key against a static table built once at class load. The table maps each key to one of three
 * shared read-only lists: all of TTP, MCTP and TCTP, only TCTP, or only TTP. supportsTCM,
 * getSupportedTCMTypes and getSupportedLevels all start from getKey, and each instance's equipment
 * model is passed to the TCMUtils helpers for card lookup, service type, validation and
 * provisioning checks. Facilities of family 122 need no sibling for TCM, while every other family
 * does.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CardHandler class to handle TCM requests for the Cards that support TCM, and are part of PKTOTN Scheme.
 */
public class CardHandlerForPKTOTN implements CardHandler {
    /**
     * Keyed by "cardPEC_rateKey_serviceTypeOrOTURate" as built by getKey. Each value is one of the
     * three shared lists below, so many keys point at the same list instance. After the static
     * block this field holds an unmodifiable view, so any later put throws
     * UnsupportedOperationException.
     */
    private static Map<String, List<TCMType>> tcmTypeMap = new HashMap<String, List<TCMType>>();

    /**
     * Returned as is by getSupportedLevels whenever a type is supported; every caller gets this
     * same read-only list, holding TCM1 through TCM6 in that order.
     */
    private static List<TCMLevel> tcmLevels1to6 = new ArrayList<TCMLevel>();

    /**
     * Value for keys where all three types, TTP, MCTP and TCTP, are allowed; in the table these
     * are OTUTTP and ODUTTP keys.
     */
    private static List<TCMType> allTCMTypes = new ArrayList<TCMType>();

    /**
     * Value for keys where only TCTP is allowed; in the table every STTP, WAN and ETTP key maps
     * here.
     */
    private static List<TCMType> onlytCTPSupported = new ArrayList<TCMType>();

    /**
     * Value for several OTUTTP keys in the table, and also the fallback that getSupportedTCMTypes
     * returns for a family 122 facility when validation leaves an empty list.
     */
    private static List<TCMType> onlyTTPSupported = new ArrayList<TCMType>();
    static {
        // The shared lists are filled and wrapped before any map entry is added, so the table
        // values are the read-only views and not the mutable lists.
        tcmLevels1to6.add(TCMLevel.TCM1);
        tcmLevels1to6.add(TCMLevel.TCM2);
        tcmLevels1to6.add(TCMLevel.TCM3);
        tcmLevels1to6.add(TCMLevel.TCM4);
        tcmLevels1to6.add(TCMLevel.TCM5);
        tcmLevels1to6.add(TCMLevel.TCM6);

        // Reassigning the field to the wrapper leaves the original list reachable only through
        // this view, so its contents can no longer change.
        tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);

        allTCMTypes.add(TCMType.TTP);
        allTCMTypes.add(TCMType.MCTP);
        allTCMTypes.add(TCMType.TCTP);

        allTCMTypes = Collections.unmodifiableList(allTCMTypes);

        onlytCTPSupported.add(TCMType.TCTP);

        onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported);

        onlyTTPSupported.add(TCMType.TTP);

        onlyTTPSupported = Collections.unmodifiableList(onlyTTPSupported);

        /** NTK627 */
        // For OC192, STM64 and ETH10G
        tcmTypeMap.put("NTK627AA_STTP_OC192", onlytCTPSupported);
        // Each key must match getKey's output exactly: for "NTK667AA_STTP_OC192", getKey must see
        // card code NTK667AA, rate key STTP and service type OC192, joined by underscores with
        // matching case.
        tcmTypeMap.put("NTK667AA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_WAN_ETH10GFLEX", onlytCTPSupported);
        // For OTU2, OTU2E and ODU2
        tcmTypeMap.put("NTK627AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK667AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK627AA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK667AA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK627AA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK667AA_ODUTTP_ODU2", allTCMTypes);

        /** NTK667 */
        // For OC192, STM64, ETH10G, ETH10G-FLEX
        tcmTypeMap.put("NTK667AB_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_WAN_ETH10GFLEX", onlytCTPSupported);
        // For OTU2, OTU2E and ODU2
        tcmTypeMap.put("NTK667AB_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK667AB_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK667AB_ODUTTP_ODU2", allTCMTypes);

        /** NTK669 */
        // For OTU4, ODU4 and ODU2
        tcmTypeMap.put("NTK669AK_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AK_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AK_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK669AL_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AL_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AL_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK669AM_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AM_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AM_ODUTTP_ODU2", allTCMTypes);

        // For OTU4, ODU4 and ODU2
        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU2", allTCMTypes);
        // For ODU0, ODU1, ODU2E, ODU3, ODUFlex
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU0", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU1", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU2E", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODUFLEX", allTCMTypes);
        // For OTU2 and OTU2E
        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU2E", allTCMTypes);

        // For OC192, STM64 and the WAN, ETTP of ETH10G
        tcmTypeMap.put("NTK669AJ_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_ETTP_ETH10G", onlytCTPSupported);

        /** NTK760 */
        // For OTU4, ODU4 and ODU2
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU2", allTCMTypes);

        // For ODU0, ODU1, ODU2E, ODU3, ODUFlex
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU0", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU1", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU2E", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODUFLEX", allTCMTypes);
        // For OTU2 and OTU2E
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU2E", allTCMTypes);

        // For OC192, STM64 and ETH10G
        tcmTypeMap.put("NTK760MJ_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_ETTP_ETH10G", onlytCTPSupported);

        /** NTK668 */
        // For WAN and ETTP of ETH40G and ETH100G
        tcmTypeMap.put("NTK668AB_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_WAN_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_WAN_ETH100G", onlytCTPSupported);

        // For OTU3, ODU3 and OTU4, ODU4
        tcmTypeMap.put("NTK668AB_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668AB_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668AB_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668AB_ODUTTP_ODU4", allTCMTypes);

        tcmTypeMap.put("NTK668CA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_WAN_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_WAN_ETH100G", onlytCTPSupported);

        // For OTU3, ODU3 and OTU4, ODU4
        tcmTypeMap.put("NTK668CA_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668CA_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668CA_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668CA_ODUTTP_ODU4", allTCMTypes);

        // For All the OTU4, OTU3, ODU4, ODU3, ETTP and WAN of ETH100G and ETH40G
        tcmTypeMap.put("NTK668AM_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668AM_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668AM_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668AM_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK668AM_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_WAN_ETH40GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_ETTP_ETH40G", onlytCTPSupported);

        /** NTK761 */
        // For OTU2, OTU2e, ODU2
        tcmTypeMap.put("NTK761AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK761AA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK761AA_OTUTTP_OTU2E", allTCMTypes);

        // For STTP, and WAN and ETTP of ETH10G and ETH100G
        tcmTypeMap.put("NTK761AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_WAN_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_ETTP_ETH100G", onlytCTPSupported);

        /** NTK 760 **/
        // NTK760AA
        tcmTypeMap.put("NTK760AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK760AA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK760AA_OTUTTP_OTU2E", allTCMTypes);

        tcmTypeMap.put("NTK760AA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK760AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK760AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK760AA_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760AA_ETTP_ETH10G", onlytCTPSupported);

        // NTK760BA
        tcmTypeMap.put("NTK760BA_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760BA_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760BA_ODUTTP_ODU2", allTCMTypes);

        tcmTypeMap.put("NTK760BA_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760BA_ETTP_ETH100G", onlytCTPSupported);

        // NTK760ML
        tcmTypeMap.put("NTK760ML_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760ML_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760ML_ODUTTP_ODU2", allTCMTypes);

        tcmTypeMap.put("NTK760ML_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760ML_ETTP_ETH100G", onlytCTPSupported);

        // NTK760MM
        tcmTypeMap.put("NTK760MM_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MM_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760MM_ODUTTP_ODU2", allTCMTypes);

        tcmTypeMap.put("NTK760MM_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760MM_ETTP_ETH100G", onlytCTPSupported);

        // NTK760MK
        tcmTypeMap.put("NTK760MK_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MK_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760MK_ODUTTP_ODU2", allTCMTypes);

        tcmTypeMap.put("NTK760MK_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760MK_ETTP_ETH100G", onlytCTPSupported);

        // NTK762MA
        tcmTypeMap.put("NTK762MA_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK762MA_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK762MA_ODUTTP_ODU2", allTCMTypes);

        // NTK762EA
        tcmTypeMap.put("NTK762EA_OTUTTP_OTU4", allTCMTypes);
        // For this card the rate key alone decides the list: OTUTTP and ODUTTP keys map to
        // allTCMTypes, while WAN, ETTP and STTP keys map to onlytCTPSupported.
        tcmTypeMap.put("NTK762EA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK762EA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK762EA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK762EA_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK762EA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK762EA_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK762EA_ODUTTP_ODU3", allTCMTypes);

        // NTK762VA
        tcmTypeMap.put("NTK762VA_OTUTTP_OTUC2", onlyTTPSupported);
        // For this card most OTUTTP keys map to onlyTTPSupported while its ODUTTP keys and OTU2E
        // map to allTCMTypes, so getSupportedLevels returns levels for MCTP or TCTP only on those
        // keys.
        tcmTypeMap.put("NTK762VA_OTUTTP_OTUC3", onlyTTPSupported);
        tcmTypeMap.put("NTK762VA_OTUTTP_OTUC4", onlyTTPSupported);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC2", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC3", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC4", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODU4", allTCMTypes);

        tcmTypeMap.put("NTK762VA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_WAN_ETH100GFLEX", onlytCTPSupported);

        tcmTypeMap.put("NTK762VA_OTUTTP_OTU4", onlyTTPSupported);

        tcmTypeMap.put("NTK762VA_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK762VA_OTUTTP_OTU3", onlyTTPSupported);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_WAN_ETH10GFLEX", onlytCTPSupported);

        tcmTypeMap.put("NTK762VA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_STTP_OC192", onlytCTPSupported);

        tcmTypeMap.put("NTK762VA_OTUTTP_OTU2", onlyTTPSupported);

        tcmTypeMap.put("NTK762VA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK762VA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_WAN_ETH40GFLEX", onlytCTPSupported);
        // NTK763VA
        tcmTypeMap.put("NTK763VA_OTUTTP_OTUC2", onlyTTPSupported);
        tcmTypeMap.put("NTK763VA_OTUTTP_OTUC3", onlyTTPSupported);
        tcmTypeMap.put("NTK763VA_OTUTTP_OTUC4", onlyTTPSupported);
        tcmTypeMap.put("NTK763VA_ODUTTP_ODUC2", allTCMTypes);
        tcmTypeMap.put("NTK763VA_ODUTTP_ODUC3", allTCMTypes);
        tcmTypeMap.put("NTK763VA_ODUTTP_ODUC4", allTCMTypes);
        tcmTypeMap.put("NTK763VA_ODUTTP_ODU4", allTCMTypes);

        tcmTypeMap.put("NTK763VA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK763VA_WAN_ETH100GFLEX", onlytCTPSupported);

        tcmTypeMap.put("NTK763VA_OTUTTP_OTU4", onlyTTPSupported);

        tcmTypeMap.put("NTK763VA_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK763VA_OTUTTP_OTU3", onlyTTPSupported);
        tcmTypeMap.put("NTK763VA_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK763VA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK763VA_WAN_ETH10GFLEX", onlytCTPSupported);

        tcmTypeMap.put("NTK763VA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK763VA_STTP_OC192", onlytCTPSupported);

        tcmTypeMap.put("NTK763VA_OTUTTP_OTU2", onlyTTPSupported);

        tcmTypeMap.put("NTK763VA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK763VA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK763VA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK763VA_WAN_ETH40GFLEX", onlytCTPSupported);

        // Wrapped last, after every put; any put added below this line would throw during class
        // initialisation.
        tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);

    }

    /**
     * Per-instance model passed to every TCMUtils call, while the lookup tables are static and
     * shared by all instances.
     */
    private EquipmentModelI equipmentModel;

    public CardHandlerForPKTOTN(EquipmentModelI model) {
        equipmentModel = model;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sellara.optical.viking.tcmapplication.common.CardHandler#getSupportedLevels(com.jalnovel.optical.equipment.FacilityI
     * , com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType)
     */
    public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) {
        // getKey returns null when the facility, its card code, its rate or its service type or
        // OTU rate is missing, and then this method returns null.
        String key = getKey(facility);
        if (key != null) {
            List<TCMType> supportedTypes = tcmTypeMap.get(key);
            // contains alone decides the result. Example: a key mapped to onlytCTPSupported with
            // tcmType TTP fails contains and gives null; the same key with TCTP gives
            // tcmLevels1to6.
            if (supportedTypes != null && !supportedTypes.isEmpty() && supportedTypes.contains(tcmType)) {
                // Returns the shared read-only list itself, so a caller that needs to change it
                // must copy it first.
                return tcmLevels1to6;
            }
        }

        // An unsupported type, an unknown key or a key that cannot be built all give null rather
        // than an empty list, so callers must check for null.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sellara.optical.viking.tcmapplication.common.CardHandler#getSupportedTCMTypes(com.jalnovel.optical.equipment
     * .FacilityI)
     */
    public List<TCMType> getSupportedTCMTypes(FacilityI facility) {
        String key = getKey(facility);
        if (key != null) {
            // Passes the table entry to TCMUtils together with the facility and model. For a key
            // not in the table that entry is null. The returned list decides the answer.
            List<TCMType> validatedTCMTypes =
                TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
            // A null or non-empty result is returned as is; only an empty result falls through to
            // the sibling check.
            if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty()) {
                return validatedTCMTypes;
            }
            // Example: an empty validated list for a family 122 facility yields onlyTTPSupported;
            // for any other family a sibling is required and the method ends with null.
            if (!isSiblingRequiredForTCM(facility)) {
                return onlyTTPSupported;
            }

        }

        // Also reached when getKey cannot build a key.
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sellara.optical.viking.tcmapplication.common.CardHandler#supportsTCM(com.jalnovel.optical.equipment.FacilityI)
     */
    public boolean supportsTCM(FacilityI facility) {
        if (facility == null) {
            return false;
        }

        String key = getKey(facility);
        // Only membership in the table matters here, not which types the entry lists, so a key
        // mapped to onlyTTPSupported still counts.
        if (key != null && tcmTypeMap.containsKey(key)) {
            // The WAN check runs before the sibling check, so a provisioned WAN child gives false
            // even when a valid sibling exists. For family 122 the following expression
            // short-circuits and no sibling lookup is made.
            if (TCMUtils.isChildFacilityProvisioned(facility, equipmentModel, "WAN")) {
                return false; // TCM is not allowed when a WAN child facility is provisioned
            }
            // Otherwise a valid sibling must be provisioned if one is required
            return (!isSiblingRequiredForTCM(facility)) || (TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel));
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.sellara.optical.viking.tcmapplication.common.CardHandler#getInterfaceType(com.jalnovel.optical.equipment.FacilityI
     * )
     */
    public String getInterfaceType(FacilityI facility) {
        // Always null for this handler, whatever facility is passed.
        return null;
    }

    /**
     * Builds keys in the table's format by joining card code, rate key and service type or OTU
     * rate with "_". For example, card code NTK669AJ, rate key ODUTTP and rate ODU2 give
     * "NTK669AJ_ODUTTP_ODU2", which the table maps to allTCMTypes.
     */
    private String getKey(FacilityI facility) {
        if (facility == null) {
            return null;
        }

        StringBuilder keyBuilder = new StringBuilder();
        // All three parts are fetched before any null check, and rate.getKey() is called only
        // after rate is known to be non-null.
        String cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
        ConstantI rate = facility.getRate();
        String serviceTypeOrOTURate = getServiceTypeOrOTURate(facility);

        // A facility whose family is not handled in getServiceTypeOrOTURate gets a null part here,
        // so it never matches the table and every lookup method treats it as unsupported.
        if (cardPEC == null || serviceTypeOrOTURate == null || rate == null) {
            return null;
        }
        keyBuilder.append(cardPEC);
        keyBuilder.append("_");
        keyBuilder.append(rate.getKey());
        keyBuilder.append("_");
        keyBuilder.append(serviceTypeOrOTURate);

        return keyBuilder.toString();

    }

    /**
     * Chooses the third key part by facility family. Families 2, 120 and 121 take the service type
     * looked up through the model, and 122 and 123 take the rate read from the facility. Any other
     * family gives null, which makes getKey return null.
     */
    private String getServiceTypeOrOTURate(FacilityI facility) {
        if (facility != null) {
            String serviceTypeOrOTURate = null;
            switch (facility.getFamily()) {
                case 2:
                case 120:
                case 121:
                    serviceTypeOrOTURate = TCMUtils.getServiceType(equipmentModel, facility);
                    break;
                case 122:
                case 123:
                    // Unlike the service type branch, this lookup uses only the facility and not
                    // the equipment model.
                    serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
                    break;
                default:
                    break;
            }

            return serviceTypeOrOTURate;
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.sellara.optical.viking.tcmapplication.common.CardHandler#isSiblingRequiredForTCM(com.jalnovel.optical.
     * equipment.FacilityI)
     */
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
        // Only family 122 is exempt from the sibling requirement; a null facility and every other
        // family, including 123, return true.
        if (facility != null && facility.getFamily() == 122) {
            return false;
        }
        return true;
    }

}
