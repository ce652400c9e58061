package com.jalnovel.common.widgets.smtable.impl;

/**
 * Typically we need to add feature not provided in part the JTableModel interface. This listener allows 
 * various adjustment to the table layer when rows are added removed from the model.
 *
 */
interface JTableModelDelegateListener {
	/**
	 * Called with the new number of visible rows after adds, removes and refilters.
	 */
	void rowCountChanged(int newRowCount);
	/**
	 * Receives the data model index of a removed row that was visible.
	 */
	void rowRemoved(Integer modelRowIndex);
}
