package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointDialog;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointSetupView;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.tnui.product.Application;

/**
 * Base of the dialogs that set up a provider forwarding entry.
 */
public abstract class PFEDialog extends EndPointDialog {

    private static final long serialVersionUID = 1L;

    protected PFEDialog(Application app) {
        super(app);
    }

    /**
     * Both accessors return the same view as getSetupView.
     */
    public EndPointSetupView getVCESetupView() {
        return getSetupView();
    }

    public EndPointSetupView getVceSetupContoller() {
        return getSetupView();
    }

    /** @return the entry set up in the dialog */
    public PFEObject getVCE() {
        // Each call fills a new entry from what the dialog holds now.
        return fill(new PFEObject());
    }
}
