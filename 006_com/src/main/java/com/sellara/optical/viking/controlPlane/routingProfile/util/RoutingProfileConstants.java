/*
 * Gathers the fixed strings and numbers shared by the routing-profile code: command verbs such as
 * ENT-DTL and RTRV-DTL-SET, parameter keys, dialog and table labels, button names and range texts.
 * A few labels are not literals but are fetched through the inherited resources object when the
 * interface is initialized. Two nested enums, routeVerb and routingListVerb, choose between a
 * plain and a "0"-suffixed verb by checking whether a CPTypeInfo's layer equals CPLayer.L0. Two
 * further enums, transModes and linkOptModes, pair each display name with a tl1 value. Each fills
 * two static HashMaps at class initialization, so either form can be looked up from the other.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Every field declared in an interface is implicitly public static final, including the char field
 * below that has no modifiers. Initializers that call resources.getStringSafely run once, when the
 * interface itself is first initialized, not on each access.
 */
public interface RoutingProfileConstants extends RoutingProfileResourceAdapter {
    public static final String ALL = "All";
    public static final String ERROR = "Error";
    /**
     * Unlike its literal neighbours, the text here comes from resources.getStringSafely at
     * initialization, so the stored value may differ from the key string passed in.
     */
    public static final String DISCARD = resources.getStringSafely("Discard");
    public static final String EMPTY_STRING = "";
    public static final String QUOTES = "\"";

    /**
     * The verbs are produced with toString(), which for an enum constant without an override
     * returns its declared name. Renaming DTL or DTL0 therefore changes the command text that is
     * built.
     */
    enum routeVerb{
        DTL,
        DTL0;
        /**
         * Starts from "DTL" and switches to "DTL0" only when the layer equals CPLayer.L0.
         * cpTypeInfo is dereferenced unconditionally, so passing null fails with a
         * NullPointerException.
         */
        public static String getRouteVerb(CPTypeInfo cpTypeInfo) {
            String cmd =DTL.toString();
            if(cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                    cmd = DTL0.toString();
            }
            return cmd;
        }
        
        /**
         * A null aid returns EMPTY_STRING before cpTypeInfo is touched, so in that case cpTypeInfo
         * may even be null. Any non-L0 aid comes back unchanged.
         */
        public static String getRouteVerbByAid(CPTypeInfo cpTypeInfo, String aid) {            
            String cmd = RoutingProfileConstants.EMPTY_STRING;
            if(aid == null) return cmd;
                cmd = aid.toString();
                // The contains guard keeps an aid that is already converted from being converted
                // twice: "DTL0-12".replace("DTL","DTL0") would give "DTL00-12". String.replace
                // swaps every occurrence, so "DTL-12" becomes "DTL0-12" and "CASCDTL-3" becomes
                // "CASCDTL0-3".
                if(cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(DTL0.toString())) {
                   cmd = cmd.replace(DTL.toString(),DTL0.toString());
                }
            return cmd;
        }
    }    
    /**
     * Mirrors routeVerb for the set verbs. Here, too, the emitted text is the constant's declared
     * name.
     */
    enum routingListVerb{
        DTLSET,
        DTLSET0;
        /**
         * The result depends only on the layer: "DTLSET" by default, or "DTLSET0" when the layer
         * equals CPLayer.L0.
         */
        public static String getRoutingListVerb(CPTypeInfo cpTypeInfo,String shelfId) {
           String cmd = DTLSET.toString();
             if(cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
                     cmd = DTLSET0.toString();
             }
             return cmd;
         } 
        
        /**
         * For an L0 layer, "DTLSET-4" becomes "DTLSET0-4". The guard leaves "DTLSET0-4" as it is
         * instead of turning it into "DTLSET00-4". Only "DTLSET" is replaced here, never the
         * shorter "DTL" inside it. A null aid returns EMPTY_STRING.
         */
        public static String getRoutingListVerbByAid(CPTypeInfo cpTypeInfo, String aid) {            
            String cmd = RoutingProfileConstants.EMPTY_STRING;
            if(aid == null) return cmd;
                cmd = aid.toString();
                if(cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(DTLSET0.toString())) {
                   cmd = cmd.replace(DTLSET.toString(),DTLSET0.toString());
                }
            return cmd;
        }
    }
	/**
	 * Inside the routingListVerb enum, the simple name DTLSET resolves to the enum constant, which
	 * shadows this field. Both still yield the same text "DTLSET".
	 */
	public static final String DTLSET = "DTLSET";
	public static final String NVDTLSET = "NVDTLSET";
	public static final String NVDTLSET0 = "NVDTLSET0";
    public static final String AID = "AID";
    /**
     * AID_TYPE has the same text as routeVerb.DTL's name. CASCAID_TYPE0 is exactly what
     * getRouteVerbByAid produces from CASCAID_TYPE for an L0 layer.
     */
    public static final String AID_TYPE = "DTL";
    public static final String CASCAID_TYPE = "CASCDTL";
    public static final String CASCAID_TYPE0 = "CASCDTL0";
    public static final String SHELF = "SHELF";
        
