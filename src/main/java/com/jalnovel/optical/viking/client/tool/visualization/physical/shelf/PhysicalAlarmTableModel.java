/*
 * Fills an alarm table for one product, optionally narrowed to a single shelf. refresh drives the
 * work: it pulls the event list through the product's counts mediator and keeps alarms whose shelf
 * id matches. It keeps only VikingAlarms with critical, major, minor or warning severity whose
 * unit does not contain SHELF, and turns each into a twelve-column string row. setProduct must be
 * called before refresh, or refresh does nothing.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class PhysicalAlarmTableModel extends BasePhysicalTableModel<AlarmInfoObject> implements VikingVisualizationResource {

	private static final long serialVersionUID = 1L;
	private Viking product;
	/**
	 * Integer.MAX_VALUE is the sentinel for no shelf filter, so until setShelfId is called every
	 * alarm in the event list is considered.
	 */
	private int shelfId = Integer.MAX_VALUE;

	/**
	 * These indexes place each column in getColumnList, and COLUMNS sizes every display row. They
	 * must stay contiguous from 0, because ArrayList.add(index, element) throws
	 * IndexOutOfBoundsException when the index is greater than the list's current size.
	 */
	public static final int 
		NE_IDX = 0,
		UNIT_IDX = 1,
		CLASS_IDX = 2,
		SEVERITY_IDX = 3,
		SERVICE_IDX = 4,
		DESCRIPTION_IDX = 5,
		DATE_TIME_IDX = 6,
		LOCATION_IDX = 7,
		DIRECTION_IDX = 8,
		CONDITION_IDX = 9,
		PORT_MODE_IDX = 10,
		PROBABLE_CAUSE_IDX = 11,
		COLUMNS = 12;
	
	public PhysicalAlarmTableModel() {
		super(COLUMNS);
		List<Pair<String, Integer>> columnList = getColumnList();
		for (Pair<String, Integer> currentPair : columnList) {
			addColumn(currentPair.getFirstObject(), currentPair.getSecondObject());
		}
	}

	private List<Pair<String, Integer>> getColumnList() {
		List<Pair<String, Integer>> returnList = new ArrayList<Pair<String, Integer>>();
		// Every column gets the same width of 75.
		returnList.add(NE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.NETWORK_ELEMENT"), Integer.valueOf(75)));
		returnList.add(UNIT_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.UNIT"), Integer.valueOf(75)));
		returnList.add(CLASS_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.CLASS"), Integer.valueOf(75)));
		returnList.add(SEVERITY_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.SEVERITY"), Integer.valueOf(75)));
		returnList.add(SERVICE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.SERVICE"), Integer.valueOf(75)));
		returnList.add(DESCRIPTION_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DESCRIPTION"), Integer.valueOf(75)));
		returnList.add(DATE_TIME_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DATE_TIME"), Integer.valueOf(75)));
		returnList.add(LOCATION_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.LOCATION"), Integer.valueOf(75)));
		returnList.add(DIRECTION_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DIRECTION"), Integer.valueOf(75)));
		returnList.add(CONDITION_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.CONDITION"), Integer.valueOf(75)));
		returnList.add(PORT_MODE_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.PORT_MODE"), Integer.valueOf(75)));
		returnList.add(PROBABLE_CAUSE_IDX, new Pair<String,Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.PROBABLE_CAUSE"), Integer.valueOf(75)));
		return returnList;
	}	

	public Viking getProduct() {
		return product;
	}
	
	public void setProduct(Viking product) {
		this.product = product;
	}

	public int getShelfId() {
		return shelfId;
	}
	
	public void setShelfId(int shelfId) {
		this.shelfId = shelfId;
	}

	@Override
	protected List<AlarmInfoObject> createRowList() {
		TL1EventList eventList = getFilteredEventList();
		Enumeration alarms = eventList.elements();
		List<AlarmInfoObject> returnList = new ArrayList<AlarmInfoObject>();
		while (alarms.hasMoreElements()) {
			Object currentEventObject = alarms.nextElement();
			// Entries that are not VikingAlarm are skipped silently rather than failing the whole
			// row build.
			if (currentEventObject instanceof VikingAlarm) {
				VikingAlarm vikingAlarm = (VikingAlarm) currentEventObject;
				
				if (!isValidPhysicalShelfAlarm(vikingAlarm)) {
					continue;
				}
				String[] displayRow = getDisplayRow(vikingAlarm);
				returnList.add(new AlarmInfoObject(vikingAlarm, displayRow));
			}
		}
		return returnList;
	}
	
	/**
	 * Returns true only when the severity is one of the four alarm levels and the unit is not a
	 * shelf unit. For example, a major alarm on unit SHELF-1 is rejected, while a minor alarm on a
	 * card unit is kept.
	 */
	private boolean isValidPhysicalShelfAlarm(VikingAlarm vikingAlarm) {
		if (vikingAlarm == null) return false;
		boolean isNotAlarmSeverity = !isAlarmSeverity(vikingAlarm);
		boolean isShelf = isShelfAlarm(vikingAlarm);
		if (!isNotAlarmSeverity && !isShelf) return true;
		return false;
	}
	
	private boolean isClass( VikingAlarm vikingAlarm ) {
		if (vikingAlarm == null) return false;
		Object classObject = vikingAlarm.getValue(VikingAlarm.getField(1));
		if (!(classObject instanceof String)) return false;
		String classString = (String) classObject;
		boolean com = classString.equals("COM");
		boolean env = classString.equals("ENV");
		boolean dsm = classString.equals("DSM");
		boolean fac = classString.equals("FAC");
		boolean doc = classString.equals("DOC");
		return com || env || dsm || fac || doc;
	}
	
	private boolean isAlarmSeverity( VikingAlarm vikingAlarm ) {
		if (vikingAlarm == null) return false;
		Object severityObject = vikingAlarm.getValue(VikingAlarm.getField(2));
		if (!(severityObject instanceof SeverityCell)) return false;
		SeverityCell sevCell = (SeverityCell) severityObject;
		// A SeverityCell at any other level yields false, so those events never reach the table.
		return sevCell.isCritical() || sevCell.isMajor() || sevCell.isMinor() || sevCell.isWarning();
	}
	
	private boolean isShelfAlarm( VikingAlarm vikingAlarm ) {
		if (vikingAlarm == null) return false;
		Object unitObject = vikingAlarm.getValue(VikingAlarm.getField(0));
		if (!(unitObject instanceof String)) return false;
		String unitString = unitObject.toString();
		// The match is a case-sensitive substring search on the unit field (field 0).
		return unitString.indexOf("SHELF") != -1;
	}
	
	/**
	 * Display columns do not follow alarm field order. For example, field 3 (condition) lands in
	 * column 9 and field 9 (description) in column 5, so change the index constants and this
	 * mapping together. The product must be non-null here; refresh checks that before any row is
	 * built.
	 */
	private String[] getDisplayRow(VikingAlarm alarm) {
		String[] displayRow = new String[COLUMNS];
		displayRow[0] = product.getId();
		displayRow[1] = getStringValue(alarm, 0); //unit
		displayRow[2] = getStringValue(alarm, 1); //class
		displayRow[3] = getStringValue(alarm, 2); //sev
		displayRow[4] = getStringValue(alarm, 4); //service
		displayRow[5] = getStringValue(alarm, 9); //description
		displayRow[6] = getStringValue(alarm, 10); //date_time
		displayRow[7] = getStringValue(alarm, 7); //location
		displayRow[8] = getStringValue(alarm, 8); //direction
		displayRow[9] = getStringValue(alarm, 3); //condition
		displayRow[10] = getStringValue(alarm, 16); //portmode
		displayRow[11] = getStringValue(alarm, 17); //probable cause
		return displayRow;
	}
	
	private String getStringValue(VikingAlarm alarm, int index) {
		Object obj = alarm.getValue(VikingAlarm.getField(index));
		// A missing field becomes NO_VALUE_STR, so no cell holds null.
		if (obj == null) return NO_VALUE_STR;
		return obj.toString();
	}
	
	private TL1EventList getFilteredEventList() {
		TL1EventList fullEventList = getCompleteEventList();
		if (shelfId == Integer.MAX_VALUE) {
			return fullEventList;
		}
		TL1EventList filteredEventList = new TL1EventList();
		Enumeration fullEnum = fullEventList.elements();
		while(fullEnum.hasMoreElements()) {
			// The casts expect every element to be a VikingAlarm with an AlarmId under almId.
			// Anything else throws here, and refresh catches it and shows an empty table.
			VikingAlarm currentAlarm = (VikingAlarm)fullEnum.nextElement();
			AlarmId aId = (AlarmId)currentAlarm.getValue("almId");
			if (aId.getShelfId() == shelfId) {
				filteredEventList.put(currentAlarm);
			}
		}
		return filteredEventList;
	}
	/**
	 * Follows the chain from product to counts mediator to alarms model. A null at any step logs
	 * an error and falls back to an empty list, so callers never receive null.
	 */
	private TL1EventList getCompleteEventList() {
		if (product != null) {
			VikingAlarmCountsMediator countsMediator = product.getCountsMediator();
			if (countsMediator != null) {
				AlarmsModel alarmsModel = countsMediator.getDataModel();
				if (alarmsModel != null) {
					return alarmsModel.getEventList();
				}
			}
		}
		VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ALARMS_MODEL_NULL"));
		return new TL1EventList(new Hashtable(3));
	}

	@Override
	public void refresh() {
		// Without a product the call returns before clearData, so the previously shown rows stay
		// in place.
		if (product == null) return;
		clearData();
		List<AlarmInfoObject> cleanRowList = null;
		try {
			// Any exception while building rows, including one from the shelf filter, is logged,
			// and the table is set to an empty list.
			cleanRowList = VisualizationUtils.cleanListOfNulls(createRowList(), true);
		} catch (Exception ex) {
			VisualizationLogger.error(ex);
			cleanRowList = new ArrayList<AlarmInfoObject>();
		}
		// The new rows are stored with the current time as their timestamp.
		setData(cleanRowList, new Date());		
	}
}
