package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Table model of a comms settings page whose rows are data objects, one object a row. The
 * subclass adds the columns and turns a row object into its cells in
 * {@link #getValue(int, int)}.
 */
public abstract class DCNTableModel extends BasicTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /** The controller of the comms settings application. */
    protected CommsSettingController controller;

    /** The row objects; null when nothing was retrieved. */
    protected List<Object> rows;

    /** The number of columns the subclass shows. */
    protected int numColumns;

    /** The shelf the rows belong to; -1 before the first data. */
    protected int shelfId = -1;

    /** When the rows were retrieved. */
    protected Date retrieveTime;

    /**
     * @param controller the controller of the comms settings application
     * @param numColumns the number of columns the subclass shows
     */
    public DCNTableModel(CommsSettingController controller, int numColumns) {
        super();
        this.controller = controller;
        this.numColumns = numColumns;
    }

    /**
     * Replaces the rows, one row a data object, and redraws the table.
     *
     * @param shelfId the shelf the data belongs to
     * @param data the row objects; null clears the table
     * @param retrieveTime when the data was retrieved
     */
    public void setData(int shelfId, Object[] data, Date retrieveTime) {
        // The array is copied into an ArrayList because Arrays.asList alone is fixed-size and
        // shares the caller's array, and insertRowInModel and removeRowFromModel need a list that
        // grows and shrinks.
        this.rows = data == null ? null : new ArrayList<Object>(Arrays.asList(data));
        this.shelfId = shelfId;
        this.retrieveTime = retrieveTime;
        // The controller may be null; then only the table learns of the new data.
        if (controller != null) {
            controller.setCommsSettingRefreshDate(retrieveTime);
        }
        // The event fires after the shelf and time are set, so listeners that read them see the
        // new values.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    /**
     * @return the row object at the model index, null when there is none
     */
    public Object getRowValueAt(int row) {
        // An index out of range gives null rather than an exception, so callers must check for
        // null.
        if (rows == null || row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.get(row);
    }

    /**
     * Adds rows at the end, one row a given object.
     */
    public void insertRowInModel(Object[] newRows) {
        if (newRows == null || newRows.length == 0) {
            return;
        }
        // Rows added after clearData or cleanup start a new list.
        if (rows == null) {
            rows = new ArrayList<Object>();
        }
        // The index of the first new row, taken before adding: with 3 rows and 2 added, rows 3 to
        // 4 are reported.
        int first = rows.size();
        rows.addAll(Arrays.asList(newRows));
        fireTableRowsInserted(first, rows.size() - 1);
    }

    /**
     * Replaces the row at the model index with the first of the given objects.
     */
    public void updateRowInModel(int row, Object[] newRow) {
        // Only the first object is used; any others are ignored.
        if (rows == null || newRow == null || newRow.length == 0 || row < 0 || row >= rows.size()) {
            return;
        }
        rows.set(row, newRow[0]);
        fireTableRowsUpdated(row, row);
    }

    /**
     * Removes the row at the model index.
     */
    public void removeRowFromModel(int row) {
        if (rows == null || row < 0 || row >= rows.size()) {
            return;
        }
        // The int overload removes by index, not by value.
        rows.remove(row);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Empties the table; the shelf and time stay.
     */
    public void clearData() {
        // Unlike cleanup, the shelf and time are kept.
        rows = null;
        fireTableDataChanged();
    }

    /**
     * Empties the table and forgets the shelf and time.
     */
    public void cleanup() {
        rows = null;
        shelfId = -1;
        retrieveTime = null;
        fireTableDataChanged();
    }

    /**
     * @return when the rows were retrieved, null before the first data
     */
    public Date getDate() {
        return retrieveTime;
    }

    /**
     * @return the shelf the rows belong to, -1 before the first data
     */
    public int getShelfId() {
        return shelfId;
    }

    /**
     * @return the product of the comms settings application
     */
    public Product getProduct() {
        return controller == null ? null : controller.getProduct();
    }

    /**
     * @return the controller of the comms settings application
     */
    public CommsSettingController getController() {
        return controller;
    }
}
