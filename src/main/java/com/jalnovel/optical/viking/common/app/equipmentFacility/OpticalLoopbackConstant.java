/*
 * Gathers the fixed strings and integers shared by the optical loopback and connection validation
 * code: status words, button and dialog text, TL1-style command and property names, card type
 * names, failure reasons, panel and table identifiers, and event names. Holds no state and no
 * methods, only public static final fields. Each field is set from a literal, so it is a
 * compile-time constant that Java copies into every class that reads it. After a value changes,
 * those classes must be recompiled, or they keep the old text. Several values are built from
 * smaller ones here by hand, as the comments below show, so related fields must be edited
 * together.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

/**
 * This class as collection of Constants required for
 * OpticalLoopBack Implementation
 */
public class OpticalLoopbackConstant {

    /**
     * Written with two decimal places, the same form as WAVELENGTH_93, so the two can be compared
     * as plain text.
     */
    public static final String DEFAULT_WAVELENGHT = "0.00";
    
    /**
     * DASH and HYPEN hold the same "-" but are separate fields, so changing one leaves the other
     * as it is.
     */
    public static final String DASH                 = "-";
    
    public static final String DOT                 = ".";

    /**
     * Same text as MESSAGE_LB_ACTIVE, so an equals check against either field gives the same
     * result.
     */
    public static final String LOOPBACK = "Loopback active";

    public static final String ZERO ="0";
    
    /**
     * MANUAL_VALIDATION_WAVELENGTH holds the same digits with the DOT removed ("1528.77" becomes
     * "152877"), so code moving between the two forms must strip or insert the dot.
     */
    public static final String WAVELENGTH_93   = "1528.77";

    public static final String ALL_STR = "All";

    public static final String HYPEN = "-";
    
    /**
     * Equals HYPEN plus ALL_STR. It is the suffix seen in CCMD8X16_ALL ("CCMD8X16" + "-All" =
     * "CCMD8X16-All") and in CCMD16x12_ALL, which must stay in step with it.
     */
    public static final String HYPEN_ALL = "-All";
    
    public static final String FAILED_CONSTANT  = "Failed";
    
    /**
     * Begins with the FAILED_CONSTANT text and a period, so a startsWith test on "Failed" matches
     * both strings, while equals matches only the short one.
     */
    public static final String FAILED_CONSTANT_NO_OPTMON_AO  = "Failed. (OPTMON LOS not detected. Please check fibering)";    
    
    public static final String COMPLETED_CONSTANT  = "Completed";
    
    /**
     * Begins with the COMPLETED_CONSTANT text, so the same prefix rule applies as for the two
     * failure strings.
     */
    public static final String COMPLETED_MESSAGE_CONSTANT  = "Completed (Please manually verify OTM provisioning)";
    
    public static final String IN_PROGRESS  = "In Progress";
    
    /**
     * The status words are mixed case and String.equals is case-sensitive. FAILED_CONSTANT
     * "Failed", FAIL_STR "Fail" and FAIL "FAIL" are three different values.
     */
    public static final String QUEUED = "Queued";
    
    /**
     * Step numbers run from 0 to 10, each one more than the one before. The STEP_n strings further
     * down are "STEP_" followed by the same number.
     */
    public static final int STEP_ZERO_CONSTANT  = 0;
    
    public static final int STEP_ONE_CONSTANT  = 1;
    
    public static final int STEP_TWO_CONSTANT  = 2;
    
    public static final int STEP_THREE_CONSTANT = 3;
    
    public static final int STEP_FOUR_CONSTANT = 4;
    
    public static final int STEP_FIVE_CONSTANT = 5;
    
    public static final int STEP_SIX_CONSTANT = 6;
    
    public static final int STEP_SEVEN_CONSTANT = 7;
    
    public static final int STEP_EIGHT_CONSTANT = 8;
    
    public static final int STEP_NINE_CONSTANT = 9;
    
    public static final int STEP_TEN_CONSTANT = 10;
    
