/*
 * Abstract Swing table model that keeps its columns in its own TableColumnModel and can reorder
 * its rows through a SortedTableMap. Subclasses add columns with the addColumn overloads and
 * supply cells through getValue. Value lookup, row index conversion, sorting and change events go
 * through the map when one is set; when it is null they fall back to plain model order. Sort
 * requests come in as column positions and are turned into column model indexes before they reach
 * the map, and getSortedColumns turns them back. A column model listener renumbers model indexes
 * after a column is removed so they keep matching column positions.
 */
package com.jalnovel.common.widgets.table;

import com.jalnovel.tnui.Utilities;

import java.awt.FontMetrics;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class BasicTableModel extends AbstractTableModel {
  private static final Pattern BR_PATTERN = Pattern.compile("<br>");
  /**
   * Holds every column added by addColumn; its positions are what the view index arguments of this
   * class refer to.
   */
  private TableColumnModel columns = new DefaultTableColumnModel();
  /**
   * May be null, and most methods check for that first; setUpdateInProgress requires it to be set.
   */
  private SortedTableMap rowMap;
  private TableColumnModelListener tcmListener;

  public BasicTableModel() {
    super();
    // The listener is registered before any column exists, so every later removal is tracked.
    columns.addColumnModelListener(this.getTableColumnModelListener());
    setTableMap(new SortedTableMap());
  }

  public BasicTableModel(SortedTableMap map) {
    super();
    columns.addColumnModelListener(this.getTableColumnModelListener());
    setTableMap(map);
  }

  protected void addColumn(String title) {
    addColumn(title, null, Object.class);
  }

  protected void addColumn(String title, Class type) {
    addColumn(title, null, type);
  }

  protected void addColumn(String title, String toolTip) {
    addColumn(title, toolTip, Object.class);
  }

  protected void addColumn(String title, String toolTip, Class type) {
    addColumn(title, toolTip, type, 75);
  }

  public int convertRowIndexToModel(int viewRow) {
    // Without a map, view and model row orders are the same, so the index passes through
    // unchanged.
    if (rowMap == null) {
      return viewRow;
    }
    return rowMap.convertRowIndexToModel(viewRow);
  }

  public int convertRowIndexToView(int modelRow) {
    if (rowMap == null) {
      return modelRow;
    }
    return rowMap.convertRowIndexToView(modelRow);
  }

  public void fireTableChanged(TableModelEvent e) {
    // Pass this model to the SortedTableMap, so when
    // the model is the source, it will set the changed row(s)
    // into the the table in sorted order.
    if (rowMap != null) {
      rowMap.tableChanged(e);
    }
    super.fireTableChanged(e);
  }

  public BasicTableColumn getColumn(int viewIndex) {
    // Out-of-range positions give null instead of throwing.
    if (viewIndex < 0 || viewIndex >= columns.getColumnCount()) {
      return null;
    }
    return (BasicTableColumn) columns.getColumn(viewIndex);
  }

  /**
   * index is a model index: the loop finds the position whose column carries it, so the answer
   * stays right after columns move; negative or unmatched indexes give String.class.
   */
  public Class getColumnClass(int index) {
    if (index < 0) {
      return String.class;
    }
    TableColumnModel cm = getColumnModel();
    for (int col = 0; col < cm.getColumnCount(); col++) {
      if (cm.getColumn(col).getModelIndex() == index) {
        return getColumn(col).getColumnClass();
      }
    }
    return String.class;
  }

  public int getColumnCount() {
    return columns.getColumnCount();
  }

  protected TableColumnModel getColumnModel() {
    return columns;
  }

  public String getColumnName(int index) {
    // index is a column position; out-of-range positions and null headers give an empty string,
    // and multi-line titles come back with their html wrapper.
    if ((index < 0) || (index >= columns.getColumnCount())) {
      return "";
    }
    TableColumn column = columns.getColumn(index);

    if (column.getHeaderValue() == null) {
      return "";
    }
    return column.getHeaderValue().toString();
  }

  /**
   * Override this method to define the column to use as the intial sort column. If not overridden, this method will return the first column as the initial sort
   * column.
   */
  public int getInitialSortColumn() {
    return 0;
  }

  /**
   * Override this method to return a unique identifier for the row at modelRow. If not overridden, this method will return theDefault initial sort column Value.
   * However, if a Model displays the same type of information for each row, (such as Call detail tables) a private row counter may be incremented and returned as
   * a unique row identifier.
   */
  public Object getRowIdentifier(int modelRow) {
    // The default identifier is the raw value of the initial sort column, so it is unique only
    // when that column's values are.
    return getValue(modelRow, getInitialSortColumn());
  }

  /**
   * Override this method to return the value of the object at modelRow, modelColumn.
   */
  public abstract Object getValue(int modelRow, int modelColumn);

  /**
   * Final, so subclasses provide data only through getValue; with a map, row is a sorted row that
   * the map resolves.
   */
  public final Object getValueAt(int row, int column) {
    if (rowMap == null) {
      return getValue(row, column);
    }
    return rowMap.getValueAt(row, column);
  }

  public void setComparator(int index, Comparator comparator) {
    if (index >= 0 && index < columns.getColumnCount()) {
      BasicTableColumn column = (BasicTableColumn) columns.getColumn(index);
      column.setComparator(comparator);
    }
  }

  public void setTableMap(SortedTableMap map) {
    // The old map is detached with setModel(null) before the new one is attached; passing null
    // leaves the model unsorted.
    if (rowMap != null) {
      rowMap.setModel(null);
      rowMap = null;
    }
    rowMap = map;
    if (rowMap != null) {
      rowMap.setModel(this);
    }
  }

  public void sort() {
    if (rowMap == null) {
      return;
    }
    rowMap.sort();
  }

  public void sort(int viewColumn) {
    if (rowMap == null) {
      return;
    }
    // Toggles the direction: a column that is ascending is sorted descending, and the reverse.
    boolean isAscending = isAscending(viewColumn).booleanValue();
    sort(viewColumn, !isAscending);
  }

  public int getPrimarySortIndex() {
    if (rowMap == null) {
      return -1;
    }
    return rowMap.getSortIndex();
  }

  public void setColumnWidthToFitText(int minimumSize, Vector strings, FontMetrics metrics, int columnNumber) {
    // The preferred width is the larger of minimumSize and the widest string, plus 5; minimum 50
    // and a widest string of 72 pixels give 77. Every element must be a String.
    int iMaxWidth = minimumSize;

    for (int i = 0; i < strings.size(); i++) {
      int iWidth = metrics.stringWidth((String) strings.elementAt(i));

      if (iWidth > iMaxWidth) {
        iMaxWidth = iWidth;
      }
    }
    getColumnModel().getColumn(columnNumber).setPreferredWidth(iMaxWidth + 5);
  }

  protected void addColumn(String title, int width) {
    addColumn(title, null, Object.class, width);
  }

  protected void addColumn(String title, Class type, int width) {
    addColumn(title, null, type, width);
  }

  protected void addColumn(String title, String toolTip, int width) {
    addColumn(title, toolTip, Object.class, width);
  }

  protected void addColumn(String title, String toolTip, Class type, int width) {
    // The model index is the current column count, so columns added in order get model indexes 0,
    // 1, 2 and so on.
    BasicTableColumn column = new BasicTableColumn(columns.getColumnCount());

    column.setHeaderValue(title);
    column.setColumnClass(type);
    column.setHeaderToolTipText(toolTip);

    // titles containing "<br>" are shown as HTML and sized to their widest line
    if (title != null && title.indexOf("<br>") >= 0) {
      int maxWidth = 0;
      String[] lines = BR_PATTERN.split(title);
      JLabel aLabel = new JLabel();
      FontMetrics fontMetric = aLabel.getFontMetrics(Utilities.plain);
      for (int lineno = 0; lineno < lines.length; lineno++) {
        int curWidth = fontMetric.stringWidth(lines[lineno]);
        if (curWidth > maxWidth) {
          maxWidth = curWidth;
        }
      }
      width = maxWidth + 22;
      column.setHeaderValue("<html>" + title + "</html>");
      column.setPreferredWidth(width);
      column.setWidth(width);
    }
    else {
      // TableColumn clamps widths to its minimum width, which defaults to 15, so the minimum is
      // lowered first to let a zero width take effect.
      if (width == 0) {
        column.setMinWidth(width);
      }
      column.setPreferredWidth(width);
      column.setWidth(width);
    }
    columns.addColumn(column);
  }

  /*
   * Converts the model indexes of the sorted columns into view indexes. Entries with no matching view column stay -1.
   */
  public int[] getSortedColumns() {
    if (rowMap == null) {
      return null;
    }
    // The map reports one model index per sort level, with -1 for a level that is not used.
    int[] modelColumns = rowMap.getSortedColumns();
    int[] viewColumns = null;
    if (modelColumns != null) {
      viewColumns = new int[modelColumns.length];
      Arrays.fill(viewColumns, -1);
      boolean found = false;
      int maxCols = -1;
      for (int i = 0; i < modelColumns.length; i++) {
        // specifically check for -1 so that an unsorted level is never
        // mapped to a view column
        if (modelColumns[i] != -1) {
          maxCols = getColumnCount();
          found = false;
          // Stops at the first matching position; model indexes {2, -1}, with model column 2 at
          // position 0, give {0, -1}, and a model column with no position stays -1.
          for (int j = 0; !found && j < maxCols; j++) {
            BasicTableColumn column = getColumn(j);
            if (column != null && column.getModelIndex() == modelColumns[i]) {
              viewColumns[i] = j;
              found = true;
            }
          }
        }
      }
    }
    return viewColumns;
  }

  public boolean[] getSortedDirections() {
    if (rowMap == null) {
      // without a sorted table map, return unsorted directions rather than null
      boolean[] UnsortedDirections = { false, false, false };
      return UnsortedDirections;
    }
    return rowMap.getSortedDirections();
  }

  public boolean hasSortedTableMap() {
    return rowMap != null;
  }

  public boolean[] getUserSortLevels() {
    if (rowMap == null) {
      return null;
    }
    return rowMap.getUserSortLevels();
  }

  public Boolean isAscending(int col) {
    if (rowMap == null) {
      return null;
    }
    // col must be a valid column position; the direction comes from the column itself, not from
    // the map.
    return ((BasicTableColumn) getColumnModel().getColumn(col)).isAscending();
  }

  public void sort(int[] columns, boolean[] directions) {
    if (rowMap == null) {
      return;
    }
    int[] modelColumns = null;
    if (columns != null) {
      modelColumns = new int[columns.length];
      int maxColumns = getColumnModel().getColumnCount();
      for (int i = 0; i < columns.length; i++) {
        // Positions outside the column model become -1, which the map receives as an unsorted
        // level; a null array is passed on as null.
        if (columns[i] >= 0 && columns[i] < maxColumns) {
          modelColumns[i] = getColumnModel().getColumn(columns[i]).getModelIndex();
        }
        else {
          modelColumns[i] = -1;
        }
      }
    }
    rowMap.sort(modelColumns, directions);
  }

  public void sort(int viewColumn, boolean ascending) {
    if (rowMap == null) {
      return;
    }
    // viewColumn is not range checked here and must be a valid column position.
    int modelColumn = getColumnModel().getColumn(viewColumn).getModelIndex();
    rowMap.sort(modelColumn, ascending);
  }

  public void setUpdateInProgress(boolean newUpdateInProgress) {
    rowMap.setUpdateInProgress(newUpdateInProgress);
  }

  public TableColumnModelListener getTableColumnModelListener() {
    // Created once and cached, so the constructors and any later caller share one instance.
    if (tcmListener == null) {
      tcmListener = new TableColumnModelListener() {
        public void columnMarginChanged(ChangeEvent e) {
        }

        public void columnMoved(TableColumnModelEvent e) {
        }

        public void columnAdded(TableColumnModelEvent e) {
        }

        public void columnRemoved(TableColumnModelEvent e) {
          // realign the model indexes of the remaining columns with their positions
          Enumeration cols = columns.getColumns();
          while (cols.hasMoreElements()) {
            TableColumn aColumn = (TableColumn) cols.nextElement();
            // With distinct identifiers, removing the column at position 1 of three changes the
            // last column's model index from 2 to 1.
            if (aColumn.getModelIndex() != columns.getColumnIndex(aColumn.getIdentifier())) {
              aColumn.setModelIndex(columns.getColumnIndex(aColumn.getIdentifier()));
            }
          }
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }
      };
    }
    return tcmListener;
  }
}
