package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * <code>SysLogServerEditController.java</code> This class handles the gateway functionalities for
 * the editing of SysLog servers.
 */
class SysLogServerEditController implements SysLogResourceAdapter, OperationObserver {

    /** Component references */
    private SysLogServerEditDialog serverEditDialog = null;

    /** Listens for shelf changes reported by the shelf selector. */
    private ShelfSelectorListener shelfSelectorListener;

    /** Holds a reference to the currently selected shelf. */
    private MemberShelf currentShelf = null;

    /** The main controller */
    private SysLogController controller = null;

    /** Listener references */
    private ActionListener serverDialogCancelButtonListener = null;
    private ActionListener serverDialogHelpButtonListener = null;
    private ActionListener serverDialogOkButtonListener = null;
    private ActionListener stateComboListener = null;
    private ActionListener protocolComboListener = null;

    private DocumentListener serverIPAddressListener = null;
    private DocumentListener portTextFieldListener = null;
    private boolean okButtonPressed = false;

    /** Data model sync */
    private SysLogModel model = null;

    /** Dialogs */
    private WarningDialog warningDialog = null;

    /**
     * Classes outside of this package are not allowed to grab the resource data
     * 
     * @param mainController
     *            the main controller providing the model data
     * 
     */
    SysLogServerEditController(SysLogController mainController) {
        super();

        // reference to the main controller
        this.controller = mainController;

        // set the table data's model
        model = controller.getSLSPModel();

        currentShelf = model.getSelectedShelf();
    }

