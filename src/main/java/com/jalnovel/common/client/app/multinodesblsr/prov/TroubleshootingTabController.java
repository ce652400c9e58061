/*
 * Controller for the Troubleshooting tab that creates its panel on first request. Its cleanup and
 * model-event callbacks do nothing, and loadDataSet only writes a notice to standard error.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.tnui.product.Product;

import java.util.List;

/**
 * The Controller for the Troubleshooting tab
 * 
 */

class TroubleshootingTabController extends RingProvTabController {

	private TroubleshootingTabPanel panel;
	private RingProvController mainController;
	
	TroubleshootingTabController (RingProvController mainController) {
		this.mainController = mainController;
	}
	
	void cleanup() {
		
	}

	@Override
	protected TroubleshootingTabPanel getPanel() {
		// The same panel instance is returned on every later call.
		if (panel == null) {
			panel = new TroubleshootingTabPanel();
		}
		return panel;
	}

	@Override
	protected void loadDataSet() {
		System.err.println(getClass().getName() + ".loadDataSet was called.");
		
	}

	@Override
	public void neModelPopulated(List<Product> products) {
	
	}

	@Override
	public void configurationAdded(Configuration conf) {

	}

	@Override
	public void configurationModified(Configuration conf) {

	}

	@Override
	public void configurationRemoved(Configuration conf) {

	}

	@Override
	public void modelChanged(DataSource source) {
		
	}
}
