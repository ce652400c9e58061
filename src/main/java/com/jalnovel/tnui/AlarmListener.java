package com.jalnovel.tnui;

/**
 * An Interface for listening to alarm messages.
 * This can be implemented by any class that handles 
 * changes in alarm severity counts.
 */
public interface AlarmListener {
	/**
	 *  Given the input from all the listened alarms,
	 *  change GUI accordingly. 
	 */
	public void setCounts(int[] counts, boolean isAccurate);
}
