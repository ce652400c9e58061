package com.jalnovel.common.widgets.smtable;

import com.jalnovel.common.widgets.smtable.impl.SMTableImpl;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;

/**
 * SMTable widget providing a suggested minimum amount of interface to the underlying JTable.
 * The state of the table is backed by TableDataModel, TableViewDefinition, and TableFilterPredicate.
 * Different implementations of these interfaces are likely to change the backed for the SMTable.
 */
public class SMTable
{
  /**
   * Every operation delegates to this single implementation, which is fixed at construction.
   */
  private final SMTableImpl tableImpl;

  /**
   * Constructor for SMTable widget.
   * It is recommended to provide a TableDataModel and TableViewDefinition in constructor
   * because the fields for SMTable are final.
   * 
   * @param viewDef view definition of the table (or null for default view definition)
   * @param dataModel data model of content (or null for empty table)
   * @param initialFilter predicate information (or null for no filtering)
   */ 
  public SMTable(final TableViewDefinition viewDef, final TableDataModel dataModel, final TableFilterPredicate initialFilter)
  {
    // Any of the three arguments may be null; see the parameter notes above.
    tableImpl = new SMTableImpl(viewDef, dataModel, initialFilter);
  }

  /**
   * @return view definition containing information related to the current table.
   */
  public TableViewDefinition getViewDefinition()
  {
    return tableImpl.getViewDefinition();
  }

  /**
   * Sets sort criteria for the table.  Applying a subset of the sort order of the table
   * for user context might be a good use of this in some situations.
   * @param sortInfo list of sort criteria view model index (not necessary for model index)
   */
  public void setSortKeys(final List<TableColumnSortInfo> sortInfo)
  {
    tableImpl.setSortKeys(sortInfo);
  }
  
  /**
   * Determines selected rows according to the indexes in table model (as opposed to view model columns).
   * The view model changes according to sorting and filtering, and might not match the model rows.
   * @return list of rows that are selected
   */
  public List<Integer> getSelectedModelRows()
  {
    return tableImpl.getSelectedModelRows();
  }
  
  /**
   * Set selected rows according to the indexes in table model (as opposed to view model columns).
   * The view model changes according to sorting and filtering, and might not match the model rows.
   * @param rows
   */
  public void setSelectedModelRows(final List<Integer> rows)
  {
    tableImpl.setSelectedModelRows(rows);
  }
  
  /**
   * Clears the selection for the current table.
   */
  public void clearSelection()
  {
    tableImpl.clearSelection();
  }
  
  /**
   * Returns the displayable component to add to a container.
   */
  public JComponent getComponent()
  {
    return tableImpl.getComponent();
  }
  
  /**
   * Set the filter predicates (and composition) for the current table.
   * @param theFilter
   */
  public void setFilter(final TableFilterPredicate theFilter)
  {
    tableImpl.setFilter(theFilter);
  }
  
  /**
   * Add a TableRowListener listener
   * @param list listening user of row data
   */
  public void addTableRowListener(final TableRowListener list)
  {
    tableImpl.addTableRowListener(list);
  }
  
  /**
   * Remove table row listener
   * @param list
   */
  public void removeTableRowListener(final TableRowListener list)
  {
    tableImpl.removeTableRowListener(list);
  }
  
  /**
   * Returns the number of rows that will be displayed on the screen
   * without scrolling.
   * 
   * @return int number of visible rows
   */
  public int getVisibleRowCount()
  {
    return tableImpl.getVisibleRowCount();
  }
  
  /**
   * Access to JTable for special cases.  Typically used if {@code getComponent()} could not
   * be used due to need for JScrollPane access.
   * @return table that implements the SMTable
   */
  public JTable getTable()
  {
    return tableImpl.getTable();
  }
  
  /**
   * Converts the data model index from the model to the index in the view.
   * @param dataModelIndex
   * @return index in view for table that corresponds to the data model index, or -1 if the view index was not found
   */
  public int convertDataModelIndexToViewModelIndex(final int dataModelIndex)
  {
    // Returns -1 when the model row is not visible in the view, for example when it is filtered
    // out.
    return tableImpl.getViewModelIndexFromDataModelIndex(dataModelIndex);
  }
}
