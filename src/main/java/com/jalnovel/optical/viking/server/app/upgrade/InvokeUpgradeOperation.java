/*
 * Sends INVK-UPGRD, with an optional AUTOMATIC flag, and registers a pass regex while it runs. On
 * completion it can also report a Restarting progress step, depending on the operation's user
 * object.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;

public final class InvokeUpgradeOperation extends EventDrivenTL1Operation
{

    public InvokeUpgradeOperation(Viking session)
    {
        super(session);
        setCommand("INVK-UPGRD");
    }

    public void setAutoParameter(boolean automatic)
    {
        // Maps the boolean to Y or N. If this is never called, no AUTOMATIC parameter is sent.
        if (automatic) {
            setParameter("AUTOMATIC", "Y");
        }
        else {
            setParameter("AUTOMATIC", "N");
        }
    }

    @Override
    public void execute()
    {
        addCompletionPattern(PASSED_REGEX);
        super.execute();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED_REGEX);
        super.cleanUp();
    }

    @Override
    protected synchronized void commandCompleted()
    {
        super.commandCompleted();
        // Only a Boolean true user object fires the extra event, and it does so after the base
        // completion. A null, a false or any other type adds nothing.
        Object userData = getUserObject();
        if (userData instanceof Boolean) {
            boolean sendAdditionalEvent = (Boolean) userData;
            if (sendAdditionalEvent) {
                fireOperationProgress("Restarting", null);
            }
        }
    }

    private static final String PASSED_REGEX = "^[\\s\\S]*Invoke upgrade passed[\\s\\S]*$";

}
