/*
 * Defines the string keys and menu names that Viking nodal menus share, and builds secure menu
 * actions for active alarms, backup/restore, release management, upgrade, software install, three
 * password dialogs and the events toggle. Each get...Action method creates an ApplicationAction or
 * DialogAction from a key, a nodal class, a label and mnemonic read from a resource bundle, a menu
 * name and one of three VikingSecurity managers. Its anonymous subclass overrides
 * createApplication or getDialog to call a matching protected get...Application method, so the
 * window is built only when the framework asks for it, and a subclass can replace just that step.
 * Those methods build a new controller, or a new factory, on each call, except the events toggle,
 * whose controller is cached in a field and linked back to its action. Most controllers receive
 * the product cast to Viking.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedController;
import com.jalnovel.optical.viking.changepassword.VikingChangePwdController;
import com.jalnovel.optical.viking.client.app.backuprestore.BRController;
import com.jalnovel.optical.viking.client.app.releasemanagement.ReleaseManagementControllerFactory;
import com.jalnovel.optical.viking.client.app.softwareinstall.SoftwareInstallController;
import com.jalnovel.optical.viking.client.app.upgrade.UpgradeController;
import com.jalnovel.optical.viking.events.toggle.ToggleEventsController;
import com.jalnovel.optical.viking.events.toggle.ToggleResourceAdapter;
import com.jalnovel.optical.viking.manageramanpassword.ManageRamanPwdController;
import com.jalnovel.optical.viking.managesupervisorypassword.ManageSupervisoryPwdController;
import com.jalnovel.optical.viking.nodalmgr.ActiveAlarmsNA;
import com.jalnovel.optical.viking.nodalmgr.BackupRestoreNA;
import com.jalnovel.optical.viking.nodalmgr.ChangePasswordNA;
import com.jalnovel.optical.viking.nodalmgr.EventsToggleNA;
import com.jalnovel.optical.viking.nodalmgr.ManageRamanPasswordNA;
import com.jalnovel.optical.viking.nodalmgr.ManageSupervisoryPasswordNA;
import com.jalnovel.optical.viking.nodalmgr.ReleaseMgmtNA;
import com.jalnovel.optical.viking.nodalmgr.SoftwareInstallNA;
import com.jalnovel.optical.viking.nodalmgr.UpgradeNA;
import com.jalnovel.tnui.TnuiResources;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.NodalModel;
import com.jalnovel.tnui.product.SecureAction;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Base nodal model for Viking products. It defines the menu names and application keys, and
 * factory methods that build the common secure menu actions. Subclasses pick which of these
 * actions to offer.
 */
public abstract class VikingCommonNodalModel extends NodalModel {

    /**
     * Top-level menu names used as the menu argument when actions are built.
     */
    public static final String MENU_FAULT = "Faults";

    /**
     * Menu passed to the backup/restore, release management, upgrade and software install actions
     * built further down.
     */
    public static final String MENU_CONFIG = "Configuration";

    public static final String MENU_PERFORMANCE = "Performance";

    /**
     * Menu passed to the change password dialog and to the Raman and supervisory password dialogs
     * built further down.
     */
    public static final String MENU_SECURITY = "Security";

    public static final String MENU_PROTECTION = "Protection";

    public static final String MENU_FACILITIES = "Facilities";

    /**
     * Although it has the KEY_ prefix, this constant sits among the menu names, and its value is
     * all upper case, unlike the camel-case keys that follow.
     */
    public static final String KEY_TOPO = "TOPOLOGY";
    public static final String MENU_VIEW = "View";

    /**
     * Application keys identify each action and window; two keys with the same string cannot be
     * told apart.
     */
    public static final String KEY_DISPLAY = "DisplayDetails";
    /**
     * These product-family keys store text that matches their constant names, unlike several later
     * keys whose stored text differs from the name.
     */
    public static final String KEY_PHOTONICS = "Photonics";
    public static final String KEY_TRANSPONDER = "Transponder";
    public static final String KEY_POTS = "POTS";
    public static final String KEY_MSPP = "MSPP";

