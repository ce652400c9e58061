package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.optical.viking.util.BaseInputCommand;
import com.jalnovel.tnui.protocol.Session;

/**
 * Operation to enable events for Site Manager.
 */
public class OperationEventsEnable extends OperationTL1Support {
    
    /**
     * Constructor which requires a valid TL1 session to specify where to send the TL1 commands.
     * 
     * @param aSession valid TL1 session.
     */
    public OperationEventsEnable(final Session aSession) {
        super(aSession);
    }
    
    /**
     * The command is rebuilt on every call, so each execute sends a fresh ALW-MSG-BROADCAST rather
     * than reusing an earlier instance.
     */
    @Override
    public BaseInputCommand createTL1Command() {
        return new TL1AlwMsgBroadcast((Session) session);
    }
}
