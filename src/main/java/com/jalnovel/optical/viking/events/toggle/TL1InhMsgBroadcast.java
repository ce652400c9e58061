/*
 * Sends INH-MSG-BROADCAST with AID ALL and reports the outcome to its owner operation: a parsed
 * reply completes it, and flow control, timeouts and error codes fail it with user text from the
 * toggle bundle or the session. Only the SAIN error code is treated as success; unlike the enable
 * command, a timeout here always fails.
 */
package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BaseInputCommand;
import com.jalnovel.tnui.protocol.Session;

/**
 * Disable TL1 events.
 */
public class TL1InhMsgBroadcast extends BaseInputCommand implements ToggleResourceAdapter {
    public TL1InhMsgBroadcast(final Session aTL1Session) {
        super("INH-MSG-BROADCAST", aTL1Session, 1, true);
        
        setAID("ALL");
    }
    
    /**
     * SROF and IAID map to the bundle's toggle.inh.error text; other codes return null so the
     * caller asks the session for a message instead.
     */
    private String convertErrorCode(final String aTL1ErrorCode) {
        String errorStr = null;
        if (aTL1ErrorCode.equals("SROF")||aTL1ErrorCode.equals("IAID")) {
            errorStr = bundle.getStringSafely("toggle.inh.error");
        }
        return errorStr;
    }
    
    @Override
    public void flowControlled() {
        OperationError error = new OperationError("Error with INH-MSG-BROADCAST.  Operation was flow-controlled by network.",
                bundle.getStringSafely("toggle.inh.error"));
        
        synchronized (this) {
            if (ownerOperation != null) {
                ownerOperation.fireOperationFailed(error, null);
            }
        }
    }
    
    @Override
    public void handleError(final String aTL1ErrorCode) {
        //SAIN is treated as success.
        if (aTL1ErrorCode.equals("SAIN")) {
            parse();
        } else {
            final String errorLogMsg = "Error with INH-MSG-BROADCAST.  Operation failed.";
            String errorStr = convertErrorCode(aTL1ErrorCode);
            // The session's text is used only when the code was not one of the two mapped above.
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
        OperationError error = new OperationError("Error with INH-MSG-BROADCAST.  Operation was timed out by the NE/NP",
                bundle.getStringSafely("toggle.inh.error"));
        
        synchronized (this) {
            if (ownerOperation != null) {
                ownerOperation.fireOperationFailed(error, null);
            }
        }
    }
    
    @Override
    public void parse() {
        // The owner's completion is fired only while ownerOperation is still set, checked under
        // the same lock as the failure paths.
        synchronized (this) {
            if (ownerOperation != null) {
                ownerOperation.fireOperationCompleted(null);
            }
        }
    }
}
