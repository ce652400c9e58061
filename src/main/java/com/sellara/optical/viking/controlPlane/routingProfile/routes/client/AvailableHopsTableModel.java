/*
 * Keeps the link rows of an available-hops table and tells registered listeners when they change.
 * Each of the three set methods empties the same list, stores the control-plane type info, refills
 * the list with a filtered subset of the given links and then fires one modelChanged. addRow and
 * removeRow fire per-row events instead. getValueAt turns a column key into a cell value, and for
 * OTN virtual links it adds the base link id in parentheses. Reading the "To Link" cell of a
 * virtual link also writes the matched base link's remote id into that row, which
 * IncludedHopsTableModel later shows.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Model for available hops.
 */
public class AvailableHopsTableModel implements RoutingProfileConstants, TableDataModel {

    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * Rows shown in the table.
     */
    private List<LinksData> data = new ArrayList<LinksData>();
    /**
     * List of table data model listeners.
     */
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    /**
     * Set by each set method and read by getValueAt for the link columns, so one of those methods
     * must run before a "From Link" or "To Link" cell is read.
     */
    private CPTypeInfo cpTypeInfo = null;
    
    @Override
    public int getRowCount() {

        if (this.data != null) {
            return this.data.size();
        }
        return 0;
    }

    /**
     * Returns the live row list rather than a copy, so changes made through it fire no listener
     * events.
     */
    public List<LinksData> getData() {

        return this.data;

    }
   
    /**
     * Keeps only links with a non-empty remote node name whose hello state, compared without case,
     * is neither the down state nor the attempt state. For example, a link to "NodeB" in the down
     * state is dropped.
     */
    public void setTableData(List<LinksData> linksData,CPTypeInfo cpInfo) {
        // Empties the existing list instead of replacing it, so a list obtained earlier from
        // getData sees the new rows.
        this.data.clear();       
        this.cpTypeInfo = cpInfo;
        for (LinksData ldata: linksData) {
        	// Only links with a remote node that are neither down nor attempting
        	if (!ldata.getRemoteNodeName().equals("") && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_DOWN_STATE)
        	   && !ldata.getHelloState().equalsIgnoreCase(LinksContants.LINK_ATTEMPT_STATE)) {
				this.data.add(ldata);
			}	
        }
        
        // One modelChanged is fired after the whole refill, not one event per row.
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }   
    }
    
    /**
     * Keeps only links whose origin node is remoteNode. Given alreadyPresentNode, it also drops
     * links whose far node is already listed or empty. Hello state is not checked here. With
     * remoteNode "B" and alreadyPresentNode ["A"], the links B->A, B->C and B->"" leave only B->C.
     * When alreadyPresentNode is null, every link from B is kept, including B->"".
     */
    public void setTableDataAfterAdd(String remoteNode, List<LinksData> linksData, List<String> alreadyPresentNode,CPTypeInfo cpInfo) {
        this.data.clear();
        this.cpTypeInfo = cpInfo;
        for (LinksData ldata: linksData) {
        	if (ldata.getOrigNodeName().equals(remoteNode)) {
        		if (alreadyPresentNode != null) {
        			if (!alreadyPresentNode.contains(ldata.getRemoteNodeName()) && !ldata.getRemoteNodeName().equals(""))
						this.data.add(ldata);
        		} else {
        			this.data.add(ldata);
        		}
        		
			}       	
        }
        
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }   
    }
    
    /**
     * Keeps links from remoteNode that have a non-empty far node, with no hello-state or
     * already-present check.
     */
    public void setTableDataAfterDelete(String remoteNode, List<LinksData> linksData,CPTypeInfo cpInfo){
        this.data.clear();
        this.cpTypeInfo = cpInfo;
        // The loop variable shadows the field, so the rows list has to be reached through
        // this.data.
        for (LinksData data: linksData) {
			if (data.getOrigNodeName().equals(remoteNode) && !data.getRemoteNodeName().equals("")) {
				this.data.add(data);
			}
		}               
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }                  
    }

    /**
     * The new row is always last, so listeners are told its index is size - 1.
     */
    public void addRow(final LinksData newRow) {
        this.data.add(newRow);
        for (TableDataModelListener aList : this.listeners) {

            aList.rowAdded(this.data.size() - 1);
        }
    }

    public void removeRow(final LinksData oldRow) {
        // indexOf matches with equals and finds the first such row. When there is no match,
        // nothing is removed and no event fires.
        int index = this.data.indexOf(oldRow);
        if (index != -1) {

            this.data.remove(index);

            for (TableDataModelListener aList : this.listeners) {

                aList.rowRemoved(index);

            }

        }
    }

    public void clearTable() {
        this.data.clear();
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }
    
    /**
     * Every key except "Label" must match exactly. Any other key gives "".
     */
    @Override    
    public Object getValueAt(Integer rowIndex, String modelKey) {
    	if (modelKey.equals("From Node")) {
		     return data.get(rowIndex).getOrigNodeName();    
		} else if (modelKey.equals("From Link")) {   
			// Only the OTN control-plane type decorates link ids. Other types show the raw id.
			if (ControlPlaneType.OTN.equals(this.cpTypeInfo.getCpType())) {
				boolean bBaseLink = ControlPlaneHelper.isBaseLink(data.get(rowIndex));
				if (bBaseLink) {
					return data.get(rowIndex).getOrigLinkId();
				} else {
					// A virtual link shows as "origId(baseId)", where baseId is derived from its
					// own origin link id.
					return data.get(rowIndex).getOrigLinkId()+ "(" + ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId())+")";
				}
			} else {
				return data.get(rowIndex).getOrigLinkId();
			}
		}
		else if (modelKey.equals("To Node")) {
		     return data.get(rowIndex).getRemoteNodeName();			
		}
		else if (modelKey.equals("To Link")) { 
			if (ControlPlaneType.OTN.equals(this.cpTypeInfo.getCpType())) {
				boolean bBaseLink =  ControlPlaneHelper.isBaseLink(data.get(rowIndex));
				if (bBaseLink) {
					return data.get(rowIndex).getRemoteLinkId();					
				} else {
					// Look up the base link of this virtual link to show its remote link id
					for(LinksData lData : data) {
						String origBaseeLnkId = ControlPlaneHelper.getBaseLnkIdFromVrtlLnkId(data.get(rowIndex).getOrigLinkId());
						if (origBaseeLnkId.equals(lData.getOrigLinkId())) {
							// On a match termBaseLnkId holds the base link's remote id, which
							// IncludedHopsTableModel shows for "To Link". With no match it is left
							// as it was and the method returns "".
							data.get(rowIndex).setTermBaseLnkId(lData.getRemoteLinkId());
							// Returns "remoteId(baseRemoteId)". With no matching row, the loop
							// ends and the method falls through to "".
							return data.get(rowIndex).getRemoteLinkId()+ "(" + lData.getRemoteLinkId()+")";
						}
					}
				}
			} else {
				return data.get(rowIndex).getRemoteLinkId();
			}
		}
		else if (modelKey.equals("OVPN ID")) {
		    return data.get(rowIndex).getOVPNId();			
		}
		else if ("Label".equalsIgnoreCase(modelKey)) {
		    return data.get(rowIndex).getLabel();			
		} 
    	return "";  	    	    
    }
}
