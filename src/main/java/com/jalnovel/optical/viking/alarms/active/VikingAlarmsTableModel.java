/*
 * Table model for active alarms that takes alarm batches from the alarm model and shows them
 * through a filtered list. Single and bulk alarm deliveries go through handleEvent into the events
 * list, followed by one filter repopulate. A full refresh swaps in a clone of the alarm model's
 * list with resync. In snapshot mode live updates are ignored, and leaving snapshot resyncs from
 * the controller's data model. Column titles come from resource keys, and comparators are matched
 * to columns by comparing those titles.
 */
package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SimpleStringComparator;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.BulkAlarmListener;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.SeverityComparator;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.Comparator;
import java.util.Vector;

public class VikingAlarmsTableModel extends TL1EventModel implements BulkAlarmListener {

	/**
	 * Index 2 is the severity title, the third entry added in getEventColumns, so that column's
	 * class is SeverityCell.
	 */
	protected int SEVERITYCOLUMN = 2;

	public VikingAlarmsTableModel( final Session session ) {
		super( session );
	}

	//
	// interface BulkAlarmListener methods...
	//
	public void alarmModelChanged( final TL1Event newAlarm ) {
		// Wrapping one alarm in a one-element array gives single alarms the same snapshot check
		// and the same single refresh as a batch.
		alarmModelChanged( new TL1Event[] {newAlarm} );
	}

	public void alarmModelChanged( final TL1Event[] newAlarms ) {
		// In snapshot mode incoming alarms are dropped, not buffered; setSnapshot(false) catches
		// up by resyncing from the controller's data model.
		if( !isSnapshot() ) {
			for( final TL1Event eachAlarm : newAlarms ) {
				handleEvent( eachAlarm );
			}
			// The filter is repopulated once after the whole batch, so a batch of 20 alarms costs
			// one repopulate, not 20.
			refreshList();
		}
	}

	public void alarmModelError() {
		((VikingActiveAlarmsController)controller).setManualView(true);
		this.controller.setEnableUpdatePanel(true);
		this.controller.retrieveCompleted();
	}

	public void alarmModelRefreshed(final TL1EventList newAlarmList, final String updateTime) {
		
		// This reduces to "not snapshot, or retrieving": a snapshot table accepts a refresh only
		// while its own retrieve is in progress.
		if(!isSnapshot() || (isSnapshot() && isRetrieving() ) ) {
			resync( newAlarmList );
			if( updateTime != null ) {
				formatUpdateTime( updateTime );
			}
			this.controller.setEnableUpdatePanel(true);
			retrieveCompleted();
		}
	}

	@Override
	public void clear() {
		// The filter is created lazily, so it may still be null here.
		if( this.filteredList != null ) {
			this.filteredList.clear();
		}
		listChanged( false );
	}

	public void formatUpdateTime(final String dateTime) {
		setLastUpdateTime( dateTime );
	}

	@Override
	public Class getColumnClass(final int columnIndex) {
		if(columnIndex == this.SEVERITYCOLUMN) {
			return SeverityCell.class;
		}
		return Object.class;
	}

