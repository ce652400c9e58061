/*
 * Sends CMMT-UPGRD with no AID or parameters. It registers a pass regex during execute and removes
 * it in cleanUp, and the [\s\S]* wrappers let the phrase match anywhere in a multi-line reply.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public final class CommitUpgradeOperation extends EventDrivenTL1Operation
{

    public CommitUpgradeOperation(Session session)
    {
        super(session);
        setCommand("CMMT-UPGRD");
    }

    @Override
    public void execute()
    {
        super.addCompletionPattern(PASSED);
        super.execute();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED);
        super.cleanUp();
    }

    private static final String PASSED =
            "^[\\s\\S]*Commit upgrade passed[\\s\\S]*$";
}
