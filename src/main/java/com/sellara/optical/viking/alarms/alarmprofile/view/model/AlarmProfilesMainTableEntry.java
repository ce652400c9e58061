package com.sellara.optical.viking.alarms.alarmprofile.view.model;

/** A row of the alarm profiles table, which the alarm profile export writes out. */
public class AlarmProfilesMainTableEntry {
}