    /**
     * Holds 3, the number in its own name.
     */
    public static final int SECURITY_LEVEL_3 = 3;
    
    public static final String DIALOG_TITLE =  "Check for loopback result manually";
    
    public static final String LOOPBACK_CHECK =  "ADJ-TX/RX facilities are part of a cross connect or already in loopback";
    
    public static final String AUTOMATIC_CONSTANT = "Automatic";
    
    public static final String PENDING_CONSTANT = "Pending";
    
    public static final String CANCELLED_CONSTANT = "Cancelled";
    
    public static final String OTM_NOT_AVAILABLE  = "Can not determine the OTM type on far end facility for ADJ ";

    public static final String STOP_TITLE      = "Stop loopback test";

    public static final String STOP_MESSAGE    = "This will stop loopback Test. Do you want to continue?";

    public static final String START_BUTTON    = "Start Test";

    public static final String STOP_TEST      = "Stop Test";
    
    public static final String CANCEL_ALL_TEST     = "Cancel All Tests";
    
    public static final String VIEW_RESULT_BUTTON    = "View Result";
    
    public static final String CANCEL_BUTTON  = "Ok";

    public static final String SAVE_BUTTON    = "Save As...";

    public static final String STEP_CONSTANT    = "Step";

    public static final String ACTION_CONSTANT  = "Action";

    public static final String CURRENT_STATUS_CONSTANT = "Current Loopback Status";

    public static final String LOOPBACK_TYPE_CONSTANT = "Loopback Type";
    
    public static final String LAST_LOOPBACK = "Last Loopback";
   
    public static final String IS = "IS";
    
    public static final String FAR_END_ADDR_STRING  = "Far End Address";
    
    // Test Properties
    
    public static final String OCHTXWVLNGTHPROV  = "OCHTXWVLNGTHPROV";
    
    /**
     * Property names are all upper case with no separators and are written exactly as shown, so
     * any match against them is case-sensitive.
     */
    public static final String OCHTXTRACE = "OCHTXTRACE";
    
    public static final String OTMNACTIVITY = "OTMNACTIVITY";
    
    public static final String OCHTXASSOCFARENDRX = "OCHTXASSOCFARENDRX";
    
    public static final String OCHTXACTPWR = "OCHTXACTPWR";
    
    public static final String OCHTXMINPWR = "OCHTXMINPWR";
    
    public static final String OCHRXACTPWR = "OCHRXACTPWR";
    
    public static final String CCMD12 = "CCMD12";

    public static final String SMD = "SMD";

    public static final String WSSOPM = "WSSOPM";

    public static final String CCMD8X16 = "CCMD8X16";

    public static final String CCMD8X16_ALL = "CCMD8X16-All";

    public static final String FIM = "FIM";

    public static final String WSSOPM1X20_PECCODE = "NTK553MA";

    public static final String WSS = "WSS";

    public static final String XLA = "XLA";

    public static final String SRA = "SRA";

    public static final String OCH = "OCH";

    public static final String LIM = "LIM";

    public static final String SAM = "SAM";

    public static final String ESAM = "ESAM";

    /**
     * Equals STEP_UNSERSCORE followed by "1". Named strings exist only for steps 1, 2, 3, 6 and 7.
     */
    public static final String STEP_1            = "STEP_1";

    public static final String STEP_2            = "STEP_2";

    public static final String STEP_3            = "STEP_3";

    public static final String STEP_6            = "STEP_6";

    public static final String STEP_7            = "STEP_7";

    public static final String STEP_UNSERSCORE            = "STEP_";
    
    /**
     * OPR_OTS and OPT_OTS differ in a single letter, so take care not to swap them.
     */
    public static final String OPR_OTS                    = "OPR-OTS";
    
    public static final String OPT_OTS                    = "OPT-OTS";
    
    // RTRV_AMP properties
    
    public static final String FIBERLOSSMINORTHRESH       = "FIBERLOSSMINORTHRESH";
    
    public static final String FIBERLOSS_CONSTANT         = "FIBERLOSS";
    
