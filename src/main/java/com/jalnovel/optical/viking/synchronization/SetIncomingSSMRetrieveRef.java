package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;

/**
 * Sets the incoming SSM of a timing source, then retrieves it and the references of the current
 * timing group again.
 */
public class SetIncomingSSMRetrieveRef extends SyncCommandSet {

    private final Hashtable changedData;

    public SetIncomingSSMRetrieveRef(Session session, SyncModel syncModel, Hashtable changedData) {
        super(session, 26, syncModel);
        this.changedData = changedData;
    }

    @Override
    public void addCommand() {
        add(new SetIncomingSSM(ne, changedData, syncModel));
        // Only one source is read again: the first key the Hashtable enumerates. With no changes,
        // only the set and the reference retrieve are added.
        if (!changedData.isEmpty()) {
            add(new RetrieveIncomingSSM(ne, syncModel, (String) changedData.keys().nextElement()));
        }
        // The references are read again too, since their view shows the quality of each source.
        add(new RetrieveTimingReference(ne, syncModel, syncModel.getCurrentTimingGroup()));
    }
}
