package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.common.widgets.table.BasicTableModel;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Common methods for the table models of Configurations and ports.<br>
 * All subclasses should add the columns in their constructors and override getValue(row, column).
 * @param <T> Type of value for a row
 */
public abstract class MultiNodesBLSRCommonTableModel<T> extends BasicTableModel implements MultiNodesBLSRResource {
	/**
	 * String to show when no value exists or when it makes sense for it to be blank.
	 */
	protected final static String NO_VALUE_STR = bundle.getStringSafely("NO_VALUE_STR");

	/**
	 * Subclasses must test for null before use, because a null list means no data was set, unlike
	 * an empty list.
	 */
	protected List<T> rows = null; // null means no data

	protected Date retrieveTime = null; // null means no time

	@Override
	public int getRowCount() {
		if (rows == null) {
			return 0;
		} else {
			return rows.size();
		}
	}

	/**
	 * Method to clear out all data from this table.
	 */
	public void clearData() {
		rows = null;
		// Only the rows are dropped; retrieveTime keeps its last value, unlike setData(null, ...).
		fireTableDataChanged();
	}

	/**
	 * Method to get the value at the row index. Row index into the viewed data and not the model data.
	 * @param rowIndex int row index of the viewed data
	 * @return T value at the row index into the viewed data or <code>null</code> if index is
	 *         out of bounds
	 */
	public T getRowValueAt(int rowIndex) {
		if (rows == null) {
			return null;
		}
		if ((rowIndex < 0) || (rowIndex >= rows.size())) {
			return null;
		}
		return rows.get(convertRowIndexToModel(rowIndex));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.jalnovel.common.widgets.table.BasicTableModel#getRowIdentifier(int)
	 */
	@Override
	public Object getRowIdentifier(int modelRow) {
		if ((rows == null) || (modelRow < 0) || (modelRow >= rows.size())) {
			return null;
		}
		return rows.get(modelRow);
	}

	/**
	 * Method to get the timestamp for when the data was retrieved.
	 * @return Date when data was retrieved or <code>null</code> for unknown
	 */
	public Date getDate() {
		return retrieveTime;
	}

	/**
	 * Method for setting the data of the table and sets the timestamp.
	 * @param data List of T type to set as the table data where null unsets the contents of the
	 *            table
	 * @param retrieveTime Date it was retrieved or <code>null</code> for unknown
	 */
	public void setData(List<T> data, Date retrieveTime) {
		if (data != null) {
			// The list is copied, so later changes to the caller's list don't reach the table.
			this.rows = new Vector<T>(data);
		} else {
			this.rows = null;
		}
		this.retrieveTime = retrieveTime;
		// One fire covers both the new rows and the new time.
		fireTableDataChanged();
	}
}
