/*
 * Sends CANC-UPGRD to the given AID as an event-driven TL1 operation. execute registers a pass
 * regex with the base class before running, and cleanUp removes it again, so the two must stay
 * paired. sendCommand is a separate path that sends a nested command set directly.
 */
package com.jalnovel.optical.viking.server.app.upgrade;

import com.jalnovel.optical.viking.util.EventDrivenTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

public final class CancelUpgradeOperation extends EventDrivenTL1Operation
{

    public CancelUpgradeOperation(Session session, String aid)
    {
        super(session);
        setCommand("CANC-UPGRD");
        setAID(aid);
    }

    public CancelUpgradeOperation(Session session, String aid, boolean unfreeze)
    {
        super(session);
        setCommand("OPR-DBFRZ");
        setCommand("CANC-UPGRD");
        setAID(aid);
    }

    @Override
    public void execute()
    {
        // The pattern must be in place before the base execute runs, or a pass reply that arrives
        // during execution would not be matched.
        super.addCompletionPattern(PASSED);
        super.execute();
    }

    public void sendCommand()
    {
        // This path bypasses execute, so the pass pattern is not registered when sending this way.
        cancelCommand.send();
    }

    @Override
    public void cleanUp()
    {
        removeCompletionPattern(PASSED);
        super.cleanUp();
    }

    private cancleUpgradeCommands cancelCommand = new cancleUpgradeCommands();

    private class cancleUpgradeCommands extends SequentialCommandSet
    {

        @Override
        protected void completed()
        {
        }

        @Override
        public void flowControlled(InputCommand command)
        {
        }

        @Override
        public void handleError(InputCommand command, String errorMessage)
        {
        }

        @Override
        public void handleTimeout(InputCommand command)
        {
        }
    }

    private class commandOPR extends InputCommand
    {
        public commandOPR(String cnf, Session mySession, String aid)
        {
            super(cnf, mySession);
            setAID(aid);
        }

        @Override
        protected void handleError(String errorMessage)
        {
        }

        @Override
        protected void flowControlled()
        {
        }

        @Override
        protected void handleTimeOut()
        {
        }

        @Override
        protected void parse()
        {
        }
    }

    /**
     * The [\s\S]* on each side matches any characters, including line breaks, so the phrase is
     * found anywhere in a multi-line reply.
     */
    private static final String PASSED =
            "^[\\s\\S]*Cancel upgrade passed[\\s\\S]*$";
}
