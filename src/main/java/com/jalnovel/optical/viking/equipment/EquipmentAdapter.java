package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.equipment.facility.VikingPayloadRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.optical.viking.util.PrimaryState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Set;

/**
 * Reads what the network element says about its equipment and facilities from its
 * self-description: equipment types, parameter lists, domains of values and states. Paths are
 * slash-separated names in the self-description hierarchy; display strings come from the
 * equipment resource bundles.
 */
public class EquipmentAdapter {

    /**
     * These mirror the OTNDataWrapper constants, so values of either class compare equal.
     */
    public static final Integer RANGEABLE_NUMBER = OTNDataWrapper.RANGEABLE_NUMBER;
    public static final Integer RANGEABLE_STRING = OTNDataWrapper.RANGEABLE_STRING;
    public static final Integer RANGEABLE_NUMBER_TIME = OTNDataWrapper.RANGEABLE_NUMBER_TIME;
    public static final Integer RANGEABLE_NUMBER_HEXADECIMAL = OTNDataWrapper.RANGEABLE_NUMBER_HEXADECIMAL;
    public static final Integer RANGEABLE_NUMBER_IPADDRESS = OTNDataWrapper.RANGEABLE_NUMBER_IPADDRESS;
    public static final Integer RANGEABLE_NUMBER_SPECIAL = OTNDataWrapper.RANGEABLE_NUMBER_SPECIAL;

    /**
     * Paths are assembled from these parts, e.g. "EQUIPMENT/" + type + "/EQUIPMENT_LEVEL" +
     * "/PARAMETERS/DETAILS/" + key + "/VALUES".
     */
    private static final String EQUIPMENT = "EQUIPMENT/";
    private static final String EQUIPMENT_LEVEL = "/EQUIPMENT_LEVEL";
    private static final String FACILITY_LEVEL = "/FACILITY_LEVEL/";
    private static final String DETAILS = "/PARAMETERS/DETAILS/";
    private static final String VALUES = "/VALUES";
    private static final String NE_LEVEL = "NE_LEVEL_INFO/";
    private static final String UNDERSCORE = "_";
    private static final String TRUE = "TRUE";

    /** Empty domain handed out where the self-description has no values. */
    public final Domain defaultDomain = new Domain(new ConstantI[0]);

    /** Equipment types already built, keyed by shelf, AID type and specific type ("1-PSFPMRO"). */
    public final Map<String, EquipmentTypeI> eqpTypeCache = Collections.synchronizedMap(new HashMap<String, EquipmentTypeI>());

    /**
     * Filled lazily by selfDescription(); stays null until the shelf model has the data.
     */
    NESelfDescription neSelfDesc;

    private final Viking viking;

    private final VikingShelfModel shelfModel;

    private final ResourceAdapter equipmentBundle = new ResourceAdapter("equipment.general",
            EquipmentAdapter.class.getClassLoader());

    private final Map<String, PayloadRateI> payloadRates = new HashMap<String, PayloadRateI>();

    private final Set<Integer> dosc2Shelves = new HashSet<Integer>();

    private Domain primaryStates;

    private Domain secondaryStates;

    private VikingEquipmentType defaultType;

    public EquipmentAdapter(Viking viking, VikingShelfModel shelfModel) {
        this.viking = viking;
        this.shelfModel = shelfModel;
        // The data may not be loaded yet. Every lookup goes through selfDescription(), which
        // retries.
        selfDescription();
    }

    public VikingShelfModel getShelfModel() {
        return shelfModel;
    }

    /** The NE's self-description, taken from its shelf model once that has loaded it; null before. */
    private NESelfDescription selfDescription() {
        // Retried on each call while null. Once set it is kept and never read again from the shelf
        // model.
        if (neSelfDesc == null) {
            neSelfDesc = shelfModel.getNESelfDescriptionData();
        }
        return neSelfDesc;
    }

    public String getShelfType() {
        return viking.getShelfType();
    }

    /** The type of one member shelf, the NE's shelf type when the shelf is not known. */
    public String getShelfType(int shelf) {
        MemberShelfModel members = shelfModel.getMemberShelfModel();
        MemberShelf member = members == null ? null : members.getMemberShelf(shelf);
        return member == null ? getShelfType() : member.getName();
    }

    public boolean isCPLNE() {
        return viking.isCPLShelf();
    }

