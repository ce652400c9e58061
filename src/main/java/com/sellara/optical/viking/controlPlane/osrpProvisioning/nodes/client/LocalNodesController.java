/*
 * Shows, refreshes and edits the local OSRP node of the shelf picked in the view's shelf selector.
 * Retrieval and edit commands go to the shared NodesModel, whose listener callbacks are moved onto
 * the Swing thread through runSwingTask and then fill the view from the last node the model lists
 * for the current control plane type. Both edit dialogs compare their fields with a snapshot of
 * the node shown and send only the parameters that changed, and a reported edit success starts a
 * new retrieval. The shelf choice is kept in step with other applications through
 * ControlPlaneHelper, and a one-shot timer retries the first retrieval while no shelf is selected.
 * disconnectLocalNodes must run when the view closes; after it the null view makes the guarded
 * handlers return early.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.ControlPlaneShelfSelectionListenerIntf;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.OsrpProvisioningApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.LocalNodesData;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.server.NodesModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.WidgetUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Controller of the local node part of the OSRP Nodes tab. It shows the local OSRP node of the
 * selected shelf (RTRV-OSRP-NODE, held by the shelf model's {@link NodesModel}) in the
 * {@link LocalNodesView}, refreshes it on request, and edits it (ED-OSRP-NODE) through the
 * {@link NodesEditDialogView}; on OTN shelves the bandwidth thresholds of the node are shown in the
 * view's {@link NodesOTNBWThresholdPanel} and edited through the {@link NodesOTNBWParamDialog}.
 */
