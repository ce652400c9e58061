package com.jalnovel.tnui.comms;

/**
 * Interface definition for ZModem Detection.
 */
public interface ZModemDetectListener
{
	/**
	 * Called when a ZModem transfer start is detected.
	 */
	public void zmodemDetected();
}