    public ResourceAdapter getEquipmentBundle() {
        return equipmentBundle;
    }

    // ------------------------------------------------------------------
    // Self-description values
    // ------------------------------------------------------------------

    /**
     * The values listed at the path as constants shown through the equipment bundle, or null when
     * the self-description has none.
     */
    public List getList(String path) {
        List values = keys(path);
        return values == null ? null : toConstants(values);
    }

    /** The values listed at the path as they stand there, or null. */
    private List<String> keys(String path) {
        // selfDescription() fills neSelfDesc, so the field is non-null whenever the request is
        // built.
        return selfDescription() == null ? null : new SDRequest(neSelfDesc).getListOfString(path);
    }

    /** The list at the path as constants shown through the given resources, or null. */
    public List<ConstantI> getList(String path, ResourceAdapter resources) {
        Domain domain = getDomain(path, resources);
        if (domain == null) {
            return null;
        }
        List<ConstantI> result = new ArrayList<ConstantI>();
        Collections.addAll(result, domain.getValues());
        return result;
    }

    /** The string at the path, or null. */
    public String getRawValue(String path) {
        return selfDescription() == null ? null : new SDRequest(neSelfDesc).getString(path);
    }

    private Map<String, String> getMap(String path) {
        return selfDescription() == null ? null : new SDRequest(neSelfDesc).getMap(path);
    }

    private boolean getBoolean(String path) {
        Boolean b = selfDescription() == null ? null : new SDRequest(neSelfDesc).getBoolean(path);
        // An absent or null value reads as false.
        return b != null && b.booleanValue();
    }

    /** The value at the path as a constant shown as the domain of the parameter shows it. */
    public ConstantI getValue(String path, String parameter) {
        String value = getRawValue(path);
        if (value == null) {
            return null;
        }
        // The key is the raw value. Its display comes from the parameter's bundle, or the
        // equipment bundle when the parameter has none.
        return new Constant(value, getParameterBundle(parameter).getStringSafely(value));
    }

    /** The values listed at the path, shown through the given resources; null when none are listed. */
    public Domain getDomain(String path, ResourceAdapter resources) {
        List values = keys(path);
        if (values == null) {
            return null;
        }
        ConstantI[] constants = new ConstantI[values.size()];
        for (int i = 0; i < constants.length; i++) {
            String key = values.get(i).toString();
            constants[i] = new Constant(key, resources.getStringSafely(key));
        }
        return new Domain(constants);
    }

    public Domain getDomain(String path) {
        return getDomain(path, equipmentBundle);
    }

    /** The values of a parameter of a category of the self-description (e.g. PROTECTION), or an empty domain. */
    public Domain getDomain(String category, String parameter) {
        // Example path: category + "/PARAMETERS/DETAILS/" + parameter + "/VALUES".
        Domain domain = getDomain(category + DETAILS + parameter + VALUES, getParameterBundle(parameter));
        return domain == null ? defaultDomain : domain;
    }

    /** Constants for a list of parameter names, shown through the equipment bundle. */
    public List<ConstantI> toConstants(List names) {
        List<ConstantI> result = new ArrayList<ConstantI>(names.size());
        for (Object name : names) {
            // Constants pass through unchanged, so a list from getList(String) can be converted
            // again.
            result.add(name instanceof ConstantI ? (ConstantI) name
                    : new Constant(name.toString(), equipmentBundle.getStringSafely(name.toString())));
        }
        return result;
    }

    /** The bundle of display strings of one parameter, or the equipment bundle when it has none. */
    private ResourceAdapter getParameterBundle(String parameter) {
        if (parameter != null) {
            try {
                // A bundle is built on every call. A parameter without its own bundle falls back
                // to the equipment bundle.
                return new ResourceAdapter("equipment." + parameter, EquipmentAdapter.class.getClassLoader());
            } catch (MissingResourceException e) {
                // the parameter has no bundle of its own
            }
        }
        return equipmentBundle;
    }

    // ------------------------------------------------------------------
    // Equipment
    // ------------------------------------------------------------------

    private static String equipmentPath(String type) {
        return EQUIPMENT + type + EQUIPMENT_LEVEL;
    }

    /** The values an equipment attribute can take, or an empty domain. */
    public Domain getEquipmentDomain(String eqpType, String key) {
        Domain domain = getDomain(equipmentPath(eqpType) + DETAILS + key + VALUES, getParameterBundle(key));
        return domain == null ? defaultDomain : domain;
    }

