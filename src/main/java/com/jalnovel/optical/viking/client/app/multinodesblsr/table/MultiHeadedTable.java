package com.jalnovel.optical.viking.client.app.multinodesblsr.table;

import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * MultiHeadedTable is a special type of component responsible of hosting multiple "joined" tables.
 * It's normally used in situations where the data is vertically partitioned into two
 * parts and size of the two tables must match.
 *
 * The component creates one headed table per part, joins them together and
 * places them in a split pane. Scrolling and row selection are kept in sync.
 *
 * Caution is then recommended when modifying and operating on these components since their
 * behavior might not be what is expected in single table behavior.
 */
public class MultiHeadedTable extends JPanel
{
    public static final int LEFT_TABLE = 0;
    public static final int RIGHT_TABLE = 1;

    private final int headCount;

    private final HeadedTable[] tables;
    private TableSelectionListener selListener = null;
    private ScrollPaneChangeListener scrollListener = null;
    private JSplitPane splitPane = null;

    private Vector<ListSelectionListener> selectionListeners = new Vector<ListSelectionListener>(1);
    
    //  Cleared while the selection is being copied to the other tables, so that
    //  the resulting selection events are not propagated again.
    private boolean isSelectionChangeUserInitiated = true;

    /**
     * Constructor:
     *
     * @param headComponents the header components, at least two; elements may be null.
     */
    public MultiHeadedTable(JComponent[] headComponents)
    {
        if ((headComponents == null) || (headComponents.length < 2))
        {
            throw new IllegalArgumentException("headComponents is null or contains less than two components");
        }

        // Only the first two header components are used; extra elements are ignored, and
        // initialize relies on exactly two tables.
        headCount = 2;
        tables = new HeadedTable[headCount];

        this.selListener = new TableSelectionListener();
        this.scrollListener = new ScrollPaneChangeListener();

        JoinTableHandlerAdapter jtAdapter = new JoinTableHandlerAdapter();
        Vector<JoinableTable> jtList = new Vector<JoinableTable>(headCount);

        for (int idx = 0; idx < headCount; idx++)
        {
            HeadedTable hTable = new HeadedTable(headComponents[idx]);

            // Join order follows the header order, left then right, which is also the column order
            // of copied text.
            jtList.add(hTable.getTable());

            // One adapter is shared, so copying from either table produces the joined text of
            // both.
            hTable.getTable().setJoinTableHandler(jtAdapter);
            tables[idx] = hTable;

            JViewport viewport = hTable.getViewport();

            viewport.addChangeListener(scrollListener);
            hTable.getTable().getSelectionModel().addListSelectionListener(this.selListener);

            // Only the rightmost table keeps a vertical scroll bar; the others follow it through
            // the viewport listener.
            if (idx < (headCount - 1))
            {
                //Remove vertical scroll bar from all but the rightmost table
                hTable.getScrollPane().remove(hTable.getScrollPane().getVerticalScrollBar());
            }
        }

        jtAdapter.setTables(jtList);

        initialize();
        // Runs after initialize so header heights are equalised and the table rows start at the
        // same height.
        matchHeadersHeight();
    }

    /**
     * Cleanup routine, detaches the listeners from the tables.
     */
    public void cleanup()
    {
        if (this.tables == null)
        {
            return;
        }

        for (HeadedTable hTable : tables)
        {
            if (hTable != null)
            {
                if (scrollListener != null)
                {
                    hTable.getViewport().removeChangeListener(scrollListener);
                }

                if (selListener != null)
                {
                    hTable.getTable().getSelectionModel().removeListSelectionListener(selListener);
                }
            }

        }

        scrollListener = null;
        selListener = null;
    }

    public JComponent getHeaderComponent(int index)
    {
        if ((index < 0) || (this.tables == null) || (index >= this.tables.length))
        {
            return null;
        }

        return this.tables[index].getHeadComponent();
    }

    public TableModel getModel(int index)
    {
        JoinableTable theTable = getTable(index);

        if (theTable == null)
        {
            return null;
        }

        return theTable.getModel();
    }

    public void setModel(BasicTableModel model, int index)
    {
        JoinableTable theTable = getTable(index);

        if (theTable == null)
        {
            return;
        }

        theTable.setModel(model);
    }

