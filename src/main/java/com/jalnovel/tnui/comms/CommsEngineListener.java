/*
 * Callbacks for when communication is suspended and resumed.
 */
package com.jalnovel.tnui.comms;

public interface CommsEngineListener {
	public void suspended();
	public void resumed();
}
