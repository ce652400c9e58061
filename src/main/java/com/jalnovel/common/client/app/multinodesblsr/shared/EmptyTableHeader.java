/*
 * Renders a table column header cell as a label with no text and only the look-and-feel's header
 * cell border.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * A column header renderer that draws the header cell without text.
 */
public class EmptyTableHeader extends JLabel implements TableCellRenderer
{
	private static final long serialVersionUID = 1L;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Applied on each call, so the current look-and-feel's border is used.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