    public static final String DASH = "-";
    /**
     * The trailing space is part of the value, so "ID" + COLON gives "ID: ".
     */
    public static final String COLON = ": ";
    public static final String COMMA = ",";
    /**
     * AND and AMPHERSAND hold the same character, one in String form and one in char form.
     */
    public static final String AND = "&";
    char AMPHERSAND='&';
    public static final String WORKING = "Working";
    public static final String PROTECTION = "Protection";
    public static final String ADD = "ADD";
    public static final String EDIT = "EDIT";
    public static final String DELETE = "DELETE";
    
    public static final String EDIT_ROUTES = "Edit Routes";
    public static final String EDIT_CASC_ROUTES = "Edit Cascading Routes";
    /**
     * Holds the same text as ED_DTL, so comparisons with either name match.
     */
    public static final String ED_ROUTES = "ED-DTL";
    public static final String ADD_REGEN_AIDs = "Add Regen AIDs";
    public static final String WRKDTL="WRKDTL";
    public static final String PROTDTLS="PROTDTLS";
    
    public static final String LABEL = "LABEL";
    public static final String DESTINATIONNODE = "DESTINATIONNODENAME";
    public static final String ADD_NON_VIABLE_TITLE = "Add Non-viable List";
    public static final String EDIT_NON_VIABLE_TITLE = "Edit Non-viable List";
    public static final String NVDTLS = "NVDTLS";
    
	public static final int NE_COL_NUMBER = 0;
    public static final int SHELF_COL_NUMBER = 1;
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
    public static final String ED_NVDTL_SET  = "ED-NVDTL-SET";
    public static final String DLT_NVDTL_SET = "DLT-NVDTL-SET";
    public static final String RTRV_NVDTL_SET = "RTRV-NVDTL-SET";
    
    /**
     * Has the same text as ASSOCIATED_FAILURE_NODE and CASC_ASSOCIATED_FAILURE_NODE. A map entry
     * put under any of the three names is found by the other two.
     */
    public static final String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";    
    /**
     * KEY_DTLDATA, KEY_DTLTYPE and KEY_TERMNODENAME equal DTLDATA, DTLTYPE and TERMNODENAME
     * further down. CASCTERMNODENAME also equals "TERMNODENAME", so these keys are
     * interchangeable.
     */
    public static final String KEY_DTLDATA = "DTLDATA";
    public static final String KEY_DTLTYPE = "DTLTYPE";
    public static final String KEY_TERMNODENAME = "TERMNODENAME";
    /**
     * These upper-case keys have display counterparts in NONE, MANUAL_SWITCH and MODE1 to MODE3.
     * This interface holds no mapping between the two sets; any pairing must be done by the
     * caller.
     */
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
    
	/**
     * Routes and Routes Details
     */
    
