package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.util.Vector;

/**
 * The PFE application of a network element: the PFE browser.
 */
public class PFEMainApplication implements Application {

    /** The cards PFEs can be added on, as the adapter last reported them. */
    public static Vector v = new Vector();

    private final PFEManagementApplication pfeApp;

    public PFEMainApplication(ServiceManagementAdapterI adapter, Session session, Security security) {
        // Every Application call is passed on to this management application, which gets this
        // object back as its main app.
        pfeApp = new PFEManagementApplication(this, adapter, session, security);
    }

    public Component getView() {
        return pfeApp.getView();
    }

    public void start() {
        pfeApp.start();
    }

    public void stop() {
        pfeApp.stop();
    }

    public String getTitle() {
        return pfeApp.getTitle();
    }

    public void disconnect() {
        pfeApp.disconnect();
    }
}
