/*
 * Holds the shared string and number constants of the routing profile code: command names, command
 * parameter keys, UI label and button texts, table column headers, input limits and the
 * ID-checking patterns. Any class that implements this interface, or refers to it by name, gets
 * these values, along with whatever the extended resource interface supplies. Almost every value
 * is a literal, so several names share one value; changing one name leaves its twins as they were.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

/**
 * This interface contains the constants that are used in Routing profile module.
 * 
 */
public interface RoutingProfileConstants extends RoutingProfileResourceAdapter {

	String ALL = "All";
	String ERROR = "Error";
	/**
	 * This is the one value here that is not a literal, since getStringSafely looks it up at run
	 * time. So Java does not copy it into calling classes, and it is fixed once, when this
	 * interface is first initialized.
	 */
	String DISCARD = resources.getStringSafely("Discard");
	String EMPTY_STRING = "";
	String QUOTES = "\"";
	String DTLSET = "DTLSET"; 
	String NVDTLSET = "NVDTLSET";
	String AID = "AID";
	String AID_TYPE="DTL";
	String CASCAID_TYPE="CASCDTL";
	String SHELF="SHELF";
	String DASH="-";
	/**
	 * The colon carries a trailing space, so that joining a label and a value gives "Node: X" and
	 * not "Node:X".
	 */
	String COLON =": ";
	String COMMA = ",";
	/**
	 * The same symbol is kept both as a String and as a char, so that String-based calls and
	 * char-based calls such as indexOf(char) can each use a matching type.
	 */
	String AND = "&";
	char AMPHERSAND = '&';
	String WORKING = "Working";
	String PROTECTION = "Protection";
	
	// Action Types
	String ADD = "ADD";
	String EDIT = "EDIT";
	String DELETE = "DELETE";
	
	String EDIT_ROUTES = "Edit Routes";
	String EDIT_CASC_ROUTES = "Edit Cascading Routes";
	
	String ED_ROUTES = "ED-DTL";
	String ADD_REGEN_AIDs = "Add Regen AIDs";
	String WRKDTL = "WRKDTL";
	String PROTDTLS = "PROTDTLS";
	String LABEL = "LABEL";
	String DESTINATIONNODE = "DESTINATIONNODENAME";
	
	// Non-viable DTLs specific constants
	String ADD_NON_VIABLE_TITLE = "Add Non-viable List";
	String EDIT_NON_VIABLE_TITLE = "Edit Non-viable List";
	String NVDTLS = "NVDTLS";  
	
	/**
	 * These are zero-based column indexes: the NE name is read from column 0 and the shelf from
	 * column 1.
	 */
	int NE_COL_NUMBER = 0;
	int SHELF_COL_NUMBER = 1;
	// Input limits specific constants
	int LABEL_MAX_SIZE = 64;
	int WAVELENGTH_MAX_SIZE = 62;
	
	// Commands
	String ENT_DTL_SET = "ENT-DTL-SET";
	String ED_DTL_SET = "ED-DTL-SET";
	String DLT_DTL_SET = "DLT-DTL-SET";
	String RTRV_DTL_SET = "RTRV-DTL-SET";
	String ENT_NVDTL_SET = "ENT-NVDTL-SET";
	String ED_NVDTL_SET = "ED-NVDTL-SET";
	String DLT_NVDTL_SET = "DLT-NVDTL-SET";
	String RTRV_NVDTL_SET = "RTRV-NVDTL-SET";
	
	// Command Parameters
	String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";
	String KEY_DTLDATA = "DTLDATA";
	String KEY_DTLTYPE = "DTLTYPE";
	String KEY_TERMNODENAME = "TERMNODENAME";
	String KEY_NONE = "NONE";
	String KEY_MANUAL_SWITCH="MANUAL_SWITCH";
	String DBCHANGE="DBCHANGE";
	
	// ED-NVDTL-SET
	String NODES = "NODES";
	String OSRPRMTLINKS = "OSRPRMTLINKS";
	/**
	 * The digit 1 is held as a String, ready to be used directly as a parameter value.
	 */
	String ONE = "1";
	
	String MBRFILTER = "MBRFILTER";
	String RMTLINKS = "RMTLINKS";
	String LOCALLINKS = "LOCALLINKS";
	String OSRPNODE = "OSRPNODE";
	String OSRPLINK = "OSRPLINK";
	
	// Routes Constants
	// Commands
	String RTRV_DTL = "RTRV-DTL";
	String ENT_DTL = "ENT-DTL";
	String DLT_DTL = "DLT-DTL";
	String ED_DTL = "ED-DTL";
	
