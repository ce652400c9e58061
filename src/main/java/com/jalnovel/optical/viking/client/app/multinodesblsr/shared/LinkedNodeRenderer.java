package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for linked Nodes that builds a {@link LinkedNodeComponent} for each cell, optionally
 * with a rectangular highlight or an insertion lozenge on a chosen row.
 */
public class LinkedNodeRenderer implements TableCellRenderer {

	// whether or not to show AIDs
	private boolean showAIDs = true;

	// whether to show Insertion Icons or not
	private boolean showInsertIcon = true;

	// This row has the rectangular shaped highlight
	private int rectHighlightRow = -1;

	// This row should show a lozenge above it
	private int insertLozengeRow = -1;

	/**
	 * Creates a renderer for a Node.
	 * @param showAIDs boolean if AIDs should be visible
	 * @param showInsertIcon boolean if insertion arrows should be visible
	 */
	public LinkedNodeRenderer(boolean showAIDs, boolean showInsertIcon) {
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		boolean isHighlightedRow = false;
		boolean isInsertLozenge = false;

		// Exact match against the current row; the default -1 never matches because JTable rows
		// start at 0, so no highlight is drawn.
		isHighlightedRow = (rectHighlightRow == row);
		isInsertLozenge = (insertLozengeRow == row);

		// A new component is built on every call instead of reusing one, so no highlight or
		// lozenge state carries over from one cell to the next.
		JPanel linkedNodeComponent = new LinkedNodeComponent(showAIDs, showInsertIcon, table, value,
				isSelected, hasFocus, row, column, isHighlightedRow, isInsertLozenge);

		return linkedNodeComponent;
	}

	/**
	 * Method to set which row should have a lozenge shape painted above it to indicate<br>
	 * that a Node will get inserted at that position.<br>
	 * Use -1 for no row.<br>
	 * Has no effect if currently at that setting.
	 * @param row int row of table
	 */
	public void setInsertLozengeRow(int row) {
		// Only the field changes here and nothing is repainted, so the table must be repainted
		// before the lozenge moves on screen.
		if (this.insertLozengeRow != row) {
			this.insertLozengeRow = row;
		}
	}

	/**
	 * Method to set which row should have a rectangular shape painted around it.<br>
	 * Use -1 for no row.<br>
	 * Has no effect if currently set at that selection.
	 * @param row int row of table
	 */
	public void setRectHighlightRow(int row) {
		// Like the lozenge setter, this stores the row but fires no repaint.
		if (this.rectHighlightRow != row) {
			this.rectHighlightRow = row;
		}
	}
}
