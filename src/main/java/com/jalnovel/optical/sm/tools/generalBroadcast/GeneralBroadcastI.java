package com.jalnovel.optical.sm.tools.generalBroadcast;

import java.awt.Window;
import java.util.Date;

/**
 * A general broadcast interface
 */
public interface GeneralBroadcastI {
	/**
	 * Present the General Broadcast window with the NE and preset message.
	 * @param ne The NE to select
	 * @param message The message to send
	 */
	public void presetNEandMsg(GeneralBroadcastSupportedI ne, String message);
	/**
	 * Present the General Broadcast window with the NE and preset message.
	 * @param ne The NE to select
	 * @param message The message to send
	 * @param window The parent window for the general broadcast window
	 */
	public void presetNEandMsg(GeneralBroadcastSupportedI ne, String message, Window window);

	/**
	 * A GeneralBroadcastSupportedI with which we are registered has sent a message.
	 * @param msgFrom The NE associated with GeneralBroadcastSupportedI that sent the message
	 * @param type header for the message .... does not include : or -- ... Alarm, Warning, Booted, Connected, or Error
	 * @param message The actual message sent by the NE
	 * @param date the time and date the message was received
	 */
	public void gbsiMessageReceived(GeneralBroadcastSupportedI msgFrom, String type, String message, Date date);
	/**
	 * A GeneralBroadcastSupportedI with which we are registered has errored.
	 * @param msgFrom The NE associated with GeneralBroadcastSupportedI that sent the message
	 * @param message The description of the error.
	 */
	public void gbsiReportError(GeneralBroadcastSupportedI msgFrom, String message);
	/**
	 * Register message sender
	 * @param sender The GeneralBroadcastSupportedI implementing instance to regiter
	 */
	public void gbsiRegister(GeneralBroadcastSupportedI sender);
	/**
	 * Deregister message sender
	 * @param sender The GeneralBroadcastSupportedI implementing instance to deregiter
	 */
	public void gbsiDeregister(GeneralBroadcastSupportedI sender);
}