	// Command Parameters
	String DTL_LABEL = "LABEL";
    /**
     * The route parameter keys repeat the DTL set keys (DTLDATA, DTLTYPE, TERMNODENAME) with the
     * same values under a second set of names.
     */
    String ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
    String WAVELENGTH_GRID_VECTOR = "WVLGRID";
    String DTLDATA = "DTLDATA";
    String DTLTYPE = "DTLTYPE";
    String TERMNODENAME = "TERMNODENAME";
    String DTLAID = "DTLAID";
    /**
     * "NumberOfHops" is the key form, written without spaces. The column header NUM_OF_HOPS reads
     * "Number Of Hops".
     */
    String NUMOFHOPS = "NumberOfHops";
    String SERVICE_TYPE = "ServiceType";
    
    // Report Attributes
	String ASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
	String ASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	
	String ADD_ROUTES = "Add Routes";
	
	// Cascading Routes Constants
	// Commands
	String RTRV_CASCDTL = "RTRV-CASCDTL";
	String ENT_CASCDTL = "ENT-CASCDTL";
	String DLT_CASCDTL = "DLT-CASCDTL";
	String ED_CASCDTL = "ED-CASCDTL";
	
	// Command Parameters
	String CASC_DTL_LABEL = "LABEL";
    /**
     * Cascading routes reuse the plain route keys for the label, failure hop, terminating node and
     * DTL AID. Only CASCDTLDATA and CASCDTLTYPE have values of their own.
     */
    String CASC_ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
    String CASCDTLDATA = "CASCDTLDATA";
    String CASCDTLTYPE = "CASCDTLTYPE";
    String CASCTERMNODENAME = "TERMNODENAME";
    String CASCDTLAID = "DTLAID";
    String CASCNUMOFHOPS = "NumberOfHops";
    String CASCSERVICE_TYPE = "ServiceType";
    
    // Report Attributes
	String CASCASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
	String CASCASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	
	String CASCADD_ROUTES = "Add Routes";
	
	String CASCADED_ADD_ROUTES = "Add Cascaded Routes";
	
	// Strings
	String ID_LABEL_DERIVED = "ID(1-4096):";
	String ID_LABEL_PHOTONIC = "ID(1-8192):";

	String LABEL_NAME = "Label:";
	String WAVELENGTH_NAME = "Wavelength grid:";
	String USAGE_TYPE_NAME = "Usage type:";
	String STARTING_NODE_NAME = "Starting node:";
	String NONE = "None";
	String MANUAL_SWITCH = "Manual Switch To Protect";
	String ASSOCI_FAIL_HOP = "Associated Failure Hop";
	String OSRP_NODE = "OSRP node:";
	String OSRP_LINK_ID = "OSRP link ID:";
	String SHELF_NAME = "Shelf:";
	String AVAILABLE_TABLE = "Available table";
	String AVAILABLE_HOPS = "Available hops";
	String INCLUDED_TABLE = "Included table";
	String INCLUDED_HOPS = "Included hops";
	String CURRENT_NODE = "Current node:";
	String SELECT_NEIGHBOR = "Select neighbor:";
	
	//For Buttons
	String ADD_DOWN_BUTTON ="AddDown";
	String REMOVE_LAST_BUTTON ="RemoveLast";
	String CANCEL_BUTTON = "Cancel";
	String APPLY_BUTTON = "Apply";
  	String OK_BUTTON = "Ok";
   	String HELP_BUTTON ="Help";
   	
   	// Constants for Cascaded Routes
	String CASCADED_AVAILABLE_ROUTES ="Available routes";
	String CASCADED_INCLUDED_ROUTES ="Included routes";
	String REFRESH_PANEL = "Refresh Panel";
	String REFRESH = "Refresh";

	
	// Constants for Routes Panel
	String ROUTES_SCROLL_PANEL = "Routes ScrollPanel";
	String ROUTES_BUTTON_PANEL = "routesButtonPanel";
	String ADD_ROUTES_BUTTON = "Add";
	String EDIT_ROUTES_BUTTON = "Edit";
	String DELETE_ROUTES_BUTTON = "Delete";
	String RETRIEVE_ROUTES_BUTTON = "Retrieve";
	String ROUTES_DETAILS = "Details";
	String HOPS_DETAILS = "Hops Details";
	String CASCADED_ROUTES_DETAILS = "Cascaded Routes Details";
	String ROUTES_ID = "ID:";
	String ROUTE_LABEL = "Label:";
	String ROUTES_USAGE_TYPE = "Usage type:";
	String ROUTES_DESTINATION = "Destination node:";
    String SOURCE_NODE = "Source node:";
    String ROUTES_OSRP_NODE = "OSRP node:";
    String ROUTES_OSRP_LINKS = "OSRP link:";
    
