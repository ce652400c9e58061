/*
 * Combines two end point applications in one tabbed pane and runs only the one whose tab is
 * showing. start records the application it started. Switching tabs while one is running stops it
 * and starts the application of the newly selected tab. stop, and disconnect after it, end the
 * running application before the two are torn down.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels.TunnelEndpointApplication;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

import javax.swing.JTabbedPane;

/**
 * The end point application: the virtual circuit end points and the tunnel end points, one tab
 * each; the tab shown is the one started.
 */
public class EndPointMainApplication implements Application, EndpointResourcesI {

    private final EndPointManagementApplication endPoints;

    private final TunnelEndpointApplication tunnelEndPoints;

    private final JTabbedPane tabs = new JTabbedPane();

    /**
     * The application now running, or null while stopped; a tab change acts only when this is set.
     */
    private Application started;

    public EndPointMainApplication(ServiceManagementAdapterI adapter, Session session, Security security,
            SonetSdhTranslatorI translator) {
        endPoints = new EndPointManagementApplication(this, adapter, session, security, translator);
        tunnelEndPoints = new TunnelEndpointApplication(this, adapter, session, security, translator);
        tabs.addTab(endPoints.getTitle(), endPoints.getView());
        tabs.addTab(layer2Bundle.getStringSafely("TUNNEL_ENDPOINTS_TITLE"), tunnelEndPoints.getView());
        // A tab change while stopped starts nothing, so the next start simply picks the selected
        // tab.
        tabs.addChangeListener(e -> {
            if (started != null) {
                stop();
                start();
            }
        });
    }

    public Component getView() {
        return tabs;
    }

    public void start() {
        // Index 1 is the tunnel tab, added second; any other index, including -1 for no selection,
        // starts the virtual circuit end points.
        started = tabs.getSelectedIndex() == 1 ? tunnelEndPoints : endPoints;
        started.start();
    }

    public void stop() {
        if (started != null) {
            started.stop();
            started = null;
        }
    }

    public String getTitle() {
        // The combined application takes its title from the virtual circuit end points.
        return endPoints.getTitle();
    }

    public void disconnect() {
        // The running application is stopped before both are disconnected.
        stop();
        endPoints.disconnect();
        tunnelEndPoints.disconnect();
    }
}
