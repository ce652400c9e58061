package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * A set of synchronization commands sent one after another. The sync model hears of each failure,
 * and of the end of the set under the id the set was made with.
 */
public abstract class SyncCommandSet extends SequentialCommandSet {

    protected final Session ne;

    protected final SyncModel syncModel;

    protected final int cmdID;

    /**
     * Set by any error, flow control or timeout, and never cleared here. Sending the set again
     * therefore still reports failure.
     */
    private boolean failed = false;

    public SyncCommandSet(Session session, int ID, SyncModel pSyncModel) {
        super(session);
        this.ne = session;
        this.cmdID = ID;
        this.syncModel = pSyncModel;
    }

    /**
     * Adds the commands of the set.
     */
    public abstract void addCommand();

    /**
     * The commands are added only through initialize. execute sends whatever has been added.
     */
    public void initialize() {
        addCommand();
    }

    public void execute() {
        send();
    }

    @Override
    public void completed() {
        syncModel.syncCmdComplete(cmdID, !failed);
    }

    @Override
    public void handleError(InputCommand c, String errorCode) {
        // The flag is set before completed(c), so it already holds if that call ends the set.
        failed = true;
        syncModel.handleError(c.getCommandText(), errorCode);
        completed(c);
    }

    @Override
    public void flowControlled(InputCommand c) {
        failed = true;
        syncModel.handleFlowControlled(c.getCommandText());
        completed(c);
    }

    @Override
    public void handleTimeout(InputCommand c) {
        handleTimeOut(c);
    }

    /**
     * Both spellings of the timeout handler lead here.
     */
    public void handleTimeOut(InputCommand c) {
        failed = true;
        syncModel.handleTimeOut(c.getCommandText());
        completed(c);
    }
}
