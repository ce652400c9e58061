/*
 * Supplies the cell values for the CPL shelf slot upgrade table, on top of the row building and
 * refresh logic inherited from BasicSlotUpgradeTableModel. The constructor registers the five
 * CPLSlotUpgradeTableColumns headings and installs a sorted table map. getValue then maps each
 * column index to one field of the SlotUpgradeTableData row and rewrites two upgrade states for
 * display.
 */
package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.common.app.upgrade.NEStage;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadUtilities;

/**
 * A slot upgrade table model for CPL shelves.
 */
final class CPLSlotUpgradeTableModel extends BasicSlotUpgradeTableModel {

    private class CPLSlotUpgradeTableMap extends SortedTableMap {

        private CPLSlotUpgradeTableMap() {
            super();

            // Rows sort first by shelf (the initial sort column), then by slot, then by card type,
            // and the three flags are passed for those keys in that order.
            this.setInitialSortOrder(
               CPLSlotUpgradeTableColumns.getInitialSortColumn(),
               CPLSlotUpgradeTableColumns.SLOT.getColumnNum(),
               CPLSlotUpgradeTableColumns.CARD_TYPE.getColumnNum(),
               true, true, true
            );
        }
    }

    public CPLSlotUpgradeTableModel(final UpgradeController controller) {
        super(controller);

        // Columns are added in enum order, so each column index equals its enum ordinal, which is
        // what getValue compares against.
        CPLSlotUpgradeTableColumns.addColumns(this);

        setTableMap( new CPLSlotUpgradeTableMap() );
    }

    @Override
    public int getInitialSortColumn() {
        return CPLSlotUpgradeTableColumns.getInitialSortColumn();
    }

    @Override
    public Object getValue(final int row, final int column) {

        // A row outside 0 to getRowCount()-1, or a column matching none of the five, falls through
        // to the empty string.
        if ((row >= 0) && (row < getRowCount())) {

            final SlotUpgradeTableData tableRow =
                (SlotUpgradeTableData) getRow(row);

            if (CPLSlotUpgradeTableColumns.SHELF.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getShelf());
            } else if (CPLSlotUpgradeTableColumns.SLOT.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getSlotDisplay());
            } else if (CPLSlotUpgradeTableColumns.CARD_TYPE.getColumnNum() ==
                                                                        column) {
                return LoadUtilities.checkNonNull(tableRow.getCardType());
            } else if (CPLSlotUpgradeTableColumns.PEC.getColumnNum() == column) {
                return LoadUtilities.checkNonNull(tableRow.getPec());
            } else if (CPLSlotUpgradeTableColumns.UPGRADE_STATE.getColumnNum()
                                                                == column) {
                Object result = LoadUtilities.checkNonNull(
                        tableRow.getSlotUpgradeState());
                // showing cold invoke available as fpga upgrade available.
                if(result instanceof NEStage) {
                    // Matching is on the state's text, ignoring case. Text equal to
                    // UpgradeResource.INACTIVE is shown as idle, and any other NEStage is returned
                    // unchanged.
                    NEStage resultstr = (NEStage)result;
                    if(resultstr.toString().equalsIgnoreCase("Cold invoke available")) {
                        return NEStage.UPGRADESTATE_FPGAUPGRADE_AVAILABLE;
                    } else if(resultstr.toString().equalsIgnoreCase(UpgradeResource.INACTIVE)) {
                        return NEStage.UPGRADESTATE_IDLE;
                    } else {
                        return resultstr;
                    }
                } else {
                    return result;
                }
            } 
        }

        return "";
    }
}
