/*
 * Keeps a table of consolidated alarms in step with the shared ConsolidatedCraftAlarmsModel
 * singleton. It also drives the status-panel progress bar while nodes are refreshed. Single alarms
 * and batches pass through handleEvent, which updates both the filtered view and the events list,
 * and then refreshList repopulates the filter. A full refresh works on a clone of the supplied
 * list, hands that clone to the ConsolidatedFilter and repopulates. In snapshot mode the alarm
 * callbacks are ignored, and leaving snapshot mode calls resync. refreshStarted must come before
 * the refreshProgress calls, because it sets the bar range and resets the progress counter.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.common.widgets.table.SimpleStringComparator;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.BulkAlarmListener;
import com.jalnovel.tnui.app.alarms.ConsolidatedCraftAlarmsModel;
import com.jalnovel.tnui.app.alarms.ConsolidatedRefreshListener;
import com.jalnovel.tnui.app.alarms.FilteredList;
import com.jalnovel.tnui.app.alarms.NodeListener;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.SeverityComparator;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.app.alarms.TL1EventModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.TableOptionDialog;

import java.awt.Container;
import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.table.DefaultTableModel;

public class AlarmsTableModel extends TL1EventModel
																			implements BulkAlarmListener,
																								 NodeListener,
																								 ConsolidatedRefreshListener{
																								 
	private static final long serialVersionUID = 1L;
	/**
	 * Index of the column drawn with SeverityCell; 2 is the notification-code header, the third
	 * entry added in getEventColumns.
	 */
	protected int SEVERITYCOLUMN = 2;
	public static final int FIELDS = 17;
	/**
	 * Static and shared by every instance; getFields fills it once, so all models see the same
	 * vector.
	 */
	public static Vector<String> fieldsVector = new Vector<String>(FIELDS);
	/**
	 * Node count announced by refreshStarted; refreshCompleted sets the bar to this value before
	 * resetting both to 0.
	 */
	public int refreshCounts = 0;
	/**
	 * Progress counter advanced by each refreshProgress call and reset to 0 by refreshStarted.
	 */
	private int count = 0;
	
	// Consolidated alarms progress bar
    public JProgressBar progressBar = ConsolidatedController.statusPanel.getProgressBar();

	public AlarmsTableModel(Session session) {
		super(session);
		// Registering with the singleton is what routes nodeAdded and nodeRemoved to this model.
		ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel().addNodelListener(this);
	}

	/* Handlers implementation from BulkAlarmListener*/
	// This method append the new events into the original one
	public void alarmModelChanged(TL1Event newAlarm) {
		// Alarms that arrive during a snapshot are dropped, not queued; setSnapshot(false) later
		// resyncs the whole list instead.
		if (isSnapshot()) {
			return;
		}
		handleEvent(newAlarm);
		refreshList();
	}
	
	/**
	 * Applies every alarm before a single repopulate, so a batch of N alarms costs one refreshList
	 * rather than N.
	 */
	public void alarmModelChanged(TL1Event[] newAlarms) {
		if (isSnapshot()) {
			return;
		}
		
		for (TL1Event eachAlarm : newAlarms){
		  handleEvent(eachAlarm);
	  }
	  
		refreshList();
	}

	/**
	 * controller is cast to ActiveAlarmsController here, so it must be one; the view switches to
	 * manual mode and retrieval is marked finished.
	 */
	public void alarmModelError() {
			((ActiveAlarmsController)controller).setManualView(true);
			controller.setEnableUpdatePanel(true);
			controller.retrieveCompleted();
	}

	public String getLastUpdateTime() {
		// Uses the local clock at the moment of the call, not a time reported with the alarms; a
		// new formatter is built on each call.
		Calendar date = Calendar.getInstance();
		Date dd = date.getTime();
		SimpleDateFormat last_database_time_format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
		return last_database_time_format.format(dd);
	}
	
	public void alarmModelRefreshed(TL1EventList newAlarmList, String updateTime) {
		// Snapshot mode blocks a full refresh the same way it blocks single alarms.
		if (isSnapshot()) {
			return;
		}
		
		refreshHandler(newAlarmList);
	}

	// Just clear the filtered events but keep using the TL1EventList
	@Override
	public void clear() {
		// Only the filtered view is emptied, so a later repopulate can rebuild the rows from the
		// kept list; listChanged(false) runs even when no filter exists yet.
		if (filteredList != null) {
			filteredList.clear();
		}
		listChanged(false);
	}

	public void formatUpdateTime(String dateTime) {
		setLastUpdateTime(dateTime);
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		// JTable chooses a renderer by column class, so only column 2 gets severity rendering and
		// every other column is treated as Object.
		if (columnIndex == SEVERITYCOLUMN) { 
		  return SeverityCell.class;
		 }
		else {
		  return Object.class;
		}
		
	}
	
	@Override
	public Vector getEventColumns() {
		// Built once and cached; this header order fixes the column indices, so SEVERITYCOLUMN and
		// the titles looked up in modelInitialize depend on it.
		if (eventColumns == null) {
			eventColumns = new Vector(7);
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.aid"));
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.ntfcncde"));
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.srveff"));
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr"));
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmTable.dateTime"));
			eventColumns.addElement(AlarmsAdapter.resources.getString("Alarms.alarmTable.key"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.locn"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.dirn"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.condtype"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.portmode"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.clfi"));
			eventColumns.addElement(AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.docid"));

		}
		return eventColumns;
	}
	
	@Override
	public Vector getEventFields() {
		if (eventFields == null) {
			 // Points at the static vector from getFields, so every instance holds the same field
			 // list.
			 eventFields = getFields();
		}
		return eventFields;
	}
	
	public static Vector<String> getFields() {
		 // Fills only when empty, so repeated calls append nothing; the trailing numbers give each
		 // field's index.
		 if(fieldsVector.size() == 0) {
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.aid"));				//0
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.aidtype"));		//1
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde"));		//2
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.condtype"));		//3
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.srveff"));		  //4
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrdate"));		//5
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.ocrtime"));		//6
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.locn"));		  //7
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.dirn"));		  //8
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.conddescr"));	//9
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.NetWElement")); //10
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.year"));			//11
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.docid"));			//12
			 fieldsVector.addElement(AlarmsAdapter.resources.getString("Alarms.alarmData.clfi"));				//13
		  }
		 
		return fieldsVector;
	}
	
	protected TL1EventList getEvents() {
		return events;
	}
	
	@Override
	public FilteredList getFilter() {
	// Created lazily on first use over the current events list; refreshHandler later rebinds it to
	// a replacement list.
	if (filteredList == null) {
		filteredList = new ConsolidatedFilter(this,getEvents());
		}
	return (ConsolidatedFilter)filteredList;
	}

	protected void handleEvent(TL1Event newAlarm) {
		// Filter and list are changed together so that a later repopulate agrees with what is
		// shown; deleted alarms are removed from the list by key.
		if (!newAlarm.isDeleted()) {
			getFilter().addEvent(newAlarm);
			events.put(newAlarm);
		} else {
			getFilter().removeEvent(newAlarm);
			events.remove(newAlarm.getKey());
		}
	}

	@Override
	public void initialize() {
		// A fresh empty list replaces any earlier one, and the headers and field names are cached
		// before first use.
		events = new TL1EventList();
		getEventColumns();
		getEventFields();
	}
	
	@Override
	protected void modelInitialize() {
		super.modelInitialize();

	    // Comparators are matched by header title, so each key here must resolve to the same text
	    // as a header built in getEventColumns; a title that matches no header simply gets no
	    // comparator.
	    String SEVERITY_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.ntfcncde");
	    setColumnComparator(SEVERITY_TITLE, new SeverityComparator());
	    
	    String NETWORK_ELEMENT_KEY = AlarmsAdapter.resources.getStringSafely("Alarms.alarmTable.key");
	    setColumnComparator(NETWORK_ELEMENT_KEY, new SimpleStringComparator());
	    
	    String UNIT_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aid");
	    setColumnComparator(UNIT_TITLE, new IdComparator());
	    
	    String CLASS_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.aidtype");
	    setColumnComparator(CLASS_TITLE, new SimpleStringComparator());
	    
	    String SERVICE_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.srveff");
	    setColumnComparator(SERVICE_TITLE, new SimpleStringComparator());
	    
	    String DESCRIPTION_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.conddescr");
	    setColumnComparator(DESCRIPTION_TITLE, new SimpleStringComparator());
	    
	    String DATE_TITLE = AlarmsAdapter.resources.getStringSafely("Alarms.alarmData.dateTime");
	    setColumnComparator(DATE_TITLE, new SimpleStringComparator());
	}
	
	private void setColumnComparator(String columnTitle, Comparator comparatorToSet) {
  	
	// A null title is ignored; every column whose name equals the title receives the comparator,
	// so duplicate header names all get it.
	if (columnTitle == null) return;
   int maxCols = getColumnCount();
   for (int i = 0; i < maxCols; i++) {
     if (columnTitle.equals(getColumnName(i))) {
       getColumn(i).setComparator(comparatorToSet);
     }
   }
 }
	
	public void refreshList() {
		// re-evaluate the combined list..
		getFilter().repopulate();
	}
	
	public void refreshHandler(TL1EventList newAlarmList) {
		// Works on the list's clone() rather than the passed object, and points the filter at that
		// result before repopulating.
		events = (TL1EventList) newAlarmList.clone();
		((ConsolidatedFilter)getFilter()).setEventList(events);
		refreshList();
	}

	public void resync() {
		// Passes this model as the refresh listener, so the refresh callbacks below are what
		// report back.
		getConsolidatedModel().refresh(this);
	}

	@Override
	public void setSnapshot(boolean snapshot) {
		isSnapshot = snapshot;
		// Turning snapshot off resyncs to pick up alarms dropped while frozen; turning it on only
		// stops callbacks from being applied.
		if (!snapshot) {
			resync();
		}
	}
	
	public ConsolidatedCraftAlarmsModel getConsolidatedModel() {
    ConsolidatedCraftAlarmsModel model =
			ConsolidatedCraftAlarmsModel.getConsolidatedCraftAlarmsModel();
	  	return model;
	  }

	public void refreshCompleted() {
		// Applies the shared model's list, stamps the current time and re-enables updates, then
		// shows the bar full at refreshCounts before resetting the counter and the bar to 0.
		refreshHandler(getConsolidatedModel().getTL1EventList());
		formatUpdateTime(getLastUpdateTime());
		controller.setEnableUpdatePanel(true);
		retrieveCompleted();
		progressBar.setValue(refreshCounts);
    progressBar.repaint();
    ConsolidatedController.statusPanel.addStatusItem("Refresh completed ");
		refreshCounts = 0;
		progressBar.setValue(0);
	}
	
	public void refreshFailed(List tids) {
		// A null or empty identifier list returns at once with no dialog; otherwise whatever list
		// was gathered is applied first.
		if ((tids == null) || (tids.isEmpty())) return;
			
	  refreshHandler(getConsolidatedModel().getTL1EventList());
	  DefaultTableModel tableModel = new DefaultTableModel();
    Vector data = null;
    Vector vector = new Vector();
    
    // Each identifier becomes a one-cell row, so three identifiers give a 3-by-1 table under the
    // single "NE name" column.
    for (int i = 0; i < tids.size(); i++) {
      data = new Vector();
      data.add(tids.get(i));
      vector.add(data);
    }
   
    if (data == null) return;
    
    Vector<String> columnname=new Vector<String>();
    columnname.add("NE name");
    tableModel.setDataVector(vector, columnname);
    // The dialog's parent is the frame found above the progress bar, and the dialog is shown only
    // when that frame exists and is visible; status, bar and update panel are reset either way.
    JFrame frame = getFrame(progressBar);
    TableOptionDialog dialog = new TableOptionDialog(frame,"Consolidated alarms","Failed retrieving alarms NE list:", "", tableModel, Options.OK, null);
    dialog.setSize(new Dimension(350,300));
    dialog.setResizable(false);
    if (frame != null && frame.isVisible()) {
      dialog.show();
    }
    ConsolidatedController.statusPanel.addStatusItem("Refresh failed");
    progressBar.setValue(0);
    formatUpdateTime(getLastUpdateTime());
  	controller.setEnableUpdatePanel(true);
		return;
	}
	
	public void refreshCancelled() {
	}

	public void refreshStarted(int refreshCount) {
		// The bar range becomes 0 to refreshCount, so 4 nodes give a maximum of 4; the counter
		// restarts at 0.
		refreshCounts = refreshCount;
  	count = 0;
  	progressBar.setMinimum(0);
    progressBar.setMaximum(refreshCount);
    progressBar.setValue(0);
    ConsolidatedController.statusPanel.addStatusItem("Start refreshing " + refreshCount + " NE(s) ... ");
	}
	
	public void refreshProgress(String tid){
		// Reapplies the shared list after each node so rows appear as nodes finish; the bar takes
		// the counter value before the increment, so the first call shows 0 and the second shows
		// 1.
		refreshHandler(getConsolidatedModel().getTL1EventList());
    progressBar.setValue(count++);
    progressBar.repaint();
    }
	
	public void refreshProgress(int tidsRemaining, String tid) {
		
		// Advances the bar the same way as the other overload but does not reload the alarm list.
		progressBar.setValue(count++);
    progressBar.repaint();
	}
	
	/**
	 * Starts from the parent of conChild, not conChild itself, and returns the first JFrame above
	 * it, or null when the chain ends without one.
	 */
	public static JFrame getFrame(Container conChild) {
    Container conTemp = conChild;
    boolean bFound = false;
    while (!bFound && ((conTemp = conTemp.getParent()) != null)) {
      if (conTemp instanceof JFrame) {
         bFound = true;
      }
    }
    return (bFound) ? (JFrame) conTemp : null;
  }
	
	public void nodeAdded()
	{
		// Adding a node triggers a full resync through the shared model; removing a node does
		// nothing here.
		resync();
	}
	
	public void nodeRemoved()
	{
	}
}
