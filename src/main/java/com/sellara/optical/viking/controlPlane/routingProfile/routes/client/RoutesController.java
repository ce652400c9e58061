/*
 * Runs the Routes tab of the routing-profile application. It fills the routes table from
 * RoutesModel, filters it by source and destination node, and sends add, edit and delete commands
 * back through that model. The add dialog builds a route one hop at a time. Each included hop
 * starts a retrieve of remote links for the hop's far node, plus link metrics for PHOTONIC and
 * PROV_S, and the answer rebuilds the neighbor combo and the available hops from that node. Model
 * answers come back through modelChanged, modelRefreshed and modelError, which update the table,
 * the combos and the busy state. Fields such as cpTypeInfo, currentShelf, ldata, toNode and
 * alreadyIncludedNodes carry state between these callbacks, and cpTypeInfo has to be looked up
 * again whenever the shelf or the control plane type changes.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.fsm.CPLayer;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksMetricsModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksMetricsOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.RetrieveRmtLinksOperation;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.common.RoutingProfileMainController;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tnui.widgets.JBusyDialog;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Implements ModelListenerI, so the routes model reports added, deleted and modified routes,
 * refreshes and errors to this controller. Through the shelf selection listener interface, a shelf
 * chosen in another application reaches setShelfContext via appLevelShelfIDChanged. Names such as
 * resources and txInfoParamSequence are used here but not declared in this class, so they come
 * from one of the implemented interfaces.
 */