    /**
     * Submenu names are camel-case identifiers with no spaces, while the labels that the factory
     * methods below put on menu entries are read from resource bundles.
     */
    public static final String SUBMENU_DATASERVICES = "DataServices";
    public static final String SUBMENU_CONNECTIONS = "CrossConnections";
    public static final String SUBMENU_FAC_INVENTORY = "FacilityInventory";
    public static final String SUBMENU_PACKET_SERVICES = "PacketServices";
    public static final String SUBMENU_PHOTONIC_SERVICES = "PhotonicServices";
    public static final String SUBMENU_ALARMS_AND_CONTROLS = "AlarmsAndControls";
    public static final String SUBMENU_CONTROL_PLANE = "ControlPlane";
    public static final String SUBMENU_NETWORK_MEASUREMENT = "NetworkMeasurementTools";

    public static final String KEY_EQUIPMENT_GROUP = "EquipmentGroup";
    public static final String KEY_FACILITY_GROUP = "FacilityGroup";
    /**
     * "SLV" is also the value of KEY_SLV, so both constants name the same application.
     */
    public static final String KEY_SHELF_GRAPHICS = "SLV";
    public static final String KEY_EQUIPMENT_FACILITY = "EquipmentAndFacility";
    public static final String KEY_RTD_MEASUREMENTS = "RTDMeasurements";
    /**
     * KEY_OTDR_INFO and KEY_OTDR_Provision share one string, as do KEY_OTDR_GRAPH_INFO and
     * KEY_OTDR_Graph; each pair refers to the same application.
     */
    public static final String KEY_OTDR_INFO = "OTDRProvisioning";
    public static final String KEY_OTDR_GRAPH_INFO  = "OTDRGraph";
    /**
     * The stored value "NodalConnections" does not repeat the constant name, so code that matches
     * keys has to use the constant rather than text built from its name.
     */
    public static final String KEY_CROSS_CONNECTS = "NodalConnections";
    public static final String KEY_ODU_CONNECTIONS = "ODUConnections";
    public static final String KEY_PHOTONIC_CONNECTIONS = "PhotonicConnections";
    public static final String KEY_COUNT_PATH_CONNECTIONS = "CountPathConnections";
    public static final String KEY_EVPL_CONNECTIONS = "EVPLConnections";
    public static final String KEY_OTN_CONNECTIONS = "OTNConnections";
    public static final String KEY_TCM = "TandemConnectionMonitoring";

    public static final String KEY_FAC_ELECTRICAL = "FacilityElectrical";
    public static final String KEY_FAC_LAYER_0 = "FacilityLayer0";
    public static final String KEY_FAC_LAYER_2 = "FacilityLayer2";
    public static final String KEY_FAC_OCn_STMn = "FacilityOCnSTMn";
    public static final String KEY_FAC_OTMn = "FacilityOTMn";
    public static final String KEY_FAC_OTN = "FacilityOTN";
    public static final String KEY_FAC_ADJACENCY_DISCOVERY = "FacilityAdjacencyDiscovery";
    public static final String KEY_PM_THRESHOLDS = "PMThresholds";
    
    /**
     * The OTN protection keys use the short forms "OTNProtStatus" and "OTNProtProv", which differ
     * from KEY_PROTECTION_STATUS ("ProtectionStatus") and KEY_PROTECTION_PROV ("ProtProv").
     */
    public static final String KEY_OTNPROTECTION_STATUS = "OTNProtStatus";
    public static final String KEY_OTN_TRAIL_TRACE = "OTNTrailTrace";
    public static final String KEY_OTN_PATH_TRACE = "OTNPathTrace";
    public static final String KEY_PROTECTION_STATUS = "ProtectionStatus";
    public static final String KEY_OTNPROTECTION_PROV = "OTNProtProv";

    public static final String KEY_VISUALIZAION = "Visualization";
    public static final String KEY_ALARM_CUTOFF = "AlarmCutOff";
    public static final String KEY_RESTART = "Restart";
    public static final String KEY_CARD_LOGS = "CardLogs";
    /**
     * Key of the Faults-menu action built by getActiveAlarmsAction.
     */
    public static final String KEY_ACTIVE_ALARMS = "ActiveAlarms";
    public static final String KEY_LAMP_TEST = "LampTest";
    /**
     * "Events" and KEY_EVENTS_TOGGLE ("EventsToggle") are separate keys; only the toggle key is
     * given an action in this class.
     */
    public static final String KEY_EVENTS = "Events";

