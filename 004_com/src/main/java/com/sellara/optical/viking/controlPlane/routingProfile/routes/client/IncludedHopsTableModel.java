package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model over the caller's list of links. Rows are shown in list order.
 */
public class IncludedHopsTableModel implements RoutingProfileConstants,
		TableDataModel{
	

	private static final long serialVersionUID = -1384957943871529828L;
	private List<LinksData> data = new ArrayList<LinksData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public IncludedHopsTableModel() {}

	@Override
	public int getRowCount() {
		if(data!= null){
			return data.size();
		}
		else
			return 0;
	}
	

	public List<LinksData> getData() {
		return data;
	}


	/**
	 * Populates the data model with list data.
	 * 
	 * @param linksData
	 *            - Data to populate with.
	 */
	public void populateTable(List<LinksData> linksData) {
		// Keeps the passed list itself, not a copy. addRow, removeRow and clearTable then change
		// the caller's list, so it must be modifiable. A null list shows zero rows, but those
		// methods need a non-null list.
		data=linksData;
		for (TableDataModelListener i : listeners) {
			i.modelChanged();		
		}
	}
	

	/**
	 * Adds a new row to the end of the table.
	 * 
	 * @param newRow
	 *            - Row Item to add
	 */
	public void addRow(LinksData newRow) {
		data.add(newRow);	
		for (TableDataModelListener aList : listeners) {
			// This is the index of the appended row, e.g. 0 after adding to an empty list.
			aList.rowAdded((data.size()-1));		
		}
	}

	/**
	 * Removes a row from table.
	 * 
	 * @param oldRow
	 *            - Row item to remove.
	 */ 
	public void removeRow(LinksData oldRow) {
		// Only the first equal entry is removed. A row not in the list fires no event.
		int index = data.indexOf(oldRow);

		if (index != -1) {
	       data.remove(index);
			for (TableDataModelListener aList : listeners) {
				aList.rowRemoved(index);		
			}
		}

	}

	/**
	 * Clears table of all data.
	 */
	public void clearTable() {
		data.clear();
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Adds tableDataModelListener to table.
	 * 
	 * @param l
	 *            - Listener to add.
	 */
	public void addDataModelListener(final TableDataModelListener l) {
		listeners.add(l);
	}

	/**
	 * Gets value at specified row.
	 * 
	 * @param rowIndex
	 *            - Index of row.
	 * @param modelKey
	 *            - Key of item to get.
	 */
	public Object getValueAt(Integer rowIndex, final String modelKey) {
		// An unknown key gives an empty string.
		if (modelKey.equals("From Node")) {
			return data.get(rowIndex).getOrigNodeName();
		} else if (modelKey.equals("From Link")) {
			return data.get(rowIndex).getOrigLinkId();
		} else if (modelKey.equals("To Node")) {
			return data.get(rowIndex).getRemoteNodeName();
		} else if (modelKey.equals("To Link")) {
			return data.get(rowIndex).getRemoteLinkId(); 
		} 

		return "";
	}


}
