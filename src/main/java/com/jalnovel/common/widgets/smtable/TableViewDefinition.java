package com.jalnovel.common.widgets.smtable;

import java.util.List;

/**
 * Definition of the disposition of a table widget.
 */
public interface TableViewDefinition
{
  /**
   * @return the column is for the table, with header name and formatting
   */
  List<TableViewColumn> getColumns();
  
  /**
   * Register a listener for any changes to the view definition of the table
   * @param listener
   */
  void addViewDefinitionListener(TableViewDefinitionListener listener);
  
  /**
   * @return whether table rows can be selected and in what manner
   */
  SelectionMode getSelectionMode();
  
  /**
   * @return sort columns to apply to the view for implementation javax.swing.SortKey
   */
  List<TableColumnSortInfo> getInitialSortOrder();
  
  /**
   * @return whether sort can be performed on the table rows
   */
  boolean isSortable();
  
  /**
   * Remove the column from the view definition.  No listeners are informed of this change.
   * @param columnIndex index of the column in the model
   */
  void removeColumn(final int columnIndex);
  
  /**
   * Insert the column from the view definition.  Listeners are informed of this change.
   * @param columnIndex index of the column in the model
   */
  void insertColumn(final int columnIndex, final TableViewColumn newColumn);
  
  /**
   * Maps onto the three ListSelectionModel modes.
   */
  enum SelectionMode {
    SINGLE_SELECTION, // only one row can be selected
    SINGLE_INTERVAL_SELECTION, // only consecutive rows can be selected
    /**
     * Any combination of rows, contiguous or not, may be selected.
     */
    MULTIPLE_INTERVAL_SELECTION // rows arbitrary rows can be selected
  }
}
