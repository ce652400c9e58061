package com.jalnovel.optical.viking.changepassword;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.optical.viking.userprofile.UserProfilesPasswordsChecker;
import com.jalnovel.optical.viking.userprofile.VikingUserProfilesPasswordsChecker;
import com.jalnovel.tnui.app.changepassword.ChangePwdController;

import java.util.Vector;

/**
 * This class provides the implementation for a specific controller for the ChangePasswordController
 * superclass.
 */
public class VikingChangePwdController extends ChangePwdController
                             implements VikingChangePwdResource
{
	//Command
	private VikingChangePasswordTL1SetCommand command = null;
	/**
	 * The checker type depends on the constructor and on the NE type and release.
	 */
	private UserProfilesPasswordsChecker passwordChecker = null;
	private boolean intialLoginPwdUpdate = false;
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Purpose of method is to perform validation of old password
	 * @return boolean value indicating success (true) or failure (false)
	 * 
	 */ 
	private boolean verifyOldPassword() {
		// Rejects old passwords that contain characters the TL1 command cannot carry, before
		// anything is sent.
		boolean rc = false; // status (assume failure)
		
		if (view == null)
		{
			return rc;
		}
		
		String oldPwd = view.getOldPwd();
		
		if ( !verifyNoUnsupportedCharacters(oldPwd) ){
            displayErrorDialog( vikingPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), //$NON-NLS-1$
                    vikingPwdBundle.getStringSafely("INVALID_CHAR_IN_PWD")); //$NON-NLS-1$
		}
		else {
			rc = true;
		}
		
		if (!rc && view != null)
		{
			// On failure every field is cleared and OK is disabled, so the user has to type
			// everything again.
			view.clearAllPwds();
			view.getOkButton().setEnabled(false);
		}
		
		return rc;
	
	}
	

	//-------------------------------------------------------------------------------------------------
	/**
	 * Purpose of method is to perform validation of new passwords
	 * @return boolean value indicating success (true) or failure (false)
	 * 
	 */ 
	private boolean verifyNewPasswords() {
		
		boolean rc = false; // status (assume failure)
		
		if (view == null)
		{
			return rc;
		}
		
		String oldPwd = view.getOldPwd();
		String newPwd = view.getNewPwd();
		String confirmedPwd = view.getConfirmedPwd();
		
		// The match is case-insensitive, so "Abc" and "ABC" are accepted as matching.
		if (!confirmedPwd.equalsIgnoreCase(newPwd)) {
			
			displayErrorDialog( vikingPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), //$NON-NLS-1$
					vikingPwdBundle.getStringSafely("PWD_MISMATCH")); //$NON-NLS-1$
		}
		else
		{
			
			//Note this is the local validation, the passwordChecker accesses all NE based "user setup" rules
			//as well and then it will be checked again upon entry by the TL1.
			if (oldPwd.equals(newPwd)) {
	            //We have to make an exception for ADMIN if it initial login pwd update
				if( oldPwd.equals("ADMIN") && intialLoginPwdUpdate) //$NON-NLS-1$
				{
					// Returns early and skips the rule checker, so an unchanged ADMIN password
					// during the initial-login update never reaches isPasswordValid.
					return true;
				}
				else
				{
					displayErrorDialog( vikingPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), //$NON-NLS-1$
		                    vikingPwdBundle.getStringSafely("NULL_CHANGE")); //$NON-NLS-1$

				}
			}
			else {
				// The NE checks the rules again when the command runs, so passing here does not
				// mean the change will succeed.
				rc = passwordChecker.isPasswordValid(newPwd);
	        	if ( rc == false ) {
	        		displayErrorDialog( vikingPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), //$NON-NLS-1$
                    			setPasswordErrorMsg(passwordChecker.rulesBroken(newPwd)));
	        	}
	        }
		}
		
		if ( !rc && view != null )
        {
            // Only the new fields are cleared; the old password is kept because it was valid.
            view.clearNewPwds();
            view.getOkButton().setEnabled(false);
        }
		
		return rc;
	}
	
	//-------------------------------------------------------------------------------------------------
	private String setPasswordErrorMsg( Vector strings )
	{
		// A null list gives an empty dialog message.
		if (strings == null)
			return ""; //$NON-NLS-1$
		
		StringBuffer sb = new StringBuffer();
		
		for ( int i = 0 ; i < strings.size(); i++ ){
	        sb.append(strings.elementAt(i).toString());
	        // Each broken rule goes on its own line; e.g. two rules give "r1\nr2\n".
	        sb.append('\n');
	    }
        return sb.toString();
	}
	
    //-------------------------------------------------------------------------------------------------
	private boolean verifyNoUnsupportedCharacters(String password) {
		// These five characters are refused in passwords: ; : & , ?
		RuleUnsupportedChars rule = new RuleUnsupportedChars(vikingPwdBundle.getStringSafely("INVALID_CHAR_IN_PWD_SPACE"), ";:&,?"); //$NON-NLS-1$ //$NON-NLS-2$
		return rule.passRule(password);		
	}
	
	//-------------------------------------------------------------------------------------------------
	public VikingChangePwdController(Viking ne)
	{
		super(ne);
		
		command = new VikingChangePasswordTL1SetCommand(ne, this);
		// CPL and release 7 or later use the Viking checker; older non-CPL releases use the
		// generic one.
		if ( ne instanceof CPL)
			passwordChecker= new VikingUserProfilesPasswordsChecker(getUserId(), getNe());
		else {
			if (ne.getRelease() < 7)
				passwordChecker= new UserProfilesPasswordsChecker(getUserId(), getNe());
			else
				passwordChecker= new VikingUserProfilesPasswordsChecker(getUserId(), getNe());
		}
	}
	
	public VikingChangePwdController(Viking ne, boolean initialLoginPwdUpdate)
	{
		super(ne);
		
		command = new VikingChangePasswordTL1SetCommand(ne, this);
		intialLoginPwdUpdate = initialLoginPwdUpdate;
		// The initial-login checker adds the initial password's length rule.
		passwordChecker= new VikingUserProfilesPasswordsChecker(getUserId(), getNe(), initialLoginPwdUpdate);
	}
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Called by the VikingChangePasswordTL1SetCommand if the new password failed
	 * to have the old pwd changed.
	 */
	void handleFail (String errorMsg, boolean clearNewPwdOnly) {
		if ( errorMsg == null )
		{
			// A null message means the session gave no error text, so the dialog is skipped and
			// the session disconnected.
			setPlnaError();
			disconnect();
		}
		else
		{
			try
			{
				displayErrorDialog( vikingPwdBundle.getStringSafely("ERROR_DIALOG_TITLE"), //$NON-NLS-1$
			                    errorMsg);
				//reset the status display
				if ( view != null )
				{
					showStatus( "" ); //$NON-NLS-1$
					if (clearNewPwdOnly) {
						view.clearNewPwds();
					}
					else {
						view.clearAllPwds();
					}
				}
			}
			catch ( RuntimeException e )
			{
				// A failing dialog or view update must not stop setBusy(false) from running, or
				// the UI would stay busy.
				e.printStackTrace( System.err );
			}
			
			setBusy(false);
		}	
	}
	

	//-------------------------------------------------------------------------------------------------
	/**
	 * Called by the VikingChangePasswordTL1SetCommand if the new password was valid with
	 * no complaints from the NE.
	 */
	void handleSuccess ()
	{	
		// Records that the password changed before the view is hidden.
		setPwdChanged();
		
		if ( view != null )
		{
			
			//set the status text
			showStatus( vikingPwdBundle.getStringSafely("PWD_CHANGED") ); //$NON-NLS-1$
			view.setVisible( false );
		}
	}
	
	//-------------------------------------------------------------------------------------------------
	/**
	 * Create an appropriate view.
	 */
	 protected void createView()
	 {
	        view = new VikingChangePwdView(this);
	 }
	     
	     
	//-------------------------------------------------------------------------------------------------
	/**
	 * Remove references and set to null.
	 */
	protected void cleanUp()
	{
		if (command != null) {
			try {
				// The command is cleared first so that late responses find no controller.
				command.cleanUp();
			}
			catch (RuntimeException e) {
				e.printStackTrace(System.err);
			}
			command = null;
		}
		
		passwordChecker = null;
		super.cleanUp();
	}
	
	
	//-------------------------------------------------------------------------------------------------
	 protected void handleOK()
	 {
		 // The checks short-circuit in order, so a bad old password shows its error and the
		 // new-password check never runs.
		 if (verifyOldPassword() && verifyNewPasswords() && view != null) {
				showStatus( vikingPwdBundle.getStringSafely("CHANGING_PWD") ); //$NON-NLS-1$
				setBusy(true);
				command.send( getUserId(), view.getOldPwd(), view.getNewPwd(), view.getConfirmedPwd() );
		 }
	 }
    


}
