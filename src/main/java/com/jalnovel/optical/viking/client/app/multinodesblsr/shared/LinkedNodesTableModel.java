package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.optical.viking.server.app.topology.base.Port;

import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableCellRenderer;

/**
 * Table model for listing of ports.
 *
 */
public class LinkedNodesTableModel extends MultiNodesBLSRCommonTableModel<PortTableWrapper> implements MultiNodesBLSRResource {

	// data variables
	private final boolean showAIDs;

	// Visibility of the insert icons
	private boolean showInsertIcon;

	// Title for the columns
	private final String headerTitle;

	// column indexes to the row data
	private static final int NUM_COLUMNS = 1;
	private static final int NODE_IDX = 0;

	/**
	 * Constructor.
	 * @param showAIDs boolean if we should show attached ports to the nodes
	 * @param showInsertIcon boolean if we should show insertion icons
	 * @param headerTitle String title to show in header or <code>null</code> for an empty header
	 */
	public LinkedNodesTableModel(boolean showAIDs, boolean showInsertIcon, String headerTitle) {
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.headerTitle = headerTitle;
		// The renderer keeps its own copies of the two flags, so a later flag change needs a new
		// renderer (see setInsertIconVisible).
		TableCellRenderer linkedNodeRenderer = new LinkedNodeRenderer(showAIDs, showInsertIcon);
		addColumn(headerTitle, LinkedNodeComponent.getWidth(showAIDs));
		// setTableMap must come before getColumn(NODE_IDX) below, because the column reached there
		// must be the one just added.
		setTableMap(null);
		getColumn(NODE_IDX).setCellRenderer(linkedNodeRenderer);
		// A null title gets an EmptyTableHeader so that no header text is drawn for the column.
		if (headerTitle == null) {
			getColumn(NODE_IDX).setHeaderRenderer(new EmptyTableHeader());
		}
	}

	/**
	 * Method to set if insertion arrows should be visible. Refreshes table when changed.
	 * @param visible boolean if icons should be visible
	 */
	public void setInsertIconVisible(boolean visible) {
		this.showInsertIcon = visible;
		// The old renderer kept the previous flag, so it is replaced rather than changed in place.
		TableCellRenderer linkedNodeRenderer = new LinkedNodeRenderer(showAIDs, showInsertIcon);
		getColumn(NODE_IDX).setCellRenderer(linkedNodeRenderer);
		fireTableDataChanged();
	}

	/**
	 * Method to wrap each Port in a {@link PortTableWrapper} and set the wrappers as the table data.
	 * @param data List of Ports to wrap or <code>null</code> to clear the table
	 * @param retrieveTime Date data was retrieved or <code>null</code> for unknown
	 */
	public void setPortDataAndWrap(List<Port> data, Date retrieveTime) {
		if (data == null) {
			setData(null, retrieveTime);
			return;
		}
		// The size is known, so the Vector is sized up front; an empty list gives an empty table,
		// not a cleared one.
		Vector<PortTableWrapper> wrapperList = new Vector<PortTableWrapper>(data.size());
		for (Port aPort : data) {
			wrapperList.add(new PortTableWrapper(aPort));
		}
		setData(wrapperList, retrieveTime);
	}

	/**
	 * Method to set a list of already wrapped Ports as the table data.
	 * @param data List of PortTableWrapper to set data to or <code>null</code> to clear the table
	 * @param retrieveTime Date data retrieval or <code>null</code> for unknown
	 */
	public void setWrappedPortData(List<PortTableWrapper> data, Date retrieveTime) {
		if (data == null) {
			setData(null, retrieveTime);
			return;
		}
		setData(data, retrieveTime);
	}

	@Override
	public Object getValue(int row, int column) {
		if (rows == null) {
			return null;
		}
		// The row is used straight as a model index, with no view conversion, unlike
		// getPortValueAt.
		if ((row < 0) || (row >= rows.size())) {
			return null;
		}
		if ((column < 0) || (column >= NUM_COLUMNS)) {
			return null;
		}

		switch (column) {
			case NODE_IDX:
				return rows.get(row);
			default:
				return null;
		}
	}

	/**
	 * Method to get the value(Port) at the row index. Row index into the viewed data
	 * and not the model data.
	 * @param rowIndex int row index of the viewed data
	 * @return Port object at the row index into the viewed data or <code>null</code> if row
	 *         is out of bounds or empty row
	 */
	public Port getPortValueAt(int rowIndex) {
		if (rows == null) {
			return null;
		}
		// The bounds are checked against the model size, and the row is then converted from a view
		// index; this only holds while the view shows every model row.
		if ((rowIndex < 0) || (rowIndex >= rows.size())) {
			return null;
		}
		PortTableWrapper wrapper = rows.get(convertRowIndexToModel(rowIndex));
		if (wrapper == null) {
			return null;
		} else {
			return wrapper.getPort();
		}
	}
}
