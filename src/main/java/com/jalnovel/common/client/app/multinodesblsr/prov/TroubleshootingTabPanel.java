/*
 * Panel for the Troubleshooting tab, showing one fixed label, with its tab caption read from the
 * bundle key TAB.TROUBLESHOOTING.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import javax.swing.JLabel;

/**
 * The Panel shown in the Troubleshooting tab.
 *
 */

public class TroubleshootingTabPanel extends RingProvPanel implements MultiNodesBLSRResource {
	
	public TroubleshootingTabPanel() {
		add(new JLabel("Troubleshooting Panel"));
	}
	
	@Override
	protected String getTabText() {
		return bundle.getStringSafely("TAB.TROUBLESHOOTING");	
	}

}
