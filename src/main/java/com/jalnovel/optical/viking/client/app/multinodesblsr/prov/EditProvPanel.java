/*
 * Shows a Swing form for picking one nodal ring operation from a combo box and entering the values
 * it needs. The operation chosen switches the form between two cards: an edit card, with a
 * multi-select port table above a row for a new APSID and node name, and a rename card, with the
 * facility AIDs and the old and new ring names. setData fills both cards from a ConfigurationSet
 * and records the target NE release; tweakNewValuePanelVisibility reads that release later to
 * decide whether the node name row is shown. Callers read the chosen operation, the selected ports
 * and the typed values through the package-level getters, and call cleanup to detach the combo
 * listener and the port table.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.SelectableLabel;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.APSIDValidatingDocument;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.NodeNameValidatingDocument;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.RingNameValidatingDocument;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationSet;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRConfiguration;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;
import com.jalnovel.tnui.product.Product;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * The "bundle" used for label text is not declared in this class or in JPanel, so it comes from
 * the MultiNodesBLSRResource interface this class implements.
 */
public class EditProvPanel extends JPanel implements MultiNodesBLSRResource {

    private static final String EMPTY_STR = "";
    /**
     * The four card names are the keys passed to CardLayout.show; a name must match the one used
     * in add, or show does nothing.
     */
    private static final String EDIT_PANEL = "Edit Panel";
    private static final String RENAME_PANEL = "Rename Panel";
    private static final String NEW_VALUES_PANEL = "New Values Panel";
    private static final String GHOST_PANEL = "Ghost Panel";

    private JPanel operationPanel = null;
    private JLabel operationLabel = null;
    private JComboBox operationComboBox = null;
    private JTextArea infoText = null;
    /**
     * Holds the edit card and the rename card, switched by handleOperationChange.
     */
    private JPanel cardPanel = null; // Edit or Rename
    private JPanel editPanel = null;
    private ProvAndConfigPanel provAndConfigPanel = null;
    /**
     * Holds the new-values row and an empty ghost card, so the row can be hidden without changing
     * the edit card's layout.
     */
    private JPanel newValuesCardPanel = null;
    private JPanel newValuesPanel = null;
    private JMarginTextField newAPSID = null;
    private JMarginTextField newNodeNameField = null;
    private JLabel newNodeNameLabel = null;
    private JPanel ghostPanel = null;

    private JPanel renamePanel = null;
    private JTextField facilityAIDs = null;
    private JLabel oldRingNameLabel = null;
    private JLabel newRingNameLabel = null;
    private SelectableLabel oldRingName = null;
    private JMarginTextField newRingName = null;
    /**
     * Release of the source NE, taken from the last setData call that could resolve it. The
     * default 0 is below 5, so the node name field stays visible until a release of 5 or more is
     * recorded.
     */
    private int targetNeVersion = 0;

    // for JComboBox action
    private ActionListener operationComboActionListener = null;

    EditProvPanel() {
        initialize();
    }

    /**
     * Both new-value fields are cleared first, so values typed for an earlier configuration never
     * carry over. When configurationSet or its provisioning configuration is null, aidStr stays
     * null and the AID field is emptied, the old ring name becomes "", and targetNeVersion keeps
     * its earlier value. The release becomes visible on screen only the next time the operation
     * changes.
     */
    void setData(ConfigurationSet configurationSet) {
        String aidStr = null;
        String ringName = EMPTY_STR;
        getNewAPSIDField().setText(null);
        getNewNodeNameField().setText(null);

        if (configurationSet != null) {
            Configuration provConf = configurationSet.getNeProvConfiguration();
            if (provConf != null) {
                aidStr = provConf.getSource().getNodePortsString();
                // A null port string is shown as empty text instead of passing null on to the
                // field.
                aidStr = (aidStr == null) ? EMPTY_STR : aidStr;
                ConfigurationExtentionInterface confExt = provConf.getDomainExtention();
                if (confExt instanceof BLSRConfiguration) {
                    ringName = ((BLSRConfiguration) confExt).getRingName();
                }
                // determine node version
                SourceNeInterface neInterface = provConf.getSource().getSourceNe();
                // Each step of the Node, BLSRNode and Product chain is type- or null-checked. If
                // any step fails, targetNeVersion is left unchanged, not reset.
                if (neInterface instanceof Node) {
                    Node sourceNode = (Node) neInterface;
                    NodeExtentionInterface modeExt = sourceNode.getDomainExtention();
                    if (modeExt instanceof BLSRNode) {
                        Product sourceNe = ((BLSRNode) modeExt).getProduct();
                        if (sourceNe != null) {
                            targetNeVersion = sourceNe.getReleaseObject().getRelease();
                        }
                    }
                }
            }
        }
        getFacilityAIDsField().setText(aidStr);
        setOldRingName(ringName);
        getProvAndConfigPanel().setData(configurationSet);
    }

