/*
 * Carries one active alarm's display fields as an event: the tid, unit, location, type,
 * description, date, time and severity. Values are set only in the constructor and read through
 * getters, and date and time are kept as separate strings.
 */
package com.jalnovel.optical.viking.common.app.alarms.active.events;

import com.jalnovel.tnui.app.alarms.SeverityCell;
import com.jalnovel.tnui.common.events.BaseEvent;

public class ActiveAlarmBaseEvent extends BaseEvent {

    private String tid;
    private String description;
    private String location;
    private SeverityCell severity;
    private String date;
    private String time;
    private String type;
    private String unit;

    /**
     * Seven of the eight arguments are Strings, in an order that differs from the field
     * declarations, so callers must match this exact sequence; the compiler cannot catch swapped
     * strings.
     */
    public ActiveAlarmBaseEvent(String tid, String unit, String location, String type, String description, String date,
            String time, SeverityCell severity) {
        this.tid = tid;
        this.unit = unit;
        this.location = location;
        this.type = type;
        this.description = description;
        this.date = date;
        this.time = time;
        this.severity = severity;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public SeverityCell getSeverity() {
        return severity;
    }

    public String getTid() {
        return tid;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getUnit() {
        return unit;
    }

}
