package com.jalnovel.common.widgets.smtable;

/**
 * Identifies events of interest in the definition of the table.
 */
public interface TableViewDefinitionListener
{
  /**
   * Informs listener of changes to the existence, visibility, or ordering of columns.
   * This is not sufficient for row changes.
   */
  void columnsChanged();
}
