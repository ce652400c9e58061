package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;

import java.util.Enumeration;

public abstract class AbstractOTSDetailTableModel extends BasicTableModel implements OTSDetailTableModelI {

    protected PropertiesI _allData = null;
    protected OTSModelI _otsModel;
    
    /**
     * This is the current configuration type that the table model is showing. 
     */
    protected String _currCfgType = null;

    /**
     * This is the current subtype that the table model is showing.
     */
    protected String _currSubType = null;

    @Override
    public void setAid(Id otsAid, String cfgType, int numRowsSelected) {
        _currCfgType = cfgType;
        // Details are shown only when exactly one row is selected or none is; selecting several
        // rows clears the table.
        if(otsAid != null && numRowsSelected <= 1) {
            System.out.println("AID Changed: " + otsAid.toString());
            _allData = _otsModel.getData(otsAid);
        }
        else {
            _allData = null;
        }

        //The table model is always the same - it is the contents that changes, so just inform the table that 
        //the data has changed so that it will redraw.
        fireTableDataChanged();
    }

    /**
     * Stores the subtype first, so it is already set when the three-argument form fires the change
     * event.
     */
    @Override
    public void setAid(Id otsAid, String cfgType, String subType, int numRowsSelected) {
        _currSubType = subType;
        setAid(otsAid, cfgType, numRowsSelected);
    }

    @Override
    public int getRowCount() {
        // Counts the property names one by one; this is one row for each property of the selected
        // AID.
        int size = 0;
        if (_allData != null) {
           Enumeration e = _allData.propertyNames();
           while(e.hasMoreElements()) {
               ++size;
               e.nextElement();
           }
        }
        System.out.println("Details table rowcount: " + size);
        return size;
    }
     


}
