package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.optical.viking.synchronization.RetrieveBITSOut;
import com.jalnovel.optical.viking.synchronization.SyncCommandSet;
import com.jalnovel.optical.viking.synchronization.SyncModel;

/**
 * Reads again the BITS outputs of an AID, which distribute timing. Once the answer is in the
 * synchronization model, the model is told the automatic update is done.
 */
public class AutoUpdateTimingDist extends SyncCommandSet {

    private final String aid;

    /**
     * addCommand runs after aid is set, because it reads it.
     */
    public AutoUpdateTimingDist(SyncModel model, String aid) {
        super(model.getSession(), 0, model);
        this.aid = aid;
        addCommand();
    }

    @Override
    public void addCommand() {
        // The whole AID goes to RetrieveBITSOut as given.
        add(new RetrieveBITSOut(ne, aid, syncModel));
    }

    @Override
    public void completed() {
        syncModel.autoUpdateCompleted();
    }
}
