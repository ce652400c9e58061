/*
 * Keeps the link rows of an included-hops table, with the control-plane type fixed when the table
 * is built. populateTable takes the caller's list itself as its rows, so addRow, removeRow and
 * clearTable then change that same list, and listeners are told each time. getValueAt formats
 * cells like AvailableHopsTableModel, except that the "To Link" cell of an OTN virtual link reads
 * the base remote id already stored on the row instead of searching the table.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Model for included hops.
 */
public class IncludedHopsTableModel implements RoutingProfileConstants, TableDataModel{

	private static final long serialVersionUID = -1384957943871529828L;
	/**
	 * Rows shown in the table.
	 */
	private List<LinksData> data = new ArrayList<LinksData>();
	/**
	 * List of table data model listeners.
	 */
	private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
	private CPTypeInfo cpTypeInfo = null;
	
	/**
	 * The type info given here is used for every later OTN check, since nothing else in this class
	 * replaces it.
	 */
	public IncludedHopsTableModel(CPTypeInfo cpTypeInfo) {
		this.cpTypeInfo = cpTypeInfo;
	}
	
	
	@Override
	public int getRowCount() {
		if (this.data != null) {
			return this.data.size();
		}
		return 0;
	}

	public List<LinksData> getData() {
		return this.data;		
	}
	
	/**
	 * Stores the given list reference with no copy, so the caller and this table share one list.
	 * If it is null, getRowCount reports 0.
	 */
	public void populateTable(List<LinksData> linksData) {
        this.data = linksData;
				
        // Only modelChanged is fired, since the whole row set may differ.
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }   
    }
	
	/**
	 * Appends to the shared list and reports the new last index, size - 1.
	 */
	public void addRow(final LinksData newRow) {
        this.data.add(newRow);
        for (TableDataModelListener aList : this.listeners) {
            aList.rowAdded(this.data.size() - 1);
        }
    }

    public void removeRow(final LinksData oldRow) {
        // Removes the first row that is equal to oldRow. When there is none, nothing changes and
        // no event fires.
        int index = this.data.indexOf(oldRow);
        if (index != -1) {
            this.data.remove(index);
            for (TableDataModelListener aList : this.listeners) {
                aList.rowRemoved(index);
            }
        }
    }
    
    /**
     * Empties the shared list in place, so the caller's list also becomes empty.
     */
    public void clearTable() {
        this.data.clear();
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
    }
    
    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }
    
    @Override     
    public Object getValueAt(Integer rowIndex, String modelKey) {    	
    	if (modelKey.equals("From Node")) {
		     return data.get(rowIndex).getOrigNodeName();    
		} else if (modelKey.equals("From Link")) {   
			if (ControlPlaneType.OTN.equals(this.cpTypeInfo.getCpType())) {
				boolean bBaseLink = ControlPlaneHelper.isBaseLink(data.get(rowIndex));
				if (bBaseLink) {
					return data.get(rowIndex).getOrigLinkId();
				} else {
					return data.get(rowIndex).getOrigLinkId()+ "(" + ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId())+")";
				}
			} else {
				return data.get(rowIndex).getOrigLinkId();
			}
		} else if (modelKey.equals("To Node")) {
		     return data.get(rowIndex).getRemoteNodeName();			
		} else if (modelKey.equals("To Link")) { 
			if (ControlPlaneType.OTN.equals(this.cpTypeInfo.getCpType())) {
				boolean bBaseLink =  ControlPlaneHelper.isBaseLink(data.get(rowIndex));
				if (bBaseLink) {
					return data.get(rowIndex).getRemoteLinkId();					
				} else {					
					// Shows "remoteId(termBaseLnkId)" using the base link remote id that
					// AvailableHopsTableModel stored on this row when its "To Link" cell was read.
					return data.get(rowIndex).getRemoteLinkId()+"("+ data.get(rowIndex).getTermBaseLnkId()+")";
				}
			} else {
				return data.get(rowIndex).getRemoteLinkId();
			}		     
		} else if (modelKey.equals("OVPN ID")) {
		    return data.get(rowIndex).getOVPNId();			
		} else if ("Label".equalsIgnoreCase(modelKey)) {
		    return data.get(rowIndex).getLabel();			
		} 
    	return "";  	    	    
	}
}
