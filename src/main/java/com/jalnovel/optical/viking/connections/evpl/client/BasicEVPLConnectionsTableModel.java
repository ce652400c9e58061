/*
 * Table model listing EVPL cross-connections, one row per entry in data, with columns for id,
 * from, to, rate and type. The constructor builds the columns from createColumnInfo, which
 * subclasses may override, and registers a comparator for each column that has one. add and clear
 * change data and then fire a table-data-changed event, and rows are read back by index through
 * getValue and getXcon.
 */
package com.jalnovel.optical.viking.connections.evpl.client;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.PayloadRateComparator;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.connections.evpl.common.EVPLCrossConnection;
import com.jalnovel.optical.viking.connections.evpl.common.ResourceAdapter;
import com.jalnovel.tnui.app.Context;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Vector;

public class BasicEVPLConnectionsTableModel extends BasicTableModel implements ResourceAdapter,
        EVPLConnectionsTableSupportI
{

    private static final long serialVersionUID = 1L;

    protected Vector<EVPLCrossConnection> data = new Vector<EVPLCrossConnection>();

    private ColumnData[] columnInfo = null;

    /**
     * Column index 3 is the rate column in the default createColumnInfo.
     */
    private int PRIMARY_SORT_COLUMN = 3;

    protected static final String TITLE_ID = bundle.getStringSafely("cc.table.connid");

    protected static final String TITLE_FROM = bundle.getStringSafely("cc.table.from");

    protected static final String TITLE_TO = bundle.getStringSafely("cc.table.to");

    protected static final String TITLE_RATE = bundle.getStringSafely("cc.table.rate");

    protected static final String TITLE_TYPE = bundle.getStringSafely("cc.table.type");

    /**
     * Per-column title, width and optional sort comparator; a null comparator leaves the table's
     * default sorting.
     */
    protected class ColumnData
    {

        public String title;

        public int width;

        public Comparator optionalSorter;

        public ColumnData(String aTitle, int aWidth)
        {
            title = aTitle;
            width = aWidth;
            optionalSorter = null;
        }

        public ColumnData(String aTitle, int aWidth, Comparator aSorter)
        {
            title = aTitle;
            width = aWidth;
            optionalSorter = aSorter;
        }
    } // ColumnData

    public BasicEVPLConnectionsTableModel()
    {
        super();
        // Runs after the superclass constructor but before subclass field initializers, so an
        // override of createColumnInfo cannot rely on subclass instance fields.
        addColumns();

    } // BasicEVPLConnectionsTableModel

    protected ColumnData[] createColumnInfo()
    {

        // Column order must match the case numbers in getValue: 0 id, 1 from, 2 to, 3 rate, 4
        // type.
        return new ColumnData[] { new ColumnData(TITLE_ID, 140),
                new ColumnData(TITLE_FROM, 140, new SlotComparator()),
                new ColumnData(TITLE_TO, 140, new SlotComparator()),
                new ColumnData(TITLE_RATE, 103, new PayloadRateComparator()),
                new ColumnData(TITLE_TYPE, 30) };

    }

    private void addColumns()
    {
        columnInfo = createColumnInfo();

        int numCols = columnInfo.length;
        // Position i in columnInfo is also the model column index given to setComparator.
        for (int i = 0; i < numCols; i++)
        {
            addColumn(columnInfo[i].title, columnInfo[i].width);
            Comparator sorter = columnInfo[i].optionalSorter;
            if (sorter != null)
            {
                setComparator(i, sorter);
            }
        }
    }

    public void add(EVPLCrossConnection[] moreData)
    {
        // A null or empty array changes nothing and fires no event.
        if (moreData == null || moreData.length == 0)
        {
            return;
        }
        data.addAll(Arrays.asList(moreData));
        modelChanged();
    }

    public void add(Collection<EVPLCrossConnection> moreData)
    {
        if (moreData == null || moreData.isEmpty())
            return;

        data.addAll(moreData);
        modelChanged();
    }

    public void clear()
    {
        data.clear();
        modelChanged();
    }

    public int getRowCount()
    {
        if (data == null)
        {
            return 0;
        }
        else
        {
            return data.size();
        }
    }

    /**
     * row must be a valid index, or data.get throws; a null entry shows as blank, and column 5 or
     * higher is logged and shows blank.
     */
    public Object getValue(int row, int column)
    {
        EVPLCrossConnection xcon = data.get(row);
        if (xcon == null)
        {
            return "";
        }

        switch (column)
        {
        case 0:
            return xcon.connid;
        case 1:
            return xcon.from;
        case 2:
            return xcon.to;
        case 3:
            return xcon.getRate();
        case 4:
            return xcon.type;
        default:
            Context.logError("BasicEVPLConnectionsTableModel: Unknown column " + column);
            return "";
        }

    }

    @Override
    public Object getRowIdentifier(int modelRow)
    {
        // The row identifier is the connection object itself, or null for an out-of-range row.
        return getXcon(modelRow);
    }

    protected void modelChanged()
    {
        fireTableDataChanged();
    }

    public int getColumnWidth(int column)
    {
        // Columns beyond those configured report a width of 10.
        return (column < columnInfo.length ? columnInfo[column].width : 10);
    }

    public int getInitialSortColumn()
    {
        return PRIMARY_SORT_COLUMN;
    }

    public EVPLCrossConnection getXcon(int modelRowIndex)
    {
        // The index is bounds-checked, so an out-of-range index gives null instead of throwing.
        if ((modelRowIndex >= 0) && (modelRowIndex < data.size()))
            return data.get(modelRowIndex);
        return null;
    }
} // BasicEVPLConnectionsTableModel
