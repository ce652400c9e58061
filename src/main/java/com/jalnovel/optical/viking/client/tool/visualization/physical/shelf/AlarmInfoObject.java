/*
 * Holds one table row's display strings, through TableInfoObject, together with the VikingAlarm
 * that getAlarm returns for it.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;

class AlarmInfoObject extends TableInfoObject {
	private final VikingAlarm alarm;
	
	public AlarmInfoObject(VikingAlarm alarm, String[] newRow) {
		super(newRow);
		this.alarm = alarm;
	}
	
	public VikingAlarm getAlarm(){
		return alarm;
	}
}
