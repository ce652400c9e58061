/*
 * Renders each table cell as a new FourFiberLinkedNodeComponent, passing the display flags held
 * here and whether the painted row equals the stored highlight row or insert-lozenge row. The
 * owning model can change port orientation later. The row setters only store values, so a change
 * shows only after the table repaints.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class FourFiberLinkedNodeRenderer implements TableCellRenderer
{
	private boolean showAIDs = true;
	private boolean showInsertIcon = true;
	private boolean showPortOrientation = true;
	/**
	 * -1 matches no row, because table row indexes start at 0.
	 */
	private int rectHighlightRow = -1;
	private int insertLozengeRow = -1;

	/**
	 * With this constructor, port orientation keeps its default of true.
	 */
	public FourFiberLinkedNodeRenderer(final boolean showAIDs,
			final boolean showInsertIcon)
	{
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
	}

	public FourFiberLinkedNodeRenderer(final boolean showAIDs,
			final boolean showInsertIcon, final boolean showPortOrientation)
	{
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.showPortOrientation = showPortOrientation;
	}
	
	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column)
	{
		return new FourFiberLinkedNodeComponent(this.showAIDs,
				this.showInsertIcon, table, value, isSelected, hasFocus, row, column,
				this.rectHighlightRow == row, this.insertLozengeRow == row,
				this.showPortOrientation);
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
