/*
 * Runs the dialog in which the user picks which logged-in ring nodes of a BLSR configuration
 * receive an add-map command. addMapsToNE fills the table through initializeTable, which sends one
 * refresh command per usable node and inserts a row in UNKNOWN state, then shows the dialog and
 * tears it down once setVisible(true) returns. Refresh responses reach neCommandResponseListener,
 * and configuration updates reach configurationAdded, which replaces each row with a state from
 * getConfigState; that check may also start a TL1 protection retrieval whose parsed reply updates
 * the same row. The OK button sends add-map commands, and neCommandAddRingMapListener counts their
 * replies before closing the dialog or showing a report. The two pending-message counters and the
 * report buffers are shared by these callbacks.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.PortExtentionInterface;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.base.TopologyModelListener;
import com.jalnovel.common.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.common.server.app.topology.blsr.BLSRProvState;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.common.server.app.topology.blsr.NECommandData;
import com.jalnovel.common.server.app.topology.blsr.NECommandListener;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.ProtectionProvisioning4FBLSRI;
import com.jalnovel.optical.equipment.ProtectionProvisioningI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.NetworkNodeModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.jalnovel.tnui.widgets.GenericEditDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * This class handles the add ring map dialog. Controlled by the parent
 * RingEditorController.
 */
class AddRingMapController implements MultiNodesBLSRResource, TopologyModelListener {

    ///////////// Attributes ////////////////////
    static final String                     addRingMapDialogHelpId = "sm.ome.r4.addringmap.dialog";

    /**
     * Parent controller that supplies the frame for status text and error dialogs and owns the
     * apply button, which is disabled while this dialog is shown.
     */
    private RingEditorController          _controller             = null;
    /**
     * Dialog shell; it is non-null only while addMapsToNE is running, so callbacks test it before
     * touching buttons or the busy state.
     */
    private GenericEditDialog               _theDialog              = null;
    /**
     * Created lazily by getDialogPanel and set to null at teardown, so each run of addMapsToNE
     * builds a fresh panel.
     */
    private AddRingMapPanel                 _theDialogPanel         = null;
    /**
     * Table rows for the ring nodes; kept only for one dialog run and cleared to null at teardown,
     * after which callbacks that test it return early.
     */
    private AddRingMapTableModel            _model                  = null;
    /**
     * Error dialog currently shown by displayError; reset to null once setVisible on it returns.
     */
    private WarningDialog                   _errorDialog            = null;

    /**
     * Refresh reports stay null until the first success or failure arrives; the completion handler
     * uses a null failure buffer to mean that every refresh succeeded.
     */
    private StringBuffer                    _successRefreshReport   = null;
    private StringBuffer                    _failureRefreshReport   = null;

    /**
     * Add-map reports are reset by sendMapsToNe on each OK press and filled by
     * handleAddRingMapCommand as replies come in.
     */
    private StringBuffer                    _successAddRingMapReport = null;
    private StringBuffer                    _failureAddRingMapReport = null;

    /**
     * Refresh replies still expected; raised by initializeTable and lowered by
     * neCommandResponseListener, with a zero value making late replies ignored.
     */
    private int                             _refreshMsgsUnprocessedNum = 0;
    /**
     * Add-map replies still expected; while it is above zero, handleOKButton sends nothing, so a
     * second press cannot duplicate commands.
     */
    private int                             _provMsgsUnprocessedNum = 0;
    /**
     * Total refresh commands sent in this run, used as the denominator of the progress display;
     * reset to zero at teardown together with the pending count.
     */
    private int                             _maxRefreshMsgsNum      = 0;

    /**
     * Nodes that have outstanding refresh or add-map commands; configurationAdded only updates
     * rows whose source node is in this list.
     */
    private Vector<Node>                  _nodesBeingProcessed    = null;
    /**
     * Configuration the user chose to apply; each ring node's state is compared against it, and it
     * is passed into every add-map command.
     */
    private Configuration                 _configToApply          = null;
    /**
     * Product shared by initializeTable, which leaves it at the last logged-in node it visited,
     * and getConfigState, which replaces it with the last logged-in product of the family it looks
     * for.
     */
    private Product product                 = null;
    //////////////////////////////////////////////

    // ///////////////////////////////////////////
    // Anonymous Listeners
    //
    // //////////////////////
    NECommandListener neCommandResponseListener = new NECommandListener() {
        // Called once per refresh reply; it advances the progress bar, records the reply in the
        // reports, and decides the final outcome when the last reply arrives.
        public void commandCompleted(NECommandData data, String localizedError) {
            // A reply that arrives when nothing is pending, for example after teardown has set the
            // count to zero, is dropped so the count never goes negative.
            if (0 >= _refreshMsgsUnprocessedNum) { return; }
            _refreshMsgsUnprocessedNum--;
            
            // Progress is the number of replies handled out of the total sent; with three commands
            // sent, the first reply shows 1 of 3 because the pending count has just fallen from 3
            // to 2.
            _theDialogPanel.updateApsProvisioningInProgress(_maxRefreshMsgsNum
                    - _refreshMsgsUnprocessedNum, _maxRefreshMsgsNum);
            handleRetrieveCommand(data, localizedError);
            
            // The outcome is judged only after the final reply, because a failure can arrive at
            // any point and must be included in the combined report.
            if (0 == _refreshMsgsUnprocessedNum) {
                if (_failureRefreshReport == null) {
                    // Everything's OK
                    _controller.getFrame().showStatus(
                            bundle.getStringSafely("STATUS.REFRESH_DONE"));
                    _theDialogPanel.setApsProvisioningDone();
                } else {
                    // Display the errors if any.
                    _controller.getFrame().showStatus(
                            bundle.getStringSafely("STATUS.REFRESH_FAILED"));
                    // The failure text comes first, followed by either the collected successes or
                    // a line saying that every refresh failed.
                    StringBuffer refreshReport = new StringBuffer(500);
                    if (_successRefreshReport != null) {
                        refreshReport.append(_failureRefreshReport).append(
                                "\n\n").append(_successRefreshReport);
                    } else {
                        refreshReport.append(_failureRefreshReport).append(
                                "\n\n").append(
                                bundle.getStringSafely("STATUS.REFRESH_ALL_FAILED"));
                    }
                    displayError(bundle.getStringSafely("DTITLE.REFRESH_ERROR"),
                            refreshReport.toString());
                    _theDialogPanel.setApsProvisioningFailed();
                }
            }
        }
    };

