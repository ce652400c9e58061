/*
 * Callback interface for topology model events: one data-source-wide change, plus the addition,
 * modification or removal of a single configuration.
 */
package com.jalnovel.common.server.app.topology.base;

public interface TopologyModelListener {
	public void modelChanged(final DataSource dataSource);

	public void configurationAdded(final Configuration configuration);
	public void configurationModified(final Configuration configuration);
	public void configurationRemoved(final Configuration configuration);
}
