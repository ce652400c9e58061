/*
 * Tab panel whose only content is a fixed text label added in the constructor; its tab title comes
 * from the TAB.TROUBLESHOOTING bundle entry.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;

import javax.swing.JLabel;

public class TroubleshootingTabPanel extends RingProvPanel implements
        MultiNodesBLSRResource {
    public TroubleshootingTabPanel() {
        add(new JLabel("Troubleshooting Panel"));
    }
    
    @Override
    protected String getTabText() {
        return bundle.getStringSafely("TAB.TROUBLESHOOTING");
    }
}