    public static final String RTRV_DTL = "RTRV-DTL";
    /**
     * The cascaded commands further down follow the same pattern with "CASC" inserted, for example
     * ENT-DTL and ENT-CASCDTL.
     */
    public static final String ENT_DTL = "ENT-DTL";
    public static final String DLT_DTL = "DLT-DTL";
    public static final String ED_DTL = "ED-DTL";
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
    /**
     * "NumberOfHops" has no spaces, while NUM_OF_HOPS holds "Number Of Hops". Because
     * String.equals is exact, a lookup keyed by one never finds an entry keyed by the other.
     */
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
    public static final String CASCTERMNODENAME = "TERMNODENAME";
    /**
     * The cascaded AID key is the same "DTLAID" text as DTLAID, not a CASC-prefixed key. Cascaded
     * and plain data therefore share this key.
     */
    public static final String CASCDTLAID = "DTLAID";
    public static final String CASCNUMOFHOPS = "NumberOfHops";
    public static final String CASCSERVICE_TYPE = "ServiceType";
    public static final String CASCASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
    public static final String CASCASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
    public static final String CASCADD_ROUTES = "Add Routes";
    public static final String CASCADED_ADD_ROUTES = "Add Cascaded Routes";        
    /**
     * The ranges in these three labels are text for display only. Nothing in this interface
     * enforces 1-4096, 1-8192 or 1-1024 on an entered ID.
     */
    public static final String ID_LABEL_DERIVED = "ID(1-4096):";
    public static final String ID_LABEL_PHOTONIC = "ID(1-8192):";
    public static final String ID_LABEL_PROV = "ID(1-1024):";
    public static final String LABEL_NAME = "Label:";
    /**
     * Like DISCARD, these labels are fetched by key through resources at interface initialization.
     * Each one is fixed for the life of the class once loaded.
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
    public static final String ROUTES_SCROLL_PANEL = "Routes ScrollPanel";
    public static final String ROUTES_BUTTON_PANEL = "routesButtonPanel";
    public static final String ADD_ROUTES_BUTTON = "Add...";
    public static final String EDIT_ROUTES_BUTTON = "Edit...";
    public static final String DELETE_ROUTES_BUTTON = "Delete";    
    public static final String RETRIEVE_ROUTES_BUTTON = "Retrieve";
    public static final String ROUTES_DETAILS = "Details";
    public static final String HOPS_DETAILS = "Hops Details";
    public static final String CASCADED_ROUTES_DETAILS = "Cascaded Routes Details";
    public static final String ROUTES_ID = "ID:";
    public static final String ROUTE_LABEL = "Label:";
    public static final String LOWER_FREQ = "Lower Frequency(THz):";
    public static final String UPPER_FREQ = "Upper Frequency(THz):";
    /**
     * Both defaults are the endpoints quoted in Range_txInfoFrequency_CBand. They are six-decimal
     * strings, not numbers, so numeric comparison needs parsing first.
     */
    public static final String DEFAULT_LOWER_FREQ = "191.325000";
    public static final String DEFAULT_UPPER_FREQ = "196.125000";
    public static final String ROUTES_USAGE_TYPE = resources.getStringSafely("Routes.Details.UsageType");
    public static final String ROUTES_CAPACITY_CHANGE_MODE = "Capacity Change Mode:";
    public static final String ROUTES_DESTINATION = resources.getStringSafely("Routes.Details.DestinationNode");
    public static final String SOURCE_NODE = "Source Node:";
    public static final String ROUTES_OSRP_NODE = "OSRP Node:";
    public static final String ROUTES_OSRP_LINKS = "OSRP Link:";
    
    public static final String ROUTINGLISTS_BUTTON_PANEL = "routingListsButtonPanel";
    public static final String ROUTINGLISTS_ID = "ID:";
    public static final String ROUTINGLISTS_LABEL = "Label:";
    public static final String ROUTINGLISTS_DESTINATION = "Destination Node:";
    public static final String ROUTINGLISTS_DETAILS = "Details";
    public static final String RL_ROUTES_DETAILS = "Routes Details";
    public static final String RL_ID_COMBO_NAME = "ID (1-1024):";
    public static final String RL_SHELF_NAME = "Shelf:";
    public static final String AVAILABLE_ROUTES = "Available Routes";
    public static final String INCLUDED_ROUTES = "Included Routes";
    public static final String RL_ADD_DOWN_BUTTON = "AddDown";
    public static final String REMOVE_UP_BUTTON = "RemoveUp";
    
    
    public static final String ID = "ID";
    public static final String ROUTES_LABEL = "Label";
    public static final String NUM_OF_HOPS = "Number Of Hops";
    public static final String DESTINATION = "Destination";
    public static final String USAGE_TYPE = "Usage Type";
    /**
     * Unlike the display titles around it, this holds the key "CCMODE", which is the same text as
     * CCMODE.
     */
    public static final String CAPACITY_CHANGE_MODE = "CCMODE";
    public static final String SOURCE = "Source";
    public static final String MIN_FREQ = "Lower Frequency";
    public static final String MAX_FREQ = "Upper Frequency";
    public static final String FROMNODE = "From Node";
    public static final String FROMLINK = "From Link";
    public static final String TONODE = "To Node";
    public static final String TOLINK = "To Link";
    
    public static final String HOPS_LABEL = "Label";  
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
     * Lists the ten TxInfo parameter names in a fixed order, starting with ADJ_TX and ending with
     * EGRESS_REGEN_PORT. Each entry is the display text of the constant it names.
     */
    public static final String[] txInfoParamSequence =
    {
        ADJ_TX,
        TRANSMODE,
        FREQUENCY,
        DISPERSION_MIN,
        DISPERSION_MAX,
        GUARDBAND_LOW,
        GUARDBAND_HIGH,
        EXPRES_TIME,
        LOM,
        EGRESS_REGEN_PORT
    };

