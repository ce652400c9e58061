package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**
 * The <code>SyncCommand</code> class used to set the timing mode of the current timing group.
 * 
 */
public class SetTimingMode extends SyncCommand {
    Integer shelfId = Integer.MAX_VALUE;

    private Constant timingMode;
    private String timingGroup;
    
    /**
     * Constructor taking the timing mode directly.
     * 
     * @param owner the session
     * @param timingMode the timing mode
     * @param syncModel sync model
     */
    public SetTimingMode(Session owner, Constant timingMode, SyncModel syncModel) {
        // The mode key goes in parameter block 5, and the AID is whatever the current timing group
        // is when the command is built.
        super(owner, "SET-TMG-MODE", 10, syncModel);
        setParameter(5, 0, timingMode.getKey());
        this.timingMode = timingMode;
        timingGroup = syncModel.getCurrentTimingGroup();
        setAID(syncModel.getCurrentTimingGroup());
    }
    
    /**
     * Constructor that handles the changedData case.
     * 
     * @param owner the session
     * @param changedData the changed data
     * @param syncModel sync model
     */
    public SetTimingMode(Session owner, Hashtable changedData, SyncModel syncModel) {
        // This constructor does not set timingGroup, so cmdSucceed reports a null group. A missing
        // MODE entry throws at getKey.
        super(owner, "SET-TMG-MODE", 10, syncModel);
        this.timingMode = (Constant) changedData.get("MODE");
        setParameter(5, 0, timingMode.getKey());
        setAID(syncModel.getCurrentTimingGroup());
    }

    @Override
    protected void cmdSucceed() {
        // The model is told before the base success handling runs.
        syncModel.setTimingModeSucceed(timingGroup, timingMode);
        super.cmdSucceed();
    }
 
}
