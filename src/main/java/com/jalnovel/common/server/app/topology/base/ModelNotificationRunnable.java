/*
 * Holds one model notification to deliver later as a Runnable. One constructor stores a DataSource
 * for MODEL_CHANGED, the other a Configuration for the configuration events, and run calls the
 * listener method that matches the type. The field the chosen constructor doesn't set stays null,
 * so the type must suit the constructor used. A null listener or any other type does nothing.
 */
package com.jalnovel.common.server.app.topology.base;

class ModelNotificationRunnable implements Runnable {
	private final TopologyModelListener listener;
	private final DataSource source;
	private final Configuration configuration;
	private final NotificationType type;

	ModelNotificationRunnable(TopologyModelListener listener, DataSource source,
			NotificationType type)
	{
		this.listener = listener;
		this.source   = source;
		this.configuration = null;
		this.type     = type;
	}

	ModelNotificationRunnable(TopologyModelListener listener, Configuration configuration,
			NotificationType type)
	{
		this.listener  = listener;
		this.source    = null;
		this.configuration = configuration;
		this.type      = type;
	}

	@Override
	public void run() {
		if(listener == null) {
			return;
		}

		switch(type) {
		case MODEL_CHANGED:
			listener.modelChanged(source);
			break;

		case CONFIGURATION_MODIFIED:
			listener.configurationModified(configuration);
			break;

		case CONFIGURATION_ADDED:
			listener.configurationAdded(configuration);
			break;

		case CONFIGURATION_REMOVED:
			listener.configurationRemoved(configuration);
			break;

		default:
		}
	}
}
