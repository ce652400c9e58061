package com.jalnovel.common.widgets.smtable;

import java.util.Comparator;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Information about a column in table, including how data is displayed.
 *
 * If you need to dynamically change headers, returning specific rather than general classes will help.
 */
public class TableViewColumn
{
  /**
   * All fields are final, so a changed column has to be replaced through
   * TableViewDefinition.insertColumn.
   */
  private final String columnHeaderLabel;
  private final String columnHeaderToolTipText;
  private final int preferredColumnWidth;
  private final String columnCellDefaultValue;
  private final Comparator<?> columnCellComparator;
  private final TableCellRenderer columnCellRenderer;
  private final TableCellEditor columnCellEditor;
  private final String modelKey;

  /**
   * Creates a column without a cell editor
   * @param columnHeaderLabel the string to display in the column heading (must be enabled)
   * @param columnHeaderToolTipText the text to display as a tooltip for the column (can be blank)
   * @param preferredColumnWidth pixels wide for column width (related to display of cell data)
   * @param columnCellDefaultValue value to substitute when column fails
   * @param columnCellComparator the sorter for this column (or null for no alternative sorter)
   * @param columnCellRenderer renderer for formatting table model data for display
   * @param modelKey data model hash key corresponding to source for this column
   */
  public TableViewColumn(final String columnHeaderLabel, final String columnHeaderToolTipText,
      final int preferredColumnWidth, final String columnCellDefaultValue,
      final Comparator<?> columnCellComparator, final TableCellRenderer columnCellRenderer, final String modelKey)
  {
    // Passes a null editor, so cells in this column get no column-specific editor.
    this(columnHeaderLabel, columnHeaderToolTipText, preferredColumnWidth, columnCellDefaultValue,
        columnCellComparator, columnCellRenderer, null, modelKey);
  }
  
  /**
   * Creates a column
   * @param columnHeaderLabel the string to display in the column heading (must be enabled)
   * @param columnHeaderToolTipText the text to display as a tooltip for the column (can be blank)
   * @param preferredColumnWidth pixels wide for column width (related to display of cell data)
   * @param columnCellDefaultValue value to substitute when column fails
   * @param columnCellComparator the sorter for this column (or null for no alternative sorter)
   * @param columnCellRenderer renderer for formatting table model data for display
   * @param columnCellEditor editor to use with column
   * @param modelKey data model hash key corresponding to source for this column
   */
  public TableViewColumn(final String columnHeaderLabel, final String columnHeaderToolTipText,
      final int preferredColumnWidth, final String columnCellDefaultValue,
      final Comparator<?> columnCellComparator, final TableCellRenderer columnCellRenderer,
      final TableCellEditor columnCellEditor, final String modelKey)
  {
    
    // Each check below tests its own parameter; when several are null, the message names the
    // last one because the last assignment wins.
    String invalidParamName = null;
    if (columnHeaderLabel == null)
    {
      invalidParamName = "columnHeaderLabel";
    }
    if (columnCellDefaultValue == null)
    {
      invalidParamName = "columnCellDefaultValue";
    }
    if (modelKey == null)
    {
      invalidParamName = "modelKey";
    }
    
    // This is the only validation in the constructor. Width, renderer, comparator and tooltip are
    // stored unchecked.
    if (invalidParamName != null)
    {
      throw new IllegalArgumentException("Null value not allowed for " + invalidParamName);
    }
    
    this.columnHeaderLabel = columnHeaderLabel;
    this.columnHeaderToolTipText = columnHeaderToolTipText;
    this.preferredColumnWidth = preferredColumnWidth;
    this.columnCellDefaultValue = columnCellDefaultValue;
    this.columnCellComparator = columnCellComparator;
    this.columnCellRenderer = columnCellRenderer;
    this.columnCellEditor = columnCellEditor;
    this.modelKey = modelKey;
  }

  /**
   * @return columnHeaderLabel the string to display in the column heading (must be enabled)
   */
  public String getColumnHeaderLabel()
  {
    return columnHeaderLabel;
  }

  /**
   * @return the text to display as a tooltip for the column (can be blank)
   */
  public String getColumnHeaderToolTipText()
  {
    return columnHeaderToolTipText;
  }

  /**
   * @return number of pixels column width desired to display data (default in JTable is 75)
   */
  public int getPreferredColumnWidth()
  {
    return preferredColumnWidth;
  }

  /**
   * @return string value to display if cell rendering fails
   */
  public String getColumnCellDefaultValue()
  {
    return columnCellDefaultValue;
  }

  /**
   * @return sorter for column if default behavior is not acceptable
   */
  public Comparator<?> getColumnCellComparator()
  {
    return columnCellComparator;
  }

  /**
   * @return class that handles rendering of cells
   */
  public TableCellRenderer getColumnCellRenderer()
  {
    return columnCellRenderer;
  }
  
  /**
   * Key for data model for accessing particular column
   * @return key for data model for accessing particular column
   */
  public String getModelKey()
  {
    return modelKey;
  }

  /**
   * @return the columnEditor
   */
  public TableCellEditor getColumnCellEditor()
  {
    return columnCellEditor;
  }

  public String toString()
  {
    // Builds a debug string from every field. The trailing columnHeaderClass label is printed with
    // no value after it.
    final StringBuilder sb = new StringBuilder(200);
    sb.append("label=");
    sb.append(columnHeaderLabel);
    sb.append(",toolTipText=");
    sb.append(columnHeaderToolTipText);
    sb.append(",modelIndex=");
    sb.append(modelKey);
    sb.append(",defaultCellValue=");
    sb.append(columnCellDefaultValue);
    sb.append(",columnWidth=");
    sb.append(preferredColumnWidth);
    sb.append(",columnCellRenderer=");
    sb.append(columnCellRenderer);
    sb.append(",columnCellEditor=");
    sb.append(columnCellEditor);
    sb.append(",columnComparator=");
    sb.append(columnCellComparator);
    sb.append(",columnHeaderClass=");
    return sb.toString();
  }

}
