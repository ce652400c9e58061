/*
 * Ten-column alarm table for a selected OTS, card or port. addAlarmData fetches the product's
 * alarm event list and parses the module id into the inherited shelf, instance, slot and port
 * fields. From those it builds the unit AIDs to show. setAlarmTable then scans the event list for
 * each AID, keeps the events that match and pass the severity and class filters, turns them into
 * string rows and replaces the table data. An early return leaves the previous rows in place.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.tableModels;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tool.visualization.VisualizationLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;

public class AlarmsTableModel extends BroadBandTableModel {

    private static final long serialVersionUID = 1L;
    /**
     * Rows collected by addAlarmToTable. Each array holds the ten columns in the same order as the
     * headers added in the constructor.
     */
    private ArrayList<String[]> alarmData = new ArrayList<String[]>();

    public AlarmsTableModel() {
        // NUM_COLUMNS is static in BroadBandTableModel, so this value is shared by every instance
        // of that class and its subclasses. getValue uses it as its column bound.
        NUM_COLUMNS = 10;

        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.CLASS"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.SEVERITY"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.SERVICE"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.DESCRIPTION"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.DATE_TIME"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.LOCATION"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.DIRECTION"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.CONDITION_TYPE"), 80);
        addColumn(vik_vis_bundle.getStringSafely("HEADER.ALARMS.PORT_MODE"), 80);

    }

    public void addAlarmData(final Viking product, final GenericModuleId aModule, final ModuleType moduleIdType) {
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();

        AlarmsModel alarmModel;
        try {
            // A product without a counts mediator raises NullPointerException here. It is logged
            // and the table is left as it was.
            alarmModel = product.getCountsMediator().getDataModel();
        } catch (NullPointerException e) {
            VisualizationLogger.error("AlarmsTableModel: Fail to get alarm model.");
            return;
        }

        TL1EventList alarmList;
        try {
            // Any failure while reading the event list is logged and ends the call without
            // touching the table.
            alarmList = alarmModel.getEventList();
        } catch (Throwable e) {
            VisualizationLogger.error("AlarmsTableModel: Fail to get alarm list.");
            return;
        }

        // Fills shelf, instance, selectedCardSlot, selectedCardSubSlot and selectedCardPort from
        // the module id. Unsupported ids end the call here.
        if (!parseModuleId(aModule, moduleIdType))
            return;

        // For shelf 2 and instance "3" the OTS id is "OTS-2-3", which is used to look up the OTS
        // equipment AIDs.
        String otsId = "OTS-" + new Integer(shelf).toString() + "-" + instance;

        ArrayList<String> aidList = new ArrayList<String>();

        if (moduleIdType == ModuleType.OTS) {
            // A shelf without an equipment collection stops the call before any AIDs are gathered.
            Collection<VikingEquipmentI> equList = shelfModel.getEquipmentModel().getData(shelf);
            if (equList == null) {
                VisualizationLogger.error("EquipSumaryTableModel: cannot get equipment list of a shelf");
                return;
            }
            aidList = VisualizationUtils.getOtsEquAidList(shelfModel, otsId);

        } else if (moduleIdType == ModuleType.CARD) {
            // OMDF cards are addressed down to the sub-slot. Shelf 1, slot 5 and sub-slot 2 give
            // "UNIT-1-5-2", while other cards give "UNIT-1-5".
            if (aModule.toString().contains("OMDF")) {
                aidList.add("UNIT-" + String.valueOf(shelf) + "-" + selectedCardSlot + "-" + selectedCardSubSlot);
            } else {
                aidList.add("UNIT-" + String.valueOf(shelf) + "-" + selectedCardSlot);
            }

        } else if (moduleIdType == ModuleType.PORT) {
            // Port AIDs take the form UNIT-shelf-slot-port, so port matching in setAlarmTable
            // compares the fourth segment.
            aidList.add("UNIT-" + String.valueOf(shelf) + "-" + selectedCardSlot + "-" + selectedCardPort);
        } else {
            return;
        }

        // Clearing happens only after all checks pass, so a failed call keeps the rows from the
        // previous selection.
        alarmData.clear();
        setAlarmTable(aidList, alarmList);

    }

    /**
     * For each AID, segments 1 and 2 after splitting on "-" are the shelf and slot, and an
     * optional segment 3 is the port. Null AIDs and AIDs with fewer than three segments are
     * skipped.
     */
    private void setAlarmTable(final ArrayList<String> aidList, final TL1EventList aList) {

        for (String anId : aidList) {

            if (anId == null)
                continue;

            String shelf = "", slot = "", port = "";
            String[] idSeg = anId.split("-");

            if (idSeg.length < 3)
                continue;

            shelf = idSeg[1];
            slot = idSeg[2];

            if (idSeg.length > 3) {
                port = idSeg[3];
            }

            // The whole event list is rescanned for every AID. An event that matches more than one
            // AID is added once per match.
            Enumeration alarmList = aList.elements();
            while (alarmList.hasMoreElements()) {
                TL1Event event = (TL1Event) alarmList.nextElement();

                if (event == null || event.getValue("Unit") == null)
                    continue;

                String unit = event.getValue("Unit").toString();
                String[] unitSeg = unit.split("-");

                if (unitSeg.length < 3)
                    continue;

                // Without a port only shelf and slot are compared, so AID "UNIT-1-5" matches units
                // "UNIT-1-5" and "UNIT-1-5-3". With a port, the unit must have a fourth segment
                // equal to it.
                if (port.equals("")) {
                    if (unitSeg[1].equals(shelf) && unitSeg[2].equals(slot) && isValidPhysicalShelfAlarm(event)) {
                        addAlarmToTable(event);
                    }
                } else {
                    if (unitSeg.length > 3 && unitSeg[1].equals(shelf) && unitSeg[2].equals(slot) && unitSeg[3].equals(port)
                            && isValidPhysicalShelfAlarm(event)) {
                        addAlarmToTable(event);
                    }
                }
            }
        } // end for loop

        // The table is cleared and then handed the alarmData list itself as its row data.
        clearData();
        setData(alarmData, null);
    }

    /**
     * Returns true only when the severity check passes and the class check does not.
     */
    private boolean isValidPhysicalShelfAlarm(final TL1Event event) {
        // Filter out non-alarm severities and any com, env, dsm and fac alarms.
        if (event == null) {
            return false;
        }

        boolean isNotAlarmSeverity = !isAlarmSeverity(event);
        boolean isClass = isClass(event);

        if (isNotAlarmSeverity || isClass) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * True for the excluded classes COM, ENV, DSM and FAC. A missing or non-String class value
     * counts as not excluded.
     */
    private boolean isClass(final TL1Event event) {

        if (event == null) {
            return false;
        }
        // field 1 is the alarm class
        Object classObject = event.getValue(VikingAlarm.getField(1));
        if (classObject instanceof String == false) {
            return false;
        }

        String classString = (String) classObject;
        boolean com = classString.equals("COM");
        boolean env = classString.equals("ENV");
        boolean dsm = classString.equals("DSM");
        boolean fac = classString.equals("FAC");

        return com || env || dsm || fac;
    }

    /**
     * Only a SeverityCell that is critical, major, minor or warning qualifies. Any other value
     * type, or no value, drops the event.
     */
    private boolean isAlarmSeverity(final TL1Event event) {

        if (event == null) {
            return false;
        }
        // field 2 is the alarm severity
        Object severityObject = event.getValue(VikingAlarm.getField(2));
        if (severityObject instanceof SeverityCell == false) {
            return false;
        }

        SeverityCell sevCell = (SeverityCell) severityObject;

        return sevCell.isCritical() || sevCell.isMajor() || sevCell.isMinor() || sevCell.isWarning();
    }

    /**
     * Reads each column by its event field name. An event with no unit adds no row, and any other
     * empty field becomes NO_VALUE_STR.
     */
    private void addAlarmToTable(final TL1Event event) {
        String unit = "", alarmClass = "", severity = "", service = "", description = "", dateTime = "", location = "", direction = "", conditionType = "", portMode = "", year = "", date = "", time = "";

        unit = event.getValue("Unit") == null ? "" : event.getValue("Unit").toString();

        if (unit.equals("")) {
            return;
        }

        alarmClass = event.getValue("Class") == null ? "" : event.getValue("Class").toString();
        alarmClass = alarmClass.equals("") ? NO_VALUE_STR : alarmClass;

        severity = event.getValue("Severity") == null ? "" : event.getValue("Severity").toString();
        severity = severity.equals("") ? NO_VALUE_STR : severity;

        service = event.getValue("Service") == null ? "" : event.getValue("Service").toString();
        service = service.equals("") ? NO_VALUE_STR : service;

        description = event.getValue("Description") == null ? "" : event.getValue("Description").toString();
        description = description.equals("") ? NO_VALUE_STR : description;

        year = event.getValue("Year") == null ? "" : event.getValue("Year").toString();
        date = event.getValue("Date") == null ? "" : event.getValue("Date").toString();
        time = event.getValue("Time") == null ? "" : event.getValue("Time").toString();
        // The year, date and time parts are joined into one column, falling back to NO_VALUE_STR
        // when all three are empty.
        dateTime = composeDateTime(year, date, time);
        dateTime = dateTime.equals("") ? NO_VALUE_STR : dateTime;

        location = event.getValue("Location") == null ? "" : event.getValue("Location").toString();
        location = location.equals("") ? NO_VALUE_STR : location;

        direction = event.getValue("Direction") == null ? "" : event.getValue("Direction").toString();
        direction = direction.equals("") ? NO_VALUE_STR : direction;

        conditionType = event.getValue("Condition Type") == null ? "" : event.getValue("Condition Type").toString();
        conditionType = conditionType.equals("") ? NO_VALUE_STR : conditionType;

        portMode = event.getValue("Port Mode") == null ? "" : event.getValue("Port Mode").toString();
        portMode = portMode.equals("") ? NO_VALUE_STR : portMode;

        final String[] rowData = { unit, alarmClass, severity, service, description, dateTime, location, direction, conditionType,
                portMode };

        alarmData.add(rowData);
    }

    /**
     * Joins the non-empty parts. Year Y, date D and time T give "Y-D, T". With no year the result
     * is "D, T", and with only a year it is "Y-" with its trailing dash.
     */
    private String composeDateTime(final String year, final String date, final String time) {
        StringBuffer returnStr = new StringBuffer();

        if (!year.equals("")) {
            returnStr.append(year).append("-");
        }

        if (!date.equals("")) {
            returnStr.append(date).append(", ");
        }

        if (!time.equals("")) {
            returnStr.append(time);
        }

        return returnStr.toString();
    }
}
