/*
 * Builds the menus of a Viking shelf and makes the application behind each entry when it is
 * opened. createActions registers the menus, submenus and entries in order. Each application
 * entry's createApplication calls getShelfApplication with the entry's key, which matches that key
 * and wires a new controller to models held by the product's VikingShelfModel. Dialog entries
 * either build a new dialog at each opening or return one kept in a field of this model: shared
 * secret, restart and lamp test. destroy disconnects those kept dialogs. The OTDR model and the
 * OTS slot sequencing injector are built on demand from the same shelf model.
 */
package com.jalnovel.optical.viking;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.authenticationmode.AuthenticationModeController;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAController;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.trailTrace.OTNTrailTraceController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp.PluggableDataControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan.QBasedCompensationScanController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses.ScAddressesController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.storm.StormController;
import com.jalnovel.optical.viking.client.app.inventory.InventoryController;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointMainApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.segment.VCSApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.segment.tunnels.TNSApplication;
import com.jalnovel.optical.viking.client.app.pbt.pfe.PFEMainApplication;
import com.jalnovel.optical.viking.debugportauthentication.DebugPortController;
import com.jalnovel.optical.viking.doc.DOCInstanceModelOME;
import com.jalnovel.optical.viking.events.toggle.ToggleEventsController;
import com.jalnovel.optical.viking.externalalarms.ExternalAlarmController;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.FacilityInventoryAdjacencyDiscoveryApplication;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.intrusionattempthandling.IntrusionApplicationManager;
import com.jalnovel.optical.viking.istr.IstrWizard;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.nodalmgr.*;
import com.jalnovel.optical.viking.otsMgmt.OTSController;
import com.sellara.optical.viking.connectionValidation.ConnectionValidationMainController;
import com.sellara.optical.viking.photonicChMgmt.PhotonicChMgmtApplication;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.sellara.optical.viking.photonicSpectrumMgmt.common.PhotonicSpectrumMgmtController;
import com.sellara.optical.viking.otdr.client.OtdrGraphApplication;
import com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLController;
import com.jalnovel.optical.viking.restart.VikingRestartController;
import com.jalnovel.optical.viking.ringmanagement.RingModel;
import com.jalnovel.optical.viking.scaddressQuery.scQuery.SCQueryController;
import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchController;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.server.app.espring.espRinglet.ESPRingletModel;
import com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA.EthOAMMAModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.linkData.LinkDataModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.otn.trailTrace.OTNTrailTraceModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedCompensationScanModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.storm.StormModel;
import com.jalnovel.optical.viking.setsharedsecret.SetSharedSecretController;
import com.jalnovel.optical.viking.shelflevelview.VikingLampTestDialog;
import com.jalnovel.optical.viking.slprovisioning.ShelfLicensingProvisioningController;
import com.jalnovel.optical.viking.swt.SetWavelengthBlockingApplication;
import com.jalnovel.optical.viking.synchronization.SyncController;
import com.jalnovel.optical.viking.synchronization.VikingSyncSecurity;
import com.jalnovel.optical.viking.syslogprovisioning.SysLogController;
import com.jalnovel.optical.viking.userprofile.VikingUsrPrflController;
import com.sellara.optical.viking.CLI.CLILauncher;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.SerialPortAdapter;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ApplicationAction;
import com.jalnovel.tnui.product.DialogAction;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.MenuAction;
import com.jalnovel.tnui.product.SecureAction;
import com.jalnovel.tnui.product.Security;
import javafx.embed.swing.JFXPanel;
import com.sellara.optical.viking.equipmentgroup.client.EquipmentGroupController;
import com.sellara.optical.viking.facilityGroup.client.FacGroupApplication;
import com.sellara.optical.viking.alarms.alarmprofile.AlarmProfileApplication;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65ApplicationSLV;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.selfdescription.AlarmProfileDataAdapter;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesController;
import com.sellara.optical.viking.connections.vcp.client.VCPApplication;
import com.jalnovel.optical.viking.connections.odu.client.ODUConnectionsApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.tcmapplication.client.TCMApplication;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.SubNetworkApplication;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtectionProvController;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusController;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.jalnovel.optical.viking.protection.provisioning.FFPController;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.status.ProtectionStatusController;
import com.jalnovel.optical.viking.testtoolkit.TestToolKitApplication;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannelModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.sellara.optical.viking.ots_slot_sequencing.client.OtsSlotSequencingControllerImpl;
import com.sellara.optical.viking.performance.PerformanceApplication;
import com.sellara.optical.viking.syslog.syslogsettings.SyslogSettingsController;
import com.sellara.optical.viking.trafficWizard.CardProvWizardApplication;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;

/**
 * Nodal model of a shelf of a known type and function: the Faults, Configuration, Performance,
 * Protection and Security menus with the applications offered for it, and the applications that other
 * applications open.
 */
public class VikingNodalModel extends VikingCommonNodalModel {

    /**
     * Level 3 security, for the applications that other applications open as well.
     */
    public final VikingSecurity SHARED_LEVEL_3_SECURITY_MANAGER = new VikingSecurity(1, 2);

    /**
     * The syslog settings of a shelf, next to its syslog servers.
     */
    public static final String KEY_SYSLOG_SETTINGS = "sysLogSettings";

    /**
     * The Set Wavelength Blocking dialog, which no key of the common nodal model names.
     */
    public static final String KEY_SET_WAVELENGTH_BLOCKING = "SetWavelengthBlocking";