    /**
     * These range strings are only messages. No parsing or validation against them happens in this
     * interface.
     */
    public static final String Range_txInfoFrequency_CBand = "Range: 191.325000 to 196.125000 Ghz";
    public static final String Range_txInfoFrequency_LBand = "Range: 186.325000 to 190.975000 Ghz";
    public static final String Range_txInfoDispersion = "Range: -999999 to 9999999";
    public static final String Range_txInfoGB = "Range: 0 to 4800.000 Ghz";
    public static final String Range_txInfoExpResTime = "Range: 0 to 255";
    
    public static final String ROUTES = "Routes";
    public static final String ROUTING_LISTS = "Routing Lists";
    public static final String CASCADED_ROUTES = "Cascaded Routes";
    public static final String ROUTING_PROFILE = "Routing Profile";
    public static final String NVDTL_LIST = "Non-Viable DTL Lists";
    public static final String ROUTE_ID = "Route ID";
    public static final String ROUTES_LABEL_TABLE = "Route Label";
    public static final String ROLE = "Role";
    public static final String NUMBER_OF_HOPS = "No Of Hops";
    public static final String CASCADED_ID = "ID";
    public static final String CASCADED_ROUTES_LABEL = "Label";
    public static final String CASCADED_NUM_OF_HOPS = "Number Of Hops";
    public static final String CASCADED_DESTINATION = "Destination";
    public static final String CASCADED_USAGE_TYPE = "Usage Type";
    public static final String CASCADED_ROUTE_ID = "Route ID";
    public static final String CASCADED_ROUTES_REGEN_DETAILS = "Regen Details";
    public static final String CASCADED_ROUTES_TERMINATING = "Terminating Node";
    public static final String CASCADED_AVAILABLE_ROUTE_ID = "Route ID";
    public static final String CASCADED_AVAILABLE_ROUTES_LABEL_TABLE = "Route Label";
    public static final String CASCADED_AVAILABLE_NUMBER_OF_HOPS = "Number Of Hops";
    public static final String CASCADED_INCLUDED_ROUTE_ID = "Route ID";
    public static final String CASCADED_INCLUDED_ROUTES_LABEL_TABLE = "Route Label";
    public static final String CASCADED_TERMINATING_NODE = "Terminating Node";
    public static final String CASCADED_INCLUDED_REGEN = "Regen";
    public static final String CASCADED_INCLUDED_REGEN_DETAILS = "Regen Details";
    public static final String CASCADED_REGEN_FORMAT_LABEL = "Regen format";
    public static final String CASCADED_REGEN_AID_LABEL = "Regen port AID(Ingress,Egress)";
    public static final String REGEN_CANCEL = "Cancel";
    public static final String REGEN_OK = "Ok";
    public static final String REGEN_HELP = "Help";
    public static final String ROUTE_DETAILS = "Route Details";
    /**
     * REGEN is "ADJ" while ADJ_TX is "Adj". String.equals is case-sensitive, so the two do not
     * match each other.
     */
    public static final String REGEN = "ADJ";
    public static final String ADD_MODE = "Add";
    public static final String EDIT_MODE = "Edit";
    public static final String ROUTES_EDIT_UPDATE = "ROUTES_EDIT_UPDATE";
    
    public static final String ROUTES_PROT_DEL = "NONE-";
    public static final String ROUTES_OVPNID_LABEL = "OVPN ID:";
    public static final String ROUTES_OVPNID_MODEL_KEY = "OVPN ID";    
    
    // Regex pattern for an OVPN ID: a positive integer without leading zeros.
    public static final String OVPN_ID_REGEX = "^[1-9]\\d*$";
    // Regex pattern to remove leading zeros
    public static final String REMOVE_LEADING_ZEROS_REGEX = "^0*";
    public static final String ZERO_TXT = "0";
    public static final String BRACKET_OPEN = "(";
    public static final String BRACKET_CLOSE = ")";
    public static final String SEARCH_BUTTON_HELP_TEXT = "Click to search";

