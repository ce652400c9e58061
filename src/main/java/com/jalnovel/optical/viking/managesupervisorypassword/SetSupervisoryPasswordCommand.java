/*
 * Sends a SET-REPEATERINFO-PASSWORD TL1 command to the controller's current shelf and reports the
 * outcome back to that controller. Each send overload builds a fresh command template with the
 * old, new and confirm passwords in positions 0 to 2 of parameter block 5, leaving blanks where a
 * value is unused, and then hands off to the superclass send. The overridden callbacks report to
 * the controller: parse as success, and flow control, timeout and errors as failures with a
 * message and a flag. After cleanUp nulls the session and controller, send does nothing and the
 * callbacks skip the controller.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityUtils;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

class SetSupervisoryPasswordCommand extends TIDCBroadcastInputCommand implements
VikingManageSupervisoryPwdResource
{
	private ManageSupervisoryPwdController controller=null;
	private Viking ne;

	private static final String ERROR_PREFIX = "/*";



	SetSupervisoryPasswordCommand(Session aSession, ManageSupervisoryPwdController pwdController)
	{
		// The command name is left empty because each send overload replaces fullCommand with a
		// fully named template.
		super("", aSession);
		controller=pwdController;
		ne = (Viking)aSession;

	}


	@Override
	public void flowControlled()
	{
		if (controller != null)
		{
			controller.handleFail( vikingSupervisoryPwdBundle.getStringSafely("FLOWCONTROLLED"),false); 
		}
	}

	@Override
	public void handleTimeOut()
	{
		if (controller != null)
		{
			controller.handleFail(vikingSupervisoryPwdBundle.getStringSafely("TIMEOUT"),false); 
		}
	}

	@Override
	public void parse()
	{
		if (controller != null)
		{			
			controller.handleSuccess();
		}
	}

	/**
	 * The controller must be non-null, since its current shelf supplies the AID; the three values
	 * go in positions 0, 1 and 2 of block 5.
	 */
	void send(String oldPwd, String newPwd, String confirmPwd) {
		if (ne != null)
		{
			fullCommand = new CommandTemplate("SET-REPEATERINFO-PASSWORD", id);
			setAID(controller.getCurrentShelf().getAID());
			fullCommand.setParameter(5,0, oldPwd);
			fullCommand.setParameter(5,1, newPwd);
			fullCommand.setParameter(5,2, confirmPwd);

			super.send();   
		}
	}

	void send(String newPwd, String confirmPwd) {
		if (ne != null)
		{
			fullCommand = new CommandTemplate("SET-REPEATERINFO-PASSWORD", id);
			fullCommand.setAid(controller.getCurrentShelf().getAID());

			//empty old password to keep the TL1 parameter layout
			fullCommand.setParameter(5,0, "");
			fullCommand.setParameter(5,1, newPwd);
			fullCommand.setParameter(5,2, confirmPwd);

			super.send(); 
		}
	}

	/**
	 * Sends only the old password; the blank new and confirm fields keep their positions in block
	 * 5.
	 */
	void send(String oldPwd) {
		if (ne != null)
		{
			fullCommand = new CommandTemplate("SET-REPEATERINFO-PASSWORD", id);
			setAID(controller.getCurrentShelf().getAID());
			fullCommand.setParameter(5,0, oldPwd);
			fullCommand.setParameter(5,1, "");
			fullCommand.setParameter(5,2, "");
			super.send();   
		}
	}

	@Override
	public void handleError(String errorCode)
	{
		if (controller != null)
		{
			String errorMsg = ne.handleError(errorCode);
			boolean newPwdOnly = false;
			
			if (errorMsg != null)
			{
				if ("PIUI".equals(errorCode))
				{
					errorMsg =vikingSupervisoryPwdBundle.getStringSafely("PIUI");
				}
				else if ("IPNV".equals(errorCode) || (errorCode != null && errorCode.startsWith(ERROR_PREFIX)))
				{                   
					String tl1Error = null;

					// Keeps only the last parsed reply line as the text to translate; with no
					// lines it stays null.
					while (parsedReplies.hasMoreElements())
					{
						TL1Line line = parsedReplies.nextElement();
						tl1Error = line.getLineData();
					}
					
					String translatedError =SecurityUtils.translateTL1Error(tl1Error);
					
					// When the translation gives null, the session's message is kept.
					if (translatedError != null) {
						errorMsg = translatedError;
					}
					
					// Passed to handleFail as true only on this path; every other failure passes
					// false.
					newPwdOnly = true;
				}
			}

			controller.handleFail(errorMsg,newPwdOnly);
		}
	}

	/**
	 * After this, send does nothing and every callback skips the controller.
	 */
	void cleanUp() {
		this.ne=null;  
		controller = null;

	}
}