    /** The provisioned PEC as a value of the PROVPEC domain of the equipment type. */
    public ConstantI getDomainForProvisionedPEC(String eqpType, String pec) {
        // A PEC missing from the domain still yields a constant, shown through the equipment
        // bundle.
        ConstantI value = getEquipmentDomain(eqpType, "PROVPEC").find(pec);
        return value != null ? value : new Constant(pec, equipmentBundle.getStringSafely(pec));
    }

    /** The PEC type (e.g. TYPE2) under which the self-description lists the PEC, or null. */
    public String getEquipmentPECType(String eqpType, String pec) {
        List types = keys(equipmentPath(eqpType) + "/PROVPEC_TYPES");
        if (types == null || pec == null) {
            return null;
        }
        for (Object type : types) {
            // For type TYPE2 this reads ".../DETAILS/PROVPEC_TYPE2/VALUES". The first listed type
            // whose values hold the PEC wins.
            List pecs = keys(equipmentPath(eqpType) + DETAILS + "PROVPEC_" + type + VALUES);
            if (pecs != null && pecs.contains(pec)) {
                return type.toString();
            }
        }
        return null;
    }

    /** As above; the PEC types of an equipment type are the same on every shelf. */
    public String getEquipmentPECType(String eqpType, String pec, int shelf) {
        // The shelf is not used.
        return getEquipmentPECType(eqpType, pec);
    }

    /** The PEC that an equipment profile makes the card run as, or null. */
    public String getPecForEquipmentProfile(String pec, String profile) {
        return getRawValue(EQUIPMENT + "EQPTPROFILE/" + profile + "/" + pec);
    }

    /** The parameters for adding ("ADD") or editing ("EDIT") equipment of the AID type. */
    public List getEquipmentParameters(String aidType, String action, String correlationId) {
        String path = equipmentPath(aidType) + "/PARAMETERS/" + action + "_PARAMETERS";
        // A list specific to the correlation id ("ADD_PARAMETERS_" + id) is preferred. When it is
        // absent, the general list is used.
        List params = correlationId == null ? null : getList(path + UNDERSCORE + correlationId);
        return params != null ? params : getList(path);
    }

    /** The primary states that the self-description lists; kept once it has been read. */
    public Domain getPrimaryStates() {
        // A missing list is not cached, so later calls read it again until it is there.
        if (primaryStates == null) {
            List states = keys(NE_LEVEL + "PRIMARY_STATES");
            if (states == null) {
                return defaultDomain;
            }
            ConstantI[] values = new ConstantI[states.size()];
            for (int i = 0; i < values.length; i++) {
                String key = states.get(i).toString();
                String display = equipmentBundle.getStringSafely(key);
                // The last argument is true exactly for keys starting with "IS".
                values[i] = new PrimaryState(key, display, display, display, key.startsWith("IS"));
            }
            primaryStates = new Domain(values);
        }
        return primaryStates;
    }

    /** The secondary states of a TL1 response as constants of the NE's secondary state domain. */
    public ConstantI[] convertSecondaryStates(String[] states) {
        if (secondaryStates == null) {
            // Stays null while the list is absent, so it is retried. States not in the domain get
            // a new constant shown through the equipment bundle.
            secondaryStates = getDomain(NE_LEVEL + "SECONDARY_STATES");
        }
        ConstantI[] result = new ConstantI[states.length];
        for (int i = 0; i < states.length; i++) {
            ConstantI state = secondaryStates == null ? null : secondaryStates.find(states[i]);
            result[i] = state != null ? state : new Constant(states[i], equipmentBundle.getStringSafely(states[i]));
        }
        return result;
    }

    /** The type given to equipment whose AID type the self-description does not describe. */
    public EquipmentTypeI getDefaultEquipmenType() {
        if (defaultType == null) {
            // Built once and reused. Shelf -1, span 1, width 1, slot type "CARD".
            defaultType = new VikingEquipmentType("UNKNOWN", "Unknown", "Unknown", "Unknown", new FacilityRateI[0], 0,
                    false, false, false, false, false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, -1, 1, 1, false, false, "CARD", false, false, false,
                    false, null, null, null, null, null, null, null, null, false, new int[0]);
        }
        return defaultType;
    }

