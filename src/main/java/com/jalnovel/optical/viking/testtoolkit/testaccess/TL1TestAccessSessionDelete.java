/*
 * Builds the disconnect command of a session at a given test access port. On a complete or absent
 * reply it stores the reply's time in the model, removes the session from that port and fires
 * operation completed with the session. The protected constructor sets no AID, so each public
 * constructor sets its own.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/** DISC-TACC-PLD: disconnects the test access session of a test access port. */
public class TL1TestAccessSessionDelete extends TL1TestAccessCommand {

    protected final TestAccessSession taSession;

    protected final EndPoint tap;

    public TL1TestAccessSessionDelete(TestAccessConnectionModel model, TestAccessSession session, EndPoint tap) {
        this("DISC-TACC-PLD", model, session, tap);
        // The port's payload AID; the Ethernet subclass uses the whole port instead.
        setAID(tap.getPayloadAID());
    }

    protected TL1TestAccessSessionDelete(String command, TestAccessConnectionModel model, TestAccessSession session,
            EndPoint tap) {
        super(command, model);
        this.taSession = session;
        this.tap = tap;
    }

    @Override
    public void parse() {
        if (response == null || response.isComplete()) {
            if (response != null) {
                model.setModifiedTime(response.getDate());
            }
            model.remove(taSession, tap);
            model.fireOperationCompleted(taSession);
        }
    }
}
