/*
 * Sends the edit command for one photonic connection. It supplies only the verb ED and, through
 * createErrorKey, a copy of itself with no connection; PhotonicConnectionCommandSupport handles
 * the changed parameters and the command text.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.viking.connections.photonic.server.PhotonicConnectionCommandSupport;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;

/**
 * Changes parameters of a photonic connection (ED-CRS-rate:from,to:CTAG:::NAME=VALUE,...), given
 * with {@link #setChangedParam(java.util.Map)}.
 */
public class EditPhotonicConnectionOperation extends PhotonicConnectionCommandSupport {

    public EditPhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session, "ED", photonicConnection);
    }

    /**
     * Returns an edit operation on the given session with a null connection, shaped the same way
     * as the delete operation's error key.
     */
    @Override
    protected PhotonicConnectionCommandSupport createErrorKey(Session session) {
        return new EditPhotonicConnectionOperation(session, null);
    }
}
