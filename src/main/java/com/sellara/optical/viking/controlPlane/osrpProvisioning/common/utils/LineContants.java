/*
 * Holds the constants that OSRP line provisioning code shares. These are TL-1 parameter and
 * command names, table keys, label and header texts, and option lists for selection controls, plus
 * localized strings read from the inherited bundle. The OSRPLINEVerb enum picks the line command
 * verb from a shelf's control-plane layer. OSRPLineComponentDetails bundles each line attribute's
 * tooltip, label, TL-1 name, shelf visibility, allowed range and default. Implementing classes
 * reach all of it by inheritance, alongside OsrpResourceAdapter's members.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;

public interface LineContants extends OsrpResourceAdapter {

    /**
     * Every field of an interface is implicitly public, static and final, so the mixed modifiers
     * below change nothing. AMPERSAND and HYPHEN are chars, not Strings.
     */
    static final char AMPERSAND = '&';
    String EMPTY_STRING = "";
    String ALL = "All";
    String YES = "YES";
    String NO = "NO";
    String ERROR_TITLE = "Error";

    // TL-1 Parameter Name
    static final String ADD = "ADD";
    static final String CMNID = "CMNID";
    static final String DELAY = "DELAY";
    static final String LABEL = "LABEL";
    static final String LINETYPE = "LINETYPE";
    static final String HOLDOFF = "HOLDOFF";
    static final String OOBCMNID = "OOBCMNID";
    static final String OSRPLINK = "OSRPLINK";
    static final String LCLSUPTP = "LCLSUPTP";
    static final String RMTCMNID = "RMTCMNID";
    static final String RMTDELAY = "RMTDELAY";
    static final String RMTLABEL = "RMTLABEL";
    static final String RMTNODENAME = "RMTNODENAME";
    static final String RMTOSRPLINKID = "RMTOSRPLINKID";
    static final String RMTSUPTP = "RMTSUPTP";
    static final String RMTPST = "RMTPST";
    /**
     * PST and SST are lower-case, unlike the upper-case parameter names around them, and
     * String.equals is case-sensitive.
     */
    static final String PST = "pst";
    static final String SST = "sst";
    /**
     * AID holds the same text, "ID", as the ID header constant further down.
     */
    public static final String AID = "ID";
    public static final char HYPHEN = '-';
    public static final int LABEL_MAX_SIZE = 40;
    // Add Line
    static final String ADD_PARAM_LIST[] = { CMNID, LABEL, OOBCMNID, OSRPLINK, PST };
    // Edit Line
    static final String EDIT_PARAM_LIST[] = { CMNID, LABEL, OOBCMNID, OSRPLINK };
    // Line Primary State
    static final String IS = "IS";
    static final String IS_ANR = "IS-ANR";
    static final String OOS_AU = "OOS-AU";
    static final String OOS_MA = "OOS-MA";
    static final String OOS = "OOS";
    /**
     * Only IS and OOS are in this list. IS-ANR, OOS-AU and OOS-MA are declared above but left out
     * of it.
     */
    static final String SUPPORTED_PRIMARY_STATES[] = { IS, OOS };
    // Table Keys
    static final String ROUTSIGDISABLED = "ROUTSIGDISABLED";
    static final String DBCHANGE = "DBCHANGE";

    // Panel Titles
    static final String EDIT = "EDIT";

    // Line Table Headers
    static final String ID = "ID";
    /**
     * These are display texts for table columns, not keys. "Nhbr. Node:" carries a trailing colon
     * for use as a label.
     */
    static final String CNT_LNK_ID = "Cont. Link ID";
    static final String CNT_LNK_ID_NHBR = "Nhbr. Cont. Link ID";
    static final String PRIMARY_STATE = "Primary State";
    static final String NHBR_NODE = "Nhbr. Node";
    static final String NHBR_NODE_LABLE = "Nhbr. Node:";
    static final String NHBR_LINE_ID = "Nhbr. Line ID";
    static final String CMN_LINE_ID = "Common Line ID";
    static final String PRIMARY_STATE_NHBR = "Nhbr. Primary State";

    // Local/Remote SNC panel title
    static final String LOCAL_TP = "Local TP";
    static final String NHBR_TP = "Nhbr. TP";

    // Operations
    static final String REFRESH = "REFRESH";
    static final String DELETE = "DELETE";

    static final String LINK_ID = "Link ID:";
    static final String BUNDLE_ID = "Bundle ID:";
    static final String REMOTE_NODE_ID = "Remote Node ID:";

    // Line Policies
    static final String SPAN_LOSS_PARAMETERS[] = { "OOS", "Block", "None" };
    static final String MAJOR_HIGH_FIBER_PARAMETERS[] = { "OOS", "Block", "None" };
    static final String APR_PARAMETERS[] = { "OOS", "Block" };
    static final String UNBLOCK_PARAMETERS[] = { "Yes", "No" };
    static final String PSNCCSEACTION_PARAMETERS[] = { "Keep", "Release" };
    // TL-1 Parameters
    static final String IGNOREFAULTS = "IGNOREFAULTS";
    static final String BWLCKOEN = "BWLCKOEN";
    static final String SPANLOSSEXCACTION = "SPANLOSSEXCACTION";

    // labels
    static final String IGNORE_FAULTS_LABEL = "Maintenance mode";
    static final String BANDWIDTH_LOCKOUT_LABEL = "Bandwidth lockout";
    static final String SPAN_LOSS_EXCEED_LABEL = "Span Loss Exceed Action:";
    static final String MAJOR_HIGH_FIBER_LOSS_ACTION_LABEL = "Major High Fiber Loss Action:";
    static final String APR_ACTION_LABEL = "Automatic Power Reduction Action:";
    static final String UNBLOCK_LABEL = "Unblock:";
    static final String MAJOR_HIGH_FIBER_LOSS_ACTION = "MJHFLACTION";
    static final String APR_ACTION = "APRACTION";
    static final String UNBLOCK = "UNBLOCK";
    static final String PSNCCSEACTION_LABEL = "PSNC Mismatch Action:";

    // Line Add Dialog Parameters
    static final String COMMON_ID = "Common ID:";
    /**
     * The numeric ranges live only inside these label texts. Nothing in these constants enforces
     * them.
     */
    static final String COMMON_ID_RANGE = "Common ID (1-65534):";
    static final String OOB_COMMON_ID = "OOB common ID:";
    static final String OOB_COMMON_ID_RANGE = "OOB common ID (1-65534):";
    static final String CONTAINING_LINK_ID = "Containing Link ID:";
    static final String CONTAINING_LINK_ID_MANDATORY = "Containing Link ID*:";
    static final String COMMON_ID_RANGE_MANDATORY = "Common ID (1-65534)*:";

    static final String CONT_LINE_ID = "Cont. Link ID:";
    static final String COM_LINE_ID = "Com. Line ID:";
    static final String NHBR_COM_ID = "Nhbr. Com. ID:";
    static final String NHBR_LINK_ID = "Nhbr. Link ID:";
    static final String LINK_ID_RANGE = "Link ID (1217-2048):";
    static final String BUNDLE_ID_RANGE = "Bundle ID (0-65535):";

    static final String LOCAL_STATE = "State:";
    static final String REMOTE_STATE = "Remote State:";
    static final String STATE = "STATE";
    static final String RMTSTATE = "RMTSTATE";

    /**
     * Millisecond and second variants exist for the same timer; the texts for LDHOT range below
     * follow the same split. The ms range is 0 or 50-5000 in 10 ms steps, while the photonic range
     * is 0-86400 seconds.
     */
    static final String LINE_DOWN_HOLD_OFF_TIMER_WITH_UNIT = "Line Down Hold-Off Timer (ms):";
    static final String LINE_DOWN_HOLD_OFF_TIMER_WITH_UNIT_PHOTONIC = "Line Down Hold-Off Timer (sec):";
    static final String LINE_DOWN_HOLD_OFF_TIMER = "Line Down Hold-Off Timer:";
    static final String SUPPORTED_RANGE_FOR_LDHOT = "Value range is 0(disable), 50-5000 ms in 10 ms increments.";
    static final String SUPPORTED_RANGE_FOR_LDHOT_PHOTONIC = "Value range is 0(disable), 0-86400 sec in 1 sec increment";

    /**
     * Unlike the literal constants, these are not compile-time constants. They are computed by
     * bundle.getStringSafely when the interface is initialized. Reading a literal constant is
     * inlined and does not trigger that initialization, but reading any of these does.
     */
    static final String REMOTE_OVPN_PANEL_TITLE = bundle.getStringSafely("Lines.Ovpn.REMOTE_OVPN_PANEL_TITLE");
    static final String LOCAL_OVPN_PANEL_TITLE = bundle.getStringSafely("Lines.Ovpn.LOCAL_OVPN_PANEL_TITLE");
    static final String NEW_BTN_TEXT = bundle.getStringSafely("Lines.Ovpn.NEW_BTN_TEXT");
    static final String OVPN_ID_LBL= bundle.getStringSafely("Lines.Ovpn.OVPN_ID_LBL");
    static final String UPDATE_BTN_TEXT = bundle.getStringSafely("Lines.Ovpn.UPDATE_BTN_TEXT");
    static final String BANDWIDTH_LBL = bundle.getStringSafely("Lines.Ovpn.BANDWIDTH_LBL");
    static final String CANCEL_BTN_TEXT = bundle.getStringSafely("Lines.Ovpn.CANCEL_BTN_TEXT");
    static final String TOTAL_LINE_BW_LBL= bundle.getStringSafely("Lines.Ovpn.TOTAL_LINE_BW_LBL");
    static final String BASE_LINK_OVPN_ID_LBL= bundle.getStringSafely("Lines.Ovpn.BASE_LINK_OVPN_ID_LBL");
    static final String BASE_LINK_BW_LBL= bundle.getStringSafely("Lines.Ovpn.BASE_LINK_BW_LBL");
    static final String ALLCBL_BASE_LNK_BW_LBL = bundle.getStringSafely("Lines.Ovpn.ALLCBL_BASE_LNK_BW_LBL");

	//Lines Details
    static final String DETAILS_LINE_TAB = bundle.getStringSafely("Tab.Lines.Details.Line");
	static final String DETAILS_OVPN_TAB = bundle.getStringSafely("Tab.Lines.Details.Ovpn");
	static final String DETAILS_SNC_TAB = bundle.getStringSafely("Tab.Lines.Details.SNC");
	static final String LINE_DETAILS_NEIGHBOR_TP = bundle.getStringSafely("Lines.Details.NeighborTp");
	static final String LINE_DETAILS_LABEL = bundle.getStringSafely("Lines.Details.Label");
	static final String LINE_DETAILS_NODE = bundle.getStringSafely("Lines.Details.Node");
	static final String LINE_DETAILS_NEIGHBOR = bundle.getStringSafely("Lines.Details.Neighbor");
	static final String LINE_DETAILS_PRIM_STATE = bundle.getStringSafely("Lines.Details.PrimaryState");
	static final String LINE_DETAILS_ID = bundle.getStringSafely("Lines.Details.Id");
	static final String LINE_DETAILS_LOCAL_TP = bundle.getStringSafely("Lines.Details.LocalTp");
	static final String LINE_DETAILS_LOCAL = bundle.getStringSafely("Lines.Details.Local");

    //OVPN Table keys
	static final String LOCAL_OVPN_TABLE_KEY_OVPN = "OVPN.ID";
	static final String LOCAL_OVPN_TABLE_KEY_BW = "BW";
	static final String RMT_OVPN_TABLE_KEY_OVPN = "OVPN.ID";
	static final String RMT_OVPN_TABLE_KEY_BW = "BW";

	//Local_Line_Details Constants
	public enum OSRPLINEVerb {
		OSRPLINE, OSRPLINE0;
		/**
		 * The verb of the lines of the shelf of the session, by the shelf's control plane type.
		 */
		public static String getOSRPLineVerb(String session, String shelfId) {
			return getOSRPLineVerb(ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(session, shelfId));
		}

		/**
		 * Starts from "OSRPLINE" and switches to "OSRPLINE0" only when the CP type's layer equals
		 * CPLayer.L0. An L0 shelf thus yields "OSRPLINE0", and any other layer, or a null layer,
		 * yields "OSRPLINE". A null cpTypeInfo or a null getCpType() result throws
		 * NullPointerException.
		 */
		public static String getOSRPLineVerb(CPTypeInfo cpTypeInfo) {
			String cmd = OSRPLINE.toString();
			if (CPLayer.L0.equals(cpTypeInfo.getCpType().getCPLayer())) {
				cmd = OSRPLINE0.toString();
			}
			return cmd;
		}
	  }

	/**
	 * This command name pairs with PARAMETER_BW to edit a line's OVPN bandwidth.
	 */
	static final String ED_LINE_OVPN_CMD = "ED-OSRPLINE-OVPN";
	static final String PARAMETER_BW = "BW";

	/**
	 * Matches a positive decimal integer with no leading zero. "7" and "120" match, while "0",
	 * "07", "-3" and "" do not. ZERO is kept separately for the zero case.
	 */
	static final String OVPN_ID_REGEX = "^[1-9]\\d*$";
	static final String ZERO = "0";
	/**
	 * Each constant resolves its tooltip and label through the bundle when the enum is
	 * initialized. Visibility comes from ControlPlaneHelper.ComponentVisiblity, which is OTN_ONLY
	 * for every constant except LINE_TYPE.
	 */
	public enum OSRPLineComponentDetails {
		/**
		 * Both delay constants take the label key "Lines.Label.LineDelay", so local and remote
		 * delay show the same label. They differ by tooltip and by TL-1 name, DELAY versus
		 * RMTDELAY.
		 */
		LINE_DELAY(bundle.getStringSafely("Lines.ToolTip.LineDelay"),
				bundle.getStringSafely("Lines.Label.LineDelay"), DELAY, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
				"0-200000",  null),
		LINE_REMOTE_DELAY(bundle.getStringSafely("Lines.ToolTip.RmtLineDelay"),
				bundle.getStringSafely("Lines.Label.LineDelay"), RMTDELAY, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
				"0-200000",  null),
		LINE_TYPE(bundle.getStringSafely("Lines.ToolTip.LineType"),
				bundle.getStringSafely("Lines.Label.LineType"), LINETYPE, ControlPlaneHelper.ComponentVisiblity.OTN_SONET_SDH,
				null, null),
		LINE_BW_LCKOUT(bundle.getStringSafely("Lines.ToolTip.BWLCKOUT"),
				bundle.getStringSafely("Lines.Label.BWLCKOUT"), 
				BWLCKOEN, ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
				null, null),
		/**
		 * Here the TL-1 name is a literal rather than a constant. LINE_OVPNID's "BASEOVPNID" has
		 * the same text as the BASEOVPNID constant further down.
		 */
		LINE_RMTBW_LCKOUT(bundle.getStringSafely("Lines.ToolTip.RMTBWLCKOUT"),
				bundle.getStringSafely("Lines.Label.RMTBWLCKOUT"), 
				"RMTBWLCKOEN", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
				null, null),
		LINE_OVPNID(bundle.getStringSafely("Lines.ToolTip.OVPNID"),
				bundle.getStringSafely("Lines.Label.OVPNID"), 
				"BASEOVPNID", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
				null, null),		
		LINE_TODRHBSDCLNTIME(bundle.getStringSafely("Lines.ToolTip.TODRHBSDCLNTIME"),
			bundle.getStringSafely("Lines.Label.TODRHBSDCLNTIME"), 
			"TODRHBSDCLNTIME", ControlPlaneHelper.ComponentVisiblity.OTN_ONLY,
			null, null);

		String toolTip;
		String labelName;
		String tl1Name;
		ControlPlaneHelper.ComponentVisiblity applicableShelf;
		/**
		 * This is typed Object. In the constants shown it is either the range string "0-200000"
		 * (both delay entries) or null, so readers must check for null before using it.
		 */
		Object possibleValues;
		Object defaultvalue;

		/**
		 * Parameters map in order onto tooltip, label, TL-1 name, visibility, possible values and
		 * default value.
		 */
		OSRPLineComponentDetails(String tTip, String lName, String tl1Parameter, ControlPlaneHelper.ComponentVisiblity aShelf,
				Object val, Object defaultValue) {
			this.toolTip = tTip;
			this.labelName = lName;
			this.tl1Name = tl1Parameter;
			this.applicableShelf = aShelf;
			this.possibleValues = val;
			this.defaultvalue = defaultValue;
		}

		public String getTTip() {
			return toolTip;
		}

		public String getLabelName() {
			return labelName;
		}

		/**
		 * This returns the name sent to the device, for example "DELAY" for LINE_DELAY and
		 * "TODRHBSDCLNTIME" for LINE_TODRHBSDCLNTIME.
		 */
		public String getTl1ParameterName() {
			return tl1Name;
		}

		public ControlPlaneHelper.ComponentVisiblity getApplicableShelf() {
			return applicableShelf;
		}

		public Object getPossibleValues() {
			return possibleValues;
		}

		/**
		 * Every constant defined here passes null for the default, so this currently returns null
		 * for all of them.
		 */
		public Object getDefaultValue() {
			return defaultvalue;
		}
	}


	/**
	 * The value reads "LINK_DETAILS_SNC", which differs from the constant's name. Compare against
	 * the value, not the name.
	 */
	static final String LINE_DETAILS_SNC = "LINK_DETAILS_SNC";
	/**
	 * RTRV_OSRPLINE_SNC is a retrieve command name, while LINES_SNC_DBCHANGE is a key in the style
	 * of DBCHANGE above.
	 */
	static final String RTRV_OSRPLINE_SNC = "RTRV-OSRPLINE-SNC";
	static final String LINES_SNC_DBCHANGE = "LINES_SNC_DBCHANGE";
	/**
	 * The remaining names are OVPN and bandwidth TL-1 parameters. Local and remote pairs are
	 * marked by the RMT prefix, as in OVPNIDS and RMTOVPNIDS.
	 */
	static final String AVAILBASEBW = "AVAILBASEBW";
	static final String BASEOVPNID = "BASEOVPNID";
	static final String OVPNBW = "OVPNBW";
	static final String OVPNIDS = "OVPNIDS";
	static final String RMTOVPNIDS = "RMTOVPNIDS";
	static final String RMTOVPNBW = "RMTOVPNBW";
	static final String TOTALBW = "TOTALBW";
	static final String OVPNLINKIDS = "OVPNLINKIDS";
	static final String PSNCCSEACTION = "PSNCCSEACTION";
}
