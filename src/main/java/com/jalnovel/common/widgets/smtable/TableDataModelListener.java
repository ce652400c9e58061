package com.jalnovel.common.widgets.smtable;

/**
 * Listens to and responds to updates to the application data backing the table.
 */
public interface TableDataModelListener
{

  /**
   * New row was added.  This event should be ignored until the model is completely populated.
   * @param rowIndex row number indicating new row
   */
  void rowAdded(final Integer rowIndex);

  /**
   * Row was removed.  This event should be ignored until the model is completely populated.
   * @param rowIndex row number indicating removed row
   */
  void rowRemoved(final Integer rowIndex);

  /**
   * Row was updated.  This event should be ignored until the model is completely populated.
   * @param rowIndex row number indicating updated row
   */
  void rowUpdated(final Integer rowIndex);
  
  /**
   * Model changed heavily.  Reset the table content from this event.
   */
  void modelChanged();
  
}
