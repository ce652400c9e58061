/*
 * Deletes one photonic connection: the superclass sets the DLT-CRS command and both end-point AIDs
 * from the given connection.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes a photonic connection (DLT-CRS-rate:from,to:CTAG).
 */
public class DeletePhotonicConnectionOperation extends PhotonicConnectionCommandSupport {

    public DeletePhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session, "DLT", photonicConnection);
    }

    @Override
    protected PhotonicConnectionCommandSupport createErrorKey(Session session) {
        // With a null connection the superclass sets no command or AIDs, so this object serves
        // only as the key of one AID's error.
        return new DeletePhotonicConnectionOperation(session, null);
    }
}
