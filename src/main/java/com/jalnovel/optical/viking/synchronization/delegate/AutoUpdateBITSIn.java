package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.optical.viking.synchronization.RetrieveBITSIn;
import com.jalnovel.optical.viking.synchronization.SyncCommandSet;
import com.jalnovel.optical.viking.synchronization.SyncModel;

/**
 * Reads again one BITS input, or both BITS inputs of the selected shelf. Once the answer is in the
 * synchronization model, the model is told the automatic update is done.
 */
public class AutoUpdateBITSIn extends SyncCommandSet {

    private final String aid;

    /**
     * addCommand runs here, after aid is set, because it reads aid.
     */
    public AutoUpdateBITSIn(SyncModel model) {
        super(model.getSession(), 0, model);
        this.aid = null;
        addCommand();
    }

    public AutoUpdateBITSIn(SyncModel model, String aid) {
        super(model.getSession(), 0, model);
        this.aid = aid;
        addCommand();
    }

    @Override
    public void addCommand() {
        // A null aid reads both inputs of the selected shelf; with shelf 1 these are "BITSIN-1-A"
        // and "BITSIN-1-B".
        if (aid != null) {
            add(new RetrieveBITSIn(ne, aid, syncModel));
        } else {
            add(new RetrieveBITSIn(ne, "BITSIN-" + syncModel.selectedShelfId + "-A", syncModel));
            add(new RetrieveBITSIn(ne, "BITSIN-" + syncModel.selectedShelfId + "-B", syncModel));
        }
    }

    @Override
    public void completed() {
        // Runs once the whole set has finished.
        syncModel.autoUpdateCompleted();
    }
}
