package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.optical.viking.synchronization.RetrieveIncomingSSM;
import com.jalnovel.optical.viking.synchronization.RetrieveOutgoingSSM;
import com.jalnovel.optical.viking.synchronization.SyncCommandSet;
import com.jalnovel.optical.viking.synchronization.SyncModel;
import com.jalnovel.optical.viking.util.Constant;

/**
 * Reads again the incoming or the outgoing synchronization status message of a facility. Once the
 * answer is in the synchronization model, the model is told the automatic update is done.
 */
public class AutoUpdateSYNCST extends SyncCommandSet {

    private final Constant direction;

    private final String aid;

    /**
     * addCommand runs after direction and aid are set, because it reads both.
     */
    public AutoUpdateSYNCST(SyncModel model, Constant direction, String aid) {
        super(model.getSession(), 0, model);
        this.direction = direction;
        this.aid = aid;
        addCommand();
    }

    @Override
    public void addCommand() {
        // Any direction other than SYNCSTOUT, null too, reads the incoming message.
        if (SyncEventObject.SYNCSTOUT.equals(direction)) {
            add(new RetrieveOutgoingSSM(ne, syncModel, aid));
        } else {
            add(new RetrieveIncomingSSM(ne, syncModel, aid));
        }
    }

    @Override
    public void completed() {
        // Runs once the retrieval has finished.
        syncModel.autoUpdateCompleted();
    }
}
