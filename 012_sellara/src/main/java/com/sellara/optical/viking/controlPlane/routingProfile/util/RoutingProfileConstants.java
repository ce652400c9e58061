/*
 * Holds the shared strings and numbers for the routing-profile screens: command verbs for routes,
 * routing lists, non-viable lists and cascaded routes, response parameter keys, table column
 * titles, dialog labels and button names. A few labels are read through the inherited resources
 * field with getStringSafely, so they are fixed when the interface is first initialized. The two
 * nested enums turn a plain verb or AID into its layer-specific form. When the CPTypeInfo's
 * control-plane layer is L0 they use DTL0 or DTLSET0 in place of DTL or DTLSET.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.util;

import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;

/**
 * Extends RoutingProfileResourceAdapter to inherit the resources field used by the localized
 * constants below. Every field here is implicitly public, static and final, so implementors and
 * importers share one copy.
 */
public interface RoutingProfileConstants extends RoutingProfileResourceAdapter {

	public static final String ALL		 				= "All";
	public static final String ERROR					= "Error";
	/**
	 * Looked up once through resources at interface initialization, unlike the literal strings
	 * around it.
	 */
	public static final String DISCARD 					= resources.getStringSafely("Discard");
	/**
	 * Both AID helper methods in the nested enums return this when the AID passed in is null.
	 */
	public static final String EMPTY_STRING 			= "";
	public static final String QUOTES 					= "\"";
	/***** NON VIABLE TABS *****/
	public static final String DTLSET 					= "DTLSET";
	public static final String NVDTLSET 				= "NVDTLSET";
	public static final String NVDTLSET0	 			= "NVDTLSET0";
	/***** ROUTES TABLES *****/
	public static final String AID 						= "AID";
	/**
	 * Holds the same text as the routeVerb.DTL constant's name, the token that getRouteVerbByAid
	 * replaces for L0.
	 */
	public static final String AID_TYPE 				= "DTL";
	public static final String CASCAID_TYPE 			= "CASCDTL";
	public static final String CASCAID_TYPE0 			= "CASCDTL0";
	public static final String SHELF 					= "SHELF";
	public static final String DASH 					= "-";
	/**
	 * Includes a trailing space, so it separates a label from its value without another space
	 * being added.
	 */
	public static final String COLON 					= ": ";
	public static final String COMMA 					= ",";
	public static final String AND 						= "&";
	/**
	 * The char form of AND, for APIs that take a single character rather than a string.
	 */
	public static final char AMPHERSAND 				= '&';
	/***** CONSTANTS FOR ADD,EDIT.DELETE JOB TYPES ******/
	public static final String WORKING 					= "Working";
	public static final String PROTECTION 				= "Protection";
	public static final String ADD 						= "ADD";
	public static final String EDIT 					= "EDIT";
	public static final String DELETE 					= "DELETE";
	public static final String EDIT_ROUTES 				= "Edit Routes";
	public static final String EDIT_CASC_ROUTES 		= "Edit Cascading Routes";
	public static final String ED_ROUTES 				= "ED-DTL";
	public static final String ADD_REGEN_AIDs 			= "Add Regen AIDs";
	public static final String WRKDTL 					= "WRKDTL";
	public static final String PROTDTLS 				= "PROTDTLS";
	public static final String LABEL 					= "LABEL";
	public static final String DESTINATIONNODE 		    = "DESTINATIONNODENAME";	
	public static final String ADD_NON_VIABLE_TITLE 	= "Add Non-viable List";
	public static final String EDIT_NON_VIABLE_TITLE 	= "Edit Non-viable List";
	public static final String NVDTLS 					= "NVDTLS";
	/**
	 * Zero-based column indexes: the NE column comes first and the shelf column second.
	 */
	public static final int NE_COL_NUMBER 				= 0;
	public static final int SHELF_COL_NUMBER 			= 1;
	public static final int LABEL_MAX_SIZE 				= 64;
	public static final int WAVELENGTH_MAX_SIZE			= 62;

	/**** Non Viable Tab Command Verb string Constants***/

    public static final String ENT_DTL_SET 			   	= "ENT-DTL-SET";
    /**
     * Verb family for routing lists (DTL sets); ENT, ED, DLT and RTRV are the add, edit, delete
     * and retrieve forms.
     */
    public static final String ED_DTL_SET 			   	= "ED-DTL-SET";
    public static final String DLT_DTL_SET 			   	= "DLT-DTL-SET";
    public static final String RTRV_DTL_SET 		   	= "RTRV-DTL-SET";

