package com.jalnovel.optical.viking.util;

import com.jalnovel.common.model.Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A TL1 input command that notifies its owning Operation when it is sent.
 */
public abstract class BaseInputCommand extends InputCommand
{
    protected Operation ownerOperation = null;

    /**
     * @param command request to be sent
     * @param tl1Session Session to send request on
     * @param multiplier multiplier passed on to the superclass
     * @param inAwt flag passed on to the superclass
     */
    public BaseInputCommand(String command, Session tl1Session, int multiplier,
        boolean inAwt)
    {
        super(command, tl1Session, multiplier, inAwt);
    }

    /**
     * Declare Operation object as the current operation running this command
     * @param anOperation Operation currently running this command
     */
    public void setOperationListener(Operation anOperation)
    {
        // Synchronized with send so the owner is not replaced while it is being notified.
        synchronized (this)
        {
            ownerOperation = anOperation;
        }
    }

    /**
     * Superclass's send (for Operation) plus: Set Operation to running state.
     */
    public void send()
    {
        // notify operation that command has been sent
        synchronized (this)
        {
            // With no owner set, send behaves exactly like the superclass send.
            if (ownerOperation != null)
            {
                // The owner is told the operation started before the request goes out.
                ownerOperation.fireOperationStarted(null);
            }
        }
        super.send();
    }
}
