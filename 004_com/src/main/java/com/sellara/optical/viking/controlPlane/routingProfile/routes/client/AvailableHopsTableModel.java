package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model over a list of links. Rows are LinksData in list order, and every change is reported
 * to the listeners.
 */
public class AvailableHopsTableModel implements RoutingProfileConstants,
		TableDataModel {

	private static final long serialVersionUID = -1384957943871529828L;
	/**
	 * The same list instance is kept for the model's whole life. The setters clear and refill it,
	 * so a list returned by getData reflects later changes.
	 */
	private List<LinksData> data = new ArrayList<LinksData>();
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public AvailableHopsTableModel() {
	}

	@Override
	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}

	public List<LinksData> getData() {
		return data;
	}

	/**
	 * Populates the data model with links that have a remote node and are
	 * neither down nor attempting.
	 * 
	 * @param linksData
	 *            - Data to populate with.
	 */
	public void setTableData(List<LinksData> linksData) {
		// Keeps only links with a non-empty remote node whose hello state is neither down nor
		// attempting, compared without regard to case. linksData, and each entry's remote node and
		// hello state, must be non-null.
		data.clear();
		for (LinksData ldata : linksData) {
			if (!ldata.getRemoteNodeName().equals("")
					&& !ldata.getHelloState().equalsIgnoreCase(
							LinksContants.LINK_DOWN_STATE)
					&& !ldata.getHelloState().equalsIgnoreCase(
							LinksContants.LINK_ATTEMPT_STATE)) {
				data.add(ldata);
			}
		}
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}

	/**
	 * Rebuilds the rows from links that start at remoteNode. With a null alreadyPresentNode every
	 * such link is kept, even one with an empty remote node. Otherwise a link is dropped if its
	 * remote node is empty or already present.
	 */
	public void setTableDataAfterAdd(String remoteNode,
			List<LinksData> linksData, List<String> alreadyPresentNode) {
		data.clear();
		for (LinksData ldata : linksData)
			if (ldata.getOrigNodeName().equals(remoteNode))
				if (alreadyPresentNode != null)
					if (!alreadyPresentNode.contains(
									ldata.getRemoteNodeName()) 
							&& !ldata.getRemoteNodeName().equals(""))
						data.add(ldata);
					else
					  ;
				else				
					data.add(ldata);
		
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	
	/**
	 * Rebuilds the rows from links that start at remoteNode and have a non-empty remote node.
	 * Hello state is not checked here.
	 */
	public void setTableDataAfterDelete(String remoteNode,List<LinksData> linksData){
		data.clear();
		for (LinksData ldata : linksData)
			if (ldata.getOrigNodeName().equals(remoteNode) && !ldata.getRemoteNodeName().equals(""))
				data.add(ldata);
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
			// This is the index of the appended row, e.g. 3 after adding to a list of 3.
			aList.rowAdded((data.size() - 1));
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
		} else if (modelKey.equals("OVPN ID")) {
			return data.get(rowIndex).getOVPNId();
		}

		return "";
	}

}
