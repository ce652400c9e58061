package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.common.widgets.table.BasicTableModel;

import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Base table model that keeps a list of rows together with the time they were retrieved.
 */
public abstract class MultiNodesBLSRCommonTableModel<T> extends BasicTableModel implements
		MultiNodesBLSRResource
{

	protected static final String NO_VALUE_STR = bundle.getStringSafely("NO_VALUE_STR");

	// holds the table's values
	protected List<T> rows = null;

	// the last time the data was retrieved
	protected Date retrieveTime = null;


	@Override
	public int getRowCount()
	{

		if (rows == null)
		{
			return 0;
		}

		return rows.size();
	}

	public void clearData()
	{
		rows = null;
		fireTableDataChanged();
	}

	/**
	 * rowIndex is a view index. It is bounds-checked and then turned into a model index.
	 */
	public T getRowValueAt(final int rowIndex)
	{
		if (rows == null || rowIndex < 0 || rowIndex >= rows.size())
		{
			return null;
		}

		return rows.get(convertRowIndexToModel(rowIndex));
	}

	@Override
	public Object getRowIdentifier(final int modelRow)
	{
		if (rows == null || modelRow < 0 || modelRow >= rows.size())
		{
			return null;
		}

		return rows.get(modelRow);
	}

	public Date getDate()
	{
		return retrieveTime;
	}
	
	/**
	 * Sets the underlying data (table row values), also fires change event.
	 * 
	 * @param data
	 *            the data the table will display
	 * @param retrieveTime
	 *            time data was retrieved
	 */
	public void setData(final List<T> data, final Date retrieveTime)
	{

		if (data != null)
		{
			// The rows are copied, so later changes to the caller's list do not reach the table.
			rows = new Vector<T>(data);
		}
		else
		{
			rows = null;
		}

		this.retrieveTime = retrieveTime;

		fireTableDataChanged();
	}

}
