/*
 * Collects, in one interface, the fixed strings, sizes and lookups that routing-profile code
 * shares. These cover command verbs and response keys, dialog, table and button captions, and
 * value ranges shown as text; some captions are read from the inherited resources object when the
 * interface is initialized. Two nested enums pick between the plain and the "0"-suffixed form of
 * an identifier, depending on whether the given CPTypeInfo reports layer CPLayer.L0. The other two
 * map each display name to its TL1 value and back, through pairs of static HashMaps filled once
 * during enum initialization. Beyond those maps nothing holds state, so the members can be used in
 * any order.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing classes inherit every constant and nested enum and can use them unqualified; the
 * resources object used below comes from RoutingProfileResourceAdapter.
 */
public interface RoutingProfileConstants extends RoutingProfileResourceAdapter {

    /**
     * Fields set from string literals are compile-time constants that javac copies into each class
     * using them, so a changed value only reaches callers that are recompiled.
     */
    public static final String ALL = "All";
    public static final String ERROR = "Error";
    /**
     * Not a compile-time constant: the text is looked up through resources when this interface is
     * first initialized, so it follows whatever that lookup returns at that moment.
     */
    public static final String DISCARD = resources.getStringSafely("Discard");
    public static final String EMPTY_STRING = "";
    public static final String QUOTES = "\"";
    public static final String DTLSET = "DTLSET";
    public static final String NVDTLSET = "NVDTLSET";
    public static final String NVDTLSET0 = "NVDTLSET0";
    public static final String AID = "AID";
    public static final String AID_TYPE = "DTL";
    public static final String CASCAID_TYPE = "CASCDTL";
    public static final String CASCAID_TYPE0 = "CASCDTL0";
    public static final String SHELF = "SHELF";
    public static final String DASH = "-";
    /**
     * Includes a trailing space, so "Label" + COLON gives "Label: ".
     */
    public static final String COLON = ": ";
    public static final String COMMA = ",";
    public static final String AND = "&";
    /**
     * Char form of the same symbol held by AND, for calls that take a char rather than a String.
     */
    public static final char AMPHERSAND='&';
    public static final String WORKING = "Working";
    public static final String PROTECTION = "Protection";
    public static final String ADD = "ADD";
    public static final String EDIT = "EDIT";
    public static final String DELETE = "DELETE";
    public static final String EDIT_ROUTES = "Edit Routes";
    public static final String EDIT_CASC_ROUTES = "Edit Cascading Routes";
    public static final String ED_ROUTES = "ED-DTL";
    public static final String ADD_REGEN_AIDs = "Add Regen AIDs";
    public static final String WRKDTL = "WRKDTL";
    public static final String PROTDTLS = "PROTDTLS";
    public static final String LABEL = "LABEL";
    public static final String DESTINATIONNODE = "DESTINATIONNODENAME";

    public static final String ADD_NON_VIABLE_TITLE = "Add Non-viable List";
    public static final String EDIT_NON_VIABLE_TITLE = "Edit Non-viable List";
    public static final String NVDTLS = "NVDTLS";

    /**
     * Column indexes into a table model; 0 and 1 must match the order in which the table's columns
     * are built.
     */
    public static final int NE_COL_NUMBER = 0;
    public static final int SHELF_COL_NUMBER = 1;
    /**
     * Length limits kept here only as numbers; nothing in this interface checks them.
     */
    public static final int LABEL_MAX_SIZE = 64;
    public static final int WAVELENGTH_MAX_SIZE = 62;

