/*
 * Renders each table cell as a new LinkedNodeComponent built from the flags given at construction
 * and from whether the painted row equals the stored highlight or insert-lozenge row. Only the
 * port orientation flag can change later, through showPortOreintation. The row setters just store
 * values, and -1 for either row matches none.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class LinkedNodeRenderer implements TableCellRenderer
{
	private boolean showAIDs = true;
	private boolean showInsertIcon = true;
	private boolean showPortOrientation = true;
	private int rectHighlightRow = -1;
	private int insertLozengeRow = -1;

	
	public LinkedNodeRenderer(final boolean showAIDs, final boolean showInsertIcon, final boolean showPortOrientation)
	{
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.showPortOrientation = showPortOrientation;
	}

	/**
	 * Each call builds a fresh component, so no state carries from one cell to the next.
	 */
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column)
	{
		return new LinkedNodeComponent(this.showAIDs,
				this.showInsertIcon, table, value, isSelected, hasFocus, row, column,
				this.rectHighlightRow == row, this.insertLozengeRow == row, this.showPortOrientation );
	}

	public void setInsertLozengeRow(final int insertLozengeRow)
	{
		if (this.insertLozengeRow != insertLozengeRow)
		{
			this.insertLozengeRow = insertLozengeRow;
		}
	}

	public void setRectHighlightRow(final int rectHighlightRow)
	{
		if (this.rectHighlightRow != rectHighlightRow)
		{
			this.rectHighlightRow = rectHighlightRow;
		}
	}
	
	public void showPortOreintation(final boolean showPortOrientation)
	{
		this.showPortOrientation = showPortOrientation;
	}
}
