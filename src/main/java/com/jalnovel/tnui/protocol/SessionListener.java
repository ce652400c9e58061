package com.jalnovel.tnui.protocol;

/**
 * This is implemented by anyone - typically a SessionManager - who cares when a
 * Session has died.
 */
public interface SessionListener
{
	/**
	 * Called when a session has been lost. This is by either transport-layer problems
	 * (i.e. a comms-exception) or the end system has elected to go away.
	 * 
	 * @param session
	 */
	public void handleSessionDeath(Session session);
}