    /**
     * Non-viable list verbs follow the same four-verb pattern as the DTL set verbs above.
     */
    public static final String ENT_NVDTL_SET 			= "ENT-NVDTL-SET";
	public static final String ED_NVDTL_SET 			= "ED-NVDTL-SET";
	public static final String DLT_NVDTL_SET 			= "DLT-NVDTL-SET";
	public static final String RTRV_NVDTL_SET 		    = "RTRV-NVDTL-SET";

	/**
	 * Same text as ASSOCIATED_FAILURE_NODE and CASC_ASSOCIATED_FAILURE_NODE, so any of the three
	 * names reads the same key.
	 */
	public static final String KEY_ASSOCIATED_FAILURE_HOP = "ASFAILHOP";

	/**
	 * Shares its value with DTLDATA below; the KEY_ prefixed and unprefixed names are
	 * interchangeable.
	 */
	public static final String KEY_DTLDATA 				= "DTLDATA";

	public static final String KEY_DTLTYPE 				= "DTLTYPE";

	public static final String KEY_TERMNODENAME 		= "TERMNODENAME";

	/**
	 * Upper-case NONE, unlike the mixed-case display constant NONE ("None"), so comparisons
	 * between the two must not assume they are equal.
	 */
	public static final String KEY_NONE 				= "NONE";

	public static final String KEY_MANUAL_SWITCH 		= "MANUAL_SWITCH";
	
	public static final String DBCHANGE 		        = "DBCHANGE";
	
	public static final String NODES 		            = "NODES";
	
	public static final String OSRPRMTLINKS             = "OSRPRMTLINKS";
	
	/**
	 * The digit one as a string, not an int.
	 */
	public static final String ONE                      = "1";
	
	public static final String MBRFILTER                = "MBRFILTER";
	
	public static final String RMTLINKS               = "RMTLINKS";
	
	public static final String LOCALLINKS             = "LOCALLINKS";
	
	public static final String OSRPNODE                 = "OSRPNODE";
	
	public static final String OSRPLINK                 = "OSRPLINK";
	
	/**
	 * Neither enum overrides toString, so each constant renders as its own name ("DTL", "DTL0"),
	 * and the methods rely on that text.
	 */
	public enum routeVerb{
		
		DTL,
		DTL0;		

		/**
		 * Starts from DTL and switches to DTL0 only when the layer equals CPLayer.L0, e.g. an L0
		 * type gives "DTL" and any other layer gives "DTL". cpTypeInfo must be non-null, or a
		 * NullPointerException is thrown.
		 */
		public static String getRouteVerb(CPTypeInfo cpTypeInfo) {
			String cmd = DTL.toString();
			if (cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
				cmd=DTL0.toString();
			}
			return cmd;
		}
		/**
		 * Turns an AID into its layer-specific form. A null AID gives EMPTY_STRING at once, before
		 * cpTypeInfo is touched. For a non-L0 layer the AID comes back as given.
		 */
		public static String getRouteVerbByAid(CPTypeInfo cpTypeInfo,String aid) {
			String cmd = RoutingProfileConstants.EMPTY_STRING;
			if(aid==null){
				return cmd;
			}
			cmd = aid.toString();
			// The contains guard stops a second rewrite. For L0, "DTL-5" becomes "DTL0-5", while
			// "DTL0-5" is left alone instead of turning into "DTL00-5". String.replace swaps every
			// "DTL" in the AID, not just the first.
			if (cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(DTL0.toString())) {
				cmd = cmd.replace(DTL.toString(), DTL0.toString());
			}
			return cmd;
		}
	}

	/**
	 * Routing-list counterpart of routeVerb, with the same L0 switch applied to DTLSET.
	 */
	public enum routingListVerb{

		DTLSET,
		DTLSET0;

		/**
		 * Returns "DTLSET" by default and "DTLSET0" when the layer is L0; cpTypeInfo must be
		 * non-null.
		 */
		public static String getRoutingListVerb(CPTypeInfo cpTypeInfo, String shelfId) {
			String cmd = DTLSET.toString();
			if (cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0)) {
				cmd=DTLSET0.toString();
			}
			return cmd;
		}	

