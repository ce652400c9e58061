package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.optical.viking.userprofile.UserProfilesPasswordsChecker;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.DialogApplication;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JDialog;

/**
 * The Controller is the class that contains all the relevant data prepared to
 * be passed on to the toolslib and 2k classes that are involved in Mapping to
 * the View-Model in the MVC Architecture.
 * 
 */
public class ManageSupervisoryPwdController
    implements 
        RetrieveSupervisoryPwdHandlerI,
        VikingManageSupervisoryPwdResource,
        ApplicationI,
        DialogApplication
{
    private SetSupervisoryPasswordCommand command = null;

    // password rule checker
    private UserProfilesPasswordsChecker passwordChecker = null;

    private ManageSupervisoryPwdView view;
    private Viking ne;
    
    /**
     * A field to identify if the OK button is clicked instead of apply.
     */
    private boolean okButtonPressed; 

    /**
     * This method checks the old password for validity.
     * @return true if the typed old password is a valid one as per the
     * security rules.
     */
    private boolean verifyOldPassword()
    {
        // Fails closed: with no view the check returns false and shows no dialog.
        boolean rc = false;
        if (view == null)
        {
            return rc;
        }
        String oldPwd = view.getOldPwd();

        if (!verifyNoUnsupportedCharacters(oldPwd))
        {
            displayErrorDialog(vikingSupervisoryPwdBundle
                    .getStringSafely("ERROR_DIALOG_TITLE"),
                    vikingSupervisoryPwdBundle
                            .getStringSafely("INVALID_CHAR_IN_PWD"), view);
        }
        else
        {
            rc = true;
        }

        // A failed check clears every field, the old password included.
        if (!rc && view != null)
        {
            view.clearAllPwds();
        }
        return rc;
    }

    /**
       * The warning dialog which is displayed by the controller.
       */
    private WarningDialog messageDialog;

    /**
     * Displays an error dialog with the given title, message and options.
     * 
     * @param title
     *            The title of the error dialog.
     * @param message
     *            The error message to display in the error dialog.
     * @param dialog
     *            The parent of the error dialog.
     */
    protected void displayErrorDialog(String title, String message,
            JDialog dialog)
    {
        if (view != null)
        {
            try
            {
                messageDialog = new WarningDialog(dialog, title, message,
                        Options.OK, Options.cancel, WarningDialog.ERROR);
                messageDialog.show();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace(System.err);
            }
            // Reset after show returns, so the field only holds a dialog while it is open.
            messageDialog = null;
        }
    }

    /**
     * verifyNewPasswords
     * 
     * @return boolean
     */
    private boolean verifyNewPasswords()
    {
        boolean rc = false;
        boolean errorShown = false;
        if (view == null)
        {
            return rc;
        }
        String oldPwd = view.getOldPwd();
        String newPwd = view.getNewPwd();
        String confirmedPwd = view.getConfirmedPwd();

        // Each check runs only when no earlier one showed an error, so the user sees at most one
        // dialog per attempt.
        if (!errorShown && (null == confirmedPwd || !confirmedPwd.equals(newPwd)))
        {
            displayErrorDialog(vikingSupervisoryPwdBundle
                    .getStringSafely("ERROR_DIALOG_TITLE"),
                    vikingSupervisoryPwdBundle.getStringSafely("PWD_MISMATCH"),
                    view);
            errorShown = true;
        }
        // Length must be 8 to 10 inclusive; for example 7 or 11 characters are rejected.
        if (!errorShown && confirmedPwd != null && confirmedPwd.equals(newPwd)
                && (newPwd.length() < 8 || newPwd.length() > 10))
        {
            displayErrorDialog(vikingSupervisoryPwdBundle
                    .getStringSafely("ERROR_DIALOG_TITLE"),
                    vikingSupervisoryPwdBundle
                            .getStringSafely("PWD_LENGHT_ERROR"), view);
            errorShown = true;
        }

        else if (!errorShown && oldPwd.equals(newPwd))
        {
            displayErrorDialog(vikingSupervisoryPwdBundle
                    .getStringSafely("ERROR_DIALOG_TITLE"),
                    vikingSupervisoryPwdBundle.getStringSafely("NULL_CHANGE"),
                    view);
            errorShown = true;
        }
        else if (!errorShown)
        {
            // rc only becomes true here, so any earlier error leaves the result false.
            rc = passwordChecker.isPasswordValid(newPwd);
            if (!errorShown && !rc)
            {
                displayErrorDialog(vikingSupervisoryPwdBundle
                        .getStringSafely("ERROR_DIALOG_TITLE"),
                        setPasswordErrorMsg(passwordChecker
                                .rulesBroken(newPwd)), view);
                errorShown = true;
            }
        }
        // A failed check clears only the new and confirm fields, keeping the old password.
        if (!rc && view != null)
        {
            view.clearNewPwds();
        }
        return rc;
    }

    /**
     * This method verifies whether the string entered as the password
     * conforms to the standards of Supervisory Password.
     * 
     * @return true or false based on whether the new password being entered is
     *         acceptable or not.
     */
    public boolean verifySetPassword()
    {
        boolean rc = false;
        if (view == null)
        {
            return rc;
        }

        String newPwd = view.getNewPwd();
        String confirmedPwd = view.getConfirmedPwd();
        // Setting a password skips the length and same-as-old checks and relies only on the rule
        // checker.
        if ( null != confirmedPwd && confirmedPwd.equals(newPwd) )
        {
            rc = passwordChecker.isPasswordValid(newPwd);

            if (!rc)
            {
                displayErrorDialog(vikingSupervisoryPwdBundle
                        .getStringSafely("ERROR_DIALOG_TITLE"),
                        setPasswordErrorMsg(passwordChecker.rulesBroken(newPwd)), view);
            }
        }
        else
        {
            displayErrorDialog(vikingSupervisoryPwdBundle.
                    getStringSafely("ERROR_DIALOG_TITLE"), 
                    vikingSupervisoryPwdBundle.
                    getStringSafely("PWD_MISMATCH"), view);
        }
        if (!rc && view != null)
        {
            view.clearNewPwds();
        }
        return rc;
    }

    /**
     * displays the appropriate error message.
     * 
     * @param strings:
     *            Vector
     * @return String
     */
    private String setPasswordErrorMsg(Vector strings)
    {
        // A null list yields an empty message, so the dialog still opens with no text.
        if (strings == null)
        {
            return "";
        }

        // One broken rule per line; for example two rules give "ruleA\nruleB\n".
        final StringBuffer sb = new StringBuffer();

        for (int i = 0; i < strings.size(); i++)
        {
            sb.append(strings.elementAt(i).toString());
            sb.append('\n');
        }

        return sb.toString();
    }

    /**
     * ShelfSelectorListener. implements ShelfSelectorListenerI
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI
    {

        /**
         * shelfAdded.
         * @param shelfAdded
         *            MemberShelf
         * @see ShelfSelectorListenerI#shelfAdded(MemberShelf)
         */
        public void shelfAdded(MemberShelf shelfAdded)
        {
        }

        /**
         * shelfRemoved.
         * @param shelfRemoved
         *            MemberShelf
         * @see ShelfSelectorListenerI#shelfRemoved(MemberShelf)
         */
        public void shelfRemoved(MemberShelf shelfRemoved)
        {
        }

        /**
         * Handles case when shelf receives LOA. Updates the current shelf
         * if it matches the changed shelf.
         * 
         * @param sessionChange
         *            MemberShelfSessionChanged
         * @see ShelfSelectorListenerI#shelfLOA(MemberShelfSessionChanged)
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange)
        {

            // Reassigned to the instance from the event, so later commands use that shelf's object
            // even though the two compare equal.
            if ((currentShelf != null && currentShelf
                    .equals(sessionChange.getMemberShelf())))
            {
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        /**
         * Handles case when an shelf's state changes to GOA. Updates the
         * current shelf if it matches the changed shelf.
         * 
         * @param sessionChange :
         *            MemberShelfSessionChanged.
         * @see ShelfSelectorListenerI#shelfGOA(MemberShelfSessionChanged)
         */
        public void shelfGOA(MemberShelfSessionChanged sessionChange)
        {

            if ((currentShelf != null && currentShelf
                    .equals(sessionChange.getMemberShelf())))
            {
                currentShelf = sessionChange.getMemberShelf();
            }
        }

        /**
         * shelfChanged.
         * 
         * @param shelf
         *            MemberShelf
         * @see ShelfSelectorListenerI#shelfChanged(MemberShelf)
         */

        public void shelfChanged(MemberShelf shelf)
        {
        }

        /**
         * selectedShelfChanged(MemberShelf newlySelectedShelf) Used for
         * updating the object when the selected shelf is changed.
         * 
         * @param newlySelectedShelf :
         *            MemberShelf.
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf)
        {
            // A new shelf may have another password state, so fields and OK/Apply are reset before
            // the state is read again.
            if (newlySelectedShelf != null)
            {
                currentShelf = newlySelectedShelf;
                view.clearAllPwds();
                view.getOkButton().setEnabled(false);
                view.getApplyButton().setEnabled(false);
                view.setFieldsEnabled();
                retrieveSupervisoryPwdSet();
            }
        }
    }

    /**
     * shows View.
     * 
     * @see com.jalnovel.tnui.product.DialogApplication#showDialog()
     */
    public void showDialog()
    {
        if (ne != null)
        {
            try
            {
                createView();
                retrieveSupervisoryPwdSet();
                view.setVisible(true);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace(System.err);
                if (view != null)
                {
                    view.dispose();
                }
            }
        }
        else
        {
            Context
                    .logError("Manage Supervisory Password Application already cleaned up, cannot show dialog.");
        }
    }
    
    /**
     * This method is used to retrieve Supervisory password set 
     * for CPL and non-CPL shelf.
     */
    public void retrieveSupervisoryPwdSet()
    {
        RetrieveSupervisoryPwdState retrieveSupervisoryPwdState = null;
        // CPL and non-CPL shelves need different retrieve states; currentShelf must already be set
        // or this throws.
        if (currentShelf.isCPLShelf())
        {
            retrieveSupervisoryPwdState = new RetrieveSupervisoryPwdState(ne,
                    this);
        }
        else
        {
            retrieveSupervisoryPwdState = new RetrieveNonCPLSupervisoryPwdState(
                    ne, this);
        }
        // The reply is asynchronous; setPwdStatus later sets the radio buttons from the result.
        retrieveSupervisoryPwdState.send();
    }
    
    /**
     * This method is used to set the initial state of Radio Buttons.
     * @param pwdStatus status of supervisory password.
     */
    public void setRButtonStatus(boolean pwdStatus)
    {
        // A set password allows change or remove only; without one, only set is offered.
        if (pwdStatus)
        {
            view.getSetPwdRButton().setEnabled(false);
            view.getChangePwdRButton().setEnabled(true);
            view.getChangePwdRButton().setSelected(true);
            view.getRemovePwdRButton().setEnabled(true);
            view.setFieldsForChangePwdRButton();
        }
        else
        {
            view.getSetPwdRButton().setEnabled(true);
            view.getSetPwdRButton().setSelected(true);
            view.getChangePwdRButton().setEnabled(false);
            view.getRemovePwdRButton().setEnabled(false);
            view.setFieldsForSetPwdRButton();
        }
    }

    /** Action that is performed when cancel button is pressed. */
    private class CancelAction implements ActionListener
    {
        /**
         * actionPerformed
         * 
         * @param e
         *            ActionEvent
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                handleCancel();
            }
            catch (RuntimeException e1)
            {
                e1.printStackTrace(System.err);
            }
        }
    }

    /** Action that is performed when ok button is pressed. */
    private class OkAction implements ActionListener
    {
        /**
         * actionPerformed.
         * 
         * @param e
         *            ActionEvent
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // marks okButtonPressed as true.
                okButtonPressed = true;
                // The flag is set before handling so that handleSuccess knows whether to close the
                // dialog.
                handleOKandApply();
            }
            catch (RuntimeException e1)
            {
                e1.printStackTrace(System.err);
            }
        }
    }

    /**
     * ApplyAction. implements ActionListener
     */
    private class ApplyAction implements ActionListener
    {
        /**
         * actionPerformed.
         * 
         * @param e
         *            ActionEvent
         */
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // marks okButtonPressed as false.
                okButtonPressed = false;
                handleOKandApply();
            }
            catch (RuntimeException e1)
            {
                e1.printStackTrace(System.err);
            }
        }
    }

    /**
     * Method does all handling when cancel button is pressed.
     */
    private void handleCancel()
    {
        if (view != null)
        {
            view.setVisible(false);
        }
    }

    /**
     * Listener fields are kept so removeActionListeners can detach the same instances.
     */
    private ActionListener okAction;

    private ActionListener applyAction;

    private ActionListener cancelAction;

    private MemberShelf currentShelf;

    private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();

    private ShelfSelector shelfSelector;

    /**
     * Help action.
     */
    private ActionListener helpAction;

    /**
     * Set only on a failure with no message, just before disconnecting.
     */
    private boolean plnaError = false;

    private boolean pwdChanged = false;

    /**
     * addActionListeners
     * 
     */
    protected void addActionListeners()
    {
        // add action listeners
        okAction = new OkAction();
        cancelAction = new CancelAction();
        applyAction = new ApplyAction();
        helpAction = new HelpActionAdapter(view.getHelpTag(), view);
        view.getOkButton().addActionListener(okAction);
        view.getApplyButton().addActionListener(applyAction);
        view.getCancelButton().addActionListener(cancelAction);
        view.getHelpButton().addActionListener(helpAction);
    }

    /**
     * verifyNoUnsupportedCharacters.
     * 
     * @param password:
     *            String
     * @return boolean
     */
    private boolean verifyNoUnsupportedCharacters(String password)
    {
        final RuleUnsupportedChars rule = new RuleUnsupportedChars();
        return rule.passRule(password);
    }

    /**
     * Creates an instance of this class.
     * 
     * @param ne :
     *            the network element.
     */
    public ManageSupervisoryPwdController(Viking ne)
    {
        this.ne = ne;
        // The command shares this controller, so its callbacks come back to handleFail and
        // handleSuccess.
        command = new SetSupervisoryPasswordCommand(ne,this);
        // The checker is given the upper-cased user ID from getUserId.
        passwordChecker = new UserProfilesPasswordsChecker(getUserId(), ne);
    }

    /**
     * Gets the userId to be set in the password object.
     * 
     * @return userId :String stating the upper-cased userId of the
     *         network element session.
     */
    protected String getUserId()
    {
        // Throws if the element has no user ID.
        return ne.getUserId().toUpperCase();
    }

    /**
     * Method used to handle when command fails.
     * 
     * @param errorMsg :
     *            the error message, or null to disconnect.
     * @param clearNewPwdOnly:
     *            indicates which fields to clear
     */
    void handleFail(String errorMsg, boolean clearNewPwdOnly)
    {
        // A null message means a failure the element could not translate; the dialog is closed
        // rather than showing an empty error.
        if (errorMsg == null)
        {
            setPlnaError();
            disconnect();
        }
        else
        {
            try
            {
                displayErrorDialog(vikingSupervisoryPwdBundle
                        .getStringSafely("ERROR_DIALOG_TITLE"), errorMsg, view);
                if (view != null)
                {
                    showStatus("");
                    if (clearNewPwdOnly)
                    {
                        view.clearNewPwds();
                    }
                    else
                    {
                        view.clearAllPwds();
                    }
                }
            }
            catch (RuntimeException e)
            {
                e.printStackTrace(System.err);
            }

            // Busy is cleared even if the dialog or field clearing threw, so the buttons are not
            // left locked.
            setBusy(false);
        }
    }

    /**
     * setBusy.
     * 
     * @param flag
     *            boolean
     */
    protected void setBusy(boolean flag)
    {
        if (view != null)
        {
            // OK is only disabled here; re-enabling it when busy ends is left to the view.
            if (flag)
            {
                view.setOKButton(false);
            }
            view.setCancelHelpButtons(!flag);
            view.setBusy(flag);
        }
    }

    /**
     * showStatus.
     * 
     * @param status:
     *            String
     */
    protected void showStatus(String status)
    {
        Context.showStatus(this, status);
    }

    /**
     * setPlnaError.
     * 
     */
    protected void setPlnaError()
    {
        plnaError = true;
    }

    /**
     * disconnect.
     * 
     * @see com.jalnovel.tnui.product.ApplicationI#disconnect()
     */
    public void disconnect()
    {
        if (view != null)
        {
            try
            {
                view.setVisible(false);
            }
            catch (RuntimeException e)
            {
                e.printStackTrace(System.err);
            }
        }
        // Runs even when there is no view, so the command and checker are always released.
        cleanUp();
    }

    /**
     * handleSuccess.
     */
    void handleSuccess()
    {
        if (view != null)
        {
            showStatus(vikingSupervisoryPwdBundle.getStringSafely("PWD_CHANGED"));
            setBusy(false);
            // OK closes on success; Apply keeps the dialog, reads the password state again and
            // clears fields.
            if(okButtonPressed == true)
            {
                view.setVisible(false);
            }
            else
            {
                retrieveSupervisoryPwdSet();
                view.clearAllPwds();
            }
        }
    }

    /**
     * createView.
     */
    protected void createView()
    {
        // Order matters: the selector must exist before the listener is added and the current
        // shelf is read, and the buttons before listeners are attached.
        view = new ManageSupervisoryPwdView(this, ne);
        shelfSelector = view.getShelfSelector();
        shelfSelector.registerChanges();
        addShelfSelectionListener();
        currentShelf = shelfSelector.getSelectedItem();
        addActionListeners();
        view.setFieldsEnabled();
    }

    /**
     * getCurrentShelf() returns the shelf that is currently selected.
     * 
     * @return MemberShelf :.
     */
    public MemberShelf getCurrentShelf()
    {
        return currentShelf;
    }

    /**
     * addShelfSelectionListener. This method adds listener for a potential
     * shelf selection changed
     */
    public void addShelfSelectionListener()
    {
        shelfSelector.addListener(shelfSelectorListener);
    }

    /**
     * removeActionListeners.
     * 
     */
    protected void removeActionListeners()
    {
        if (view != null)
        {
            // The Apply listener is not detached here.
            view.getOkButton().removeActionListener(okAction);
            view.getCancelButton().removeActionListener(cancelAction);
            view.getHelpButton().removeActionListener(helpAction);
        }
    }

    /**
     * cleanUp.
     */
    protected void cleanUp()
    {
        // The command is released before being dropped; a failure there is logged and does not
        // stop the rest.
        if (command != null)
        {
            try
            {
                command.cleanUp();
            }
            catch (RuntimeException e)
            {
                e.printStackTrace(System.err);
            }

            command = null;
        }

        passwordChecker = null;
    }

    /**
     * getTitle.
     * 
     * @return String
     */
    public String getTitle()
    {
        return vikingSupervisoryPwdBundle.getStringSafely("TITLE");
    }
    
    /**
     * This method contains the logic behind what should happen when the OK or
     * Apply button is clicked.
     */
    protected void handleOKandApply()
    {
        // The three checks are separate ifs; only one radio button is expected to be selected.
        if (view.getSetPwdRButton().isSelected())
        {
            if (verifySetPassword())
            {
                showStatus(vikingSupervisoryPwdBundle
                        .getStringSafely("CHANGING_PWD"));
                setBusy(true);
                command.send(view.getNewPwd(), view.getConfirmedPwd());
            }
        }
        if (view.getChangePwdRButton().isSelected())
        {
            if (verifyOldPassword() && verifyNewPasswords())
            {
                // view is already used above this check, so it cannot be null at this point.
                if (view != null)
                {
                    showStatus(vikingSupervisoryPwdBundle
                            .getStringSafely("CHANGING_PWD"));
                    setBusy(true);
                    command.send(view.getOldPwd(), view.getNewPwd(), view
                            .getConfirmedPwd());
                }
            }
        }
        // Removal sends the old password with no local checks; the network element decides.
        if (view.getRemovePwdRButton().isSelected())
        {
            showStatus(vikingSupervisoryPwdBundle.getStringSafely("CHANGING_PWD"));
            setBusy(true);
            command.send(view.getOldPwd());
        }
        
    }

    /**
     * This function loads the Set Supervisory password dialog 
     * according to the Supervisory password status that is updated
     * with a call to this function.
     * 
     * @param status
     *            whether the supervisory password is set.
     */
    public void setPwdStatus(boolean status)
    {
       setRButtonStatus(status);
    }
    
    /**
     * Displays alert box specified errorMessage.
     */   
    public void showError(String errorMessage)
    {
        try
        {
            new WarningDialog(
                    Context.getFrame(this),
                    vikingSupervisoryPwdBundle.
                    getStringSafely("ERROR_DIALOG_TITLE"),
                    errorMessage, Options.OK, Options.OK,
                    WarningDialog.ERROR).show();
        }
        catch (RuntimeException e)
        {
            e.printStackTrace(System.err);
        }
        messageDialog = null;
        // After an error reported through this path, the fields stay disabled until they are
        // enabled again, for example by a shelf change.
        view.setFieldsDisabled();
        setBusy(false);
    }
}