    public static final String EXCESSLOSS                 = "EXCESSLOSS";
    
    /**
     * The number comes first here, "1-UNT", unlike the card names above, which carry no number.
     */
    public static final String UNT_1                      = "1-UNT";
    
    public static final String PM                         = "PM";
    
    public static final String TX_TUNING_COMPLETE         = "Tx Tuning Complete";
    
    public static final String INITIATED                 = "Initiated";
    
    public static final String SUCCESSFUL                = "Successful";
    
    public static final String RELEASED                  = "Released";
    
    public static final String ERROR                     = "Error";
    
    public static final String TRUE                        = "TRUE";
    
    /**
     * ADD_ACTION is "ACTION" plus EQUALS plus ADD, and DELETE_ACTION follows the same pattern.
     */
    public static final String EQUALS                         =   "=";
    
    /**
     * ED_ADJ_TX is this value plus HYPEN and "TX", so it also ends with ADJ_TX.
     */
    public static final String ED_ADJ                  = "ED-ADJ";

    public static final String OTM = "OTM";

    /**
     * Field names are joined by DASH. TID_SH_SL_PRT_SBPRT is this value plus "-SBPRT".
     */
    public static final String TID_SH_SL_PRT = "TID-SH-SL-PRT";
    
    public static final String MESSAGE_ASSOCIATED_FEADDR = "Associated Far End Id Rx";
            
    public static final String LABEL_OPTICAL_LB_VALD = "Optical Loopback Validation";
            
    public static final String MESSAGE_VERIFY_MANUAL_LOGGING = "Please verify manually by launching a separate Site Manager session and logging into the N.E with TID";
            
    public static final String MESSAGE_CHECK_PARAM_FEADDR = "Check value of parameter \"Trace Tx\" and \"Associated Far End Rx ID\"";

    public static final String MESSAGE_FEADDR_SMD_NOT_PROV = "Far End Address to SMD card not provisioned on port 26 of ADJ facility";

    public static final String MESSAGE_NO_FACILITY = "No facility for display.";

    public static final String SMD_CARD_ERROR = "SMD card information can not be retrieved.";

    //OCH related constants

    public static final String LPBKWVL = "LPBKWVL";

    public static final String AUTODISC = "AUTODISC";

    public static final String AUTO = "AUTO";

    public static final String SYNCPROV = "SYNCPROV";

    public static final String LPBKSTATUS = "LPBKSTATUS";

    // ALARM DEFINITIONS
    public static final String UNKNOWN = "UNKNOWN";

    /**
     * FAIL and PASS are upper case, while FAIL_STR and PASS_STR are capitalised words, so each
     * pair gives two distinct values.
     */
    public static final String FAIL = "FAIL";

    public static final String PASS = "PASS";

    public static final String FAIL_STR = "Fail";

    public static final String PASS_STR = "Pass";

    /**
     * The failure reasons mix all-caps tokens with spaced phrases such as "TTI Mismatch", and each
     * must be matched exactly, spaces included.
     */
    public static final String FAIL_RXHFL = "RXHFL";

    public static final String FAIL_TTIMISMATCH = "TTI Mismatch";

    public static final String FAIL_TTIFAIL = "TTI Fail";

    public static final String FAIL_TXTUNING = "TXTUNING";

    public static final String FAIL_NOTREADY = "NOTREADY";

    public static final String FAIL_CHINLOS = "CHINLOS";

    /**
     * Contains spaces and the unit "dB". CHOUTFL_EXCEEDS_1DB follows the same form.
     */
    public static final String FAIL_CHINFL_EXCEEDS_1DB = "CHINFL EXCEEDS 1 dB";

    public static final String FAIL_CHOUTLOS = "CHOUTLOS";

    public static final String FAIL_CHOUTFL_EXCEEDS_1DB = "CHOUTFL EXCEEDS 1 dB";

    public static final String FAIL_RXLOS = "RXLOS";

    public static final String FAIL_RXLOF = "RXLOF";

