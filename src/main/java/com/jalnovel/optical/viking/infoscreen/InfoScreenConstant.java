package com.jalnovel.optical.viking.infoscreen;

/**
 * This class defines the constants for the InfoScreen package
 * 
 */
public final class InfoScreenConstant {

    // --------------------------------------------------------------
    // NEInfo PANEl CONSTANTS

    // COLUMN
    /** Constant to NAME column. */
    public static final int NAME = 1;
    /** Constant to TYPE column. */
    public static final int TYPE = 2;
    /** Constant to FUNCTION column. */
    public static final int FUNCTION = 3;
    /** Constant to SOFTWARE_VERSION column. */
    public static final int SOFTWARE_VERSION = 4;
    /** Constant to DATE column. */
    public static final int DATE = 5;
    /** Constant to TIME column. */
    public static final int TIME = 6;
    /** Constant to NE_TIME_ZONE column. */
    public static final int NE_TIME_ZONE = 7;
    /** Constant to ULSDCC_BUTTON. */
    public static final int ULSDCC_BUTTON = 8;
    /** Constant to EDIT_BUTTON_INFOR. */
    public static final int EDIT_BUTTON_INFOR = 9;
    /** Constant to REFRESH_PANEL. */
    public static final int REFRESH_PANEL = 11;
    /** Constant to SOFTWARE_MODE column. */
    public static final int SOFTWARE_MODE = 12;
    /** Constant to AINS_PERIOD column. */
    public static final int AINS_PERIOD = 13;
    /**
     * Sits between 13 and 14 but takes 19; ids in this group are not sequential, so new values
     * must be checked against every constant in the class.
     */
    public static final int AINS_EQPT_PERIOD = 19;
    /** Constant to EDIT_BUTTON_STATUS. */
    public static final int EDIT_BUTTON_STATUS = 14;
    /** Constant to MONITOR_FAN column. */
    public static final int MONITOR_FAN = 15;
    
    /** Constant to Todr HeartBeat period column */
    public static final int TODR_HB_PERIOD = 445;

    /**
     * Paired with TODR_HB_PERIOD (445); together they take the top of the 4xx range.
     */
    public static final int TODR_PERIOD = 444;

    /** Constant to LASEROFF_FARENDFAIL column. */
    public static final int LASEROFF_FARENDFAIL = 404;

    /** Constant to UNISUPPORTED column. */
    public static final int UNISUPPORTED = 405;
    /** Constant to ALARM_CORRELATION column. */
    public static final int ALARM_CORRELATION = 406;

    /** Constant to BayFICEnable column. */
    public static final int BAYFIC_ENABLE = 407;

    /** Constant to high fiber loss alarm column. */
    public static final int HIGH_FIBER_LOSS_ALM = 408;

    /** Constant to NDP_MODE column. */
    public static final int NDP_MODE = 409;
    
    /** Constant to DOC_AUTO_DEL column. */
    public static final int DOCAUTODELLOS = 410;
    
    /**
     * Continues the 404 to 412 run of option columns; the next free value in that run is 413.
     */
    public static final int TCASUPPRESSION = 411;
    
    /**
     * Last value in the 4xx option run.
     */
    public static final int EXTENDEDNAME = 412;

    /** Constant to NE TIME display. */
    public static final int DISPLAY_TIME_ZONE = 200;
    /**
     * Follows DISPLAY_TIME_ZONE in the 2xx display ids; BITSMODE takes 202.
     */
    public static final int SHELF_ID = 201;

    /** Constant to SSM mode display. */
    public static final int BITSMODE = 202;

    /** Constant to SYS_SET_NE_ID_SHELF column. */
    public static final int SHELF_SHELFID = 301;

    /** Constant to SYS_SET_NE_ID TIDC column. */
    public static final int SHELF_TIDC = 302;

    /** Constant to SYS_SET_NE_ID PRIMARY column. */
    public static final int SHELF_PRIMARY = 303;

    /** Constant to SYS_SET_NE_ID OSID column. */
    public static final int SHELF_OSID = 304;

    /** Constant to SYS_SET_NE_ID column. */
    public static final int SHELF_TXPATHID = 305;

    /** Constant to SYS_SET_NE_ID SITEID column. */
    public static final int SHELF_SITEID = 306;
    /**
     * Shelf identity columns take 301 to 307, and the shelf add and edit buttons take 308 and 309
     * in the same range.
     */
    public static final int SHELF_SITENAME = 307;

    /** Constant to ADD_BUTTON_SHELF. */
    public static final int ADD_BUTTON_SHELF = 308;

    /** Constant to EDIT_BUTTON_SHELF. */
    public static final int EDIT_BUTTON_SHELF = 309;

    // COLUMN
    /** Constant to IPADDRESS column. */
    public static final int IPADDRESS = 10;

    // COLUMN
    /** Constant to SDTH column. */
    public static final int SDTH = 16;

    // COLUMN
    /** Constant to CLLI column. */
    public static final int CLLI = 17;

