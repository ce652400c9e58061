package com.jalnovel.tnui.app.alarms;

/**
 * Classes who wish to be notified of detailed alarm changes implement this
 * interface.
 */
public interface DetailedAlarmCountsListener {

	/**
	 * Indicates that the counts have changed.
	 */
	public void detailedCountsChanged(DetailedAlarmCounts counts);
}
