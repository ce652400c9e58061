/*
 * Declares a single no-argument update callback that implementers receive.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.dhcp_relay_agent;

public interface DataChangeListenerI {
	
	void update();

}
