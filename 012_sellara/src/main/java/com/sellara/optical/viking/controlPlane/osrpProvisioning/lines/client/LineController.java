/*
 * Runs the line provisioning screen. It connects the buttons, tables, filter combos and shelf
 * selector of a LineView to the shared LineModel and LineDetailsSncModel, and it redraws the view
 * when those models report through modelChanged, modelRefreshed and modelError. The selected shelf
 * number and the chosen control plane type give cpTypeInfo, and cpTypeInfo decides which lines are
 * read from the model, which components and OTN-only tabs are shown, and which filter is built.
 * Selecting one table row fills the details panel, and on OTN shelves it asks for that line's SNC
 * data unless the SNC cache already holds an entry for its aid. The filter combos are refilled
 * from the model after refreshes and are chained into TableFilterPredicate objects when Retrieve
 * is pressed. If no shelf is selected at construction, a timer retries the view setup until one
 * appears.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisionTabbedView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineDetailsSncData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineDetailsSncModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LinesLocalOvpnIdData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LinesRemoteOvpnIdData;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableFilterPredicate;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.SwingUtilities;

/**
 * Registers itself as a listener on the line model, the SNC model and the session-keyed shelf-id
 * channel in its constructor, so the product's shelf model must already hold those models when it
 * is built; cleanUp cancels only the retry timer and its task.
 */
public class LineController implements ModelListenerI, OsrpResourceAdapter, LineContants, ControlPlaneShelfSelectionListenerIntf {

    /**
     * Created on first use by getLineView; the constructor's early getLineView call fixes the
     * instance that every other method uses directly.
     */
    private LineView lineview;

    /**
     * Built once by getShelfSelectionListener and attached to the shelf selector in addListeners.
     */
    private ShelfSelectorListenerI shelfSelectionListener = null;

    /**
     * Reassigned from the view on every setTableData call before the table is refilled.
     */
    private LineTableModel lineTableModel;

    /**
     * Shared line model taken from the shelf model by getLineModel; every table and filter combo
     * reads its rows through getData(cpTypeInfo).
     */
    protected LineModel lineModel;

    /**
     * Supplies the frame for dialogs, the permission check that every editing control is tied to,
     * the activity indicator and the tabbed view used for the LAG tab.
     */
    private OsrpProvisioningApplication appController;

    /**
     * Each listener is created once by its own getter and then reused; getEmptyListeners resets
     * only the first five to null.
     */
    private ActionListener addButtonListener, editButtonListener, deleteButtonListener, refreshButtonListener,
            retrieveButtonListener, localOvpnIdUpdtBtnListener, cancelBtnListener, addNewLocalOvpnIdBtnListener;

    /**
     * Holds a dialog only while it is shown; popupConfirmation and displayError both set it back
     * to null afterwards.
     */
    private WarningDialog confirmationDlg = null;

    protected Session session;

    /**
     * The Product passed to the constructor, cast once; its shelf model supplies every model and
     * FSM lookup used here.
     */
    private Viking product;

    private Date date;

    private List<LineData> listData = new ArrayList<LineData>();

    /**
     * Shelf whose lines are shown. It is null after loss of access or when no available shelf is
     * selected, and updateViewBasedOnShelf compares against it by reference to decide whether to
     * reload.
     */
    private MemberShelf currentShelf = null;

    boolean lineDeleteOKButtonPressed = false;

    /**
     * Each listener is created lazily by its getter and attached once in addListeners.
     */
    private TableRowListener lineTableRowListener, localOvpnIdTableRowListener;

    /**
     * Sorts the ids that go into TreeSets for the filter combos; a TreeSet also keeps only one of
     * any ids the comparator treats as equal.
     */
    private java.util.Comparator<String> comparator = new IdComparator();

    /**
     * Shelf number the UI was last built for. It stays -1 until initViewAsPerCPType or reInitUI
     * runs, and the shelf selector action rebuilds only when the current number differs from it.
     */
    private int previousSelectedShelf = -1;

    /**
     * Most recent retry timer. Each retry replaces it together with timerTask, and cleanUp cancels
     * only the latest pair.
     */
    private Timer timer = null;

    private TimerTask timerTask = null;

    /**
     * True when the current control plane type is OTN; it gates the OVPN and SNC details, their
     * clearing, and SNC retrieval.
     */
    private Boolean isOTNShelf = false;

    private LinesLocalOvpnIdTableModel linesLocalOvpnTablemodel;

    private LinesRemoteOvpnIdTableModel linesRemoteOvpnTablemodel;

    private LineDetailsSncModel lineDetailsSncModel;

    private LineDetailsSncTableModel lineDetailsSncTableModel;

    /**
     * Model row for which SNC data was last requested. It starts at -2, which no model row index
     * can equal, so the first single selection always passes the row check.
     */
    private int selectedIndex = -2;

    /**
     * Also used as the name of each retry Timer's background thread.
     */
    private static String REFRESH_LINE = "Refresh Line";

    /**
     * Control plane type chosen in the shelf-type combo. It is set to the first offered type when
     * the shelf changes, or null when the shelf offers none, and it is combined with the shelf
     * number to derive cpTypeInfo.
     */
    private ControlPlaneType cpShelfType;

    /**
     * Built once by getShelfTypeComboChangeListnr and attached to the shelf-type combo in
     * addListeners.
     */
    private ItemListener shelfTypeComboItemListnr;

    /**
     * Read by nearly every handler to pick the data set, filter shape and button states, and
     * assigned only in reinitCPTypeInfo. Volatile, so a write on one thread is seen by reads on
     * another.
     */
    private volatile CPTypeInfo cpTypeInfo;

    /**
     * Set by appLevelShelfIDChanged just before it moves the selector, so the selectedShelfChanged
     * event that follows does not send the shelf id back out; the listener clears it after every
     * event.
     */
    private volatile boolean isUpdateOtherApp = false;

    /**
     * Kept for the OVPN feature checks in updateOtnTabs and appLevelShelfIDChanged.
     */
    private VikingShelfModel shelfModel;

    /**
     * Build order matters. Models and the view are fetched first, because initCpShelfTypeSelector
     * and getShelfNumber read the view's shelf selector, and cpTypeInfo must exist before the Add
     * button check on the line after the if/else.
     */
    public LineController(OsrpProvisioningApplication OPCntrl, Session aSession, Product oProduct) {
        this.appController = OPCntrl;
        this.session = aSession;
        this.product = (Viking) oProduct;
        this.lineModel = getLineModel();
        this.lineview = getLineView();
        this.lineDetailsSncModel = getLineDetailsSncModel();
        this.shelfModel = (VikingShelfModel) product.getShelfModel();

        // Fills the type combo and sets cpShelfType for the shelf selected right now, before
        // either branch derives cpTypeInfo from it.
        initCpShelfTypeSelector();

        // The value -1 means the selector has no selected shelf yet.
        int shelfNo = getShelfNumber();

        // With a shelf, everything is set up now. Without one, only component visibility is set,
        // and the timer retries the full setup up to ControlPlaneHelper.TIMER_RETRY_COUNT times,
        // every 4000 ms.
        if (shelfNo != -1) {
            initViewAsPerCPType();
        } else {
            setCompVisibility();
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }

        // Add is enabled only for a SONET_SDH control plane and only when the permission check
        // passes; both branches above have already set cpTypeInfo through reinitCPTypeInfo.
        this.lineview.getAddLineButton().setEnabled(cpTypeInfo.getCpType().equals(ControlPlaneType.SONET_SDH) && appController.isReadOnlyPermission());
        // From here on, model changes reach modelChanged, modelRefreshed and modelError on this
        // controller.
        lineModel.addModelListener(this);
        lineDetailsSncModel.addModelListener(this);
        // Attaches all control listeners and also fills the table once through populateView.
        addListeners();
        // An empty shelf selector leaves nothing to act on, so the table selection is cleared and
        // the edit, retrieve and refresh controls are switched off.
        if (getLineView().getShelfSelector().getItemCount() == 0) {
            disableView();
        }
        // Records the shelf shown now, so a later shelfLOA for it can be recognised.
        currentShelf = lineview.getShelfSelector().getSelectedItem();
        // Added after the rest of the setup, so the selector changes above do not trigger a
        // rebuild through this listener.
        addShelfSelectorActionListener();
        // Subscribes to shelf choices made by other applications in the same session; they arrive
        // in appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(session.toString(), this);
        // If a shelf was already chosen for this product elsewhere, the selector is moved to it so
        // this screen opens on the same shelf.
        String cShelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if (cShelfContext != null) {
            setShelfContext(cShelfContext);
        }
        // Filter combos are filled last, after the table data for the final cpTypeInfo is in
        // place.
        populateComboBoxItems();
    }

    /**
     * Derives cpTypeInfo for the selected shelf, then shows the components, buttons and tabs for
     * its control plane type and records the shelf number so the selector listener can skip
     * unchanged selections. It touches Swing components, so the timer path queues it on the event
     * thread.
     */
    private void initViewAsPerCPType() {
        this.currentShelf = lineview.getShelfSelector().getSelectedItem();
        reinitCPTypeInfo();
        ControlPlaneType shelfType = cpTypeInfo.getCpType();
        lineview.handleComponentDisplay(shelfType);
        lineview.getLineDetailsPanel().handleComponentDisplay(shelfType);
        lineview.handleButtonState(cpTypeInfo, appController.isReadOnlyPermission());
        // Recorded after the view is set up, so a selector action for the same shelf number is
        // then ignored.
        previousSelectedShelf = getShelfNumber();
        updateOtnTabs(shelfType);
    }

