/*
 * List-backed row model for the smtable widgets: each row maps column keys to strings, and each
 * change notifies the registered listeners with the affected row index. populateTable adopts the
 * caller's list by reference and fires modelChanged, and the add, remove and update methods then
 * change that same list and fire the matching row events.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LogResultTableModel implements TableDataModel {
	private static final long serialVersionUID = -1384957943871529828l;
	/**
	 * May become the caller's list through populateTable; getData returns it live.
	 */
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public void populateTable(List<Map<String, String>> parameterList) {
		// Not copied, so later changes by the caller show in the table without any notification.
		data = parameterList;
		for (TableDataModelListener i : listeners)
			i.modelChanged();
	}

	/**
	 * Fires rowRemoved without changing the data.
	 */
	public void update(int rowIndex) {
		for (TableDataModelListener i : listeners)
			i.rowRemoved(rowIndex);
	}

	public Object getTableModel() {
		return this;
	}

	public void removeRow(int rowIndex) {
		// Removes before notifying; an index out of range throws IndexOutOfBoundsException before
		// any listener runs.
		data.remove(rowIndex);
		Iterator aListIterator = listeners.iterator();
		TableDataModelListener aList;
		while (aListIterator.hasNext()) {
			aList = (TableDataModelListener)aListIterator.next();
			aList.rowRemoved(rowIndex);
		}
	}

	public void addRow(Map<String, String> newRow) {
		data.add(newRow);
		Iterator aListIterator = listeners.iterator();
		TableDataModelListener aList;
		while (aListIterator.hasNext()) {
			aList = (TableDataModelListener)aListIterator.next();
			// The new row's index is the size less one; with three rows before the add, listeners
			// get index 3.
			aList.rowAdded(data.size() - 1);
		}

	}

	public void removeRow(Map<String, String> oldRow) {
		int index;
		// indexOf compares map contents, so the first row with equal contents is removed; no match
		// does nothing.
		index = data.indexOf(oldRow);
		if (index != -1) {
			data.remove(index);
			Iterator aListIterator = listeners.iterator();
			TableDataModelListener aList;
			while (aListIterator.hasNext()) {
				aList = (TableDataModelListener)aListIterator.next();
				aList.rowRemoved(index);
			}
		}
	}

	/**
	 * updateRow, updates the particular row contents for selected column
	 * @param rowIndex -- index of row to be updated
	 * @param key      -- particular column name(key) to be updated
	 * @param value    -- value thats need to be updated against selected column.
	 */
	public void updateRow(int rowIndex, String key, String value) {
		try {
			// A negative index passes this check, but the get then throws, and the catch only
			// prints a message.
			if (data != null && rowIndex < data.size()) {
				Map<String, String> rowData = data.get(rowIndex);
				rowData.put(key, value);
				// Delegating already fires rowUpdated, so each listener receives rowUpdated twice
				// for one change.
				updateRow(rowIndex, rowData);
				for (TableDataModelListener aList : listeners) {
					aList.rowUpdated(rowIndex);
				}
			}
		} catch (Exception ex) {
			System.err
					.println("Exception occured ::  updateRow.LogResultTableModel");
		}
	}

	/**
	 * updateRow, update the selected data row, notifies listeners
	 * @param rowIndex -- index of row to be updated
	 * @param newData -- new data row that will replace existing one
	 */
	public void updateRow(int rowIndex, Map<String, String> newData) {
		try {
			// Negative indexes are ignored; an index past the end throws inside the try and only a
			// message is printed.
			if (rowIndex >= 0) {
				data.set(rowIndex, newData);
				for (TableDataModelListener aList : listeners) {
					aList.rowUpdated(rowIndex);
				}
			}
		} catch (Exception ex) {
			System.err
					.println("Exception occured ::  updateRow.LogResultTableModel");
		}
	}

	public void addDataModelListener(TableDataModelListener l) {
		listeners.add(l);
	}

	@Override
	public int getRowCount() {
		return (data != null ? data.size() : 0);
	}

	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
		// Returns null only on an empty model; an out-of-range index still throws, and a null list
		// throws NullPointerException.
		if (data.size() > 0) {
			return data.get(rowIndex).get(modelKey);
		}
		return null;
	}

	public List<Map<String, String>> getData() {
		return data;
	}
}
