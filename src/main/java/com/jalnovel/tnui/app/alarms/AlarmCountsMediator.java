package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

/**
 * Mediates between an AlarmsModel and the Product it belongs to.
 */
public abstract class AlarmCountsMediator {

    protected AlarmsModel dataModel;
    private ProductI product;
    protected boolean controller;
    protected boolean initialized = false;
    private WarningDialog errorDlg;

    public AlarmCountsMediator(ProductI product) {
        this.product = product;
    }

    /**
     * Clear the model.
     */
    public void clear() {
        // Passing true to clear; the model may be absent before getDataModel has been used.
        if (dataModel != null)
            dataModel.clear(true);
        initialized = false;
    }

    /**
     * Get the dataModel.
     */
    public abstract AlarmsModel getDataModel();

    /**
     * Get the product.
     */
    protected ProductI getProduct() {
        return product;
    }

    /**
     * Initialize the model.
     */
    public void initialize(boolean controller) {
        // The flag is set even if retrieve does nothing, and is only reset by clear.
        this.controller = controller;
        retrieve();
        initialized = true;
    }

    /**
     * Is the model initialized?
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Loads the alarm count data through the data model.
     */
    public void retrieve() {
        getDataModel().retrieve();
    }

    /**
     * Notifies the user when a retrieve for this product completed with an error.
     *
     * @param errorCode
     *            the error code of the failed retrieve
     */
    public void retrieveCompletedError(String errorCode) {

        // Error dialogs need the product as a Session; any other product only gets a line on
        // standard error.
        if (productIsASession(product)) {

            Session s = (Session) product;
            String errorMsg = s.handleError(errorCode);

            // A null result from handleError means no dialog; any other result is replaced by the
            // resource text plus the target.
            if (errorMsg != null) {

                errorMsg = AlarmsAdapter.resources.getString("Dialog.retrieveErrorMessage");
                // The Session's toString supplies the target shown to the user.
                errorMsg = errorMsg + "\n" + s; // add target
                errorMsg = errorMsg + ". " + AlarmsAdapter.resources.getString("Dialog.uncheckedAutoRefresh");
                showError(errorMsg);
            }
        } else {
            System.err.println("AlarmsCountsMediator.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Notifies the user when a retrieve was rejected due to flow control.
     */
    public void retrieveCompletedFlowControlled() {

        if (productIsASession(product)) {

            Session s = (Session) product;

            String errorMsg = s.handleFlowControl();
            if (errorMsg != null) {

                errorMsg = errorMsg + "\n" + s; // add target
                showError(errorMsg);
            }
        } else {
            System.err.println("AlarmsCountsMediator.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Notifies the user when a retrieve timed out by showing a warning dialog.
     */
    public void retrieveCompletedTimeout() {

        if (productIsASession(product)) {

            Session s = (Session) product;

            String errorMsg = s.handleTimeout();
            if (errorMsg != null) {

                showError(errorMsg);
            }
        } else {
            System.err.println("AlarmsCountsMediator.retrieveCompletedError(): Couldn't cast to Session");
        }
    }

    /**
     * Checks whether the product is a Session.
     */
    private boolean productIsASession(ProductI product) {
        if (product instanceof Session)
            return true;
        else
            return false;
    }

    /**
     * Clean up.
     */
    public synchronized void cleanUp() {
        // Synchronized so a concurrent cleanUp cannot interleave; resetting inRetrieve allows a
        // later retrieve to begin.
        if (dataModel != null)
            dataModel.inRetrieve = false;

        if (errorDlg != null) {
            errorDlg.setVisible(false);
            errorDlg = null;
        }
    }

/*
 ********************************************************************************
 ************ SUPPORTING METHODS FOR AlarmCountsMediator ************************
 ********************************************************************************
 */

    /**
     * Show an error message.
     */
    public void showError(String errorMsg) {
        String errorTitle = AlarmsAdapter.resources.getString("Dialog.retrieveErrorTitle");
        errorDlg =
            new WarningDialog(Context.getFrame(), errorTitle, errorMsg, Options.OK, null, OptionDialog.ERROR);

        // If the dialog blocks, the reference is cleared once it closes, so cleanUp can only hide
        // a dialog that is still open.
        errorDlg.setVisible(true);

        errorDlg = null;

    }
}
