package com.jalnovel.common.widgets.smtable;

import javax.swing.SortOrder;

/**
 * Class representing the sort order.
 * This is in a different form from JXTable to avoid a change of interface if the implementation of this class changes.
 */
public class TableColumnSortInfo
{
  /**
   * The column index follows the view model, not the data model.
   */
  private final int columnNumber;
  private final SortOrder sortOrder;
  
  public TableColumnSortInfo(final int columnNumber, final SortOrder sortOrder)
  {
    this.columnNumber = columnNumber;
    this.sortOrder = sortOrder;
  }

  /**
   * @return index number of the column according to the view model
   */
  public int getColumnNumber()
  {
    return columnNumber;
  }
  
  /**
   * @return ascending or descending order of sort
   */
  public SortOrder getSortOrder()
  {
    return sortOrder;
  }
  
  public String toString()
  {
    // For example, column 2 with ascending order prints as "2/ASCENDING".
    return getColumnNumber() + "/" + getSortOrder();
  }
}