    public static final String ENT_DTL_SET = "ENT-DTL-SET";
    public static final String ED_DTL_SET = "ED-DTL-SET";
    public static final String DLT_DTL_SET = "DLT-DTL-SET";
    public static final String RTRV_DTL_SET = "RTRV-DTL-SET";
    public static final String ENT_NVDTL = "ENT-NVDTL";
    public static final String ED_NVDTL = "ED-NVDTL";
    public static final String DLT_NVDTL = "DLT-NVDTL";
    public static final String ENT_NVDTL_SET = "ENT-NVDTL-SET";
    public static final String ED_NVDTL_SET = "ED-NVDTL-SET";
    public static final String DLT_NVDTL_SET = "DLT-NVDTL-SET";
    public static final String RTRV_NVDTL_SET = "RTRV-NVDTL-SET";
    /**
     * KEY_ASSOCIATED_FAILURE_HOP, ASSOCIATED_FAILURE_NODE and CASC_ASSOCIATED_FAILURE_NODE all
     * hold "ASFAILHOP", so any of them matches the same key.
     */
    public static final String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";
    public static final String KEY_DTLDATA = "DTLDATA";
    public static final String KEY_DTLTYPE = "DTLTYPE";
    public static final String KEY_TERMNODENAME = "TERMNODENAME";
    public static final String KEY_NONE = "NONE";
    public static final String KEY_MANUAL_SWITCH = "MANUAL_SWITCH";
    public static final String KEY_MODE_1 = "MODE1";
    public static final String KEY_MODE_2 = "MODE2";
    public static final String KEY_MODE_3 = "MODE3";

    public static final String DBCHANGE = "DBCHANGE";
    public static final String NODES = "NODES";
    public static final String OSRPRMTLINKS = "OSRPRMTLINKS";
    public static final String ONE = "1";
    public static final String MBRFILTER = "MBRFILTER";
    public static final String RMTLINKS = "RMTLINKS";
    public static final String LOCALLINKS = "LOCALLINKS";
    public static final String OSRPNODE = "OSRPNODE";
    public static final String OSRPLINK = "OSRPLINK";

    public static final String RTRV_DTL = "RTRV-DTL";
    public static final String ENT_DTL = "ENT-DTL";
    public static final String DLT_DTL = "DLT-DTL";
    public static final String ED_DTL = "ED-DTL";

    /**
     * Same text as LABEL and CASC_DTL_LABEL; likewise DTLDATA equals KEY_DTLDATA and DTLTYPE
     * equals KEY_DTLTYPE.
     */
    public static final String DTL_LABEL = "LABEL";
    public static final String ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
    public static final String WAVELENGTH_GRID_VECTOR = "WVLGRID";
    public static final String DTLDATA = "DTLDATA";
    public static final String TXINFODATA = "TXINFODATA";
    public static final String DTLTYPE = "DTLTYPE";
    public static final String TERMNODENAME = "TERMNODENAME";
    public static final String DTLAID = "DTLAID";
    public static final String MINFREQ = "MINFREQ";
    public static final String MAXFREQ = "MAXFREQ";
    public static final String CCMODE = "CCMODE";
    public static final String NUMOFHOPS = "NumberOfHops";
    public static final String SERVICE_TYPE = "ServiceType";
    public static final String ASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
    public static final String ASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
    public static final String ADD_ROUTES = "Add Routes";

    public static final String RTRV_CASCDTL = "RTRV-CASCDTL";
    public static final String ENT_CASCDTL = "ENT-CASCDTL";
    public static final String DLT_CASCDTL = "DLT-CASCDTL";
    public static final String ED_CASCDTL = "ED-CASCDTL";

    public static final String CASC_DTL_LABEL = "LABEL";
    public static final String CASC_ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
    public static final String CASCDTLDATA = "CASCDTLDATA";
    public static final String CASCDTLTYPE = "CASCDTLTYPE";
    /**
     * The CASC-prefixed keys below reuse the plain route strings, except CASCDTLDATA and
     * CASCDTLTYPE, which differ.
     */
    public static final String CASCTERMNODENAME = "TERMNODENAME";
    public static final String CASCDTLAID = "DTLAID";
    public static final String CASCNUMOFHOPS = "NumberOfHops";
    public static final String CASCSERVICE_TYPE = "ServiceType";
    public static final String CASCASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
    public static final String CASCASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
    public static final String CASCADD_ROUTES = "Add Routes";

    public static final String CASCADED_ADD_ROUTES = "Add Cascaded Routes";

    /**
     * The range inside each caption is display text only; no bound is enforced here.
     */
    public static final String ID_LABEL_DERIVED = "ID(1-4096):";
    public static final String ID_LABEL_PHOTONIC = "ID(1-8192):";
    public static final String ID_LABEL_PROV = "ID(1-1024):";

