package com.jalnovel.tnui.protocol;

import com.jalnovel.tnui.comms.CommsPath;

import java.util.Calendar;

/**
 * A live connection that commands are sent over; Command copies getSessionId once at construction,
 * so a later change in the session is not seen by existing commands.
 */
public interface Session
{
	public String getId();

	public Object getIdentifier();

	public CommsPath getPath();

	public int getSessionId();

	/**
	 * The session is being used.
	 */
	public void received();

	/**
	 * Listeners are told through handleSessionDeath when the session is lost.
	 */
	public void addSessionListener(SessionListener l);

	public void removeSessionListener(SessionListener l);

	/**
	 * A message has been sent.
	 * 
	 * @param msg
	 * @param msgid
	 * @param dateTime
	 */
	public void sent(String msg, String msgid, String dateTime);

	/**
	 * A message has been sent.
	 * 
	 * @param msg
	 * @param msgid
	 * @param dateTime
	 */
	public void sent(String msg, String msgid, String dateTime, boolean startPoll);

	/**
	 * This handles the comms-error response.
	 * 
	 * @param errorDescription
	 * @return user appropriate error response
	 */
	public String handleError(String errorDescription);

	/**
	 * This advises that flow control has been encountered.
	 * 
	 * @return the apporpiate response to present to the user
	 */
	public String handleFlowControl();

	/**
	 * This is used when the comms layer things that a timeout has occured.
	 * 
	 * @return user appropriate timed-out response
	 */
	public String handleTimeout();

	/**
	 * This is used when the command engine think that a timeout has occured.
	 */
	public void timedOut();
	
	/**
	 * @return MgmtCalendar of the current session
	 */
	public Calendar getMgmtCalendar();
}
