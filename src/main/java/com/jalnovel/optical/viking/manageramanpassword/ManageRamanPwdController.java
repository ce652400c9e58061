/*
 * Drives the dialog that sets, changes or removes a password on the shelves of a Viking element.
 * showDialog builds the view, reads the selected shelf and sends a retrieve request. The retrieve
 * request gets this controller as its handler, and setPwdStatus picks which radio buttons are
 * usable. OK and Apply check the fields for the selected radio button, mark the view busy and send
 * SetRamanPasswordCommand; handleSuccess or handleFail then finish the exchange. The shelf
 * listener, the button listeners and the retrieve handler share currentShelf, view and
 * okButtonPressed, and createView must run before any of them.
 */
package com.jalnovel.optical.viking.manageramanpassword;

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

public class ManageRamanPwdController implements RetrieveRamanPwdHandlerI, VikingManageRamanPwdResource, ApplicationI, DialogApplication{

    /**
     * Created in the constructor and set to null by cleanUp, so it is only usable between those
     * two calls.
     */
    private SetRamanPasswordCommand command = null;
    private UserProfilesPasswordsChecker passwordChecker = null;
    
    private ManageRamanPwdView view;
    private Viking ne;
    private ActionListener okAction;
    private ActionListener applyAction;
    private ActionListener cancelAction;
    private MemberShelf currentShelf;
    private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();
    private ShelfSelector shelfSelector;
    private ActionListener helpAction;
    private WarningDialog messageDialog; 
    /**
     * Set by setPlnaError when a failure comes back with no message; nothing in this class reads
     * it.
     */
    private boolean plnaError = false;
    private boolean pwdChanged = false;
    /**
     * Set by the OK and Apply actions before handleOKandApply runs; handleSuccess reads it to
     * choose between closing the dialog and refreshing it.
     */
    private boolean okButtonPressed; 
    
