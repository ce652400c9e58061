/*
 * TL1 input command that passes its flowControlled, handleError, handleTimeOut and parse callbacks
 * straight to the StatusListener given at construction.
 */
package com.jalnovel.optical.metro.genericapps.lamptest;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class TL1LampTestCmd extends InputCommand
{
	/**
	 * Set only by the constructor; a null listener makes every callback throw
	 * NullPointerException.
	 */
	StatusListener listener = null;

	public void flowControlled()
	{
		listener.flowControlled();
	}
	
	public void handleError(String errorCode)
	{
		listener.handleError(errorCode);
	}
	
	public void handleTimeOut()
	{
		listener.handleTimeOut();
	}

	public void parse()
	{
		listener.parse();
	}
	
	public TL1LampTestCmd(String lampTest, Session mySession, StatusListener listener)
	{
		super(lampTest, mySession);
		this.listener = listener;
	}
}
