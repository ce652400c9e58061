package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.table.dialog.SortDialog;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is a JTable header extension that provides some advanced functionality.
 * <p>
 * Specifically this implementation does this:
 * <ul>
 * <li>Pops up a dialog box on a right click to let the user choose multi-column sorting.
 * <li>Tracks the pressed state of column headers during clicks and "drag" and "drop" operations
 * of columns.
 * <li>Shows the sort state of the sorted column in its header.
 * </ul>
 */
public class BasicTableHeader extends JTableHeader implements SortListenerI {

    private int columnPressed = -1;

    private BasicTable basicTable;

    private MouseListener headerClickListener;

    private SortDialog mcSort;

    public BasicTableHeader() {
        super();
    }

    /**
     * Spec's suggested override for ToolTip
     * 
     * @param event
     *            The mouse event that triggered this
     * @return The header tool tip if one was set, otherwise the column header text
     */
    public String getToolTipText(MouseEvent event) {
        int col = columnAtPoint(event.getPoint());
        if (!isToolTipNeeded(col)) {
            return null;
        }

        try {
            // Throws ClassCastException when the column is not a BasicTableColumn; the catch below
            // turns that into no tooltip.
            BasicTableColumn tabcol = (BasicTableColumn)getColumnModel().getColumn(col);
            if (tabcol.isHeaderToolTipSet()) {
                return tabcol.getHeaderToolTipText();
            } else {
                // back to the long way
                return tabcol.getHeaderValue().toString();
            }
        } catch (Exception boom) {
            handleException(boom);
            return null;
        }
    }

    /**
     * Spec's suggested override to fix ToolTip
     * 
     * @param event
     *            The mouse event that triggered this
     * @return A startX,startY coordinates to display ToolTip
     */
    public Point getToolTipLocation(MouseEvent event) {
        int col = columnAtPoint(event.getPoint());
        if (!isToolTipNeeded(col)) {
            return null;
        }

        // Normally this would be returned as null, which would cause
        // swing to calculate the location for us
        return getHeaderRect(col).getLocation();
    }

    /**
     * Method to help determine if we really need a ToolTip or not
     * 
     * @param col
     *            The column number
     * @return <code>true</code> the columns is wider than the header/etc...
     */
    private boolean isToolTipNeeded(int col) {
        if (col == -1) {
            return false;
        }

        try {
            BasicTableColumn tabcol = (BasicTableColumn)getColumnModel().getColumn(col);
            // if they set it, they get it
            if (tabcol.isHeaderToolTipSet()) {
                return true;
            }

            // The header is rendered at its preferred size; a tooltip is needed only when that is
            // wider than the column, i.e. the text is cut off.
            Component comp = tabcol.getHeaderRenderer().getTableCellRendererComponent(
                    getTable(), tabcol.getHeaderValue(), false, false, 0, col);
            if (comp.getPreferredSize().getWidth() <= tabcol.getWidth()) {
                // don't need a ToolTip
                return false;
            } else {
                // the column is wider than the header/etc
                return true;
            }
        } catch (Exception boom) {
            handleException(boom);
            return false;
        }
    }

    /**
     * Creates a JTableHeader with columnModel initialized to cm. If cm is null, a default column
     * model is created.
     */
    public BasicTableHeader(TableColumnModel cm) {
        super(cm);

    }

    /**
     * The multi-column sort requires that empty sort columns are grouped at the end of the
     * sort level list, so they are compacted here.
     * 
     * @param cols
     *            The columns descriptors
     * @param dirs
     *            The column directions
     */
    private void arrangeMCSortColumns(int[] cols, boolean[] dirs) {
        // Exactly three levels are assumed; arrays shorter than three throw here. A value of -1
        // marks an empty level.
        int sort1 = cols[0];
        int sort2 = cols[1];
        int sort3 = cols[2];
        boolean dir1 = false;
        boolean dir2 = false;
        boolean dir3 = false;
        dir1 = dirs[0];
        dir2 = dirs[1];
        dir3 = dirs[2];

        // if the first one is empty, then just shift the
        // lower levels up
        if (sort1 == -1) {
            sort1 = sort2;
            sort2 = -1;
            dir1 = dir2;
            if (sort1 == -1) {
                sort1 = sort3;
                sort3 = -1;
                dir1 = dir3;
            }
        }

        // similar to before, just shift the lower level
        // up, if the second one happens to be empty
        if (sort2 == -1) {
            sort2 = sort3;
            sort3 = -1;
            dir2 = dir3;
        }

        // update the arrays in place
        cols[0] = sort1;
        cols[1] = sort2;
        cols[2] = sort3;
        dirs[0] = dir1;
        dirs[1] = dir2;
        dirs[2] = dir3;
    }

    ///////////////////////////////////////////////////////////////////////////////
    //                    JTABLEHEADER MOUSE-EVENT HANDLERS                      //
    ///////////////////////////////////////////////////////////////////////////////

