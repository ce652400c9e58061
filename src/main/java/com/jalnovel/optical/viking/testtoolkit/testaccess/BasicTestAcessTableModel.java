package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.DisplayableIdTableCellRenderer;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

/**
 * The basic table model used for Test access perspectives.
 *
 */
public class BasicTestAcessTableModel extends BasicTableModel implements ResourceAdapter, TestAccessTableSupportI {

    /**
     * Sessions are fetched from this shared model on every lookup; the local data list is not read
     * when rows are rendered.
     */
    protected TestAccessConnectionModel model;

    /**
     * Filled by add(), but row count and cell values come from modelIndices and the model instead.
     */
    protected ArrayList data = new ArrayList();
    private FacilityI fac = null;
    /**
     * View row to model row mapping; while it is null the table reports zero rows.
     */
    private ArrayList modelIndices = null;
    protected EndPoint testAccessPort = null;
    /**
     * Selects the lookup: 0 reads the session at a row of fac, any other value reads the selected
     * session for every row.
     */
    private int index;

    // Title
    protected static final String TITLE_TAP = bundle.getStringSafely("ta.table.tap1"); //$NON-NLS-1$
    protected static final String TITLE_TAP2 = bundle.getStringSafely("ta.table.tap2"); //$NON-NLS-1$
    protected static final String TITLE_CONNECTION_ENDPOINT = bundle.getStringSafely("ta.table.connectionEndpoint"); //$NON-NLS-1$
    protected static final String TITLE_MODE = bundle.getStringSafely("ta.table.mode"); //$NON-NLS-1$
    protected static final String TITLE_RATE = bundle.getStringSafely("ta.table.rate"); //$NON-NLS-1$
    protected static final String TITLE_TIMEOUT = bundle.getStringSafely("ta.table.timeout"); //$NON-NLS-1$

    /**
     * Simple ColumnData holder for a column title and width
     */
    protected static class ColumnData {
        public String title;
        public int width;
        public Comparator optionalSorter;

        /**
         * A column with no sorter keeps whatever comparator the base model applies by default.
         */
        public ColumnData(String aTitle, int aWidth) {
            title = aTitle;
            width = aWidth;
            optionalSorter = null;
        }

        public ColumnData(String aTitle, int aWidth, Comparator aSorter) {
            title = aTitle;
            width = aWidth;
            optionalSorter = aSorter;
        }
    }

    private ColumnData[] columnInfo = null;

    // default sort column
    private int PRIMARY_SORT_COLUMN = 0;

    /**
     * Columns are built here from createColumnInfo(), so an override runs before subclass fields
     * are initialised and must not depend on them.
     */
    public BasicTestAcessTableModel(TestAccessConnectionModel model) {
        super(new SortedTableMap());

        this.model = model;

        // Add GUI info based upon subclass specific data
        addColumns();
    }

    /** Get the column info for this table model. Subclasses will override */
    protected ColumnData[] createColumnInfo() {
        // Only five columns are defined, so the timeout case in getValue is reached only when a
        // subclass adds a sixth column.
        return new ColumnData[] { new ColumnData(TITLE_TAP, 150, new IdComparator()),
                new ColumnData(TITLE_TAP2, 150, new IdComparator()), new ColumnData(TITLE_CONNECTION_ENDPOINT, 150, new IdComparator()),
                new ColumnData(TITLE_MODE, 150, new IdComparator()), new ColumnData(TITLE_RATE, 70, new IdComparator()) };
    }

    /**
     * Add the columns to the table model. This method is intended to be called once by the constructor.
     */
    private void addColumns() {
        // Must run before the renderer setup below, which assumes at least two columns exist.
        columnInfo = createColumnInfo();

        // Add all the column titles to the table model.
        int numCols = columnInfo.length;
        for (int i = 0; i < numCols; i++) {
            addColumn(columnInfo[i].title, columnInfo[i].width);

            Comparator sorter = columnInfo[i].optionalSorter;
            if (sorter != null) {
                // The comparator is bound by column position, so its slot in the array must match
                // the column it sorts.
                setComparator(i, sorter);
            }
        }
        // Columns 0 and 1 hold the two tap ports and get the id renderer; an override with fewer
        // than two columns fails here.
        getColumn(0).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
        getColumn(1).setCellRenderer(DisplayableIdTableCellRenderer.getDisplayableIdTableCellRenderer());
    }

    /**
     * Add the test access sessions to the table model.
     * 
     * @param moreData TestAccessSession[] - Test Access data to add to the model
     */
    public void add(TestAccessSession[] moreData) {

        // Null or empty input returns early so no change event is fired for nothing.
        if (moreData == null || moreData.length == 0)
            return;

        data.addAll(Arrays.asList(moreData));

        modelChanged();
    }

    /**
     * Add the TestAccessSession data to the model.
     * 
     * @param moreData ArrayList of TestAccessSession - Test Access data to add to the model
     */
    public void add(Collection moreData) {

        if (moreData == null || moreData.isEmpty())
            return;

        data.addAll(moreData);

        modelChanged();
    }

