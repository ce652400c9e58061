/*
 * Decides whether a facility supports TCM, which TCM types it allows and which TCM levels apply,
 * by looking up a fixed table keyed by card PEC, rate key and service type or OTU rate. A static
 * initializer fills the table once per class load with shared unmodifiable lists, so every
 * instance reads the same data. Each public query first builds the key with getKey, which returns
 * null when any part is missing. It then combines the table entry with TCMUtils checks against the
 * injected equipment model, such as whether a WAN child or a valid sibling facility is
 * provisioned. A key that cannot be built or is absent from the table gives null or false.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card handler whose answers come from the static table below plus TCMUtils checks;
 * getInterfaceType contributes nothing and returns null.
 */
public class CardHandlerForPKTOTN implements CardHandler {

    /**
     * Maps keys of the form PEC_rateKey_serviceTypeOrOTURate, as built by getKey, to the TCM types
     * allowed there; a key absent from the map means the facility has no TCM support here. It is
     * replaced by an unmodifiable view at the end of the static block, so any put after that point
     * would throw UnsupportedOperationException.
     */
    private static Map<String, List<TCMInfo.TCMType>> tcmTypeMap = new HashMap<String, List<TCMInfo.TCMType>>();

    /**
     * The six levels returned for every supported combination; getSupportedLevels never returns a
     * narrower list.
     */
    private static List<TCMInfo.TCMLevel> tcmLevels1to6 = new ArrayList<TCMInfo.TCMLevel>();
    /**
     * All three TCM types, used for OTUTTP and ODUTTP entries that allow every type.
     */
    private static List<TCMInfo.TCMType> allTCMTypes = new ArrayList<TCMInfo.TCMType>();
    /**
     * Single-type list shared by many map entries and returned directly to callers; it is wrapped
     * unmodifiable so that no caller can change the answer for every other key that shares it.
     */
    private static List<TCMInfo.TCMType> onlytCTPSupported = new ArrayList<TCMInfo.TCMType>();
    /**
     * Holds only TTP; used for several NTK762VA OTUTTP entries and as the fallback in
     * getSupportedTCMTypes when validation leaves nothing and no sibling is needed.
     */
    private static List<TCMInfo.TCMType> onlyTTPSupported = new ArrayList<TCMInfo.TCMType>();

    /**
     * Passed to every TCMUtils call so that PEC lookup, service type and the sibling and child
     * checks all read the same model; it is not null-checked here.
     */
    private EquipmentModelI equipmentModel;

