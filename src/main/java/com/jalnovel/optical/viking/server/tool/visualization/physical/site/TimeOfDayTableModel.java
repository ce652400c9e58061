/*
 * Table model with up to two columns, status and polling interval, whose header text is looked up
 * by resource key. Rows are a Vector of ArrayList rows read by getValue. The constructor creates
 * both vectors before initTableModel adds the columns. cleanUp empties the vectors in place,
 * dispose drops them, and refresh tells table listeners that the data changed.
 */
package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;

import java.util.ArrayList;
import java.util.Vector;

public class TimeOfDayTableModel extends BasicTableModel implements SiteEquipmentViewResourceAdapter {
  private Vector rows;
  private Vector columns;
  private int ROW_COUNT = 0;

  public TimeOfDayTableModel() {
    rows = new Vector();
    columns = new Vector();
    initTableModel();
  }

  protected void initTableModel() {
    String str = siteBundle.getStringSafely("Timeofday.table.column.STATUS");

    // A key that resolves to null or blank text adds no column, so the model can end up with zero,
    // one or two columns.
    if (str != null && !str.trim().equals("")) {
      columns.addElement(str);
      addColumn(str);
    }

    str = siteBundle.getStringSafely("Timeofday.table.column.POLLING_INTERVAL");

    if (str != null && !str.trim().equals("")) {
      columns.addElement(str);
      addColumn(str);
    }
  }

  public Object getValue(int row, int column) {
    String sValue = null;
    // The row index selects an ArrayList, and the column index is used directly as the position in
    // it; that element is cast to String.
    ArrayList aTemp = (ArrayList) rows.elementAt(row);
    if (aTemp != null) {
      sValue = (String) aTemp.get(column);
    }
    return sValue;
  }

  public int getRowCount() {
    if (rows != null) {
      return rows.size();
    } else {
      // Reached only after dispose has nulled rows; ROW_COUNT is never changed, so the table then
      // reports 0 rows.
      return ROW_COUNT;
    }
  }

  /**
   * Both branches return the live rows vector, so anything the caller adds shows up in getValue
   * and getRowCount. After dispose it returns null.
   */
  public Vector getData() {
    if (rows != null) {
      return rows;
    } else {
      return rows;
    }
  }

  public void cleanUp() {
    if (rows != null) {
      rows.removeAllElements();
    }
    if (columns != null) {
      columns.removeAllElements();
    }
  }

  public void dispose() {
    rows = null;
    columns = null;
  }

  public void refresh() {
    fireTableDataChanged();
  }

}
