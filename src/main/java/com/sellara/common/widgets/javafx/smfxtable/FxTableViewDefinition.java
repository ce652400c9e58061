package com.sellara.common.widgets.javafx.smfxtable;

import java.util.List;

import javafx.scene.control.TableColumn;

/**
 * Defines the view of a table.
 */
public interface FxTableViewDefinition
{
    /**
     * Individual selection modes used to control the tableview row selection
     * mode.
     */
    public static enum SelectionMode
    {
        /**
         * Selection modes, from a single row up to several separate ranges of rows.
         * PropertiesFxTableView reads this value from the bundle with SelectionMode.valueOf, so
         * the configured text must match one of these names exactly, e.g. "SINGLE_SELECTION". Any
         * other text throws IllegalArgumentException while the view is being built.
         */
        SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION
    }

    /**
     * Get the list of columns defined for this table.
     * 
     * @return The list of columns. If there are no columns defined the returned
     *         list should be empty.
     */
    List<TableColumn> getColumns();

    /**
     * Register for changes to the columns collection managed by this instance.
     * 
     * @param listener
     *            The listener.
     */
    void addViewDefinitionListener(FxTableViewDefinitionListener listener);

    /**
     * Get the selection mode to use for selecting rows in the tableview.
     * 
     * @return The selection mode.
     */
    SelectionMode getSelectionMode();

    /**
     * Definition of the columns used for the initial sort of the data in the
     * table.
     * 
     * @return List of column sort information used in determining the initial
     *         sort order.
     */
    List<FxTableColumnSortInfo> getInitialSortOrder();

    /**
     * Indicate if the data is sortable via clicking on header controls to adjust
     * the sort.
     * 
     * @return True if sorting is allowed, false if it is not.
     */
    boolean isSortable();

    /**
     * Remove the column from the table column collection at the specified index.
     * 
     * @param index
     *            The zero based index of the column to remove.
     */
    void removeColumn(int index);

    /**
     * Insert the new column definition at the specified column index.
     * 
     * @param columnIndex
     *            The index at which to insert the column.
     * @param newColumn
     *            The column definition to insert.
     */
    void insertColumn(int columnIndex, TableColumn newColumn);
}
