/*
 * Sends the delete command for one photonic connection: it supplies only the verb DLT and, through
 * createErrorKey, a copy of itself with no connection, while PhotonicConnectionCommandSupport
 * builds and runs the command.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.viking.connections.photonic.server.PhotonicConnectionCommandSupport;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;

/**
 * Deletes a photonic connection (DLT-CRS-rate:from,to:CTAG).
 */
public class DeletePhotonicConnectionOperation extends PhotonicConnectionCommandSupport {

    public DeletePhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session, "DLT", photonicConnection);
    }

    /**
     * Returns a delete operation on the given session with a null connection.
     */
    @Override
    protected PhotonicConnectionCommandSupport createErrorKey(Session session) {
        return new DeletePhotonicConnectionOperation(session, null);
    }
}
