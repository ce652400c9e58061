package com.jalnovel.common.client.app.multinodesblsr.shared;

/**
 * Tells whether a listener is being added or removed.
 */
public enum ListenerOperation
{
	ADD, // adding listener
	REMOVE // removing listener
}
