package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.tnui.product.Product;

import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Table model of a comms settings page whose rows are arrays of cells. The subclass sets
 * {@link #table_column_size} and hands the rows in flattened, row after row, each row
 * {@code table_column_size} cells long.
 */
public abstract class CommsTableModel extends BasicTableModel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /**
     * One shared empty array stands for "no rows". Sharing it is harmless because a zero-length
     * array has no cells to write into.
     */
    private static final Object[][] NO_ROWS = new Object[0][];

    /** The controller of the comms settings application. */
    protected CommsSettingController theController;

    /** The number of cells a row has; the subclass sets it with its columns. */
    protected int table_column_size;

    /**
     * Never null. It starts as, and is reset to, NO_ROWS.
     */
    private Object[][] data = NO_ROWS;
    /**
     * -1 means no shelf yet; cleanup() sets it back.
     */
    private int shelfId = -1;
    private Date date;
    private boolean dataFresh;

    /**
     * @param controller the controller of the comms settings application
     */
    public CommsTableModel(CommsSettingController controller) {
        super();
        this.theController = controller;
    }

    /**
     * @return the number of cells a row has
     */
    public int getTableColumnSize() {
        return table_column_size;
    }

    /**
     * Records which shelf the data is for and when it was retrieved.
     */
    public void setDate(int shelfId, Date date, boolean dataFresh) {
        this.shelfId = shelfId;
        this.date = date;
        this.dataFresh = dataFresh;
        // The controller may be null. The date is then only kept here.
        if (theController != null) {
            theController.setCommsSettingRefreshDate(date);
        }
    }

    public Date getDate() {
        return date;
    }

    public int getShelfId() {
        return shelfId;
    }

    /**
     * @return false when the data came from the cache
     */
    public boolean isDataFresh() {
        return dataFresh;
    }

    /**
     * Replaces the rows with the flattened cells and redraws the table.
     *
     * @param shelfId the shelf the data is for
     * @param cells the cells, row after row; null empties the table
     */
    public void updateTableView(int shelfId, Object[] cells) {
        this.shelfId = shelfId;
        // Any cells at the end that do not fill a whole row are dropped by toRows.
        data = toRows(cells);
        invokeTableDataChanged();
    }

    /**
     * Adds the rows of the flattened cells at the end.
     */
    public void insertRowInModel(Object[] cells) {
        Object[][] added = toRows(cells);
        if (added.length == 0) {
            return;
        }
        // A new array is built rather than the old one grown, so an array got earlier from getData
        // keeps its old rows.
        Object[][] joined = new Object[data.length + added.length][];
        System.arraycopy(data, 0, joined, 0, data.length);
        System.arraycopy(added, 0, joined, data.length, added.length);
        data = joined;
        invokeTableDataChanged();
    }

    /**
     * Replaces the row at the model index with the first row of the flattened cells.
     */
    public void updateRowInModel(int row, Object[] cells) {
        Object[][] replacement = toRows(cells);
        // An out-of-range row or an empty replacement is ignored without notice. Only the first
        // row of the cells is used; the rest are dropped.
        if (row < 0 || row >= data.length || replacement.length == 0) {
            return;
        }
        data[row] = replacement[0];
        invokeTableDataChanged();
    }

    /**
     * Removes the row at the model index.
     */
    public void removeRowFromModel(int row) {
        if (row < 0 || row >= data.length) {
            return;
        }
        // Example: with 5 rows, removing row 2 copies rows 0 to 1 as they are, then moves rows 3
        // to 4 into places 2 to 3.
        Object[][] left = new Object[data.length - 1][];
        System.arraycopy(data, 0, left, 0, row);
        System.arraycopy(data, row + 1, left, row, data.length - row - 1);
        data = left;
        invokeTableDataChanged();
    }

    /**
     * @return the rows, each an array of cells
     */
    public Object[][] getData() {
        return data;
    }

    /**
     * @return the cells of the row at the model index, null when there is none
     */
    public Object[] getRowValueAt(int row) {
        return row < 0 || row >= data.length ? null : data[row];
    }

    public int getNumberOfRows() {
        return data.length;
    }

    @Override
    public int getRowCount() {
        return data.length;
    }

    @Override
    public Object getValue(int row, int column) {
        // A row or column out of range, a null row, or a null cell all show as "-", so the table
        // never gets null.
        if (row < 0 || row >= data.length || data[row] == null || column < 0 || column >= data[row].length) {
            return "-";
        }
        Object cell = data[row][column];
        return cell == null ? "-" : cell;
    }

    /**
     * Empties the table; the shelf and time stay.
     */
    public void clearData() {
        // Unlike cleanup(), this keeps the shelf id and date, so the page still knows which shelf
        // it shows.
        data = NO_ROWS;
        invokeTableDataChanged();
    }

    /**
     * Empties the table and forgets the shelf and time.
     */
    public void cleanup() {
        data = NO_ROWS;
        shelfId = -1;
        date = null;
        invokeTableDataChanged();
    }

    /**
     * Tells the table the data changed, on the event thread.
     */
    public void invokeTableDataChanged() {
        // Table listeners must run on the event thread. Off it, the event is queued and fires
        // later, not before this method returns.
        if (SwingUtilities.isEventDispatchThread()) {
            fireTableDataChanged();
        } else {
            SwingUtilities.invokeLater(this::fireTableDataChanged);
        }
    }

    public Product getProduct() {
        return theController == null ? null : theController.getProduct();
    }

    private Object[][] toRows(Object[] cells) {
        // The width falls back to the column count, and is at least 1 so the division below cannot
        // be by zero.
        int width = table_column_size > 0 ? table_column_size : Math.max(1, getColumnCount());
        if (cells == null || cells.length == 0) {
            return NO_ROWS;
        }
        // Example: width 3 and 7 cells gives 2 rows; the seventh cell is dropped.
        int count = cells.length / width;
        Object[][] rows = new Object[count][];
        for (int i = 0; i < count; i++) {
            rows[i] = new Object[width];
            // Each row is its own copy, so later changes to the cells array do not reach the
            // model.
            System.arraycopy(cells, i * width, rows[i], 0, width);
        }
        return rows;
    }
}
