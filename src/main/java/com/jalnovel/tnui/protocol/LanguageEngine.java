package com.jalnovel.tnui.protocol;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.CommsEngine;

/**
 * A language engine is the comms engine responsible for commands of a certain
 * type or "language".
 */
abstract public class LanguageEngine extends CommsEngine
{
	/**
	 * Creates the engine on the given comm adapter.
	 */
	public LanguageEngine(CommAdapter commAdapter)
	{
		// Construction is delegated wholly to CommsEngine; this class adds no state of its own.
		super(commAdapter);
	}

	/**
	 * The following will allow the engine to configure itself to restrict the
	 * maximum number of commands that can be set out in a second.
	 * 
	 * @param maximumRatePerSecond maximum number of commands per second
	 */
	public void setMaximumRate(int maximumRatePerSecond)
	{
	}
}