    /**
     * handles mouse clicked event on a column header.
     */
    private void columnHeaderClicked(MouseEvent event) {
        // right click opens the multi-column sort dialog when the model supports sorting
        if ((SwingUtilities.isRightMouseButton(event)) && supportsSorting()) {
            multiColumnSort();
            return;
        }

        try {
            int col = columnAtPoint(event.getPoint());
            if (col < 0) {
                return;
            }

            // process the event for sorting
            setSelectedColumn(col, !((BasicTableColumn)getColumnModel().getColumn(col))
                    .isAscending());
        } catch (Exception boom) {
            handleException(boom);
        }
    }

    /**
     * handles mouse pressed event on a column header.
     */
    private void columnHeaderPressed(MouseEvent event) {
        int col = columnAtPoint(event.getPoint());
        if (col < 0) {
            return;
        }
        columnPressed = col;
        setPressedColumn(col, true);
        this.repaint();
    }

    /**
     * handles mouse released event on a column header.
     */
    private void columnHeaderReleased(MouseEvent event) {
        int col = -1;
        // Only a release on this header type resets the pressed state; columnPressed is cleared in
        // every case.
        if (event.getSource() instanceof BasicTableHeader) {
            // for drag and drop
            if (getDraggedColumn() == null) {
                // for sorting
                col = ((BasicTableHeader)event.getSource()).getColumnPressed();

                // in some case the columnAtPoint returns -1 (happens in
                // a thread of dispatch event queue
                if (col < 0) {
                    if (columnPressed < 0) {
                        // wipe out all
                        int maxCols = getColumnModel().getColumnCount();
                        for (int i = 0; i < maxCols; ++i) {
                            setPressedColumn(i, false);
                        }
                        this.repaint();
                        return;
                    }
                    col = columnPressed;
                }

                setPressedColumn(col, false);
                this.repaint();
            } else {
                // for drag-and-drop
                ((SortButtonRenderer)getDraggedColumn().getHeaderRenderer()).setPressedColumn(false);
            }
        }
        columnPressed = -1;
    }

    /**
     * returns the sort button renderer of a column header.
     * 
     * @param col
     *            view column index
     * @return the header renderer, or <code>null</code> if the column index is out of range
     */
    private SortButtonRenderer getHeaderRender(int col) {
        TableColumnModel columnModel = getColumnModel();

        if ((columnModel != null) && (col >= 0) && (col < columnModel.getColumnCount())) {
            // The cast assumes every header renderer is a SortButtonRenderer; any other kind
            // throws ClassCastException.
            return (SortButtonRenderer)columnModel.getColumn(col).getHeaderRenderer();
        }

        return null;
    }

