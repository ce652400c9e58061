/*
 * Decides which child facilities can be added under a parent and which options each one offers.
 * Nested enums name rates, modes and types, and static arrays hold option lists. Class
 * initialization fills the shared CHILD_MODELS table from four builder methods, keyed by strings
 * such as TRM_P-ODUC4_LINE_ODUCTP. getModel turns the parent data and the request into ordered key
 * fragments, returns the model for the longest fragment prefix present, and throws when none is
 * present. Each AddChildModel holds final option fields, and its constructor overloads fill the
 * fields they omit with fixed defaults. Two helpers map a plug PEC to rates by prefix matching
 * against the plug arrays.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.Constant;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The models in CHILD_MODELS are shared: every getModel call that resolves to the same key returns
 * the same object. Its fields are final, but the arrays they refer to can still be changed element
 * by element. That includes the shared constant arrays such as BIT_RATES, TCM_MODE_ALL and
 * TS_SIZE_ODU0, so such a change would show in every model that holds the array.
 */
public class AddChildModel {

    /**
     * A constant whose text would start with a digit carries a leading underscore, as in
     * _100GSERVICE. Keys such as TRM_P-TRM_CLIENT__100GSERVICE_OTUTTP place that text right after
     * the port, which is where getModel appends the equipment profile as an underscore plus its
     * value, so the separator and the leading underscore give a double underscore. MULTISERVICE
     * and MULTISERVICEHEADEND appear in keys at the same position.
     */
    public static enum EQPT_PROFILE {
        _40GNNI, _40GUNI, _4X10G, _10G, _ODU3E2, MULTISERVICE, _100GSERVICE, NONE, MULTISERVICEHEADEND, PROFILE1, PROFILE2
    }

    /**
     * getModel appends facilityType.name() after an underscore, so OTUTTP becomes the _OTUTTP
     * fragment. Renaming a constant would stop every key that spells the old name from matching.
     * UNKNOWN, the fallback of findFacilityType, appears in no key the builders put, so a request
     * that carries it can only match through a shorter prefix that ends before the facility type.
     */
    public static enum FACILITY_TYPE {
        OTUTTP, ODUTTP, ODUCTP, TCMTTP, TCMCTP, ETTP, CBRTTP, STTP, WAN, PATH, PDH, PKTIWF, UNKNOWN, FLEXI;

        public static FACILITY_TYPE findFacilityType(String facType) {
            // A linear scan over the constants is fine here because the enum is small; the first
            // match wins, and names are unique, so at most one can match.
            Optional<FACILITY_TYPE> optionalVal = Stream.of(FACILITY_TYPE.values()).filter(p -> p.name().equals(facType))
                    .findFirst();
            // Lookup is exact and case-sensitive on the enum name; any other string, including
            // null, falls back to UNKNOWN rather than throwing as valueOf would. Callers that need
            // to tell a real match from a miss must compare the result against UNKNOWN.
            return (optionalVal.isPresent()) ? optionalVal.get() : UNKNOWN;
        }
    }
    /**
     * TSSIZE reaches keys through payloadType.name(), which getModel appends as the _TS-ODU0
     * fragment. The parent's tsSize is appended separately as _PTSSIZE- followed by its own text.
     * Models keep allowed sizes in tsSizes, where TS_SIZE_ODU0, TS_SIZE_ODU1 and TS_SIZE_ALL
     * narrow or open the choice.
     */
    public static enum TSSIZE { ODU0, ODU1 };
    /**
     * Declaration order matters here: TCM_MODE.values() returns MONITOR and then TERMINATED, and
     * that is the order TCM_MODE_ALL offers. Models put TCM_TERMINATED_ONLY, TCM_MONITOR_ONLY,
     * TCM_MODE_ALL or null in their tcmModes field.
     */
    public static enum TCM_MODE { MONITOR, TERMINATED };
    /**
     * getModel appends clientType by string concatenation, which uses the enum's default toString,
     * the constant name. ETH therefore gives the _CLIENTTYPE-ETH fragment seen in USSM keys. The
     * CLIENT_TYPE_OTN_ETH, CLIENT_TYPE_OTN and CLIENT_TYPE_ETH arrays below list the choices a
     * model allows.
     */
    public static enum CLIENT_TYPE { ETH, OTN };

