package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Table model over a map from node name to link id. Row order follows the map's key iteration
 * order, captured in temp.
 */
public class HopsTableModel implements TableDataModel, RoutingProfileConstants {

	private static final long serialVersionUID = -1384957943871529828L;
	
	/**
	 * Data list that will be shown in table.
	 */
	private  Map<String, String> data;
	private List<LinksData> links;
	private List<String> temp;
	
	
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

	public HopsTableModel() {}

	@Override
	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}
	
	/** The links given are already those of the control plane type. */
	public void populateTable(Map<String, String> parameterList, List<LinksData> linksData,
			com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
		populateTable(parameterList, linksData);
	}

	/**
	 * Populates the data model with the given hops and links.
	 * 
	 * @param parameterList
	 *            - Hops to populate with, keyed by node name.
	 * @param linksData
	 *            - Links used to resolve the remote ends.
	 */
	public void populateTable( Map<String, String> parameterList, List<LinksData> linksData) {
		// Keeps the caller's map and list by reference. Row order is fixed from the keys at this
		// call until getListOfKeys runs again.
		this.data = parameterList;
		this.links = linksData;
		getListOfKeys();
		for (TableDataModelListener i : listeners) {
			i.modelChanged();		
		}
	}
	
	/**
	 * Rebuilds temp from the map keys and returns it. When no map is set, temp becomes null and
	 * null is returned. Each call replaces the row order.
	 */
	public List<String> getListOfKeys() {
		temp=new ArrayList<String>();
		if(data != null){
			Set<String> keySet=data.keySet();
			Iterator<String> item = keySet.iterator(); 
	        while (item.hasNext()) { 
	            temp.add(item.next()); 
	        }
	        return temp;
		}
		else{
			temp = null;
		}
		return null;	
	}

	/**
	 * Clears table of all data.
	 */
	public void clearTable() {
		// data and temp must be non-null, which means populateTable must first have been called
		// with a non-null map.
		data.clear();
		temp.clear();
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
		// From Node is the row's map key, and From Link is that key's value.
		if (modelKey.equals("From Node")) {
			if(temp!= null)
			   return temp.get(rowIndex);
			else
			   return "";
		} else if (modelKey.equals("From Link")) {
			if(temp!= null)
			   return data.get(temp.get(rowIndex));
			else
				return "";
		} else if (modelKey.equals("To Node")) {
			// To Node and To Link come from the first link whose origin node and origin link id
			// equal the row's key and value. The row's map value must be non-null for this match.
			if(links != null){
		      for(Iterator<LinksData> it = links.iterator(); it.hasNext(); ) {
		 			LinksData lData = it.next();
		 			String origNode= lData.getOrigNodeName();
		 			String origNodeId= lData.getOrigLinkId();
		 			if(temp.get(rowIndex).equals(origNode) && data.get(temp.get(rowIndex)).equals(origNodeId)) {
		 				return lData.getRemoteNodeName();
		 			}
		 		
		      }
			}
			else
				return "";
		} else if (modelKey.equals("To Link")) {
		 	if(links != null){
		      for(Iterator<LinksData> it = links.iterator(); it.hasNext(); ) {
		 			LinksData lData = it.next();
		 			String origNode= lData.getOrigNodeName();
		 			String origNodeId= lData.getOrigLinkId();
		 			if(temp.get(rowIndex).equals(origNode) && data.get(temp.get(rowIndex)).equals(origNodeId)) {
		 				return lData.getRemoteLinkId();
		 			}
		 		
		      }
			}
		} 

		return "";
	}
}
