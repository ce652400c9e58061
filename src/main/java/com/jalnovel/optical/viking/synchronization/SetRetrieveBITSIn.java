/*
 * Queues two commands for one BITS input: first a set carrying only the changed parameters, then a
 * retrieve so the model reads the values back. The set reports its end to the sync model under id
 * 21.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**
 * Sets the changed parameters of a BITS input with SET-BITS-IN, then retrieves it again.
 */
public class SetRetrieveBITSIn extends SyncCommandSet {

    private final String aid;

    private final Hashtable changedData;

    public SetRetrieveBITSIn(Session session, SyncModel syncModel, String aid, Hashtable changedData) {
        super(session, 21, syncModel);
        this.aid = aid;
        this.changedData = changedData;
    }

    @Override
    public void addCommand() {
        SyncCommand set = new SyncCommand(ne, "SET-BITS-IN", syncModel) {
        };
        set.setAID(aid);
        set.setBlk6Parameters(changedData);
        // The retrieve is added after the set, so the sequential set sends it only once the set
        // has been handled.
        add(set);
        add(new RetrieveBITSIn(ne, aid, syncModel));
    }
}