    public static final String LABEL_NAME = "Label:";
    /**
     * Like DISCARD, each resources-based caption is resolved once during interface initialization.
     */
    public static final String WAVELENGTH_NAME = resources.getStringSafely("Routes.Add.Dialog.WavelengthGrid");
    public static final String USAGE_TYPE_NAME = resources.getStringSafely("Routes.Details.UsageType");
    public static final String STARTING_NODE_NAME = resources.getStringSafely("Routes.Add.Dialog.StartingNode");
    public static final String NONE = "None";
    public static final String MANUAL_SWITCH = "Manual Switch To Protect";
    public static final String MODE1 = "Mode 1";
    public static final String MODE2 = "Mode 2";
    public static final String MODE3 = "Mode 3";

    public static final String MSP = "MSP";
    public static final String ASSOCI_FAIL_HOP = "Associated Failure Hop";
    public static final String FREQ_RANGE = "Range";
    public static final String OSRP_NODE = resources.getStringSafely("Routes.Add.Dialog.OsrpNode");
    public static final String TXINFO = "TxInfo";
    public static final String TXINFO_DATA = "TxInfo Data";
    public static final String TXINFO_DROPPORT = resources.getStringSafely("Routes.Add.Dialog.DropPort");
    public static final String TXINFO_TRANSMODE = resources.getStringSafely("Routes.Add.Dialog.TransMode");
    public static final String DEFAULT = "DEFAULT";
    public static final String LOWER_FREQ_LABEL_ADD_DIALOG = resources.getStringSafely("Routes.Add.Dialog.LowerFrequency");
    public static final String UPPER_FREQ_LABEL_ADD_DIALOG = resources.getStringSafely("Routes.Add.Dialog.UpperFrequency");
    public static final String OSRP_LINK_ID = resources.getStringSafely("Routes.Add.Dialog.OsrpLinkID");
    public static final String SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_TABLE = "Available table";
    public static final String AVAILABLE_HOPS = resources.getStringSafely("Routes.Add.Dialog.AvailableHops");
    public static final String INCLUDED_TABLE = "Included table";
    public static final String INCLUDED_HOPS = resources.getStringSafely("Routes.Add.Dialog.IncludedHops");
    public static final String CURRENT_NODE = "Current node:";
    public static final String SELECT_NEIGHBOR = resources.getStringSafely("Routes.Add.Dialog.SelectNeighbour");
    public static final String ADD_DOWN_BUTTON = "AddDown";
    public static final String REMOVE_LAST_BUTTON = "RemoveLast";
    public static final String CANCEL_BUTTON = "Cancel";
    public static final String APPLY_BUTTON = "Apply";
    public static final String OK_BUTTON = "Ok";
    public static final String HELP_BUTTON = "Help";

    public static final String CASCADED_AVAILABLE_ROUTES = "Available Routes";
    public static final String CASCADED_INCLUDED_ROUTES = "Included Routes";
    public static final String REFRESH_PANEL = "Refresh Panel";
    public static final String REFRESH = "Refresh";

    public static final String ROUTES_SCROLL_PANEL ="Routes ScrollPanel";
    public static final String ROUTES_BUTTON_PANEL ="routesButtonPanel";
    public static final String ADD_ROUTES_BUTTON ="Add...";
    public static final String EDIT_ROUTES_BUTTON ="Edit...";
    public static final String DELETE_ROUTES_BUTTON ="Delete";
    public static final String RETRIEVE_ROUTES_BUTTON ="Retrieve";
    public static final String ROUTES_DETAILS ="Details";
    public static final String HOPS_DETAILS ="Hops Details";
    public static final String CASCADED_ROUTES_DETAILS ="Cascaded Routes Details";