    /**
     * Each Constant pairs a fixed key with its display text from the equipment.CLIENTTYPE bundle.
     * The key is what gets compared and sent; only the second argument is localized, so changing
     * the bundle text never changes the key.
     */
    public static final Constant _2G5_IB = new Constant("2G5_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("2G5_IB"));
    /**
     * With _2G5_IB above, this is one of only two IB rates in ODUCTP_CLIENT_TYPE_ODU2. _10G_IB,
     * _20G_IB and _30G_IB first appear in the ODU3 list, and _40G_IB, _60G_IB and _80G_IB only in
     * the ODU4 list and in the flat ODUCTP_CLIENT_TYPE list.
     */
    public static final Constant _5G_IB = new Constant("5G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("5G_IB"));
    public static final Constant _10G_IB = new Constant("10G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("10G_IB"));
    public static final Constant _20G_IB = new Constant("20G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("20G_IB"));
    public static final Constant _30G_IB = new Constant("30G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("30G_IB"));
    public static final Constant _40G_IB = new Constant("40G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("40G_IB"));
    public static final Constant _60G_IB = new Constant("60G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("60G_IB"));
    public static final Constant _80G_IB = new Constant("80G_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("80G_IB"));

    /**
     * The FC constants split across the per-ODU lists: _FC400 and _FC800 are in all three lists,
     * while _FC1600 and _FC3200 first appear in the ODU3 list. Each field builds its own
     * ResourceAdapter for the same bundle. Its label is looked up once, while the class
     * initializes, so the label stays fixed for as long as the class is loaded.
     */
    public static final Constant _FC400 = new Constant("FC400",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC400"));
    public static final Constant _FC800 = new Constant("FC800",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC800"));
    public static final Constant _FC1600 = new Constant("FC1600",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC1600"));
    public static final Constant _FC3200 = new Constant("FC3200",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC3200"));

    /**
     * The 3G SDI pair is offered from the ODU2 list upward. The 10G SDI pair, _10GSDI_NTSC and
     * _10GSDI_PAL, first appears in the ODU3 list.
     */
    public static final Constant _3GSDI_NTSC = new Constant("3GSDI_NTSC",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("3GSDI_NTSC"));
    public static final Constant _3GSDI_PAL = new Constant("3GSDI_PAL",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("3GSDI_PAL"));
    public static final Constant _10GSDI_NTSC = new Constant("10GSDI_NTSC",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("10GSDI_NTSC"));
    public static final Constant _10GSDI_PAL = new Constant("10GSDI_PAL",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("10GSDI_PAL"));

    /**
     * All four CPRI constants are already in the ODU2 list, where they are mixed in with the other
     * families rather than grouped. The per-ODU lists and the flat ODUCTP_CLIENT_TYPE list
     * therefore present them in different orders.
     */
    public static final Constant _CPRIL4 = new Constant("CPRIL4",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL4"));
    public static final Constant _CPRIL5 = new Constant("CPRIL5",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL5"));
    public static final Constant _CPRIL6 = new Constant("CPRIL6",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL6"));
    public static final Constant _CPRIL7 = new Constant("CPRIL7",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL7"));

    /**
     * The same _OTHER instance also closes ODUCTP_CLIENT_TYPE, so all four client-type lists share
     * this one object as their final entry.
     */
    public static final Constant _OTHER = new Constant("OTHER",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("OTHER"));

    /**
     * These flex types read their labels from a separate bundle, equipment.FLEXTYPE, so their keys
     * live in a different resource namespace from the client types above.
     */
    public static final Constant CBR = new Constant("CBR",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CBR"));
    /**
     * This ETH is a Constant field of AddChildModel and is separate from the CLIENT_TYPE.ETH enum
     * constant. Models store their client types as CLIENT_TYPE values, not as these Constants.
     */
    public static final Constant ETH = new Constant("ETH",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("ETH"));
    public static final Constant OTHERS = new Constant("OTHERS",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("OTHERS"));
    /**
     * GFP_F and CBR share their names with the ODUFLEX_TYPE enum constants declared further down.
     * These, however, are Constant objects whose labels come from equipment.FLEXTYPE, so the two
     * sets are different types and cannot stand in for each other.
     */
    public static final Constant GFP_F = new Constant("GFP_F",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("GFP_F"));

    /**
     * The per-ODU lists are cumulative: every ODU2 entry is repeated in the ODU3 list, and every
     * ODU3 entry in the ODU4 list, in the same order, with OTHER always kept last. A new client
     * type belongs in each list from its smallest carrier upward.
     */
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU2 = { _FC400, _2G5_IB, _3GSDI_NTSC, _3GSDI_PAL, _CPRIL4, _CPRIL5,
            _5G_IB, _CPRIL6, _FC800, _CPRIL7, _OTHER };

    /**
     * The ODU3 list keeps the ten ODU2 entries that come before _OTHER, in the same order, then
     * adds seven more and closes with _OTHER, eighteen entries in all.
     */
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU3 = { _FC400, _2G5_IB, _3GSDI_NTSC, _3GSDI_PAL, _CPRIL4, _CPRIL5,
            _5G_IB, _CPRIL6, _FC800, _CPRIL7, _10G_IB, _10GSDI_NTSC, _10GSDI_PAL, _FC1600, _20G_IB, _30G_IB, _FC3200, _OTHER };

    /**
     * The ODU4 list is the seventeen ODU3 entries that come before _OTHER, then _40G_IB, _60G_IB
     * and _80G_IB, and finally _OTHER, twenty-one entries in all.
     */
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU4 = { _FC400, _2G5_IB, _3GSDI_NTSC, _3GSDI_PAL, _CPRIL4, _CPRIL5,
            _5G_IB, _CPRIL6, _FC800, _CPRIL7, _10G_IB, _10GSDI_NTSC, _10GSDI_PAL, _FC1600, _20G_IB, _30G_IB, _FC3200,
            _40G_IB, _60G_IB, _80G_IB, _OTHER };

    /**
     * These rates use the single-argument Constant, so no localized label is looked up for them.
     */
    public static final Constant[] CBRTTP_BASIC_RATE = { new Constant("14025"), new Constant("28050") };

    /**
     * Both maps start empty and are filled by code outside this class. Being static and mutable,
     * they are shared by every user of AddChildModel, and a HashMap gives no iteration order.
     */
    public static final Map<Constant, String> CLIENT_TYPE_MAP_TO_BITRATE = new HashMap<>(); // CLIENT_TYPE -Channel Capacity

    /**
     * Unlike CLIENT_TYPE_MAP_TO_BITRATE, this one is declared with the HashMap type, so callers
     * see the concrete class. Both maps are keyed by the Constant instances above, so a lookup
     * finds an entry only as far as Constant's equals and hashCode treat the keys as the same.
     */
    public static final HashMap<Constant, String> CLIENT_TYPE_MAP_TO_TOLERANCE = new HashMap<>(); // CLIENT_TYPE -Tolerance

    /**
     * These entries are threshold choices whose labels come from the equipment.SFTH bundle.
     */
    public static final Constant value_0 = new Constant("0",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("0"));
    /**
     * Each threshold builds its own ResourceAdapter for equipment.SFTH and reads its label once,
     * during class initialization, so a change to the bundle is seen only after the class is
     * loaded again.
     */
    public static final Constant value_6 = new Constant("6",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("6"));
    public static final Constant value_7 = new Constant("7",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("7"));
    public static final Constant value_8 = new Constant("8",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("8"));
    public static final Constant value_9 = new Constant("9",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("9"));

    /**
     * SFTH offers 0 as an extra first choice; SDTH is the same list without it. Both arrays reuse
     * the same Constant instances, so identity comparisons work across the two lists.
     */
    public static final Constant[] SFTH = { value_0, value_6, value_7, value_8, value_9 };

    /**
     * SDTH is a separate array, not a view of SFTH. Overwriting an element of one leaves the other
     * unchanged; only the Constant objects inside are shared.
     */
    public static final Constant[] SDTH = { value_6, value_7, value_8, value_9 };

    /**
     * TreeMap keeps the keys sorted by number, so iterating these maps visits tributary ports in
     * ascending order whatever order they were added in. These maps start empty.
     */
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM = new TreeMap<Integer, String>();

    /**
     * The keys are Integers, so the TreeMap orders ports by number. For example, ports 2, 10 and 1
     * iterate as 1, 2, 10, rather than as the strings "1", "10", "2".
     */
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e = new TreeMap<Integer, String>();

    /**
     * Like the other two tributary-port maps, this one is public, static and mutable. Nothing in
     * this class puts entries into it, so everything it holds comes from callers.
     */
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCN_USSM = new TreeMap<Integer, String>();

    /**
     * These is a static list or unsupported OTUTTP plugList
     */
    public static final List<String> OTUTTP_UNSUPPORTED_PLUGLIST = Arrays
            .asList(new String[] { "160-9400-900", "160-9401-900", "160-9403-900", "160-9501-900", "160-9502-900", "160-9503-900",
                    "160-9504-900", "160-9505-900", "160-9506-900" });

    /**
     * Supported plugs for OC-1
     */
    public static final String[] OC1_SUPPORTED_PLUGS = new String[] { "160-9014-900", "160-9015-900", "160-9016-900", "NTTP08",
            "NTTP09", "NTTP10", "NTTP12", "NTTP61B" };

    /**
     * Supported plugs for OC-3
     */
    public static final String[] OC3_SUPPORTED_PLUGS = new String[] { "160-9014-900", "160-9015-900", "B-700-1036-001", "NTK580",
            "NTK590", "NTK596", "NTK592", "NTTP02", "NTTP60", "NTTP04" };

    /**
     * Supported plugs for OC-12
     */
    public static final String[] OC12_SUPPORTED_PLUGS = new String[] { "160-9014-900", "160-9015-900", "B-700-1036-001",
            "NTK580", "NTK590", "NTK596", "NTTP04", "NTTP05" };

    /**
     * Supported plugs for OC-48
     */
    public static final String[] OC48_SUPPORTED_PLUGS = new String[] { "NTK580", "NTK590", "NTK596", "NTK585", "NTK586",
            "NTK591", "NTTP01", "NTTP03", "NTTP06", "NTTP07", "NTTP13", "NTTP58", "NTTP59", "NTTP61A", "XCVR-080U",
            "B-700-1036-001" };

    /**
     * Supported plugs for OC-192
     */
    public static final String[] OC192_SUPPORTED_PLUGS = new String[] { "160-91", "160-92" };

    /**
     * Ethernet supported plugs
     */
    public static final String[] ETH10M_SUPPORTED_PLUGS = new String[] { "160-90", "NTK580", "NTK586", "NTK590", "NTK592",
            "NTTP13", "NTTP60", "NTTP08", "NTTP09", "NTTP10", "NTTP12", "NTTP61B", "B-700-1036-001", "NTTP61C", "NTK585",
            "NTK591", "NTTP01", "NTTP06", "NTTP07", "NTTP58", "NTTP59", "NTTP61A", "XCVR-080U" };

    /**
     * getSupportedETTPRatesForPlugPEC adds ETH100M when a PEC starts with one of these prefixes.
     * Several entries are also in the 10M array, so a PEC that starts with NTTP61B, for example,
     * yields both ETH10M and ETH100M.
     */
    public static final String[] ETH100M_SUPPORTED_PLUGS = new String[] { "NTTP08", "NTTP09", "NTTP10", "NTTP12", "NTTP61B",
            "B-700-1036-001", "NTTP61C" };

    /**
     * A match here adds ETH1G. B-700-1036-001 is in the 10M, 100M and 1G arrays alike, so a PEC
     * that starts with it yields ETH10M, ETH100M and ETH1G together in one result.
     */
    public static final String[] ETH1G_SUPPORTED_PLUGS = new String[] { "B-700-1036-001", "NTK585", "NTK591", "NTTP01", "NTTP06",
            "NTTP07", "NTTP58", "NTTP59", "NTTP61A", "XCVR-080U", "NTTP61C" };

    /**
     * These prefixes are short: 160-91 matches any PEC that begins with those six characters. The
     * same two prefixes make up OC192_SUPPORTED_PLUGS, so one such PEC reports ETH10G from the
     * ETTP lookup and OC192 from the STTP lookup.
     */
    public static final String[] ETH10G_SUPPORTED_PLUGS = new String[] { "160-91", "160-92", "NTTP30" };

    /**
     * CBRTTP supported plugList
     */
    public static final List<String> CBRTTP_SUPPORTED_PLUGLIST = Arrays.asList(new String[] { "160-9700-900", "160-9701-900" });

    /**
     * OTUTTP supported Ports
     */
    public static final List<Integer> OTUTTP_SUPPORTED_PORTLIST = Arrays
            .asList(new Integer[] { 17, 18, 19, 23, 24, 29, 30, 31, 35, 36 });

    /**
     * ETTP-only supported plugList
     */
    public static final List<String> ONLY_ETTP_SUPPORTED_PLUGLIST_FOTR = Arrays
            .asList(new String[] { "160-9104-900", "160-9105-900", "160-9108-900", "160-9109-900", "160-9111-900", "160-9116-900",
                    "NTTP30CF" });

    /**
     * STTP supported ports
     */
    public static final List<Integer> STTP_SUPPORTED_PORTLIST = Arrays.asList(
            new Integer[] { 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 29, 30, 31, 32, 33, 35, 36, 37, 38, 39 });

    /**
     * values() returns a fresh copy on each call, so this array is captured once and shared. Like
     * every public array here, its contents can still be overwritten by any caller.
     */
    public static final TSSIZE[] TS_SIZE_ALL = TSSIZE.values();
    /**
     * The single-element arrays limit a choice to one option, while TS_SIZE_ALL offers both.
     */
    public static final TSSIZE[] TS_SIZE_ODU0 = new TSSIZE[] { TSSIZE.ODU0 };
    /**
     * Like TS_SIZE_ODU0, this is one shared instance, so every model given this field holds the
     * same array object rather than its own copy.
     */
    public static final TSSIZE[] TS_SIZE_ODU1 = new TSSIZE[] { TSSIZE.ODU1 };
    /**
     * The rates are kept as fixed-point strings with nine decimals, so they can be matched as text
     * without floating-point rounding. The order is not ascending, so it must not be used for
     * sorting.
     */
    public static final String[] BIT_RATES = { "2.500000000", "5.000000000", "20.000000000", "30.000000000", "40.000000000",
            "60.000000000", "80.000000000", "4.250000000", "8.500000000", "14.025000000", "2.967032967", "2.970000000",
            "10.681318681", "10.692000000", "3.072000000", "4.915200000", "6.144000000", "9.840400000" };

    /**
     * The OTN_ETH variant lists OTN first, so OTN is the first option whenever both client types
     * apply.
     */
    public static final CLIENT_TYPE[] CLIENT_TYPE_OTN_ETH = new CLIENT_TYPE[] { CLIENT_TYPE.OTN, CLIENT_TYPE.ETH };
    /**
     * Passed as clientTypes by the TRM multiservice headend ODUTTP entries and by some USSM
     * ODUFLEX CTP entries that also take BIT_RATES as their bit-rate choices.
     */
    public static final CLIENT_TYPE[] CLIENT_TYPE_OTN = new CLIENT_TYPE[] { CLIENT_TYPE.OTN };
    /**
     * Used as the ETH-only choice by TRM_P-ODU4_LINE_ODUTTP and USSM_P-OTU2E_CLIENT_ODUTTP_TYPE2.
     * Other ETH-only entries build their own one-element arrays.
     */
    public static final CLIENT_TYPE[] CLIENT_TYPE_ETH = new CLIENT_TYPE[] { CLIENT_TYPE.ETH };
    /**
     * Empty arrays are returned where no options apply, so callers can loop without a null check.
     */
    public static final String[] NO_BIT_RATES = new String[0];
    /**
     * These are shared empty arrays. Entries that pass them all hold the same objects, while
     * entries that pass new String[0] or new Constant[0] each get their own empty array; both
     * kinds behave the same for length checks and loops.
     */
    public static final Constant[] NO_ODUCTP_CLIENT_TYPE = new Constant[0];
    /**
     * This flat list holds the same 21 entries as ODUCTP_CLIENT_TYPE_ODU4, grouped by family
     * instead of by capacity. A type added to one list has to be added to the other too.
     */
    public static final Constant[] ODUCTP_CLIENT_TYPE = new Constant[] { _FC400, _2G5_IB, _5G_IB, _10G_IB, _20G_IB, _30G_IB,
            _40G_IB, _60G_IB, _80G_IB, _FC800, _FC1600, _FC3200, _3GSDI_NTSC, _3GSDI_PAL, _10GSDI_NTSC, _10GSDI_PAL, _CPRIL4,
            _CPRIL5, _CPRIL6, _CPRIL7, _OTHER };
    /**
     * Gives MONITOR as the only choice where termination is not allowed; TCM_MODE_ALL offers
     * MONITOR and then TERMINATED.
     */
    public static final TCM_MODE[] TCM_MONITOR_ONLY = new TCM_MODE[] { TCM_MODE.MONITOR };
    /**
     * values() returns a new array on each call, so this field captures one copy that every model
     * given TCM_MODE_ALL shares. The USSM TCMCTP entries and several TRM TYPE4 TCMCTP entries use
     * it.
     */
    public static final TCM_MODE[] TCM_MODE_ALL = TCM_MODE.values();
    /**
     * getModel writes the parent rate as P- followed by name(), never toString(). Constants with
     * two arguments, such as STS1, therefore appear in keys as P-STS1, not as P-STS-1. The G and
     * FLEXI constants carry no data of their own; keys such as TRM_P-G200_... and TRM_P-FLEXI2_...
     * use their names.
     */
    public static enum PARENT_RATE { 
    	/**
    	 * These take no arguments, so their TL1 key and display text both equal the name. Note
    	 * that OTU2E is upper-case here, while the ODU_RATE enum spells the same rate OTU2e.
    	 */
    	OTU1, OTU2, OTU2E, OTU3, OTU3E2, OC768, ETH40G, STM256, OTU4,
        /**
         * These ODU names repeat in ODU_RATE, but PARENT_RATE.ODU4 and ODU_RATE.ODU4 are distinct
         * constants of different enums. Converting between them has to go through their names or
         * text.
         */
        ODU0, ODU1, ODU2, ODU3, ODU3E2, ODU2E, ODUFLEX, ODU4, 
        /**
         * OC and STM parents keep their plain names in keys, for example P-OC48 in the TYPE2 PTSIF
         * path key.
         */
        OC1, OC3, STM1, OC12, STM4, OC48, STM16, STM64, OC192,
        /**
         * WAN is a parent rate here and also the facility FACILITY_TYPE.WAN. P-WAN and _WAN are
         * different fragments, so TRM_P-WAN_CLIENT_ODUCTP_TYPE4 uses the parent role and
         * XC_PECTYPE-TYPE2_P-ODU2_WAN uses the facility role.
         */
        WAN, ETH1G, ETH10G, ETH2G5, ETH100G, ETH400G, ETH100M, ETH10M, OTMFLEX, ETHFLEX, 
        /**
         * TRM is the parent rate behind the many TRM_P-TRM_... keys, such as
         * TRM_P-TRM_CLIENT_OTUTTP and the TRANSMODE line entries.
         */
        ETH100GFLEX, ETH10GFLEX, ETH40GFLEX, OTM0, OTM1, OTM2, OTM3, OTM4, TRM,
        /**
         * As parents, OTUC1 to OTUC8 begin the TRM and USSM OTUC keys, for example
         * TRM_P-OTUC5_LINE_ODUTTP_TYPE3.
         */
        OTUC1, OTUC2, OTUC3, OTUC4, OTUC5, OTUC6, OTUC7, OTUC8,
        /**
         * Of the G constants, only G100 to G800 appear in the keys built here. They begin keys
         * such as TRM_P-G100_CLIENT_OTUTTP and the TYPE3 TRANSMODE line entries.
         */
        ODUC1, G100, G200, G300, G400, G500, G600, G700, G800, G900, G1000, G1100, G1200, G1300, G1400,
        /**
         * ODUC1 to ODUC8 begin keys such as TRM_P-ODUC8_LINE_ODUCTP_TYPE6 and the USSM ODUCn line
         * entries.
         */
        ODUC2, ODUC3, ODUC4, ODUC5, ODUC6, ODUC7, ODUC8, ODUCN,
        /**
         * The FC parents use the bare number as both TL1 key and display text, so
         * fromValues("14025") returns FC14025, while keys still spell P-FC14025, as in
         * TRM_P-FC14025_CLIENT_TCMCTP.
         */
        FC14025("14025", "14025"),
        FC28050("28050", "28050"),
        /**
         * fromValues accepts only "STS-1" for this constant, while findParentRate also accepts
         * "STS1" or "S1". Whichever text resolved it, the key fragment is P-STS1.
         */
        STS1("S1", "STS-1"),
        /**
         * PTP is the parent of the PTSIF and XC port-level keys, such as
         * PTSIF_PECTYPE-TYPE1_P-PTP_STTP and XC_PECTYPE-TYPE2_P-PTP_OTUTTP.
         */
        PTP, 
        /**
         * DS1 and DS3 have TL1 keys D1 and D3 and display texts DS1 and DS3, so fromValues("D1")
         * throws while findParentRate("D1") returns DS1.
         */
        DS1("D1", "DS1"),
        DS3("D3", "DS3"),
        /**
         * E1 and E3 take no arguments, so their TL1 key, display text and name are all the same
         * string.
         */
        E1, E3,
        /**
         * VT1's display text is VT1.5, so fromValues("VT1.5") returns it. Keys spell its name,
         * P-VT1, as in PTSIF_PECTYPE-TYPE1_P-VT1_PDH.
         */
        VT1("V1", "VT1.5"),
        /**
         * VT1 and VT1_5 share the display string "VT1.5", so fromValues("VT1.5") always returns
         * VT1, the first declared; VT1_5 can only be reached by name.
         */
        VT1_5("V1", "VT1.5"),
        /**
         * As a parent, VT2 appears only in the TYPE2 PKTIWF key.
         */
        VT2("V2", "VT2"),
        /**
         * The display text ends in a lower-case c, as in STS-3c. fromValues compares
         * case-sensitively, so "STS-3C" throws.
         */
        STS3C("S3", "STS-3c"),
        STS12C("S12", "STS-12c"),
        STS24C("S24", "STS-24c"),
        STS48C("S48", "STS-48c"),
        STS192C("S192", "STS-192c"),
        /**
         * EC1 passes its own name for both strings, which gives the same result a no-argument
         * constant would.
         */
        EC1("EC1", "EC1"),
	/**
	 * USSM is the parent rate behind the USSM_P-USSM_... keys, such as the TRANSMODE line OTUTTP
	 * entries and the client ETTP entries.
	 */
	USSM,
        /**
         * FLEXI2 to FLEXI6 are parents in the TRM TYPE6 client OTUTTP keys. FLEXI also exists as a
         * FACILITY_TYPE and appears in that role in the FOIC1_4 transmode key.
         */
        FLEXI, FLEXI2, FLEXI3, FLEXI4, FLEXI5, FLEXI6;
    	
    	/**
    	 * Holds the text passed to the constructor, or the name for no-argument constants.
    	 * getTL1Key and findParentRate read it.
    	 */
    	private final String tL1Value;
        /**
         * The display text returned by toString, and therefore the text fromValues compares
         * against.
         */
        private final String displayVal;

        /**
         * Constants with no arguments use their own name for both the TL1 key and the display
         * value, so toString() returns the constant name for them.
         */
        PARENT_RATE() {
            // name() can be called inside the constructor because Enum's own constructor has
            // already stored the name before this body runs.
            this.tL1Value = name();
        	this.displayVal = name();
        }
        /**
         * Every constant with two arguments passes string literals, so neither field is null for
         * any constant declared here.
         */
        PARENT_RATE(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        }
        /**
         * For example, DS3 returns "D3" and OTU4 returns "OTU4".
         */
        public String getTL1Key()
        {
            return tL1Value;
        }
        @Override
        public String toString() {
            // displayVal is set by every constructor, so this null check never falls through for
            // the constants shown.
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        public static PARENT_RATE fromValues(String rate) {
        	for(PARENT_RATE parentRate : PARENT_RATE.values()) {
        		// Matches on the display string from toString(), not the constant name, so "STS-1"
        		// resolves to STS1 while "STS1" throws; on a miss the unmatched text is the
        		// exception message.
        		if(parentRate.toString().equals(rate)) {
        			return parentRate;
        		}
        	}
        	// The exception message is the input itself, null included: a null rate matches no
        	// constant and produces an IllegalArgumentException with a null message, not a
        	// NullPointerException.
        	throw new IllegalArgumentException(rate);
        }
        /**
         * Looks up by constant name, then TL1 key, then display string, like ODU_RATE.findODURate;
         * null when none matches.
         */
        public static PARENT_RATE findParentRate(String rate) {
            // Each Optional.or supplier runs only when the previous pass found nothing, so later
            // passes cost nothing after an early hit. A null rate matches nothing, because
            // equals(null) is false, and gives null. For example, "S1" fails the name pass and
            // resolves to STS1 by TL1 key.
            return Stream.of(values()).filter(p -> p.name().equals(rate)).findFirst()
                    .or(() -> Stream.of(values()).filter(p -> p.tL1Value.equals(rate)).findFirst())
                    .or(() -> Stream.of(values()).filter(p -> p.displayVal.equals(rate)).findFirst()).orElse(null);
        }
    	
    };
    /**
     * getModel appends ODU_RATE.name() as the _oduRate fragment, so the USSM suffixes _ODU0 to
     * _ODUFLEX are these names exactly, spelled as declared.
     */
    public static enum ODU_RATE {
        /**
         * The OTUC and ODUC constants take no arguments, so getType returns the full name, such as
         * OTUC4, and getSize returns 0.
         */
        ODU0, ODU1, ODU2, ODU2E, ODU3, ODU3E2, ODUFLEX, ODU4, OTUC1, OTUC2, OTUC3, OTUC4, OTUC5, 
        OTUC6, OTUC7, OTUC8, OTUC11, OTUC12, OTUC13, OTUC14, ODUC1, ODUC2, ODUC3, ODUC4, ODUCN, ODUC5, ODUC6, ODUC7, ODUC8, OTU1, OTU2,
        /**
         * OTU2e keeps a lower-case e, unlike PARENT_RATE.OTU2E. findODURate("OTU2E") therefore
         * fails the name, TL1 and display passes and returns null, while findODURate("OTU2e")
         * matches by name.
         */
        OTU2e, OTU3, OTU4, 
        /**
         * The Ethernet rates are plain names, so ETH10G has type "ETH10G" and size 0.
         * getSupportedETTPRatesForPlugPEC returns four of these: ETH10M, ETH100M, ETH1G and
         * ETH10G.
         */
        ETH1G, ETH10G, ETH40G, ETH100G, ETH400G, ETH10M, ETH100M, ETH10GFLEX, ETH40GFLEX, ETH100GFLEX,
        /**
         * EC1 is built with the four-argument constructor: getType returns "EC" and getSize
         * returns 1, while PARENT_RATE.EC1 has no such fields.
         */
        EC1("EC1", "EC1", "EC", 1),
        /**
         * FC14025 and FC28050 use the bare number as both the TL1 key and the display value, so
         * only the constant name carries the FC prefix.
         */
        FC14025("14025", "14025"),
        /**
         * Built with the two-argument constructor, so getType returns the name FC28050 and getSize
         * returns 0. The TRM multiservice CBRTTP entry offers these two FC rates as its only
         * choices.
         */
        FC28050("28050", "28050"),
        /**
         * For OC constants the TL1 key, display value and name are all the same, so findODURate
         * resolves them in its first pass.
         */
        OC1("OC1", "OC1", "OC", 1), OC3("OC3", "OC3", "OC", 3), OC12("OC12", "OC12", "OC", 12), 
        OC48("OC48", "OC48", "OC", 48), OC192("OC192", "OC192", "OC", 192), 
        /**
         * The STM constants take no arguments, so STM64.getSize() returns 0 and getType returns
         * "STM64", whereas OC192 reports type "OC" and size 192. Code that groups rates by type
         * and size therefore treats the two families differently.
         */
        STM0, STM1, STM4, STM16, STM64, 
        /**
         * The STS constants use type "STS" with sizes from 1 to 192 and short TL1 keys.
         * findODURate("S1") fails the name pass and resolves to STS1 by TL1 key.
         */
        STS1("S1", "STS-1", "STS", 1), 
        STS3C("S3", "STS-3c", "STS", 3), 
        STS12C("S12", "STS-12c", "STS", 12), 
        STS24C("S24", "STS-24c", "STS", 24), 
        STS48C("S48", "STS-48c", "STS", 48), 
        STS192C("S192", "STS-192c", "STS", 192), 
        /**
         * VT1 has type "VT" and size 1. Its display text VT1.5 is what fromValues expects.
         */
        VT1("V1", "VT1.5", "VT", 1), 
        /**
         * VT2 is given size 1, the same as VT1, and not 2 like its name.
         */
        VT2("V2", "VT2", "VT", 1), 
        /**
         * DS0 has size 0, which also means no size on constants built without a size argument, so
         * getSize() cannot tell the two apart.
         */
        DS0("D0", "DS0", "DS", 0), 
        /**
         * DS2 is declared after DS3, so values() lists DS0, DS1, DS3, DS2 in that order; any code
         * that shows values() in order shows that sequence.
         */
        DS1("D1", "DS1", "DS", 1), 
        DS3("D3", "DS3", "DS", 3), 
        DS2("D2", "DS2", "DS", 2),
        /**
         * The E constants repeat their name as TL1 key and display text, with type "E" and sizes 0
         * to 3.
         */
        E0("E0", "E0", "E", 0),
        E1("E1", "E1", "E", 1),
        E2("E2", "E2", "E", 2),
        E3("E3", "E3", "E", 3),
        /**
         * VC4 takes no arguments, so its type is "VC4" and its size is 0.
         */
        VC4,
        BLANK("", "");
        
        private final String tL1Value;
        private final String displayVal;
        /**
         * For four-argument constants this is a group name such as "OC" or "STS"; for all others
         * it is the full constant name. getType returns it.
         */
        private final String oduType;
        private final int size;

        /**
         * Constants with no arguments, and those with two, take their own name as the type and 0
         * as the size; only constants with four arguments carry a group type such as "OC" or "STS"
         * and a number.
         */
        ODU_RATE() {
            this.tL1Value = name();
            this.oduType = name();
        	this.displayVal = name();
        	this.size = 0;
        }
        /**
         * Used by FC14025, FC28050 and BLANK: they get their own TL1 and display text, but their
         * type is the name and their size is 0.
         */
        ODU_RATE(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        	this.oduType = name();
        	this.size = 0;
        }
        /**
         * Used by the OC, STS, VT, DS, E and EC1 constants, the only ones whose getType differs
         * from their name.
         */
        ODU_RATE(String tL1Value, String displayVal, String oduType, int size) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        	this.oduType = oduType;
        	this.size = size;
        }
        public String getTL1Key() {
            return tL1Value;
        }
        /**
         * For example, STS12C returns "STS" and ODU4 returns "ODU4".
         */
        public String getType() {
            return oduType;
        }
        /**
         * For example, OC48 returns 48 and STM16 returns 0.
         */
        public int getSize() {
            return size;
        }
        /**
         * Every constructor sets displayVal, so this returns text such as "STS-3c" for STS3C.
         * Concatenating an ODU_RATE into a string yields that display text, while getModel uses
         * name() and writes "STS3C" into keys.
         */
        @Override
        public String toString() {
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        /**
         * Matches on display text only: fromValues("STS-3c") returns STS3C, but
         * fromValues("STS3C") and fromValues("S3") both throw, although findODURate resolves both
         * of them.
         */
        public static ODU_RATE fromValues(String rate) {
        	for(ODU_RATE oduRate : ODU_RATE.values()) {
        		if(oduRate.toString().equals(rate)) {
        			return oduRate;
        		}
        	}
        	throw new IllegalArgumentException(rate);
        }
        /**
         * Returns null on a miss, so findODURate can go on to its next pass.
         */
        private static ODU_RATE findODURateByTL1Name(String tl1Value) {
        	// findFirst returns the earliest declared match, so a TL1 key that two constants share
        	// resolves to the one declared first.
        	Optional<ODU_RATE> optionalVal = Stream.of(ODU_RATE.values()).filter(p -> p.tL1Value.equals(tl1Value)).findFirst();
        	return optionalVal.isPresent() ? optionalVal.get() : null;
        }
        /**
         * A null argument matches nothing, because displayVal.equals(null) is false, and the
         * method returns null.
         */
        private static ODU_RATE findODURateByDisplayName(String displayVal) {
        	Optional<ODU_RATE> optionalVal = Stream.of(ODU_RATE.values()).filter(p -> p.displayVal.equals(displayVal)).findFirst();
        	return optionalVal.isPresent() ? optionalVal.get() : null;
        }        
        /**
         * Looks up in three passes: the exact constant name, then the TL1 key, then the display
         * string. Returns null, never throws, for null or unmatched input and logs the miss to
         * stderr.
         */
        public static ODU_RATE findODURate(String enumName)
        {
            // Starts as null, so every path that finds nothing reaches the standard-error report
            // below.
            ODU_RATE odu_rate = null;
            // A null name skips all three passes and is reported as [null].
            if(enumName != null) {
                try {
                    // Enum.valueOf throws on an unknown name, so the exception is caught here to
                    // let the TL1 and display lookups run.
                    odu_rate = Enum.valueOf(ODU_RATE.class, enumName);
                } catch(IllegalArgumentException iae) {
                    odu_rate = null;
                }
                // Only a failed name pass reaches the TL1 and display passes. For example, "S3"
                // resolves to STS3C by TL1 key and "STS-3c" to the same constant by display text.
                if(odu_rate == null) {
                    odu_rate = findODURateByTL1Name(enumName);
                    if(odu_rate == null) {
                        odu_rate = findODURateByDisplayName(enumName);
                    }
                }
            }
            if(odu_rate == null) { 
            	// Each miss prints one line to standard error. The caller still gets null and must
            	// check for it.
            	System.err.println("Can't find Enum value for ODU Rate ["+enumName+"]");
            }
        	return odu_rate;
        }
    };
    /**
     * Each model holds one of these, or null, in mappingType. BMP is used by the ETH10G ODUCTP
     * entries and by the TRM TYPE5 ETTP entry; AMP and GMP are used by most other entries.
     */
    public static enum MAPPING_TYPE { AMP, GMP, BMP, IMP, NONE};
    /**
     * CONDITIONING_TYPE offers NONE and two OPU options and carries no TL1 text of its own, unlike
     * CONDITIONING_TYPE_ODUCTP_TRM below.
     */
    public static enum CONDITIONING_TYPE { NONE, OPU_AIS, OPU_CSF};
    /**
     * This variant lists one OPU option and one ODU option, and each constant carries its own TL1
     * and display text.
     */
    public static enum CONDITIONING_TYPE_ODUCTP_TRM {
    	/**
    	 * Both constants pass identical hyphenated strings for the TL1 key and display value, so
    	 * fromValues expects "OPU-CSF" and not the underscored constant name.
    	 */
    	OPU_CSF("OPU-CSF", "OPU-CSF"),
    	ODU_AIS("ODU-AIS", "ODU-AIS");
        
        private final String tL1Value;
        private final String displayVal;

        CONDITIONING_TYPE_ODUCTP_TRM() {
            this.tL1Value = name();
        	this.displayVal = name();
        }
        CONDITIONING_TYPE_ODUCTP_TRM(String tL1Value, String displayVal) {
        	this.tL1Value = tL1Value; 
        	this.displayVal = displayVal; 
        }
        /**
         * Returns the hyphenated form, "OPU-CSF" or "ODU-AIS".
         */
        public String getTL1Key()
        {
            return tL1Value;
        }
        @Override
        public String toString() {
            if(displayVal != null) {
               return displayVal;
            }
            return super.toString();
        }
        /**
         * Compares against the hyphenated display text, so fromValues("ODU-AIS") returns ODU_AIS.
         * An unmatched or null argument throws IllegalArgumentException with that argument as its
         * message.
         */
        public static CONDITIONING_TYPE_ODUCTP_TRM fromValues(String conditioningType) {
        	for(CONDITIONING_TYPE_ODUCTP_TRM condType : CONDITIONING_TYPE_ODUCTP_TRM.values()) {
        		if(condType.toString().equals(conditioningType)) {
        			return condType;
        		}
        	}
        	throw new IllegalArgumentException(conditioningType);
        }
    };
        
    public static enum CTP_MODE { TRANSPARENT, MONITOR };
    public static enum DELAY_MEASUREMENT { ENABLED, DISABLED };
    public static enum ODU1_INTEROP { MOTR2G5, OTHER };
    public static enum PORT_TYPE { CLIENT , LINE , MAPPER , BACKPLANE  };
    public static enum ODUFLEX_TYPE { GFP_F, CBR};
    public static enum GEP { YES, NO };

    /**
     * Some key fragments after PECTYPE- spell names of this enum, such as TYPE1, TYPE2 and
     * TRM_TYPE2. TRM_TYPE2 contains its own underscore, so
     * TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_TCMTTP reads as equipment TRM, PEC type TRM_TYPE2 and
     * parent OTU2.
     */
    public static enum PEC_TYPE { OTN, PKTOTN, PKT, TYPE1, TYPE2, TYPE3, TYPE6, TYPE7, TYPE8, TYPE9, TYPE10, TYPE11, TYPE12, TYPE13, TYPE14, TYPE15, TYPE16, TRM_TYPE2, FOTRCLIENT, USSM };
    /**
     * A shared static lookup of AddChildModel instances keyed by string; a HashMap, so it keeps no
     * order and allows one entry per key.
     */
    protected static final Map<String, AddChildModel> CHILD_MODELS = new HashMap<String, AddChildModel>();
    /**
     * A single-entry array for models that allow only the TERMINATED TCM mode.
     */
    protected static final TCM_MODE[] TCM_TERMINATED_ONLY = {TCM_MODE.TERMINATED};

    static {
        // Static initializers run in textual order, so every constant these builders read, such as
        // TCM_TERMINATED_ONLY, BIT_RATES or TCM_MODE_ALL, is declared above this block. A field
        // declared below it would still be null while the models are built.
        CHILD_MODELS.putAll(getChildModelForPTSIFCard());
        // putAll replaces the value of any key already present, so for a shared key the later
        // builder would win. The four builders start their keys with different equipment prefixes:
        // PTSIF_, XC_, TRM_ and USSM_.
        CHILD_MODELS.putAll(getChildModelForPTSXCCard());
        CHILD_MODELS.putAll(getChildModelForTRMCard());
        CHILD_MODELS.putAll(getChildModelForUSSModule());
    }

    //General Attributes 
    public final MAPPING_TYPE mappingType;
    /**
     * These configuration fields are final and must be set once in every constructor.
     */
    public final int maxTribPorts;
    public final int maxTimeSlots;
    /**
     * numTimeSlots also caps minNumTimeSlots, which the constructor clamps to it.
     */
    public final int numTimeSlots;
    public final boolean tsAssignmentEnabled; 
    /**
     * null where an entry passes no sizes; otherwise a shared array such as TS_SIZE_ODU0 or
     * TS_SIZE_ALL.
     */
    public final TSSIZE[] tsSizes; 
    /**
     * null for the PKTIWF, WAN and FLEXI entries that pass no rates. getOduRates returns this same
     * reference.
     */
    public final ODU_RATE[] oduRates;
    public final boolean conditioningTypeEnabled;
    public final boolean ctpModeEnabled;
    /**
     * null unless the entry passes TCM_TERMINATED_ONLY, TCM_MONITOR_ONLY or TCM_MODE_ALL. The
     * overloads without a tcmModes parameter always leave it null.
     */
    public final TCM_MODE[] tcmModes;

    public final boolean fixedPayloads;
    /**
     * null for models built through overloads that have no clientTypes parameter, and for entries
     * that pass null; otherwise one of the CLIENT_TYPE arrays.
     */
    public final CLIENT_TYPE[] clientTypes;
    public final boolean isOnlyMannualAssignSupported;
    /**
     * Only the 17- and 18-argument constructors take this flag from an argument; every shorter
     * overload passes false.
     */
    public final boolean isFlexible;
    /**
     * The shorter overloads pass numTimeSlots itself as the minimum. Only 17- and 18-argument
     * entries can therefore store a smaller minimum, such as the ODUFLEX entries that keep 1 or 3.
     */
    public final int minNumTimeSlots;

    /**
     * The entries built here pass either an empty array or the shared BIT_RATES array.
     */
    public final String[] bitRates;
    /**
     * Some USSM ODUFLEX entries pass null here; others pass ODUCTP_CLIENT_TYPE or an empty array.
     */
    public final Constant oDUCTPClientType[];  

    /**
     * Only the 18-argument constructor takes this flag from an argument; every other overload
     * passes false.
     */
    public final boolean isAutoParentSupport;

    /**
     * The main model for adding child facilities or containers. Tries to find the best match for
     * the given combination of parameters.
     *
     * @param parentInfo The parent data.
     * @param facilityType The facility type to return.
     * @param oduRate The ODU rate of the tributary.
     * @param payloadType Payload type of the tributary.
     * @param clientType Client type of the tributary.
     * @return The model that best matches the given parameters.
     */
    public static AddChildModel getModel(ParentData parentInfo, FACILITY_TYPE facilityType,
                                         ODU_RATE oduRate, TSSIZE payloadType, CLIENT_TYPE clientType) {
        // Try them in order of decreasing significance
        List<String> keyList = new ArrayList<String>();
        // Fragment order sets matching priority: parameters added earlier survive more trimming
        // passes and so weigh more. Reordering these blocks changes which model is found and can
        // orphan existing keys.
        if (parentInfo.eqpStr != null) {
            // This fragment carries its own trailing underscore so the next fragment joins as
            // "eqp_PECTYPE-...", matching keys such as "PTSIF_PECTYPE-TYPE1_...".
            keyList.add(parentInfo.eqpStr + "_");
        }

        // The PEC type becomes PECTYPE-<value>_ with its own trailing underscore, so eqpStr PTSIF
        // and PEC type TYPE1 produce PTSIF_PECTYPE-TYPE1_, the start of the PTSIF keys.
        if (parentInfo.pecType != null) {
            keyList.add("PECTYPE-" + parentInfo.pecType + "_");
        }

        // No key that the builders here put into CHILD_MODELS contains MATEEQPT-.
        if (parentInfo.matedEquipment != null) {
            keyList.add("MATEEQPT-" + parentInfo.matedEquipment + "_");
        }

        // The parent rate is added without a null check, so parentInfo.parentRate must be set; it
        // is also the first fragment when the three above are absent.
        keyList.add("P-" + parentInfo.parentRate.name());

        if (parentInfo.parentClientType != null) {
            // From here on fragments lead with the underscore instead of trailing it, so every key
            // is the plain concatenation with one separator between parts.
            keyList.add("_PCLIENTTYPE-" + parentInfo.parentClientType);
        }

       // getTransmode() is called twice, once for the test and once for the value. TRM keys show
       // the result as _TRANSMODE-35GBAUD_100G, between the parent rate and the port.
       if (parentInfo.getTransmode() != null) {
           keyList.add("_TRANSMODE-" + parentInfo.getTransmode());
       }

        if (parentInfo.parentPort != null) {
            // Port, profile, card type and rate use no label prefix, so their values alone must
            // stay distinct from one another in keys.
            keyList.add("_" + parentInfo.parentPort);
        }

        // The profile comes after the port. That is the position of MULTISERVICE,
        // MULTISERVICEHEADEND and _100GSERVICE in TRM keys such as
        // TRM_P-TRM_CLIENT_MULTISERVICE_STTP.
        if (parentInfo.equipmentProfile != null) {
            keyList.add("_" + parentInfo.equipmentProfile);
        }

        // The parent's time-slot size. USSM keys such as
        // USSM_P-ODU4_LINE_PTSSIZE-ODU0_TCMTTP_TYPE1 show it after the port and before the
        // facility type.
        if (parentInfo.tsSize != null) {
            keyList.add("_PTSSIZE-" + parentInfo.tsSize);
        }

        // Fragments after this one are dropped first when trimming, so a key that ends at the
        // facility type, such as TRM_P-TRM_CLIENT_OTUTTP, answers requests whose card type, client
        // type, rate or payload fragments no longer key covers.
        if (facilityType != null) {
            keyList.add("_" + facilityType.name());
        }

        // Keys such as TRM_P-OTUC5_LINE_ODUTTP_TYPE3 carry a suffix right after the facility type.
        // Under the prefix rule, that suffix can come from this card type fragment or, when the
        // fragments in between are absent, from the trailing equipment type.
        if (parentInfo.cardType != null) {
            keyList.add("_" + parentInfo.cardType);
        }

        // USSM keys such as ..._ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU0 show this fragment after the
        // suffix that follows the facility type and before the ODU rate.
        if (clientType != null) {
            keyList.add("_CLIENTTYPE-" + clientType);
        }

        // Uses name(), so keys spell ODU_RATE names exactly, for example _ODU2E or _OTU2e, and
        // never the display text.
        if (oduRate != null) {
            keyList.add("_" + oduRate.name());
        }

        // USSM keys that end in _TS-ODU0 are reached only when payloadType is ODU0, because this
        // is the only fragment that produces that text.
        if (payloadType != null) {
            keyList.add("_TS-" + payloadType.name());
        }

        // The check uses getParentEquipment() but the value is read from the parentEquipment
        // field, so both are taken to refer to the same object.
        if (parentInfo.getParentEquipment() != null) {
            // This equipment type is the last and least significant fragment, dropped first when
            // no exact key exists.
            keyList.add("_" + parentInfo.parentEquipment.getType().toString());
        }

        // Now check each key, decreasing the size of the key by moving up the
        // list of parameters.
        for (int i = keyList.size(); i > 0; i--) {
            // The key for length i is the concatenation of the first i fragments, so the first
            // pass tries the longest, most specific key and each later pass drops the last
            // fragment. Example: fragments "X_", "P-OC3", "_PATH" try "X_P-OC3_PATH", then
            // "X_P-OC3", then "X_".
            List<String> currentList = keyList.subList(0, i);
            // The key is rebuilt from scratch on each pass rather than shortened in place. With at
            // most fifteen fragments, this amounts to a few short concatenations per call.
            StringBuilder key = new StringBuilder();
            for (String aKey : currentList) {
                key.append(aKey);
            }

            // The first hit wins, so a specific entry shadows any shorter one sharing its prefix;
            // a map entry is reachable only if its key equals some prefix of the fragments in this
            // exact order.
            if (CHILD_MODELS.containsKey(key.toString())) {
                // Example: fragments USSM_, P-ODU4, _LINE, _PTSSIZE-ODU0, _ODUTTP, _TYPE1,
                // _CLIENTTYPE-ETH and _ODU4 miss with all eight. They miss again with seven,
                // because no key ends at _CLIENTTYPE-ETH, and hit
                // USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1 with six. The shared table instance
                // is returned.
                return CHILD_MODELS.get(key.toString());
            }
        }
        // No key prefix matched any model.
        throw new RuntimeException("Model not found:" + keyList);
    }


    /**
     * Returns the child model for the PTSIF cards.
     * @return map containing the models.
     */
    private static Map<String, AddChildModel> getChildModelForPTSIFCard()
    {
        // Keys follow the getModel layout: equipment "PTSIF_", then "PECTYPE-<type>_", then
        // "P-<parent rate>", then "_<facility type>". No fragment between parent rate and facility
        // type may be present in the request, or these keys cannot match.
        Map<String, AddChildModel> pathFacModelOnOCRate = new HashMap<String, AddChildModel>();
        // Every PTSIF model uses the 18-argument constructor with maxTribPorts 0, maxTimeSlots 0,
        // numTimeSlots 1 and minimum 1. Each has no time-slot assignment, null tsSizes, tcmModes
        // and clientTypes, and empty bit-rate and client-constant arrays, so only the key and
        // oduRates vary from entry to entry.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-PTP_STTP", new AddChildModel(false,
           AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1, false, 1,
            false, false, null, new ODU_RATE[]{ODU_RATE.EC1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // Traced key: eqpStr PTSIF, PEC type TYPE1, parent EC1 and facility PATH give
        // PTSIF_PECTYPE-TYPE1_P-EC1_PATH, whose only child rate is STS1.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-EC1_PATH", new AddChildModel(false,
           AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1, false, 1,
            false, false, null, new ODU_RATE[]{ODU_RATE.STS1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // Built from the enum name so the key tracks the constant's spelling; the literal keys
        // elsewhere must equal that name.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.STS1.name() + "_PATH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.VT1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // Same STS1 parent as the PATH entry above; the _PDH facility fragment selects DS3 instead
        // of VT1.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.STS1.name() + "_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS3},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // P-VT1 uses the constant name, so a parent resolved from the display text VT1.5 by
        // fromValues is VT1 and lands here, with DS1 as the only PDH child.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + AddChildModel.PARENT_RATE.VT1.name() + "_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS1},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));
        // A PTP parent under TYPE1 offers both DS1 and DS3 as PDH children, while an STS1 parent
        // offers only DS3 and DS3 or VT1 parents only DS1.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-PTP_PDH",
           new AddChildModel(false, AddChildModel.MAPPING_TYPE.NONE, 0, 0, 1,
            false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.DS1, ODU_RATE.DS3},
           false, false, null, false, null,
           new String[]{}, new Constant[]{}));

        // A DS3 parent offers DS1 as its PDH child under both TYPE1 and TYPE2; the two keys differ
        // only in the PECTYPE fragment.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS3.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        // TYPE2 entries parallel the TYPE1 ones with wider rate lists; the PECTYPE fragment keeps
        // the two families apart.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-PTP_STTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.OC3, ODU_RATE.OC12, ODU_RATE.OC48, ODU_RATE.OC192},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        // The rates run from ETH10G down to ETH10M, so code that shows oduRates in array order
        // shows the fastest rate first.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-PTP_ETTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.ETH10G, ODU_RATE.ETH1G, ODU_RATE.ETH100M, ODU_RATE.ETH10M},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        // The TYPE2 PATH entries grow with the parent: OC3 offers STS1 and STS3C, OC12 adds
        // STS12C, and OC48 adds STS24C and STS48C.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC3_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC12_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC48_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C, ODU_RATE.STS24C,
                ODU_RATE.STS48C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        // The OC192 parent lists the same path rates as OC48, topping out at STS48C.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-OC192_PATH", new AddChildModel(
                false, MAPPING_TYPE.NONE, 0,
                0, 1, false, 1, false, false, null, new ODU_RATE[]{ODU_RATE.STS1, ODU_RATE.STS3C, ODU_RATE.STS12C, ODU_RATE.STS24C,
                ODU_RATE.STS48C},
                false, false, null, false, null, new String[]{}, new Constant[]{}
        ));

        // Under TYPE2 an STS1 parent offers VT1 and VT2 on PATH, while under TYPE1 it offers VT1
        // alone.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PATH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.VT1, ODU_RATE.VT2}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Shares the same child rate list with the STS1 PKTIWF entry just below it.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS3}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        // This key is put again below with a null rate list; the later put replaces this one, so
        // only the null-list model is stored for this key.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS3}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // TYPE2 repeats the TYPE1 DS3 and VT1 PDH entries with the same single DS1 child.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS3.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        // VT1_5 needs a key of its own because getModel writes the constant name P-VT1_5, which
        // differs from P-VT1 even though both constants share TL1 key V1 and display text VT1.5.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1_5.name() + "_PDH",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Several PKTIWF models pass null in place of a rate array instead of an empty one, so
        // code reading that field must handle null.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS3C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS12C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS48C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS24C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.STS192C.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1_5.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.VT2.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // DS1 parents offer DS0 and DS1 packet children under both TYPE1 and TYPE2.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS0, ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Unlike the DS1 PKTIWF entries, the DS3 PKTIWF entries pass null rates, under TYPE1 as
        // well as TYPE2.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE2_P-" + PARENT_RATE.DS3.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));


        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.DS0, ODU_RATE.DS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.DS3.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        null, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // Under TYPE1 the STS1 and VT1 PKTIWF entries list their own rate as the only child, while
        // the TYPE2 versions store null rates.
        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.STS1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.STS1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        pathFacModelOnOCRate.put("PTSIF_PECTYPE-TYPE1_P-" + PARENT_RATE.VT1.name() + "_PKTIWF",
                new AddChildModel(false, MAPPING_TYPE.NONE, 0, 0, 1,
                        false, 1, false, false, null,
                        new ODU_RATE[]{ODU_RATE.VT1}, false, false, null, false, null, new String[]{}, new Constant[]{}

                ));

        // A new map is returned on each call.
        return pathFacModelOnOCRate;

    }


	/**
	 * Builds a new HashMap on every call, so callers each get their own map and may change it
	 * without affecting other callers. Keys are the exact lookup strings, so a key with a
	 * different spelling or case is simply absent and get returns null.
	 */
	private static Map<String, AddChildModel> getChildModelForPTSXCCard() {
		// The XC entries use two overloads. The PTP parents use the 18-argument form; all other
		// entries use the 13-argument form, which fixes isFlexible to false and sets the minimum
		// equal to numTimeSlots.
		Map<String, AddChildModel> _pathFacModelOnOCRate = new HashMap<String, AddChildModel>();

		// The TYPE2 PTP entries use the longer constructor overload and pass empty String and
		// Constant arrays rather than null.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-PTP_OTUTTP",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, 
						false, false, null,
						new ODU_RATE[] {ODU_RATE.OTU2, ODU_RATE.OTU2e, ODU_RATE.OTU3, ODU_RATE.OTU4},false,
						false, null, false,null,new String[]{},new Constant[] {}));
		// Same numbers as the OTUTTP entry above, with maxTribPorts 1, maxTimeSlots 0 and
		// numTimeSlots 1; only the Ethernet rate list differs.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-PTP_ETTP",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, 
						false, false, null,
						new ODU_RATE[] {ODU_RATE.ETH10G, ODU_RATE.ETH40G, ODU_RATE.ETH100G},false ,
						false, null, false,null,new String[]{},new Constant[] {}));
		// The OTU-to-ODU entries each allow exactly one ODU rate and list ETH as the only client
		// type.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2_ODUTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2}, false,false,
						null, false, new CLIENT_TYPE[]{ CLIENT_TYPE.ETH}));
		// In the 13-argument form these read maxTribPorts 1, maxTimeSlots 0 and numTimeSlots 1,
		// with no time-slot assignment, no manual-only flag and null tsSizes. The parent OTU rate
		// selects one ODU child; for example, P-OTU2E gives ODU2E.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2E_ODUTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2E}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		// The OTU3 and OTU4 parents switch the mapping to GMP, while OTU2 and OTU2E use AMP.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_ODUTTP",
				new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU4_ODUTTP",
				new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU4}, false,false,
						null, false, new CLIENT_TYPE[]{CLIENT_TYPE.ETH}));
		// The WAN and ETTP entries pass null for the rate, TCM and client-type arrays. Code
		// reading these models must handle null here, not just empty arrays.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2_PTSSIZE-ODU0_WAN",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		// Both WAN keys hold identical models. A request whose parent carries the ODU0 time-slot
		// size matches the PTSSIZE key first; a request without it has no _PTSSIZE- fragment and
		// matches this shorter key.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2_WAN",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		// The TCM entries allow only TERMINATED and pass null client types. Their mapping type is
		// always AMP, even for OTU3 and OTU4, whose ODUTTP entries use GMP.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU2E_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU2E}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU4_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU4}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		// Same key as the entry above; HashMap.put replaces the earlier value, so this instance is
		// the one kept in the map.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-OTU3_TCMTTP",
				new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {ODU_RATE.ODU3}, false,false,
						TCM_TERMINATED_ONLY, false, null));
		// The ETTP entries come in pairs for each parent ODU rate, one plain and one with
		// _PTSSIZE-ODU0. All of them have zero ports and slots and null rates, so the parent's
		// time-slot size does not change the result.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU4_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU4_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU3_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU3_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2E_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-ODU2E_PTSSIZE-ODU0_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		// A WAN parent also has an ETTP child model, built like the ODU ones with no rate list.
		_pathFacModelOnOCRate.put("XC_PECTYPE-TYPE2_P-WAN_ETTP",
				new AddChildModel(MAPPING_TYPE.NONE,0, 0, 0, false, false, null, null, false,false,
						null, false, null));
		// The map is returned as built, and the static initializer copies its entries into
		// CHILD_MODELS.
		return _pathFacModelOnOCRate;
	}


	// Child model configurations of the TRM card, keyed by facility name
	private static Map<String, AddChildModel> getChildModelForTRMCard() {
		// Entries use several constructor overloads. The longest takes a leading boolean, a
		// MAPPING_TYPE, three ints, a boolean, an int, two booleans, a null, the ODU_RATE choices,
		// two booleans, TCM modes, a boolean, a null, a String array and a Constant array.
		Map<String, AddChildModel> trmFacModel = new HashMap<String, AddChildModel>();

		// Line OTUTTP entries share the numbers 1, 32, 8 and 8 and differ only in their OTUC rate
		// lists. Each list starts at the lowest OTUC the line rate allows. For example, 150G
		// starts at OTUC2 and 250G starts at OTUC3.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_100G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2,
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		// Field by field, the line OTUTTP entries read maxTribPorts 1, maxTimeSlots 32,
		// numTimeSlots 8, isFlexible false and minimum 8, with neither time-slot assignment nor
		// manual-only assignment. This key is built from TRM_, P-TRM, _TRANSMODE-35GBAUD_150G,
		// _LINE and _OTUTTP.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_150G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// At 200G the list keeps the same lower bound as at 150G: OTUC2 through OTUC4.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_200G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// 250G starts at OTUC3, which leaves two choices.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-35GBAUD_250G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		// The 56GBAUD entries repeat the 35GBAUD rate lists for the same line rates, so the baud
		// part of the transmode changes only the key.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_100G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2,
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_150G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));


		// HashMap insertion order has no effect on lookup, so a related entry such as 56GBAUD_200G
		// can be put further down the method.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_250G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		// 350G leaves OTUC4 as the only choice.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_350G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			 ODU_RATE.OTUC4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

	    // The TYPE3 transmode entries extend the OTUC choices up to OTUC8. The lower bound still
	    // follows the line rate: G200 starts at OTUC2, G400 at OTUC4 and G800 at OTUC8.
	    trmFacModel.put("TRM_P-G200_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4,  ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
                new Constant[0]));
		
		// The baud rate does not change the G200 list: both 35GBAUD and 56GBAUD offer OTUC2
		// through OTUC8.
		trmFacModel.put("TRM_P-G200_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						  ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8   },false, false, null, false, null, new String[0],
				new Constant[0]));
		
	    // G300 starts at OTUC3 and keeps six choices, up to OTUC8.
	    trmFacModel.put("TRM_P-G300_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8   }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G300_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						  ODU_RATE.OTUC3, ODU_RATE.OTUC4 , ODU_RATE.OTUC5,  ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));	
		
		// G400 at 200G starts at OTUC4, which leaves five choices up to OTUC8.
		trmFacModel.put("TRM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6 , ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));	

	    // The TYPE5 variant at the same baud and rate allows only OTUC4, while TYPE3 allows OTUC4
	    // through OTUC8.
	    trmFacModel.put("TRM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE5", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));    
		
	    // G500 starts at OTUC5, which leaves four choices.
	    trmFacModel.put("TRM_P-G500_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC5, ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE3", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6 , ODU_RATE.OTUC7 , ODU_RATE.OTUC8    }, false, false, null, false, null, new String[0],
				new Constant[0]));
		
		// Only a request whose fragment after the facility type is _TYPE5 reaches this
		// single-OTUC4 model; with _TYPE3 the wider list above is returned.
		trmFacModel.put("TRM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE5", new AddChildModel(
				false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
						 ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
				new Constant[0]));

		trmFacModel.put("TRM_P-G500_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC5, ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
	

		// G600 leaves three choices, OTUC6 through OTUC8.
		trmFacModel.put("TRM_P-G600_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC6, ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		trmFacModel.put("TRM_P-G700_TRANSMODE-56GBAUD_350G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC7 , ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		
		// G800 leaves OTUC8 as the only choice.
		trmFacModel.put("TRM_P-G800_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE3", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC8 }, false, false, null, false, null, new String[0],
                new Constant[0]));
		
		
		// OTUCn ODUTTP entries hold exactly one ODUCn rate, matched to n, with every int set to 1.
		trmFacModel.put("TRM_P-OTUC5_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        // Field by field: maxTribPorts 1, maxTimeSlots 1, numTimeSlots 1 and minimum 1, GMP
        // mapping and no time-slot assignment. The parent OTUCn gives the single child ODUCn.
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        // The first two ints of an ODUCn line ODUCTP are 10 times n and 20 times n, and the third
        // is fixed at 20. For example, ODUC5 gives 50, 100, 20 and ODUC8 gives 80, 160, 20.
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                50, 100, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        // In field terms, the ODUCn line ODUCTP entries set maxTribPorts to 10n, maxTimeSlots to
        // 20n, and numTimeSlots and the minimum to 20. They turn on time-slot assignment,
        // manual-only assignment and CTP mode, and allow only ODU4 children. For ODUC6 that gives
        // 60, 120 and 20.
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                60, 120, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                70, 140, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                80, 160, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
                null, new String[0], new Constant[0]));
        
