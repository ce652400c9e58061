/*
 * Builds and refreshes a tabbed detail view for the OTS, card or port selected in the photonic
 * schematic, with one table per kind of data. initPanel parses the selection's module ID into
 * shelf, instance, slot, subslot and port fields, then adds alarm, equipment, facility, PM and SWT
 * tabs; the facility tabs come from grouping the facilities under the selected card or port by
 * their AID type. PM tabs are filled lazily: a tab-change listener drives one shared
 * FacilityPMController through shelf, type, facility, location and direction selections and then
 * starts monitoring. Selecting a row in the SWT tab turns its port trail into schematic module IDs
 * and draws them as a green trace on the ZUI overlay. For some card types, LAN data arrives later
 * through a DCN notification listener, which adds its own LAN tab.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.ZuiOverlayI;
import com.sellara.optical.viking.visualization.zui.data.TraceAttributes;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.TraceModuleId;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientNotificationListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.ClientRequestListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNEventWrapper;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacilityTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.lib.module.CardModule;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.AdjTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.AlarmsTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.AmpFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.ChcFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.DispFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.EquipmentDataTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.LanTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.OmeRamanFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.OptmonFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.OscFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.OtcFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.RamanFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.SwtTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.TelemetryFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels.VoaFacTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.site.lib.OtsModule;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationTabbedPane;
import com.jalnovel.optical.viking.common.app.comms_setting.ARPData;
import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.app.comms_setting.FTPData;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.optical.viking.common.app.comms_setting.IISISCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPableAIDData;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.comms_setting.NATConfigurationData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPLinkData;
import com.jalnovel.optical.viking.common.app.comms_setting.ODBRData;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.PPPData;
import com.jalnovel.optical.viking.common.app.comms_setting.RoutingTableData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.app.comms_setting.SerialData;
import com.jalnovel.optical.viking.common.app.comms_setting.TelnetData;
import com.jalnovel.optical.viking.common.app.comms_setting.ULSDCCData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityHistoryModel;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMController;
import com.jalnovel.optical.viking.pm.pmCounts.FacilityPMModel;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNModel;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNTopModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class displays the details information based on the module selected (OTS, card or port).
 */
public class OtsSchematicDetailPanel extends VisualizationTabbedPane implements VikingVisualizationResource {

    private static final long serialVersionUID = 1L;

    /**
     * Listener interface to get the callbacks on remote notifications from the server.
     */
    private class ClientNotificationListener implements ClientNotificationListenerI {