    /**
     * The CLI terminal on the shelf's connection, as the login looks it up.
     */
    public static final String KEY_COMMAND_LINE_INTERFACE = "Command_Line_Interface";

    /**
     * The CLI terminal as Facility Groups' "Switch To Command Line Interface" selects it.
     */
    public static final String KEY_EMOTR_CLI = "eMOTR";

    /**
     * The slot sequences of the shelf's OTSs, under Photonic Services.
     */
    public static final String KEY_OTS_SLOT_SEQUENCING = "OtsSlotSequencing";

    /**
     * Shared by the menu entry and the applications that open the shared secret dialog.
     */
    private SetSharedSecretController setSharedSecretController = null;

    /**
     * The Restart dialog of the menu entry and of the screens that choose a card to restart.
     */
    private VikingRestartController restartController = null;

    /**
     * Made at the first opening of the lamp test entry, under the lock of this model, and reused
     * after that; destroy disconnects it and sets it back to null.
     */
    private VikingLampTestDialog lampTestDialog = null;

    /**
     * Opens the CLI terminal windows of the shelf's connection.
     */
    private final CLILauncher cliLauncher = new CLILauncher();

    /**
     * The OTDR facilities that OTDR provisioning shows, kept for the shelf.
     */
    private OtdrModel otdrModel = null;

    /**
     * getShelfApplication and most dialog entries cast the product given here to Viking and its
     * shelf model to VikingShelfModel without a check, so the product is expected to have such a
     * shelf model.
     */
    public VikingNodalModel(Viking product) {
        super(product);
    }