    /**
     * The only check on the old password is for unsupported characters; its length and content are
     * left to the element. On failure every password field is cleared, not just the new ones. With
     * no view it returns false and shows nothing.
     */
    private boolean verifyOldPassword() {
        boolean rc = false;
        if (view == null)
            return rc;

        String oldPwd = view.getOldPwd();

        if(!verifyNoUnsupportedCharacters(oldPwd)){
            displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), vikingRamanPwdBundle.getStringSafely("INVALID_CHAR_IN_PWD"), view);
        }
        else
            rc= true;
        
        if (!rc && view != null) {
            view.clearAllPwds();
        }
        return rc;
    } // verifyOldPassword

    /**
     * Nothing is shown unless the view exists, even though the parent window is passed in
     * separately. A runtime error from the dialog is printed and the reference is cleared either
     * way.
     */
    protected void displayErrorDialog(String title, String message,
            JDialog dialog) {

        if (view != null) {
            try {
                messageDialog = new WarningDialog(dialog, title, message, Options.OK, Options.cancel, WarningDialog.ERROR);
                messageDialog.show();
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
            messageDialog = null;
        }
    } // displayErrorDialog 

    /**
     * Checks run in this order: confirmation matches, length, differs from the old password, then
     * the profile rules checker. Only the first failure gets a dialog, because errorShown blocks
     * the later branches. Whenever the result is false, the new and confirm fields are cleared and
     * the old password is kept.
     */
    private boolean verifyNewPasswords() {
        boolean rc = false;
        boolean errorShown = false;

        if (view == null)
            return rc;

        String oldPwd = view.getOldPwd();
        String newPwd = view.getNewPwd();
        String confirmedPwd = view.getConfirmedPwd();

        if (!errorShown && null == confirmedPwd || !confirmedPwd.equals(newPwd)) {
            displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), vikingRamanPwdBundle.getStringSafely("PWD_MISMATCH"), view);
            errorShown = true;
        }

        // The allowed length is 8 to 10 characters inclusive: 7 or 11 fails, while 8 and 10 pass
        // on to the next checks.
        if (!errorShown && confirmedPwd != null && confirmedPwd.equals(newPwd) && (newPwd.length() < 8 || newPwd.length() > 10)) 
        {
            displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), vikingRamanPwdBundle.getStringSafely("PWD_LENGHT_ERROR"), view);
            errorShown = true;
        }

        else if (!errorShown && oldPwd.equals(newPwd)) {
            displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), vikingRamanPwdBundle.getStringSafely("NULL_CHANGE"), view);
            errorShown = true;
        }
        else{
            // The checker's own result becomes the return value. rulesBroken supplies the text of
            // each broken rule for the message.
            rc = passwordChecker.isPasswordValid(newPwd);
            if (!errorShown && !rc) {

                displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), setPasswordErrorMsg(passwordChecker.rulesBroken(newPwd)), view);
                errorShown = true;
            }
        }

        if (!rc && view != null) {
            view.clearNewPwds();
        }
        return rc;
    } // verifyNewPasswords

    /**
     * Used when no password exists yet, so there is no old password, and no length or same-as-old
     * check. Only the match between the two fields and the rules checker apply.
     */
    public boolean verifySetPassword() {
        boolean rc = false;

        if (view == null)
            return rc;

        String newPwd = view.getNewPwd();
        String confirmedPwd = view.getConfirmedPwd();

        if (null != confirmedPwd && confirmedPwd.equals(newPwd)) {
            rc = passwordChecker.isPasswordValid(newPwd);
            if (!rc) {

                displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), setPasswordErrorMsg(passwordChecker.rulesBroken(newPwd)), view);
            }
        }
        else
            displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), vikingRamanPwdBundle.getStringSafely("PWD_MISMATCH"), view);
        
        if(!rc && view != null){
            view.clearNewPwds();
        }

        return rc;
    } // verifySetPassword
    
    /**
     * Joins the broken-rule texts with a newline after each; for example, two rules "a" and "b"
     * give "a\nb\n". A null list gives an empty message.
     */
    private String setPasswordErrorMsg(Vector  strings) {
        if (strings == null) return "";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.elementAt(i).toString());
            sb.append('\n');
        }
        return sb.toString();
    }

    /**
     * A class to listen to changes in the shelf selector.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {

        public void shelfAdded(MemberShelf shelfAdded) {
        } // shelfAdded

        public void shelfRemoved(MemberShelf shelfRemoved) {
        } // shelfRemoved

        /**
         * When the event names a shelf equal to the current one, the current reference is replaced
         * by the event's object. Other shelves, and a null current shelf, are ignored.
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            if ((currentShelf != null)
                    && currentShelf.equals(sessionChange.getMemberShelf()))
                currentShelf = sessionChange.getMemberShelf(); 
        } // shelfLOA

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            if ((currentShelf != null)
                    && currentShelf.equals(sessionChange.getMemberShelf()))
                currentShelf = sessionChange.getMemberShelf();
        } // shelfGOA

        public void shelfChanged(MemberShelf shelf) {
        } // shelfChanged

        /**
         * Called when the shelf that has been selected changes.
         * 
         * @param newlySelectedShelf
         */
        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
            // A null selection is ignored. Otherwise the fields are cleared and OK and Apply are
            // disabled before the new shelf's password state is requested.
            if (newlySelectedShelf != null) {
                currentShelf = newlySelectedShelf;
                view.clearAllPwds();
                view.getOkButton().setEnabled(false);
                view.getApplyButton().setEnabled(false);
                view.setFieldsEnabled();
                retrieveRamanPwdSet();

            }
        }
    } // ShelfSelectorListener

    public void showDialog() {
        // If the element is missing, only an error is logged. If a step fails, a partly built view
        // is disposed so no half-set-up dialog stays open.
        if (ne != null) {
            try {
                createView();
                retrieveRamanPwdSet();
                view.setVisible(true);
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
                if (view != null)
                    view.dispose();
            }
        } else
            Context.logError("Manage Raman Password Application already cleaned up, cannot show dialog.");
    }// showDialog
    
    /**
     * currentShelf must already be set, from createView or a shelf change. A CPL shelf uses
     * RetrieveRamanPwdState, any other shelf uses RetrieveNonCPLRamanPwdState, and both get this
     * controller as their handler.
     */
    public void retrieveRamanPwdSet(){
        RetrieveRamanPwdState retrieveRamanPwdState = null;
        if(currentShelf.isCPLShelf()){
            retrieveRamanPwdState = new RetrieveRamanPwdState(ne, this);
        }
        else
        {
            retrieveRamanPwdState = new RetrieveNonCPLRamanPwdState(ne, this);
        }
        retrieveRamanPwdState.send();
        
    }

    /**
     * True means a password already exists, so Change is preselected and Remove is allowed. False
     * leaves Set as the only choice and selects it.
     */
    public void setRButtonStatus(boolean pwdStatus){
        if(pwdStatus){
            view.getSetPwdRButton().setEnabled(false);
            view.getChangePwdRButton().setEnabled(true);
            view.getChangePwdRButton().setSelected(true);
            view.getRemovePwdRButton().setEnabled(true);
            view.setFieldsForChangePwdRButton();
        }
        else{
            view.getSetPwdRButton().setEnabled(true);
            view.getSetPwdRButton().setSelected(true);
            view.getChangePwdRButton().setEnabled(false);
            view.getRemovePwdRButton().setEnabled(false);
            view.setFieldsForSetPwdRButton();
        }
    }
    private class CancelAction implements ActionListener {
        /**
         * Called by the Cancel button.
         * 
         * @param e
         *            the action event to be processed.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                handleCancel();
            } catch (RuntimeException e1) {
                e1.printStackTrace(System.err);
            }
        } // actionPerformed
    } // cancelAction

    private class OkAction implements ActionListener {
        /**
         * Called by the OK button.
         * 
         * @param e
         *            the action event to be processed.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                // Recorded before the request is sent, so that handleSuccess closes the dialog
                // after a successful OK.
                okButtonPressed = true;
                handleOKandApply();
            } catch (RuntimeException e1) {
                e1.printStackTrace(System.err);
            }
        } // actionPerformed
    } // okAction
    
    private class ApplyAction implements ActionListener {
        /**
         * Called by the Apply button.
         *
         * @param e
         *            the action event to be processed.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                // Cleared so that a successful Apply keeps the dialog open and refreshes the
                // state.
                okButtonPressed = false;
                handleOKandApply();
            } catch (RuntimeException e1) {
                e1.printStackTrace(System.err);
            }
        } // actionPerformed
    } // applyAction
    
    /**
     * Used to handle the cancel button
     */
    private void handleCancel() {
        if (view != null)
            view.setVisible(false);
    }
    
    /**
     * Adds the listeners for the various raman password manager buttons.
     */
    protected void addActionListeners() {
        okAction = new OkAction();
        cancelAction = new CancelAction();
        applyAction = new ApplyAction();
        // The view must exist, since every button comes from it; createView calls this only after
        // building the view.
        helpAction = new HelpActionAdapter(view.getHelpTag(), view);
        view.getOkButton().addActionListener(okAction);
        view.getApplyButton().addActionListener(applyAction);
        view.getCancelButton().addActionListener(cancelAction);
        view.getHelpButton().addActionListener(helpAction);
    }

    private boolean verifyNoUnsupportedCharacters(String password)
    {
        RuleUnsupportedChars rule = new RuleUnsupportedChars();
        return rule.passRule(password);
    }
    public ManageRamanPwdController(Viking ne)
    {
        // ne has to be assigned before the checker is built, because getUserId reads it. The
        // checker gets the upper-cased user id.
        super();
        this.ne = ne;
        command = new SetRamanPasswordCommand(ne,this);
        passwordChecker = new UserProfilesPasswordsChecker(getUserId(), ne);
    }

    protected String getUserId() {
        return ne.getUserId()
                .toUpperCase();
    }

    /**
     * A null message means a failure with no text: the error flag is set and the dialog is closed
     * and cleaned up. Otherwise the message is shown, the status line is emptied, the new fields
     * or all fields are cleared as asked, and busy mode ends.
     */
    void handleFail(String errorMsg, boolean clearNewPwdOnly) {
        if (errorMsg == null) {
            setPlnaError();
            disconnect();
        } else {
            try {
                displayErrorDialog(vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), errorMsg, view);

                if (view != null) {
                    showStatus("");
                    if (clearNewPwdOnly)
                        view.clearNewPwds();
                    else
                        view.clearAllPwds();
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
            setBusy(false);
        }
    }
 
    /**
     * Busy mode disables OK, Cancel and Help. Leaving busy mode enables Cancel and Help again but
     * does not enable OK.
     */
    protected void setBusy(boolean flag) {
        if (view != null) {
            if (flag)
                view.setOKButton(false);
            view.setCancelHelpButtons(!flag);
            view.setBusy(flag);
        }
    } // setBusy

    protected void showStatus(String status) {
        Context.showStatus(this, status);
    } // showStatus
    protected void setPlnaError() {
        plnaError = true;
    } // setPlnaError
    
    /** 
     * Hides the dialog and cleans up.
     * @see com.jalnovel.tnui.product.DialogApplication#disconnect()
     */ 
    public void disconnect() {
        if (view != null) {
            try {
                view.setVisible(false);
            } catch (RuntimeException e) {
                e.printStackTrace(System.err);
            }
        }
        cleanUp();
    } // disconnect
    void handleSuccess() 
    {
        // After OK the dialog hides. After Apply the shelf's password state is asked for again, so
        // the radio buttons match the new state, and the fields are cleared.
        if (view != null) {
            showStatus(vikingRamanPwdBundle.getStringSafely("PWD_CHANGED"));
            setBusy(false);
            if(okButtonPressed)
                view.setVisible(false);
            else
            {
                retrieveRamanPwdSet();
                view.clearAllPwds();
            }
        }
        
    }
    /**
     * creates view for use in displaying UI to user
     */
    protected void createView()  {
        // Order matters here: the selector has to register and get the listener before
        // currentShelf is read from it, and the buttons need the view before listeners are added.
        view = new ManageRamanPwdView(this, ne);
        shelfSelector = view.getShelfSelector();
        shelfSelector.registerChanges();
        addShelfSelectionListener();
        currentShelf = shelfSelector.getSelectedItem();
        addActionListeners();
        view.setFieldsEnabled();
    } // createView
    
    
    public MemberShelf getCurrentShelf() {
        return this.currentShelf;
    }
    
    public void addShelfSelectionListener() {
        shelfSelector.addListener(shelfSelectorListener);
    } //addShelfSelectionListener

    /**
     * Removes the listeners for the various raman password manager buttons.
     */
    protected void removeActionListeners() {
        if (view != null) {
            view.getOkButton().removeActionListener(okAction);
            view.getCancelButton().removeActionListener(cancelAction);
            view.getHelpButton().removeActionListener(helpAction);
        }
    } // removeActionListeners
    protected void cleanUp() {
        // Errors from the command's own cleanup are printed and do not stop the checker from being
        // released.
        if (command != null) {
            try {
                command.cleanUp();
            } // try
            catch (RuntimeException e) {
                e.printStackTrace(System.err);
            } // catch
            command = null;
        } // if
        passwordChecker = null;
    } // cleanUp 
    public String getTitle() {
        return vikingRamanPwdBundle.getStringSafely("TITLE");
    }
    protected void handleOKandApply(){        
        // Each radio button has its own independent check. For Change, the old password is checked
        // first, and the new-password checks and their dialogs run only if it passes. Remove sends
        // the old password with no local check.
        if(view.getSetPwdRButton().isSelected()){
            if(verifySetPassword()){
                showStatus(vikingRamanPwdBundle.getStringSafely("CHANGING_PWD"));
                setBusy(true);
                command.send(view.getNewPwd(), view.getConfirmedPwd());
            }
        }
        if(view.getChangePwdRButton().isSelected() && verifyOldPassword() && verifyNewPasswords() && view != null){
            showStatus(vikingRamanPwdBundle.getStringSafely("CHANGING_PWD"));
            setBusy(true);
            command.send(view.getOldPwd(), view.getNewPwd(), view.getConfirmedPwd());

        }
        if(view.getRemovePwdRButton().isSelected()){
            showStatus(vikingRamanPwdBundle.getStringSafely("CHANGING_PWD"));
            setBusy(true);
            command.send(view.getOldPwd());
        }
    }
    public void setPwdStatus(boolean status) {
        setRButtonStatus(status);        
    }
    public void showError(String errorMessage) {
        try 
        {
            // Opened over the application frame from Context rather than over the view. Afterwards
            // the fields are disabled and busy mode ends, which re-enables Cancel and Help.
            new WarningDialog(Context.getFrame(this), vikingRamanPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), errorMessage, Options.OK, Options.OK, WarningDialog.ERROR).show();
        }
        catch (RuntimeException e) 
        {
            e.printStackTrace(System.err);
        }
        messageDialog = null;
        view.setFieldsDisabled();
        setBusy(false);
    }
    
}
