package com.jalnovel.tnui.app.alarms;

import com.jalnovel.common.widgets.table.BasicTableModel;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

/**
 * Table model over an event list, with rows read through the filtered list.
 */
public abstract class SnmpEventModel extends BasicTableModel {

    private int initialSortColumn = 0;
    protected Locale curLocale = Locale.getDefault();
    protected SnmpEventController controller;
    protected SnmpEventList events;
    protected SnmpEventFilteredList filteredList;
    protected String productId;
    protected String lastUpdateTime;
    protected Vector eventColumns;
    protected Vector eventFields;
    protected boolean isSnapshot = false;
    protected boolean isRetrieving = false;

    public SnmpEventModel() {
        // initialize runs before the columns are added, since modelInitialize reads the column
        // list the subclass builds in getEventColumns.
        initialize();
        modelInitialize();
    }

    public SnmpEventModel(String productId) {
        // productId is set before initialize, so subclass hooks called during construction can
        // read it.
        this.productId = productId;
        initialize();
        modelInitialize();
    }

    /**
     * Inserts an event into the list.
     * @param e SnmpEvent: the event to be inserted
     */
    public void addEvent(SnmpEvent e) {
        if (filteredList != null) {
            filteredList.addEvent(e);
        }
    }

    /**
     * Clears the events list.
     */
    public void clear() {
        events.clear();
        // filteredList is used without a null check here, unlike in addEvent and getRowCount.
        filteredList.clear();
        // The false argument has no effect; listChanged always notifies the controller the same
        // way.
        listChanged(false);
    }

    /**
     * Returns the table controller.
     * @return SnmpEventController:
     */
    public SnmpEventController getController() {
        return controller;
    }

    /**
     * Returns the corresponding event with the key.
     * @param key String: the primary key of the event
     */
    public SnmpEvent getEvent(String key) {
        return events.get(key);
    }

    public abstract Vector getEventColumns();

    public abstract Vector getEventFields();

    public abstract SnmpEventFilteredList getFilter();

    public String getProductId() {
        return productId;
    }

    /**
     * Returns the row count.
     */
    @Override
    public int getRowCount() {
        if (filteredList != null) {
            return filteredList.getSize();
        } else {
            return 0;
        }
    }

    /**
     *  Returns the row identifier. Used to synchronize the selected rows in related
     *  tables.
     *
     */
    @Override
    public Object getRowIdentifier(int modelRow) {
        return filteredList.getRowIdentifier(modelRow);
    }

    /**
     *  Returns the value of an object.
     *
     */
    @Override
    public Object getValue(int row, int column) {
        // The table column index maps to a field key through eventColumns, which the subclass must
        // have filled.
        return filteredList.getValueAt(row, eventColumns.elementAt(column));
    }

    /**
     * Initializes the event list, fields, columns and filter.
     */
    public void initialize() {
        events = new SnmpEventList();
        // These getters are called for their side effects; subclasses are expected to fill
        // eventFields, eventColumns and filteredList here.
        getEventFields();
        getEventColumns();
        getFilter();
    }

    /**
     * Adds a model column for each event column.
     */
    protected void modelInitialize() {

        Vector cols = getEventColumns();
        // A null column list adds no columns.
        int colsSize = ((cols == null) ? 0 : cols.size());

        for (int i = 0; i < colsSize; i++) {
            addColumn((String) cols.get(i));
        }
    }

    /**
     *  Returns retrieve state.
     *
     */
    public boolean isRetrieving() {
        return isRetrieving;
    }

    /**
     *  Returns the snapshot.
     *
     */
    public boolean isSnapshot() {
        return isSnapshot;
    }

    /**
     * Notifies the controller that the list has changed.
     * @param isUpdateForAutonomous boolean - low cost update
     */
    public void listChanged(boolean isUpdateForAutonomous) {
        if (controller != null) {
            controller.modelChanged();
        }
    }

    /**
     * Retrieve warnings.
     */
    public void retrieve() {
        isRetrieving = true;
    }

    /**
     * Retrieve warnings.
     * @param showDialog boolean: flag to indicate if a busy dialog should be shown
     */
    public void retrieve(boolean showDialog) {
        // showDialog is ignored here; this only marks the model as retrieving.
        isRetrieving = true;
    }

    /**
     * Retrieve completed.
     */
    public void retrieveCompleted() {
        isRetrieving = false;
        if (controller != null) {
            controller.retrieveCompleted();
        }
    }

    /**
     * Sets the table controller.
     * @param controller SnmpEventController: the contoller of table
     */
    public void setController(SnmpEventController controller) {
        this.controller = controller;
    }

    /**
     * Sets the last update time
     * @param date String: the date of warning or alarm
     * @param time String: the time of warning or alarm
     */
    public void setLastUpdateTime(String date, String time) {
        SimpleDateFormat s = new SimpleDateFormat("yy-MM-dd", curLocale);
        // date must be in yy-MM-dd form. If parsing fails, dateValue is null and the format call
        // below throws.
        Date dateValue = s.parse(date, new ParsePosition(0));
        s = new SimpleDateFormat("MMM dd", curLocale);
        // For example, time "10:15:00" with date "24-03-05" gives "10:15:00  Mar 05" in an English
        // locale, with two spaces between.
        lastUpdateTime = time + "  " + s.format(dateValue);

        if (controller != null) {
            controller.lastUpdateTimeChanged(this.lastUpdateTime);
        }
    }

    /**
     * Sets the snapshot.
     * @param flag boolean: the state of snapshot
     */
    public void setSnapshot(boolean flag) {
        isSnapshot = flag;

        if (isSnapshot == false) {
            // Leaving snapshot mode cleans up the filtered list; entering it does nothing else.
            filteredList.cleanup();
        }
    }

/** Set the sort column to be used as the initial sort
* @param column int, column to indicate this <code>SnmpEventModel</code>
*                should be sorted by
*/
public void setInitialSortColumn(int column) {
    this.initialSortColumn = column;
}

/**
 * Return the initialSortColumn
 * @return initialSortColumn is the initial sort column
 */
@Override
public int getInitialSortColumn() {
    return this.initialSortColumn;
}
}