    /**
     * The type of equipment of the AID type (and, for plugs and cards with several PECs, of the
     * specific carrier or PEC type) on a shelf, built from the self-description and cached under
     * shelf-type+specific. Null when the type is not described.
     */
    public EquipmentTypeI findEqpType(String aidType, String specific, int shelf) {
        String cacheKey = shelf + "-" + aidType + (specific == null ? "" : specific);
        EquipmentTypeI cached = eqpTypeCache.get(cacheKey);
        if (cached != null) {
            return cached;
        }
        String type = aidType;
        Map<String, String> attrs = null;
        // A specific type is described under aidType + "_" + specific (e.g. "PSFP_MRO"). When that
        // has no attributes, the plain AID type is used, and its facility rates follow.
        if (specific != null) {
            type = aidType + UNDERSCORE + specific;
            attrs = getMap(equipmentPath(type) + "/ATTRIBUTES");
        }
        if (attrs == null) {
            type = aidType;
            attrs = getMap(equipmentPath(type) + "/ATTRIBUTES");
        }
        if (attrs == null) {
            // Types not described are not cached, so each call reads the self-description again.
            return null;
        }
        List rateKeys = keys(EQUIPMENT + type + FACILITY_LEVEL + "SUPPORTED");
        FacilityRateI[] rates = new FacilityRateI[rateKeys == null ? 0 : rateKeys.size()];
        int maxFacilities = 0;
        for (int i = 0; i < rates.length; i++) {
            VikingFacilityRate rate = new FacilityRateRequest().getFacRate(EQUIPMENT + type + FACILITY_LEVEL,
                    rateKeys.get(i).toString(), shelf);
            // Port counts below 0 (-1 when not given) add nothing. Rates with 4, -1 and 2 ports
            // give 6, used only when MAX_FACILITIES is absent or unreadable.
            maxFacilities += Math.max(rate.getSupportedPorts(), 0);
            rates[i] = rate;
        }
        String display = equipmentBundle.getStringSafely(aidType);
        // Shelf Integer.MAX_VALUE stands for "any shelf" (see getCardWidthForPEC) and is stored as
        // -1. The three display names are the same bundle string.
        VikingEquipmentType eqpType = new VikingEquipmentType(aidType, display, display, display, rates,
                number(attrs, "MAX_FACILITIES", maxFacilities), flag(attrs, "RESTART_COLD"),
                flag(attrs, "RESTART_WARM"), flag(attrs, "ADD"), flag(attrs, "EDIT"), flag(attrs, "DELETE"),
                flag(attrs, "UPSR"), flag(attrs, "1PLUS1"), flag(attrs, "1PLUS1TPT"), flag(attrs, "BLSR"),
                flag(attrs, "1FORN"), flag(attrs, "MULTIPLE_FAC_RATES"), flag(attrs, "PLUGGABLE"),
                flag(attrs, "COMMON_AID"), flag(attrs, "MULTIPLE_PECS"), flag(attrs, "LINE_CLIENT_DEPENDENT"),
                flag(attrs, "AUTO_DISCOVERY"), flag(attrs, "REMOTE"), flag(attrs, "2150_SUBCOMPONENT"),
                flag(attrs, "MODULE"), flag(attrs, "PORT_VIEW"), shelf == Integer.MAX_VALUE ? -1 : shelf,
                number(attrs, "CARD_SPAN", 1), number(attrs, "CARD_WIDTH", 1), flag(attrs, "LAMP_TEST"),
                flag(attrs, "LAMP_FLASH_TEST"), attrs.getOrDefault("SLOT_TYPE", "Card"), flag(attrs, "ISR"),
                flag(attrs, "SPECIAL_SLOTS"), flag(attrs, "FDB"), flag(attrs, "IP"),
                list(attrs, "CONNECTION_RATES"), list(attrs, "CONNECTION_TYPES"), list(attrs, "ASSOCIATED_IO"),
                list(attrs, "CONTROL_PLANE_TYPES"), list(attrs, "SONET_CP_PECS"),
                list(attrs, "SONET_CP_ADD_DROP_FAC_TYPES"), list(attrs, "OTN_CP_PECS"),
                list(attrs, "OTN_CP_ADD_DROP_FAC_TYPES"), flag(attrs, "CARD_REPLACEMENT"),
                slots(attrs, "CARD_REPLACEMENT_SLOTS"));
        eqpType.setEqptSupportsPluggableFacility(flag(attrs, "PLUGGABLE_FACILITIES"));
        eqpTypeCache.put(cacheKey, eqpType);
        return eqpType;
    }

