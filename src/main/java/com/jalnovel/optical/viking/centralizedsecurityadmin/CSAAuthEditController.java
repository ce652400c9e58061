package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 *  This class implements Edit Authentication Settings
 *
 */
class CSAAuthEditController implements CSAResourceAdapter, OperationObserver {
    
    // This is the authentication edit dialog.
    private CSAAuthEditDialog authSettingsEditDialog = null;
    
    // The CSA model.
    private CSAModel csaModel = null;
    
    // These are the various action listeners.  They are all declared in this class
    // so they can be automatically added and removed from the buttons when
    // the dialog is displayed.
    private ActionListener authSettingsCancelButtonListener = null;

    /**
     * Listeners are created once and kept so the same instances can be removed in removeListeners.
     */
    private ActionListener authSettingsOkButtonListener = null;

    private ActionListener authSettingsApplyButtonListener = null;

    private ActionListener authSettingsHelpButtonListener = null;

    private ActionListener authModeListener = null;

    private ActionListener alternateListener = null;

    private ActionListener querymodeListener = null;   

    // The ok button was pressed to make a change vs the apply button,
    // which does not close the dialog.
    private boolean okButtonPressed = false;
    
    // The controller for this edit dialog.
    private CSAController controller = null;
    
    // The latest error message for this dialog.
    private String errorMsg = null;    
    
    // This is the warning dialog.
    private WarningDialog warningDialog = null;   
    
    CSAAuthEditController(CSAController mainController) {
        this.csaModel = mainController.getCSAModel();
        this.controller = mainController;
    }
    
    //----------------
    // Private methods
    //----------------
        
    /**
     * Gets the authentication setting edit dialog.
     * @return the edit dialog
     */
    private CSAAuthEditDialog getAuthSettingsEditDialog() {
        // Lazily builds the dialog; listeners are attached only on creation, so a rebuilt dialog
        // gets fresh ones.
        if (authSettingsEditDialog == null) {
            authSettingsEditDialog = new CSAAuthEditDialog(Context.getFrame(controller));
            registerListeners();
        }

        return authSettingsEditDialog;
    }
    
    /**
     * Cleans up CSAAuthEditController by calling its dialogCleanUp method.
     */
    void dispose() {
        // Dialog cleanup must come first because removeListeners calls getAuthSettingsEditDialog,
        // which would rebuild the dialog if it were already null.
        dialogCleanUp();
        
        if (csaModel != null) {
            // Unregisters so model callbacks no longer reach a disposed controller.
            csaModel.remove(this);
            csaModel = null;
        }        
        
        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        
        controller = null;
        errorMsg = null;
    }

    /**
     * Cleans up the dialog.
     */
    private void dialogCleanUp() {
        // Guard keeps removeListeners from recreating a dialog that is already gone.
        if (authSettingsEditDialog != null) {
            removeListeners();
            authSettingsEditDialog.dispose();
            authSettingsEditDialog = null;
        }
    }
       
