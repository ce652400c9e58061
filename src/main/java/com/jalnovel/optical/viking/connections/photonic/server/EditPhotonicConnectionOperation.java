/*
 * Edits one photonic connection: the superclass sets the ED-CRS command and both end-point AIDs,
 * and setChangedParam adds the NAME=VALUE parameters to it.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Changes parameters of a photonic connection (ED-CRS-rate:from,to:CTAG:::NAME=VALUE,...), given
 * with {@link #setChangedParam(java.util.Map)}.
 */
public class EditPhotonicConnectionOperation extends PhotonicConnectionCommandSupport {

    public EditPhotonicConnectionOperation(Session session, PhotonicConnectionDataI photonicConnection) {
        super(session, "ED", photonicConnection);
    }

    @Override
    protected PhotonicConnectionCommandSupport createErrorKey(Session session) {
        // A null connection leaves the command and AIDs unset, and parseError then gives this key
        // only the failing AID.
        return new EditPhotonicConnectionOperation(session, null);
    }
}
