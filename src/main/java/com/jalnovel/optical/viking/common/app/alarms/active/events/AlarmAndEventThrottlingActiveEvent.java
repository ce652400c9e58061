/*
 * Subclass of ActiveAlarmBaseEvent that adds no fields or behavior; it forwards all eight values
 * unchanged and differs only in its runtime type.
 */
package com.jalnovel.optical.viking.common.app.alarms.active.events;

import com.jalnovel.tnui.app.alarms.SeverityCell;

public class AlarmAndEventThrottlingActiveEvent extends ActiveAlarmBaseEvent {

    public AlarmAndEventThrottlingActiveEvent(String tid, String unit, String location, String type, String description,
            String date, String time, SeverityCell severity) {
        super(tid, unit, location, type, description, date, time, severity);
    }

}
