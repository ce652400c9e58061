/*
 * Runs the insert-node and edit-node dialogs of a ring editor. Each handle method builds a
 * NodeSettingsPanel and fills its node and facility combos from NE-provisioned BLSR topology. It
 * fills the APSID combo with values not yet used in the edited configuration, shows a
 * GenericEditDialog, and tears everything down once setVisible returns. While the dialog is shown,
 * this class listens to BLSR topology changes and rebuilds the combos, and an inner listener
 * re-evaluates the buttons on every button, combo or key event. OK and Apply either insert a new
 * BLSRNode with new ports through the RingEditorController, or rewrite the selected row's node in
 * place or by replacement, relinking its ports to both neighbours. The fields theDialog and
 * theDialogPanel are shared state, set at the start of a handle method and nulled at its end, and
 * most methods return early while they are null.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSource;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRPort;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRRates;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Controller for insert and edit dialogs
 */
class InsertAndEditDialogController implements MultiNodesBLSRResource, TopologyModelListener {
    /**
     * Stands in for absent names and combo strings so comparisons and setters never get null;
     * nodes and ports whose name or text equals it are skipped when the combos are filled.
     */
    private static final String EMPTY_STR = "";

    // help targets for insert and edit dialogs
    static final String insertNodeDialogHelpId = "sm.ome.r4.insertnode.dialog";
    /**
     * Help topic for the edit dialog; handleEdit sets it on all dialog components and the Help
     * button opens it in EDIT mode, while insert mode uses the id above.
     */
    static final String editNodeDialogHelpId = "sm.ome.r4.editnode.dialog";

    /**
     * Supplies the table whose selected row picks the port to edit, and where rows are selected
     * after OK or Apply.
     */
    private final RingEditorView view;
    /**
     * Provides the frame and the insert and view-update operations on the ring, and enables or
     * disables the insert and edit actions.
     */
    private final RingEditorController controller;
    /**
     * The configuration being edited: source of new unique node and port ids and of the APSIDs
     * already in use, and target of replaceNode.
     */
    private final Configuration configuration;
    /**
     * Maps a table row index to the Port leading to the next node; the edit dialog and the
     * facility labels read the selected row through it.
     */
    private final LinkedNodesTableModel configModel;

    /**
     * One instance is created per shown dialog and registered on the four buttons, the four combos
     * and their editor components; teardown must remove that same instance.
     */
    private class InsertAndEditWidgetListener implements ActionListener, KeyListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Events can still arrive while the dialog is being torn down, so each guard below
            // returns when the source, the dialog, the panel or the view is missing.
            Object source = e.getSource();
            if (source == null) {
                return;
            }

            if (theDialog == null) {
                return;
            }

            if (theDialogPanel == null) {
                return;
            }

            if (view == null) {
                return;
            }