    public static final String KEY_SECTION_TRACE = "SectionTrace";
    public static final String KEY_AUTO_DISCOVERY = "AutoDiscovery";
    public static final String KEY_TRAIL_TRACE = "TrailTrace";
    public static final String KEY_CLI_PROVISIONING = "CLIProvisioning";

    public static final String KEY_STORM = "Storm";
    public static final String KEY_PATH_TRACE = "PathTrace";
    public static final String KEY_OTM_INFO = "OTMInfo";
    public static final String KEY_LINK_DATA = "LinkData";
    public static final String KEY_Q_BASED_SCAN = "QBasedScan";
    public static final String KEY_RECONFIGURE_LINE = "ReconfigureLine";
    public static final String KEY_VCAT_STATUS = "VcatStatus";

    public static final String KEY_SYNCHRONIZATION = "Sync";
    public static final String KEY_TELINK_PROVISIONING = "TElink";

    public static final String KEY_PM_COUNTS = "PMCounts";
    public static final String KEY_PM_QUERY_COUNTS = "PMQueryCounts";
    public static final String KEY_PM_ATTRIBUTE = "PMAttribute";
    public static final String KEY_OPERATIONAL_MEASUREMENTS = "OperationalMeasurements";
    public static final String KEY_PM_PROFILES = "PMProfiles";
    public static final String KEY_PM_GRAPHING = "PMGraphing";
    public static final String KEY_PERFORMANCE_MONITORING = "PerformanceMonitoring";
    public static final String KEY_SC_QUERY = "SCQuery";

    public static final String KEY_EXTERNAL_ALARMS = "ExternalAlarms";
    public static final String KEY_ALARM_PROFILES = "AlarmProfiles";
    public static final String KEY_EXTERNAL_CONTROLS = "ExternalControls";
    /**
     * "LoadInstall" is a separate key from KEY_SOFTWARE_INSTALL ("SoftwareInstall"), which is the
     * key getSoftwareInstall uses.
     */
    public static final String KEY_LOAD_INSTALL = "LoadInstall";
    public static final String KEY_SC_ADDRESS = "ScAddresses";
    public static final String KEY_OPTMON = "OPTMON";
    public static final String KEY_ADJ = "ADJACENCY";
    public static final String KEY_AMP = "AMP";
    /**
     * The value "ADD_CONNECTION_APP" follows neither the constant name nor the camel-case style of
     * the keys around it.
     */
    public static final String KEY_ODU_OTN_CONNECTION = "ADD_CONNECTION_APP";
    public static final String KEY_VOA = "VOA";
    /**
     * Keys of the Raman and supervisory password dialog actions built further down, both guarded
     * at level 4.
     */
    public static final String KEY_MANAGE_RAMAN_PASSWORD = "ManageRamanPassword";
    public static final String KEY_MANAGE_SUPERVISORY_PASSWORD = "ManageSupervisoryPassword";
    public static final String KEY_CHC = "ChannelControl";
    public static final String KEY_OSC = "OSC";
    public static final String KEY_RAMAN = "RAMAN";
    public static final String KEY_ITS_TEST = "ITSTest";
    public static final String KEY_NODE_INFO  = "NodeInfo";

    public static final String KEY_FACILITY_MANAGEMENT = "FacilityManagement";
    public static final String KEY_INVENTORY = "Inventory";
    /**
     * The backup/restore, release management, upgrade and software install keys in this group are
     * each used by one action factory in this class.
     */
    public static final String KEY_BACKUP_RESTORE = "BackupRestore";
    public static final String KEY_RELEASE_MANAGEMENT = "ReleaseManagement";
    public static final String KEY_RING_APS_PROV = "RingAPSProvisioning";
    /**
     * Some keys start in lower case, such as "nodalBLSR" here and "ipaclprovisioning" below;
     * String.equals treats "NodalBLSR" as a different key.
     */
    public static final String KEY_NODAL_BLSR = "nodalBLSR";
    public static final String KEY_UPGRADE = "Upgrade";
    public static final String KEY_SOFTWARE_INSTALL = "SoftwareInstall";
    public static final String KEY_SPAN_OF_CONTROL = "SpanofControl";
    
    
    public static final String KEY_CALL_MANAGER = "CallManager";
    public static final String KEY_OSRP_Provision = "osrpProvisioning";
    public static final String KEY_OTDR_Provision = "OTDRProvisioning";
    public static final String KEY_OTDR_Graph = "OTDRGraph";

