package com.jalnovel.tnui.app.changepassword;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.product.DialogApplication;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * This class implements the logic behind the ChangePassword dialog.
 */
public abstract class ChangePwdController
        implements ChangePwdResource, DialogApplication
{
    private Session session = null;
    protected ChangePwdView view;

    private ActionListener okAction;
    private ActionListener cancelAction;

    private ActionListener helpAction;
    private WarningDialog messageDialog;

    private boolean pwdChanged = false;
    private boolean plnaError = false;

    private class CancelAction implements ActionListener
    {
        public void actionPerformed (ActionEvent e) {
            try
            {
                handleCancel();
            }
            // fail-safe catch to cover all, so UI is not left hanging if error
            // occurs
            catch (RuntimeException ex)
            {
                ex.printStackTrace (System.err);
            }
        }
    }

    private class OkAction implements ActionListener
    {
        public void actionPerformed (ActionEvent e) {
            try
            {
                handleOK();
            }
            // fail-safe catch to cover all, so UI is not left hanging if error
            // occurs
            catch (RuntimeException ex)
            {
                ex.printStackTrace (System.err);
            }
        }
    }

    /**
     * Constructor for the ChangePassword Dialog
     */
    public ChangePwdController (Session session) {
        super ();

        this.session = session;

        return;
    }

    /**
     * The showDialog method is used to initialize the dialog and show it.
     */
    public void showDialog() {
        // A null session means cleanUp has already run, so the dialog cannot be shown again.
        if (getNe () != null)
        {
            try
            {
                // create the view
                createView ();
                addActionListeners ();
                // The view is modal, so this call blocks until the dialog is hidden, and the
                // clearing below runs only after the user is done.
                view.setVisible (true);
            }
            // fail-safe catch to cover all
            catch (RuntimeException e)
            {
                e.printStackTrace (System.err);
                // The view may be null if createView threw before assigning it.
                if (view != null)
                {
                    // dispose of the view
                    view.dispose ();
                }

            } // end of try catch block

            // clear
            cancelAction = null;
            helpAction = null;
            okAction = null;
            view = null;
            return;
        }
        else
        {
            Context.logError ("Change Password Application"
                    + " already cleaned up, cannot show dialog.");
            return;
        }
    }

    public String getTitle() {
        // The user ID is appended to the bundle text, for example "Change Password For " followed
        // by "ADMIN".
        return (pwdBundle.getStringSafely ("TITLE") + getUserId());
    }

    /**
     * This method is called to create the View component.
     */
    protected abstract void createView();

    /**
     * This method adds the action listeners.
     */
    protected void addActionListeners() {
        /*
         * add action listeners
         */
        okAction = new OkAction ();
        cancelAction = new CancelAction ();
        // The help listener needs the view's help tag, so createView must have run first.
        helpAction = new HelpActionAdapter(view.getHelpTag(), view);

        view.getOkButton ().addActionListener (okAction);
        view.getCancelButton ().addActionListener (cancelAction);
        view.getHelpButton ().addActionListener (helpAction);

        return;
    }

    /**
     * removes all the action listeners.
     */
    protected void removeActionListeners() {
        // Guarded because the view may already have been disposed and the view field cleared by
        // showDialog.
        if (view != null)
        {
            view.getOkButton ().removeActionListener (okAction);
            view.getCancelButton ().removeActionListener (cancelAction);
            view.getHelpButton ().removeActionListener (helpAction);
        }
        return;
    }

    /**
     * Displays the status for this dialog.
     */
    protected void showStatus(String status) {
        Context.showStatus (this, status);
        return;
    }

    /**
     * performs necessary clean up required by the controller.
     */
    protected void cleanUp() {
        // Hides any error dialog still open, so no dialog outlives the controller.
        if (messageDialog != null)
        {
            try
            {
                // A failure while hiding is printed and ignored, so the remaining references are
                // still cleared.
                messageDialog.setVisible (false);
            }
            // Only error likely is that some resource for task was not
            // previously cleaned up, print task and continue disposing.
            catch (RuntimeException e)
            {
                e.printStackTrace (System.err);
            }
            messageDialog = null;
        }

        cancelAction = null;
        helpAction = null;
        okAction = null;
        view = null;
        // Clearing the session makes getNe return null, which stops showDialog from running again.
        session = null;
        return;
    }

    /**
     * Clean up resources when no longer in use.
     */
    public void disconnect() {
        /*
         * dispose of view
         */
        if (view != null)
        {
            // Hiding the view routes to ChangePwdView.dispose, which also removes the listeners.
            try
            {
                // hiding the view disposes it
                view.setVisible (false);
            }
            // fail-safe catch to cover all
            catch (RuntimeException e)
            {
                e.printStackTrace (System.err);
            }

        }

        // clean up controller
        cleanUp ();

        return;
    }

    protected String getUserId() {
        // Throws ClassCastException if the session is not a Product, and NullPointerException
        // after cleanUp has cleared the session.
        return (((Product) getNe ()).getUserId ().toUpperCase ());
    }

    /**
     * handler if the OK button is pressed.
     */
    protected abstract void handleOK();

    /**
     * handleCancel is called when the user presses the Cancel button.
     */
    private void handleCancel() {
        if (view != null)
        {
            // The view's setVisible(false) disposes the dialog instead of just hiding it.
            view.setVisible (false);
        }
        return;
    }

    /**
     * This method sets all the necessary buttons.
     * 
     * @param flag
     */
    protected void setBusy(boolean flag) {
        if (view != null)
        {
            // OK is only ever disabled here; clearing busy leaves it off until typing enables it
            // again.
            if (flag)
            {
                view.setOKButton (false);
            }
            // Cancel and Help are disabled while busy, so the dialog cannot be closed or left
            // mid-request.
            view.setCancelHelpButtons (!flag);
            view.setBusy (flag);
        }
        return;
    }

    public boolean isPwdChanged() {
        return pwdChanged;
    }

    /**
     * Indicates that the password has been successfully changed.
     */
    protected void setPwdChanged() {
        // This is a one-way flag; nothing here resets it to false.
        pwdChanged = true;
        return;
    }

    public boolean isPlnaError() {
        return plnaError;
    }

    /**
     * PLNA returns an error when trying to change the password.
     */
    protected void setPlnaError() {
        // This is a one-way flag; nothing here resets it to false.
        plnaError = true;
        return;
    }

    protected Session getNe() {
        return session;
    }

    protected void displayErrorDialog(String title, String message) {
        /*
         * displays error dialog
         */
        if (view != null)
        {
            try
            {
                messageDialog = new WarningDialog (view, title, message,
                        Options.OK, Options.OK, WarningDialog.ERROR);
                // show() on a modal dialog blocks until it is dismissed, so the reference is
                // cleared right after.
                messageDialog.show ();
            }
            // fail-safe catch prevents the thread from terminating if an
            // exception is thrown
            catch (RuntimeException e)
            {
                e.printStackTrace (System.err);
            }
            messageDialog = null;
        }
        return;
    }
}