    static {
        // TCMLevels across all the cards
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM1);
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM2);
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM3);
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM4);
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM5);
        tcmLevels1to6.add(TCMInfo.TCMLevel.TCM6);
        // The view replaces the builder list, so getSupportedLevels hands out a list that callers
        // cannot modify.
        tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);

        allTCMTypes.add(TCMInfo.TCMType.TTP);
        allTCMTypes.add(TCMInfo.TCMType.MCTP);
        allTCMTypes.add(TCMInfo.TCMType.TCTP);
        allTCMTypes = Collections.unmodifiableList(allTCMTypes);

        onlytCTPSupported.add(TCMInfo.TCMType.TCTP);
        // Reassigning each field to its unmodifiable view before any put matters: each map entry
        // captures the current reference, so wrapping after the puts would leave the map holding
        // the mutable lists.
        onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported);

        onlyTTPSupported.add(TCMInfo.TCMType.TTP);
        onlyTTPSupported = Collections.unmodifiableList(onlyTTPSupported);

        /*** NTK667AA ***/
        tcmTypeMap.put("NTK627AA_STTP_OC192", onlytCTPSupported);
        // Entries follow one pattern across cards: STTP, WAN and ETTP keys allow only TCTP, while
        // OTUTTP and ODUTTP keys allow all three types. NTK762VA below is the exception for
        // several of its OTUTTP keys.
        tcmTypeMap.put("NTK667AA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK667AA_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK627AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK667AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK627AA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK667AA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK627AA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK667AA_ODUTTP_ODU2", allTCMTypes);
        /*** NTK667AB **/
        tcmTypeMap.put("NTK667AB_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK667AB_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK667AB_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK667AB_ODUTTP_ODU2", allTCMTypes);

        /*** NTK669AK ***/
        tcmTypeMap.put("NTK669AK_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AK_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AK_ODUTTP_ODU2", allTCMTypes);

        /*** NTK669AL ***/
        tcmTypeMap.put("NTK669AL_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AL_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AL_ODUTTP_ODU2", allTCMTypes);

        /*** NTK669AM ***/
        tcmTypeMap.put("NTK669AM_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AM_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AM_ODUTTP_ODU2", allTCMTypes);

        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU0", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU1", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU2E", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_ODUTTP_ODUFLEX", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK669AJ_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK669AJ_ETTP_ETH10G", onlytCTPSupported);

        // NTK760MJ
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU0", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU1", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU2E", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_ODUTTP_ODUFLEX", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK760MJ_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_WAN_ETH10GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK760MJ_ETTP_ETH10G", onlytCTPSupported);
        /*** NTK668AB ***/
        tcmTypeMap.put("NTK668AB_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_WAN_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_WAN_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AB_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668AB_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668AB_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668AB_ODUTTP_ODU4", allTCMTypes);
        /*** NTK668CA ***/
        tcmTypeMap.put("NTK668CA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_WAN_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_WAN_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668CA_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668CA_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668CA_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668CA_ODUTTP_ODU4", allTCMTypes);
        /*** NTK668AM ***/
        tcmTypeMap.put("NTK668AM_OTUTTP_OTU4", allTCMTypes);
        tcmTypeMap.put("NTK668AM_OTUTTP_OTU3", allTCMTypes);
        tcmTypeMap.put("NTK668AM_ODUTTP_ODU3", allTCMTypes);
        tcmTypeMap.put("NTK668AM_ODUTTP_ODU4", allTCMTypes);
        tcmTypeMap.put("NTK668AM_WAN_ETH100GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_WAN_ETH40GFLEX", onlytCTPSupported);
        tcmTypeMap.put("NTK668AM_ETTP_ETH40G", onlytCTPSupported);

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
        // NTK761AA
        tcmTypeMap.put("NTK761AA_OTUTTP_OTU2", allTCMTypes);
        tcmTypeMap.put("NTK761AA_ODUTTP_ODU2", allTCMTypes);
        tcmTypeMap.put("NTK761AA_OTUTTP_OTU2E", allTCMTypes);
        tcmTypeMap.put("NTK761AA_STTP_STM64", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_STTP_OC192", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_WAN_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_ETTP_ETH10G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_WAN_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK761AA_ETTP_ETH100G", onlytCTPSupported);
        // NTK762EA
        tcmTypeMap.put("NTK762EA_OTUTTP_OTU4", allTCMTypes);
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
        // On NTK762VA the OTUC OTUTTP keys allow only TTP while the matching ODUC ODUTTP keys
        // allow all types, so MCTP or TCTP requests on these OTU keys get no levels.
        tcmTypeMap.put("NTK762VA_OTUTTP_OTUC3", onlyTTPSupported);
        tcmTypeMap.put("NTK762VA_OTUTTP_OTUC4", onlyTTPSupported);
        
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC2", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC3", allTCMTypes);
        tcmTypeMap.put("NTK762VA_ODUTTP_ODUC4", allTCMTypes);
        
        tcmTypeMap.put("NTK762VA_ETTP_ETH100G", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_WAN_ETH100GFLEX", onlytCTPSupported);
        
        // OTU4, OTU3 and OTU2 keys on this card follow the same TTP-only rule, while the matching
        // ODUTTP keys keep all types.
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
        // Unlike the other NTK762VA OTUTTP keys, OTU2E allows all three types.
        tcmTypeMap.put("NTK762VA_OTUTTP_OTU2E", allTCMTypes);
        
        tcmTypeMap.put("NTK762VA_ETTP_ETH40G", onlytCTPSupported);
        tcmTypeMap.put("NTK762VA_WAN_ETH40GFLEX", onlytCTPSupported);

        // From here on the map is read-only; every lookup goes through this view.
        tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
    }

    /**
     * The model is stored without checks and consulted on every query, so results follow its state
     * at the time of each call.
     */
    public CardHandlerForPKTOTN(EquipmentModelI equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    /**
     * Returns the shared TCM1 to TCM6 list when the facility's key maps to a type list containing
     * tcmType, otherwise null. For example, key NTK762VA_OTUTTP_OTU4 maps to TTP only, so TTP
     * yields six levels and TCTP yields null. No TCMUtils validation or sibling check happens
     * here, unlike in getSupportedTCMTypes.
     */
    @Override
    public List<TCMInfo.TCMLevel> getSupportedLevels(FacilityI facility, TCMInfo.TCMType tcmType) {
        String key = getKey(facility);
        if (key != null) {
            List<TCMInfo.TCMType> supportedTypes = tcmTypeMap.get(key);
            // The null and empty checks cover keys absent from the map; a null tcmType simply
            // fails contains, because no list holds null.
            if (supportedTypes != null && !supportedTypes.isEmpty() && supportedTypes.contains(tcmType)) {
                return tcmLevels1to6;
            }
        }

        // Null, not an empty list, signals no support, so callers must check for it.
        return null;
    }

    /**
     * Starts from the table entry and lets TCMUtils.validateSupportedTCMTypes narrow it against
     * the model; the raw entry may be null when the key is absent from the map, and it is passed
     * on as is.
     */
    @Override
    public List<TCMInfo.TCMType> getSupportedTCMTypes(FacilityI facility) {
        String key = getKey(facility);
        if (key != null) {
            List<TCMInfo.TCMType> validatedTCMTypes = TCMUtils.validateSupportedTCMTypes(facility, this.equipmentModel,
                    tcmTypeMap.get(key));

            // A null result or a non-empty list is returned unchanged. An empty list means
            // validation removed every type: for family 122, which needs no sibling, the answer
            // falls back to TTP only, and for other families the method returns null.
            if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty()) {
                return validatedTCMTypes;
            } else if (!isSiblingRequiredForTCM(facility)) {
                return onlyTTPSupported;
            }
        }
        return null;
    }

    /**
     * The order of checks matters: a known key is required, then a provisioned WAN child vetoes
     * support, and only then does the sibling rule apply, so a family 122 facility with a WAN
     * child still gets false.
     */
    @Override
    public boolean supportsTCM(FacilityI facility) {
        if (facility == null) {
            return false;
        }

        String key = getKey(facility);
        if (key != null && tcmTypeMap.containsKey(key)) {

            if (TCMUtils.isChildFacilityProvisioned(facility, this.equipmentModel, "WAN")) {
                return false;
            }

            if (!isSiblingRequiredForTCM(facility)) {
                return true;
            }

            // Families other than 122 also need a valid sibling, as judged by TCMUtils against the
            // model.
            return TCMUtils.isValidSiblingProvisionedForTCM(facility, this.equipmentModel);
        }

        return false;
    }

    /**
     * Returns null for every facility; this handler supplies no interface type.
     */
    @Override
    public String getInterfaceType(FacilityI facility) {
        return null;
    }

    /**
     * Joins card PEC, rate key and service type or OTU rate with underscores; for example, PEC
     * NTK669AJ, rate key ODUTTP and value ODU2 give NTK669AJ_ODUTTP_ODU2. Returns null when the
     * facility or any of the three parts is null, and every caller treats null as no support.
     */
    private String getKey(FacilityI facility) {
        if (facility == null) {
            return null;
        }

        StringBuilder keyBuilder = new StringBuilder();

        String cardPEC = TCMUtils.getParentEquipmentPEC(this.equipmentModel, facility);
        ConstantI rate = facility.getRate();
        // Null for families the switch does not handle, which makes the whole key null.
        String serviceTypeOrOTURate = getServiceTypeOrOTURate(facility);

        // Any missing part yields null, because StringBuilder would otherwise append the text null
        // and build a key that no entry matches.
        if (cardPEC != null && serviceTypeOrOTURate != null && rate != null) {
            keyBuilder.append(cardPEC);
            keyBuilder.append("_");
            keyBuilder.append(rate.getKey());
            keyBuilder.append("_");
            keyBuilder.append(serviceTypeOrOTURate);

            return keyBuilder.toString();
        }

        return null;
    }

    /**
     * Picks the third key segment by facility family. Families 2, 120 and 121 use the service type
     * looked up through the model, families 122 and 123 use the rate read from the facility
     * itself, and any other family gets null.
     */
    private String getServiceTypeOrOTURate(FacilityI facility) {

        String serviceTypeOrOTURate = null;

        if (facility != null) {

            switch (facility.getFamily()) {
            case 2:
            case 120:
            case 121:
                serviceTypeOrOTURate = TCMUtils.getServiceType(this.equipmentModel, facility);
                break;
            case 122:
            case 123:
                serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
                break;
            // Unknown families leave the key null, so they never support TCM through this handler.
            default:
                serviceTypeOrOTURate = null;
            }
        }

        return serviceTypeOrOTURate;
    }

    /**
     * Returns false only for a non-null facility of family 122; a null facility counts as needing
     * a sibling. supportsTCM and getSupportedTCMTypes both rely on this to choose between the
     * sibling check and the TTP-only fallback.
     */
    @Override
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
        // Facilities of family 122 never need a sibling
        return facility != null && facility.getFamily() == 122 ? false : true;
    }

}
