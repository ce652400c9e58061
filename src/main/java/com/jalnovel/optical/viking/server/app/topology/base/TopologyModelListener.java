package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Interface which objects implement if they want to be notified of model changes in the TopologyModel.
 */
public interface TopologyModelListener {
	/**
	 * The DataSource has changed.
	 *
	 * @param source
	 *            The data source that was changed.
	 */
	void modelChanged(DataSource source);

	/**
	 * A configuration got added.
	 *
	 * @param configuration
	 *            The configuration that got added.
	 */
	void configurationAdded(Configuration configuration);

	/**
	 * A configuration changed.
	 *
	 * @param configuration
	 *            The configuration that changed (modified).
	 */
	void configurationModified(Configuration configuration);

	/**
	 * A configuration got removed.
	 *
	 * @param configuration
	 *            The configuration that got removed.
	 */
	void configurationRemoved(Configuration configuration);
}