    /**
     * Handles each add-map reply; when the last reply arrives it either closes the dialog on full
     * success or shows the combined report and leaves the dialog open so the user can retry.
     */
    NECommandListener neCommandAddRingMapListener = new NECommandListener() {
        public void commandCompleted(NECommandData data, String localizedError) {
            // Same guard as the refresh listener: replies are ignored once nothing is pending.
            if (0 >= _provMsgsUnprocessedNum) { return; }
            _provMsgsUnprocessedNum--;
            handleAddRingMapCommand(data, localizedError);
            // The success path hides the dialog, which lets addMapsToNE return from setVisible and
            // run its teardown.
            if (0 == _provMsgsUnprocessedNum) {
                if (_failureAddRingMapReport == null) {
                    // Everything's OK
                    _controller.getFrame().showStatus(
                            bundle.getStringSafely("STATUS.ADD_RING_MAP_DONE"));
                    // Re-enables the apply button here as well, because the dialog is about to
                    // close.
                    _controller.enableApplyButton(true);
                    if (_theDialog != null) {
                        _theDialog.setVisible(false);
                    }
                } else {
                    // Display the errors if any.
                    _controller.getFrame().showStatus(
                            bundle.getStringSafely("STATUS.ADD_RING_MAP_FAILED"));
                    // Builds the same failure-then-success layout as the refresh report, using the
                    // add-map buffers.
                    StringBuffer refreshReport = new StringBuffer(500);
                    if (_successAddRingMapReport != null) {
                        refreshReport.append(_failureAddRingMapReport).append(
                                "\n\n").append(_successAddRingMapReport);
                    } else {
                        refreshReport.append(_failureAddRingMapReport).append(
                                "\n\n").append(
                                bundle.getStringSafely("STATUS.ADD_RING_MAP_FAILED"));
                    }
                    displayError(bundle.getStringSafely("DTITLE.ADD_RING_MAP_ERROR"),
                            refreshReport.toString());
                }
            }
        }
    };

    // //////////////////////////////////////////////////////////////////////////////
    // Constructor
    //
    // //////////////////////
    AddRingMapController(RingEditorController theController) {
        super();
        _controller = theController;
    }

    // //////////////////////////////////////////////////////////////////////////////
    // Public Operations
    //
    // //////////////////////
    void closeDialog() {
        // Hides the dialog only if it is open; teardown itself stays in addMapsToNE.
        if (_theDialog != null) {
            _theDialog.setVisible(false);
        }
    }

