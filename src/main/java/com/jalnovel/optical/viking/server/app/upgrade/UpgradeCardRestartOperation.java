/*
 * Sends INIT-COLD to the given AID as an event-driven operation that watches for an FPGA apply
 * reply. execute registers a plain completion text and a failure regex, and cleanUp removes the
 * same pair before the base cleanup.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public final class UpgradeCardRestartOperation extends EventDrivenTL1Operation
{

    public UpgradeCardRestartOperation(Session session, String aid)
    {
        super(session);
        setCommand("INIT-COLD");
        setAID(aid);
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

    private static final String PASSED = "Apply FPGA complete";

    private static final String FAILED = "^[\\s\\S]*FPGA Apply failed[\\s\\S]*$";
}
