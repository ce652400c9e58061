/*
 * Keeps the rows of a routes table and tells listeners with modelChanged whenever rows are
 * replaced or removed. populateTable copies the given rows into the table's own list, updates the
 * control-plane type each time, and stores the product only while none is held. getValueAt maps a
 * column key to a formatted field of the row, such as an id with its bay id, a usage label or a
 * restoration speed name. It returns the row object itself for an unknown key and null when the
 * table is empty.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table Model for Routes Hops
 */
public class RoutesTableModel implements RoutingProfileConstants, TableDataModel {

    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * List of table data model listeners.
     */
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    
    /**
     * Rows shown in the table.
     */
    private List<RoutesData> data = new ArrayList<RoutesData>();
    /**
     * Replaced on every populateTable call and used only for the service-type column.
     */
    private CPTypeInfo cpTypeInfo = null;
    /**
     * Kept from the first populateTable call that supplies a product, and later calls do not
     * replace it.
     */
    private Viking viking;
    
    public void populateTable(final List<RoutesData> parameterList, CPTypeInfo cpTypeInfo, Viking product) {
        if(this.viking == null)
            this.viking = product;
    	this.cpTypeInfo = cpTypeInfo;
        // The old rows are cleared and the new ones copied into this table's own list, so later
        // changes to the size of parameterList do not change the table.
        this.data.clear();        
        this.data.addAll(parameterList);        
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
    }
    
    /**
     * Uses the int overload of List.remove, so rowIndex is a position and an index out of range
     * throws. Listeners get modelChanged, not rowRemoved.
     */
    public void remove(int rowIndex){
        this.data.remove(rowIndex);
        for (TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return this.data != null ? this.data.size() : 0;
          
    }

    public List<RoutesData> getData() {

        return this.data;

    }

    public void addDataModelListener(final TableDataModelListener l) {
        this.listeners.add(l);

    }   
    
    @Override
    public Object getValueAt(final Integer rowIndex, final String modelKey) {

        // An empty table gives null for every key, before rowIndex is used.
        if (data.size() > 0) {
        	if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
        		// The value comes from cpTypeInfo alone, so it is the same on every row.
        		return ControlPlaneHelper.getServiceType(this.cpTypeInfo);
            } else if (modelKey.equals("ID")) {
            	// The bay id is appended only when a product is held and it supports bay ids.
            	// Otherwise the raw aid is shown.
            	if(this.viking != null && this.viking.isBayIDSupported()){
                    return this.viking.appendBayId(data.get(rowIndex).getAid());
                }else
                    return data.get(rowIndex).getAid();
            } else if (modelKey.equals("Label")) {
                return (data.get(rowIndex)).getDtlLabel();
            } else if (modelKey.equals("Number Of Hops")) {
                return (data.get(rowIndex)).getNumberOfHops();
            } else if (modelKey.equals("Destination")) {
                return (data.get(rowIndex)).getTerminalNodeName();
            } else if (modelKey.equals("Lower Frequency")) {
                return (data.get(rowIndex)).getMinFreq();
            } else if (modelKey.equals("Upper Frequency")) {
                return (data.get(rowIndex)).getMaxFreq();
            } else if (modelKey.equals("Usage Type")) {
            	// Only "NONE", compared without case, shows "None". Any other value, including
            	// null, shows "Manual Switch To Protect".
            	if("NONE".equalsIgnoreCase(data.get(rowIndex).getDtlType())){
                    return "None";
                }else{
                    return "Manual Switch To Protect";
                }                
            } else if (modelKey.equals("CCMODE")) {
            	// The row's CC mode is used as the key to look up the restoration speed name
            	// shown.
            	return SNCConstants.restorationSpeedModes.get(data.get(rowIndex).getCCMode());
            } else if (modelKey.equals("Source")) {
                return (data.get(rowIndex)).getSource();
            } else {

                // For any key not listed above, the whole RoutesData row object is returned.
                return data.get(rowIndex);

            }

        }
        return null;
    }
    
    
    
    
}
