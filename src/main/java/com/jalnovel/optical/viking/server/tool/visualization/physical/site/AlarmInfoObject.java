package com.jalnovel.optical.viking.server.tool.visualization.physical.site;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.TableInfoObject;

/**
 * Simple TableInfoObject that holds an additional alarm object. 
 */
class AlarmInfoObject extends TableInfoObject {
    /**
     * Fixed at construction, so a row always refers to the alarm it was built from, even after the
     * display values change.
     */
    private final VikingAlarm alarm;

    /**
     * @param alarm the alarm shown in this row
     * @param newRow the display values of the row
     */
    public AlarmInfoObject(VikingAlarm alarm, String[] newRow) {
        super(newRow);
        this.alarm = alarm;
    }

    public VikingAlarm getAlarm() {
        return this.alarm;
    }
}
