package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * Callback from the password-state retrieval commands to whoever displays the result.
 */
public interface RetrieveRamanPwdHandlerI
{
    //sets the status of the state password on the node
    public void setPwdStatus(boolean pwdState);
    /**
     * Must return a shelf when the command is constructed, because its AID becomes the command
     * target.
     */
    public MemberShelf getCurrentShelf();
    public void showError(String message);
}
