package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.jalnovel.optical.equipment.PropertiesI;

import java.awt.Component;
import java.util.Arrays;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Shows a card cell of the slot sequence table as the combo box it is edited with: the cards the
 * sequence may hold, the cell's card selected (blank when the cell has none). The tooltip is the
 * card's type.
 */
public class SlotSeqEquipmentCellRenderer extends JComboBox implements TableCellRenderer {

    private static final long serialVersionUID = 1L;

    private final DefaultComboBoxModel comboModel;

    private CandidateNodeUI[] comboValues = new CandidateNodeUI[0];

    public SlotSeqEquipmentCellRenderer() {
        this(new DefaultComboBoxModel());
    }

    private SlotSeqEquipmentCellRenderer(DefaultComboBoxModel comboModel) {
        super(comboModel);
        this.comboModel = comboModel;
    }

    /**
     * @param values the cards the cells may show (null stands for the blank entry)
     */
    void setComboValues(final CandidateNodeUI[] values) {
        comboValues = values == null ? new CandidateNodeUI[0] : values;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        // One renderer draws every cell, so the combo is rebuilt for each cell, with the blank
        // entry always first.
        comboModel.removeAllElements();
        comboModel.addElement("");
        for (CandidateNodeUI card : comboValues) {
            // Null entries stand for the blank entry, which is already added, so they are skipped.
            if (card != null) {
                comboModel.addElement(card);
            }
        }
        // The cell's card is added even when it is not among the candidates, so it can still be
        // shown selected.
        if (value instanceof CandidateNodeUI && !Arrays.asList(comboValues).contains(value)) {
            comboModel.addElement(value);
        }
        // Any value that is not a card, null included, selects the blank entry.
        comboModel.setSelectedItem(value instanceof CandidateNodeUI ? value : "");

        String tooltip = null;
        if (value instanceof CandidateNodeUI && ((CandidateNodeUI) value).getCard() != null) {
            PropertiesI props = ((CandidateNodeUI) value).getCard().getAttributes();
            Object ctype = props == null ? null : props.getPropertyValue("CTYPE");
            tooltip = ctype == null ? null : ctype.toString();
        }
        setToolTipText(tooltip);

        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // The combo is drawn disabled in cells the table does not let the user edit.
        setEnabled(table.isCellEditable(row, column));
        return this;
    }
}
