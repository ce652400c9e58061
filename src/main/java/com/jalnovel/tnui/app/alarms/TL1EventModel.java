package com.jalnovel.tnui.app.alarms;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Locale;
import java.util.Vector;

public abstract class TL1EventModel extends BasicTableModel {

	private int initialSortColumn = 0;
	protected Locale curLocale = Locale.getDefault();
	protected EventController controller;
	protected TL1EventList events;
	protected FilteredList filteredList;
	protected Session session;
	protected String productId;
	protected String lastUpdateTime;
	protected Vector eventColumns;
	protected Vector eventFields;
	protected boolean isSnapshot = false;
	protected boolean isRetrieving = false;

	public TL1EventModel(Session aSession) {
		// The session must be set before initialize, because the subclass hooks may read it.
		session = aSession;
		initialize();
		modelInitialize();
	}

	/**
	 * Inserts an event into the list.
	 * @param e TL1Event: the event to be inserted
	 */
	public void addEvent(TL1Event e) {
		if (filteredList != null) {
			filteredList.addEvent(e);
		}
	}

	/**
	 * Clears the events list.
	 */
	public void clear() {
		events.clear();
		// filteredList is dereferenced without a null check.
		filteredList.clear();
		listChanged(false);
	}

	/**
	 * Returns the table controller.
	 * @return EventController:
	 */
	public EventController getController() {
		return controller;
	}

	/**
	 * Returns the corresponding event with the key.
	 * @param key String: the primary key of the event
	 */
	public TL1Event getEvent(String key) {
		return events.get(key);
	}

	public abstract Vector getEventColumns();

	public abstract Vector getEventFields();

	public abstract FilteredList getFilter();

	public String getProductId() {
		// When a session exists, its id takes priority over productId.
		if (session != null) {
			return session.getId();
		} else {
			return productId;
		}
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
	 * Returns the session.
	 */
	public Session getSession() {
		return session;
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
		return filteredList.getValueAt(row, eventColumns.elementAt(column));
	}

	/**
	 * Initializes the event list, fields, columns and filter.
	 */
	public void initialize() {
		events = new TL1EventList();
		getEventFields();
		// Called for side effects; subclasses populate the column list and the filter.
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
		// showDialog is ignored; this only sets the retrieving flag.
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
	 * @param controller EventController
	 */
	public void setController(EventController controller) {
		this.controller = controller;
	}

	/**
	 * Sets the last update time
	 * @param date String
	 */
	public void setLastUpdateTime(String date) {
		// The value is stored as given, unlike the SNMP model, which reformats it.
		lastUpdateTime = date;
		if (controller != null) {
			controller.lastUpdateTimeChanged(lastUpdateTime);
		}
	}

	/**
	 * Sets the snapshot.
	 * @param flag boolean: the state of snapshot
	 */
	public void setSnapshot(boolean flag) {
		isSnapshot = flag;

		if (isSnapshot == false) {
			// Clears the filtered list only when leaving snapshot mode.
			filteredList.cleanup();
		}
	}

	/** Set the sort column to be used as the initial sort
	 * @param column int, column to indicate this <code>TL1EventModel</code>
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

	/**
	 *  Retreive shelf alarms objects.
	 *
	 */
	public void retrieveShelfAO(String id) {
		// A null id leaves the retrieving flag unchanged.
		if (id != null) {
			isRetrieving = true;
		}
	}
}
