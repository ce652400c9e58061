package com.jalnovel.optical.viking.server.app.equipmentFacility.lanePower;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the table model for all LANE POWER tables.
 * 
 */
public class LanePowerTableModel implements TableDataModel {

    /** The lists containing the TX and RX lane power values */
    private List txPowerValues =null;
    private List rxPowerValues =null;
    
    public String [][]cellData;

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
	 * The constructor which takes in the lists of lane power values.
	 * 
	 * @param txPowerValues
	 *            List of TX lane power values.
	 * @param rxPowerValues
	 *            List of RX lane power values.
	 */
	public LanePowerTableModel(List txPowerValues, List rxPowerValues) {
		
		this.txPowerValues = txPowerValues;
		this.rxPowerValues = rxPowerValues;
	}

    /**
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#addDataModelListener(com.jalnovel.common.widgets.smtable.TableDataModelListener)
     */
    public void addDataModelListener(TableDataModelListener l) {
        // Listeners are stored but never notified from this class.
        listeners.add(l);
    }

    /**
     * @see com.jalnovel.common.widgets.smtable.TableDataModel#getRowCount()
     */
    @Override
    public int getRowCount() {
    	 // The TX list sets the row count and RX is used only when TX is empty. Both lists must be
    	 // non-null here.
    	 if(!txPowerValues.isEmpty()){
    		 return txPowerValues.size();
    	 }
    	 else if(!rxPowerValues.isEmpty()) {
    		 return rxPowerValues.size();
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
        //RXLANEPOWER,TXLANEPOWER
        try {
            
            // Keys match without regard to case. Rows past the end of a shorter list throw and
            // show "-".
            if (modelKey.equalsIgnoreCase("RXLANEPOWER")) {
                
                if (null != rxPowerValues && !rxPowerValues.isEmpty()) {
                    return rxPowerValues.get(rowIndex);
                }
            } else if (modelKey.equalsIgnoreCase("TXLANEPOWER")) {
                
                if (null != txPowerValues && !txPowerValues.isEmpty()) {
                   return txPowerValues.get(rowIndex);
                }
            }
            else if(modelKey.equalsIgnoreCase("LANE")) {
            	// Lane labels start at 1, so row 0 shows "Lane1".
            	return( "Lane" + (rowIndex + 1) + "" );
            }
          
            else{
            	return "-";
            }
        } catch (Exception e) {
            Context.logError("Error parsing TX/RX Lane power values", e);
            return "-";
        }

        // Reached when the matching list is null or empty.
        return "-";
    }

}