    /**
     * Adds the OVPN tab (unless the OVPN feature is disabled on the shelf model) and the SNC tab
     * for OTN, and removes both otherwise. It runs on every shelf or type change; JTabbedPane
     * removes a component that is already present before inserting it again, so repeated OTN
     * selections move tabs rather than duplicate them.
     */
    private void updateOtnTabs(ControlPlaneType shelfType) {
        // The details panel and the SNC request path test this flag later, so it must match the
        // type shown here.
        isOTNShelf = ControlPlaneType.OTN.equals(shelfType);
        if (isOTNShelf) {
            if (!ControlPlaneHelper.isOvpnFeatureDisabled(shelfModel)) {
                lineview.getLineDetailsPanel().getLineDetailsTabbedPane().addTab(DETAILS_OVPN_TAB, lineview.getLineDetailsPanel().getOvpnParentPanel());
            }
            lineview.getLineDetailsPanel().getLineDetailsTabbedPane().addTab(DETAILS_SNC_TAB, lineview.getLineDetailsPanel().getLineDetailsSncPane());
        } else {
            lineview.getLineDetailsPanel().getLineDetailsTabbedPane().remove(lineview.getLineDetailsPanel().getOvpnParentPanel());
            lineview.getLineDetailsPanel().getLineDetailsTabbedPane().remove(lineview.getLineDetailsPanel().getLineDetailsSncPane());
        }
    }

    /**
     * Attaches one listener per control and then fills the table. Nothing happens without a view,
     * but the constructor's getLineView call always creates one before this runs.
     */
    private void addListeners() {
        if (lineview != null) {
            lineview.getAddLineButton().addActionListener(getAddButtonListener());
            lineview.getEditLineButton().addActionListener(getEditButtonListener());
            lineview.getDeleteLineButton().addActionListener(getDeleteButtonListener());
            lineview.getLinesRefreshPanel().getButton().addActionListener(getRefreshButtonListener());
            lineview.getLineRetrieveButton().addActionListener(getRetrieveButtonListener());
            lineview.getLinesTable().addTableRowListener(getLineTableRowListener());
            // Shelf gain and loss of access, and user shelf choices, are handled by
            // ShelfSelectorListener.
            lineview.getShelfSelector().addListener(getShelfSelectionListener());
            lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().addActionListener(getLocalOvpnUpdtBtnListener());
            lineview.getLineDetailsPanel().getCancelBtn().addActionListener(getCancelBtnListener());
            lineview.getLineDetailsPanel().getAddNewLocalOvpnIdButton().addActionListener(getAddNewLocalOvpnIdBtnListener());
            lineview.getLineDetailsPanel().getLocalOvpnIdListTable().addTableRowListener(getLocalOvpnIdTableListener());

            // The type combo listener recomputes cpTypeInfo and redraws everything for the chosen
            // control plane type.
            lineview.getShelfTypeSelectorCombo().addItemListener(getShelfTypeComboChangeListnr());
            // Fills the table once with the lines for the current shelf and type.
            populateView();
        }

    }