    public int indexOf(JComponent aHeaderPanel)
    {
        if ((aHeaderPanel == null) || (this.tables == null))
        {
            return -1;
        }

        for (int idx = 0; idx < this.tables.length; idx++)
        {
            // Matched by identity, not equals; a null header is never found because null returns
            // -1 first.
            if (tables[idx].getHeadComponent() == aHeaderPanel)
            {
                return idx;
            }
        }

        return -1;
    }

    public void addSelectionListener(ListSelectionListener listener)
    {
        if (this.selectionListeners.contains(listener))
        {
            return;
        }

        this.selectionListeners.add(listener);
    }

    public void removeSelectionListener(ListSelectionListener listener)
    {
        this.selectionListeners.remove(listener);
    }

    /**
     * Returns the number of selected rows in this table.
     *
     * @return the number of selected rows, 0 if no rows are selected.
     */
    public int getSelectedRowCount()
    {
        // Selection is kept identical across tables, so the left table answers for all of them.
        if ((this.tables.length == 0) || (this.tables[0] == null))
        {
            return 0;
        }

        return this.tables[0].getTable().getSelectedRowCount();
    }

    /**
     * Return the first selected row index.
     *
     * @return the index of the first selected row.
     *
     * @see javax.swing.ListSelectionModel#getMinSelectionIndex()
     */
    public int getSelectedRow()
    {
        if ((this.tables.length == 0) || (this.tables[0] == null))
        {
            return -1;
        }

        return this.tables[0].getTable().getSelectedRow();
    }

    /**
     * Return all selected rows.
     *
     * @return a list with all indexes of selected rows.
     */
    public int[] getSelectedRows()
    {
        if ((this.tables.length == 0) || (this.tables[0] == null))
        {
            return new int[0];
        }

        return this.tables[0].getTable().getSelectedRows();
    }

    /**
     * Sets the selection mode to all tables.
     *
     * @see javax.swing.ListSelectionModel#setSelectionMode(int) for details on the
     * selection mode.
     */
    public void setSelectionMode(int mode)
    {
        for (HeadedTable aTable: this.tables)
        {
            aTable.getTable().setSelectionMode(mode);
        }
    }

    private JoinableTable getTable(int index)
    {
        if ((index < 0) || (this.tables == null) || (index >= this.tables.length))
        {
            return null;
        }

        return tables[index].getTable();
    }

    private void matchHeadersHeight()
    {
        int maxHeight = 0;

        if (this.tables == null)
        {
            return;
        }

        for (int idx = 0; idx < this.tables.length; idx++)
        {
            JComponent aHeader = getHeaderComponent(idx);
            if (aHeader != null)
            {
                // Only non-null headers count; if all are null nothing changes.
                int height = aHeader.getPreferredSize().height;

                if (height > maxHeight)
                {
                    maxHeight = height;
                }
            }
        }

        //now that we've got the max, set all heights to this new max
        for (int idx = 0; idx < this.tables.length; idx++)
        {
            JComponent aHeader = getHeaderComponent(idx);

            if (aHeader != null)
            {
                Dimension prefSize = aHeader.getPreferredSize();
                prefSize.height = maxHeight;
                // Setting the minimum too keeps the layout from shrinking a header below the
                // shared height.
                aHeader.setPreferredSize(prefSize);
                aHeader.setMinimumSize(prefSize);
            }
        }
    }

    private void fireTableSelectionChanged(ListSelectionEvent e)
    {
        // A copy is iterated so listeners may add or remove themselves while being notified.
        Vector<ListSelectionListener> listeners = (Vector<ListSelectionListener>) this.selectionListeners.clone();

        for (ListSelectionListener listener : listeners)
        {
            // Events are re-issued with this panel as source, so outside listeners never see the
            // inner selection models.
            listener.valueChanged(new ListSelectionEvent(this, e.getFirstIndex(), e.getLastIndex(),
                                                         e.getValueIsAdjusting()));
        }
    }

