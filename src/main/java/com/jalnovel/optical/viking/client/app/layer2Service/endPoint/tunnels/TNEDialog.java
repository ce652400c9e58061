package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointDialog;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointSetupView;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.tnui.product.Application;

/**
 * Base of the dialogs that set up a tunnel end point.
 */
public abstract class TNEDialog extends EndPointDialog implements EndpointResourcesI {

    private static final long serialVersionUID = 1L;

    protected TNEDialog(Application app) {
        super(app);
    }

    /**
     * The base dialog's setup view, under the tunnel name.
     */
    public EndPointSetupView getTNESetupView() {
        return getSetupView();
    }

    /** @return the tunnel end point set up in the dialog */
    public TunnelEndPoint getTNE() {
        return fill(new TunnelEndPoint());
    }
}
