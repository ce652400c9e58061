/*
 * Runs the modal dialog that inserts a BLSR ring node after the selected table row, or replaces
 * the node of the selected row with an edited copy. The dialog's combos are filled with nodes and
 * facilities taken from every NE provisioning configuration, and with the APSIDs that no node of
 * the configuration uses. One widget listener watches the buttons, the combo selections and typing
 * in the combo editors, and it turns OK and Apply on or off after each change. On OK or Apply a
 * new BLSRNode and its ports are built from the combos, then either handed to the controller for
 * insertion or linked in place of the edited node. The dialog and its panel exist only while
 * showDialog runs, and the handlers and model callbacks do nothing while they are null.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.FourFiberLinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.LinkedNodesTableModel;
import com.jalnovel.common.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.base.TopologyModelListener;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;
import com.jalnovel.common.server.app.topology.blsr.BLSRPort;
import com.jalnovel.common.server.app.topology.blsr.BLSRRates;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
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
 * Controller of the dialogs that insert a node into the ring after the selected row, or edit the
 * node of the selected row. A 2-fiber node has a west and an east facility; a 4-fiber node has a
 * working and a protection facility on each side, created in the order WW, PW, WE, PE.
 */
class InsertAndEditDialogController implements MultiNodesBLSRResource, TopologyModelListener {
    /**
     * Fallback text for null combo items and missing ports, so that text comparisons never see
     * null.
     */
    private static final String EMPTY_STR = "";

    // help targets for insert and edit dialogs
    static final String insertNodeDialogHelpId = "sm.ome.r4.insertnode.dialog";
    static final String editNodeDialogHelpId = "sm.ome.r4.editnode.dialog";

    /** Number of APSIDs of a 2-fiber ring (0 to 23) and of a 4-fiber ring (0 to 15). */
    private static final int APSIDS_2F = 24;
    private static final int APSIDS_4F = 16;

    private final RingEditorView view;
    private final RingEditorController controller;
    private final Configuration configuration;
    /**
     * Only one of the two table models is set, chosen by the constructor, and is2FConfig tells
     * which one.
     */
    private final LinkedNodesTableModel configModel;
    private final FourFiberLinkedNodesTableModel fourFiberConfigModel;
    /**
     * Also sets the number of facility combos and ports (2 or 4), the APSID range and the port
     * orientations.
     */
    private final boolean is2FConfig;

    /**
     * Non-null only from the start of showDialog to the end of its cleanup; the listener and the
     * button helpers return early outside that window.
     */
    private GenericEditDialog theDialog = null;
    private NodeSettingsPanel theDialogPanel = null;
    /**
     * Rebuilt on each refresh of the combos, with one entry per distinct node as judged by
     * NodeComboWrapper equality.
     */
    private final ArrayList<NodeComboWrapper> nodeComboData = new ArrayList<NodeComboWrapper>();