    //	Constants for RoutingListsPanel
	String ROUTINGLISTS_BUTTON_PANEL = "routingListsButtonPanel";
	String ROUTINGLISTS_ID = "ID:";
	String ROUTINGLISTS_LABEL ="Label:";
	String ROUTINGLISTS_DESTINATION = "Destination node:";
	String ROUTINGLISTS_DETAILS = "Details";
	String RL_ROUTES_DETAILS = "Routes Details";
	
	// Constants for RoutingListsPopUpPanel
	String RL_ID_COMBO_NAME = "ID (1-1024):";
	String RL_SHELF_NAME = "Shelf:";
	String AVAILABLE_ROUTES ="Available routes";
	String INCLUDED_ROUTES ="Included routes"; 
	/**
	 * This has the same value as ADD_DOWN_BUTTON, so both names can identify one button.
	 */
	String RL_ADD_DOWN_BUTTON ="AddDown";
	String REMOVE_UP_BUTTON ="RemoveUp";
	String ID = "ID";
	String ROUTES_LABEL = "Label";
	String NUM_OF_HOPS = "Number Of Hops";
	String DESTINATION = "Destination";
	String USAGE_TYPE = "Usage Type"; 
	String SOURCE = "Source" ;
	String FROMNODE = "From Node";
	String FROMLINK = "From Link";
	String TONODE = "To Node"; 
	String TOLINK = "To Link";
	
	// Constants for Tab Names
	String ROUTES = "Routes";
	String ROUTING_LISTS = "Routing Lists";
	String CASCADED_ROUTES = "Cascaded Routes";
	String ROUTING_PROFILE = "Routing Profile";
	String NVDTL_LIST = "Non-viable DTL Lists";
	
	//Constants for Cascading Routes Panel
	String ROUTE_ID = "Route ID";
	String ROUTES_LABEL_TABLE = "Route Label";
	String ROLE = "Role";
	String NUMBER_OF_HOPS = "No Of Hops";	
	String CASCADED_ID = "ID";
	String CASCADED_ROUTES_LABEL = "Label";
	String CASCADED_NUM_OF_HOPS = "Number Of Hops";
	String CASCADED_DESTINATION = "Destination";
	String CASCADED_USAGE_TYPE = "Usage Type";
	String CASCADED_ROUTE_ID = "Route ID";
	String CASCADED_ROUTES_REGEN_DETAILS = "Regen Details";
	String CASCADED_ROUTES_TERMINATING = "Terminating Node";
	String CASCADED_AVAILABLE_ROUTE_ID = "Route ID";
	String CASCADED_AVAILABLE_ROUTES_LABEL_TABLE = "Route Label";
	String CASCADED_AVAILABLE_NUMBER_OF_HOPS = "Number Of Hops";
	String CASCADED_INCLUDED_ROUTE_ID = "Route ID";
	String CASCADED_INCLUDED_ROUTES_LABEL_TABLE = "Route Label";
	String CASCADED_TERMINATING_NODE = "Terminating Node";
	String CASCADED_INCLUDED_REGEN = "Regen";
	String CASCADED_INCLUDED_REGEN_DETAILS = "Regen Details";
	String CASCADED_REGEN_FORMAT_LABEL = "Regen format";
	String CASCADED_REGEN_AID_LABEL = "Regen port AID(Ingress,Egress)";
	String REGEN_CANCEL = "Cancel";
	String REGEN_OK = "Ok";
	String REGEN_HELP = "Help";
	String ROUTE_DETAILS = "Route Details";
	String ADD_MODE = "Add";
	String EDIT_MODE = "Edit";
	String ROUTES_EDIT_UPDATE = "ROUTES_EDIT_UPDATE";
	/**
	 * The value ends with a dash. Text is joined to it, so "NONE-" is the start of a longer value,
	 * not the whole value.
	 */
	String ROUTES_PROT_DEL = "NONE-";
	String ROUTES_OVPNID_LABEL = "OVPN ID:";
	String ROUTES_OVPNID_MODEL_KEY = "OVPN ID";
	// REGEX for ID
	String OVPN_ID_REGEX[] = {"^[0][1-9]\\d*$","^[1-9]\\d*$"};
	// REGEX for stripping leading zeros
	String REMOVE_LEADING_ZEROS_REGEX = "^0*";	
	String ZERO_TXT = "0";
}
