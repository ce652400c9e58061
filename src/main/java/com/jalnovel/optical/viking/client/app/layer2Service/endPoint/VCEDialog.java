package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointDialog;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointSetupView;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.tnui.product.Application;

/**
 * Base of the dialogs that set up a virtual circuit end point.
 */
public abstract class VCEDialog extends EndPointDialog {

    private static final long serialVersionUID = 1L;

    protected VCEDialog(Application app) {
        super(app);
    }

    /**
     * The base dialog's setup view, under the end point name.
     */
    public EndPointSetupView getVCESetupView() {
        return getSetupView();
    }

    /** @return the end point set up in the dialog */
    public VCEndPoint getVCE() {
        return fill(new VCEndPoint());
    }
}
