package com.jalnovel.common.widgets.table;

import java.util.Comparator;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumnModel;

/**
 * A modified version of the class TableMap. This
 * class can be used to keep track of the row mappings when a model is sorted.
 * This class also provides methods to determine model from view and view from
 * model coordinates.
 */

public class SortedTableMap {

    protected BasicTableModel model;

    protected int[] rowMap;
    protected boolean updateInProgress = false;

    private int[] columns;
    private boolean[] directions;
    Object[] pivot;

    /**
     * Three sort levels: primary, secondary, tertiary. A column of -1 means that level is unused.
     */
    private int[] sortedColumns = { -1, -1, -1 };
    private boolean[] sortedDirections = { false, false, false };
    /**
     * A false entry keeps setSortOrder from changing that level. setInitialSortOrder ignores these
     * flags.
     */
    private boolean[] userSortLevels = { true, true, true };

    /*
     * Whenever the model is changed, generate a new index mapping and re-sort.
     */
    protected void modelChanged() {
        if (model == null) {
            rowMap = new int[0];
        } else {
            if (model == null) {
                rowMap = new int[0];
            } else {
                // Resets to identity order, so row i of the view shows model row i until sort()
                // runs.
                rowMap = new int[model.getRowCount()];

                for (int i = 0; i < rowMap.length; i++) {
                    rowMap[i] = i;
                }
            }

            // While a batch update is in progress, sorting waits until setUpdateInProgress(false).
            if (!updateInProgress) {
                sort();
            }
        }
    }

    /**
     * This method converts a row in view to the corresponding row in the table.
     * 
     * @param viewRow the row to be converted.
     * @return the corresponding row in the table.
     */
    protected int convertRowIndexToModel(int viewRow) {
        if ((viewRow < 0) || (viewRow >= getRowMap().length)) {
            return -1;
        } else {
            return getRowMap()[viewRow];
        }
    }

    /**
     * This method converts a row in the table to the corresponding row in the
     * view.
     * 
     * @param modelRow the row to be converted.
     * @return the corresponding row in view.
     */
    protected int convertRowIndexToView(int modelRow) {
        // Does a linear search of the map, so the cost is proportional to the row count for each
        // call.
        if ((modelRow < 0) || (modelRow >= getRowMap().length)) {
            return -1;
        } else {
            for (int i = 0; i < getRowMap().length; i++) {
                if (getRowMap()[i] == modelRow) {
                    return i;
                }
            }
            return -1;
        }
    }

    protected Comparator getComparator() {
        return getSortColumn().getComparator();
    }

    /**
     * The argument is a model index. It is matched against the model index of each column in the
     * column model, and the comparator of the matching view position is used. A negative or
     * unmatched index falls back to DefaultComparator.
     */
    protected Comparator getComparator(int column) {
        if (column < 0) {
            return new DefaultComparator();
        }

        TableColumnModel cm = model.getColumnModel();
        for (int col = 0; col < cm.getColumnCount(); col++) {
            if (cm.getColumn(col).getModelIndex() == column) {
                return model.getColumn(col).getComparator();
            }
        }

        return new DefaultComparator();
    }

    /**
     * This method returns the model. * @return the model.
     */
    protected BasicTableModel getModel() {
        return model;
    }

    /**
     * This method returns the row map. * @return the row map.
     */
    protected int[] getRowMap() {
        if (rowMap == null) {
            rowMap = new int[0];
        }
        return rowMap;
    }

    /**
     * This method returns the column on which the table should be sorted.
     * 
     * @return the column on which to sort.
     */
    protected BasicTableColumn getSortColumn() {
        return model.getColumn(sortedColumns[0]);
    }

    protected boolean getSortDirection() {
        return sortedDirections[0];
    }

    /**
     * This method returns the sort column index. * @return sort column index
     */
    protected int getSortIndex() {
        if (getSortColumn() == null) {
            return -1;
        } else {
            return getSortColumn().getModelIndex();
        }
    }

    public Object getValueAt(int row, int column) {
        int[] results = getRowMap();
        // Rows outside the map give an empty string, not an exception.
        if ((results != null) && (row >= 0) && (results.length > row)) {
            return model.getValue(results[row], column);
        } else {
            return "";
        }
    }

    /**
     * This method partitions the rows between the given indices.
     * 
     * @param left
     * @param right
     * @return position index.
     */

