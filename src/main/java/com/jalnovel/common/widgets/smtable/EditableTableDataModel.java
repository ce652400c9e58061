package com.jalnovel.common.widgets.smtable;

/**
 * Interface extended TableDataModel for tables that allow editing cells.
 */
public interface EditableTableDataModel extends TableDataModel
{
  /**
   * Returns true if the cell at rowIndex and columnIndex
   * is editable.  Otherwise, setValueAt on the cell will not change
   * the value of that cell.
   * 
   * @param rowIndex
   *          the row index in the model of the value to be queried
   * @param columnKey
   *          the column key of the value to be queried
   * @return true if the cell is editable
   */
  boolean isCellEditable(Integer rowIndex, String columnKey);

  /**
   * Sets the value in the cell at columnIndex and rowIndex to aValue.
   * 
   * @param value
   *          the new value
   * @param rowIndex
   *          the row index in the model whose value is to be set
   * @param columnKey
   *          the column key whose value is to be set
   */
  void setValueAt(Object value, Integer rowIndex, String columnKey);
}
