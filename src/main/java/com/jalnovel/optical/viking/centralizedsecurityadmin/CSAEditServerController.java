/*
 * Drives the dialog that edits one server entry: it loads the server selected in the main
 * controller into the dialog, keeps OK and Apply enabled only while the input is acceptable, and
 * sends the edit to the shared model. The dialog is created lazily by getServerEditDialog, which
 * also registers the cached listeners, and dialogCleanUp removes those listeners and discards the
 * dialog. OK and Apply both run edit(); okButtonPressed records which one was used. edit()
 * registers this object as a model observer before calling editServer, so operationCompleted or
 * operationError can refresh the table, hide the dialog after OK, and clear the busy state.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Controls the CSAEditServerDialog GUI.
 */
class CSAEditServerController implements CSAResourceAdapter, OperationObserver
{
    // Variable Declarations
    private CSAEditServerDialog serverEditDialog = null;
    /**
     * Main controller. It supplies the selected server, the model, the frame and the status line,
     * and it is nulled by dispose.
     */
    private CSAController controller = null;
    private ActionListener serverDialogCancelButtonListener = null;
    private ActionListener serverDialogOkButtonListener = null;
    private ActionListener serverDialogApplyButtonListener = null;
    private ActionListener serverDialogHelpButtonListener = null;
    private ActionListener statusRadioButtonListener = null;
    private ActionListener genSecretListener = null;
    private DocumentListener serverSharedSecretFieldListener = null;
    private KeyListener textFieldListener = null;
    /**
     * Set by OK and cleared by Apply before edit() runs. operationCompleted reads it to decide
     * whether to hide the dialog once the model confirms the edit.
     */
    private boolean okButtonPressed = false;
    private CSAModel model = null;
    /**
     * Side effect of getSelectedServerState: true after it returns "ENABLE" and false after
     * "DISABLE". validate() reads it right after calling that method.
     */
    private boolean state = false;
    /**
     * Kept while a warning or error dialog is showing so that dispose can hide it; set back to
     * null once show() returns.
     */
    private WarningDialog warningDialog = null;
    private ServerSharedSecretPasswordsChecker serverSharedSecretChecker;

    // Constructor
    /**
     * Constructor.
     * @param mainController - the main configurator.
     */
    CSAEditServerController(CSAController mainController)
    {
        this.controller = mainController;
        this.model = controller.getCSAModel();
        // The checker is built once per controller and passed to verifySharedSecrets on every
        // edit.
        this.serverSharedSecretChecker = new ServerSharedSecretPasswordsChecker(controller.getNe());
    }

