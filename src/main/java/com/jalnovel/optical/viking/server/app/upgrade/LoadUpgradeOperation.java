/*
 * Sends LOAD-UPGRD for a release name, with the ALRMS flag and an optional RELBKUP value in the
 * named-parameter block. The four constructors differ only in which of these they take, and ALRMS
 * defaults to N when no flag is given. execute registers a completion text and a failure regex,
 * and cleanUp removes the same pair.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public final class LoadUpgradeOperation extends EventDrivenTL1Operation
{

    public LoadUpgradeOperation(Session session, String releaseName)
    {
        super(session);
        setCommand("LOAD-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
        // Without a checkAlarms argument, ALRMS is still sent, fixed at N.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ALRMS", "N");
    }

    public LoadUpgradeOperation(Session session, String releaseName, boolean checkAlarms)
    {
        super(session);
        setCommand("LOAD-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ALRMS", checkAlarms ? "Y" : "N");
    }

    public LoadUpgradeOperation(Session session, String releaseName, String dbBkupRls,
            boolean checkAlarms)
    {
        super(session);
        setCommand("LOAD-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ALRMS", checkAlarms ? "Y" : "N");
        // dbBkupRls is set as RELBKUP. For example, release R1 with backup release R0 and
        // checkAlarms false sends R1 positionally, plus ALRMS N and RELBKUP R0.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "RELBKUP", dbBkupRls);
    }

    public LoadUpgradeOperation(Session session, String releaseName, String dbBkupRls)
    {
        super(session);
        setCommand("LOAD-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ALRMS", "N");
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "RELBKUP", dbBkupRls);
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

    private static final String PASSED = "Load upgrade passed";

    /**
     * The [\s\S]* wrappers let this phrase match anywhere in a multi-line reply.
     */
    private static final String FAILED = "^[\\s\\S]*Check Appl failed[\\s\\S]*$";
}
