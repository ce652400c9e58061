/*
 * Renders table cells as displayable ID text with one lazily created shared instance. Each call
 * lets the superclass set colours and a default text, then replaces the text. Equipment and
 * facility values show their IDs' display strings. Other objects go through
 * DisplayableId.getDisplayString.
 */
package com.jalnovel.optical.sm.utils;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class DisplayableIdTableCellRenderer extends DefaultTableCellRenderer {

    private static final long serialVersionUID = 1L;
    private  static DisplayableIdTableCellRenderer tableCellRenderer;
	@Override
	public synchronized Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// This call sets the selection and focus colours and a default text before the override
		// below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
				column);
        // A null value keeps whatever text the superclass set.
        if (value != null) {
            if (value instanceof EquipmentI) {
                // The ID must be a DisplayableId, or this cast throws ClassCastException.
                setText(((DisplayableId) ((EquipmentI) value).getId())
                        .toDisplayString());
            } else if (value instanceof FacilityI) {
                setText(((DisplayableId) ((FacilityI) value).getId())
                        .toDisplayString());
            }
            else if (value instanceof DisplayableId) {
                setText(((DisplayableId) value).toDisplayString());
            }
            else {
            	// The text changes only when the static bay-ID flag in DisplayableId is set.
            	setText( DisplayableId.getDisplayString(value.toString()));
            }
        }

        return this;		

		
	}
	
    /**
     * Built on first call and reused afterwards, so every table using it shares one component.
     */
    public static DisplayableIdTableCellRenderer getDisplayableIdTableCellRenderer() {
        if (tableCellRenderer == null) {
        	tableCellRenderer = new DisplayableIdTableCellRenderer();
        }
        return tableCellRenderer;
    }
	

}
