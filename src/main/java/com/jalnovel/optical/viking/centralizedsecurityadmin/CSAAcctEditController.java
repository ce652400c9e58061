/*
 * Asks the user to confirm flipping the shelf's accounting mode between ENABLE and DISABLE, and on
 * yes asks the CSA model to apply the opposite state. Before the request the controller registers
 * itself as an observer of the model. Errors reported through operationError are gathered in
 * errorMsg until operationCompleted unregisters the controller, refreshes the displayed mode, and
 * shows either a done status or the gathered errors. errorMsg is the state the two callbacks
 * share, and it is cleared once shown.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.widgets.OptionDialog;

/**
 * This class implements dialog to edit accounting setting
 */
public class CSAAcctEditController implements CSAResourceAdapter, OperationObserver {
    
    //--------------------
    // Private fields
    //--------------------

    /**
     * CSA Model
     */
    private CSAModel csaModel = null;

    /**
     * CSA Controller
     */
    private CSAController controller = null;
    
    /**
     * This is the warning dialog.
     */
    private WarningDialog warningDialog = null;
        
    /**
     * This is the error dialog.
     */
    private WarningDialog errorDialog = null;
    
    /**
     * Error texts gathered since the last completed operation; null means no error was reported.
     */
    private String errorMsg = null;

    CSAAcctEditController(CSAController mainController) {
        this.csaModel = mainController.getCSAModel();
        this.controller = mainController;
    }

    /**
     * Display the accounting status dialog
     */
    void showAcctStatusDialog() {
        String statusMesg = null;
        String status = null;
        
        // Only these two states set a message and a target state, and the target is always the
        // opposite of the current one, so ENABLE gives DISABLE.
        if (csaModel.getAcctModeState().equals("ENABLE")) {
            statusMesg = "This shall disable Accounting status on the selected Shelf. \n Do you want to continue?";
            status = "DISABLE";
        } else if (csaModel.getAcctModeState().equals("DISABLE")) {
            statusMesg = "This shall enable Accounting status on the selected Shelf. \n Do you want to continue?";
            status = "ENABLE";
        }    
        
        // Focus starts on No, and any answer other than yes, Cancel included, takes the else
        // branch, which refreshes the displayed mode instead of editing.
        showWarning(CSAResourceBundle.getStringSafely("Accounting Status"), statusMesg, Options.no);
        if (warningDialog.getSelectedOption().equals(Options.yes)) {
            edit (status);
        } else {
            controller.setAcctModeForDisplay();
        }
    }

    /**
     * Show message dialog
     */
    private WarningDialog showWarning(String title, String text, String focusOption) {
        // The dialog is built only when a controller is set; otherwise the previous warningDialog,
        // possibly null, is returned.
        if (controller != null) {
            warningDialog =
                new WarningDialog(
                    Context.getFrame(), title, text, Options.YES_NO_CANCEL, focusOption, OptionDialog.WARNING);
            warningDialog.show();
        }
        return warningDialog;
    }
    
    /**
     * Call CSA Model to edit the status
     * 
     * @param state desired accounting state
     */
    private void edit(String state) {
        // Registering before the request lets the completion and error callbacks reach this
        // controller; operationCompleted removes it again.
        csaModel.add(this);
        csaModel.editAccounting(state);
    }

    /**
     * Show error dialog
     */
    private void showError(String title, String text) {
        // The error dialog offers only an OK button, focused by default.
        if (controller != null) {
            errorDialog =
                new WarningDialog(
                    Context.getFrame(),
                    title,
                    text,
                    Options.OK,
                    Options.ok,
                    WarningDialog.ERROR);

            errorDialog.show();
        }
    }

    //------------------------------
    // OperationObserver methods
    //------------------------------
    /**
     * Called by CSA Model when the user's request is completed.
     */
    public void operationCompleted(SharedModel model, Object obj) {
        // Unregistering first stops later model operations from notifying this controller.
        model.remove(this);
        controller.setAcctModeForDisplay();
        if (errorMsg == null) {
            controller.showStatus(CSAResourceBundle.getStringSafely("EDITING_ACCT_DONE"));
        } else {
            showError(CSAResourceBundle.getStringSafely("EDIT_ERROR_TITLE"), errorMsg);
            // Reset so the next edit starts with no gathered errors.
            errorMsg = null;
        }    
    }

    /**
     * Called by CSA Model when an error occurs in interact with the switch.
     */
    public void operationError(SharedModel model, ModelError error) {
        // Texts already contained in errorMsg are skipped, so errors "A", "B", "A" give "A\nB".
        if (errorMsg == null) {
            errorMsg = error.userErrorText;
        } else if (errorMsg.indexOf(error.userErrorText) < 0) {
            errorMsg = errorMsg + "\n" + error.userErrorText;
        }
    }
        
}
