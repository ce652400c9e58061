package com.jalnovel.tnui.app.alarms;

/**
 * Classes who wish to be notified of bulk alarm updates implement this interface.
 */
public interface BulkAlarmListener extends AlarmListener {

	/**
	 * Indicates that this model may report new alarms and allow further listener
	 * updates.
	 */
	public void alarmModelChanged(TL1Event[] newAlarms);
}