    /**
     * Listener for the cancel button.
     * 
     * @return the reference to the listener
     */
    private ActionListener getCancelButtonListener() {
        // Each listener is created once and reused, so the same instance can later be passed to
        // the matching remove call.
        if (serverDialogCancelButtonListener == null) {
            serverDialogCancelButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    // Hiding the modal dialog returns control to showServerEditDialog, which then
                    // cleans up; nothing is saved.
                    getServerEditDialog().setVisible(false);
                }
            };
        }
        return serverDialogCancelButtonListener;
    }

    /**
     * Listener for the help button.
     * 
     * @return the reference to the listener
     */
    private ActionListener getHelpButtonListener() {
        if (serverDialogHelpButtonListener == null) {
            serverDialogHelpButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    HelpSystem.showHelpFor("tnui.express.r11.editsyslogserver.dialog",
                            getServerEditDialog());
                }
            };
        }
        return serverDialogHelpButtonListener;
    }

    /**
     * Returns the action listener for the OK button.
     * 
     * @return the reference to the action listener
     */
    private ActionListener getOKButtonListener() {
        if (serverDialogOkButtonListener == null) {
            serverDialogOkButtonListener = new ActionListener() {

                public void actionPerformed(ActionEvent event) {
                    // perform the operation
                    okButtonPressed = true;
                    okOperation();
                }
            };
        }
        return serverDialogOkButtonListener;
    }

    /**
     * Gets the protocol combo listener.
     * 
     * @return the reference to the listener
     */
    private ActionListener getProtocolComboListener() {
        if (protocolComboListener == null) {
            protocolComboListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    valueChanged();
                }
            };
        }
        return protocolComboListener;
    }

    /**
     * Performs the edit operation when the user clicks the Ok button.
     */
    private void okOperation() {
        // The new configuration is built only from what the dialog currently shows, so fields the
        // user left alone still carry the values setUpDialog copied in from the selection.
        SyslogServer newServerConfig = new SyslogServer();
        newServerConfig.setServer_ID(getServerEditDialog().getServerTextField().getText());
        newServerConfig.setIpAddress(getServerEditDialog().getServerIPAddressField().getIPAddress());
        newServerConfig.setPort(getServerEditDialog().getPortTextField().getText());
        newServerConfig.setStatus(getServerEditDialog().getStatusComboType().getSelectedItem()
                .toString());
        newServerConfig.setProtocol(getServerEditDialog().getProtocolComboBox().getSelectedItem()
                .toString());

        // check for duplicate ip address and port combinations
        for (SyslogServer server : model.getServerList()) {
            // The entry being edited is skipped by its ID, so saving it with its own unchanged
            // address and port is not reported as a duplicate; every other entry must differ in
            // address or port.
            if (!getServerName().equals(server.getServer_ID())) {
                if (newServerConfig.getIpAddress().equals(server.getIpAddress())
                        && newServerConfig.getPort().equals(server.getPort())) {
                    showError(
                            SLSPResourceBundle.getStringSafely("EDIT_ERROR_TITLE"),
                            SLSPResourceBundle.getStringSafely("DUPLICATE_IP_PORT"));
                    return;
                }
            }
        }

        try {
            getServerEditDialog().setBusy(true);
            controller.showStatus(SLSPResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS"));
            // add controller as a listener to the command for completion
            this.model.add(SysLogServerEditController.this);

            model.editServer(newServerConfig, getServerEditDialog().getShelfSelectorPanel()
                    .getShelfSelector().getSelectedShelf());

        } catch (RuntimeException e) {
            // For debugging.
            e.printStackTrace(System.err);
            getServerEditDialog().setBusy(false);
        }
    }

    /**
     * Enables or disables the OK buttons based on the boolean passed in.
     * 
     * @param enable
     *            <code>true</code> to enable the OK buttons, <code>false</code> to disable.
     */
    private void enableOKButtons(boolean enable) {
        getServerEditDialog().getOKButton().setEnabled(enable);
    }

    /**
     * Retrieves the server name of the server selection object and returns its String value.
     * 
     * @return the server name
     */
    private String getServerName() {
        return controller.getServerSelection().getServer_ID();
    }

    /**
     * This is where completion events for the edit of the server are handled. At completion a flag
     * is reset and focus is moved to the status combo box. The dialog will close if the ok button
     * was pressed.
     */
    public void operationCompleted(SharedModel model, Object actionId) {
        try {
            if (this.controller != null) {
                // Only completions for this action id are handled here; other operations on the
                // shared model reach this observer too and are ignored.
                if ("SET-SYSLOG-SERVER".equals(actionId)) {
                    // dialog is for editing servers only
                    if (!getServerEditDialog().isVisible()) {
                        return;
                    }
                    // Deregistration happens before the table refresh, so this controller does not
                    // react to further model events.
                    model.remove(this);
                    this.controller.setTableData();
                    this.controller.showStatus(SLSPResourceBundle.getStringSafely("EDITING_SERVER_SETTINGS_DONE"));
                    getServerEditDialog().getStatusComboType().requestFocusInWindow();
                    getServerEditDialog().setBusy(false);
                    enableOKButtons(false);
                    // The dialog closes only when okButtonPressed is set; in every case the flag
                    // is reset so the next completion starts from false.
                    if (okButtonPressed) {
                        // We close the Edit dialog again.
                        getServerEditDialog().setVisible(false);
                    }
                    okButtonPressed = false;
                }
            }
        } catch (RuntimeException e) {
            // For debugging.
            e.printStackTrace(System.err);
            // The dialog is checked directly rather than through the getter, because the getter
            // would build a new dialog just to clear its busy state.
            if (serverEditDialog != null) {
                getServerEditDialog().setBusy(false);
            }
        }
    }

    /**
     * This is where the errors for editing server are handled. An error dialog pops up containing
     * the error information and the dialog is set back to an editable state.
     */
    public void operationError(SharedModel model, ModelError error) {
        try {
            if (this.controller != null) {
                // Errors are matched on the action text, the same id the completion handler
                // checks.
                if ("SET-SYSLOG-SERVER".equals(error.actionText)) {
                    if (!getServerEditDialog().isVisible()) {
                        return;
                    }
                    model.remove(this);
                    showError(
                            SLSPResourceBundle.getStringSafely("EDIT_ERROR_TITLE"),
                            error.userErrorText);
                    // showError blocks until the user closes the warning, and the dialog may have
                    // been cleaned up in the meantime, so the reference is checked again before
                    // updating it.
                    if (serverEditDialog != null) {
                        enableOKButtons(false);
                        okButtonPressed = false;
                        getServerEditDialog().getStatusComboType().requestFocusInWindow();
                        getServerEditDialog().setBusy(false);
                    }
                }
            }
        } catch (RuntimeException e) {
            // For debugging.
            e.printStackTrace(System.err);
            if (serverEditDialog != null) {
                getServerEditDialog().setBusy(false);
            }
        }
    }

    /**
     * Shows the Edit server dialog, handles the centering of the dialog and populating and
     * registering listeners to the dialog.
     */
    void showServerEditDialog() {
        // Fields are filled before the dialog is shown; this also builds the dialog and registers
        // its listeners through the getter.
        setUpDialog();

        WidgetUtilities.center(Context.getFrame(controller), getServerEditDialog());
        // Show the modal dialog.
        getServerEditDialog().setVisible(true);

        // Listeners are removed and the dialog disposed on every close, so each showing works with
        // a freshly built dialog.
        dialogCleanUp();
    }

    /**
     * Utility method for displaying error messages to the user.
     * 
     * @param title
     *            the title of the error dialog
     * @param text
     *            the error message to display
     */
    private void showError(String title, String text) {
        // No warning is shown once the controller has been stopped or disposed, or when no dialog
        // exists to act as its owner.
        if (this.controller != null && !this.controller.isStopped() && serverEditDialog != null) {
            this.controller.showStatus("");
            warningDialog = new WarningDialog(serverEditDialog, title, text, Options.OK,
                    Options.ok, WarningDialog.ERROR);
            warningDialog.show();
            // The reference is kept only while the warning is open, so dispose can hide a warning
            // that is still showing.
            warningDialog = null;
        }
    }

    /**
     * Registers the listeners to components of the server edit dialog.
     */
    private void registerListeners() {
        getServerEditDialog().addOKButtonListener(getOKButtonListener());
        getServerEditDialog().addCancelButtonListener(getCancelButtonListener());
        getServerEditDialog().addHelpButtonListener(getHelpButtonListener());
        getServerEditDialog().addStateComboListener(getStateComboListener());
        getServerEditDialog().addServerIPAddressListener(getServerIPAddressListener());
        getServerEditDialog().addPortTextFieldListener(getPortTextFieldListener());
        getServerEditDialog().addProtocolComboListener(getProtocolComboListener());
        getServerEditDialog().addShelfSelectorListener(getShelfSelectorListener());
    }

    /**
     * Removes all the listeners to components of the server edit dialog.
     */
    private void removeListeners() {
        getServerEditDialog().removeOKButtonListener(getOKButtonListener());
        getServerEditDialog().removeCancelButtonListener(getCancelButtonListener());
        getServerEditDialog().removeHelpButtonListener(getHelpButtonListener());
        getServerEditDialog().removeStateComboListener(getStateComboListener());
        getServerEditDialog().removeServerIPAddressListener(getServerIPAddressListener());
        getServerEditDialog().removePortTextFieldListener(getPortTextFieldListener());
        getServerEditDialog().removeProtocolComboListener(getProtocolComboListener());
        getServerEditDialog().removeShelfSelectorListener(getShelfSelectorListener());
    }

    /**
     * Sets the fields of the server edit dialog.
     */
    private void setUpDialog() {
        // The selection must be non-null here; each field below reads from it without a check.
        final SyslogServer serverSelection = controller.getServerSelection();

        // set the shelf selector
        getServerEditDialog().getShelfSelectorPanel().getShelfSelector().setShelf(
                model.getSelectedShelf().getShelfNumber());
        getServerEditDialog().getServerTextField().setText(serverSelection.getServer_ID());
        getServerEditDialog().getStatusComboType().setSelectedItem(serverSelection.getStatus());
        getServerEditDialog().getServerIPAddressField().setIPAddress(
                serverSelection.getIpAddress());
        getServerEditDialog().getPortTextField().setText(serverSelection.getPort());
        getServerEditDialog().getProtocolComboBox().setSelectedItem(serverSelection.getProtocol());

    }

    /**
     * Disposes of this instance.
     */
    void dispose() {
        // clean up dialog
        dialogCleanUp();

        // clean up dialogs
        if (warningDialog != null) {
            warningDialog.setVisible(false);
            warningDialog = null;
        }
        // remove the edit controller adapter from the model
        if (model != null) {
            model.remove(this);
            model = null;
        }
        controller = null;
    }

    /**
     * Clean up dialog listeners and dispose of the dialog.
     */
    private void dialogCleanUp() {
        // Remove the listener and dispose of the dialog.
        if (serverEditDialog != null) {
            // Listeners are removed before disposal so that events from the dying dialog cannot
            // call valueChanged or reach this controller.
            removeListeners();
            serverEditDialog.dispose();
            // Clearing the field makes the next getServerEditDialog call build and wire a new
            // dialog.
            serverEditDialog = null;
        }
    }

    /**
     * Gets a reference my server edit dialog and lazy loads it if necessary.
     * 
     * @return the reference to the server edit dialog
     */
    protected SysLogServerEditDialog getServerEditDialog() {
        if (serverEditDialog == null) {
            // The field is assigned before registerListeners and populateComboBoxes run, because
            // both call back into this getter; assigning later would recurse without end.
            serverEditDialog = new SysLogServerEditDialog(Context.getFrame(controller), controller);
            registerListeners();
            // The combo boxes are filled once per dialog instance; the same dialog is never
            // populated twice, so no items are duplicated.
            populateComboBoxes();
        }
        return serverEditDialog;
    }

    /**
     * Gets the server IP address field's Document listener and lazy loads it if necessary.
     * 
     * @return the reference to the listener
     */
    private DocumentListener getServerIPAddressListener() {
        if (serverIPAddressListener == null) {
            serverIPAddressListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent event) {
                    valueChanged();
                }

                public void insertUpdate(DocumentEvent event) {
                    valueChanged();
                }

                public void removeUpdate(DocumentEvent event) {
                    valueChanged();
                }
            };
        }
        return serverIPAddressListener;
    }

    /**
     * Gets the DocumentListener associated with the port field and lazy loads it if
     * necessary.
     * 
     * @return the DocumentListener
     */
    private DocumentListener getPortTextFieldListener() {
        if (portTextFieldListener == null) {
            portTextFieldListener = new DocumentListener() {

                public void changedUpdate(DocumentEvent event) {
                    valueChanged();
                }

                public void insertUpdate(DocumentEvent event) {
                    valueChanged();
                }

                public void removeUpdate(DocumentEvent event) {
                    valueChanged();
                }
            };
        }
        return portTextFieldListener;
    }

    /**
     * The value of one of the dialog fields has changed. This updates the OK button to allow the
     * commit if the values are not the same.
     */
    private void valueChanged() {
        final SyslogServer serverSelection = controller.getServerSelection();

        // An empty address counts as invalid without asking the field, so a cleared address always
        // leaves OK disabled.
        boolean ipAddressValid = false;

        final String ipAddress = getServerEditDialog().getServerIPAddressField().getIPAddress();
        if (!ipAddress.equals("")) {
            ipAddressValid = getServerEditDialog().getServerIPAddressField().isAddressValid();
        }

        // Every listened field is compared, so going back to the original values disables OK
        // again; for example, changing the port from 514 to 515 and back to 514 disables it once
        // more.
        if (getServerEditDialog().getShelfSelectorPanel().getShelfSelector().getSelectedShelf()
                .equals(model.getSelectedShelf())
                && getServerEditDialog().getStatusComboType().getSelectedItem().toString().equals(
                        serverSelection.getStatus())
                && getServerEditDialog().getProtocolComboBox().getSelectedItem().toString().equals(
                        serverSelection.getProtocol())
                && getServerEditDialog().getPortTextField().getText().equals(
                        serverSelection.getPort())
                && getServerEditDialog().getServerIPAddressField().getIPAddress().equals(
                        serverSelection.getIpAddress())) {
            enableOKButtons(false);
        } else {
            // A change with an invalid address still keeps OK disabled.
            if (ipAddressValid) {
                enableOKButtons(true);
            } else {
                enableOKButtons(false);
            }
        }
    }

    /**
     * Gets the state combo listener.
     * 
     * @return the reference to the listener
     */
    private ActionListener getStateComboListener() {
        if (stateComboListener == null) {
            stateComboListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    valueChanged();
                }
            };
        }
        return stateComboListener;
    }

    /**
     * Class representing the shelf selector listener for the shelf panel of the SysLog Provision
     * Panel.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            // Only a session change on the shelf currently being edited affects the dialog;
            // changes on other shelves are ignored.
            if ((currentShelf != null)
                    && (currentShelf.equals(sessionChange.getMemberShelf()))) {
                // The reference is replaced with the shelf from the event, so later comparisons
                // use the shelf's new state.
                currentShelf = sessionChange.getMemberShelf();
                // Current shelf changed, remove it from the shelf selector.
                getServerEditDialog().removeShelf();
                // Loss of association removes the shelf and also locks every field; a regained
                // association only removes the shelf and leaves the fields as they are.
                disabledEditDialog();
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            if ((currentShelf != null)
                    && (currentShelf.equals(sessionChange.getMemberShelf()))) {
                currentShelf = sessionChange.getMemberShelf();
                // Current shelf changed, remove it from the shelf selector.
                getServerEditDialog().removeShelf();
            }
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        /**
         * A newly selected shelf is always recorded, whether or not it is available.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            currentShelf = newlySelectedShelf;

            // If the shelf is available, re-evaluate the OK button. Otherwise,
            // disable the edit dialog.
            if (newlySelectedShelf.isAvailable()) {
                // An available shelf goes back to the normal rule for the OK button; an
                // unavailable one locks the whole dialog.
                valueChanged();
            } else {
                disabledEditDialog();
            }

        }
    }

    /**
     * Returns the reference to the shelf selector listener and lazy loads if necessary.
     * 
     * @return the reference to the shelf selector listener
     */
    private ShelfSelectorListener getShelfSelectorListener() {
        if (shelfSelectorListener == null) {
            shelfSelectorListener = new ShelfSelectorListener();
        }
        return shelfSelectorListener;
    }

    /**
     * populate combo boxes
     */
    public void populateComboBoxes() {
        // The getter never returns null, so this check always passes and also creates the dialog
        // if needed.
        if (getServerEditDialog() != null) {
            getServerEditDialog().getStatusComboType().addItem("ENABLED");
            getServerEditDialog().getStatusComboType().addItem("DISABLED");
            // The protocol combo offers one entry only, which setUpDialog must match for the
            // selection to show.
            getServerEditDialog().getProtocolComboBox().addItem("3164");
        }
    }

    /**
     * Disables Edit server dialog when the shelf selector is clicked on an unavailable shelf.
     */
    private void disabledEditDialog() {

        // Fields are disabled but not reset; nothing in this class enables them again on the same
        // dialog instance, so only a newly built dialog has them enabled.
        getServerEditDialog().getServerTextField().setEnabled(false);

        getServerEditDialog().getStatusComboType().setEnabled(false);

        getServerEditDialog().getServerIPAddressField().setEnabled(false);

        getServerEditDialog().getPortTextField().setEnabled(false);

        getServerEditDialog().getProtocolComboBox().setEnabled(false);

        // OK is disabled directly here instead of through valueChanged, so it stays off even if
        // the values differ.
        getServerEditDialog().getOKButton().setEnabled(false);

    }
}
