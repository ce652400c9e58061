/*
 * Draws the degree column as a combo box showing the cell's selected degree. One combo instance is
 * shared by every cell, and only its selected item and list renderer change per call. Colours
 * follow the table's selection state through two list renderers that are created once and then
 * reused.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;

import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MVAvialableAdjTableCellRenderer implements TableCellRenderer{

	JComboBox<EquipmentI> combo;
	DefaultComboBoxModel<EquipmentI> comboModel;
	
	DefaultListCellRenderer comboRenderedOnNotSelect = null;
	DefaultListCellRenderer comboRenderedOnSelect = null;
	
	public MVAvialableAdjTableCellRenderer() {
		combo = new JComboBox<>();
		comboModel = new DefaultComboBoxModel<>();
		combo.setModel(comboModel);		
	}

	/**
	 * Replaces all of the combo's items; package-private, so only callers in this package can use
	 * it.
	 */
	void setComboValues( List<EquipmentI> list){
		comboModel.removeAllElements();
		for ( EquipmentI degreeVal : list) {
			comboModel.addElement(degreeVal);
		}
	}
	

	@Override
	public Component getTableCellRendererComponent(final JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// The list renderer is swapped per call so the shown item takes the table's selected or
		// normal colours.
		if (isSelected) {
			combo.setRenderer(getComboRendererOnSelect(table));
		} else {
			combo.setRenderer(getComboRendererOnNotSelect(table));				
		}
		// Any other value type leaves the item that was selected when the last cell was drawn.
		if (value instanceof ManualValidationDegreeColumnData) {
			combo.setSelectedItem(((ManualValidationDegreeColumnData)value).getSelectedDegree());
		}

		return combo;
	}

	public void setComboSelectionEnabled(boolean isEnabled) {
		combo.setEnabled(isEnabled);
	}
	
	/**
	 * Cached on the first call, so the colours always come from the table passed that first time.
	 */
	private DefaultListCellRenderer getComboRendererOnSelect(final JTable table) {
		if (comboRenderedOnSelect == null) {
			comboRenderedOnSelect = new DefaultListCellRenderer() {
				@Override
				public void paint(Graphics g) {
					// Colours are set in paint so they override the ones applied when the list
					// renderer was configured.
					setBackground(table.getSelectionBackground());
					setForeground(table.getSelectionForeground());
					super.paint(g);
				}
			};
		}
		return comboRenderedOnSelect;
	}

	private DefaultListCellRenderer getComboRendererOnNotSelect( final JTable table) {
		if (comboRenderedOnNotSelect == null) {
			comboRenderedOnNotSelect = new DefaultListCellRenderer() {
				@Override
				public void paint(Graphics g) {
					setForeground(table.getForeground());
					setBackground(table.getBackground());
					super.paint(g);
				}
			};
		}
		return comboRenderedOnNotSelect;
	}
}
