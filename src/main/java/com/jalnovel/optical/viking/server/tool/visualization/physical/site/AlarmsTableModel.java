/*
 * Builds the rows of an alarm table for a site equipment view from the alarm event list reached
 * through the product's counts mediator and its data model. refresh clears the old data and calls
 * createRowList. createRowList takes the event list, narrowed to one shelf unless shelfId still
 * holds Integer.MAX_VALUE. It keeps VikingAlarm entries whose severity cell is critical, major,
 * minor or warning, and turns each one into a twelve-column string row stored with its alarm. The
 * product and shelfId fields feed every step, so setProduct and setShelfId or setCurrentShelfGMID
 * belong before refresh. Without a product, an error is logged and the table ends up empty.
 */
package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.BasePhysicalTableModel;
import com.jalnovel.optical.viking.client.tool.visualization.physical.site.SiteEquipmentViewController;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.common.tool.visualization.physical.site.SiteEquipmentViewResourceAdapter;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class AlarmsTableModel 
    extends BasePhysicalTableModel<AlarmInfoObject>
    implements SiteEquipmentViewResourceAdapter {

    private static final long serialVersionUID = 1L;
    private Viking product;
    /**
     * Integer.MAX_VALUE means no shelf is chosen, and getFilteredEventList then returns the whole
     * event list; any other value keeps only alarms whose AlarmId reports that shelf.
     */
    private int shelfId = Integer.MAX_VALUE;

    public AlarmsTableModel() {
        // The base class gets the column count, and then each column's bundle header is added with
        // width 75, in index order from getColumnList.
        super(COLUMNS);
        List<Pair<String, Integer>> columnList = getColumnList();
        for(Pair<String, Integer> currentPair : columnList) {
            addColumn(currentPair.getFirstObject(), currentPair.getSecondObject());
        }
    }
    
    /**
     * Column positions in each display row; getColumnList and getDisplayRow both index by these,
     * so a new column needs an entry in both places and COLUMNS raised by one.
     */
    public static final int NE_IDX = 0;
    public static final int UNIT_IDX = 1;
    public static final int CLASS_IDX = 2;
    public static final int SEVERITY_IDX = 3;
    public static final int SERVICE_IDX = 4;
    public static final int DESCRIPTION_IDX = 5;
    public static final int DATE_TIME_IDX = 6;
    public static final int LOCATION_IDX = 7;
    public static final int DIRECTION_IDX = 8;
    public static final int CONDITION_IDX = 9;
    public static final int PORT_MODE_IDX = 10;
    public static final int PROBABLE_CAUSE_IDX = 11;
    /**
     * One more than the last index; it sizes the row array built in getDisplayRow.
     */
    public static final int COLUMNS = 12;

    private List<Pair<String, Integer>> getColumnList() {
        List<Pair<String, Integer>> returnList = new ArrayList<Pair<String, Integer>>();
        // List.add(index, element) inserts at that position, so the entries must go in ascending
        // index order as here, each index equal to the list's current size.
        returnList.add(NE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.NETWORK_ELEMENT"), 75));
        returnList.add(UNIT_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.UNIT"), 75));
        returnList.add(CLASS_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.CLASS"), 75));
        returnList.add(SEVERITY_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.SEVERITY"), 75));
        returnList.add(SERVICE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.SERVICE"), 75));
        returnList.add(DESCRIPTION_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DESCRIPTION"), 75));
        returnList.add(DATE_TIME_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DATE_TIME"), 75));
        returnList.add(LOCATION_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.LOCATION"), 75));
        returnList.add(DIRECTION_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.DIRECTION"), 75));
        returnList.add(CONDITION_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.CONDITION"), 75));
        returnList.add(PORT_MODE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.PORT_MODE"), 75));
        returnList.add(PROBABLE_CAUSE_IDX, new Pair<String, Integer>(vik_vis_bundle.getStringSafely("Alarms.table.column.PROBABLE_CAUSE"), 75));
        return returnList;
    }

    /**
     * @return the product
     */
    public Viking getProduct() {
        return this.product;
    }

    /**
     * @param product the product to set
     */
    public void setProduct(Viking product) {
        this.product = product;
    }

    /**
     * @return the shelfId
     */
    public int getShelfId() {
        return this.shelfId;
    }

    /**
     * @param shelfId the shelfId to set
     */
    public void setShelfId(int shelfId) {
        // Passing Integer.MAX_VALUE restores the unfiltered view on the next refresh.
        this.shelfId = shelfId;
    }

    @SuppressWarnings("rawtypes")
    @Override
    protected List<AlarmInfoObject> createRowList() {
        // Entries that are not VikingAlarm objects are skipped, as are alarms failing the severity
        // check; each kept alarm becomes one AlarmInfoObject in the event list's enumeration
        // order.
        TL1EventList eventList = getFilteredEventList();
        Enumeration alarms = eventList.elements();
        List<AlarmInfoObject> returnList = new ArrayList<AlarmInfoObject>();
        while(alarms.hasMoreElements()) {
            Object currentEventObject = alarms.nextElement();
            if(currentEventObject instanceof VikingAlarm) {
                VikingAlarm vikingAlarm = (VikingAlarm)currentEventObject;
                if(!isValidPhysicalSiteAlarm(vikingAlarm)) {
                    continue;
                }
                String[] displayRow = getDisplayRow(vikingAlarm);
                returnList.add(new AlarmInfoObject(vikingAlarm, displayRow));
            }
        }

        return returnList;
    }
    
    /**
     * @param vikingAlarm VikingAlarm from the event list.
     * @return <code>true</code> if the alarm should be shown in the site view.
     */
    private boolean isValidPhysicalSiteAlarm(VikingAlarm vikingAlarm) {
        if(vikingAlarm == null) {
            return false;
        }
        // At present the only test beyond the null check is the severity check.
        return isAlarmSeverity(vikingAlarm);
    }
    
    /**
     * @param vikingAlarm VikingAlarm from the event list. 
     * @return <code>true</code> if the alarm is a critical, major, minor or warning alarm.
     */
    private boolean isAlarmSeverity(VikingAlarm vikingAlarm) {
        if(vikingAlarm == null) {
            return false;
        }
        // Field 2 is also the field getDisplayRow puts in the severity column; a value that is not
        // a SeverityCell, null included, rejects the alarm.
        Object severityObject = vikingAlarm.getValue(VikingAlarm.getField(2));
        if(!(severityObject instanceof SeverityCell)) {
            return false;
        }
        SeverityCell sevCell = (SeverityCell)severityObject;
        // A cell that reports none of these four severities drops the alarm from the table.
        return sevCell.isCritical() ||
            sevCell.isMajor() ||
            sevCell.isMinor() ||
            sevCell.isWarning();
    }

    private String[] getDisplayRow(VikingAlarm alarm) {
        String[] displayRow = new String[COLUMNS];
        // The network element column takes the product's id rather than an alarm field, so a
        // product must be set before any row is built.
        displayRow[NE_IDX] = this.product.getId();
        // Field numbers do not follow column order: for example, field 3 fills the condition
        // column (9) and field 10 fills the date/time column (6).
        displayRow[UNIT_IDX] = getStringValue(alarm, 0);
        displayRow[CLASS_IDX] = getStringValue(alarm, 1);
        displayRow[SEVERITY_IDX] = getStringValue(alarm, 2);
        displayRow[SERVICE_IDX] = getStringValue(alarm, 4);
        displayRow[DESCRIPTION_IDX] = getStringValue(alarm, 9);
        displayRow[DATE_TIME_IDX] = getStringValue(alarm, 10);
        displayRow[LOCATION_IDX] = getStringValue(alarm, 7);
        displayRow[DIRECTION_IDX] = getStringValue(alarm, 8);
        displayRow[CONDITION_IDX] = getStringValue(alarm, 3);
        displayRow[PORT_MODE_IDX] = getStringValue(alarm, 16);
        displayRow[PROBABLE_CAUSE_IDX] = getStringValue(alarm, 17);
        return displayRow;
    }

    /**
     * @return the alarm's value in the given field as text, or NO_VALUE_STR if it has none.
     */
    @SuppressWarnings("rawtypes")
    private String getStringValue(VikingAlarm alarm, int index) {
        // Any non-null value is shown through its toString, and a null one shows as NO_VALUE_STR.
        Object obj = alarm.getValue(VikingAlarm.getField(index));
        if(obj == null) {
            return NO_VALUE_STR;
        }
        return obj.toString();
    }

    /**
     * 
     * @return copy of our local eventlist with alarms specifc to this shelf. 
     */
    private TL1EventList getFilteredEventList() {
        TL1EventList fullEventList = getCompleteEventList();
        // Unfiltered, this returns the model's own event list; only the filtered branch builds a
        // new TL1EventList.
        if(this.shelfId == Integer.MAX_VALUE) {
            return fullEventList;
        }
        TL1EventList filteredEventList = new TL1EventList();
        @SuppressWarnings("rawtypes")
        Enumeration fullEnum = fullEventList.elements();
        while(fullEnum.hasMoreElements()) {
            // Each entry is cast to VikingAlarm and its "almId" value to AlarmId, so shelf
            // filtering needs every entry to be of those types.
            VikingAlarm currentAlarm = (VikingAlarm)fullEnum.nextElement();
            AlarmId aId = (AlarmId)currentAlarm.getValue("almId");
            if(aId.getShelfId() == this.shelfId) {
                filteredEventList.put(currentAlarm);
            }
        }
        return filteredEventList;
    }

    /**
     * Get the complete, unfiltered list of current alarms. 
     * @return the event list, or an empty one if no alarms model is available
     */
    private TL1EventList getCompleteEventList() {
        // Product, counts mediator and data model are checked in turn; a null at any step falls
        // through to the error log and an empty list.
        if(this.product != null) {
            VikingAlarmCountsMediator countsMediator = this.product.getCountsMediator();
            if(countsMediator != null) {
                AlarmsModel alarmsModel = countsMediator.getDataModel();
                if(alarmsModel != null) {
                    return alarmsModel.getEventList();
                }
            }
        }
        VisualizationLogger.error(vik_vis_bundle.getStringSafely("ERROR.ALARMS_MODEL_NULL"));
        // An empty list rather than null, so createRowList simply iterates over nothing.
        return new TL1EventList(new Hashtable(3));
    }

    @Override
    public void refresh() {
        if(this.product == null) {
            VisualizationUtils.cleanListOfNulls(createRowList(), true);
        }
        // Old rows are cleared first; if building rows throws, the exception is logged and an
        // empty list is set, so the table ends empty instead of keeping stale rows.
        clearData();
        List<AlarmInfoObject> cleanRowList = null;
        try {
            cleanRowList = VisualizationUtils.cleanListOfNulls(createRowList(), true);
        } catch(Exception ex) {
            VisualizationLogger.error(ex);
            cleanRowList = new ArrayList<AlarmInfoObject>();
        }
        // The new rows are handed over together with the current time.
        setData(cleanRowList, new Date());   
    }

    public void setCurrentShelfGMID(GenericModuleId gmid) {
        // SiteEquipmentViewController derives the shelf id from the GMID; the next refresh then
        // shows only that shelf's alarms.
        this.shelfId = Integer.valueOf(SiteEquipmentViewController.getShelfId(gmid));
    }
}
