/*
 * Mirrors the four-fiber table model for LinkedNodeComponent cells. It has one column whose value
 * is a PortTableWrapper, and rows are set from wrapped or raw Port lists through the parent's
 * setData. Cells are drawn by a LinkedNodeRenderer built from this model's display flags. Unlike
 * that model, every renderer built here receives the model's current port-orientation flag.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.common.server.app.topology.base.Port;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableCellRenderer;

public class LinkedNodesTableModel extends MultiNodesBLSRCommonTableModel<PortTableWrapper> implements MultiNodesBLSRResource
{	
	private static final int NUM_COLUMNS = 1;

	private static final int NODE_IDX = 0;

	// so the model knows how to format the icon
	private final boolean showAIDs;
	private boolean showInsertIcon;

	private final String headerTitle;

	/**
	 * Starts false, so the renderer built in the constructor starts with port orientation off
	 * until showPortOrientation(true) is called.
	 */
	private boolean showPortOrientation ;

	public LinkedNodesTableModel(final boolean showAIDs, final boolean showInsertIcon,
			final String headerTitle)
	{
		this.showAIDs = showAIDs;
		this.showInsertIcon = showInsertIcon;
		this.headerTitle = headerTitle;
		final TableCellRenderer linkedNodeRenderer = new LinkedNodeRenderer(
				showAIDs, showInsertIcon, showPortOrientation);

		addColumn(headerTitle, LinkedNodeComponent.getWidth(showAIDs));

		setTableMap(null);
		getColumn(NODE_IDX).setCellRenderer(linkedNodeRenderer);

		if (headerTitle == null)
		{
			getColumn(NODE_IDX).setHeaderRenderer(new EmptyTableHeader());
		}

	}

	/**
	 * A new renderer replaces the old one, so its highlight and lozenge rows return to -1. The
	 * orientation flag carries over from this model.
	 */
	public void setInsertIconVisible(final boolean visible)
	{
		this.showInsertIcon = visible;
		final TableCellRenderer linkedNodeRenderer = new LinkedNodeRenderer(
				this.showAIDs, this.showInsertIcon , showPortOrientation);
		getColumn(NODE_IDX).setCellRenderer(linkedNodeRenderer);
		fireTableDataChanged();
	}

	/**
	 * Data will be wrapped in {@link PortTableWrapper} and wrapped objects will
	 * be added to the table model. Note this is done to keep references to the
	 * domain object.
	 * 
	 * @param data
	 *            data to set
	 * @param retrieveTime
	 *            time when data was retrieved
	 */
	public void setPortDataAndWrap(final List<Port> data, final Date retrieveTime)
	{

		if (data == null)
		{
			super.setData(null, retrieveTime);
			return;
		}

		// Each Port, null included, gets its own wrapper in list order before setData copies the
		// list.
		final Vector<PortTableWrapper> wrapperList = new Vector<PortTableWrapper>(
				data.size());
		Port aPort;
		for (final Iterator<Port> iter = data.iterator(); iter.hasNext();)
		{
			aPort = iter.next();
			wrapperList.add(new PortTableWrapper(aPort));
		}

		super.setData(wrapperList, retrieveTime);

	}

	public void setWrappedPortData(final List<PortTableWrapper> data,
			final Date retrieveTime)
	{

		if (data == null)
		{
			super.setData(null, retrieveTime);
			return;
		}
		super.setData(data, retrieveTime);

	}

	// Interface method
	@Override
	public Object getValue(final int row, final int column)
	{
		if (this.rows == null)
		{
			return null;
		}

		// Here row is a model index, whereas getPortValueAt takes a view index and converts it.
		if ((row < 0 || row >= this.rows.size()))
		{
			return null;
		}
		else if (column < 0 || column >= NUM_COLUMNS)
		{
			return null;
		}

		switch (column)
		{
			case NODE_IDX:
				// The cell value is the wrapper itself, which LinkedNodeRenderer passes on to its
				// component.
				return this.rows.get(row);

		}
		return null;
	}

	/**
	 * Returns the wrapped {@link Port} object.
	 */
	public Port getPortValueAt(final int rowIndex)
	{
		if (this.rows == null || rowIndex < 0 || rowIndex >= this.rows.size())
		{
			return null;
		}

		final PortTableWrapper wrapper = this.rows.get(convertRowIndexToModel(rowIndex));
		if (wrapper == null)
		{
			return null;
		}
		return wrapper.getPort();
	}
	
	/**
	 * Changes the existing renderer in place when it is a LinkedNodeRenderer; otherwise installs a
	 * new one. No table event is fired, so visible cells update on the next repaint.
	 */
	public void showPortOrientation(final boolean showPortOrientation)
	{
		this.showPortOrientation = showPortOrientation;
		final TableCellRenderer renderer = getColumn(NODE_IDX).getCellRenderer();
		if (renderer != null && renderer instanceof LinkedNodeRenderer )
		{
			((LinkedNodeRenderer) renderer).showPortOreintation(showPortOrientation);
		}
		else
		{
			final TableCellRenderer linkedNodeRenderer = new LinkedNodeRenderer(
					this.showAIDs, this.showInsertIcon, showPortOrientation);		
			getColumn(NODE_IDX).setCellRenderer(linkedNodeRenderer);
		}
	}
}