    /**
     * Each constant pairs a display name with a tl1 value string. The constant names T0 to T209
     * carry no meaning of their own, since every lookup below works on the two strings.
     */
    public enum transModes {
	     T0 ("DEFAULT",""),T1 ("35GBAUD_100G", "1"),T2 ("35GBAUD_150G", "2"),T3 ("35GBAUD_200G", "3"),
	     T4 ("35GBAUD_250G", "4"),T5 ("56GBAUD_100G", "6"),T6 ("56GBAUD_150G", "8"),T7 ("56GBAUD_200G", "9"),
	     T8 ("56GBAUD_250G", "11"),T9 ("56GBAUD_300G", "13"),T10 ("56GBAUD_350G", "14"),T11 ("56GBAUD_400G", "15"),
	     T12 ("28GBAUD_100G", "21"),T13 ("32GBAUD_100G", "22"),T14 ("32GBAUD_200G", "23"),
	     T15 ("95GBAUD_800G_E", "24"),T16 ("95GBAUD_400G_O", "25"),T17 ("91P6GBAUD_800G_E", "26"),T18 ("95GBAUD_200G_O", "27"),
	     T19 ("95GBAUD_600G_O", "28"),T20 ("95GBAUD_500G_O", "29"),T21 ("91P6GBAUD_600G_E", "30"),T22 ("95GBAUD_700G_O", "31"),		     
	     T23 ("69P5GBAUD_600G_E", "32"),T24 ("91P6GBAUD_400G_E", "33"),T25 ("89P3GBAUD_400G_E", "34"),T26 ("95GBAUD_250G_O", "35"),	
	     T27 ("95GBAUD_300G_O", "36"),T28 ("95GBAUD_350G_O", "37"),T29 ("95GBAUD_450G_O", "38"),T30 ("95GBAUD_550G_O", "39"),
	     T31 ("95GBAUD_650G_O", "40"),T32 ("95GBAUD_750G_O", "41"),T33 ("95GBAUD_800G_O", "42"),T34 ("95GBAUD_200G_E", "43"),
	     T35 ("95GBAUD_250G_E", "44"),T36 ("95GBAUD_300G_E", "45"),T37 ("95GBAUD_350G_E", "46"),T38 ("95GBAUD_400G_E", "47"),			     
	     T39 ("95GBAUD_450G_E", "48"),T40 ("95GBAUD_500G_E", "49"),T41 ("95GBAUD_550G_E", "50"),T42 ("95GBAUD_600G_E", "51"),
	     T43 ("95GBAUD_650G_E", "52"),T44 ("95GBAUD_700G_E", "53"),T45 ("95GBAUD_750G_E", "54"),T46 ("91P6GBAUD_200G_O", "55"),
	     T47 ("91P6GBAUD_250G_O", "56"),T48 ("91P6GBAUD_300G_O", "57"),T49 ("91P6GBAUD_350G_O", "58"),T50 ("91P6GBAUD_400G_O", "59"),			     
	     T51 ("91P6GBAUD_450G_O", "60"),T52 ("91P6GBAUD_500G_O", "61"),T53 ("91P6GBAUD_550G_O", "62"),T54 ("91P6GBAUD_600G_O", "63"),
	     T55 ("91P6GBAUD_650G_O", "64"),T56 ("91P6GBAUD_700G_O", "65"),T57 ("91P6GBAUD_750G_O", "66"),T58 ("91P6GBAUD_800G_O", "67"),
	     T59 ("91P6GBAUD_200G_E", "68"),T60 ("91P6GBAUD_250G_E", "69"),T61 ("91P6GBAUD_300G_E", "70"),T62 ("91P6GBAUD_350G_E", "71"),			     
	     T63 ("91P6GBAUD_450G_E", "72"),T64 ("91P6GBAUD_500G_E", "73"),T65 ("91P6GBAUD_550G_E", "74"),T66 ("91P6GBAUD_650G_E", "75"),
	     T67 ("91P6GBAUD_700G_E", "76"),T68 ("91P6GBAUD_750G_E", "77"),T69 ("89P3GBAUD_200G_O", "78"),T70 ("89P3GBAUD_250G_O", "79"),	
	     T71 ("89P3GBAUD_300G_O", "80"),T72 ("89P3GBAUD_350G_O", "81"),T73 ("89P3GBAUD_400G_O", "82"),T74 ("89P3GBAUD_450G_O", "83"),
	     T75 ("89P3GBAUD_500G_O", "84"),T76 ("89P3GBAUD_550G_O", "85"),T77 ("89P3GBAUD_600G_O", "86"),T78 ("89P3GBAUD_650G_O", "87"),
	     T79 ("89P3GBAUD_700G_O", "88"),T80 ("89P3GBAUD_750G_O", "89"),T81 ("89P3GBAUD_800G_O", "90"),T82 ("89P3GBAUD_200G_E", "91"),			     
	     T83 ("89P3GBAUD_250G_E", "92"),T84 ("89P3GBAUD_300G_E", "93"),T85 ("89P3GBAUD_350G_E", "94"),T86 ("89P3GBAUD_450G_E", "95"),
	     T87 ("89P3GBAUD_500G_E", "96"),T88 ("89P3GBAUD_550G_E", "97"),T89 ("89P3GBAUD_600G_E", "98"),T90 ("89P3GBAUD_650G_E", "99"),
	     T91 ("89P3GBAUD_700G_E", "100"),T92 ("89P3GBAUD_750G_E", "101"),T93 ("89P3GBAUD_800G_E", "102"),T94 ("93P3GBAUD_200G_O", "103"),
	     T95 ("93P3GBAUD_250G_O", "104"),T96 ("93P3GBAUD_300G_O", "105"),T97 ("93P3GBAUD_350G_O", "106"),T98 ("93P3GBAUD_400G_O", "107"),			     
	     T99 ("93P3GBAUD_450G_O", "108"),T100 ("93P3GBAUD_500G_O", "109"),T101 ("93P3GBAUD_550G_O", "110"),T102 ("93P3GBAUD_600G_O", "111"),
	     T103 ("93P3GBAUD_650G_O", "112"),T104 ("93P3GBAUD_700G_O", "113"),T105 ("93P3GBAUD_750G_O", "114"),T106 ("93P3GBAUD_800G_O", "115"),
	     T107 ("93P3GBAUD_200G_E", "116"),T108 ("93P3GBAUD_250G_E", "117"),T109 ("93P3GBAUD_300G_E", "118"),T110 ("93P3GBAUD_350G_E", "119"),			     
	     T111 ("93P3GBAUD_400G_E", "120"),T112 ("93P3GBAUD_450G_E", "121"),T113 ("93P3GBAUD_500G_E", "122"),T114 ("93P3GBAUD_550G_E", "123"),
	     T115 ("93P3GBAUD_600G_E", "124"),T116 ("93P3GBAUD_650G_E", "125"),T117 ("93P3GBAUD_700G_E", "126"),T118 ("93P3GBAUD_750G_E", "127"),
	     T119 ("93P3GBAUD_800G_E", "128"),T120 ("90GBAUD_200G_O", "129"),T121 ("90GBAUD_250G_O", "130"),T122 ("90GBAUD_300G_O", "131"),	
	     T123 ("90GBAUD_350G_O", "132"),T124 ("90GBAUD_400G_O", "133"),T125 ("90GBAUD_450G_O", "134"),T126 ("90GBAUD_500G_O", "135"),
	     T127 ("90GBAUD_550G_O", "136"),T128 ("90GBAUD_600G_O", "137"),T129 ("90GBAUD_650G_O", "138"),T130 ("90GBAUD_700G_O", "139"),
	     T131 ("90GBAUD_750G_O", "140"),T132 ("90GBAUD_800G_O", "141"),T133 ("90GBAUD_200G_E", "142"),T134 ("90GBAUD_250G_E", "143"),			     
	     T135 ("90GBAUD_300G_E", "144"),T136 ("90GBAUD_350G_E", "145"),T137 ("90GBAUD_400G_E", "146"),T138 ("90GBAUD_450G_E", "147"),
	     T139 ("90GBAUD_500G_E", "148"),T140 ("90GBAUD_550G_E", "149"),T141 ("90GBAUD_600G_E", "150"),T142 ("90GBAUD_650G_E", "151"),
	     T143 ("90GBAUD_700G_E", "152"),T144 ("90GBAUD_750G_E", "153"),T145 ("90GBAUD_800G_E", "154"),T146 ("85GBAUD_200G_O", "155"),
	     T147 ("85GBAUD_250G_O", "156"),T148 ("85GBAUD_300G_O", "157"),T149 ("85GBAUD_350G_O", "158"),T150 ("85GBAUD_400G_O", "159"),			     
	     T151 ("85GBAUD_450G_O", "160"),T152 ("85GBAUD_500G_O", "161"),T153 ("85GBAUD_550G_O", "162"),T154 ("85GBAUD_600G_O", "163"),
	     T155 ("85GBAUD_650G_O", "164"),T156 ("85GBAUD_700G_O", "165"),T157 ("85GBAUD_750G_O", "166"),T158 ("85GBAUD_800G_O", "167"),
	     T159 ("85GBAUD_200G_E", "168"),T160 ("85GBAUD_250G_E", "169"),T161 ("85GBAUD_300G_E", "170"),T162 ("85GBAUD_350G_E", "171"),			     
	     T163 ("85GBAUD_400G_E", "172"),T164 ("85GBAUD_450G_E", "173"),T165 ("85GBAUD_500G_E", "174"),T166 ("85GBAUD_550G_E", "175"),
	     T167 ("85GBAUD_600G_E", "176"),T168 ("85GBAUD_650G_E", "177"),T169 ("85GBAUD_700G_E", "178"),T170 ("85GBAUD_750G_E", "179"),
	     T171 ("85GBAUD_800G_E", "180"),T172 ("82GBAUD_200G_O", "181"),T173 ("82GBAUD_250G_O", "182"),T174 ("82GBAUD_300G_O", "183"),		     
	     T175 ("82GBAUD_350G_O", "184"),T176 ("82GBAUD_400G_O", "185"),T177 ("82GBAUD_450G_O", "186"),T178 ("82GBAUD_500G_O", "187"),
	     T179 ("82GBAUD_550G_O", "188"),T180 ("82GBAUD_600G_O", "189"),T181 ("82GBAUD_650G_O", "190"),T182 ("82GBAUD_700G_O", "191"),
	     T183 ("82GBAUD_750G_O", "192"),T184 ("82GBAUD_800G_O", "193"),T185 ("82GBAUD_200G_E", "194"),T186 ("82GBAUD_250G_E", "195"),			     
	     T187 ("82GBAUD_300G_E", "196"),T188 ("82GBAUD_350G_E", "197"),T189 ("82GBAUD_400G_E", "198"),T190 ("82GBAUD_450G_E", "199"),
	     T191 ("82GBAUD_500G_E", "200"),T192 ("82GBAUD_550G_E", "201"),T193 ("82GBAUD_600G_E", "202"),T194 ("82GBAUD_650G_E", "203"),
	     T195 ("82GBAUD_700G_E", "204"),T196 ("82GBAUD_750G_E", "205"),T197 ("82GBAUD_800G_E", "206"),T198 ("31P5GBAUD_100G_O", "207"),
	     T199 ("31P5GBAUD_200G_O", "208"),T200 ("63GBAUD_200G_O", "209"),T201 ("63GBAUD_400G_O", "210"),T202 ("35GBAUD_200G_O", "211"),
	     T203 ("70GBAUD_300G_O", "212"),T204 ("70GBAUD_400G_O", "213"),T205 ("60GBAUD_400G_E_ZR", "214"),T206 ("60GBAUD_400G_E_ZRPLUS", "215"),
	     T207 ("60GBAUD_200G_E", "216"),T208 ("65GBAUD_300G_E", "217"),T209 ("65GBAUD_400G_E", "218");
	     
