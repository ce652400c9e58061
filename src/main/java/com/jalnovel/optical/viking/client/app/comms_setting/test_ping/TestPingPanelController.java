/*
 * Gives the shared diagnostic controller what the ping page needs: its panel, the status text area
 * of that panel, the command name TST-PING and the localized title. The panel is created on the
 * first request and then reused.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.DiagnosticPanelController;
import com.jalnovel.tnui.product.Security;

import javax.swing.JTextArea;

/**
 * The ping page: pings an IP address from the shelf (TST-PING) and shows the replies.
 */
public class TestPingPanelController extends DiagnosticPanelController {

    private TestPingPanel panel;

    public TestPingPanelController(Viking product, CommsSettingApplication application, Security security) {
        super(product, application, security);
    }

    @Override
    protected CommsDataPanel getPanel() {
        // The panel is built on the first call and kept, so every later call returns the same
        // instance. getText reads that instance, and panel is null until getPanel has run once.
        if (panel == null) {
            panel = new TestPingPanel(security);
        }
        return panel;
    }

    @Override
    protected JTextArea getText() {
        return panel.getStatusTextArea();
    }

    @Override
    protected String getCommand() {
        return "TST-PING";
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.TestPing");
    }
}
