package com.jalnovel.optical.viking.changepassword;

import com.jalnovel.optical.cpl.CPL;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityUtils;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends one ED-SECU-PID command and turns each response (success, error, timeout, flow control)
 * into a call on the controller, doing nothing once cleanUp has dropped it.
 */
class VikingChangePasswordTL1SetCommand extends
		InputCommand implements VikingChangePwdResource {

	private VikingChangePwdController controller = null;

	private Viking ne;
	private static final String commentPrefix = "/*"; //$NON-NLS-1$
    /**
     * Constructs (but does not implicitly send).
     *
     *
     * @param aSession the Session for this command.
     */
    VikingChangePasswordTL1SetCommand( Session aSession,  VikingChangePwdController pwdController )
    {
        // The command text is empty here and only built in send, so one instance can be reused for
        // each attempt.
        super( "", aSession ); //$NON-NLS-1$
        controller = pwdController;
        // The session is cast to Viking, so this command only works on sessions that are Viking
        // network elements.
        ne=(Viking)aSession;
    }

    /**
     * Report the flow-controlled condition as a failure.
     */
    public void flowControlled()
    {
        if ( controller == null )
            return;

        // Passing false clears all password fields, since the failure says nothing about which one
        // was wrong.
        controller.handleFail(vikingPwdBundle.getStringSafely("FLOWCONTROLLED"), false); //$NON-NLS-1$
    }

    /**
     * Handle timeout.
     */
    public void handleTimeOut()
    {
        if ( controller == null)
            return;

        // A timeout gives no hint which field was wrong, so all password fields are cleared.
        controller.handleFail(vikingPwdBundle.getStringSafely("TIMEOUT"), false); //$NON-NLS-1$
    }

     /**
     * Report a successful response to the controller.
     */
    public void parse()
    {
        if ( controller == null )
            return;
        
        // Any response that reaches parse counts as success; errors arrive through handleError
        // instead.
        controller.handleSuccess(); 
             
    }


    /**
     * Send the ED-SECU-PID command.
     */
    void send( String userid, String oldPwd, String newPwd, String confirmPwd )
    {
        
        if(ne != null){
	        fullCommand = new CommandTemplate( "ED-SECU-PID", //$NON-NLS-1$
	                                           id );
	        
	        // The user id is the AID, so the password change applies to that user's account.
	        setAID( userid );
	        
	        //set the parameters as String        
	        setParameter( 5, 0, ne.stringToTL1(oldPwd));
	        // Old, new and confirm passwords go in block 5 at positions 0, 1 and 2; the order must
	        // match what the command expects.
	        setParameter( 5, 1, ne.stringToTL1(newPwd));
	        setParameter( 5, 2, ne.stringToTL1(confirmPwd));
	        
        
	        // Sends nothing when cleanUp has already cleared ne.
	        super.send();
        }
    }
    
    /**
     * Process any IPNV or PIUI errors
     * @param errorCode 
     */
    public void handleError(String errorCode) {
    	//Hook to call the parent Class errorHandler for consistency
	    if ( controller == null ) {    	
	        return;
	    }
		// A null message from the session is passed on to handleFail, which treats it as a
		// session-level error and disconnects.
		String errorMsg = ne.handleError(errorCode);
		boolean newPwdOnly = false;
		String translatedError = null;
		
	    if ( errorMsg != null ){
			if ( "PIUI".equals(errorCode) ) { //$NON-NLS-1$
				errorMsg = vikingPwdBundle.getStringSafely("PIUI"); //$NON-NLS-1$
			}
			//else if we see both IPNV/PIUI and add'l comment which specifies
			//which parameter caused the problem
			else if ( "IPNV".equals(errorCode) || (errorCode != null && errorCode.startsWith(commentPrefix)) ) { //$NON-NLS-1$
				
				String tl1Error = null;
				
				// Only the last reply line is kept, because that is where the comment naming the
				// broken rule is expected.
				while (parsedReplies.hasMoreElements()){
					tl1Error = parsedReplies.nextElement().getLineData(); //this is the entire line data from the TL1
				}
				//extract the comment which specifies which rule was violated and, if CPL, which parameter;
				//if no translation is available, keep the original message
				if (ne instanceof CPL)				
					translatedError = tl1Error;
				else 
				{
					// Before release 7 the raw comment is translated locally; CPL and later
					// releases show it unchanged.
					if (ne.getRelease() < 7)
						translatedError = SecurityUtils.translateTL1Error(tl1Error);
					else 
						translatedError = tl1Error;
				}
				if (translatedError != null)
					errorMsg = translatedError;
				// IPNV and comment-style errors are blamed on the new password, so the old
				// password stays entered.
				newPwdOnly = true;
				//problem with new password, clear out the new pwds

			}
		}
		controller.handleFail(errorMsg, newPwdOnly);           
    }

    
    /**
     * Remove references and set object to null.
     */
    void cleanUp()
    {
    	// The controller is dropped so later responses are ignored rather than sent to a
    	// controller that has been disposed of.
    	ne = null;
        controller = null;
    }

}