public class RoutesController implements RoutingProfileConstants,
                                         ModelListenerI,
                                         ControlPlaneShelfSelectionListenerIntf {

    /**
     * Main tab view. The constructor creates it through getRoutesView before anything else,
     * because getSelectedShelf and all listener wiring read its components.
     */
    RoutesView routesView;

    /**
     * Owning controller. It supplies the product, the session, the control plane FSM model, tab
     * visibility, and the permission flag that gates the add, edit and delete buttons.
     */
    private RoutingProfileMainController appController;

    // route data as loaded into the edit dialog, used to detect changes
    private AddRoutesData oldEditData;

    /**
     * Each action, focus, item and document listener below is created lazily by its getter and
     * then cached. Later calls to the same getter return the same instance, so passing the
     * getter's result to a remove method detaches what was added.
     */
    private ActionListener addButtonListener;

    private ActionListener editButtonListener;

    private ActionListener deleteButtonListener;

    private ActionListener retrieveButtonListener;

    private ActionListener refreshButtonListener;

    private ActionListener addDownButtonListener;

    private ActionListener removeLastButtonListener;

    private ActionListener routesDialogOkButtonListener;

    private ActionListener routesDialogApplyButtonListener;

    private ActionListener routesDialogHelpButtonListener;

    private FocusListener lowerFrequencyListener;

    private FocusListener upperFrequencyListener;

    private ItemListener assoFailHopNodeComboListener;

    private ItemListener selectNodeComboListener;

    private ItemListener selectNeighborComboListener;

    private ActionListener cancelButtonListener;

    private ActionListener txinfoAddButtonListener;

    private ActionListener editDialogTxinfoAddButtonListener;

    private ActionListener txinfoDeleteButtonListener;

    private ActionListener editDialogTxinfoDeleteButtonListener;

    private ActionListener txinfoEditDialogDropPortSelectorButtonListener;

    private ActionListener txinfoDropPortSelectorButtonListener;

    private DocumentListener txinfoTextChangeListener;

    private DocumentListener editDialogtxinfoTextChangeListener;

    private ActionListener usageTypeComboListerner;

    private ItemListener destinationNodeListener;

    private ItemListener idComboListener;

    /**
     * Add dialog. createRoutesDialog replaces it on every Add click, and only
     * clearAddRoutesDialogView sets it back to null. modelChanged, modelRefreshed and modelError
     * test it for null to decide whether a dialog needs its ids or busy state updated.
     */
    private AddRoutesDialogView addRoutesDialog;

    /**
     * Edit dialog. createEditRoutesDialog builds a new one for every Edit click, and
     * clearEditRoutesDialogView sets it back to null.
     */
    private EditRoutesDialogView editRoutesDialog;

    private ActionListener editRoutesCancelButtonListener;

    private ActionListener editRoutesDialogOkButtonListener;

    private ActionListener editRoutesDialogHelpButtonListener;

    private ActionListener editRoutesDialogApplyButtonListener;

    /**
     * Source of the route, node, link and free-id data, and the target of the add, edit, delete
     * and refresh calls. The constructor registers this controller as its listener.
     */
    protected RoutesModel routesModel;

    /**
     * The constructor creates an instance, but setTableData replaces it with the view's own table
     * model the first time it runs. retrieveAction calls setTableData at the end of the
     * constructor.
     */
    private RoutesTableModel routesTableModel;

    /**
     * Available hops model of the add dialog, taken from the dialog in createRoutesDialog. It is
     * reloaded from getAllLinks when the starting node changes and when Apply resets the dialog.
     */
    private AvailableHopsTableModel availableTableModel;

    /**
     * Hops table of the details panel. updateDetailsPanel sets it when exactly one route is shown
     * and clears it when the selection has any other size.
     */
    private HopsTableModel hopsTableModel;
    private TxInfoTableModel txInfoTableModel;

    /**
     * Unlike the listeners above, the table row listener fields are overwritten with a new
     * instance each time their getter runs.
     */
    private TableRowListener routesTableListener = null;

    private TableRowListener availableHopsTableListener = null;

    private TableRowListener txInfoTableListener = null;

    private TableRowListener editDialogtxInfoTableListener = null;

    private TableRowListener includedHopsTableListener = null;

    /**
     * ShelfSelectionListener
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;

    /*
     * The currently selected shelf
     */
    private MemberShelf currentShelf = null;

    /**
     * Product object from the app controller. It answers the bay-id questions used when showing
     * AIDs and when storing drop and regen ports in Tx info rows.
     */
    private Viking product;

    /**
     * Holds a dialog only while it is on screen. popupConfirmation and displayError set it back to
     * null once the modal dialog has closed.
     */
    private WarningDialog confirmationDlg = null;

    /**
     * Name of this node for the current control plane type, from routesModel.getOsrpNodeName. It
     * is compared with combo items to keep this node out of neighbor lists and to choose local
     * rather than remote links in updateDialogPopulateSelectNeighborCombo.
     */
    private String currentNodeName = "";

    /**
     * This is for result separated by comma
     */
    private static final char COMMA_DELIMITER = ',';

    private List<LinksData> includedHopsData = new ArrayList<LinksData>();

    /**
     * Node the available hops are filtered from once at least one hop is included. rePopulate sets
     * it to the far node of the hop just added, and rePopulateForRemove sets it to the origin of
     * the hop just removed, which is the route's new end.
     */
    private String toNode;

    /**
     * Shelf model holder. getRoutesModel sets it when routesModel is still null, which is the case
     * in the constructor, so the node, metrics and links models can be read from it on the
     * following lines. deleteRoutes sets it again from the session.
     */
    private VikingShelfModel sm;

    /**
     * Origin nodes of the included hops, rebuilt after every add and remove. rePopulate and
     * rePopulateForRemove leave these names out of the neighbor combo, and setTableDataAfterAdd
     * receives them too.
     */
    private List<String> alreadyIncludedNodes = new ArrayList<String>();

    /**
     * Hop most recently moved into the included list. The remote-link callbacks read it later in
     * handleAddRoutesAfterRtrvRmtResponse. Adding another hop before that answer arrives would
     * replace it.
     */
    private LinksData ldata;

    /**
     * Shelf captured when the add dialog opens. It is passed to retrieveRemoteLink and used there
     * to look up the type info for the remote-link retrieves.
     */
    private int selectedShelfNumber;

    private int index;
    /**
     * Gives the local node list. Its first entry names this node in getAssociatedFailLinksForNode.
     */
    private NodesModel nodesModel;

    /**
     * Band info lookup per link. It supplies the frequency defaults, the clamping in the focus
     * checks, and the band filter in filterLink.
     */
    private LinksMetricsModel linksMetricsModel;

    /**
     * Links model that receives the results of the per-type remote-link retrieves started by the
     * refresh panel.
     */
    private LinksModel linksModel;

    private LocalLinksView localLinksView;

    private TableFilterPredicate currentRoutesFilter = null;

    /**
     * Shelf number the UI was last built for. It stays -1 until initViewAsPerCPType or reInitUI
     * records a real shelf, so the first selector event after start-up always differs from it and
     * rebuilds the UI.
     */
    private int previousSelectedShelf = -1;

    /**
     * Shelf numbers with OSRP, read once in the constructor. getShelfNumber falls back to the
     * first entry when the selector has no selection. If the list is empty and nothing is
     * selected, the shelf number is -1.
     */
    private List<Integer> shelvesWithOsrp;

    /**
     * Most recent drop port chooser. fillAddRoutesDropEndPoint writes into the dialogs only after
     * one has been created.
     */
    private RoutesEndPointSelectionDialog routesEndPointSelectionDialog;

    /**
     * Type info for the current shelf number and controlPlaneType, looked up again by
     * reinitCPTypeInfo. Many methods dereference it without a null check, so it has to be set
     * before the dialogs, the details panel or disableView are used.
     */
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Type picked in the type combo, or set by initDefaultShelfType. reinitCPTypeInfo combines it
     * with the shelf number to look up cpTypeInfo, and the remote-link retrieves use it for their
     * own lookups.
     */
    private ControlPlaneType controlPlaneType = null;
    /**
     * True while a shelf change that came from another application is being applied, so the next
     * selection event is not published back to the other applications. It is volatile so that a
     * write from one thread is seen by a read on another.
     */
    private volatile boolean isUpdateOtherApp = false;

    /**
     * Each retry attempt gets its own timer and task. These fields hold the latest pair so that
     * cleanUp can cancel it.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;

    /**
     * Thread name given to each refresh retry timer.
     */
    private static String REFRESH_ROUTES_TIMER = "Refresh Routes Timer";
    private static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    private static final Cursor DEF_CURSOR = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

    /**
     * Values for getAllLinks' argument. FILTER_BAND limits PHOTONIC and PROV_S candidates to the
     * band of the first included hop, while NO_FILTER returns every candidate.
     */
    private static final boolean FILTER_BAND = true;
    private static final boolean NO_FILTER = false;

    private ActionListener cpTypeComboListener;

    /**
     * NI Controller
     * 
     * @param niCntrl
     */
    public RoutesController(RoutingProfileMainController niCntrl) {

        // The app controller is stored first because getRoutesView below needs the product from
        // it.
        appController = niCntrl;
        product = appController.getProduct();
        // The view has to exist before getSelectedShelf on the next line reads its shelf selector.
        routesView = getRoutesView();
        currentShelf = getSelectedShelf();

        // Read only here. No other method in this class reads the list again.
        shelvesWithOsrp = niCntrl.getControlPlaneFSMModel().getShelvesWithOsrp();
        // getRoutesModel also sets sm, which the next three lines read. Reordering these lines
        // would leave sm null.
        routesModel = getRoutesModel();
        // From here on, modelChanged, modelRefreshed and modelError can be called on this
        // controller.
        routesModel.addModelListener(this);
        nodesModel = sm.getOsrpNodeModel();
        linksMetricsModel = sm.getLinksMetricModel();
        linksModel = sm.getLinksModel();
        routesTableModel = new RoutesTableModel();

        // The type combo is filled before its action listener exists; addListener attaches the
        // listener later, so this fill does not run the type-change handling.
        populateCPTypeComboFilter();

        // Runs before initDefaultShelfType because that method falls back to cpTypeInfo's type
        // when the shelf lists no type. At this point controlPlaneType has not been set yet, so
        // this first lookup passes null as the type.
        reinitCPTypeInfo();
        initDefaultShelfType();

        // With a known shelf number the view is set up for that shelf's type now. Otherwise only
        // the type's components are arranged, and the retry timer waits for a shelf number to
        // appear.
        if (this.getShelfNumber() != -1) {
            initViewAsPerCPType();
        } else {
            setCompVisibility();
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }
        // Set here as well because the timer branch above does not set the node name.
        currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
        addListener();
        // The node filter combos are filled only when at least one shelf has OSRP and the selected
        // shelf is present and available.
        if (shelvesWithOsrp.size() >= 1 &&
            currentShelf != null &&
            currentShelf.isAvailable()) {
            populateDestinationCombo();
            populateSourceCombo();
        }
        updateRefreshTime();
        // With no OSRP shelf or no selected shelf, the buttons start out disabled.
        if (shelvesWithOsrp.size() == 0 || currentShelf == null) {
            disableView();
        }
        addShelfSelectorActionListener();

        // This is to Populate the SNS View shelf on the Shelf Selector.
        ControlPlaneHelper.addShelfIdSelectionListener(product.toString(), this);
        // If another application already chose a shelf, the selector is moved to it.
        // setShelfContext does nothing while the selector has no items.
        String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if (cShelfContext != null) {
            setShelfContext(cShelfContext);
        }

        // Fills and filters the table from the data routesModel already holds. It does not call
        // retrieveRoutes.
        retrieveAction();
    }

    private void setCursor(Cursor cursor) {
        routesView.setCursor(cursor);
    }

    /**
     * Copies the model's last refresh date into the refresh panel. It is skipped when no shelf is
     * selected and for PROV_CS, whose view is kept disabled.
     */
    public void updateRefreshTime() {

        if (this.getSelectedShelf() != null && (cpTypeInfo == null || !ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType()))) {
            // To populate the Refresh Date
            this.getRoutesView()
                .getRefreshPanelController().getRefreshPanel().setDate(this.getRoutesModel()
                                                                           .getDate());
        }
    }

    /**
     * Looks up the type info for the current shelf number and controlPlaneType. getShelfNumber may
     * return the first OSRP shelf or -1 here. Callers run this after either input changes; it does
     * not refresh the combos or the table.
     */
    private void reinitCPTypeInfo() {
        cpTypeInfo =
                appController.getControlPlaneFSMModel()
                    .getCPTypeInfo(this.getShelfNumber(),
                                   this.controlPlaneType);
    }

    /**
     * Types other than PHOTONIC and PROV_S have no frequency or capacity change data. Their
     * frequency columns are removed, column 7 is collapsed to zero width, and the Tx information
     * tab is hidden.
     */
    private void initViewAsPerCPType() {
        currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
        currentShelf = getSelectedShelf();
        // From here on cpTypeInfo matches the shelf that is now selected and the stored
        // controlPlaneType.
        reinitCPTypeInfo();
        ControlPlaneType controlPlaneType = cpTypeInfo.getCpType();
        routesView.handleComponentDisplay(controlPlaneType);
        // previousSelectedShelf is recorded only when the selector actually has a shelf. A
        // fallback shelf number therefore does not stop the selector listener from rebuilding the
        // UI later.
        if (currentShelf != null) {
            previousSelectedShelf = this.getShelfNumber();
        }

        if (ControlPlaneType.PROV_CS.equals(controlPlaneType)) {
            this.disableView();
        }
        if (!ControlPlaneType.PHOTONIC.equals(controlPlaneType) &&
            !ControlPlaneType.PROV_S.equals(controlPlaneType)) {
            // Removal goes by header text. A second run finds no matching headers, because the
            // removed columns are no longer in the column model.
            removeColumns();
        }
        if (!ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) &&
            !ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            this.getRoutesView().setCapacityChangeVisibility(false);
            // Setting the width, minimum and maximum all to zero hides the column. With a maximum
            // of zero the user also cannot drag it open.
            getRoutesView().getTable().getTable()
                .getColumnModel()
                .getColumn(6)
                .setWidth(0);
            getRoutesView().getTable().getTable()
                .getColumnModel()
                .getColumn(6)
                .setMinWidth(0);
            getRoutesView().getTable().getTable()
                .getColumnModel()
                .getColumn(6)
                .setMaxWidth(0);
            this.getRoutesView().hideTxinformationTab();
        }

    }

    /**
     * Runs once after 4 s. If no shelf number is available yet, it schedules a new timer with one
     * retry fewer. When retries run out it only restores the cursor. The timer thread hands each
     * attempt to the Swing event thread.
     */
    private void startRefreshTimer(final int retry) {
        // Each call makes a new timer and task and stores them in the fields, replacing the
        // previous pair.
        timer = new Timer(REFRESH_ROUTES_TIMER);
        timerTask = new TimerTask() {

            // Copied into the task so each attempt can pass one fewer retry to the next.
            int nRetry = retry;

            @Override
            public void run() {
                // The timer runs on its own thread. All view work is queued onto the Swing event
                // thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                try {
                    if (nRetry > 0) {
                        // Success path: the view, cursor and tabs are set up for the shelf's type,
                        // and no further timer is scheduled.
                        if (RoutesController.this.getShelfNumber() != -1) {
                            RoutesController.this.initViewAsPerCPType();
                            RoutesController.this.setCursor(DEF_CURSOR);
                            RoutesController.this.reinitTabView();
                        } else {
                            // The pre-decrement passes one fewer to the next timer. For example, a
                            // start value of 3 gives attempts with 3, 2 and 1, and the run with 0
                            // only restores the cursor.
                            startRefreshTimer(--nRetry);
                        }
                    } else {
                        RoutesController.this.setCursor(DEF_CURSOR);
                    }
                } catch (Exception ex) {
                    // NO-OP
                }
                    }
                });
            }
        };
        // Scheduled once with no period. Repeats come only from a new startRefreshTimer call.
        timer.schedule(timerTask, 4000L);
    }

    /**
     * Wires the main view's add, edit, retrieve, delete, refresh, destination, table, shelf
     * selector and type combo listeners. It is called once, from the constructor;
     * removeRoutesViewListener, called from cleanUp, is its counterpart.
     */
    private void addListener() {
        if (routesView != null) {
            routesView.getAddButton().addActionListener(getAddButtonListener());
            routesView.getEditButton().addActionListener(getEditButtonListener());
            routesView.getShelfSelectorPanel()
                .getShelfSelector()
                .addListener(this.getShelfSelectionListener());
            routesView.getRetrieveButton().addActionListener(this.getRetrieveButtonListener());
            routesView.getRefreshPanelController().getRefreshPanel()
                .addActionListener(this.getRefreshButtonListener());
            routesView.getDestinationNodeCombo().addItemListener(this.getDestinationNodeComboListener());
            routesView.getTable().addTableRowListener(this.getRoutesTableListener());
            routesView.getDeleteButton().addActionListener(this.getDeleteButtonListener());
            routesView.getCPTypeCombo().addActionListener(this.getCPTypeComboListener());
        }

    }

    /**
     * Buttons are wired for every type. The Tx info delete, add, drop port and text listeners are
     * added only for PHOTONIC and PROV_S. All the text fields share one document listener, so any
     * edit re-checks the Tx info Add button.
     */
    private void addListenerForEditRoutesDialog() {
        editRoutesDialog.getEditRoutesCancelButton()
            .addActionListener(this.getEditRoutesCancelButtonListener());
        editRoutesDialog.getEditRoutesOkButton()
            .addActionListener(this.getEditRoutesOkButtonListener());
        editRoutesDialog.getEditRoutesHelpButton()
            .addActionListener(this.getEditRoutesHelpButtonListener());
        editRoutesDialog.getEditRoutesApplyButton()
            .addActionListener(this.getEditRoutesApplyButtonListener());
        if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) ||
            ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            editRoutesDialog.getTxInfoDeleteButton()
                .addActionListener(this.getEditDialogDeleteTxinfoButtonListener());
            editRoutesDialog.getTxinfoTable()
                .addTableRowListener(this.getEditDialogTxInfoTableListener());
            editRoutesDialog.getAddTxInfoButton()
                .addActionListener(this.getEditDialogAddTxinfoButtonListener());
            editRoutesDialog.getTxinfoSelectDropPortButton()
                .addActionListener(this.getEditDialogDropPortTxinfoButtonListener());
            editRoutesDialog.getTxInfoDropPortTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoFrequencyTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoMinDispersionTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoMaxDispersionTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoLowGBTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoHighGBTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoExpResTimeTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());
            editRoutesDialog.getTxInfoEgressRegenPortTextField().getDocument()
                .addDocumentListener(this.editDialogetTxinfoTextChangeListener());

        }
    }

    /**
     * Called from the edit dialog's OK and Cancel before dispose, and does nothing when no edit
     * dialog exists. The type test has to give the same result as when the listeners were added,
     * so cpTypeInfo should stay unchanged while the dialog is open.
     */
    private void removeListenerForEditRoutesDialog() {
        if (null != editRoutesDialog) {
            editRoutesDialog.getEditRoutesCancelButton()
                .removeActionListener(getEditRoutesCancelButtonListener());
            editRoutesDialog.getEditRoutesOkButton()
                .removeActionListener(getEditRoutesOkButtonListener());
            editRoutesDialog.getEditRoutesHelpButton()
                .removeActionListener(getEditRoutesHelpButtonListener());
            editRoutesDialog.getEditRoutesApplyButton()
                .removeActionListener(getEditRoutesApplyButtonListener());
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) ||
                ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                editRoutesDialog.getTxInfoDeleteButton()
                    .addActionListener(this.getEditDialogDeleteTxinfoButtonListener());
                editRoutesDialog.getTxinfoTable()
                    .removeTableRowListener(this.getEditDialogTxInfoTableListener());
                editRoutesDialog.getAddTxInfoButton()
                    .removeActionListener(getEditDialogAddTxinfoButtonListener());
                editRoutesDialog.getTxinfoSelectDropPortButton()
                    .removeActionListener(getEditDialogDropPortTxinfoButtonListener());
                editRoutesDialog.getTxInfoDropPortTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoFrequencyTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoMinDispersionTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoMaxDispersionTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoLowGBTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoHighGBTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
                editRoutesDialog.getTxInfoExpResTimeTextField().getDocument()
                    .removeDocumentListener(editDialogetTxinfoTextChangeListener());
            }
        }
    }

    /**
     * Detaches the main view listeners. cleanUp calls it when the tab is torn down.
     */
    private void removeRoutesViewListener() {

        if (routesView != null) {
            routesView.getAddButton().removeActionListener(getAddButtonListener());

            routesView.getShelfSelectorPanel()
                .getShelfSelector()
                .removeListener(getShelfSelectionListener());

            routesView.getRetrieveButton().removeActionListener(getRetrieveButtonListener());
            routesView.getRefreshPanelController().getRefreshPanel()
                .removeActionListener(this.getRefreshButtonListener());
            routesView.getDestinationNodeCombo()
                .removeItemListener(this.getDestinationNodeComboListener());
            routesView.getTable()
                .removeTableRowListener(this.getRoutesTableListener());
            routesView.getDeleteButton().removeActionListener(this.getDeleteButtonListener());
            routesView.getCPTypeCombo().removeActionListener(this.getCPTypeComboListener());
        }

    }

    /**
     * HashSet removes duplicate destinations but gives no stable order, so restoring the index can
     * select a different node after a refill.
     */
    synchronized private void populateDestinationCombo() {
        // The previous position is remembered so the user's choice can be reselected after the
        // refill.
        int selectedIndex = routesView.getDestinationNodeCombo().getSelectedIndex();

        // removeAllItems and each addItem can fire item events. The destination listener does
        // nothing, so no filtering happens during the refill.
        routesView.getDestinationNodeCombo().removeAllItems();
        // "All" sits at index 0. retrieveAction treats it, like an empty selection, as having no
        // destination filter.
        routesView.getDestinationNodeCombo().addItem("All");
        List<String> temp = routesModel.getDestinationNodes(cpTypeInfo);
        HashSet<String> nodes = new HashSet<String>(temp);
        Iterator<String> iterator = nodes.iterator();
        while (iterator.hasNext()) {
            routesView.getDestinationNodeCombo().addItem(iterator.next());
        }
        // The index is restored only if it still fits. For example, index 4 with only 3 items
        // after the refill leaves the combo's default selection.
        if (selectedIndex != -1 &&
            selectedIndex < routesView.getDestinationNodeCombo().getItemCount()) {
            routesView.getDestinationNodeCombo().setSelectedIndex(selectedIndex);
        }
    }

    /**
     * Creates the view on first use. The add button's first state comes only from the permission
     * flag; disableView, handleButtonState and initializeButton later add the shelf availability
     * and type checks.
     */
    public RoutesView getRoutesView() {

        if (routesView == null) {

            routesView = new RoutesView(appController.getProduct());
            routesView.getAddButton()
                .setEnabled(appController.isReadOnlyPermission());

        }

        return routesView;
    }

    /**
     * Each click builds a new add dialog through launchRoutesDialog. Runtime errors are printed to
     * the console and not shown to the user.
     */
    private ActionListener getAddButtonListener() {

        if (addButtonListener == null) {

            addButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        launchRoutesDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }

            };
        }
        return addButtonListener;
    }

    /**
     * Listeners come off before dispose so no callback acts on the closed dialog. clearDialog then
     * empties its fields, and the status line reports the cancel.
     */
    private ActionListener getEditRoutesCancelButtonListener() {
        if (editRoutesCancelButtonListener == null) {

            editRoutesCancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    removeListenerForEditRoutesDialog();
                    editRoutesDialog.dispose();
                    editRoutesDialog.clearDialog();
                    Context.showStatus(appController,
                                       resources.getStringSafely("Routes.status.edit.canceled"));
                }

            };
        }
        return editRoutesCancelButtonListener;
    }

    /**
     * OK sends only what differs from oldEditData, then closes the dialog without waiting for the
     * command's answer.
     */
    private ActionListener getEditRoutesOkButtonListener() {
        if (editRoutesDialogOkButtonListener == null) {

            editRoutesDialogOkButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    editRoutesDialog.setBusy(true);
                    Context.showStatus(appController,
                                       resources.getStringSafely("Routes.status.edit"));
                    // The dialog's data is read here, before clearDialog runs further down.
                    validateEditRoutesDialog(editRoutesDialog.getAddRoutesData(), cpTypeInfo);
                    editRoutesDialog.setVisible(false);
                    removeListenerForEditRoutesDialog();
                    editRoutesDialog.setBusy(false);
                    editRoutesDialog.dispose();
                    editRoutesDialog.clearDialog();

                    Context.showStatus(appController,
                                       resources.getStringSafely("Routes.status.edit.done"));
                }
            };
        }
        return editRoutesDialogOkButtonListener;
    }

    private ActionListener getEditRoutesHelpButtonListener() {
        if (editRoutesDialogHelpButtonListener == null) {

            editRoutesDialogHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    HelpSystem.showHelpFor(resources.getStringSafely("editRoutesDialog"),
                                           editRoutesDialog);
                }

            };
        }
        return editRoutesDialogHelpButtonListener;
    }

    /**
     * Apply sends the differences like OK but keeps the dialog open for more edits.
     */
    private ActionListener getEditRoutesApplyButtonListener() {
        if (editRoutesDialogApplyButtonListener == null) {

            editRoutesDialogApplyButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    editRoutesDialog.setBusy(true);
                    Context.showStatus(appController,
                                       resources.getStringSafely("Routes.status.edit"));
                    validateEditRoutesDialog(editRoutesDialog.getAddRoutesData(), cpTypeInfo);
                    // After Apply, the new snapshot becomes the baseline, so pressing Apply again
                    // sends nothing unless more edits follow.
                    oldEditData = editRoutesDialog.getAddRoutesData();
                    Context.showStatus(appController,
                                       resources.getStringSafely("Routes.status.edit.done"));
                    editRoutesDialog.setBusy(false);
                }
            };
        }
        return editRoutesDialogApplyButtonListener;
    }

    /**
     * Callback from the drop port chooser, which receives this controller in its constructor. Both
     * dialogs' drop port fields are set when both exist. Where a Tx info document listener is
     * attached, the new text re-evaluates the Add button.
     */
    public void fillAddRoutesDropEndPoint(String dropEndPoint) {
        if (null != routesEndPointSelectionDialog) {
            if (null != addRoutesDialog) {
                addRoutesDialog.getTxInfoDropPortTextField().setText(dropEndPoint);
            }
            if (null != editRoutesDialog) {
                editRoutesDialog.getTxInfoDropPortTextField().setText(dropEndPoint);
            }
        }
    }

    /**
     * The session is cast to the product type to reach the shelf and equipment models that the
     * chooser needs. The chosen port comes back through fillAddRoutesDropEndPoint.
     */
    private void launchDropPortSelectionDialog() {
        Viking product = (Viking) this.getSession();
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        EquipmentModel equipmentModel = shelfModel.getEquipmentModel();

        routesEndPointSelectionDialog =
                new RoutesEndPointSelectionDialog((JFrame) SwingUtilities.getRoot(addRoutesDialog.getParent()),
                                                  true, shelfModel, equipmentModel, this);
        routesEndPointSelectionDialog.setResizable(false);
        WidgetUtilities.center(addRoutesDialog, routesEndPointSelectionDialog);
        routesEndPointSelectionDialog.setVisible(true);
    }

    /**
     * Same chooser for the edit dialog. Only the parent window and the dialog it is centered over
     * differ.
     */
    private void launchEditDialogDropPortSelectionDialog() {
        Viking product = (Viking) this.getSession();
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        EquipmentModel equipmentModel = shelfModel.getEquipmentModel();

        routesEndPointSelectionDialog =
                new RoutesEndPointSelectionDialog((JFrame) SwingUtilities.getRoot(editRoutesDialog.getParent()),
                                                  true, shelfModel, equipmentModel, this);
        routesEndPointSelectionDialog.setResizable(false);
        WidgetUtilities.center(editRoutesDialog, routesEndPointSelectionDialog);
        routesEndPointSelectionDialog.setVisible(true);
    }

    /**
     * Sends an edit command when the label or the Tx info differs from the
     * data loaded into the edit dialog.
     * 
     * @param addroutesData
     * @param cpTypeInfo
     */
    public void validateEditRoutesDialog(AddRoutesData addroutesData, CPTypeInfo cpTypeInfo) {

        Context.showStatus(appController,
                           resources.getStringSafely("Routes.status.edit"));
        // The map starts with the old values, so a field that did not change is sent with its old
        // value.
        boolean isLabelChanged = false, isTxInfoChanged = false;
        Map<String, String> map = new HashMap<String, String>();
        map.put("LABEL", oldEditData.getDtlLabel());
        map.put("TXINFO", oldEditData.getTxinfoData());
        // A null label or Tx info in the snapshot would throw on equals here, so getAddRoutesData
        // is expected to return non-null values.
        if (!oldEditData.getDtlLabel().equals(addroutesData.getDtlLabel())) {
            isLabelChanged = true;
            map.put("LABEL", addroutesData.getDtlLabel());
        }
        if (!oldEditData.getTxinfoData().equals(addroutesData.getTxinfoData())) {
            isTxInfoChanged = true;
            map.put("TXINFO", addroutesData.getTxinfoData());
        }
        // Nothing is sent when neither value changed. For example, opening Edit and pressing OK at
        // once sends no command.
        if (isLabelChanged || isTxInfoChanged) {
            // Only the id, label, AID and Tx info are filled; every other position is passed as an
            // empty string. The two flags tell the model which of the two fields changed.
            AddRoutesData editedAddRoutesData =
                    new AddRoutesData("", addroutesData.getId(), map.get("LABEL"), "", "", "", "",
                                      "", "", addroutesData.getAid(), "", "", map.get("TXINFO"));
            getRoutesModel().editRoutesCommand(editedAddRoutesData,
                                               this.getSelectedShelf().getShelfNumber(), cpTypeInfo,
                                               isLabelChanged, isTxInfoChanged);
        }
    }

    private ActionListener getEditButtonListener() {

        if (editButtonListener == null) {

            editButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        launchEditDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }

                }
            };
        }

        return editButtonListener;
    }

    /**
     * Delete failures go to handleException, which logs them through Context. The other buttons
     * print the stack trace instead.
     */
    private ActionListener getDeleteButtonListener() {

        if (deleteButtonListener == null) {

            deleteButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        routeDeleteWarning();
                    } catch (RuntimeException re) {
                        handleException(re);
                    }
                }
            };

        }

        return deleteButtonListener;
    }

    /**
     * Redraws the table from the model's current data with the current source and destination
     * filters. The status text is set before and after that redraw.
     */
    private ActionListener getRetrieveButtonListener() {

        if (retrieveButtonListener == null) {

            retrieveButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        Context.showStatus(appController,
                                           resources.getStringSafely("Dialog.retrieveRoutes.done"));
                        retrieveAction();
                        Context.showStatus(appController,
                                           resources.getStringSafely("Dialog.retrieveRoutes.done"));
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };

        }

        return retrieveButtonListener;
    }

    /**
     * The refresh panel first fetches remote links for each control plane type on the shelf. Each
     * answer then calls refreshRoutes, which asks the model to refresh the shelf data.
     */
    private ActionListener getRefreshButtonListener() {

        if (refreshButtonListener == null) {

            refreshButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        retrieveRmtLinks();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };

        }
        return refreshButtonListener;
    }

    /**
     * Does nothing when no shelf is current. Since every retrieve calls refreshRoutes on success
     * and on failure, a shelf with two control plane types refreshes the routes twice.
     */
    private void retrieveRmtLinks() {
        if (this.currentShelf != null) {
            int shelfId = this.currentShelf.getShelfNumber();
            List<ControlPlaneType> listOfShelfTypes =
                    this.sm.getControlPlaneFSMModel()
                        .getControlPlaneTypes(shelfId);
            for (ControlPlaneType cpShelfType : listOfShelfTypes) {
                RetrieveRmtLinksOperation rtrvOp =
                        new RetrieveRmtLinksOperation((this.appController.getSession()),
                                                      this.linksModel);
                // The AID is built as the remote-link verb for the type, then the shelf, then 1,
                // joined by '-'. For example, shelf 3 gives "<verb>-3-1". One retrieve runs per
                // control plane type on the shelf.
                rtrvOp.setAID(LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(this.sm.getControlPlaneFSMModel()
                                                                                         .getCPTypeInfo(shelfId,
                                                                                                        cpShelfType))
                        + "-" + shelfId + "-" + "1");
                rtrvOp.setUserObject(rtrvOp);

                rtrvOp.add(new CommandListenerI() {

                    @Override
                    public void operationStarted(Operation operation, Object obj) {
                        // No-OP
                    }

                    @Override
                    public void operationProgress(Operation operation,
                                                  String progressText,
                                                  Object obj) {
                        // No-OP
                    }

                    @Override
                    public void operationFailed(Operation operation,
                                                OperationError operationError,
                                                Object obj) {
                        // The routes are refreshed whether or not the remote link retrieve
                        // succeeded.
                        refreshRoutes();
                    }

                    @Override
                    public void operationCompleted(Operation operation, Object obj) {
                        refreshRoutes();
                    }

                    @Override
                    public void operationCancelled(Operation operation, Object obj) {
                        // No-op
                    }
                });
                rtrvOp.execute();
            }
        }
    }

    /**
     * Requests a manual shelf refresh and re-enables the refresh panel. The done status is shown
     * right after the request is made, not after its answer.
     */
    public void refreshRoutes() {

        Context.showStatus(appController,
                           resources.getStringSafely("Dialog.retrieveRoutes"));
        getLaunchRetrieveAction();
        Context.showStatus(appController,
                           resources.getStringSafely("Dialog.retrieveRoutes.done"));

    }

    /**
     * On each usage type change, shows or hides the associated failure hop panel according to the
     * dialog's getChangedValue.
     */
    private ActionListener getUsageTypeComboListener() {

        if (usageTypeComboListerner == null) {
            usageTypeComboListerner = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        getUsageTypeCondition();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }

        return usageTypeComboListerner;
    }

    /**
     * Destination item events are ignored. The destination filter takes effect when Retrieve is
     * pressed or when modelRefreshed runs retrieveAction.
     */
    private ItemListener getDestinationNodeComboListener() {

        if (destinationNodeListener == null) {

            destinationNodeListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent arg0) {
                }

            };
        }
        return destinationNodeListener;
    }

    /**
     * Clamps the lower frequency when its field loses focus; see lowerFrequencyCheck.
     */
    private FocusListener getLowerFrequencyListener() {
        if (lowerFrequencyListener == null) {

            lowerFrequencyListener = new FocusListener() {

                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    lowerFrequencyCheck();
                }

            };

        }
        return lowerFrequencyListener;

    }

    /**
     * Clamps the upper frequency when its field loses focus; see upperFrequencyCheck.
     */
    private FocusListener getUpperFrequencyListener() {
        if (upperFrequencyListener == null) {

            upperFrequencyListener = new FocusListener() {

                @Override
                public void focusGained(FocusEvent e) {
                }

                @Override
                public void focusLost(FocusEvent e) {
                    upperFrequencyCheck();
                }

            };

        }
        return upperFrequencyListener;
    }

    /**
     * Resets the lower frequency to the band minimum when it lies outside the
     * band of the first included hop.
     */
    private void lowerFrequencyCheck() {
        List<LinksData> includedLinksList =
                this.addRoutesDialog.getIncludedHopsTableModel().getData();
        // With no included hop there is no band yet, so the text is left as typed.
        if (includedLinksList != null && !includedLinksList.isEmpty()) {
            LinksData linksData = includedLinksList.get(0);
            OsrpConstants.BandInfo bandInfo = this.linksMetricsModel.getBandInfo(linksData);
            if (this.addRoutesDialog.getLowerFreqText()
                .getText()
                .compareTo(bandInfo.getMinFreq()) < 0 ||
                this.addRoutesDialog.getLowerFreqText()
                    .getText()
                    .compareTo(bandInfo.getMaxFreq()) > 0) {
                this.addRoutesDialog.getLowerFreqText().setText(bandInfo.getMinFreq());
            }
        }
    }

    /**
     * Mirror of lowerFrequencyCheck for the upper field. Text that compares above the band maximum
     * or below the band minimum is reset to the band maximum; text inside is left alone.
     */
    private void upperFrequencyCheck() {
        List<LinksData> includedLinksList =
                this.addRoutesDialog.getIncludedHopsTableModel().getData();
        if (includedLinksList != null && !includedLinksList.isEmpty()) {
            LinksData linksData = includedLinksList.get(0);
            OsrpConstants.BandInfo bandInfo = this.linksMetricsModel.getBandInfo(linksData);
            if (this.addRoutesDialog.getUpperFreqText()
                .getText()
                .compareTo(bandInfo.getMaxFreq()) > 0 ||
                this.addRoutesDialog.getUpperFreqText()
                    .getText()
                    .compareTo(bandInfo.getMinFreq()) < 0) {
                this.addRoutesDialog.getUpperFreqText().setText(bandInfo.getMaxFreq());
            }
        }
    }

    /**
     * Stores the first selected model row in the index field before asking for confirmation. This
     * throws if nothing is selected, but the delete button is only enabled while rows are
     * selected.
     */
    protected void routeDeleteWarning() {

        Context.showStatus(appController,
                           resources.getStringSafely("Routes.status.delete"));

        String title = resources.getStringSafely("Dialog.deleteRoute");
        String message = resources.getStringSafely("Routes.dialog.warning.msg.delete");

        boolean choice = false;

        List<Integer> selectedRowsIndex = (routesView.getTable()).getSelectedModelRows();

        index = selectedRowsIndex.get(0);

        // Blocks until the user answers. Only Yes leads to deleteRoutes; anything else reports a
        // cancel.
        choice = popupConfirmation(title, message);

        if (choice == true) {

            deleteRoutes();

        } else {

            Context.showStatus(appController,
                               resources.getStringSafely("Routes.status.delete.canceled"));

        }

    }

    /**
     * Blocks on a modal Yes/No dialog whose default is No. Closing the dialog without choosing
     * leaves getSelectedOption null, which counts as No.
     */
    protected boolean popupConfirmation(String title, String text) {

        boolean retVal = false;
        confirmationDlg =
                new WarningDialog(Context.getFrame(appController), title, text, Options.YES_NO,
                                  Options.no, OptionDialog.WARNING);
        // The dialog is modal, so show() returns after it closes and the chosen option can be read
        // on the next line.
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() != null) {
            retVal = confirmationDlg.getSelectedOption() == Options.yes;
        }
        confirmationDlg = null;

        return retVal;
    }

    /**
     * Switches the application activity indicator on before the bulk delete; modelChanged and
     * modelError switch it off again when the model reports back.
     */
    private void validateRoutesDelete(ArrayList<RoutesData> routeList) {
        Context.showActivity(appController, true);

        // All selected routes go to the model in a single call.
        getRoutesModel().deleteMultipleRoutes(routeList);

        Context.showStatus(appController,
                           resources.getStringSafely("Routes.status.delete.done"));

    }

    /**
     * Deletes every selected route in one request. For PROV_T and PROV_S the routing sets that
     * reference those routes are deleted first.
     */
    private void deleteRoutes() {

        /* Requesting for the selected row number */
        List<Integer> selectedRowsIndex = (routesView.getTable()).getSelectedModelRows();

        if (selectedRowsIndex.size() == 0) {
            return;
        }
        /* Obtaining the selected data from the routes table */
        ArrayList<RoutesData> routeList = new ArrayList<RoutesData>(selectedRowsIndex.size() - 1);
        List<RoutesData> rDataList = routesView.getTableModel().getData();

        int selectedRowCount = 0;
        // Index of the last visible row, used below to move the selection when the bottom row is
        // deleted.
        int rowCount = routesView.getTable().getVisibleRowCount() - 1;
        // Rows are walked from last to first, so after the loop selectedRowCount holds the lowest
        // selected model row.
        for (int i = selectedRowsIndex.size() - 1; i >= 0; i--) {

            // setChangedData is called for each route before the request. The list ends up in
            // reverse selection order.
            selectedRowCount = selectedRowsIndex.get(i);
            RoutesData rowItem = rDataList.get(selectedRowCount);
            getRoutesModel().setChangedData(rowItem);
            routeList.add(rowItem);

        }
        // If the lowest selected row is the last visible row and not row 0, the row above it is
        // selected. For example, with 5 visible rows and row 4 selected, rowCount is 4 and row 3
        // becomes selected.
        if (routesView.getTableModel() != null) {
            /* If selected last row */
            if ((rowCount) == selectedRowCount && (selectedRowCount != 0)) {
                routesView.getTable().getTable().setRowSelectionInterval(rowCount - 1, rowCount - 1);
            }
        }

        // The shelf model is re-read from the session here, because the routing lists model is
        // only reachable through it.
        sm = (VikingShelfModel) ((Viking) this.getSession()).getShelfModel();
        if (cpTypeInfo != null &&
            (ControlPlaneType.PROV_T.equals(cpTypeInfo.getCpType()) || ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType()))) {
            RoutingListsModel routingListsModel = sm.getRoutingListsModel();
            routingListsModel.deleteRoutingSet(routeList, this.getSelectedShelf()
                                                   .getShelfNumber(), cpTypeInfo);
        }
        validateRoutesDelete(routeList);
    }

    /**
     * The associated failure hop panel follows the dialog's getChangedValue.
     */
    void getUsageTypeCondition() {

        boolean flag = addRoutesDialog.getChangedValue();

        addRoutesDialog.setAssociatedFailureHopsPanelVisible(flag);

    }

    private void handleRefreshButton() {
        // Manual refresh: the shelf data is refreshed even if the model is already populated.
        refresh(true);
    }

    /**
     * Asks the model to retrieve routes. updateViewBasedOnShelf calls it when a newly available
     * shelf becomes current.
     */
    void launchRetrieveAction() {
        getRoutesModel().retrieveRoutes();
    }

    private void refresh(boolean manual) {
        // Runs when the model has no data yet or when the call is manual. For example, populated
        // data with manual false skips the refresh.
        if (routesModel.isPopulated() == false || manual == true) {

            routesModel.refreshShelfData(getShelfNumber());

        }
    }

    /**
     * Product from the app controller, read fresh each time rather than from the product field.
     */
    Viking getProduct() {
        return appController.getProduct();
    }

    public Session getSession() {

        return appController.getSession();

    }

    /**
     * Builds the hop candidates: all remote links first, then the local links. Local links are
     * added only when the remote list is non-null.
     */
    public List<LinksData> getAllLinks(boolean filterBand) {
        // Both lists come from routesModel for the current type. When the remote list is null the
        // result is empty, even if local links exist.
        List<LinksData> localLinks = routesModel.getLocalLinks(cpTypeInfo);
        List<LinksData> rmtLinks = routesModel.getRmtLinksData(cpTypeInfo);
        List<LinksData> allLinks = new ArrayList<LinksData>();
        String originNode = routesModel.getOsrpNodeName(cpTypeInfo);

        if (rmtLinks != null) {
            allLinks.addAll(rmtLinks);
            if (localLinks != null) {
                for (LinksData link : localLinks) {
                    // A local link key is split on '-' and its third field becomes the link id.
                    // For example, a key of "X-1-7" gives "7". A key with fewer than three fields
                    // throws.
                    String aid = link.getKey();
                    List<String> tempDetails = StringParser.split(aid, '-', true);
                    String id = tempDetails.get(2);

                    // Local links lack origin data, so it is filled in from the key and from this
                    // node's name. Links that already carry a value keep it. These setters change
                    // the shared LinksData objects in place.
                    if (link.getOrigLinkId().isEmpty()) {
                        link.setOrigLinkId(id);
                    }
                    if (link.getOrigNodeName().isEmpty()) {
                        link.setOrigNodeName(originNode);
                    }

                    allLinks.add(link);
                }
            }
        }

        // Band filtering applies only to PHOTONIC and PROV_S, and only once a hop is included. The
        // band of the first included hop then limits every later hop.
        if ((cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) || cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) &&
            filterBand) {
            // Reads the add dialog's included hops, so band filtering needs an add dialog to
            // exist.
            List<LinksData> includedHops =
                    this.addRoutesDialog.getIncludedHopsTableModel().getData();

            if (includedHops != null && !includedHops.isEmpty()) {
                LinksData includedLink = includedHops.get(0);
                OsrpConstants.BandInfo bandInfo = this.linksMetricsModel.getBandInfo(includedLink);

                // filterLink removes entries from allLinks, which is a new list built here, so the
                // model's own lists lose nothing.
                this.filterLink(allLinks, bandInfo);
            }
        }
        return allLinks;
    }

    /**
     * To create the Add Dialog
     */
    private void createRoutesDialog() {

        // The field is overwritten, so any earlier dialog is no longer reachable from here.
        addRoutesDialog =
                new AddRoutesDialogView((JFrame) SwingUtilities.getRoot(routesView), true, this,
                                        cpTypeInfo);
        // The node name is read again so this dialog's filters use the current type's node.
        currentNodeName = routesModel.getOsrpNodeName(cpTypeInfo);
        availableTableModel = addRoutesDialog.getAvailableHopsTableModel();

        // The id list is loaded here and again after the combos are filled. The second load below
        // is the one the editor's first item is taken from.
        addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData(cpTypeInfo));
        // Neighbor combo first, because initialFilter below reads its selected item.
        addDialogPopulateSelectNeighborCombo();
        // The available table starts unfiltered by band because no hop is included yet.
        availableTableModel.setTableData(this.getAllLinks(NO_FILTER), cpTypeInfo);

        // Initial view: only hops from this node to the first neighbor are shown.
        initialFilter(currentNodeName);
        addRoutesDialog.getUsageTypeComboBox()
            .addActionListener(this.getUsageTypeComboListener());
        // The shelf number is captured when the dialog opens. Later remote link retrieves for this
        // dialog use it even if the main shelf selector changes.
        selectedShelfNumber =
                routesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem()
                    .getShelfNumber();
        addRoutesDialog.getShelfText()
            .setText(routesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem()
                .toString());
        // Attached after the neighbor combo was filled above, so that fill does not rebuild the
        // filter.
        addRoutesDialog.getSelectNeighborCombo()
            .addItemListener(this.getSelectNeighborComboListener());
        addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
            .addItemListener(this.getAssocFailHopNodeComboListener());

        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
            cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            addRoutesDialog.getStartingNodeCombo()
                .addItemListener(this.getStartingNodeComboListener());

            // Frequency fields start empty. They are filled from a hop's band when a hop is
            // selected, and clamped to that band on focus loss.
            addRoutesDialog.getLowerFreqText().setText("");
            addRoutesDialog.getUpperFreqText().setText("");
            addRoutesDialog.getLowerFreqText()
                .addFocusListener(this.getLowerFrequencyListener());
            addRoutesDialog.getUpperFreqText()
                .addFocusListener(this.getUpperFrequencyListener());
            addRoutesDialog.getTxinfoTable().addTableRowListener(this.getTxInfoTableListener());
            addRoutesDialog.getAddTxInfoButton()
                .addActionListener(this.getAddTxinfoButtonListener());
            addRoutesDialog.getTxInfoDeleteButton()
                .addActionListener(this.getDeleteTxinfoButtonListener());
            addRoutesDialog.getTxinfoSelectDropPortButton()
                .addActionListener(this.getDropPortTxinfoButtonListener());
            addRoutesDialog.getTxInfoDropPortTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoFrequencyTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoMinDispersionTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoMaxDispersionTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoLowGBTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoHighGBTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
            addRoutesDialog.getTxInfoExpResTimeTextField().getDocument()
                .addDocumentListener(this.getTxinfoTextChangeListener());
        }

        // Fills the failure node combo with "None" first, which means no associated failure hop.
        addDialogAssociatedFailHopPopulation();

        addDialogPopulateStartingNodeCombo();

        addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData(cpTypeInfo));
        // The combo is editable, so the first free id is also put into its editor; otherwise the
        // text part could stay blank.
        Object firstItem = addRoutesDialog.getIdCombo().getComponent().getItemAt(0);
        addRoutesDialog.getIdCombo().getComponent().getEditor().setItem(firstItem);

        // These row listeners are new instances each time; see the getters.
        addRoutesDialog.getAvailableHopsTable()
            .addTableRowListener(this.getAvailableHopsTableListener());
        addRoutesDialog.getIncludedHopsTable()
            .addTableRowListener(this.getIncludedHopsTableListener());

        // Add-down starts disabled. Selecting an available or included row enables it; see their
        // row listeners.
        addRoutesDialog.getAddDownButton().addActionListener(this.getAddDownButtonListener());
        addRoutesDialog.getRemoveLast().addActionListener(this.getRemoveLastButtonListener());
        addRoutesDialog.getCancelButton().addActionListener(this.getCancelButtonListener());
        addRoutesDialog.getOkButton().addActionListener(this.getRoutesDialogOkButtonListener());
        addRoutesDialog.getApplyButton()
            .addActionListener(this.getRoutesDialogApplyButtonListener());
        addRoutesDialog.getIdCombo().getComponent().addItemListener(this.getIdComboItemListener());
        addRoutesDialog.getHelpButton()
            .addActionListener(this.getRoutesDialogHelpListener());

        // OK and Apply stay disabled until an id is chosen and at least one hop is included; see
        // getIdComboItemListener.
        setButtonState(false);
        addRoutesDialog.getRemoveLast().setEnabled(false);
        addRoutesDialog.getAddDownButton().setEnabled(false);

        // setSelectedIndex(0) throws when the id combo is empty, that is, when no free id exists.
        // The dialog still opens in that case.
        try {
            // Selecting index 0 fires the id combo listener. With no hop included yet, that
            // listener leaves OK and Apply disabled.
            addRoutesDialog.getIdCombo().getComponent().setSelectedIndex(0);

        } catch (RuntimeException re) {
            // Failed to setSelectedIndex. No object add yet
        }

        // adding HelpID For all JComponents
        HelpSystem.setHelpIDForAll(addRoutesDialog,
                                   resources.getStringSafely("addRoutesDialog"));
    }

    /**
     * Neighbor candidates are the local node names, sorted by the TreeSet. Blank names and this
     * node itself are left out.
     */
    synchronized void addDialogPopulateSelectNeighborCombo() {
        addRoutesDialog.getSelectNeighborCombo().removeAllItems();
        List<String> node = routesModel.getLocalNodes(cpTypeInfo);
        Set<String> nodeSet = new TreeSet<String>(node);
        for (String nodeName : nodeSet) {

            // Avoiding adding blank items and the current node
            if (!"".equals(nodeName) && !nodeName.equals(currentNodeName)) {
                addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
            }
        }
        // With no neighbor the combo stays empty, and initialFilter then filters To Node on a null
        // value.
        int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();

        if (count != 0) {
            addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
        }

    }

    /**
     * Neighbor candidates are the remote ends of links that start at the chosen starting node.
     * Local links are used when that node is this node, remote links otherwise.
     */
    private void updateDialogPopulateSelectNeighborCombo() {
        addRoutesDialog.getSelectNeighborCombo().removeAllItems();
        // getSelectedItem is dereferenced, so the starting node combo needs a selection when this
        // runs.
        String startNode = addRoutesDialog.getStartingNodeCombo().getSelectedItem().toString();
        List<LinksData> node = new ArrayList<LinksData>();
        if (addRoutesDialog.getStartingNodeCombo()
            .getSelectedItem()
            .toString()
            .equals(currentNodeName)) {
            node = routesModel.getLocalLinks(cpTypeInfo);
        } else {
            node = routesModel.getRmtLinksData(cpTypeInfo);
        }

        Set<String> nodeSet = new TreeSet<String>();
        for (LinksData lData : node) {

            // Only links leaving the starting node with a non-blank far end count. For example,
            // links A-B and A-C with start A give neighbors B and C, while a link B-C is skipped.
            if (lData.getOrigNodeName().equals(startNode) &&
                (lData.getRemoteNodeName() != null &&
                !"".equals(lData.getRemoteNodeName().trim()))) {
                nodeSet.add(lData.getRemoteNodeName());
            }
        }

        for (String neighbourNode : nodeSet) {
            addRoutesDialog.getSelectNeighborCombo().addItem(neighbourNode);
        }
        int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();

        if (count > 0) {
            addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
        }

    }

    /**
     * The item listener is detached while the combo is refilled. Otherwise every removeAllItems
     * and addItem call would rebuild the neighbor combo and hop table.
     */
    private synchronized void addDialogPopulateStartingNodeCombo() {
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
            cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            addRoutesDialog.getStartingNodeCombo().removeItemListener(this.getStartingNodeComboListener());
        }
        addRoutesDialog.getStartingNodeCombo().removeAllItems();
        // Starting nodes come from the remote node list. HashSet drops duplicates but gives no
        // fixed order.
        List<String> node = routesModel.getRemoteNodes(cpTypeInfo);
        HashSet<String> item = new HashSet<String>(node);
        for (String nodeName : item) {
            addRoutesDialog.getStartingNodeCombo().addItem(nodeName);

        }
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
            cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
            addRoutesDialog.getStartingNodeCombo()
                .addItemListener(this.getStartingNodeComboListener());
        }
        int count = addRoutesDialog.getStartingNodeCombo().getItemCount();
        if (count > 0) {
            // Selecting this node by name only works if it appears among the remote nodes.
            // Otherwise the combo keeps its default selection.
            addRoutesDialog.getStartingNodeCombo().setSelectedItem(currentNodeName);
        }
    }

    /**
     * Must mirror createRoutesDialog. The listener getters return cached instances, so removing
     * them here detaches exactly what was added there.
     */
    private void removeAddRoutesDialogListener() {
        if (null != addRoutesDialog) {
            addRoutesDialog.getUsageTypeComboBox()
                .removeActionListener(this.getUsageTypeComboListener());
            addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
                .removeItemListener(this.getAssocFailHopNodeComboListener());
            // This type test has to match the one in createRoutesDialog, so cpTypeInfo should be
            // the same as when the dialog opened.
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
                cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
                addRoutesDialog.getStartingNodeCombo()
                    .removeItemListener(this.getStartingNodeComboListener());

                // The frequency listeners are removed through their fields, which the getters set
                // when createRoutesDialog ran.
                addRoutesDialog.getLowerFreqText()
                    .removeFocusListener(this.lowerFrequencyListener);
                addRoutesDialog.getUpperFreqText()
                    .removeFocusListener(this.upperFrequencyListener);
                addRoutesDialog.getTxinfoTable()
                    .removeTableRowListener(this.getTxInfoTableListener());
                addRoutesDialog.getAddTxInfoButton()
                    .removeActionListener(this.getAddTxinfoButtonListener());
                addRoutesDialog.getTxInfoDeleteButton()
                    .removeActionListener(this.getDeleteTxinfoButtonListener());
                addRoutesDialog.getTxInfoDropPortTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoFrequencyTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoMinDispersionTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoMaxDispersionTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoLowGBTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoHighGBTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
                addRoutesDialog.getTxInfoExpResTimeTextField().getDocument()
                    .removeDocumentListener(this.getTxinfoTextChangeListener());
            }

            addRoutesDialog.getAvailableHopsTable()
                .removeTableRowListener(this.getAvailableHopsTableListener());
            addRoutesDialog.getIncludedHopsTable()
                .removeTableRowListener(this.getIncludedHopsTableListener());
            addRoutesDialog.getAddDownButton().removeActionListener(this.getAddDownButtonListener());
            addRoutesDialog.getRemoveLast()
                .removeActionListener(this.getRemoveLastButtonListener());
            addRoutesDialog.getIdCombo().getComponent().removeItemListener(this.getIdComboItemListener());
        }
    }

    /**
     * This method is invoked with true to enable two buttons on the Add Dialog,
     * and invoked with false to disable two buttons
     */

    void setButtonState(boolean flag) {
        // OK and Apply always change together; no path here enables one without the other.
        addRoutesDialog.getOkButton().setEnabled(flag);
        addRoutesDialog.getApplyButton().setEnabled(flag);
    }

    private void enableStartNodeCombo(boolean logic) {

        // The starting node is locked while hops are included so the chain keeps its first node;
        // it is unlocked again when the list empties.
        addRoutesDialog.getStartingNodeCombo().setEnabled(logic);

    }

    /**
     * This method will set the Default Filter
     * 
     * @param fromNode
     */
    void initialFilter(String fromNode) {
        String neighborNode = (String) addRoutesDialog.getSelectNeighborCombo().getSelectedItem();

        // The chain reads From Node equals fromNode AND To Node equals the chosen neighbor. For
        // example, from A with neighbor B, only A-to-B hops stay visible.
        TableFilterPredicate filter1 =
                new TableFilterPredicate("To Node", TableFilterPredicate.Operator.EQUALS,
                                         neighborNode, TableFilterPredicate.Conjunction.NONE, null);

        TableFilterPredicate filter =
                new TableFilterPredicate("From Node", TableFilterPredicate.Operator.EQUALS,
                                         fromNode, TableFilterPredicate.Conjunction.AND, filter1);

        // The filter only hides rows; the table data is left as is.
        addRoutesDialog.getAvailableHopsTable().setFilter(filter);
    }

    /**
     * Enables the OK and Apply buttons once an id is selected and at least one
     * hop is included.
     * 
     * @return
     */

    private ItemListener getIdComboItemListener() {
        if (idComboListener == null) {
            idComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent arg0) {

                    // This listener only enables. Disabling comes from setButtonState(false) after
                    // a hop is removed, when the dialog opens, and when modelChanged resets it
                    // after an add.
                    if ((addRoutesDialog.getIdCombo().getComponent().getSelectedItem()) != null) {

                        if ((addRoutesDialog.getIncludedHopsTableModel().getData()).size() > 0)
                            setButtonState(true);

                    }
                }
            };

        }
        return idComboListener;
    }

    /**
     * Unlike the cached getters, this creates a new listener on every call. Removing it later
     * therefore passes a different instance from the one that was added.
     */
    private TableRowListener getAvailableHopsTableListener() {

        availableHopsTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {
            }

            // Selecting an available hop loads its band into the frequency fields. Only the first
            // selected row is used.
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                if (!modelRowIndexes.isEmpty()) {

                    addRoutesDialog.getAddDownButton().setEnabled(true);

                    List<LinksData> availableLinks = addRoutesDialog.getAvailableHopsTableModel().getData();
                    LinksData selectedLink = availableLinks.get(modelRowIndexes.get(0));
                    // Frequency fields take the selected hop's band. A link without band info
                    // leaves them unchanged.
                    updateFrequency(selectedLink);

                } else {

                    addRoutesDialog.getAddDownButton().setEnabled(false);

                }

            }

        };

        return availableHopsTableListener;
    }

    private TableRowListener getEditDialogTxInfoTableListener() {

        editDialogtxInfoTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {

            }

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                // Delete is enabled on any selection event, even an empty one. The delete listener
                // turns it off again when the table becomes empty.
                editRoutesDialog.getTxInfoDeleteButton().setEnabled(true);

            }

        };

        return editDialogtxInfoTableListener;
    }

    private TableRowListener getTxInfoTableListener() {

        txInfoTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {

            }

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                // Same rule for the add dialog's Tx info table.
                addRoutesDialog.getTxInfoDeleteButton().setEnabled(true);

            }

        };

        return txInfoTableListener;
    }

    private TableRowListener getIncludedHopsTableListener() {

        includedHopsTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {
            }

            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                if (!modelRowIndexes.isEmpty()) {
                    // Selecting an included hop also enables Add-down and shows that hop's band in
                    // the frequency fields.
                    addRoutesDialog.getAddDownButton().setEnabled(true);
                    List<LinksData> includedLinks = addRoutesDialog.getIncludedHopsTableModel().getData();
                    LinksData selectedLink = includedLinks.get(modelRowIndexes.get(0));
                    updateFrequency(selectedLink);

                } else {

                    addRoutesDialog.getAddDownButton().setEnabled(false);

                }

            }

        };

        return includedHopsTableListener;

    }

    /**
     * "Remove last" takes the most recent hop off the included list. It is wired to
     * addHopsToAvailableHops.
     */
    private ActionListener getRemoveLastButtonListener() {

        if (removeLastButtonListener == null) {

            removeLastButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        addHopsToAvailableHops();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }

        return removeLastButtonListener;
    }

    /**
     * Moves the selected available hop into the route; see addHopsToIncludedHops.
     */
    private ActionListener getAddDownButtonListener() {

        if (addDownButtonListener == null) {
            addDownButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        addHopsToIncludedHops();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return addDownButtonListener;
    }

    private ActionListener getRoutesDialogOkButtonListener() {

        if (routesDialogOkButtonListener == null) {

            routesDialogOkButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {

                        Context.showStatus(appController,
                                           resources.getStringSafely("Routes.status.add"));
                        // Stays busy while the add command is sent. The dialog is then hidden and
                        // disposed without waiting for the model's answer.
                        addRoutesDialog.setBusy(true);
                        validateAddRoutesDialog(addRoutesDialog.getAddRoutesData());
                        // Listeners come off before the dialog is hidden, so later events on its
                        // components do not reach this controller.
                        removeAddRoutesDialogListener();
                        addRoutesDialog.setVisible(false);
                        Context.showStatus(appController,
                                           resources.getStringSafely("Routes.status.add.done"));
                        addRoutesDialog.setBusy(false);
                        addRoutesDialog.dispose();

                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }

                }
            };
        }

        return routesDialogOkButtonListener;
    }

    /**
     * Apply sends the add and then resets the dialog so another route can be entered: hops,
     * combos, failure hops and label are cleared, and OK/Apply are disabled again.
     */
    private ActionListener getRoutesDialogApplyButtonListener() {

        if (routesDialogApplyButtonListener == null) {

            routesDialogApplyButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        addRoutesDialog.setBusy(true);
                        Context.showStatus(appController,
                                           resources.getStringSafely("Routes.status.add"));
                        validateAddRoutesDialog(addRoutesDialog.getAddRoutesData());
                        // Buttons are disabled at once. modelChanged disables OK and Apply again
                        // when the add is confirmed.
                        addRoutesDialog.getApplyButton().setEnabled(false);
                        addRoutesDialog.getOkButton().setEnabled(false);
                        addRoutesDialog.getRemoveLast().setEnabled(false);
                        // The available hops are reloaded without band filtering because the
                        // included list is about to be emptied.
                        availableTableModel.setTableData(getAllLinks(NO_FILTER), cpTypeInfo);

                        // Combos are refilled for a fresh route. The neighbor fill uses local
                        // nodes again, as when the dialog first opened.
                        addDialogPopulateStartingNodeCombo();

                        addDialogPopulateSelectNeighborCombo();
                        initialFilter(currentNodeName);
                        enableStartNodeCombo(true);
                        // Emptying the included hops removes the band limit for the next route.
                        addRoutesDialog.getIncludedHopsTableModel().clearTable();

                        // Failure hop controls are reset only for OTN and PHOTONIC; the usage type
                        // goes back to its first entry.
                        if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType()) ||
                            ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
                            addDialogAssociatedFailHopPopulation();
                            populateAssociatedFailNodeLinks();
                            addRoutesDialog.getUsageTypeComboBox().setSelectedIndex(0);
                            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo()
                                .setEnabled(false);

                        }
                        // The label is cleared; the id combo is refreshed later by modelChanged
                        // when the add succeeds.
                        addRoutesDialog.getLabelText().setText("");

                        Context.showStatus(appController,
                                           resources.getStringSafely("Routes.status.add.done"));
                        addRoutesDialog.setBusy(false);
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return routesDialogApplyButtonListener;
    }

    private ActionListener getRoutesDialogHelpListener() {

        if (routesDialogHelpButtonListener == null) {

            routesDialogHelpButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        HelpSystem.showHelpFor(resources.getStringSafely("addRoutesDialog"),
                                               addRoutesDialog);
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return routesDialogHelpButtonListener;
    }

    /**
     * The argument is ignored. The command is built from the open add dialog's current data and
     * sent for the selected shelf.
     */
    public void validateAddRoutesDialog(AddRoutesData addRoutesData) {

        // The activity indicator stays on until modelChanged or modelError turns it off.
        Context.showActivity(appController, true);
        getRoutesModel().addRoutesCommand(addRoutesDialog.getAddRoutesData(),
                                          this.getSelectedShelf().getShelfNumber(), cpTypeInfo);

    }

    /**
     * "None" means no associated failure hop. The link combo is then emptied and disabled; any
     * other node fills it with that node's usable links.
     */
    private void handleFailureHops() {

        String selectededNode = (String) addRoutesDialog.getAssocFailureHopOSRPNodeCombo().getSelectedItem();

        if ("None".equals(selectededNode)) {

            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().removeAllItems();
            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().setEnabled(false);

        } else {

            populateAssociatedFailNodeLinks();
            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().setEnabled(true);

        }

    }

    /**
     * Every node change re-runs handleFailureHops. addDialogAssociatedFailHopPopulation detaches
     * this listener while it refills the combo.
     */
    private ItemListener getAssocFailHopNodeComboListener() {

        if (assoFailHopNodeComboListener == null) {

            assoFailHopNodeComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent arg0) {
                    handleFailureHops();
                }

            };
        }
        return assoFailHopNodeComboListener;
    }

    /**
     * A new starting node reloads the neighbor combo and the unfiltered hop list, and filters hops
     * from that node.
     */
    private ItemListener getStartingNodeComboListener() {

        if (selectNodeComboListener == null) {

            selectNodeComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Item listeners get both a deselect and a select event for one change, so one
                    // starting node change rebuilds the neighbors and hops twice.
                    updateDialogPopulateSelectNeighborCombo();
                    // Reloaded unfiltered: changing the starting node is only possible while no
                    // hop is included.
                    availableTableModel.setTableData(getAllLinks(NO_FILTER), cpTypeInfo);
                    initialFilter(addRoutesDialog.getStartingNodeCombo()
                        .getSelectedItem()
                        .toString());

                }

            };
        }

        return selectNodeComboListener;
    }

    private ActionListener getAddDialogWLButtonListener() {

        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    String sourceNode = null;
                    String destinationNode = null;

                    if (getAddRoutesDialog().getStartingNodeCombo()
                        .getSelectedItem() != null) {
                        sourceNode =
                                getAddRoutesDialog().getStartingNodeCombo()
                                    .getSelectedItem()
                                    .toString();
                    }
                    if (getAddRoutesDialog().getSelectNeighborCombo()
                        .getSelectedItem() != null) {
                        destinationNode =
                                getAddRoutesDialog().getSelectNeighborCombo()
                                    .getSelectedItem()
                                    .toString();
                    } else {
                        destinationNode = getTerminalNode();
                    }
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        };
    }

    private ActionListener getRoutesDetailPanelWLButtonListener() {

        return new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                try {
                    String sourceNode = null;
                    String destinationNode = null;

                    if (getSelectedRows() != -1) {
                        sourceNode =
                                routesView.getTableModel()
                                    .getData()
                                    .get(getSelectedRows())
                                    .getSource();
                        destinationNode =
                                routesView.getTableModel()
                                    .getData()
                                    .get(getSelectedRows())
                                    .getTerminalNodeName();
                    }
                } catch (RuntimeException re) {
                    re.printStackTrace();
                }
            }
        };
    }

    /**
     * Opens the wavelength dialog with the link metrics between the two nodes for the current
     * type. In CONF mode OK just disposes the dialog, in DISPLAY mode the select panel is hidden,
     * and any other mode shows the dialog unchanged.
     */
    public void launchAvailableWavelengthDialog(String mode,
                                                String wlString,
                                                String sourceNode,
                                                String destinationNode) {
        WavelengthDialog dialog =
                new WavelengthDialog((JFrame) SwingUtilities.getRoot(this.getRoutesView()), mode,
                                     wlString,
                                     sm.getLinksModel().getLinkMetricsData(sourceNode,
                                                                                          destinationNode,
                                                                                          this.getCPTypeInfo()));
        if (mode.equals("CONF")) {
            dialog.getOkButton().addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                }

            });
        } else if (mode.equals("DISPLAY")) {
            dialog.hideSelectPanel();
        }
        WidgetUtilities.center(Context.getFrame(), dialog);
        dialog.setVisible(true);
    }

    private ItemListener getSelectNeighborComboListener() {

        if (selectNeighborComboListener == null) {

            selectNeighborComboListener = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {

                    // Re-filters the hop table each time the neighbor selection changes.
                    populateAvailbleHopsTable();
                }

            };
        }
        return selectNeighborComboListener;

    }

    /**
     * Once a hop is included, the filter starts from toNode, the far end of the last included hop,
     * which rePopulate sets.
     */
    void populateAvailbleHopsTable() {
        if ((addRoutesDialog.getIncludedHopsTableModel()).getRowCount() == 0) {
            // no hop included yet, filter from the starting node
            initialFilter(addRoutesDialog.getStartingNodeCombo().getSelectedItem().toString());

        } else {

            initialFilter(toNode);
        }
    }

    /**
     * Adds the typed Tx info as a row in the add dialog; see addTxinfoDataToAddDialog.
     */
    private ActionListener getAddTxinfoButtonListener() {

        if (txinfoAddButtonListener == null) {

            txinfoAddButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        addTxinfoDataToAddDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return txinfoAddButtonListener;
    }

    /**
     * Same for the edit dialog; see addTxinfoDataToEditDialog.
     */
    private ActionListener getEditDialogAddTxinfoButtonListener() {

        if (editDialogTxinfoAddButtonListener == null) {

            editDialogTxinfoAddButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        addTxinfoDataToEditDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return editDialogTxinfoAddButtonListener;
    }

    private ActionListener getEditDialogDeleteTxinfoButtonListener() {

        if (editDialogTxinfoDeleteButtonListener == null) {

            editDialogTxinfoDeleteButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    boolean dropPortflag = false;
                    try {
                        List<Integer> listRows =
                                editRoutesDialog.getTxinfoTable().getSelectedModelRows();
                        List<Map<String, String>> listTxinfo =
                                editRoutesDialog.getTxInfoTableModel().getTableData();
                        List<Map<String, String>> listRemoveItems =
                                new ArrayList<Map<String, String>>();
                        // All selected rows are collected first and removed together, so the model
                        // indexes stay valid while they are collected.
                        for (int i : listRows) {
                            listRemoveItems.add(listTxinfo.get(i));
                        }

                        editRoutesDialog.getTxInfoTableModel().removeRow(listRemoveItems, product);
                        if (editRoutesDialog.getTxInfoTableModel().getRowCount() == 0) {
                            editRoutesDialog.getTxInfoDeleteButton().setEnabled(false);
                        }

                        // After a delete, the typed drop port may no longer clash with any row.
                        // Add is enabled again unless a remaining row still has that Adj value.
                        if (!"".equals(editRoutesDialog.getTxInfoDropPortTextField().getText())) {
                            if (editRoutesDialog.getTxInfoTableModel().getRowCount() != 0) {

                                for (Map<String, String> i : editRoutesDialog.getTxInfoTableModel()
                                    .getTableData()) {
                                    if (i.get("Adj")
                                        .equals(editRoutesDialog.getTxInfoDropPortTextField()
                                            .getText())) {
                                        editRoutesDialog.getAddTxInfoButton().setEnabled(false);
                                        dropPortflag = true;
                                        break;
                                    }
                                }
                            }

                            if (!dropPortflag) {
                                editRoutesDialog.getAddTxInfoButton().setEnabled(true);
                            }
                        }
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return editDialogTxinfoDeleteButtonListener;
    }

    private ActionListener getDeleteTxinfoButtonListener() {

        if (txinfoDeleteButtonListener == null) {
            txinfoDeleteButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    boolean dropPortflag = false;
                    try {
                        List<Integer> listRows =
                                addRoutesDialog.getTxinfoTable().getSelectedModelRows();
                        List<Map<String, String>> listTxinfo =
                                addRoutesDialog.getTxInfoTableModel().getTableData();
                        List<Map<String, String>> listRemoveItems =
                                new ArrayList<Map<String, String>>();
                        // Same collection step as the edit dialog's delete: indexes are read
                        // before anything is removed.
                        for (int i : listRows) {
                            listRemoveItems.add(listTxinfo.get(i));
                        }

                        addRoutesDialog.getTxInfoTableModel().removeRow(listRemoveItems, product);
                        if (addRoutesDialog.getTxInfoTableModel().getRowCount() == 0) {
                            addRoutesDialog.getTxInfoDeleteButton().setEnabled(false);
                        }

                        // After a delete, Add is enabled again unless a remaining row still has
                        // the typed drop port as its Adj value.
                        if (!"".equals(addRoutesDialog.getTxInfoDropPortTextField().getText())) {
                            if (addRoutesDialog.getTxInfoTableModel().getRowCount() != 0) {

                                for (Map<String, String> i : addRoutesDialog.getTxInfoTableModel()
                                    .getTableData()) {
                                    if (i.get("Adj")
                                        .equals(addRoutesDialog.getTxInfoDropPortTextField()
                                            .getText())) {
                                        addRoutesDialog.getAddTxInfoButton().setEnabled(false);
                                        dropPortflag = true;
                                        break;
                                    }
                                }
                            }

                            if (!dropPortflag) {
                                addRoutesDialog.getAddTxInfoButton().setEnabled(true);
                            }
                        }
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return txinfoDeleteButtonListener;
    }

    /**
     * Opens the drop port chooser over the add dialog.
     */
    private ActionListener getDropPortTxinfoButtonListener() {

        if (txinfoDropPortSelectorButtonListener == null) {

            txinfoDropPortSelectorButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        launchDropPortSelectionDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return txinfoDropPortSelectorButtonListener;
    }

    /**
     * Opens the drop port chooser over the edit dialog.
     */
    private ActionListener getEditDialogDropPortTxinfoButtonListener() {

        if (txinfoEditDialogDropPortSelectorButtonListener == null) {

            txinfoEditDialogDropPortSelectorButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        launchEditDialogDropPortSelectionDialog();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return txinfoEditDialogDropPortSelectorButtonListener;
    }

    /**
     * One instance serves every Tx info text field of the add dialog. Any insert, remove or
     * attribute change re-checks the Add button.
     */
    private DocumentListener getTxinfoTextChangeListener() {

        if (txinfoTextChangeListener == null) {
            txinfoTextChangeListener = new DocumentListener() {

                @Override
                public void changedUpdate(DocumentEvent arg0) {
                    checkTxInfoFields();
                }

                @Override
                public void insertUpdate(DocumentEvent arg0) {
                    checkTxInfoFields();
                }

                @Override
                public void removeUpdate(DocumentEvent arg0) {
                    checkTxInfoFields();
                }
            };
        }
        return txinfoTextChangeListener;
    }

    /**
     * One instance serves every Tx info text field of the edit dialog, for the same purpose.
     */
    private DocumentListener editDialogetTxinfoTextChangeListener() {

        if (editDialogtxinfoTextChangeListener == null) {
            editDialogtxinfoTextChangeListener = new DocumentListener() {

                @Override
                public void changedUpdate(DocumentEvent arg0) {
                    checkeEditDialogTxInfoFields();
                }

                @Override
                public void insertUpdate(DocumentEvent arg0) {
                    checkeEditDialogTxInfoFields();
                }

                @Override
                public void removeUpdate(DocumentEvent arg0) {
                    checkeEditDialogTxInfoFields();
                }
            };
        }
        return editDialogtxinfoTextChangeListener;
    }

    /**
     * Add is enabled only when a drop port is typed and no row already has that "Adj" value,
     * ignoring case. This keeps one Tx info row per drop port.
     */
    private void checkTxInfoFields() {
        boolean dropPortflag = false;
        // For example, with a row whose Adj is "p-1" and typed text "P-1", the match ignores case
        // and Add stays disabled.
        if (!"".equals(addRoutesDialog.getTxInfoDropPortTextField().getText())) {
            if (addRoutesDialog.getTxInfoTableModel().getRowCount() != 0) {
                for (Map<String, String> i : addRoutesDialog.getTxInfoTableModel().getTableData()) {
                    if (i.get("Adj")
                        .equalsIgnoreCase(addRoutesDialog.getTxInfoDropPortTextField().getText())) {
                        addRoutesDialog.getAddTxInfoButton().setEnabled(false);
                        dropPortflag = true;
                        break;
                    }
                }
            }

            if (!dropPortflag) {
                addRoutesDialog.getAddTxInfoButton().setEnabled(true);
            }
        } else {
            addRoutesDialog.getAddTxInfoButton().setEnabled(false);
        }
    }

    /**
     * Edit dialog version of checkTxInfoFields, with the same case-insensitive rule.
     */
    private void checkeEditDialogTxInfoFields() {
        boolean dropPortflag = false;
        if (!"".equals(editRoutesDialog.getTxInfoDropPortTextField().getText())) {
            if (editRoutesDialog.getTxInfoTableModel().getRowCount() != 0) {
                for (Map<String, String> i : editRoutesDialog.getTxInfoTableModel().getTableData()) {
                    if (i.get("Adj")
                        .equalsIgnoreCase(editRoutesDialog.getTxInfoDropPortTextField().getText())) {
                        editRoutesDialog.getAddTxInfoButton().setEnabled(false);
                        dropPortflag = true;
                        break;
                    }
                }
            }

            if (!dropPortflag) {
                editRoutesDialog.getAddTxInfoButton().setEnabled(true);
            }
        } else {
            editRoutesDialog.getAddTxInfoButton().setEnabled(false);
        }
    }

    /**
     * Fills one map per Tx info row, following the key order of txInfoParamSequence. When bay ids
     * are supported, the bay id is suppressed from the drop port before storing.
     */
    private void addTxinfoDataToAddDialog() {
        List<Map<String, String>> listMap = null;
        Map<String, String> map = new HashMap<String, String>();
        int index = -1;
        String indexStr = "";
        JBusyDialog dialog = null;

        // txInfoParamSequence decides which keys are read and in what order; a name with no
        // matching branch adds nothing to the map.
        for (String param : txInfoParamSequence) {
            if ("Adj".equals(param)) {
                if (product != null && product.isBayIDSupported()) {
                    map.put("Adj",
                            product.suppressBayId(addRoutesDialog.getTxInfoDropPortTextField()
                                .getText()));
                } else {
                    map.put("Adj", addRoutesDialog.getTxInfoDropPortTextField().getText());

                }
            } else if ("Transmission Mode".equals(param)) {
                map.put("Transmission Mode",
                        addRoutesDialog.getTxInfoTransModeFieldCombo().getSelectedItem().toString());
            } else if ("Central Frequency".equals(param)) {
                map.put("Central Frequency", addRoutesDialog.getTxInfoFrequencyTextField().getText());
            } else if ("Minimum Dispersion".equals(param)) {
                map.put("Minimum Dispersion",
                        addRoutesDialog.getTxInfoMinDispersionTextField().getText());
            } else if ("Maximum Dispersion".equals(param)) {
                map.put("Maximum Dispersion",
                        addRoutesDialog.getTxInfoMaxDispersionTextField().getText());
            } else if ("Low Guardband".equals(param)) {
                map.put("Low Guardband", addRoutesDialog.getTxInfoLowGBTextField().getText());
            } else if ("High Guardband".equals(param)) {
                map.put("High Guardband", addRoutesDialog.getTxInfoHighGBTextField().getText());
            } else if ("Express Time".equals(param)) {
                map.put("Express Time", addRoutesDialog.getTxInfoExpResTimeTextField().getText());
            } else if ("LOM".equals(param)) {
                map.put("LOM", addRoutesDialog.getTxInfoLinkOptModeCombo()
                    .getSelectedItem()
                    .toString());
            } else if ("Egress Regen Port".equals(param)) {
                // The egress regen port always goes through checkAndSupressBayShelfAID, whereas
                // the drop port is changed only when bay ids are supported.
                map.put("Egress Regen Port",
                        product.checkAndSupressBayShelfAID(addRoutesDialog.getTxInfoEgressRegenPortTextField()
                            .getText()));
            }
        }

        // Clears the input fields after adding the row. The document listeners then run
        // checkTxInfoFields, which disables Add again because the drop port is now empty.
        addRoutesDialog.getTxInfoTableModel().addRow(map, product);
        addRoutesDialog.getTxInfoDropPortTextField().setText("");
        addRoutesDialog.getTxInfoTransModeFieldCombo().setSelectedIndex(0);
        addRoutesDialog.getTxInfoFrequencyTextField().setText("");
        addRoutesDialog.getTxInfoMinDispersionTextField().setText("");
        addRoutesDialog.getTxInfoMaxDispersionTextField().setText("");
        addRoutesDialog.getTxInfoLowGBTextField().setText("");
        addRoutesDialog.getTxInfoHighGBTextField().setText("");
        addRoutesDialog.getTxInfoExpResTimeTextField().setText("");
        addRoutesDialog.getTxInfoLinkOptModeCombo().setSelectedIndex(0);
        // Add ends up disabled whether or not document listeners fired for the cleared fields.
        addRoutesDialog.getAddTxInfoButton().setEnabled(false);
    }

    /**
     * Same as addTxinfoDataToAddDialog but for the edit dialog. The new row is compared with
     * oldEditData's Tx info when OK or Apply is pressed.
     */
    private void addTxinfoDataToEditDialog() {
        List<Map<String, String>> listMap = null;
        Map<String, String> map = new HashMap<String, String>();
        int index = -1;
        String indexStr = "";
        for (String param : txInfoParamSequence) {
            if ("Adj".equals(param)) {
                if (product != null && product.isBayIDSupported()) {
                    map.put("Adj",
                            product.suppressBayId(editRoutesDialog.getTxInfoDropPortTextField()
                                .getText()));
                } else {
                    map.put("Adj", editRoutesDialog.getTxInfoDropPortTextField().getText());
                }
            } else if ("Transmission Mode".equals(param)) {
                map.put("Transmission Mode",
                        editRoutesDialog.getTxInfoTransModeFieldCombo()
                            .getSelectedItem()
                            .toString());
            } else if ("Central Frequency".equals(param)) {
                map.put("Central Frequency", editRoutesDialog.getTxInfoFrequencyTextField().getText());
            } else if ("Minimum Dispersion".equals(param)) {
                map.put("Minimum Dispersion",
                        editRoutesDialog.getTxInfoMinDispersionTextField().getText());
            } else if ("Maximum Dispersion".equals(param)) {
                map.put("Maximum Dispersion",
                        editRoutesDialog.getTxInfoMaxDispersionTextField().getText());
            } else if ("Low Guardband".equals(param)) {
                map.put("Low Guardband", editRoutesDialog.getTxInfoLowGBTextField().getText());
            } else if ("High Guardband".equals(param)) {
                map.put("High Guardband", editRoutesDialog.getTxInfoHighGBTextField().getText());
            } else if ("Express Time".equals(param)) {
                map.put("Express Time", editRoutesDialog.getTxInfoExpResTimeTextField().getText());
            } else if ("LOM".equals(param)) {
                map.put("LOM", editRoutesDialog.getTxInfoLinkOptModeCombo()
                    .getSelectedItem()
                    .toString());
            } else if ("Egress Regen Port".equals(param)) {
                map.put("Egress Regen Port",
                        product.checkAndSupressBayShelfAID(editRoutesDialog.getTxInfoEgressRegenPortTextField()
                            .getText()));
            }
        }
        // Clearing the fields below fires the edit dialog's document listener, if attached, which
        // re-checks Add.
        editRoutesDialog.getTxInfoTableModel().addRow(map, product);
        editRoutesDialog.getTxInfoDropPortTextField().setText("");
        editRoutesDialog.getTxInfoTransModeFieldCombo().setSelectedIndex(0);
        editRoutesDialog.getTxInfoFrequencyTextField().setText("");
        editRoutesDialog.getTxInfoMinDispersionTextField().setText("");
        editRoutesDialog.getTxInfoMaxDispersionTextField().setText("");
        editRoutesDialog.getTxInfoLowGBTextField().setText("");
        editRoutesDialog.getTxInfoHighGBTextField().setText("");
        editRoutesDialog.getTxInfoExpResTimeTextField().setText("");
        editRoutesDialog.getTxInfoLinkOptModeCombo().setSelectedIndex(0);
        editRoutesDialog.getAddTxInfoButton().setEnabled(false);
    }

    /**
     * Cancels the add dialog; see cancelButtonAction.
     */
    private ActionListener getCancelButtonListener() {

        if (cancelButtonListener == null) {

            cancelButtonListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        cancelButtonAction();
                    } catch (RuntimeException re) {
                        re.printStackTrace();
                    }
                }
            };
        }
        return cancelButtonListener;
    }

    /**
     * Rebuilds the associated failure link combo in IdComparator order and restores the previous
     * selection when it is still present.
     */
    void populateAssociatedFailNodeLinks() {

        Object sel = addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().getSelectedItem();

        // The links come from getAllLinks with FILTER_BAND, so once a hop is included only links
        // in its band are offered.
        List<String> temp = getAssociatedFailLinksForNode();

        Collections.sort(temp, new IdComparator());

        addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().removeAllItems();

        for (String link : temp) {
            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().addItem(link);
        }

        // The earlier selection is put back so a refill does not lose the user's choice.
        if (sel != null) {
            addRoutesDialog.getAddDialogAssocFailHopOSRPLinkCombo().setSelectedItem(sel);
        }
    }

    /**
     * Only links whose hello state is neither down nor attempt are offered. For this node the
     * origin link ids are used; for another node the remote link ids of links that end at it are
     * used.
     */
    private List<String> getAssociatedFailLinksForNode() {

        // The failure node can be this node or any remote node, and the two cases read different
        // link id fields below.
        String nodeName =
                (String) addRoutesDialog.getAssocFailureHopOSRPNodeCombo().getSelectedItem();
        // This node's name comes from the first local node entry. An empty local node list throws
        // here.
        String lName =
                nodesModel.getLocalNodesList(cpTypeInfo).get(0).getosrpNodeName();
        List<String> associatedLinks = new ArrayList<String>();

        for (LinksData lData : getAllLinks(FILTER_BAND)) {
            if (lName.equalsIgnoreCase(nodeName)) {
                if (nodeName.equalsIgnoreCase(lData.getOrigNodeName()) &&
                    (!lData.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE) && !lData.getHelloState()
                        .equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE))) {
                    // For this node a link is listed by its origin link id. For a local link,
                    // getAllLinks has already filled that id from the key, so a key "X-1-7" gives
                    // "7".
                    associatedLinks.add(lData.getOrigLinkId());
                }
            } else {
                if (nodeName.equals(lData.getRemoteNodeName()) &&
                    (!lData.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE) && !lData.getHelloState()
                        .equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE))) {
                    // For another node, the link that ends at it is listed by its remote link id.
                    associatedLinks.add(lData.getRemoteLinkId());
                }
            }
        }

        return associatedLinks;

    }

    /**
     * Encodes the included hops as "node,linkId" pairs joined by '&'. For example, two hops give
     * "A,1&B,4". No hops gives an empty string.
     */
    public String getDTLData() {

        String hopsDetails = "";

        List<LinksData> addData =
                addRoutesDialog.getIncludedHopsTableModel().getData();

        // For each included hop, the origin node and origin link id are appended, in table order.
        if (addData != null) {
            Iterator<LinksData> it = addData.iterator();
            StringBuilder hop = new StringBuilder();

            while (it.hasNext()) {

                LinksData link = it.next();
                String nodeName = link.getOrigNodeName();
                String linkId = link.getOrigLinkId();
                hop.append(nodeName).append(",").append(linkId);
                if (it.hasNext()) {
                    hop.append("&");
                }
            }
            hopsDetails = hop.toString();

        }

        return hopsDetails;
    }

    /**
     * The terminal node is the remote end of the last included hop. This throws if no hop is
     * included.
     */
    public String getTerminalNode() {

        String termNode = "";
        List<LinksData> includedData =
                addRoutesDialog.getIncludedHopsTableModel().getData();
        int size = includedData.size();
        LinksData ldata = includedData.get(size - 1);
        termNode = ldata.getRemoteNodeName(); // Here termNode sets the value

        return termNode;

    }

    /**
     * Detaches the add dialog listeners, empties both hop lists directly through the lists
     * returned by getData, then disposes the dialog and reports the cancel.
     */
    void cancelButtonAction() {
        removeAddRoutesDialogListener();
        if (null != addRoutesDialog) {
            addRoutesDialog.getAvailableHopsTableModel().getData().clear();
            (addRoutesDialog.getIncludedHopsTableModel().getData()).clear();
            addRoutesDialog.dispose();
        }
        Context.showStatus(appController,
                           resources.getStringSafely("Routes.status.add.canceled"));
    }

    /**
     * Moves the first selected available hop to the end of the included list. The available table
     * is then emptied and stays busy until the remote links of the hop's far node have been
     * retrieved; see retrieveRemoteLink.
     */
    public void addHopsToIncludedHops() {

        /* Requesting for the selected row number */
        List<Integer> selectedIndex = addRoutesDialog.getAvailableHopsTable().getSelectedModelRows();

        // Only the first selected row is moved. The Add-down button is enabled only while a row is
        // selected.
        int index = selectedIndex.get(0);

        List<LinksData> temp = addRoutesDialog.getAvailableHopsTableModel().getData();
        ldata = temp.get(index);
        addRoutesDialog.getIncludedHopsTableModel().addRow(ldata);

        // The list is read again after addRow so it includes the new hop.
        temp = addRoutesDialog.getIncludedHopsTableModel().getData();
        // alreadyIncludedNodes is rebuilt from the origin nodes of all included hops. rePopulate
        // uses it to avoid offering loops back to them.
        if (alreadyIncludedNodes != null) {
            alreadyIncludedNodes.clear();
        }
        for (LinksData linksData : temp) {
            alreadyIncludedNodes.add(linksData.getOrigNodeName());
        }
        // The dialog stays busy until a retrieve callback ends it: a failure, or
        // handleAddRoutesAfterRtrvRmtResponse.
        addRoutesDialog.setBusy(true);
        addRoutesDialog.getAvailableHopsTableModel().clearTable();

        // The remote links are fetched for the far node of the added hop, because the next hop has
        // to start there.
        retrieveRemoteLink(this.selectedShelfNumber, ldata.getRemoteNodeName());
        // Refreshes the failure links, which are now band-filtered by the first included hop.
        handleFailureHops();

        // A new first hop can change the band, so both frequency fields are clamped again.
        lowerFrequencyCheck();
        upperFrequencyCheck();

    }

    /**
     * This function populates the "To Node" combo and the filter for right side
     * table.
     * 
     * @param ldata
     * @param presentNodes
     */
    void rePopulate(LinksData ldata, List<String> presentNodes) {
        // toNode becomes the added hop's far node; later filters and populateAvailbleHopsTable
        // start from it.
        toNode = ldata.getRemoteNodeName();

        List<String> remoteNodes = new ArrayList<String>();
        // Candidates are the far ends of band-filtered links leaving toNode, minus included
        // origins and blanks. For example, with hop A-B included and links B-A and B-C, only C is
        // offered.
        for (LinksData data : this.getAllLinks(FILTER_BAND)) {
            if (data.getOrigNodeName().equals(toNode))
                remoteNodes.add(data.getRemoteNodeName());
        }
        addRoutesDialog.getSelectNeighborCombo().removeAllItems();
        Set<String> nodes = new TreeSet<String>(remoteNodes);

        Iterator<String> iterator = nodes.iterator();
        String nodeName;
        while (iterator.hasNext()) {

            nodeName = iterator.next();

            if (!(presentNodes.contains(nodeName)) && !("".equals(nodeName))) {

                addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);

            }

        }
        int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();

        if (count > 0) {
            addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
        }
        // The filter starts from the new end node and uses the neighbor just selected.
        initialFilter(toNode);
    }

    /**
     * This method populates the "To Node", and "From Node" combo when last link
     * of the includedHopsTable is deleted.
     * 
     * @param ldata
     * @param alreadyPresentNodes
     */
    void rePopulateForRemove(LinksData ldata, List<String> alreadyPresentNodes) {

        /* Incoming node, of the last link deleted */
        toNode = ldata.getOrigNodeName();

        /**
         * Selecting Remote Nodes
         */
        List<String> remoteNodes = new ArrayList<String>();
        // Neighbors are taken from the removed hop's origin, which is again the route's last node.
        for (LinksData data : this.getAllLinks(FILTER_BAND)) {
            if (data.getOrigNodeName().equals(toNode)) {
                remoteNodes.add(data.getRemoteNodeName());
            }
        }

        addRoutesDialog.getSelectNeighborCombo().removeAllItems();
        Set<String> nodes = new TreeSet<String>(remoteNodes);

        Iterator<String> iterator;

        // While hops remain, this node may be offered as a neighbor. With none left it is
        // excluded, as in the first fill when the dialog opened.
        if ((addRoutesDialog.getIncludedHopsTableModel()).getRowCount() != 0 &&
            (addRoutesDialog.getIncludedHopsTableModel()).getRowCount() >= 0) {

            iterator = nodes.iterator();
            String nodeName;
            while (iterator.hasNext()) {
                nodeName = iterator.next();
                if (!(alreadyPresentNodes.contains(nodeName)) &&
                    !("".equals(nodeName))) {
                    addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);
                }

            }
        } else {

            iterator = nodes.iterator();
            String nodeName;
            while (iterator.hasNext()) {

                nodeName = iterator.next();

                /**
                 * Skip nodes already included, blank names and the current
                 * node.
                 */
                if (!(alreadyPresentNodes.contains(nodeName)) &&
                    !("".equals(nodeName)) &&
                    !(nodeName.equals(currentNodeName))) {

                    addRoutesDialog.getSelectNeighborCombo().addItem(nodeName);

                }

            }

            // With no hops left, the failure link list is rebuilt without a band limit.
            handleFailureHops();

        }

        int count = addRoutesDialog.getSelectNeighborCombo().getItemCount();
        if (count > 0) {
            addRoutesDialog.getSelectNeighborCombo().setSelectedIndex(0);
        }

        /**
         * Setting the filter for Available Hop table.
         */
        initialFilter(toNode);

    }

    /**
     * Undoes the last hop only, so the included hops always form a single chain from the starting
     * node.
     */
    public void addHopsToAvailableHops() {

        // Remove-last is enabled only after at least one hop was included, so the list is not
        // empty here; with no rows the get below would throw.
        int size =
                addRoutesDialog.getIncludedHopsTableModel().getRowCount();

        List<LinksData> includedHopsData =
                addRoutesDialog.getIncludedHopsTableModel().getData();
        int index = size - 1;
        LinksData ldata = includedHopsData.get(index); // Getting the last ldata
        addRoutesDialog.getIncludedHopsTableModel().removeRow(ldata);
        List<LinksData> temp = addRoutesDialog.getIncludedHopsTableModel().getData();
        alreadyIncludedNodes.clear();
        for (LinksData linksData : temp) {
            alreadyIncludedNodes.add(linksData.getOrigNodeName());
        }

        rePopulateForRemove(ldata, alreadyIncludedNodes);

        // Reloads the available table from the removed hop's origin with band filtering. If the
        // list became empty, it is reloaded again below without filtering.
        addRoutesDialog.getAvailableHopsTableModel().setTableDataAfterDelete(ldata.getOrigNodeName(),
                                                                                                         getAllLinks(FILTER_BAND),
                                                                                                         cpTypeInfo);

        // With the list empty, the band no longer applies. The available hops are reloaded
        // unfiltered and the starting node can be chosen again.
        if ((addRoutesDialog.getIncludedHopsTableModel().getRowCount() == 0) ||
            (addRoutesDialog.getIncludedHopsTableModel().getRowCount() < 0)) {
            addRoutesDialog.getRemoveLast().setEnabled(false);
            enableStartNodeCombo(true);
            addRoutesDialog.getAvailableHopsTableModel().setTableDataAfterDelete(ldata.getOrigNodeName(),
                                                                                                             getAllLinks(NO_FILTER),
                                                                                                             cpTypeInfo);

        }
        // OK and Apply follow the id selection. They are then turned off again below if no hop
        // remains.
        if ((addRoutesDialog.getIdCombo().getComponent().getSelectedItem()) == null) {
            setButtonState(false);
        } else {
            setButtonState(true);
        }

        if ((addRoutesDialog.getIncludedHopsTableModel().getData()).size() == 0) {
            setButtonState(false);
            enableStartNodeCombo(true);
        }

    }

    /**
     * GetIncludedHopsData
     * 
     * @return
     */
    public List<LinksData> getIncludedHopsData() {
        return includedHopsData;
    }

    /**
     * The listener is detached during the refill so that selecting "None" at index 0 does not
     * trigger handleFailureHops halfway through.
     */
    synchronized void addDialogAssociatedFailHopPopulation() {
        addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
            .removeItemListener(getAssocFailHopNodeComboListener());
        addRoutesDialog.getAssocFailureHopOSRPNodeCombo().removeAllItems();
        // Same remote node list as the starting node combo, placed after "None".
        List<String> node = routesModel.getRemoteNodes(cpTypeInfo);
        HashSet<String> item = new HashSet<String>(node);
        addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItem("None");
        for (String nodeName : item) {
            addRoutesDialog.getAssocFailureHopOSRPNodeCombo().addItem(nodeName);

        }
        int count = addRoutesDialog.getAssocFailureHopOSRPNodeCombo().getItemCount();
        if (count > 0) {
            // Selecting "None" while the listener is detached leaves the link combo as it was.
            addRoutesDialog.getAssocFailureHopOSRPNodeCombo().setSelectedIndex(0);
        }
        addRoutesDialog.getAssocFailureHopOSRPNodeCombo()
            .addItemListener(this.getAssocFailHopNodeComboListener());
    }

    /**
     * Returns the current add dialog, creating a bare one with no listeners or data if none exists
     * yet. Only createRoutesDialog wires a dialog fully for use.
     */
    public AddRoutesDialogView getAddRoutesDialog() {

        if (addRoutesDialog == null) {
            addRoutesDialog =
                    new AddRoutesDialogView((JFrame) SwingUtilities.getRoot(routesView), true, this,
                                            cpTypeInfo);
        }

        return addRoutesDialog;
    }

    /**
     * @return Routesview Table Listener.
     */
    private TableRowListener getRoutesTableListener() {

        routesTableListener = new TableRowListener() {

            @Override
            public void rowsVisible(int rowCount) {
            }

            // Edit needs exactly one selected row; delete allows several. Both also need an
            // available shelf and the permission flag from the main controller.
            @Override
            public void rowsSelected(List<Integer> modelRowIndexes) {

                if (modelRowIndexes.isEmpty()) {

                    routesView.getEditButton().setEnabled(false);
                    routesView.getDeleteButton().setEnabled(false);

                } else {

                    if (modelRowIndexes.size() == 1) {
                        if (getSelectedShelf() != null &&
                            getSelectedShelf().isAvailable()) {
                            routesView.getEditButton()
                                .setEnabled(appController.isReadOnlyPermission());
                        } else {
                            routesView.getEditButton().setEnabled(false);
                        }
                    } else {
                        routesView.getEditButton().setEnabled(false);
                    }

                    if (getSelectedShelf() != null &&
                        getSelectedShelf().isAvailable()) {
                        routesView.getDeleteButton()
                            .setEnabled(appController.isReadOnlyPermission());
                    }
                }
                // The details panel follows every selection change; an empty selection clears it.
                updateDetailsPanel(modelRowIndexes);
            }

        };

        return routesTableListener;
    }

    /**
     * To show the details of the Route
     * 
     * @param rowIndex
     */
    public void updateDetailsPanel(List<Integer> rowIndex) {
        // Details are shown only for exactly one selected row.
        if (rowIndex.size() == 1) {
            int index = rowIndex.get(0).intValue();
            List<RoutesData> rData = routesView.getTableModel().getData();
            RoutesData rData1 = rData.get(index);

            // With bay id support the AID is shown with the bay id added.
            if (product != null && product.isBayIDSupported()) {
                routesView.getIdText().setText(product.appendBayId(rData1.getAid()));
            } else {
                routesView.getIdText().setText(rData1.getAid());
            }
            routesView.getRoutesDetailsLabelText().setText(rData1.getDtlLabel());
            // Any DTL type other than "NONE" is shown as manual switch to protect.
            if ("NONE".equals(rData1.getDtlType())) {
                routesView.getDetailsUsageTypeText().setText("None");
            } else {
                routesView.getDetailsUsageTypeText()
                    .setText("Manual Switch To Protect");
            }
            if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType()) ||
                ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
                // The capacity change mode code is turned into display text through
                // SNCConstants.restorationSpeedModes, for PHOTONIC and PROV_S only.
                routesView.getCapacityChangeModeText()
                    .setText(SNCConstants.restorationSpeedModes.get(rData1.getCCMode()));
            }
            routesView.getDestinationText().setText(rData1.getTerminalNodeName());
            routesView.getMaxFreqText().setText(rData1.getMaxFreq());
            routesView.getMinFreqText().setText(rData1.getMinFreq());

            routesView.getDetailsAssocFailureHopOSRPLinkText()
                .setText(rData1.getAssociatedFailureNodeLinkId());
            routesView.getDetailsAssocFailureHopOSRPNodeText()
                .setText(rData1.getAssociatedFailureNodeName());

            // The associated failure hop panel appears only for usage type None, control plane
            // types other than SONET_SDH, and routes that have a failure node.
            if (("None".equals(routesView.getDetailsUsageTypeText().getText())) &&
                !(cpTypeInfo.getCpType().toString()
                    .equalsIgnoreCase(ControlPlaneType.SONET_SDH.toString())) &&
                !rData1.getAssociatedFailureNodeName().isEmpty()) {

                routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(true);

            } else {

                routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(false);
            }

            Map<String, String> tempHops = rData1.getHopsDetails();
            hopsTableModel = routesView.getHopsTableModel();
            // The hops table resolves the route's hop map against all current links, without band
            // filtering.
            hopsTableModel.populateTable(tempHops, getAllLinks(NO_FILTER), cpTypeInfo);
            routesView.getTxInfoTableModel().clearTable();
            routesView.getTxInfoTableModel().populateTable(rData1.getTxInfoList(),
                                                                                               product);

        } else {
            // Zero or several rows selected: every detail field is blanked.
            routesView.getIdText().setText("");
            routesView.getRoutesDetailsLabelText().setText("");
            routesView.getDetailsUsageTypeText().setText("");
            routesView.getCapacityChangeModeText().setText("");
            routesView.getDestinationText().setText("");
            routesView.getMaxFreqText().setText("");
            routesView.getMinFreqText().setText("");
            routesView.getDetailsAssocFailureHopOSRPLinkText().setText("");
            routesView.getDetailsAssocFailureHopOSRPNodeText().setText("");

            routesView.getRoutesDetailsLabelText().setToolTipText(null);

            if ((routesView.getDetailsAssocFailureHopOSRPLinkText()
                .getText()
                .equals("")) &&
                (routesView.getDetailsAssocFailureHopOSRPNodeText()
                    .getText()
                    .equals(""))) {
                routesView.getDetailsUsageTypeText().setText("");
                routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(false);
            } else {
                routesView.getDetailsUsageTypeText().setText("");
                routesView.getRoutesDetailsAssocFailureHopPanel().setVisible(true);
            }

            // hopsTableModel is null until one route has been shown, hence the check.
            if (hopsTableModel != null) {
                hopsTableModel.clearTable();
            }
            if ((routesView.getTxInfoTableModel()) != null) {
                routesView.getTxInfoTableModel().clearTable();
            }

        }
    }

    private String getLocalLinkOVPNId(String linkId) {
        String ovpnId = "-1";
        if (linkId != null) {
            for (LinksData lData : routesModel.getLocalLinks(cpTypeInfo)) {
                if (lData.getId().equalsIgnoreCase(linkId)) {
                    ovpnId = lData.getOVPNId();
                    break;
                }
            }
        }
        return ovpnId;

    }

    /**
     * Replaces the table rows with the model's routes for the current control plane type. Row
     * indexes held elsewhere become stale after this.
     */
    private synchronized void setTableData() {
        // The view's table model is stored in the field before it is filled.
        routesTableModel = routesView.getTableModel();
        routesTableModel.populateTable(getRoutesModel().getData(cpTypeInfo), cpTypeInfo, product);
    }

    /**
     * @return RoutesData
     */
    RoutesData getRoutesSelection() {

        RoutesData selectedData = null;
        List<Integer> selectedRows;
        int index;
        selectedRows = (routesView.getTable()).getSelectedModelRows();
        // The Edit button that leads here is enabled only when exactly one row is selected, so a
        // selection is present.
        index = selectedRows.get(0);

        List<RoutesData> rData = routesView.getTableModel().getData();

        selectedData = rData.get(index);

        if (((routesView.getTable()).getSelectedModelRows()).size() > 0) {
            return selectedData;
        } else {
            return null;
        }
    }

    private List<RoutesData> getRouteData() {
        return routesView.getTableModel().getData();

    }

    /**
     * Throws when no row is selected; getSelectedRows returns -1 instead.
     */
    public int getSelectedRow() {
        List<Integer> selectedRows = (routesView.getTable()).getSelectedModelRows();
        return selectedRows.get(0);

    }

    private void launchRoutesDialog() {

        // A fully wired new dialog is built before it is centered and shown.
        createRoutesDialog();
        WidgetUtilities.center(Context.getFrame(appController), addRoutesDialog);
        addRoutesDialog.setVisible(true);
    }

    private void launchEditDialog() {

        // Builds and wires a new edit dialog, then centers and shows it.
        createEditRoutesDialog();
        WidgetUtilities.center(Context.getFrame(appController), editRoutesDialog);
        editRoutesDialog.setVisible(true);

    }

    /**
     * Loads the selected route and records the dialog's initial data in oldEditData.
     * validateEditRoutesDialog compares against that snapshot, so it must be taken after
     * population.
     */
    private void createEditRoutesDialog() {

        editRoutesDialog =
                new EditRoutesDialogView((JFrame) SwingUtilities.getRoot(routesView), true, this,
                                         cpTypeInfo);
        RoutesData routesData = getRoutesSelection();
        editRoutesDialog.getId().setText(routesData.getId());
        editRoutesDialog.getRoutesLabelText().setText(routesData.getDtlLabel());
        // The title shows the AID with the bay id added when supported. setAidDtl on the next line
        // keeps the raw AID.
        editRoutesDialog.setTitle("Edit " +
                (product.isBayIDSupported() ? product.appendBayId(routesData.getAid()) :
                        routesData.getAid()));
        editRoutesDialog.setAidDtl(routesData.getAid());
        editRoutesDialog.getTxInfoTableModel().populateTable(routesData.getTxInfoList(), product);
        // The snapshot is taken after the label and Tx info are loaded, so an unchanged dialog
        // compares equal to it.
        oldEditData = editRoutesDialog.getAddRoutesData();

        addListenerForEditRoutesDialog();
        HelpSystem.setHelpIDForAll(editRoutesDialog,
                                   resources.getStringSafely("editRoutesDialog"));
    }

    /**
     * Runs a manual shelf refresh and turns the refresh panel back on.
     */
    private void getLaunchRetrieveAction() {

        handleRefreshButton();
        routesView.getRefreshPanelController().getRefreshPanel().setEnabled(true);

    }

    /**
     * Repopulates the routes table and filters it by the selected source and
     * destination nodes.
     */
    private void retrieveAction() {
        String neighborNode = (String) routesView.getDestinationNodeCombo().getSelectedItem();
        String sourceNode = (String) routesView.getSourceNodeCombo().getSelectedItem();

        setTableData();

        TableFilterPredicate currentPredicate = null;

        // Source is set first; a destination is then chained with AND. "All" or no selection
        // leaves that part out, and a null predicate clears the filter. For example, source A and
        // destination B show only A-to-B routes.
        if (sourceNode != null && !"All".equals(sourceNode)) {
            currentPredicate =
                    new TableFilterPredicate("Source", TableFilterPredicate.Operator.EQUALS,
                                             sourceNode, TableFilterPredicate.Conjunction.NONE,
                                             null);
        }

        if (neighborNode != null && !"All".equals(neighborNode)) {
            currentPredicate =
                    new TableFilterPredicate("Destination",
                                             TableFilterPredicate.Operator.EQUALS, neighborNode,
                                             (currentPredicate == null ? (TableFilterPredicate.Conjunction.NONE) :
                                              (TableFilterPredicate.Conjunction.AND)),
                                             currentPredicate);
        }
        routesView.getTable().setFilter(currentPredicate);
    }

    /**
     * @return RoutesModel
     */
    public RoutesModel getRoutesModel() {
        if (routesModel == null) {
            // Also sets sm, which the constructor reads right after this call.
            sm = (VikingShelfModel) (((Viking) getSession()).getShelfModel());
            routesModel = sm.getRoutesModel();
        }

        return routesModel;
    }

    /**
     * Cached so the same instance can be removed from the selector in removeRoutesViewListener.
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }

        return shelfSelectionListener;
    }

    /**
     * Shelf Selector Listener.
     */
    private class ShelfSelectorListener extends
            ControlPlaneHelper.ShelfSelectorListenerAdapter {

        /**
         * A shelf change the user makes is published to the other applications. A change that came
         * from another application (isUpdateOtherApp) is not echoed back, and the flag is reset
         * after each event.
         */
        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            if (!(isUpdateOtherApp) && newlySelectedShelf != null) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(),
                                                         String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            isUpdateOtherApp = false;

        }

        /**
         * Re-evaluates the selected shelf, then resets the buttons for the current type.
         */
        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {

            updateViewBasedOnShelf();
            handleButtonState();

        }

        /**
         * Only loss of the shelf being shown disables the view; loss of other shelves is ignored.
         */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // With no current shelf there is no view state to disable.
            if (currentShelf != null) {

                if (!(currentShelf.equals(sessionChange.getMemberShelf()))) {
                    return;
                }
                // The shelf object from the event replaces the stored one before the view is
                // disabled.
                currentShelf = sessionChange.getMemberShelf();
                setSelectedShelf(currentShelf);
                getRoutesView().getTable().clearSelection();
                disableView();
            }

        }
    }

    /**
     * Turns off Add, Delete, Retrieve and the refresh panel and clears the selection. For PROV_CS
     * the Add button also gets a tooltip. Edit is not changed here.
     */
    void disableView() {
        getRoutesView().getTable().clearSelection();
        getRoutesView().getAddButton().setEnabled(false);
        if (ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())) {
            getRoutesView().getAddButton().setToolTipText(resources.getStringSafely("Routes.AddButtonDisabled.tooltip"));
        }
        getRoutesView().getDeleteButton().setEnabled(false);
        getRoutesView().getRetrieveButton().setEnabled(false);
        getRoutesView().getRefreshPanelController().getRefreshPanel().setEnabled(false);
    }

    /**
     * Removes the columns whose headers appear in the comma-separated resource list
     * Routes1.TableView.FrequencyColumns. They are collected first because removing while
     * iterating would shift the column indexes.
     */
    void removeColumns() {
        // The column names come from the view's resource adapter.
        ResourceAdapter resourceBundle = routesView.getRoutes();
        List<String> frequencyColumn =
                getValues(resourceBundle, "Routes1.", "TableView.FrequencyColumns");

        TableColumnModel tableColumnModel =
                getRoutesView().getTable().getTable().getColumnModel();
        int tableColumnCount = tableColumnModel.getColumnCount();
        List<TableColumn> columnsToRemove = new ArrayList<TableColumn>();

        for (int columnCounter = 0; columnCounter < tableColumnCount; columnCounter++) {
            TableColumn tableColumn = tableColumnModel.getColumn(columnCounter);
            String columnHeaderValue = (String) tableColumn.getHeaderValue();
            if (frequencyColumn.contains(columnHeaderValue)) {
                columnsToRemove.add(tableColumn);
            }
        }

        for (TableColumn columnToRemove : columnsToRemove) {
            tableColumnModel.removeColumn(columnToRemove);
        }

        TableModel tableModel = getRoutesView().getTable().getTable().getModel();
        // Tells the table that all rows changed, so it redraws after the removals.
        getRoutesView().getTable().getTable().tableChanged(new TableModelEvent(tableModel));

    }

    /**
     * For types other than PROV_CS, re-enables Retrieve and refresh, clears the selection and
     * restores Add from the permission flag. PROV_CS goes through disableView instead.
     */
    void handleButtonState() {
        if (!ControlPlaneType.PROV_CS.equals(cpTypeInfo.getCpType())) {
            getRoutesView().getRefreshPanelController().getRefreshPanel().setEnabled(true);
            getRoutesView().getRetrieveButton().setEnabled(true);
            getRoutesView().getTable().clearSelection();
            routesView.getAddButton()
                .setEnabled(appController.isReadOnlyPermission());
        } else {
            disableView();
        }
    }

    /**
     * The add button depends only on shelf availability. Edit and delete also need a selection,
     * and edit needs exactly one selected row.
     */
    private void initializeButton() {

        // A selection counts only while the selected shelf is present and available.
        if (((routesView.getTable()).getSelectedModelRows()).size() > 0 &&
            getSelectedShelf() != null &&
            getSelectedShelf().isAvailable()) {

            routesView.getDeleteButton()
                .setEnabled(appController.isReadOnlyPermission());
            routesView.getAddButton()
                .setEnabled(appController.isReadOnlyPermission());

            if ((routesView.getTable()).getSelectedModelRows().size() == 1) {
                routesView.getEditButton()
                    .setEnabled(appController.isReadOnlyPermission());
            } else {
                routesView.getEditButton().setEnabled(false);
            }
        } else {
            routesView.getDeleteButton().setEnabled(false);
            routesView.getEditButton().setEnabled(false);

            if (getSelectedShelf() != null && getSelectedShelf().isAvailable()) {
                routesView.getAddButton()
                    .setEnabled(appController.isReadOnlyPermission());
            } else {
                routesView.getAddButton().setEnabled(false);
            }
        }

    }

    /**
     * Reads the selection straight from the view's shelf selector, which can differ from
     * currentShelf between events.
     */
    private MemberShelf getSelectedShelf() {
        return getRoutesView().getShelfSelectorPanel().getShelfSelector()
            .getSelectedItem();
    }

    /**
     * When the selector has no selection yet, the first shelf with OSRP is used. -1 means neither
     * exists; the constructor then starts the retry timer.
     */
    private int getShelfNumber() {
        int shelfNo = -1;
        MemberShelf shelf = getSelectedShelf();
        if (shelf != null) {
            shelfNo = shelf.getShelfNumber();
        } else if (shelf == null && !shelvesWithOsrp.isEmpty()) {
            shelfNo = shelvesWithOsrp.get(0);
        }

        return shelfNo;
    }

    /**
     * Only updates the field; the view is not changed here.
     */
    void setSelectedShelf(MemberShelf shelf) {
        currentShelf = shelf;
    }

    /**
     * Handles RoutesModelChanged notifications. Added, deleted and modified lists are checked
     * separately, so one notification can rebuild the table several times. A null payload is
     * ignored.
     */
    public void modelChanged(Object aModel, Object obj) {

        // The indicator switched on by an add or delete request is turned off first, whatever the
        // payload.
        Context.showActivity(appController, false);
        // The payload must be a RoutesModelChanged; any other type throws ClassCastException.
        RoutesModelChanged modelChanged = (RoutesModelChanged) obj;

        if (modelChanged != null) {

            List<RoutesData> addedList = modelChanged.getAddedObjs();

            // An add refreshes the table, both node filter combos and, if the add dialog is open,
            // its list of free ids. Refreshing the ids keeps the id just used from being offered
            // again.
            if (addedList != null && !addedList.isEmpty()) {

                setTableData();
                populateDestinationCombo();
                populateSourceCombo();
                if (addRoutesDialog != null) {
                    addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData(cpTypeInfo));
                    // OK and Apply stay disabled until a hop is included again, because the dialog
                    // state has been reset for the next route.
                    setButtonState(false);
                    addRoutesDialog.repaint();
                    if ((addRoutesDialog.getIdCombo().getComponent()).getItemCount() > 0) {
                        (addRoutesDialog.getIdCombo().getComponent()).setSelectedIndex(0);
                    }
                    addRoutesDialog.setBusy(false);

                }
                // The details panel is rebuilt from the current selection because setTableData
                // replaced the row objects it was showing.
                updateDetailsPanel(routesView.getTable().getSelectedModelRows());
            }

            List<RoutesData> deletedList = modelChanged.getDeletedObjs();

            // After a delete the details panel is refreshed before the selection is cleared. The
            // cleared selection then fires the table listener, which empties the panel.
            if (deletedList != null && !deletedList.isEmpty()) {
                setTableData();
                populateDestinationCombo();
                populateSourceCombo();
                updateDetailsPanel(routesView.getTable().getSelectedModelRows());
                routesView.getTable().clearSelection();
            }

            List<RoutesData> modifiedList = modelChanged.getModifiedObjs();

            // A modification never changes the set of source or destination nodes, so only the
            // table and details are refreshed.
            if (modifiedList != null && !modifiedList.isEmpty()) {
                setTableData();
                updateDetailsPanel(routesView.getTable().getSelectedModelRows());
            }
        }

    }

    /**
     * Disposal needs no action here.
     */
    public void modelDisposed(Object aModel, Object obj) {

    }

    /**
     * Called after a full retrieve. Re-reads the refresh date, combos, filtered table and id list,
     * then resets the button states.
     */
    public void modelRefreshed(Object aModel, Object obj) {
        Context.showActivity(appController, false);
        updateRefreshTime();

        populateDestinationCombo();
        populateSourceCombo();
        retrieveAction();
        if (addRoutesDialog != null) {
            // The setSelectedIndex(0) below needs a non-empty id list.
            addRoutesDialog.getIdComboModel().setData(routesModel.getValidIdData(cpTypeInfo));
            addRoutesDialog.repaint();
            (addRoutesDialog.getIdCombo().getComponent()).setSelectedIndex(0);
        }
        // Button states are reset after the table was rebuilt, and the details follow the
        // selection left after that.
        handleButtonState();
        updateDetailsPanel(routesView.getTable().getSelectedModelRows());
    }

    /**
     * The payload is an OperationError. The dialog's busy state is released so the user can retry
     * after the error has been shown.
     */
    public void modelError(Object aModel, Object obj) {
        // userErrorText is shown in a modal error dialog before the activity indicator is turned
        // off.
        String errorLogText = ((OperationError) obj).userErrorText;

        displayError(errorLogText, obj);
        Context.showActivity(appController, false);

        if (addRoutesDialog != null) {
            addRoutesDialog.setBusy(false);
        }
    }

    /**
     * The unused second argument is the error object modelError passes along.
     */
    private void displayError(String message, Object obj) {

        // This dialog is modal, so setVisible returns only after it is dismissed. That is why the
        // field can be cleared right after.
        confirmationDlg =
                new WarningDialog(Context.getFrame(appController), "Error", message, Options.OK,
                                  null, OptionDialog.ERROR);
        confirmationDlg.setVisible(true);
        confirmationDlg = null;
    }

    /**
     * Logs through Context instead of showing a dialog.
     */
    void handleException(RuntimeException exception) {
        Context.logError(exception);
    }

    /**
     * Clears the dialog's help ids before dropping the reference.
     */
    public void clearAddRoutesDialogView() {

        HelpSystem.setHelpIDForAll(addRoutesDialog, null);
        addRoutesDialog = null;

    }

    public void clearEditRoutesDialogView() {

        HelpSystem.setHelpIDForAll(editRoutesDialog, null);
        editRoutesDialog = null;
    }

    /**
     * cleanup by removing the view listeners, clearing the RoutesModel and
     * stopping the refresh timer
     */
    public void cleanUp() {

        // Listeners come off first so nothing reacts while the model is cleared.
        removeRoutesViewListener();
        routesModel.clear();
        // The task is cancelled before the timer, and purge removes cancelled tasks from the
        // timer's queue.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * A newly available shelf triggers a retrieve and button reset; a missing or unavailable shelf
     * disables the view. Remote links are retrieved in both cases.
     */
    public void updateViewBasedOnShelf() {

        MemberShelf selectedShelf;
        // The selector list is refreshed first, so availability changes are visible before the
        // selection is read.
        getRoutesView().getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        selectedShelf = getSelectedShelf();
        updateDetailsPanel(routesView.getTable().getSelectedModelRows());

        // Compared by reference: if the same shelf object is still current and available, neither
        // branch runs and only the remote links are fetched.
        if (selectedShelf != null &&
            selectedShelf.isAvailable() &&
            selectedShelf != currentShelf) {

            currentShelf = selectedShelf;
            setSelectedShelf(currentShelf);
            launchRetrieveAction();
            initializeButton();
            handleButtonState();

        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            currentShelf = selectedShelf;
            disableView();
        }

        retrieveRmtLinks();

    }

    /**
     * The listener is an anonymous instance, not kept in a field, and is added once from the
     * constructor.
     */
    private void addShelfSelectorActionListener() {
        getRoutesView().getShelfSelectorPanel()
            .getShelfSelector()
            .addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Deferred to the event queue so the selector's selection is settled. The UI
                    // is rebuilt only when the shelf number actually changed.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {

                            // Rebuilds only when the shelf number changed. For example, a repeat
                            // event for shelf 2 after the UI was built for 2 does nothing.
                            if (previousSelectedShelf != getShelfNumber()) {
                                reInitUI();
                            }

                        }

                        // Order matters: the type combo and default type come first, then
                        // cpTypeInfo is looked up, and only then are the node name, components,
                        // combos and table rebuilt from it. previousSelectedShelf is updated last
                        // so the next event compares against this shelf.
                        private void reInitUI() {
                            populateCPTypeComboFilter();
                            initDefaultShelfType();
                            reinitCPTypeInfo();
                            reinitTabView();
                            // To populate the Node
                            currentNodeName =
                                    routesModel.getOsrpNodeName(cpTypeInfo);
                            ControlPlaneType controlPlaneType =
                                    cpTypeInfo.getCpType();
                            routesView.handleComponentDisplay(controlPlaneType);
                            updateDetailsPanel(routesView.getTable()
                                .getSelectedModelRows());
                            populateDestinationCombo();
                            populateSourceCombo();
                            handleButtonState();
                            retrieveAction();
                            getRoutesView().getTable().clearSelection();
                            previousSelectedShelf = getShelfNumber();
                            currentShelf = getSelectedShelf();
                            updateRefreshTime();
                        }
                    });
                }
            });
    }

    /**
     * Shows the tabs that fit the control plane type. PHOTONIC and PROV_S hide and then show
     * Routing Lists, which changes where that tab ends up.
     */
    private void reinitTabView() {
        // The tab names must match the tab titles known to the app controller.
        if (ControlPlaneType.PHOTONIC.equals(cpTypeInfo.getCpType())) {
            appController.setTabVisibility("Routing Lists", false);
            appController.setTabVisibility("Non-Viable DTL Lists", false);
            appController.setTabVisibility("Cascaded Routes", true);
            appController.setTabVisibility("Routing Lists", true);
            appController.setTabVisibility("Non-Viable DTL Lists", true);
        } else if (ControlPlaneType.PROV_S.equals(cpTypeInfo.getCpType())) {
            appController.setTabVisibility("Routing Lists", false);
            appController.setTabVisibility("Non-Viable DTL Lists", false);
            appController.setTabVisibility("Cascaded Routes", true);
            appController.setTabVisibility("Routing Lists", true);
        } else {
            // Other types hide both tabs and leave the Routing Lists tab as it was.
            appController.setTabVisibility("Non-Viable DTL Lists", false);
            appController.setTabVisibility("Cascaded Routes", false);
        }

    }

    /**
     * Called when another application changes the shelf. The flag makes the selection event that
     * follows skip publishing the change back.
     */
    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        this.isUpdateOtherApp = true;
        setShelfContext(shelfId);
    }

    /**
     * Ignored while the selector has no items.
     */
    private void setShelfContext(String shelfId) {
        if (getRoutesView().getShelfSelectorPanel()
            .getShelfSelector()
            .getItemCount() > 0) {
            getRoutesView().getShelfSelectorPanel()
                .getShelfSelector()
                .setShelf(shelfId);
        }
    }

    /**
     * Read by the dialogs and by launchAvailableWavelengthDialog for their own lookups.
     */
    public CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }

    /**
     * The source filter is filled only for L0 control plane types. The previous index is restored
     * if it is still in range.
     */
    synchronized private void populateSourceCombo() {
        // cpTypeInfo is looked up again first, so the source filter matches the current shelf and
        // type.
        reinitCPTypeInfo();
        ControlPlaneType controlPlaneType = cpTypeInfo.getCpType();
        if (controlPlaneType != null &&
            controlPlaneType.getCPLayer().equals(CPLayer.L0)) {
            int selectedIndex =
                    routesView.getSourceNodeCombo().getSelectedIndex();
            routesView.getSourceNodeCombo().removeAllItems();
            routesView.getSourceNodeCombo().addItem("All");
            List<String> temp = routesModel.getSourceNodes(cpTypeInfo);
            HashSet<String> nodes = new HashSet<String>(temp);
            Iterator<String> iterator = nodes.iterator();
            while (iterator.hasNext()) {
                routesView.getSourceNodeCombo().addItem(iterator.next());
            }
            if (selectedIndex != -1 &&
                selectedIndex < routesView.getSourceNodeCombo().getItemCount()) {
                routesView.getSourceNodeCombo().setSelectedIndex(selectedIndex);
            }
        }
    }

    /**
     * Arranges the view's components for the current type without touching columns or tabs.
     */
    private void setCompVisibility() {
        ControlPlaneType controlPlaneType = cpTypeInfo.getCpType();
        routesView.handleComponentDisplay(controlPlaneType);
    }

    /**
     * Switching to an L1 type, PHOTONIC, PROV_T or PROV_S reloads the view for that type. Any
     * other type shows its table with the view disabled.
     */
    public ActionListener getCPTypeComboListener() {
        if (cpTypeComboListener == null) {
            cpTypeComboListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    String ControlPlaneTypeStr = (String) getRoutesView().getCPTypeCombo().getSelectedItem();

                    // The new type is resolved first. cpTypeInfo is looked up again only when its
                    // type differs from the new one.
                    RoutesController.this.controlPlaneType =
                            appController.getControlPlaneFSMModel()
                                .getControlPlaneType(getShelfNumber(), ControlPlaneTypeStr);
                    // The types are compared by reference. With a null cpTypeInfo nothing happens.
                    if (cpTypeInfo != null &&
                        cpTypeInfo.getCpType() != RoutesController.this.controlPlaneType) {
                        reinitCPTypeInfo();
                        reinitTabView();
                        if (cpTypeInfo.getCpType().getCPLayer().equals(CPLayer.L1) ||
                            cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) ||
                            cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T) ||
                            cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S)) {
                            // To populate the Node
                            currentNodeName =
                                    routesModel.getOsrpNodeName(cpTypeInfo);
                            ControlPlaneType controlPlaneType =
                                    cpTypeInfo.getCpType();
                            routesView.handleComponentDisplay(controlPlaneType);
                            updateDetailsPanel(routesView.getTable()
                                .getSelectedModelRows());
                            populateDestinationCombo();
                            populateSourceCombo();
                            retrieveAction();
                            getRoutesView().getTable().clearSelection();
                        } else {
                            // For the other types the table is still filled, but every button is
                            // disabled.
                            setTableData();
                            disableView();
                        }
                    }
                }
            };

        }
        return cpTypeComboListener;
    }

    /**
     * Defaults to the first control plane type listed for the shelf. With none listed, it keeps
     * the type of the current cpTypeInfo, which must therefore be set already.
     */
    public void initDefaultShelfType() {
        // The list is copied into a new ArrayList before use.
        List<String> controlPlaneTypesStr = new ArrayList<String>();

        controlPlaneTypesStr.addAll(appController.getControlPlaneFSMModel()
            .getControlPlaneTypesStr(getShelfNumber()));
        if (!(controlPlaneTypesStr.isEmpty())) {
            String controlPlaneTypeStr = controlPlaneTypesStr.get(0);
            this.controlPlaneType =
                    appController.getControlPlaneFSMModel()
                        .getControlPlaneType(getShelfNumber(), controlPlaneTypeStr);
        } else {
            this.controlPlaneType = cpTypeInfo.getCpType();
        }
    }

    /**
     * Populate the CP Types within the Shelf as the Combo Filter.
     */
    public void populateCPTypeComboFilter() {
        List<String> controlPlaneTypesStr = new ArrayList<String>();
        controlPlaneTypesStr.addAll(appController.getControlPlaneFSMModel()
            .getControlPlaneTypesStr(getShelfNumber()));

        // An empty type list gives an empty combo.
        getRoutesView().getCPTypeCombo()
            .setModel(new DefaultComboBoxModel<>(controlPlaneTypesStr.toArray(new String[controlPlaneTypesStr.size()])));
    }

    /**
     * Runs after the remote links (and, for photonic types, their metrics) arrive. It rebuilds the
     * neighbor combo and available hops from the last added hop, then updates the buttons.
     */
    private void handleAddRoutesAfterRtrvRmtResponse(CPTypeInfo cpInfo) {
        // Ends the busy state set when the hop was added.
        this.getAddRoutesDialog().setBusy(false);
        // rePopulate sets toNode, the neighbor combo and the hop filter. The table data is then
        // replaced with band-filtered links from the new far node, leaving out included nodes.
        rePopulate(ldata, alreadyIncludedNodes);
        getAddRoutesDialog().getAvailableHopsTableModel().setTableDataAfterAdd(ldata.getRemoteNodeName(),
                                                                                                           getAllLinks(FILTER_BAND),
                                                                                                           alreadyIncludedNodes,
                                                                                                           cpInfo);
        this.getAddRoutesDialog().getAvailableHopsTable().getTable().repaint();

        if (((getAddRoutesDialog().getAvailableHopsTableModel()))
            .getRowCount() == 0 ||
            ((getAddRoutesDialog().getAvailableHopsTableModel())).getRowCount() < 0) {
            getAddRoutesDialog().getAddDownButton().setEnabled(false);

        }

        // Once a hop is included, Remove-last is available and the starting node is locked.
        if ((getAddRoutesDialog().getIncludedHopsTableModel()).getRowCount() > 0) {
            getAddRoutesDialog().getRemoveLast().setEnabled(true);
            enableStartNodeCombo(false);
        }

        if ((getAddRoutesDialog().getIdCombo().getComponent().getSelectedItem()) == null) {
            setButtonState(false);
        } else {
            setButtonState(true);
        }

        if ((getAddRoutesDialog().getIncludedHopsTableModel()).getData().size() == 0) {

            setButtonState(false);

        }
        // Add-down always ends disabled here; a new row selection enables it again.
        getAddRoutesDialog().getAddDownButton().setEnabled(false);
    }

    /**
     * Second step for PHOTONIC and PROV_S. It fills the links metrics model, which getBandInfo
     * reads, and then continues the same way as the non-photonic path.
     */
    private void retrieveRemoteLinkMetrics(final int shelfId, final String node) {

        LinksMetricsModel linksMetricsModel = sm.getLinksMetricModel();
        // cpInfo comes from the shelf captured by the add dialog and the current controlPlaneType.
        final CPTypeInfo cpInfo =
                appController.getControlPlaneFSMModel().getCPTypeInfo(shelfId, controlPlaneType);
        RetrieveRmtLinksMetricsOperation rtrvOp =
                new RetrieveRmtLinksMetricsOperation(this.appController.getSession(),
                                                     linksMetricsModel, shelfId, cpInfo);
        // Same AID pattern as the remote-link retrieve; for example, shelf 2 gives "<verb>-2-1".
        rtrvOp.setAID(LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(cpInfo) + "-" +
                shelfId + "-" + "1");
        rtrvOp.setUserObject(rtrvOp);

        rtrvOp.add(new CommandListenerI() {
            @Override
            public void operationStarted(Operation operation, Object obj) {
                // No-OP
            }

            @Override
            public void operationProgress(Operation operation,
                                          String progressText,
                                          Object obj) {
            }

            @Override
            public void operationFailed(Operation operation,
                                        OperationError operationError,
                                        Object obj) {
                // A failure only ends the busy state. The hop stays included and the available
                // table stays empty.
                RoutesController.this.getAddRoutesDialog().setBusy(false);
            }

            @Override
            public void operationCompleted(Operation operation,
                                           Object obj) {
                // Continues with the rebuild now that the metrics are in place.
                handleAddRoutesAfterRtrvRmtResponse(cpInfo);
            }

            @Override
            public void operationCancelled(Operation operation, Object obj) {
                // No-op
            }
        });
        rtrvOp.execute();
    }

    /**
     * Retrieves the remote links of the given node. Photonic types also need link metrics before
     * the hops can be band-filtered, so completion chains to retrieveRemoteLinkMetrics. A failure
     * only releases the busy state.
     */
    private void retrieveRemoteLink(final int shelfId, final String node) {

        // The node is passed to the operation together with the links model that stores the
        // result.
        RetrieveRmtLinksOperation rtrvOp =
                new RetrieveRmtLinksOperation((this.appController.getSession()),
                                              (sm.getLinksModel()), node);
        final CPTypeInfo cpInfo =
                appController.getControlPlaneFSMModel().getCPTypeInfo(shelfId, controlPlaneType);
        rtrvOp.setAID(LinksContants.OSRPRemoteLinkVerb.getOSRPRemoteLinkVerb(cpInfo) + "-" +
                shelfId + "-" + "1");
        rtrvOp.setUserObject(rtrvOp);

        rtrvOp.add(new CommandListenerI() {
            @Override
            public void operationStarted(Operation operation, Object obj) {
                // No-OP
            }

            @Override
            public void operationProgress(Operation operation,
                                          String progressText,
                                          Object obj) {
            }

            @Override
            public void operationFailed(Operation operation,
                                        OperationError operationError,
                                        Object obj) {
                // A failure only ends the busy state; the included hop stays in place.
                RoutesController.this.getAddRoutesDialog().setBusy(false);
            }

            @Override
            public void operationCompleted(Operation operation,
                                           Object obj) {
                /* photonic routes also need the remote link metrics */
                if (ControlPlaneType.PHOTONIC.equals(cpInfo.getCpType()) ||
                    ControlPlaneType.PROV_S.equals(cpInfo.getCpType())) {
                    retrieveRemoteLinkMetrics(shelfId, node);
                } else {
                    // Non-photonic types have no band, so they go straight to the rebuild.
                    handleAddRoutesAfterRtrvRmtResponse(cpInfo);
                }
            }

            @Override
            public void operationCancelled(Operation operation, Object obj) {
                // No-op
            }
        });
        rtrvOp.execute();
    }

    /**
     * First selected model row, or -1 when none is selected, without throwing like getSelectedRow.
     */
    public int getSelectedRows() {

        List<Integer> selectedRows = (routesView.getTable()).getSelectedModelRows();
        if (selectedRows.size() == 0) {
            return -1;
        }
        return selectedRows.get(0);
    }

    /**
     * Reads the prefix plus key from the bundle and splits the value on commas. For example,
     * "Routes1." and "TableView.FrequencyColumns" read the key
     * "Routes1.TableView.FrequencyColumns".
     */
    private static List<String> getValues(ResourceAdapter bundle,
                                          String keyPrefix,
                                          String tableKey) {
        return StringParser.split(bundle.getString(keyPrefix + tableKey),
                                  COMMA_DELIMITER);
    }

    /**
     * A link without band info leaves the frequency fields unchanged.
     */
    public void updateFrequency(LinksData selectedLink) {
        // Only the add dialog's fields are updated, so this needs an add dialog to exist.
        OsrpConstants.BandInfo bandInfo = linksMetricsModel.getBandInfo(selectedLink);
        if (bandInfo != null) {
            addRoutesDialog.getLowerFreqText().setText(bandInfo.getMinFreq());
            addRoutesDialog.getUpperFreqText().setText(bandInfo.getMaxFreq());
        }
    }

    /**
     * Removes, in place, the links that have band info other than the given one. Links without
     * band info are kept. The same list is returned.
     */
    public List<LinksData> filterLink(List<LinksData> linksDataList,
                                      OsrpConstants.BandInfo bandInfo) {
        List<LinksData> linksToRemove = new ArrayList<LinksData>();
        for (Iterator<LinksData> linksIterator = linksDataList.iterator(); linksIterator.hasNext();) {
            LinksData linksData = linksIterator.next();
            OsrpConstants.BandInfo linkBandInfo = linksMetricsModel.getBandInfo(linksData);
            // Band infos are compared by reference, so only links whose lookup returns the same
            // BandInfo object are kept.
            if (linkBandInfo != null && linkBandInfo != bandInfo) {
                linksToRemove.add(linksData);
                continue;
            }
        }

        if (!linksToRemove.isEmpty()) {
            linksDataList.removeAll(linksToRemove);

        }
        return linksDataList;
    }

}
