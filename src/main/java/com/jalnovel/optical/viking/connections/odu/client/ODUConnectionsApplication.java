package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ApplicationI;

/**
 * The ODU connections application of a network element session; its end point panels read the
 * session from it.
 */
public class ODUConnectionsApplication implements ApplicationI {

    private Viking session;

    public ODUConnectionsApplication(Viking session) {
        this.session = session;
    }

    public Viking getSession() {
        return session;
    }

    public String getTitle() {
        return "ODU Connections";
    }

    public void disconnect() {
        session = null;
    }
}