    public static final String KEY_ROUTING_PROFILE = "RoutingProfile";
    public static final String KEY_SUBNETWORK_CONNECTION = "SubNetworkConnection";
    public static final String KEY_ACTIVE_INHIBITED_ALARMS = "ActiveInhibitedAlarms";

    public static final String KEY_USER_PROFILE = "UserProfile";
    public static final String KEY_ACTIVE_USERS = "ActiveUsers";
    /**
     * Key of the Security-menu dialog action built by getChangePasswordAction.
     */
    public static final String KEY_CHANGE_PASSWORD = "ChangePassword";
    
    public static final String KEY_SET_SHARED_SECRET = "SetSharedSecret";
    public static final String KEY_MANAGE_KEYS = "ManageKeys";

    public static final String KEY_IPACL = "ipaclprovisioning";
    public static final String KEY_PACKETACL = "packetaclprovisioning";    
    public static final String KEY_SHELF_LICENSING = "shelfLicensing";

    public static final String KEY_SECURITY_LOGS = "SecurityLogs";
    public static final String KEY_INTRUSION_ATTEMPT = "IntrusionAttempt";
    public static final String KEY_DEBUG_PORT_AUTHENTICATION = "DebugPortAuthentication";
    public static final String KEY_INVALID_PASSWORD = "InvalidPassword";
    public static final String KEY_CUSTOMER_MANAGED_NETWORKS = "CustManNet";
    public static final String KEY_CENTRALIZED_SECURITY_ADMIN = "CentralizedSecurityAdmin";
    public static final String KEY_SYSLOG_SERVER_ADMIN = "sysLogServerProvisioning";
    public static final String KEY_TLS = "TLS";

    public static final String KEY_PROTECTION_PROV = "ProtProv";
    public static final String KEY_PROTECTION_EXERCISER = "ProtExt";
    public static final String KEY_SYNCH_PROTECTION = "SynchProtection";

    public static final String KEY_COMMS_SETTING = "CommsSetting";

    public static final String KEY_TRAP_RECEIVER = "TrapReceivers";
    public static final String KEY_CLEARSEC_ALARM = "ClearSecAlarms";
    
    /**
     * Key of the toggle dialog action built by getToggleEventsAction.
     */
    public static final String KEY_EVENTS_TOGGLE = "EventsToggle";
    
    public static final String KEY_TEST_TOOLS = "TestToolkit";

    //Shelf Level View Keys
    public static final String KEY_SLV = "SLV";
    /**
     * The old and debug shelf-level-view keys contain spaces and square brackets, and
     * KEY_SLV_DEBUG spells out "Shelf Level View" rather than starting with "SLV".
     */
    public static final String KEY_SLV_OLD = "SLV [OLD]";
    public static final String KEY_SLV_DEBUG = "Shelf Level View [DEBUG]";
    /**
     * The three debug sub-keys share the "SLV_DEBUG_" prefix, which is not the text stored in
     * KEY_SLV_DEBUG.
     */
    public static final String KEY_SLV_DEBUG_SYSTEM_PROPERTIES = "SLV_DEBUG_SYSTEM_PROPERTIES";
    public static final String KEY_SLV_DEBUG_IMAGE_MANAGER = "SLV_DEBUG_IMAGE_MANAGER";
    public static final String KEY_SLV_DEBUG_CIRCUITPACK_MANAGER = "SLV_DEBUG_CIRCUITPACK_MANAGER";

    /**
     * Each demo key appends a model identifier to the "SLV_DEMO_" prefix.
     */
    public static final String KEY_SLV_DEMO_5410 = "SLV_DEMO_5410";
    public static final String KEY_SLV_DEMO_5430 = "SLV_DEMO_5430";
    public static final String KEY_SLV_DEMO_6500HD = "SLV_DEMO_6500HD";