    public static final String ROUTES_ID ="ID:";
    public static final String ROUTE_LABEL ="Label:";
    public static final String LOWER_FREQ ="Lower Frequency(THz):";
    public static final String UPPER_FREQ ="Upper Frequency(THz):";
    /**
     * Kept as strings with six decimals so they can be put straight into text fields and compared
     * as text.
     */
    public static final String DEFAULT_LOWER_FREQ ="191.325000";
    public static final String DEFAULT_UPPER_FREQ ="196.125000";
    /**
     * Uses the same resource key as USAGE_TYPE_NAME, so both hold the same text.
     */
    public static final String ROUTES_USAGE_TYPE = resources.getStringSafely("Routes.Details.UsageType");;
    public static final String ROUTES_CAPACITY_CHANGE_MODE ="Capacity Change Mode:";
    public static final String ROUTES_DESTINATION = resources.getStringSafely("Routes.Details.DestinationNode");;
    public static final String SOURCE_NODE ="Source Node:";
    public static final String ROUTES_OSRP_NODE ="OSRP Node:";
    public static final String ROUTES_OSRP_LINKS ="OSRP Link:";

    public static final String ROUTINGLISTS_BUTTON_PANEL ="routingListsButtonPanel";
    public static final String ROUTINGLISTS_ID ="ID:";
    public static final String ROUTINGLISTS_LABEL ="Label:";
    public static final String ROUTINGLISTS_DESTINATION ="Destination Node:";
    public static final String ROUTINGLISTS_DETAILS ="Details";
    public static final String RL_ROUTES_DETAILS ="Routes Details";
    public static final String RL_ID_COMBO_NAME = "ID (1-1024):";
    public static final String RL_SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_ROUTES ="Available Routes";
    public static final String INCLUDED_ROUTES ="Included Routes";
    public static final String RL_ADD_DOWN_BUTTON = "AddDown";
    public static final String REMOVE_UP_BUTTON = "RemoveUp";
    public static final String ID = "ID";
    public static final String ROUTES_LABEL = "Label";
    public static final String NUM_OF_HOPS ="Number Of Hops";
    public static final String DESTINATION ="Destination";
    public static final String USAGE_TYPE ="Usage Type";
    /**
     * Same value as CCMODE above, so a lookup with either constant hits the same key.
     */
    public static final String CAPACITY_CHANGE_MODE ="CCMODE";
    public static final String SOURCE ="Source";
    public static final String MIN_FREQ ="Lower Frequency";
    public static final String MAX_FREQ ="Upper Frequency";

    public static final String FROMNODE ="From Node";
    public static final String FROMLINK ="From Link";
    public static final String TONODE ="To Node";
    public static final String TOLINK ="To Link";
    public static final String HOPS_LABEL= "Label";


    public static final String ADJ_TX = "Adj";
    public static final String TRANSMODE = "Transmission Mode";
    public static final String FREQUENCY = "Central Frequency";
    public static final String DISPERSION_MIN = "Minimum Dispersion";
    public static final String DISPERSION_MAX = "Maximum Dispersion";
    public static final String GUARDBAND_LOW = "Low Guardband";
    public static final String GUARDBAND_HIGH = "High Guardband";
    public static final String EXPRES_TIME = "Express Time";
    public static final String LOM = "LOM";

    public static final String EGRESS_REGEN_PORT = "Egress Regen Port";
    /**
     * Ten parameter captions in a fixed order; code that walks this array by index depends on that
     * order.
     */
    public static final String txInfoParamSequence [] = { ADJ_TX,
                TRANSMODE,
                FREQUENCY,
                DISPERSION_MIN,
                DISPERSION_MAX,
                GUARDBAND_LOW,
                GUARDBAND_HIGH,
                EXPRES_TIME,
                LOM,
                EGRESS_REGEN_PORT};

    /**
     * Message text for the user; the numbers are not parsed or checked anywhere in this interface.
     */
    public static final String Range_txInfoFrequency_CBand = "Range: 191.325000 to 196.125000 Ghz";
    public static final String Range_txInfoFrequency_LBand = "Range: 186.325000 to 190.975000 Ghz";
    public static final String Range_txInfoDispersion = "Range: -999999 to 9999999";
    public static final String Range_txInfoGB = "Range: 0 to 4800.000 Ghz";
    public static final String Range_txInfoExpResTime = "Range: 0 to 255";

