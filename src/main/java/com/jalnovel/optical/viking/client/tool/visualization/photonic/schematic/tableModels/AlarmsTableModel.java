/*
 * Builds the rows of the alarm table for the selected module. addAlarmData reads the active event
 * list from the session's counts mediator and turns the module into unit AIDs: the OTS equipment
 * list, or one card or port unit built from the parsed shelf, slot and port. It keeps each event
 * whose Unit names the same shelf and slot, and the same port when one is given. isShownAlarm
 * filters by severity and class, toRow and value turn an event into the ten cells, and the whole
 * table is replaced at the end.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tool.visualization.VisualizationLogger;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * The active alarms of the module selected in the schematic (the equipment of an OTS, a card or a
 * port): those of critical, major, minor or warning severity, except the common, environmental,
 * DSM and facility-class alarms, one per row.
 */
public class AlarmsTableModel extends SchematicTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Must equal the number of addColumn calls in the constructor, since it is handed to
     * setComparator; adding or removing a column means changing it too.
     */
    private static final int NUM_COLUMNS = 10;

    public AlarmsTableModel() {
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
        setComparator(NUM_COLUMNS);
    }

    /**
     * Shows the alarms of the module; the table is left as it is when the alarms or the module
     * cannot be read.
     */
    public void addAlarmData(Viking product, GenericModuleId aModule, ModuleType moduleIdType) {
        TL1EventList alarmList;
        try {
            // Any runtime failure while reading the alarm model is logged and leaves the table
            // unchanged.
            AlarmsModel alarmModel = product.getCountsMediator().getDataModel();
            alarmList = alarmModel.getEventList();
        } catch (RuntimeException e) {
            VisualizationLogger.error("AlarmsTableModel: Fail to get alarm list.");
            return;
        }
        // The shelf, selectedCardSlot and selectedCardPort fields are read below only after
        // parseModuleId has accepted the module; a null event list also leaves the old rows in
        // place.
        if (alarmList == null || !parseModuleId(aModule, moduleIdType)) {
            return;
        }
        List<String> units = new ArrayList<String>();
        if (moduleIdType == ModuleType.OTS) {
            units.addAll(VisualizationUtils.getOtsEquAidList((VikingShelfModel) product.getShelfModel(),
                    getOtsID()));
        } else if (moduleIdType == ModuleType.CARD) {
            // A card unit is UNIT-shelf-slot with no port segment, so below it matches the alarms
            // of the card and of all its ports.
            units.add("UNIT-" + shelf + "-" + selectedCardSlot);
        } else {
            units.add("UNIT-" + shelf + "-" + selectedCardSlot + "-" + selectedCardPort);
        }
        List<String[]> data = new ArrayList<String[]>();
        for (String unitAid : units) {
            // AIDs with fewer than three segments carry no shelf and slot and are skipped; a
            // fourth segment, when present, is the port to match.
            String[] idSeg = unitAid == null ? new String[0] : unitAid.split("-");
            if (idSeg.length < 3) {
                continue;
            }
            String port = idSeg.length > 3 ? idSeg[3] : "";
            Enumeration events = alarmList.elements();
            while (events.hasMoreElements()) {
                TL1Event event = (TL1Event) events.nextElement();
                if (event == null || event.getValue("Unit") == null || !isShownAlarm(event)) {
                    continue;
                }
                String[] unitSeg = event.getValue("Unit").toString().split("-");
                // Segment 1 is the shelf and segment 2 the slot. For the unit UNIT-1-5-2 (port 2),
                // an event on UNIT-1-5-2 is kept, UNIT-1-5 fails the port test for lack of a
                // fourth segment, and UNIT-1-5-3 fails it for its different port.
                if (unitSeg.length < 3 || !unitSeg[1].equals(idSeg[1]) || !unitSeg[2].equals(idSeg[2])) {
                    continue;
                }
                if (!port.isEmpty() && (unitSeg.length < 4 || !unitSeg[3].equals(port))) {
                    continue;
                }
                data.add(toRow(event));
            }
        }
        // The old rows are cleared only once the new list is complete; when nothing matches, the
        // table ends up empty.
        clearData();
        setData(data, null);
    }

    /**
     * Keeps an event only when its severity value is a SeverityCell of critical, major, minor or
     * warning level and its class is none of COM, ENV, DSM or FAC; an event without a severity
     * cell is dropped.
     */
    private static boolean isShownAlarm(TL1Event event) {
        Object severity = event.getValue(VikingAlarm.getField(2));
        if (!(severity instanceof SeverityCell)) {
            return false;
        }
        SeverityCell cell = (SeverityCell) severity;
        if (!(cell.isCritical() || cell.isMajor() || cell.isMinor() || cell.isWarning())) {
            return false;
        }
        Object alarmClass = event.getValue(VikingAlarm.getField(1));
        return !("COM".equals(alarmClass) || "ENV".equals(alarmClass) || "DSM".equals(alarmClass)
                || "FAC".equals(alarmClass));
    }

    private static String[] toRow(TL1Event event) {
        String year = value(event, "Year", "");
        String date = value(event, "Date", "");
        String time = value(event, "Time", "");
        // Joins the parts as year-date, time, leaving out the year or date with its separator when
        // empty; with all three empty the cell shows NO_VALUE_STR.
        StringBuilder dateTime = new StringBuilder();
        if (!year.isEmpty()) {
            dateTime.append(year).append('-');
        }
        if (!date.isEmpty()) {
            dateTime.append(date).append(", ");
        }
        dateTime.append(time);
        // The cell order must follow the header order set in the constructor.
        return new String[] { value(event, "Unit", NO_VALUE_STR), value(event, "Class", NO_VALUE_STR),
                value(event, "Severity", NO_VALUE_STR), value(event, "Service", NO_VALUE_STR),
                value(event, "Description", NO_VALUE_STR),
                dateTime.length() == 0 ? NO_VALUE_STR : dateTime.toString(), value(event, "Location", NO_VALUE_STR),
                value(event, "Direction", NO_VALUE_STR), value(event, "Condition Type", NO_VALUE_STR),
                value(event, "Port Mode", NO_VALUE_STR) };
    }

    /**
     * Null and empty values alike fall back to the given text.
     */
    private static String value(TL1Event event, String field, String none) {
        Object value = event.getValue(field);
        return value == null || value.toString().isEmpty() ? none : value.toString();
    }
}
