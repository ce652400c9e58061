/*
 * Sends APPLY-SRVPACK with the release name as the first positional parameter. execute registers a
 * plain completion text and a failure regex with the base class before running, and cleanUp
 * removes the same two so that none stay registered once the operation ends.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public final class ApplyServicePackOperation extends EventDrivenTL1Operation
{

    public ApplyServicePackOperation(Session session, String releaseName)
    {
        super(session);
        setCommand("APPLY-SRVPACK");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
    }

    @Override
    public void execute()
    {
        addCompletionPattern(PASSED);
        addFailurePattern(FAILED);
        super.execute();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED);
        removeFailurePattern(FAILED);
        super.cleanUp();
    }

    private static final String PASSED = "Apply service pack complete";

    private static final String FAILED = "^[\\s\\S]*Check Apply failed[\\s\\S]*$";
}
