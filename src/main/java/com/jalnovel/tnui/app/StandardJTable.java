/*
 * Extends JTable so that the row selected before a model change is selected again afterwards,
 * matched by its value in model column 0. A selection listener records that key as rows are
 * selected, and tableChanged keeps it across the superclass update and then searches for it.
 * Header methods install StandardHeaderRenderer instances on demand, and copy requests go through
 * a TableUtilities helper.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.common.widgets.CopyTableI;
import com.jalnovel.tnui.widgets.TableUtilities;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class StandardJTable extends JTable implements CopyTableI {
  /**
   * Column-0 model value of the lead selected row, or null when the selection is empty;
   * tableChanged uses it to find the same row again.
   */
  protected Object lastHighlightedKey = null;
  protected ListSelectionModel rowSelectionModel = null;
  protected ListSelectionListener selectionListener = null;
  private TableUtilities tableData = null;

  /**
   * Every constructor lets JTable build the table first and then calls initialize, so renderers
   * and listeners apply to the columns present at that point.
   */
  public StandardJTable() {
    super();
    initialize();
  }

  public StandardJTable(Object[][] rowData, Object[] columnNames) {
    super(rowData, columnNames);
    initialize();
  }

  public StandardJTable(int numRows, int numColumns) {
    super(numRows, numColumns);
    initialize();
  }

  public StandardJTable(TableModel dm) {
    super(dm);
    initialize();
  }

  public StandardJTable(TableModel dm, TableColumnModel cm) {
    super(dm, cm);
    initialize();
  }

  public StandardJTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
    super(dm, cm, sm);
    initialize();
  }

  public StandardJTable(Vector rowData, Vector columnNames) {
    super(rowData, columnNames);
    initialize();
  }

  protected void addListSelectionListenerToTable() {
    selectionListener = new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel)e.getSource();
        if (!lsm.isSelectionEmpty()) {
          // The lead selection index is read directly as a model row index, so the key is the
          // column-0 value of that model row.
          lastHighlightedKey = getModel().getValueAt(lsm.getLeadSelectionIndex(), 0);
        }
        else {
          lastHighlightedKey = null;
        }
      }
    };
    rowSelectionModel = getSelectionModel();
    rowSelectionModel.addListSelectionListener(selectionListener);
  }

  /**
   * Requires lastHighlightedKey to be non-null, which tableChanged checks. Rows are scanned from 0
   * and the first equal key wins: with keys A, B, B and key B, row 1 is selected. Selecting it
   * fires the listener, which stores the same key again.
   */
  protected void autoReselectRow() {
    boolean found = false;

    for (int i = 0; i < getRowCount(); i++) {
      Object key = getModel().getValueAt(i, 0);
      if (lastHighlightedKey.equals(key)) {
        setRowSelectionInterval(i, i);
        found = true;
        break;
      }
    }
    if (!found) {
      lastHighlightedKey = null;
      clearSelection();
    }
  }

  protected void cleanUp() {
    // Pairs with addListSelectionListenerToTable; it detaches from the model captured there, not
    // from any selection model installed later.
    rowSelectionModel.removeListSelectionListener(selectionListener);
  }

  protected void initialize() {

    // Columns added later keep the default renderer until a header method below replaces it.
    TableColumnModel m = this.getColumnModel();
    TableColumn tc = null;

    for (int i = 0; i < m.getColumnCount(); i++) {
      tc = m.getColumn(i);
      tc.setHeaderRenderer(new StandardHeaderRenderer());
    }

    // Full-copy mode is enabled once here; copy and copyTable both reach it through performCopy.
    tableData = new TableUtilities(this);
    tableData.enableTableDataFullCopies();

    addListSelectionListenerToTable();
  }

  public void copy() {
    tableData.performCopy(true);
  }

  public void copyTable() {
	copy();  
  }

  public void setHeaderBold(int column) {
    // Get the column model
    TableColumnModel cm = this.getColumnModel();
    TableColumn tc = null;
    StandardHeaderRenderer rr = null;
    // The caller passes a model index. If the column is not displayed the result is -1, no view
    // column matches, and every header is cleared of the sorted mark.
    column = this.convertColumnIndexToView(column);
    for (int i = 0; i < cm.getColumnCount(); i++) {
      // get the column
      tc = cm.getColumn(i);
      rr = standardRenderer(tc);
      if (column == i) {
        // Set the sorted column to bold
        rr.setSortedBy(true);
      }
      else {
        // Set all others to false
        rr.setSortedBy(false);
      }
    }
  }

  public void setHeaderToolTip(int column, String text) {
    column = this.convertColumnIndexToView(column);
    TableColumnModel cm = this.getColumnModel();
    TableColumn tc = cm.getColumn(column);
    StandardHeaderRenderer rr = standardRenderer(tc);
    rr.setToolTipText(text);

  }

  /**
   * Unlike the other header methods, column is used as a view index here, with no model-to-view
   * conversion.
   */
  public void setHorizontalAlignmentHeader(int column, int position)  {
    TableColumnModel cm = this.getColumnModel();
    TableColumn tc = cm.getColumn(column);
    StandardHeaderRenderer rr = standardRenderer(tc);
    rr.setHorizontalAlignment(position);
  }

  /**
   * Returns the column's header renderer, first installing a StandardHeaderRenderer when the
   * column has another one or none.
   */
  private static StandardHeaderRenderer standardRenderer(TableColumn tc) {
    if (!(tc.getHeaderRenderer() instanceof StandardHeaderRenderer)) {
      tc.setHeaderRenderer(new StandardHeaderRenderer());
    }
    return (StandardHeaderRenderer)tc.getHeaderRenderer();
  }

  public void tableChanged(TableModelEvent e) {
    // If the superclass update clears the selection, the listener sets the key to null. Saving it
    // first lets the row be found again afterwards, and if no row matches any more, the selection
    // is cleared.
    Object savedKey = lastHighlightedKey;
    super.tableChanged(e);
    if (lastHighlightedKey == null) {
      lastHighlightedKey = savedKey;
    }
    if (lastHighlightedKey != null) {
      autoReselectRow();
    }
  }

}
