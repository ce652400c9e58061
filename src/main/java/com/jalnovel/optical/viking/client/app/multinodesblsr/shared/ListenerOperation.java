package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

/**
 * Operations that can be performed to listeners
 */
public enum ListenerOperation {
	/**
	 * Tells listener handling whether a listener is being added or removed.
	 */
	ADD,
	REMOVE;
}