    /**
     * Builds the whole shelf menu; the OSRP instances are requested partway through, so calling
     * this also starts that retrieval.
     */
    @Override
    public void createActions() {
        // A default application chosen before this call is kept; only a null or empty key falls
        // back to Active Alarms.
        if (defaultApplication == null || defaultApplication.length() == 0) {
            setDefaultApplication(KEY_ACTIVE_ALARMS);
        }
        // Entries are registered in this order, and each menu or submenu action comes before the
        // entries that name it as their menu.
        addAction(getMenu(MENU_FAULT), true);
        addAction(getActiveAlarmsAction(), true);
        addAction(getToggleEventsAction(), true);
        // Card logs, alarm profiles and the test toolkit open through getApplicationAction, whose
        // createApplication dispatches on the key; lamp test is a dialog kept in lampTestDialog.
        addAction(getApplicationAction(KEY_CARD_LOGS, CardLogsNA.class, "Menu.CardLogs", MENU_FAULT), true);
        addAction(getLampTestAction(), true);
        addAction(getApplicationAction(KEY_ALARM_PROFILES, AlarmProfilesNA.class, "Menu.AlarmProfiles", MENU_FAULT), true);
        addAction(getApplicationAction(KEY_TEST_TOOLS, TestToolkitNA.class, "Menu.TestToolkit", MENU_FAULT), true);
        // The Alarms and Controls submenu is built inline with MENU_FAULT as its parent; its
        // mnemonic is the first character of its resource text, as in getSubmenu.
        String alarmsAndControls = VikingResourceAdapter.resources.getStringSafely("Menu." + SUBMENU_ALARMS_AND_CONTROLS);
        addAction(new MenuAction(SUBMENU_ALARMS_AND_CONTROLS, MENU_FAULT, alarmsAndControls, Character.valueOf(alarmsAndControls.charAt(0)), false), true);
        addAction(getApplicationAction(KEY_EXTERNAL_ALARMS, ExternalAlarmsNA.class, "Menu.ExternalAlarms", SUBMENU_ALARMS_AND_CONTROLS), true);

        addAction(getMenu(MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_EQUIPMENT_FACILITY, EquipmentFacilityNA.class, "Menu.EquipmentFacility", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_SLV, ShelfLevelViewNA.class, "Menu.ShelfLevelView", MENU_CONFIG), true);
        // Storm, Q-based scan and link data pass a null menu, unlike their neighbours under
        // MENU_CONFIG; OTN trail trace, the eMOTR terminal and the OTDR graph below do the same.
        addAction(getApplicationAction(KEY_STORM, StormNA.class, "Menu.Storm", null), true);
        addAction(getApplicationAction(KEY_Q_BASED_SCAN, QBasedScanNA.class, "Menu.QBasedScan", null), true);
        addAction(getApplicationAction(KEY_LINK_DATA, LinkDataNA.class, "Menu.LinkData", null), true);
        addAction(getApplicationAction(KEY_COMMS_SETTING, CommsSettingNA.class, "Menu.CommsSetting", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_IB_COMM_SERVICE_MGMT, InBandCommsServicesNA.class, "Menu.InBandCommsServices", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_OTN_TRAIL_TRACE, OTNTrailTraceNA.class, "Menu.OTNTrailTrace", null), true);
        // Backup and restore, release management, upgrade and software install are not defined in
        // this class; CPLNodalModel adds the same four in the same order.
        addAction(getBackupRestoreAction(), true);
        addAction(getReleaseManagementAction(), true);
        addAction(getUpgradeAction(), true);
        addAction(getSoftwareInstall(), true);
        addAction(getApplicationAction(KEY_NODE_INFO, NodeInfoNA.class, "Menu.NodeInfo", MENU_CONFIG), true);
        addAction(getRestartAction(), true);
        addAction(getApplicationAction(KEY_INVENTORY, InventoryNA.class, "Menu.Inventory", MENU_CONFIG), true);
        addAction(getSetWavelengthBlockingAction(), true);
        // Two entries share one terminal dialog built by getCommandLineInterfaceAction:
        // KEY_COMMAND_LINE_INTERFACE sits in the Configuration menu and KEY_EMOTR_CLI has no menu.
        // Both launch through the single cliLauncher.
        addAction(getCommandLineInterfaceAction(KEY_COMMAND_LINE_INTERFACE, MENU_CONFIG), true);
        addAction(getCommandLineInterfaceAction(KEY_EMOTR_CLI, null), true);
        addAction(getApplicationAction(KEY_ISTR_WIZARD, IstrWizardNA.class, "Menu.IstrWizard", MENU_CONFIG), true);
        addAction(getTmuxWizardAction(), true);
        // The Facility Inventory submenu is built inline with a fixed mnemonic 'F', not the first
        // character of its text as getSubmenu would take.
        addAction(new MenuAction(SUBMENU_FAC_INVENTORY, MENU_CONFIG, VikingResourceAdapter.resources.getStringSafely(
                "Menu.FacilityInventory"), Character.valueOf('F'), false), true);
        addAction(getApplicationAction(KEY_FAC_ADJACENCY_DISCOVERY, FacAdjacencyDiscoveryNA.class, "Menu.FacAdjacencyDiscovery",
                SUBMENU_FAC_INVENTORY), true);
        addAction(getApplicationAction(KEY_EQUIPMENT_GROUP, EquipmentGroupNA.class, "Menu.EquipmentGroup", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_FACILITY_GROUP, FacilityGroupNA.class, "Menu.FacilityGroup", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_SC_ADDRESS, ScAddressesNA.class, "Menu.ScAddresses", MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_SC_QUERY, SCQueryNA.class, "Menu.SCQuery", MENU_CONFIG), true);
        // The Photonic Services submenu action precedes the seven entries that name it as their
        // parent; the OTDR graph after them has no menu.
        addAction(getSubmenu(SUBMENU_PHOTONIC_SERVICES, MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_PHOTONIC_CONNECTIONS, PhotonicConnectionsNA.class, "Menu.PhotonicConnections",
                SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_OTS, OTSManagementNA.class, "Menu.OTSManagement", SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_OTS_SLOT_SEQUENCING, OtsSlotSequencingNA.class, "Menu.OtsSlotSequencing",
                SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_CONNECTIONVALIDATION, ConnectionValidationNA.class, "Menu.ConnectionValidation",
                SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_PH_CH_MGMT, PhotonicChMgmtNA.class, "Menu.PhotonicChMgmt", SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_PHOTONIC_SPECTRUM_MANAGEMENT, PhotonicSpectrumMgmtNA.class,
                "Menu.PhotonicSpectrumManagement", SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_OTDR_Provision, OtdrProvisioningNA.class, "Menu.OtdrProvisioning",
                SUBMENU_PHOTONIC_SERVICES), true);
        addAction(getApplicationAction(KEY_OTDR_Graph, OtdrGraphNA.class, "Menu.OtdrGraph", null), true);
        // The Connections and Control Plane submenus follow the same pattern: the submenu action
        // first, then the entries that name it.
        addAction(getSubmenu(SUBMENU_CONNECTIONS, MENU_CONFIG), true);
        addAction(getApplicationAction(KEY_ODU_CONNECTIONS, ODUConnectionsNA.class, "Menu.ODUConnections", SUBMENU_CONNECTIONS), true);
        addAction(getApplicationAction(KEY_VCAT_STATUS, VcatStatusNA.class, "Menu.VcatStatus", SUBMENU_CONNECTIONS), true);
        addAction(getApplicationAction(KEY_TCM, TCMNA.class, "Menu.TCM", SUBMENU_CONNECTIONS), true);
        addAction(getSubmenu(SUBMENU_CONTROL_PLANE, MENU_CONFIG), true);
        // The check guards the cast, so the OSRP retrieval runs only for a VikingShelfModel. It
        // runs while the menus are built, before any control plane entry is opened.
        if (getProduct().getShelfModel() instanceof VikingShelfModel) {
            // The control plane applications offer the shelves with OSRP: their instances are read at login.
            ((VikingShelfModel) getProduct().getShelfModel()).getOsrpModel().retrieveOsrpOperation();
        }
        addAction(getApplicationAction(KEY_OSRP_Provision, OsrpProvisioningNA.class, "Menu.OsrpProvisioning", SUBMENU_CONTROL_PLANE), true);
        addAction(getApplicationAction(KEY_ROUTING_PROFILE, RoutingProfileNA.class, "Menu.RoutingProfile", SUBMENU_CONTROL_PLANE), true);
        addAction(getApplicationAction(KEY_SUBNETWORK_CONNECTION, SubNetworkConnectionNA.class, "Menu.SubNetworkConnection", SUBMENU_CONTROL_PLANE), true);
        addAction(getSubmenu(SUBMENU_PACKET_SERVICES, MENU_CONFIG), true);
        // All four packet services applications are built in getShelfApplication on
        // shelfModel.getServiceManagementAdapter().
        addAction(getApplicationAction(KEY_END_POINT_MANAGEMENT, EndPointManagementNA.class, "Menu.EndPointManagement", SUBMENU_PACKET_SERVICES), true);
        addAction(getApplicationAction(KEY_SEGMENT_MANAGEMENT, SegmentManagementNA.class, "Menu.SegmentManagement", SUBMENU_PACKET_SERVICES), true);
        addAction(getApplicationAction(KEY_SERVICE_ACTIVATION, ServiceActivationNA.class, "Menu.ServiceActivation", SUBMENU_PACKET_SERVICES), true);
        addAction(getApplicationAction(KEY_PFE_MANAGEMENT, PFEManagementNA.class, "Menu.PFEManagement", SUBMENU_PACKET_SERVICES), true);
        // Synchronization is an entry of the Configuration menu itself, placed after the submenus.
        addAction(getApplicationAction(KEY_SYNCHRONIZATION, SynchronizationNA.class, "Menu.Synchronization", MENU_CONFIG), true);

        addAction(getMenu(MENU_PERFORMANCE), true);
        addAction(getApplicationAction(KEY_PERFORMANCE_MONITORING, PerformanceMonitoringNA.class, "Menu.PerformanceMonitoring",
                MENU_PERFORMANCE), true);

        addAction(getMenu(MENU_PROTECTION), true);
        // Both OTN protection entries build a new OTNProtStatusModel from the equipment model and
        // getOTNProtectionProvModel(). The protection provisioning entry instead casts the shelf's
        // protection provisioning model to FFPModel.
        addAction(getApplicationAction(KEY_OTNPROTECTION_STATUS, OTNProtStatusNA.class, "Menu.OTNProtectionStatus", MENU_PROTECTION), true);
        addAction(getApplicationAction(KEY_OTNPROTECTION_PROV, OTNProtProvNA.class, "Menu.OTNProtectionProvisioning", MENU_PROTECTION), true);
        addAction(getApplicationAction(KEY_PROTECTION_STATUS, ProtectionStatusNA.class, "Menu.ProtectionStatus", MENU_PROTECTION), true);
        addAction(getApplicationAction(KEY_PROTECTION_PROV, ProtectionProvisioningNA.class, "Menu.ProtectionProvisioning", MENU_PROTECTION), true);

        addAction(getMenu(MENU_SECURITY), true);
        // Change password and the Raman and supervisory password entries are not defined in this
        // class. Set shared secret is a dialog whose controller is kept and shared through
        // getSetSharedSecretController.
        addAction(getChangePasswordAction(), true);
        addAction(getSetSharedSecretAction(), true);
        addAction(getManageRamanPasswordAction(), true);
        addAction(getManageSupervisoryPasswordAction(), true);
        addAction(getApplicationAction(KEY_MANAGE_KEYS, ManageKeysNA.class, "Menu.ManageKeys", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_AUTHENTICATION_MODE, AuthenticationModeNA.class, "Menu.AuthenticationMode", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_CENTRALIZED_SECURITY_ADMIN, CentralizedSecurityAdminNA.class, "Menu.CentralizedSecurityAdmin", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_SECURITY_SYNCH, SecuritySynchNA.class, "Menu.SecuritySynch", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_INTRUSION_ATTEMPT, IntrusionAttemptNA.class, "Menu.IntrusionAttempt", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_DEBUG_PORT_AUTHENTICATION, DebugPortAuthenticationNA.class, "Menu.DebugPortAuthentication", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_PACKETACL, PacketAclNA.class, "Menu.PacketACL", MENU_SECURITY), true);
        // KEY_SYSLOG_SETTINGS is declared in this class; getShelfApplication builds a
        // SyslogSettingsController for it.
        addAction(getApplicationAction(KEY_SYSLOG_SERVER_ADMIN, SysLogNA.class, "Menu.SysLog", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_SYSLOG_SETTINGS, SysLogSettingsNA.class, "Menu.SysLogSettings", MENU_SECURITY), true);
        // Shelf licensing has no branch of its own in getShelfApplication: its key reaches the
        // final return, as does any key that no branch matches.
        addAction(getApplicationAction(KEY_SHELF_LICENSING, ShelfLicensingNA.class, "Menu.ShelfLicensing", MENU_SECURITY), true);
        addAction(getApplicationAction(KEY_USER_PROFILE, UserProfileNA.class, "Menu.UserProfile", MENU_SECURITY), true);
    }

