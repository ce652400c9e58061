/*
 * Loads a JavaHelp help set from a URL through the given class loader, and makes every broker it
 * creates a SiteManagerHelpBroker.
 */
package com.jalnovel.tnui.help;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

public class SiteManagerHelpSet extends HelpSet
{
	public SiteManagerHelpSet(ClassLoader loader, URL url) throws HelpSetException
	{
		super(loader, url);
	}

	public HelpBroker createHelpBroker()
	{
		HelpBroker broker = new SiteManagerHelpBroker();
		// Binds the new broker to this help set before it is returned.
		broker.setHelpSet(this);
		return broker;
	}
}