        /**
         * Of the notification callbacks in this listener, only lanDataReceived does any work;
         * every other method is empty, so other DCN data pushed for the node is ignored by this
         * panel.
         */
        public void slddListDataReceived(int sh, SLDDListData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void slddDataReceived(int sh, SLDDData data, Date retrieveTime, boolean dataFresh) {
        }

        public void ipDataReceived(int sh, IPData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void arpDataReceived(int sh, ARPData data, Date retrieveTime, boolean dataFresh) {
        }

        public void dhcpDataReceived(int sh, DHCPData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void ftpDataReceived(int sh, FTPData data, Date retrieveTime, boolean dataFresh) {
        }

        public void iisisCircuitDataReceived(int sh, IISISCircuitData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void ipableAIDDataReceived(int sh, IPableAIDData data, Date retrieveTime, boolean dataFresh) {
        }

        /**
         * Answers the LAN retrieval started by getLanData. Only WSC data is used: the whole array
         * is kept in lanData and then filtered down to entries for the shelf number passed with
         * the callback and the selected card slot, and also the selected port when the module is a
         * PORT. A LAN tab is added only if at least one entry matches.
         */
        public void lanDataReceived(int sh, LANData[] data, Date retrieveTime, boolean dataFresh, boolean isWSCData) {
            if (data != null && isWSCData) {
                lanData = data;

                ArrayList<LANData> lanList = new ArrayList<LANData>();

                for (int idx = 0; idx < lanData.length; idx++) {
                    if (lanData != null) {

                        String[] seg;
                        try {
                            // An entry with a null AID throws here; it is logged and skipped, so
                            // one bad entry does not stop the scan of the rest.
                            seg = lanData[idx].getAid().split("-");
                        } catch (NullPointerException e) {
                            VisualizationLogger.error("OtsSchematicDetailPanel: invalid lan aid.");
                            continue;
                        }
                        // Only four-part AIDs are compared, read as WSC, shelf, slot, port. For
                        // example, with callback shelf 3, slot "5" and port "2", the AID WSC-3-5-2
                        // matches both a CARD and a PORT selection, while WSC-3-5-1 matches only
                        // the CARD one. OTS selections match nothing.
                        if (seg.length == 4) {
                            if (moduleIdType == ModuleType.CARD) {

                                // The shelf number is compared as its plain decimal string, so an
                                // AID segment such as "03" does not equal shelf 3.
                                if (seg[0].equals("WSC") && new Integer(sh).toString().equals(seg[1])
                                        && selectedCardSlot.equals(seg[2])) {
                                    lanList.add(lanData[idx]);
                                }
                            } else if (moduleIdType == ModuleType.PORT) {
                                if (seg[0].equals("WSC") && new Integer(sh).toString().equals(seg[1])
                                        && selectedCardSlot.equals(seg[2]) && selectedCardPort.equals(seg[3])) {
                                    lanList.add(lanData[idx]);
                                }
                            }
                        }
                    }
                }
                // lanFacTabIndex is only ever set here, after the asynchronous answer has arrived;
                // if no entry matched, the panel shows no LAN tab at all.
                if (lanList.size() > 0) {
                    lanFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.LAN"), getLanTableModel(product,
                            lanList, aModule, moduleIdType));
                }
            }
        }

        public void llsdccDataReceived(int sh, LLSDCCData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void ospfCircuitDataReceived(int sh, OSPFCircuitData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void pppDataReceived(int sh, PPPData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void routingTableDataReceived(int sh, RoutingTableData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void serialDataReceived(int sh, SerialData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void telnetDataReceived(int sh, TelnetData data, Date retrieveTime, boolean dataFresh) {
        }

        public void sshDataReceived(int sh, SSHData data, Date retrieveTime, boolean dataFresh) {
        }

        public void natConfigurationDataReceived(int sh, NATConfigurationData data, Date retrieveTime, boolean dataFresh) {
        }

        public void ulsdccDataReceived(int sh, ULSDCCData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void httpsDataReceived(int shelfId, HTTPSData data, Date retrieveTime, boolean dataFresh) {
        }

        public void odbrDataReceived(int sh, ODBRData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void ndpLinkDataReceived(int shelfId, NDPLinkData[] data, Date retrieveTime, boolean dataFresh) {
        }

        public void ndpDataReceived(int shelfId, NDPData data, Date retrieveTime, boolean dataFresh) {
        }

    }

    /**
     * Listener interface implementation to get the callbacks from the server on asynchronous set / get requests result.
     */
    private class ClientRequestListener implements ClientRequestListenerI {

        /**
         * Every request-completion callback here is empty, so the localizedError strings reported
         * for requests are not shown by this panel; the instance is passed as the request listener
         * to DCNEventWrapper.getLAN.
         */
        public void editSLDDCompleted(String localizedError) {
        }

        public void deleteSLDDListCompleted(String localizedError) {
        }

        public void getSLDDCompleted(String localizedError) {
        }

        public void getSLDDListCompleted(String localizedError) {
        }

        public void getIPCompleted(String localizedError) {
        }

        public void addARPCompleted(String localizedError) {
        }

        public void addIISISCircuitCompleted(String localizedError) {
        }

        public void addIPCompleted(String localizedError) {
        }

        public void addLANCompleted(String localizedError, boolean isWSCData) {
        }

        public void addLLSDCCCompleted(String localizedError) {
        }

        public void addOSPFCircuitCompleted(String localizedError) {
        }

        public void addULSDCCCompleted(String localizedError) {
        }

        public void editARPCompleted(String localizedError) {
        }

        public void editDHCPCompleted(String localizedError) {
        }

        public void editFTPCompleted(String localizedError) {
        }

        public void editIPCompleted(String localizedError) {
        }

        public void editLANCompleted(String localizedError, boolean isWSCData) {
        }

        public void editPPPCompleted(String localizedError) {
        }

        public void editSerialCompleted(String localizedError) {
        }

        public void editTelnetCompleted(String localizedError, boolean callSSHAfterTelenet) {
        }

        public void editSSHCompleted(String localizedError, boolean callTelnetAfterSSH) {
        }

        public void editNATConfigurationCompleted(String localizedError) {
        }

        public void editULSDCCCompleted(String localizedError) {
        }

        public void editODBRCompleted(String localizedError) {
        }

        public void deleteARPCompleted(String localizedError) {
        }

        public void deleteIISISCircuitCompleted(String localizedError) {
        }

        public void deleteIPCompleted(String localizedError) {
        }

        public void deleteLANCompleted(String localizedError, boolean isWSCData) {
        }

        public void deleteLLSDCCCompleted(String localizedError) {
        }

        public void deleteOSPFCircuitCompleted(String localizedError) {
        }

        public void deleteULSDCCCompleted(String localizedError) {
        }

        public void getARPCompleted(String localizedError) {
        }

        public void getDHCPCompleted(String localizedError) {
        }

        public void getFTPCompleted(String localizedError) {
        }

        public void getIISISCircuitCompleted(String localizedError) {
        }

        public void getIPableAIDCompleted(String localizedError) {
        }

        public void getLANCompleted(String localizedError) {
        }

        public void getLLSDCCCompleted(String localizedError) {
        }

        public void getIPNATCompleted(String localizedError) {
        }

        public void getReversePortNATCompleted(String localizedError) {
        }

        public void getGneCompleted(String localizedError) {
        }

        public void getOSPFCircuitCompleted(String localizedError) {
        }

        public void getPPPCompleted(String localizedError) {
        }

        public void getRoutingTableCompleted(String localizedError) {
        }

        public void getSerialCompleted(String localizedError) {
        }

        public void getTelnetCompleted(String localizedError) {
        }

        public void getSSHCompleted(String localizedError) {
        }

        public void getNATConfigurationCompleted(String localizedError) {
        }

        public void getULSDCCCompleted(String localizedError) {
        }

        public void getODBRCompleted(String localizedError) {
        }

        public void editHTTPSCompleted(String localizedError) {
        }

        public void getHTTPSCompleted(String localizedError) {
        }

        public void editOSPFCircuitCompleted(String localizedError) {
        }

        public void editNDPCompleted(String localizedError) {
        }

        public void deleteNDPLinkCompleted(String localizedError) {
        }

        public void getNDPCompleted(String localizedError) {
        }

        public void getNDPLinkCompleted(String localizedError) {
        }

    }

    /**
     * Each table model is created on first use by its get...TableModel method and then kept for
     * the life of the panel, so each new selection is handed to the same instance rather than to a
     * new one.
     */
    private AlarmsTableModel alarmsTableModel = null;
    private EquipmentDataTableModel equipDataTableModel = null;
    private OptmonFacTableModel optmonTableModel = null;
    private DispFacTableModel dispTableModel = null;
    private AmpFacTableModel ampTableModel = null;
    private OscFacTableModel oscTableModel = null;
    private AdjTableModel adjTableModel = null;
    private AdjTableModel adjTxTableModel = null;
    private AdjTableModel adjRxTableModel = null;
    private LanTableModel lanTableModel = null;
    private ChcFacTableModel chcTableModel = null;
    private OtcFacTableModel otcTableModel = null;
    private VoaFacTableModel voaTableModel = null;
    private RamanFacTableModel ramanTableModel = null;
    private OmeRamanFacTableModel omeramanTableModel = null;
    private SwtTableModel swtTableModel = null;
    private TelemetryFacTableModel telemetryFacTableModel = null;
    /**
     * Facility IDs whose PM counts the PM tabs show. insertFacilityTables sets them for PORT
     * selections: normally one entry, or two (CHMON, then VOA) when both exist. Index 0 feeds the
     * PM tab and index 1 feeds the PM-VOA tab.
     */
    private VikingId[] pmIdList = null;

    /**
     * Property key read from each OTS record in getOtsId to obtain that OTS's AID.
     */
    private final String AID_OTS_NAME = "OTSAID";

    /**
     * Index returned by addTablePanel for each tab, or -1 while that tab is absent; resetTabIndex
     * restores -1 before every rebuild. stateChanged compares the selected index with pmTabIndex
     * and pmVoaTabIndex to decide when to load PM data.
     */
    private int alarmTabIndex = -1;
    private int equipDataTabIndex = -1;
    private int optmonFacTabIndex = -1;
    private int dispFacTabIndex = -1;
    private int ampFacTabIndex = -1;
    private int adjTabIndex = -1;
    private int otm2TabIndex = -1;
    private int voaTabIndex = -1;
    private int ramanFacTabIndex = -1;
    private int oscFacTabIndex = -1;
    private int lanFacTabIndex = -1;
    private int chcFacTabIndex = -1;
    private int otcFacTabIndex = -1;
    private int swtTabIndex = -1;
    private int pmTabIndex = -1;
    private int pmVoaTabIndex = -1;
    private int telemetryFacTabIndex = -1;

    /**
     * Becomes true only after insertFacilityTables finds a PM-capable facility for a PORT
     * selection. While it is false, getFacIdFromTable returns null, even if pmIdList still holds
     * IDs from an earlier port.
     */
    private boolean pmSupported = false;
    /**
     * Created once by getPMController and then shared by both PM tabs and by every later
     * selection.
     */
    private FacilityPMController pmController = null;
    /**
     * Result of the last physical-PM check in insertPMTablesImpl; stateChanged reads it to choose
     * between the start-retrieval and card-not-present status messages.
     */
    private boolean isPhysicalFacility = false;

    /**
     * Model returned by the last insertPMTables call, or null when PM setup did not complete;
     * stateChanged tests it before stopping monitoring.
     */
    PMTableModel pmmodel = null;

    /**
     * Set by parseModuleId from the selected module ID; shelf stays -1 and the strings stay empty
     * until the first successful parse.
     */
    private int shelf = -1;
    private String instance = "";
    private String selectedCardSlot = "";
    private String selectedCardPort = "";

    /**
     * Set up by getLanData for cards that need LAN data; dcnModel is only checked for null before
     * the LAN request is sent.
     */
    private DCNEventWrapper eventHandler;
    private DCNTopModel topModel;
    private DCNModel dcnModel;

    private ClientNotificationListenerI clientNotificationListener = new ClientNotificationListener();
    private ClientRequestListenerI clientRequestListener = new ClientRequestListener();
    /**
     * Module and type from the latest initPanel call. parseModuleId reads aModule rather than its
     * own parameter, and the LAN callback reads moduleIdType, so both must be assigned before
     * either runs.
     */
    private GenericModuleId aModule;
    private ModuleType moduleIdType;
    private Viking product;
    private ZuiControllerI zuiController;
    private ViewType viewType;
    /**
     * Last WSC LAN array received, before it is filtered down to the selected card or port.
     */
    private LANData[] lanData = null;
    /**
     * Created once, so the same listener object is handed to the selection model of each newly
     * built SWT table.
     */
    private ListSelectionListener swtTableSelectionListener = null;

    /**
     * Owning application; supplies the SWT-trace-enabled flag and displays the PM status messages.
     */
    private final OtsSchematicApplication application;

    /**
     * "0" means the card has no subslot; facility IDs and schematic module IDs include a subslot
     * part only when this value differs from "0".
     */
    private String selectedCardSubSlot = "0";

    /**
     * Constructor.
     * 
     * @param zui Instance of ZuiControllerI.
     * @param viking Instance of Viking.
     * @param type {@link com.sellara.optical.viking.visualization.zui.controller.ViewType}.
     * @param app Instance of OtsSchematicApplication.
     */
    public OtsSchematicDetailPanel(ZuiControllerI zui, Viking viking, ViewType type, OtsSchematicApplication app) {
        super();

        zuiController = zui;
        this.product = viking;
        viewType = type;
        application = app;

        // This listener loads PM data when a PM tab is selected. Without it, the PM tabs would
        // only show the controller table model that initPanel attaches.
        addChangeListener(new OtsSchematicDetailPanelTabChangeListener());
    }

    /**
     * Marks every tab as absent and clears pmSupported before a rebuild. pmIdList and the cached
     * table models are kept, but with pmSupported false the old pmIdList is hidden from
     * getFacIdFromTable.
     */
    private void resetTabIndex() {
        alarmTabIndex = -1;
        equipDataTabIndex = -1;
        optmonFacTabIndex = -1;
        dispFacTabIndex = -1;
        ampFacTabIndex = -1;
        adjTabIndex = -1;
        otm2TabIndex = -1;
        voaTabIndex = -1;
        ramanFacTabIndex = -1;
        oscFacTabIndex = -1;
        lanFacTabIndex = -1;
        chcFacTabIndex = -1;
        otcFacTabIndex = -1;
        swtTabIndex = -1;
        pmTabIndex = -1;
        pmVoaTabIndex = -1;
        telemetryFacTabIndex = -1;
        pmSupported = false;
    }

    /**
     * Method to initialize based on module Id type.
     * 
     * @param module ID type to display.
     * @param moduleType type of module displayed.
     */
    public void initPanel(GenericModuleId module, ModuleType moduleType) {
        // Assigned first because parseModuleId and lanDataReceived read these fields rather than
        // the method arguments.
        aModule = module;
        moduleIdType = moduleType;

        // get current selections info before removing all tables
        int currentSelectedIndex = getSelectedIndex();
        String currentSelectedTitle = null;
        int selectedModelRow = 0;
        BasicTable selectedTable = null;

        // With no tab selected (index -1), there is no title or row to restore after the rebuild.
        if (currentSelectedIndex >= 0) {
            currentSelectedTitle = getTitleAt(currentSelectedIndex);
            selectedTable = getTable(currentSelectedTitle);

            // Note we need the row number based on the table model not the
            // table view
            selectedModelRow = selectedTable.getSelectedModelRow();
        }

        // removeAll drops every tab, which is why the title and model row are captured above.
        // resetTabIndex then stops stale indices from matching tabs in the new set.
        removeAll();
        resetTabIndex();

        // If parsing fails, the panel stays empty with no tabs.
        if (!parseModuleId(module, moduleType)) {
            return;
        }

        // The alarms tab is added first for every module type that parses, OTS included.
        alarmTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.ALARMS"), getAlarmsTableModel(product, module,
                moduleType));

        // Only cards and ports get equipment and facility tabs; an OTS selection ends up with just
        // the alarms and SWT tabs.
        if (moduleType == ModuleType.CARD || moduleType == ModuleType.PORT) {
            equipDataTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.EQU-DATA"),
                    getEquipDataTableModel(product, module, moduleType));
            insertFacilityTables(product, module, moduleType);
        }

        // getFacIdFromTable is non-null here only if insertFacilityTables has just found a PM
        // facility for this port. Both PM tabs start with the controller's current table model;
        // the counts for the chosen facility are loaded later, when the tab is selected.
        if (moduleType == ModuleType.PORT && getFacIdFromTable() != null) {
            pmTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.PM"), (BasicTableModel) getPMController(product)
                    .getPMView().getScrollPaneTable().getModel());

            // A second ID exists only when the port has both a CHMON and a VOA facility, so the
            // VOA PM counts get a tab of their own.
            if (getFacIdFromTable().length == 2) {
                pmVoaTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.PM-VOA"), (BasicTableModel) getPMController(
                        product).getPMView().getScrollPaneTable().getModel());
            }
        }

        // An INVALID selection can reach this point when its sub-component string is Tx/Rx,
        // because parseModuleId accepts that case before it checks the type; such a selection gets
        // no SWT tab.
        if (moduleType != ModuleType.INVALID) {
            swtTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.SWT"),
                    getSwtTable(product, module, moduleType, viewType));
        }

        // select previous tab if new tabs created included it
        if (currentSelectedTitle != null) {
            // The old tab is reselected only if a tab with the same title exists in the new set.
            // For example, moving from one port to another keeps the alarms tab open and reselects
            // the same model row, converted back to a view row for the table's current sort.
            int index = indexOfTab(currentSelectedTitle);
            if (index != -1) {
                setSelectedIndex(index);

                selectedTable = getTable(currentSelectedTitle);

                int newViewRow = selectedTable.convertRowIndexToView(selectedModelRow);
                selectedTable.getSelectionModel().setSelectionInterval(newViewRow, newViewRow);
                selectedTable.scrollToSelection();
            }
        }

        // redraw the trace whenever the selected row of the new Swt table changes
        BasicTable table = getTable(vik_vis_bundle.getStringSafely("TAB.SWT"));
        // The SWT table is looked up by its bundle title; if it is absent, no selection listener
        // is attached.
        if (table != null) {
            table.getSelectionModel().addListSelectionListener(getSwtTableSelectionListener());
        }

        // if the swt trace is currently enabled, add it now for the selected entry
        if (application.isSwtTraceEnabled()) {
            // Redraws the trace from the freshly built SWT table, so the overlay follows the new
            // selection without waiting for a row click.
            drawSwtTrace();
        }
    }

    /**
     * Returns pmIdList only while pmSupported is true, so IDs left over from an earlier port are
     * never used after resetTabIndex has run.
     */
    private VikingId[] getFacIdFromTable() {
        if (pmSupported && pmIdList != null) {
            return pmIdList;
        }
        return null;
    }

    /**
     * On first use, builds the PM model and controller from the shelf model's PM adapter,
     * equipment model and cross-connect model, then starts the controller. Later calls return the
     * same controller, whatever product is passed.
     */
    private FacilityPMController getPMController(Viking product) {

        if (pmController == null) {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();

            PMAdapter pmAdapter = shelfModel.getPMAdapter();
            CrossConnectModel crossConnectModel = shelfModel.getCrossConnectModel();
            EquipmentModelI equipmentModel = shelfModel.getEquipmentModel();

            FacilityPMModel pmModel = new FacilityPMModel(pmAdapter, equipmentModel, crossConnectModel, product);
            pmController = new FacilityPMController(pmAdapter, pmModel, new FacilityHistoryModel(pmModel),
                    (new VikingSecurity(1, 2)));
            pmController.start();
        }

        return pmController;
    }

    /**
     * Selects the PM location: "ALL" when more than two locations exist, otherwise "Near End".
     * 
     * @param facility the PM facility
     * @return false if the location combo box is empty; true otherwise
     */
    private boolean populateLocationInfo(PMFacility facility) {

        // The combo's items come from the PM view after the shelf, type and facility selections
        // made in insertPMTablesImpl, so this must run after those selections.
        JComboBox locationCb = pmController.getPMView().getLocationComboBox();

        int locationCbSize = locationCb.getModel().getSize();

        if (locationCbSize == 0) {
            return false;
        }
        // For example, a size of 3 selects ALL, while a size of 1 or 2 selects Near End. The
        // method returns true in both cases because the result of setSelectedItemForLocnCB is not
        // checked.
        if (locationCbSize > 2) {
            pmController.getPMView().setSelectedItemForLocnCB("ALL");
            return true;
        }

        pmController.getPMView().setSelectedItemForLocnCB("Near End");

        return true;
    }

    /**
     * Selects the PM direction: "ALL" if available, otherwise the first sorted direction.
     * 
     * @param facility the PM facility
     * @return true if a direction was selected; false otherwise
     */
    private boolean populateDirectionCb(PMFacility facility) {

        List directionList = new ArrayList();

        /*
         * Get Direction Data
         */
        Map directionMap = facility.getDirections();

        // An empty direction map returns false, and insertPMTablesImpl then does not start
        // monitoring.
        if (directionMap.isEmpty()) {
            return false;
        }
        List directionSortOrderList = facility.getDirectionsSortOrder();
        // The PM model orders the map's directions by the facility's own sort-order list.
        directionList = pmController.getPMModel().getSortedDirectionsList(directionMap, directionSortOrderList);

        /*
         * Populate Direction Combo Box
         */

        if (directionList.size() > 0) {
            // setSelectedItemForDirnCB reports whether the item could be selected. If ALL is not
            // offered, the first sorted direction is tried instead and its result is returned; for
            // example, sorted directions [d1, d2] with no ALL entry select d1.
            return pmController.getPMView().setSelectedItemForDirnCB("ALL")
                    ? true
                    : pmController.getPMView().setSelectedItemForDirnCB(directionList.get(0));

        }

        return false;

    }

    /**
     * Maps the selected tab to a PM ID: index 0 for the PM tab, and index 1 for the PM-VOA tab,
     * which requires two IDs. Returns null when there is no usable first ID.
     */
    private PMTableModel insertPMTables(int selectedTab) {
        VikingId[] facAid = null;

        facAid = getFacIdFromTable();

        int index = 0;
        String tabString = null;

        if (facAid == null || facAid[0] == null) {
            return null;
        }

        if (selectedTab == pmTabIndex) {
            tabString = "TAB.PM";
        } else if (selectedTab == pmVoaTabIndex && facAid.length == 2) {
            index = 1;
            tabString = "TAB.PM-VOA";
        }

        return insertPMTablesImpl(product, aModule, selectedTab, tabString, index, facAid);
    }

    /**
     * Drives the shared PM view the way a user would: selects the member shelf, then the facility
     * type and AID, reads the resulting PMFacility from the second type combo, and then picks a
     * location and a direction. Monitoring starts only if all four selections succeed and the
     * facility type supports physical PMs; otherwise null is returned and the caller clears the PM
     * table.
     */
    private PMTableModel insertPMTablesImpl(Viking product, GenericModuleId aModule, int selectedTab, String tabString,
            int index, VikingId[] facAid) {

        PMTableModel tabmodel = null;
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        // Makes sure pmController exists before its view is used below.
        getPMController(product);
        // The member shelf is looked up from the shelf of the chosen ID, so the PM-VOA tab uses
        // the VOA ID's shelf.
        MemberShelf memberShelf = shelfModel.getMemberShelfModel().getMemberShelf(facAid[index].getShelfId());
        /*
         * set shelf
         */
        this.pmController.getPMView().setSelectedItemForShelfCB(memberShelf.toString());

        /*
         * Init PM Data by Facilities
         */
        boolean select_FacType = this.pmController.getPMView().setSelectedItemForTypeCB(facAid[index].getType());
        boolean select_Fac_AID = this.pmController.getPMView().setSelectedItemForFacCB(facAid[index].getDisplay());

        JComboBox typeCombo = this.pmController.getPMView().getType2ComboBox();
        Object tempType2Value = this.pmController.getType2ComboSelection(typeCombo.getSelectedItem());

        // A null selection in the second type combo means no PM facility is available; null is
        // returned before any location or direction is set.
        if (tempType2Value == null) {
            return null;
        }

        PMFacility facility = (PMFacility) tempType2Value;
        /*
         * Populate PM Location and Direction combo box
         */
        boolean isSettingLocationSuccess = populateLocationInfo(facility);
        boolean isSettingDirectionSuccess = populateDirectionCb(facility);
        if (select_FacType && select_Fac_AID && isSettingLocationSuccess && isSettingDirectionSuccess) {

            /*
             * Physical PM Supported
             */
            isPhysicalFacility = this.pmController.getPMModel().isPhysicalPMsSupported(facAid[index].getType());
            // For a non-physical facility type, isPhysicalFacility stays false and null is
            // returned, so stateChanged shows the card-not-present status.
            if (!isPhysicalFacility) {
                return null;
            }

            /*
             * start monitoring PM data
             */
            this.pmController.setPMTableModel(facAid[index].getType());
            // The tab is first pointed at pmmodel, which still holds the value from the previous
            // insertPMTables call; it is pointed at the view's table model further down, once
            // monitoring has been started.
            setTabModel(vik_vis_bundle.getStringSafely(tabString), pmmodel);

            // Monitoring is started only when none is running, so an already running session is
            // not started a second time.
            if (!this.pmController.isMonitoringInProgress()) {
                this.pmController.startMonitoringPMCounts();
            }

            // The model is read back from the PM view's table after setPMTableModel, so the tab
            // shows the same model the controller updates.
            tabmodel = (PMTableModel) this.pmController.getPMView().getScrollPaneTable().getModel();
            setTabModel(vik_vis_bundle.getStringSafely(tabString), tabmodel);

        }
        return tabmodel;
    }

    /**
     * Tab change listener class; used to handle insertion of pm tables when selected.
     */
    private class OtsSchematicDetailPanelTabChangeListener implements ChangeListener {

        /**
         * Can also run while initPanel removes and adds tabs, because those operations change the
         * selected index.
         */
        public void stateChanged(ChangeEvent e) {
            int selectedTab = getSelectedIndex();

            /*
             * If a pm session is monitoring, stop it on tab change
             */
            if (pmController != null && pmController.isMonitoringInProgress() && getFacIdFromTable() != null) {
                application.showStatus(vik_vis_bundle.getStringSafely("STATUS.STOP_RETRIEVE_PM"));
                // When pmmodel is null, the handler returns here: monitoring keeps running and no
                // PM data is loaded for the newly selected tab.
                if (pmmodel == null) {
                    return;
                }
                pmController.stopMonitoringPMCounts();
            }

            /*
             * If pm tab was selected, then we can insert pm tables if supported
             */
            if ((selectedTab == pmTabIndex
                    || (selectedTab == pmVoaTabIndex && selectedTab != -1))
                    && pmSupported && pmIdList != null && pmIdList[0] != null) {
                // The extra -1 test keeps an absent PM-VOA tab from matching when no tab is
                // selected. A null result means setup did not complete, and the controller's table
                // is then cleared so that counts from an earlier facility do not stay visible.
                pmmodel = insertPMTables(selectedTab);

                if (pmmodel == null) {
                    getPMController(product).getPMTableModel().clearTable();
                }

                // The start-retrieval status is shown only when a physical facility produced a
                // model; every other outcome shows card not present.
                if (isPhysicalFacility && pmmodel != null) {
                    application.showStatus(vik_vis_bundle.getStringSafely("STATUS.START_RETRIEVE_PM"));
                } else {
                    application.showStatus(vik_vis_bundle.getStringSafely("STATUS.PHYSICAL_CARD_NOT_PRESENT"));
                }
            }
        }

    }

    /**
     * One SwtTableModel is kept for all selections, and each new selection is passed to it through
     * addSwtData together with the ZUI controller and the view type.
     */
    private SwtTableModel getSwtTable(Viking prod, GenericModuleId module, ModuleType moduleType, ViewType type) {
        if (swtTableModel == null) {
            swtTableModel = new SwtTableModel();
        }

        swtTableModel.addSwtData(prod, zuiController, module, moduleType, type);

        return swtTableModel;
    }

    /**
     * Finds the facilities under the selected card or port, sorts them into lists by AID type, and
     * adds a tab for each non-empty list. For a PORT selection it also chooses the PM IDs. Some
     * types get a dedicated table model, while others use the generic FacilityTableModel.
     */
    private void insertFacilityTables(Viking prod, GenericModuleId module, ModuleType moduleType) {

        VikingShelfModel shelfModel = (VikingShelfModel) prod.getShelfModel();

        // Refreshes the parsed shelf, slot, subslot and port fields from the module; if parsing
        // fails, no facility tabs are added.
        if (!parseModuleId(module, moduleType)) {
            return;
        }

        if (module.getIdSegment(0) == null) {
            return;
        }

        VikingId facId = null;
        // For example, shelf 2, slot "5" and subslot "0" give type-2-5 for a card; subslot "3"
        // with port "4" gives type-2-5S3-4 for a port.
        if (moduleType == ModuleType.CARD) {
            facId = new VikingId("type-" + shelf
                                 + "-"
                                 + selectedCardSlot
                                 + (selectedCardSubSlot.equals("0") ? "" : "S" + selectedCardSubSlot), false, true);
        } else if (moduleType == ModuleType.PORT) {
            facId = new VikingId("type-" + shelf
                                 + "-"
                                 + selectedCardSlot
                                 + (selectedCardSubSlot.equals("0") ? "" : "S" + selectedCardSubSlot)
                                 + "-"
                                 + selectedCardPort, false, true);
        }

        // Facilities are looked up under that ID. If facList is null, every list below stays
        // empty.
        FacilityI[] facList = shelfModel.getEquipmentModel().getFacilityModel().getFacilities(facId);

        VikingId aidObj = null;

        ArrayList<FacilityI> optmonList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> ampList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> ampmonList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> adjList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> adjListTx = new ArrayList<FacilityI>();
        ArrayList<FacilityI> adjFiberList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> adjListRx = new ArrayList<FacilityI>();
        ArrayList<FacilityI> adjLineList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> oscList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> ramanList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> chcList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> otcList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> voaList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> dispList = new ArrayList<FacilityI>();
        ArrayList<FacilityI> telemetryList = new ArrayList<FacilityI>();
        ArrayList<VikingId> chmonList = new ArrayList<VikingId>();
        ArrayList<FacilityI> OTM2 = new ArrayList<FacilityI>();

        // Each facility goes into at most one list. The first chain covers ADJ through TELEMETRY,
        // and the second covers only DISP and OTM2, which the first chain never matches;
        // facilities of any other type are dropped.
        if (facList != null) {
            for (int idx = 0; idx < facList.length; idx++) {
                aidObj = (VikingId) facList[idx].getId();
                String aidType = aidObj.getType();

                if ("ADJ".equals(aidType)) {
                    FacilityRateI rate = null;
                    rate = facList[idx].getRate();
                    // ADJ facilities are split further by their rate key; an ADJ facility with any
                    // other key goes into the plain ADJ list.
                    if ("ADJ-TX".equals(rate.getKey())) {
                        adjListTx.add(facList[idx]);
                    } else if ("ADJ-RX".equals(rate.getKey())) {
                        adjListRx.add(facList[idx]);
                    } else if ("ADJ-FIBER".equals(rate.getKey())) {
                        adjFiberList.add(facList[idx]);
                    } else if ("ADJ-LINE".equals(rate.getKey())) {
                        adjLineList.add(facList[idx]);
                    } else {
                        adjList.add(facList[idx]);
                    }
                } else if ("OPTMON".equals(aidType)) {
                    optmonList.add(facList[idx]);
                } else if ("AMPMON".equals(aidType)) {
                    ampmonList.add(facList[idx]);
                } else if ("AMP".equals(aidType)) {
                    ampList.add(facList[idx]);
                } else if ("OSC".equals(aidType)) {
                    oscList.add(facList[idx]);
                } else if ("RAMAN".equals(aidType)) {
                    ramanList.add(facList[idx]);
                } else if ("CHC".equals(aidType)) {
                    chcList.add(facList[idx]);
                } else if ("OTC".equals(aidType)) {
                    otcList.add(facList[idx]);
                } else if ("VOA".equals(aidType)) {
                    voaList.add(facList[idx]);
                } else if ("TELEMETRY".equals(aidType)) {
                    telemetryList.add(facList[idx]);
                }
                if ("DISP".equals(aidType)) {
                    dispList.add(facList[idx]);
                } else if ("OTM2".equals(aidType)) {
                    OTM2.add(facList[idx]);
                }

            }
        }

        // The card type decides the LIM CHMON IDs, the per-port OTM2 tabs, LAN retrieval and the
        // amplifier model. The OPTMON, AMP and AMPMON tabs are added only when this equipment is
        // found.
        EquipmentI eqpType = shelfModel.getEquipmentModel().findEquipment(facId);

        if (eqpType != null) {

            String cardType = eqpType.toString();

            if (cardType.startsWith("LIM")) {
                for (int idx = 0; idx < facList.length; idx++) {
                    aidObj = (VikingId) facList[idx].getId();
                    // On LIM cards, facilities on port 5 or 7 yield a CHMON ID made of CHMON-
                    // followed by the facility's id. These IDs are used only for PM and never get
                    // a tab of their own.
                    if (aidObj.getPort() == 5 || (aidObj.getPort() == 7)) {
                        StringBuffer sb = new StringBuffer();
                        sb.append("CHMON").append("-");
                        sb.append(aidObj.getId());
                        chmonList.add(new VikingId(sb.toString(), true, false));
                    }
                }
            }
            if (cardType.startsWith("ISS")) { // ISS Card
                ArrayList<FacilityI> OTM2Port = new ArrayList<FacilityI>();
                // ISS cards get one tab per OTM2 facility, titled with the OTM2 tab text followed
                // by the port; for example, ports 1 and 2 give two tabs ending in 1 and 2.
                // otm2TabIndex ends up as the index of the last one. The one-element list is
                // cleared after each tab, by which point refresh has already received an array
                // copy of it.
                for (int i = 0; i < OTM2.size(); i++) {

                    aidObj = (VikingId) OTM2.get(i).getId();
                    OTM2Port.add(OTM2.get(i));

                    otm2TabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.OTM2-PORT") + aidObj.getPort(),
                            getFacilityTableModelForISS(prod, OTM2Port, String.valueOf(aidObj.getPort())));
                    OTM2Port.clear();
                }

            } else if (cardType.startsWith("CplUosc") || cardType.startsWith("Dosc")) {
                // The LAN data arrives later through lanDataReceived, which adds the LAN tab
                // itself.
                getLanData(prod);

            }

            if (optmonList.size() != 0) {
                optmonFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-OPTMON"),
                        getFacilityTableModel(prod, optmonList));
            }

            if (ampList.size() != 0) {
                // CMDA and SCMD8 cards get the amplifier-specific model, with both card flags
                // passed as true; amplifier facilities on other cards are shown in the generic
                // table.
                if (cardType.startsWith("Cmda") || cardType.startsWith("Scmd8")) {
                    ampFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-AMP"), getAmpFacTableModel(prod,
                            ampList, true, true));
                } else {
                    ampFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-AMP"),
                            getFacilityTableModel(prod, ampList));
                }

            }
            // The AMPMON tab also stores its index in ampFacTabIndex, replacing the AMP tab's
            // index when both tabs exist.
            if (ampmonList.size() != 0) {
                ampFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-AMPMON"),
                        getFacilityTableModel(prod, ampmonList));
            }

        }

        // The plain ADJ tab and the Tx, Rx, line and fiber ADJ tabs further down all write
        // adjTabIndex, so it ends up as the index of the last ADJ tab added.
        if (adjList.size() != 0) {
            adjTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-ADJ"), getFacilityTableModel(prod, adjList));
        }

        if (oscList.size() != 0) {
            oscFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-OSC"), getOscFacTableModel(prod, oscList));
        }

        if (ramanList.size() != 0) {
            // CPL shelves use RamanFacTableModel; every other shelf uses OmeRamanFacTableModel.
            if (product.isCPLShelf()) {
                ramanFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-RAMAN"), getRamanFacTableModel(prod,
                        ramanList));
            } else {
                ramanFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-RAMAN"), getOmeRamanFacTableModel(
                        prod, ramanList));
            }
        }

        if (telemetryList.size() != 0) {
            telemetryFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-TELEMETRY"),
                    getTelemetryFacTableModel(prod, telemetryList));
        }

        if (chcList.size() != 0) {
            chcFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-CHC"), getchcFacTableModel(prod, chcList));
        }

        if (otcList.size() != 0) {
            otcFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-OTC"), getotcFacTableModel(prod, otcList));
        }

        if (voaList.size() != 0) {
            voaTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-VOA"), getFacilityTableModel(prod, voaList));
        }

        if (adjListTx.size() != 0) {
            adjTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-ADJTx"),
                    getFacilityTableModel(prod, adjListTx));
        }

        if (adjListRx.size() != 0) {
            adjTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-ADJRx"),
                    getFacilityTableModel(prod, adjListRx));
        }
        if (adjLineList.size() != 0) {
            adjTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.LINEADJ"), getFacilityTableModel(prod, adjLineList));
        }
        if (adjFiberList.size() != 0) {
            adjTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-ADJFIBER"), getFacilityTableModel(prod,
                    adjFiberList));
        }
        if (dispList.size() != 0) {
            dispFacTabIndex = addTablePanel(vik_vis_bundle.getStringSafely("TAB.FAC-DISP"), getDispFacTableModel(prod, dispList));
        }

        // For ports, the PM ID is chosen by priority: OPTMON, then AMP, then CHMON with VOA (two
        // IDs), then CHMON, VOA, RAMAN and OSC. For example, a port with only CHMON and VOA gets
        // [CHMON, VOA] and therefore a PM-VOA tab, while a port with OPTMON and VOA gets only the
        // OPTMON ID. CARD selections leave pmIdList unchanged.
        if (moduleType == ModuleType.PORT) {
            pmIdList = new VikingId[1];

            if (optmonList.size() != 0) {
                pmIdList[0] = ((VikingId) optmonList.get(0).getId());
            } else if (ampList.size() != 0) {
                pmIdList[0] = ((VikingId) ampList.get(0).getId());
            } else if (chmonList.size() != 0 && voaList.size() != 0) {
                pmIdList = new VikingId[2];
                pmIdList[0] = chmonList.get(0);
                pmIdList[1] = ((VikingId) voaList.get(0).getId());
            } else if (chmonList.size() != 0) {
                pmIdList[0] = chmonList.get(0);
            } else if (voaList.size() != 0) {
                pmIdList[0] = (VikingId) voaList.get(0).getId();
            } else if (ramanList.size() != 0) {
                pmIdList[0] = (VikingId) ramanList.get(0).getId();
            } else if (oscList.size() != 0) {
                pmIdList[0] = (VikingId) oscList.get(0).getId();
            } else {
                pmIdList = null;
            }
            // pmSupported is set only here, and only when an ID was chosen.
            if (pmIdList != null) {
                pmSupported = true;
            }
        }
    }

    /**
     * Builds a generic facility table from the first entry's parent equipment and rate, then loads
     * every entry. Every caller passes a non-empty list. Any exception, such as for equipment
     * deleted in the meantime, is logged and replaced by an empty FacilityTableModel, so the tab
     * still appears.
     */
    private BasicTableModel getFacilityTableModel(Viking prod, ArrayList<FacilityI> adjFiberList) {
        FacilityTableModel tableModel = null;
        try {
            EquipmentModel eqpModel = ((VikingShelfModel) prod.getShelfModel()).getEquipmentModel();
            EquipmentI eqp = ((VikingFacility) adjFiberList.get(0)).getParentEqp();
            tableModel = new FacilityTableModel(eqpModel, eqp, ((VikingFacility) adjFiberList.get(0)).getRate(), null);
            tableModel.setVikingModel(prod);
            tableModel.refresh(adjFiberList.toArray(new FacilityI[adjFiberList.size()]));

        } catch (Exception e) {
            VisualizationLogger
                    .error("OtsSchematicDetailPanel: Trying to retrieve details panel for a deleted equipment");

            tableModel = new FacilityTableModel();
        }

        return tableModel;
    }

    /**
     * Works like getFacilityTableModel, but is backed by a newly built EquipmentFacilityModel and
     * receives the OTM2 port number as its subslot argument; the caller passes a one-element list.
     */
    private BasicTableModel getFacilityTableModelForISS(Viking prod, ArrayList<FacilityI> OTM2List, String subslot) {
        FacilityTableModel tableModel = null;
        try {
            EquipmentFacilityModel eqpModel = new EquipmentFacilityModel(prod, ((VikingShelfModel) prod.getShelfModel())
                    .getEquipmentModel(), null, null, null, null, null, null);
            EquipmentI eqp = ((VikingFacility) OTM2List.get(0)).getParentEqp();
            tableModel = new FacilityTableModel(eqpModel, eqp, ((VikingFacility) OTM2List.get(0)).getRate(), subslot);
            tableModel.setVikingModel(prod);
            tableModel.refresh(OTM2List.toArray(new FacilityI[OTM2List.size()]));

        } catch (Exception e) {
            VisualizationLogger
                    .error("OtsSchematicDetailPanel: Trying to retrieve details panel for a deleted equipment");

            tableModel = new FacilityTableModel();
        }

        return tableModel;
    }

    /**
     * Starts an asynchronous LAN retrieval for the current shelf. A new DCNEventWrapper is created
     * on every call with this panel's notification listener, so the results arrive in
     * lanDataReceived. The request is sent only if both the node's DCNTopModel and its DCN model
     * exist.
     */
    private void getLanData(Viking product) {

        eventHandler = new DCNEventWrapper(product, clientNotificationListener);

        // The node ID is derived from the gateway ID and the product ID and is used for both model
        // lookups.
        String nodeId = DCNTopModel.getNodeID(product.getGatewayI().getId(), product.getId());
        topModel = DCNTopModel.init(product, nodeId);

        if (topModel == null) {
            VisualizationLogger.error("OtsSchematicDetailpane: DCNTopModel is null.");
            return;
        }
        dcnModel = topModel.getModelForNe(nodeId);

        if (dcnModel == null) {
            VisualizationLogger.error("OtsSchematicDetailpane: dcnModel is null.");
            return;
        }
        eventHandler.getLAN(shelf, clientRequestListener, true, false);
    }

    private OscFacTableModel getOscFacTableModel(Viking product, ArrayList<FacilityI> oscList) {
        if (oscTableModel == null) {
            oscTableModel = new OscFacTableModel();
        }
        oscTableModel.addOscData(product, oscList);

        return oscTableModel;
    }

    /**
     * The Tx and Rx ADJ tables each keep their own model; isADJTx takes effect only when the model
     * is first created, because later calls reuse it.
     */
    private AdjTableModel getAdjTxTableModel(Viking product, ArrayList<FacilityI> adjList, boolean isADJTx) {
        if (adjTxTableModel == null) {
            adjTxTableModel = new AdjTableModel(true, isADJTx);
        }
        adjTxTableModel.addAdjData(product, adjList);

        return adjTxTableModel;
    }

    private AdjTableModel getAdjRxTableModel(Viking product, ArrayList<FacilityI> adjList, boolean isADJTx) {
        if (adjRxTableModel == null) {
            adjRxTableModel = new AdjTableModel(true, isADJTx);
        }
        adjRxTableModel.addAdjData(product, adjList);

        return adjRxTableModel;
    }

    private AdjTableModel getAdjTableModel(Viking product, ArrayList<FacilityI> adjList) {
        if (adjTableModel == null) {
            adjTableModel = new AdjTableModel(false, false);
        }
        adjTableModel.addAdjData(product, adjList);

        return adjTableModel;
    }

    private ChcFacTableModel getchcFacTableModel(Viking product, ArrayList<FacilityI> chcList) {
        if (chcTableModel == null) {
            chcTableModel = new ChcFacTableModel();
        }
        chcTableModel.addChcData(product, chcList);

        return chcTableModel;
    }

    private OtcFacTableModel getotcFacTableModel(Viking product, ArrayList<FacilityI> otcList) {
        if (otcTableModel == null) {
            otcTableModel = new OtcFacTableModel();
        }
        otcTableModel.addOtcData(product, otcList);

        return otcTableModel;
    }

    /**
     * The card flags are fixed by the first call; later calls reuse the model and only add the new
     * amplifier data.
     */
    private AmpFacTableModel getAmpFacTableModel(Viking prod, ArrayList<FacilityI> ampList, boolean isCMDACard,
            boolean isSCMD8Card) {
        if (ampTableModel == null) {
            ampTableModel = new AmpFacTableModel(isCMDACard, isSCMD8Card);
        }
        ampTableModel.addAmpData(prod, ampList);

        return ampTableModel;
    }

    @SuppressWarnings("unused")
    private OptmonFacTableModel getOptmonFacTableModel(Viking prod, ArrayList<FacilityI> optmonList) {
        if (optmonTableModel == null) {
            optmonTableModel = new OptmonFacTableModel();
        }
        optmonTableModel.addOptmonData(prod, optmonList);

        return optmonTableModel;
    }

    /**
     * The product is given to the constructor, so later calls reuse the model built for the first
     * product and pass in only the new list.
     */
    private DispFacTableModel getDispFacTableModel(Viking prod, ArrayList<FacilityI> dispList) {
        if (dispTableModel == null) {
            dispTableModel = new DispFacTableModel(prod);
        }
        dispTableModel.addDispData(dispList);

        return dispTableModel;
    }

    /**
     * The isCMD4 flag applies only when the model is first created.
     */
    @SuppressWarnings("unused")
    private VoaFacTableModel getVoaFacTableModel(Viking prod, ArrayList<FacilityI> voaList, boolean isCMD4) {
        if (voaTableModel == null) {
            voaTableModel = new VoaFacTableModel(isCMD4);
        }
        voaTableModel.addVoaData(prod, voaList);

        return voaTableModel;
    }

    private RamanFacTableModel getRamanFacTableModel(Viking prod, ArrayList<FacilityI> ramanList) {
        if (ramanTableModel == null) {
            ramanTableModel = new RamanFacTableModel();
        }
        ramanTableModel.addRamanData(prod, ramanList);

        return ramanTableModel;
    }

    private OmeRamanFacTableModel getOmeRamanFacTableModel(Viking prod, ArrayList<FacilityI> ramanList) {
        if (omeramanTableModel == null) {
            omeramanTableModel = new OmeRamanFacTableModel();
        }
        omeramanTableModel.addRamanData(prod, ramanList);

        return omeramanTableModel;
    }

    private TelemetryFacTableModel getTelemetryFacTableModel(Viking prod, ArrayList<FacilityI> telemetryList) {
        if (telemetryFacTableModel == null) {
            telemetryFacTableModel = new TelemetryFacTableModel();
        }
        telemetryFacTableModel.addTelemetryData(prod, telemetryList);

        return telemetryFacTableModel;
    }

    /**
     * Alarm data is added for every module type, including OTS selections.
     */
    private AlarmsTableModel getAlarmsTableModel(Viking prod, GenericModuleId module, ModuleType moduleType) {
        if (alarmsTableModel == null) {
            alarmsTableModel = new AlarmsTableModel();
        }
        alarmsTableModel.addAlarmData(prod, module, moduleType);

        return alarmsTableModel;
    }

    private EquipmentDataTableModel getEquipDataTableModel(Viking prod, GenericModuleId module, ModuleType moduleType) {
        if (equipDataTableModel == null) {
            equipDataTableModel = new EquipmentDataTableModel();
        }

        equipDataTableModel.addEquipData(prod, module, moduleType);

        return equipDataTableModel;
    }

    /**
     * Parse module ID.
     * 
     * @param module Generic Module ID.
     * @param moduleType type of module to parse.
     * @return true for success parsing; false otherwise
     */
    protected boolean parseModuleId(GenericModuleId module, ModuleType moduleType) {
        // A Tx/Rx sub-component is accepted at once, leaving shelf, instance, slot, subslot and
        // port as they were after the previous parse. The check reads the aModule field, not the
        // module parameter.
        if (aModule.getSubComponentIdString().equalsIgnoreCase("Tx/Rx") == true) {
            return true;
        }

        if (moduleType == ModuleType.INVALID) {
            VisualizationLogger.warn("EquipSumaryTableModel: incorrectly formatted module ID.");
            return false;
        }

        String[] idSeg = module.getSubComponentIdString().split("-");
        int length = idSeg.length;
        // Subslot and port are reset first, so a card or OTS selection does not keep the previous
        // port's values.
        selectedCardSubSlot = "0";
        selectedCardPort = "";

        // Schematic IDs carry slot, subslot and port directly. Shelf and instance are the last two
        // '-' parts of the OTS module ID; for example, an ID ending in -3-1 gives shelf 3 and
        // instance 1.
        if (aModule instanceof OTSSchematicModuleId) {
            shelf = Integer.parseInt(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-')
                    .get(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').size() - 2));
            instance = StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-')
                    .get(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').size() - 1);
            selectedCardSlot = ((OTSSchematicModuleId) aModule).getSlot();
            selectedCardSubSlot = ((OTSSchematicModuleId) aModule).getSubSlot();
            selectedCardPort = ((OTSSchematicModuleId) aModule).getPort();
        } else if (moduleType == ModuleType.OTS) {
            shelf = new Integer(idSeg[length - 2]);
            instance = idSeg[length - 1];
        } else if (moduleType == ModuleType.CARD) {
            shelf = new Integer(idSeg[length - 3]);
            instance = idSeg[length - 2];
            selectedCardSlot = idSeg[length - 1];
        } else if (moduleType == ModuleType.PORT) {
            // A port ID ends in shelf, instance, slot and port, and a trailing "out" part shifts
            // each of them one place left: "...-3-1-7-2" and "...-3-1-7-2-out" both give shelf 3,
            // instance 1, slot "7" and port "2".
            if (idSeg[length - 1].equalsIgnoreCase("out")) {
                shelf = Integer.valueOf(idSeg[length - 5]);
                instance = idSeg[length - 4];
                selectedCardSlot = idSeg[length - 3];
                selectedCardPort = idSeg[length - 2];
            } else {
                shelf = new Integer(idSeg[length - 4]);
                instance = idSeg[length - 3];
                selectedCardSlot = idSeg[length - 2];
                selectedCardPort = idSeg[length - 1];
            }
        } else {
            return false;
        }

        return true;
    }

    private LanTableModel getLanTableModel(Viking product, ArrayList<LANData> lanList, GenericModuleId module,
            ModuleType moduleType) {
        if (lanTableModel == null) {
            lanTableModel = new LanTableModel();
        }
        lanTableModel.addLanData(lanList);

        return lanTableModel;
    }

    /**
     * Created once; the listener redraws the trace only while the application reports the SWT
     * trace as enabled.
     */
    private ListSelectionListener getSwtTableSelectionListener() {
        if (swtTableSelectionListener == null) {
            swtTableSelectionListener = new ListSelectionListener() {

                public void valueChanged(ListSelectionEvent e) {
                    // check if the SWT trace is currently enabled
                    if (application.isSwtTraceEnabled()) {
                        drawSwtTrace();
                    }
                }
            };
        }

        return swtTableSelectionListener;
    }

    /**
     * Used for two-part trail nodes, with subslot "0" meaning no subslot.
     */
    private GenericModuleId getModuleId(Viking prod, String slot, String port) {
        return getModuleId(prod, slot, "0", port);
    }

    /**
     * Builds the schematic module ID for the card in the given slot and subslot on the current
     * shelf, inside the OTS that holds that slot. Returns null if the shelf model is null, if a
     * member shelf or equipment lookup throws NullPointerException, if no OTS contains the slot,
     * or if no card matches.
     */
    private GenericModuleId getModuleId(Viking prod, String slot, String subSlot, String port) {
        String moduleName = null;
        VikingShelfModel shelfModel = (VikingShelfModel) prod.getShelfModel();
        if (shelfModel == null) {
            VisualizationLogger.error("OtsSchematicDetailPanel: Invalid shelf model.");
            return null;
        }

        MemberShelf memberShelf;
        try {
            memberShelf = shelfModel.getMemberShelfModel().getMemberShelf(shelf);
        } catch (NullPointerException e) {
            VisualizationLogger.error("OtsSchematicDetailPanel: invalid member shelf model.");
            return null;
        }

        Collection<VikingEquipmentI> equList = new ArrayList<VikingEquipmentI>();

        try {
            equList = shelfModel.getEquipmentModel().getData(shelf);
        } catch (NullPointerException e) {
            VisualizationLogger.error("OtsSchematicDetailPanel:  Unable to get equipment list.");
            return null;
        }

        String siteId = memberShelf.getPropertyString("SITEID");
        String tid = prod.getId();

        List<String> otsIdList = getOtsId(shelfModel, shelf);
        for (String otsId : otsIdList) {
            ArrayList<String> otsEquList = VisualizationUtils.getOtsEquAidList(shelfModel, otsId);
            // Only the first OTS whose equipment list contains the slot and subslot is used. If no
            // card in it matches, null is returned without checking any later OTS.
            if (VisualizationUtils.isThisOts(slot, subSlot, otsEquList)) {
                for (EquipmentI equip : equList) {
                    VikingEquipment card = null;
                    if (equip instanceof VikingEquipment) {
                        card = (VikingEquipment) equip;
                        if (card.getId().getSlotString().equals(slot)) {
                            // The slot is compared as text and the subslot as a number, so subSlot
                            // must be numeric text or parseInt throws.
                            if (card.getId().getSubSlot() == Integer.parseInt(subSlot)) {
                                moduleName = CardModule.class.getSimpleName();
                            }
                        }
                    } else {
                        VisualizationLogger
                                .error("OtsSchematicDetailPanel: equipment is not a VikingEquipment.");
                    }
                }
                if (moduleName == null) {
                    return null;
                }
                String[] idSegment = { moduleName, OtsModule.class.getSimpleName(), siteId, tid, otsId, slot };
                StringBuffer id = new StringBuffer();

                // For example, with slot 5, subslot 0 and port 3, the ID ends in ...-<otsId>-5-3,
                // with segments ending at the slot. With subslot 2, it ends in -5-2-3 and the
                // subslot is also added as the last segment; the port appears only in the ID
                // string.
                id.append(moduleName).append("-");
                id.append(OtsModule.class.getSimpleName()).append("-");
                id.append(siteId).append("-");
                id.append(tid).append("-");
                id.append(otsId);
                id.append("-");
                id.append(slot);
                id.append("-");
                // if the subslot != 0 add the subslot to the id and id segment
                if (!subSlot.equals("0")) {
                    idSegment = new String[] { moduleName, OtsModule.class.getSimpleName(), siteId, tid, otsId, slot,
                            subSlot };
                    id.append(subSlot);
                    id.append("-");
                }
                id.append(port);

                return new GenericModuleId(idSegment, id.toString());
            }
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private List<String> getOtsId(VikingShelfModel shelfModel, int shelfNumber) {
        List<String> otsIdList = new ArrayList<String>();

        OTSModel otsModel = shelfModel.getOTSModel();
        OTSFilter filter = new OTSFilter();

        filter.addProperty(new String("Shelf"), shelfNumber);
        List<PropertiesI> otsList = (List<PropertiesI>) otsModel.getData((ModelFilterI) filter);
        String aid = null;
        for (PropertiesI p : otsList) {
            if (p != null) {
                aid = (String) p.getPropertyValue(AID_OTS_NAME);
                otsIdList.add(aid);

            }
        }
        return otsIdList;
    }

    /**
     * Enables/Disables SWT Trace drawing.
     * 
     * @param enable true for SWT trace; false to remove SWT trace
     */
    public void enableSwtTrace(boolean enable) {
        if (!enable) {
            removeSwtTrace();
        } else {
            drawSwtTrace();
        }
    }

    /**
     * Removes every trace for this panel's view type from the overlay and refreshes the view. If
     * the controller, overlay or view type is missing, it only logs.
     */
    private void removeSwtTrace() {
        if (zuiController == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
            return;
        }

        ZuiOverlayI zuiOverlay = zuiController.getZuiOverlayI();
        if (zuiOverlay == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));
            return;
        }

        if (viewType == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.VIEW_TYPE_NULL"));
            return;
        }

        zuiOverlay.removeTraces(viewType);

        if (zuiController == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
            return;
        }
        zuiController.refreshView();
    }

    /**
     * Draws the port trail of the selected SWT row as a single green trace on the overlay. It
     * returns without changing the overlay when there is no SWT model, table or selected row, or
     * when the trail is null.
     */
    private void drawSwtTrace() {
        if (swtTableModel == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SWT_TABLE_NULL"));
            return;
        }

        BasicTable table = getTable(vik_vis_bundle.getStringSafely("TAB.SWT"));
        if (table == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.BASIC_TABLE_SWT_NULL"));
            return;
        }

        int selectedRow = table.getSelectedRow();
        if (selectedRow < 0) {
            return;
        }

        // The column is found by its header text and converted to a model index, so the lookup
        // still works after the user moves columns.
        int portTrailIndex = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex(
                vik_vis_bundle.getStringSafely("HEADER.SWT.PTRAIL")));

        // The trail is read by model row, so sorting the SWT table does not change which row's
        // trail is drawn.
        String portTrail = swtTableModel.getPortTrail(table.getSelectedModelRow(), portTrailIndex);

        if (portTrail == null) {
            VisualizationLogger.warn(vik_vis_bundle.getStringSafely("ERROR.PORT_TRAIL_NULL"));
            return;
        }

        ArrayList<GenericModuleId> moduleTrailList = new ArrayList<GenericModuleId>();

        // each trail node is <slot>-<port> or <slot>-<subslot>-<port>
        String[] nodesInTrail = portTrail.split(vik_vis_bundle.getStringSafely("PORT_TRAIL_SEPERATOR"));
        // Nodes with fewer than two parts are logged and skipped, and the rest of the trail is
        // still processed.
        for (int index = 0; index < nodesInTrail.length; index++) {
            String[] slotPort = nodesInTrail[index].split("-");

            if (slotPort == null || slotPort.length < 2) {
                VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.SWT_PORT_TRAIL_FORMAT"));
                continue;
            }
            GenericModuleId aModule = null;
            // Two parts resolve with subslot "0", and three parts give slot, subslot and port.
            // With four or more parts, aModule stays null and the node is skipped. This local
            // aModule hides the field of the same name, which stays unchanged.
            if (slotPort.length == 2) {
                aModule = getModuleId(product, slotPort[0], slotPort[1]);
            }
            if (slotPort.length == 3) {
                aModule = getModuleId(product, slotPort[0], slotPort[1], slotPort[2]);
            }
            
            // Nodes that cannot be mapped to a card are left out, so the trace may cover only part
            // of the trail.
            if (aModule == null) {
                continue;
            }

            moduleTrailList.add(aModule);
        }

        if (zuiController == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_CONTROLLER_NULL"));
            return;
        }

        ZuiOverlayI zuiOverlay = zuiController.getZuiOverlayI();
        if (zuiOverlay == null) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ZUI_OVERLAY_NULL"));
            return;
        }
        // Existing traces for the view type are removed first, so only the latest trail is shown.
        zuiOverlay.removeTraces(viewType);

        TraceModuleId aTrace = null;
        try {
            aTrace = zuiOverlay.trace(viewType, Color.GREEN, moduleTrailList
                    .toArray(new GenericModuleId[moduleTrailList.size()]));
        } catch (ArrayStoreException ase) {
            VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.TRAIL_LIST_ELEMENT_NOT_GENERIC_MODULE_ID"));
            aTrace = null;
        }

        // A created trace is made visible and drawn with a line thickness of 5.
        if (aTrace != null) {
            zuiOverlay.setTraceVisibility(aTrace, true);
            TraceAttributes attr = zuiOverlay.getTraceAttributes(aTrace);
            if (attr != null) {
                attr.setLineThickness(5);
                zuiOverlay.setTraceAttributes(aTrace, attr);
            }
        }

        zuiController.refreshView();
    }

    /**
     * Destroys all models being held by this class since they are no longer needed.
     */
    public void destroy() {
        // Only the SWT table model is destroyed and dropped; the other cached table models and the
        // PM controller are still referenced afterwards.
        if (swtTableModel != null) {
            swtTableModel.destroy();
        }

        swtTableModel = null;
    }

}
