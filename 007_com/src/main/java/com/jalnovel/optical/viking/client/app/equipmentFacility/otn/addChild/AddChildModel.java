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

public class AddChildModel {

    public static enum EQPT_PROFILE {
        _40GNNI, _40GUNI, _4X10G, _10G, _ODU3E2, MULTISERVICE, _100GSERVICE, NONE, MULTISERVICEHEADEND, PROFILE1, PROFILE2
    }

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

    public static enum TSSIZE {
        ODU0, ODU1
    }

    public static enum TCM_MODE {
        MONITOR, TERMINATED
    }

    public static enum CLIENT_TYPE {
        ETH, OTN
    }

    /**
     * Each Constant pairs a fixed key with its display text from the equipment.CLIENTTYPE bundle.
     * The key is what gets compared and sent; only the second argument is localized, so changing
     * the bundle text never changes the key.
     */
    public static final Constant _2G5_IB = new Constant("2G5_IB",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("2G5_IB"));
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

    public static final Constant _FC400 = new Constant("FC400",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC400"));
    public static final Constant _FC800 = new Constant("FC800",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC800"));
    public static final Constant _FC1600 = new Constant("FC1600",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC1600"));
    public static final Constant _FC3200 = new Constant("FC3200",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("FC3200"));

    public static final Constant _3GSDI_NTSC = new Constant("3GSDI_NTSC",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("3GSDI_NTSC"));
    public static final Constant _3GSDI_PAL = new Constant("3GSDI_PAL",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("3GSDI_PAL"));
    public static final Constant _10GSDI_NTSC = new Constant("10GSDI_NTSC",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("10GSDI_NTSC"));
    public static final Constant _10GSDI_PAL = new Constant("10GSDI_PAL",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("10GSDI_PAL"));

    public static final Constant _CPRIL4 = new Constant("CPRIL4",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL4"));
    public static final Constant _CPRIL5 = new Constant("CPRIL5",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL5"));
    public static final Constant _CPRIL6 = new Constant("CPRIL6",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL6"));
    public static final Constant _CPRIL7 = new Constant("CPRIL7",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CPRIL7"));

    public static final Constant _OTHER = new Constant("OTHER",
            new ResourceAdapter("equipment.CLIENTTYPE", AddChildModel.class.getClassLoader()).getStringSafely("OTHER"));

    /**
     * These flex types read their labels from a separate bundle, equipment.FLEXTYPE, so their keys
     * live in a different resource namespace from the client types above.
     */
    public static final Constant CBR = new Constant("CBR",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("CBR"));
    public static final Constant ETH = new Constant("ETH",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("ETH"));
    public static final Constant OTHERS = new Constant("OTHERS",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("OTHERS"));
    public static final Constant GFP_F = new Constant("GFP_F",
            new ResourceAdapter("equipment.FLEXTYPE", AddChildModel.class.getClassLoader()).getStringSafely("GFP_F"));

    /**
     * The per-ODU lists are cumulative: every ODU2 entry is repeated in the ODU3 list, and every
     * ODU3 entry in the ODU4 list, in the same order, with OTHER always kept last. A new client
     * type belongs in each list from its smallest carrier upward.
     */
    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU2 = { _FC400, _2G5_IB, _3GSDI_NTSC, _3GSDI_PAL, _CPRIL4, _CPRIL5,
            _5G_IB, _CPRIL6, _FC800, _CPRIL7, _OTHER };

    public static final Constant[] ODUCTP_CLIENT_TYPE_ODU3 = { _FC400, _2G5_IB, _3GSDI_NTSC, _3GSDI_PAL, _CPRIL4, _CPRIL5,
            _5G_IB, _CPRIL6, _FC800, _CPRIL7, _10G_IB, _10GSDI_NTSC, _10GSDI_PAL, _FC1600, _20G_IB, _30G_IB, _FC3200, _OTHER };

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

    public static final HashMap<Constant, String> CLIENT_TYPE_MAP_TO_TOLERANCE = new HashMap<>(); // CLIENT_TYPE -Tolerance

    /**
     * These entries are threshold choices whose labels come from the equipment.SFTH bundle.
     */
    public static final Constant value_0 = new Constant("0",
            new ResourceAdapter("equipment.SFTH", AddChildModel.class.getClassLoader()).getStringSafely("0"));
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

    public static final Constant[] SDTH = { value_6, value_7, value_8, value_9 };

    /**
     * TreeMap keeps the keys sorted by number, so iterating these maps visits tributary ports in
     * ascending order whatever order they were added in. Both maps start empty.
     */
    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM = new TreeMap<Integer, String>();

    public static final Map<Integer, String> DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e = new TreeMap<Integer, String>();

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

    public static final String[] ETH100M_SUPPORTED_PLUGS = new String[] { "NTTP08", "NTTP09", "NTTP10", "NTTP12", "NTTP61B",
            "B-700-1036-001", "NTTP61C" };

    public static final String[] ETH1G_SUPPORTED_PLUGS = new String[] { "B-700-1036-001", "NTK585", "NTK591", "NTTP01", "NTTP06",
            "NTTP07", "NTTP58", "NTTP59", "NTTP61A", "XCVR-080U", "NTTP61C" };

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
    public static final CLIENT_TYPE[] CLIENT_TYPE_OTN = new CLIENT_TYPE[] { CLIENT_TYPE.OTN };
    public static final CLIENT_TYPE[] CLIENT_TYPE_ETH = new CLIENT_TYPE[] { CLIENT_TYPE.ETH };
    /**
     * Empty arrays are returned where no options apply, so callers can loop without a null check.
     */
    public static final String[] NO_BIT_RATES = new String[0];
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
    public static final TCM_MODE[] TCM_MODE_ALL = TCM_MODE.values();
}