    /**
     * Gets the authentication mode apply button listener
     * @return the listener for the apply button
     */
    private ActionListener getAuthSettingsApplyButtonListener() {
        if (authSettingsApplyButtonListener == null) {
            authSettingsApplyButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Apply leaves the dialog open after success; reset so an earlier OK does not
                    // close it.
                    okButtonPressed = false;
                    edit();
                }
            };
        }
        
        return authSettingsApplyButtonListener;
    }

    /**
     * Gets the edit dialog cancel button listener.
     * @return the listener for the cancel button
     */
    private ActionListener getAuthSettingsCancelButtonListener() {
        if (authSettingsCancelButtonListener == null) {
            authSettingsCancelButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    getAuthSettingsEditDialog().setVisible(false);
                }
            };
        }

        return authSettingsCancelButtonListener;
    }

    /**
     * Gets the edit dialog help button listener.
     * @return the listener for the help button
     */
    private ActionListener getAuthSettingsHelpButtonListener() {
        if (authSettingsHelpButtonListener == null) {
            authSettingsHelpButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    helpAction();
                }
            };
        }

        return authSettingsHelpButtonListener;
    }

    /**
     * Gets the edit dialog OK button listener.
     * @return the listener for the OK button
     */
    private ActionListener getAuthSettingsOKButtonListener() {
        if (authSettingsOkButtonListener == null) {
            authSettingsOkButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    // Read in operationCompleted to close the dialog only after a successful
                    // SET-AUTHENTICATION.
                    okButtonPressed = true;
                    edit();
                }
            };
        }

        return authSettingsOkButtonListener;
    }
    
    /**
     * Performs the editing of the authentication settings.
     * Closes the dialog if nothing changed. Asks for confirmation
     * before switching to local authentication.
     */
    private void edit() {
        boolean proceed = false;
        
        // Nothing changed means no request is sent and the dialog just closes.
        if (!isAuthModeChanged() && !isAlternateChanged() && !isQuerymodeChanged()) {
            // nothing changed...just close the dialog.
            getAuthSettingsEditDialog().setVisible(false);
        } else {
            if (isAuthModeChanged()) {
                // Only switching to local needs confirmation; showWarning returns false if the
                // controller is stopped or the dialog is missing.
                if (getAuthSettingsEditDialog().isLocalSelected()) {
                    proceed = showWarning(CSAResourceBundle.getStringSafely("CONFIRM_EDIT_TITLE"),
                        CSAResourceBundle.getStringSafely("SETTING_LOCAL")
                        + CSAResourceBundle.getStringSafely("CONTINUE")
                        + "\n");
                } else {
                    proceed = true;
                }
            } else {
                proceed = true;
            }

            if (proceed) {
                // Busy stays set until operationCompleted or an exception clears it.
                getAuthSettingsEditDialog().setBusy(true);
    
                try {
                    controller.showStatus(CSAResourceBundle.getStringSafely("EDITING_AUTH_SETTINGS"));
                    // Observer must be registered before the request so completion and error
                    // callbacks arrive.
                    csaModel.add(this);
                    csaModel.editAthentication(getSelectedAuthMode(), getSelectedAlternate(), getSelectedQuerymode());
                } catch (RuntimeException e) {
                    // On a runtime failure the dialog is unblocked but this observer stays
                    // registered.
                    e.printStackTrace(System.err);
                    getAuthSettingsEditDialog().setBusy(false);
                }
    
            }
        }
    }
    
    /**
     * Check if atleast 1 server is provisioned.
     * @return true if atleast 1 authentication servers exist and the IP is
     * not 0.0.0.0
     */
    private boolean serversProvisioned() {
        boolean provisionedServer = false;

        for (int i = 0; i < csaModel.getServerList().size(); i++) {
            CSAServer server = csaModel.getServer(i);
     
            if ("ENABLE".equals(server.getStatus())
                && !"0.0.0.0".equals(server.getIpAddress())) {
                provisionedServer = true;
                break;
            }  
        }
        
        return provisionedServer;
    }
    
    /**
     * Enable/Disable authentication OK and Apply buttons
     * @param enable true if buttons are to be enabled, false if buttons are to be disabled
     */
    private void enableOKandApplyButtons(boolean enable) {
        getAuthSettingsEditDialog().getOKButton().setEnabled(enable);
        getAuthSettingsEditDialog().getApplyButton().setEnabled(enable);
    }
    
    /**
     * Enable/Disable query mode combobox
     * @param enable true if combo box is to be enabled, false if it is to be disabled
     */
    private void enableQuerymodeCombobox(boolean enable) {
        getAuthSettingsEditDialog().getQuerymodeComboBox().setEnabled(enable);
    }
    
    /**
     * Is the authentication mode (centralized/local) changed ?
     * @return true if the authentication mode changed
     */
    private boolean isAuthModeChanged() {
        // Compares the radio selection, mapped to ENABLE or DISABLE, with the model value; a null
        // model value reads as changed.
        return !getSelectedAuthMode().equals(csaModel.getAuthMode());
    }
    
    /**
     * Is the alternate value changed ?
     * @return true if the alternate value changed
     */
    private boolean isAlternateChanged() {
        return !getSelectedAlternate().equals(
                csaModel.getAlternate());
    }
    
    /**
     * Is the querymode of centralization changed?
     * @return true if the querymode of centralization changed
     */
    private boolean isQuerymodeChanged() {
        return !getSelectedQuerymode().equals(
                csaModel.getQuerymode());
    }

    //-----------------------
    // Private action methods
    //-----------------------
    /**
     * Help action for the dialog.
     */
    private void helpAction() {
        HelpSystem.showHelpFor("tnui.express.r11.editauthenticationsetnp.dialog", getAuthSettingsEditDialog());
    }
    
    //----------------------------------------------------------
    // Private radio selection and combobox selection listeners
    //----------------------------------------------------------
    /**
     * The authentication mode listener.
     * @return ActionListener
     */
    private ActionListener getAuthModeListener() {
        if (authModeListener == null) {
            authModeListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Buttons are enabled on change but never disabled here when the user reverts;
                    // that happens after an edit or on set-up.
                    if (isAuthModeChanged()) {
                        enableOKandApplyButtons(true);
                    }
                }
            };
        }

        return authModeListener;
    }
    
    /**
     * The alternate listener.
     * @return ActionListener
     */
    private ActionListener getAlternateListener() {
        if (alternateListener == null) {
            alternateListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isAlternateChanged()) {
                        enableOKandApplyButtons(true);
                    }
                }
            };
        }

        return alternateListener;
    }   
    
    /**
     * The query mode of authentication listener.
     * @return ActionListener
     */
    private ActionListener getQuerymodeListener() {
        if (querymodeListener == null) {
            querymodeListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (isQuerymodeChanged()) {
                        enableOKandApplyButtons(true);
                    }
                }
            };
        }

        return querymodeListener;
    }
    
    /**
     * Gets the state of the Centralized Status Radio button.
     * @return the Centralized Status - either "ENABLE" or "DISABLE"
     */
    private String getSelectedAuthMode() {
        if (getAuthSettingsEditDialog().isCentralizedSelected()) {
            return "ENABLE";
        } else {
            return "DISABLE";
        }
    }

    /**
     * Gets the state of the Alternate Status combobox.
     * @return "LOCAL" if the local entry is selected, "CHALLENGE" otherwise.
     */
    private String getSelectedAlternate() {
        String alternate = (String) getAuthSettingsEditDialog().getAlternateComboBox().getSelectedItem();

        // Matches on the localized label, so the combo items must be the same resource strings.
        if (CSAResourceBundle.getStringSafely("LOCAL").equals(alternate)) {
            return "LOCAL";
        } else {
            return "CHALLENGE";
        }
    }

    /**
     * Gets the state of the Query mode combobox.
     * @return "ROUND_ROBIN" if the round robin entry is selected, "PRIMARY_FIRST" otherwise.
     */
    private String getSelectedQuerymode() {
        String queryMode = (String) getAuthSettingsEditDialog().getQuerymodeComboBox().getSelectedItem();

        // Anything other than the round robin label, null included, maps to PRIMARY_FIRST.
        if (CSAResourceBundle.getStringSafely("ROUND_ROBIN").equals(queryMode)) {
            return "ROUND_ROBIN";
        } else {
            return "PRIMARY_FIRST";
        }
    }
    //--------------------------
    // OperationObserver methods
    //--------------------------
    /**
     * Called by CSAModel when an operation completes (no error).
     * If the operation setAlternate is done, updates the alternate display.
     * If the operation setAuthentication is done, closes the dialog
     * when the OK button was pressed.
     * Does nothing if the edit dialog is not visible.
     * @param  model the model that completed the operation.
     * @param  obj a string describing the operation that was completed
     */
    public void operationCompleted(SharedModel model, Object obj) {
        try {
            // Callbacks are ignored once disposed or when the dialog is hidden; the isVisible
            // check builds a dialog if none exists.
            if ((controller != null)
                && (getAuthSettingsEditDialog().isVisible())) {
                if ("SET-ALTERNATE".equals(obj)) {
                    controller.setAlternateForDisplay();
                    getAuthSettingsEditDialog().
                        getCentralizedRadioButton().requestFocusInWindow();
                } else if ("SET-CSA".equals(obj)) {
                    controller.setAuthModeForDisplay();
                    controller.setQuerymodeForDisplay();
                } else if ("SET-AUTHENTICATION".equals(obj)) { 
                    // SET-AUTHENTICATION is the final step, so the observer unregisters here; the
                    // earlier steps only refresh the display.
                    model.remove(this);
                    if (errorMsg == null) {
                        controller.showStatus(CSAResourceBundle
                                .getStringSafely("EDITING_AUTH_SETTINGS_DONE"));
                        if (okButtonPressed) {
                            // Only OK closes the dialog, and only when no error was collected.
                            getAuthSettingsEditDialog().setVisible(false);
                        }
                    } else {
                        showError(CSAResourceBundle
                                .getStringSafely("EDIT_ERROR_TITLE"), errorMsg);
                        errorMsg = null;
                    }

                    // Checks the field rather than the getter, since showError or hiding may have
                    // left it null and the getter would rebuild it.
                    if (authSettingsEditDialog != null) {
                        enableOKandApplyButtons(false);
                        okButtonPressed = false;
                        getAuthSettingsEditDialog().setBusy(false);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            if (authSettingsEditDialog != null) {
                getAuthSettingsEditDialog().setBusy(false);
            }
        }
    }

    /**
     * Called by CSAModel when an error occurs in interact with the switch. 
     * Does nothing if the Edit dialog is not visible.
     * @param  model the model that completed the operation.
     * @param  error the error that occurred.
     */
    public void operationError(SharedModel model, ModelError error) {
        try {
            // Only SET-ALTERNATE and SET-CSA errors are recorded, after reverting their controls
            // to the model values; others return early.
            if ((controller != null) && (getAuthSettingsEditDialog().isVisible())) {
                if ("SET-ALTERNATE".equals(error.actionText)) {
                    setAlternateValue();
                    getAuthSettingsEditDialog().
                        getAlternateComboBox().requestFocusInWindow();
                } else if ("SET-CSA".equals(error.actionText)) {
                    setAuthStatusRadioButtons();
                } else {
                    return;
                }

                if (errorMsg == null) {
                    errorMsg = error.userErrorText;
                } else if (errorMsg.indexOf(error.userErrorText) < 0) {
                    // Duplicate error texts are not repeated; each new one goes on its own line.
                    errorMsg = errorMsg + "\n" + error.userErrorText;
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            if (authSettingsEditDialog != null) {
                getAuthSettingsEditDialog().setBusy(false);
            }
        }
    }
    
    /**
     * Adds this controller as a listener to all the buttons on the
     * update dialog.
     */
    private void registerListeners() {
        getAuthSettingsEditDialog().addCancelButtonListener(
            getAuthSettingsCancelButtonListener());

        getAuthSettingsEditDialog().addOKButtonListener(getAuthSettingsOKButtonListener());

        getAuthSettingsEditDialog().addApplyButtonListener(
            getAuthSettingsApplyButtonListener());

        getAuthSettingsEditDialog().addHelpButtonListener(
            getAuthSettingsHelpButtonListener());

        getAuthSettingsEditDialog().addCentralizedRadioButtonListener(getAuthModeListener());

        // One listener instance serves both radio buttons, so it is removed from both together.
        getAuthSettingsEditDialog().addLocalRadioButtonListener(getAuthModeListener());

        getAuthSettingsEditDialog().addAlternateComboBoxListener(getAlternateListener());

        getAuthSettingsEditDialog().addQuerymodeComboBoxListener(getQuerymodeListener());
    }    
    
    /**
     * Removes any previously registered listeners.
     */
    private void removeListeners() {
        if (authSettingsCancelButtonListener != null) {
            getAuthSettingsEditDialog().removeCancelButtonListener(
                getAuthSettingsCancelButtonListener());
            authSettingsCancelButtonListener = null;
        }

        if (authSettingsOkButtonListener != null) {
            getAuthSettingsEditDialog().removeOKButtonListener(getAuthSettingsOKButtonListener());
            authSettingsOkButtonListener = null;
        }

        if (authSettingsApplyButtonListener != null) {
            getAuthSettingsEditDialog().removeApplyButtonListener(
                getAuthSettingsApplyButtonListener());
            authSettingsApplyButtonListener = null;
        }

        if (authSettingsHelpButtonListener != null) {
            getAuthSettingsEditDialog().removeHelpButtonListener(
                getAuthSettingsHelpButtonListener());
            authSettingsHelpButtonListener = null;
        }

        if (authModeListener != null) {
            getAuthSettingsEditDialog().removeCentralizedRadioButtonListener(getAuthModeListener());
            getAuthSettingsEditDialog().removeLocalRadioButtonListener(getAuthModeListener());
            authModeListener = null;
        }
        
        // The query mode listener is not removed here; the dialog is disposed afterwards anyway.
        if (alternateListener != null) {
            getAuthSettingsEditDialog().removeAlternateComboBoxListener(getAlternateListener());
            alternateListener = null;
        }
    }
    
    /**
     * Sets up the dialog before showing it.
     * The authentication mode has Centralized - radio button disabled if no
     * servers are provisioned with the IP != "0.0.0.0".
     * The alternate and query mode combo boxes are set from the model.
     */
    private void setUpDialog() {
        // The status buttons get set with setAuthStatusRadioButtons()
        setAuthStatusRadioButtons();
        setAlternateValue(); 
        setQuerymodeValue();
        // OK and Apply start disabled and are enabled only when a control differs from the model.
        enableOKandApplyButtons(false);
        // Clears any OK press left over from a previous show.
        okButtonPressed = false;
    }
    
    /**
     * Sets the Alternate combobox based on the model.
     */
    private void setAlternateValue() {
        String alternate = csaModel.getAlternate();
        
        if ("LOCAL".equals(alternate)) {
            getAuthSettingsEditDialog().getAlternateComboBox()
                .setSelectedItem(CSAResourceBundle.getStringSafely("LOCAL"));
        } else if ("CHALLENGE".equals(alternate)) {
            getAuthSettingsEditDialog().getAlternateComboBox()
                .setSelectedItem(CSAResourceBundle.getStringSafely("CHALLENGE"));
        } else {
            // default to the first entry
            getAuthSettingsEditDialog().getAlternateComboBox().setSelectedIndex(0);
        }
    }    
    
    /**
     * Sets the Querymode combobox based on the model.
     */
    private void setQuerymodeValue() {
        String queryMode = csaModel.getQuerymode();
        
        if ("ROUND_ROBIN".equals(queryMode)) {
            getAuthSettingsEditDialog().getQuerymodeComboBox()
                .setSelectedItem(CSAResourceBundle.getStringSafely("ROUND_ROBIN"));
        } else if ("PRIMARY_FIRST".equals(queryMode)) {
            getAuthSettingsEditDialog().getQuerymodeComboBox()
                .setSelectedItem(CSAResourceBundle.getStringSafely("PRIMARY_FIRST"));
        } else {
            // default to the first entry
            getAuthSettingsEditDialog().getQuerymodeComboBox().setSelectedIndex(0);
        }
    }
    
    /**
     * Shows the current authentication settings in a dialog 
     * where changes can be made to them.
     */
    void showAuthSettingsEditDialog() {
        setUpDialog();
        WidgetUtilities.center(Context.getFrame(controller),
            getAuthSettingsEditDialog());
        // Code after this runs only after the dialog is hidden, assuming it is modal; the dialog
        // is then torn down so the next show gets a fresh one.
        getAuthSettingsEditDialog().setVisible(true);
        dialogCleanUp();
    }
    
    /**
     * Sets the current authentation status radio buttons 
     * (Centralized/Local) based on the model.
     * If no servers provisioned with IP != "0.0.0.0",
     * disables the Centralized - radio button.
     * Default initial selection is Local.
     */
    private void setAuthStatusRadioButtons() {
        String status = csaModel.getAuthMode();
        
        // Enable only if Servers are provisioned
        getAuthSettingsEditDialog().getCentralizedRadioButton()
            .setEnabled(serversProvisioned());

        if ("ENABLE".equals(status)){
            getAuthSettingsEditDialog().getCentralizedRadioButton().setSelected(true);
        } else {
            // Any status other than ENABLE, null included, shows Local.
            getAuthSettingsEditDialog().getLocalRadioButton().setSelected(true);
        }
    }

    /**
     * Shows an error dialog.
     * @param title that appears in the dialog.
     * @param text is the message in the error dialog.
     * Do nothing if the controller is stopped.
     */
    private void showError(String title, String text) {
        if ((controller != null)
            && (!controller.isStopped())
            && (authSettingsEditDialog != null)) {

            // Clears the in-progress status so it does not remain beside the error.
            controller.showStatus("");

                warningDialog =
                    new WarningDialog(
                        authSettingsEditDialog,
                        title,
                        text,
                        Options.OK,
                        Options.ok,
                        WarningDialog.ERROR);

                warningDialog.show();
                // Cleared after the modal dialog returns so dispose does not try to hide it.
                warningDialog = null;
            
        }
    }

    /**
     * Shows an warning dialog with just YES or NO options.
     * @param title that appears in the dialog.
     * @param text is the message in the dialog.
     * @return true if the answer is yes; false otherwise.
     * Do nothing if the controller is stopped.
     */
    private boolean showWarning(String title, String text) {
        boolean result = false;

        try {
            if ((controller != null)
                && (!controller.isStopped())
                && (authSettingsEditDialog != null)) {

                warningDialog =
                    new WarningDialog(
                        authSettingsEditDialog,
                        title,
                        text,
                        Options.YES_NO,
                        Options.no,
                        WarningDialog.WARNING);

                warningDialog.show();
                // Compared by reference to the Options.yes constant; any other choice, or no
                // dialog, gives false.
                result = warningDialog.getSelectedOption() == Options.yes;
                warningDialog = null;
            }
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return result;
    }
}