    public static final String FAIL_RXLOC = "RXLOC";

    public static final String FAIL_RXLOCH = "RXLOCH";

    public static final String FAIL_RXLOM = "RXLOM";

    public static final String FAIL_RXSD = "RXSD";

    public static final String FAIL_PREFEC_SF = "PREFEC SF";

    public static final String CMDCMNOUTHFL = "CMDCMNOUTHFL";

    public static final String CMDCMNOUTLOS = "CMDCMNOUTLOS";

    public static final String CMDCMNINLOS = "CMDCMNINLOS";
    
    /**
     * EMPTY_STRING and BLANK both hold the empty string.
     */
    public static final String EMPTY_STRING = "";

    public static final String MESSAGE_CANT_VERIFY = "Can not be verified";
    
    	public static final String LABEL_TEST = "Test";
    
    	public static final String LABEL_RE_TEST = "Re-Test";
    
    	public static final String LABEL_RELEASE = "Release";
    
    	public static final String MESSAGE_NOT_SET = "Not Set";

    	public static final String MESSAGE_LB_ACTIVE = "Loopback active";
    	
    	public static final String WAVELENGTH = "WAVELENGTH";
    	
    	/**
    	 * Ends with a newline, so any text appended after it starts on a new line.
    	 */
    	public static final String MESSAGE_ERR_PARSING_WAVELENGTH = "Error parsing wavelengh available from event.\n";
 
    	public static final String OPTICAL_LOOPBACK_VIEW = "OpticalLoopbackView";
    
    	public static final String CONNECTION_VALIDATION_VIEW = "ConnectionValidationView";
    	
    	public static final String VALIDATION_SUMMARY_VIEW = "ValidationSummaryView";
    	
    	/**
    	 * Holds the same text as ADJACENCY_PANEL, so either name gives the same value wherever it
    	 * is compared or used as a key.
    	 */
    	public static final String AVAILABLE_ADJACENCY_PANEL = "AdjacencyPanel";
    
    	public static final String MANUAL_VALIDATION_PANEL = "ManualValPanel";
    	
    	public static final String ADJACENCY_PANEL = "AdjacencyPanel";
    	
    	public static final String BUTTON_LEFT_PANEL = "ButtonLeftPanel";
    	
    	public static final String BUTTON_RIGHT_PANEL = "ButtonRightPanel";
        
    	public static final String AVAILABLE_ADJACENCY = "Available Adjacency";

    	public static final String LOOPBACK_PHOTONIC_CONNECTIONS = "Loopback Photonic Connection";
    	
    	public static final String LOG_RESULT_PANEL = "logResultPanel";

    	public static final String LOOPBACK_RESULT = "Loopback Results";
    	
        /**
         * Has no trailing dot, unlike the four prefixes below it. A key appended to it needs its
         * own separator.
         */
        public static final String OPTICAL_LOOPBACK_GENERAL = "opticalLoopBack.general";

        /**
         * Ends with a dot, so a key name appended to it needs no separator.
         */
        public static final String OPTICAL_LOOPBACK = "LoopBack.";
        
        public static final String MV_AVAILABLE_ADJ_TABLE = "MV_Avialable_Adj.";
        
        public static final String MV_ACTIVE_CRS_TABLE = "MV_Active_Crs_Test.";
        
        public static final String LOG_RESULT = "LogResult.";

        /**
         * Both panel names are all lower case, unlike the mixed-case view and panel names above.
         */
        public static final String OUTOMATEDLOOPBACKPANEL = "automatedloopbackpanel";

        public static final String MANUALVALIDATIONPANEL = "manualvalidationpanel";
    
        public static final String ACTIVE = "Active";
        
        /**
         * Begins with the ACTIVE text, so a prefix test on "Active" matches both values.
         */
        public static final String ACTIVE_INPROGRESS = "Active(In Progress)";
        
        public static final String REPT_CRS_OCH = "REPT CRS OCH";
        
        public static final String MANUAL_VALIDATION_WAVELENGTH = "152877";
        
