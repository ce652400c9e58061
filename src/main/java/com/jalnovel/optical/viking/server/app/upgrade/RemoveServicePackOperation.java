/*
 * Sends RMV-SRVPACK for a release name. execute registers one completion text and three failure
 * regexes: a general check failure, and two that match a reply saying the service pack is active
 * or is compatible and cannot be deactivated. cleanUp removes all four, in step with execute.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;

public final class RemoveServicePackOperation extends EventDrivenTL1Operation
{

    public RemoveServicePackOperation(Session session, String releaseName)
    {
        super(session);
        setCommand("RMV-SRVPACK");
        setParameter(COMMAND_DEFAULT_PD_BLOCKNUM, 0, releaseName);
    }

    @Override
    public void execute()
    {
        addCompletionPattern(PASSED);
        addFailurePattern(FAILED);
        addFailurePattern(CURRENT_RELEASE_REGEX);
        addFailurePattern(CURRENT_IXP_REGEX);
        super.execute();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED);
        removeFailurePattern(FAILED);
        removeFailurePattern(CURRENT_RELEASE_REGEX);
        removeFailurePattern(CURRENT_IXP_REGEX);
        super.cleanUp();
    }

    private static final String PASSED = "Remove service pack passed";

    private static final String FAILED = "^[\\s\\S]*Check Appl failed[\\s\\S]*$";

    /**
     * The group captures the quoted pack name, \s* allows spacing around the quotes, and [\s\S]*
     * lets the phrase sit anywhere in a multi-line reply.
     */
    private static final String CURRENT_RELEASE_REGEX =
            "^[\\s\\S]*Service Pack\\s*'(.*)'\\s*is active[\\s\\S]*$";

    private static final String CURRENT_IXP_REGEX =
            "^[\\s\\S]*Service pack'(.*,)'\\ is compatible and cannot be deactivated[\\s\\S]*$";
}