    //NPM
    public static final String KEY_SEGMENT_MANAGEMENT = "SegmentManagement";
    public static final String KEY_SERVICE_ACTIVATION = "ServiceActivation";
    public static final String KEY_END_POINT_MANAGEMENT = "EndPointManagement";
    public static final String KEY_END_POINT_MAP_MANAGEMENT ="EndPointMapManagement";
    public static final String KEY_BANDWIDTH_PROFILE_MANAGEMENT = "BandwidthProfileManagement";
    public static final String KEY_SCHEDULER_PROFILE_MANAGEMENT = "SchedulerProfileManagement";
    public static final String KEY_QUEUEGROUP_PROFILE_MANAGEMENT = "QueueGroupProfileManagement" ;
    public static final String KEY_QUEUEGROUPDROP_PROFILE_MANAGEMENT = "QueueGroupDropProfileManagement" ;
    public static final String KEY_TXCOSPRF = "TXCOSPRF";
    public static final String KEY_RXCOSPRF = "RXCOSPRF";
    
    public static final String KEY_CONNECTIVITY_PROV = "ConnectivityProvisioning";
    public static final String KEY_RING_INFORMATION = "RingInformation";

    public static final String KEY_FDB = "ForwardingDatabase";
    //Tmux Wizard
    public static final String KEY_TMUX_WIZARD = "TmuxWizard";

    //Ring Management
    public static final String KEY_RING_MANAGEMENT = "RingManagement";
    public static final String KEY_COSSCHEDULER = "COSScheduler";
    public static final String KEY_ESPRING_NODEINFO = "ESPRingNodeInfo";
    public static final String KEY_ESPRING_GROUPLIST = "ESPRingGroupList";
    /**
     * This key stores only "ESPRING", while the other ESP ring keys above start with "ESPRing" in
     * mixed case.
     */
    public static final String KEY_ESPRING_MGMT = "ESPRING";
    
    public static final String KEY_ETHOAM_PROV = "EthernetOAM";

    //World View Keys
    public static final String KEY_SHELF_WAVELENGTH_TOPOLOGY = "ShelfWavelength";

    public static final String KEY_DOMAIN_OPTICAL_CONTROLLER = "DomainOpticalController";
    public static final String KEY_DOC_LOGS = "DOCLogs";

    /**
     * The trail keys and KEY_CONNECTIONVALIDATION are stored in upper case, while KEY_OTS stores
     * "OTSManager" rather than its own name.
     */
    public static final String KEY_DOC_TRAIL = "DOCTRAIL";
    public static final String KEY_NE_TRAIL = "NETRAIL";
    public static final String KEY_OTS = "OTSManager";
    public static final String KEY_CONNECTIONVALIDATION = "CONNECTIONVALIDATION";
    public static final String KEY_PHOTONIC_PROILES = "PhotonicProfiles";
    public static final String KEY_PHOTONIC_SPECTRUM_MANAGEMENT="PhotonicSpectrumManagement";
    public static final String KEY_DIFF_PROV="DifferentialProvisioning";
    public static final String KEY_PH_CH_MGMT = "PhotonicChMgmt";
    public static final String KEY_IB_COMM_SERVICE_MGMT = "InBandCommsServiceMgmt";
    public static final String KEY_ISTR_WIZARD = "IstrWizard";
    
    //CFM
    public static final String KEY_PFE_MANAGEMENT = "PFEManagement";
    public static final String KEY_TRK = "TRK";
    
    /**
     * The stored text "SCMDCascadingOrder" is not derived from the constant name KEY_SCO.
     */
    public static final String KEY_SCO = "SCMDCascadingOrder";

    public static final String KEY_AUTHENTICATION_MODE = "AuthenticationMode";
    public static final String KEY_SECURITY_SYNCH = "SecuritySynch";

    /**
     * Security levels passed to each action: level 2 only guards the events toggle, level 3 most
     * fault and configuration actions, level 4 software install and the Raman and supervisory
     * password dialogs.
     */
    private final VikingSecurity LEVEL_2_SECURITY_MANAGER = new VikingSecurity(1, 1);
    
    /**
     * These are instance fields, so each model builds its own VikingSecurity objects, and every
     * action this model creates at a given level shares the one object for that level.
     */
    private final VikingSecurity LEVEL_3_SECURITY_MANAGER = new VikingSecurity(1, 2);
    
    /**
     * Both constructor arguments here differ from the level-2 and level-3 pairs; what the two
     * numbers mean is decided inside VikingSecurity.
     */
    private final VikingSecurity LEVEL_4_SECURITY_MANAGER = new VikingSecurity(4, 3);