    /**
     * Retries view setup while no shelf is selected. Each attempt waits 4000 ms, and each attempt
     * with retries left builds a new Timer and task. For example, with retry 3 the last attempt
     * runs about 12 s after the first schedule. When the count reaches 0 the task stops silently.
     * Exceptions are swallowed, so a failed attempt ends the chain without rescheduling. The task
     * runs on the timer thread and hands the view setup to the Swing thread.
     */
    private void startRefreshTimer(final int retry) {
        // Each attempt creates a new Timer, and with it a new background thread named
        // REFRESH_LINE; the field keeps only the latest one, which is the one cleanUp cancels.
        this.timer = new Timer(REFRESH_LINE);
        timerTask = new TimerTask() {
            // Per-task copy of the remaining count. It is decremented before being handed to the
            // next attempt, so a start of 3 gives tasks holding 3, 2 and 1, and a task holding 0
            // does nothing.
            int nRetry = retry;

            @Override
            public void run() {
                if (nRetry > 0) {
                    try {
                        // Reads the shelf selector from the timer thread; a shelf number other
                        // than -1 ends the chain.
                        if (getShelfNumber() != -1) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    initViewAsPerCPType();
                                }
                            });
                        } else {
                            // Schedules the next attempt with one fewer retry and replaces the
                            // timer and task fields.
                            startRefreshTimer(--nRetry);
                        }
                    } catch (Exception e) {

                    }
                }
            }
        };
        timer.schedule(timerTask, 4000);
    }

    /**
     * Both inputs come from current UI state, so when the shelf changes cpShelfType has to be
     * refreshed first, as the selector listener does by calling initCpShelfTypeSelector before
     * reInitUI.
     */
    private void reinitCPTypeInfo() {
        cpTypeInfo = ((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel().getCPTypeInfo(getShelfNumber(), cpShelfType);
    }

    /**
     * Refills the type combo with the control plane types that the selected shelf offers, and
     * takes the first as cpShelfType. For example, a shelf offering two types starts on the first,
     * and the combo's item listener handles a switch to the second.
     */
    private void initCpShelfTypeSelector() {
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        // Asked for the shelf selected now; with no selection the shelf number passed is -1.
        List<String> serviceTypesOnShelfStr = shelfModel.getControlPlaneFSMModel().getControlPlaneTypesStr(getShelfNumber());
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(serviceTypesOnShelfStr.toArray(new String[serviceTypesOnShelfStr.size()]));
        lineview.getShelfTypeSelectorCombo().setModel(model);
        // An empty list leaves cpShelfType null, and that null is then passed on to every FSM
        // lookup that uses it.
        if (serviceTypesOnShelfStr != null && !serviceTypesOnShelfStr.isEmpty()) {
            String cpShelfTypeStr = serviceTypesOnShelfStr.get(0);
            // Maps the combo's display string back to a ControlPlaneType for this shelf.
            cpShelfType = ((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel().getControlPlaneType(getShelfNumber(), cpShelfTypeStr);
        } else {
            cpShelfType = null;
        }
    }

    public Date getDate() {
        return date;
    }

    public CPTypeInfo getCpTypeInfo() {
        return cpTypeInfo;
    }

    /**
     * On a single-row selection, requests that line's SNC data unless the SNC cache already holds
     * its aid, then redraws the details panel and sets the Edit button.
     */
    private TableRowListener getLineTableRowListener() {
        if (lineTableRowListener == null) {
            lineTableRowListener = new TableRowListener() {

                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    // Reads the table's current selection as model row indexes instead of using
                    // the event's list.
                    List<Integer> selectedLinkIndexes = lineview.getLinesTable().getSelectedModelRows();

                    // The three checks skip multi-selection, a repeat of the row last requested,
                    // and the case where the selection cannot be resolved to a line.
                    if (selectedLinkIndexes.size() == 1 && selectedLinkIndexes.get(0) != selectedIndex && getSelectedLine() != null) {
                        boolean isDataExists = false;

                        // Cache keys are compared with the normalised line aid, which is the verb
                        // prefix plus '-' plus the raw aid when the aid lacks the prefix.
                        for (String aid : getLineDetailsSncModel().getDataMap().keySet()) {
                            if (getLineAid(getSelectedLine().getAid()).equals(aid)) {
                                isDataExists = true;
                                break;
                            }
                        }

                        if (!isDataExists) {
                            // On non-OTN shelves this call sends nothing, but selectedIndex is
                            // still updated on the line after it.
                            handleRtrvLineDetailsSncRequest(getSelectedLine().getAid());
                            // Updated only when a request was made, so selecting a row whose data
                            // was already cached leaves the previous index in place.
                            selectedIndex = selectedLinkIndexes.get(0);
                        }
                    }

                    // Runs for every selection change; an empty or multi-row selection clears the
                    // panel.
                    updateDetailsPanel();

                    MemberShelf theShelf = getLineView().getShelfSelector().getSelectedItem();
                    // Edit needs exactly one row in the event, a selected shelf that is available,
                    // and a passed permission check; otherwise it is off.
                    if (modelRowIndexes.size() == 1 && theShelf != null && theShelf.isAvailable()) {
                        lineview.getEditLineButton().setEnabled(appController.isReadOnlyPermission());
                    } else {
                        lineview.getEditLineButton().setEnabled(false);
                    }

                }

                @Override
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return lineTableRowListener;
    }

    /**
     * Picking one OVPN entry copies its id and bandwidth into the edit fields, enables Update, and
     * locks the id field so that only the bandwidth can be changed.
     */
    private TableRowListener getLocalOvpnIdTableListener() {
        if (localOvpnIdTableRowListener == null) {
            localOvpnIdTableRowListener = new TableRowListener() {
                @Override
                public void rowsSelected(List<Integer> modelRowIndexes) {
                    if (modelRowIndexes.size() == 1) {
                        // The index comes from the table's selection and is used on the panel's
                        // table model data, so both refer to model rows.
                        LinesLocalOvpnIdData localOvpnData = (LinesLocalOvpnIdData) lineview.getLineDetailsPanel().getLocalOvpnIdListTableModel().getData()
                                .get(lineview.getLineDetailsPanel().getLocalOvpnIdListTable().getSelectedModelRows().get(0));
                        // Keys match those written by getLineLocalOvpnIds: "OVPN.ID" for the id
                        // and "BW" for the bandwidth.
                        lineview.getLineDetailsPanel().getLocalOvpnIdField().setText(localOvpnData.getProperty("OVPN.ID"));
                        lineview.getLineDetailsPanel().getLocalOvpnIdBw().setText(localOvpnData.getProperty("BW"));
                        // make LocalOvpnIdListUpdateBtn enable
                        lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().setEnabled(appController.isReadOnlyPermission());
                        // The id identifies the entry to update, so it is made read-only; Cancel
                        // and Add New make it editable again.
                        lineview.getLineDetailsPanel().getLocalOvpnIdField().setEditable(false);
                    }
                }

                @Override
                public void rowsVisible(int rowCount) {
                }
            };
        }
        return localOvpnIdTableRowListener;
    }

    /**
     * A type switch recomputes cpTypeInfo for the same shelf and then redraws view, table and
     * combos in that order, so the combos read the new type's data. JComboBox fires
     * itemStateChanged for both the deselected and the selected item, so the body runs twice per
     * switch, both times with the same selection.
     */
    private ItemListener getShelfTypeComboChangeListnr() {
        if (shelfTypeComboItemListnr == null) {
            shelfTypeComboItemListnr = new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    String serviceType = (String) lineview.getShelfTypeSelectorCombo().getSelectedItem();
                    // Converts the chosen display string to a ControlPlaneType for the selected
                    // shelf before initViewAsPerCPType derives cpTypeInfo from it.
                    cpShelfType = ((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel().getControlPlaneType(getShelfNumber(), serviceType);
                    initViewAsPerCPType();
                    populateView();
                    populateComboBoxItems();
                }
            };
        }
        return shelfTypeComboItemListnr;
    }

    /**
     * Tells the line model which shelf is selected, fills the table from the model's rows for
     * cpTypeInfo, and hides the activity indicator.
     */
    private void populateView() {
        // Uses the selector's getSelectedShelf, while most other methods read getSelectedItem.
        currentShelf = this.getLineView().getShelfSelector().getSelectedShelf();
        lineModel.setSelectedShelf(currentShelf);
        populateTable();
        showActivity(false);
    }

    /**
     * Synchronized on this controller, like the other table-fill and combo-fill methods.
     */
    private synchronized void populateTable() {
        lineview.getLineTableModel().populateTable(lineModel.getData(cpTypeInfo), cpTypeInfo);
    }

    /**
     * Shows or hides the busy indicator for the application frame.
     */
    public void showActivity(boolean showActivity) {
        Context.showActivity(this.appController, showActivity);
    }

    /**
     * Fills every details field from the single selected model row, or clears them when zero or
     * several rows are selected. It also sets Edit and Delete for the selection, and on OTN
     * shelves it rebuilds the OVPN and SNC tables.
     */
    private void updateDetailsPanel() {
        if (lineview.getLinesTable().getSelectedModelRows().size() == 1) {
            // The index is a model row into the table model's data list, the same list that
            // getSelectedLine reads.
            LineData lineData = lineview.getLineTableModel().getData().get((lineview.getLinesTable().getSelectedModelRows().get(0)));
            lineview.getLineDetailsPanel().getIdTextField().setText(lineData.getAid());
            lineview.getLineDetailsPanel().getPrimaryStateTextField().setText(lineData.getPrimaryState());
            lineview.getLineDetailsPanel().getLineTypeTextField().setText(lineData.getLineType());
            lineview.getLineDetailsPanel().getLabelTextField().setText(lineData.getLabel());
            // An empty label clears the tooltip instead of showing an empty one; the label is
            // expected to be non-null here.
            lineview.getLineDetailsPanel().getLabelTextField().setToolTipText(lineData.getLabel().isEmpty() ? null : lineData.getLabel());
            // Moves the caret to the start, so a long label shows its beginning instead of its
            // end.
            lineview.getLineDetailsPanel().getLabelTextField().setCaretPosition(0);
            lineview.getLineDetailsPanel().getCommonIdTextField().setText(lineData.getCommonId());
            lineview.getLineDetailsPanel().getOOBCommonIdTextField().setText(lineData.getOOBCommonId());
            lineview.getLineDetailsPanel().getContainingLinkIdTextField().setText(lineData.getOsrpLink());
            lineview.getLineDetailsPanel().getLocalTPTextField().setText(lineData.getLocalTP());
            lineview.getLineDetailsPanel().getNeighboNodeTextField().setText(lineData.getRmtNodeName());
            lineview.getLineDetailsPanel().getNeighborCommonIdTextField().setText(lineData.getRmtCommonId());
            lineview.getLineDetailsPanel().getNeighborContainingLinkIdTextField().setText(lineData.getRmtOsrpLinkId());
            lineview.getLineDetailsPanel().getNeighborTPTextField().setText(lineData.getNeighborTP());
            lineview.getLineDetailsPanel().getNeighborLabelTextField().setText(lineData.getRmtLabel());
            lineview.getLineDetailsPanel().getNeighborLabelTextField().setToolTipText(lineData.getRmtLabel().isEmpty() ? null : lineData.getRmtLabel());
            lineview.getLineDetailsPanel().getNeighborLabelTextField().setCaretPosition(0);
            lineview.getLineDetailsPanel().getNeighborPrimaryStateTextField().setText(lineData.getRmtPrimaryState());
            lineview.getLineDetailsPanel().getLocalLineDelay().setText(lineData.getDelay());
            lineview.getLineDetailsPanel().getRemoteLineDelay().setText(lineData.getRmtDelay());
            MemberShelf selShelf = lineview.getShelfSelector().getSelectedItem();
            // Edit needs an available selected shelf and a passed permission check.
            lineview.getEditLineButton().setEnabled(selShelf != null && selShelf.isAvailable()
                    && appController.isReadOnlyPermission());
            // Both lock-out values are converted to checkbox states by
            // ControlPlaneHelper.isEnabled.
            lineview.getLineDetailsPanel().getBWLckOut().setSelected(ControlPlaneHelper.isEnabled(lineData.getBwLockOut()));
            lineview.getLineDetailsPanel().getRmtBWLckOut().setSelected(ControlPlaneHelper.isEnabled(lineData.getRmtBwLockOut()));

            lineview.getLineDetailsPanel().getOvpnIDText().setText(lineData.getOVPNID());
            // The stored clean time is turned into display text by
            // ControlPlaneHelper.getLineCleanTimeInCalendar.
            lineview.getLineDetailsPanel().getTODRHoldbackCleanTimeStamp().setText(ControlPlaneHelper.getLineCleanTimeInCalendar(lineData.getTODRHBSDCLNTIME()));
            lineview.getLineDetailsPanel().getSpanLossExcActionText().setText(lineData.getSpanLossValue());
            lineview.getLineDetailsPanel().getIgnoreFaultsCheckBox().setSelected(ControlPlaneHelper.isEnabled(lineData.getIgnoreFaultValue()));
            lineview.getLineDetailsPanel().getLocalStateText().setText(lineData.getLocalState());
            lineview.getLineDetailsPanel().getRemoteStateText().setText(lineData.getRemoteState());
            // OTN-only fields: base link bandwidths, both OVPN tables, the OVPN edit panel and the
            // cached SNC rows.
            if (isOTNShelf) {
                lineview.getLineDetailsPanel().getAllocableBaseLnkBwFld().setText(lineData.getAvlblBaseLnkBw());
                lineview.getLineDetailsPanel().getBaseLinkOvpnIdFld().setText(lineData.getBaseLnkOvpnId());
                lineview.getLineDetailsPanel().getBaseLinkBwField().setText(lineData.getTotalLineBw());
                // Both OVPN tables are rebuilt from '&'-separated id and bandwidth strings in the
                // line data.
                setLocalOvpnTableData(lineData);
                setRemoteOvpnTableData(lineData);
                // Enabling the edit panel also enables Update, so Update is switched off again on
                // the next line until an OVPN entry is picked.
                this.enableLocalOvpnPnlCmpnts(appController.isReadOnlyPermission());
                this.lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().setEnabled(false);
                // Clearing the OVPN selection means the id field stays empty until an entry is
                // picked again.
                lineview.getLineDetailsPanel().getLocalOvpnIdListTable().clearSelection();
                // Shows only what the SNC cache holds; fresh data arrives later through a
                // LINK_DETAILS_SNC model event.
                setLineDetailsSncTableData(getLineAid(lineData.getAid()));
            }

            // Delete is off for PHOTONIC, PROV_T and PROV_S control planes and for lines whose
            // primary state is IS, OOS-AU or IS-ANR (case-insensitive). For example, a SONET_SDH
            // line in none of those states gets Delete when the permission check passes.
            final String state = lineData.getPrimaryState();
            if (cpTypeInfo.getCpType().equals(ControlPlaneType.PHOTONIC) || cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_T)
                    || cpTypeInfo.getCpType().equals(ControlPlaneType.PROV_S) || "IS".equalsIgnoreCase(state) || "OOS-AU".equalsIgnoreCase(state)
                    || "IS-ANR".equalsIgnoreCase(state)) {
                lineview.getDeleteLineButton().setEnabled(false);
            } else {
                lineview.getDeleteLineButton().setEnabled(appController.isReadOnlyPermission());
            }
        } else {
            lineview.getLineDetailsPanel().getIdTextField().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getPrimaryStateTextField().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getLineTypeTextField().setText("");
            lineview.getLineDetailsPanel().getLabelTextField().setText("");
            lineview.getLineDetailsPanel().getCommonIdTextField().setText("");
            lineview.getLineDetailsPanel().getOOBCommonIdTextField().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getContainingLinkIdTextField().setText("");
            lineview.getLineDetailsPanel().getLocalTPTextField().setText("");
            lineview.getLineDetailsPanel().getNeighboNodeTextField().setText("");
            lineview.getLineDetailsPanel().getNeighborCommonIdTextField().setText("");
            lineview.getLineDetailsPanel().getNeighborContainingLinkIdTextField().setText("");
            lineview.getLineDetailsPanel().getNeighborTPTextField().setText("");
            lineview.getLineDetailsPanel().getNeighborLabelTextField().setText("");
            lineview.getLineDetailsPanel().getNeighborPrimaryStateTextField().setText("");
            lineview.getLineDetailsPanel().getLocalLineDelay().setText("");
            lineview.getLineDetailsPanel().getRemoteLineDelay().setText("");

            lineview.getLineDetailsPanel().getOvpnIDText().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getLocalStateText().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getRemoteStateText().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getSpanLossExcActionText().setText(""); //$NON-NLS-1$
            lineview.getLineDetailsPanel().getIgnoreFaultsCheckBox().setSelected(false);
            lineview.getLineDetailsPanel().getBWLckOut().setSelected(false);

            lineview.getEditLineButton().setEnabled(false);
            lineview.getDeleteLineButton().setEnabled(false);
            lineview.getLineDetailsPanel().getLabelTextField().setToolTipText(null);
            lineview.getLineDetailsPanel().getNeighborLabelTextField().setToolTipText(null);

            lineview.getLineDetailsPanel().getTODRHoldbackCleanTimeStamp().setText(""); //$NON-NLS-1$
            // OTN-only parts are cleared only while isOTNShelf is true; the tables are emptied
            // through their own clear methods.
            if (isOTNShelf) {
                lineview.getLineDetailsPanel().getAllocableBaseLnkBwFld().setText("");
                lineview.getLineDetailsPanel().getBaseLinkOvpnIdFld().setText("");
                lineview.getLineDetailsPanel().getBaseLinkBwField().setText("");
                lineview.getLineDetailsPanel().getLocalOvpnIdListTableModel().clearLinesLocalOvpnIdTable();
                lineview.getLineDetailsPanel().getRemoteOvpnIdListTableModel().clearLinesRemoteOvpnIdTable();
                lineview.getLineDetailsPanel().getLineDetailsSncTableModel().clearTable();
                // Clears the OVPN edit fields and disables them together with their buttons.
                this.enableLocalOvpnPnlCmpnts(false);
            }
        }
    }

    /**
     * Drops the cached add, edit, delete, refresh and retrieve listeners so that their getters
     * build new instances; listeners already added to buttons stay attached.
     */
    public void getEmptyListeners() {
        addButtonListener = null;
        editButtonListener = null;
        deleteButtonListener = null;
        refreshButtonListener = null;
        retrieveButtonListener = null;
    }

    /**
     * Blanks the OVPN id and bandwidth fields and sets field editability and button state
     * together, so the edit panel is either fully usable or fully locked.
     */
    private void enableLocalOvpnPnlCmpnts(final boolean enable) {
        lineview.getLineDetailsPanel().getLocalOvpnIdField().setText("");
        lineview.getLineDetailsPanel().getLocalOvpnIdBw().setText("");
        lineview.getLineDetailsPanel().getLocalOvpnIdField().setEditable(enable);
        lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().setEnabled(enable);
        lineview.getLineDetailsPanel().getLocalOvpnIdBw().setEditable(enable);
        lineview.getLineDetailsPanel().getCancelBtn().setEnabled(enable);
        lineview.getLineDetailsPanel().getAddNewLocalOvpnIdButton().setEnabled(enable);
    }

    /**
     * Keeps a reference to the panel's local OVPN table model and refills it from the line's
     * '&'-separated lists.
     */
    public synchronized void setLocalOvpnTableData(LineData lineData) {
        linesLocalOvpnTablemodel = lineview.getLineDetailsPanel().getLocalOvpnIdListTableModel();
        linesLocalOvpnTablemodel.populateLinesLocalOvpnIdTable(getLineLocalOvpnIds(lineData));
    }

    /**
     * Same as the local version, but for the remote OVPN id and bandwidth lists.
     */
    public synchronized void setRemoteOvpnTableData(LineData lineData) {
        linesRemoteOvpnTablemodel = lineview.getLineDetailsPanel().getRemoteOvpnIdListTableModel();
        linesRemoteOvpnTablemodel.populateLinesRemoteOvpnIdTable(getLineRemoteOvpnIds(lineData));
    }

    /**
     * Pairs the i-th entry of the id list with the i-th entry of the bandwidth list, both split by
     * removeDelimiters on '&'. For example, ids [X, Y] and bandwidths [10, 20] give rows (X, 10)
     * and (Y, 20). The bandwidth list needs at least as many entries as the id list, because
     * get(i) on a shorter list throws IndexOutOfBoundsException.
     */
    private List<LinesLocalOvpnIdData> getLineLocalOvpnIds(LineData lData) {
        List<LinesLocalOvpnIdData> linesLocalOvpnIdData = new ArrayList<LinesLocalOvpnIdData>();
        List<String> listOfLocalOvpnIds = ControlPlaneHelper.removeDelimiters(lData.getLocalOvpnIds(), '&');
        List<String> listOfBndWdths = ControlPlaneHelper.removeDelimiters(lData.getLocalOvpnBw(), '&');

        for (int i = 0; i < listOfLocalOvpnIds.size(); i++) {
            HashMap<String, String> localOvpnIdData = new HashMap<String, String>();
            localOvpnIdData.put("OVPN.ID", listOfLocalOvpnIds.get(i));
            // These keys are the ones the local OVPN row listener reads back with getProperty.
            localOvpnIdData.put("BW", listOfBndWdths.get(i));
            linesLocalOvpnIdData.add(new LinesLocalOvpnIdData(localOvpnIdData));
        }
        return linesLocalOvpnIdData;
    }

    /**
     * Same pairing rule as getLineLocalOvpnIds, applied to the remote ids and bandwidths; a
     * shorter bandwidth list throws on get(i).
     */
    private List<LinesRemoteOvpnIdData> getLineRemoteOvpnIds(LineData lData) {
        List<LinesRemoteOvpnIdData> linesRemoteOvpnIdData = new ArrayList<LinesRemoteOvpnIdData>();
        List<String> listOfRemoteOvpnIds = ControlPlaneHelper.removeDelimiters(lData.getRmtOvpnIds(), '&');
        List<String> listOfRmtBndWdths = ControlPlaneHelper.removeDelimiters(lData.getRemoteOvpnBw(), '&');
        for (int i = 0; i < listOfRemoteOvpnIds.size(); i++) {
            HashMap<String, String> rmtOvpnIdData = new HashMap<String, String>();
            rmtOvpnIdData.put("OVPN.ID", listOfRemoteOvpnIds.get(i));
            rmtOvpnIdData.put("BW", listOfRmtBndWdths.get(i));
            linesRemoteOvpnIdData.add(new LinesRemoteOvpnIdData(rmtOvpnIdData));
        }
        return linesRemoteOvpnIdData;
    }

    /**
     * Each press builds a fresh AddDialogController with the current cpTypeInfo, so a type change
     * since the last press is picked up.
     */
    private ActionListener getAddButtonListener() {
        if (addButtonListener == null) {
            addButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new AddDialogController(getLineModel(), getLineView(), product, appController, cpTypeInfo).addButtonClicked();
                }
            };
        }
        return addButtonListener;
    }

    /**
     * Opens the edit dialog for the first selected model row. Edit is enabled by the row listener
     * and updateDetailsPanel only when one row is selected.
     */
    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new EditDialogController(getLineModel(), lineview, product, appController, cpTypeInfo).editButtonClicked(lineview.getLineTableModel().getData()
                            .get(lineview.getLinesTable().getSelectedModelRows().get(0)));
                }
            };
        }
        return editButtonListener;
    }

    /**
     * Sends a refresh for all lines of the shelf, then empties the SNC cache and asks again for
     * the selected line. The request id is the verb for the current type info, '-', the shelf
     * number, '-' and "All"; for example, shelf 3 gives the verb followed by "-3-All". Any
     * exception is printed and the remaining steps are skipped.
     */
    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent ae) {
                    try {
                        // Clear Line Cache Data and Send Refresh Request
                        lineModel.handleRefreshLineRequest(OSRPLINEVerb.getOSRPLineVerb(((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel()
                                .getCPTypeInfo(getShelfNumber(), cpShelfType))
                                + String.valueOf('-') + getShelfNumber() + String.valueOf('-') + "All");

                        // Cleared after sending, so later row selections find no old entries and
                        // ask for fresh SNC data.
                        getLineDetailsSncModel().getDataMap().clear();

                        if (getSelectedLine() != null) {
                            // The aid is normalised here and again inside
                            // handleRtrvLineDetailsSncRequest; getLineAid returns an already
                            // prefixed aid unchanged, so the second call has no effect.
                            handleRtrvLineDetailsSncRequest(getLineAid(getSelectedLine().getAid()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return refreshButtonListener;
    }

    /**
     * Asks for confirmation first; exceptions from the dialog or the delete command are printed,
     * not shown.
     */
    private ActionListener getDeleteButtonListener() {
        if (deleteButtonListener == null) {
            deleteButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        showLinesDeleteWarning();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return deleteButtonListener;
    }

    /**
     * Sends an edit for the single selected line with the id and bandwidth text exactly as typed;
     * nothing is sent when zero or several lines are selected.
     */
    private ActionListener getLocalOvpnUpdtBtnListener() {
        if (localOvpnIdUpdtBtnListener == null) {
            localOvpnIdUpdtBtnListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    if (lineview.getLinesTable().getSelectedModelRows().size() == 1) {
                        lineModel.sendEditLineOsrpCommand(lineview.getLineTableModel().getData().get((lineview.getLinesTable().getSelectedModelRows().get(0))),
                                lineview.getLineDetailsPanel().getLocalOvpnIdField().getText(), lineview.getLineDetailsPanel().getLocalOvpnIdBw().getText(), cpTypeInfo);
                    }
                }
            };
        }
        return localOvpnIdUpdtBtnListener;
    }

    /**
     * Resets the OVPN edit panel: blank fields, editable and Cancel/Add New enabled when the
     * permission check passes, Update off until an entry is picked, and no table selection.
     */
    private ActionListener getCancelBtnListener() {
        if (cancelBtnListener == null) {
            cancelBtnListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    lineview.getLineDetailsPanel().getLocalOvpnIdField().setText("");
                    lineview.getLineDetailsPanel().getLocalOvpnIdBw().setText("");
                    lineview.getLineDetailsPanel().getLocalOvpnIdField().setEditable(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().setEnabled(false);
                    lineview.getLineDetailsPanel().getLocalOvpnIdBw().setEditable(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getCancelBtn().setEnabled(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getAddNewLocalOvpnIdButton().setEnabled(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getLocalOvpnIdListTable().clearSelection();
                }
            };
        }
        return cancelBtnListener;
    }

    /**
     * Same reset as Cancel, leaving blank editable fields in which a new OVPN id and bandwidth can
     * be typed.
     */
    private ActionListener getAddNewLocalOvpnIdBtnListener() {
        if (addNewLocalOvpnIdBtnListener == null) {
            addNewLocalOvpnIdBtnListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    lineview.getLineDetailsPanel().getLocalOvpnIdField().setText("");
                    lineview.getLineDetailsPanel().getLocalOvpnIdBw().setText("");
                    lineview.getLineDetailsPanel().getLocalOvpnIdField().setEditable(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getLocalOvpnIdListUpdateBtn().setEnabled(false);
                    lineview.getLineDetailsPanel().getLocalOvpnIdBw().setEditable(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getCancelBtn().setEnabled(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getAddNewLocalOvpnIdButton().setEnabled(appController.isReadOnlyPermission());
                    lineview.getLineDetailsPanel().getLocalOvpnIdListTable().clearSelection();
                }
            };
        }
        return addNewLocalOvpnIdBtnListener;
    }

    /**
     * Shows the model's last modification time on the refresh panel; it runs after each model
     * change and refresh.
     */
    public void showDate() {
        lineview.getLinesRefreshPanel().setDate(lineModel.getModifiedTime());
    }

    /**
     * Both texts are looked up in the resource bundle by their English wording, and the delete
     * runs only on a Yes answer.
     */
    protected void showLinesDeleteWarning() {
        String title = bundle.getStringSafely("Delete Line"); //$NON-NLS-1$
        String message = bundle.getStringSafely("Are you sure you want to continue deleting line?"); //$NON-NLS-1$
        boolean choice = popupConfirmation(title, message);
        if (choice) {
            // Set once a delete is confirmed; nothing in this class resets it.
            lineDeleteOKButtonPressed = true;
            deleteLine();
        }
    }

    /**
     * Returns true only when the chosen option is Options.yes. Closing the dialog without a choice
     * leaves the option null and gives false.
     */
    protected boolean popupConfirmation(String title, String text) {
        boolean retVal = false;
        confirmationDlg = new WarningDialog(Context.getFrame(this.appController), title, text, Options.YES_NO, Options.no, OptionDialog.WARNING);
        confirmationDlg.show();
        if (confirmationDlg.getSelectedOption() != null) {
            retVal = confirmationDlg.getSelectedOption() == Options.yes;
        }
        // Cleared so that only a dialog being shown is held in the field.
        confirmationDlg = null;
        return retVal;
    }

    /**
     * Sends one delete command for every selected row, not only the first; for example, selected
     * rows 0 and 4 delete both lines. It returns quietly when nothing is selected.
     */
    private void deleteLine() {
        List<Integer> selectedRowsIndex = lineview.getLinesTable().getSelectedModelRows();
        if (selectedRowsIndex.size() == 0) {
            // No rows are selected
            return;
        }

        List<LineData> linesToDelete = new ArrayList<LineData>();
        for (int index : selectedRowsIndex) {
            // Model indexes are mapped through the table model's data list, the same list that the
            // details panel shows.
            linesToDelete.add(lineview.getLineTableModel().getData().get(index));
        }
        lineModel.sendDeleteLinesCommand(linesToDelete, cpTypeInfo);

    }

    /**
     * Loaded once from the shelf model; the constructor calls this before any listener is
     * registered.
     */
    public LineModel getLineModel() {
        if (lineModel == null) {
            lineModel = (LineModel) ((VikingShelfModel) product.getShelfModel()).getLineModel();
        }
        return lineModel;
    }

    private ActionListener getRetrieveButtonListener() {
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        sendRetrieve();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            };
        }
        return retrieveButtonListener;
    }

    /**
     * Installs the filter built from the current combo choices on the table, then refills the
     * table from the model.
     */
    private void sendRetrieve() {
        lineview.getLinesTable().setFilter(createTableFilter());
        setTableData();
    }

    /**
     * Rebuilds the containing-link combo as "All" followed by each distinct non-null OSRPLINK
     * value, ordered by the IdComparator.
     */
    public void getContLinkIDItems() {
        List<String> listContLinkID = new ArrayList<String>();
        lineview.getLinesFilterContLinkIdCombo().removeAllItems();
        lineview.getLinesFilterContLinkIdCombo().addItem("All");

        // The model's row list for cpTypeInfo is fetched again on every loop test and on every
        // getValueAt call.
        for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
            if (lineModel.getValueAt(i, "OSRPLINK", cpTypeInfo) != null) {
                listContLinkID.add((String) lineModel.getValueAt(i, "OSRPLINK", cpTypeInfo));
            }
        }
        // The TreeSet removes duplicates and sorts, so ten lines on two links give two entries
        // after "All".
        Set<String> setContLinkID = new TreeSet<String>(comparator);
        setContLinkID.addAll(listContLinkID);
        for (String contLinkID : setContLinkID) {
            lineview.getLinesFilterContLinkIdCombo().addItem(contLinkID);
        }

        listContLinkID = null;
    }

    /**
     * Cascades from the containing-link combo. With "All" selected it lists every CMNID, sorted;
     * otherwise it lists only the CMNIDs of lines whose OSRPLINK matches case-insensitively, in
     * HashSet order. Any exception is printed, and the combo keeps whatever was added before it.
     */
    public void getComLineIDItems() {
        try {
            List<String> listComLineID = new ArrayList<String>();
            // Read before this combo is rebuilt; a null selection fails the "All" test and takes
            // the matching branch.
            String cc = (String) lineview.getLinesFilterContLinkIdCombo().getSelectedItem();
            lineview.getLinesFilterComLineIdCombo().removeAllItems();
            lineview.getLinesFilterComLineIdCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (lineModel.getValueAt(i, "CMNID", cpTypeInfo) != null) {
                        listComLineID.add((String) lineModel.getValueAt(i, "CMNID", cpTypeInfo));
                    }
                }

                Set<String> setComLineID = new TreeSet<String>(comparator);
                setComLineID.addAll(listComLineID);
                for (String comLineID : setComLineID) {
                    lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
                }
            } else {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (((String) lineModel.getValueAt(i, "OSRPLINK", cpTypeInfo)).equalsIgnoreCase(cc) && lineModel.getValueAt(i, "CMNID", cpTypeInfo) != null) {
                        listComLineID.add((String) lineModel.getValueAt(i, "CMNID", cpTypeInfo));
                    }
                }
                // A HashSet removes duplicates, but its iteration order is unspecified, so this
                // branch is not sorted.
                HashSet<String> setComLineID = new HashSet<String>(listComLineID);
                for (String comLineID : setComLineID) {
                    lineview.getLinesFilterComLineIdCombo().addItem(comLineID);
                }
            }
            listComLineID = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cascades from the common-line combo in the same way. The "All" branch lists every non-empty
     * neighbor node name in HashSet order, and the other branch lists the names of lines whose
     * CMNID matches case-insensitively.
     */
    public void getNbhrNodeItems() {
        try {
            List<String> listNbhrNode = new ArrayList<String>();
            String cc = (String) lineview.getLinesFilterComLineIdCombo().getSelectedItem();
            lineview.getLinesFilterNeighborNodeCombo().removeAllItems();
            lineview.getLinesFilterNeighborNodeCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null) {
                        // Only the "All" branch skips empty node names; the matching branch keeps
                        // them.
                        if (!"".equalsIgnoreCase(lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo).toString()))
                            listNbhrNode.add((String) lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo));
                    }
                }
                HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);
                for (String nbhrNode : setNbhrNode) {
                    lineview.getLinesFilterNeighborNodeCombo().addItem(nbhrNode);
                }
            } else {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (((String) lineModel.getValueAt(i, "CMNID", cpTypeInfo)).equalsIgnoreCase(cc) && lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null) {
                        listNbhrNode.add((String) lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo));
                    }
                }
                HashSet<String> setNbhrNode = new HashSet<String>(listNbhrNode);
                for (String nbhrNode : setNbhrNode) {
                    lineview.getLinesFilterNeighborNodeCombo().addItem(nbhrNode);
                }
            }

            listNbhrNode = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cascades from the neighbor-node combo. With "All" it lists every remote link id; otherwise
     * it lists the remote link ids of lines whose neighbor node name matches case-insensitively.
     * Both branches are sorted by the IdComparator.
     */
    public void getNbhrLinkIDItems() {
        try {
            List<String> listNbhrLinkID = new ArrayList<String>();
            String cc = (String) lineview.getLinesFilterNeighborNodeCombo().getSelectedItem();
            lineview.getLinesFilterNeighborLinkIdCombo().removeAllItems();
            lineview.getLinesFilterNeighborLinkIdCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo) != null) {
                        listNbhrLinkID.add((String) lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo));
                    }
                }
                Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
                setNbhrLinkID.addAll(listNbhrLinkID);
                for (String nbhrLinkID : setNbhrLinkID) {
                    lineview.getLinesFilterNeighborLinkIdCombo().addItem(nbhrLinkID);
                }
            } else {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    // Rows without a neighbor node name are skipped before the case-insensitive
                    // comparison.
                    if (lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo) != null) {
                        if (((String) lineModel.getValueAt(i, "RMTNODENAME", cpTypeInfo)).equalsIgnoreCase(cc) && lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo) != null) {

                            listNbhrLinkID.add((String) lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo));
                        }
                    }
                }
                Set<String> setNbhrLinkID = new TreeSet<String>(comparator);
                setNbhrLinkID.addAll(listNbhrLinkID);
                for (String nbhrLinkID : setNbhrLinkID) {
                    lineview.getLinesFilterNeighborLinkIdCombo().addItem(nbhrLinkID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cascades from the neighbor-link combo. With "All" it lists every remote common id in HashSet
     * order; otherwise it lists, sorted, the remote common ids of lines whose remote link id
     * matches case-insensitively.
     */
    public void getNbhrComItems() {
        try {
            List<String> listNbhrComID = new ArrayList<String>();
            String cc = (String) lineview.getLinesFilterNeighborLinkIdCombo().getSelectedItem();
            lineview.getLinesFilterNeighborCommonLinkIdCombo().removeAllItems();
            lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo) != null) {
                        listNbhrComID.add((String) lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo));
                    }
                }
                HashSet<String> setNbhrComID = new HashSet<String>(listNbhrComID);
                for (String nbhrComID : setNbhrComID) {
                    lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem(nbhrComID);
                }
            } else {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    if (((String) lineModel.getValueAt(i, "RMTOSRPLINKID", cpTypeInfo)).equalsIgnoreCase(cc) && lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo) != null) {
                        listNbhrComID.add((String) lineModel.getValueAt(i, "RMTCMNID", cpTypeInfo));
                    }
                }
                Set<String> setNbhrComID = new TreeSet<String>(comparator);
                setNbhrComID.addAll(listNbhrComID);
                for (String nbhrComID : setNbhrComID) {
                    lineview.getLinesFilterNeighborCommonLinkIdCombo().addItem(nbhrComID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the OVPN combo with sorted OVPN ids only when its own selection was "All" before the
     * rebuild. With any other selection, or with no selection such as an empty combo, the combo is
     * left holding just "All".
     */
    public void getOVPNItems() {
        try {
            List<String> listOVPNId = new ArrayList<String>();
            // Unlike the other combo fills, this reads the combo's own selection, not an upstream
            // one.
            String cc = (String) lineview.getFilterOVPNIDCombo().getSelectedItem();
            lineview.getFilterOVPNIDCombo().removeAllItems();
            lineview.getFilterOVPNIDCombo().addItem("All");
            if ("All".equalsIgnoreCase(cc)) {
                for (int i = 0; i < lineModel.getData(cpTypeInfo).size(); i++) {
                    // The OVPN column is named by the LINE_OVPNID component's parameter name, the
                    // same name that getFilterForOVPNId filters on.
                    if (lineModel.getValueAt(i, OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName(), cpTypeInfo) != null) {
                        listOVPNId.add((String) lineModel.getValueAt(i, OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName(), cpTypeInfo));
                    }
                }
                Set<String> setOVPNID = new TreeSet<String>(comparator);
                setOVPNID.addAll(listOVPNId);
                for (String ovpnId : setOVPNID) {
                    lineview.getFilterOVPNIDCombo().addItem(ovpnId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the combos from upstream to downstream, because each call reads the selection of the
     * combo filled just before it. With Swing's default combo model, the first item added to an
     * empty combo becomes selected, so each upstream combo then shows "All".
     */
    private synchronized void populateComboBoxItems() {
        getContLinkIDItems();
        getComLineIDItems();
        getNbhrNodeItems();
        getNbhrLinkIDItems();
        getNbhrComItems();
        // Only OTN shows an OVPN combo, so only OTN refills it.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
            getOVPNItems();
        }
    }

    /**
     * Returns the number of the selected shelf, or -1 when the selector has no selection; -1 is
     * the no-shelf value tested across this class.
     */
    private int getShelfNumber() {
        int shelfId = -1;
        MemberShelf shelf = lineview.getShelfSelector().getSelectedItem();
        if (shelf != null) {
            shelfId = shelf.getShelfNumber();
        }
        return shelfId;
    }

    /**
     * Refills the table with the model's lines for cpTypeInfo; it does not touch the filter
     * already installed on the table.
     */
    public synchronized void setTableData() {
        lineTableModel = this.getLineView().getLineTableModel();
        lineTableModel.populateTable(lineModel.getData(cpTypeInfo), cpTypeInfo);
    }

    public void showError(String error) {
    }

    public Session getSession() {
        return session;
    }

    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single LineView.
     */
    public synchronized LineView getLineView() {
        if (lineview == null) {
            lineview = new LineView(appController.getProduct(), getSession());
        }
        return lineview;
    }

    /**
     * Handles String change types. ADD asks the model to refresh and refills the combos. REFRESH
     * refills the combos and re-enables Retrieve and Refresh when a shelf is selected.
     * LINK_DETAILS_SNC redraws the SNC table from the cache, and LINES_SNC_DBCHANGE clears that
     * cache and asks again. DELETE, REFRESH and EDIT reload the table and keep the selection. Any
     * event, String or not, redraws the details panel and the date.
     */
    @Override
    public void modelChanged(Object aModel, Object obj) {
        if (obj instanceof String) {
            String changeType = (String) obj;
            // "ADD" is compared case-sensitively, while the other change types are compared
            // case-insensitively.
            if (changeType.equals("ADD")) {// handled case : when new line added
                lineModel.handleRefreshRequest();
                populateComboBoxItems();
            } else if (changeType.equalsIgnoreCase("REFRESH")) {
                populateComboBoxItems();
                if (getShelfNumber() != -1) {
                    // Both buttons are re-enabled only when a shelf is selected; disableView may
                    // have switched them off earlier.
                    getLineView().getLineRetrieveButton().setEnabled(true);
                    getLineView().getLinesRefreshRefreshButton().setEnabled(true);
                }
            }
            if ("LINK_DETAILS_SNC".equalsIgnoreCase(changeType)) {
                if (getSelectedLine() != null) {
                    // The SNC data for the selected line has arrived, so only its rows are shown
                    // again from the cache.
                    setLineDetailsSncTableData(getLineAid(getSelectedLine().getAid()));
                }
            } else if ("LINES_SNC_DBCHANGE".equalsIgnoreCase(changeType)) {
                // A database change makes every cached SNC entry stale, so the whole cache is
                // cleared before the selected line is asked for again.
                getLineDetailsSncModel().clearDataMap();
                if (getSelectedLine() != null) {
                    handleRtrvLineDetailsSncRequest(getSelectedLine().getAid());
                }
            }
            // REFRESH reaches this block as well as the first branch, so after a refresh the
            // combos are refilled and then the table is reloaded.
            if ("DELETE".equalsIgnoreCase(changeType) || "REFRESH".equalsIgnoreCase(changeType)
                    || "EDIT".equalsIgnoreCase(changeType)) {
                selectAndSetLinesTableData();
            }

        }
        // Redrawn after the table reload, so the panel reflects the restored selection.
        updateDetailsPanel();
        showDate();
    }

    /**
     * Replaces the SNC table rows with the cached entries for the given line aid.
     */
    public synchronized void setLineDetailsSncTableData(String linkAid) {
        lineDetailsSncTableModel = lineview.getLineDetailsPanel().getLineDetailsSncTableModel();
        lineDetailsSncTableModel.populateTable(setSelectedLineSncs(linkAid));
    }

    /**
     * Collects the SNC entries under every map key whose normalised aid equals the given one, so
     * keys stored with or without the verb prefix both match. For example, with verb V, keys "x"
     * and "V-x" both match "V-x".
     */
    private List<LineDetailsSncData> setSelectedLineSncs(String selectedLineId) {
        List<LineDetailsSncData> lineDetailsSncData = new ArrayList<LineDetailsSncData>();
        for (String aid : getLineDetailsSncModel().getDataMap().keySet()) {
            if (selectedLineId.equals(getLineAid(aid))) {
                // Each map value is treated as a collection of SNC entries and all of them are
                // appended.
                lineDetailsSncData.addAll((Collection) getLineDetailsSncModel().getDataMap().get(aid));
            }
        }
        return lineDetailsSncData;
    }

    /**
     * The selection is captured before the table is refilled and mapped onto the new rows by
     * ControlPlaneHelper using the old and new data lists, so the same lines can stay selected
     * after their row positions change.
     */
    private void selectAndSetLinesTableData() {
        List<Integer> selectedRows = getLineView().getLinesTable().getSelectedModelRows();
        List<LineData> oldData = getLineView().getLineTableModel().getData();
        // Cleared before the refill, so the saved model indexes are not applied to the new data as
        // they are.
        lineview.getLinesTable().clearSelection();
        setTableData();
        List<LineData> newData = getLineView().getLineTableModel().getData();
        lineview.getLinesTable().setSelectedModelRows(ControlPlaneHelper.getSelectedRowsAfterUpdation(selectedRows, oldData, newData));
    }

    @Override
    public void modelDisposed(Object aModel, Object obj) {
    }

    /**
     * A full model refresh redraws the details panel, the filter combos and the date, but does not
     * reload the table itself.
     */
    @Override
    public void modelRefreshed(Object aModel, Object obj) {
        updateDetailsPanel();
        populateComboBoxItems();
        showDate();
    }

    public List<LineData> retrieveAll() {
        return listData;
    }

    /**
     * Builds the chained filter used on OTN shelves, which also covers the OVPN ID.
     */
    private TableFilterPredicate createFilterForOTN(String contLinkId, String comLineID, String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        // A null value in any combo, such as an empty OVPN combo, gives no filter at all.
        if ((contLinkId != null) && (comLineID != null) && (nbhrNode != null) && (nbhrLinkID != null) && (nbhrComLinkID != null) && (ovpnID != null)) {
            // All six combos at "All" also give null, which means no filter.
            if (!(contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                    && nbhrComLinkID.equalsIgnoreCase("All") && ovpnID.equalsIgnoreCase("All"))) {
                // The chain is built from the OVPN end inward, and each level adds its own test in
                // front of the rest.
                myFilter = getFilterForContLinkId(contLinkId, comLineID, nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);
            }
        }
        return myFilter;
    }

    /**
     * Tests the containing link: it prepends OSRPLINK=value joined by AND to the inner chain, uses
     * the test alone when the inner chain is null, or passes the inner chain through when the
     * value is "All". For example, OSRPLINK L1 and RMTNODENAME N2 with the rest "All" gives
     * OSRPLINK=L1 AND RMTNODENAME=N2.
     */
    private TableFilterPredicate getFilterForContLinkId(String contLinkId, String comLineID, String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        TableFilterPredicate cmdLineIdFilter = getFilterForComLineId(comLineID, nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);
        if (!contLinkId.equalsIgnoreCase("All") && (cmdLineIdFilter == null)) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!contLinkId.equalsIgnoreCase("All") && (cmdLineIdFilter != null)) {// OSRPLINK=1&CMNID=1
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, cmdLineIdFilter);
        } else if (contLinkId.equalsIgnoreCase("All") && (cmdLineIdFilter != null)) {// CMNID=1
            myFilter = cmdLineIdFilter;
        }

        return myFilter;
    }

    /**
     * Same rule for CMNID, wrapped around the chain returned for the neighbor node and everything
     * after it.
     */
    private TableFilterPredicate getFilterForComLineId(String comLineID, String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        TableFilterPredicate nbhrNodeFilter = getFilterForNbhrNode(nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);
        if (!comLineID.equalsIgnoreCase("All") && (nbhrNodeFilter == null)) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!comLineID.equalsIgnoreCase("All") && (nbhrNodeFilter != null)) {// CMNID=1&RMTNODENAME=1;
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, nbhrNodeFilter);
        } else if (comLineID.equalsIgnoreCase("All") && (nbhrNodeFilter != null)) { // RMTNODENAME=1;
            myFilter = nbhrNodeFilter;
        }
        return myFilter;
    }

    /**
     * Same rule for RMTNODENAME, wrapped around the chain for the neighbor link, the neighbor
     * common id and the OVPN id.
     */
    private TableFilterPredicate getFilterForNbhrNode(String nbhrNode, String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        TableFilterPredicate nbhrLinkIdFilter = getFilterForNbhrLinkId(nbhrLinkID, nbhrComLinkID, ovpnID);
        if (!nbhrNode.equalsIgnoreCase("All") && (nbhrLinkIdFilter == null)) {// RMTNODENAME=1
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!nbhrNode.equalsIgnoreCase("All") && (nbhrLinkIdFilter != null)) {// RMTNODENAME=1&RMTOSRPLINKID
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, nbhrLinkIdFilter);
        } else if (nbhrNode.equalsIgnoreCase("All") && (nbhrLinkIdFilter != null)) {// RMTOSRPLINKID
            myFilter = nbhrLinkIdFilter;
        }
        return myFilter;
    }

    /**
     * Same rule for RMTOSRPLINKID, wrapped around the chain for the neighbor common id and the
     * OVPN id.
     */
    private TableFilterPredicate getFilterForNbhrLinkId(String nbhrLinkID, String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        TableFilterPredicate nbhrCommLinkIdFilter = getFilterForNbhrComLinkId(nbhrComLinkID, ovpnID);
        if (!nbhrLinkID.equalsIgnoreCase("All") && (nbhrCommLinkIdFilter == null)) { // RMTOSRPLINKID
            myFilter = new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!nbhrLinkID.equalsIgnoreCase("All") && (nbhrCommLinkIdFilter != null)) { // RMTOSRPLINKID
            myFilter = new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, nbhrCommLinkIdFilter);
        } else if (nbhrLinkID.equalsIgnoreCase("All") && (nbhrCommLinkIdFilter != null)) {
            myFilter = nbhrCommLinkIdFilter;
        }
        return myFilter;
    }

    /**
     * Same rule for RMTCMNID, wrapped around the OVPN test, which is the innermost level.
     */
    private TableFilterPredicate getFilterForNbhrComLinkId(String nbhrComLinkID, String ovpnID) {
        TableFilterPredicate myFilter = null;
        TableFilterPredicate ovpnFilter = getFilterForOVPNId(ovpnID);
        if (!nbhrComLinkID.equalsIgnoreCase("All") && (ovpnFilter == null)) { // RMTCMNID
            myFilter = new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!nbhrComLinkID.equalsIgnoreCase("All") && (ovpnFilter != null)) {
            myFilter = new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.AND, ovpnFilter);
        } else if (nbhrComLinkID.equalsIgnoreCase("All") && (ovpnFilter != null)) {
            myFilter = ovpnFilter;
        }
        return myFilter;
    }

    /**
     * Innermost level: one EQUALS test on the OVPN column with no conjunction, or null when the
     * OVPN value is "All".
     */
    private TableFilterPredicate getFilterForOVPNId(String ovpnID) {
        TableFilterPredicate myFilter = null;
        if (!ovpnID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate(OSRPLineComponentDetails.LINE_OVPNID.getTl1ParameterName(), TableFilterPredicate.Operator.EQUALS, ovpnID,
                    TableFilterPredicate.Conjunction.NONE, null);
        }
        return myFilter;
    }

    /**
     * Builds the table filter from the five combos, or six on OTN. Non-OTN shelves pick among
     * hand-written branches by which combos are not "All"; each such combo adds an EQUALS test,
     * joined by AND in the fixed order OSRPLINK, CMNID, RMTNODENAME, RMTOSRPLINKID, RMTCMNID. All
     * five at "All" matches no branch and returns null.
     */
    private TableFilterPredicate createTableFilter() {
        String contLinkId = (String) lineview.getLinesFilterContLinkIdCombo().getSelectedItem();
        String comLineID = (String) lineview.getLinesFilterComLineIdCombo().getSelectedItem();
        String nbhrNode = (String) lineview.getLinesFilterNeighborNodeCombo().getSelectedItem();
        String nbhrLinkID = (String) lineview.getLinesFilterNeighborLinkIdCombo().getSelectedItem();
        String nbhrComLinkID = (String) lineview.getLinesFilterNeighborCommonLinkIdCombo().getSelectedItem();
        // OTN uses the recursive builder instead, which also covers the OVPN combo.
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN)) {
            String ovpnID = null;
            // An empty OVPN combo leaves the value null, and createFilterForOTN then returns no
            // filter.
            if (lineview.getFilterOVPNIDCombo().getSelectedItem() != null) {
                ovpnID = lineview.getFilterOVPNIDCombo().getSelectedItem().toString();
            }
            return createFilterForOTN(contLinkId, comLineID, nbhrNode, nbhrLinkID, nbhrComLinkID, ovpnID);
        }
        TableFilterPredicate myFilter = null;

        // Single-value cases come first, then cases with OSRPLINK set, then cases with CMNID set,
        // then the neighbor-only pairs.
        if (!contLinkId.equalsIgnoreCase("All") && (comLineID.equalsIgnoreCase("All")) && (nbhrNode.equalsIgnoreCase("All")) && (nbhrLinkID.equalsIgnoreCase("All")) && (nbhrComLinkID.equalsIgnoreCase("All"))) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.NONE, null);
        } else if (contLinkId.equalsIgnoreCase("All") && !(comLineID.equalsIgnoreCase("All")) && (nbhrNode.equalsIgnoreCase("All")) && (nbhrLinkID.equalsIgnoreCase("All"))
                && (nbhrComLinkID.equalsIgnoreCase("All"))) {// There is None as Conjuction after this rule
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (contLinkId.equalsIgnoreCase("All") && (comLineID.equalsIgnoreCase("All")) && !(nbhrNode.equalsIgnoreCase("All")) && (nbhrLinkID.equalsIgnoreCase("All"))
                && (nbhrComLinkID.equalsIgnoreCase("All"))) {
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.NONE, null);
        } else if (contLinkId.equalsIgnoreCase("All") && (comLineID.equalsIgnoreCase("All")) && (nbhrNode.equalsIgnoreCase("All")) && !(nbhrLinkID.equalsIgnoreCase("All"))
                && (nbhrComLinkID.equalsIgnoreCase("All"))) {
            myFilter = new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (contLinkId.equalsIgnoreCase("All") && (comLineID.equalsIgnoreCase("All")) && (nbhrNode.equalsIgnoreCase("All")) && (nbhrLinkID.equalsIgnoreCase("All"))
                && !(nbhrComLinkID.equalsIgnoreCase("All"))) {
            myFilter = new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null);
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            // Example: link L1 and common id C1 with the rest "All" gives OSRPLINK=L1 AND
            // CMNID=C1.
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.NONE, null));

        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null))));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.NONE, null));

        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                            TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null))));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS,
                            nbhrNode, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS,
                            nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null))));
        } else if (!contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("OSRPLINK", TableFilterPredicate.Operator.EQUALS, contLinkId, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("CMNID",
                    TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS,
                            nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID,
                                    TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                            TableFilterPredicate.Conjunction.NONE, null)))));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.NONE, null));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS,
                            nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (contLinkId.equalsIgnoreCase("All") && !comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("CMNID", TableFilterPredicate.Operator.EQUALS, comLineID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTNODENAME",
                    TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS,
                            nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS, nbhrComLinkID,
                                    TableFilterPredicate.Conjunction.NONE, null))));
        } else if (contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null));
        } else if (contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && !nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("RMTNODENAME", TableFilterPredicate.Operator.EQUALS, nbhrNode, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTOSRPLINKID",
                    TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID", TableFilterPredicate.Operator.EQUALS,
                            nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null)));
        } else if (contLinkId.equalsIgnoreCase("All") && comLineID.equalsIgnoreCase("All") && nbhrNode.equalsIgnoreCase("All") && !nbhrLinkID.equalsIgnoreCase("All")
                && !nbhrComLinkID.equalsIgnoreCase("All")) {
            myFilter = new TableFilterPredicate("RMTOSRPLINKID", TableFilterPredicate.Operator.EQUALS, nbhrLinkID, TableFilterPredicate.Conjunction.AND, new TableFilterPredicate("RMTCMNID",
                    TableFilterPredicate.Operator.EQUALS, nbhrComLinkID, TableFilterPredicate.Conjunction.NONE, null));
        }

        // Null when no branch matched, including the case where every combo is "All".
        return myFilter;
    }

    /**
     * Shows the text of obj in an error dialog and hides the activity indicator; obj must not be
     * null because toString is called on it.
     */
    @Override
    public void modelError(Object model, Object obj) {
        String errorLogText = obj.toString();
        displayError(errorLogText, obj);
        Context.showActivity(this.appController, false);
    }

    private void displayError(String message, Object obj) {
        // Error dialog with only an OK option; the obj argument is not used here.
        confirmationDlg = new WarningDialog(Context.getFrame(this.appController), "Error", message, new Object[] { Options.ok }, null, OptionDialog.ERROR);
        confirmationDlg.setVisible(true);
        confirmationDlg = null;
    }

    /**
     * Created once and attached to the shelf selector in addListeners.
     */
    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    /**
     * Handles shelf selector events: it publishes the user's shelf choice to other applications,
     * and it enables or disables the view as shelves gain or lose access.
     */
    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // Skips publishing when the change came from appLevelShelfIDChanged, so a shelf id
            // received from another application is not sent back out.
            if (!isUpdateOtherApp && newlySelectedShelf != null) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(), String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            // Cleared after every event, so only the first selection change after an external
            // update is kept quiet.
            isUpdateOtherApp = false;
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // On gain of access, the view is reloaded only when the selected shelf differs from
            // currentShelf, and the controls are then enabled.
            updateViewBasedOnShelf();
            enableView();
        }

        /**
         * Only loss of access on the shelf currently shown disables the view. The stored reference
         * is cleared, so regaining access repopulates the view.
         */
        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = null;
                setSelectedShelf(null);
                getLineView().getLinesTable().clearSelection();
                disableView();
            }
        }

    }

    /**
     * Package-private setter for currentShelf, used by the selector listener and
     * updateViewBasedOnShelf.
     */
    void setSelectedShelf(MemberShelf shelf) {
        currentShelf = shelf;
    }

    /**
     * Clears the table selection and switches off Add, Delete, Edit, Retrieve and the refresh
     * panel; the table rows themselves stay in place.
     */
    void disableView() {
        getLineView().getLinesTable().clearSelection();
        getLineView().getAddLineButton().setEnabled(false);
        getLineView().getDeleteLineButton().setEnabled(false);
        getLineView().getEditLineButton().setEnabled(false);
        getLineView().getLineRetrieveButton().setEnabled(false);
        getLineView().getLinesRefreshPanel().setEnabled(false);
    }

    /**
     * Re-enables Retrieve and the refresh panel. Add is tied to ControlPlaneHelper's SONET_SDH
     * check for the product and to the permission check, not to cpTypeInfo.
     */
    void enableView() {
        lineview.getLinesTable().clearSelection();
        getLineView().getLineRetrieveButton().setEnabled(true);
        getLineView().getAddLineButton().setEnabled(ControlPlaneHelper.isSONET_SDHShelf(product.toString()) && appController.isReadOnlyPermission());
        getLineView().getLinesRefreshPanel().setEnabled(true);
    }

    /**
     * Three outcomes: a newly chosen available shelf is adopted, enabled and reloaded; the same
     * available shelf leaves the view untouched; a missing or unavailable shelf clears
     * currentShelf and disables the view.
     */
    public void updateViewBasedOnShelf() {
        MemberShelf selectedShelf = getLineView().getShelfSelector().getSelectedItem();
        // Compares by reference, so an equal but different MemberShelf object also counts as a new
        // shelf.
        if (selectedShelf != null && selectedShelf.isAvailable() && (selectedShelf != currentShelf)) {
            currentShelf = selectedShelf;
            setSelectedShelf(selectedShelf);
            enableView();
            populateView();
        } else if (selectedShelf == null || !selectedShelf.isAvailable()) {
            currentShelf = null;
            disableView();
        }
    }

    /**
     * On any selector action, queues a rebuild on the Swing event thread that runs after the
     * current event completes. The rebuild happens only when the shelf number differs from the one
     * the UI was last built for.
     */
    private void addShelfSelectorActionListener() {
        getLineView().getShelfSelector().addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        if (previousSelectedShelf != getShelfNumber()) {
                            // The type combo is refilled first, because reInitUI derives
                            // cpTypeInfo from the cpShelfType chosen here.
                            initCpShelfTypeSelector();
                            reInitUI();
                            // Enables the controls after the rebuild; the table selection has
                            // already been cleared by reInitUI.
                            enableView();
                        }
                    }

                    // Rebuild order: type info, clear selection, components and buttons, tabs,
                    // filter combos, table data, recorded shelf number, date; the combos and the
                    // table both read the model for the new cpTypeInfo.
                    private void reInitUI() {
                        reinitCPTypeInfo();
                        lineview.getLinesTable().clearSelection();

                        final ControlPlaneType shelfType = cpTypeInfo.getCpType();
                        lineview.handleComponentDisplay(shelfType);
                        lineview.getLineDetailsPanel().handleComponentDisplay(shelfType);
                        lineview.handleButtonState(cpTypeInfo, appController.isReadOnlyPermission());
                        updateOtnTabs(shelfType);
                        populateComboBoxItems();
                        setTableData();
                        // Recorded after the rebuild, so a second action for the same shelf is
                        // skipped.
                        previousSelectedShelf = getShelfNumber();
                        showDate();
                    }
                });
            }
        });
    }

    /**
     * Cancels the latest retry task and its timer thread; purge then drops cancelled tasks from
     * that timer's queue.
     */
    public void cleanUp() {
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
     * Called when another application picks a shelf. It marks the change as external, selects that
     * shelf here, and then shows the LAG tab only when cpTypeInfo is OTN and the OVPN feature is
     * enabled.
     */
    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        // Must be set before setShelfContext, so the selector event it causes is not published
        // again.
        isUpdateOtherApp = true;
        setShelfContext(shelfId);
        // Check whether OVPN is disabled before showing the LAG tab
        OsrpProvisionTabbedView tabView = (OsrpProvisionTabbedView) appController.getView();
        if (cpTypeInfo.getCpType().equals(ControlPlaneType.OTN) && (!ControlPlaneHelper.isOvpnFeatureDisabled(shelfModel))) {
            tabView.setTabVisibility("LAG", appController.getOSRPLagTabView(), true);
        } else {
            tabView.setTabVisibility("LAG", appController.getOSRPLagTabView(), false);
        }
    }

    /**
     * Moves the selector to the given shelf id; an empty selector is left alone.
     */
    private void setShelfContext(String shelfId) {
        if (lineview.getShelfSelector().getItemCount() > 0) {
            lineview.getShelfSelector().setShelf(shelfId);
        }
    }

    /**
     * Used when no shelf is selected at construction. It shows the components and tabs for the
     * type info that the FSM model returns for shelf number -1, without setting button states or
     * previousSelectedShelf.
     */
    private void setCompVisibility() {
        reinitCPTypeInfo();
        final ControlPlaneType shelfType = cpTypeInfo.getCpType();
        updateOtnTabs(shelfType);
        lineview.handleComponentDisplay(shelfType);
        lineview.getLineDetailsPanel().handleComponentDisplay(shelfType);
    }

    /**
     * Loaded once from the shelf model; the SNC row listener and the refresh handler read its data
     * map directly.
     */
    public LineDetailsSncModel getLineDetailsSncModel() {
        if (lineDetailsSncModel == null) {
            lineDetailsSncModel = ((VikingShelfModel) product.getShelfModel()).getLineDetailsSncModel();
        }
        return lineDetailsSncModel;
    }

    /**
     * Sends an SNC request only on OTN shelves; the aid is normalised first, so callers may pass a
     * raw or an already prefixed aid.
     */
    private void handleRtrvLineDetailsSncRequest(final String aid) {
        if (isOTNShelf) {
            getLineDetailsSncModel().handleRtrvLineDetailsSncRequest(getLineAid(aid));
        }
    }

    /**
     * Prefixes the aid with the line verb for the current type info and a '-', unless the aid
     * already contains that verb anywhere. For example, with verb V, "x" becomes "V-x" and "V-x"
     * comes back unchanged, so applying it twice gives the same result.
     */
    private String getLineAid(String aid) {
        if (aid.contains(LineContants.OSRPLINEVerb.getOSRPLineVerb(((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel().getCPTypeInfo(getShelfNumber(), cpShelfType)))) {
            return aid;
        } else {
            return LineContants.OSRPLINEVerb.getOSRPLineVerb(((VikingShelfModel) product.getShelfModel()).getControlPlaneFSMModel().getCPTypeInfo(getShelfNumber(), cpShelfType)) + '-' + aid;
        }
    }

    /**
     * Returns the line in the single selected model row, or null when zero or several rows are
     * selected.
     */
    private LineData getSelectedLine() {
        final List<Integer> selectedLineIndexes = lineview.getLinesTable().getSelectedModelRows();
        LineData lData = null;
        if (selectedLineIndexes.size() == 1) {
            final List<LineData> lDataList = lineview.getLineTableModel().getData();
            lData = lDataList.get(selectedLineIndexes.get(0));
        }
        return lData;
    }
}