    // Action Listeners
    /**
     * Returns the Apply Button Listener.
     * @return ApplyButtonListener - the apply button listener.
     */
    private ActionListener getApplyButtonListener()
    {
        // Each listener getter creates its listener once and then returns the same instance, so
        // removeListeners detaches the exact object that registerListeners attached.
        if (this.serverDialogApplyButtonListener == null)
        {
            this.serverDialogApplyButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Apply keeps the dialog open after a successful edit; the OK listener sets
                    // this flag to true instead.
                    okButtonPressed = false;
                    edit();
                }
            };
        }
        return this.serverDialogApplyButtonListener;
    }

    /**
     * Returns the Cancel Button Listener.
     * @return CancelButtonListener - the cancel button listener.
     */
    private ActionListener getCancelButtonListener()
    {
        if (this.serverDialogCancelButtonListener == null)
        {
            this.serverDialogCancelButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Hiding the dialog lets the setVisible(true) call in showServerEditDialog
                    // return, and that method then runs dialogCleanUp.
                    getServerEditDialog().setVisible(false);
                }
            };
        }
        return this.serverDialogCancelButtonListener;
    }

    /**
     * Returns the Help Button Listener.
     * @return HelpButtonListener - the help button listener.
     */
    private ActionListener getHelpButtonListener()
    {
        if (this.serverDialogHelpButtonListener == null)
        {
            this.serverDialogHelpButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    helpAction();
                }
            };
        }
        return this.serverDialogHelpButtonListener;
    }

    /**
     * Returns the OK Button Listener.
     * @return OKButtonListener - the ok button listener.
     */
    private ActionListener getOKButtonListener()
    {
        if (this.serverDialogOkButtonListener == null)
        {
            this.serverDialogOkButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    okButtonPressed = true;
                    edit();
                }
            };
        }
        return this.serverDialogOkButtonListener;
    }

    // Methods
    /**
     * Validates and Edits a server.
     */
    private void edit()
    {
        String sharedSecret;
        String confirmSharedSecret;
        boolean verified = true;

        // check is case of no change then no need for any check
        if (getSelectedGenSecretStatus().equals("N") && getSelectedServerState().equals("ENABLE"))
        {
            // Secrets are read and checked only when the server stays enabled and secret
            // generation is off. In every other case verified stays true and the typed secrets are
            // not checked.
            sharedSecret = getServerSharedSecret();
            confirmSharedSecret = getServerConfirmSharedSecret();
            if ((sharedSecret != null) && (confirmSharedSecret != null))
            {
                // When both secret fields are empty and the server is enabled with secret
                // generation off, the dialog is hidden and nothing is sent to the model, unless
                // port, timeout or address have been changed.
                if (sharedSecret.equals("") && confirmSharedSecret.equals("") && !this.isParametersChanged())
                {
                    this.getServerEditDialog().setVisible(false);
                    return;
                }
            }
            // Example: "abc" and "abd" fail here with a mismatch error. Two empty fields pass, but
            // only after a port, timeout or address change, because otherwise the return above has
            // already closed the dialog.
            verified = verifySharedSecrets(sharedSecret, confirmSharedSecret, serverSharedSecretChecker);
        }

        if (verified)
        {
            // A disabled server still needs an address. An empty address shows a warning, and
            // edit() returns without touching the model.
            if (getSelectedServerState().equals("DISABLE"))
            {
                String ipAddress = getServerEditDialog().getServerIPAddressField().getIPAddress();
                if (ipAddress.equals(""))
                {
                    this.showOKWarning(CSAResourceBundle.getStringSafely("CONFIRM_EDIT_TITLE"), CSAResourceBundle.getStringSafely("IP_ADDRESS_VALUE"));
                    return;
                }
            }

            // The new server record is built entirely from the dialog. getServerName turns the
            // localized label back into the key "PRIMARY" or "SECONDARY", so the name compares
            // correctly with the model's entries.
            CSAServer newServer = new CSAServer();
            newServer.setServerTypeName(this.getServerTypeName());
            newServer.setServerName(this.getServerName());
            newServer.setIpAddress(this.getServerEditDialog().getServerIPAddressField().getIPAddress());
            newServer.setTimeOut(this.getServerEditDialog().getTimeoutTextField().getText());
            newServer.setPort(this.getServerEditDialog().getPortTextField().getText());
            newServer.setStatus(this.getSelectedServerState());
            // Gives "Y" when the checkbox is ticked, "-" for an accounting server without it, and
            // "N" otherwise.
            newServer.setGenSecret(this.getGenSecret());

            //Check for duplicate ip address and port
            CSAServer modelServer = controller.getServerSelection();
            for (int i = 0; i < model.getServerList().size(); i++)
            {
                CSAServer server = model.getServer(i);

                // Skipping the entry with the same name stops a server from clashing with its own
                // stored address and port.
                if (!getServerName().equals(server.getServerName()))
                {
                    if (newServer.getIpAddress().equals(server.getIpAddress()) && (newServer.getPort().equals(server.getPort())))
                    {
                        this.showError(CSAResourceBundle.getStringSafely("EDIT_ERROR_TITLE"), CSAResourceBundle.getStringSafely("DUPLICATE_IP_PORT"));
                        return;
                    }
                }
            }

            if ("0.0.0.0".equals(modelServer.getIpAddress()) && !"0.0.0.0".equals(newServer.getIpAddress()) && "DISABLE".equals(newServer.getStatus()))
            {
                this.showOKWarning(CSAResourceBundle.getStringSafely("CONFIRM_EDIT_TITLE"), CSAResourceBundle.getStringSafely("PROVISIONING_SERVERS_OFF"));
                if (controller == null)
                {
                    return;
                }
            }

            // Busy stays set until operationCompleted or operationError clears it, or until the
            // catch below clears it when the request throws.
            getServerEditDialog().setBusy(true);

            try
            {
                this.controller.showStatus(CSAResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS"));
                // Registering before editServer makes sure the completion or error callback for
                // this request reaches this controller; both callbacks unregister it again.
                model.add(this);
                model.editServer(newServer, getServerSharedSecret(), getServerConfirmSharedSecret());
            }
            catch (RuntimeException e)
            {
                // The exception is only logged. The dialog leaves the busy state so the user can
                // try again, but this controller stays registered with the model.
                e.printStackTrace(System.err);
                getServerEditDialog().setBusy(false);
            }
        }
        else
        {
            if (controller != null)
            {
                // Verification failed and its error has already been shown. Both secret fields are
                // cleared, and OK and Apply are disabled until new secrets are typed.
                resetServerSharedSecretFields();
            }
        }
    }


    /**
     * Enables or disables the OK and Apply buttons.
     * @param enable - true, to enable; false, to disable.
     */
    private void enableOKandApplyButtons(boolean enable)
    {
        getServerEditDialog().getOKButton().setEnabled(enable);
        getServerEditDialog().getApplyButton().setEnabled(enable);
    }

    /**
     * Returns the server name.
     * @return serverName - the name of the server.
     */
    private String getServerName()
    {
        // The field shows the localized label set by setUpDialog, so this maps it back to the
        // model key. Any other text is returned as typed.
        String dialogServerName = getServerEditDialog().getServerTextField().getText();
        if (CSAResourceBundle.getStringSafely("PRIMARY").equals(dialogServerName)) // L10N
        {
            return "PRIMARY";
        }
        else if (CSAResourceBundle.getStringSafely("SECONDARY").equals(dialogServerName)) // L10N
        {
            return "SECONDARY";
        }

        return dialogServerName;
    }

    /**
     * Returns the server type name.
     * @return serverTypeName - the name of the server type.
     */
    private String getServerTypeName()
    {
        // Both matched branches return the localized string they compared against, so the result
        // always equals the text in the field.
        String dialogServerTypeName = getServerEditDialog().getServerTypeTextField().getText();
        if (CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION").equals(dialogServerTypeName)) // L10N
        {
            return CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION");
        }
        else if (CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING").equals(dialogServerTypeName)) // L10N
        {
            return CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING");
        }

        return dialogServerTypeName;
    }

    /**
     * Returns the Status Radio Button Listener.
     * @return StatusRadioButtonListener- the status radio button listener.
     */
    private ActionListener getStatusRadioButtonListener()
    {
        if (this.statusRadioButtonListener == null)
        {
            this.statusRadioButtonListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    validate();
                }
            };
        }

        return this.statusRadioButtonListener;
    }

    /**
     * Returns whether or not status has been changed.
     * @return status - true, if the status has changed; false otherwise.
     */
    private boolean isStateChanged()
    {
        CSAServer selectedServer = controller.getServerSelection();
        if (this.getSelectedServerState().equals(selectedServer.getStatus()))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns whether or not the generate shared secret status has been changed.
     * @return true, if the generate shared secret status has changed; false otherwise.
     */
    private boolean isGenSecretStatusChanged()
    {
        CSAServer selectedServer = controller.getServerSelection();
        // Compares the checkbox's "Y" or "N" with the stored flag. A stored "-" never matches
        // either value, so it always counts as changed.
        if ((this.getSelectedGenSecretStatus() != null) && (this.getSelectedGenSecretStatus().equals(selectedServer.getGenSecret())))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns whether or not the parameters have been changed.
     * @return Parameters - true, if the parameters have changed; false otherwise.
     */
    private boolean isParametersChanged()
    {
        CSAServer selectedServer = controller.getServerSelection();

        // Port, timeout and address are each compared as plain strings with the stored server. Any
        // single difference counts as a change.
        if (selectedServer.getPort().equals(getServerEditDialog().getPortTextField().getText()) &&
            selectedServer.getTimeOut().equals(getServerEditDialog().getTimeoutTextField().getText()) &&
            (getServerEditDialog().getServerIPAddressField().getAddress().equals(selectedServer.getIpAddress())))
        {
            return false;
        }

        return true;
    }

    /**
     * Returns whether the state (enable / disable) is selected or not.
     * @return String - returns ENABLE if it is enabled, DISABLE if it is disabled.
     */
    private String getSelectedServerState()
    {
        if (this.getServerEditDialog().getEnableStatusRadioButton().isSelected())
        {
            state = true;
            return "ENABLE";
        }

        state = false;
        return "DISABLE";
    }

    /**
     * Returns whether the generate shared secret is enabled or not.
     * @return String - returns Y if it is enable or N if it is disable
     */
    private String getSelectedGenSecretStatus()
    {
        if (this.getServerEditDialog().getGenSecretCheckBox().isSelected())
        {
            return "Y"; // $NON-NLS$
        }

        return "N"; // $NON-NLS$
    }

    /**
     * Returns the generate shared secret.
     * @return Y if selected, - for an accounting server, N otherwise.
     */
    private String getGenSecret()
    {
        // Unlike getSelectedGenSecretStatus, this gives the value that is stored in the model,
        // where "-" marks an accounting server.
        if (this.getServerEditDialog().getGenSecretCheckBox().isSelected())
        {
            return "Y"; // $NON-NLS$
        }
        else
        {
            String serverType = this.getServerEditDialog().getServerTypeTextField().getText();
            String accountingString = CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING");
            if (serverType.equals(accountingString))
            {
                return "-"; // $NON-NLS$
            }
            else
            {
                return "N"; // $NON-NLS$
            }
        }
    }

    /**
     * Returns the KeyListener.
     * @return KeyListener - the key listener.
     */
    private KeyListener getFieldListener()
    {
        if (this.textFieldListener == null)
        {
            this.textFieldListener = new KeyListener()
            {
                public void keyReleased(KeyEvent e)
                {

                    // The fields are checked again after every key release, so OK and Apply follow
                    // what the user is typing.
                    handleTextFieldChange();
                }

                public void keyPressed(KeyEvent e) { }
                public void keyTyped(KeyEvent e) { }
            };
        }
        return textFieldListener;
    }

    private ActionListener getGenSecretListener()
    {
        if (this.genSecretListener == null)
        {
            this.genSecretListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    validate();
                }
            };
        }
        return genSecretListener;
    }

    // Operation Observer
    /**
     * Operation completed observable.
     * @param source - the source object.
     * @param id - the string id.
     */
    @Override
    public void operationCompleted(SharedModel source, Object id)
    {
        try
        {
            // Only the "SET-SERVER" result is handled, and only while the dialog is showing. If
            // the dialog was already discarded, getServerEditDialog creates a new hidden one, so
            // isVisible fails and the callback is ignored.
            if ((controller != null) && ("SET-SERVER".equals(id)) && this.getServerEditDialog().isVisible())
            {
                // Unregistering first means each edit request gets one callback; the next edit()
                // registers again.
                source.remove(this);

                this.controller.setTableData();

                this.controller.showStatus(CSAResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS_DONE"));

                // After OK the dialog is hidden, and showServerEditDialog then disposes of it.
                // After Apply it stays open with OK and Apply disabled until the next change.
                if (okButtonPressed)
                {
                    this.getServerEditDialog().setVisible(false);
                }

                this.enableOKandApplyButtons(false);
                this.okButtonPressed = false;
                this.getServerEditDialog().getEnableStatusRadioButton().requestFocusInWindow();
                this.getServerEditDialog().setBusy(false);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace(System.err);
            if (this.serverEditDialog != null)
                this.getServerEditDialog().setBusy(false);
        }
    }

    /**
     * Operation error observable.
     * @param source - the source object.
     * @param error - the model error.
     */
    @Override
    public void operationError(SharedModel source, ModelError error)
    {
        try
        {
            if ((controller != null) && ("SET-SERVER".equals(error.actionText)) && this.getServerEditDialog().isVisible())
            {
                source.remove(this);

                // The model's userErrorText is shown unchanged. The dialog stays open so the user
                // can correct the values.
                this.showError(CSAResourceBundle.getStringSafely("EDIT_ERROR_TITLE"),error.userErrorText); // L10N

                if (this.serverEditDialog != null)
                {
                    this.enableOKandApplyButtons(false);
                    this.okButtonPressed = false;
                    this.getServerEditDialog().getEnableStatusRadioButton().requestFocusInWindow();
                    this.getServerEditDialog().setBusy(false);
                }
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace(System.err);
            if (this.serverEditDialog != null)
                this.getServerEditDialog().setBusy(false);
        }
    }

    // Dialog Methods
    /**
     * Shows the EditServerDialog.
     */
    void showServerEditDialog()
    {
        // setUpDialog creates the dialog through getServerEditDialog, which registers the
        // listeners, and fills it from the current selection before it is shown.
        this.setUpDialog();

        WidgetUtilities.center(Context.getFrame(controller), this.getServerEditDialog());

        // Disable wrong button according to server type and name if accounting mode is enable
        CSAServer selection = this.controller.getServerSelection();
        int listSize = controller.getCSAModel().getServerList().size();

        // With accounting mode on, a server cannot be disabled while its partner of the same type
        // is already disabled. Example: editing AUTHENTICATION PRIMARY while AUTHENTICATION
        // SECONDARY is DISABLE greys out the Disable button. This runs after setUpDialog and can
        // only disable the button, never enable it.
        if (controller.getCSAModel().getAcctModeState().equals("ENABLE"))
        {
           for (int i = 0; i < listSize; i++)
           {
              // Each model entry is copied into a new CSAServer before its fields are read.
              CSAServer Server = new CSAServer(controller.getCSAModel().getServer(i));

                if (selection.getServerTypeName().equalsIgnoreCase("AUTHENTICATION") && (selection.getServerName().equalsIgnoreCase("PRIMARY")))
                {
                    if (Server.getStatus().equalsIgnoreCase("DISABLE") && Server.getServerTypeName().equalsIgnoreCase("AUTHENTICATION")
                        && Server.getServerName().equalsIgnoreCase("SECONDARY"))
                    {
                        this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(false);
                    }
                }
                else if (selection.getServerTypeName().equalsIgnoreCase("AUTHENTICATION") && (selection.getServerName().equalsIgnoreCase("SECONDARY")))
                {
                    if (Server.getStatus().equalsIgnoreCase("DISABLE") && Server.getServerTypeName().equalsIgnoreCase("AUTHENTICATION")
                        && Server.getServerName().equalsIgnoreCase("PRIMARY"))
                    {
                        this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(false);
                    }
                }
                else if (selection.getServerTypeName().equalsIgnoreCase("ACCOUNTING") && (selection.getServerName().equalsIgnoreCase("PRIMARY")))
                {
                    if (Server.getStatus().equalsIgnoreCase("DISABLE") && Server.getServerTypeName().equalsIgnoreCase("ACCOUNTING")
                        && Server.getServerName().equalsIgnoreCase("SECONDARY"))
                    {
                        this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(false);
                    }
                }
                else if (selection.getServerTypeName().equalsIgnoreCase("ACCOUNTING") && (selection.getServerName().equalsIgnoreCase("SECONDARY")))
                {
                    if (Server.getStatus().equalsIgnoreCase("DISABLE") && Server.getServerTypeName().equalsIgnoreCase("ACCOUNTING")
                        && Server.getServerName().equalsIgnoreCase("PRIMARY"))
                    {
                        this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(false);
                    }
                }
            }
        }

        // dialogCleanUp runs as soon as setVisible returns, removing the listeners and discarding
        // this dialog. The next call builds a fresh dialog.
        this.getServerEditDialog().setVisible(true);
        this.dialogCleanUp();
    }

    /**
     * Shows a warning dialog.
     * @param title - the title of the dialog.
     * @param text - the text of the dialog.
     */
    private void showOKWarning(String title, String text)
    {
        // Nothing is shown once the controller is gone or stopped, or when no dialog exists to own
        // the message.
        if ((controller != null) && (!controller.isStopped()) && (this.serverEditDialog != null))
        {
            warningDialog = new WarningDialog(this.serverEditDialog, title, text, Options.OK, Options.ok, WarningDialog.WARNING);
            warningDialog.show();
            warningDialog = null;
        }
    }


    private void showError(String title, String text)
    {
          if ((controller != null) && (!controller.isStopped()) && (serverEditDialog != null))
          {
              // The status line is cleared so that an "editing" message does not stay visible next
              // to the error.
              controller.showStatus("");
              this.warningDialog = new WarningDialog(serverEditDialog, title, text, Options.OK, Options.ok,
                      WarningDialog.ERROR);
              this.warningDialog.show();
              warningDialog = null;
          }
    }

    /**
     * Activates the help system for this dialog.
     */
    private void helpAction()
    {
        HelpSystem.showHelpFor("tnui.express.r11.editradiusserversetnp.dialog", this.getServerEditDialog());
    }

    /**
     * Registers listeners.
     */
    private void registerListeners()
    {
        // Called only from getServerEditDialog, right after a new dialog is built, so each dialog
        // instance gets one set of listeners.
        this.getServerEditDialog().addOKButtonListener(this.getOKButtonListener());
        this.getServerEditDialog().addCancelButtonListener(this.getCancelButtonListener());
        this.getServerEditDialog().addHelpButtonListener(this.getHelpButtonListener());
        this.getServerEditDialog().addApplyButtonListener(getApplyButtonListener());
        this.getServerEditDialog().addStatusRadioButtonListener(getStatusRadioButtonListener());
        this.getServerEditDialog().addTextFieldListener(getFieldListener());
        this.getServerEditDialog().addGenSecretCheckBoxListener(getGenSecretListener());
        this.getServerEditDialog().addDocumentListener(getServerSharedSecretFieldListener());
    }

    /**
     * Removes Listeners.
     */
    private void removeListeners()
    {
        // Called before the dialog reference is cleared. Calling it with no dialog would make
        // getServerEditDialog build and register a new one first.
        this.getServerEditDialog().removeOKButtonListener(this.getOKButtonListener());
        this.getServerEditDialog().removeCancelButtonListener(this.getCancelButtonListener());
        this.getServerEditDialog().removeHelpButtonListener(this.getHelpButtonListener());
        this.getServerEditDialog().removeApplyButtonListener(getApplyButtonListener());
        this.getServerEditDialog().removeStatusRadioButtonListener(getStatusRadioButtonListener());
        this.getServerEditDialog().removeTextFieldListener(getFieldListener());
        this.getServerEditDialog().removeGenSecretCheckBoxListener(getGenSecretListener());
        this.getServerEditDialog().removeDocumentListener(getServerSharedSecretFieldListener());
    }

    /**
     * Set up the dialog.
     * The dialog will, depending on conditions, have certain buttons with certain
     * states, call this method to set the correct states.
     */
    private void setUpDialog()
    {
        // The type and name are shown as localized labels, using the model's values as resource
        // keys.
        CSAServer selection = this.controller.getServerSelection();
        this.getServerEditDialog().getServerTypeTextField().setText(CSAResourceBundle.getStringSafely(selection.getServerTypeName()));
        this.getServerEditDialog().getServerTextField().setText(CSAResourceBundle.getStringSafely(selection.getServerName()));
        this.setStatusRadioButtons(selection.getStatus());

        // A disabled server starts with secret generation and both secret fields switched off.
        if (selection.getStatus().equals("DISABLE"))
        {
            this.getServerEditDialog().getGenSecretCheckBox().setSelected(false);
            this.getServerEditDialog().getGenSecretCheckBox().setEnabled(false);
            this.enableSecretFields(false);
        }
        this.getServerEditDialog().getServerIPAddressField().setIPAddress(selection.getIpAddress());
        this.getServerEditDialog().getTimeoutTextField().setText(selection.getTimeOut());
        this.getServerEditDialog().getPortTextField().setText(selection.getPort());

        // Runs after the status block, so a disabled server whose stored flag is "Y" ends with the
        // checkbox ticked but still disabled. The "-" case leaves the checkbox unticked, because a
        // new dialog starts that way and nothing here ticks it.
        if (selection.getGenSecret().equals("Y"))
        {
            this.getServerEditDialog().getGenSecretCheckBox().setSelected(true);
            enableSecretFields(false);
        }
        else if (selection.getGenSecret().equals("-"))
        {
            this.getServerEditDialog().getGenSecretCheckBox().setEnabled(false);
        }
        else
        {
            this.getServerEditDialog().getGenSecretCheckBox().setSelected(false);
        }

        // Resets the flag in case an earlier session ended without a model callback.
        this.okButtonPressed = false;
    }

    /**
     * Sets the status radio buttons.
     * @param status - the status of the radio button.
     */
    private void setStatusRadioButtons(String status)
    {
        // Only in centralized authentication mode does the button depend on the other servers. In
        // any other mode Disable stays available.
        boolean centralized = ("ENABLE".equals(this.model.getAuthMode()));
        boolean anotherServerEnabled = false;

        // At least one other server must be enabled in order for the
        // disable button to be enabled.
        for (int i = 0; i < this.model.getServerList().size(); i++)
        {
            CSAServer server = this.model.getServer(i);

            // Servers are matched by name only. Any other entry with status "ENABLE" allows the
            // selected one to be disabled.
            if (!this.controller.getServerSelection().getServerName().equals(server.getServerName()))
            {
                if ("ENABLE".equals(server.getStatus()))
                {
                    anotherServerEnabled = true;
                }
            }
        }

        if (centralized && !anotherServerEnabled)
        {
            this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(false);
        }
        else
        {
            this.getServerEditDialog().getDisableStatusRadioButton().setEnabled(true);
        }

        // Selects the radio button that matches the stored status.
        if ("ENABLE".equals(status))
        {
            this.getServerEditDialog().getEnableStatusRadioButton().setSelected(true);
        }
        else
        {
            this.getServerEditDialog().getDisableStatusRadioButton().setSelected(true);
        }
    }

    /**
     * Disposes of the dialog, the listeners and the model registration.
     */
    void dispose()
    {
        // Cleanup runs while the listener fields are still set. removeListeners uses the getters,
        // and with null fields they would create new listeners instead of removing the registered
        // ones.
        this.dialogCleanUp();

        this.serverDialogCancelButtonListener = null;
        this.serverDialogOkButtonListener = null;
        this.serverDialogApplyButtonListener = null;
        this.serverDialogHelpButtonListener = null;
        this.statusRadioButtonListener = null;
        this.textFieldListener = null;

        // A warning or error still showing is hidden so it does not outlive the controller.
        if (warningDialog != null)
        {
            warningDialog.setVisible(false);
            warningDialog = null;
        }

        // Unregisters from the model so no later callback reaches this controller after its
        // references are cleared.
        if (model != null)
        {
            this.model.remove(this);
            this.model = null;
        }
        this.controller = null;
    }

    /**
     * Disposes of the dialog.
     */
    private void dialogCleanUp()
    {
        // The null check keeps a repeated call from creating and disposing a new dialog.
        if (this.serverEditDialog != null)
        {
            this.removeListeners();
            this.serverEditDialog.dispose();
            this.serverEditDialog = null;
        }
    }

    /**
     * Returns an instance of CSAEditServerDialog.
     * @return CSAEditServerDialog - the dialog.
     */
    private CSAEditServerDialog getServerEditDialog()
    {
        if (this.serverEditDialog == null)
        {
            // The dialog is owned by the controller's frame. A null field at any point leads to a
            // fresh dialog with fresh registrations.
            this.serverEditDialog = new CSAEditServerDialog(Context.getFrame(controller));
            this.registerListeners();
        }

        return this.serverEditDialog;
    }

    private void handleTextFieldChange()
    {
        validate();
    }

    private boolean isValid()
    {
        boolean isValid = true;

        // Port and timeout are only checked for being non-empty. The address must pass the address
        // field's own validity check.
        if (("".equals(this.getServerEditDialog().getPortTextField().getText())) || ("".equals(this.getServerEditDialog().getTimeoutTextField().getText())) ||
             (!this.getServerEditDialog().getServerIPAddressField().isIPAddressValid()))
        {
            isValid = false;
        }
        return isValid;
    }

    private boolean ValidateIPFields()
    {
        // True only when the address text differs from the stored one and is not empty. Clearing
        // the field or restoring the old value gives false.
        boolean valid = false;
        CSAServer selection = this.controller.getServerSelection();
        String storedIPAddress = selection.getIpAddress();
        String editedIPAddress = this.getServerEditDialog().getServerIPAddressField().getText();

        if (!storedIPAddress.equals(editedIPAddress))
        {
            if (!editedIPAddress.equals(""))
            {
                valid = true;
                return valid;
            }
        }

        return valid;
    }

    private boolean ValidatePortFields()
    {

        boolean valid = false;
        CSAServer selection = this.controller.getServerSelection();
        String storedPort = selection.getPort();
        String editedPort = this.getServerEditDialog().getPortTextField().getText();

        if (!storedPort.equals(editedPort))
        {
            if (!editedPort.equals(""))
            {
                valid = true;
                return valid;
            }
        }
        return valid;
    }

    private boolean ValidateTimeOut()
    {
        boolean valid = false;
        CSAServer selection = this.controller.getServerSelection();
        String storedTimeOut = selection.getTimeOut();
        String editedTimeOut = this.getServerEditDialog().getTimeoutTextField().getText();

        if (!storedTimeOut.equals(editedTimeOut))
        {
            if (!editedTimeOut.equals(""))
            {
                valid = true;
                return valid;
            }
        }
        return valid;
    }

    private boolean validateFields()
    {
        // Returns true as soon as the address, port or timeout has a new non-empty value, checked
        // in that order. Example: the address is unchanged but the port changes from 1812 to 1645,
        // so the result is true from ValidatePortFields.
        boolean valid = true;
        valid = ValidateIPFields();

        if (valid)
        {
            return valid;
        }

        valid = ValidatePortFields();

        if (valid)
        {
            return valid;
        }

        valid = ValidateTimeOut();

        if (valid)
        {
            return valid;
        }

        return false;
    }

    private void updateFieldsforOn()
    {
        // With valid port, timeout and address, the secret fields are unlocked and OK and Apply
        // are enabled. Otherwise only the buttons are disabled, and the secret fields keep their
        // state.
        if (isValid())
        {
            enableSecretFields(true);
            enableOKandApplyButtons(true);
        }
        else
        {
            enableOKandApplyButtons(false);
        }
    }

    private void updateFieldsforOff()
    {
        // A disabled server never takes secrets, so the fields are locked whatever the outcome,
        // and only OK and Apply follow isValid().
        if (isValid())
        {
            this.enableSecretFields(false);
            this.enableOKandApplyButtons(true);
        }
        else
        {
            this.enableSecretFields(false);
            this.enableOKandApplyButtons(false);
        }
    }

    private void validate()
    {
         // Besides choosing the branch, this call sets the state field that the checks below rely
         // on.
         if (this.getSelectedServerState().equals("DISABLE"))
         {
              // Disabling a server also turns off secret generation, and the user cannot turn it
              // back on.
              this.getServerEditDialog().getGenSecretCheckBox().setSelected(false);
              this.getServerEditDialog().getGenSecretCheckBox().setEnabled(false);

            //If the state is changed or valid and special fields are valid, then allow buttons.
            //Otherwise do not allow buttons.
            if ((!this.isStateChanged() && !this.isValid()) || (!validateFields()))
            {
                // The state field was just set false by the call at the top of this branch. A
                // changed port, timeout or address therefore goes through updateFieldsforOff, and
                // otherwise OK and Apply are enabled with the secret fields locked.
                if (!state && this.isParametersChanged())
                {
                    updateFieldsforOff();
                }
                else if (!state)
                {
                    enableSecretFields(false);
                    this.enableOKandApplyButtons(true);
                 }
                 else
                 {
                    this.enableOKandApplyButtons(false);
                 }
            }
            else
            {
                updateFieldsforOff();
            }
        }
        else //State is enabled
        {
            // Accounting servers keep the checkbox disabled, which matches the "-" flag stored for
            // them.
            if (!(this.getServerEditDialog().getServerTypeTextField().getText().equals(CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING"))))
            {
                this.getServerEditDialog().getGenSecretCheckBox().setEnabled(true);
             }

            // With generation on, secrets are not typed. The buttons are updated only when the
            // status, generation flag or parameters differ from the stored server; otherwise they
            // keep their current state.
            if (this.getServerEditDialog().getGenSecretCheckBox().isSelected())
            {
                enableSecretFields(false);

                //Check the current state and see if any changes have been made
                if (this.isStateChanged() || this.isGenSecretStatusChanged() || this.isParametersChanged())
                {
                    updateFieldsforOn();
                }
            }
            else if (state && this.isParametersChanged())
            {
                // A changed port, timeout or address enables OK and Apply, and unlocks the secret
                // fields, when all three are valid.
                updateFieldsforOn();
            }
            else if (state)
            {
                 // Nothing else has changed, but the user may type new secrets, so the fields are
                 // unlocked and OK and Apply are enabled.
                 enableSecretFields(true);
                 this.enableOKandApplyButtons(true);
            }
            else
            {
                 enableSecretFields(true);
                 this.handleServerSharedSecretUserInput();
            }
        }
    }

    private void enableSecretFields(boolean bValue)
    {
        // Always switches both fields together, so they cannot get out of step.
        this.getServerEditDialog().getSharedSecretTextField().setEnabled(bValue);
        this.getServerEditDialog().getConfirmSharedSecretTextField().setEnabled(bValue);
    }

    private void handleServerSharedSecretUserInput()
    {
        // Called on every change to the shared secret documents and from validate().
        String sharedSecret = getServerSharedSecret();
        String confSharedSecret = getServerConfirmSharedSecret();

        // Example: shared secret "s3cret" with an empty confirm field disables OK and Apply. Once
        // both are filled in, the buttons follow isValid().
        if (("".equals(sharedSecret)) || ("".equals(confSharedSecret)))
        {
            this.enableOKandApplyButtons(false);
        }
        else
        {
            if (this.isValid())
            {
                this.enableOKandApplyButtons(true);
            }
            else
            {
                this.enableOKandApplyButtons(false);
            }
        }
    }

    /**
     * Returns the confirm server shared secret as a string value.
     * @return server shared secret as a String
     */
    private String getServerConfirmSharedSecret()
    {
        char[] sharedSecret = this.getServerEditDialog().getConfirmSharedSecretTextField().getPassword();
        // getPassword returns the characters as an array; they are copied into a String for
        // comparison and for the model.
        return new String(sharedSecret);
    }

    /**
     * Returns server shared secret as a string value.
     * @return server shared secret as a String
     */
    private String getServerSharedSecret()
    {
        char[] sharedSecret = this.getServerEditDialog().getSharedSecretTextField().getPassword();
        return new String(sharedSecret);
    }

    private DocumentListener getServerSharedSecretFieldListener()
    {
        if (serverSharedSecretFieldListener == null)
        {
            // All three document events run the same check, so typing, deleting and attribute
            // changes all update the buttons.
            serverSharedSecretFieldListener = new DocumentListener()
            {
                public void changedUpdate(DocumentEvent e)
                {
                    handleServerSharedSecretUserInput();
                }

                public void insertUpdate(DocumentEvent e)
                {
                    handleServerSharedSecretUserInput();
                }

                public void removeUpdate(DocumentEvent e)
                {
                    handleServerSharedSecretUserInput();
                }
            };
        }
        return serverSharedSecretFieldListener;
    }
    /**
     * Verifies that the shared secrets match and satisfy the password checker rules.
     * Two empty shared secrets are accepted.
     * @param sharedSecret - the server shared secret.
     * @param confirmSharedSecret - the confirm server shared secret.
     * @param checker - the checker used to validate the shared secrets.
     * @return boolean - true if the secrets are both empty, or are the same and valid; false otherwise.
     */
    private boolean verifySharedSecrets(String sharedSecret, String confirmSharedSecret, PasswordChecker checker)
    {
        // Two empty fields are accepted without any rule checks. The caller relies on this when
        // only port, timeout or address change.
        if (((sharedSecret != null) && (confirmSharedSecret != null)) && (sharedSecret.equals("") && confirmSharedSecret.equals("")))
        {
            return true;
        }
        else if ((sharedSecret != null) && (sharedSecret.equals(confirmSharedSecret)))
        {
            // Both strings are equal here, so both checks normally give the same result. The
            // confirm value is still checked on its own.
            if (checker.isPasswordValid(sharedSecret) && checker.isPasswordValid(confirmSharedSecret))
            {
                return true;
            }
            else
            {
                // determine rules broken
                StringBuffer sb = new StringBuffer();
                // Each broken rule is listed on its own line in the error text.
                Vector /*String*/ brokenRules = checker.rulesBroken(sharedSecret);
                for (int i = 0; i < brokenRules.size(); i++)
                {
                    sb.append(brokenRules.elementAt(i).toString());
                    sb.append('\n');
                }
                brokenRules = checker.rulesBroken(confirmSharedSecret);
                for (int i = 0; i < brokenRules.size(); i++)
                {
                    // A confirm rule is added only if its text is not already in the buffer. This
                    // drops duplicates, and also any rule whose text is part of a line already
                    // added.
                    if (sb.indexOf(brokenRules.elementAt(i).toString()) == -1)
                    {
                       sb.append(brokenRules.elementAt(i).toString());
                       sb.append('\n');
                    }
                }

                // After the error, false is returned and edit() clears both secret fields.
                showError(CSAResourceBundle.getStringSafely("SHARED_SECRET_ERROR_TITLE"),sb.toString());
            }
        }
        else
        {
            // Covers differing secrets, including one empty and one filled. The shared secret
            // string is non-null on this path only when it differs from the confirm string.
            showError(CSAResourceBundle.getStringSafely("SHARED_SECRET_ERROR_TITLE"),CSAResourceBundle.getStringSafely("MISMATCH_SHARED_SECRET")); // L10N
        }

        return false;
    }

    private void resetServerSharedSecretFields()
    {
        // Clears both secret fields and disables OK and Apply. The next secret change runs
        // handleServerSharedSecretUserInput, which enables them again when both fields are filled
        // in.
        getServerEditDialog().clearAllSharedSecrets();
        getServerEditDialog().getOKButton().setEnabled(false);
        getServerEditDialog().getApplyButton().setEnabled(false);
        okButtonPressed = false;
    }
}
