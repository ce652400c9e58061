/*
 * Gives the shared diagnostic controller what the trace route page needs: its panel, the status
 * text area of that panel, the command name TST-TRACEROUTE and the localized title. The panel is
 * created on the first request and then reused.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingApplication;
import com.jalnovel.optical.viking.client.app.comms_setting.DiagnosticPanelController;
import com.jalnovel.tnui.product.Security;

import javax.swing.JTextArea;

/**
 * The trace route page: traces the route from the shelf to an IP address (TST-TRACEROUTE) and
 * shows its hops.
 */
public class TraceRoutePanelController extends DiagnosticPanelController {

    private TraceRoutePanel panel;

    public TraceRoutePanelController(Viking product, CommsSettingApplication application, Security security) {
        super(product, application, security);
    }

    @Override
    protected CommsDataPanel getPanel() {
        // The panel is created once and reused. getText reads the same field, which stays null
        // until this method has run, so this call must come first.
        if (panel == null) {
            panel = new TraceRoutePanel(security);
        }
        return panel;
    }

    @Override
    protected JTextArea getText() {
        return panel.getStatusTextArea();
    }

    @Override
    protected String getCommand() {
        return "TST-TRACEROUTE";
    }

    @Override
    protected String getTitle() {
        return clientBundle.getStringSafely("Element.TraceRoute");
    }
}