	@Override
	public Vector getEventColumns() {
		if( this.eventColumns == null ) {
			// Built once and cached; the order of additions fixes the column indices that getValue
			// and SEVERITYCOLUMN depend on.
			this.eventColumns = new Vector(7);
			this.eventColumns.addElement( AlarmsAdapter.resources.getString("Alarms.alarmData.aid") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.ntfcncde") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getString("Alarms.alarmData.srveff") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.dateTimeRaise") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.additionalinfo") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.cardtype") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.wavelength") );

			this.eventColumns.addElement( VikingAlarmsAdapter.resources.getString("Alarms.alarmTable.key") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.baynum") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.fic") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.subnetname") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.locn") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.dirn") );
			this.eventColumns.addElement(
					AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.condtype") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.portmode") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.clfi") );
			this.eventColumns.addElement( AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.docid") );
		}
		return this.eventColumns;
	}

	@Override
	public Vector getEventFields() {
		if( this.eventFields == null ) {
			this.eventFields = VikingAlarm.getFields();
		}
		return this.eventFields;
	}

	protected TL1EventList getEvents() {
		return this.events;
	}

	@Override
	public FilteredList getFilter() {
		if( this.filteredList == null ) {
			// Created lazily over the current events list; resync later points it at each new
			// list.
			this.filteredList = new VikingActiveAlarmsFilter( this, getEvents() );
		}
		return this.filteredList;
	}

	/**
	 * Adds an active alarm to the event list, or removes it when it is no longer active.
	 *
	 * @param newAlarm The received alarm.
	 */
	protected synchronized void handleEvent( final TL1Event newAlarm ) {
		// Entries are keyed by getKey(), so a cleared alarm removes the row that its raised
		// counterpart created.
		if(((VikingAlarm)newAlarm).isActive()) {
			this.events.put( newAlarm );
		}
		else {
			this.events.remove(newAlarm.getKey());
		}
	}

	@Override
	public void initialize() {
		this.events = new TL1EventList();
		getEventColumns();
		getEventFields();
	}

	@Override
	protected void modelInitialize() {
		super.modelInitialize();
		// super.modelInitialize runs first so the columns exist; each title is read with the same
		// resource keys as getEventColumns so that it matches a column name.
		final String SEVERITY_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.ntfcncde");
		final Comparator comparator = new SeverityComparator();
		setColumnComparator(SEVERITY_TITLE, comparator);
		
		final String UNIT_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aid");
	    final Comparator idComparator = new IdComparator();
	    setColumnComparator(UNIT_TITLE, idComparator);
	    
	    final String CLASS_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aidtype");
	    final Comparator simpComparator = new SimpleStringComparator();
	    setColumnComparator(CLASS_TITLE, simpComparator);
	    
	    final String SERVICE_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.srveff");
	    final Comparator serviceComp = new SimpleStringComparator();
	    setColumnComparator(SERVICE_TITLE, serviceComp);
	    
	    final String DESCRIPTION_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.conddescr");
	    final Comparator descComp = new SimpleStringComparator();
	    setColumnComparator(DESCRIPTION_TITLE, descComp);
	    
	    final String DATE_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.dateTime");
	    final Comparator dateTimeComp = new SimpleStringComparator();
	    setColumnComparator(DATE_TITLE, dateTimeComp);
	    
	    final String BAY_SHELF = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.baynum");
	    setColumnComparator(BAY_SHELF, new IdComparator());
		
	}

	/**
	 * Helper method used to set the comparator for a given column title
	 * @param columnTitle
	 * @param comparatorToSet
	 */
	protected void setColumnComparator(final String columnTitle, final Comparator comparatorToSet) {
		if (columnTitle == null) {
			return;
		}
		// Every column is checked, so a title shared by several columns sets the comparator on
		// each of them, and a title with no match changes nothing.
		final int maxCols = getColumnCount();
		for(int i = 0; i < maxCols; i++) {
			if (columnTitle.equals(getColumnName(i))) {
				getColumn(i).setComparator(comparatorToSet);
			}
		}
	}


	public void refreshList() {
		getFilter().repopulate();
	}

	public void resync(final TL1EventList newAlarmList) {
		// The table keeps a clone instead of the passed list, and the filter must be pointed at it
		// before repopulating or it would go on showing the previous list.
		this.events = (TL1EventList)newAlarmList.clone();
		((VikingActiveAlarmsFilter)getFilter()).setEventList(this.events);
		refreshList();	
	}

	/**
	 * Set whether the table is in snapshot mode. When in snapshot mode, the data will not
	 * be automatically updated by autonomous events.
	 * 
	 * @param snapshot Whether the table is in snapshot mode.
	 */
	@Override
	public void setSnapshot(final boolean snapshot) {
		// refresh table view before switch to "Auto" view
		if(!snapshot) {
			// Alarms were dropped while in snapshot mode, so switching to auto reloads the full
			// list from the controller's data model.
			final TL1EventList newList = ((VikingActiveAlarmsController)this.controller).getDataModel().getEventList();
			resync( newList );
		}
		
		// super.setSnapshot runs last, so this reads the old mode: live to snapshot copies the
		// time without resyncing, snapshot to live resyncs without copying it.
		if(!this.isSnapshot) {
			this.setLastUpdateTime( ((VikingActiveAlarmsController)this.controller).dataModel.getLastUpdateTime() );
		}	

		super.setSnapshot(snapshot);
	}

	@Override
	public Object getValue( final int row, final int column ) {
		// The column index is turned into its title through eventColumns, and the filtered list
		// looks the value up by that title.
		return this.filteredList.getValueAt( row, this.eventColumns.elementAt( column ));
	}
}