    /**
     * Return the row identifier for use in storing the row indexes selected. NOTE: the return value MUST have
     * implemented the equals() and hashcode() methods.
     * 
     * @param modelRow - the model row
     * @return Object the row id
     */
    @Override
    public Object getRowIdentifier(int modelRow) {
        // The session is used as the selection key, so selections are kept only if sessions
        // compare equal by content.
        return getTestAccessSession(modelRow);
    }

    /** Methods to call after the model is changed to update the table */
    protected void modelChanged() {
        fireTableDataChanged();
    }

    /**
     * Determines what the width of the column is.
     *
     * @param column the column
     * @return the WidthInChars
     */
    public int getColumnWidth(int column) {
        // A column past the defined ones gets a default width of 10.
        return (column < columnInfo.length) ? columnInfo[column].width : 10;
    }

    @Override
    public int getInitialSortColumn() {
        return PRIMARY_SORT_COLUMN;
    }

    @Override
    public TestAccessSession getTestAccessSession(int modelRowIndex) {
        if (modelRowIndex < 0) {
            return null;
        }

        // Here modelRowIndex is used directly as the row for fac, with no translation through
        // modelIndices.
        if (index == 0)
            return model.get(fac, modelRowIndex);

        // With a nonzero index the row number is ignored and every row maps to the selected
        // session.
        return model.get(model.getSelectedTac());
    }

    /** Accessor to return the port of the item at the given row. */
    public EndPoint getTestAccessPort(int modelRowIndex) {
        if (modelRowIndex < 0)
            return null;

        // A row with no session makes this throw rather than return null.
        return model.get(fac, modelRowIndex).getTestAccessPortEndPoint();
    }

    protected EndPoint getTap() {
        return testAccessPort;
    }

    protected void setPort(EndPoint tap) {
        testAccessPort = tap;
    }

    /** Return the data item for the given row and column. */
    public Object getValue(int irow, int icolumn) {
        TestAccessSession taSession = null;
        // This next call will translate the table's view (row) into the model index
        int row = getModelIndex(irow);

        // A view row outside modelIndices maps to -1 and shows as an empty cell.
        if (row < 0) {
            return bundle.getStringSafely("EMPTY_STRING"); //$NON-NLS-1$
        }

        if (index == 0)
            taSession = model.get(fac, row);
        else
            taSession = model.get(model.getSelectedTac());

        if (taSession == null)
            return bundle.getStringSafely("EMPTY_STRING"); //$NON-NLS-1$

        // Retrieve the comprehensive set of info from the session.
        switch (icolumn) {
            case 0: // tap port
                // Columns 0 and 2 assume the session always has a tap port and a connection
                // endpoint; a null one throws.
                return taSession.getTestAccessPortEndPoint().toString();
            case 1: // tap 2
                // The second tap port is optional and shows as "-" when absent.
                return taSession.getTestAccessPortEndPoint2() != null ? taSession.getTestAccessPortEndPoint2().toString() : "-"; //$NON-NLS-1$
            case 2: // endpoint
                return taSession.getConnectionEndPoint().toString();
            case 3: // mode
                return taSession.getMode();
            case 4: // rate
                return taSession.getRate();
            case 5: // timeout
                return taSession.getTimeout();
            default:
                Context.logError("BasicTestAcessTableModel: Unknown column " + icolumn);//$NON-NLS-1$
                return bundle.getStringSafely("EMPTY_STRING"); //$NON-NLS-1$
        }
    }

    /**
     * @return int - The row count of this table model.
     */
    @Override
    public int getRowCount() {

        // A null or empty index list both give zero rows.
        if (modelIndices == null || modelIndices.size() <= 0)
            return 0;

        return modelIndices.size();
    }

    /**
     * Converts from the TableView's row number to its underlying the model row number. The <code>BasicTableView</code>
     * is responsible for providing a view of the subset of data from the table model to display in a particular manner
     * (sorting by a column for example). It references the table model to retrieve the row back from the model.
     *
     * @param index - the view’s row index The virtual row that is displayed.
     * @return int The equivalent index in the model, or -1 if the view row is out of range.
     */
    private int getModelIndex(int index) {
        try {
            // An out-of-range row yields -1; if modelIndices is still null this throws instead.
            return ((Integer) modelIndices.get(index)).intValue();
        } catch (IndexOutOfBoundsException e) {
            return -1;
        }
    }

    /**
     * The caller must fire refresh() afterwards, as this only stores the new mapping.
     */
    public void setModelIndices(FacilityI fac, ArrayList modelIndices, int index) {
        this.fac = fac;
        this.modelIndices = modelIndices;
        this.index = index;
    }

    /**
     * Force a refresh of the table data.
     */
    public void refresh() {
        fireTableDataChanged();
    }

}

// end of file
