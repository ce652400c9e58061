/*
 * Sends CHK-UPGRD for a release name, optionally with an ALRMS flag. execute registers one
 * completion text and two failure regexes: one for an invalid upgrade path and one for an upgrade
 * to the same release. cleanUp removes exactly those three before calling the base cleanup.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class CheckUpgradeOperation extends EventDrivenTL1Operation
{

    public CheckUpgradeOperation(Session session, String releaseName)
    {
        super(session);
        setCommand("CHK-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
    }

    public CheckUpgradeOperation(Session session, String releaseName, boolean checkAlarms)
    {
        super(session);
        setCommand("CHK-UPGRD");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
        // The flag goes in the named-parameter block. For example, checkAlarms true sends ALRMS
        // with value Y, while the two-argument constructor sends no ALRMS at all.
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "ALRMS", checkAlarms ? "Y" : "N");
    }

    @Override
    public void execute()
    {
        addCompletionPattern(PASSED);
        addFailurePattern(INVALID_PATH);
        addFailurePattern(SAME_RELEASE);
        super.execute();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED);
        removeFailurePattern(INVALID_PATH);
        removeFailurePattern(SAME_RELEASE);
        super.cleanUp();
    }

    private static final String PASSED = "Check upgrade passed";

    private static final String INVALID_PATH =
            "^[\\s\\S]*Invalid upgrade path to release[\\s\\S]*$";

    private static final String SAME_RELEASE =
            "^[\\s\\S]*Upgrade path to same release not permitted[\\s\\S]*$";
}