    // //////////////////////////////////////////////////////////////////////////////
    // Start Main Operation
    // //////////////////////
    void addMapsToNE(Configuration configToApply) {
        // Stored before the table is built, so getConfigState and the command builders can read it
        // from callbacks.
        _configToApply = configToApply;
        // Sends the refresh commands and fills the rows before the dialog exists, so the row count
        // can size the panel.
        int numRows = initializeTable(configToApply);

        // Set the Dialog to edit data
        _theDialog = new GenericEditDialog(_controller.getFrame(), bundle
                .getStringSafely("DTITLE.ADD_RING_MAP"), true);
        // The button returned by getObject(2), handled as Cancel, is set as the default, so
        // pressing Enter hides the dialog instead of sending maps.
        _theDialog.setResizable(true);
        _theDialog.getRootPane().setDefaultButton(
                (JButton) _theDialog.getObject(2));

        HelpSystem.setHelpIDForAll(_theDialog, addRingMapDialogHelpId);

        _theDialog.setContent(_theDialogPanel);
        // Sizes the panel for the number of refresh commands sent, which equals the number of rows
        // added by initializeTable.
        _theDialogPanel.adjustSize(numRows);
        ((JButton) _theDialog.getObject(1)).setVisible(true);
        ((JButton) _theDialog.getObject(3)).setVisible(false);

        // Enables OK only if a row is already selected, for example a row preselected during table
        // setup.
        reevaluateButtonsEnableState();

        // Focus on the default widget
        _theDialogPanel.setFocusOnDefaultWidget();

        // Registers for BLSR topology updates so that configurationAdded and configurationModified
        // receive the refreshed node configurations while the dialog is shown.
        TopologyModel.getModel().addModelListener(Domain.BLSR, this);

        AddRingMapDataWidgetListener dialogListener = new AddRingMapDataWidgetListener();
        // Button and table listeners are attached only after the model exists, because
        // setDialogWidgetListener skips the table listener when _model is null.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

        // disable apply button
        _controller.enableApplyButton(false);
        // The apply button is disabled before this call and re-enabled right after it returns;
        // everything below is teardown that runs once the call has returned.
        _theDialog.setVisible(true);
        //enable apply button when finised
        _controller.enableApplyButton(true);

        // Removing the topology listener first stops configurationAdded from reaching the panel
        // and model that are released next.
        TopologyModel.getModel().removeModelListener(Domain.BLSR, this);
        _theDialogPanel.cleanup();

        // Clean up the dialog
        HelpSystem.setHelpIDForAll(_theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        _theDialog.removeContent();
        _theDialog.dispose();
        // Clearing these fields makes any late callback take its early-return path.
        _theDialogPanel = null;
        _theDialog = null;
        _model = null;
        // Only the refresh counters are reset here, so the next run starts its progress from zero.
        _refreshMsgsUnprocessedNum = 0;
        _maxRefreshMsgsNum = 0;
    }

    // /////////////////////////////////////////////////////
    // Inner Classes
    //

    // //////////////////////////////////////////
    private class AddRingMapDataWidgetListener implements ActionListener,
                                                          TableModelListener {
        // //////////////////////////////////////////////////////////////////////////
        // Implementation of Anonymous Listener Operations
        //
        // //////////////////////
        public void actionPerformed(ActionEvent e) {
            // Ignores events that arrive once the dialog or panel has been released during
            // teardown.
            Object source = e.getSource();
            if (source == null) { return; }
            if (_theDialog == null) { return; }
            if (_theDialogPanel == null) { return; }

            // Only button presses are handled; they are routed by comparing the source with the
            // dialog's numbered button slots.
            if (source instanceof JButton) {
                handleTheFourButtons(source);
            }
        }
        
        /**
         * Any table change, such as a checkbox toggle or a row update from a callback, re-checks
         * whether OK should be enabled.
         */
        public void tableChanged(TableModelEvent e) {
            reevaluateButtonsEnableState();
        }

        // //////////////////////////////////////////////////////////////////////////
        // Operations called by Anonymous Listener Operations
        //
        // //////////////////////
        private void handleTheFourButtons(Object source) {

            // Slot 1 sends the maps, slot 2 hides the dialog and so ends addMapsToNE, and slot 4
            // opens help; other slots are ignored.
            if (source == _theDialog.getObject(1)) {
                handleOKButton();
            } else if (source == _theDialog.getObject(2)) {
                _theDialog.setVisible(false);
            } else if (source == _theDialog.getObject(4)) {
                HelpSystem.showHelpFor(addRingMapDialogHelpId, _theDialog);
            }
        }

        /**
         * Sends the selected maps to the NEs unless add map messages are still pending.
         */
        private void handleOKButton() {
            // Block if we're still processing messages

            if (0 == _provMsgsUnprocessedNum) {
                // Sends only when no add-map replies are pending; a press while replies are
                // outstanding does nothing.
                sendMapsToNe();
                // Marks the dialog busy after the commands are queued; displayError clears the
                // busy state on failure.
                setBusy(true);
            }

        }

        private void sendMapsToNe() {
            // Both reports are cleared so that each OK press produces a report covering only its
            // own commands.
            _successAddRingMapReport = null;
            _failureAddRingMapReport = null;
            
            Vector<NECommandData> provCmds = new Vector<NECommandData>();
            AddRingMapConfigWrapper aConfigWrapper = null;
            Configuration config = null;

            Port oddPort = null;
            int configNumber = _model.getRowCount();
            NECommandData commandData = null;
            // Builds one add-map command per row whose select flag is TRUE; a null flag counts as
            // not selected.
            for (int rowIdx = 0; rowIdx < configNumber; rowIdx++) {
                aConfigWrapper = _model.getConfigWrapper(rowIdx);
                if (aConfigWrapper.getSelect() != null
                        && aConfigWrapper.getSelect()) {
                    config = aConfigWrapper.getConfiguration();
                    oddPort = null;
                    // Get the east facility (2F) or the east working facility (4F)
                    if (VAL_2FBLSR.equals(config.getRingType())){
                        oddPort = _model.getEastFacility(config);
                    }else {
                        oddPort = _model.getThirdFacility(config);
                    }
                    // Add the node to the node stack waiting for the add map command responses
                    if (_model.isConfigDefined(config)) {
                        SourceNeInterface sourceNe = config.getSource().getSourceNe();
                        if (sourceNe instanceof Node)
                            _nodesBeingProcessed.add((Node) sourceNe);
                    }
                    // Every command carries the configuration being applied together with the
                    // node's chosen facility.
                    commandData = NECommandData.getAddMapCommand(oddPort, _configToApply);
                    provCmds.add(commandData);
                }
            }

            // The pending count is raised by the full batch size before any command runs, so a
            // reply that arrives during the loop cannot push the count to zero early.
            int idx = 0;

            // Set number of messages to process
            _provMsgsUnprocessedNum = _provMsgsUnprocessedNum
                    + provCmds.size();

            // Adds a command listener to each NECommand
            for (idx = 0; idx < provCmds.size(); idx++) {
                // Each command reports its result to neCommandAddRingMapListener, which counts
                // down and builds the report.
                BLSRTopologyModel.getModel().executeNECommand(
                        provCmds.get(idx),
                        neCommandAddRingMapListener);
            }

        }

    }

    /**
     * Called for every BLSR configuration update while the dialog is shown; it replaces the row of
     * a tracked node with its computed state and a default checkbox value.
     */
    public void configurationAdded(Configuration conf) {
        SourceNeInterface sourceNe = conf.getSource().getSourceNe();
        if (!(sourceNe instanceof Node)) { return; }

        // Returns if teardown has already released the model or panel, or if table setup has not
        // run yet.
        if (_model == null) { return; }
        if (_theDialogPanel == null) { return; }

        // Here the _nodeBeingProcessed must be not null
        if (_nodesBeingProcessed == null) { return; }

        if (_configToApply == null) { return; }

        // Here we will analyse the configuration to see if the state is
        // unprovisionned
        NodeExtentionInterface nodeExt = ((Node) sourceNe).getDomainExtention();
        // Only nodes with a BLSR extension can be compared, and the cast to BLSRNode below depends
        // on this check.
        if (!(nodeExt instanceof BLSRNode))
            return;

        // Check if we're processing this node
        int idx = 0;
        // Linear search for the tracked node with the same source; only the first match is
        // updated.
        while (idx < _nodesBeingProcessed.size()) {
            Node aNode = _nodesBeingProcessed.get(idx);
            if (sourceNe.isSameSource(aNode)) {
                // Found it
                Boolean isSelected = null;
                // The state comes from comparing the NE configuration with the one being applied;
                // see getConfigState for how each case is chosen.
                BLSRProvState status = getConfigState(_configToApply, conf);
                if ( status == BLSRProvState.UNPROVISIONNED ) {
                    // Determine the appropriate checkbox state
                    BLSRNode blsrNode = (BLSRNode) nodeExt;
                    int release = 0;
                    int upcLevel = 0;
                    // If either version string fails to parse, the error is printed and the values
                    // stay 0, so only the family test below can still preselect the row.
                    try {
                        release = Integer.parseInt(blsrNode.getProduct().getReleaseObject().getMajorVersion());
                        upcLevel = Integer.parseInt(blsrNode.getProduct().getUPC());
                    }
                    catch (Exception exc) {
                        System.err.println("AddRingMapController - " + exc.toString());
                    }
                    
                    // The && binds tighter than the ||, so a row is preselected when the release
                    // is at least 4 and the UPC level is at least 3, or when the family matches
                    // either Product.* bundle key; for example release "5" with UPC "2" is
                    // preselected only by family.
                    if (release >= 4 && upcLevel >= 3 
                            || (bundle.getString("Product.OME6100").equalsIgnoreCase(blsrNode.getProduct().getFamily()))
                            || (bundle.getString("Product.OME6200").equalsIgnoreCase(blsrNode.getProduct().getFamily()))) {
                        isSelected = true;
                    }
                }
                // Rows that are not unprovisioned keep a null selection, which sendMapsToNe treats
                // as not selected.
                AddRingMapConfigWrapper theWrappedConfig = 
                    new AddRingMapConfigWrapper(conf, isSelected, status);
                _model.updateRow(theWrappedConfig);
                
                break;
            }
            idx++;
        }

        // If all the configurations are known, set the refresh ok
        if (!_model.isAnyConfigUnknown()) {
            // Marks the refresh as done once no row is left in UNKNOWN state, even if some refresh
            // replies are still pending.
            _theDialogPanel.setApsProvisioningDone();
        }

    }
    

    /**
     * Modified configurations go through the same row update as added ones.
     */
    public void configurationModified(Configuration conf) {
        configurationAdded(conf);
    }

    /**
     * Removed configurations do not change the table.
     */
    public void configurationRemoved(Configuration conf) {

    }

    /**
     * Data-source changes are ignored.
     */
    public void modelChanged(DataSource source) {
    }

    // ////////////////////////////////////////////////////////
    // P R I V A T E O P E R A T I O N S
    //
    // ////////////////////////
    private AddRingMapPanel getDialogPanel() {
        // Lazily creates the panel; later calls return the same instance until teardown sets the
        // field back to null.
        if (_theDialogPanel == null) {
            _theDialogPanel = new AddRingMapPanel();
        }
        return (_theDialogPanel);
    }


    /**
     * @return the number of rows
     */
    private int initializeTable(Configuration configToApply) {
        // The refresh reports are cleared so that each dialog run reports only its own refreshes.
        _successRefreshReport = null;
        _failureRefreshReport = null;

        // double check if current selected config is 4F
        boolean is4fConfig = VAL_4FBLSR.equals(configToApply.getRingType());

        // A new list each run, so nodes from an earlier run are not matched by configurationAdded.
        _nodesBeingProcessed = new Vector<Node>();
        Vector<NECommandData> refreshCmds = new Vector<NECommandData>();
        
        // Creates the table model if needed
        if (_model == null) {
             // The model is kept if it already exists; addMapsToNE sets it to null at teardown, so
             // in practice each run creates a new one.
             _model = new AddRingMapTableModel();
        }

        // Gets the panel with the table to pass the model
        getDialogPanel();

        // Sets the model
        getDialogPanel().setTableModel(_model);

        // Processes the nodes
        List<Node> nodes = configToApply.getNodes();

        // Sends refresh commands for every logged-in ne and populate the table
        BLSRNode blsrNode = null;

        BLSRConfiguration neConf = null;
        NECommandData commandData = null;

        // Refreshes all available nodes
        PortExtentionInterface eastWrkgExt = null;
        PortExtentionInterface eastProtExt = null;
        PortExtentionInterface westWrkgExt = null;
        PortExtentionInterface westProtExt = null;
        
        // A 4F ring needs four facilities per node, while other ring types need two; a node
        // lacking any of them gets neither a row nor a refresh command.
        if (is4fConfig) {
            // processing of 4F nodes
            Port eastWrkgPort = null;
            Port westWrkgPort = null;
            Port eastProtPort = null;
            Port westProtPort = null;

            for (Node node: nodes) {
                NodeExtentionInterface ext = node.getDomainExtention();

                if (ext instanceof BLSRNode) {
                    blsrNode = (BLSRNode) ext;
                    // Stored in the shared product field, which getConfigState later reads.
                    product = blsrNode.getProduct();

                    // Nodes without a product or not logged in are skipped, so they get no refresh
                    // command and no row.
                    if (product != null && product.isLoggedIn()) {
                        // Gets the 4 facilities and sends the refresh commands
                        eastWrkgPort = blsrNode.getThirdPort();
                        westWrkgPort = blsrNode.getFirstPort();
                        eastProtPort = blsrNode.getFourthPort();
                        westProtPort = blsrNode.getNextPort();

                        // By the variable names, third, first, fourth and next ports are east
                        // working, west working, east protection and west protection; all four
                        // must exist with BLSR extensions and facilities before anything is sent.
                        if ((eastWrkgPort != null) && (eastProtPort != null)
                                && (westWrkgPort != null)
                                && (westProtPort != null)) {
                            eastWrkgExt = eastWrkgPort.getDomainExtention();
                            eastProtExt = eastProtPort.getDomainExtention();
                            westWrkgExt = westWrkgPort.getDomainExtention();
                            westProtExt = westProtPort.getDomainExtention();
                            if (eastWrkgExt instanceof BLSRPort
                                    && westWrkgExt instanceof BLSRPort
                                    && eastProtExt instanceof BLSRPort
                                    && westProtExt instanceof BLSRPort) {
                                BLSRPort eastWrkgBlsrPort = (BLSRPort) eastWrkgExt;
                                BLSRPort westWrkgBlsrPort = (BLSRPort) westWrkgExt;
                                BLSRPort eastProtBlsrPort = (BLSRPort) eastProtExt;
                                BLSRPort westProtBlsrPort = (BLSRPort) westProtExt;

                                // Each node that passes adds exactly one refresh command, one
                                // tracked node and one UNKNOWN row, which keeps the returned
                                // command count equal to the number of rows added.
                                if (eastWrkgBlsrPort.getFacility() != null
                                        && westWrkgBlsrPort.getFacility() != null
                                        && eastProtBlsrPort.getFacility() != null
                                        && westProtBlsrPort.getFacility() != null) {
                                    // Refreshes the model
                                    commandData = NECommandData
                                            .getRefreshModelCommand(product,
                                                    eastWrkgBlsrPort
                                                            .getFacility(),
                                                    westWrkgBlsrPort
                                                            .getFacility(),
                                                    eastProtBlsrPort
                                                            .getFacility(),
                                                    westProtBlsrPort
                                                            .getFacility(),
                                                    false);

                                    refreshCmds.add(commandData);

                                    // Adds the node to the node stack waiting
                                    // for
                                    // the
                                    // refresh responses
                                    _nodesBeingProcessed.add(node);

                                    // Puts the row in the table with an
                                    // unknown state
                                    neConf = new BLSRConfiguration(SourceType.NE_PROV);
                                    neConf.getConfiguration().getSource().setSourceNe(node);
                                    neConf.setRingType(VAL_4FBLSR);

                                    // The row starts with no selection and UNKNOWN state until
                                    // configurationAdded supplies the real state.
                                    _model.updateRow(new AddRingMapConfigWrapper(neConf.getConfiguration(), 
                                            null, BLSRProvState.UNKNOWN));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // processing of 2F nodes
            Port eastPort = null;
            Port westPort = null;
            for (Node node: nodes) {
                NodeExtentionInterface ext = node.getDomainExtention();

                if (ext instanceof BLSRNode) {
                    blsrNode = (BLSRNode) ext;
                    product = blsrNode.getProduct();

                    if (product != null && product.isLoggedIn()) {
                        // Gets the two facilities and sends the refresh commands
                        westPort = blsrNode.getWestPort();
                        eastPort = blsrNode.getEastPort();

                        // The 2F path needs only the west and east ports, each with a BLSR
                        // extension and a facility.
                        if (westPort != null && eastPort != null) {
                            eastWrkgExt = eastPort.getDomainExtention();
                            westWrkgExt = westPort.getDomainExtention();

                            if (eastWrkgExt instanceof BLSRPort
                                    && westWrkgExt instanceof BLSRPort) {
                                BLSRPort eastBlsrPort = (BLSRPort) eastWrkgExt;
                                BLSRPort westBlsrPort = (BLSRPort) westWrkgExt;

                                if (eastBlsrPort.getFacility() != null
                                        && westBlsrPort.getFacility() != null) {
                                    // Refreshes the model
                                    commandData = NECommandData.getRefreshModelCommand(
                                                    product,
                                                    eastBlsrPort.getFacility(),
                                                    westBlsrPort.getFacility(),
                                                    false);

                                    refreshCmds.add(commandData);

                                    // Adds the node to the node stack waiting for
                                    // the refresh responses
                                    _nodesBeingProcessed.add(node);

                                    // Puts the row in the table
                                    neConf = new BLSRConfiguration(SourceType.NE_PROV);
                                    neConf.getConfiguration().getSource()
                                    .setSourceNe(node);
                                    neConf.setRingType(VAL_2FBLSR);
                                    // Nodes whose family matches either Product.* bundle key start
                                    // selected and unprovisioned; all others start unselected and
                                    // UNKNOWN, awaiting their refresh reply.
                                    if ((bundle.getStringSafely(
                                                    "Product.OME6100")
                                                    .equalsIgnoreCase(product
                                                            .getFamily())) ||
                                            (bundle.getStringSafely(
                                                    "Product.OME6200")
                                                    .equalsIgnoreCase(product
                                                            .getFamily()))) {
                                        // OME6100/6200 nodes are preselected
                                        // as unprovisionned
                                        _model.updateRow(new AddRingMapConfigWrapper(neConf.getConfiguration(),
                                                        true,
                                                        BLSRProvState.UNPROVISIONNED));
                                    } else {
                                        _model.updateRow(new AddRingMapConfigWrapper(neConf.getConfiguration(),
                                                        null,
                                                        BLSRProvState.UNKNOWN));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sets number of messages to process
        _refreshMsgsUnprocessedNum = _refreshMsgsUnprocessedNum
                + refreshCmds.size();
        // The counters are raised before the commands are executed, so a quick reply finds a
        // non-zero pending count and is not ignored.
        _maxRefreshMsgsNum = _maxRefreshMsgsNum + refreshCmds.size();
        // Shows the starting progress, which is 0 of N on a fresh run.
        _theDialogPanel.updateApsProvisioningInProgress(_maxRefreshMsgsNum
                - _refreshMsgsUnprocessedNum, _maxRefreshMsgsNum);

        // Adds a command listener to each NECommand
        for (int idx = 0; idx < refreshCmds.size(); idx++) {
            // Every refresh reply goes to neCommandResponseListener.
            BLSRTopologyModel.getModel().executeNECommand(
                    refreshCmds.get(idx),
                    neCommandResponseListener);
        }

        // Sorts ascending on the model's default column only; the other two key slots hold -1 with
        // descending flags.
        int[] sortCols = { _model.getDefaultSortIndex(), -1, -1 };
        boolean[] sortDirs = { true, false, false };
        _model.sort(sortCols, sortDirs);

        // Number of rows added; addMapsToNE uses it to size the panel.
        return refreshCmds.size();
    }
    
    /**
     * Get information from Refresh and populate Failure and Success Report.
     * @param data The refresh command data
     * @param localizedError The error of the command, or null on success
     */
    private void handleRetrieveCommand(NECommandData data, String localizedError) {
        // Adds one refresh reply to the success or failure report, using the 4F flag to decide
        // which facilities must be present.
        boolean is4fConfig = data.is4fConfig();
        
        StringBuilder nodeReport = new StringBuilder(100);
        StringBuilder facilitiesReport = new StringBuilder(400);

        // Replies missing the NE or any facility required for their ring type are skipped and
        // leave both reports unchanged.
        if (data == null || data.getNe() == null) {
            return;
        }
        if (is4fConfig) {
            if ((data.getEastWorkingFac() == null) || (data.getWestWorkingFac() == null) 
                    || (data.getEastProtectionFac() == null) || (data.getWestProtectionFac() == null)) {
                return;
            }
        }
        else {
            if ((data.getOddFac() == null) || (data.getEvenFac() == null))
                return;
        }

        // Node and facility text is built only for NEs of the family named by the Product.Viking
        // key; for other families both strings stay empty.
        if ((bundle.getStringSafely("Product.Viking")).equalsIgnoreCase(data.getNe().getFamily())) {
            nodeReport.append("\n").append(bundle.getStringSafely("LABEL.NODE"))
                .append(" ").append(data.getNe().getId());
            if (is4fConfig) {
                facilitiesReport.append("\n")
                        .append(bundle.getStringSafely("LABEL.EAST_WORK_FAC"))
                        .append(" ").append(data.getEastWorkingFac().toString())
                        .append("\n")
                        .append(bundle.getStringSafely("LABEL.WEST_WORK_FAC"))
                        .append(" ").append(data.getWestWorkingFac().toString())
                        .append("\n")
                        .append(bundle.getStringSafely("LABEL.EAST_PROT_FAC"))
                        .append(" ").append(data.getEastProtectionFac().toString())
                        .append("\n")
                        .append(bundle.getStringSafely("LABEL.WEST_PROT_FAC"))
                        .append(" ").append(data.getWestProtectionFac().toString());
            }
            else {
                facilitiesReport.append("\n").append(bundle.getStringSafely("LABEL.ODD_FACILITY"))
                    .append(" ").append(data.getOddFac().toString())
                    .append("\n").append(bundle.getStringSafely("LABEL.EVEN_FACILITY"))
                    .append(" ").append(data.getEvenFac().toString());
            }
        }

        // A null error counts as success; each success appends a line, so the report grows with
        // every reply.
        if (localizedError == null) {
            // Prepares the success report
            if (_successRefreshReport == null) {
                _successRefreshReport = new StringBuffer(800);
                _successRefreshReport.append(bundle.getStringSafely("DTITLE.REFRESH_SUCCESS_PROMPT"));
            }
            _successRefreshReport.append("\n").append(nodeReport);
        } else if (_failureRefreshReport == null
                && (bundle.getStringSafely("Product.Viking"))
                        .equalsIgnoreCase(data.getNe().getFamily())) {
            // Prepares the failure report
            _failureRefreshReport = new StringBuffer(1000);
            _failureRefreshReport.append(bundle.getStringSafely("DTITLE.REFRESH_ERROR_PROMPT"));
            _failureRefreshReport.append("\n").append(nodeReport).append(facilitiesReport)
                    .append("\n").append(localizedError);
        }
    }

    /**
     * Adds one add-map reply to the success or failure report; unlike the refresh report, failures
     * from every node are appended.
     */
    private void handleAddRingMapCommand(NECommandData data, String localizedError) {
        StringBuffer neCommandReport = new StringBuffer();

        // Replies lacking the NE or either the odd or even facility are not recorded in either
        // report.
        if (data == null || data.getNe() == null || data.getOddFac() == null
                || data.getEvenFac() == null) { return; }
        
        // The node label is followed directly by the NE id, with no space between them.
        neCommandReport.append(bundle.getStringSafely("LABEL.NODE")).append(
                        data.getNe().getId());
        // Each buffer begins with its prompt the first time it is used, and later replies are
        // appended below it.
        if (localizedError == null) {
            // Prepares the success report
            if (_successAddRingMapReport == null) {
                _successAddRingMapReport = new StringBuffer(800);
                _successAddRingMapReport.append(
                                bundle.getStringSafely("DTITLE.ADD_RING_MAP_SUCCESS_PROMPT"))
                        .append("\n");
            }
            _successAddRingMapReport.append("\n").append(neCommandReport);
        } else {
            // Prepares the failure report
            if (_failureAddRingMapReport == null) {
                _failureAddRingMapReport = new StringBuffer(1000);
                _failureAddRingMapReport.append(
                                bundle.getStringSafely("DTITLE.ADD_RING_MAP_ERROR_PROMPT"))
                        .append("\n");
            }
            _failureAddRingMapReport.append("\n").append(neCommandReport)
                    .append("\n").append(localizedError);
        }
    }

    /**
     * This method checks whether the configurations from the file and the NEs
     * differ or not. The method also detects whether the mapping exists on the
     * NE.
     * 
     * @param neConfig
     *            Designates the configuration retrieved from the NE.
     * @param configToApply
     *            Designates the configuration to apply to the NE.
     * @return BLSRProvState.UNPROVISIONNED or BLSRProvState.UNPROTECTED if the
     *         configuration doesn't exist on the NE,
     *         BLSRProvState.PROVISIONNED if it matches,
     *         BLSRProvState.PROVISIONING_MISMATCH if it differs,
     *         BLSRProvState.UNKNOWN if the configurations aren't BLSR ones
     */
    private BLSRProvState getConfigState(Configuration configToApply,
            Configuration neConfig) {
        // Starts as differing so that only an explicit equality check can yield PROVISIONNED.
        boolean bRingDataDiffer = true;
        ConfigurationExtentionInterface configToApplyExt = configToApply
                .getDomainExtention();
        ConfigurationExtentionInterface neConfigExt = neConfig
                .getDomainExtention();

        if (configToApplyExt instanceof BLSRConfiguration
                && neConfigExt instanceof BLSRConfiguration) {
            BLSRConfiguration blsrFileConfig = (BLSRConfiguration) configToApplyExt;
            BLSRConfiguration blsrNeConfig = (BLSRConfiguration) neConfigExt;

            // Looks for a logged-in Viking product
            TopologyModel.getModel();
            // Scans every logged-in product and keeps the last one whose family matches the
            // Product.Viking key in the shared product field; if none matches, the field keeps its
            // earlier value.
            Vector<Product> prodList = TopologyModel.getAllLoggedInProducts();

            for (int i = 0; i < prodList.size(); i++) {
                Product prod = prodList.elementAt(i);

                if ((bundle.getStringSafely("Product.Viking"))
                        .equalsIgnoreCase(prod.getFamily())) {
                    // Found it
                    product = prod;
                }
            }

            // Checks if the configuration has any data
            if (!neConfig.hasData()) {
                // An NE configuration without data is unprovisioned when its node already reports
                // a BLSR protection scheme, and unprotected otherwise; this check can also start a
                // TL1 retrieval through isBLSRProtectionScheme.
                if (isBLSRProtectionScheme(neConfig)) {
                    return BLSRProvState.UNPROVISIONNED;
                }
                return BLSRProvState.UNPROTECTED;
            }

            // Equal ring data yields PROVISIONNED; different data yields PROVISIONING_MISMATCH
            // when the shared product belongs to the family checked here, and UNPROVISIONNED
            // otherwise.
            bRingDataDiffer = !blsrNeConfig.isRingDataEqual(blsrFileConfig);

            if (!bRingDataDiffer) {
                return BLSRProvState.PROVISIONNED;
            } else if ((bundle.getStringSafely("Product.Viking"))
                            .equalsIgnoreCase(product.getFamily())) {
                return BLSRProvState.PROVISIONING_MISMATCH;
            }

            // Here, it means that the config has unknown data compared to the
            // file
            // to display
            return BLSRProvState.UNPROVISIONNED;
        }
        // Reached only when either configuration lacks a BLSR extension.
        return BLSRProvState.UNKNOWN;
    }

    /**
     * This method verifies whether a node is BLSR protection scheme or not.
     * 
     * @param conf
     *            Designates the configuration.
     * @return true if the configuration is BLSR protection scheme, false
     *         otherwise.
     */
    public boolean isBLSRProtectionScheme(Configuration conf) {
        // Every missing piece along the way, whether node, product, shelf model, port or facility,
        // makes the method return false.
        SourceNeInterface sorceNe = conf.getSource().getSourceNe();
        NodeExtentionInterface nodeExt;
        BLSRNode blsrNode = null;

        // Checks if the source is a node
        if (!(sorceNe instanceof Node)) {
            return false;
        }

        nodeExt = ((Node) sorceNe).getDomainExtention();

        if (!(nodeExt instanceof BLSRNode)) {
            return false;
        }

        blsrNode = (BLSRNode) nodeExt;

        Product ne = blsrNode.getProduct();

        // A product that is absent or not logged in returns false.
        if (ne != null && ne.isLoggedIn()) {
            NetworkNodeModel shelfModel = ne.getShelfModel();
            if (shelfModel == null) {
                return false;
            }

            ProtectionProvisioningI protModel = shelfModel
                    .getProtectionProvisioningModel();
            if (protModel == null) {
                return false;
            }

            // A 2F ring checks the odd and even facilities; any other ring type checks four
            // facilities as a 4F ring.
            if (VAL_2FBLSR.equals(conf.getRingType())){
                // 2F BLSR node processing
                // Gets the two configured facilities
                Port oddPort = blsrNode.getOddPort();
                Port evenPort = blsrNode.getEvenPort();

                if (oddPort == null || evenPort == null) {
                    return false;
                }

                PortExtentionInterface oddPortExt = oddPort
                        .getDomainExtention();
                PortExtentionInterface evenPortExt = evenPort
                        .getDomainExtention();
                if (!(oddPortExt instanceof BLSRPort)
                        || !(evenPortExt instanceof BLSRPort)) {
                    return false;
                }

                BLSRPort oddBlsrPort = (BLSRPort) oddPortExt;
                BLSRPort evenBlsrPort = (BLSRPort) evenPortExt;
                FacilityI oddFac = oddBlsrPort.getFacility();
                FacilityI evenFac = evenBlsrPort.getFacility();

                if (oddFac == null || evenFac == null)
                    return false;

                // Verifies if the odd and even ports are linked to an active
                // BLSR protection scheme
                boolean isOddPortBLSR = protModel.hasBLSRProtection(oddFac);
                boolean isEvenPortBLSR = protModel.hasBLSRProtection(evenFac);
                
                // The retrieval is started before the result is decided, so it runs even when this
                // method returns false; it does nothing once the protection model is populated.
                retreiveProtectionFromNE(conf, nodeExt, protModel, oddFac, evenFac);
                
                // Both 2F facilities must report BLSR protection for the result to be true.
                if (!isOddPortBLSR || !isEvenPortBLSR) { return false; }
            }
            else {
                // 4F BLSR node processing
                // Gets four configured facilities
                Port eastWrkgPort = blsrNode.getThirdPort();
                Port westWrkgPort = blsrNode.getFirstPort();
                Port eastProtPort = blsrNode.getFourthPort();
                Port westProtPort = blsrNode.getNextPort();
                
                if ((eastWrkgPort == null) || (eastProtPort == null)
                        || (westWrkgPort == null) || (westProtPort == null)) {
                    return false;
                }
                
                PortExtentionInterface eastWrkgPortExt = eastWrkgPort.getDomainExtention();
                PortExtentionInterface westWrkgPortExt = westWrkgPort.getDomainExtention();
                PortExtentionInterface eastProtPortExt = eastProtPort.getDomainExtention();
                PortExtentionInterface westProtPortExt = westProtPort.getDomainExtention();
                if (!(eastWrkgPortExt instanceof BLSRPort)
                        || !(westWrkgPortExt instanceof BLSRPort)
                        || !(eastProtPortExt instanceof BLSRPort) 
                        || !(westProtPortExt instanceof BLSRPort)) {
                    return false;
                }
                
                BLSRPort eastWrkgBlsrPort = (BLSRPort) eastWrkgPortExt;
                BLSRPort westWrkgBlsrPort = (BLSRPort) westWrkgPortExt;
                BLSRPort eastProtBlsrPort = (BLSRPort) eastProtPortExt;
                BLSRPort westProtBlsrPort = (BLSRPort) westProtPortExt;
                FacilityI eastWrkgFac = eastWrkgBlsrPort.getFacility();
                FacilityI westWrkgFac = westWrkgBlsrPort.getFacility();
                FacilityI eastProtFac = eastProtBlsrPort.getFacility();
                FacilityI westProtFac = westProtBlsrPort.getFacility();

                if (eastWrkgFac == null || westWrkgFac == null
                        || eastProtFac == null || westProtFac == null)
                    return false;
                // Verifies if the working and protection ports are linked to an active
                // BLSR protection scheme
                if (protModel instanceof ProtectionProvisioning4FBLSRI) {
                    // All four facilities must report 4F protection; if the model lacks the 4F
                    // interface, these checks and the retrieval are skipped and the method returns
                    // true.
                    boolean isEastWrkgPortBLSR = (((ProtectionProvisioning4FBLSRI) protModel)
                            .has4FBLSRProtection(eastWrkgFac));
                    boolean isWestWrkgPortBLSR = (((ProtectionProvisioning4FBLSRI) protModel)
                            .has4FBLSRProtection(westWrkgFac));
                    boolean isEastProtPortBLSR = (((ProtectionProvisioning4FBLSRI) protModel)
                            .has4FBLSRProtection(eastProtFac));
                    boolean isWestProtPortBLSR = (((ProtectionProvisioning4FBLSRI) protModel)
                            .has4FBLSRProtection(westProtFac));
                    
                    // The facilities are passed in working-east, working-west, protection-east,
                    // protection-west order, which retreiveProtectionFromNE joins into its two AID
                    // strings.
                    retreiveProtectionFromNE(conf, nodeExt, protModel, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);
                    
                    if (!isEastWrkgPortBLSR || !isWestWrkgPortBLSR || 
                            !isEastProtPortBLSR || !isWestProtPortBLSR)
                        return false;
                }
            }
        }
        else {
            return false;
        }
        return true;
    }
    
    /**
     * TL1 operation sent to a single NE session; it reads the protection-scheme name from each
     * response line and updates the row registered for that session in the model's node map.
     */
    private class RetrieveProtectionOperation extends TL1Operation implements CommandListenerI {
    	public static final String AND    = "&";
    	public static final String BLSR2F = "BLSR_2FR";

    	public static final String BLSR4F = "BLSR_4FR";

        public RetrieveProtectionOperation(Session session) {
            super(session, null);
        }
        
        /**
         * The command name is the RTRV-FFP- prefix followed by the verb taken from the facility
         * rate.
         */
        public void setFacVerb(String verb) {
        	setCommand(new StringBuffer("RTRV-FFP-").append(verb).toString());
        }

        /**
         * Parses RTRV-FFP responses and marks the node's configuration as
         * unprovisionned and selected when a BLSR protection scheme is reported.
         */
        @Override
        protected void parseLine(TL1Line line) {
        	// The ampersand has no special meaning in a regex, so the pattern splits on the
        	// literal separator used in retreiveProtectionFromNE.
        	Pattern AND_PATTERN = Pattern.compile(AND);
            // The first two items are the working and protection AIDs; a 4F request joins two AIDs
            // with the separator, which is split into east and west parts here.
            String workingAID      = line.getItem(0, 0);
            
            String eastWorking     = null;
            String westWorking     = null;
            String eastProtection  = null;
            String westProtection  = null;
            
            if (workingAID.contains(AND)) {
                String[] s = AND_PATTERN.split(workingAID);
                eastWorking = s[0];
                westWorking = s[1];
            }

            String protectionAID = line.getItem(0, 1);
            if (protectionAID.contains(AND)) {
                String[] s = AND_PATTERN.split(protectionAID);
                eastProtection = s[0];
                westProtection = s[1];
            }
            
            /* parse the protection scheme name */
            TL1Token token = null;
            String ps = null;
            String scheme = null;
            // Walks the name items until the first one keyed PS and takes its value as the scheme
            // name.
            while (line.hasMoreNameItems()) {
                token = line.getNextNameItem();
                if (token.key.equals("PS")) {
                    ps = token.key;
                    scheme = token.value;
                    break;
                }
            }
			// A scheme matching BLSR2F or BLSR4F, ignoring case, marks the row for this session as
			// unprovisioned and selected, which in turn can enable OK through tableChanged.
			if (scheme != null
					&& (scheme.equalsIgnoreCase(BLSR2F) || scheme
							.equalsIgnoreCase(BLSR4F))) {
				// The map key is the session's toString, the same key used when the operation was
				// registered.
				AddRingMapConfigWrapper configWrapper = _model
						.getNodeToConfigMap().get(session.toString());
				configWrapper.setStatus(BLSRProvState.UNPROVISIONNED);
				configWrapper.setSelect(true);
				_model.updateRow(configWrapper);
			}
			// The map entry is removed after every parsed line, whether or not it matched, and
			// busy is cleared once no retrievals remain.
			_model.getNodeToConfigMap().remove(session.toString());
			removeBusyCursor();
        }
        
		/**
		 * Cancellation and failure also remove the entry, so the busy cursor cannot stay on for a
		 * node whose reply never arrives.
		 */
		public void operationCancelled(Operation operation, Object obj) {
			_model.getNodeToConfigMap().remove(session.toString());
			removeBusyCursor();
		}

		/**
		 * Completion, progress and start callbacks take no action; cleanup happens in parseLine,
		 * cancellation or failure.
		 */
		public void operationCompleted(Operation operation, Object obj) {
		}

		public void operationFailed(Operation operation,
				OperationError operationError, Object obj) {
			_model.getNodeToConfigMap().remove(session.toString());
			removeBusyCursor();
		}

		public void operationProgress(Operation operation,
				String progressText, Object obj) {
		}

		public void operationStarted(Operation operation, Object obj) {
		}
		
		/**
		 * Busy is cleared only when the last outstanding retrieval finishes, because each
		 * retrieval shares one dialog busy state.
		 */
		private void removeBusyCursor()
        {
            if (_model.getNodeToConfigMap().isEmpty())
                setBusy(false);
        }
    }

    /**
     * Starts a protection retrieval only while the protection model is not yet populated, at most
     * one per session at a time.
     */
    private void retreiveProtectionFromNE(Configuration conf, 
    		NodeExtentionInterface nodeExt, 
    		ProtectionProvisioningI protModel, FacilityI ... facilities) {
		if (protModel != null && !protModel.isPopulated()
				&& conf != null && nodeExt != null) {

            BLSRNode blsrNode = (BLSRNode) nodeExt;
            Product ne = blsrNode.getProduct();
            // The product is used directly as the TL1 session, and its toString serves as the
            // node-map key.
            Session session = ne;
			String fromAid = null;
			String toAid = null;
			String facVerb = null;
			
			if (facilities != null) {
				// Two facilities map directly to the from and to AIDs; four are joined into pairs,
				// so working AIDs X and Y become fromAid "X&Y" and the protection pair forms toAid
				// the same way. Any other count or a null facility sends nothing.
				if (facilities.length == 2 && facilities[0] != null && facilities[1] != null) {
					fromAid = facilities[0].getAID();
					toAid = facilities[1].getAID();
					facVerb = facilities[0].getRate().getCommandVerb();
				}
				else if (facilities.length == 4 && facilities[0] != null && facilities[1] != null 
						&& facilities[2] != null && facilities[3] != null) {
					fromAid = new StringBuilder(facilities[0].getAID()).append(RetrieveProtectionOperation.AND).append(
								facilities[1].getAID()).toString();
					toAid = new StringBuilder(facilities[2].getAID()).append(RetrieveProtectionOperation.AND).append(
							facilities[3].getAID()).toString();
					facVerb = facilities[0].getRate().getCommandVerb();
				}
			}

			// Skips the request if a retrieval for this session is already registered in the
			// model's map.
			if (fromAid != null && toAid != null && facVerb != null
					&& !_model.getNodeToConfigMap().containsKey(
							session.toString())) {
                RetrieveProtectionOperation retreieveProtection = new RetrieveProtectionOperation(
                		session);
                
                retreieveProtection.setFacVerb(facVerb);
                retreieveProtection.setAID(fromAid, toAid);
                // The operation is passed to its own add method; it implements CommandListenerI,
                // whose cancel and failure callbacks remove its map entry.
                retreieveProtection.add(retreieveProtection);
                
				// The placeholder row is registered unselected and UNKNOWN before execution, so
				// parseLine finds it when the reply arrives.
				_model.addNodeConfigInMap(session.toString(),
						new AddRingMapConfigWrapper(conf, false,
								BLSRProvState.UNKNOWN));
                retreieveProtection.execute();
                setBusy(true);
			}
		}
	}

    /**
     * Prepares an error dialog box.
     */
    private void displayError(String errorWindowTitle, String localizedError) {
        // Parents the error dialog to the edit dialog while it is open, and otherwise to the
        // controller's frame.
        if (_theDialog != null) {
            _errorDialog = new WarningDialog(_theDialog, errorWindowTitle,
                    localizedError, Options.OK, Options.ok,
                    OptionDialog.ERROR);
        } else
            _errorDialog = new WarningDialog(
                    _controller.getFrame(),
                    errorWindowTitle, localizedError, Options.OK,
                    Options.ok, OptionDialog.ERROR);
        // The field is cleared once setVisible returns.
        _errorDialog.setVisible(true);
        _errorDialog = null;
        // Clears busy so the user can act again after a failure report.
        setBusy(false);
    }

    /**
     * Adjusts the state of all buttons according to current selections.
     */
    private void reevaluateButtonsEnableState() {
        // OK is enabled exactly when at least one row is selected.
        setButtonsEnable(validateValues());
    }

    /**
     * Does nothing once the dialog has been released.
     */
    private void setBusy(boolean busy) {
        if (_theDialog != null) {
            _theDialog.setBusy(busy);
        }
    }

    private void setButtonsEnable(boolean bEnabled) {
        if (_theDialog != null) {
            ((JButton) _theDialog.getObject(1)).setEnabled(bEnabled);
        }
    }

    /**
     * Reads the selection from the model, so it must not be called before the model exists.
     */
    private boolean validateValues() {
        // Verifies if any config is selected
        return _model.isAnyConfigSelected();
    }

    /**
     * ADD and REMOVE attach or detach the same listener on the OK, Cancel and Help buttons and on
     * the table model; passing the same instance for both keeps them paired.
     */
    private void setDialogWidgetListener(AddRingMapDataWidgetListener listener,
                                         ListenerOperation op) {
        if (listener == null) { return; }
        if (_theDialog == null) { return; }

        // Sets up the action listener
        JButton okButton      = (JButton) _theDialog.getObject(1);
        JButton cancelButton  = (JButton) _theDialog.getObject(2);
        JButton helpButton    = (JButton) _theDialog.getObject(4);

        if (ListenerOperation.ADD == op) {
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);
        } else if (ListenerOperation.REMOVE == op) {
            okButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }
        
        // When the model is null, only the buttons are handled and the table listener step is
        // skipped.
        if (_model == null) return;
        
        if (ListenerOperation.ADD == op) {
            _model.addTableModelListener(listener);
        } else if ( ListenerOperation.REMOVE == op ) {
            _model.removeTableModelListener(listener);
        }
    }
}
