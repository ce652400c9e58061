/*
 * Renders a cell as centered, underlined HTML text, white when the row is selected and blue
 * otherwise.
 */
package com.sellara.optical.viking.facilityGroup.client;

public class UrlColumnCellRenderer extends javax.swing.table.DefaultTableCellRenderer {
	private static final long serialVersionUID = -7408134424550782117L;

	@Override
	public java.awt.Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// hasFocus is always passed as false, so no focus border is drawn; the text set by the
		// default renderer is then replaced.
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		if (isSelected)
			setText("<html><center><font color=\"white\"><u>" + value.toString() + "<br>");
		else
			setText("<html><center><font color=\"blue\"><u>" + value.toString() + "<br>");

		return this;
	}
}
