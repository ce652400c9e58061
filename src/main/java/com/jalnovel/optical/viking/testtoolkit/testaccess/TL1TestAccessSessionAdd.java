/*
 * Builds the connect command of a test access session. On a complete or absent reply it stores the
 * reply's time in the model, inserts the session and fires operation completed with it. The
 * protected constructor sets the shared parameters, and each public constructor, here and in the
 * Ethernet subclass, then adds its own header.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

/**
 * CONN-TACC-PLD: connects the test access port of a session to the payload it tests, in the
 * session's mode.
 */
public class TL1TestAccessSessionAdd extends TL1TestAccessCommand {

    protected TestAccessSession taSession;

    public TL1TestAccessSessionAdd(TestAccessConnectionModel model, TestAccessSession session) {
        this("CONN-TACC-PLD", model, session);
        setTestAccessHeader(this, taSession);
    }

    protected TL1TestAccessSessionAdd(String command, TestAccessConnectionModel model, TestAccessSession session) {
        super(command, model);
        taSession = session;
        setParameter(5, 0, taSession.getTestAccessPortEndPoint().getPayloadAID());
        setParameter(6, "MODE", taSession.getMode().getKey());
    }

    @Override
    public void parse() {
        // A null response counts as done too, only without a time stamp.
        if (response == null || response.isComplete()) {
            if (response != null) {
                model.setModifiedTime(response.getDate());
            }
            model.insert(taSession);
            model.fireOperationCompleted(taSession);
        }
    }
}
