/*
 * Summary table model holding the rows for the current shelf; setModelData swaps the list and
 * tells the table to redraw.
 */
package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.equipment.PropertiesI;

import java.util.List;

public abstract class AbstractOTSSummaryTableModel extends BasicTableModel implements OTSSummaryTableModelI {
    protected List<PropertiesI> _allData = null;
    protected OTSModelI _otsModel;

    @Override
    public int getRowCount() {
        // No data has been set yet
        if (_allData == null) {
            return 0;
        }
        return _allData.size();
    }

    @Override
    public void setModelData(List<PropertiesI> newData) {
        // Stores the caller's list by reference; null is allowed and reads as zero rows.
        _allData = newData;
        fireTableDataChanged();
    }

}