    /**
     * One instance is made per shown dialog, registered on the four dialog buttons, the switch
     * button, every combo and each combo's editor component.
     */
    private class InsertAndEditWidgetListener implements ActionListener, KeyListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == null || theDialog == null || theDialogPanel == null) {
                return;
            }
            // The switch button is also a JButton, so it must be tested before the generic JButton
            // branch.
            if (source == theDialogPanel.getSwitchFacButton()) {
                theDialogPanel.switchFacilities();
                evaluateButtonsEnableState(TriggerEvent.OTHER);
            } else if (source instanceof JButton) {
                handleTheFourButtons(source);
            } else if (source instanceof JComboBox) {
                // Only selection changes re-evaluate the buttons, not the editor's commits.
                if ("comboBoxChanged".equals(e.getActionCommand())) {
                    evaluateButtonsEnableState(TriggerEvent.COMBO_ACTION);
                }
            }
        }

        /**
         * Dialog objects 1 to 4 are OK, Cancel, Apply and Help, as matched below.
         */
        private void handleTheFourButtons(Object source) {
            boolean insert = NodeSettingsPanel.DialogMode.INSERT == theDialogPanel.getMode();
            if (source == theDialog.getObject(1)) { // OK
                if (insert) {
                    createAndInsertNewNode();
                    // Moves the selection one row down from the row the node was inserted after.
                    selectNextRow();
                } else {
                    // The edit can rebuild the table, so the row is selected again afterwards.
                    int currentRowIndex = view.getTable().getSelectedRow();
                    copyEditedDataIntoNode();
                    selectRow(currentRowIndex);
                }
                theDialog.setVisible(false);
            } else if (source == theDialog.getObject(3)) { // APPLY
                if (insert) {
                    // The dialog stays open for the next node, after the one just inserted.
                    createAndInsertNewNode();
                    // Refreshed so that the APSID just given to the new node is no longer offered.
                    populateAPSIDCombo();
                    selectNextRow();
                    setLinkedToLabels();
                } else {
                    int currentRowIndex = view.getTable().getSelectedRow();
                    // Apply on an unchanged node acts as Skip and only moves to the next row.
                    if (isNodeModified(TriggerEvent.OTHER)) {
                        copyEditedDataIntoNode();
                        populateAPSIDCombo();
                    }
                    // Past the last row, selectRow clears the selection, and the dialog then
                    // closes: with 3 rows and row 2 edited, the index becomes 3, which is not
                    // below 3.
                    selectRow(++currentRowIndex);
                    if (addSelectedPortToEditDialog() == false) {
                        theDialog.setVisible(false);
                    } else {
                        // Re-evaluated so that the Apply or Skip label matches the newly selected
                        // row.
                        evaluateButtonsEnableState(TriggerEvent.OTHER);
                    }
                }
            } else if (source == theDialog.getObject(2)) { // CANCEL
                theDialog.setVisible(false);
            } else if (source == theDialog.getObject(4)) { // HELP
                HelpSystem.showHelpFor(insert ? insertNodeDialogHelpId : editNodeDialogHelpId, theDialog);
            }
        }

        /**
         * Only keyReleased matters, so the other two key callbacks stay empty.
         */
        @Override
        public void keyTyped(KeyEvent e) {
        }

        @Override
        public void keyPressed(KeyEvent e) {
        }

        @Override
        public void keyReleased(KeyEvent e) {
            // On key release the editor text already holds the typed character.
            evaluateButtonsEnableState(TriggerEvent.KEY_PRESSED);
        }
    }

    /**
     * 2-fiber controller: it reads the selected port from the linked nodes table model.
     */
    InsertAndEditDialogController(RingEditorView theView, RingEditorController theController,
            Configuration theConfiguration, LinkedNodesTableModel theConfigModel) {
        view = theView;
        controller = theController;
        configuration = theConfiguration;
        configModel = theConfigModel;
        fourFiberConfigModel = null;
        is2FConfig = true;
    }

    /**
     * 4-fiber controller: it reads the selected port from the four-fiber table model.
     */
    InsertAndEditDialogController(RingEditorView theView, RingEditorController theController,
            Configuration theConfiguration, FourFiberLinkedNodesTableModel theConfigModel) {
        view = theView;
        controller = theController;
        configuration = theConfiguration;
        configModel = null;
        fourFiberConfigModel = theConfigModel;
        is2FConfig = false;
    }

    // --------------------- dialogs management ---------------------

    void closeDialog() {
        if (theDialog != null) {
            theDialog.setVisible(false);
        }
    }

    /**
     * The panel is built first because showDialog installs theDialogPanel; insertion stays
     * disabled until showDialog calls setViewWidgetsStates.
     */
    void handleInsert() {
        theDialogPanel = getPopulatedInsertDialogPanel();
        controller.enableInsert(false);
        showDialog("DTITLE.INSERT_NODE", insertNodeDialogHelpId);
    }

    void handleEdit() {
        theDialogPanel = getPopulatedEditDialogPanel();
        // No row is selected, so no dialog opens and the edit action is left as it was.
        if (theDialogPanel == null) {
            return;
        }
        controller.enableEdit(false);
        showDialog("DTITLE.EDIT_NODE", editNodeDialogHelpId);
    }

    private void showDialog(String titleKey, String helpId) {
        // A new dialog is made for each show, and it is disposed at the end of this method.
        theDialog = new GenericEditDialog(controller.getFrame(), bundle.getStringSafely(titleKey), true);
        // Cancel is the default button, so Enter does not apply a node by accident.
        theDialog.getRootPane().setDefaultButton((JButton) theDialog.getObject(2));
        HelpSystem.setHelpIDForAll(theDialog, helpId);
        theDialog.setContent(theDialogPanel);
        ((JButton) theDialog.getObject(1)).setVisible(true);
        ((JButton) theDialog.getObject(3)).setVisible(true);

        // The buttons get their first state before the listener is attached, so no event reaches a
        // half-built dialog.
        evaluateButtonsEnableState(TriggerEvent.OTHER);
        theDialogPanel.getNodeComboBox().requestFocus();
        InsertAndEditWidgetListener dialogListener = new InsertAndEditWidgetListener();
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);
        // Insertions and deletions of nodes refresh the node and facility combos.
        TopologyModel.getModel().addModelListener(Domain.BLSR, this);
        theDialog.setVisible(true);
        // The model listener is removed as soon as setVisible returns, so model changes stop
        // touching the panel that is about to be cleaned up.
        TopologyModel.getModel().removeModelListener(Domain.BLSR, this);
        controller.setViewWidgetsStates();

        if (theDialog == null) {
            return;
        }
        // Teardown undoes the setup: panel cleanup, help IDs, listeners, content, and then the
        // dialog itself.
        theDialogPanel.cleanup();
        HelpSystem.setHelpIDForAll(theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        // Cleared so the listener guards and setDialogNodeAndFacCombos do nothing until the next
        // show.
        theDialog = null;
    }

    // --------------------- TopologyModelListener ---------------------

    @Override
    public void configurationAdded(Configuration conf) {
        // Each model callback ignores its argument and rebuilds the node and facility combos from
        // the whole model.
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

    private void setDialogNodeAndFacCombos() {
        // Model events that arrive while no dialog is shown are ignored.
        if (theDialogPanel == null) {
            return;
        }
        nodeComboData.clear();
        getNodesDataForCombos();
        theDialogPanel.addToNodeAndFacCombos(nodeComboData);
    }

    /**
     * Collects the nodes, and their facilities, of the NE provisioning configurations of all NEs.
     */
    private void getNodesDataForCombos() {
        // Asks for the configurations of all NE sources at all rates; a null result leaves the
        // combos empty.
        List<Configuration> configList = BLSRTopologyModel.getModel().getConfigurations(DataSource.ALL_NE,
                BLSRRates.ALL, false, true);
        if (configList == null) {
            return;
        }
        for (Configuration config : configList) {
            // Only NE provisioning sources supply nodes.
            if (config.getSource().getType() != SourceType.NE_PROV) {
                continue;
            }
            SourceNeInterface sourceNe = config.getSource().getSourceNe();
            if (!(sourceNe instanceof Node)) {
                continue;
            }
            // A copy of the node, for use outside of the model.
            Node sourceNode = ((Node) sourceNe).duplicateNode();
            // The copy is detached from its configuration.
            sourceNode.setConfiguration(null);
            NodeComboWrapper comboNode = new NodeComboWrapper(sourceNode);
            // The same node reported by several configurations keeps one combo entry, and the
            // facilities of every one of them are merged into that entry.
            int foundIndex = nodeComboData.indexOf(comboNode);
            if (foundIndex < 0) {
                nodeComboData.add(comboNode);
            } else {
                comboNode = nodeComboData.get(foundIndex);
            }
            for (Port port : sourceNode.getPorts()) {
                // Ports with null or empty text are skipped, so the facility combos show no blank
                // entries.
                if (port == null || port.toString() == null || port.toString().equals(EMPTY_STR)) {
                    continue;
                }
                // 2-fiber entries take the port itself, while 4-fiber entries take it wrapped in a
                // FacilityComboWrapper.
                if (is2FConfig) {
                    comboNode.addFacility(port);
                } else {
                    comboNode.addFourFiberFacility(new FacilityComboWrapper(port));
                }
            }
        }
    }

    // ------------------ Connections with the Dialog Panel ----------------

    /**
     * Offers the APSIDs that no node of the configuration uses, the first one selected.
     */
    private void populateAPSIDCombo() {
        JComboBox apsidCombo = theDialogPanel.getApsidComboBox();
        apsidCombo.removeAllItems();
        // For 2-fiber with nodes using APSIDs 0, 1 and 5, the combo offers 2, 3, 4 and 6 to 23,
        // with 2 selected.
        boolean used[] = new boolean[is2FConfig ? APSIDS_2F : APSIDS_4F];
        for (Node node : configuration.getNodes()) {
            // The cast expects every node of the configuration to carry a BLSRNode extension.
            int apsid = ((BLSRNode) node.getDomainExtention()).getAPSID();
            // Out-of-range APSIDs, such as -1, or 20 on a 4-fiber ring, are ignored, so they block
            // no offered value.
            if (apsid >= 0 && apsid < used.length) {
                used[apsid] = true;
            }
        }
        for (int i = 0; i < used.length; i++) {
            if (!used[i]) {
                apsidCombo.addItem(i);
            }
        }
        // When every APSID is taken the combo stays empty, validateValues fails, and OK and Apply
        // stay disabled.
        if (apsidCombo.getItemCount() > 0) {
            apsidCombo.setSelectedIndex(0);
        }
    }

    /**
     * Shows the nodes that the new node will be linked to: the node of the selected row on the
     * west, and the node its port links to on the east.
     */
    private void setLinkedToLabels() {
        Node westNode = null;
        Node eastNode = null;
        Port selPortToNext = getSelectedPort();
        // Without a selected row or a remote link, both labels receive null nodes and a null port.
        if (selPortToNext != null && selPortToNext.getFirstRemotePort() != null) {
            westNode = selPortToNext.getNode();
            eastNode = selPortToNext.getFirstRemotePort().getNode();
        } else {
            selPortToNext = null;
        }
        theDialogPanel.setLinkedToForWestFacs(westNode, selPortToNext);
        theDialogPanel.setLinkedToForEastFacs(eastNode, selPortToNext);
    }

    /**
     * Order matters: the combos are filled, then the first node is selected and its facilities are
     * loaded, and only then are the labels set.
     */
    private NodeSettingsPanel getPopulatedInsertDialogPanel() {
        theDialogPanel = new NodeSettingsPanel(NodeSettingsPanel.DialogMode.INSERT,
                is2FConfig ? VAL_2FBLSR : VAL_4FBLSR);
        theDialogPanel.resetValuesForSwapFunc();
        setDialogNodeAndFacCombos();
        populateAPSIDCombo();
        if (theDialogPanel.getNodeComboBox().getItemCount() > 0) {
            theDialogPanel.getNodeComboBox().setSelectedIndex(0);
            theDialogPanel.updateFacilityComboboxes();
        }
        setLinkedToLabels();
        return theDialogPanel;
    }

    /**
     * Returns null when no table row is selected, which makes handleEdit open nothing.
     */
    private NodeSettingsPanel getPopulatedEditDialogPanel() {
        theDialogPanel = new NodeSettingsPanel(NodeSettingsPanel.DialogMode.EDIT,
                is2FConfig ? VAL_2FBLSR : VAL_4FBLSR);
        theDialogPanel.resetValuesForSwapFunc();
        setDialogNodeAndFacCombos();
        populateAPSIDCombo();
        if (addSelectedPortToEditDialog() == false) {
            return null;
        }
        return theDialogPanel;
    }

    // ---------------------- Auxiliary functions ----------------------

    private Port getSelectedPort() {
        int selectedRowIndex = view.getTable().getSelectedRow();
        if (selectedRowIndex == -1) {
            return null;
        }
        // Row indexes of the view's table are passed to the model without conversion.
        return is2FConfig ? configModel.getPortValueAt(selectedRowIndex)
                : fourFiberConfigModel.getPortValueAt(selectedRowIndex);
    }

    /**
     * Validity depends only on the APSID combo having non-empty text; while a key is typed that
     * text is read from the editor.
     */
    private boolean validateValues(TriggerEvent trigger) {
        if (theDialogPanel == null) {
            return false;
        }
        String value = getComboString(theDialogPanel.getApsidComboBox(), trigger);
        return value != null && value.length() != 0;
    }

    /**
     * @return the facility combos of the dialog: west and east for 2-fiber, working west,
     *         protection west, working east and protection east for 4-fiber
     */
    private JComboBox[] getFacilityCombos() {
        if (is2FConfig) {
            return new JComboBox[] { theDialogPanel.getFacToPrevComboBox(), theDialogPanel.getFacToNextComboBox() };
        }
        return new JComboBox[] { theDialogPanel.getWorkingWestFacComboBox(),
                theDialogPanel.getProtectionWestFacComboBox(), theDialogPanel.getWorkingEastFacComboBox(),
                theDialogPanel.getProtectionEastFacComboBox() };
    }

    /**
     * @return the ports of a node in the order of getFacilityCombos
     */
    private Port[] getNodePorts(Port portToNext) {
        // Index i of the result matches combo i of getFacilityCombos, whichever side portToNext is
        // on. For a 4-fiber east port the result is first, second, the port itself, then fourth.
        if (is2FConfig) {
            return isWest(portToNext) ? new Port[] { portToNext, portToNext.getOppositePort() }
                    : new Port[] { portToNext.getOppositePort(), portToNext };
        }
        return isWest(portToNext) ? new Port[] { portToNext, portToNext.getFourthFac(), portToNext.getFirstFac(),
                portToNext.getSecondFac() } : new Port[] { portToNext.getFirstFac(), portToNext.getSecondFac(),
                        portToNext, portToNext.getFourthFac() };
    }

    /**
     * W covers 2-fiber ports and WW covers 4-fiber ports.
     */
    private static boolean isWest(Port port) {
        return NodeSettingsPanel.W.equals(port.getOrientation()) || NodeSettingsPanel.WW.equals(port.getOrientation());
    }

    private boolean isNodeModified(TriggerEvent trigger) {
        if (theDialogPanel == null) {
            return false;
        }
        // Insert mode always counts as modified, so Apply and OK depend only on validateValues.
        if (NodeSettingsPanel.DialogMode.EDIT != theDialogPanel.getMode()) {
            return true;
        }
        // A swap of facilities alone already counts as a change.
        if (theDialogPanel.areNodesSwapped()) {
            return true;
        }
        Port origPortToNext = theDialogPanel.getOriginalPortToEdit();
        // Without an original port there is nothing to compare against, so the node counts as
        // modified.
        if (origPortToNext == null) {
            return true;
        }
        Node origNode = origPortToNext.getNode();
        // Name, node type and APSID are compared as text: APSID combo text "3" matches a node
        // APSID of 3 through Integer.toString.
        if (!toText(getComboString(theDialogPanel.getNodeComboBox(), trigger)).equals(origNode.toString())
                || !toText(getComboString(theDialogPanel.getNodeTypeComboBox(), trigger))
                        .equals(toText(origNode.getNodeType()))
                || !toText(getComboString(theDialogPanel.getApsidComboBox(), trigger))
                        .equals(Integer.toString(((BLSRNode) origNode.getDomainExtention()).getAPSID()))) {
            return true;
        }
        JComboBox combos[] = getFacilityCombos();
        Port ports[] = getNodePorts(origPortToNext);
        for (int i = 0; i < combos.length; i++) {
            // A missing port compares as empty text, so an empty combo matches it.
            String original = (ports[i] != null) ? ports[i].toString() : EMPTY_STR;
            if (!toText(getComboString(combos[i], trigger)).equals(original)) {
                return true;
            }
        }
        return false;
    }

    private static String toText(String text) {
        return (text == null) ? EMPTY_STR : text;
    }

    private void setDialogWidgetListener(InsertAndEditWidgetListener listener, ListenerOperation op) {
        if (listener == null || theDialog == null) {
            return;
        }
        List<JButton> buttons = new ArrayList<JButton>();
        // Dialog objects 1 to 4 are OK, Cancel, Apply and Help.
        for (int i = 1; i <= 4; i++) {
            buttons.add((JButton) theDialog.getObject(i));
        }
        buttons.add(theDialogPanel.getSwitchFacButton());
        List<JComboBox> combos = new ArrayList<JComboBox>();
        combos.add(theDialogPanel.getNodeComboBox());
        combos.add(theDialogPanel.getNodeTypeComboBox());
        combos.add(theDialogPanel.getApsidComboBox());
        // Two facility combos for 2-fiber, four for 4-fiber.
        for (JComboBox combo : getFacilityCombos()) {
            combos.add(combo);
        }
        for (JButton button : buttons) {
            if (ListenerOperation.ADD == op) {
                button.addActionListener(listener);
            } else {
                button.removeActionListener(listener);
            }
        }
        for (JComboBox combo : combos) {
            if (ListenerOperation.ADD == op) {
                combo.addActionListener(listener);
                // The key listener sits on the editor component, so typing fires keyReleased
                // before any selection is committed.
                combo.getEditor().getEditorComponent().addKeyListener(listener);
            } else {
                combo.removeActionListener(listener);
                combo.getEditor().getEditorComponent().removeKeyListener(listener);
            }
        }
    }

    /**
     * OK and Apply follow the data validity. In edit mode an unchanged node also disables OK and
     * turns Apply into Skip, and a change turns the label back to Apply.
     */
    private void setButtonsEnable(boolean dataValid, TriggerEvent trigger) {
        if (theDialog == null) {
            return;
        }
        ((JButton) theDialog.getObject(1)).setEnabled(dataValid);
        ((JButton) theDialog.getObject(3)).setEnabled(dataValid);
        // Insert mode stops here, so its buttons depend only on validity.
        if (NodeSettingsPanel.DialogMode.EDIT != theDialogPanel.getMode()) {
            return;
        }
        // An unchanged node can only be skipped.
        if (isNodeModified(trigger)) {
            ((JButton) theDialog.getObject(3)).setText(bundle.getStringSafely("BUTTON.DLOG_APPLY"));
        } else {
            ((JButton) theDialog.getObject(1)).setEnabled(false);
            ((JButton) theDialog.getObject(3)).setText(bundle.getStringSafely("BUTTON.DLOG_SKIP"));
        }
    }

    private void selectNextRow() {
        // With no selection, -1 + 1 selects the first row.
        selectRow(view.getTable().getSelectedRow() + 1);
    }

    private void selectRow(int rowIdx) {
        // Any index outside the table, including -1, clears the selection.
        if (rowIdx > -1 && rowIdx < view.getTable().getRowCount()) {
            view.getTable().setRowSelectionInterval(rowIdx, rowIdx);
        } else {
            view.getTable().clearSelection();
        }
    }

    /**
     * @return the APSID selected, or -1 if it is not a number
     */
    private int getSelectedApsid() {
        Object objApsid = theDialogPanel.getApsidComboBox().getSelectedItem();
        try {
            // Item 7 gives 7, while a typed "x" gives -1.
            return (objApsid == null) ? -1 : Integer.parseInt(objApsid.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Creates a node, with the settings and facilities of the dialog, and hands it to the
     * controller for insertion after the selected row.
     */
    private void createAndInsertNewNode() {
        int apsid = getSelectedApsid();
        // An APSID that is not a number makes OK or Apply insert nothing.
        if (apsid < 0) {
            return;
        }
        // The configuration supplies a fresh unique id for the new node.
        BLSRNode blsrNode = createNode(configuration.getNewNodeUniqueId(), apsid);
        Port ports[] = createPorts(blsrNode);
        if (is2FConfig) {
            // Ports are passed in combo order: W, E for 2-fiber and WW, PW, WE, PE for 4-fiber.
            controller.insertNode(blsrNode.getNode(), ports[0], ports[1]);
        } else {
            controller.insertNode(blsrNode.getNode(), ports[0], ports[1], ports[2], ports[3]);
        }
    }

    private BLSRNode createNode(String id, int apsid) {
        BLSRNode blsrNode = new BLSRNode(id);
        Node node = blsrNode.getNode();
        node.setEarthCoordinate(theDialogPanel.getLatLong());
        node.setNodeType((String) theDialogPanel.getNodeTypeComboBox().getSelectedItem());
        node.setNodeSwapped(theDialogPanel.areNodesSwapped());
        // The name or product comes from the node combo's selection, which may be a wrapper or
        // typed text.
        setNodeNameOrProduct(blsrNode, theDialogPanel.getNodeComboBox().getSelectedItem());
        blsrNode.setAPSID(apsid);
        return blsrNode;
    }

    /**
     * Creates the ports of a new node from the facility combos, in the order of getFacilityCombos.
     */
    private Port[] createPorts(BLSRNode blsrNode) {
        // Orientations are matched to the combos by index.
        String orientations[] = is2FConfig ? new String[] { Configuration.W, Configuration.E }
                : new String[] { Configuration.WW, Configuration.PW, Configuration.WE, Configuration.PE };
        JComboBox combos[] = getFacilityCombos();
        Port ports[] = new Port[combos.length];
        for (int i = 0; i < combos.length; i++) {
            ports[i] = createPortOnNode(blsrNode, combos[i].getSelectedItem());
            ports[i].setOrientation(orientations[i]);
        }
        return ports;
    }

    /**
     * The node label is chosen in this order: the wrapper's product, then the product or name of
     * the wrapped BLSR node, then the TID, then the text of a non-wrapper item typed into the
     * editor, and finally an empty name.
     */
    private void setNodeNameOrProduct(BLSRNode blsrNode, Object objNode) {
        // The product is cleared first, so that only the branch taken below sets the label.
        blsrNode.setProduct(null);
        if (objNode instanceof NodeComboWrapper) {
            NodeComboWrapper ncw = (NodeComboWrapper) objNode;
            if (ncw.getProduct() != null) {
                blsrNode.setProduct(ncw.getProduct());
                return;
            } else if (ncw.getNode() != null && ncw.getNode().getDomainExtention() instanceof BLSRNode) {
                BLSRNode blsrNodeToCopy = (BLSRNode) ncw.getNode().getDomainExtention();
                if (blsrNodeToCopy.getProduct() != null) {
                    blsrNode.setProduct(blsrNodeToCopy.getProduct());
                } else {
                    blsrNode.setName(toText(blsrNodeToCopy.getName()));
                }
                return;
            } else if (ncw.getTid() != null) {
                blsrNode.setName(ncw.getTid());
                return;
            }
        } else if (objNode != null) {
            blsrNode.setName(objNode.toString());
            return;
        }
        blsrNode.setName(EMPTY_STR);
    }

    /**
     * The port label is chosen in the same order as node names: the facility, then the facility
     * or display string of the wrapped BLSR port, then the AID, then the free text, and finally an
     * empty name.
     */
    private Port createPortOnNode(BLSRNode blsrNode, Object objFac) {
        // Each port gets a fresh unique id from the configuration and belongs to the new node.
        BLSRPort blsrPort = new BLSRPort(configuration.getNewPortUniqueId(), blsrNode.getNode(), !is2FConfig);
        // The facility is cleared first, so that only the branch taken below sets the label.
        blsrPort.setFacility(null);
        if (objFac instanceof FacilityComboWrapper) {
            FacilityComboWrapper fcw = (FacilityComboWrapper) objFac;
            if (fcw.getFacility() != null) {
                blsrPort.setFacility(fcw.getFacility());
                return blsrPort.getPort();
            } else if (fcw.getPort() != null && fcw.getPort().getDomainExtention() instanceof BLSRPort) {
                BLSRPort blsrPortToCopy = (BLSRPort) fcw.getPort().getDomainExtention();
                if (blsrPortToCopy.getFacility() != null) {
                    blsrPort.setFacility(blsrPortToCopy.getFacility());
                } else {
                    blsrPort.setName(toText(blsrPortToCopy.getDisplayString()));
                }
                return blsrPort.getPort();
            } else if (fcw.getAid() != null) {
                blsrPort.setName(fcw.getAid());
                return blsrPort.getPort();
            }
        } else if (objFac != null) {
            blsrPort.setName(objFac.toString());
            return blsrPort.getPort();
        }
        blsrPort.setName(EMPTY_STR);
        return blsrPort.getPort();
    }

    /**
     * Replaces the node of the edited row by a node with the settings and facilities of the
     * dialog, linked in its place in the ring.
     */
    private void copyEditedDataIntoNode() {
        Port originalPortToNext = theDialogPanel.getOriginalPortToEdit();
        int apsid = getSelectedApsid();
        // Without an original port or a numeric APSID the node is left untouched.
        if (originalPortToNext == null || apsid < 0) {
            return;
        }
        Node originalNode = originalPortToNext.getNode();
        Port originalPorts[] = getNodePorts(originalPortToNext);
        // The working ports link the node to its west and east neighbours.
        Port westPort = originalPorts[0];
        Port eastPort = originalPorts[is2FConfig ? 1 : 2];
        // A missing working port or remote link leaves the ring unchanged, so no node is ever left
        // half-linked.
        if (westPort == null || eastPort == null) {
            return;
        }
        Port westRemote = westPort.getFirstRemotePort();
        Port eastRemote = eastPort.getFirstRemotePort();
        if (westRemote == null || eastRemote == null) {
            return;
        }

        // The replacement keeps the unique id of the original node.
        BLSRNode blsrNode = createNode(originalNode.getUniqueId(), apsid);
        Node node = blsrNode.getNode();
        Port ports[] = createPorts(blsrNode);
        Port newWest = ports[0];
        Port newEast = ports[is2FConfig ? 1 : 2];
        // A swapped 4-fiber node faces its neighbours the other way round, as on insertion.
        if (!is2FConfig && node.isNodeSwapped()) {
            newWest = ports[2];
            newEast = ports[0];
        }
        // A node alone in the ring is linked to itself.
        if (configuration.getNodeCount() == 1) {
            // With a single node, newWest is linked to newEast and newEast to newWest.
            westRemote = newEast;
            eastRemote = newWest;
        }
        // Links are set in both directions, so each neighbour points back at the new ports.
        newWest.setTwoPointsLink(westRemote);
        newEast.setTwoPointsLink(eastRemote);
        westRemote.setTwoPointsLink(newWest);
        eastRemote.setTwoPointsLink(newEast);
        // The old node is swapped out only after the new ports are linked.
        configuration.replaceNode(originalNode, node);
        // The old ports lose their links only after their remotes were read and relinked to the
        // new node.
        for (Port port : originalPorts) {
            if (port != null) {
                port.clearLinks();
            }
        }
        // All views are refreshed so the table shows the replacement node.
        controller.updateAllViews();
    }

    /**
     * Records the selected row's port as the one being edited; returns false when there is no
     * panel or no selected row.
     */
    private boolean addSelectedPortToEditDialog() {
        if (theDialogPanel == null) {
            return false;
        }
        Port selPortToNext = getSelectedPort();
        if (selPortToNext == null) {
            return false;
        }
        theDialogPanel.setOriginalPortToEdit(selPortToNext);
        return true;
    }

    /**
     * Validity and the edit-mode check use the same trigger, so both read the same combo text.
     */
    private void evaluateButtonsEnableState(TriggerEvent trigger) {
        setButtonsEnable(validateValues(trigger), trigger);
    }

    /**
     * @return the text of the combo: its editor's while a key is typed, else its selection's
     */
    private String getComboString(JComboBox combo, TriggerEvent trigger) {
        // While a key is typed the editor holds text that is not yet the selection, so the editor
        // item is read instead.
        Object obj = (trigger == TriggerEvent.KEY_PRESSED) ? combo.getEditor().getItem() : combo.getSelectedItem();
        return obj != null ? obj.toString() : null;
    }
}