        public static final String LPBK = "LPBK";

        /**
         * Holds "ACTION=ADD", built from "ACTION", EQUALS and ADD.
         */
        public static final String ADD_ACTION = "ACTION=ADD";
        
        public static final String DELETE_ACTION = "ACTION=DELETE";
        
        public static final String REFRESH_COMPLETED = "REFRESH_COMPLETED";
        
        public static final String REFRESH_FAILED = "REFRESH_FAILED";
        
        
        /**
         * Event names are upper-case words joined by underscores. The paired names for add and
         * delete differ only in their last word.
         */
        public static final String LOOPBACK_CONNECTION_ADDED = "LOOPBACK_CONNECTION_ADDED";
        
        public static final String LOOPBACK_CONNECTION_DELETED = "LOOPBACK_CONNECTION_DELETED";
        
        public static final String DLT_CRS_OPERATION = "DLT_CRS_OPERATION"; 
        
        public static final String ENT_CRS_OPERATION = "ENT_CRS_OPERATION";


        public static final String RTRV_ADJ_TX_OPERATION = "RTRV_ADJ_TX_OPERATION";
        
        public static final String AVAILABLE_CRS_SELECT_OPERATION = "AVAILABLE_ROW_SELECTION_OPERATION";

        public static final String ACTIVE_CRS_SELECT_OPERATION = "AVAILABLE_ROW_SELECTION_OPERATION";
        
        /**
         * An int port number, unlike the string constants around it.
         */
        public static final int LIM_OUT_PORT  = 5;

        public static final String ED_ADJ_TX = "ED-ADJ-TX";
        
        public static final String RTRV_ADJ_TX = "RTRV-ADJ-TX";
        
        
        public static final String REASON_STR_NO_RESPONSE_FROM_NE  = "No response from NE";
        
        public static final String TID_SH_SL_PRT_SBPRT = "TID-SH-SL-PRT-SBPRT";
        
        public static final String AVAILABLE_ADJACENCY_TABLE  = "AvailableAdjacencyTable";

        public static final String LOOPBACK_PHOTONIC_CONNECTIONS_TABLE  = "LoopbackPhotonicConnectionTable";
        
        public static final String CST = "CST";
        
        public static final String PAIREDCRS = "PAIREDCRS";
        
        public static final String PORTTRAIL = "PORTTRAIL";
        
        /**
         * Holds OCH followed by four "-0" fields joined with DASH.
         */
        public static final String PAIRED_END_POINT_EMPTY = "OCH-0-0-0-0";
        
        /**
         * CTS_ADD and CTS_DROP hold the same text as ADD and DROP.
         */
        public static final String CTS_ADD = "ADD";
        
        public static final String CTS_DROP = "DROP";
        
        public static final String CCMD16x12 = "CCMD16X12";

        public static final String CCMD16x12_ALL = "CCMD16X12-All";
        
        public static final String RLA = "RLA";
        
        public static final String BLANK = "";

        public static final String ADD = "ADD";
        
        public static final String DROP = "DROP";
        
        public static final String STR_BLOCKED = "Blocked";
        
        public static final String PRIORITY  = "PRIORITY";
        
        public static final String SYS_MODIFIED = "SYS_MODIFIED";
        
        /**
         * An int code rather than a string, so it is compared as a number.
         */
        public static final int DBCHG_COMMANDCODE_BLOCK = 1;
        
        /**
         * Both failure event names end in "_FAILED", which sets them apart from the REFRESH_ names
         * above.
         */
        public static final String RTRV_CRS_OCH_FAILED = "RTRV_CRS_OCH_FAILED";

        public static final String RTRV_LPBKAVAIL_OCH_FAILED = "RTRV_LPBKAVAIL_OCH_FAILED";

        /**
         * Equals ADJ plus HYPEN and "TX", and it is the tail of both ED_ADJ_TX and RTRV_ADJ_TX.
         */
        public static final String ADJ_TX = "ADJ-TX";
        
        public static final String ADJ = "ADJ";
        
}
