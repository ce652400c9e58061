package com.sellara.optical.metro.genericapps.tablebrowser;

import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserView;

import javax.swing.JPanel;

/**
 * The table browser view of the service management applications: the generic table browser view,
 * whose button panel the applications add their own buttons to.
 */
public class SMTableBrowserView extends TableBrowserView {

    private static final long serialVersionUID = 1L;

    public SMTableBrowserView(int refreshLocation, boolean useSplitPane, boolean useSimpleShowPanel) {
        super(refreshLocation, useSplitPane, useSimpleShowPanel);
    }

    /**
     * Public so applications can add their own panels, such as the alternate buttons, to the
     * button panel.
     */
    public JPanel getButtonPanel() {
        return super.getButtonPanel();
    }
}
