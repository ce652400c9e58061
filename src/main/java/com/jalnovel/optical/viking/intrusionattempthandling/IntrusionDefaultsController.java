package com.jalnovel.optical.viking.intrusionattempthandling;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

/**
 * This class is in charge of interfacing amongst the main intrusion
 * dialog, the security model and the application manager.
 */
class IntrusionDefaultsController
    implements IntrusionResourceAdapter, OperationObserver
{
    /**
     * Created by createDialog() and set back to null by dialogCleanUp(), so every call to start()
     * builds a fresh dialog for its shelf.
     */
    private IntrusionDefaultsDialog dialog;
    private WarningDialog messageDialog;
    private SecurityDefaultsModel defaultsModel;

    /**
     * The listeners are created lazily by their getters. dialogCleanUp() removes them by calling
     * the same getters, which return the instances that were registered, and only then nulls the
     * fields.
     */
    private ActionListener okListener = null;
    private ActionListener applyListener = null;
    private ActionListener cancelListener = null;
    private ActionListener helpListener = null;
    private ActionListener onStatusListener = null;
    private ActionListener lockoutModeListener = null;
    private ActionListener offStatusListener = null;
    private ItemListener applyAllItemListener = null;

    /** True when the current edit was started by the OK button. */
    private boolean okPressed = false;

    /**
     * Reference to the application manager.
     */
    private IntrusionApplicationManager application;
    /** The shelf whose defaults are being edited. */
    private MemberShelf currentShelf = null;


    /**
     * Initialize the action listeners.
     */
    private void initialize() {

        // These listeners are attached once per dialog instance, right after it is built. Each one
        // must have a matching removal in dialogCleanUp().
        dialog.addOKButtonListener(getOKListener());
        dialog.addCancelButtonListener(getCancelListener());
        dialog.addApplyButtonListener(getApplyListener());
        dialog.addHelpButtonListener(getHelpListener());
        dialog.addStatusListener(getOnStatusListener());
        dialog.addLockoutModeListener(getLockoutModeListener());
        dialog.addApplyToAllListener(getApplyAllItemListener());

    }

    /**
     * @param aModel - the security defaults model
     * @param app - the application manager
     */
    IntrusionDefaultsController(SecurityDefaultsModel aModel,
            IntrusionApplicationManager app) {

        this.defaultsModel = aModel;
        this.application = app;

    }

    /**
      * Creates desktop dialog for Security Defaults
      */
    private void createDialog() {

        // The shelf is passed to the dialog's constructor, so currentShelf must already be set;
        // start() assigns it before calling this.
        dialog = new IntrusionDefaultsDialog(Context.getFrame(application), 
                defaultsModel.getSession(), 
                currentShelf);
        initialize();

    } // createDialog ()

    /**
     * This releases any resources used by this controller.
     */
    void cleanUp() {

        // The dialog is disposed first, so the warning dialog, which uses it as its parent, is
        // hidden afterwards.
        dialogCleanUp();

        // Close any warning dialog that is still displayed.
        if (messageDialog != null) {
            messageDialog.setVisible(false);
            messageDialog = null;
        }

        // The defaults model is no longer needed.
        if (defaultsModel != null) {
            // The controller stops observing the model so no later completion or error callback
            // reaches it once it is cleaned up.
            defaultsModel.remove(this);
            defaultsModel = null;
        }
        application = null;

    } // cleanUp ()

    /**
     * This edits the intrusion defaults.
     */
    private void edit() {
        if (currentShelf != null) {
            if (defaultsModel == null) {
                application.getDefaultsModel().refresh();
            }
            // A null state counts as a change, in the same way as ON and UBIDON.
            String status = defaultsModel.get(currentShelf.getShelfNumber(),
                    "IDSTATE");
            defaultsModel.get(currentShelf.getShelfNumber(), 
                    "USRLCKOUTMDE");
            boolean changeNeeded = 
                status == null || 
                "ON".equalsIgnoreCase(status) || 
                "UBIDON".
                equalsIgnoreCase(status);
            // Switching to OFF from a state that is on or unknown, or applying to all shelves,
            // needs a YES answer first. Any other answer, including a missing application or
            // dialog, returns without sending anything and leaves okPressed as it was.
            if (dialog.getIntrusionStatus().equalsIgnoreCase(
                    "OFF") && (
                            changeNeeded || dialog.isAppliedToAll())) {
                if (!showWarning(
                        intrusionBundle.getStringSafely(
                        "dialog.error.title.defaults.SET"), 
                        intrusionBundle.getStringSafely(
                        "dialog.warning.zero.msg"))) {
                    return;
                }
            }


            // Show the status for the edit.
            Context.showStatus(application,
                    intrusionBundle.getStringSafely(
                    "status.defaults.set"));
            
            // The dialog stays busy only while the request is being issued. operationCompleted()
            // and operationError() clear busy again when the model reports back.
            dialog.setBusy(true);
            try {
                // The controller registers before setDefaults, so the completion or error callback
                // for this request reaches it. Both callbacks remove it again.
                defaultsModel.add(this);
                defaultsModel.setDefaults(getEditData(), 
                        currentShelf.getShelfNumber(),
                        dialog.isAppliedToAll());
                // A RuntimeException from the set or the refresh is only printed; the finally
                // block still clears busy.
                application.getController().performRefreshAction();
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);

            } finally {
                dialog.setBusy(false);
            }
        }
        else {
            // With no shelf to edit, an OK press is forgotten, so a later completion will not
            // close the dialog.
            okPressed = false;
        }

    } // edit ()

    /**
      * Returns the listener for the Apply button.
      * 
      * @return the Apply listener
      */
    private ActionListener getApplyListener() {

        if (applyListener == null) {
            applyListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    performApplyAction();
                }
            };
        }
        return applyListener;

    } // getApplyListener ()

    /**
      * Returns the listener for the dialog Cancel button.
      * 
      * @return the Cancel listener
      */
    private ActionListener getCancelListener() {

        if (cancelListener == null) {
            cancelListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    performCancelAction();
                }
            };
        }
        return cancelListener;

    } // getCancelListener ()

    /**
     * This returns the data associated with the editing operation(s)
     * that the user wishes to perform.
     * 
     * @return This returns a table keyed by attribute id; each entry
     *  is associated with a <code>String</code> with the
     *  new value for the attribute.
     */
    private Hashtable<String, String> getEditData() {

        Hashtable<String, String> editData = new Hashtable<String, String>();

        // get the save values for the lockout mode if any
        String userLockoutMode = dialog.getLockoutMode();
        String mode = null;

        // Comparison ignores case, but the stored value is always the upper-case key.
        if("ALLREMUSRS".equalsIgnoreCase(
                userLockoutMode)) {
            mode = "ALLREMUSRS";
        }
        else if("NONADMIN".equalsIgnoreCase(
                userLockoutMode)) {
            mode = "NONADMIN";
        }
        editData.put("USRLCKOUTMDE", mode);

        // get the save values  for the lockout attempts
        String lockoutAttempts = dialog.getLockoutAttemptsValue();

        // If the user did not enter anything, then don't put in any values
        // since they didn't enter anything
        if(lockoutAttempts != null && !lockoutAttempts.equals("")) {
            // MXINV is left out when the field is empty, so the model's current value is not
            // overwritten.
            editData.put("MXINV",
                    lockoutAttempts);
        }

        // get the save values for the lockout duration values
        String lockoutDuration = dialog.getLockoutDurationValue();
        // If the user did not enter anything, then don't put in any values
        // since they didn't enter anything
        if(lockoutDuration != null && !lockoutDuration.equals("")) {
            // DURAL follows the same rule as MXINV.
            editData.put("DURAL",
            lockoutDuration);
        }

        // get save values for the intrusion status - this is needed
        String intrusionStatus = dialog.getIntrusionStatus();
        String status = null;

        // The combo shows text from the resource bundle. It is mapped back to the fixed keys by
        // comparing it with the bundle text for UBIDON and ON. Anything else, including null, is
        // sent as OFF.
        if(intrusionBundle.getStringSafely("UBIDON").equalsIgnoreCase(
                intrusionStatus)) {
            status = "UBIDON";
        }
        else {
            if(intrusionBundle.getStringSafely("ON").equalsIgnoreCase(
                    intrusionStatus)) {
                status = "ON";
            }
            else {
                status = "OFF";
            }
        }

        // IDSTATE is always present in the edit data.
        editData.put("IDSTATE", status);

        return editData;

    } // getEditData ()

    /**
      * Returns the listener for the dialog Help button.
      * 
      * @return the Help listener
      */
    private ActionListener getHelpListener() {

        if (helpListener == null) {
            helpListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    performHelpAction();
                }
            };
        }
        return helpListener;

    } // getHelpListener ()

    /**
      * Returns the listener for the dialog OK button.
      * 
      * @return the OK listener
      */
    private ActionListener getOKListener() {

        if (okListener == null) {
            okListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    performOKAction();
                }
            };
        }
        return okListener;

    } // getOKListener ()

    /**
     * This is called when the model finishes an operation.
     */
    public void operationCompleted(SharedModel model, Object domainElement) {

        if (dialog != null) {
            try {
                // The status line shows the "set" text with the "done" text appended after it.
                Context.showStatus(application,
                    intrusionBundle.getStringSafely(
                    "status.defaults.set") + 
                    intrusionBundle.getStringSafely(
                    "status.done"));

                defaultsModel.remove(this);

                // We don't want to close the dialog if an apply occurred.
                if (okPressed) {
                    // The dialog is no longer needed.
                    dialog.setVisible(false);
                    okPressed = false;
                }
                else {
                    // Update the dialog values with those that were
                    // just applied.
                    dialog.setCurrentValues();
                }
            }
            catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
            // After a successful set the dialog matches the model, so Apply and OK stay disabled
            // until the user changes something.
            dialog.setButtonsEnabled(false);
            dialog.getStatusCombo().requestFocusInWindow();
            dialog.setBusy(false);

        }

    } // operationCompleted ()

    public void operationError(SharedModel model, ModelError error) {

        if (dialog != null) {
            // On failure the controller still stops observing the model, so only one callback is
            // handled per request.
            defaultsModel.remove(this);
            // Show the error for the failed set.
            showError(intrusionBundle.getStringSafely(
                    "dialog.error.title.defaults.SET"),
                    error.userErrorText);
            // The check on dialog is repeated after showError, because the dialog could be gone
            // once the error dialog has been shown.
            if (dialog != null)
            {
                dialog.setBusy(false);
            }
        }

    } // operationError ()

    /**
     * This takes care of Apply button.
     */
    private void performApplyAction() {
        // Signal that the user did not press OK.
        okPressed = false;

        edit();

    } // performApplyAction ()

    /**
     * This takes care of Cancel button.
     */
    private void performCancelAction() {

        // This only hides the dialog. The dialog is disposed by start(), after setVisible(true)
        // has returned.
        dialog.setVisible(false);

    } // performCancelAction ()

    /**
     * This pops up online help dialog.
     */
    private void performHelpAction() {

        HelpSystem.showHelpFor("tnui.express.r91.defaultintrusionparameters.dialog",
                // Parent component
                dialog);

    } // performHelpAction ()

    /**
     * This takes care of OK button.
     */
    private void performOKAction() {
        // Signal that the user did press OK.
        okPressed = true;

        edit();

   } // performOKAction ()

    /**
      * Show error message dialog.
      * 
      * @param title - dialog title
      * @param text - error message
      */
    private void showError(String title, String text) {

        // No dialog is shown once the application has stopped or the dialog is gone. The status
        // line is cleared first so the in-progress text does not remain.
        if (application != null && !application.isStopped() &&
                dialog != null) {
            Context.showStatus(application, "");
            messageDialog = new WarningDialog(dialog, title, text,
                    Options.OK, Options.OK, OptionDialog.ERROR);
            messageDialog.show();
        }
    }

    /**
     * Show warning dialog.
     * 
     * @param title - dialog title
     * @param text - dialog message
     * @return boolean - true if the user selected YES; false otherwise
     */
    private boolean showWarning(String title, String text) {

        boolean result = false;
        if (application != null &&
                !application.isStopped() && dialog != null) {
            try {
                // NO is the default option, so dismissing the dialog without choosing counts as
                // declining.
                messageDialog = new WarningDialog(dialog,
                        title, text, Options.YES_NO, Options.no,
                        OptionDialog.WARNING);
                messageDialog.show();

                result =
                    (messageDialog.getSelectedOption() == Options.yes);
                messageDialog = null;
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
        }

        return result;

    } // showWarning ()

    /**
    * Shows the intrusion defaults dialog for the given shelf.
    */
    void start(MemberShelf memberShelf) {
        // Save away the shelf for editing.
        currentShelf = memberShelf;
        String status = null;

        // Set the shelf then create the dialog since it needs it.
        if (dialog == null) {
            createDialog();
        }

        // isTSeriesShelf and the list of states both come from currentShelf, which was just
        // assigned above.
        Integer shelfNumber = currentShelf.getShelfNumber();
        if (currentShelf.isTSeriesShelf()) {
            // T-series shelves do not offer the plain ON state, so it is removed from this
            // dialog's combo.
            dialog.getStatusCombo().removeItem(
                    intrusionBundle.getStringSafely(
                    "ON"));
        }
        dialog.setIntrusionStatus(defaultsModel.get(
                shelfNumber.intValue(),
                "IDSTATE"));

        dialog.setLockoutAttempts(defaultsModel.get(
                shelfNumber.intValue(),
                "MXINV"));
        dialog.setLockoutDuration(defaultsModel.get(
                shelfNumber.intValue(),
                "DURAL"));

        // Only set the lock out mode when the status is UBIDON
        status = defaultsModel.get(shelfNumber.intValue(),
                "IDSTATE");
        // Any state other than UBIDON, including null, leaves the lockout mode controls disabled.
        // The status listener can enable them again.
        if("UBIDON".equals(status)) {
            dialog.setUserLockoutMode(
                    defaultsModel.get(shelfNumber.intValue(), 
                            "USRLCKOUTMDE"));
        }
        else {  
            // Disable the user lockout mode combo box
            dialog.getLockoutModeCombo().setEnabled(false);
            dialog.getLockoutModeLabel().setEnabled(false);
        }
        
        // Apply and OK start disabled; the change listeners enable them through setButtonStatus().
        WidgetUtilities.center(Context.getFrame(application), dialog);
        dialog.setButtonsEnabled(false);
        // Everything after this line runs only once setVisible returns. The dialog is disposed
        // right after that, so it must not be used again by this call.
        dialog.setVisible(true);

        // Clean up the dialog once it has been closed.
        dialogCleanUp();

    } // start ()

    /**
     * Handles a selection in the status combo box.
     * @return actionListener 
     */
    private ActionListener getOnStatusListener() {
        if (onStatusListener == null) {
            onStatusListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Changing the status can change whether the lockout mode is editable, so that
                    // is updated before the button state.
                    dialog.enableLockoutModeCombo();
                    dialog.setButtonStatus();
                }
            };
        }
        return onStatusListener;

    }
    /**
     * Updates the button status when a lockout mode is selected.
     * @return actionListener
     */
    private ActionListener getLockoutModeListener() {
        if (lockoutModeListener == null) {
            lockoutModeListener = new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    dialog.setButtonStatus();
                }
            };
        }

        return lockoutModeListener;
    }
    /**
     * Updates the button status when the Apply All tick box changes.
     */
    private ItemListener getApplyAllItemListener() {
        if (applyAllItemListener == null) {
            applyAllItemListener = new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    dialog.setButtonStatus();
                }
            };
        }
        return applyAllItemListener;

    } // getApplyAllItemListener ()

    /**
     * Remove all listeners and dispose of the Security Defaults dialog.
     */
    private void dialogCleanUp() {

        if (dialog != null) {
            // Remove all of the listeners.
            dialog.removeOKButtonListener(getOKListener());
            dialog.removeCancelButtonListener(getCancelListener());
            dialog.removeApplyButtonListener(getApplyListener());
            dialog.removeHelpButtonListener(getHelpListener());
            dialog.removeStatusListener(getOnStatusListener());
            dialog.removeLockoutModeListener(getLockoutModeListener());
            // The listeners are removed through the getters, which still hold the registered
            // instances; nulling the fields first would create new ones and remove nothing.
            dialog.removeApplyToAllListener(getApplyAllItemListener());
            
            // Drop the listener references.
            okListener = null;
            cancelListener = null;
            applyListener = null;
            helpListener = null;
            onStatusListener = null;
            lockoutModeListener = null;
            offStatusListener = null;
            // Get rid of the dialog.
            dialog.dispose();
            // Nulling dialog makes the callbacks and showError/showWarning skip their work, and
            // lets start() build a new dialog.
            dialog = null;
        }

    } // dialogCleanUp ()
    
} // IntrusionDefaultsController