            if (source instanceof JButton) {
                handleTheFourButtons(source);
            } else if (source instanceof JComboBox) {
                // JComboBox fires comboBoxChanged when the selection changes and comboBoxEdited
                // when editor text is committed; only selection changes re-evaluate the buttons
                // here, and typed text is handled by keyReleased.
                if (!"comboBoxChanged".equals(e.getActionCommand())) {
                    return;
                }
                evaluateButtonsEnableState(TriggerEvent.COMBO_ACTION);
            }
        }

        /**
         * Matches the source by identity against the dialog's button slots: 1 is OK, 3 is Apply, 2
         * is Cancel and 4 is Help. These are the same slots used when the dialog is built and the
         * listeners are attached.
         */
        private void handleTheFourButtons(Object source) {
            // OK button
            if (source == theDialog.getObject(1)) {
                // In insert mode, OK inserts the node and moves the selection down one row before
                // the dialog is hidden.
                if (NodeSettingsPanel.DialogMode.INSERT == theDialogPanel.getMode()) {
                    createAndInsertNewNode();
                    selectNextRow();
                } else {
                    // In edit mode the row index is read before copyEditedDataIntoNode, which ends
                    // with updateAllViews, and the same index is selected again afterwards.
                    int currentRowIndex = view.getTable().getSelectedRow();
                    copyEditedDataIntoNode();
                    selectRow(currentRowIndex);
                }
                theDialog.setVisible(false);
                // APPLY button
            } else if (source == theDialog.getObject(3)) {
                // Apply in insert mode keeps the dialog open for another insertion. The APSID
                // combo is rebuilt so the APSID just used is no longer offered, and the facility
                // labels follow the newly selected row.
                if (NodeSettingsPanel.DialogMode.INSERT == theDialogPanel.getMode()) {
                    createAndInsertNewNode();
                    populateAPSIDCombo(theDialogPanel);
                    selectNextRow();
                    setFacilitiesLabels(theDialogPanel);
                    // Reset the data to make some changes.
                } else {
                    // Apply in edit mode copies only when something changed (the button then reads
                    // Apply, otherwise Skip), then moves to the next row and loads its port.
                    // Example: with 3 rows and row 2 selected, index 3 is out of range, selectRow
                    // clears the selection, addSelectedPortToEditDialog returns false and the
                    // dialog closes.
                    int currentRowIndex = view.getTable().getSelectedRow();
                    if (isNodeModified(TriggerEvent.OTHER)) {
                        copyEditedDataIntoNode();
                        populateAPSIDCombo(theDialogPanel);
                    }
                    selectRow(++currentRowIndex);
                    if (addSelectedPortToEditDialog(theDialogPanel) == false) {
                        theDialog.setVisible(false);
                    } else {
                        evaluateButtonsEnableState(TriggerEvent.OTHER);
                    }
                }
                // CANCEL button
            } else if (source == theDialog.getObject(2)) {
                // Cancel only hides the dialog; nodes already inserted or edited through Apply
                // stay in the configuration.
                theDialog.setVisible(false);
                // HELP button
            } else if (source == theDialog.getObject(4)) {
                if (NodeSettingsPanel.DialogMode.INSERT == theDialogPanel.getMode()) {
                    HelpSystem.showHelpFor(insertNodeDialogHelpId, theDialog);
                } else {
                    HelpSystem.showHelpFor(editNodeDialogHelpId, theDialog);
                }
            }
        }

        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // Runs after every key release in a combo editor. TriggerEvent.KEY_PRESSED makes
            // getComboString read the editor text, which is not yet the combo's selected item.
            evaluateButtonsEnableState(TriggerEvent.KEY_PRESSED);
        }
    };

    /**
     * Set by handleInsert or handleEdit for the lifetime of one dialog and reset to null in
     * teardown; closeDialog and the listener guards rely on null meaning no dialog.
     */
    private GenericEditDialog theDialog = null;
    /**
     * The panel shown in theDialog. It is assigned before its combos are filled, because
     * setDialogNodeAndFacCombos returns early while it is null.
     */
    private NodeSettingsPanel theDialogPanel = null;
    /**
     * Reused buffer of node entries for the node and facility combos, cleared and rebuilt from the
     * topology on each refresh.
     */
    private final ArrayList<NodeComboWrapper> nodeComboData = new ArrayList<NodeComboWrapper>();

    InsertAndEditDialogController(RingEditorView theView,
            RingEditorController theController,
            Configuration theConfiguration,
            LinkedNodesTableModel theConfigModel) {
        view = theView;
        controller = theController;
        configuration = theConfiguration;
        configModel = theConfigModel;
    }

    // --------------------- dialogs management ---------------------

    void closeDialog() {
        // Only hides the dialog; listener removal and disposal happen in the teardown of
        // handleInsert or handleEdit, and with no dialog this does nothing.
        if (theDialog != null) {
            theDialog.setVisible(false);
        }
    }

    /**
     * The panel built here is assigned a new NodeSettingsPanel, so the null check only mirrors
     * handleEdit, where a missing selection yields null.
     */
    void handleInsert() {
        theDialogPanel = getPopulatedInsertDialogPanel();
        if (theDialogPanel == null) {
            return;
        }
        // The insert action stays disabled while this dialog exists; setViewWidgetsStates below
        // recomputes the view's widget states once setVisible returns.
        controller.enableInsert(false);
        // Create the dialog
        theDialog = new GenericEditDialog(controller.getFrame(), bundle.getStringSafely("DTITLE.INSERT_NODE"), true);
        // Set the default button to cancel (prevent from apply nodes
        // accidentally).
        theDialog.getRootPane().setDefaultButton((JButton) theDialog.getObject(2));
        // Gives every component in the dialog the insert help topic; teardown clears it again with
        // null.
        HelpSystem.setHelpIDForAll(theDialog, insertNodeDialogHelpId);
        theDialog.setContent(theDialogPanel);
        ((JButton) theDialog.getObject(1)).setVisible(true);
        ((JButton) theDialog.getObject(3)).setVisible(true);

        // Sets the initial enabled state of OK and Apply before any listener is attached, so the
        // dialog opens with both disabled when no APSID is available.
        evaluateButtonsEnableState(TriggerEvent.OTHER);
        theDialogPanel.getNodeComboBox().requestFocus();
        InsertAndEditWidgetListener dialogListener = new InsertAndEditWidgetListener();
        // Kept in a local variable because teardown must remove exactly this instance from the
        // same buttons and combos.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);
        // Listen to insertions and deletions of nodes.
        TopologyModel.getModel().addModelListener(Domain.BLSR, this);
        // Show the dialog
        theDialog.setVisible(true);
        // Before cleanup you have to remove this listener to not receive
        // topology events
        TopologyModel.getModel().removeModelListener(Domain.BLSR, this);
        controller.setViewWidgetsStates();

        // Teardown runs only while a dialog still exists.
        if (theDialog == null) {
            return;
        }
        // Order matters: listeners are removed while theDialog and theDialogPanel are still set,
        // since setDialogWidgetListener returns early when either is null. Only then is the
        // content removed, the dialog disposed and both fields cleared.
        theDialogPanel.cleanup();
        HelpSystem.setHelpIDForAll(theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;
    }

    /**
     * Same flow as handleInsert, with the edit title and help topic; no dialog is shown when no
     * table row is selected or the row has no port.
     */
    void handleEdit() {
        theDialogPanel = getPopulatedEditDialogPanel();
        if (theDialogPanel == null) {
            return;
        }
        // The edit action stays disabled while the dialog is open.
        controller.enableEdit(false);
        // Create the dialog
        theDialog = new GenericEditDialog(controller.getFrame(), bundle.getStringSafely("DTITLE.EDIT_NODE"), true);
        // Set the default button to cancel (prevent from apply nodes
        // accidentally).
        theDialog.getRootPane().setDefaultButton((JButton) theDialog.getObject(2));
        HelpSystem.setHelpIDForAll(theDialog, editNodeDialogHelpId);
        theDialog.setContent(theDialogPanel);
        ((JButton) theDialog.getObject(1)).setVisible(true);
        ((JButton) theDialog.getObject(3)).setVisible(true);

        // In edit mode this also decides whether Apply reads Apply or Skip for the loaded row.
        evaluateButtonsEnableState(TriggerEvent.OTHER);
        theDialogPanel.getNodeComboBox().requestFocus();
        InsertAndEditWidgetListener dialogListener = new InsertAndEditWidgetListener();
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);
        // Listen to insertions and deletions of nodes.
        TopologyModel.getModel().addModelListener(Domain.BLSR, this);
        // Show the dialog
        theDialog.setVisible(true);
        // Before cleanup you have to remove this listener to not receive
        // topology events
        TopologyModel.getModel().removeModelListener(Domain.BLSR, this);
        controller.setViewWidgetsStates();

        if (theDialog == null) {
            return;
        }
        // Same teardown, in the same order, as in handleInsert.
        theDialogPanel.cleanup();
        HelpSystem.setHelpIDForAll(theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;
    }

    // --------------------- TopologyModelListener ---------------------

    @Override
    public void configurationAdded(Configuration conf) {
        // Every topology notification, whatever configuration it names, rebuilds the node and
        // facility combos from scratch; notifications with no panel are ignored in
        // setDialogNodeAndFacCombos.
        setDialogNodeAndFacCombos();
    }

    @Override
    public void configurationModified(Configuration conf) {
        setDialogNodeAndFacCombos();
    }

    @Override
    public void configurationRemoved(Configuration conf) {
        setDialogNodeAndFacCombos();
    }

    @Override
    public void modelChanged(DataSource source) {
        setDialogNodeAndFacCombos();
    }

    /**
     * Refreshes the node and facility combos of theDialogPanel; called when a panel is built and
     * on each BLSR topology notification while the dialog is shown.
     */
    private void setDialogNodeAndFacCombos() {
        if (theDialogPanel == null) {
            return;
        }
        nodeComboData.clear();
        getNodesDataForCombos();
        // nodeComboData is rebuilt from the current topology on each call before it is pushed to
        // the panel.
        theDialogPanel.addToNodeAndFacCombos(nodeComboData);
    }

    /**
     * Collects nodes of local-system BLSR configurations into nodeComboData, skipping null or
     * nameless nodes and ports with empty text. A node already collected gets this configuration's
     * ports added to its existing wrapper.
     */
    private void getLocalNodesDataForCombos(NodeSettingsPanel dialogPanel) {
        // collect BLSRNodes for the local system
        List<Configuration> configList = BLSRTopologyModel.getModel().getConfigurations(DataSource.LOCAL_SYSTEM,
                BLSRRates.ALL, false, true);
        if (configList == null) {
            return;
        }
        for (Configuration config : configList) {
            // Get nodes
            List<Node> nodeList = config.getNodes();
            for (Node node : nodeList) {
                NodeComboWrapper comboObj = null;
                if (node == null || node.getName() == null || node.getName().equals(EMPTY_STR)) {
                    // don't add nodes without name
                    continue;
                }
                // check if this node has been already collected
                int foundIndex = nodeComboData.indexOf(new NodeComboWrapper(node));
                if (foundIndex >= 0) {
                    comboObj = nodeComboData.get(foundIndex);
                } else {
                    comboObj = new NodeComboWrapper(node);
                }
                // Get ports
                List<Port> portList = node.getPorts();
                for (Port port : portList) {
                    if (port == null || port.toString() == null || port.toString().equals(EMPTY_STR)) {
                        continue;
                    }
                    comboObj.addFacility(port);
                }
                nodeComboData.add(comboObj);
            }
        }
    }

    /**
     * Fills nodeComboData from all NEs. For each configuration whose source is NE_PROV and whose
     * source NE is a Node, the node is duplicated and wrapped, then merged with an equal entry
     * already in the list. Its ports with non-empty text are added as facilities.
     */
    private void getNodesDataForCombos() {
        ConfigurationSource configSource = null;
        BLSRTopologyModel blsrTopologyModel = BLSRTopologyModel.getModel();
        // collect the NE provisioned BLSR nodes of all NEs
        List<Configuration> configList = blsrTopologyModel.getConfigurations(DataSource.ALL_NE, BLSRRates.ALL, false,
                true);
        if (configList == null) {
            return;
        }
        for (Configuration config : configList) {
            configSource = config.getSource();
            // Configurations from any other source type contribute nothing to the combos.
            if (configSource.getType() != SourceType.NE_PROV) {
                continue;
            }
            SourceNeInterface sourceNe = configSource.getSourceNe();
            if (!(sourceNe instanceof Node)) {
                continue;
            }
            Node sourceNode = (Node) sourceNe;
            // Get a node copy eligible for using out side of the model.
            sourceNode = sourceNode.duplicateNode();
            sourceNode.setConfiguration(null);
            NodeComboWrapper comboNode = new NodeComboWrapper(sourceNode);
            // Two configurations provisioned by the same NE yield one combo entry, and that
            // entry's facility list receives the ports of both.
            int foundIndex = nodeComboData.indexOf(comboNode);
            if (foundIndex < 0) {
                nodeComboData.add(comboNode);
            } else {
                comboNode = nodeComboData.get(foundIndex);
            }
            List<Port> portList = sourceNode.getPorts();
            for (Port port : portList) {
                if (port == null || port.toString() == null || port.toString().equals(EMPTY_STR)) {
                    continue;
                }
                comboNode.addFacility(port);
            }
        }
    }

    // ------------------ Connections with the Dialog Panel ----------------

    private void populateAPSIDCombo(NodeSettingsPanel dialogPanel) {
        // Rebuilds the APSID choices from scratch on each call, so after an insertion the newly
        // taken value disappears from the combo.
        theDialogPanel.getApsidComboBox().removeAllItems();

        List<Node> nodeList = configuration.getNodes();
        // One slot for each APSID from 0 to 15; a slot set to -1 is taken by a node of the
        // configuration. Example: nodes with APSIDs 0 and 2 leave 1 and 3 to 15 in the combo, and
        // 1 is selected.
        int apsids[] = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        for (Node node : nodeList) {
            // Assumes every node of the configuration carries a BLSRNode extension; APSIDs outside
            // 0 to 15 are ignored and block no slot.
            int apsid = ((BLSRNode) node.getDomainExtention()).getAPSID();
            if (apsid >= 0 && apsid < apsids.length) {
                apsids[apsid] = -1;
            }
        }

        for (int i = 0; i < apsids.length; i++) {
            if (apsids[i] != -1) {
                dialogPanel.getApsidComboBox().addItem(i);
            }
        }
        // set first value selected
        if (dialogPanel.getApsidComboBox().getItemCount() > 0 && dialogPanel.getApsidComboBox().getItemAt(0) != null) {
            dialogPanel.getApsidComboBox().setSelectedIndex(0);
        }
    }

    /**
     * Labels the facilities of the insertion point: the node owning the selected row's port is the
     * previous node, and the node at its first remote port is the next one. With no selection both
     * labels get null, and any exception is swallowed.
     */
    private void setFacilitiesLabels(NodeSettingsPanel dialogPanel) {
        try {
            Node nodeAbove = null;
            Node nodeBelow = null;
            int selectedRowIndex = view.getTable().getSelectedRow();
            if (selectedRowIndex != -1) {
                Port selPortToNext = configModel.getPortValueAt(selectedRowIndex);
                if (selPortToNext != null) {
                    nodeAbove = selPortToNext.getNode();
                    nodeBelow = selPortToNext.getFirstRemotePort().getNode();
                }
            }
            dialogPanel.setFacToPrevNode(nodeAbove);
            dialogPanel.setFacToNextNode(nodeBelow);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a fresh INSERT panel. The field is set first so the combo refresh can reach it, then
     * the first node is selected and its facilities loaded, and the facility labels follow the
     * table selection.
     */
    private NodeSettingsPanel getPopulatedInsertDialogPanel() {
        theDialogPanel = new NodeSettingsPanel(NodeSettingsPanel.DialogMode.INSERT);
        setDialogNodeAndFacCombos();
        populateAPSIDCombo(theDialogPanel);
        // With no nodes in the combo, nothing is selected and the facility combos are not updated.
        if (theDialogPanel.getNodeComboBox().getItemCount() > 0) {
            theDialogPanel.getNodeComboBox().setSelectedIndex(0);
            // Updating the ComboBoxes with the facilities of the
            // selected node.
            theDialogPanel.updateFacilityComboboxes();
        }
        setFacilitiesLabels(theDialogPanel);
        return theDialogPanel;
    }

    /**
     * Builds an EDIT panel for the selected row's port; it returns null, so handleEdit shows
     * nothing, when no row is selected or the row has no port.
     */
    private NodeSettingsPanel getPopulatedEditDialogPanel() {
        theDialogPanel = new NodeSettingsPanel(NodeSettingsPanel.DialogMode.EDIT);
        setDialogNodeAndFacCombos();
        populateAPSIDCombo(theDialogPanel);
        if (addSelectedPortToEditDialog(theDialogPanel) == false) {
            return null;
        }
        return theDialogPanel;
    }

    // ----------------------------------------------------------------------
    // ---------------------- Auxiliary functions ----------------------
    // ----------------------------------------------------------------------

    private boolean validateValues(TriggerEvent trigger) {
        // Only the APSID combo is checked, so OK and Apply are allowed whenever it yields
        // non-empty text, whatever the node and facility combos hold. With the KEY_PRESSED trigger
        // the typed editor text counts, not the selection.
        if (theDialogPanel == null) {
            return false;
        }
        String value = getComboString(theDialogPanel.getApsidComboBox(), trigger);
        if (value == null || value.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Reports whether the dialog differs from the row being edited by comparing display strings;
     * outside EDIT mode everything counts as modified. Null combo strings and missing originals
     * both become EMPTY_STR before comparing.
     */
    private boolean isNodeModified(TriggerEvent trigger) {
        if (theDialogPanel == null) {
            return false;
        }
        if (NodeSettingsPanel.DialogMode.EDIT.equals(theDialogPanel.getMode()) == false) {
            return true;
        }
        // The original port is the row's port to the next node; its owning node and its opposite
        // port give the original node and the original facility to the previous node.
        Port origPortToNext = theDialogPanel.getOriginalPortToEdit();
        String nodeStr = getComboString(theDialogPanel.getNodeComboBox(), trigger);
        String apsidStr = getComboString(theDialogPanel.getApsidComboBox(), trigger);
        String facToPrevStr = getComboString(theDialogPanel.getFacToPrevComboBox(), trigger);
        String facToNextStr = getComboString(theDialogPanel.getFacToNextComboBox(), trigger);

        if (origPortToNext == null) {
            // empty table but some data in the dialog
            if (nodeStr != null || apsidStr != null || facToPrevStr != null || facToNextStr != null) {
                return true;
            }
            // otherwise stay with all nullities (no data in node and
            // dialog)
        }
        Node origNode = null;
        Port origPortToPrev = null;
        // Stays -1 without an original node, so its string form is "-1".
        int origAPSID = -1;
        if (origPortToNext != null) {
            origNode = origPortToNext.getNode();
            origPortToPrev = origPortToNext.getOppositePort();
            if (origNode != null) {
                origAPSID = ((BLSRNode) origNode.getDomainExtention()).getAPSID();
            }
        }
        if (nodeStr == null) {
            nodeStr = EMPTY_STR;
        }
        if (facToPrevStr == null) {
            facToPrevStr = EMPTY_STR;
        }
        if (facToNextStr == null) {
            facToNextStr = EMPTY_STR;
        }
        if (apsidStr == null) {
            apsidStr = EMPTY_STR;
        }
        String origNodeStr = (origNode != null) ? origNode.toString() : EMPTY_STR;
        String origFacToPrevStr = (origPortToPrev != null) ? origPortToPrev.toString() : EMPTY_STR;
        String origFacToNextStr = (origPortToNext != null) ? origPortToNext.toString() : EMPTY_STR;
        // Compared as text: an original APSID of 7 gives "7", and an Integer 7 selected in the
        // combo also gives "7", so an unchanged APSID matches, while typing "07" counts as
        // modified.
        String origApsidStr = Integer.toString(origAPSID);
        if (nodeStr.equals(origNodeStr) == false) {
            return true;
        }
        if (facToPrevStr.equals(origFacToPrevStr) == false) {
            return true;
        }
        if (facToNextStr.equals(origFacToNextStr) == false) {
            return true;
        }
        if (apsidStr.equals(origApsidStr) == false) {
            return true;
        }
        return false;
    }

    /**
     * Adds or removes the listener symmetrically on the four buttons, on the four combos' action
     * events and on the key events of their editor components. Nothing is done without a dialog,
     * and the combos are skipped without a panel.
     */
    private void setDialogWidgetListener(InsertAndEditWidgetListener listener, ListenerOperation op) {
        if (listener == null) {
            return;
        }
        if (theDialog == null) {
            return;
        }
        JButton okButton = (JButton) theDialog.getObject(1);
        JButton applyButton = (JButton) theDialog.getObject(3);
        JButton cancelButton = (JButton) theDialog.getObject(2);
        JButton helpButton = (JButton) theDialog.getObject(4);
        if (ListenerOperation.ADD == op) {
            okButton.addActionListener(listener);
            applyButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);
        } else if (ListenerOperation.REMOVE == op) {
            okButton.removeActionListener(listener);
            applyButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }
        if (theDialogPanel == null) {
            return;
        }
        JComboBox nodeCombobox = theDialogPanel.getNodeComboBox();
        JComboBox apsidCombobox = theDialogPanel.getApsidComboBox();
        JComboBox facToPrevCombobox = theDialogPanel.getFacToPrevComboBox();
        JComboBox facToNextCombobox = theDialogPanel.getFacToNextComboBox();
        if (ListenerOperation.ADD == op) {
            nodeCombobox.addActionListener(listener);
            apsidCombobox.addActionListener(listener);
            facToPrevCombobox.addActionListener(listener);
            facToNextCombobox.addActionListener(listener);
            // Key listeners go on the editor component because keystrokes in an editable combo
            // reach that component, not the JComboBox itself.
            nodeCombobox.getEditor().getEditorComponent().addKeyListener(listener);
            apsidCombobox.getEditor().getEditorComponent().addKeyListener(listener);
            facToPrevCombobox.getEditor().getEditorComponent().addKeyListener(listener);
            facToNextCombobox.getEditor().getEditorComponent().addKeyListener(listener);
        } else if (ListenerOperation.REMOVE == op) {
            nodeCombobox.removeActionListener(listener);
            apsidCombobox.removeActionListener(listener);
            facToPrevCombobox.removeActionListener(listener);
            facToNextCombobox.removeActionListener(listener);
            nodeCombobox.getEditor().getEditorComponent().removeKeyListener(listener);
            apsidCombobox.getEditor().getEditorComponent().removeKeyListener(listener);
            facToPrevCombobox.getEditor().getEditorComponent().removeKeyListener(listener);
            facToNextCombobox.getEditor().getEditorComponent().removeKeyListener(listener);
        }
    }

    /**
     * OK and Apply follow validity. In EDIT mode an unchanged row also disables OK and relabels
     * Apply to Skip, so Apply then moves to the next row without copying anything.
     */
    private void setButtonsEnable(boolean dataValid, TriggerEvent trigger) {
        if (theDialog == null) {
            return;
        }
        ((JButton) theDialog.getObject(1)).setEnabled(dataValid);
        ((JButton) theDialog.getObject(3)).setEnabled(dataValid);
        // only the edit dialog switches between apply and skip
        if (NodeSettingsPanel.DialogMode.EDIT.equals(theDialogPanel.getMode()) == false) {
            return;
        }
        boolean nodeModified = isNodeModified(trigger);
        if (nodeModified == true) {
            ((JButton) theDialog.getObject(3))
                    .setText(bundle.getStringSafely("BUTTON.DLOG_APPLY"));
        } else {
            // Set the OK button to be disabled.
            ((JButton) theDialog.getObject(1)).setEnabled(false);
            (((JButton) theDialog.getObject(3)))
                    .setText(bundle.getStringSafely("BUTTON.DLOG_SKIP"));
        }
    }

    /**
     * Moves the selection one row down; with no selection, -1 becomes 0 and the first row is
     * selected if there is one.
     */
    private void selectNextRow() {
        int previousRowIndex = view.getTable().getSelectedRow();
        previousRowIndex++;
        selectRow(previousRowIndex);
    }

    /**
     * Any index outside the table clears the selection instead of throwing, so callers may pass
     * one past the last row.
     */
    private void selectRow(int rowIdx) {
        if (rowIdx > -1 && rowIdx < view.getTable().getRowCount()) {
            view.getTable().setRowSelectionInterval(rowIdx, rowIdx);
        } else {
            view.getTable().clearSelection();
        }
    }

    /**
     * Will create a completely new node with the user provided information.
     * And will hand it to the controller for insertion.
     */
    private void createAndInsertNewNode() {
        if (theDialogPanel == null) {
            return;
        }
        // Reads all four selections; without an APSID nothing is inserted.
        Object objNode = theDialogPanel.getNodeComboBox().getSelectedItem();
        Object objApsid = theDialogPanel.getApsidComboBox().getSelectedItem();
        Object objFacToPrev = theDialogPanel.getFacToPrevComboBox().getSelectedItem();
        Object objFacToNext = theDialogPanel.getFacToNextComboBox().getSelectedItem();
        if (objApsid == null) {
            return;
        }
        // The node gets a new unique id from the configuration, the panel's coordinates, a name or
        // product from the node selection, the parsed APSID and two new ports. A non-numeric APSID
        // aborts before anything reaches the controller.
        String nodeId = configuration.getNewNodeUniqueId();
        BLSRNode blsrNode = new BLSRNode(nodeId);
        Node node = blsrNode.getNode();
        node.setEarthCoordinate(theDialogPanel.getLatLong());
        setNodeNameOrProduct(blsrNode, objNode);
        int apsid = -1;
        try {
            apsid = Integer.valueOf(objApsid.toString()).intValue();
        } catch (NumberFormatException excep) {
            // Shouldn't go in here
            return;
        }
        blsrNode.setAPSID(apsid);

        // The facility to the previous node is created first, so it takes its new port id before
        // the facility to the next node.
        Port facToPrev = createPortOnNode(blsrNode, objFacToPrev);
        Port facToNext = createPortOnNode(blsrNode, objFacToNext);
        controller.insertNode(node, facToPrev, facToNext);
    }

    /**
     * Chooses the new node's identity by precedence: the wrapper's product; else the product or
     * name of the BLSRNode it wraps; else its tid; else the string form of any other non-null
     * selection, such as typed text; otherwise an empty name. Product branches leave the name
     * untouched; the others set the product to null before the name.
     */
    private void setNodeNameOrProduct(BLSRNode blsrNode, Object objNode) {
        if (objNode instanceof NodeComboWrapper) {
            NodeComboWrapper ncw = (NodeComboWrapper) objNode;
            if (ncw.getProduct() != null) {
                blsrNode.setProduct(ncw.getProduct());
                return;
            } else if (ncw.getNode() != null && ncw.getNode().getDomainExtention() instanceof BLSRNode) {
                BLSRNode blsrNodeToCopy = (BLSRNode) ncw.getNode().getDomainExtention();
                if (blsrNodeToCopy.getProduct() != null) {
                    blsrNode.setProduct(blsrNodeToCopy.getProduct());
                    return;
                } else {
                    blsrNode.setProduct(null);
                    if (blsrNodeToCopy.getName() != null) {
                        blsrNode.setName(blsrNodeToCopy.getName());
                    } else {
                        blsrNode.setName(EMPTY_STR);
                    }
                    return;
                }
            } else if (ncw.getTid() != null) {
                blsrNode.setProduct(null);
                blsrNode.setName(ncw.getTid());
                return;
            }
        } else if (objNode != null) {
            blsrNode.setProduct(null);
            blsrNode.setName(objNode.toString());
            return;
        }
        blsrNode.setProduct(null);
        blsrNode.setName(EMPTY_STR);
    }

    /**
     * Creates a new port with a new unique port id and names it by the same precedence as nodes:
     * the wrapper's facility; else the facility or display string of the BLSRPort it wraps; else
     * its aid; else the string form of a non-null selection; otherwise an empty name. It returns
     * null only when the node or the configuration is missing.
     */
    private Port createPortOnNode(BLSRNode blsrNode, Object objFac) {
        if (blsrNode == null) {
            return null;
        }
        if (configuration == null) {
            return null;
        }
        Node node = blsrNode.getNode();
        String portId = configuration.getNewPortUniqueId();
        BLSRPort blsrPort = new BLSRPort(portId, node);
        Port port = blsrPort.getPort();
        if (objFac instanceof FacilityComboWrapper) {
            FacilityComboWrapper fcw = (FacilityComboWrapper) objFac;
            if (fcw.getFacility() != null) {
                blsrPort.setFacility(fcw.getFacility());
                return port;
            } else if (fcw.getPort() != null && fcw.getPort().getDomainExtention() instanceof BLSRPort) {
                BLSRPort blsrPortToCopy = (BLSRPort) fcw.getPort().getDomainExtention();
                if (blsrPortToCopy.getFacility() != null) {
                    blsrPort.setFacility(blsrPortToCopy.getFacility());
                } else {
                    blsrPort.setFacility(null);
                    if (blsrPortToCopy.getDisplayString() != null) {
                        blsrPort.setName(blsrPortToCopy.getDisplayString());
                    } else {
                        blsrPort.setName(EMPTY_STR);
                    }
                }
                return port;
            } else if (fcw.getAid() != null) {
                blsrPort.setFacility(null);
                blsrPort.setName(fcw.getAid());
                return port;
            }
        } else if (objFac != null) {
            blsrPort.setFacility(null);
            blsrPort.setName(objFac.toString());
            return port;
        }
        blsrPort.setFacility(null);
        blsrPort.setName(EMPTY_STR);
        return port;
    }

    /**
     * Will copy the new data to the node.
     */
    private void copyEditedDataIntoNode() {
        // Applies the dialog to the row being edited. It returns without changes unless the
        // original port, its opposite port, both neighbours' ports and an APSID selection are all
        // present.
        if (theDialogPanel == null) {
            return;
        }
        if (configuration == null) {
            return;
        }
        Port originalPortToNext = theDialogPanel.getOriginalPortToEdit();
        if (originalPortToNext == null) {
            return;
        }
        Node originalNode = originalPortToNext.getNode();
        Port originalPortToPrev = originalPortToNext.getOppositePort();
        if (originalPortToPrev == null) {
            return;
        }
        // check for the end nodes
        Port nextPort = originalPortToNext.getFirstRemotePort();
        Port prevPort = originalPortToPrev.getFirstRemotePort();
        if (nextPort == null || prevPort == null) {
            return;
        }
        Object objNode = theDialogPanel.getNodeComboBox().getSelectedItem();
        Object objApsid = theDialogPanel.getApsidComboBox().getSelectedItem();
        Object objFacToPrev = theDialogPanel.getFacToPrevComboBox().getSelectedItem();
        Object objFacToNext = theDialogPanel.getFacToNextComboBox().getSelectedItem();
        if (objApsid == null) {
            return;
        }
        // The identity check means only the very Node object of the edited row is kept and edited
        // in place; any other selection, even an equal-looking one, rebuilds the node.
        if (objNode instanceof NodeComboWrapper && originalNode == ((NodeComboWrapper) objNode).getNode()) {
            // update original node
            Node node = originalNode;
            BLSRNode blsrNode = (BLSRNode) originalNode.getDomainExtention();
            node.setEarthCoordinate(theDialogPanel.getLatLong());
            int apsid = -1;
            try {
                apsid = Integer.valueOf(objApsid.toString()).intValue();
            } catch (NumberFormatException excep) {
                // Shouldn't go in here
                return;
            }
            blsrNode.setAPSID(apsid);

            // A port is replaced only when the selection does not wrap that same Port object. The
            // old port is then removed from the node, its links are cleared, and a new port is
            // linked both ways to the neighbour.
            if (objFacToPrev instanceof FacilityComboWrapper
                    && originalPortToPrev == ((FacilityComboWrapper) objFacToPrev).getPort()) {
                // same port selected, don't modify
            } else {
                // create a new one
                node.removePort(originalPortToPrev);
                originalPortToPrev.clearLinks();
                Port facToPrev = createPortOnNode(blsrNode, objFacToPrev);
                // add it
                facToPrev.setTwoPointsLink(prevPort);
                prevPort.setTwoPointsLink(facToPrev);
                // check if this is the same port to be modified for next port
                if (originalPortToPrev == nextPort) {
                    nextPort = facToPrev;
                }
            }
            if (objFacToNext instanceof FacilityComboWrapper
                    && originalPortToNext == ((FacilityComboWrapper) objFacToNext).getPort()) {
                // same port selected, don't modify
            } else {
                // create a new one
                node.removePort(originalPortToNext);
                originalPortToNext.clearLinks();
                Port facToNext = createPortOnNode(blsrNode, objFacToNext);
                // add it
                facToNext.setTwoPointsLink(nextPort);
                nextPort.setTwoPointsLink(facToNext);
            }
        } else {
            // create a complete new node
            String originalId = originalNode.getUniqueId();
            BLSRNode blsrNode = new BLSRNode(originalId);
            Node node = blsrNode.getNode();
            node.setEarthCoordinate(theDialogPanel.getLatLong());
            setNodeNameOrProduct(blsrNode, objNode);
            int apsid = -1;
            try {
                apsid = Integer.valueOf(objApsid.toString()).intValue();
            } catch (NumberFormatException excep) {
                // Shouldn't go in here
                return;
            }
            blsrNode.setAPSID(apsid);

            Port facToPrev = createPortOnNode(blsrNode, objFacToPrev);
            Port facToNext = createPortOnNode(blsrNode, objFacToNext);
            // add ports links
            // if this is the only node, link its own two ports together
            if (configuration.getNodeCount() == 1) {
                prevPort = facToNext;
                nextPort = facToPrev;
            }
            facToPrev.setTwoPointsLink(prevPort);
            facToNext.setTwoPointsLink(nextPort);
            prevPort.setTwoPointsLink(facToPrev);
            nextPort.setTwoPointsLink(facToNext);
            // replace model with the new node data
            configuration.replaceNode(originalNode, node);
            // clear links
            originalPortToNext.clearLinks();
            originalPortToPrev.clearLinks();
        }
        // Both branches end here so every view shows the edited node; the early returns above skip
        // this refresh.
        controller.updateAllViews();
    }

    /**
     * Records the selected row's port as the original to edit. It returns false when there is no
     * view, panel, selection or port, which handleEdit and Apply in edit mode treat as nothing
     * left to edit.
     */
    private boolean addSelectedPortToEditDialog(NodeSettingsPanel dialogPanel) {
        if (view == null) {
            return false;
        }
        if (dialogPanel == null) {
            return false;
        }
        int selectedRowIndex = view.getTable().getSelectedRow();
        if (selectedRowIndex == -1) {
            return false;
        }
        Port selPortToNext = configModel.getPortValueAt(selectedRowIndex);
        if (selPortToNext == null) {
            return false;
        }
        dialogPanel.setOriginalPortToEdit(selPortToNext);
        return true;
    }

    /**
     * Single entry point for recomputing the button states after any widget event.
     */
    private void evaluateButtonsEnableState(TriggerEvent trigger) {
        setButtonsEnable(validateValues(trigger), trigger);
    }

    /**
     * Retrieve a string from the combo box.
     *
     * @param combo the combo box to query
     * @param trigger the action that triggered the call
     * @return string from the combo
     */
    private String getComboString(JComboBox combo, TriggerEvent trigger) {
        if (combo == null) {
            return null;
        }

        // Only KEY_PRESSED reads the editor's current text; the other triggers use the selected
        // item, so typed text counts only while keys are being handled.
        switch (trigger) {
            case KEY_PRESSED:
                Object obj = combo.getEditor().getItem();
                return obj != null ? obj.toString() : null;
            case COMBO_ACTION:
            case OTHER:
            default:
                obj = combo.getSelectedItem();
                return obj != null ? obj.toString() : null;
        }
    }
}
