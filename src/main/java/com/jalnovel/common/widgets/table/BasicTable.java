package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.CopyI;
import com.jalnovel.common.widgets.CopyTableI;
import com.jalnovel.tnui.TnuiResources;

import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A JTable that shows a BasicTableModel with the model's own columns, sorts it on a click on a
 * column header (or through the multi-column sort dialog of its BasicTableHeader), and copies
 * selected rows or the whole table to the clipboard.
 */
public class BasicTable extends JTable implements ClipboardOwner, CopyI, CopyTableI {
    private static final long serialVersionUID = 1L;

    private static final char TAB_CHAR = '\t';

    private static final char NEW_LINE_CHAR = '\n';

    /**
     * Created on first use: the header adds itself while the JTable constructor runs.
     */
    private Vector<SortListenerI> sortListeners;

    private TableColumn sortedObject;

    private boolean showToolTips;

    public BasicTable() {
        this(null);
    }

    public BasicTable(TableModel model) {
        this(model, null);
    }

    /**
     * With a null model JTable creates its own default model, which is not sortable here.
     */
    public BasicTable(TableModel model, ListSelectionModel selectModel) {
        super(model, null, selectModel);
        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                // Header and table share their x axis, so the table maps the header point to a
                // view column; -1 past the last column.
                int col = columnAtPoint(event.getPoint());
                // The header has already set the column's new direction on this click.
                if (!SwingUtilities.isRightMouseButton(event) && col >= 0 && getModel() instanceof BasicTableModel
                        && getColumnModel().getColumn(col) instanceof BasicTableColumn) {
                    // Right clicks do not sort; a left click sorts on this column alone, leaving
                    // the other two levels unused.
                    sortTheTable(new int[] { col, -1, -1 }, new boolean[] {
                            ((BasicTableColumn) getColumnModel().getColumn(col)).isAscending(), false, false });
                }
            }
        });
    }

    /**
     * A BasicTableModel brings its own column model.
     */
    public void setModel(TableModel model) {
        if (model instanceof BasicTableModel) {
            // Must come before super.setModel: its structure-change event would otherwise rebuild
            // the columns from the model and drop the model's own column model.
            setAutoCreateColumnsFromModel(false);
            // This also runs inside the JTable constructor, before the header exists, so the
            // header is built on this column model.
            setColumnModel(((BasicTableModel) model).getColumnModel());
        }
        super.setModel(model);
    }

    protected JTableHeader createDefaultTableHeader() {
        return new BasicTableHeader(columnModel);
    }

    public synchronized void addSortListener(SortListenerI listener) {
        // A field initializer would run after the JTable constructor and drop a listener the
        // header added during it.
        if (sortListeners == null) {
            sortListeners = new Vector<SortListenerI>();
        }
        // Adding the same listener twice keeps a single entry.
        if (!sortListeners.contains(listener)) {
            sortListeners.add(listener);
        }
    }

    public synchronized void removeSortListener(SortListenerI listener) {
        if (sortListeners != null) {
            sortListeners.remove(listener);
        }
    }

    private void fireSortStateChanged(TableColumn column, int state) {
        if (sortListeners == null) {
            return;
        }
        SortEvent event = new SortEvent(this, column, state);
        // Iterates over a copy so that a listener may add or remove listeners while it is being
        // told.
        for (SortListenerI listener : new Vector<SortListenerI>(sortListeners)) {
            listener.sortStateChanged(event);
        }
    }

    /**
     * @return the primary sort column, or null if the table was not sorted
     */
    public Object getSortedObject() {
        return sortedObject;
    }

    /**
     * Sorts the table on up to three view columns; the selected rows stay selected.
     *
     * @param cols view column indexes, -1 for an unused level
     * @param dirs true for ascending
     */
    public void sortTheTable(int[] cols, boolean[] dirs) {
        // Does nothing, and fires no events, unless the model is a BasicTableModel and the first
        // level names a column.
        if (!(getModel() instanceof BasicTableModel) || cols == null || cols.length == 0 || cols[0] < 0) {
            return;
        }
        BasicTableModel model = (BasicTableModel) getModel();
        // cols[0] must be below the column count, or getColumn throws.
        TableColumn column = getColumnModel().getColumn(cols[0]);
        fireSortStateChanged(column, SortEvent.SORT_STARTED);
        // Model rows are taken before sorting, because the sort moves the view rows that point to
        // them.
        int[] selected = getSelectedModelRows();
        model.sort(cols, dirs);
        sortedObject = column;
        clearSelection();
        for (int modelRow : selected) {
            // Each selected model row is selected again at its new view position.
            int row = model.convertRowIndexToView(modelRow);
            addRowSelectionInterval(row, row);
        }
        repaint();
        fireSortStateChanged(column, SortEvent.SORT_ENDED);
    }

    /**
     * @return the help action of the sort dialog
     */
    public Action getHelpAction() {
        return BasicTableSortHelp.getDefaultHelpAction();
    }

    /**
     * @return the model row of the first selected row, or -1 if no row is selected
     */
    public int getSelectedModelRow() {
        int row = getSelectedRow();
        // Without a BasicTableModel, view and model rows are treated as the same.
        if (row < 0 || !(getModel() instanceof BasicTableModel)) {
            return row;
        }
        return ((BasicTableModel) getModel()).convertRowIndexToModel(row);
    }

    /**
     * @return the model rows of the selected rows
     */
    public int[] getSelectedModelRows() {
        int[] rows = getSelectedRows();
        if (getModel() instanceof BasicTableModel) {
            for (int i = 0; i < rows.length; i++) {
                // Converts in place; getSelectedRows returns a fresh array.
                rows[i] = ((BasicTableModel) getModel()).convertRowIndexToModel(rows[i]);
            }
        }
        return rows;
    }

    /**
     * Scrolls the first selected row into view.
     */
    public void scrollToSelection() {
        int row = getSelectedRow();
        if (row >= 0) {
            // The cell of column 0, with its spacing, gives the row's bounds for scrolling.
            Rectangle rect = getCellRect(row, 0, true);
            scrollRectToVisible(rect);
        }
    }

    /**
     * @param show whether a cell shows its value as tool tip
     */
    public void setShowToolTips(boolean show) {
        showToolTips = show;
        // Registers the table with the tool tip manager.
        setToolTipText(show ? "" : null);
    }

    public String getToolTipText(MouseEvent event) {
        if (showToolTips) {
            int row = rowAtPoint(event.getPoint());
            int col = columnAtPoint(event.getPoint());
            if (row >= 0 && col >= 0) {
                Object value = getValueAt(row, col);
                // Empty and null values give no tool tip.
                return (value == null || value.toString().length() == 0) ? null : value.toString();
            }
            return null;
        }
        return super.getToolTipText(event);
    }

    /**
     * Binds the copy keys: Ctrl-C copies the selected rows, Ctrl-T the whole table.
     */
    public void setCopyEnabled(boolean enable) {
        KeyStroke copyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_C, TnuiResources.CTRL_CMD);
        KeyStroke copyTableStroke = KeyStroke.getKeyStroke(KeyEvent.VK_T, TnuiResources.CTRL_CMD);
        // Enabling twice binds the same keys again; disabling removes both bindings.
        if (enable) {
            registerKeyboardAction(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    copy();
                }
            }, copyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            registerKeyboardAction(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    copyTable();
                }
            }, copyTableStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        } else {
            unregisterKeyboardAction(copyStroke);
            unregisterKeyboardAction(copyTableStroke);
        }
    }

    /**
     * Copies the selected rows, one line each with tab separated cells, to the clipboard.
     */
    public void copy() {
        StringBuilder buffer = new StringBuilder();
        // View rows in view order, so the copy follows the current sort; with no selection an
        // empty string is copied.
        for (int row : getSelectedRows()) {
            appendRow(buffer, row);
        }
        setClipboard(buffer);
    }

    /**
     * Copies the column headers and all rows to the clipboard.
     */
    public void copyTable() {
        StringBuilder buffer = new StringBuilder();
        for (int col = 0; col < getColumnCount(); col++) {
            // Hidden columns are skipped. In the header text, <b>, <p> and <br> become a space and
            // other tags vanish: "<b>Port</b>" gives " Port".
            if (getColumnModel().getColumn(col).getWidth() != 0) {
                // Header HTML such as "Port<br>Name" is copied as plain text.
                buffer.append(getColumnName(col).replaceAll("<[bp][r]?>", " ").replaceAll("<[^>]*>", ""))
                        .append(TAB_CHAR);
            }
        }
        // Each header cell already ends with a tab, so the header line ends with a tab before the
        // newline, like every row.
        buffer.append(NEW_LINE_CHAR);
        for (int row = 0; row < getRowCount(); row++) {
            appendRow(buffer, row);
        }
        setClipboard(buffer);
    }

    private void appendRow(StringBuilder buffer, int row) {
        for (int col = 0; col < getColumnCount(); col++) {
            // Hidden (zero width) columns are left out.
            if (getColumnModel().getColumn(col).getWidth() != 0) {
                Object cell = getValueAt(row, col);
                if (cell != null) {
                    buffer.append(cell);
                }
                // Every visible cell, null or not, is followed by a tab, so null cells keep the
                // columns aligned.
                buffer.append(TAB_CHAR);
            }
        }
        buffer.append(NEW_LINE_CHAR);
    }

    private void setClipboard(StringBuilder buffer) {
        // The table registers as clipboard owner; lostOwnership has nothing to release.
        getToolkit().getSystemClipboard().setContents(new StringSelection(buffer.toString()), this);
    }

    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }
}
