package com.jalnovel.optical.viking.client.app.comms_setting.netconf;

/**
 * Listener notified when the underlying data changes.
 */
public interface DataChangeListenerI {
	/**
	 * Called with no arguments, so listeners read the new state themselves.
	 */
	public void update();
}
