package com.jalnovel.common.helpviewer;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * The help viewer help set class uses the HelpViewerHelpBroker
 * which overrides the DefaultHelpBroker
 *
 *
 */
public class HelpViewerHelpSet extends HelpSet {
	public HelpViewerHelpSet(ClassLoader loader, URL helpset) throws HelpSetException {
		super(loader, helpset);
	}

	/**
	 * Overridden so every broker for this help set is a HelpViewerHelpBroker; HelpViewerHelpSystem
	 * casts to that type.
	 */
	public HelpBroker createHelpBroker() {
		HelpBroker broker = new HelpViewerHelpBroker();
		// The broker must be bound to this help set before it can navigate or display it.
		broker.setHelpSet(this);
		return broker;
	}
	
}