    // get the selected ports on the Node
    List<Port> getSelectedRows() {
        // Because the port table allows multiple-interval selection, the list can hold several
        // ports, or none.
        return getProvAndConfigPanel().getSelectedNePortList();
    }

    private void setOldRingName(String label) {
        getOldRingName().setText(label);
    }

    String getNewRingName() {
        return getNewRingNameField().getText();
    }

    /**
     * Returns -1 when the field text is null, or when parsing throws, for example on empty text or
     * a number beyond int range. So "12" gives 12, and "" gives -1.
     */
    int getNewApsid() {
        if (getNewAPSIDField().getText() == null) {
            return -1;
        }
        try {
            return Integer.parseInt(getNewAPSIDField().getText());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Null text is mapped to "", so callers never get null.
     */
    String getNewNodeName() {
        if (getNewNodeNameField().getText() == null) {
            return EMPTY_STR;
        }
        return getNewNodeNameField().getText();
    }

    NodalBLSROperation getOperation() {
        // Every item added to the combo is a NodalBLSROperation, so the cast holds; an empty combo
        // yields null.
        return (NodalBLSROperation) operationComboBox.getSelectedItem();
    }

    /**
     * Adds or removes a listener on the port table's selection; a listener added here should be
     * removed with removeTableListener when it is no longer needed.
     */
    void addTableListener(ListSelectionListener tableslectionListener) {
        getProvAndConfigPanel().addSelectionListener(tableslectionListener);
    }

    void removeTableListener(ListSelectionListener tableslectionListener) {
        getProvAndConfigPanel().removeSelectionListener(tableslectionListener);
    }

    /**
     * The listener is removed before the items are cleared, so emptying the combo cannot run
     * handleOperationChange against a half-torn-down panel.
     */
    void cleanup() {
        deregisterForActionPerformed();
        operationComboBox.removeAllItems();
        if (provAndConfigPanel != null) {
            // After cleanup the field is null, and a later getProvAndConfigPanel call would build
            // a new panel that is not placed in the edit card.
            provAndConfigPanel.cleanup();
            provAndConfigPanel = null;
        }
    }

    /**
     * Lays out three rows: the operation selector, the info text stretched across, and the card
     * panel, which takes all extra height.
     */
    private void initialize() {
        setLayout(new GridBagLayout());

        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0;
        constraints.weightx = 1;
        constraints.insets = new Insets(0, 0, 0, 0);
        // NONE with NORTHWEST keeps the label and combo at their preferred size in the top-left
        // corner.
        add(getOperationPanel(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 0;
        constraints.weightx = 1;
        constraints.insets = new Insets(12, 0, 0, 0);
        add(getInfoText(), constraints);

        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.weighty = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(12, 0, 0, 0);
        // weighty 1 is the only nonzero vertical weight in this grid, so the cards get all spare
        // height on resize.
        add(getCardPanel(), constraints);

        // Must come after the info text and card panel are added above, because
        // handleOperationChange uses those fields directly and would throw NullPointerException if
        // they were still null.
        registerForActionPerformed();
        // Runs after the listener is registered, so the info text and visible cards match the
        // first item, ADD_APSID, from the start.
        getOperationComboBox().setSelectedIndex(0);
    }

    /**
     * The label is anchored east against the combo with a 4-pixel gap, and the combo's weightx 1
     * takes the spare width while it stays anchored west.
     */
    private JPanel getOperationPanel() {
        if (operationPanel == null) {
            operationPanel = new JPanel(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 1;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 0, 0);
            operationPanel.add(getOperationLabel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 1;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 4, 0, 0);
            operationPanel.add(getOperationComboBox(), constraints);
        }

        return operationPanel;
    }

    private JLabel getOperationLabel() {
        if (operationLabel == null) {
            operationLabel = new JLabel();
            operationLabel.setText(bundle.getStringSafely("LABEL.ACTION"));
        }
        return operationLabel;
    }

    /**
     * Items are added in a fixed order, so index 0 is ADD_APSID, which initialize selects. The
     * preferred and minimum sizes are both 150 by 21 pixels, so the combo does not shrink below
     * that.
     */
    JComboBox getOperationComboBox() {
        if (operationComboBox == null) {
            operationComboBox = new JComboBox<NodalBLSROperation>();
            operationComboBox.addItem(NodalBLSROperation.ADD_APSID);
            operationComboBox.addItem(NodalBLSROperation.EDIT_APSID);
            operationComboBox.addItem(NodalBLSROperation.DELETE_APSID);
            operationComboBox.addItem(NodalBLSROperation.RENAME_RING);
            Dimension prefSize = new Dimension(150, 21);
            operationComboBox.setPreferredSize(prefSize);
            operationComboBox.setMinimumSize(prefSize);
        }
        return operationComboBox;
    }

    /**
     * Made read-only and given the panel's background so it reads as a label, and sized to three
     * lines of its own font height.
     */
    private JTextArea getInfoText() {
        if (infoText == null) {
            infoText = new JTextArea();
            int infoTextHeight = infoText.getFontMetrics(infoText.getFont()).getHeight();
            infoText.setMinimumSize(new Dimension(100, infoTextHeight * 3));
            infoText.setPreferredSize(new Dimension(450, infoTextHeight * 3));
            infoText.setEditable(false);
            infoText.setBackground(getBackground());
        }
        return infoText;
    }

    /**
     * Rename shows when the operation is RENAME_RING; every other operation shows Edit.
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            cardPanel = new JPanel(new CardLayout());
            cardPanel.add(getEditPanel(), EDIT_PANEL);
            cardPanel.add(getRenamePanel(), RENAME_PANEL);
        }
        return cardPanel;
    }

    /**
     * The port table fills the card, while the new-values row below keeps its preferred size, 20
     * pixels under the table.
     */
    private JPanel getEditPanel() {
        if (editPanel == null) {
            editPanel = new JPanel(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 1;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, 0, 0);
            editPanel.add(getProvAndConfigPanel(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(20, 0, 0, 0);
            editPanel.add(newValuesCardPanel(), constraints);
        }
        return editPanel;
    }

    /**
     * Since CardLayout sizes to its largest card, showing the empty ghost card keeps the row's
     * height reserved, so the table does not jump when the row is hidden.
     */
    private JPanel newValuesCardPanel() {
        if (newValuesCardPanel == null) {
            newValuesCardPanel = new JPanel(new CardLayout());
            newValuesCardPanel.add(getNewValuesPanel(), NEW_VALUES_PANEL);
            newValuesCardPanel.add(getGhostPanel(), GHOST_PANEL);
        }
        return newValuesCardPanel;
    }

    private JPanel getGhostPanel() {
        if (ghostPanel == null) {
            ghostPanel = new JPanel();
        }
        return ghostPanel;
    }

    private JPanel getNewValuesPanel() {
        if (newValuesPanel == null) {
            newValuesPanel = new JPanel(new GridBagLayout());
            JLabel newAPSIDLabel = new JLabel(bundle.getStringSafely("LABEL.NEW_APSID"));
            // Kept in a field rather than a local, so tweakNewValuePanelVisibility can hide it
            // together with the node name field.
            newNodeNameLabel = new JLabel(bundle.getStringSafely("LABEL.NEW_NODE_NAME"));
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 0, 0, 0);
            newValuesPanel.add(newAPSIDLabel, constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 1;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 0, 0);
            newValuesPanel.add(getNewAPSIDField(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.EAST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            // The 20-pixel left inset separates the node name pair from the APSID pair on the same
            // row.
            constraints.insets = new Insets(0, 20, 0, 0);
            newValuesPanel.add(newNodeNameLabel, constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 3;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weighty = 0;
            constraints.weightx = 0;
            constraints.insets = new Insets(0, 4, 0, 0);
            newValuesPanel.add(getNewNodeNameField(), constraints);

        }
        return newValuesPanel;
    }

    /**
     * Stacks five rows: the AID text, the old name label and value, then the new name label and
     * field. The last row's weighty 1 takes the spare height, pushing the other rows to the top.
     */
    private JPanel getRenamePanel() {
        if (renamePanel == null) {
            renamePanel = new JPanel(new GridBagLayout());
            oldRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.OLD_NAME"));
            newRingNameLabel = new JLabel(bundle.getStringSafely("LABEL.NEW_NAME"));

            GridBagConstraints constraints = new GridBagConstraints();

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(0, 0, 0, 0);
            renamePanel.add(getFacilityAIDsField(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(12, 0, 0, 0);
            renamePanel.add(oldRingNameLabel, constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(2, 0, 0, 0);
            renamePanel.add(getOldRingName(), constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 3;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 0;
            constraints.weightx = 1;
            constraints.insets = new Insets(12, 0, 0, 0);
            renamePanel.add(newRingNameLabel, constraints);

            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 4;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            constraints.weighty = 1;
            constraints.weightx = 1;
            constraints.insets = new Insets(2, 0, 0, 0);
            renamePanel.add(getNewRingNameField(), constraints);
        }
        return renamePanel;
    }

    /**
     * Borderless, read-only and non-opaque, so the AIDs read like label text. The width is
     * measured from a fixed sample string in the field's own font, and the height is a fixed 21
     * pixels.
     */
    private JTextField getFacilityAIDsField() {
        if (facilityAIDs == null) {
            facilityAIDs = new JTextField();

            Font font = facilityAIDs.getFont();
            FontMetrics metrics = facilityAIDs.getFontMetrics(font);
            int maxWidth = metrics.stringWidth("OC192-10-10-1, OC192-10-10-1"); // NOI18N
            Dimension maxSize = new Dimension(maxWidth, 21);
            facilityAIDs.setMinimumSize(maxSize);
            facilityAIDs.setPreferredSize(maxSize);
            facilityAIDs.setBorder(null);
            facilityAIDs.setEditable(false);
            facilityAIDs.setOpaque(false);
        }
        return facilityAIDs;
    }

    /**
     * Multiple-interval selection lets getSelectedRows return several ports for one operation.
     */
    private ProvAndConfigPanel getProvAndConfigPanel() {
        if (provAndConfigPanel == null) {
            provAndConfigPanel = new ProvAndConfigPanel();
            // nodal case, the user may select multiple ports
            provAndConfigPanel.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        return provAndConfigPanel;
    }

    /**
     * The validating document governs what may be typed. The width fits three "W" characters and
     * the height is the font height plus 5 pixels, used for both minimum and preferred size so the
     * field does not collapse.
     */
    JMarginTextField getNewAPSIDField() {
        if (newAPSID == null) {
            newAPSID = new JMarginTextField();
            newAPSID.setDocument(new APSIDValidatingDocument());

            FontMetrics metrics = newAPSID.getFontMetrics(newAPSID.getFont());
            Dimension size = new Dimension(metrics.stringWidth("WWW"), metrics.getHeight() + 5);
            newAPSID.setMinimumSize(size);
            newAPSID.setPreferredSize(size);
        }
        return newAPSID;
    }

    private SelectableLabel getOldRingName() {
        if (oldRingName == null) {
            oldRingName = new SelectableLabel();
        }
        return oldRingName;
    }

    /**
     * No size is set here; the rename card's HORIZONTAL fill stretches this field across the
     * panel.
     */
    JMarginTextField getNewRingNameField() {
        if (newRingName == null) {
            newRingName = new JMarginTextField();
            newRingName.setDocument(new RingNameValidatingDocument());
        }
        return newRingName;
    }

    /**
     * Sized like the APSID field but twenty "W" characters wide.
     */
    JMarginTextField getNewNodeNameField() {
        if (newNodeNameField == null) {
            newNodeNameField = new JMarginTextField();
            newNodeNameField.setDocument(new NodeNameValidatingDocument());

            FontMetrics metrics = newNodeNameField.getFontMetrics(newNodeNameField.getFont());
            Dimension size = new Dimension(metrics.stringWidth("WWWWWWWWWWWWWWWWWWWW"),
                metrics.getHeight() + 5);
            newNodeNameField.setMinimumSize(size);
            newNodeNameField.setPreferredSize(size);
        }
        return newNodeNameField;
    }

    // Handling of combobox
    private void registerForActionPerformed() {

        // Every action event from the combo, including ones fired by programmatic selection, is
        // routed to handleOperationChange.
        operationComboActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                handleOperationChange();
            }
        };

        getOperationComboBox().addActionListener(operationComboActionListener);

    }

    private void deregisterForActionPerformed() {
        // Guarded so that a repeated cleanup, or one with no listener registered, does nothing;
        // clearing the field makes the removal run only once.
        if ((operationComboActionListener != null) && (operationComboBox != null)) {
            operationComboBox.removeActionListener(operationComboActionListener);
            operationComboActionListener = null;
        }
    }

    private void handleOperationChange() {
        Object selectedOperation = operationComboBox.getSelectedItem();
        // Returns early when nothing is selected, for example while the combo is being emptied,
        // since a null selection fails instanceof.
        if (!(selectedOperation instanceof NodalBLSROperation)) {
            return;
        }

        NodalBLSROperation operation = (NodalBLSROperation) selectedOperation;

        infoText.setText(operation.infoText);

        if (operation == NodalBLSROperation.RENAME_RING) {
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, RENAME_PANEL);
        } else {
            ((CardLayout) cardPanel.getLayout()).show(cardPanel, EDIT_PANEL);
            // The insert icon in the port table is shown only for ADD_APSID and hidden for the
            // other edit-card operations.
            getProvAndConfigPanel().setNeInsertIconVisible(operation == NodalBLSROperation.ADD_APSID);

            switch (operation) {
                case ADD_APSID:
                    tweakNewValuePanelVisibility(NodalBLSROperation.ADD_APSID);
                    // Adding starts from blank fields. Editing keeps whatever the fields hold, so
                    // values typed under Add remain when the user switches to Edit.
                    getNewAPSIDField().setText(EMPTY_STR);
                    getNewNodeNameField().setText(EMPTY_STR);
                    showNewValuePanel();
                    break;
                case EDIT_APSID:
                    tweakNewValuePanelVisibility(NodalBLSROperation.EDIT_APSID);
                    showNewValuePanel();
                    break;
                case SWAP_APSIDS:
                // These operations take no new values, so the ghost card replaces the input row
                // while the port table stays usable.
                case DELETE_APSID:
                    hideNewValuePanel();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the node name label and field unless the operation is EDIT_APSID and the target
     * release is 5 or more. For example, EDIT_APSID on release 5 hides them, EDIT_APSID on release
     * 4 shows them, and ADD_APSID always shows them.
     */
    private void tweakNewValuePanelVisibility(NodalBLSROperation operation) {
        boolean visibility = true;
        // hide the node name field when editing the APSID on a target NE of
        // release 5 or later, otherwise show it
        if (operation == NodalBLSROperation.EDIT_APSID
            && targetNeVersion >= 5) {
            visibility = false;
        }
        // The null checks skip the change when the label or field has not been built yet.
        if (newNodeNameLabel != null) {
            newNodeNameLabel.setVisible(visibility);
        }
        if (newNodeNameField != null) {
            newNodeNameField.setVisible(visibility);
        }
    }

    /**
     * Shows the new APSID and node name inputs inside the edit card; hideNewValuePanel swaps in
     * the blank ghost card in their place.
     */
    private void showNewValuePanel() {
        ((CardLayout) newValuesCardPanel().getLayout()).show(newValuesCardPanel(), NEW_VALUES_PANEL);
    }

    private void hideNewValuePanel() {
        ((CardLayout) newValuesCardPanel().getLayout()).show(newValuesCardPanel(), GHOST_PANEL);
    }

}