	    String displayTransmode = null;    
	    String tl1ValueforTransMode = null;    
	    /**
	     * The 94 is only an initial capacity. HashMap grows as the static block adds one entry per
	     * constant.
	     */
	    public static HashMap<String, String> tl1TransModeVal = new HashMap<>(94);
	    static HashMap<String, String> displayTransModeVal = new HashMap<>(94);
	    static {
	      // Enum constants are built before any other static field is initialized, so the
	      // constructor cannot put into these maps because they are still null at that point. They
	      // are filled here instead. If two constants ever shared a key, the later put would
	      // overwrite the earlier one.
	      for (transModes option : transModes.values()) {
	    	  tl1TransModeVal.put(option.displayTransmode, option.tl1ValueforTransMode);
	    	  displayTransModeVal.put(option.tl1ValueforTransMode, option.displayTransmode);
	      }
	    }	    
	    transModes(String dName, String tl1Val) {
	    	displayTransmode = dName;
	    	tl1ValueforTransMode = tl1Val;
	    }	    
	    public String getDisplayValue() {
	    	return displayTransmode;
	    }
	    /**
	     * values() returns a fresh array on each call, so sorting the Arrays.asList view over it
	     * leaves the enum's own order alone. After "DEFAULT", names follow String.compareTo, which
	     * compares character codes. For example, "28GBAUD_100G" comes before "35GBAUD_100G", and
	     * "95GBAUD_200G_E" comes before "95GBAUD_200G_O".
	     */
	    public static String[] getValues() {
	        
	        List<transModes> sortedTransModeList = Arrays.asList(values());
	        sortedTransModeList.sort((o1, o2) -> {
	        	       transModes transMode1 = (transModes)o1;
	        	       transModes transMode2 = (transModes)o2;
	               // The "DEFAULT" entry always sorts before every other name, which keep their
	               // alphabetical order.
	               if(transMode1.displayTransmode.equals(DEFAULT))
	                   return transMode2.displayTransmode.equals(DEFAULT) ? 0 : -1;
	               // Reached only when the first name is not DEFAULT. Returning 0 when both are
	               // DEFAULT on the earlier branch keeps the comparator consistent for equal
	               // elements.
	               if(transMode2.displayTransmode.equals(DEFAULT))
	                   return 1;
	               return transMode1.displayTransmode.compareTo(transMode2.displayTransmode);
	           });
	        
	        // The resulting array holds one display name per constant, in the sorted order.
	        String[] options = sortedTransModeList.stream()
	                .map(transModes -> transModes.displayTransmode)
	                .toArray(String[]::new);
	        
	        return options;
	    }    
	    /**
	     * Maps a display name to its tl1 value, for example "35GBAUD_100G" to "1". An unknown name
	     * or null returns null from HashMap.get.
	     */
	    public static String getTl1TransModeValue(String value) {
	    	return tl1TransModeVal.get(value);
	    }
	    /**
	     * Maps a tl1 value back to its display name, for example "1" to "35GBAUD_100G". An
	     * unmapped value such as "500" is returned unchanged, so callers cannot tell a mapped
	     * result from one that passed straight through.
	     */
	    public static String getDisplayTransModeValue(String tl1Value) {
	    	if(displayTransModeVal.get(tl1Value) != null)
	    		return displayTransModeVal.get(tl1Value).toString();
	    	else
	    		return tl1Value;
	    }
	  }

