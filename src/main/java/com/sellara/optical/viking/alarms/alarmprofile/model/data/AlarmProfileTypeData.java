package com.sellara.optical.viking.alarms.alarmprofile.model.data;

import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProvisionalUnitData;

/**
 * A change of the alarm profile model: the provisioned unit added or removed, or none when a
 * profile changed.
 */
public class AlarmProfileTypeData {

    /**
     * Stays null until set; null is the profile-changed case, with no unit added or removed.
     */
    private AlarmProvisionalUnitData alarmUnitData;

    public AlarmProvisionalUnitData getAlarmUnitData() {
        return alarmUnitData;
    }

    public void setAlarmUnitData(AlarmProvisionalUnitData alarmUnitData) {
        this.alarmUnitData = alarmUnitData;
    }
}
