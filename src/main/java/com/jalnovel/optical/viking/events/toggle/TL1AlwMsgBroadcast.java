/*
 * Sends the ALW-MSG-BROADCAST command with AID ALL and turns each outcome into one callback on its
 * owner operation: a parsed reply completes it, while flow control, timeouts and error codes fail
 * it with user text from the toggle bundle or the session. The SAAL error code, and any error or
 * timeout while SiteManager.oneControlLaunch is set, go through parse and so count as success.
 */
package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BaseInputCommand;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.protocol.Session;

/**
 * Enable TL1 events.
 */
public class TL1AlwMsgBroadcast extends BaseInputCommand implements ToggleResourceAdapter {
    public TL1AlwMsgBroadcast(final Session aTL1Session) {
        super("ALW-MSG-BROADCAST", aTL1Session, 1, true);
        
        setAID("ALL");
    }
    
    /**
     * Only SROF and IAID map to the bundle's toggle.alw.error text; any other code returns null,
     * so handleError falls back to the session's own message.
     */
    private String convertErrorCode(final String aTL1ErrorCode) {
        String errorStr = null;
        if (aTL1ErrorCode.equals("SROF")||aTL1ErrorCode.equals("IAID")) {
            errorStr = bundle.getStringSafely("toggle.alw.error");
        }
        return errorStr;
    }
    
    @Override
    public void flowControlled() {
        OperationError error = new OperationError("Error with ALW-MSG-BROADCAST.  Operation was flow-controlled by network.",
                bundle.getStringSafely("toggle.alw.error"));
        
        // The lock on this command and the null check on ownerOperation mean no failure is fired
        // once no owner is set.
        synchronized (this) {
            if (ownerOperation != null) {
                ownerOperation.fireOperationFailed(error, null);
            }
        }
    }
    
    @Override
    public void handleError(final String aTL1ErrorCode) {
        //SAAL or a OneControl launch is treated as success.
        if (aTL1ErrorCode.equals("SAAL") || SiteManager.oneControlLaunch) {
            parse();
        } else {
            final String errorLogMsg = "Error with ALW-MSG-BROADCAST.  Operation failed.";
            String errorStr = convertErrorCode(aTL1ErrorCode);
            // For example "SROF" yields the bundle text, while an unlisted code takes whatever
            // session.handleError returns.
            if (errorStr == null) {
                errorStr = session.handleError(aTL1ErrorCode);
            }
            synchronized (this) {
                if (ownerOperation != null) {
                    ownerOperation.fireOperationFailed(new OperationError(errorLogMsg, errorStr), null);
                }
            }
        }
    }
    
    @Override
    public void handleTimeOut() {
        if (SiteManager.oneControlLaunch) {
        	parse();
        } else {
	        OperationError error = new OperationError("Error with ALW-MSG-BROADCAST.  Operation was timed out by the NE/NP",
	                bundle.getStringSafely("toggle.alw.error"));
	        
	        synchronized (this) {
	            if (ownerOperation != null) {
	                ownerOperation.fireOperationFailed(error, null);
	            }
	        }
        }
    }
    
    @Override
    public void parse() {
        synchronized (this) {
            if (ownerOperation != null) {
                ownerOperation.fireOperationCompleted(null);
            }
        }
    }
}
