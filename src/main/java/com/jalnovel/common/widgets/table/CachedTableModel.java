package com.jalnovel.common.widgets.table;

import java.util.Vector;

/**
 * Class to support the caching of all of the row data for a table. A chaced table model stores all of the data to display in the table model.
 * 
 */
public abstract class CachedTableModel extends BasicTableModel {
  /**
   * Holds one element per model row, indexed by model row.
   */
  private Vector rows = new Vector();

  // ////////////////////////////////////////////////////////////////////////////
  /**
   * CachedTableModel constructor comment. This model uses the default SortedTableMap.
   */
  // ////////////////////////////////////////////////////////////////////////////
  public CachedTableModel() {
    super();
    // this invokes super() which will set a default SortedTableMap
  }

  public CachedTableModel(SortedTableMap map) {
    super(map);
  }

  /**
   * Takes a model row index. Vector.elementAt throws for indexes out of range.
   */
  public Object getRow(int rowNumber) {
    return rows.elementAt(rowNumber);
  }

  public int getRowCount() {
    // setRowData accepts null, which is reported as an empty table.
    if (rows == null) {
      return 0;
    }
    return rows.size();
  }

  public void setRowData(Vector data) {
    // The vector is kept, not copied. Later changes to it need another table event.
    rows = data;
    fireTableDataChanged();
  }
}
