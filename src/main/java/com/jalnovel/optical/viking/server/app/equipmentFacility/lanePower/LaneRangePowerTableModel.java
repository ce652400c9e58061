package com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the table model for the LANE POWER range tables.
 * 
 */
public class LaneRangePowerTableModel implements TableDataModel {

    /** The lists containing the TX and RX minimum/maximum power values */
    private List txPWRValues =null;
    private List rxPWRValues =null;
    
    public String [][]cellData;

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
	 * The constructor which takes in the lists of power range values.
	 * 
	 * @param txPWRValues
	 *            List of TX minimum and maximum power values.
	 * @param rxPWRValues
	 *            List of RX minimum and maximum power values.
	 */
	public LaneRangePowerTableModel(List txPWRValues, List rxPWRValues) {
		this.txPWRValues = txPWRValues;
		this.rxPWRValues = rxPWRValues;
	}

    /**
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#addDataModelListener(com.jalnovel.common.widgets.smtable.TableDataModelListener)
     */
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    /**
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getRowCount()
     */
    @Override
    public int getRowCount() {
    	 // With two entries, minimum and maximum, there are two rows. Null lists throw
    	 // NullPointerException here.
    	 if(!txPWRValues.isEmpty()){
    		 return txPWRValues.size();
    	 }
    	 else if(!rxPWRValues.isEmpty()) {
    		 return rxPWRValues.size();
    	 }
    	 else{
    		 return 0;
    	 }
    }

    /**
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getValueAt(java.lang.Integer, java.lang.String)
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        //RX,TX,POWER
        try {
            
            
            if (modelKey.equalsIgnoreCase("RX")) {
                          
                // The stored value may be null when the attribute was missing.
                return(rxPWRValues.get(rowIndex));
                   
            } else if (modelKey.equalsIgnoreCase("TX")) {
                    
                return(txPWRValues.get(rowIndex));
               
            }
            else if(modelKey.equalsIgnoreCase("POWER")) {
               
            	// Row 0 is the minimum and every other row is labelled maximum, following the
            	// order used in retrieveRangePower.
            	if(rowIndex==0) {
            		return "Minimum Power";
            	}
            	else {
            		return "Maximum Power";
            	}
            }
          
            else{
            	return "-";
            }
        } catch (Exception e) {
            Context.logError("Error parsing TX/RX Lane power values", e);
            return "-";
        }

    }

}