public class LocalNodesController implements OsrpResourceAdapter, OsrpConstants,
        ControlPlaneShelfSelectionListenerIntf {

    /**
     * Name of the thread of each retry Timer created by startRefreshTimer.
     */
    private static final String REFRESH_LOCAL_NODES = "Refresh Local Nodes";

    /**
     * TL1 flag words; every comparison against them in this class ignores case, so "yes" and "Yes"
     * count as YES.
     */
    private static final String TL1_YES = "YES";
    private static final String TL1_NO = "NO";

    private OsrpProvisioningApplication osrpApp;
    private Viking product;
    private Session nodesSession;
    private NodesModel nodesModel;
    private LocalNodesView localNodesView;

    /**
     * Starts as shelf -1 with SONET/SDH so the view can lay out its components before any shelf is
     * known; reinitCPTypeInfo replaces it whenever a shelf is (re)selected, and it decides which
     * OTN-only fields are shown, edited and sent.
     */
    private volatile CPTypeInfo cpTypeInfo = new CPTypeInfo(-1, ControlPlaneType.SONET_SDH);
    /**
     * Set by appLevelShelfIDChanged so that a selection coming from the application level is not
     * announced back through setShelfIDForAppLevel; ShelfSelectorListener clears it after every
     * selection event.
     */
    private volatile boolean isUpdateOtherApp = false;
    /**
     * Shelf whose availability gates the edit buttons in setLocalNodesData; updateViewBasedOnShelf
     * compares it by reference with the selector's item to decide whether to re-initialise.
     */
    private MemberShelf currentShelf;
    /**
     * Number of the shelf last initialised or shown; stays -1 until initViewAsPerCPType has run
     * once, and while it is -1 the selector's action listener does nothing, leaving the first
     * retrieval to the constructor or the retry timer.
     */
    private int previousSelectedShelf = -1;

    /**
     * Listeners are created once by their lazy getters and kept, so removeListeners removes the
     * very instances initialize added.
     */
    private ActionListener retrieveButtonListener;
    private ActionListener refreshButtonListener;
    private ActionListener editButtonListener;
    private ActionListener bwEditButtonListener;
    private ShelfSelectorListenerI shelfSelectionListener;
    /**
     * One observer instance for the life of the controller, added in the constructor and removed
     * by disconnectLocalNodes.
     */
    private final NodesModelObserver nodesModelObserver = new NodesModelObserver();

    /**
     * Mark actions the user started, so the success status line appears only for them; each flag
     * is cleared once its status is shown, and the refresh flag also on a model error.
     */
    private boolean retrieveButtonPressed = false;
    private boolean refreshButtonPressed = false;

    /**
     * Only the latest Timer and task are kept, because each retry creates new ones;
     * disconnectLocalNodes cancels those.
     */
    private Timer timer;
    private TimerTask timerTask;

    /** The node shown, or null before the first retrieval of the shelf. */
    private LocalNodesData shownData;

    /**
     * Open dialogs, kept so disconnectLocalNodes can dispose them; their own OK and Cancel
     * listeners set them back to null.
     */
    private NodesEditDialogView editDialog;
    private NodesOTNBWParamDialog bwDialog;

    public LocalNodesController(OsrpProvisioningApplication osrpApp, Session aSession, Product aProduct) {
        this.osrpApp = osrpApp;
        this.product = (Viking) aProduct;
        this.nodesSession = aSession;
        // Must run before any line below that touches nodesModel, since the field is filled only
        // by this lazy getter.
        getNodesModel();
        this.localNodesView = new LocalNodesView(product, this);
        initialize();
        // From here on every model callback reaches NodesModelObserver.
        nodesModel.addModelListener(nodesModelObserver);

        // With a shelf already selected the node is retrieved at once; otherwise the view is laid
        // out for the default SONET/SDH type and the timer polls for a shelf.
        if (getShelfNumber() != -1) {
            initViewAsPerCPType();
        } else {
            localNodesView.handleComponentDisplay(cpTypeInfo.getCpType());
            startRefreshTimer(ControlPlaneHelper.TIMER_RETRY_COUNT);
        }
        localNodesView.getShelfSelectorPanel().getShelfSelector().addListener(getShelfSelectionListener());
        // An empty selector means no shelf can be chosen, so all four buttons are turned off.
        if (localNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount() == 0) {
            disableView();
        }
        currentShelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
        addShelfSelectorActionListener();
        // Registers for application-level shelf changes under the session's string, which then
        // arrive in appLevelShelfIDChanged.
        ControlPlaneHelper.addShelfIdSelectionListener(nodesSession.toString(), this);
        // Adopts a shelf another application has already chosen; setShelfContext ignores it while
        // the selector is empty.
        String shelfContext = ControlPlaneHelper.getCurrentShelfContext(product.toString());
        if (shelfContext != null) {
            setShelfContext(shelfContext);
        }
    }

    // ------------------------------------------------------------------ set up

    private void initialize() {
        // Both edit buttons start disabled; setLocalNodesData enables them once a node is shown.
        localNodesView.getRetrieveButton().addActionListener(getRetrieveButtonListener());
        localNodesView.getRefreshPanel().addActionListener(getRefreshButtonListener());
        localNodesView.getRefreshPanel().setEnabled(true);
        localNodesView.getEditNodesButton().addActionListener(getEditButtonListener());
        localNodesView.getEditNodesButton().setEnabled(false);
        localNodesView.getOTNBWPanel().getEditButton().addActionListener(getBWEditButtonListener());
        localNodesView.getOTNBWPanel().getEditButton().setEnabled(false);
    }

    private void removeListeners() {
        // Already disconnected: the view and its components are gone.
        if (localNodesView == null) {
            return;
        }
        localNodesView.getRetrieveButton().removeActionListener(getRetrieveButtonListener());
        localNodesView.getRefreshPanel().removeActionListener(getRefreshButtonListener());
        localNodesView.getEditNodesButton().removeActionListener(getEditButtonListener());
        localNodesView.getOTNBWPanel().getEditButton().removeActionListener(getBWEditButtonListener());
        localNodesView.getShelfSelectorPanel().getShelfSelector().removeListener(getShelfSelectionListener());
    }

    /** The nodes model of the session's shelf model. */
    public NodesModel getNodesModel() {
        // The session must be a Viking whose shelf model is a VikingShelfModel; the casts fail
        // with ClassCastException otherwise.
        if (nodesModel == null) {
            VikingShelfModel shelfModel = (VikingShelfModel) ((Viking) nodesSession).getShelfModel();
            nodesModel = shelfModel.getOsrpNodeModel();
        }
        return nodesModel;
    }

    public LocalNodesView getLocalNodesView() {
        return localNodesView;
    }

    public CPTypeInfo getCPTypeInfo() {
        return cpTypeInfo;
    }

    private void reinitCPTypeInfo() {
        // With no shelf selected this asks ControlPlaneHelper about shelf -1.
        cpTypeInfo = ControlPlaneHelper.CPTypeInfo.getCPTypeInfo(nodesSession.toString(), getShelfNumber());
    }

    /**
     * Brings the view to the selected shelf in a fixed order: record the shelf, read its control
     * plane type, lay out the components for that type, reset the TODR time, then ask the model
     * for the node; the answer comes back later through NodesModelObserver rather than from this
     * call.
     */
    private void initViewAsPerCPType() {
        currentShelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedShelf();
        reinitCPTypeInfo();
        localNodesView.handleComponentDisplay(cpTypeInfo.getCpType());
        localNodesView.reInitializeTODRTime();
        nodesModel.retrieveLocalNodes(getShelfNumber());
        // Recording the shelf here keeps the selector's action listener from retrieving the same
        // shelf again.
        previousSelectedShelf = getShelfNumber();
    }

    /**
     * Waits for a shelf to be selected, as the remote nodes controller does: each try waits four
     * seconds, at most retry times.
     */
    private void startRefreshTimer(final int retry) {
        // A new Timer per call; the schedule below runs the task once after four seconds rather
        // than repeatedly.
        timer = new Timer(REFRESH_LOCAL_NODES);
        timerTask = new TimerTask() {
            // Copy of the count for this task; rescheduling passes it on decremented. Example:
            // retry 2 checks for a shelf at about 4 s and 8 s, and the task started with 0 at
            // about 12 s does nothing, so no further timer is created.
            private int nRetry = retry;

            @Override
            public void run() {
                if (nRetry > 0) {
                    try {
                        if (getShelfNumber() != -1) {
                            // The timer thread only checks the shelf number; the view work is
                            // handed to the Swing thread, and it is skipped there if the
                            // controller was disconnected in between.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    if (localNodesView != null) {
                                        initViewAsPerCPType();
                                    }
                                }
                            });
                        } else {
                            // Replaces the timer and timerTask fields with a fresh one-shot task
                            // holding one try fewer.
                            startRefreshTimer(--nRetry);
                        }
                    } catch (RuntimeException ex) {
                        // the view went away
                    }
                }
            }
        };
        timer.schedule(timerTask, 4000);
    }

    /** The selected shelf's number, or -1 when none is selected. */
    private int getShelfNumber() {
        // After disconnectLocalNodes this returns -1, which makes every caller that checks for -1
        // skip its work.
        if (localNodesView == null) {
            return -1;
        }
        MemberShelf shelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        return shelf != null ? shelf.getShelfNumber() : -1;
    }

    /**
     * The time zone of the NE as its (selected, else logged in) shelf reports it, for the time of
     * day reversion labels; the time zone the TODR profiles model read, else GMT.
     */
    public String getNETimeZone() {
        String zone = null;
        try {
            VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
            MemberShelfModel memberModel = shelfModel.getMemberShelfModel();
            // Falls back to the product's own shelf id when nothing is selected in the view.
            int shelf = getShelfNumber() != -1 ? getShelfNumber() : product.getShelfID();
            MemberShelf memberShelf = memberModel.getMemberShelf(shelf);
            if (memberShelf != null) {
                zone = memberShelf.getPropertyString(MemberShelf.TMZONE);
            }
            // An empty TMZONE counts as missing, just as a null one does, before the TODR profiles
            // model is asked.
            if ((zone == null || zone.isEmpty()) && shelfModel.getTODRProfilesModel() != null) {
                zone = shelfModel.getTODRProfilesModel().getNETimeZone();
            }
        } catch (RuntimeException e) {
            // no shelf information yet
        }
        // Empty or missing in both places gives the NE_TIME_ZONE constant.
        return zone == null || zone.isEmpty() ? NE_TIME_ZONE : zone;
    }

    // ------------------------------------------------------------------ buttons

    private ActionListener getRetrieveButtonListener() {
        if (retrieveButtonListener == null) {
            retrieveButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The flag is set before the shared retrieve path runs, so only a button press
                    // shows the retrieve success status, and it is cleared right after.
                    retrieveButtonPressed = true;
                    launchRetrieveAction();
                }
            };
        }
        return retrieveButtonListener;
    }

    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchRefreshAction();
                }
            };
        }
        return refreshButtonListener;
    }

    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchEditDialog();
                }
            };
        }
        return editButtonListener;
    }

    private ActionListener getBWEditButtonListener() {
        if (bwEditButtonListener == null) {
            bwEditButtonListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    launchBWEditDialog();
                }
            };
        }
        return bwEditButtonListener;
    }

    /** Shows the node of the selected shelf as the model holds it. */
    public synchronized void launchRetrieveAction() {
        // Sends no command; it redisplays what the model already holds for the selected shelf and
        // type.
        setLocalNodesData();
        updateRefreshTime();
        if (retrieveButtonPressed) {
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveSuccess"));
            retrieveButtonPressed = false;
        }
    }

    /** Retrieves the node of the selected shelf again (RTRV-OSRP-NODE). */
    public void launchRefreshAction() {
        int shelf = getShelfNumber();
        // Without a selected shelf the refresh does nothing and sets no flag.
        if (shelf != -1) {
            refreshButtonPressed = true;
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.RetrieveInProgress"));
            // The new data arrives in handleModelChanged, which shows the refresh success status
            // because of the flag set above.
            nodesModel.refreshLocalNodeShelfData(shelf);
        }
    }

    public void updateRefreshTime() {
        // With no date in the model the panel keeps the time it showed before.
        if (localNodesView != null && nodesModel.getdate() != null) {
            localNodesView.getRefreshPanel().setDate(nodesModel.getdate());
        }
    }

    // ------------------------------------------------------------------ showing the node

    /** The node of the selected shelf, or null when the model has none. */
    private LocalNodesData getLocalNodeOfShelf() {
        // Uses the list the model returns for the current control plane type info; when it holds
        // several entries the last one is shown, e.g. of two entries the second.
        List<LocalNodesData> list = nodesModel.getLocalNodesList(cpTypeInfo);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    private static boolean isOn(String value) {
        // True for YES, the enable key, ON and TRUE in any case; null and every other value give
        // false, e.g. "Yes" gives true and "NO" false.
        return value != null && (value.equalsIgnoreCase(TL1_YES) || value.equalsIgnoreCase(enable.getKey())
                || value.equalsIgnoreCase("ON") || value.equalsIgnoreCase("TRUE"));
    }

    /** The display text of a TL1 constant, or the value itself. */
    private static String display(String value, com.jalnovel.optical.equipment.ConstantI... constants) {
        // A null value is shown as an empty field.
        if (value == null) {
            return "";
        }
        for (com.jalnovel.optical.equipment.ConstantI c : constants) {
            // The key must match exactly, case included; the constant's toString is then shown,
            // and a value matching no constant is shown as it came.
            if (c.getKey().equals(value)) {
                return c.toString();
            }
        }
        return value;
    }

    /** Fills the view with the node of the selected shelf, or clears it. */
    public synchronized void setLocalNodesData() {
        if (localNodesView == null) {
            return;
        }
        LocalNodesData data = getLocalNodeOfShelf();
        // Recorded even when null, so both edit launchers refuse to open while nothing is shown
        // and otherwise diff against exactly this node.
        shownData = data;
        boolean available = currentShelf != null && currentShelf.isAvailable();
        // Both edit buttons depend on a node being shown, on the current shelf being available and
        // on the application's permission check; the bandwidth button below also requires an OTN
        // shelf.
        localNodesView.getEditNodesButton().setEnabled(data != null && available
                && osrpApp.isReadOnlyPermission());
        localNodesView.getOTNBWPanel().getEditButton().setEnabled(data != null && available
                && osrpApp.isReadOnlyPermission()
                && ControlPlaneType.OTN.equals(cpTypeInfo.getCpType()));
        // Nothing for this shelf: blank the view and stop before any field of data is read.
        if (data == null) {
            clearView();
            return;
        }
        localNodesView.getNodeTextField().setText(data.getosrpNodeName());
        // The node type shows the display text of the matching node type constant, or the raw TL1
        // value for an unknown type.
        localNodesView.getNodeTypeTextField().setText(display(data.getosrpNodeType(), NodeType_UNKNOWN,
                NodeType_CD, NodeType_CI, NodeType_5410, NodeType_5430, NodeType_6500_2, NodeType_6500_7,
                NodeType_6500_14, NodeType_6500_32, NodeType_6500_CS));
        localNodesView.getIpAddressTextField().setText(nullToEmpty(data.getipAddr()));
        localNodesView.getOOBIPAddressTextField().setText(nullToEmpty(data.getOobIPAddr()));
        // Fixed text, because the node shown here is always the local one.
        localNodesView.getLocalityTextField().setText(bundle.getStringSafely("Locality.Local"));
        localNodesView.getNodeIdTextField().setText(nullToEmpty(data.getosrpNodeId()));
        localNodesView.getLowPrioTextField().setText(nullToEmpty(data.getHoTimer()));
        localNodesView.getLowPrioCheckBox().setSelected(isOn(data.getLowPrioHOFeature()));
        localNodesView.getLowPrioLineCheckBox().setSelected(isOn(data.getLpHOCtrLineState()));
        localNodesView.getBlockedNodeCheckBox().setSelected(isOn(data.getosrpBlockedNodeFeature()));
        localNodesView.getAdminStateTextField().setText(display(data.getosrpBlockedNodeAdminst(), locked,
                unlocked));
        localNodesView.getOpStateTextField().setText(display(data.getosrpBlockedNodeOperst(), enable, disable));
        // The TCM fields are checked for null because the view may not create them; true maps the
        // stored value to its display form, while getEditedData passes false to map dialog text
        // back.
        if (localNodesView.getLineTcmTextField() != null) {
            localNodesView.getLineTcmTextField().setText(LocalNodeComponentDetails.getSNCTCMMappedValue(
                    data.getLineDefaultTCM(), true));
        }
        if (localNodesView.getSncTcmTextField() != null) {
            localNodesView.getSncTcmTextField().setText(LocalNodeComponentDetails.getSNCTCMMappedValue(
                    data.getSncDefaulTCM(), true));
        }
        localNodesView.getMbbCapability().setSelected(isOn(data.getMbb()));
        localNodesView.getGepCapability().setSelected(isOn(data.getGep()));
        localNodesView.getRhpCapability().setSelected(isOn(data.getRhpCapability()));
        localNodesView.getSncPathInhibited().setSelected(isOn(data.getInhibitPathEvents()));
        String mode = BWThreshHoldMode.getDisplay(data.getBwThMode());
        // A mode with no display text leaves the combo box's selection unchanged.
        if (mode != null) {
            localNodesView.getBwThModeCombo().setSelectedItem(mode);
        }
        // Empty or NO selects None, YES selects time to revert, TODR selects TODR, all ignoring
        // case; any other value leaves all three radio buttons unselected.
        String revertive = nullToEmpty(data.getRevertiveType());
        localNodesView.getReversionNone().setSelected(revertive.isEmpty() || revertive.equalsIgnoreCase(TL1_NO));
        localNodesView.getReversionTTR().setSelected(revertive.equalsIgnoreCase(TL1_YES));
        localNodesView.getReversionTODR().setSelected(revertive.equalsIgnoreCase("TODR"));
        localNodesView.getTimeToRevertField().setText(nullToEmpty(data.getTimeToRevert()));
        localNodesView.getNodeTODRField().setText(nullToEmpty(data.getTODRTime()));
        localNodesView.getNodeTODRIntervalField().setText(nullToEmpty(data.getTODRInterval()));
        localNodesView.getTodrHoldbackEnableCkBox().setSelected(isOn(data.getTodrHoldbackEnable()));
        localNodesView.getTodrholdbackPeriodTxtField().setText(nullToEmpty(data.getTodrHoldbackPeriod()));
        // Null thresholds are shown as empty fields; the bandwidth panel is filled on every
        // control plane type.
        localNodesView.getOTNBWPanel().populateBWFields(nullToEmpty(data.getOTU2BWT()),
                nullToEmpty(data.getOTU3BWT()), nullToEmpty(data.getOTU3E2BWT()), nullToEmpty(data.getOTU4BWT()));
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Blanks the text fields, the three feature check boxes and the bandwidth panel; the
     * capability boxes, mode combo and reversion buttons keep their last state.
     */
    private void clearView() {
        localNodesView.getNodeTextField().setText("");
        localNodesView.getNodeTypeTextField().setText("");
        localNodesView.getIpAddressTextField().setText("");
        localNodesView.getOOBIPAddressTextField().setText("");
        localNodesView.getLocalityTextField().setText("");
        localNodesView.getNodeIdTextField().setText("");
        localNodesView.getLowPrioTextField().setText("");
        localNodesView.getAdminStateTextField().setText("");
        localNodesView.getOpStateTextField().setText("");
        localNodesView.getLowPrioCheckBox().setSelected(false);
        localNodesView.getLowPrioLineCheckBox().setSelected(false);
        localNodesView.getBlockedNodeCheckBox().setSelected(false);
        localNodesView.getTimeToRevertField().setText("");
        localNodesView.getNodeTODRField().setText("");
        localNodesView.getNodeTODRIntervalField().setText("");
        localNodesView.getTodrholdbackPeriodTxtField().setText("");
        localNodesView.getOTNBWPanel().clear();
    }

    // ------------------------------------------------------------------ edit

    private JFrame getFrame() {
        // Nearest JFrame that holds the view, used as the owner of both dialogs and as the
        // reference to centre them on.
        return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, localNodesView);
    }

    /** Opens the edit dialog on the node shown. */
    void launchEditDialog() {
        // The node and shelf are captured now, so OK diffs against the node as it was when the
        // dialog opened and sends to that shelf, even if the view is refreshed or another shelf
        // picked meanwhile.
        final LocalNodesData data = shownData;
        final int shelf = getShelfNumber();
        if (data == null || shelf == -1) {
            return;
        }
        editDialog = new NodesEditDialogView(getFrame(), true, nodesSession, cpTypeInfo, this);
        editDialog.getShelfTextField().setText(Integer.toString(shelf));
        editDialog.getNodeTextField().setText(data.getosrpNodeName());
        // Copied from the view so the dialog shows the same display text for the node type.
        editDialog.getNodeTypeTextField().setText(localNodesView.getNodeTypeTextField().getText());
        editDialog.getNodeIdTextField().setText(nullToEmpty(data.getosrpNodeId()));
        editDialog.getLowPrioTextField().setText(nullToEmpty(data.getHoTimer()));
        editDialog.getLowPrioCheckBox().setSelected(isOn(data.getLowPrioHOFeature()));
        editDialog.getLowPrioLineCheckBox().setSelected(isOn(data.getLpHOCtrLineState()));
        boolean blocked = isOn(data.getosrpBlockedNodeFeature());
        editDialog.getBlockedNodeCheckBox().setSelected(blocked);
        // Index 1 stands for unlocked and 0 for locked or unknown; getEditedData maps the index
        // back the same way.
        editDialog.getAdminStateComboBox().setSelectedIndex(
                unlocked.getKey().equals(data.getosrpBlockedNodeAdminst()) ? 1 : 0);
        // The admin state can only be chosen while the blocked node feature is on.
        editDialog.getAdminStateComboBox().setVisible(blocked);
        editDialog.getAdminStateLable().setVisible(blocked);
        if (editDialog.getSNCDefaultTcmField() != null) {
            editDialog.getSNCDefaultTcmField().setText(
                    LocalNodeComponentDetails.getSNCTCMMappedValue(data.getSncDefaulTCM(), true));
        }
        if (editDialog.getLineDefaultTcmField() != null) {
            editDialog.getLineDefaultTcmField().setText(
                    LocalNodeComponentDetails.getSNCTCMMappedValue(data.getLineDefaultTCM(), true));
        }
        editDialog.getMbbCapability().setSelected(isOn(data.getMbb()));
        editDialog.getRhpCapability().setSelected(isOn(data.getRhpCapability()));
        editDialog.getSncPathInhibited().setSelected(isOn(data.getInhibitPathEvents()));
        String mode = BWThreshHoldMode.getDisplay(data.getBwThMode());
        if (mode != null) {
            editDialog.getBwThModeCombo().setSelectedItem(mode);
        }
        String revertive = nullToEmpty(data.getRevertiveType());
        // The reversion radio button and the reversion fields shown follow the stored type: YES
        // for time to revert, TODR for time of day, anything else for None.
        if (revertive.equalsIgnoreCase(TL1_YES)) {
            editDialog.getReversionTTR().setSelected(true);
            editDialog.setReversionFields(NodeToSNCMapping.NODE_REVERTIVE.getMappedComp().getLabelName());
        } else if (revertive.equalsIgnoreCase("TODR")) {
            editDialog.getReversionTODR().setSelected(true);
            editDialog.setReversionFields(NodeToSNCMapping.NODE_TODR.getMappedComp().getLabelName());
        } else {
            editDialog.getReversionNone().setSelected(true);
            editDialog.setReversionFields(NodeToSNCMapping.NODE_REVERSION_NONE.getMappedComp().getLabelName());
        }
        editDialog.getTimeToRevertField().setText(nullToEmpty(data.getTimeToRevert()));
        editDialog.getNodeTODRField().setText(nullToEmpty(data.getTODRTime()));
        editDialog.getNodeTODRIntervalField().setText(nullToEmpty(data.getTODRInterval()));
        editDialog.getTODRHoldBackEnableCkBox().setSelected(isOn(data.getTodrHoldbackEnable()));
        editDialog.getTodrHoldbackPeriodTxtField().setText(nullToEmpty(data.getTodrHoldbackPeriod()));
        editDialog.getOKButton().setEnabled(false);

        // Final copy for the listeners, since the editDialog field is set back to null when the
        // dialog closes.
        final NodesEditDialogView dialog = editDialog;
        dialog.getOKButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The diff is taken before the dialog is disposed, while its fields can still be
                // read; null means nothing changed and no command is sent.
                LocalNodesData edited = getEditedData(dialog, data);
                dialog.setVisible(false);
                dialog.cleanUp();
                dialog.dispose();
                editDialog = null;
                if (edited != null) {
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditInProgress"));
                    // The outcome comes back through the model: an ED success triggers a new
                    // retrieval in handleModelChanged, and an error is shown by handleModelError.
                    nodesModel.editNodesOperation(edited, shelf);
                }
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel only closes the dialog; nothing is sent.
                dialog.setVisible(false);
                dialog.cleanUp();
                dialog.dispose();
                editDialog = null;
            }
        });
        dialog.getHelpButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(bundle.getStringSafely("editNodesDialog"), dialog);
            }
        });
        WidgetUtilities.center(getFrame(), dialog);
        dialog.setVisible(true);
    }

    /** The value to send: the new one when it differs from the old, else null (not sent). */
    private static String changed(String newValue, String oldValue) {
        // Examples: new "7", old "5" gives "7"; new "5", old "5" gives null; new "", old null
        // gives null, since a missing old value counts as empty.
        if (newValue == null) {
            return null;
        }
        return newValue.equals(oldValue == null ? "" : oldValue) ? null : newValue;
    }

    /** A flag in the vocabulary of the value read (YES/NO or ENABLED/DISABLED). */
    private static String flag(boolean on, String oldValue) {
        // An unset old value, or one already YES or NO, keeps the YES/NO words; any other old
        // value switches to the enable and disable keys. This way an untouched box gives back the
        // old word and changed() returns null.
        boolean yesNo = oldValue == null || oldValue.isEmpty() || oldValue.equalsIgnoreCase(TL1_YES)
                || oldValue.equalsIgnoreCase(TL1_NO);
        if (yesNo) {
            return on ? TL1_YES : TL1_NO;
        }
        return on ? enable.getKey() : disable.getKey();
    }

    /**
     * The parameters of ED-OSRP-NODE that the dialog changed (the node name is always part of the
     * command); null when nothing changed.
     */
    private LocalNodesData getEditedData(NodesEditDialogView dialog, LocalNodesData old) {
        // The dialog text is trimmed before the comparison, so spaces alone never count as a
        // change.
        String hoTimer = changed(dialog.getLowPrioTextField().getText().trim(), old.getHoTimer());
        String lowPrio = changed(flag(dialog.getLowPrioCheckBox().isSelected(), old.getLowPrioHOFeature()),
                old.getLowPrioHOFeature());
        String blockedAdmin = null;
        // The admin state is the only blocked-node value sent, and only while the blocked box is
        // ticked; the blocked feature flag itself stays null in the command.
        if (dialog.getBlockedNodeCheckBox().isSelected()) {
            String admin = dialog.getAdminStateComboBox().getSelectedIndex() == 1 ? unlocked.getKey()
                    : locked.getKey();
            blockedAdmin = changed(admin, old.getosrpBlockedNodeAdminst());
        }
        String sncTcm = null;
        String lineTcm = null;
        String mbb = null;
        String rhp = null;
        String inhibit = null;
        String bwMode = null;
        // TCMs, MBB, RHP, path event inhibition and bandwidth threshold mode are compared only on
        // OTN shelves; on other types they stay null and are never sent.
        if (ControlPlaneType.OTN.equals(cpTypeInfo.getCpType())) {
            if (dialog.getSNCDefaultTcmField() != null) {
                sncTcm = changed(LocalNodeComponentDetails.getSNCTCMMappedValue(
                        dialog.getSNCDefaultTcmField().getText().trim(), false), old.getSncDefaulTCM());
            }
            if (dialog.getLineDefaultTcmField() != null) {
                lineTcm = changed(LocalNodeComponentDetails.getSNCTCMMappedValue(
                        dialog.getLineDefaultTcmField().getText().trim(), false), old.getLineDefaultTCM());
            }
            mbb = changed(flag(dialog.getMbbCapability().isSelected(), old.getMbb()), old.getMbb());
            rhp = changed(flag(dialog.getRhpCapability().isSelected(), old.getRhpCapability()),
                    old.getRhpCapability());
            inhibit = changed(flag(dialog.getSncPathInhibited().isSelected(), old.getInhibitPathEvents()),
                    old.getInhibitPathEvents());
            Object modeItem = dialog.getBwThModeCombo().getSelectedItem();
            if (modeItem != null) {
                // The display text is mapped to its TL1 value first, so it can be compared with
                // the stored value.
                bwMode = changed(BWThreshHoldMode.getTL1Value(modeItem.toString()), old.getBwThMode());
            }
        }
        // Neither TTR nor TODR selected means None, sent as NO.
        String revertive = TL1_NO;
        if (dialog.getReversionTTR().isSelected()) {
            revertive = TL1_YES;
        } else if (dialog.getReversionTODR().isSelected()) {
            revertive = "TODR";
        }
        String timeToRevert = null;
        String todrTime = null;
        String todrInterval = null;
        String holdbackEnable = null;
        String holdbackPeriod = null;
        // Only the fields of the chosen reversion type are compared; the fields of the other types
        // stay null even if their text was changed.
        if (TL1_YES.equals(revertive)) {
            timeToRevert = changed(dialog.getTimeToRevertField().getText().trim(), old.getTimeToRevert());
        } else if ("TODR".equals(revertive)) {
            todrTime = changed(dialog.getNodeTODRField().getText().trim(), old.getTODRTime());
            todrInterval = changed(dialog.getNodeTODRIntervalField().getText().trim(), old.getTODRInterval());
            holdbackEnable = changed(flag(dialog.getTODRHoldBackEnableCkBox().isSelected(),
                    old.getTodrHoldbackEnable()), old.getTodrHoldbackEnable());
            holdbackPeriod = changed(dialog.getTodrHoldbackPeriodTxtField().getText().trim(),
                    old.getTodrHoldbackPeriod());
        }
        // An unset old type with None chosen counts as unchanged, because the view already shows
        // an unset type as None. Example: old null with None gives null, old NO with TTR gives
        // YES.
        if ((old.getRevertiveType() == null || old.getRevertiveType().isEmpty()) && TL1_NO.equals(revertive)) {
            revertive = null;
        } else {
            revertive = changed(revertive, old.getRevertiveType());
        }
        // Any non-null parameter makes this an edit; with none the OK press sends nothing.
        boolean anyChange = hoTimer != null || lowPrio != null || blockedAdmin != null || sncTcm != null
                || lineTcm != null || mbb != null || rhp != null || inhibit != null || bwMode != null
                || revertive != null || timeToRevert != null || todrTime != null || todrInterval != null
                || holdbackEnable != null || holdbackPeriod != null;
        if (!anyChange) {
            return null;
        }
        // Parameters that did not change are passed as null; the node id and name, the name turned
        // from null into empty, are always filled in to name the node in the command.
        LocalNodesData edited = new LocalNodesData(hoTimer, null, lowPrio, null, null, null, blockedAdmin, null,
                null, old.getosrpNodeId(), nullToEmpty(old.getosrpNodeName()), null, sncTcm, lineTcm, mbb, null,
                rhp, revertive, timeToRevert, todrTime, todrInterval, holdbackEnable, holdbackPeriod, null, null,
                null, null, inhibit, bwMode);
        // The access identifier is copied from the node the dialog was opened on.
        edited.setOsrpAid(old.getOsrpAid());
        return edited;
    }

    /** Opens the bandwidth threshold dialog on the thresholds shown (OTN shelves). */
    void launchBWEditDialog() {
        // Same snapshot as in launchEditDialog: the node and shelf at the time the dialog opens.
        final LocalNodesData data = shownData;
        final int shelf = getShelfNumber();
        if (data == null || shelf == -1) {
            return;
        }
        bwDialog = new NodesOTNBWParamDialog(getFrame(), true);
        // The dialog is filled from the bandwidth panel's current text rather than from the node
        // data.
        bwDialog.populateBWFields(localNodesView.getOTNBWPanel().getOTU2Data(),
                localNodesView.getOTNBWPanel().getOTU3Data(), localNodesView.getOTNBWPanel().getOTU3E2Data(),
                localNodesView.getOTNBWPanel().getOTU4Data());
        final NodesOTNBWParamDialog dialog = bwDialog;
        dialog.getOKButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each threshold is compared with the panel's value before the dialog is disposed;
                // an unchanged one gives null and is left out of the command.
                String otu2 = changed(dialog.getOTU2Data(), localNodesView.getOTNBWPanel().getOTU2Data());
                String otu3 = changed(dialog.getOTU3Data(), localNodesView.getOTNBWPanel().getOTU3Data());
                String otu3e2 = changed(dialog.getOTU3E2Data(), localNodesView.getOTNBWPanel().getOTU3E2Data());
                String otu4 = changed(dialog.getOTU4Data(), localNodesView.getOTNBWPanel().getOTU4Data());
                dialog.setVisible(false);
                dialog.dispose();
                bwDialog = null;
                if (otu2 != null || otu3 != null || otu3e2 != null || otu4 != null) {
                    // Only the four OTU threshold slots carry values; everything but the node id
                    // and name is null.
                    LocalNodesData edited = new LocalNodesData(null, null, null, null, null, null, null, null,
                            null, data.getosrpNodeId(), nullToEmpty(data.getosrpNodeName()), null, null, null,
                            null, null, null, null, null, null, null, null, null, otu2, otu3, otu3e2, otu4, null,
                            null);
                    edited.setOsrpAid(data.getOsrpAid());
                    Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditInProgress"));
                    // As with the main edit, success arrives as an ED change, which starts a new
                    // retrieval.
                    nodesModel.editNodesOperation(edited, shelf);
                }
            }
        });
        dialog.getCancelButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dialog.setVisible(false);
                dialog.dispose();
                bwDialog = null;
            }
        });
        dialog.getHelpButton().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                HelpSystem.showHelpFor(bundle.getStringSafely("editNodesDialog"), dialog);
            }
        });
        WidgetUtilities.center(getFrame(), dialog);
        dialog.setVisible(true);
    }

    // ------------------------------------------------------------------ model events

    private class NodesModelObserver implements ModelListenerI {

        @Override
        public void modelChanged(Object aModel, final Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    handleModelChanged(obj);
                }
            });
        }

        @Override
        public void modelDisposed(Object aModel, Object obj) {
        }

        @Override
        public void modelRefreshed(Object aModel, Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    // Skipped once the controller is disconnected, since the task may run after
                    // the view is gone.
                    if (localNodesView != null) {
                        setLocalNodesData();
                        updateRefreshTime();
                    }
                }
            });
        }

        @Override
        public void modelError(Object aModel, final Object obj) {
            ControlPlaneHelper.runSwingTask(new Runnable() {
                @Override
                public void run() {
                    handleModelError(obj);
                }
            });
        }
    }

    private void handleModelChanged(Object obj) {
        // The model reports every operation to every listener; the string of the event is matched
        // by prefix against the bundle texts of the two commands this class uses.
        if (localNodesView == null || obj == null) {
            return;
        }
        String text = obj.toString();
        // RTRV result: show the node and its refresh time, report a refresh success once, and turn
        // the retrieve and refresh buttons back on if a shelf is selected, undoing disableView.
        if (text.startsWith(bundle.getStringSafely("rtrv_Osrp_Node"))) {
            setLocalNodesData();
            updateRefreshTime();
            if (refreshButtonPressed) {
                Context.showStatus(osrpApp, bundle.getStringSafely("Status.RefreshSuccess"));
                refreshButtonPressed = false;
            }
            if (getShelfNumber() != -1) {
                localNodesView.getRefreshPanel().setEnabled(true);
                localNodesView.getRetrieveButton().setEnabled(true);
            }
        } else if (text.startsWith(bundle.getStringSafely("ed_Osrp_Node"))) {
            Context.showStatus(osrpApp, bundle.getStringSafely("Status.EditSuccess"));
            int shelf = getShelfNumber();
            if (shelf != -1) {
                nodesModel.refreshLocalNodeShelfData(shelf);
            }
        }
    }

    private void handleModelError(Object obj) {
        if (localNodesView == null || obj == null) {
            return;
        }
        String text = obj.toString();
        // Errors of other operations on the shared model are ignored; an OperationError is always
        // taken, whatever its text.
        boolean mine = text.startsWith(bundle.getStringSafely("rtrv_Osrp_Node"))
                || text.startsWith(bundle.getStringSafely("ed_Osrp_Node")) || obj instanceof OperationError;
        if (!mine) {
            return;
        }
        // An OperationError shows its userErrorText; any other error shows its own string.
        String message = obj instanceof OperationError ? ((OperationError) obj).userErrorText : text;
        WarningDialog dialog = new WarningDialog(Context.getFrame(osrpApp), ERROR_TITLE, message, Options.OK,
                null, OptionDialog.ERROR);
        dialog.setVisible(true);
        // Cleared so a later retrieval does not report a refresh success for a request that
        // failed.
        refreshButtonPressed = false;
    }

    // ------------------------------------------------------------------ shelves

    public ShelfSelectorListenerI getShelfSelectionListener() {
        if (shelfSelectionListener == null) {
            shelfSelectionListener = new ShelfSelectorListener();
        }
        return shelfSelectionListener;
    }

    private class ShelfSelectorListener extends ControlPlaneHelper.ShelfSelectorListenerAdapter {

        @Override
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // A selection the user made here is announced as the application-level shelf; one that
            // came from appLevelShelfIDChanged is not announced again.
            if (!isUpdateOtherApp && newlySelectedShelf != null) {
                ControlPlaneHelper.setShelfIDForAppLevel(product.toString(),
                        String.valueOf(newlySelectedShelf.getShelfNumber()));
            }
            // Cleared after every event, so the flag covers exactly one selection change.
            isUpdateOtherApp = false;
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            // The shelf became available again: redo the shelf set-up through
            // updateViewBasedOnShelf.
            updateViewBasedOnShelf();
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only losing the shelf shown disables the buttons; losing another shelf changes
            // nothing here.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                disableView();
            }
        }
    }

    private void addShelfSelectorActionListener() {
        localNodesView.getShelfSelectorPanel().getShelfSelector().addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Deferred to run after the selector has finished handling the current event.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only after the first retrieval, and only when the shelf number
                        // really changed from the one last shown.
                        if (localNodesView != null && previousSelectedShelf != -1
                                && previousSelectedShelf != getShelfNumber()) {
                            currentShelf = localNodesView.getShelfSelectorPanel().getShelfSelector()
                                    .getSelectedShelf();
                            reinitCPTypeInfo();
                            localNodesView.handleComponentDisplay(cpTypeInfo.getCpType());
                            localNodesView.reInitializeTODRTime();
                            // Cached data for the new shelf is shown at once; a retrieval is sent
                            // only when the model has no node for it and the current type.
                            setLocalNodesData();
                            if (getLocalNodeOfShelf() == null && getShelfNumber() != -1) {
                                nodesModel.retrieveLocalNodes(getShelfNumber());
                            }
                            previousSelectedShelf = getShelfNumber();
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns off all four buttons; setLocalNodesData enables the edit buttons again and an RTRV
     * result the retrieve and refresh buttons.
     */
    void disableView() {
        localNodesView.getRetrieveButton().setEnabled(false);
        localNodesView.getRefreshPanel().setEnabled(false);
        localNodesView.getEditNodesButton().setEnabled(false);
        localNodesView.getOTNBWPanel().getEditButton().setEnabled(false);
    }

    /** Brings the view up to the shelf selected now (the application was started again). */
    public void updateViewBasedOnShelf() {
        if (localNodesView == null) {
            return;
        }
        // The display list is refreshed first, so the selected item reflects the shelves known
        // now.
        localNodesView.getShelfSelectorPanel().getShelfSelector().refreshDisplayList();
        MemberShelf selectedShelf = localNodesView.getShelfSelectorPanel().getShelfSelector().getSelectedItem();
        if (selectedShelf != null && selectedShelf.isAvailable()) {
            // Compared by reference: a selected shelf that is the same object as currentShelf
            // leaves the view as it is.
            if (selectedShelf != currentShelf) {
                currentShelf = selectedShelf;
                localNodesView.getRefreshPanel().setEnabled(true);
                localNodesView.getRetrieveButton().setEnabled(true);
                initViewAsPerCPType();
            }
        } else {
            // An unavailable or missing shelf still becomes currentShelf, so setLocalNodesData
            // keeps the edit buttons off.
            currentShelf = selectedShelf;
            disableView();
        }
    }

    @Override
    public void appLevelShelfIDChanged(String shelfId) {
        if (localNodesView == null) {
            return;
        }
        // Set before the selector is changed, so the selection listener does not send this shelf
        // back to the application level.
        isUpdateOtherApp = true;
        setShelfContext(shelfId);
    }

    private void setShelfContext(String shelfId) {
        // With an empty selector the shelf id is ignored.
        if (localNodesView.getShelfSelectorPanel().getShelfSelector().getItemCount() > 0) {
            localNodesView.getShelfSelectorPanel().getShelfSelector().setShelf(shelfId);
        }
    }

    // ------------------------------------------------------------------ clean up

    /** Drops the listeners, the timer and the view. */
    public void disconnectLocalNodes() {
        // Listeners go first, so no button or model event reaches the controller while it is taken
        // apart.
        removeListeners();
        if (nodesModel != null) {
            nodesModel.removeModelListener(nodesModelObserver);
        }
        // Only the latest task and timer are held; cancel stops a pending run, and purge drops
        // cancelled tasks from the timer's queue.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Open dialogs are disposed without sending anything.
        if (editDialog != null) {
            editDialog.dispose();
            editDialog = null;
        }
        if (bwDialog != null) {
            bwDialog.dispose();
            bwDialog = null;
        }
        if (localNodesView != null) {
            localNodesView.cleanUp();
        }
        // With the view null, getShelfNumber returns -1 and the guarded handlers and pending Swing
        // tasks return early.
        localNodesView = null;
        shownData = null;
        osrpApp = null;
    }
}