    private int partition(int left, int right) {
        // The pivot values are read at view position pivotrow through rowMap, like the scans
        // below, and the pivot index itself is never swapped.
        int pivotrow = (left + right) / 2;

        // Loop on all the pivot values.
        for (int i = 0; i < columns.length; i++) {
            pivot[i] = getValueAt(pivotrow, columns[i]);
        }
        // Both indices start one step outside the range because each scan increments or decrements
        // before it tests.
        left--;
        right++;

        while (true) {
            boolean flag = false;

            // scan from end for a value lower than pivot
            // if there is no such value, then we are done
            if (--right != pivotrow) {
                for (int i = 0; i < columns.length; i++) {
                    int result = quickSortCompare(columns[i], right, pivot[i]);

                    // Compare against current pivot.
                    if (result == 0) {
                        continue;
                    }

                    // When directions[i] is true, a row already on the correct side of the pivot
                    // makes the right scan keep moving left. Any other nonzero result stops the
                    // scan at this key.
                    if (((directions[i]) && (result > 0))
                            || ((!directions[i]) && (result < 0))) {
                        flag = true; // found one, so keep scanning
                        break;
                    }
                    break;
                }
            }

            if (flag) {
                continue;
            }

            // scan from start for value greater than pivot
            do {
                flag = false;

                left += 1;

                if (left == pivotrow) {
                    break;
                }

                for (int i = 0; i < columns.length; i++) {
                    int result = quickSortCompare(columns[i], left, pivot[i]);

                    // Compare against the current pivot.
                    if (result == 0) {
                        continue;
                    }

                    if (((directions[i]) && (result < 0))
                            || ((!directions[i]) && (result > 0))) {
                        flag = true;
                        break;
                    }
                    break;
                }
            } while (flag);

            // Once the scans meet or cross, right is the split point. Rows from left up to right
            // go in the left part, and the rest go in the right part.
            if (left >= right) {
                return right;
            }

            // swap
            swap(left, right);
        }
    }

    /**
     * This method does a quick sort (Divide and conquer)
     * 
     * @param start
     * @param end
     */
    protected void quickSort(int start, int end) {

        if (start < end) {
            int pivot = partition(start, end);

            // The left recursion includes the split index, which is the Hoare-style split. Using
            // pivot - 1 here would drop a row from sorting.
            quickSort(start, pivot);
            quickSort(pivot + 1, end);
        }
    }

    /**
     * This method sets the model.
     * 
     * @param tableModel the model.
     */
    public void setModel(BasicTableModel tableModel) {
        this.model = tableModel;
        if (tableModel != null) {
            // Only the primary level is reset, from the model's initial column, and it is set to
            // ascending. The second and third levels carry over from the previous model.
            this.setInitialSortOrder(model.getInitialSortColumn(),
                    sortedColumns[1], sortedColumns[2], true,
                    sortedDirections[1], sortedDirections[2]);
        }
    }

