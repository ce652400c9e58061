package com.jalnovel.tnui.app.alarms;

import java.util.Hashtable;

/**
 * An interface that provides a Hashtable of Consolidated Alarm Events, used to
 * update the alarm summary table whenever there is a refresh in alarms.
 */

public interface ConsolidatedEventProvider {
	/**
	 * Uses a raw Hashtable; its key and value types are left to the implementer.
	 */
	public Hashtable getConsolidatedEvent();
}
