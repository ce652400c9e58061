/*
 * Table cell editor that shows a combo box of degree equipment. Each time editing starts, the
 * combo's model is refilled from the cell's ManualValidationDegreeColumnData. Losing focus commits
 * the edit through stopCellEditing.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 *editor for degree column combo box of available adj
 */
public class MVAvaiableAdjTableCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;
	private DefaultComboBoxModel<EquipmentI> cbm;

	public MVAvaiableAdjTableCellEditor() {
		this(new DefaultComboBoxModel<EquipmentI>());
	}
	
    /**
     * Instantiates a CellEditor which presents a JComboBox as its editing component.
     */
    public MVAvaiableAdjTableCellEditor(DefaultComboBoxModel<EquipmentI> cbm) {
        // The combo is built on the same model that is kept in cbm, so refilling cbm changes the
        // listed choices.
        super(new JComboBox(cbm));
        this.cbm = cbm;
        ((JComboBox)this.getComponent()).addFocusListener(new FocusListener() {
        
			@Override
			public void focusLost(FocusEvent arg0) {
				// Commits rather than cancels, so a choice survives a click outside the table.
				stopEditing();
			}
        
        	@Override
        	public void focusGained(FocusEvent arg0) {}
        });
    
    }

    private void stopEditing() {
		stopCellEditing();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    	
        updateChoiceList(table, value, row, column);
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    /**
     * updates choice list based on current row info
     * @param table
     * @param value
     * @param row
     * @param column
     */
	private void updateChoiceList(JTable table, Object value, int row, int column) {
		// Cleared first so that no choices from the last edited row remain; a value of any other
		// type leaves the list empty.
		cbm.removeAllElements();
		if (value instanceof ManualValidationDegreeColumnData) {
			for (EquipmentI item : ((ManualValidationDegreeColumnData)value).getPossibleDegreeSet()) {
				cbm.addElement(item);				
			}
			cbm.setSelectedItem(((ManualValidationDegreeColumnData)value).getSelectedDegree());
		}
	}
}