    /**
     * Autonomous events are on by default, except over a serial port, whose bandwidth is limited.
     */
    @Override
    public void initialize() {
        ToggleEventsController control = getToggleEventsApplication();
        // Nothing is changed when there is no toggle events application.
        if (control != null) {
            // With no product or no gateway the events stay on; a comm adapter that is a
            // SerialPortAdapter gives setEventToggle(false), any other adapter gives true.
            control.setEventToggle(getProduct() == null || getProduct().getGatewayI() == null
                    || !(getProduct().getGatewayI().getCommAdapter() instanceof SerialPortAdapter));
        }
    }

    private SecureAction getMenu(String menu) {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu." + menu);
        // The mnemonic is the first character of the resource text; an empty text would make
        // charAt(0) throw StringIndexOutOfBoundsException.
        return new MenuAction(menu, name, Character.valueOf(name.charAt(0)));
    }

    /**
     * A submenu of the given menu, its name the resource text of its key.
     */
    private SecureAction getSubmenu(String submenu, String menu) {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu." + submenu);
        // Uses the same mnemonic rule as getMenu, with the parent menu key passed on and false as
        // the last argument, as the inline submenus in createActions do.
        return new MenuAction(submenu, menu, name, Character.valueOf(name.charAt(0)), false);
    }