    public static final String ROUTES  ="Routes";
    public static final String ROUTING_LISTS  ="Routing Lists";
    public static final String CASCADED_ROUTES = "Cascaded Routes";
    public static final String ROUTING_PROFILE = "Routing Profile";
    public static final String NVDTL_LIST = "Non-Viable DTL Lists";

    public static final String ROUTE_ID  ="Route ID";
    public static final String ROUTES_LABEL_TABLE  ="Route Label";
    public static final String ROLE = "Role";
    public static final String NUMBER_OF_HOPS ="No Of Hops";
    public static final String CASCADED_ID ="ID";
    public static final String CASCADED_ROUTES_LABEL  ="Label";
    public static final String CASCADED_NUM_OF_HOPS ="Number Of Hops";
    public static final String CASCADED_DESTINATION ="Destination";
    public static final String CASCADED_USAGE_TYPE ="Usage Type";
    public static final String CASCADED_ROUTE_ID  ="Route ID";
    public static final String CASCADED_ROUTES_REGEN_DETAILS  ="Regen Details";
    public static final String CASCADED_ROUTES_TERMINATING  ="Terminating Node";

    public static final String CASCADED_AVAILABLE_ROUTE_ID = "Route ID";
    public static final String CASCADED_AVAILABLE_ROUTES_LABEL_TABLE  ="Route Label";
    public static final String CASCADED_AVAILABLE_NUMBER_OF_HOPS ="Number Of Hops";
    public static final String CASCADED_INCLUDED_ROUTE_ID = "Route ID";
    public static final String CASCADED_INCLUDED_ROUTES_LABEL_TABLE  ="Route Label";
    public static final String CASCADED_TERMINATING_NODE  ="Terminating Node";
    public static final String CASCADED_INCLUDED_REGEN  ="Regen";
    public static final String CASCADED_INCLUDED_REGEN_DETAILS  ="Regen Details";

    public static final String CASCADED_REGEN_FORMAT_LABEL = "Regen format";
    public static final String CASCADED_REGEN_AID_LABEL = "Regen port AID(Ingress,Egress)";
    public static final String REGEN_CANCEL = "Cancel";
    public static final String REGEN_OK = "Ok";
    public static final String REGEN_HELP = "Help";

    public static final String ROUTE_DETAILS = "Route Details";
    /**
     * Upper-case "ADJ", while ADJ_TX is "Adj"; String.equals treats them as different.
     */
    public static final String REGEN = "ADJ";

    public static final String ADD_MODE = "Add";
    public static final String EDIT_MODE = "Edit";

    public static final String ROUTES_EDIT_UPDATE = "ROUTES_EDIT_UPDATE";
    public static final String ROUTES_PROT_DEL = "NONE-";
    public static final String ROUTES_OVPNID_LABEL = "OVPN ID:";
    public static final String ROUTES_OVPNID_MODEL_KEY = "OVPN ID";

    /**
     * Matches a positive decimal integer without leading zeros: "12" matches, while "0", "012" and
     * the empty string do not.
     */
    public static final String OVPN_ID_REGEX = "^[1-9]\\d*$";
    /**
     * Matches the run of zeros at the start, possibly empty; replacing it with an empty string
     * turns "007" into "7" and "000" into an empty string.
     */
    public static final String REMOVE_LEADING_ZEROS_REGEX = "^0*";
    public static final String ZERO_TXT = "0";

    public static final String BRACKET_OPEN = "(";
    public static final String BRACKET_CLOSE = ")";

    /**
     * Chooses between the DTL and DTL0 forms of a route identifier from the control-plane layer.
     */
    public static enum routeVerb{
        DTL, DTL0;
        /**
         * Returns "DTL0" when the layer is CPLayer.L0 and "DTL" otherwise; the argument, its CP
         * type and its layer must all be non-null or the call chain throws.
         */
        public static String getRouteVerb(CPTypeInfo CPTypeInfo) {
            String cmd = DTL.toString();
            if(CPTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                cmd = DTL0.toString();
            }
            return cmd;
        }