		/**
		 * Same rules as getRouteVerbByAid. Null gives EMPTY_STRING; for L0 "DTLSET-3" becomes
		 * "DTLSET0-3", and an AID that already contains "DTLSET0" is returned unchanged.
		 */
		public static String getRoutingListVerbByAid(CPTypeInfo cpTypeInfo,String aid) {
			String cmd = RoutingProfileConstants.EMPTY_STRING;
			if(aid==null){
				return cmd;
			}
			cmd = aid.toString();
			if (cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L0) && !aid.contains(DTLSET0.toString())) {
				cmd = cmd.replace(DTLSET.toString(), DTLSET0.toString());
			}
			return cmd;
		}
	}
	/**** User Session Property Key Constants**************/
	public static final String WAVELENGTH_GRID_VECTOR 	= "WVLGRID";
	/**** Routes Tables RTX Parameters ********/
	/** RTRV verb **/
	public static final String DTLDATA 					= "DTLDATA";
	/**
	 * These parameter keys repeat the values of the KEY_ constants above.
	 */
	public static final String DTLTYPE 					= "DTLTYPE";
	public static final String TERMNODENAME 			= "TERMNODENAME";
	public static final String DTLAID 					= "DTLAID";
	public static final String NUMOFHOPS 				= "NumberOfHops";
	public static final String SERVICE_TYPE 			= "ServiceType";
	
	/**** Routes Tab Command Verbs ******************/
	public static final String RTRV_DTL 			   	= "RTRV-DTL";
	public static final String ENT_DTL 			   		= "ENT-DTL";
	public static final String DLT_DTL 			   		= "DLT-DTL";
	/**
	 * Same value as ED_ROUTES, so either name yields the route edit verb.
	 */
	public static final String ED_DTL 			   			= "ED-DTL";

	/**** Route Details Fields Constants**************/
	public static final String DTL_LABEL 		   		= "LABEL";
	public static final String ASSOCIATED_FAILURE_NODE 	= "ASFAILHOP";
	
	public static final String ASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
	public static final String ASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	public static final String ADD_ROUTES				= "Add Routes";
	
	/****** Cascaded Routes Tab Command Verbs ******************/
	public static final String RTRV_CASCDTL 			= "RTRV-CASCDTL";
	/**
	 * Cascaded-route verbs use the CASCDTL token, matching CASCAID_TYPE.
	 */
	public static final String ENT_CASCDTL 				= "ENT-CASCDTL";
	public static final String DLT_CASCDTL 				= "DLT-CASCDTL";
	public static final String ED_CASCDTL 				= "ED-CASCDTL";

	/**** Cascade Details Fields Key Constants*************************/
	public static final String CASC_DTL_LABEL 			= "LABEL";
	/**
	 * Of the cascaded keys, only CASCDTLDATA and CASCDTLTYPE differ from the plain route keys. The
	 * label, failure-hop, terminating-node, AID, hop-count and service-type keys reuse the same
	 * text.
	 */
	public static final String CASC_ASSOCIATED_FAILURE_NODE = "ASFAILHOP";
	public static final String CASCDTLDATA 					= "CASCDTLDATA";
	public static final String CASCDTLTYPE 					= "CASCDTLTYPE";
	public static final String CASCTERMNODENAME 			= "TERMNODENAME";
	public static final String CASCDTLAID 					= "DTLAID";
	public static final String CASCNUMOFHOPS 				= "NumberOfHops";
	public static final String CASCSERVICE_TYPE 			= "ServiceType";

	/**** Cascade Details Fields String Constants*************************/
	public static final String CASCASSOCIATED_FAIL_HOP_NODE = "Associated Failure Hop Node";
	public static final String CASCASSOCIATED_FAIL_HOP_LINK = "Associated Failure Hop Link ID";
	public static final String CASCADD_ROUTES		= "Add Routes";

	/**
	 * Differs from CASCADD_ROUTES, which holds the same text as ADD_ROUTES.
	 */
	public static final String CASCADED_ADD_ROUTES		= "Add Cascaded Routes";

	/**** Routes and Routing Lists Fields String Constants*************/
	public static final String ID_LABEL_DERIVED 	= "ID(1-4096):";
	public static final String ID_LABEL_PHOTONIC 	= "ID(1-8192):";
	public static final String ID_LABEL_PROV 		= "ID(1-1024):";
	public static final String LABEL_NAME 			= "Label:";
	/**
	 * Resource-backed labels such as this one are read once, when the interface is initialized;
	 * later changes to the resources do not reach them.
	 */
	public static final String WAVELENGTH_NAME 		= resources.getStringSafely("Routes.Add.Dialog.WavelengthGrid");
	/**
	 * Uses the same resource key as ROUTES_USAGE_TYPE, so both resolve to the same text.
	 */
	public static final String USAGE_TYPE_NAME	 	= resources.getStringSafely("Routes.Details.UsageType");
	public static final String STARTING_NODE_NAME 	= resources.getStringSafely("Routes.Add.Dialog.StartingNode");
	/**
	 * Mixed-case "None", distinct from KEY_NONE.
	 */
	public static final String NONE 				= "None";
	public static final String MANUAL_SWITCH 		= "Manual Switch To Protect";

	public static final String MSP 					= "MSP";
	public static final String ASSOCI_FAIL_HOP 		= "Associated Failure Hop"; 
	public static final String OSRP_NODE 			= resources.getStringSafely("Routes.Add.Dialog.OsrpNode");  
	public static final String OSRP_LINK_ID 		= resources.getStringSafely("Routes.Add.Dialog.OsrpLinkID");
	public static final String SHELF_NAME  			= "Shelf:";

	/**
	 * These table names hold plain literals, while the matching hop captions are looked up through
	 * resources.
	 */
	public static final String AVAILABLE_TABLE  	= "Available table"; 
	public static final String AVAILABLE_HOPS 		= resources.getStringSafely("Routes.Add.Dialog.AvailableHops"); 
	public static final String INCLUDED_TABLE 		= "Included table";
	public static final String INCLUDED_HOPS 		= resources.getStringSafely("Routes.Add.Dialog.IncludedHops");

	public static final String CURRENT_NODE 		= "Current node:"; 
	public static final String SELECT_NEIGHBOR 		= resources.getStringSafely("Routes.Add.Dialog.SelectNeighbour");
	
	/**
	 * Button identifiers; RL_ADD_DOWN_BUTTON, REGEN_OK and the other button names further down
	 * repeat some of these values.
	 */
	public static final String ADD_DOWN_BUTTON		= "AddDown"; 
	public static final String REMOVE_LAST_BUTTON 	= "RemoveLast";
	public static final String CANCEL_BUTTON 		= "Cancel";
	public static final String APPLY_BUTTON 		= "Apply";
	public static final String OK_BUTTON 			= "Ok";
	public static final String HELP_BUTTON 			= "Help";

	/******Cascaded Routes Tab **************************************/
	public static final String CASCADED_AVAILABLE_ROUTES 	= "Available routes";
	public static final String CASCADED_INCLUDED_ROUTES 	= "Included routes";
	public static final String REFRESH_PANEL 		    	= "Refresh Panel";
	public static final String REFRESH 		    			= "Refresh";
	
	/****** Routes Tab Constants Used*********************************/
	public static final String ROUTES_SCROLL_PANEL 			= "Routes ScrollPanel";
	public static final String ROUTES_BUTTON_PANEL 			= "routesButtonPanel";
	public static final String ADD_ROUTES_BUTTON 			= "Add";
	public static final String EDIT_ROUTES_BUTTON 			= "Edit";
	public static final String DELETE_ROUTES_BUTTON 		= "Delete";

	public static final String RETRIEVE_ROUTES_BUTTON 		= "Retrieve";

	public static final String ROUTES_DETAILS 				= "Details";
	public static final String HOPS_DETAILS 				= "Hops Details";

	public static final String CASCADED_ROUTES_DETAILS	 	= "Cascaded Routes Details";

	/**
	 * ID and label captions end with a colon for field labels, unlike the bare column titles such
	 * as ID and ROUTES_LABEL.
	 */
	public static final String ROUTES_ID 					= "ID:";
	public static final String ROUTE_LABEL 					= "Label:";
	public static final String ROUTES_USAGE_TYPE 			= resources.getStringSafely("Routes.Details.UsageType");
	public static final String ROUTES_DESTINATION 			= resources.getStringSafely("Routes.Details.DestinationNode");

	public static final String SOURCE_NODE 					= "Source Node:";
	public static final String ROUTES_OSRP_NODE 			= "OSRP Node:";
	public static final String ROUTES_OSRP_LINKS 			= "OSRP Link:";

	/******Routing Lists Tab Constants Used*************************/
	public static final String ROUTINGLISTS_BUTTON_PANEL 	= "routingListsButtonPanel";

	public static final String ROUTINGLISTS_ID 				= "ID:";
	public static final String ROUTINGLISTS_LABEL 			= "Label:";
	public static final String ROUTINGLISTS_DESTINATION 	= "Destination Node:";

	public static final String ROUTINGLISTS_DETAILS 		= "Details";

	public static final String RL_ROUTES_DETAILS 			= "Routes Details";

	public static final String RL_ID_COMBO_NAME 			= "ID (1-1024):";
	public static final String RL_SHELF_NAME  				= "Shelf:";
	public static final String AVAILABLE_ROUTES  			= "Available routes"; 
	public static final String INCLUDED_ROUTES 				= "Included routes";

	public static final String RL_ADD_DOWN_BUTTON			= "AddDown"; 
	public static final String REMOVE_UP_BUTTON 			= "RemoveUp";

	/**
	 * Column titles without colons, separate from the colon-suffixed field labels above.
	 */
	public static final String ID 							= "ID";
	public static final String ROUTES_LABEL 				= "Label";
	public static final String NUM_OF_HOPS 					= "Number Of Hops";
	public static final String DESTINATION 					= "Destination";
	public static final String USAGE_TYPE 					= "Usage Type";
	public static final String SOURCE 						= "Source";
	public static final String FROMNODE 					= "From Node";
	public static final String FROMLINK 					= "From Link";
	public static final String TONODE 						= "To Node";
	public static final String TOLINK 						= "To Link";

	/**
	 * Tab titles for the routing-profile views.
	 */
	public static final String ROUTES 						= "Routes";
	public static final String ROUTING_LISTS 				= "Routing Lists";
	public static final String CASCADED_ROUTES 				= "Cascaded Routes";
	public static final String ROUTING_PROFILE 				= "Routing Profile";
	public static final String NVDTL_LIST 					= "Non-viable DTL Lists";

	/******* Cascaded Routes Tab Constants*****************************/

	public static final String ROUTE_ID 					= "Route ID";
	public static final String ROUTES_LABEL_TABLE 			= "Route Label";
	
	public static final String ROLE 						= "Role";
	
	/**
	 * Shorter "No Of Hops" form, unlike the "Number Of Hops" titles elsewhere.
	 */
	public static final String NUMBER_OF_HOPS 				= "No Of Hops";
	public static final String CASCADED_ID 					= "ID";
	public static final String CASCADED_ROUTES_LABEL 		= "Label";
	public static final String CASCADED_NUM_OF_HOPS 		= "Number Of Hops";
	public static final String CASCADED_DESTINATION 		= "Destination";
	public static final String CASCADED_USAGE_TYPE 			= "Usage Type";
	public static final String CASCADED_ROUTE_ID 			= "Route ID";
	public static final String CASCADED_ROUTES_REGEN_DETAILS = "Regen Details";
	public static final String CASCADED_ROUTES_TERMINATING  = "Terminating Node";

	public static final String CASCADED_AVAILABLE_ROUTE_ID = "Route ID";
	public static final String CASCADED_AVAILABLE_ROUTES_LABEL_TABLE = "Route Label";
	public static final String CASCADED_AVAILABLE_NUMBER_OF_HOPS = "Number Of Hops";

	public static final String CASCADED_INCLUDED_ROUTE_ID = "Route ID";
	public static final String CASCADED_INCLUDED_ROUTES_LABEL_TABLE = "Route Label";
	public static final String CASCADED_TERMINATING_NODE = "Terminating Node";
	public static final String CASCADED_INCLUDED_REGEN = "Regen";
	public static final String CASCADED_INCLUDED_REGEN_DETAILS = "Regen Details";
	public static final String CASCADED_REGEN_FORMAT_LABEL = "Regen format";
	/**
	 * The parenthesised pair lists the ingress port first and the egress port second.
	 */
	public static final String CASCADED_REGEN_AID_LABEL = "Regen port AID(Ingress,Egress)";

	public static final String REGEN_CANCEL = "Cancel";
	public static final String REGEN_OK = "Ok";
	public static final String REGEN_HELP = "Help";

	public static final String ROUTE_DETAILS			    = "Route Details";
	public static final String ADD_MODE 					= "Add";
	public static final String EDIT_MODE 					= "Edit";
	/**
	 * An internal key, written in upper case with underscores rather than as display text.
	 */
	public static final String ROUTES_EDIT_UPDATE			= "ROUTES_EDIT_UPDATE";
	public static final String ROUTES_PROT_DEL			    = "NONE-";

	public static final String ROUTES_OVPNID_LABEL			= "OVPN ID:";
	public static final String ROUTES_OVPNID_MODEL_KEY		= "OVPN ID";
	/**
	 * Matches a positive decimal integer with no leading zero: "12" matches, while "0", "012" and
	 * "" do not. Java's \d matches ASCII digits only unless Unicode character classes are enabled.
	 */
	public static final String OVPN_ID_REGEX                = "^[1-9]\\d*$";
	/**
	 * Matches any run of zeros at the start. With String.replaceFirst and "", "0042" becomes "42"
	 * and "000" becomes "". The empty result no longer matches OVPN_ID_REGEX.
	 */
	public static final String REMOVE_LEADING_ZEROS_REGEX   = "^0*";
	/**
	 * The single digit zero as text.
	 */
	public static final String ZERO_TXT						= "0";
	/**
	 * Round brackets for wrapping a value in text.
	 */
	public static final String BRACKET_OPEN					= "(";
	public static final String BRACKET_CLOSE				= ")";
	
}
