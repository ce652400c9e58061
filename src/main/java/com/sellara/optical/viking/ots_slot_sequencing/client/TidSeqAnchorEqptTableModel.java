package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Table Data Model implementation for displaying the root equipment in a TID
 * Fim sequence. In practice, only one row is used to display the root
 * equipment. However as a table is used for displaying it, it is possible to
 * display more than one root equipment later on if the context change.
 * 
 *
 */
public class TidSeqAnchorEqptTableModel implements TableDataModel
{

    private List<EquipmentI>                 data  = null;
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /**
     * Constructor.
     */
    TidSeqAnchorEqptTableModel()
    {
    }

    /**
     * Define the data to be displayed in the table.
     * @param parameterList
     */
    public void populateTable(List<EquipmentI> parameterList)
    {
        // The given list is kept as is, not copied, so later changes the caller makes to it show
        // in the table without a new notification.
        data = parameterList;
        for (TableDataModelListener listener : listeners)
        {
            // Each listener is called in its own try, so one failing listener only prints a
            // message and the rest are still notified.
            try
            {
                listener.modelChanged();
            }
            catch (Exception ex)
            {
                System.err.println(this.getClass().getName()+": TableDataModelListener fails to handle modelChanged :" + listener.getClass().getName());
            }
        }
    }

    /**
     * Add a new listener to the table model. The event that will be sent
     * to listener is modelChanged, when populateTable method will be called.
     */
    public void addDataModelListener(TableDataModelListener listener)
    {
        listeners.add(listener);
    }


    @Override
    public int getRowCount()
    {
        // A null list counts as zero rows, so the table can be drawn before populateTable is first
        // called.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey)
    {
        // Only the upper bound is checked; a negative rowIndex goes on to the list lookup, and an
        // unknown key falls through to null.
        if (rowIndex < getRowCount())
        {
            if (modelKey.equals("UNIT"))
            {
                return data.get(rowIndex).getAID();
            }else
            if (modelKey.equals("PRIMARYSTATE"))
            {
                return data.get(rowIndex).getPrimaryState().toString();
            } else
            if (modelKey.equals("SECONDARYSTATE"))
            {
                return data.get(rowIndex).getSecondaryState().toString();
            } else
            if (modelKey.equals("PROVPEC"))
            {
                // The key is passed on as is, so the PEC is read from the equipment attributes
                // under "PROVPEC" itself.
                return getPecValue(rowIndex,modelKey);
            }
        }
        return null;
    }


    /**
     * Return the list of equipment
     * registered on this table model.
     * 
     * @return a list of {@link EquipmentI}
     */
    public List<EquipmentI> getData()
    {
        return data;
    }

    /**
     * Return the EquipmentI that is displayed in this row
     * 
     * @param rowAt
     *            index where the row should be located
     * @return a instance of EquipmentI
     */
    public EquipmentI getRowData(int rowAt)
    {
        // Indexes past the end give null instead of an exception; a negative index is not checked
        // here.
        if (this.getRowCount() > rowAt)
        {
            return data.get(rowAt);
        }
        // by default if no row is found return null
        return null;
    }
    
    
    @SuppressWarnings("boxing")
	private Object getPecValue(Integer rowIndex, String key)
    {
    	// The attributes are cast to Hashtable, so this fails if getAttributes returns any other
    	// Map type.
    	Hashtable provPecTable= (Hashtable)data.get(rowIndex).getAttributes();
        Object pecValue = provPecTable.get(key);
        // The key check repeats the caller's; any other key gives null even when the attribute
        // exists.
        if (pecValue != null && "PROVPEC".equals(key))
        {
            String provPecString=pecValue.toString();
            return  new Constant(provPecString);
        }
        return null;
    }  

}