    // COLUMN
    /** Constant to GCC0_MODE column. */
    public static final int GCC0_MODE = 401;

    // COLUMN
    /** Constant to GCC1_MODE column. */
    public static final int GCC1_MODE = 402;

    // COLUMN
    /** Constant to OSC_MODE column. */
    public static final int OSC_MODE = 403;

    // --------------------------------------------------------------

    public static final String myHelpID_EditTODSetting = "tnui.express.r11.edittimeofdaysettings.dialog";
    /**
     * Time of day dialog help ids all share the r11 prefix with myHelpID_EditTODSetting.
     */
    public static final String myHelpID_AddTODServer = "tnui.express.r11.addtimeofdayserver.dialog";
    public static final String myHelpID_EditTODServer = "tnui.express.r11.edittimeofdayserver.dialog";
    public static final String myHelpID_DelTODServer = "tnui.express.r11.deletetimeofdayserver.dialog";

    // COLUMN
    /** Constant to PATHEBER column. */
    public static final int PATHEBER = 40;
    /** Constant to PATHSWITCH_CRITERIA column. */
    public static final int PATHSWITCH_CRITERIA = 41;

    /** Constant to PATH_AIS_INSERT column. */
    public static final int PATH_AIS_INSERT = 53;

    /** Constant to MS_SWITCH_EVENT column. */
    public static final int MS_SWITCH_EVENT = 55;

    /** Constant to PATH_SWITCH_EVENT column. */
    public static final int PATH_SWITCH_EVENT = 54;

    /** Constant to PATHSWITCH_REVERTIVE_MODE column. */
    public static final int PATHSWITCH_REVERTIVE_MODE = 42;
    /** Constant to PATHSWITCH_WAIT_TO_RESTORE column. */
    public static final int PATHSWITCH_WAIT_TO_RESTORE = 43;
    /** Constant to ALARM_HOLD_OFF column. */
    public static final int ALARM_HOLD_OFF = 44;
    /** Constant to ETHERNET_SDTH column. */
    public static final int ETHERNET_SDTH = 45;
    /** Constant to ETHERNET_CLIENT_EERT column. */
    public static final int ETHERNET_CLIENT_EERT = 46;
    /** Constant to FC_SDTH column. */
    public static final int FC_SDTH = 47;
    /** Constant to FC_CLIENT_EERT column. */
    public static final int FC_CLIENT_EERT = 48;
    /** Constant to WAN_FRAME_SDTH column. */
    public static final int WAN_FRAME_SDTH = 49;
    /** Constant to WAN_FRAME_EERT column. */
    public static final int WAN_FRAME_EERT = 50;
    /** Constant to WAN_TRANSPARENT_SDTH column. */
    public static final int WAN_TRANSPARENT_SDTH = 51;
    /** Constant to WAN_TRANSPARENT_EERT column. */
    public static final int WAN_TRANSPARENT_EERT = 52;

    // ---------------------------------------------------------------
    // VALUES TABLE CONSTANTS
    /** Express function. */
    public static final String[] EXPRESS_FUNCTION = { "ADM", "TERMINAL" }; //$NON-NLS-1$
    /** oc48L function. */
    public static final String[] OC48L_FUNCTION = { "LINEAR", "RING" }; //$NON-NLS-1$

    /** sw mode. */
    public static final String[] SWMODE = { "SONET", "SONET and J-SDH", "Unknown", "SDH", "SDH-J" };
    // ---------------------------------------------------------------

    // EXPRESS SYSTEM CONSTANTS

    /** NodeInformationView Help Id. */
    public static final String myHelpID_NodeInfoView = "tnui.express.r1.nodeinformation.window";

    /** EditSystemDialog Help Id. */
    public static final String myHelpID_EditSystemDialog = "tnui.express.r1.editsystem.dialog";

    /** EditSysDialog Help Id. */
    public static final String myHelpID_EditSysDialog = "tnui.express.r12.3.editsys.dialog";

    /** EditservicesDialog Help Id. */
    public static final String myHelpID_EditServicesDialog = "tnui.express.r12.3.editservices.dialog";

    /** Editl0Dialog Help Id. */
    public static final String myHelpID_EditL0Dialog = "tnui.express.r12.3.editl0.dialog";

    /** EditalarmDialog Help Id. */
    public static final String myHelpID_EditAlarmDialog = "tnui.express.r12.3.editalarm.dialog";

    /**
     * Help ids use different prefixes, so each one must be kept exactly as the help system expects
     * it.
     */
    public static final String myHelpID_EditGatewayDialog = "tnui.viking.r5.9.editgateway.dialog";

    public static final String myHelpID_EditMemberDialog = "sm.ome.r5.editmember.dialog";

    public static final String myHelpID_AddMemberDialog = "sm.ome.r5.addmember.dialog";

    public static final String myHelpID_EditShelfDialog = "sm.ome.r1_5.editshelf.dialog";