    /**
     * Built the same way as transModes, with one display name and one tl1 value per constant and
     * two lookup maps filled at class initialization.
     */
    public enum linkOptModes {
      L0 ("DEFAULT",""), L1 ("LNKSTDMODE", "0"), L3 ("LNKTRACKINGMODE", "2"),  L4 ("LNKNONLCHMODE", "6"), L5 ("LNKFLINEMODE", "7"),
      L6 ("LNKSNRMODE", "1"), L7 ("LNKSPECTRALMODE", "3"), L8 ("LNKNRBWCHMODE", "5");
      String displayLinkOptmode = null;    
      String tl1ValueforLinkOptMode = null;    
      /**
       * Static fields are initialized after the constants, so values() is already complete here
       * and enumSize is 8. That count then sizes the maps and the array built by getValues.
       */
      static int enumSize = linkOptModes.values().length;
      public static HashMap<String, String> tl1LinkOptModeVal = new HashMap<>(enumSize);
      static HashMap<String, String> displayLinkOptModeVal = new HashMap<>(enumSize);
      static {
        // The maps are filled here rather than in the constructor for the same reason as in
        // transModes: they are still null while the constants are being constructed.
        for (linkOptModes option : linkOptModes.values()) {
      	  tl1LinkOptModeVal.put(option.displayLinkOptmode, option.tl1ValueforLinkOptMode);
      	  displayLinkOptModeVal.put(option.tl1ValueforLinkOptMode, option.displayLinkOptmode);
        }
      }	    
      linkOptModes(String dName, String tl1Val) {
      	displayLinkOptmode = dName;
      	tl1ValueforLinkOptMode = tl1Val;
      }	    
      public String getDisplayValue() {
      	return displayLinkOptmode;
      }
      /**
       * Unlike transModes.getValues, no sorting is done. Names come out in declaration order, so
       * "DEFAULT" is first only because L0 is declared first, followed by "LNKSTDMODE" and
       * "LNKTRACKINGMODE".
       */
      public static String[] getValues() {
      	String[] options = new String[enumSize];
      	for(int i = 0; i < linkOptModes.values().length; i++) {
      		options[i] = linkOptModes.values()[i].getDisplayValue();
      	}        
        return options;
      }    
      /**
       * "LNKSNRMODE" gives "1". An unknown display name returns null.
       */
      public static String getTl1LinkOptModeVal(String value) {
      	return tl1LinkOptModeVal.get(value);
      }
      /**
       * "7" gives "LNKFLINEMODE", while an unmapped value such as "9" is returned unchanged.
       */
      public static String getDisplayLinkOptModeVal(String tl1Value) {
    	  if(displayLinkOptModeVal.get(tl1Value) != null)
    		  return displayLinkOptModeVal.get(tl1Value).toString();
    	  else
    		  return tl1Value;
      }
    }
}
