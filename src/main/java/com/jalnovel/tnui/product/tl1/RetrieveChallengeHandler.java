/*
 * Sends RTRV-CHALLENGE over a session and gives the first block of the reply to the owning
 * ChallengeResponseDelegate as the challenge. Errors, flow control and timeouts all go to the
 * owner's handleRetrieveError. The code is null except for a real command error.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveChallengeHandler extends InputCommand {

    private ChallengeResponseDelegate owner;

    public RetrieveChallengeHandler(ChallengeResponseDelegate owner, Session session) {
        super("RTRV-CHALLENGE", session);
        this.owner = owner;
    }

    @Override
    protected void flowControlled() {
        // we should never be here
        owner.handleRetrieveError(null);
    }

    @Override
    protected void handleTimeOut() {
        // we should never be here
        owner.handleRetrieveError(null);
    }

    @Override
    protected void handleError(String code) {
        owner.handleRetrieveError(code);
    }

    @Override
    protected void parse() {
        // With no parsed reply the owner gets neither a challenge nor an error call.
        if (parsedReplies.hasMoreElements()) {
            TL1Line data = parsedReplies.nextElement();
            owner.setChallenge(data.getBlock(0));
        }
    }

}