    /**
     * Created on first use by getToggleEventsApplication(), and shared from then on by the toggle
     * action and its dialog.
     */
    private ToggleEventsController toggleEventsController = null;

    /**
     * Takes only a Viking, which the factory methods below depend on when they cast getProduct()
     * back to Viking.
     */
    public VikingCommonNodalModel(Viking product) {
        super(product);
    }

    /**
     * Adds no behaviour of its own; it delegates straight to NodalModel, so subclasses get the
     * base behaviour unless they override it again.
     */
    @Override
    protected void setDefaultApplication(String app) {
        super.setDefaultApplication(app);
    }

    /**
     * Builds the level-3 Faults-menu action for active alarms, with an accelerator and support for
     * a detached window; the window itself is created through getActiveAlarmsApplication, which a
     * subclass can override.
     */
    protected SecureAction getActiveAlarmsAction() {
        // The mnemonic is the first character of a separate ".mnemonic" resource string; an empty
        // string there makes charAt(0) throw StringIndexOutOfBoundsException while the menu is
        // built.
        ApplicationAction activeAlarmAction = new ApplicationAction(KEY_ACTIVE_ALARMS, ActiveAlarmsNA.class, VikingResourceAdapter.resources
                .getStringSafely("Menu.ActiveAlarms"), MENU_FAULT,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely("Menu.ActiveAlarms.mnemonic").charAt(0)),
                LEVEL_3_SECURITY_MANAGER, false, true)
        {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // Each call builds a new controller; nothing here caches the alarms application
                // between openings.
                return getActiveAlarmsApplication();
            }
        };

        // Ctrl+A on most platforms: the modifier mask adds 1 (the Shift mask in
        // java.awt.event.InputEvent) to the platform's command modifier, so the accelerator is
        // Shift plus that modifier plus A.
        activeAlarmAction.accelerator = javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_A, (1 + TnuiResources.CTRL_CMD));
        // Set on the finished action before it is returned, as the backup/restore, release
        // management, upgrade and software install actions also do.
        activeAlarmAction.setSupportsExternalWindow(true);
        return activeAlarmAction;
    }

    /**
     * `type` is not declared in this class, so it is a field inherited from NodalModel; a new
     * Double and a new controller are created on every call.
     */
    protected Application getActiveAlarmsApplication() {
        // The counts mediator's data model is cast to ConsolidatedAlarmsModel, so the product must
        // supply that model type or this throws ClassCastException when the window opens.
        ConsolidatedController controller = new ConsolidatedController(
        		(ConsolidatedAlarmsModel)((Viking) getProduct()).getCountsMediator().getDataModel(), 
        		(Viking) getProduct(),
        		new Double(1.0), 
        		type);
        // initialize() runs before the controller is handed back, so callers always receive a
        // ready controller.
        controller.initialize();
        return controller;
    }

    /**
     * Manage Raman Password Action
     */
    protected SecureAction getManageRamanPasswordAction() {
        // The mnemonic here is taken from the first character of the menu label itself, not from a
        // ".mnemonic" resource, so changing the label text changes the mnemonic.
        return new DialogAction(KEY_MANAGE_RAMAN_PASSWORD, ManageRamanPasswordNA.class, 
                VikingResourceAdapter.resources.getStringSafely("Menu.ManageRamanPassword"),
                MENU_SECURITY, new Character(VikingResourceAdapter.resources.getStringSafely("Menu.ManageRamanPassword").charAt(0)),
                LEVEL_4_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;
            @Override
            public DialogApplication getDialog() {
                // Every dialog request goes through getManageRamanPsswordApplication, so a
                // subclass overriding that method changes the dialog without touching the menu
                // entry.
                return getManageRamanPsswordApplication();
            }
        };
    }
    
    /**
     * Returns a new controller for the product on each call; no instance is kept between openings.
     */
    protected DialogApplication getManageRamanPsswordApplication() {
    	return new ManageRamanPwdController((Viking) getProduct());
    }
    
    /**
     * Manage Supervisory Password Action
     */
    protected SecureAction getManageSupervisoryPasswordAction() {
        // Built like the Raman password action: Security menu, level 4, and a mnemonic taken from
        // the first character of the label, so an empty label throws
        // StringIndexOutOfBoundsException here.
        return new DialogAction(KEY_MANAGE_SUPERVISORY_PASSWORD, ManageSupervisoryPasswordNA.class, 
                VikingResourceAdapter.resources.getStringSafely("Menu.ManageSupervisoryPassword"),
                MENU_SECURITY, new Character(VikingResourceAdapter.resources.getStringSafely("Menu.ManageSupervisoryPassword").charAt(0)),
                LEVEL_4_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;
            @Override
            public DialogApplication getDialog() {
                // Delegates to the overridable factory method, so each opening of the dialog gets
                // a freshly built controller.
                return getManageSupervisoryPsswordApplication();
            }
        };
    }
    
    /**
     * Like the Raman variant, creates a new controller each time and passes the product cast to
     * Viking.
     */
    protected DialogApplication getManageSupervisoryPsswordApplication() {
    	return new ManageSupervisoryPwdController((Viking) getProduct());
    }
    
    /**
     * Configuration-menu action for backup and restore at level 3; its mnemonic comes from the
     * "Menu.BackupRestore.mnemonic" resource, so an empty resource throws while the action is
     * built.
     */
    protected SecureAction getBackupRestoreAction() {
        ApplicationAction appAction = new ApplicationAction(
                KEY_BACKUP_RESTORE, BackupRestoreNA.class,
                VikingResourceAdapter.resources.getStringSafely("Menu.BackupRestore"),
                MENU_CONFIG,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely(
                        "Menu.BackupRestore.mnemonic").charAt(0)),
                        LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // The same level-3 manager that gates the menu entry is passed into the
                // application, so access inside the application follows the menu's level.
                return getBackupRestoreApplication(LEVEL_3_SECURITY_MANAGER);
            }
        };

        // Allows this application to open in a separate window as well as inside the main frame.
        appAction.setSupportsExternalWindow(true);
        return appAction;
    }
    
    /**
     * The security manager comes in as a parameter, so a caller can supply another level; unlike
     * the other controllers, BRController receives getProduct() without a cast to Viking.
     */
    protected Application getBackupRestoreApplication(VikingSecurity security) {
        return new BRController(this.getProduct(), security);
    }

    protected Application getReleaseManagementApplication(VikingSecurity security) {
        // A new factory is made on each call; nothing here keeps the controller for later
        // openings.
        ReleaseManagementControllerFactory rmfactory = new ReleaseManagementControllerFactory();    
        // The product is cast to Viking before it reaches the factory, whereas
        // getBackupRestoreApplication passes it uncast.
        return  rmfactory.getController((Viking) getProduct(), security);
    }
    
    /**
     * Configuration-menu release management action at level 3, built on the same pattern as
     * backup/restore, including a detached-window option.
     */
    protected SecureAction getReleaseManagementAction() {

        ApplicationAction appAction = new ApplicationAction(
                KEY_RELEASE_MANAGEMENT, ReleaseMgmtNA.class,
                VikingResourceAdapter.resources.getStringSafely("Menu.ReleaseManagement"),
                MENU_CONFIG,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely(
                        "Menu.ReleaseManagement.mnemonic").charAt(0)),
                        LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // Release management gets the level-3 manager; the factory chooses which
                // controller to build for this product.
                return getReleaseManagementApplication(LEVEL_3_SECURITY_MANAGER);
            }
        };

        appAction.setSupportsExternalWindow(true);
        return appAction;
    }    

    /**
     * Configuration-menu upgrade action at level 3; its label and mnemonic come from the
     * "Menu.Upgrade" resources.
     */
    protected SecureAction getUpgradeAction() {
        ApplicationAction appAction = new ApplicationAction(
                KEY_UPGRADE, UpgradeNA.class,
                VikingResourceAdapter.resources.getStringSafely("Menu.Upgrade"),
                MENU_CONFIG,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely(
                        "Menu.Upgrade.mnemonic").charAt(0)),
                        LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // Upgrade runs with the level-3 manager, like backup/restore and release
                // management.
                return getUpgradeApplication(LEVEL_3_SECURITY_MANAGER);
            }
        };

        appAction.setSupportsExternalWindow(true);
        return appAction;
    }

    //add Software Install Action
    protected SecureAction getSoftwareInstall() {
        // Software install is the only Configuration-menu action here guarded at level 4;
        // otherwise it is built like upgrade, with its own label and mnemonic resources.
        ApplicationAction appAction = new ApplicationAction(
                KEY_SOFTWARE_INSTALL, SoftwareInstallNA.class,
                VikingResourceAdapter.resources.getStringSafely("Menu.SoftwareInstall"),
                MENU_CONFIG,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely(
                        "Menu.SoftwareInstall.mnemonic").charAt(0)),
                        LEVEL_4_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // The level-4 manager is also handed to the application, matching the one that
                // guards the menu entry.
                return getSoftwareInstallApplication(LEVEL_4_SECURITY_MANAGER);
            }
        };

        appAction.setSupportsExternalWindow(true);
        return appAction;
    }

    /**
     * Builds a new UpgradeController for each request, using whatever security manager the caller
     * passes in.
     */
    protected Application getUpgradeApplication(VikingSecurity security) {
    	return new UpgradeController((Viking) getProduct(), security);
    }

    //add Software Install Application
    protected Application getSoftwareInstallApplication(VikingSecurity security) {
        // A new SoftwareInstallController is made on each request with the caller's security
        // manager; createApplication passes the level-4 one.
        return new SoftwareInstallController((Viking) getProduct(), security);
    }

    protected SecureAction getChangePasswordAction() {
    	// Level-3 Security-menu dialog; unlike the Raman and supervisory dialogs, its mnemonic
    	// comes from a separate ".mnemonic" resource rather than from the label.
    	return new DialogAction(KEY_CHANGE_PASSWORD, ChangePasswordNA.class, VikingResourceAdapter.resources
                .getStringSafely("Menu.ChangePassword"), MENU_SECURITY,
                Character.valueOf(VikingResourceAdapter.resources.getStringSafely("Menu.ChangePassword.mnemonic").charAt(0)),
                LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // Each opening of the dialog builds a fresh password controller.
                return getChangePasswordApplication();
            }
        };
    	
    	
    }

    /**
     * Returns a new password controller on each call, given the product cast to Viking.
     */
    protected DialogApplication getChangePasswordApplication() {
        return new VikingChangePwdController((Viking) getProduct());
    }
    
    protected SecureAction getToggleEventsAction() {
    	DialogAction eventToggleAction = null;
		// The toggle action uses the seven-argument DialogAction constructor, without the trailing
		// boolean the other actions pass.
		eventToggleAction = new DialogAction(KEY_EVENTS_TOGGLE, 
                             EventsToggleNA.class, 
		                     ToggleResourceAdapter.bundle.getStringSafely("toggle.menuitem.title"), 
		                     MENU_FAULT, 
		                     Character.valueOf(ToggleResourceAdapter.bundle.getStringSafely("toggle.menuitem.title").charAt(0)), 
			                 LEVEL_2_SECURITY_MANAGER, 
			                 false) 
		{
			private static final long serialVersionUID = 1L;
			
            @Override
            public DialogApplication getDialog() 
            {
            	// Returns the cached controller, so every opening of the toggle dialog reuses the
            	// same instance and whatever state it holds.
            	return getToggleEventsApplication();
            }
		};
		
		// Marks the menu entry as a toggle item rather than a plain dialog launcher.
		eventToggleAction.setToggleMenuItemSupported(true);
		
		// The shared controller is told which action owns it before the action is returned, so the
		// controller exists and is linked even if the dialog is never opened.
		getToggleEventsApplication().setAction(eventToggleAction);
		// Calling this method again builds a second action, and the same cached controller
		// receives setAction for that one too.
		return eventToggleAction;
    }
    
    protected ToggleEventsController getToggleEventsApplication()
    {
    	// Lazily creates one controller per model and reuses it, so the action set at line 495 and
    	// the dialog returned by getDialog() are the same instance.
    	if(toggleEventsController == null)
    	{
    		// Built from getProduct() without a cast to Viking, unlike most controllers in this
    		// class.
    		toggleEventsController = new ToggleEventsController(getProduct());
    	}
    	// Every later call returns this same instance until the field is changed.
    	return toggleEventsController;
    }
    
    @Override
    public void destroy() {    
    	// Only delegates to NodalModel; the cached toggleEventsController field is left as it is.
    	super.destroy();
    }
}
