package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

/**
 * Observer interface notified when the model data changes.
 */
public interface DataChangeListenerI {
	
	/**
	 * Called with no arguments; the listener has to read the new state back from the model.
	 */
	public void update();
}
