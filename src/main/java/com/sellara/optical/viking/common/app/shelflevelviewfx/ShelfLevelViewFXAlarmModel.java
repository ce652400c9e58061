package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.optical.sm.utils.AlarmId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

/**
 * The active alarms of one shelf as the JavaFX shelf level view shows them: counts by severity
 * (critical, major, minor, warning) of the shelf, of a slot, sub-slot or port, and of the units
 * that are not cards (power, fan and access panel units).
 */
public class ShelfLevelViewFXAlarmModel {

    /** Unit types whose alarms are raised against the unit rather than a card slot. */
    public final List<String> nonCardList = NON_CARD_UNITS;

    /**
     * This static list is read by the instance field above it; static fields are set first, so
     * that field is never null.
     */
    private static final List<String> NON_CARD_UNITS = Arrays.asList("PWR", "PWRCARD", "FAN", "AP");

    private final Viking product;
    private final int shelf;

    public ShelfLevelViewFXAlarmModel(Viking product, String shelfAID) {
        this.product = product;
        // The shelf number is the second dash-separated field of the AID: "SHELF-2" gives 2. An
        // AID without a dash, or with a non-number there, throws.
        this.shelf = Integer.parseInt(shelfAID.split("-")[1]);
    }

    /** The alarms of the whole shelf. */
    public int[] getShelfAlarmsCountsAggregated() {
        return count(shelf, null, null, null, null);
    }

    /** The alarms of a card (its port or sub-slot when given, "" or "0" for none). */
    public int[] getAlarmCount(String slot, String subSlot, String port) {
        return count(shelf, null, slot, subSlot, port);
    }

    /** The alarms of a card of the given shelf of the network element. */
    public int[] getAlarmCount(String shelf, String slot, String subSlot, String port) {
        // The shelf is parsed as a decimal number, and a non-number throws.
        return count(Integer.parseInt(shelf), null, slot, subSlot, port);
    }

    /** The alarms of a unit that is not a card, of the given type in the slot. */
    public int[] getInventoryAlarmsCounts(String unitType, String slot) {
        return count(shelf, unitType, slot, null, null);
    }

    private int[] count(int shelf, String unitType, String slot, String subSlot, String port) {
        // Counts are kept in this order: critical, major, minor, warning.
        int[] counts = { 0, 0, 0, 0 };
        TL1EventList alarms = product.getCountsMediator().getDataModel().getEventList();
        String severityField = AlarmsAdapter.resources.getString("Alarms.alarmData.ntfcncde");
        for (Enumeration<?> all = alarms.elements(); all.hasMoreElements();) {
            TL1Event alarm = (TL1Event) all.nextElement();
            AlarmId id = (AlarmId) alarm.getValue("almId");
            // Alarms without an id, or of another shelf, are skipped.
            if (id == null || id.getShelfId() != shelf || !matches(id, unitType, slot, subSlot, port)) {
                continue;
            }
            SeverityCell severity = (SeverityCell) alarm.getValue(severityField);
            counts[0] += severity.isCritical() ? 1 : 0;
            counts[1] += severity.isMajor() ? 1 : 0;
            counts[2] += severity.isMinor() ? 1 : 0;
            counts[3] += severity.isWarning() ? 1 : 0;
        }
        return counts;
    }

    private static boolean matches(AlarmId id, String unitType, String slot, String subSlot, String port) {
        boolean unitAlarm = id.getType() != null && NON_CARD_UNITS.contains(id.getType());
        // With a unit type, only alarms of that type count. Without one, a slot query leaves unit
        // alarms out, while a whole-shelf count keeps them.
        if (unitType != null ? !unitType.equals(id.getType()) : (slot != null && unitAlarm)) {
            return false;
        }
        return level(slot, id.getSlot()) && level(subSlot, id.getSubSlotForRelease11AndAbove()) && level(port, id.getPort());
    }

    /** A level that is not given, empty or 0 matches every value. */
    private static boolean level(String wanted, int value) {
        // This compares decimal text: "5" matches 5, but "05" does not.
        return wanted == null || wanted.isEmpty() || "0".equals(wanted) || String.valueOf(value).equals(wanted);
    }
}