    /**
     * The menu entry of an application of the shelf; its name and mnemonic are the resource text
     * of the menu key given. With no menu, other applications open it with their context.
     */
    private SecureAction getApplicationAction(final String key, Class<?> nodalApp, String menuKey, String menu) {
        // menuKey is the full resource key, as in "Menu.Storm", unlike getMenu and getSubmenu,
        // which add the "Menu." prefix themselves.
        String name = VikingResourceAdapter.resources.getStringSafely(menuKey);
        // The anonymous subclass captures the key and defers building the application until
        // createApplication is called. Every application entry made here carries
        // SHARED_LEVEL_3_SECURITY_MANAGER.
        ApplicationAction appAction = new ApplicationAction(key, nodalApp, name, menu, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public Application createApplication() {
                // Each call gets a new application from getShelfApplication, built with the shared
                // level 3 security rather than one made for this entry.
                return getShelfApplication(key, SHARED_LEVEL_3_SECURITY_MANAGER);
            }
        };
        // Set on every application entry made here; the dialog entries below don't set it.
        appAction.setSupportsExternalWindow(true);
        return appAction;
    }

    /**
     * @return a new application of the shelf for the key of its menu entry
     */
    protected Application getShelfApplication(String key, VikingSecurity security) {
        // Both casts run for every key, before the dispatch, and assume a Viking product whose
        // shelf model is a VikingShelfModel.
        final Viking viking = (Viking) getProduct();
        final VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // The key is compared with equals against each constant in turn. The first match builds
        // and returns the application, and a key that matches none falls through to the shelf
        // licensing controller at the end.
        if (KEY_EQUIPMENT_FACILITY.equals(key)) {
            // The instance initializer sets the model while the controller is being built. It
            // passes this, the new controller, into EquipmentFacilityModel together with the
            // shelf's equipment, OTS and slot sequencing models; the last three arguments are
            // null.
            return new DefaultEquipmentController(viking, security) {
                {
                    setEqpFacModel(new EquipmentFacilityModel(viking, shelfModel.getEquipmentModel(), this,
                            shelfModel.getOTSModel(), shelfModel.getOtsSlotSequencingModel(), null, null, null));
                }
            };
        } else if (KEY_SLV.equals(key)) {
            // The view makes its JavaFX context menus as it is built: the JavaFX runtime starts first.
            new JFXPanel();
            return new CFX65ApplicationSLV(viking, security);
        } else if (KEY_STORM.equals(key)) {
            // Storm, Q-based scan, link data and trail trace follow one pattern: the controller is
            // made first and handed to its model's constructor, then the model is set back on the
            // controller, so each of the pair refers to the other.
            StormController storm = new StormController(viking, security, shelfModel.getTranslator());
            storm.setModel(new StormModel(viking, storm));
            return storm;
        } else if (KEY_Q_BASED_SCAN.equals(key)) {
            QBasedCompensationScanController scan = new QBasedCompensationScanController(viking, security);
            scan.setModel(new QBasedCompensationScanModel(viking, scan));
            return scan;
        } else if (KEY_LINK_DATA.equals(key)) {
            LinkDataController linkData = new LinkDataController(viking, security);
            linkData.setModel(new LinkDataModel(viking, linkData));
            return linkData;
        } else if (KEY_OTN_TRAIL_TRACE.equals(key)) {
            OTNTrailTraceController trailTrace = new OTNTrailTraceController(viking, security, shelfModel.getTranslator());
            trailTrace.setModel(new OTNTrailTraceModel(viking, shelfModel.getEquipmentModel(), trailTrace));
            return trailTrace;
        } else if (KEY_OTNPROTECTION_STATUS.equals(key)) {
            // A new OTNProtStatusModel is made for each opening, built on the shelf's OTN
            // protection provisioning model.
            return new OTNProtStatusController(new OTNProtStatusModel(shelfModel.getEquipmentModel(), viking,
                    shelfModel.getOTNProtectionProvModel()), shelfModel, viking, security);
        } else if (KEY_OTNPROTECTION_PROV.equals(key)) {
            // Any exception from building the controller is wrapped in an IllegalStateException,
            // which keeps the cause and leaves this method unchecked.
            try {
                return new OTNProtectionProvController(viking, new OTNProtStatusModel(shelfModel.getEquipmentModel(), viking,
                        shelfModel.getOTNProtectionProvModel()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else if (KEY_PROTECTION_STATUS.equals(key)) {
            return new ProtectionStatusController(viking);
        } else if (KEY_PROTECTION_PROV.equals(key)) {
            // The cast throws ClassCastException unless the shelf's protection provisioning model
            // is an FFPModel.
            return new FFPController((FFPModel) shelfModel.getProtectionProvisioningModel());
        } else if (KEY_PERFORMANCE_MONITORING.equals(key)) {
            return new PerformanceApplication(viking, security);
        } else if (KEY_SYNCHRONIZATION.equals(key)) {
            // Synchronization gets its own VikingSyncSecurity instead of the security passed in.
            // The current level of the passed security is handed over as text, so level 2 becomes
            // "2".
            VikingSyncSecurity syncSecurity = new VikingSyncSecurity(1, 2, 3);
            syncSecurity.setInfo(String.valueOf(security.getCurrentLevel()));
            return new SyncController(shelfModel, viking, syncSecurity);
        } else if (KEY_CENTRALIZED_SECURITY_ADMIN.equals(key)) {
            return new CSAController(viking);
        } else if (KEY_TEST_TOOLS.equals(key)) {
            // The test access model gets a new TestAccessChannelModel before the toolkit is built
            // on it. The toolkit runs on the member shelf whose number is that of the shelf model.
            TestAccessConnectionModel testAccess = new TestAccessConnectionModel(viking, shelfModel.getEquipmentModel(),
                    shelfModel.getCrossConnectModel());
            testAccess.setTACModel(new TestAccessChannelModel());
            return new TestToolKitApplication(shelfModel.getMemberShelfModel().getMemberShelf(
                    shelfModel.getShelfModel().getShelfNumber()), testAccess);
        } else if (KEY_CARD_LOGS.equals(key)) {
            // Card logs read the shelf's inventory model, the same model that the lamp test entry
            // refreshes when it is empty.
            return new CardLogController(viking, shelfModel.getInventoryModel(), security);
        } else if (KEY_EXTERNAL_ALARMS.equals(key)) {
            return new ExternalAlarmController(viking);
        } else if (KEY_ALARM_PROFILES.equals(key)) {
            // Each opening builds a new DOCInstanceModelOME, RingModel, EthOAMMAModel,
            // ESPRingletModel and AlarmProfileDataAdapter, alongside the shelf's existing
            // equipment, OTS, OTN protection provisioning and cross-connect models.
            return new AlarmProfileApplication(viking, security, new AlarmProfileModel(viking, shelfModel.getEquipmentModel(),
                    new DOCInstanceModelOME(viking), shelfModel.getOTSModel(), new RingModel(viking), new EthOAMMAModel(viking),
                    new ESPRingletModel(viking), new AlarmProfileDataAdapter(viking), shelfModel.getOTNProtectionProvModel(),
                    shelfModel.getCrossConnectModel()));
        } else if (KEY_MANAGE_KEYS.equals(key)) {
            return new ManageKeysController(viking, security);
        } else if (KEY_AUTHENTICATION_MODE.equals(key)) {
            return new AuthenticationModeController(viking);
        } else if (KEY_SECURITY_SYNCH.equals(key)) {
            return new SecuritySynchController(viking, security);
        } else if (KEY_INTRUSION_ATTEMPT.equals(key)) {
            return new IntrusionApplicationManager(viking, security);
        } else if (KEY_DEBUG_PORT_AUTHENTICATION.equals(key)) {
            return new DebugPortController(viking);
        } else if (KEY_PACKETACL.equals(key)) {
            return new PacketACLController(viking, security);
        } else if (KEY_SC_ADDRESS.equals(key)) {
            return new ScAddressesController(viking, security);
        } else if (KEY_SC_QUERY.equals(key)) {
            return new SCQueryController(viking);
        } else if (KEY_ISTR_WIZARD.equals(key)) {
            return new IstrWizard(viking);
        } else if (KEY_FAC_ADJACENCY_DISCOVERY.equals(key)) {
            return new FacilityInventoryAdjacencyDiscoveryApplication(viking, security);
        } else if (KEY_INVENTORY.equals(key)) {
            return new InventoryController(viking);
        } else if (KEY_EQUIPMENT_GROUP.equals(key)) {
            return new EquipmentGroupController(viking, security);
        } else if (KEY_FACILITY_GROUP.equals(key)) {
            return new FacGroupApplication(viking, security);
        } else if (KEY_NODE_INFO.equals(key)) {
            return new NodeInfoController(viking, security);
        } else if (KEY_PHOTONIC_CONNECTIONS.equals(key)) {
            // The OTS model is refreshed with a null argument only when it is empty, and the
            // equipment model is filled if needed, both before the controller is built on them.
            if (!shelfModel.getOTSModel().isPopulated()) {
                // the line amplifiers that connections end on are those that the OTSs name
                shelfModel.getOTSModel().refresh(null);
            }
            retrieveEquipmentIfNone(shelfModel);
            PhotonicConnectionController photonic = new PhotonicConnectionController(security, viking.getHelpReference(),
                    shelfModel.getEquipmentModel(), viking);
            // The controller is bound to the shelf's photonic connection model rather than a new
            // one made here.
            photonic.setModel(shelfModel.getPhotonicConnectionModel());
            return photonic;
        } else if (KEY_OTS.equals(key)) {
            // OTS management takes the shelf's OTS model directly, without the refresh that
            // photonic connections and slot sequencing do first.
            return new OTSController(viking, shelfModel.getOTSModel());
        } else if (KEY_OTS_SLOT_SEQUENCING.equals(key)) {
            if (!shelfModel.getOTSModel().isPopulated()) {
                // the OTSs whose slot sequences the application lists
                shelfModel.getOTSModel().refresh(null);
            }
            retrieveEquipmentIfNone(shelfModel);
            // After the same OTS and equipment loading as photonic connections, the application is
            // built through getOtsSlotSequencingApplication with the security passed in.
            return getOtsSlotSequencingApplication(security);
        } else if (KEY_PH_CH_MGMT.equals(key)) {
            return new PhotonicChMgmtApplication(viking);
        } else if (KEY_CONNECTIONVALIDATION.equals(key)) {
            retrieveEquipmentIfNone(shelfModel);
            return new ConnectionValidationMainController(viking, security);
        } else if (KEY_PHOTONIC_SPECTRUM_MANAGEMENT.equals(key)) {
            return new PhotonicSpectrumMgmtController(viking);
        } else if (KEY_OTDR_Provision.equals(key)) {
            retrieveEquipmentIfNone(shelfModel);
            // OTDR provisioning gets a second VikingSecurity(1, 1) next to the entry's security,
            // plus the model from getOtdrModel, so every opening reuses one OTDR model.
            return new OtdrProvisioningApplication(viking, security, new VikingSecurity(1, 1), getOtdrModel(),
                    viking.getHelpReference());
        } else if (KEY_OTDR_Graph.equals(key)) {
            return new OtdrGraphApplication(viking);
        } else if (KEY_SYSLOG_SERVER_ADMIN.equals(key)) {
            return new SysLogController(viking, security);
        } else if (KEY_COMMS_SETTING.equals(key)) {
            return new CommsSettingApplication(viking, security);
        } else if (KEY_IB_COMM_SERVICE_MGMT.equals(key)) {
            // The product and the security are each passed for two of the constructor's
            // parameters.
            return new InBandCommsServicesController(viking, viking, security, security);
        } else if (KEY_USER_PROFILE.equals(key)) {
            return new VikingUsrPrflController(viking);
        } else if (KEY_SYSLOG_SETTINGS.equals(key)) {
            return new SyslogSettingsController(viking);
        } else if (KEY_OSRP_Provision.equals(key)) {
            return new OsrpProvisioningApplication(viking, security);
        } else if (KEY_ROUTING_PROFILE.equals(key)) {
            return new RoutingProfileMainController(viking, viking, security);
        } else if (KEY_ODU_CONNECTIONS.equals(key)) {
            // ODU connections work on the shelf's connections model, while TCM and VCAT status get
            // only the product and, for VCAT, the security.
            return new ODUConnectionsApplication(viking, shelfModel.getConnectionsModel());
        } else if (KEY_TCM.equals(key)) {
            return new TCMApplication(viking);
        } else if (KEY_VCAT_STATUS.equals(key)) {
            return new VCPApplication(viking, security);
        } else if (KEY_SUBNETWORK_CONNECTION.equals(key)) {
            return new SubNetworkApplication(shelfModel.getSNCModel(), viking.getHelpReference(), security, viking);
        } else if (KEY_END_POINT_MANAGEMENT.equals(key)) {
            return new EndPointMainApplication(shelfModel.getServiceManagementAdapter(), viking, security, shelfModel.getTranslator());
        } else if (KEY_SEGMENT_MANAGEMENT.equals(key)) {
            return new VCSApplication(viking, shelfModel.getServiceManagementAdapter());
        } else if (KEY_SERVICE_ACTIVATION.equals(key)) {
            return new TNSApplication(viking, shelfModel.getServiceManagementAdapter());
        } else if (KEY_PFE_MANAGEMENT.equals(key)) {
            return new PFEMainApplication(shelfModel.getServiceManagementAdapter(), viking, security);
        }
        // Reached by the shelf licensing key and by any key no branch matches, so an unknown key
        // still gets a controller, never null.
        return new ShelfLicensingProvisioningController(viking, security, security);
    }

    private SecureAction getSetSharedSecretAction() {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.SetSharedSecret");
        // The dialog is not built here: getDialog asks getSetSharedSecretController, so the menu
        // entry and any other caller share one controller.
        return new DialogAction(KEY_SET_SHARED_SECRET, SetSharedSecretNA.class, name, MENU_SECURITY, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                return getSetSharedSecretController();
            }
        };
    }

    private SecureAction getRestartAction() {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.Restart");
        return new DialogAction(KEY_RESTART, RestartNA.class, name, MENU_CONFIG, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // Made at the first opening and kept in restartController for later openings,
                // until destroy disconnects it and clears the field.
                if (restartController == null) {
                    restartController = new VikingRestartController((Viking) getProduct());
                }
                return restartController;
            }
        };
    }

    private SecureAction getSetWavelengthBlockingAction() {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.SetWavelengthBlocking");
        return new DialogAction(KEY_SET_WAVELENGTH_BLOCKING, SetWavelengthBlockingNA.class, name, MENU_CONFIG,
                Character.valueOf(name.charAt(0)), SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // A new wavelength blocking dialog is built at each opening; no field keeps it, so
                // destroy doesn't reach it.
                return new SetWavelengthBlockingApplication((Viking) getProduct());
            }
        };
    }

    /**
     * The CLI terminal on the comm adapter of the shelf's connection; with no menu, other
     * applications select it by its key.
     */
    private SecureAction getCommandLineInterfaceAction(String key, String menu) {
        // Both CLI entries use the "Menu.CommandLineInterface" text and its first character,
        // whatever their key.
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.CommandLineInterface");
        return new DialogAction(key, CommandLineInterfaceNA.class, name, menu, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // The returned dialog has no window of its own; showDialog hands the comm adapter
                // to the shared cliLauncher.
                return new DialogApplication() {
                    @Override
                    public void showDialog() {
                        // The product, its gateway and the comm adapter are read at each
                        // showDialog, not when the entry is built.
                        cliLauncher.launch(getProduct().getGatewayI().getCommAdapter());
                    }

                    @Override
                    public void disconnect() {
                    }

                    @Override
                    public String getTitle() {
                        // The title is the menu text read when the entry was built, captured by
                        // both anonymous classes.
                        return name;
                    }
                };
            }
        };
    }