        /**
         * A null aid returns the empty string before CPTypeInfo is read, so the first argument may
         * be null in that case.
         */
        public static String getRouteVerbByAid(CPTypeInfo CPTypeInfo,String aid) {
            String cmd = "";
            if(aid == null) {
                return cmd;
            }
            cmd = aid.toString();
            // Skipping aids that already contain "DTL0" keeps repeated calls from producing
            // "DTL00"; on any other layer the aid comes back unchanged.
            if(CPTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) &&
                    !aid.contains(DTL0.toString())) {
                // String.replace rewrites every occurrence, so on L0 "DTL-1-5" becomes "DTL0-1-5"
                // and "CASCDTL-3" becomes "CASCDTL0-3".
                cmd = cmd.replace(DTL.toString(), DTL0.toString());
            }
            return cmd;
        }
    }

    /**
     * Same selection as routeVerb, but for DTLSET and DTLSET0 identifiers.
     */
    public static enum routingListVerb {
        DTLSET, DTLSET0;
        /**
         * Returns "DTLSET0" for CPLayer.L0 and "DTLSET" otherwise.
         */
        public static String getRoutingListVerb(CPTypeInfo CPTypeInfo,String shelfId) {
            String cmd = DTLSET.toString();
            if(CPTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                cmd = DTLSET0.toString();
            }
            return cmd;
        }

        /**
         * Null aid gives the empty string; an aid already containing "DTLSET0", or any aid on a
         * non-L0 layer, is returned as is.
         */
        public static String getRoutingListVerbByAid(CPTypeInfo CPTypeInfo,String aid) {
            String cmd = "";
            if(aid == null) {
                return cmd;
            }
            cmd = aid.toString();
            if(CPTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) &&
                    !aid.contains(DTLSET0.toString())) {
                // Every "DTLSET" substring is replaced, so "DTLSET-2" becomes "DTLSET0-2" and
                // "NVDTLSET-2" becomes "NVDTLSET0-2".
                cmd = cmd.replace(DTLSET.toString(), DTLSET0.toString());
            }
            return cmd;
        }
    }

    /**
     * Pairs each transmission mode's display name with its TL1 value; the DEFAULT entry carries an
     * empty TL1 value.
     */
    public static enum transModes {
        T0("DEFAULT",""),
        T1("35GBAUD_100G","1"),
        T2("35GBAUD_150G","2"),
        T3("35GBAUD_200G","3"),
        T4("35GBAUD_250G","4"),
        T5("56GBAUD_100G","6"),
        T6("56GBAUD_150G","8"),
        T7("56GBAUD_200G","9"),
        T8("56GBAUD_250G","11"),
        T9("56GBAUD_300G","13"),
        T10("56GBAUD_350G","14"),
        T11("56GBAUD_400G","15"),
        T12("28GBAUD_100G","21"),
        T13("32GBAUD_100G","22"),
        T14("32GBAUD_200G","23"),
        T15("95GBAUD_800G_E","24"),
        T16("95GBAUD_400G_O","25"),
        T17("91P6GBAUD_800G_E","26"),
        T18("95GBAUD_200G_O","27"),
        T19("95GBAUD_600G_O","28"),
        T20("95GBAUD_500G_O","29"),
        T21("91P6GBAUD_600G_E","30"),
        T22("95GBAUD_700G_O","31"),
        T23("69P5GBAUD_600G_E","32"),
        T24("91P6GBAUD_400G_E","33"),
        T25("89P3GBAUD_400G_E","34"),
        T26("95GBAUD_250G_O","35"),
        T27("95GBAUD_300G_O","36"),
        T28("95GBAUD_350G_O","37"),
        T29("95GBAUD_450G_O","38"),
        T30("95GBAUD_550G_O","39"),
        T31("95GBAUD_650G_O","40"),
        T32("95GBAUD_750G_O","41"),
        T33("95GBAUD_800G_O","42"),
        T34("95GBAUD_200G_E","43"),
        T35("95GBAUD_250G_E","44"),
        T36("95GBAUD_300G_E","45"),
        T37("95GBAUD_350G_E","46"),
        T38("95GBAUD_400G_E","47"),
        T39("95GBAUD_450G_E","48"),
        T40("95GBAUD_500G_E","49"),
        T41("95GBAUD_550G_E","50"),
        T42("95GBAUD_600G_E","51"),
        T43("95GBAUD_650G_E","52"),
        T44("95GBAUD_700G_E","53"),
        T45("95GBAUD_750G_E","54"),
        T46("91P6GBAUD_200G_O","55"),
        T47("91P6GBAUD_250G_O","56"),
        T48("91P6GBAUD_300G_O","57"),
        T49("91P6GBAUD_350G_O","58"),
        T50("91P6GBAUD_400G_O","59"),
        T51("91P6GBAUD_450G_O","60"),
        T52("91P6GBAUD_500G_O","61"),
        T53("91P6GBAUD_550G_O","62"),
        T54("91P6GBAUD_600G_O","63"),
        T55("91P6GBAUD_650G_O","64"),
        T56("91P6GBAUD_700G_O","65"),
        T57("91P6GBAUD_750G_O","66"),
        T58("91P6GBAUD_800G_O","67"),
        T59("91P6GBAUD_200G_E","68"),
        T60("91P6GBAUD_250G_E","69"),
        T61("91P6GBAUD_300G_E","70"),
        T62("91P6GBAUD_350G_E","71"),
        T63("91P6GBAUD_450G_E","72"),
        T64("91P6GBAUD_500G_E","73"),
        T65("91P6GBAUD_550G_E","74"),
        T66("91P6GBAUD_650G_E","75"),
        T67("91P6GBAUD_700G_E","76"),
        T68("91P6GBAUD_750G_E","77"),
        T69("89P3GBAUD_200G_O","78"),
        T70("89P3GBAUD_250G_O","79"),
        T71("89P3GBAUD_300G_O","80"),
        T72("89P3GBAUD_350G_O","81"),
        T73("89P3GBAUD_400G_O","82"),
        T74("89P3GBAUD_450G_O","83"),
        T75("89P3GBAUD_500G_O","84"),
        T76("89P3GBAUD_550G_O","85"),
        T77("89P3GBAUD_600G_O","86"),
        T78("89P3GBAUD_650G_O","87"),
        T79("89P3GBAUD_700G_O","88"),
        T80("89P3GBAUD_750G_O","89"),
        T81("89P3GBAUD_800G_O","90"),
        T82("89P3GBAUD_200G_E","91"),
        T83("89P3GBAUD_250G_E","92"),
        T84("89P3GBAUD_300G_E","93"),
        T85("89P3GBAUD_350G_E","94"),
        T86("89P3GBAUD_450G_E","95"),
        T87("89P3GBAUD_500G_E","96"),
        T88("89P3GBAUD_550G_E","97"),
        T89("89P3GBAUD_600G_E","98"),
        T90("89P3GBAUD_650G_E","99"),
        T91("89P3GBAUD_700G_E","100"),
        T92("89P3GBAUD_750G_E","101"),
        T93("89P3GBAUD_800G_E","102");

        /**
         * Set once by the constructor and read by the static block and the lookups below.
         */
        String displayTransmode = null;
        String tl1ValueforTransMode = null;
        /**
         * Display name to TL1 value; capacity 94 equals the constant count T0 through T93. It is
         * public, so callers can also read it directly.
         */
        public static HashMap<String,String> tl1TransModeVal = new HashMap<String,String>(94);
        static HashMap<String,String> displayTransModeVal = new HashMap<String,String>(94);
        static {
            for (transModes option : values()) {
                tl1TransModeVal.put(option.displayTransmode, option.tl1ValueforTransMode);
                displayTransModeVal.put(option.tl1ValueforTransMode, option.displayTransmode);
            }
        }

        transModes(String dName,String tl1Val) {
            this.displayTransmode = dName;
            this.tl1ValueforTransMode = tl1Val;
        }

        public String getDisplayValue() {
            return this.displayTransmode;
        }

        /**
         * Builds the names for a selection list: DEFAULT first, the rest in String.compareTo
         * order, not in declaration order.
         */
        public static String[] getValues() {
            // values() returns a fresh array, so sorting this fixed-size list view reorders only
            // that copy, never the enum.
            List<transModes> sortedTransModeList = Arrays.asList(values());
            sortedTransModeList.sort((o1, o2) -> {
                transModes transMode1 = o1;
                transModes transMode2 = o2;
                // DEFAULT always sorts before every other name, which keep their plain order.
                if(transMode1.displayTransmode.equals(DEFAULT)) {
                    return transMode2.displayTransmode.equals(DEFAULT) ? 0 : -1;
                } else if(transMode2.displayTransmode.equals(DEFAULT)) {
                    return +1;
                } else {
                    // Comparison is character by character, so "28GBAUD_100G" precedes
                    // "32GBAUD_100G", "89P3…" precedes "91P6…", and "95GBAUD_200G_E" precedes
                    // "95GBAUD_200G_O". A position in the result is therefore not an ordinal.
                    return transMode1.displayTransmode.compareTo(transMode2.displayTransmode);
                }
            });
            String[] options = sortedTransModeList.stream().map(x -> x.displayTransmode).toArray(String[]::new);
            return options;
        }

        /**
         * Exact, case-sensitive match on the display name; "DEFAULT" gives the empty string and an
         * unknown name gives null, which callers can tell apart.
         */
        public static String getTl1TransModeValue(String value) {
            return tl1TransModeVal.get(value);
        }

        /**
         * Reverse lookup: the empty string gives "DEFAULT". A value with no entry, including null,
         * is returned unchanged, so unknown TL1 values still reach the display.
         */
        public static String getDisplayTransModeValue(String tl1Value) {
            if(displayTransModeVal.get(tl1Value)!= null) {
                return displayTransModeVal.get(tl1Value).toString();
            }
            return tl1Value;
        }
    }

    /**
     * Same display-to-TL1 pairing as transModes, for link optimisation modes.
     */
    public static enum linkOptModes {
        L0("DEFAULT",""),
        L1("LNKSTDMODE","0"),
        L3("LNKTRACKINGMODE","2"),
        L4("LNKNONLCHMODE","6"),
        L5("LNKFLINEMODE","7"),
        L6("LNKSNRMODE","1"),
        L7("LNKSPECTRALMODE","3"),
        L8("LNKNRBWCHMODE","4");

        String displayLinkOptmode = null;
        String tl1ValueforLinkOptMode = null;
        /**
         * Initialized after the eight constants and before the maps, so both maps and the array in
         * getValues are sized to 8.
         */
        static int enumSize = values().length;
        public static HashMap<String,String> tl1LinkOptModeVal = new HashMap<String,String>(enumSize);
        static HashMap<String,String> displayLinkOptModeVal = new HashMap<String,String>(enumSize);
        static {
            for (linkOptModes option : values()) {
                tl1LinkOptModeVal.put(option.displayLinkOptmode, option.tl1ValueforLinkOptMode);
                displayLinkOptModeVal.put(option.tl1ValueforLinkOptMode, option.displayLinkOptmode);
            }
        }

        linkOptModes(String dName,String tl1Val) {
            this.displayLinkOptmode = dName;
            this.tl1ValueforLinkOptMode = tl1Val;
        }

        public String getDisplayValue() {
            return this.displayLinkOptmode;
        }

        /**
         * Unlike transModes, keeps declaration order, so DEFAULT comes first only because it is
         * declared first.
         */
        public static String[] getValues() {
            String[] options = new String[enumSize];
            for (int i = 0; i < values().length; i++) {
                options[i] = values()[i].getDisplayValue();
            }
            return options;
        }

        /**
         * "LNKSNRMODE" gives "1", "DEFAULT" gives the empty string, and any unlisted name gives
         * null.
         */
        public static String getTl1LinkOptModeVal(String value) {
            return tl1LinkOptModeVal.get(value);
        }

        /**
         * "2" gives "LNKTRACKINGMODE"; a value with no entry, such as "5", comes back unchanged.
         */
        public static String getDisplayLinkOptModeVal(String tl1Value) {
            if(displayLinkOptModeVal.get(tl1Value)!= null) {
                return displayLinkOptModeVal.get(tl1Value).toString();
            }
            return tl1Value;
        }
    }
}