    public void setUpdateInProgress(boolean newUpdateInProgress) {
        updateInProgress = newUpdateInProgress;
        if (!updateInProgress) {
            // The re-sort is posted to the event dispatch thread, so it runs after the current
            // event finishes, not inside this call.
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    sort();
                }
            });
        }
    }

    public void sort() {
        // With no primary column, the model's initial sort column is used, ascending.
        if (sortedColumns[0] == -1) {
            setSortOrder(model.getInitialSortColumn(), true);
        }

        sort(sortedColumns, sortedDirections);
    }

    /**
     * This method handles an event fired by the model.
     * 
     * @param e the event - no processing done right now.
     */
    public void tableChanged(TableModelEvent e) {
        modelChanged();
    }

    /**
     * This method removes invalid columns.
     * 
     * @param cols
     */
    private void fastColumns(int cols[]) {
        int count = 0;

        for (int i = 0; i < cols.length; i++) {
            // Removes any index outside 0..columnCount-1, including -1 for unused levels. For
            // example, {2, -1, 7} with 5 columns becomes {2}.
            if ((cols[i] < 0) || (cols[i] >= model.getColumnCount())) {
                count++;
            }
        }

        if (count == 0) {
            columns = cols.clone();
        } else {
            columns = new int[cols.length - count];
            count = 0;
            for (int i = 0; i < cols.length; i++) {
                if ((cols[i] >= 0) && (cols[i] < model.getColumnCount())) {
                    columns[count++] = cols[i];
                }
            }
        }
    }

    /**
     * Returns the live array, so a caller that writes to it changes the sort order.
     */
    public int[] getSortedColumns() {
        return sortedColumns;
    }

    public boolean[] getSortedDirections() {
        return sortedDirections;
    }

    public boolean[] getUserSortLevels() {
        boolean[] copy = { userSortLevels[0], userSortLevels[1],
                userSortLevels[2] };
        return copy;
    }

    protected void setUserSortLevels(boolean[] allowedLevels) {
        if (allowedLevels == null) {
            return;
        }

        // Input that is not exactly three entries long is ignored without any error.
        if (allowedLevels.length != userSortLevels.length) {
            return;
        }

        for (int i = 0; i < userSortLevels.length; i++) {
            userSortLevels[i] = allowedLevels[i];
        }
    }

    /**
     * This method is the compare function used for quicksort.
     * 
     * @param column the sort column
     * @param row the view row
     * @param pivot the pivot value
     * @return the result of comparing the row's value with the pivot using
     *         the column's comparator.
     */
    public int quickSortCompare(int column, int row, Object pivot) {
        Object test = getValueAt(row, column);
        return getComparator(column).compare(test, pivot);
    }

    protected void setSortOrder(int[] cols, boolean[] directions) {
        int sort1 = -1, sort2 = -1, sort3 = -1;
        boolean dir1 = false, dir2 = false, dir3 = false;

        // Missing entries default to column -1 and descending (false).
        if (cols.length >= 3) {
            sort1 = cols[0];
            sort2 = cols[1];
            sort3 = cols[2];
        } else if (cols.length >= 2) {
            sort1 = cols[0];
            sort2 = cols[1];
        } else if (cols.length >= 1) {
            sort1 = cols[0];
        }

        if (directions.length >= 3) {
            dir1 = directions[0];
            dir2 = directions[1];
            dir3 = directions[2];
        } else if (directions.length >= 2) {
            dir1 = directions[0];
            dir2 = directions[1];
        } else if (directions.length >= 1) {
            dir1 = directions[0];
        }

        setSortOrder(sort1, sort2, sort3, dir1, dir2, dir3);
    }

    /**
     * Multi-column sorting
     * 
     * @param primaryCol primary [read: first]column which is to interpreted for
     *            sort
     * @param secondaryCol secondary [read: second] column which is to
     *            interpreted for sort
     * @param tertiaryCol tertiary [read: third] column which is to interpreted
     *            for sort
     */
    public void setInitialSortOrder(int primaryCol, int secondaryCol,
            int tertiaryCol, boolean pDir, boolean sDir, boolean tDir) {
        sortedColumns[0] = primaryCol;
        sortedColumns[1] = secondaryCol;
        // A tertiary column equal to the primary one is cleared, because repeating a key adds
        // nothing. The secondary column is not checked for this.
        if (primaryCol != tertiaryCol) {
            sortedColumns[2] = tertiaryCol;
        } else {
            sortedColumns[2] = -1;
        }
        sortedDirections[0] = pDir;
        sortedDirections[1] = sDir;
        sortedDirections[2] = tDir;
    }

    protected void setSortOrder(int primaryCol, int secondaryCol,
            int tertiaryCol, boolean pDir, boolean sDir, boolean tDir) {
        if (userSortLevels[0]) {
            sortedColumns[0] = primaryCol;
            sortedDirections[0] = pDir;
        }
        if (userSortLevels[1]) {
            sortedColumns[1] = secondaryCol;
            sortedDirections[1] = sDir;
        }
        if (userSortLevels[2]) {
            if (primaryCol != tertiaryCol) {
                sortedColumns[2] = tertiaryCol;
            } else {
                sortedColumns[2] = -1;
            }
            sortedDirections[2] = tDir;
        }
    }

    protected void setSortOrder(int column, boolean ascending) {
        if (column != sortedColumns[0]) {
            // A new primary column moves the old primary and secondary down one level. The old
            // tertiary is dropped.
            setSortOrder(column, sortedColumns[0], sortedColumns[1], ascending,
                    sortedDirections[0], sortedDirections[1]);
        } else {
            sortedDirections[0] = ascending;
        }
    }

    /**
     * Multi-column sorting
     * 
     * @param sortCols array of columns which are to interpreted for sort
     * @param sortDirections array of sort directions corresponding to columns
     *            specified in sortCols array
     */
    public void sort(int[] sortCols, boolean[] sortDirections) {

        setSortOrder(sortCols, sortDirections);
        // Columns are stored before setSortOrder's level masking takes effect, so the sort uses
        // the arguments as passed. directions is kept by reference, not copied.
        this.columns = sortCols.clone();
        this.directions = sortDirections;
        this.pivot = new Object[sortCols.length];

        // An unused primary level means no sort at all, even if lower levels are set.
        if (sortCols[0] == -1) {
            return;
        }

        fastColumns(sortCols);
        if (this.columns.length == 0) {
            return;
        }

        // The sort covers every model row. It assumes rowMap already has one entry per row, as
        // modelChanged sets up.
        quickSort(0, model.getRowCount() - 1);
    }

    /**
     * This method sorts the model on the given column index and direction.
     * 
     * @param col the column on which to sort.
     * @param ascending sort ascending or descending, true for ascending.
     */
    public void sort(int col, boolean ascending) {
        setSortOrder(col, ascending);
        sort();
    }

    /**
     * This method swaps two indices. Used for quicksort.
     * 
     * @param i index 1.
     * @param j index 2.
     */
    private void swap(int i, int j) {
        int temp = rowMap[i];
        rowMap[i] = rowMap[j];
        rowMap[j] = temp;
    }

}
