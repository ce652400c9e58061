/*
 * Sends RTRV-AUTH-CHALLENGE over a session for a RadiusChallengeResponseDelegate and gives it the
 * raw line of the first reply as the challenge. Flow control and timeout report a null code to
 * handleRetrieveError, while a command error passes its code on.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class RetrieveRadiusChallengeHandler extends InputCommand {
    
    private RadiusChallengeResponseDelegate owner;
    
    public RetrieveRadiusChallengeHandler( RadiusChallengeResponseDelegate owner, Session session ) {
        super( "RTRV-AUTH-CHALLENGE", session);
        this.owner = owner;
    }
    
    protected void flowControlled() {
        // we should never be here
        owner.handleRetrieveError( null );
    }
    
    protected void handleTimeOut() {
        // we should never be here
        owner.handleRetrieveError( null );
    }
    
    protected void handleError( String errorCode ) {
        owner.handleRetrieveError( errorCode );
    }
    
    protected void parse() {
        if ( parsedReplies.hasMoreElements() ) {
            TL1Line data = parsedReplies.nextElement();
            // Unlike RetrieveChallengeHandler, the whole line data is passed rather than only
            // block 0; with no reply, the owner hears nothing.
            owner.setChallenge(data.getLineData());
        }
    }
    
}