    private void initialize()
    {
        this.setLayout(new GridBagLayout());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true);
        splitPane.setLeftComponent(this.tables[0]);
        splitPane.setRightComponent(this.tables[1]);
        //Allow easy access to various pre-defined locations of the pane
        splitPane.setOneTouchExpandable(true);
        //split panes with equal weight

        splitPane.setResizeWeight(0.5);
        // Weight 0.5 shares extra width equally between the two tables when the split pane
        // resizes.
        splitPane.resetToPreferredSizes();

        final GridBagConstraints splitPaneConstraints = new GridBagConstraints();
        splitPaneConstraints.gridx = 0;
        splitPaneConstraints.gridy = 0;
        splitPaneConstraints.fill = GridBagConstraints.BOTH;
        splitPaneConstraints.anchor = GridBagConstraints.NORTHWEST;
        splitPaneConstraints.weighty = 1.0;
        splitPaneConstraints.weightx = 1.0;
        splitPaneConstraints.insets = new Insets(0, 0, 0, 0);

        this.add(splitPane, splitPaneConstraints);
    }

    class ScrollPaneChangeListener implements ChangeListener
    {
        /**
         * {@inheritDoc}
         */
        public void stateChanged(ChangeEvent e)
        {
            if (!(e.getSource() instanceof JViewport))
            {
                return;
            }

            JViewport changedPort = (JViewport) e.getSource();
            int yPos = changedPort.getViewPosition().y;
            int sourceTableIndex = findTableOfViewport(changedPort);

            if (sourceTableIndex < 0)
            {
                return;
            }

            for (int idx = 0; idx < tables.length; idx++)
            {
                if (idx == sourceTableIndex)
                {
                    continue;
                }

                JViewport portToSync = tables[idx].getViewport();
                Point syncPos = portToSync.getViewPosition();

                // Only the vertical position is copied; each table keeps its own horizontal
                // scroll. The equality check stops the echoed change event from looping.
                if (yPos != syncPos.y)
                {
                    syncPos.y = yPos;
                    portToSync.setViewPosition(syncPos);
                }
            }
        }

        private int findTableOfViewport(JViewport scrolledPort)
        {
            if (tables == null)
            {
                return -1;
            }

            for (int idx = 0; idx < tables.length; idx++)
            {
                if (scrolledPort == tables[idx].getViewport())
                {
                    return idx;
                }
            }

            return -1;
        }
    }

    class TableSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            /*
             * Propagate the selection to the other table 
             */
            if (tables == null)
            {
                return;
            }

            //  If the operation isn't user initiated (i.e. setting values on other tables), skip it
            if (!isSelectionChangeUserInitiated)
            {
                return;
            }

            Object source = e.getSource();

            if (!(source instanceof ListSelectionModel))
            {
                return;
            }

            int sourceTableIndex = findTableOfSelectionModel((ListSelectionModel) source);

            if (sourceTableIndex < 0)
            {
                return;
            }

            int[] selectedRows = tables[sourceTableIndex].getTable().getSelectedRows();

            //  Re-create the selection on the other tables; the flag keeps the
            //  events this triggers from being handled again.
            isSelectionChangeUserInitiated = false;
            try
            {
                for (int idx = 0; idx < tables.length; idx++)
                {
                    if (idx == sourceTableIndex)
                    {
                        continue;
                    }

                    cloneSelection(selectedRows, tables[idx].getTable());
                }
            }
            finally
            {
                isSelectionChangeUserInitiated = true;
            }

            // Outside listeners hear only the user's change, once, not the copies made to the
            // other tables.
            fireTableSelectionChanged(e);
        }

        private int findTableOfSelectionModel(ListSelectionModel model)
        {
            if (tables == null)
            {
                return -1;
            }

            for (int idx = 0; idx < tables.length; idx++)
            {
                if (model == tables[idx].getTable().getSelectionModel())
                {
                    return idx;
                }
            }

            return -1;
        }

        private void cloneSelection(int[] rows, BasicTable table)
        {
            // The target is cleared and rebuilt row by row, so it ends up with exactly the source
            // rows, whatever its selection mode allows.
            table.clearSelection();
            for (int idx = 0; idx < rows.length; idx++)
            {
                table.addRowSelectionInterval(rows[idx], rows[idx]);
            }
        }
    }
}
