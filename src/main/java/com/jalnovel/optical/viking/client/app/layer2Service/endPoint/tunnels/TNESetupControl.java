package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointSetupView;

/**
 * The setup of a tunnel end point: the setup view of the end point dialogs.
 */
public class TNESetupControl extends EndPointSetupView {

    /**
     * Adds nothing to EndPointSetupView. It is only a named type of it.
     */
    private static final long serialVersionUID = 1L;
}
