package com.jalnovel.common.widgets.smtable;

import java.util.List;

/**
 * Listener to be notified of table changes.
 */
public interface TableRowListener
{
  /**
   * Triggered by the table when the row visibility changes.
   * This is triggered when the initial model is set, when the visible columns change,
   * or when a filter is applied to new model.
   * The table has not undergone a view change (sort or filter) at this point
   * so the rowIndexes still match the model indexes.)
   *
   * @param modelRowsSize
   */
  void rowsVisible(final int modelRowsSize);
  
  /**
   * Triggered when selection is changed on table
   * @param modelRowIndexes
   */
  void rowsSelected(final List<Integer> modelRowIndexes);
  
}
