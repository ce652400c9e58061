/*
 * Shares one ResourceBundleAdapter, built from the named bundle, with every class that implements
 * or references this interface.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface TopologyServerResource {
	static final ResourceBundleAdapter bundle = new ResourceBundleAdapter("com.jalnovel.common.client.app.multinodesblsr.resources.TopologyServerResources");
}
