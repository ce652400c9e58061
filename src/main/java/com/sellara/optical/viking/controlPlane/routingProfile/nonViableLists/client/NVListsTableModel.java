/*
 * Holds non-viable list rows for a table view. setNVTableData replaces every row from a set and
 * then notifies listeners, and getValueAt maps a row and column key to a cell, answering service
 * type, ID and destination itself and looking any other key up in the row's own values.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client.RoutingListsTableModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NVListsTableModel extends RoutingListsTableModel {
	
	private Viking viking;
	
	protected ArrayList<NVListsData> data = new ArrayList<NVListsData>();
	
    private CPTypeInfo cpTypeInfo = null;
	
	public void setNVTableData(Set<NVListsData> parameterList, CPTypeInfo cpTypeInfo, Viking product) {
		this.cpTypeInfo = cpTypeInfo;
		// The product handle is kept from the first call only, so later calls passing a different
		// product still use the first one.
		if(viking == null){
			viking = product;
		}
		// The rows are cleared first so that only the latest set is shown, in the set's iteration
		// order.
		data.clear();
		
	    for (Iterator<NVListsData> it = parameterList.iterator(); it.hasNext();){
	    	NVListsData rlData = it.next();	               
	        data.add(rlData);
	    }
		
		// Listeners are told only after the rows are fully replaced, so they read the new row
		// count.
		for (TableDataModelListener i : listeners) {
			i.modelChanged();
		}
	}
	
	@Override
	public int getRowCount() {
		if (data != null) {
			return data.size();
		} else {
			return 0;
		}
	}
	
	@Override
	public Object getValueAt(Integer rowIndex, String modelKey) {
        // With no rows, every key returns null, including the service type.
        if (data.size() > 0) {
            if(modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)){
                // The service type comes from cpTypeInfo, so it is the same for every row.
                return cpTypeInfo.getCpType();
            }
            if(modelKey.equals("ID")) {
            	if(viking != null && viking.isBayIDSupported()){
            		return viking.appendBayId(data.get(rowIndex).getAid());
            	}
            	return data.get(rowIndex).getAid();
            }
            if(modelKey.equals("Destination")){
            	return data.get(rowIndex).getDestinationNode();
            }
        	return data.get(rowIndex).getNVListsRow().get(modelKey);
        } else {
            return null;
        }        
    }
	
	@Override
	public List<NVListsData> getNVData(){
		// This returns the live list, so callers see each later replacement.
		return data;
	}

}
