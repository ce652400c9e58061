package com.jalnovel.optical.viking.synchronization.delegate;

import com.jalnovel.optical.viking.synchronization.RetrieveTimingMode;
import com.jalnovel.optical.viking.synchronization.SyncCommandSet;
import com.jalnovel.optical.viking.synchronization.SyncModel;

/**
 * Reads again the timing mode of a timing group, or of the timing group of an equipment. Once the
 * answer is in the synchronization model, the model is told the automatic update is done.
 */
public class AutoUpdateTimingMode extends SyncCommandSet {

    private final String aid;

    /**
     * addCommand runs after aid is set, because it reads it.
     */
    public AutoUpdateTimingMode(SyncModel model, String aid) {
        super(model.getSession(), 0, model);
        this.aid = aid;
        addCommand();
    }

    @Override
    public void addCommand() {
        // An equipment AID that has its own timing group is read through that group; otherwise the
        // AID itself is taken as the group.
        String timingGroup = syncModel.getTimingGroupForEquipment(aid);
        add(new RetrieveTimingMode(ne, syncModel, timingGroup != null ? timingGroup : aid));
    }

    @Override
    public void completed() {
        syncModel.autoUpdateCompleted();
    }
}