    private static boolean flag(Map<String, String> attrs, String name) {
        // A missing attribute becomes "null" and so false. "true" and "TRUE" both count.
        return TRUE.equalsIgnoreCase(String.valueOf(attrs.get(name)));
    }

    private static int number(Map<String, String> attrs, String name, int defaultValue) {
        Object value = attrs.get(name);
        try {
            // Missing, blank or non-numeric values give the default; " 2 " gives 2.
            return value == null ? defaultValue : Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static List<String> list(Map<String, String> attrs, String name) {
        List<String> result = new ArrayList<String>();
        Object value = attrs.get(name);
        if (value != null) {
            // "A, B,,C" gives [A, B, C]. A missing attribute gives an empty list, never null.
            for (String item : value.toString().split(",")) {
                if (!item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
        return result;
    }

    private static int[] slots(Map<String, String> attrs, String name) {
        List<String> items = list(attrs, name);
        int[] result = new int[items.size()];
        for (int i = 0; i < result.length; i++) {
            // Unlike number(), a non-numeric slot throws NumberFormatException.
            result[i] = Integer.parseInt(items.get(i));
        }
        return result;
    }

    /** Number of slots the equipment type needs to work on the shelf. */
    public int getCardSpan(String eqpType, int shelf) {
        EquipmentTypeI type = findEqpType(eqpType, null, shelf);
        // A type that is not described counts as one slot.
        return type == null ? 1 : type.getCardSpan();
    }

    /** Number of slots the equipment of the PEC type occupies. */
    public int getCardWidthForPEC(String eqpType, String pecType) {
        // Integer.MAX_VALUE looks the type up independent of shelf. It is cached under its own
        // key, separate from real shelves.
        EquipmentTypeI type = findEqpType(eqpType, pecType, Integer.MAX_VALUE);
        return type == null ? 1 : type.getCardWidth();
    }

    /** Marks the type as able to hold modules when its provisioned PEC is one that does. */
    public void setModuleSupportedForSpecificType(EquipmentTypeI eqpType, Object provpec) {
        if (eqpType instanceof VikingEquipmentType && provpec != null) {
            List pecs = keys(equipmentPath(eqpType.getKey()) + "/MODULE_SUPPORTED_PECS");
            // The PEC may come as a constant or as its text; only the key is compared.
            String pec = provpec instanceof ConstantI ? ((ConstantI) provpec).getKey() : provpec.toString();
            ((VikingEquipmentType) eqpType).setModuleSupported(pecs != null && pecs.contains(pec));
        }
    }

    /** Records a shelf equipped with a DOSC2. */
    public void setDOSC2Shelf(int shelf) {
        synchronized (dosc2Shelves) {
            dosc2Shelves.add(shelf);
        }
    }

    /** The slots of a shelf of this element's type. */
    public List<Integer> getSlotList(int shelf) {
        // The slots are those of the NE's shelf type; the shelf argument is not used. Each slot
        // must parse as an integer.
        List slots = keys("SHELF/" + getShelfType() + "/SLOTS");
        if (slots == null) {
            return null;
        }
        List<Integer> result = new ArrayList<Integer>(slots.size());
        for (Object slot : slots) {
            result.add(Integer.valueOf(slot.toString().trim()));
        }
        return result;
    }

    /** The shelf number that prefixes the alarm's AID, or -1 when the AID has none. */
    public int findShelfNumberForAID(AlarmId id) {
        // Integer.MAX_VALUE is the shelf id of an AID without a shelf.
        return id.getShelfId() == Integer.MAX_VALUE ? -1 : id.getShelfId();
    }

    // ------------------------------------------------------------------
    // Facilities and payloads
    // ------------------------------------------------------------------

    /** The values a facility attribute can take on the equipment, or an empty domain. */
    public Object getFacilityDomain(String eqpKey, String rateKey, String param, String specific, String extra,
            IdI eqpId) {
        ResourceAdapter resources = getParameterBundle(param);
        // extra selects a variant list, e.g. ".../VALUES_" + extra.
        String suffix = DETAILS + param + VALUES + (extra == null ? "" : UNDERSCORE + extra);
        Domain domain = null;
        // The most specific description wins: equipment with specific type, then equipment, then
        // the facility rate alone.
        if (specific != null) {
            domain = getDomain(EQUIPMENT + eqpKey + UNDERSCORE + specific + FACILITY_LEVEL + rateKey + suffix, resources);
        }
        if (domain == null) {
            domain = getDomain(EQUIPMENT + eqpKey + FACILITY_LEVEL + rateKey + suffix, resources);
        }
        if (domain == null) {
            domain = getDomain("FACILITY/" + rateKey + suffix, resources);
        }
        return domain == null ? defaultDomain : domain;
    }

    /** The columns of the facility table of the rate, for a shelf type when it has its own. */
    public List getFacilityColumnData(FacilityRateI rate, String shelfType, String subset) {
        String path = "FACILITY/" + rate.getKey() + "/PARAMETERS/DISPLAY";
        List columns = null;
        // Order of preference: subset list, then shelf-type list, then the plain list.
        if (subset != null) {
            columns = getList(path + UNDERSCORE + subset);
        }
        if (columns == null && shelfType != null) {
            columns = getList(path + UNDERSCORE + shelfType);
        }
        if (columns == null) {
            columns = getList(path);
        }
        return columns == null ? null : toConstants(columns);
    }

    /** Whether OSRP line information is kept for facilities of the rate on the equipment type. */
    public boolean isOsrpLineInfoSupported(String eqpType, String rateKey, boolean isOtn) {
        // The OTN variant sits under "OTN/" without the "EQUIPMENT/" prefix.
        String root = isOtn ? "OTN/" + eqpType + "/FACILITY_LEVEL/" : EQUIPMENT + eqpType + FACILITY_LEVEL;
        return getBoolean(root + rateKey + "/OSRP_LINE_INFO/SUPPORTED");
    }

    /** Whether the facility view must warn before a refresh, at the path. */
    public boolean isRefreshWarnPanelReq(String path) {
        return getBoolean(path);
    }

    public boolean isFullGatewaySupported() {
        return getBoolean(NE_LEVEL + "FULL_GATEWAY/SUPPORTED");
    }

    /** The facility rates that carry OTN trail trace. */
    public List getOTNFacilityRates() {
        List rates = getList(NE_LEVEL + "OTN_FACILITY_RATES");
        // An empty list rather than null when none are listed.
        return rates == null ? new ArrayList() : rates;
    }

    /** The facility rates that can carry the service type. */
    public List getSupportedRatesForServiceType(String serviceType) {
        return getList(NE_LEVEL + "SERVICE_TYPES/" + serviceType + "/SUPPORTED_RATES");
    }

    public List<Constant> getAllCBandWavelength(String key) {
        return getWavelengths(key);
    }

    public List<Constant> getAllLBandWavelength(String key) {
        return getWavelengths(key);
    }

    /**
     * Both bands read the same path; the key alone selects the band.
     */
    private List<Constant> getWavelengths(String key) {
        List<Constant> result = new ArrayList<Constant>();
        List values = keys(NE_LEVEL + "WAVELENGTHS/" + key);
        if (values != null) {
            ResourceAdapter resources = getParameterBundle("OCHTXWVLNGTHPROV");
            for (Object value : values) {
                result.add(new Constant(value.toString(), resources.getStringSafely(value.toString())));
            }
        }
        return result;
    }

    /** The payload rate of the key, with the cross-connect types the self-description gives it. */
    public PayloadRateI getPayloadRate(String key) {
        // Each key is built once under the lock and shared afterwards. Cross-connect types carry
        // only their keys.
        synchronized (payloadRates) {
            PayloadRateI rate = payloadRates.get(key);
            if (rate == null) {
                List<Constant> ccts = new ArrayList<Constant>();
                List types = keys(NE_LEVEL + "PAYLOAD_RATES/" + key + "/CCT");
                if (types != null) {
                    for (Object type : types) {
                        ccts.add(new Constant(type.toString()));
                    }
                }
                String display = equipmentBundle.getStringSafely(key);
                rate = new VikingPayloadRate(key, display, display, display, ccts);
                payloadRates.put(key, rate);
            }
            return rate;
        }
    }

    /** The payload rates that facilities of this element can be provisioned with. */
    public List<ConstantI> getProvisionablePayloads() {
        List<ConstantI> result = new ArrayList<ConstantI>();
        List payloads = keys(NE_LEVEL + "PAYLOAD_RATES/PROVISIONABLE");
        if (payloads != null) {
            for (Object key : payloads) {
                result.add(getPayloadRate(key.toString()));
            }
        }
        return result;
    }

    /** Reads one whole-number value of the self-description; 0 when it is not there. */
    public class IntegerValueRequest {
        public int getValue(String path) {
            Integer value = selfDescription() == null ? null : new SDRequest(neSelfDesc).getInteger(path);
            // Integer.MAX_VALUE is treated like an absent value and gives 0.
            return value == null || value.intValue() == Integer.MAX_VALUE ? 0 : value.intValue();
        }
    }

    /**
     * Builds the facility rate described under a facility level path of the self-description: its
     * capabilities from the rate's ATTRIBUTES, its payloads as payload rates of this element.
     */
    public class FacilityRateRequest {
        public VikingFacilityRate getFacRate(String facilityPath, String facility, int shelf) {
            String display = equipmentBundle.getStringSafely(facility);
            // Built only to read its family and ODU flag for the full rate.
            VikingFacilityRate named = new VikingFacilityRate(facility, display, display, display);
            Map<String, String> a = getMap(facilityPath + facility + "/ATTRIBUTES");
            if (a == null) {
                // Without attributes every flag is false, native payloads are null and lists are
                // empty.
                a = new HashMap<String, String>();
            }
            int ports = new IntegerValueRequest().getValue(facilityPath + facility + "/PORTS_SUPPORTED");
            // No ports listed (0) is passed on as -1.
            return new VikingFacilityRate(facility, display, display, display, payload(a, "NATIVE_RATE"),
                    payload(a, "NATIVE_VCAT_RATE"), flag(a, "TIMING_REFERENCE"), flag(a, "LOOPBACK"),
                    flag(a, "SECTION_TRACE"), flag(a, "TRAIL_TRACE"), flag(a, "ENABLES_TRAIL_TRACE"),
                    flag(a, "PATH_TRACE"), flag(a, "CLI_PROVISIONING"), flag(a, "VCAT_STATUS"), flag(a, "ADD"),
                    flag(a, "EDIT"), flag(a, "DELETE"), flag(a, "SDCC"), flag(a, "GCC"), flag(a, "MSI"),
                    flag(a, "TR_CONTROL"), flag(a, "RANGES"), flag(a, "ITS"), flag(a, "STORM"), flag(a, "ADD_CHILD"),
                    flag(a, "LANE_POWER"), flag(a, "LINK_DATA"), flag(a, "GCC0"), flag(a, "GCC1"), flag(a, "GCC2"),
                    flag(a, "1PLUS1"), flag(a, "1PLUS1_INTRA"), flag(a, "1PLUS1_PORT_TPT"), flag(a, "Q_BASED_SCAN"),
                    payloads(a, "SUPPORTED_PAYLOADS"), flag(a, "INSERVICE_EDITABLE"), flag(a, "MAPPER"),
                    named.getFamily(), a.get("PM_TEMPLATE"), a.get("COMMAND_VERB"), list(a, "INSERVICE_EDITABLE_LIST"),
                    list(a, "REMOTE_CARD_TYPES"), list(a, "ASSOCIATED_FAC_TYPES"), ports == 0 ? -1 : ports,
                    payloads(a, "DECOMPOSED_PAYLOADS"), payloads(a, "ODU_PAYLOADS"),
                    new ArrayList<String>(list(a, "MAPPER_FACILITIES")), null, null, flag(a, "LINE_FACILITY"),
                    named.isODUFlagSupported(), false);
        }

        private PayloadRateI payload(Map<String, String> attrs, String name) {
            String key = attrs.get(name);
            // The key is trimmed before lookup, so " X" and "X" share one payload rate.
            return key == null ? null : getPayloadRate(key.trim());
        }

        private PayloadRateI[] payloads(Map<String, String> attrs, String name) {
            List<String> keys = list(attrs, name);
            PayloadRateI[] result = new PayloadRateI[keys.size()];
            for (int i = 0; i < result.length; i++) {
                result[i] = getPayloadRate(keys.get(i));
            }
            return result;
        }
    }
}