    private SecureAction getTmuxWizardAction() {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.TmuxWizard");
        return new DialogAction(KEY_TMUX_WIZARD, TmuxWizardNA.class, name, MENU_CONFIG, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // A new card provisioning wizard is built at each opening, with the shared level 3
                // security.
                return new CardProvWizardApplication((Viking) getProduct(), SHARED_LEVEL_3_SECURITY_MANAGER);
            }
        };
    }

    /**
     * The lamp test of the shelf's equipment; the dialog kept here shows a new one at each opening.
     */
    private SecureAction getLampTestAction() {
        String name = VikingResourceAdapter.resources.getStringSafely("Menu.LampTest");
        return new DialogAction(KEY_LAMP_TEST, LampTestNA.class, name, MENU_FAULT, Character.valueOf(name.charAt(0)),
                SHARED_LEVEL_3_SECURITY_MANAGER, false, true) {
            private static final long serialVersionUID = 1L;

            @Override
            public DialogApplication getDialog() {
                // Locks this model, as getSetSharedSecretController and getOtdrModel do, so the
                // populated check, the refresh request and the dialog creation run as one step
                // against other openings.
                synchronized (VikingNodalModel.this) {
                    com.jalnovel.optical.viking.inventory.InventoryModel inventory = (com.jalnovel.optical.viking.inventory.InventoryModel)
                            ((VikingShelfModel) getProduct().getShelfModel()).getInventoryModel();
                    // The inventory model is handed a RefreshInventoryOperation only when it is
                    // not populated; openings after that skip it.
                    if (!inventory.isPopulated()) {
                        inventory.execute(new com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation((Viking) getProduct(), inventory));
                    }
                    if (lampTestDialog == null) {
                        // Made once with the application frame, the product, this model and an
                        // empty string; later openings return the same dialog.
                        lampTestDialog = new VikingLampTestDialog(Context.getFrame(), getProduct(), VikingNodalModel.this, "");
                    }
                    return lampTestDialog;
                }
            }
        };
    }

    /**
     * Synchronized so that the menu entry and other callers get one controller even when they ask
     * at the same time. destroy disconnects it and clears the field, so a call after that makes a
     * new one.
     */
    public synchronized SetSharedSecretController getSetSharedSecretController() {
        if (setSharedSecretController == null) {
            setSharedSecretController = new SetSharedSecretController((Viking) getProduct());
        }
        return setSharedSecretController;
    }

    /**
     * Retrieves the equipment and facilities of the shelf when none is held yet: the photonic
     * applications offer the photonic cards and facilities that it holds.
     */
    private static void retrieveEquipmentIfNone(VikingShelfModel shelfModel) {
        // initEquipmentModel is called only when the equipment model is not populated; a populated
        // model is left as it is, so repeated openings don't reload it.
        if (!shelfModel.getEquipmentModel().isPopulated()) {
            shelfModel.initEquipmentModel();
        }
    }

    /**
     * @return the OTDR facilities of the shelf and their traces, made at first use
     */
    private synchronized OtdrModel getOtdrModel() {
        // Made once on first use, with the product passed twice and the shelf's equipment model;
        // the lock makes concurrent openings share one model.
        if (otdrModel == null) {
            Viking viking = (Viking) getProduct();
            otdrModel = new OtdrModel(viking, viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel());
        }
        return otdrModel;
    }

    /**
     * @return a new controller of the pluggable equipment dialogs; its user cleans it up.
     */
    public PluggableDataControllerI getPluggableEquipmentController() {
        // A new controller and PluggableDataModel are built at each call and nothing here keeps
        // them. The controller is passed into its model, which is then set on the controller.
        Viking viking = (Viking) getProduct();
        PluggableDataController controller = new PluggableDataController(((VikingShelfModel) viking.getShelfModel()).getTranslator(), viking);
        controller.setModel(new com.jalnovel.optical.viking.server.app.equipmentFacility.PluggableDataApp.PluggableDataModel(viking,
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), controller));
        return controller;
    }

    /**
     * Builds the OTS slot sequencing application on the models of the shelf; its views and
     * dialogs are injected as their interfaces name them.
     */
    public Application getOtsSlotSequencingApplication(final VikingSecurity security) {
        final Viking viking = (Viking) getProduct();
        final VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // Each call creates a new Guice injector with five instance bindings. getInstance then
        // builds OtsSlotSequencingControllerImpl, filling its injected dependencies from those
        // bindings and from just-in-time bindings of concrete classes.
        return Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bind(Viking.class).toInstance(viking);
                bind(VikingShelfModel.class).toInstance(shelfModel);
                // The VikingSecurity passed in is bound to the Security type, so anything injected
                // with Security receives it.
                bind(Security.class).toInstance(security);
                bind(OtsSlotSequencingModel.class).toInstance(shelfModel.getOtsSlotSequencingModel());
                // The shelf's models are read when the injector configures this module, so the
                // controller gets the models the shelf holds at that moment.
                bind(OTSModelI.class).toInstance(shelfModel.getOTSModel());
            }
        }).getInstance(OtsSlotSequencingControllerImpl.class);
    }

    @Override
    public void destroy() {
        // Each dialog this model keeps is disconnected and its field cleared before the common
        // model cleans up; a null field is skipped, so a second destroy passes over these steps.
        if (setSharedSecretController != null) {
            setSharedSecretController.disconnect();
            setSharedSecretController = null;
        }
        if (restartController != null) {
            restartController.disconnect();
            restartController = null;
        }
        if (lampTestDialog != null) {
            lampTestDialog.disconnect();
            lampTestDialog = null;
        }
        super.destroy();
    }
}
