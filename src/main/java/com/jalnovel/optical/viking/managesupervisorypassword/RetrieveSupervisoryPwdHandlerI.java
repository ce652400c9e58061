/*
 * Callback for password retrieval: receives set status, supplies current shelf, shows errors.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

public interface RetrieveSupervisoryPwdHandlerI
{
    public void setPwdStatus(boolean status);
    public MemberShelf getCurrentShelf();
    public void showError( String msg);
}
