/*
 * Retrieves a shelf's Raman password state over TL1. RTRV-RAMAN-PWDSTATE is sent through the
 * TIDCBroadcastInputCommand base to the AID of the handler's current shelf. parse then reports,
 * from the first reply line, whether the AUTOSHUTOFFPASSWORD field is SET. Failures reach the
 * handler as translated error text.
 */
package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveRamanPwdState extends TIDCBroadcastInputCommand
{
    //command
    private static final String RTRV_RAMAN_PWD_STATE = "RTRV-RAMAN-PWDSTATE";
    
    //keys
    private static final String AUTOSHUTOFFPASSWORD = "AUTOSHUTOFFPASSWORD";
    
    protected RetrieveRamanPwdHandlerI handler;
    
    /**
     * handler must be non-null and have a current shelf, because the AID is fixed here at
     * construction. Querying a different shelf needs a new instance.
     */
    public RetrieveRamanPwdState(Viking aSession, RetrieveRamanPwdHandlerI handler)
    {
        super(RTRV_RAMAN_PWD_STATE, aSession);
        this.handler = handler;
        this.setAID(handler.getCurrentShelf().getAID());
    }
    
    /**
     * The session turns the error code into text, which the handler then shows. With no handler,
     * the error is dropped.
     */
    public void handleError(String errorCode)
    {
        if (handler != null)
        {
          String errorMsg = session.handleError(errorCode);
          handler.showError(errorMsg);
        }
    }
    
    /**
     * Flow control and timeout are accepted without any action, so the handler hears nothing in
     * those cases.
     */
    protected void flowControlled()
    {
        
    }
    
    protected void handleTimeOut()
    {
        
    }
    
    protected void parse()
    {
        if (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            String data = line.getNamedItemValue(AUTOSHUTOFFPASSWORD);
            
            // "SET" gives true and any other value false. A missing value means setPwdStatus is
            // not called at all.
            if (data != null)
            {
                if ("SET".equals(data))
                {
                    handler.setPwdStatus(true);
                }
                else
                {
                    handler.setPwdStatus(false);
                }
            }
        }
    }
}
