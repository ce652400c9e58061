package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityUtils;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;

/**
 * 
 * This class deals with setting the Raman password.
 * 
 */

class SetRamanPasswordCommand
    extends TIDCBroadcastInputCommand
    implements VikingManageRamanPwdResource
{
    /**
     * Notified of every outcome; null after cleanUp, so each callback checks it before use.
     */
    private ManageRamanPwdController controller = null;
    private Viking ne;
    private static final String COMMENT_PREFIX = "/*";

    /**
     * Constructor.
     * 
     * @param aSession :
     *            the session, expected to be the Viking network element.
     * @param pwdController :
     *            the controller notified of the command result.
     */
    SetRamanPasswordCommand(Session aSession, ManageRamanPwdController pwdController)
    {
        // Command text starts empty; each send overload builds the real template before sending.
        super("", aSession);
        controller = pwdController;
        // The session must be a Viking, or this cast throws ClassCastException.
        ne = (Viking) aSession;
    }
    
    /**
     * Flow control is reported as a failure that clears all password fields, not only the new
     * ones.
     */
    public void flowControlled()
    {
        if (controller != null)
        {
            controller.handleFail(
                vikingRamanPwdBundle.getStringSafely("FLOWCONTROLLED"), false);
        }
    }

    /**
     * Reports a timeout to the controller.
     */
    @Override
    public void handleTimeOut()
    {
        if (controller != null)
        {
            controller.handleFail(
                vikingRamanPwdBundle.getStringSafely("TIMEOUT"), false);
        }
    }
    
    /**
     * Reports success to the controller.
     */
    @Override
    public void parse()
    {
        if (controller != null)
        {
            controller.handleSuccess();
        }
    }
    
    /**
     * sends the command to set the raman password.
     * @param oldPwd : Old password
     * @param newPwd : New password
     * @param confirmPwd : Confirm password
     */
    void send(String oldPwd, String newPwd, String confirmPwd)
    {
        if (ne != null)
        {
            // A fresh template per send, so a parameter from an earlier send never carries over.
            fullCommand = new CommandTemplate("SET-RAMAN-PASSWORD", id);
            setAID(controller.getCurrentShelf().getAID());
            // Block 5 holds old, new and confirm passwords at positions 0, 1 and 2, each passed
            // through stringToTL1.
            fullCommand.setParameter(5, 0, ne.stringToTL1(oldPwd));
            fullCommand.setParameter(5, 1, ne.stringToTL1(newPwd));
            fullCommand.setParameter(5, 2, ne.stringToTL1(confirmPwd));
            super.send();
        }
    }
    
    /**
     * sends the command to set the raman password.
     * @param newPwd : New password
     * @param confirmPwd : Confirm password
     */
    void send(String newPwd, String confirmPwd)
    {
        if (ne != null)
        {
            fullCommand = new CommandTemplate("SET-RAMAN-PASSWORD", id);
            fullCommand.setAid(controller.getCurrentShelf().getAID());
            // Setting a password has no old one, so position 0 is sent empty.
            fullCommand.setParameter(5, 0, ne.stringToTL1(""));
            fullCommand.setParameter(5, 1, ne.stringToTL1(newPwd));
            fullCommand.setParameter(5, 2, ne.stringToTL1(confirmPwd));
            super.send();
        }
    }
    
    /**
     * sends the command to delete the raman password.
     * @param oldPwd : Old password
     */
    void send(String oldPwd)
    {
        if (ne != null)
        {
            fullCommand = new CommandTemplate("SET-RAMAN-PASSWORD", id);
            setAID(controller.getCurrentShelf().getAID());
            fullCommand.setParameter(5, 0, ne.stringToTL1(oldPwd));
            // Empty new and confirm values mark this request as a removal of the password.
            fullCommand.setParameter(5, 1, ne.stringToTL1(""));
            fullCommand.setParameter(5, 2, ne.stringToTL1(""));
            super.send();
        }
    }

    /**
     * Translates the error code and reports the failure to the controller.
     **/
    @Override
    public void handleError(String errorCode)
    {
        if (controller != null)
        {
            // The network element's generic translation is tried first; a null result goes to the
            // controller, which treats it as a disconnect.
            String errorMsg = ne.handleError(errorCode);
            boolean newPwdOnly = false;
            if (errorMsg != null)
            {
                if ("PIUI".equals(errorCode))
                {
                    errorMsg = vikingRamanPwdBundle.getStringSafely("PIUI");
                }
                else if ("IPNV".equals(errorCode)
                        || (errorCode != null && errorCode
                        .startsWith(COMMENT_PREFIX)))
                {

                    // Only the last reply line is kept, since the loop overwrites it on each
                    // element; with no replies it stays null.
                    String tl1Error = null;

                    while (parsedReplies.hasMoreElements())
                    {
                        tl1Error = parsedReplies
                                .nextElement().getLineData();
                    }

                    final String translatedError = SecurityUtils
                            .translateTL1Error(tl1Error);
                    if (translatedError != null)
                    {
                        errorMsg = translatedError;
                    }
                    // A rejected new password leaves the old one in place, so only the
                    // new-password fields are cleared.
                    newPwdOnly = true;
                }
            }

            controller.handleFail(errorMsg, newPwdOnly);
        }
    }

    /**
     * Performs cleanup to ensure that memory is properly cleaned up.
     */
    void cleanUp()
    {
        // Drops references so the controller and element can be released; later callbacks then do
        // nothing.
        ne = null;
        controller = null;
    }
}