    public ActionListener getSortDialogListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                processSortDialogEvent(event);
            }
        };
    }

    /**
     * Standardized local Exception handler...
     * 
     * @param exception
     *            The exception to report
     */
    private void handleException(Throwable exception) {
        exception.printStackTrace(System.out);
    }

    /**
     * initializes local variables. This override has been done to tweak the behavior of the mouse
     * listener that comes bundled with the table header.
     */
    protected void initializeLocalVars() {
        // Mouse handling goes through processMouseEvent below; this listener is only assigned to
        // the field, never registered.
        headerClickListener = new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                BasicTableHeader.this.columnHeaderClicked(event);
            }

            public void mousePressed(MouseEvent event) {
                BasicTableHeader.this.columnHeaderPressed(event);
            }

            public void mouseReleased(MouseEvent event) {
                BasicTableHeader.this.columnHeaderReleased(event);
            }
        };
        // The field must be set before the superclass initializes its own state.
        super.initializeLocalVars();
    }

    /**
     * The dialog to handle sorting within the table
     */
    public void multiColumnSort() {
        // check to see whether we need to do something or not
        if (!(supportsSorting())) {
            return;
        }

        // We can only do this, if the model supports it, the default model
        // does not.
        mcSort = new SortDialog(basicTable, ((BasicTableModel)basicTable.getModel())
                .getSortedColumns(),
                ((BasicTableModel)basicTable.getModel()).getSortedDirections(),
                ((BasicTableModel)basicTable.getModel()).getUserSortLevels(), basicTable
                        .getHelpAction());

        mcSort.addActionListener(getSortDialogListener());
        WidgetUtilities.center(Context.getFrame(), mcSort);
        // When the dialog is modal, this blocks until it closes; its OK and APPLY actions reach
        // processSortDialogEvent while mcSort is still set.
        mcSort.show();

        if (mcSort.getPopdownState() == 0) {
        }
        mcSort.dispose();
        mcSort = null;
    }

    /**
     * Boolean flag to determine if we "can" do sorting
     * 
     * @return <code>true</code> if we can do sorting; otherwise <code>false</code>
     */
    public boolean supportsSorting() {
        return ((null != basicTable) && (null != basicTable.getModel())
                && (basicTable.getModel() instanceof BasicTableModel))
                && ((BasicTableModel)basicTable.getModel()).hasSortedTableMap();
    }

    ///////////////////////////////////////////////////////////////////////////////
    //               JTABLEHEADER OVERRRIDES & PROPERTIES              //
    ///////////////////////////////////////////////////////////////////////////////

    protected void processMouseEvent(MouseEvent e) {
        int id = e.getID();

        switch (id) {
        case MouseEvent.MOUSE_CLICKED:
            columnHeaderClicked(e);
            break;
        case MouseEvent.MOUSE_PRESSED:
            columnHeaderPressed(e);
            break;
        case MouseEvent.MOUSE_RELEASED:
            columnHeaderReleased(e);
            break;
        default:
            break;
        }

        // The superclass still receives the event after the local handling, so its own listeners
        // keep working.
        super.processMouseEvent(e);
    }

    public void processSortDialogEvent(ActionEvent event) {
        if ("OK".equals(event.getActionCommand())
                || "APPLY".equals(event.getActionCommand())) {
            // Reads from mcSort, so this only works while the dialog is open.
            int[] cols = mcSort.getColumns();
            boolean[] dirs = mcSort.getDirections();

            // Empty levels must be compacted before cols[0] is used as the primary sort column.
            arrangeMCSortColumns(cols, dirs);
            setSelectedColumn(cols[0], dirs[0]);
            basicTable.sortTheTable(cols, dirs);
            this.repaint();
            basicTable.repaint();
        }
    }

    /**
     * sets whether or not a given column is pressed.
     * 
     * @param viewCol
     *            view column index
     * @param pressed
     *            the pressed state
     */
    public void setPressedColumn(int viewCol, boolean pressed) {
        if (getHeaderRender(viewCol) != null) {
            getHeaderRender(viewCol).setPressedColumn(pressed);
        }
    }

    /**
     * changes the column header renderer with its proper sorting state.
     * 
     * @param viewCol
     *            view column index
     * @param dir
     *            the column should be ascending order or not
     */
    public void setSelectedColumn(int viewCol, boolean dir) {
        try {
            // Only allow one column header to be in sorting (no concept of
            // multiple sorting). So shutdown all other sort button states
            Enumeration columns = getColumnModel().getColumns();
            // Every header is reset to unsorted first so at most one shows an arrow. A
            // non-SortButtonRenderer aborts without marking the requested column.
            while (columns.hasMoreElements()) {
                TableCellRenderer tempHeaderRenderer = ((BasicTableColumn)columns.nextElement())
                        .getHeaderRenderer();
                if (tempHeaderRenderer instanceof SortButtonRenderer) {
                    SortButtonRenderer headerRenderer = (SortButtonRenderer)tempHeaderRenderer;
                    // 0 = unsorted
                    headerRenderer.setSortState(0);
                } else {
                    // this really ought to be debug info
                    return;
                }
            }

            if (getHeaderRender(viewCol) != null) {
                if (!supportsSorting()) {
                    // OK, it does not do sorting at all, so just set the column
                    // to off
                    getHeaderRender(viewCol).setSortState(0);
                    return;
                }

                // 1 = ascending, 2 = descending
                if (dir) {
                    getHeaderRender(viewCol).setSortState(1);
                } else {
                    getHeaderRender(viewCol).setSortState(2);
                }
            }
        } catch (Exception boom) {
            handleException(boom);
        }
    }

    public void setTable(JTable newTable) {
        // don't setup for anything other than a BasicTable
        if (!(newTable instanceof BasicTable)) {
            super.setTable(newTable);
            return;
        }

        if (basicTable != newTable) {
            if (basicTable != null) {
                // remove sort listener from currently associated BasicTable
                basicTable.removeSortListener(this);
            }

            basicTable = (BasicTable)newTable;

            if (basicTable != null) {
                // The listener is attached only when the model can sort, but it is always removed
                // on a table change, which does nothing if it was never added.
                if (supportsSorting()) {
                    // attach sort listener to BasicTable
                    basicTable.addSortListener(this);
                }
                // if a column has been sorted, reflect that fact
                if (basicTable.getSortedObject() != null) {
                    // A model index is passed where a view index is expected; the two match only
                    // while the columns have not been reordered.
                    setSelectedColumn(((TableColumn)basicTable.getSortedObject()).getModelIndex(),
                            true);
                }
            }
        }

        super.setTable(newTable);
    }

    /**
     * Callback from the SortListener whenever a column changes
     * 
     * @param event
     *            The sort event
     */
    public void sortStateChanged(SortEvent event) {
        try {
            TableColumn tc = (TableColumn)event.getItem();
            int col = tc.getModelIndex();
            // State change 1 shows the header as pressed; any other value releases it.
            if (1 == event.getStateChange()) {
                setPressedColumn(col, true);
                this.repaint();
            } else {
                setPressedColumn(col, false);
                this.repaint();
            }
        } catch (Exception boom) {
            handleException(boom);
        }
    }

    public int getColumnPressed() {
        return columnPressed;
    }
}
