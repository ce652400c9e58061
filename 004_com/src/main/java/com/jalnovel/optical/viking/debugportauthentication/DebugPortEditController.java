/*
 * Runs the edit dialog for the debug port authentication settings of the selected row. It builds a
 * DebugPortEditView only when first needed, attaches cached listeners to its buttons, combo boxes
 * and broadcast check box, and turns the user's choices into one DebugPortModel.editAuthentication
 * call. The parent DebugPortController supplies the model, the owner frame, the selected row and
 * the current authentication and host-only statuses that choices are compared against.
 * showAuthSettingsEditDialog disables OK, centers and shows the dialog, then tears it down, so
 * each showing gets a fresh view. While the dialog is open, any combo box or check box action
 * re-runs validate to decide whether OK is enabled.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

class DebugPortEditController implements DebugPortResourceAdapter {

    /**
     * Taken from the main controller; its mySession is cast to Viking to read product properties,
     * and it receives the edit request.
     */
    private DebugPortModel authSettingsModel = null;
    private DebugPortController authSettingsController = null;
    /**
     * Created by getAuthSettingsEditDialog and set back to null by dialogCleanUp; null means no
     * dialog currently exists.
     */
    private DebugPortEditView authSettingsEditDialog = null;

    /**
     * Each listener is created once and cached, so the same instance that was added can later be
     * handed to the matching remove method, which needs that identical object.
     */
    private ActionListener authSettingsCancelButtonListener = null;
    private ActionListener authSettingsOkButtonListener = null;
    private ActionListener authSettingsHelpButtonListener = null;
    private ActionListener authSettingStatusComboBoxListener = null;
    private ActionListener hostOnlySettingsStatusComboBoxListener = null;
    private ActionListener authSettingBroadCastCheckBoxListener = null;

    /**
     * Constructor.
     * 
     * @param mainController
     */
    DebugPortEditController(DebugPortController mainController) {
        authSettingsModel = mainController.getDebugPortModel();
        authSettingsController = mainController;
    }

    /**
     * Return the <code>AuthSettingsEdit</code> dialog.
     * 
     * @return AuthSettingsEditDialog
     */
    DebugPortEditView getAuthSettingsEditDialog() {
        if (authSettingsEditDialog == null) {
            // The instanceof test turns a missing or non-Boolean property into false; for example
            // a null property gives false.
            Object isTIDC = ((Viking) authSettingsModel.mySession).getProductProperty("TIDc");
            boolean isTIDCEnabled = (isTIDC instanceof Boolean && ((Boolean) isTIDC).booleanValue());
            Object memberLogin =
                    ((Viking) authSettingsModel.mySession).getProductProperty("isMemberLogin");
            boolean isMemberLogin = (memberLogin instanceof Boolean && ((Boolean) memberLogin).booleanValue());
            // The field is assigned before registerListeners runs because registerListeners
            // reaches the view through getAuthSettingsEditDialog; with the field still null, that
            // call would build another dialog and recurse without end.
            authSettingsEditDialog =
                    new DebugPortEditView(Context.getFrame(authSettingsController),
                            authSettingsController.getSelectedRow());
            registerListeners();
            // The check box is visible only when TIDc is true; when hidden, it still has a
            // listener and is still read by validate and edit.
            authSettingsEditDialog.getBroadCastCheckBox().setVisible(isTIDCEnabled);
        }
        return authSettingsEditDialog;
    }

    /**
     * Clean up internal fields.
     */
    void dispose() {
        dialogCleanUp();
        if (authSettingsModel != null) {
            authSettingsModel = null;
        }
        // After dispose, the dialog cannot be rebuilt or validated, because
        // getAuthSettingsEditDialog and the status checks dereference the model and controller.
        this.authSettingsController = null;
    }

    /**
     * Destroy dialog.
     */
    private void dialogCleanUp() {
        if (authSettingsEditDialog != null) {
            // Listeners come off while the field is still set, because removeListeners reaches the
            // view through getAuthSettingsEditDialog, which would otherwise construct a new
            // dialog.
            removeListeners();
            authSettingsEditDialog.dispose();
            authSettingsEditDialog = null;
        }
    }

    /**
     * Listener for cancel button for the auth settings edit dialog.
     * 
     * @return ActionListener
     */
    private ActionListener getAuthSettingsCancelButtonListener() {
        if (authSettingsCancelButtonListener == null) {
            authSettingsCancelButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Only the window is disposed here; the field stays set until dialogCleanUp
                    // runs after setVisible returns in showAuthSettingsEditDialog.
                    getAuthSettingsEditDialog().dispose();
                }
            };
        }
        return authSettingsCancelButtonListener;
    }

    /**
     * Listener for help button for the auth settings edit dialog.
     * 
     * @return ActionListener
     */
    private ActionListener getAuthSettingsHelpButtonListener() {
        if (authSettingsHelpButtonListener == null) {
            authSettingsHelpButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpAction();
                }
            };
        }
        return authSettingsHelpButtonListener;
    }

    /**
     * Return the listener for the ok button for the auth settings edit dialog.
     * 
     * @return ActionListener
     */
    private ActionListener getAuthSettingsOKButtonListener() {
        if (authSettingsOkButtonListener == null) {
            authSettingsOkButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // OK only submits the settings; it neither closes the dialog nor disables the
                    // button here.
                    edit();
                }
            };
        }
        return authSettingsOkButtonListener;
    }

    /**
     * Return the action listener to monitor changes in the Authentication Status combo box.
     * 
     * @return ActionListener
     */
    private ActionListener getAuthSettingStatusComboBoxListener() {
        if (authSettingStatusComboBoxListener == null) {
            authSettingStatusComboBoxListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    validate();
                }
            };
        }
        return authSettingStatusComboBoxListener;
    }

    /**
     * Return the action listener to monitor changes in the Host Only combo box.
     * 
     * @return ActionListener
     */
    private ActionListener getHostOnlyStatusComboBoxListener() {
        if (hostOnlySettingsStatusComboBoxListener == null) {
            hostOnlySettingsStatusComboBoxListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    validate();
                }
            };
        }
        return hostOnlySettingsStatusComboBoxListener;
    }

    /**
     * Return the action listener to monitor changes in the BroadCast check box.
     * 
     * @return ActionListener
     */
    private ActionListener getauthSettingBroadCastCheckBoxListener() {
        if (authSettingBroadCastCheckBoxListener == null) {
            authSettingBroadCastCheckBoxListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    validate();
                }
            };
        }
        return authSettingBroadCastCheckBoxListener;
    }

    /**
     * Enable the OK button when broadcast is selected or a status differs from the current one.
     */
    private void validate() {
        // The checks run in this order and the first true one wins. For example, with broadcast
        // unticked and the auth status unchanged but host-only changed, the third branch enables
        // OK. The dialog field is used directly, so this runs only from listeners attached to a
        // live dialog.
        if (authSettingsEditDialog.getBroadCastCheckBox().isSelected()) {
            enableOKButton(true);
        } else if (isAuthStatusChanged()) {
            enableOKButton(true);
        } else if (isHostOnlyStatusChanged()) {
            enableOKButton(true);
        } else {
            enableOKButton(false);
        }
    }

    /**
     * Send the edited authentication settings to the model.
     */
    private void edit() {
        String shelfId = null;
        JComboBox authStatusComboBox = null;
        JCheckBox broadCastCheckBox = null;
        JComboBox hostOnlyStatusComboBox = null;

        // Each component is checked in turn; if any is missing, nothing is sent and no error is
        // raised.
        if (authSettingsEditDialog != null) {
            if (authSettingsEditDialog.getShelfTextField() != null) {
                shelfId = authSettingsEditDialog.getShelfTextField().getText();
                authStatusComboBox = authSettingsEditDialog.getAuthStatusComboBox();
                if (authStatusComboBox != null) {
                    hostOnlyStatusComboBox = authSettingsEditDialog.getHostOnlyStatusComboBox();
                    if (hostOnlyStatusComboBox != null) {
                        broadCastCheckBox = authSettingsEditDialog.getBroadCastCheckBox();
                        if (broadCastCheckBox != null) {
                            // Both combo boxes must have a selected item here, since toString is
                            // called on it directly.
                            String authStatus = authStatusComboBox.getSelectedItem().toString();
                            String hostOnlyStatus = hostOnlyStatusComboBox.getSelectedItem().toString();
                            String authState = "";
                            String hostOnlyState = "";
                            // Same mapping as getSelectedAuthStatus: only ENABLE maps to ENABLED,
                            // and every other item maps to DISABLED.
                            if (ENABLE.equals(authStatus))
                                authState = ENABLED;
                            else
                                authState = DISABLED;
                            if (ON.equals(hostOnlyStatus))
                                hostOnlyState = Yes;
                            else
                                hostOnlyState = No;
                            // The last argument passes this controller itself, as a
                            // DebugPortResourceAdapter, along with the shelf text and the
                            // broadcast flag.
                            authSettingsModel.editAuthentication(shelfId, authState, hostOnlyState,
                                    broadCastCheckBox.isSelected(), this);
                        }
                    }
                } // end if (authStatusComboBox != null)
            }// end if (getShelfTextField() != null)
        } // end if (authSettingsEditDialog != null)
    }

    /**
     * enables or disables the OK button.
     * 
     * @param enable
     */
    private void enableOKButton(boolean enable) {
        // This goes through the getter, so calling it when no dialog exists creates one.
        getAuthSettingsEditDialog().getOKButton().setEnabled(enable);
    }

    /**
     * Whether the selected authentication status differs from the current one.
     */
    public boolean isAuthStatusChanged() {
        // equals is called on the mapped selection, which is never null, so a null status from the
        // controller counts as a change.
        boolean status = getSelectedAuthStatus().equals(authSettingsController.getAuthenticationStatus());
        return !status;
    }

    /**
     * Whether the selected host only status differs from the current one.
     */
    public boolean isHostOnlyStatusChanged() {
        boolean status = getSelectedHostOnlyStatus().equals(authSettingsController.getHostOnlyStatus());
        return !status;
    }

    /**
     * Method getSelectedAuthStatus.
     * 
     * @return String
     */
    private String getSelectedAuthStatus() {
        // The cast assumes the combo box holds String items.
        String authStatus = (String) getAuthSettingsEditDialog().getAuthStatusComboBox().getSelectedItem();
        // If the combo box shows ENABLE, the result is ENABLED; if it shows any other item or
        // nothing, the result is DISABLED. This matches the vocabulary that is compared with the
        // controller's status.
        if (ENABLE.equals(authStatus))
            return ENABLED;
        return DISABLED;
    }

    /**
     * Method getSelectedHostOnlyStatus.
     * 
     * @return String
     */
    private String getSelectedHostOnlyStatus() {
        String hostOnlyStatus = (String) getAuthSettingsEditDialog().getHostOnlyStatusComboBox().getSelectedItem();
        // ON maps to Yes; any other item, or no selection, maps to No.
        if (ON.equals(hostOnlyStatus))
            return Yes;
        return No;
    }

    /**
     * Register the listeners for the components in the edit dialog.
     */
    private void registerListeners() {
        // Each line fetches the view through the getter, which returns the existing dialog because
        // the caller has already assigned the field.
        getAuthSettingsEditDialog().addCancelButtonListener(getAuthSettingsCancelButtonListener());
        getAuthSettingsEditDialog().addOKButtonListener(getAuthSettingsOKButtonListener());
        getAuthSettingsEditDialog().addHelpButtonListener(getAuthSettingsHelpButtonListener());
        getAuthSettingsEditDialog().addAuthStatusComboBoxListener(getAuthSettingStatusComboBoxListener());
        getAuthSettingsEditDialog().addHostOnlyStatusComboBoxListener(getHostOnlyStatusComboBoxListener());
        getAuthSettingsEditDialog().addBroadCastCheckBoxListener(getauthSettingBroadCastCheckBoxListener());
    }

    /**
     * Remove the listeners from the components in the edit dialog.
     */
    private void removeListeners() {
        // The null checks skip listeners that were never created. Clearing these fields makes the
        // next dialog register newly built listener objects.
        if (authSettingsCancelButtonListener != null) {
            getAuthSettingsEditDialog().removeCancelButtonListener(getAuthSettingsCancelButtonListener());
            authSettingsCancelButtonListener = null;
        }
        if (authSettingsOkButtonListener != null) {
            getAuthSettingsEditDialog().removeOKButtonListener(getAuthSettingsOKButtonListener());
            authSettingsOkButtonListener = null;
        }
        if (authSettingsHelpButtonListener != null) {
            getAuthSettingsEditDialog().removeHelpButtonListener(getAuthSettingsHelpButtonListener());
            authSettingsHelpButtonListener = null;
        }
        if (authSettingStatusComboBoxListener != null) {
            getAuthSettingsEditDialog().removeAuthStatusComboBoxListener(getAuthSettingStatusComboBoxListener());
            authSettingStatusComboBoxListener = null;
        }
        if (hostOnlySettingsStatusComboBoxListener != null) {
            getAuthSettingsEditDialog()
                    .removeHostOnlyStatusComboBoxListener(getHostOnlyStatusComboBoxListener());
            hostOnlySettingsStatusComboBoxListener = null;
        }

    }

    /**
     * setUp the dialog for display.
     */
    private void setUpDialog() {
        // The dialog opens with OK disabled, so the user must tick broadcast or change a status
        // before submitting.
        enableOKButton(false);
    }

    /**
     * Show the auth settings edit dialog.
     */
    void showAuthSettingsEditDialog() {
        // setUpDialog builds the dialog if none exists, so the selected row and product properties
        // are read at this point.
        setUpDialog();
        WidgetUtilities.center(Context.getFrame(authSettingsController), getAuthSettingsEditDialog());
        getAuthSettingsEditDialog().setVisible(true);
        // Once setVisible returns, the view is torn down, so the next call builds a new one for
        // the row selected at that time.
        dialogCleanUp();
    }

    /**
     * Handle the help action.
     */
    private void helpAction() {
        // The string is the help topic key, and the dialog is passed as the component the help is
        // shown for.
        HelpSystem.showHelpFor("sm.ome.r6.editdebugauthentication.dialog", getAuthSettingsEditDialog());
    }

    /**
     * Set the dialog busy or not busy.
     * @param flag
     */
    void setBusy(boolean flag) {
        // Unlike the getter, this never creates a dialog; with no dialog open, the call does
        // nothing.
        if (authSettingsEditDialog != null) {
            authSettingsEditDialog.setBusy(flag);
        }
    }
}
