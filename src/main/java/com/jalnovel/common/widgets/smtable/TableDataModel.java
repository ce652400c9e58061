package com.jalnovel.common.widgets.smtable;

/**
 * Data source for SMTable. Cells are addressed by a model row index and a String column key, the
 * key matching TableViewColumn.getModelKey().
 */
public interface TableDataModel
{
  /**
   * @return number of un-filtered rows in the table
   */
  int getRowCount();

  /**
   * 
   * @param rowIndex
   *          the row whose value is to be looked up
   * @param columnKey
   *          the column whose value is to be looked up
   * @return the value Object at the specified cell
   */
  Object getValueAt(Integer rowIndex, String columnKey);

  /**
   * Registers a listener to receive row data change events from a TableDataModel
   * @param listener
   */
  void addDataModelListener(TableDataModelListener listener);
}
