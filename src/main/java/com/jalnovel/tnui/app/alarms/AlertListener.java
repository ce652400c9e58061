package com.jalnovel.tnui.app.alarms;

import java.util.EventListener;

/**
 * Classes who wish to be notified of OM based alerts implement this interface.
 */
public interface AlertListener extends EventListener {
	/**
	 * Called once for each alert, in the order the alert listeners were registered.
	 */
	public void alertGenerated (TL1Event alert);
}
