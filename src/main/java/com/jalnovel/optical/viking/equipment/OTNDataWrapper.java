/*
 * Builds metadata lookup paths for OTN equipment and facilities and resolves them through an
 * EquipmentAdapter. The results become equipment types, parameter lists, defaults, value domains
 * and slot maps. Most public methods assemble a key of the form "OTN/<equipment type><facility
 * level>/<rate>/<section>". They try one or more suffixed variants (rate, PEC type, shelf mode or
 * a caller-supplied extra) before falling back to the generic key, and treat a null result as "no
 * entry". getFacilityLevelHierarchyString and the card and plug helpers decide the facility level
 * segment used by many lookups. getFacilityDomain reads a parameter's TYPE entry to choose between
 * a marked range list, which it turns into a model parameter object, and an enumerated Domain. The
 * slot-map methods send a self-description request whose callback, setSlotRuleMap, stores the
 * answer in the one mutable field they then return.
 */
package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.TestFunctionResourcesI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OTNDataWrapper {

    /**
     * Every path lookup in this class goes through this adapter: lists, values, domains, rate and
     * integer requests, and self-description. It is set once by the constructor and never
     * replaced.
     */
    private EquipmentAdapter equipmentAdapter;

    /**
     * setSlotRuleMap fills this when a slotting-rule request answers. getSlotMap and
     * getSlotMapForOTNXCIFAnd40GUOLD both return it, so it holds the last answer received by
     * either method.
     */
    private Map slotRuleMap;

    private static final String SLASH = "/";

    private static final String UNDERSCORE = "_";

    /**
     * Every facility metadata path built here starts with this prefix. Equipment slotting rules
     * start with EQUIPMENT instead.
     */
    private static final String OTN = "OTN/";

    private static final String VALUES = "/VALUES";

    private static final String SERVICETYPE = "SERVICETYPE";

    private static final String SUPPORTED = "/SUPPORTED";

    private static final String DEFAULT = "/DEFAULT";

    private static final String PROVPEC_TYPES = "/PROVPEC_TYPES";

    private static final String TYPE = "TYPE";

    /**
     * getFacilityLevelHierarchyString may append "_<card type>" to this segment, while several
     * lookups use it bare, so PTSIF card types share those keys.
     */
    private static final String FACILITY_LEVEL_HIERARCHY = "/FACILITY_LEVEL";

    private static final String PARAMETERS_DETAILS = "/PARAMETERS/DETAILS";

    private static final String DISPLAY_PARAMETERS = "/PARAMETERS/DISPLAY";

    private static final String ADD_PARAMETERS = "/PARAMETERS/ADD_PARAMETERS";

    private static final String ADD_CHILD_PARAMETERS = "/PARAMETERS/ADD_CHILD_PARAMETERS";

    private static final String REGEN_PARAMETERS = "/PARAMETERS/REGEN_PARAMETERS";

    private static final String TRAFFIC_IMPACT_PARAMETERS = "/PARAMETERS/TRAFFIC_IMPACT_PARAMETERS";

    private static final String EDIT_PARAMETERS = "/PARAMETERS/EDIT_PARAMETERS";

    private static final String RANGE_PARAMETERS = "/PARAMETERS/RANGE_PARAMETERS";

    private static final String EDIT_RANGE_PARAMETERS = "/PARAMETERS/EDIT_RANGE_PARAMETERS";

    /**
     * getSlotMap appends "<equipment type>_[<extra>_]<shelf type>" to this prefix.
     * getSlotMapForOTNXCIFAnd40GUOLD appends only the shelf type to the 40G variant below.
     */
    private static final String SLOTTING_RULE = "SLOTTING_RULE_";

    private static final String SLOTTING_RULE_40GUOLCD = "SLOTTING_RULE_40GUOLCD_";

    private static final String EQUIPMENT_LEVEL = "/EQUIPMENT_LEVEL/";

    private static final String EQUIPMENT = "EQUIPMENT/";

    private static final String PROVISIONSTATUS = "/PROVISIONSTATUS";

    private static final String ADD_CHILD_RATES = "/PARAMETERS/ADD_CHILD_RATES";

    // Markers placed at the head of a range list to identify its kind
    public static final Integer RANGEABLE_NUMBER = Integer.valueOf(0);
    public static final Integer RANGEABLE_STRING = Integer.valueOf(1);
    public static final Integer RANGEABLE_NUMBER_TIME = Integer.valueOf(2);
    public static final Integer RANGEABLE_NUMBER_HEXADECIMAL = Integer.valueOf(3);
    public static final Integer RANGEABLE_NUMBER_IPADDRESS = Integer.valueOf(4);
    public static final Integer RANGEABLE_NUMBER_SPECIAL = Integer.valueOf(5);

    private static final String TRUE = "TRUE";
    private static final String RATE = "RATE";
    private static final String COLUMN_FILTERS = "COLUMN_FILTERS";

    /**
     * Resource bundle for test-function display text, created once when the class loads. The
     * loopback and remote-direction lookups pass it to getDomain.
     */
    public static final ResourceAdapter resources = new ResourceAdapter("client.app.equipmentFacility.testFunction.general",
            TestFunctionResourcesI.class.getClassLoader());

    /**
     * The adapter is stored as given, with no null check, and every lookup method dereferences it.
     */
    public OTNDataWrapper(EquipmentAdapter adapter) {
        this.equipmentAdapter = adapter;
    }

    /**
     * Converts without PEC codes: both carrierEqpPecCode and eqpPecCode reach getOTNEquipmentType
     * as null.
     */
    public VikingEquipmentType convertToOTNEquipmentType(String equipment, String pluggable, int shelf,
            VikingEquipmentType bbEquipType) {
        return getOTNEquipmentType(equipment, pluggable, shelf, bbEquipType, null, null);
    }

    /**
     * Passes the carrier and plug PEC codes. These select the card-specific facility level for
     * PTSIF carriers and the suffix used when reading PORTS_SUPPORTED.
     */
    public VikingEquipmentType convertToOTNEquipmentTypeWithSpecificType(String equipment, String pluggable, int shelf,
            VikingEquipmentType bbEquipType, String carrierEqpPecCode, String eqpPecCode) {
        return getOTNEquipmentType(equipment, pluggable, shelf, bbEquipType, carrierEqpPecCode, eqpPecCode);
    }

    /* converts BB equipemnt type to OTN equipment type */
    private VikingEquipmentType getOTNEquipmentType(String equipment, String pluggable, int shelf,
            VikingEquipmentType bbEquipType, String carrierEqpPecCode, String eqpPecCode) {
        // Builds a copy of bbEquipType whose facility rates come from OTN metadata. A missing
        // SUPPORTED list returns bbEquipType unchanged, and so does any exception, which is
        // printed. A null bbEquipType is returned as null.
        try {
            if (bbEquipType == null)
                return bbEquipType;
            // The level starts as "/FACILITY_LEVEL" and gains "_<card type>" only for PTSIF
            // carriers, e.g. "/FACILITY_LEVEL_X" when the carrier PEC maps to type X. The same
            // string is reused for the SUPPORTED list and for each rate path, so the two stay
            // aligned.
            String facilityLevelHierarchy = FACILITY_LEVEL_HIERARCHY;
            // Starts as the carrier PEC's type. For a pluggable, the plug-specific type replaces
            // it below and may be null. It only selects the PORTS_SUPPORTED suffix and is never a
            // path segment.
            String specific = EquipmentAndFacilityUtil.getTypeByPecCode(carrierEqpPecCode);
            String cardSpecific = getcardSpecificTypeForOTNFacilityHierarchy(equipment, carrierEqpPecCode);
            if (cardSpecific != null && !cardSpecific.isEmpty()) {
                facilityLevelHierarchy += UNDERSCORE + cardSpecific;
            }

            //OTN/+<carrierEQP>+<FACILITY_HIERARCHY>+/SUPPORTED_<pluggable>
            //OTN/+<eqp>+<FACILITY_HIERARCHY>+/SUPPORTED
            List supportedFacs;
            // With a pluggable the list key ends in "/SUPPORTED_<pluggable>", e.g.
            // "OTN/TRM/FACILITY_LEVEL/SUPPORTED_P" for pluggable P on a TRM. The literal
            // "/SUPPORTED" plus "_" matches that form.
            if (pluggable != null) {
                specific = getplugSpecificTypeForOTNFacilityHierarchy(equipment, pluggable, carrierEqpPecCode,
                        eqpPecCode);
                StringBuilder path = new StringBuilder(OTN);
                path.append(equipment);
                path.append(facilityLevelHierarchy);
                //different TRM mode have different facilities supported, concadinate it with the mode name

                path.append("/SUPPORTED" + "_");
                path.append(pluggable);
                supportedFacs = equipmentAdapter.getList(path.toString());

                // A TRM whose base type key is TYPE2 reads ".../SUPPORTED_<pluggable>_TYPE2"
                // instead. That result replaces the first one even when it is null, and a null
                // then makes the method return bbEquipType.
                if (equipment.equals("TRM")) {
                    if (bbEquipType.getKey().equals("TYPE2")) {
                        path.append("_" + "TYPE2");
                        supportedFacs = equipmentAdapter.getList(path.toString());
                    }

                }

            } else {
                //OTN/+<eqp>+<FACILITY_HIERARCHY>+/SUPPORTED
                StringBuilder path = new StringBuilder(OTN);
                path.append(equipment);
                path.append(facilityLevelHierarchy);
                path.append(SUPPORTED);
                supportedFacs = equipmentAdapter.getList(path.toString());
            }
            // No supported list means no OTN data for this card, so the base type is returned
            // unchanged.
            if (supportedFacs == null) {
                return bbEquipType;
            }
            // One rate per supported facility, in list order. rateIndex marks the next free slot,
            // so the array is filled exactly.
            VikingFacilityRate[] facilityRates = new VikingFacilityRate[supportedFacs.size()];

            // Each rate is requested with the prefix "OTN/<equipment><facility level>/" and the
            // facility key, e.g. "OTN/XC/FACILITY_LEVEL/" with facility F.
            StringBuilder facilityPath = new StringBuilder(OTN);
            facilityPath.append(equipment);
            facilityPath.append(facilityLevelHierarchy);
            facilityPath.append(SLASH);
            //FACILITY RATES
            int rateIndex = 0;
            Iterator facilities = supportedFacs.iterator();
            int maxNumberOfFacilities = 0;
            while (facilities.hasNext()) {
                String facility = facilities.next().toString();
                facilityRates[rateIndex] = equipmentAdapter
                        .new FacilityRateRequest().getFacRate(facilityPath.toString(),
                                facility, shelf);

                //check MetaData to find out supported port for current facility, if has it will assign to machine facilityModel.
                int supportedPorts = getMaxSupportedPortsOnFacility(facilityRates[rateIndex].getSupportedPorts(),
                        facilityPath.toString() + facility, specific);
                // The metadata port count, or the rate's own count when metadata has none, is
                // written back so the rate carries the resolved value.
                facilityRates[rateIndex].setSupportedPorts(supportedPorts);
                // Port counts are summed across rates, with -1 counting as 0: counts 4, -1 and 2
                // give 6. A total of 0 makes the new type keep bbEquipType's maximum instead.
                maxNumberOfFacilities += (supportedPorts == -1) ? 0 : supportedPorts;
                rateIndex++;
            }

            // Every field is copied from bbEquipType except four groups. These are the facility
            // rates, the summed facility maximum, and the special-slot and card-replacement flags,
            // which are false with an empty replacement-slot array.
            VikingEquipmentType otnEquipType = new VikingEquipmentType(bbEquipType.getKey(),
                    bbEquipType.getValue(ShelfOperationMode.SONET),
                    bbEquipType.getValue(ShelfOperationMode.SDH),
                    bbEquipType.getValue(ShelfOperationMode.SDHJ),
                    facilityRates,
                    maxNumberOfFacilities == 0 ? bbEquipType.getMaxNumberOfFacilities() : maxNumberOfFacilities,
                    bbEquipType.getSupportsRestartCold(), bbEquipType.getSupportsRestartWarm(),
                    bbEquipType.getSupportsAdd(), bbEquipType.getSupportsEdit(), bbEquipType.getSupportsDelete(),
                    bbEquipType.getSupportsUPSR(), bbEquipType.getSupports1Plus1(),
                    bbEquipType.getSupports1PLUS1TPT(), bbEquipType.getSupportsBLSR(), bbEquipType.getSupports1FORN(),
                    bbEquipType.getSupportsMultipleConcurrentFacRates(),
                    bbEquipType.isPluggable(), bbEquipType.isCommonAid(), bbEquipType.hasMultiplePECs(),
                    bbEquipType.isLineClientDependent(), bbEquipType.isSupportsAutoDiscovery(),
                    bbEquipType.isRemote(), bbEquipType.is2150SubComponent(), bbEquipType.isModuleSupported(),
                    bbEquipType.isPortViewSupported(), bbEquipType.getShelfNumber(), bbEquipType.getCardSpan(),
                    bbEquipType.getCardWidth(), bbEquipType.getSupportsLampTest(), bbEquipType.getSupportsLampFlashTest(),
                    bbEquipType.getSlotType(), bbEquipType.getSupportsInserviceReplacement(),
                    false, /*special slots*/
                    bbEquipType.getSupportsFDB(), bbEquipType.getSupportsIP(), bbEquipType.getSupportedConnectionRates(),
                    bbEquipType.getSupportedConnectionTypes(), bbEquipType.getAssociatedIO(),
                    bbEquipType.getSupportedControlPlaneTypes(),
                    bbEquipType.getSupportedSonetCpPECs(),
                    bbEquipType.getSupportedSonetCpAddDropFacTypes(),
                    bbEquipType.getSupportedOtnCpPECs(),
                    bbEquipType.getSupportedOtnCpAddDropFacTypes(),
                    false, /*card replacement*/
                    new int[0] /*card replacement slots*/);
            return otnEquipType;
        } catch (Exception exception) {
            // Failure is only printed. The return after the catch hands back the base type.
            System.err.println("Convertion of VikingEquipmentType failed");
            exception.printStackTrace();
        }
        return bbEquipType;
    }

    /**
     * Resolves the display parameter list for a rate; null equipment or rate gives null. The
     * generic key is "OTN/<type><facility level>/<rate>/PARAMETERS/DISPLAY". Branches run in order
     * and a later match overwrites values, so the last applicable one wins. Each branch can select
     * a suffixed key from the first facility's RATE, a PTP service type, a TRM client role or an
     * XC plug. Only the PKTOTN PTP branch returns at once, even with a null list.
     */
    public List getFacilityDisplayParameters(EquipmentI equipment, EquipmentI plug, FacilityRateI facilityRate) {
        //OTN/+equipmentType+/facility hierarchy+/rate+/PARAMETERS/DISPLAY...
        if (null != equipment && null != facilityRate) {
            Object rate = null;
            List values = null;
            FacilityI[] facs = null;
            FacilityI curFac = null;
            /* Get the Path */
            StringBuilder path = new StringBuilder(OTN);
            // The equipment type is appended through its string form.
            path.append(equipment.getType());
            path.append(getFacilityLevelHierarchyString(equipment));
            path.append("/" + facilityRate.getKey());
            path.append(DISPLAY_PARAMETERS);
            /*Try to search out display for the particular rate*/
            String equipmentType = EquipmentAndFacilityUtil.getType(equipment);

            // Facilities of this rate are taken from the plug when one is given, else from the
            // equipment. The loop keeps only the first facility and its RATE attribute.
            if (plug != null)
                facs = plug.getFacilities(facilityRate);
            else
                facs = equipment.getFacilities(facilityRate);
            for (FacilityI fac : facs){
                rate = fac.getAttributes().getPropertyValue(RATE);
                curFac = fac;
                break;
            }

            // A facility RATE of R makes the key ".../PARAMETERS/DISPLAY_R". With no facilities,
            // or no RATE, this lookup is skipped and values stays null.
            if (rate != null) {
                StringBuilder temPath = new StringBuilder();
                temPath.append(path + UNDERSCORE + rate.toString());

                values = equipmentAdapter.getList(temPath.toString());
            }
            /*
             * For PTP Rate.
             */
            if ("PKTOTN".equals(equipment.getType().getKey()) && "PTP".equalsIgnoreCase(facilityRate.getKey())
                    && ("TYPE15".equalsIgnoreCase(equipmentType)
                        || "TYPE6".equalsIgnoreCase(equipmentType)
                        || "TYPE10".equalsIgnoreCase(equipmentType)
                        || "TYPE7".equalsIgnoreCase(equipmentType)
                        || "TYPE9".equalsIgnoreCase(equipmentType)
                        || "TYPE13".equalsIgnoreCase(equipmentType)
                        || "TYPE14".equalsIgnoreCase(equipmentType)
                        || "TYPE16".equalsIgnoreCase(equipmentType))) {
                // For a PKTOTN PTP on one of the listed SM types, the key is ".../DISPLAY_<SM
                // type>". Its result is returned as is, replacing any rate-specific list and
                // skipping the generic fallback.
                values = equipmentAdapter.getList(path + UNDERSCORE + equipmentType);
                return values;
            }

            // The ETTP key depends on the service type of a PTP facility on the same card or plug:
            // ".../DISPLAY_<service type>_<SM type>". The loop keeps the last PTP found. With
            // none, values keeps its earlier result.
            if (null != rate && "ETTP".equalsIgnoreCase(facilityRate.getKey()) &&
                    ("USSM".equals(equipment.getType().getKey()) ||
                        ("PKTOTN".equals(equipment.getType().getKey())
                        && ("TYPE14".equalsIgnoreCase(equipmentType)
                            || "TYPE10".equalsIgnoreCase(equipmentType)
                            || "TYPE15".equalsIgnoreCase(equipmentType))))) {
                FacilityI[] fac = null;
                if (plug != null)
                    fac = plug.getFacilities();
                else
                    fac = equipment.getFacilities();
                ConstantI serviceType = null;
                for (FacilityI facility : fac){
                    if ("PTP".equals(facility.getId().getType())) {
                        serviceType = (ConstantI) facility.getAttributes().getPropertyValue(SERVICETYPE);
                    }
                }
                if (null != serviceType)
                    values = equipmentAdapter.getList(path + UNDERSCORE + serviceType.getKey() + UNDERSCORE
                            + equipmentType);
            }

            //TRM Client Facilities Parms
            if ("TRM".equals(equipment.getType().getKey())
                    && EFPUtils.isClient(equipment, plug, facilityRate)) {

                // For a TRM client facility, a PTP first facility picks ".../DISPLAY_CLIENT_<SM
                // type>". A terminated ODU CTP picks ".../DISPLAY_CLIENT_TERMINATED" and is tested
                // second, so it wins when both hold. When neither gives a list,
                // ".../DISPLAY_CLIENT" is used. The outcome replaces any earlier value, even when
                // null.
                List tempValues = null;
                if (equipmentType != null && curFac != null
                        && "PTP".equals(curFac.getId().getType())) {
                    tempValues = equipmentAdapter.getList(path + UNDERSCORE + "CLIENT"
                            + UNDERSCORE + equipmentType);
                }
                // Terminated ODU facilities have their own client parameters
                if ((curFac != null && EFPUtils.isTerminatedODUCTP(curFac))) {
                    tempValues = equipmentAdapter.getList(path + UNDERSCORE
                            + "CLIENT" + UNDERSCORE
                            + "TERMINATED");
                }

                if (tempValues == null) {
                    values = equipmentAdapter.getList(path + UNDERSCORE +
                            "CLIENT");
                } else {
                    values = tempValues;
                }
            }

            // On XC, a METTP first facility uses the plain DISPLAY key. A PTP rate with a plug
            // uses ".../DISPLAY_<plug type>", which wins when both apply.
            if ("XC".equals(equipment.getType().getKey())) {

                if (curFac != null && EFPUtils.isFacilityMETTPFacility(curFac)) {
                    values = equipmentAdapter.getList(path.toString());
                }
                if (("PTP".equalsIgnoreCase(facilityRate.getKey()) && plug != null)) {
                    values = equipmentAdapter.getList(path + UNDERSCORE + plug.getId().getType());
                }
            }
            // A null from every branch falls back to the plain DISPLAY key.
            if (values != null)
                return values;
            else
                return equipmentAdapter.getList(path.toString());
        }//end of null
        return null;
    }

    /*for editing internal modules*/
    public List getFacilityDisplayParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/DISPLAY...
        if (null != equipment && null != facilityRate) {
            Object rate = null;
            FacilityI[] facs = null;
            FacilityI curFac = null;
            /* Get the Path */
            StringBuilder path = new StringBuilder(OTN);
            path.append(equipment.getType());
            // The bare facility level is used here, unlike the three-argument overload, so PTSIF
            // card types share one key set.
            path.append(FACILITY_LEVEL_HIERARCHY);

            path.append(SLASH + facilityRate.getKey());
            path.append(DISPLAY_PARAMETERS);
            // getParameters tries "<path>_<extra>" and its shorter prefixes before the plain key.
            return getParameters(path.toString(), extra);
        }//end of null
        return null;
    }

    /**
     * Reads the add-parameter list under the bare facility level, ".../PARAMETERS/ADD_PARAMETERS",
     * through getParameters. An extra of A_B tries ADD_PARAMETERS_A_B, then ADD_PARAMETERS_A, then
     * ADD_PARAMETERS. Null equipment or rate gives null.
     */
    public List getOTNFacilityAddParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/ADD_PARAMETERS...
        if (null != equipment && null != facilityRate) {
            Object rate = null;
            FacilityI[] facs = null;
            FacilityI curFac = null;
            /* Get the Path */
            StringBuilder path = new StringBuilder(OTN);
            path.append(equipment.getType());
            path.append(FACILITY_LEVEL_HIERARCHY);
            path.append(SLASH + facilityRate.getKey());
            path.append(ADD_PARAMETERS);
            return getParameters(path.toString(), extra);
        }//end of null
        return null;
    }

    /**
     * Same suffix fallback as the add-parameter lookup, for ".../PARAMETERS/EDIT_PARAMETERS" under
     * the bare facility level.
     */
    public List getOTNFacilityEditParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/EDIT_PARAMETERS...
        if (null != equipment && null != facilityRate) {
            Object rate = null;
            FacilityI[] facs = null;
            FacilityI curFac = null;

            /* Get the Path */
            StringBuilder path = new StringBuilder(OTN);
            path.append(equipment.getType());
            path.append(FACILITY_LEVEL_HIERARCHY);

            path.append(SLASH + facilityRate.getKey());
            path.append(EDIT_PARAMETERS);
            return getParameters(path.toString(), extra);
        }//end of null
        return null;
    }

    /**
     * Same suffix fallback for ".../PARAMETERS/ADD_CHILD_PARAMETERS" under the bare facility
     * level.
     */
    public List getOTNFacilityAddChildParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/ADD_CHILD_PARAMETERS...
        if (null != equipment && null != facilityRate) {
            Object rate = null;
            FacilityI[] facs = null;
            FacilityI curFac = null;

            /* Get the Path */
            StringBuilder path = new StringBuilder(OTN);
            path.append(equipment.getType());
            path.append(FACILITY_LEVEL_HIERARCHY);

            path.append(SLASH + facilityRate.getKey());
            path.append(ADD_CHILD_PARAMETERS);
            return getParameters(path.toString(), extra);
        }//end of null
        return null;
    }

    /**
     * Walks from the most specific key to the generic one. For extra "A_B" on path P it tries
     * P_A_B. On null it cuts the builder at "_B" and tries P_A. On null it cuts at "_A" and the
     * loop ends, so the final return reads P itself. A null extra reads only P. Only a null result
     * moves on; an empty list is returned as found.
     */
    private List getParameters(String path, String extra) {
        List values = null;
        if (extra != null) {
            StringBuilder tempPath = new StringBuilder(path);
            tempPath.append(UNDERSCORE + extra);
            String[] extras = extra.split(UNDERSCORE);

            // try the most specific path first, dropping one extra level at a time
            for (int i = extras.length - 1; i >= 0; i--) {
                values = equipmentAdapter.getList(tempPath.toString());
                if (values != null)
                    return values;
                else {
                    // Deleting from that index to the end removes the extra just tried, with its
                    // underscore, so each pass shortens the key by one level.
                    int delIndex = tempPath.indexOf(UNDERSCORE + extras[i]);
                    tempPath.delete(delIndex, tempPath.length());
                }
            }

        }
        return equipmentAdapter.getList(path.toString());
    }

    /*for editing internal modules*/
    public List getFacilityAddParameters(EquipmentI equipment, FacilityRateI facilityRate) {
        //OTN/+equipmentType+/facility hierarchy+/rate+/PARAMETERS/ADD_PARAMETERS

        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        // Unlike getOTNFacilityAddParameters, this keeps the card-specific facility level and
        // tries no suffix: the key is exactly ".../<rate>/PARAMETERS/ADD_PARAMETERS". Equipment
        // and rate must be non-null, as there is no guard.
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(ADD_PARAMETERS);
        return equipmentAdapter.getList(path.toString());

    }

    /*for editing internal modules*/
    public List getFacilityAddChildParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/facility hierarchy+/rate+/PARAMETERS/ADD_CHILD_PARAMETERS...
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        // Tries ".../ADD_CHILD_PARAMETERS_<extra>" when an extra is given. A null or empty result
        // falls back to the plain key, so an empty suffixed list is never returned.
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(ADD_CHILD_PARAMETERS);
        List result = null;
        if (result == null && extra != null) {
            result = equipmentAdapter.getList(path.toString() + UNDERSCORE + extra);
        }
        if (result == null || result.isEmpty()) {
            return equipmentAdapter.getList(path.toString());
        } else {
            return result;
        }
    }

    /*for showing regen parameters*/
    public List getFacilityRegenParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/REGEN_PARAMETERS...

        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        // Regen lists use the bare facility level. As with add-child parameters, an empty suffixed
        // list counts as missing and the plain REGEN_PARAMETERS key is read instead.
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(REGEN_PARAMETERS);
        List result = null;
        if (extra != null) {
            result = equipmentAdapter.getList(path.toString() + UNDERSCORE + extra);
        }
        if (result == null || result.isEmpty()) {
            return equipmentAdapter.getList(path.toString());
        } else {
            return result;
        }
    }

    /*for showing traffic impacting parameters*/
    public List getTrafficImpactingParameters(EquipmentI equipment, FacilityRateI facilityRate, EquipmentFacilityModelI eqpFacModel) {

        // A pluggable is looked up under its carrier's type key, so a plug on a TRM reads
        // "OTN/TRM/FACILITY_LEVEL/<rate>/...". eqpFacModel must return a carrier for a pluggable's
        // id. The key is appended by getKey and the facility level is bare.
        EquipmentTypeI eqpType = equipment.getType();
        EquipmentTypeI carEqpType = null;
        String eqpKey = eqpType.getKey();
        if (eqpType.isPluggable()) {
            carEqpType = eqpFacModel.getCarrierEquipment(equipment.getId()).getType();
            if (null != carEqpType) {
                eqpKey = carEqpType.getKey();
            }
        }
        //OTN/+equipmentType+/FACILITY_LEVEL+/rate+/PARAMETERS/TRAFFIC_IMPACT_PARAMETERS

        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(eqpKey);
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(TRAFFIC_IMPACT_PARAMETERS);
        return equipmentAdapter.getList(path.toString());

    }


    /**
     * The extra, when given, is appended straight to the key with no fallback. Extra X reads only
     * ".../ADD_PARAMETERS_X", and a missing entry returns null.
     */
    public List getFacilityAddParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        //OTN/+equipmentType+/facility hierarchy+/rate+/PARAMETERS/ADD_PARAMETERS...

        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(ADD_PARAMETERS);
        if (extra != null) {
            path.append(UNDERSCORE + extra);
        }
        return equipmentAdapter.getList(path.toString());

    }

    /**
     * Tries edit keys from most to least specific and returns the first non-null list. Take SM
     * type T, facility rate R and extra X (END_PATH "_X"). The order is EDIT_PARAMETERS_T_R_X,
     * EDIT_PARAMETERS_R_X, EDIT_PARAMETERS_T_X, EDIT_PARAMETERS_X and finally EDIT_PARAMETERS. T
     * keys are skipped when the equipment has no SM type, and R keys when the first facility has
     * no RATE.
     */
    public List getOTNFacilityEditParameters(EquipmentI equipment, EquipmentI plug, FacilityRateI facilityRate, String extra) {
        Object rate = null;
        List values = null;
        FacilityI[] facs = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());

        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(equipment);
        // Built from the path before EDIT_PARAMETERS is appended, so it holds
        // ".../<rate>/PARAMETERS/EDIT_PARAMETERS_<SM type>" while path ends in plain
        // EDIT_PARAMETERS.
        StringBuilder path_with_eqpProvPecType = null;
        if (curEqpProvPecType != null && !curEqpProvPecType.isEmpty()) {
            path_with_eqpProvPecType = new StringBuilder(path.toString());
            path_with_eqpProvPecType.append(EDIT_PARAMETERS + UNDERSCORE + curEqpProvPecType);
        }

        path.append(EDIT_PARAMETERS);


        // An empty extra is treated like null and leaves END_PATH empty.
        String END_PATH = "";
        if (extra != null && !"".equalsIgnoreCase(extra)) {
            END_PATH = UNDERSCORE + extra;
        }
        if (plug != null)
            facs = plug.getFacilities(facilityRate);
        else
            facs = equipment.getFacilities(facilityRate);
        for (FacilityI fac : facs){
            rate = fac.getAttributes().getPropertyValue(RATE);
            break;
        }
        if (rate != null) {
            if (path_with_eqpProvPecType != null) {
                StringBuilder temPath = new StringBuilder();
                temPath.append(path_with_eqpProvPecType + UNDERSCORE + rate.toString() + END_PATH);
                values = equipmentAdapter.getList(temPath.toString());
            }
            if (values != null)
                return values;

            StringBuilder temPath = new StringBuilder();
            temPath.append(path + UNDERSCORE + rate.toString() + END_PATH);
            values = equipmentAdapter.getList(temPath.toString());
        }

        if (values == null) {
            if (path_with_eqpProvPecType != null) {
                values = equipmentAdapter.getList(path_with_eqpProvPecType.toString() + END_PATH);
            }
            if (values == null) {
                values = equipmentAdapter.getList(path.toString() + END_PATH);
            }
            if (values != null)
                return values;
            return equipmentAdapter.getList(path.toString());
        } else {
            return values;
        }
    }

    /**
     * Takes the rate key and RATE attribute from the first facility selected in the model, not
     * from a rate argument. With no selection the path stays "OTN/" and the rate is null, so the
     * only lookup is "OTN/" plus END_PATH. Otherwise it tries EDIT_PARAMETERS_<RATE><END_PATH>,
     * then EDIT_PARAMETERS<END_PATH>, with no final lookup without the extra.
     */
    public List getOTNFacilityEditParameters(EquipmentI equipment, EquipmentFacilityModelI eqpFacModel, String extra) {
        List<FacilityI> facilityList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facility = null;
        Object rate = null;
        List values = null;
        FacilityI[] facs = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);


        if (null != facilityList && !facilityList.isEmpty()) {
            facility = facilityList.get(0);
            rate = facility.getAttributes().getPropertyValue(RATE);
            path.append(equipment.getType());
            path.append(getFacilityLevelHierarchyString(equipment));
            path.append(SLASH + facility.getRate().getKey());
            path.append(EDIT_PARAMETERS);
        }


        String END_PATH = "";
        if (extra != null && !"".equalsIgnoreCase(extra)) {
            END_PATH = UNDERSCORE + extra;
        }
        if (rate != null) {
            StringBuilder temPath = new StringBuilder();
            temPath.append(path + UNDERSCORE + rate.toString() + END_PATH);
            values = equipmentAdapter.getList(temPath.toString());
        }

        if (values == null) {
            return equipmentAdapter.getList(path.toString() + END_PATH);
        } else {
            return values;
        }
    }

    /**
     * Reads the RATE attribute of the first facility of this rate, on the plug when given, else on
     * the equipment. No facility, or no RATE, leaves rate null and skips the rate key.
     */
    public List getFacilityEditParameters(EquipmentI equipment, EquipmentI plug, FacilityRateI facilityRate) {

        Object rate = null;
        List values = null;
        FacilityI[] facs = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(EDIT_PARAMETERS);
        if (plug != null)
            facs = plug.getFacilities(facilityRate);
        else
            facs = equipment.getFacilities(facilityRate);
        for (FacilityI fac : facs){
            rate = fac.getAttributes().getPropertyValue(RATE);
            break;
        }
        // A rate-specific edit list is returned when one exists. Otherwise the generic edit
        // path is used.
        if (rate != null) {
            StringBuilder temPath = new StringBuilder();
            temPath.append(path + UNDERSCORE + rate.toString());
            values = equipmentAdapter.getList(temPath.toString());
        }
        if (values == null) {
            return equipmentAdapter.getList(path.toString());
        } else {
            return values;
        }
    }


    public List getFacilityEditParameters(EquipmentI equipment, EquipmentI plug, FacilityRateI facilityRate, String extra) {
        Object rate = null;
        List values = null;
        FacilityI[] facs = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(EDIT_PARAMETERS);
        if (plug != null)
            facs = plug.getFacilities(facilityRate);
        else
            facs = equipment.getFacilities(facilityRate);
        for (FacilityI fac : facs){
            rate = fac.getAttributes().getPropertyValue(RATE);
            break;
        }
        // As in the overload above, a rate-specific result is returned when one exists.
        // Otherwise the extra suffix changes the path that is returned.
        if (rate != null) {
            StringBuilder temPath = new StringBuilder();
            temPath.append(path + UNDERSCORE + rate.toString());
            values = equipmentAdapter.getList(temPath.toString());
        }
        if (values == null) {
            // Only the generic key takes the extra. With rate R present, the rate key is
            // ".../EDIT_PARAMETERS_R" whatever the extra. On a miss, ".../EDIT_PARAMETERS_X" is
            // returned without trying the plain key.
            if (extra != null) {
                path.append(UNDERSCORE + extra);
            }
            return equipmentAdapter.getList(path.toString());
        } else {
            return values;
        }
    }

    /**
     * Reads column one of the provisioning-status table under the bare facility level, trying
     * "<key>_<extra>" first. A null from the suffixed key falls back to the plain key; an empty
     * list does not.
     */
    public List getFacilityProvisioningStatusParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        List values = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append("/PARAMETERS/PROVISONSTATUS/COLUMN1");
        if (extra != null) {
            values = equipmentAdapter.getList(path.toString() + UNDERSCORE + extra);
        }

        if (values == null) {
            values = equipmentAdapter.getList(path.toString());
        }
        return values;
    }

    /**
     * Same suffixed-then-plain order as the provisioning-status lookup, but under the
     * card-specific facility level and the RANGE_PARAMETERS key.
     */
    public List getFacilityRangeParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        List values = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(RANGE_PARAMETERS);
        if (extra != null) {
            values = equipmentAdapter.getList(path.toString()  + UNDERSCORE + extra);
        }

        if (values == null) {
            values = equipmentAdapter.getList(path.toString());
        }
        return values;
    }

    /**
     * Reads the value list of the PROVISIONSTATUS detail,
     * ".../PARAMETERS/DETAILS/PROVISIONSTATUS/VALUES", under the bare facility level.
     * "<key>_<extra>" is tried first.
     */
    public List getProvisionStatusParameters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        List values = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(FACILITY_LEVEL_HIERARCHY);
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(PROVISIONSTATUS);
        path.append(VALUES);
        if (extra != null) {
            values = equipmentAdapter.getList(path.toString()  + UNDERSCORE + extra);
        }

        if (values == null) {
            values = equipmentAdapter.getList(path.toString());
        }

        return values;
    }


    /**
     * Editable-range lookup: reads EDIT_RANGE_PARAMETERS under the card-specific level with the
     * same suffixed-then-plain order as getFacilityRangeParameters.
     */
    public List getEditableRangeParam(EquipmentI equipment, FacilityRateI facilityRate, String extra) {
        List values = null;
        /* Get the Path */
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(EDIT_RANGE_PARAMETERS);
        if (extra != null) {
            values = equipmentAdapter.getList(path.toString()  + UNDERSCORE + extra);
        }

        if (values == null) {
            values = equipmentAdapter.getList(path.toString());
        }
        return values;
    }

    /**
     * Copies a Domain result into a new ArrayList in iteration order. Any other result, such as a
     * ranged parameter object, a List or null, is returned as is.
     */
    public Object getFacilityDomainAsList(EquipmentI equipment, EquipmentI eqp, FacilityRateI facilityRate, String param, String extra) {
        Object domain = getFacilityDomain(equipment, eqp, facilityRate, param, extra);
        if (domain instanceof Domain) {
            List items = new ArrayList(((Domain) domain).size());
            for (Iterator i = ((Domain) domain).iterator(); i.hasNext(); ) {
                items.add(i.next());
            }
            return items;
        }

        return domain;
    }

    /**
     * Resolves the values a facility parameter may take. The base key is "OTN/<type><facility
     * level>/<rate>/PARAMETERS/DETAILS/<param>". If "<base>/TYPE" holds a value for the parameter,
     * its key picks a range list under "<base>/<kind>/VALUES", prefixed with a marker. Otherwise
     * an enumerated Domain is looked up through candidate keys. A marked list becomes a ranged
     * parameter object and a Domain is returned as is. Nothing found gives the default domain,
     * though several ranged branches return null when their list is missing.
     */
    public Object getFacilityDomain(EquipmentI equipment, EquipmentI eqp, FacilityRateI facilityRate, String param, String extra) {
        StringBuilder path = new StringBuilder(OTN);
        String tempTypePath = null;
        List rangeList = null;
        Object newRange = null;
        Domain result = null;
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(SLASH + param);
        String restrictedCharsList = null;

        String equpmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        String equipmentType = EquipmentAndFacilityUtil.getType(equipment);
        String plugPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
        // For OCHTXPWR on a PTP of the one card PEC checked here, with a plug PEC present, the key
        // gains a level. ".../DETAILS/OCHTXPWR" becomes ".../DETAILS/OCHTXPWR_<card
        // PEC>/OCHTXPWR_<plug PEC>", and every later key is built from it.
        if ("OCHTXPWR".equals(param) && plugPec != null && facilityRate != null &&
                "PTP".equals(facilityRate.getKey()) && "NTK762MA".equalsIgnoreCase(equpmentPec)) {
            path.append(UNDERSCORE + equpmentPec + "/" + param + UNDERSCORE
                    + plugPec);
        }
        /* added the type path as equipment type path */
        ConstantI parmType = null;
        // The parameter's kind is read by key param from "<base>/TYPE". A null sends the lookup to
        // the enumerated-domain branch.
        StringBuilder typePath = new StringBuilder(path);
        typePath.append(SLASH + TYPE);
        parmType = equipmentAdapter.getValue(typePath.toString(), param);
        if (parmType != null) {
            // RANGEABLE_NUMBER lists live at "<base>/RANGEABLE_NUMBER/VALUES", and a more specific
            // key may be tried first. OCHTXDISPPROV can take the card-PEC suffix. "_<extra>"
            // applies for a TRM PTP, PTSIF, DIM, USSM, SM type TYPE16, or a TRM TYPE4 OTUTTP. The
            // if/else chain after the first test overrides the PEC suffix when both match.
            if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER")) {
                path.append("/RANGEABLE_NUMBER" + VALUES);
                String tempPath = null;
                if ("OCHTXDISPPROV".equals(param) && "PTP".equals(facilityRate.getKey()) && "NTK539QS".equalsIgnoreCase(equpmentPec)) {
                    tempPath = path.toString() + UNDERSCORE + equpmentPec;
                }
                //PTP on TRM has an extra level in the hierarchy, so the attributes are looked up by the extra
                if (facilityRate.getKey().equals("PTP") && "TRM".equals(equipment.getType().toString()) && extra != null) {
                    tempPath = path.toString() + UNDERSCORE + extra;
                } else if (("PTSIF".equals(equipment.getType().toString()) || "DIM".equals(equipment.getType().toString()))
                        && extra != null && !extra.isEmpty()) {
                    tempPath = path.toString() + UNDERSCORE + extra;
                } else if ("USSM".equals(equipment.getType().toString()) && extra != null && !extra.isEmpty()) {
                    tempPath = path.toString() + UNDERSCORE + extra;
                } else if ("TYPE16".equals(EquipmentAndFacilityUtil.getType(equipment)) && extra != null && !extra.isEmpty()) {
                    tempPath = path.toString() + UNDERSCORE + extra;
                } else if (facilityRate.getKey().equals("OTUTTP") && "TRM".equals(equipment.getType().toString()) && "TYPE4".equals(EquipmentAndFacilityUtil.getType(equipment)) && extra != null && !extra.isEmpty()) {
                    tempPath = path.toString() + UNDERSCORE + extra;
                }
                if (tempPath != null)
                    rangeList = equipmentAdapter.getList(tempPath);
                // fall back to the default domain
                if (rangeList == null) {
                    rangeList = equipmentAdapter.getList(path.toString());
                }
                // No list at either key means no domain. Null is returned at once, without the
                // default domain.
                if (rangeList == null) {
                    return null;
                }
                // The marker goes at index 0, so a list [a, b, c] becomes [RANGEABLE_NUMBER, a, b,
                // c]. The conversion at the end reads the values from index 1.
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_STRING")) {
                // The restricted characters are read before the path is extended, from
                // "<base>/RANGEABLE_STRING/RESTRICTED_CHARACTER_LIST", and are applied to the
                // string parameter at the end.
                restrictedCharsList = equipmentAdapter.getRawValue(path.toString() + "/RANGEABLE_STRING/RESTRICTED_CHARACTER_LIST");
                path.append("/RANGEABLE_STRING" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if (rangeList == null) {
                    return null;
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_STRING);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_TIME")) {
                // Time ranges have no specific keys. A missing list returns null.
                path.append("/RANGEABLE_NUMBER_TIME" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if (rangeList == null) {
                    return null;
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_TIME);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_HEXADECIMAL")) {
                path.append("/RANGEABLE_NUMBER_HEXADECIMAL" + VALUES);
                // Hex ranges try "<VALUES key>_<extra>" first when extra is non-empty, then the
                // plain VALUES key. Null is returned if both are missing.
                if (extra != null && !extra.isEmpty()) {
                    String tempPath = path + UNDERSCORE + extra;
                    rangeList = equipmentAdapter.getList(tempPath.toString());
                }
                if (rangeList == null) {
                    rangeList = equipmentAdapter.getList(path.toString());
                    if (rangeList == null) {
                        return null;
                    }
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_HEXADECIMAL);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_IPADDRESS")) {
                // IP-address lists use only the plain VALUES key and return null when it is
                // missing.
                path.append("/RANGEABLE_NUMBER_IPADDRESS" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                if (rangeList == null) {
                    return null;
                }
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_IPADDRESS);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("ENUM")) {
                // ENUM domains are not resolved here
                path.append("/ENUM" + VALUES);
            } else if (parmType.getKey().equalsIgnoreCase("RANGEABLE_NUMBER_SPECIAL")) {
                // The special numeric list uses only the plain VALUES key and carries its own
                // marker.
                path.append("/RANGEABLE_NUMBER_SPECIAL" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add(RANGEABLE_NUMBER_SPECIAL);
                newRangeList.addAll(rangeList);
                newRange = newRangeList;
            } else if (parmType.getKey().equalsIgnoreCase("SEARCHABLE_ATTRIBUTE")) {
                // The searchable list is added whole as the second element rather than spread out.
                // The result is ["SEARCHABLE_ATTRIBUTE", list], and the conversion below casts
                // element 1 back to a List.
                path.append("/SEARCHABLE_ATTRIBUTE" + VALUES);
                rangeList = equipmentAdapter.getList(path.toString());
                List newRangeList = new ArrayList(rangeList.size() + 1);
                newRangeList.add("SEARCHABLE_ATTRIBUTE");
                newRangeList.add(rangeList);
                newRange = newRangeList;
            }
        } else {
            // No TYPE entry means an enumerated domain. tempPath holds an optional more specific
            // key; the assignments below replace one another, so the last matching rule decides
            // it.
            String tempPath = null;
            //Header depending on EQPT Type.
            if ("TYPE15".equals(EquipmentAndFacilityUtil.getType(equipment)) && extra != null && !extra.isEmpty()) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            }
            // SERVICETYPE is keyed by the plug's type, or the card's when there is no plug:
            // ".../DETAILS/SERVICETYPE_<type>". tempTypePath keeps that key before any PLUGGABLE
            // suffix, for the PEC-type lookup further down.
            if (SERVICETYPE.equals(param)) {
                if (null != eqp)
                    path.append(UNDERSCORE + eqp.getType());
                else {
                    path.append(UNDERSCORE + equipment.getType());
                }
                tempTypePath = path.toString();
                if (extra != null) {
                    // Here the extra goes before VALUES (".../SERVICETYPE_<type>_<extra>/VALUES").
                    // The card-type rules below put it after (".../VALUES_<extra>").
                    tempPath = path + UNDERSCORE + extra + VALUES;
                }
                //For an EMOTR PSFP of TYPE1, TYPE7 or TYPE2 the service type path includes
                //"PLUGGABLE" and the PSFP type
                if ("EMOTR".equals(equipment.getType().getKey())
                        && null != eqp && "PSFP".equals(eqp.getType().getKey())) {
                    // The plug must carry a PROVPEC attribute here, because its string form is
                    // read directly.
                    String psfpType = equipmentAdapter.getEquipmentPECType(equipment.getType().getKey(),
                            eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                    if (psfpType != null && !"".equals(psfpType.trim()) && ("TYPE1".equals(psfpType)
                            || "TYPE7".equals(psfpType) || "TYPE2".equals(psfpType))) {
                        path.append(UNDERSCORE);
                        path.append("PLUGGABLE");
                        path.append(UNDERSCORE);
                        path.append(psfpType);
                    }
                }
            }

            // ETTP MAPPING uses the extra-before-VALUES form and replaces any tempPath set above.
            if (facilityRate.getKey().equals("ETTP") && param.equals("MAPPING") && extra != null) {
                tempPath = path + UNDERSCORE + extra + VALUES;
            }

            // TRM (any non-null extra) and PTSIF, DIM, XC, USSM or SM type TYPE16 (non-empty
            // extra) use "<path>/VALUES_<extra>". USSM applies only if no earlier rule set
            // tempPath; the others overwrite it.
            if ("TRM".equals(equipment.getType().toString()) && extra != null) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            }
            else if (("PTSIF".equals(equipment.getType().toString()) || "DIM".equals(equipment.getType().toString())) && extra != null && !extra.isEmpty()) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            }
            //CROSSCONNECT: attributes dependent on an extra hierarchy level
            else if ("XC".equals(equipment.getType().toString()) && extra != null && !extra.isEmpty()) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            } else if ("USSM".equals(equipment.getType().toString()) && tempPath == null && extra != null && !extra.isEmpty()) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            } else if ("TYPE16".equals(EquipmentAndFacilityUtil.getType(equipment)) && extra != null && !extra.isEmpty()) {
                tempPath = path + VALUES + UNDERSCORE + extra;
            }
            // From here path is the fallback enumerated key "<base>/VALUES". The wavelength and
            // address rules below may extend it with a PEC or extra suffix.
            path.append(VALUES);
            //OCHTXWVLNGTHPROV for a PXFP is looked up by the plug PEC
            if ("OCHTXWVLNGTHPROV".equals(param)
                    && ("40GMUX".equals(equipment.getType().getKey())
                            || "PKTOTN".equals(equipment.getType().getKey()))
                    && null != eqp && "PXFP".equals(eqp.getType().getKey())) {
                path.append(UNDERSCORE + eqp.getAttributes().getPropertyValue("PROVPEC"));
            }
            // OCHTXWVLNGTHPROV on PKTOTN also uses the plug PEC for a PSFP of SM type TYPE7, and
            // the card PEC for cards of the listed SM types. Both can apply, stacking two
            // suffixes.
            if ("OCHTXWVLNGTHPROV".equals(param) && "PKTOTN".equals(equipment.getType().getKey())
                    && null != eqp && "PSFP".equals(eqp.getType().getKey()) &&
                    "TYPE7".equals(EquipmentAndFacilityUtil.getType(eqp))) {
                path.append(UNDERSCORE + eqp.getAttributes().getPropertyValue("PROVPEC"));
            }
            if ("OCHTXWVLNGTHPROV".equals(param) && "PKTOTN".equals(equipment.getType().getKey())
                    && ("TYPE16".equalsIgnoreCase(equipmentType) || "TYPE6".equalsIgnoreCase(equipmentType)
                    || "TYPE9".equalsIgnoreCase(equipmentType) || "TYPE13".equalsIgnoreCase(equipmentType))) {
                path.append(UNDERSCORE + equpmentPec);
            }
            //For EMOTR PXFP and PSFP WVL Params
            if ("OCHTXWVLNGTHPROV".equals(param) && "EMOTR".equals(equipment.getType().getKey())
                    && ("PXFP".equals(eqp.getType().getKey()) || "PSFP".equals(eqp.getType().getKey()))) {
                path.append(UNDERSCORE + eqp.getAttributes().getPropertyValue("PROVPEC"));
            }
            // Address-format domains on ADJ facilities put "_<extra>" on the fallback key itself,
            // so the plain VALUES key is not tried for them.
            if ("ADJ".equals(facilityRate.getKey()) && "PADDRFORM".equals(param) && extra != null && !extra.isEmpty()) {
                path.append(UNDERSCORE + extra);
            }

            try {
                // The resource bundle is chosen per parameter as "equipment.<param>". DIM LBO is
                // the exception: "_DS1" is added when the plug's CTYPE contains DS1, otherwise
                // "_DS3", and with no CTYPE it stays LBO.
                String paramPropFile = param;
                //Change LBO parameter file name based on DS1 or DS3 equipment type
                if ("DIM".equals(equipment.getType().toString()) && "LBO".equals(param)) {
                    Object cType = eqp.getAttributes().getPropertyValue("CTYPE");
                    if (cType != null) {
                        if (cType.toString().contains("DS1"))
                            paramPropFile = param + UNDERSCORE + "DS1";
                        else
                            paramPropFile = param + UNDERSCORE + "DS3";
                    }

                }
                ResourceAdapter parmResource = new ResourceAdapter("equipment"
                        + "." + paramPropFile, EquipmentAdapter.class.getClassLoader());
                String type;
                // With an SM type T from the provisioned PEC, keys are tried in order until one
                // gives a Domain: tempPath_T, path_T, tempPath, tempTypePath_<plug PEC
                // type>/VALUES (SERVICETYPE only), then path. A key whose base is null is skipped.
                if ((type = getType(equipment)) != null) {
                    //Check different paths
                    if (tempPath != null) {
                        result = equipmentAdapter.getDomain(new StringBuilder(tempPath).append(UNDERSCORE).append(type).toString(), parmResource);
                    }
                    if (result == null) {
                        result = equipmentAdapter.getDomain(new StringBuilder(path).append(UNDERSCORE).append(type).toString(), parmResource);
                    }
                }
                if (result == null) {
                    if (tempPath != null) {
                        result = equipmentAdapter.getDomain(tempPath, parmResource);
                    }
                    // SERVICETYPE domain based on the PEC type of the plug
                    if (tempTypePath != null && result == null) {
                        String pecType = equipmentAdapter.getEquipmentPECType(equipment.getType().getKey(),
                                eqp.getAttributes().getPropertyValue("PROVPEC").toString());
                        tempTypePath = tempTypePath + UNDERSCORE + pecType + VALUES;
                        result = equipmentAdapter.getDomain(tempTypePath.toString(), parmResource);
                    }
                    if (result == null) {
                        result = equipmentAdapter.getDomain(path.toString(), parmResource);
                    }
                }
            } catch (Exception e) {
                // If building the bundle or any lookup throws, the type-specific and then plain
                // keys are tried again without a bundle. The SERVICETYPE PEC-type key is left out.
                String type;
                if ((type = getType(equipment)) != null) {
                    //Type specific domain without resources
                    if (tempPath != null) {
                        result = equipmentAdapter.getDomain(new StringBuilder(tempPath).append(UNDERSCORE).append(type).toString());
                    }
                    if (result == null) {
                        result = equipmentAdapter.getDomain(new StringBuilder(path).append(UNDERSCORE).append(type).toString());
                    }
                }
                if (result == null) {
                    //Non Type specific domain
                    if (tempPath != null) {
                        result = equipmentAdapter.getDomain(tempPath);
                    }
                    if (result == null) {
                        result = equipmentAdapter.getDomain(path.toString());
                    }
                }
            }

        }
        // Only one source can be set: result comes from the enumerated branch and newRange from
        // the ranged one. An ENUM kind sets neither, so it ends with the default domain.
        Object values = null;
        if (result != null)
            values = (Object) result;
        else
            if (newRange != null)
                values = newRange;
        // Lists of more than one element become model parameter objects, chosen by comparing index
        // 0 with EquipmentAdapter's marker constants. A list whose head matches none of them is
        // returned as the raw list.
        if (values instanceof List) {
            List valList = (List) values;
            if (valList.size() > 1) {
                Object listType = valList.get(0);
                if (EquipmentAdapter.RANGEABLE_NUMBER.equals(listType)) {
                    boolean negative = false;
                    // Numeric ranges pass elements 1 to 3 as strings. A fifth element equal to
                    // TRUE, ignoring case, allows negatives: [marker, 0, 100, 1, TRUE] builds a
                    // negative-capable range from "0", "100" and "1".
                    if (valList.size() >= 5 && TRUE.equalsIgnoreCase(valList.get(4).toString()))
                        negative = true;
                    EquipmentFacilityModel.RangedNumericParameter rangedParam = new EquipmentFacilityModel.RangedNumericParameter(valList.get(1).toString(), valList.get(2).toString(),
                            valList.get(3).toString(), negative);
                    return rangedParam;
                } else if (EquipmentAdapter.RANGEABLE_STRING.equals(listType)) {
                    // Only element 1 goes to the string parameter. Restricted characters are set
                    // only when the list read earlier is non-empty.
                    EquipmentFacilityModel.RangedStringParameter rangedParam = new EquipmentFacilityModel.RangedStringParameter(valList.get(1).toString());

                    if (null != restrictedCharsList && restrictedCharsList.length() > 0) {
                        rangedParam.setRestrictedChars(restrictedCharsList.toCharArray());
                    }
                    return rangedParam;
                } else if (EquipmentAdapter.RANGEABLE_NUMBER_TIME.equals(listType)) {
                    EquipmentFacilityModel.RangedNumericTimeParameter rangedParam = new EquipmentFacilityModel.RangedNumericTimeParameter(
                            valList.get(1).toString(), valList.get(2).toString());
                    return rangedParam;
                } else if (EquipmentAdapter.RANGEABLE_NUMBER_HEXADECIMAL.equals(listType)) {
                    EquipmentFacilityModel.RangedNumericHexaDecimalParameter rangedParam = null;
                    // Hex ranges accept two or three elements. One value after the marker gives
                    // the single-argument form; two give the min and max form, keeping nulls. Any
                    // other size returns null.
                    if (valList.size() == 2) {
                        rangedParam = new EquipmentFacilityModel.RangedNumericHexaDecimalParameter(
                                valList.get(1).toString());
                    } else if (valList.size() == 3) {
                        String min = valList.get(1) != null ? valList.get(1).toString() : null;
                        String max = valList.get(2) != null ? valList.get(2).toString() : null;
                        rangedParam = new EquipmentFacilityModel.RangedNumericHexaDecimalParameter(min, max);
                    }
                    return rangedParam;
                } else if (EquipmentAdapter.RANGEABLE_NUMBER_IPADDRESS.equals(listType)) {
                    // IP-address lists need four elements. Element 1 is the default value when it
                    // is a String. Elements 2 and 3 enable zero and IPv4 support when they equal
                    // TRUE, ignoring case. A shorter list is logged, and the method then returns
                    // the raw list.
                    try {
                        String defaultValue = null;
                        boolean isZeroSupported = false;
                        boolean isIPV4 = false;

                        if (valList.get(1) != null && valList.get(1) instanceof String) {
                            defaultValue = valList.get(1).toString();
                        }
                        if (valList.get(2) != null && valList.get(2) instanceof String
                                && TRUE.equalsIgnoreCase(valList.get(2).toString())) {
                            isZeroSupported = true;
                        }
                        if (valList.get(3) != null && valList.get(3) instanceof String
                                && TRUE.equalsIgnoreCase(valList.get(3).toString())) {
                            isIPV4 = true;
                        }
                        return new EquipmentFacilityModel.RangedIPAddressParameter(defaultValue, isZeroSupported, isIPV4);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                        Context.logError(e.getLocalizedMessage());
                    }

                } else if ("SEARCHABLE_ATTRIBUTE".equals(listType)) {
                    EquipmentFacilityModel.SearchAbleAttributeParameter seachableParam = new EquipmentFacilityModel.SearchAbleAttributeParameter((List) valList.get(1));
                    return seachableParam;
                } else if (EquipmentAdapter.RANGEABLE_NUMBER_SPECIAL.equals(listType)) {
                    // The special numeric form reads the same positions as the plain numeric one,
                    // including the fifth-element negative flag.
                    boolean negative = false;
                    if (valList.size() >= 5 && TRUE.equalsIgnoreCase(valList.get(4).toString()))
                        negative = true;
                    EquipmentFacilityModel.RangedNumericSpecialParameter rangedParam = new EquipmentFacilityModel.RangedNumericSpecialParameter(valList.get(1).toString(), valList.get(2).toString(),
                            valList.get(3).toString(), negative);
                    return rangedParam;
                }
            }
        }
        // Nothing found in either branch gives the adapter's default domain rather than null.
        if (values == null) {
            return equipmentAdapter.defaultDomain;
        } else
            return values;
    }

    /**
     * Looks up a parameter's default at "<base>/DEFAULT", where base is
     * ".../PARAMETERS/DETAILS/<param key>". SERVICETYPE defaults sit at "<base>_<plug or card
     * type>/DEFAULT_<display mode key>", so they follow the shelf's current display mode. With an
     * extra, "<default key>_<extra>" is tried first and wins when non-null.
     */
    public ConstantI getDefaultFacilityParameter(EquipmentI equipment, EquipmentI eqp, FacilityRateI facilityRate, ConstantI param, String extra) {
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(SLASH + param.getKey());

        //set a specific value depending on extra.parameter
        String plugPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqp);
        String equpmentPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // Same OCHTXPWR extra level as in getFacilityDomain, so defaults and domains for that
        // parameter share a key prefix.
        if ("OCHTXPWR".equals(param.getKey()) && plugPec != null && facilityRate != null &&
                "PTP".equals(facilityRate.getKey()) && "NTK762MA".equalsIgnoreCase(equpmentPec)) {
            path.append(UNDERSCORE + equpmentPec + "/" + param.getKey() + UNDERSCORE
                    + plugPec);
        }
        //mode path for service types defaults
        if (SERVICETYPE.equals(param.getKey())) {
            if (null != eqp)
                path.append(UNDERSCORE + eqp.getType());
            else {
                path.append(UNDERSCORE + equipment.getType());
            }
            ShelfOperationMode shelfMode = equipmentAdapter.getShelfModel().getDisplayMode();
            path.append(DEFAULT + UNDERSCORE + shelfMode.getKey());
        } else {
            path.append("/DEFAULT");
        }
        ConstantI result;
        //Now check for defaults based on extra
        StringBuilder tempPath = new StringBuilder();
        tempPath.append(path);
        if (extra != null) {
            StringBuilder tempPath2 = new StringBuilder(path);
            tempPath2.append(UNDERSCORE + extra);
            //Check if there is a default for the param
            //Hierarchy is parameter[extra]
            result = equipmentAdapter.getValue(tempPath2.toString(), param.getKey());
            if (result != null)
                return result;
        }

        ConstantI defaultVal = equipmentAdapter.getValue(path.toString(), param.getKey());
        if (defaultVal != null)
            return defaultVal;
        else {
            //normal default
            return equipmentAdapter.getValue(tempPath.toString(), param.getKey());
        }
    }

    /**
     * For SERVICETYPE, a plug whose PROVPEC maps to PEC type P is looked up first at
     * "<base>_<type>_P/DEFAULT_<mode>". The pec argument, when given, goes before DEFAULT on the
     * other key. The extra is appended to the final key with no fallback, so extra X reads only
     * ".../DEFAULT_X" for other parameters.
     */
    public ConstantI getDefaultFacilityParameter(EquipmentI equipment, EquipmentI eqp, FacilityRateI facilityRate, ConstantI param, String pec, String extra) {
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append(PARAMETERS_DETAILS);
        path.append(SLASH + param.getKey());
        //mode path for service types defaults
        if (SERVICETYPE.equals(param.getKey())) {

            if (null != eqp)
                path.append(UNDERSCORE + eqp.getType());
            else {
                path.append(UNDERSCORE + equipment.getType());
            }

            ShelfOperationMode shelfMode = equipmentAdapter.getShelfModel().getDisplayMode();
            String typePath;
            // typePath is captured before the pec suffix, so the PEC-type key does not include it.
            typePath = path.toString();
            if (null != pec) {
                path.append(UNDERSCORE + pec);
            }
            path.append(DEFAULT + UNDERSCORE + shelfMode.getKey());
            // The plug's PEC type is looked up only when a plug is given, and the plug needs a
            // PROVPEC.
            String pecType = null != eqp ? equipmentAdapter.getEquipmentPECType(equipment.getType().getKey(),
                    eqp.getAttributes().getPropertyValue("PROVPEC").toString()) : null;
            if (pecType != null) {
                typePath = typePath + UNDERSCORE + pecType;
                typePath = new StringBuilder(typePath).append(DEFAULT + UNDERSCORE
                        + shelfMode.getKey()).toString();
                if (equipmentAdapter.getValue(typePath.toString(), param.getKey()) != null) {
                    return equipmentAdapter.getValue(typePath.toString(), param.getKey());
                }
            }

        } else {
            path.append(DEFAULT);
        }
        if (extra != null) {
            path.append(UNDERSCORE + extra);
        }
        return equipmentAdapter.getValue(path.toString(), param.getKey());
    }

    /**
     * Supported test functions for the rate, read at ".../<rate>/TEST/SUPPORTED" and localized
     * through the test-function resources.
     */
    public Domain getFacilityLoopbackParameter(EquipmentI equipment, FacilityRateI facilityRate) {
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append("/TEST/SUPPORTED");
        return equipmentAdapter.getDomain(path.toString(), resources);
    }

    /**
     * Same key prefix as the supported tests, ending in TEST/LOOPBACK/DIRECTIONS, with the same
     * resources.
     */
    public Domain getFacilityLoopbackDirections(EquipmentI equipment, FacilityRateI facilityRate) {
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append("/TEST/LOOPBACK/DIRECTIONS");
        return equipmentAdapter.getDomain(path.toString(), resources);
    }

    /**
     * Tries ".../TEST/REMOTE/DIRECTIONS_<basic rate>" when a basic rate is given. A null result
     * falls back to the unsuffixed key.
     */
    public Domain getFacilityRemoteDirections(EquipmentI equipment, FacilityRateI facilityRate, Object basicRate) {
        Domain domain = null;
        StringBuilder path = new StringBuilder(OTN);
        path.append(equipment.getType());
        path.append(getFacilityLevelHierarchyString(equipment));
        path.append(SLASH + facilityRate.getKey());
        path.append("/TEST/REMOTE/DIRECTIONS");
        if (basicRate != null) {
            StringBuilder tempPath = new StringBuilder(path);
            tempPath.append(UNDERSCORE + basicRate.toString());
            domain = equipmentAdapter.getDomain(tempPath.toString(), resources);
        }
        if (domain != null) {
            return domain;
        } else {
            return equipmentAdapter.getDomain(path.toString(), resources);
        }
    }

    /**
     * Returns the rates that may be added under a parent rate. Each key listed at ".../<parent
     * rate>/PARAMETERS/ADD_CHILD_RATES" is resolved with getFacRate under "OTN/<type><facility
     * level>/". No list gives null. An exception is printed and the partly built array is
     * returned, with later slots null.
     */
    public VikingFacilityRate[] getAddableChildRates(int shelf, EquipmentI equipment, FacilityRateI facilityRate) {
        List supportedFacs = null;
        VikingFacilityRate[] facilityRates = null;
        try {

            //OTN/+eqpType+/FACILITY_HIERARCHY+/<parentFacType>+/PARAMETERS/ADD_CHILD_RATES
            StringBuilder path = new StringBuilder(OTN);
            //Prefix is always OTN/
            path.append(equipment.getType());
            String facilityLevelHierarchy = getFacilityLevelHierarchyString(equipment);
            path.append(facilityLevelHierarchy);
            path.append(SLASH + facilityRate.getKey());
            path.append(ADD_CHILD_RATES);

            supportedFacs = equipmentAdapter.getList(path.toString());
            if (supportedFacs != null) {
                int rateIndex = 0;
                facilityRates = new VikingFacilityRate[supportedFacs.size()];
                Iterator facilities = supportedFacs.iterator();
                while (facilities.hasNext()) {
                    String facility = facilities.next().toString();
                    // The rate prefix is rebuilt for each entry and contains no parent rate.
                    path = new StringBuilder(OTN);
                    path.append(equipment.getType());
                    path.append(facilityLevelHierarchy);
                    path.append(SLASH);

                    facilityRates[rateIndex++] = equipmentAdapter
                            .new FacilityRateRequest().getFacRate(path.toString(), facility, shelf);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return facilityRates;
    }

    /**
     * Maps the provisioned PEC (PROVPEC attribute) to its SM type through EquipmentCatalog. A null
     * equipment, PEC or catalog entry yields null, and getFacilityDomain then skips its
     * type-suffixed keys.
     */
    private String getType(EquipmentI equipment) {
        // get the SM type of the provisioned PEC
        ConstantI eqptPEC;

        eqptPEC = equipment != null ? (ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC") : null;

        EquipmentDescriptionI eqpDesc = (eqptPEC != null) ? EquipmentCatalog.getPecData(eqptPEC.getKey()) : null;
        return (eqpDesc != null) ? eqpDesc.getSmType() : null;
    }

    /**
     * Requests the OTNXCIF 40G slotting rule for the current shelf type,
     * "EQUIPMENT/OTNXCIF/EQUIPMENT_LEVEL/SLOTTING_RULE_40GUOLCD_<shelf type>". The request names
     * setSlotRuleMap as the receiver of the answer, and the method returns slotRuleMap once
     * getData returns.
     */
    public Map getSlotMapForOTNXCIFAnd40GUOLD() throws Exception {
        StringBuilder path = new StringBuilder(
                EQUIPMENT);
        // Constants
        String OTNXCIF = "OTNXCIF";

        path.append(OTNXCIF);
        path.append(EQUIPMENT_LEVEL);
        path.append(SLOTTING_RULE_40GUOLCD + equipmentAdapter.getShelfType());
        // The request targets this object. setSlotRuleMap must keep the name and the single
        // java.util.Map parameter given here as strings.
        SelfDescriptionRequest request = new SelfDescriptionRequest(this);
        request.addRequest(path.toString(), request.createMethodForRequest("setSlotRuleMap", "java.util.Map"));
        equipmentAdapter.neSelfDesc.getData(request);

        return slotRuleMap;
    }

    /**
     * Requests an equipment type's slotting rule:
     * "EQUIPMENT/PKTOTNXCIF/EQUIPMENT_LEVEL/SLOTTING_RULE_<type>_<shelf type>", with "<extra>_"
     * before the shelf type when extra is non-empty. If the request sets nothing, the map from the
     * previous call is returned.
     */
    public Map getSlotMap(EquipmentI equipment, String extra) throws Exception {

        StringBuilder path = new StringBuilder(EQUIPMENT);

        // Constants
        String OTNXCIF = "PKTOTNXCIF";

        path.append(OTNXCIF);
        path.append(EQUIPMENT_LEVEL);
        path.append(SLOTTING_RULE);
        path.append(equipment.getType() + UNDERSCORE);
        if (extra != null && !extra.equals("")) {
            path.append(extra + UNDERSCORE);
        }

        path.append(equipmentAdapter.getShelfType());
        SelfDescriptionRequest request = new SelfDescriptionRequest(this);
        request.addRequest(path.toString(), request.createMethodForRequest("setSlotRuleMap", "java.util.Map"));
        equipmentAdapter.neSelfDesc.getData(request);

        return slotRuleMap;
    }

    /**
     * Receiver for both slot-rule requests, which name it and its Map parameter by string.
     */
    public void setSlotRuleMap(Map slotRuleMap) {
        this.slotRuleMap = slotRuleMap;
    }

    /**
     * Returns a parameter based on sub-subfilter combination, such as based on the facility rate
     * and current PEC type: the unsupported PECs by parameter
     */
    public List getParamUnsupportedPECS(EquipmentI eqp, FacilityRateI rate, String paramToCheck, EquipmentFacilityModelI eqpFacModel) {
        // A plug is looked up under its carrier's type key, while the facility level comes from
        // the plug itself. The list is read from ".../<rate>/PARAMETERS/UNSUPPORTED/<param>".
        EquipmentTypeI eqpType = eqp.getType();
        EquipmentTypeI carEqpType = null;
        String eqpKey = eqpType.getKey();
        if (eqpType.isPluggable()) {
            carEqpType = eqpFacModel.getCarrierEquipment(eqp.getId()).getType();
            if (null != carEqpType) {
                eqpKey = carEqpType.getKey();
            }
        }
        StringBuilder beginPath = new StringBuilder("OTN/");
        beginPath.append(eqpKey);
        beginPath.append(getFacilityLevelHierarchyString(eqp));
        StringBuilder endPath = new StringBuilder("/");
        endPath.append(rate.getKey());
        endPath.append("/PARAMETERS/UNSUPPORTED/" + paramToCheck);

        return equipmentAdapter.getList(beginPath.toString() + endPath.toString());
    }


    /**
     * Returns a parameter based on sub-subfilter combination, such as based on the facility rate
     * and current PEC type, and based on the parameter value.
     */
    public List getParamValueUnsupportedPECS(EquipmentI eqp, FacilityRateI rate, String paramToCheck, String paramValue, EquipmentFacilityModelI eqpFacModel) {
        // Same carrier rule as getParamUnsupportedPECS. The value is upper-cased into the key, so
        // value "ab" on parameter P reads ".../DETAILS/UNSUPPORTED_VALUES/P/AB/VALUES". paramValue
        // must be non-null.
        EquipmentTypeI eqpType = eqp.getType();
        EquipmentTypeI carEqpType = null;
        String eqpKey = eqpType.getKey();
        if (eqpType.isPluggable()) {
            carEqpType = eqpFacModel.getCarrierEquipment(eqp.getId()).getType();
            if (null != carEqpType) {
                eqpKey = carEqpType.getKey();
            }
        }
        StringBuilder beginPath = new StringBuilder("OTN/");
        beginPath.append(eqpKey);
        beginPath.append(getFacilityLevelHierarchyString(eqp));
        StringBuilder endPath = new StringBuilder("/");
        endPath.append(rate.getKey());
        endPath.append("/PARAMETERS/DETAILS/UNSUPPORTED_VALUES" + SLASH + paramToCheck + SLASH + paramValue.toUpperCase() + "/VALUES");

        return equipmentAdapter.getList(beginPath.toString() + endPath.toString());
    }

    /**
     * Returns "/FACILITY_LEVEL", or "/FACILITY_LEVEL_<type>" when the card-specific rule yields a
     * non-empty type. Null equipment keeps the bare level. Non-null equipment must be a
     * VikingEquipmentI, because its description supplies the PEC code.
     */
    public String getFacilityLevelHierarchyString(EquipmentI equipment) {
        String facilityLevelHierarchy = FACILITY_LEVEL_HIERARCHY;
        if (equipment != null) {
            String eqpType = equipment.getType().getKey();
            String eqpPecCode = ((VikingEquipmentI) equipment).getEquipmentDescription().getPecCode();
            String cardSpecificType = getcardSpecificTypeForOTNFacilityHierarchy(eqpType, eqpPecCode);
            if (cardSpecificType != null && !cardSpecificType.isEmpty()) {
                facilityLevelHierarchy += UNDERSCORE + cardSpecificType;
            }
        }
        return facilityLevelHierarchy;
    }

    /**
     * Only PTSIF carriers get a card-specific level, its type derived from the carrier PEC code.
     * Every other carrier yields null.
     */
    public String getcardSpecificTypeForOTNFacilityHierarchy(String carrierEqp, String carrierEqpPecCode) {
        String cardSpecific = null;
        if ("PTSIF".equals(carrierEqp)) {
            cardSpecific = EquipmentAndFacilityUtil.getTypeByPecCode(carrierEqpPecCode);
        }
        return cardSpecific;
    }

    /**
     * On PTSIF, a DIM plug gives its PEC's type and a CSFP plug gives "CSFP". On XC, a QSFP_PLUS
     * plug in a carrier of SM type TYPE2 gives "QSFP_PLUS". Anything else gives null.
     * getOTNEquipmentType uses the result only as the PORTS_SUPPORTED suffix.
     */
    public String getplugSpecificTypeForOTNFacilityHierarchy(String carrierEqp, String pluggable, String carrierEqpPecCode, String eqpPecCode) {
        String pluggableSpecific = null;

        if ("PTSIF".equals(carrierEqp)) {
            //For DIM, determine hierarchy based on its PEC code type.
            if ("DIM".equals(pluggable)) {
                pluggableSpecific = EquipmentAndFacilityUtil.getTypeByPecCode(eqpPecCode);
            } else if (VikingEquipmentConstants.PLUG_TYPE.CSFP.equals(EquipmentAndFacilityUtil.getPlugType(eqpPecCode))) {
                pluggableSpecific = VikingEquipmentConstants.PLUG_TYPE.CSFP.name();
            }
        } else if ("XC".equals(carrierEqp)) {
            //OTN/XC/FACILITY_LEVEL_QSFP_PLUS/
            String carrierSMType = EquipmentAndFacilityUtil.getTypeByPecCode(carrierEqpPecCode);
            if ("TYPE2".equals(carrierSMType) && VikingEquipmentConstants.PLUG_TYPE.QSFP_PLUS.equals(EquipmentAndFacilityUtil.getPlugType(eqpPecCode))) {
                pluggableSpecific = VikingEquipmentConstants.PLUG_TYPE.QSFP_PLUS.name();
            }

        }
        return pluggableSpecific;
    }

    /**
     * Reads "<facility path>/PORTS_SUPPORTED_<specific>" first, then the unsuffixed key when that
     * gives 0. Zero from both, a null path or an exception keeps currentValue. Example: suffixed 0
     * and plain 8 give 8. Both 0 with currentValue -1 give -1, which getOTNEquipmentType counts as
     * no ports.
     */
    public int getMaxSupportedPortsOnFacility(int currentValue, String facilityPath, String specific) {
        int maxPortSupported = 0;
        String propPath;
        if (facilityPath != null) {
            propPath = facilityPath + "/PORTS_SUPPORTED";
            try {
                if (specific != null && !specific.isEmpty()) {
                    maxPortSupported = equipmentAdapter.new IntegerValueRequest()
                            .getValue(propPath + "_" + specific);
                }
                if (maxPortSupported == 0) {
                    maxPortSupported = equipmentAdapter.new IntegerValueRequest()
                            .getValue(propPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return (maxPortSupported == 0) ? currentValue : maxPortSupported;
    }

	/**
	 * Column filters for a rate's table, ".../<rate>/COLUMN_FILTERS" under the card-specific
	 * level, with the getParameters extra fallback chain. Null equipment or rate gives null.
	 */
	public List getFacilityColumnFilters(EquipmentI equipment, FacilityRateI facilityRate, String extra) {

		if (null != equipment && null != facilityRate) {
			Object rate = null;
			FacilityI[] facs = null;
			FacilityI curFac = null;

			/* Get the Path */
			StringBuilder path = new StringBuilder(OTN);
			path.append(equipment.getType());
			path.append(getFacilityLevelHierarchyString(equipment));

			path.append(SLASH + facilityRate.getKey());
			path.append(SLASH + COLUMN_FILTERS);
			return getParameters(path.toString(), extra);
		} // end of null

		return null;
	}
}
