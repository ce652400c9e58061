/*
 * Lays out the edit slot sequence dialog in a two-column GridBagLayout: label and field rows on
 * top, then the sequence table, its row buttons and a read-only validity area, each of these
 * spanning both columns. The table is a SiteManagerTable over the panel's own
 * EditSequenceDialogTableModel, with four columns tied to COLUMN names. showOtsSequence and
 * showTidSequence fill the header fields and switch which rows are visible. The getters hand the
 * table, model, buttons, combos and validity area to other classes; the panel itself adds no
 * listeners.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogTableModel.COLUMN;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition.SelectionMode;
import com.jalnovel.common.widgets.table.SiteManagerTable;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The content of the edit slot sequence dialog: what the sequence belongs to (shelf, OTS instance,
 * configuration and subtype, or the anchor equipment of a TID sequence), the sequence template and
 * fiber type, the table of the drop and add sequences with the buttons that insert and delete its
 * rows, and the validity of the selected row.
 */
public class EditSequenceDialogPanel extends JPanel implements OtsSlotSequencingResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * Initialized with the field, so it exists before the constructor builds the table over it.
     */
    private final EditSequenceDialogTableModel tableModel = new EditSequenceDialogTableModel();

    private final SMTable slotSequenceTable;

    /**
     * readOnlyField is static so it can run in field initializers; each call returns a new
     * non-editable field 12 columns wide.
     */
    private final JTextField shelfField = readOnlyField();

    private final JTextField otsInstanceField = readOnlyField();

    private final JTextField configurationField = readOnlyField();

    private final JTextField subtypeField = readOnlyField();

    private final JTextField anchorField = readOnlyField();

    /**
     * Labels are fields, not locals of initComponents, because setOtsFieldsVisible hides and shows
     * them together with their fields.
     */
    private final JLabel shelfLabel = new JLabel(slotBundle.getStringSafely("SHELF_LABEL"));

    private final JLabel otsInstanceLabel = new JLabel(slotBundle.getStringSafely("OTS_INSTANCE_LABEL"));

    private final JLabel configurationLabel = new JLabel(slotBundle.getStringSafely("CONFIGURATION_LABEL"));

    private final JLabel subtypeLabel = new JLabel(slotBundle.getStringSafely("SUBTYPE_LABEL"));

    private final JLabel anchorLabel = new JLabel(slotBundle.getStringSafely("ROOT_EQUIPMENT"));

    private final JLabel templateLabel = new JLabel(slotBundle.getStringSafely("TEMPLATE_LABEL"));

    private final JComboBox templateCombobox = new JComboBox();

    private final JLabel fiberTypeLabel = new JLabel(slotBundle.getStringSafely("FIBER_TYPE_LABEL"));

    private final JComboBox fiberTypeCombo = new JComboBox();

    private final JButton insertAboveButton = new JButton(
            slotBundle.getStringSafely("INSERT_ROW_ABOVE_SELECTION_BUTTON"));

    private final JButton insertBelowButton = new JButton(slotBundle.getStringSafely("INSERT_NEW_ROW_BUTTON"));

    private final JButton deleteButton = new JButton(slotBundle.getStringSafely("DELETE_ROW_BUTTON"));

    private final JTextArea validityTextField = new JTextArea(5, 40);

    public EditSequenceDialogPanel() {
        // One renderer and one editor instance serve both the drop and the add column.
        SlotSeqEquipmentCellRenderer cardRenderer = new SlotSeqEquipmentCellRenderer();
        SlotSeqEquipmentCellEditor cardEditor = new SlotSeqEquipmentCellEditor();
        List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
        // Each column's header and identifier come from the same bundle text, and its last
        // argument ties it to a COLUMN constant by name; widths are 60, 80, 200 and 200.
        columns.add(new TableViewColumn(slotBundle.getStringSafely("VALIDITY_COLUMN"),
                slotBundle.getStringSafely("VALIDITY_COLUMN"), 60, "", null, null, COLUMN.VALIDITY.name()));
        columns.add(new TableViewColumn(slotBundle.getStringSafely("SAVED_TO_NE_COLUMN"),
                slotBundle.getStringSafely("SAVED_TO_NE_COLUMN"), 80, "", null, new SlotSeqCommittedCardCellRenderer(),
                COLUMN.SAVED_TO_NE.name()));
        columns.add(new TableViewColumn(slotBundle.getStringSafely("DROP_SEQUENCE_COLUMN"),
                slotBundle.getStringSafely("DROP_SEQUENCE_COLUMN"), 200, "", null, cardRenderer, cardEditor,
                COLUMN.DROP.name()));
        columns.add(new TableViewColumn(slotBundle.getStringSafely("ADD_SEQUENCE_COLUMN"),
                slotBundle.getStringSafely("ADD_SEQUENCE_COLUMN"), 200, "", null, cardRenderer, cardEditor,
                COLUMN.ADD.name()));
        // Only one row can be selected at a time.
        slotSequenceTable = new SiteManagerTable(new SlotSeqTableDefinition(columns,
                SelectionMode.SINGLE_SELECTION, false), tableModel, null);
        validityTextField.setEditable(false);
        validityTextField.setLineWrap(true);
        validityTextField.setWrapStyleWord(true);
        // Runs last because initComponents adds slotSequenceTable's component, which is only
        // assigned above.
        initComponents();
    }

    private static JTextField readOnlyField() {
        JTextField field = new JTextField(12);
        field.setEditable(false);
        return field;
    }

    private void initComponents() {
        setLayout(new GridBagLayout());
        // row counts down the grid: the seven label rows take rows 0 to 6, so the table lands on
        // row 7, the buttons on 8 and the validity area on 9.
        int row = 0;
        row = addRow(row, shelfLabel, shelfField);
        row = addRow(row, otsInstanceLabel, otsInstanceField);
        row = addRow(row, configurationLabel, configurationField);
        row = addRow(row, subtypeLabel, subtypeField);
        row = addRow(row, anchorLabel, anchorField);
        row = addRow(row, templateLabel, templateCombobox);
        row = addRow(row, fiberTypeLabel, fiberTypeCombo);

        // The table takes weighty 1.0 against 0.3 for the validity area, so it gets the larger
        // share of extra height when the dialog grows.
        GridBagConstraints c = constraints(0, row++);
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // This preferred size sets the table's part of the size pack gives the dialog.
        slotSequenceTable.getComponent().setPreferredSize(new Dimension(560, 220));
        add(slotSequenceTable.getComponent(), c);

        // Left-aligned, with 6 pixels between buttons and no vertical gap.
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 6, 0));
        buttons.add(insertAboveButton);
        buttons.add(insertBelowButton);
        buttons.add(deleteButton);
        c = constraints(0, row++);
        c.gridwidth = 2;
        add(buttons, c);

        c = constraints(0, row);
        c.gridwidth = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0.3;
        add(new JScrollPane(validityTextField), c);
    }

    /**
     * Puts the label in column 0 and the field in column 1, stretches the field horizontally and
     * returns the next free row.
     */
    private int addRow(int row, java.awt.Component label, java.awt.Component field) {
        add(label, constraints(0, row));
        GridBagConstraints c = constraints(1, row);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(field, c);
        return row + 1;
    }

    /**
     * Each cell starts anchored west with 4 pixels above and below and 6 to the left and right;
     * callers then set span, fill and weights.
     */
    private static GridBagConstraints constraints(int x, int y) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(4, 6, 4, 6);
        return c;
    }

    /**
     * Shows what an OTS sequence belongs to.
     */
    void showOtsSequence(String shelf, String otsInstance, String configuration, String subtype) {
        shelfField.setText(shelf);
        otsInstanceField.setText(otsInstance);
        configurationField.setText(configuration);
        subtypeField.setText(subtype);
        setOtsFieldsVisible(true);
    }

    /**
     * Shows the anchor equipment of a TID sequence.
     */
    void showTidSequence(String anchor) {
        // Only the anchor text changes; the OTS fields keep their previous text but are hidden.
        anchorField.setText(anchor);
        setOtsFieldsVisible(false);
    }

    /**
     * true shows the shelf, instance, configuration, subtype and template rows and hides the
     * anchor row; false does the reverse and also hides the fiber type row.
     */
    private void setOtsFieldsVisible(boolean ots) {
        shelfLabel.setVisible(ots);
        shelfField.setVisible(ots);
        otsInstanceLabel.setVisible(ots);
        otsInstanceField.setVisible(ots);
        configurationLabel.setVisible(ots);
        configurationField.setVisible(ots);
        subtypeLabel.setVisible(ots);
        subtypeField.setVisible(ots);
        templateLabel.setVisible(ots);
        templateCombobox.setVisible(ots);
        anchorLabel.setVisible(!ots);
        anchorField.setVisible(!ots);
        // The fiber type row is only ever hidden here; with true its visibility is left as it was.
        if (!ots) {
            fiberTypeLabel.setVisible(false);
            fiberTypeCombo.setVisible(false);
        }
    }

    /**
     * The getters return the panel's own final components, so listeners and models set on them act
     * on what is shown.
     */
    public SMTable getSlotSequenceTable() {
        return slotSequenceTable;
    }

    public EditSequenceDialogTableModel getSlotSeqSuenceTableModel() {
        return tableModel;
    }

    public JButton getInsertAboveButton() {
        return insertAboveButton;
    }

    public JButton getInsertBelowButton() {
        return insertBelowButton;
    }

    public JButton getDeleteButton() {
        return deleteButton;
    }

    public JComboBox getTemplateCombobox() {
        return templateCombobox;
    }

    public JComboBox getFiberTypeCombo() {
        return fiberTypeCombo;
    }

    public JLabel getFiberTypeLabel() {
        return fiberTypeLabel;
    }

    /**
     * Non-editable and wrapping at word boundaries, as set in the constructor.
     */
    public JTextArea getValidityTextField() {
        return validityTextField;
    }
}
