/*
 * Queries a shelf for its AUTOSHUTOFFPASSWORD state with the RTRV-REPEATERINFO-PWDSTATE command,
 * addressed to the handler's current shelf, and reports the result to the handler as a boolean or
 * an error message.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveSupervisoryPwdState extends TIDCBroadcastInputCommand
{

    protected RetrieveSupervisoryPwdHandlerI handler;

    private static final String RTRV_SUPERVISORY_PWD_STATE = "RTRV-REPEATERINFO-PWDSTATE";
    private static final String AUTOSHUTOFFPASSWORD = "AUTOSHUTOFFPASSWORD";

    public RetrieveSupervisoryPwdState(Viking aSession, RetrieveSupervisoryPwdHandlerI handler)
    {
        super(RTRV_SUPERVISORY_PWD_STATE, aSession);
        this.handler = handler;
        // The handler must be non-null here because its current shelf supplies the AID.
        setAID(handler.getCurrentShelf().getAID());
    }

    @Override
    public void handleError(String errorCode)
    {
        if (handler != null)
        {
            String errorMsg = session.handleError(errorCode);
            handler.showError(errorMsg);
        }
    }

    @Override
    protected void parse()
    {

        // Only the first reply line is read: "SET" gives true, any other value gives false, and an
        // absent item makes no call at all.
        if (parsedReplies.hasMoreElements())
        {
            TL1Line line = parsedReplies.nextElement();
            String data = line.getNamedItemValue(AUTOSHUTOFFPASSWORD);
            if (data != null){
            	if ("SET".equals(data)) {
                        handler.setPwdStatus(true);
                } else {
                        handler.setPwdStatus(false);
                    }
            	}
        }
    }

	/**
	 * Flow control and timeout produce no handler callback.
	 */
	@Override
	protected void flowControlled() {
		
	}

	@Override
	protected void handleTimeOut() {
		
	}

}