        // For an OTUCn ODUCTP the second, third and fifth ints are 20 times n. For example, OTUC5
        // gives 100 and OTUC8 gives 160.
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        // These OTUCn ODUCTP entries keep maxTribPorts at 1 and put 20n into maxTimeSlots,
        // numTimeSlots and the minimum, with conditioning type and CTP mode both on. OTUC6 gives
        // 120 in all three.
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));

        // Client OTUTTP entries pass 0 as the second int, unlike the line entries, which pass 32.
        trmFacModel.put("TRM_P-G500_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        // The G client OTUTTP entries map parent Gn00 to the single rate OTUCn, here G600 to
        // OTUC6, with maxTimeSlots 0 and numTimeSlots 1.
        trmFacModel.put("TRM_P-G600_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        trmFacModel.put("TRM_P-G700_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        trmFacModel.put("TRM_P-G800_CLIENT_OTUTTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        
        // The client OTUCn ODUCTP entries use the same numbers as the matching line TYPE3 entries,
        // 20 times n.
        trmFacModel.put("TRM_P-OTUC5_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        
        trmFacModel.put("TRM_P-OTUC8_CLIENT_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
		// The plain TRANSMODE entries for 56GBAUD at 200G to 400G follow the same lower bounds as
		// the earlier ones: 200G from OTUC2, 300G from OTUC3 and 400G from OTUC4.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_200G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_300G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-56GBAUD_400G_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// Reaching this key needs a TRM parent with no transmode. Trimming only drops fragments
		// from the end, so a request that carries an unmatched _TRANSMODE-... fragment falls back
		// to shorter keys that still contain it, and never to this one.
		trmFacModel.put("TRM_P-TRM_LINE_OTUTTP", new AddChildModel(false,
			MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3,
			ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// The STTP and CBRTTP multiservice entries pass a null MAPPING_TYPE and zeros for the
		// first three ints. Code that reads this map must allow for a null mapping.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_STTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OC192, ODU_RATE.STM64 }, false, false, null, false, null, new String[0], new Constant[0]));

		// The rate list is FC14025 and FC28050. The minimum of 8 is clamped to numTimeSlots 0 by
		// the constructor, so these multiservice models store a minimum of 0.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_CBRTTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.FC14025, ODU_RATE.FC28050 }, false, false, null, false, null, new String[0], new Constant[0]));

		// The headend STTP model repeats the multiservice STTP one. Only the profile fragment,
		// _MULTISERVICEHEADEND instead of _MULTISERVICE, keeps the two keys apart.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_STTP", new AddChildModel(false, null, 0, 0, 0, false, 8, false, false, null,
			new ODU_RATE[] { ODU_RATE.OC192, ODU_RATE.STM64 }, false, false, null, false, null, new String[0], new Constant[0]));

		// The OTUC1 to OTUC4 ODUTTP entries without a suffix follow the TYPE3 and TYPE6 pattern:
		// one ODUCn child, with every count at 1.
		trmFacModel.put("TRM_P-OTUC1_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUC1 }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC2_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTUC3_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OTUC4_LINE_ODUTTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1,
			1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// Its numbers match the OTUCn ODUTTP entries, but the child is ODU4 and CTP mode is on.
		trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE5", new AddChildModel(false, MAPPING_TYPE.GMP,
            1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
            null, new String[0], new Constant[0]));

		// This uses the shorter overload that ends in a CLIENT_TYPE array instead of the String
		// and Constant arrays. ODUC4 gives a first int of 40.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_ODUTTP", new AddChildModel(
			MAPPING_TYPE.GMP, 40, 80, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN));

		// The ODU4 line ODUTTP is the only entry here with 80, 80, 1 and six low-order ODU rates,
		// and it passes the ETH client type.
		trmFacModel.put("TRM_P-ODU4_LINE_ODUTTP",
			new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU0,
				ODU_RATE.ODU1,
				ODU_RATE.ODUFLEX,
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU3 }, false, false, null, false, CLIENT_TYPE_ETH));

		// This ODUC2 headend ODUTTP has maxTribPorts 20, maxTimeSlots 40 and numTimeSlots 20,
		// following the 10n and 20n rule with n = 2. The 13-argument form keeps the minimum at 20.
		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_ODUTTP", new AddChildModel(
			MAPPING_TYPE.GMP, 20, 40, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN));

		// The headend CTP twin uses the 18-argument form with the same counts, adds CTP mode and
		// leaves clientTypes null.
		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_ODUCTP", new AddChildModel(false,
			MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, true, null, new ODU_RATE[] {
			ODU_RATE.ODU4 }, false, true,
			null, false, null, new String[0], new Constant[0]));

		// This follows the ODUCn CTP rule: ODUC1 gives 10 and 20, with 20 as the third int.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 10,
			20, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 20,
			40, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 30,
			60, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 40,
			80, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false,
			true, null, false, null, new String[0], new Constant[0]));

		// TYPE2 entries set the leading boolean to true. The third and fifth ints vary by suffix:
		// 2 for the plain, ODU2 and ODU2E variants, 20 for ODU4, and 6 with 3 for ODUFLEX.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
			10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// ODUFLEX variants are the only TYPE2 entries whose boolean after the three ints is true,
		// and the only ones where the third and fifth ints differ (6 and 3).
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
			10, 20, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// The _ODU2 and _ODU2E suffixes come after _TYPE2, at the ODU rate position. A TYPE2
		// request with ODU rate ODU2 therefore reaches this entry, which keeps numTimeSlots and
		// the minimum at 2.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// With the ODU4 suffix, numTimeSlots and the minimum rise to 20, the same values as the
		// plain ODUC1 CTP entry without _TYPE2.
		trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				10, 20, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));


		// Under TYPE2, ODUC2 doubles maxTribPorts and maxTimeSlots to 20 and 40, while the slot
		// counts for each suffix stay those of ODUC1.
		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
			20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// The ODUFLEX suffix gives numTimeSlots 6 and minimum 3, with isFlexible true. The
		// constructor keeps the minimum of 3 because it is below 6.
		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				20, 40, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));


		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 6, true, 3, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// This uses the MAPPING_TYPE-first overload with the shared empty arrays. The first three
		// ints are all 80, and the int after the boolean is 1.
		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE5", new AddChildModel(MAPPING_TYPE.GMP,
				80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX}, false, true, null, false, null, NO_BIT_RATES,
				NO_ODUCTP_CLIENT_TYPE));

		// Its second int is 0, as with other client entries, and it restricts TCM to terminated
		// only.
		trmFacModel.put("TRM_P-ETH400G_CLIENT_ODUCTP_TYPE5", new AddChildModel(MAPPING_TYPE.GMP,
                 1, 0, 1, true, 1, false, false, null, new ODU_RATE[] {
                ODU_RATE.ODUFLEX}, true, true, TCM_TERMINATED_ONLY, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODU2", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE2_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP,
				30, 60, 2, false, 2, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE2_ODU4", new AddChildModel(true, MAPPING_TYPE.GMP,
				40, 80, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// Although its key says ODU4, this entry uses the ODUC4 numbers 40, 80, 20.
		trmFacModel.put("TRM_P-ODU4_LINE_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 40,
			80, 20, false, 20, true, true, null, new ODU_RATE[] {
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E,
				ODU_RATE.ODU4,
				ODU_RATE.ODUFLEX }, false, true, null, false, null, new String[0], new Constant[0]));

		// TCM entries use a 13-argument overload. The first int follows the container size: ODUC1
		// gives 1 and ODUC4 gives 4. ODU4 and OTU4 use 1.
		trmFacModel.put("TRM_P-ODUC1_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// In 13-argument form this reads maxTribPorts n, maxTimeSlots 0, numTimeSlots 0 and
		// minimum 0, with AMP mapping, ODU4 as the rate and terminated-only TCM.
		trmFacModel.put("TRM_P-ODUC2_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The TYPE2 headend TCMCTP entries reuse the maxTribPorts values of the plain LINE TCMCTP
		// entries: 4 for ODUC4, 2 for ODUC2 and 1 for ODU4.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC1_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The TYPE5 suffix swaps the rate to ODUFLEX and keeps maxTribPorts at 4.
		trmFacModel.put("TRM_P-ODUC4_LINE_TCMTTP_TYPE5", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
            false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
		

		trmFacModel.put("TRM_P-ODU4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// In this multiservice headend ODUC4 TCMTTP the first int is 1, while the matching TCMCTP
		// entry above uses 4.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_LINE_MULTISERVICEHEADEND_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The OTUCn line TCMTTP entries mirror the ODUCn ones, with maxTribPorts n and ODU4 as the
		// rate.
		trmFacModel.put("TRM_P-OTUC1_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC2_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC3_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC4_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// OTUC5 to OTUC8 TCMTTP entries carry n as the first int and set the third int to 1, while
		// OTUC1 to OTUC4 set it to 0.
		trmFacModel.put("TRM_P-OTUC5_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 5, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTUC6_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 6, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
		
		trmFacModel.put("TRM_P-OTUC7_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 7, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
		
		trmFacModel.put("TRM_P-OTUC8_LINE_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 8, 0, 1,
		        false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The client TYPE2 TCMCTP entries carry the same maxTribPorts of n as the line entries.
		trmFacModel.put("TRM_P-ODUC1_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The FC client TCMCTP entries use the shortest overload, ten arguments ending at the TCM
		// modes. That overload takes no trailing boolean or null.
		trmFacModel.put("TRM_P-FC14025_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1, 0,
			0, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY));

		// Through the private ten-argument constructor and the chain behind it, the FC models end
		// up with fixedPayloads false, manual-only off, clientTypes null, isFlexible false and a
		// minimum of 0.
		trmFacModel.put("TRM_P-FC28050_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.NONE, 1, 0,
			0, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY));

		trmFacModel.put("TRM_P-ODUC1_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 2, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC3_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 3, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC4_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));



		// The ETH100G client TCMCTP carries 4 as its first int, while the ETH100G TCMTTP below
		// carries 1.
		trmFacModel.put("TRM_P-ETH100G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// ETH400G TYPE5 uses ODUFLEX with maxTribPorts 4, like the ETH100G client TCMCTP entry
		// just above it, which uses ODU4.
		trmFacModel.put("TRM_P-ETH400G_CLIENT_TCMCTP_TYPE5", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 0,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The 10G clients ETH10G, OC192 and STM64 all map to ODU2 with maxTribPorts 1.
		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC192_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM64_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC192_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH100G_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1,
				0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The TYPE4 client ETTP offers ETH10G and ETH1G. Its minimum of 8 is clamped to
		// numTimeSlots 1.
		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.NONE,
				1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH10G,
				ODU_RATE.ETH1G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// The TRM_PECTYPE keys carry a card-type prefix before the P- part. Lookups must use the
		// full key.
		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		// Under TRM_TYPE2, the CTP entries for OTU2 and OTU2E parents both list ODU2E, and the TTP
		// entries both list ODU2.
		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
				false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// This key has no PECTYPE fragment. It serves OTU4 client TCMTTP requests that carry no
		// PEC type and holds the same model content as the TRM_TYPE2 key.
		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 0,
			false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// This TYPE2 headend CTP entry sets isAutoParentSupport to true and uses the counts 40, 80
		// and 20, the same as TRM_P-ODU4_LINE_ODUCTP.
		trmFacModel.put("TRM_P-ODUC4_LINE_MULTISERVICEHEADEND_ODUCTP_TYPE2",
			new AddChildModel(true, MAPPING_TYPE.GMP, 40, 80, 20, false, 20, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// This is the only multiservice headend CTP with a false leading boolean and ODU2 and
		// ODU2E children, with 10, 80 and 8 as its ints.
		trmFacModel.put("TRM_P-ODU4_LINE_MULTISERVICEHEADEND_ODUCTP_TYPE2",
			new AddChildModel(false, MAPPING_TYPE.GMP, 10, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// A client ODUCTP entry uses 1, 0, 1 as its ints, with both booleans after the rate list
		// set to true.
		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU4_CLIENT_ODUCTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
				new ODU_RATE[] { ODU_RATE.ODU4 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));

		// Client OTUTTP: maxTribPorts 1, maxTimeSlots 0, numTimeSlots 1 and minimum 1, with OTU4
		// as the only rate. Requests whose only extra fragments come after the facility type and
		// match nothing longer, such as an unlisted suffix, also land here.
		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		// The double underscore comes from the separator plus the profile text _100GSERVICE.
		trmFacModel.put("TRM_P-TRM_CLIENT__100GSERVICE_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
				0, 1, false, 1, false, false, null, new ODU_RATE[] {
		ODU_RATE.OTU4 }, false, false,
		null, false, null, new String[0], new Constant[0]));


		// The multiservice and headend client OTUTTP models offer OTU2 and OTU2e, using the
		// ODU_RATE spelling with a lower-case e.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false,
			null, new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e }, false, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false,
			null, new ODU_RATE[] { ODU_RATE.OTU2, ODU_RATE.OTU2e }, false, false, null, false, null, new String[0], new Constant[0]));

		// One rate per parent: G100 gives OTUC1, and G200 to G400 below give OTUC2 to OTUC4.
		trmFacModel.put("TRM_P-G100_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC1 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G200_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC2 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G300_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC3 }, false, false,
            null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-G400_CLIENT_OTUTTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
            0, 1, false, 1, false, false, null, new ODU_RATE[] {
            ODU_RATE.OTUC4 }, false, false,
            null, false, null, new String[0], new Constant[0]));


		// ETTP entries pass 8 as the int after the boolean, while OTUTTP client entries pass 1.
		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G }, false, false, null, false, null, new String[0],
			new Constant[0]));

		// Only the ETH400G ETTP uses BMP among the ETTP entries.
		trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE5", new AddChildModel(false, MAPPING_TYPE.BMP, 1,
                0, 1, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.ETH400G }, false, false,
                null, false, null, new String[0], new Constant[0]));

		// The multiservice client ETTP offers three Ethernet rates with ETH100G first, while the
		// _100GSERVICE profile below offers ETH100G alone.
		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICE_ETTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G, ODU_RATE.ETH10G,
			ODU_RATE.ETH40G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT_MULTISERVICEHEADEND_ETTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 8, false, false, null, new ODU_RATE[] {
			ODU_RATE.ETH100G, ODU_RATE.ETH10G,
			ODU_RATE.ETH40G }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_CLIENT__100GSERVICE_ETTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.NONE, 1,
						0, 1, false, 8, false, false, null,
						new ODU_RATE[] { ODU_RATE.ETH100G }, false, false,
						null, false, null, new String[0], new Constant[0]));

		// Client ODUCTP entries turn on conditioning type and CTP mode and restrict TCM to
		// terminated only. ETH100G maps to ODU4 with GMP.
		trmFacModel.put("TRM_P-ETH100G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU4 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		// ETH10G maps to ODU2E with BMP mapping, while OC192 and STM64 map to ODU2 with GMP.
		trmFacModel.put("TRM_P-ETH10G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.BMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2E }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-OC192_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-STM64_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		// ETH40G is the only entry that uses IMP mapping.
		trmFacModel.put("TRM_P-ETH40G_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.IMP, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU3 }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		// The OTU4 client ODUCTP keeps conditioning and CTP mode on but leaves tcmModes null.
		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2_CLIENT_ODUCTP_TYPE2", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
				0, 1, false, 1, false, false, null,
				new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false,
				null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_PECTYPE-TRM_TYPE2_P-OTU2E_CLIENT_ODUCTP_TYPE2",
				new AddChildModel(false, MAPPING_TYPE.GMP, 1,
						0, 1, false, 1, false, false, null,
						new ODU_RATE[] { ODU_RATE.ODU2E }, true, true, null,
						false, null, new String[0], new Constant[0]));

		// The client OTUCn ODUCTP entries use the same 20n numbers as the TYPE3 line entries;
		// OTUC1 gives 20.
		trmFacModel.put("TRM_P-OTUC1_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, true,
			true, null, false, null, new String[0], new Constant[0]));


        trmFacModel.put("TRM_P-OTUC1_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC2_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC3_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC3_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTUC4_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
			80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, true,
			true, null, false, null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE3", new AddChildModel(false, MAPPING_TYPE.GMP, 1,
                80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, true,
                true, null, false, null, new String[0], new Constant[0]));

		// The FC client ODUCTP entries map to ODUFLEX with GMP mapping and terminated-only TCM.
		trmFacModel.put("TRM_P-FC14025_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));

		trmFacModel.put("TRM_P-FC28050_CLIENT_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP,
				1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY, false, null, new String[0],
			new Constant[0]));


		// The TYPE4 client OTUTTP offers OTU1, OTU2, OTU2e and OTU4, with OTU2e in its lower-case
		// form.
		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.NONE,
			1, 0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU1, ODU_RATE.OTU2,
			ODU_RATE.OTU2e, ODU_RATE.OTU4 }, false,
			false, null, false, null, new String[0], new Constant[0]));

		// TYPE4 client ODU entries carry 1 in every count. OTU2 gives ODU2 and OTU1 gives ODU1 as
		// the single child.
		trmFacModel.put("TRM_P-OTU2_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU1_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, true, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU2_CLIENT_ODUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUTTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// _PQSFP is a further suffix after _TYPE4. Its model has the same values as
		// TRM_P-TRM_CLIENT_OTUTTP.
		trmFacModel.put("TRM_P-TRM_CLIENT_OTUTTP_TYPE4_PQSFP", new AddChildModel(false, MAPPING_TYPE.NONE, 1,
			0, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.OTU4 }, false, false,
			null, false, null, new String[0], new Constant[0]));

		// Under TYPE4, OTU4 has an ODUCTP entry and an ODUTTP entry with identical arguments.
		trmFacModel.put("TRM_P-OTU4_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// PTSSIZE-ODU0 CTP entries use 8, 8 for ODU2 or 80, 80 for ODU4 parents. The third and
		// fifth ints follow the child suffix: 1 for plain and ODU0, 2 for ODU1, and 8 for ODU2 or
		// ODU2E.
		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			8, 8, 1, false, 1, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// With the _ODU1 suffix, numTimeSlots and the minimum become 2, while maxTribPorts and
		// maxTimeSlots stay at 8.
		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU1", new AddChildModel(false, MAPPING_TYPE.GMP,
			8, 8, 2, false, 2, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// An ODU4 parent at ODU0 size offers four children with 80 ports and 80 slots. The suffix
		// then sets numTimeSlots; for example, _ODU2 gives 8.
		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 1, false, 1, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU1", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 2, false, 2, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU2", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE4_ODU2E", new AddChildModel(false, MAPPING_TYPE.GMP,
			80, 80, 8, false, 8, true, true, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E }, false, true, null, false,
			null, new String[0], new Constant[0]));

		// The TYPE4 ETH10G ODUCTP has conditioning on and CTP mode off, unlike the ETH10G entry
		// without a suffix, which turns both on.
		trmFacModel.put("TRM_P-ETH10G_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU2E }, true, false,
			null, false, null, new String[0], new Constant[0]));

		// The WAN entries pass a null rate list and all-zero ints. Consumers of the rate list must
		// handle null.
		trmFacModel.put("TRM_P-ETH10G_CLIENT_WAN_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			0, 0, 0, false, 0, false, false, null, null, false, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-ETH1G_CLIENT_WAN_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			0, 0, 0, false, 0, false, false, null, null, false, false,
			null, false, null, new String[0], new Constant[0]));

		// A WAN client ODUCTP offers ODU0 and ODU2. The _ODU0 and _ODU2 variants narrow that list
		// to the rate named in the suffix.
		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null, new ODU_RATE[] {
			ODU_RATE.ODU0, ODU_RATE.ODU2 }, true, false,
			null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4_ODU0", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-WAN_CLIENT_ODUCTP_TYPE4_ODU2", new AddChildModel(false, MAPPING_TYPE.GMP,
			1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		// The WAN TCMCTP lists ODU2 before ODU0, the reverse of the WAN ODUCTP list.
		trmFacModel.put("TRM_P-WAN_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU2, ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ETH10G_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU2_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// Some TYPE4 TCMCTP entries offer every TCM mode, while most TTP entries stay terminated
		// only.
		trmFacModel.put("TRM_P-OTU2_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		// The OTU2 and OTU1 TCMCTP entries give the same model with or without the _PTSSIZE-ODU0
		// fragment.
		trmFacModel.put("TRM_P-OTU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU1_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU2E_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The ODU2 TCMTTP at ODU0 size offers ODU0 and ODU1, and the _ODU1 and _ODU0 suffixes
		// narrow that to one rate.
		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
				ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The TCMCTP counterpart allows every TCM mode and narrows the rate by suffix in the same
		// way.
		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-OTU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The ODUC2 TYPE4 TCMTTP entries keep terminated-only TCM, while the matching CTP entries
		// below are monitor only.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		// ODUC2 TYPE4 TCMCTP entries restrict TCM to monitor only.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MONITOR_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODUC2_CLIENT_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MONITOR_ONLY, false, null));

		// For the ODU4 parent, the CTP entries allow every TCM mode and the TTP entries allow
		// terminated only. In both, the suffix narrows the four rates to one.
		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
				ODU_RATE.ODU2, ODU_RATE.ODU2E }, false,
			false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE4_ODU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4", new AddChildModel(MAPPING_TYPE.AMP, 1,
			0, 0, false, false, null, new ODU_RATE[] {
				ODU_RATE.ODU0,
				ODU_RATE.ODU1,
				ODU_RATE.ODU2,
				ODU_RATE.ODU2E },
			false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU1", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU0", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU2", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE4_ODU2E", new AddChildModel(MAPPING_TYPE.AMP,
			1, 0, 0, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

		// The TYPE4 client STTP offers four OC rates followed by four STM rates. Its minimum of 8
		// is clamped to numTimeSlots 0.
		trmFacModel.put("TRM_P-TRM_CLIENT_STTP_TYPE4", new AddChildModel(
			false, null, 0, 0, 0, false, 8, false,
			false, null,
			new ODU_RATE[] { ODU_RATE.OC3, ODU_RATE.OC12, ODU_RATE.OC48, ODU_RATE.OC192,
				ODU_RATE.STM1, ODU_RATE.STM4, ODU_RATE.STM16, ODU_RATE.STM64 },
			false, false, null, false, null, new String[0], new Constant[0]));

		// STM64 and OC192 map to ODU2, with conditioning on and CTP mode off.
		trmFacModel.put("TRM_P-STM64_CLIENT_ODUCTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC192_CLIENT_ODUCTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU2 }, true, false, null, false,
			null, new String[0], new Constant[0]));

		// OC3, OC12, STM1 and STM4 map to ODU0, while OC48 and STM16 map to ODU1.
		trmFacModel.put("TRM_P-OC3_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC12_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM1_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM4_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU0 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-OC48_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 },
			true, false, null, false, null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-STM16_CLIENT_ODUCTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 1, 0, 1, false, 1,
			false, false, null,
			new ODU_RATE[] { ODU_RATE.ODU1 },
			true, false, null, false, null, new String[0], new Constant[0]));

		// The client TCMCTP entries use the same child rate as the matching ODUCTP entries above:
		// ODU0 for OC3, STM1, OC12 and STM4, and ODU1 for OC48 and STM16.
		trmFacModel.put("TRM_P-OC3_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM1_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC12_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM4_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-OC48_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		trmFacModel.put("TRM_P-STM16_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
			0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU1 }, false, false,
			TCM_TERMINATED_ONLY, false, null));

		// The TYPE4 transmode client entries map a single OTU rate each: 100G to OTU4 and 200G to
		// OTUC2.
		trmFacModel.put("TRM_P-TRM_TRANSMODE-28GBAUD_100G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-32GBAUD_100G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		trmFacModel.put("TRM_P-TRM_TRANSMODE-32GBAUD_200G_CLIENT_OTUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.OTUC2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// The TYPE4 ODUC2 ODUTTP entries keep the 20, 40, 20 numbers but set the second of the two
		// booleans to false, unlike the line CTP entries.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_ODUTTP_TYPE4", new AddChildModel(false,
			MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// The OTUC2 client ODUTTP offers the single rate ODUC2 with every count at 1, unlike the
		// ODUC2 parent entries, which use 20, 40 and 20.
		trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
			new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false,
			null, new String[0], new Constant[0]));

		// Same model as the ODUC2 client ODUTTP TYPE4 key without the PTSSIZE fragment.
		trmFacModel.put("TRM_P-ODUC2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE4", new AddChildModel(
			false, MAPPING_TYPE.GMP, 20, 40, 20, false, 20, true, false, null,
			new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false,
			null, new String[0], new Constant[0]));
		
		
		
		    // The 95GBAUD line entries follow the same rule as the TYPE3 transmode entries, with
		    // the lowest OTUC set by the line rate: 200G starts at OTUC2 and 600G at OTUC6.
		    trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_200G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4,  ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
			  // 400G starts at OTUC4, 500G at OTUC5 and 600G at OTUC6, and each list runs up to
			  // OTUC8.
			  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_400G_O_LINE_OTUTTP", new AddChildModel(
		                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
		                ODU_RATE.OTUC4, ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
		                new Constant[0]));
			
  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_500G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC5, ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
				  
	  trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_600G_O_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC6  , ODU_RATE.OTUC7, ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));
			
				  	  
      // This key is put twice with identical values. The second put replaces the first, so the
      // stored value is the same either way.
      trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_800G_E_LINE_OTUTTP", new AddChildModel(
	                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
	                ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
	                new Constant[0]));       
			
				  	  
      trmFacModel.put("TRM_P-TRM_TRANSMODE-95GBAUD_800G_E_LINE_OTUTTP", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                ODU_RATE.OTUC8 },false, false, null, false, null, new String[0],
                new Constant[0]));
			
		
		// TYPE6 OTUCn ODUTTP entries follow the TYPE3 pattern: one ODUCn rate with every int set
		// to 1.
		trmFacModel.put("TRM_P-OTUC1_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        // TYPE6 covers n from 1 to 8, whereas TYPE3 covers 5 to 8 and the keys without a suffix
        // cover 1 to 4.
        trmFacModel.put("TRM_P-OTUC2_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC3_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC4_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 1, 1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        
        // For TYPE6 OTUCn ODUCTP the ints are 20 times n. For example, OTUC1 gives 20 and OTUC4
        // gives 80.
        trmFacModel.put("TRM_P-OTUC1_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 20, 20, false, 20, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC1 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC2_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 40, 40, false, 40, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC2 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC3_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 60, 60, false, 60, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC3 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC4_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 80, 80, false, 80, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC4 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 100, 100, false, 100, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 120, 120, false, 120, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 140, 140, false, 140, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC8_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 160, 160, false, 160, false, false, null, new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        // TYPE6 ODUCn CTP entries allow both ODU4 and ODUFLEX children, with 10 times n and 20
        // times n as the first two ints.
        trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 10,
                20, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        // In TYPE6 ODUFLEX variants the third int equals the second (20 times n) and the fifth is
        // 1. For example, ODUC3 gives 30, 60, 60 and 1.
        trmFacModel.put("TRM_P-ODUC1_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 10, 20, 20, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                20, 40, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        // Here numTimeSlots is 40 and the minimum is 1, with isFlexible true; the constructor
        // keeps 1 because it is below 40.
        trmFacModel.put("TRM_P-ODUC2_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 20, 40, 40, true, 1,  true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                30, 60, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC3_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 30, 60, 60, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                40, 80, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC4_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 40, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                50, 100, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC5_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 50, 100, 100, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                60, 120, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC6_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 60, 120, 120, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                70, 140, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC7_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 70, 140, 140, true, 1,true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                80, 160, 20, false, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, new String[0], new Constant[0]));
        
        // The ODUC8 ODUFLEX entry has 80 ports, 160 as both maximum and count of time slots, and a
        // minimum of 1.
        trmFacModel.put("TRM_P-ODUC8_LINE_ODUCTP_TYPE6_ODUFLEX", new AddChildModel(false,
                MAPPING_TYPE.GMP, 80, 160, 160, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, true,
                null, false, null, new String[0], new Constant[0]));
        
        
        
        // The TYPE6 ETTP uses GMP, while the TYPE4 ETTP uses NONE.
        trmFacModel.put("TRM_P-TRM_CLIENT_ETTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP,
                1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH100G }, false, false, null,
                false, null, new String[0], new Constant[0]));
        
        // This uses the MAPPING_TYPE-first overload, with ODUFLEX as the only child and TCM
        // restricted to terminated only.
        trmFacModel.put("TRM_P-ETH400G_CLIENT_ODUCTP_TYPE6", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1,
                true, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODUFLEX }, true, true,
                TCM_TERMINATED_ONLY, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        
        // The FLEXI transmode entry has a null mapping, a null rate list and zero ints, so it
        // offers no child rates.
        trmFacModel.put("TRM_P-TRM_TRANSMODE-FOIC1_4_CLIENT_FLEXI_TYPE6", new AddChildModel(false, null, 0, 0, 0,
                false, 1, false, false, null, null, false, false,
                null, false, null, new String[0], new Constant[0]));
        
        // The TYPE6 ETH100G client ODUCTP offers ODUFLEX alongside ODU4, while the ETH100G entry
        // without a suffix offers ODU4 only.
        trmFacModel.put("TRM_P-ETH100G_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, true, true, TCM_TERMINATED_ONLY,
                false, null, new String[0], new Constant[0]));
        
        // Each FLEXIn client OTUTTP maps to OTUCn with the same n.
        trmFacModel.put("TRM_P-FLEXI2_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC2 }, false, false, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-FLEXI3_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC3 }, false, false, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-FLEXI4_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-FLEXI5_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-FLEXI6_CLIENT_OTUTTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.NONE, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.OTUC6 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        
        // TYPE6 client OTUCn ODUCTP entries use 1 for every int, unlike the line TYPE6 entries,
        // which use 20 times n.
        trmFacModel.put("TRM_P-OTUC2_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC2 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        // The client TYPE6 ODUCTP entries run from OTUC2 to OTUC8; no OTUC1 client TYPE6 key is
        // put.
        trmFacModel.put("TRM_P-OTUC3_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC3 }, true, true, null, false,
                null, new String[0], new Constant[0]));

        trmFacModel.put("TRM_P-OTUC4_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC4 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC5_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC5 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC6_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC6 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        trmFacModel.put("TRM_P-OTUC7_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC7 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
        // The finished TRM map goes to the static block, which merges it into CHILD_MODELS.
        trmFacModel.put("TRM_P-OTUC8_CLIENT_ODUCTP_TYPE6", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC8 }, true, true, null, false,
                null, new String[0], new Constant[0]));
        
		// The caller receives the whole map. Facility names with no entry here have no child
		// model.
		return trmFacModel;
	}

    /**
     * Builds a new map on every call, so callers each get their own map but share the
     * AddChildModel instances' array arguments. Keys are plain strings and must match the lookup
     * key exactly, including case, dashes and suffix order. HashMap.put replaces an earlier value
     * for the same key, so if a key is repeated, the last put wins.
     */
    private static Map<String, AddChildModel> getChildModelForUSSModule() {
        // The USSM line OTUTTP entries use the same 1, 32 and 8 counts and the same OTUC lists as
        // the TRM TRANSMODE entries, with P-USSM as the parent and a _TYPE1 suffix after the
        // facility type.
        Map<String, AddChildModel> ussFacModel = new HashMap<String, AddChildModel>();
        // 1.USSM_P-USSM
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        // As in TRM, the 56GBAUD entries repeat the 35GBAUD lists for equal line rates.
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC1, ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        // 300G keeps OTUC3 and OTUC4, the same as 250G.
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        // 400G leaves exactly one rate, OTUC4.
        ussFacModel.put("USSM_P-USSM_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // 2.USSM_P-OTU_CRITICAL
        ussFacModel.put("USSM_P-OTUC1_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC1 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        // Each OTUCn gives its own ODUCn as the single child, for n from 1 to 5.
        ussFacModel.put("USSM_P-OTUC2_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC2 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC3_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC3 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC4_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        ussFacModel.put("USSM_P-OTUC5_LINE_ODUTTP_TYPE1", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 1, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // The 13-argument form. The second argument follows the n in OTUCn or ODUCn (1 to 5),
        // while the rate stays ODU4.
        ussFacModel.put("USSM_P-OTUC1_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        // Unlike the TRM OTUC1 to OTUC4 TCMTTP entries, the USSM ones set numTimeSlots to 1, and
        // the 13-argument form copies it to the minimum.
        ussFacModel.put("USSM_P-OTUC2_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC3_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTUC5_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        // The ODUCn TCMTTP entries repeat the OTUCn ones argument for argument.
        ussFacModel.put("USSM_P-ODUC1_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODUC5_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_TERMINATED_ONLY, false, null));

        // The CTP variants match the TTP ones above except that they take TCM_MODE_ALL.
        ussFacModel.put("USSM_P-ODUC1_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 2, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 3, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODUC5_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 5, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                TCM_MODE_ALL, false, null));

        // 3.USSM_P-ODU_CRITICAL
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_TCMTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_TCMCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, TCM_MODE_ALL, false, null));
        // The second and third arguments scale with n in ODUCn: 10n and 20n, so ODUC4 gives 40 and
        // 80, and ODUC1 gives 10 and 20.
        ussFacModel.put("USSM_P-ODUC4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 40, 80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC3_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 30, 60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC2_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 20, 40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC1_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 10, 20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, false, null, false, CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-ODUC5_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 50,
                100, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC4_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 40,
                80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC3_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 30,
                60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC2_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 20,
                40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODUC1_LINE_ODUTTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 10,
                20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));

        // The same numbers as the ODUTTP entries above, but the tenth boolean is true and no
        // client-type array is passed.
        ussFacModel.put("USSM_P-ODUC5_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 50,
                100, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC4_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 40,
                80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 30,
                60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 20,
                40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));
        ussFacModel.put("USSM_P-ODUC1_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 10,
                20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, true, null,
                false, null));

        ussFacModel.put("USSM_P-ODUC4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 40, 80, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC3_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 30, 60, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 20, 40, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));
        ussFacModel.put("USSM_P-ODUC1_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 10, 20, 20, true, true, null, new ODU_RATE[] { ODU_RATE.ODU4 },
                false, true, null, false, null));

        // Uses ODU2 as its only rate, unlike the CLIENTTYPE-suffixed keys that follow, which list
        // six rates.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));

        // Within this _CLIENTTYPE-ETH_ODUx family, the fourth argument changes with the suffix:
        // ODU0 is 1, ODU1 is 2, ODU2 and ODU2E are 8, and ODU3 is 31.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-OTN",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
                        CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODU3",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH));
        // The 17-argument form used for ODUFLEX, with 80 in the fourth position and an extra 1
        // after the boolean. It passes NO_BIT_RATES, whereas the ODUCTP ODUFLEX entry passes
        // BIT_RATES.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUTTP_TYPE1_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX,
                                ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, false, null,
                        false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU1", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU2", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU2E", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null));
        // BIT_RATES is passed with a null final array rather than NO_ODUCTP_CLIENT_TYPE. Any
        // consumer must therefore accept null here.
        ussFacModel.put("USSM_P-ODU4_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3 }, false, true, null, false, null, BIT_RATES,
                null));

        // On ODU2 the second and third arguments are 8 rather than 80, and the rate list stops at
        // ODUFLEX.
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODU1", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, BIT_RATES, null));

        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_TCMTTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 },
                false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_LINE_PTSSIZE-ODU0_TCMCTP_TYPE1", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 },
                false, false, TCM_MODE_ALL, false, null));

        // 4.USSM_P-OTU_MFP
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));

        // An 18-argument entry whose first boolean is true. The suffix sets both the fourth
        // argument and the seventh one: ODU1 gives 2 and 2, ODU2E gives 9 and 9.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 9, false, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        // ODUCTP_CLIENT_TYPE is referenced here but is not declared among the fields of this
        // class.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));
        // The ODU3 suffix switches to false and 1, 0, matching the same-rate ODU4 and ODU2 cases
        // further down.
        ussFacModel.put("USSM_P-OTU3_CLIENT_ODUCTP_TYPE2_ODU3", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false, null,
                new String[0], new Constant[0]));

        ussFacModel.put("USSM_P-OTU3_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-OTN_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU3", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU0", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        // AMP with 3 in the seventh position, while its sibling keys repeat the fourth value
        // there.
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU1", new AddChildModel(true,
                MAPPING_TYPE.AMP, 32, 32, 2, false, 3, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU2", new AddChildModel(true,
                MAPPING_TYPE.AMP, 32, 32, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 9, false, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU3_ODUCTP", new AddChildModel(true, MAPPING_TYPE.GMP, 32, 32, 1,
                false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU3", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                        ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 32,
                32, 1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        // AMP entries on OTU3 pass 16 or 4 as the second argument, where GMP entries pass 32.
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 16,
                32, 2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU2", new AddChildModel(true, MAPPING_TYPE.AMP, 4,
                32, 8, false, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODU2E", new AddChildModel(true, MAPPING_TYPE.GMP, 32,
                32, 9, false, 9, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null, NO_BIT_RATES,
                NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU3_ODUCTP_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP,
                32, 32, 32, true, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, CLIENT_TYPE_OTN_ETH,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        // The only OTU3 entry whose rate list includes ODU4.
        ussFacModel.put("USSM_P-OTU3_ODUTTP_TYPE2-ETH", new AddChildModel(MAPPING_TYPE.GMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 16, 32, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU2", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 32, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODU2E", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 9, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, true, null, false, CLIENT_TYPE_OTN_ETH,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 32, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_TERMINATED_ONLY, false, null));
        // The key contains "TYPE2-OTN", unlike the TTP key just above, so lookups must use this
        // exact spelling.
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 32, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU3_TCMTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY,
                false, null));
        ussFacModel.put("USSM_P-OTU3_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_MODE_ALL, false, null));

        // These entries build new single-ETH arrays instead of reusing CLIENT_TYPE_ETH, so each
        // model gets its own instance.
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(MAPPING_TYPE.AMP, 32, 32, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2-OTN_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_TYPE2_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 32, 32, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel
                .put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E_TS-ODU0",
                        new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, null,
                                new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                        ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null,
                                false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 9, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        // Passes CLIENT_TYPE_OTN alone together with BIT_RATES.
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 32, 32, 32, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false, true, null, false,
                        CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU2_ODUTTP", new AddChildModel(MAPPING_TYPE.GMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false,
                CLIENT_TYPE_OTN_ETH));

        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 4, 8, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX, ODU_RATE.ODU2 }, false,
                true, null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OTU2_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU2E_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false,
                null, false, CLIENT_TYPE_ETH));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_ODUCTP_TYPE2", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null,
                new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false, null, new String[0],
                new Constant[0]));

        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU0", new AddChildModel(true, MAPPING_TYPE.GMP, 8, 8,
                1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU1", new AddChildModel(true, MAPPING_TYPE.AMP, 4, 8,
                2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false,
                null, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODU2", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-OTU2_ODUCTP_ODUFLEX", new AddChildModel(true, MAPPING_TYPE.GMP, 8,
                8, 8, true, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));

        // 5.USSM_P-OTU/ODU-GENERAL
        ussFacModel.put("USSM_P-OTU2",
                new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_ODU2_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_TYPE2_ODU2_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-ODU2_TYPE2-OTN_PTSSIZE-ODU0_ODUCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null,
                        false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 2, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null));
        // Starts with false even though it is an ODUFLEX entry with BIT_RATES. The OTU2 ODUCTP
        // ODUFLEX entry starts with true.
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(false, MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false,
                        true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // ODU2 TCM
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        // The ODU1 and ODUFLEX TCM entries pass 4 where the plain and ODU0 entries pass 8.
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMTTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2_CLIENT_PTSSIZE-ODU0_TCMCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        ussFacModel.put("USSM_P-OTU2_CLIENT_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 8, 8, 2, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0", new AddChildModel(MAPPING_TYPE.AMP, 4, 8, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0", new AddChildModel(MAPPING_TYPE.GMP, 8, 8, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0", new AddChildModel(false, MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, null, new ODU_RATE[] {
                ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, true, null, false, null, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // ODU2E TCM
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMTTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU0", new AddChildModel(
                MAPPING_TYPE.AMP, 8, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODU1", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU2E_CLIENT_PTSSIZE-ODU0_TCMCTP_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.AMP, 4, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        // OTU2 TCM
        ussFacModel.put("USSM_P-OTU2_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU2_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_MODE_ALL, false, null));
        // OTU2E
        ussFacModel.put("USSM_P-OTU2E", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                TS_SIZE_ALL, new ODU_RATE[] { ODU_RATE.ODU2E }));
        ussFacModel.put("USSM_P-OTU2E_ODUCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU2E }, false, true, null, false,
                null));
        ussFacModel.put("USSM_P-OTU2E_TCMTTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU2E_TCMCTP", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));

        // 6.USSM_P-OTU_TYPE
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false, false, null,
                false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU2E_ODUTTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-OTU2E_ODUTTP_CLIENTTYPE-ETH", new AddChildModel(MAPPING_TYPE.AMP,
                1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, null,
                false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODU0", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 1, false, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 2, false, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU2_ODUTTP_CLIENTTYPE-ETH_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 8, 8, 8, true, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODUFLEX }, false,
                false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUTTP_TYPE2", new AddChildModel(MAPPING_TYPE.GMP, 1,
                0, 1, false, false, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false,
                null, false, CLIENT_TYPE_OTN_ETH));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-OTN_ODU4", new AddChildModel(
                MAPPING_TYPE.GMP, 1, 0, 1, false, false, TS_SIZE_ODU0,
                new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, null, false, CLIENT_TYPE_OTN_ETH));
        // Builds { ETH, OTN } with ETH first, the reverse of CLIENT_TYPE_OTN_ETH.
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH",
                new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH, CLIENT_TYPE.OTN }));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU3",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put(
                "USSM_P-OTU4_CLIENT_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX",
                new AddChildModel(true, MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODU4, ODU_RATE.ODUFLEX },
                        false, false, null, false, CLIENT_TYPE_OTN_ETH, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        // The order of this rate list puts ODUFLEX before ODU4. Lists elsewhere vary in order, so
        // a consumer that shows them in array order will show different sequences.
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 1, false, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU1", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 2, false, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU2", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU2E", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 8, false, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU3", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 31, false, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                NO_BIT_RATES, NO_ODUCTP_CLIENT_TYPE));
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODUFLEX", new AddChildModel(true,
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                BIT_RATES, ODUCTP_CLIENT_TYPE));
        // The same-rate ODU4 suffix uses false and 1, 0, like the ODU3 and ODU2 cases.
        ussFacModel.put("USSM_P-OTU4_CLIENT_ODUCTP_TYPE2_ODU4", new AddChildModel(false,
                MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU4 }, false, true, null, false, null,
                new String[0], new Constant[0]));

        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put(
                "USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODU3_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUTTP_TYPE2_CLIENTTYPE-ETH_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false,
                        null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        ussFacModel.put(
                "USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU0_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1", new AddChildModel(MAPPING_TYPE.GMP, 80,
                80, 1, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1,
                        ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false,
                true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU1", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 2, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU2", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU2E", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 8, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODU3", new AddChildModel(MAPPING_TYPE.GMP,
                80, 80, 31, true, true, TS_SIZE_ODU0, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, true, null, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_ODUCTP_TYPE1_ODUFLEX", new AddChildModel(
                MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E,
                        ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true, null, false,
                CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        ussFacModel.put("USSM_P-ODU4_LINE_TCMCTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU4_LINE_TCMTTP_TYPE1", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU1_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU2E_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODU3_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, TS_SIZE_ODU0,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, true,
                        null, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_ODUCTP_TYPE2_ODUFLEX_TS-ODU0",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODUFLEX, ODU_RATE.ODU3 }, false, true,
                        null, false, CLIENT_TYPE_OTN, BIT_RATES, ODUCTP_CLIENT_TYPE));

        // odu4 TCM
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU4_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 80, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, TCM_MODE_ALL, false, null));

        // odu3 TCM
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_TCMTTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ODU3_CLIENT_PTSSIZE-ODU0_TCMCTP_TYPE2", new AddChildModel(
                MAPPING_TYPE.AMP, 1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU0,
                        ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODUFLEX }, false,
                false, TCM_MODE_ALL, false, null));

        // OTU4 TCM
        ussFacModel.put("USSM_P-OTU4_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU4_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));

        // 7.USSM_P-ODU_TYPE
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU0_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 1, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU1_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 2, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU2_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU2E_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 8, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODU3_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 31, true, true, null, new ODU_RATE[] {
                        ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2, ODU_RATE.ODU2E, ODU_RATE.ODU3,
                        ODU_RATE.ODUFLEX }, false, false, null, false,
                        new CLIENT_TYPE[] { CLIENT_TYPE.ETH }));
        ussFacModel.put("USSM_P-ODU4_CLIENT-OTN_PTSSIZE-ODU0_ODUTTP_CLIENT-ETH_ODUFLEX_TYPE2",
                new AddChildModel(MAPPING_TYPE.GMP, 80, 80, 80, true, 1, true, true, null,
                        new ODU_RATE[] { ODU_RATE.ODU0, ODU_RATE.ODU1, ODU_RATE.ODU2,
                                ODU_RATE.ODU2E, ODU_RATE.ODU3, ODU_RATE.ODUFLEX }, false, false,
                        null, false, new CLIENT_TYPE[] { CLIENT_TYPE.ETH }, NO_BIT_RATES,
                        NO_ODUCTP_CLIENT_TYPE));

        // 8. USSM_ETHxx
        ussFacModel.put("USSM_P-ETH100G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0,
                0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));

        // 9. USSM_PECTYPE
        ussFacModel.put("USSM_P-USSM_CLIENT_ETTP_TYPE2", new AddChildModel(false,
                MAPPING_TYPE.NONE, 1, 0, 1, false, 8, false, false, null,
                new ODU_RATE[] { ODU_RATE.ETH100G }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-USSM_CLIENT_ETTP", new AddChildModel(false, MAPPING_TYPE.NONE,
                1, 0, 1, false, 8, false, false, null, new ODU_RATE[] { ODU_RATE.ETH100G }, false,
                false, null, false, null, new String[0], new Constant[0]));

        // 10.USSM_P-CLASSTYPE
        ussFacModel.put("USSM_P-ETH100G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-ETH10G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.BMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OC192_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-STM64_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-ETH40G_ODUCTP", new AddChildModel(false, MAPPING_TYPE.IMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, true, true,
                TCM_TERMINATED_ONLY, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-OTU4_ODUCTP", new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0,
                1, false, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, true, true,
                null, false, null, new String[0], new Constant[0]));

        // 11.USSM_PECTYPE-USSM_TYPE2
        ussFacModel.put("USSM_PECTYPE-USSM_TYPE2_P-OTU2_CLIENT_ODUCTP_TYPE2",
                new AddChildModel(false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                        new ODU_RATE[] { ODU_RATE.ODU2 }, true, true, null, false, null,
                        new String[0], new Constant[0]));
        ussFacModel.put("USSM_PECTYPE-USSM_TYPE2_P-OTU2E_CLIENT_ODUCTP_TYPE2", new AddChildModel(
                false, MAPPING_TYPE.GMP, 1, 0, 1, false, 1, false, false, null,
                new ODU_RATE[] { ODU_RATE.ODU2E }, true, true, null, false, null, new String[0],
                new Constant[0]));

        ussFacModel.put("USSM_P-ETH100G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH100G_LINE_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH40G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH40G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-USSM_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 4, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        // Passes ODU4 although the key names OTU2.
        ussFacModel.put("USSM_P-OTU2_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU4 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP,
                1, 0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU3_CLIENT_TCMTTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 1,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-OTU3_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU3 }, false, false, TCM_MODE_ALL, false, null));
        ussFacModel.put("USSM_P-OTU2E_CLIENT_TCMCTP_TYPE2", new AddChildModel(MAPPING_TYPE.AMP, 4,
                0, 1, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_MODE_ALL, false, null));
        // Passes 0 in the fourth position, like the ETH100G client entry.
        ussFacModel.put("USSM_P-ETH10G_CLIENT_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0,
                0, false, false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-ETH10G_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1,
                false, false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));

        ussFacModel.put("USSM_P-OC192_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-STM64_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2E }, false, false, TCM_TERMINATED_ONLY, false, null));
        ussFacModel.put("USSM_P-WAN_TCMCTP", new AddChildModel(MAPPING_TYPE.AMP, 1, 0, 1, false,
                false, null, new ODU_RATE[] { ODU_RATE.ODU2 }, false, false, TCM_TERMINATED_ONLY, false, null));

        // 14 USSM_P-GXXX
        ussFacModel.put("USSM_P-G200_TRANSMODE-35GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G300_TRANSMODE-35GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G400_TRANSMODE-35GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G500_TRANSMODE-35GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));

        // 16 about Line
        ussFacModel.put("USSM_P-G200_TRANSMODE-56GBAUD_100G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC2, ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false,
                null, false, null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G300_TRANSMODE-56GBAUD_150G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false,
                null, new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G400_TRANSMODE-56GBAUD_200G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4, ODU_RATE.OTUC5 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G500_TRANSMODE-56GBAUD_250G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC5 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        // G600 and G800 go back to lists without OTUC5.
        ussFacModel.put("USSM_P-G600_TRANSMODE-56GBAUD_300G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC3, ODU_RATE.OTUC4 }, false, false, null, false, null,
                new String[0], new Constant[0]));
        ussFacModel.put("USSM_P-G800_TRANSMODE-56GBAUD_400G_LINE_OTUTTP_TYPE1", new AddChildModel(
                false, MAPPING_TYPE.NONE, 1, 32, 8, false, 8, false, false, null, new ODU_RATE[] {
                        ODU_RATE.OTUC4 }, false, false, null, false, null, new String[0],
                new Constant[0]));
        return ussFacModel;
    }

	/**
	 * Passes null as the fifth argument to the five-argument overload.
	 */
	public static AddChildModel getModel(ParentData parentInfo, FACILITY_TYPE facilityType, ODU_RATE oduRate, TSSIZE payloadType) {
		return getModel(parentInfo, facilityType, oduRate, payloadType, null);
	}

	public static boolean hasModel(ParentData parentInfo, FACILITY_TYPE facilityType, ODU_RATE oduRate, TSSIZE payloadType) {
		try {
			return getModel(parentInfo, facilityType, oduRate, payloadType) != null;
		} catch (RuntimeException e) {
			return false;
		}
	}

	/**
	 * Arrays are stored by reference, not copied, so changes made by the caller afterwards show
	 * through this model.
	 */
	protected AddChildModel(
			boolean isAutoParentSupport,
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean isFlexible,
			int minNumTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes,
			String[] bitRates,
			Constant[] oDUCTPClientType)
	{
		this.mappingType = mappingType;
		this.maxTribPorts = maxTribPorts;
		this.maxTimeSlots = maxTimeSlots;
		this.numTimeSlots = numTimeSlots;
		this.isFlexible = isFlexible;
		// Clamps the minimum so it never exceeds numTimeSlots, e.g. min 8 with num 4 stores 4; a
		// smaller minimum is kept as given.
		this.minNumTimeSlots = (minNumTimeSlots >= numTimeSlots)? numTimeSlots: minNumTimeSlots;
		this.tsAssignmentEnabled = tsAssignEnabled;
		this.isOnlyMannualAssignSupported = isOnlyMannualAssignSupported;
		this.tsSizes = tsSizes;
		this.oduRates = oduRates;
		this.conditioningTypeEnabled = conditioningTypeEnabled;
		this.ctpModeEnabled = ctpModeEnabled;
		this.tcmModes = tcmModes;
		this.fixedPayloads = fixedPayloads;
		this.clientTypes = clientTypes;
		this.bitRates = bitRates;
		this.oDUCTPClientType =oDUCTPClientType;
		this.isAutoParentSupport = isAutoParentSupport;
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean isFlexible,
			int minNumTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes,
			String[] bitRates,
			Constant[] oduCTPClientType)
	{
		// Models built without the flag never support an automatic parent.
		this(false, mappingType, maxTribPorts,  maxTimeSlots,
				numTimeSlots,  isFlexible,  minNumTimeSlots,
				tsAssignEnabled,  isOnlyMannualAssignSupported,
				tsSizes, oduRates, conditioningTypeEnabled,
				ctpModeEnabled, tcmModes, fixedPayloads, clientTypes, bitRates,
				oduCTPClientType);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,
			boolean isOnlyMannualAssignSupported,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads,
			CLIENT_TYPE[] clientTypes)
	{
		// This overload is never flexible and sets the minimum equal to numTimeSlots; bitRates and
		// the client-type constants become empty arrays, not null.
		this(mappingType, maxTribPorts,  maxTimeSlots,
				numTimeSlots, false, numTimeSlots,
				tsAssignEnabled, isOnlyMannualAssignSupported,
				tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled,
				tcmModes, fixedPayloads, clientTypes,
				new String[0], new Constant[0]);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates)
	{
		// Leaves conditioning type and CTP mode off and tcmModes null, so callers must handle a
		// null tcmModes array.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, false, null);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean ctpModeEnabled)
	{
		// Same as the shorter overload except CTP mode is passed through; conditioning stays off
		// and tcmModes stays null.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled, tsSizes, oduRates, false, ctpModeEnabled, null);
	}

	private AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes)
	{
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled,
				tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled, tcmModes, false);
	}

	protected AddChildModel(
			MAPPING_TYPE mappingType,
			int maxTribPorts,
			int maxTimeSlots,
			int numTimeSlots,
			boolean tsAssignEnabled,

			TSSIZE [] tsSizes,
			ODU_RATE [] oduRates,
			boolean conditioningTypeEnabled,
			boolean ctpModeEnabled,
			TCM_MODE [] tcmModes,
			boolean fixedPayloads)
	{
		// Manual-only assignment is forced off and clientTypes is null here, unlike bitRates,
		// which the next overload sets to an empty array.
		this(mappingType, maxTribPorts,  maxTimeSlots, numTimeSlots, tsAssignEnabled,
				false, tsSizes, oduRates, conditioningTypeEnabled, ctpModeEnabled,
				tcmModes, fixedPayloads, null);
	}

	public ODU_RATE[] getOduRates() {
		return oduRates;
	}

	/*
	 * This function gets the supported Plug Rates for the plug equipped in ETTP facility
	 * */
	public static Set<ODU_RATE> getSupportedETTPRatesForPlugPEC(String pec) {
		// A fresh mutable set is returned each call, empty for a null PEC, so callers never
		// receive null.
		Set<ODU_RATE> rates = new HashSet<>();
		if(pec == null)
			return rates;

		// Matching is by prefix, and one PEC can match several lists, so the result may hold more
		// than one rate. Nothing matched gives an empty set.
		Stream.of(ETH10M_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH10M);
		});

		Stream.of(ETH100M_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH100M);
		});

		Stream.of(ETH1G_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH1G);
		});

		Stream.of(ETH10G_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.ETH10G);
		});

		return rates;
	}

	/*
	 * This function gets the supported Plug Rates for the plug equipped in STTP facility
	 * */
	public static Set<ODU_RATE> getSupportedSTTPRatesForPlugPEC(String pec) {
		// A null PEC yields an empty set, the same as a PEC that matches no prefix.
		Set<ODU_RATE> rates = new HashSet<>();
		if(pec == null)
			return rates;

		// One prefix can appear in several OC lists, so one plug can report several STTP rates at
		// once.
		Stream.of(OC1_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC1);
		});

		Stream.of(OC3_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC3);
		});

		Stream.of(OC12_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC12);
		});

		Stream.of(OC48_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC48);
		});

		Stream.of(OC192_SUPPORTED_PLUGS).forEach(pecPrefix -> {
			if(pec.startsWith(pecPrefix))
				rates.add(ODU_RATE.OC192);
		});

		return rates;
	}

	/**
	 * Leaves out the flexible, minimum, bit-rate, client-type, auto-parent and manual-only fields,
	 * so two models can print the same while differing.
	 */
	@Override
	public String toString() {
		return "AddChildModel [mappingType=" + mappingType + ", maxTribPorts=" + maxTribPorts + ", maxTimeSlots="
				+ maxTimeSlots + ", numTimeSlots=" + numTimeSlots + ", tsAssignmentEnabled=" + tsAssignmentEnabled
				+ ", tsSizes=" + Arrays.toString(tsSizes) + ", oduRates=" + Arrays.toString(oduRates)
				+ ", conditioningTypeEnabled=" + conditioningTypeEnabled + ", ctpModeEnabled=" + ctpModeEnabled
				+ ", tcmModes=" + Arrays.toString(tcmModes) + ", fixedPayloads=" + fixedPayloads + "]";
	}
}
