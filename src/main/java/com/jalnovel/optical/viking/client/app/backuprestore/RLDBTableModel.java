/*
 * Backs a sortable Swing table of retrieved local database entries, one row per RtrvLocalDB,
 * showing its slot and status columns. Rows arrive in batches through saveTL1Data, which appends
 * them to allShelvesData and then, on the Swing thread, clears the view's selection and hands the
 * whole accumulated vector to the model. getValue reads cells from those rows and puts
 * placeholders in place of missing data. cleanUp discards the accumulated rows.
 */
package com.jalnovel.optical.viking.client.app.backuprestore;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.common.app.backuprestore.RtrvLocalDB;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

class RLDBTableModel extends CachedTableModel {

    private static final long   serialVersionUID = 1L;
    private final BRView        view;
    /**
     * Rows accumulated by every saveTL1Data call since construction or the last cleanUp; stays
     * null until the first non-empty batch arrives.
     */
    Vector<RtrvLocalDB>         allShelvesData;

    private class TableMap extends SortedTableMap {

        /**
         * Rows sort first by the initial sort column, then by unit, then by status.
         */
        private TableMap() {
            // set sort priority order (1st, 2nd, 3rd columns)
            setInitialSortOrder(RLDBTableColumns.getInitialSortColumn(), RLDBTableColumns.UNIT.getColumnNum(),
                    RLDBTableColumns.STATUS.getColumnNum(), true, true, true);
        }
    }

    RLDBTableModel(BRView view) {
        this.view = view;
        // set-up the columns
        RLDBTableColumns.addColumns(this);
        // build and assign the map
        setTableMap(new TableMap());
        // The unit column is ordered with SlotComparator instead of the default comparison.
        setComparator(RLDBTableColumns.UNIT.getColumnNum(), new SlotComparator());
    }

    /**
     * Drops the accumulated rows so the next batch starts a new vector; it does not refresh the
     * table itself.
     */
    synchronized void cleanUp() {
        if (allShelvesData != null) {
            allShelvesData.clear();
            allShelvesData = null;
        }
    }

    /**
     * The override only delegates, but declaring it here makes the protected method reachable from
     * classes in this package.
     */
    @Override
    protected void addColumn(String title, int width) {
        super.addColumn(title, width);
    }

    @Override
    public int getInitialSortColumn() {
        return RLDBTableColumns.getInitialSortColumn();
    }

    private Object checkNonNull(Object o) {
        if (o != null) {
            return o;
        } else {
            return "-";
        }
    }

    /**
     * Rows out of range and columns other than unit and status give "-", while an in-range row
     * whose object is null gives an empty string.
     */
    @Override
    public Object getValue(int row, int column) {
        if ((row >= 0) && (row < getRowCount())) {
            RtrvLocalDB tableRow = (RtrvLocalDB) getRow(row);
            if (tableRow == null) {
                return "";
            }
            if (RLDBTableColumns.UNIT.getColumnNum().equals(column)) {
                return checkNonNull(tableRow.getSlotAid());
            } else if (RLDBTableColumns.STATUS.getColumnNum().equals(column)) {
                return checkNonNull(tableRow.getStatus());
            }
        }
        return "-";
    }

    /**
     * Clearing the selection and setting the rows share one Runnable, so both run on the Swing
     * thread and in that order.
     */
    private void refreshTable() {
        Runnable withAwt = new Runnable() {
            @Override
            public void run() {
                view.getRLTable().clearSelection();
                setRowData(allShelvesData);
            }
        };
        BRController.runThisOnSwingThread(withAwt);
    }

    /**
     * Batches add to earlier rows rather than replacing them; calls with 3 and then 2 entries
     * leave 5 rows. A null or empty list adds nothing but still refreshes the table.
     */
    void saveTL1Data(ArrayList<RtrvLocalDB> tl1Data) {
        if ((tl1Data != null) && !tl1Data.isEmpty()) {
            if (allShelvesData == null) {
                allShelvesData = new Vector<RtrvLocalDB>();
            }
            Iterator<RtrvLocalDB> tl1Iterator = tl1Data.iterator();
            while (tl1Iterator.hasNext()) {
                RtrvLocalDB rtrvLocalDB = tl1Iterator.next();
                allShelvesData.add(rtrvLocalDB);
            }
            refreshTable();
        } else {
            refreshTable();
        }
    }
}