    public static final String myHelpID_AddShelfDialog = "sm.ome.r1_5.addshelf.dialog";

    public static final String myHelpID_EditSiteGroupDialog = "sm.ome.r12.6.editsitegroup.dialog";

    public static final String myHelpID_ResetFilterTimerDialog = "sm.ome.r1_5.resetairfiltertimer.dialog";

    /**
     * Add and edit control plane help ids differ only in the verb.
     */
    public static final String myHelpID_EditControlPlaneDialog = "tnui.express.r6.editcontrolplane.dialog";
    public static final String myHelpID_AddControlPlaneDialog = "tnui.express.r6.addcontrolplane.dialog";

    /**
     * This is a dialog key, not a help id, although it sits among the help ids.
     */
    public static final String EDIT_GENERAL_DIALOG = "EDIT_GENERAL_DIALOG";
    /** EditGeneralDialog Help Id. */
    public static final String myHelpID_EditGeneralDialog = "tnui.express.r1.editgeneral.dialog";

    /**
     * Help id for editing the name and CLLI.
     */
    public static final String myHelpID_EditNameCLLIDialog = "tnui.express.r7.nodeinformation.tidedit.dialog";
    // Constant for SDTH
    public static final String expSDTH_String = "1 x 10^ -"; // SDTH_String

    /**
     * Characters grouped here for checks on user-entered text; their order does not matter for
     * membership tests.
     */
    public static final char[] spArrayChar = { ' ', '\\', '"', '>', '<', ':', ';', ',', '&' };

    /**
     * Release thresholds are kept as numbers so they can be compared; the types are mixed, with
     * double for 6.1, 10.1 and 10.2, float for 8, 9 and 9.5, and int for 11.
     */
    public static final double REL6_1 = 6.1;
    public static final float REL08 = 8.0f;
    public static final float REL09 = 9.0f;
    public static final float REL09_5 = 9.5f;
    public static final double REL10_2 = 10.2;

    // Dialog constants
    // size of the dialogs
    public static final int WINDOW_SIZE1 = 180;
    /**
     * Second dialog size, beside WINDOW_SIZE1 at 180.
     */
    public static final int WINDOW_SIZE2 = 215;

    // menu items Column ID
    public static final int TOD_SETTINGS_EDIT_BUTTON = 34;

    /**
     * Integer release marker, placed among the button ids.
     */
    public static final int REL11 = 11;
    // Buttons ID
    public static final int TOD_SERVER_ADD_BUTTON = 32;
    /**
     * The time of day server buttons take 31 to 33 and the settings edit button takes 34.
     */
    public static final int TOD_SERVER_DELETE_BUTTON = 33;
    public static final int TOD_SERVER_EDIT_BUTTON = 31;
    /**
     * Sits between the button ids and LABEL_TEST_ACCESS (21).
     */
    public static final int TS_TIMEOUT = 20;

    // label to know it is test access user
    public static final int LABEL_TEST_ACCESS = 21;
    /**
     * Release 10.1 as a double, to compare with REL10_2.
     */
    public static final double REL1010 = 10.1;

    // constant for time zone offset
    public static final int TIMEZONE_OFFSET = 18;

    /**
     * Operation codes take 101 to 107 and must not be reused.
     */
    public static final int ADD_SERVER = 107;
    public static final int DEL_SERVER = 106;
    public static final int EDIT_SERVER = 102;
    /**
     * Transient reporting ids 60 and 61 sit apart from the path ids 53 to 55.
     */
    public static final int LINE_PROTECTION_TRANSIENT_REPORTING_STATUS = 61;

    /**
     * Operation code 105 in the 101 to 107 block.
     */
    public static final int OPR_TOD_SYNC = 105;

    /**
     * Path transient reporting id, paired with 61 for line protection.
     */
    public static final int PATH_PROTECTION_TRANSIENT_REPORTING_STATUS = 60;

    /**
     * Operation code for retrieving servers.
     */
    public static final int SERVER_RTRV = 104;

    /**
     * Settings edit and retrieve codes are 101 and 103.
     */
    public static final int SETTING_EDIT = 101;
    public static final int SETTING_RTRV = 103;

    /**
     * SPLI delete, edit and enter codes take 110 to 112, after the time of day operation block.
     */
    public static final int DEL_SPLI = 110;
    public static final int ED_SPLI = 111;
    public static final int ENT_SPLI = 112;

    /**
     * Dash character, as a char for character-level use.
     */
    public static final char DASHES = '-';

    /**
     * Follows the path event ids 53 to 55.
     */
    public static final int ETH_GFP_RFI = 56;

    /**
     * Status keys are plain non-localized strings, so compare them exactly.
     */
    public static final String PARTIAL_SUCCESS = "partialSuccess"; //$NON-NLS-1$

    public static final String TIMEOUT = "timeout"; //$NON-NLS-1$

    public static final String FLOW_CONTROL = "flowControl"; //$NON-NLS-1$

}
