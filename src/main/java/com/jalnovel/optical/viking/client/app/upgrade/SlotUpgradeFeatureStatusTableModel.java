/*
 * One-column table model whose rows are plain strings, each shown as-is in the FEATURE column
 * through a DisplayableIdTableCellRenderer. The constructor registers the columns before fetching
 * the FEATURE column by number to set its renderer, so that column exists when the renderer is
 * set.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;
import com.jalnovel.optical.viking.Viking;

/**
 * Table model listing the features related to a slot upgrade.
 */
final class SlotUpgradeFeatureStatusTableModel extends  BasicSlotUpgradeTableModel {

    /**
     * Adds nothing, so sorting keeps the default SortedTableMap behavior.
     */
    private class SlotUpgradeTableMap extends SortedTableMap {

    }

    /** The Viking object for this model */
    private Viking viking;
    private UpgradeController controller;
    /** The shelf column key */
    private static final String SHELF = "SHELF";

    public SlotUpgradeFeatureStatusTableModel(final UpgradeController controller,
                                       Viking viking) {
        super(controller);
        this.controller = controller;
        this.viking = viking;
        SlotUpgradeFeatureStatusTableColumns.addColumns(this);
        setTableMap(new SlotUpgradeTableMap());
        getColumn(SlotUpgradeFeatureStatusTableColumns.FEATURE.getColumnNum())
            .setCellRenderer(new DisplayableIdTableCellRenderer());
    }

    /**
     * Takes the initial sort column from SlotUpgradeTableColumns, not from
     * SlotUpgradeFeatureStatusTableColumns.
     */
    @Override
    public int getInitialSortColumn() {
        return SlotUpgradeTableColumns.getInitialSortColumn();
    }

    @Override
    public Object getValue(final int row, final int column){
       
       // Every row is cast to String. An out-of-range row or any other column yields the empty
       // string.
       if (row >= 0 && row < getRowCount()) {
            String tableRow =
                (String)getRow(row);
			if(SlotUpgradeFeatureStatusTableColumns.FEATURE.getColumnNum() == column) {
                return tableRow;
            } 
        }
        return ""; // force the UI to display something
    }

  
   

}
