package com.jalnovel.optical.viking.externalalarms;

import java.util.ArrayList;
import java.util.List;

/**
 * The external alarm inputs of the network element, and the shelf whose inputs are shown.
 */
public class ExternalAlarmModel {

    private List<ExternalAlarm> alarms = new ArrayList<ExternalAlarm>();

    /** The shelf whose inputs are shown, or Integer.MAX_VALUE for every shelf. */
    private int selectedShelf = Integer.MAX_VALUE;

    public synchronized List<ExternalAlarm> getAlarms() {
        // A copy is returned, so callers can change it without affecting the model.
        return new ArrayList<ExternalAlarm>(alarms);
    }

    synchronized void setAlarms(List<ExternalAlarm> alarms) {
        this.alarms = new ArrayList<ExternalAlarm>(alarms);
    }

    /**
     * Integer.MAX_VALUE selects every shelf.
     */
    public void setSelectedShelf(int shelf) {
        selectedShelf = shelf;
    }

    /** @return the number of alarm inputs (contacts) of the selected shelf */
    public synchronized int getNoOfExtAlarmsForSelectedSource() {
        int count = 0;
        for (ExternalAlarm alarm : alarms) {
            // Integer.MAX_VALUE counts the inputs of every shelf.
            if (selectedShelf == Integer.MAX_VALUE || alarm.getShelf() == selectedShelf) {
                count++;
            }
        }
        return count;
    }
}
