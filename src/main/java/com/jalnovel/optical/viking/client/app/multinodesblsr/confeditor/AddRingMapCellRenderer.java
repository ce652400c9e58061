/*
 * Draws Boolean cells as a centered check box, reusing this one component for every cell. Selected
 * rows use the table's selection colors and other rows its normal colors. Any other value,
 * including null, gets a new blank panel in those colors, so no box is shown.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class AddRingMapCellRenderer
extends JCheckBox
implements TableCellRenderer {

	public AddRingMapCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
												   Object value,
												   boolean isSelected,
												   boolean hasFocus,
												   int row,
												   int column) {
        Color backgroundColor = null;
        Color foregroundColor = null;
        
		if (isSelected) {
			foregroundColor = table.getSelectionForeground();
			backgroundColor = table.getSelectionBackground();
		} else {
			foregroundColor = table.getForeground();
			backgroundColor = table.getBackground();
		}
		
		if (!(value instanceof Boolean)) {
			JPanel nullCell = new JPanel();
			nullCell.setForeground(foregroundColor);
			nullCell.setBackground(backgroundColor);
			return nullCell;
		}

		// Colors and checked state are reset on every call because this single instance paints all
		// cells.
		setForeground(foregroundColor);
		setBackground(backgroundColor);
		setSelected(((Boolean)value).booleanValue());
		
		return this;
    }

}
