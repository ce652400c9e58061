/*
 * Three-column table model in which each row is a Vector of cell values indexed by column number.
 * The SWTYPE column uses a DisplayableIdTableCellRenderer. Unlike the feature status model, it
 * takes its initial sort column from its own column enum.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;
import com.jalnovel.optical.viking.Viking;

import java.util.Vector;

/**
 * Table model listing the software versions related to a slot upgrade.
 */
final class SlotUpgradeFeatureVersionTableModel extends  BasicSlotUpgradeTableModel {

    private class SlotUpgradeTableMap extends SortedTableMap {

    }

    /** The Viking object for this model */
    private Viking viking;
    private UpgradeController controller;
    /** The shelf column key */
    private static final String SHELF = "SHELF";

    public SlotUpgradeFeatureVersionTableModel(final UpgradeController controller,
                                       Viking viking) {
        super(controller);
        this.controller = controller;
        this.viking = viking;
        SlotUpgradeFeatureVersionTableColumns.addColumns(this);
        setTableMap(new SlotUpgradeTableMap());
        getColumn(SlotUpgradeFeatureVersionTableColumns.SWTYPE.getColumnNum())
            .setCellRenderer(new DisplayableIdTableCellRenderer());
    }

    @Override
    public int getInitialSortColumn() {
        return SlotUpgradeFeatureVersionTableColumns.getInitialSortColumn();
    }

    /**
     * Returns the Vector element at the column index with no range check, so the row must exist
     * and its Vector must hold an element for every column. For example, with row [type, current,
     * available], column 2 returns available.
     */
    @Override
    public Object getValue(final int row, final int column){
        
        Vector tableRow =
                (Vector)getRow(row);
        return tableRow.get(column);
    }

  
   

}
