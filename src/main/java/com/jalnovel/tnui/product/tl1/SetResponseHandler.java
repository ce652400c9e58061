/*
 * Sends ENT-CHALLENGE-RESPONSE with the response text for a ChallengeResponseDelegate and calls
 * its loginSuccessful when the reply is complete. Errors report their code to handleSetError, and
 * flow control and timeouts report null to it.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class SetResponseHandler extends InputCommand {
    
    private ChallengeResponseDelegate owner;
    
    public SetResponseHandler( ChallengeResponseDelegate owner, Session session, String challenge ) {
        super( "ENT-CHALLENGE-RESPONSE", session, 1, false );
        this.owner = owner;
        if (session instanceof TL1Product){
            this.setParameter(5, 0, ((TL1Product)session).quoteResponse(challenge));
        } else{
            this.setParameter(5, 0, challenge);
        }
    }
    
    protected void flowControlled() {
        // we should never be here
        owner.handleSetError(null);
    }
    
    protected void handleTimeOut() {
        // we should never be here
        owner.handleSetError(null);
    }
    
    protected void handleError( String errorCode ) {
        owner.handleSetError( errorCode );
    }
    
    protected void parse() {
        // An incomplete reply calls neither loginSuccessful nor handleSetError, so the owner gets
        // no signal for it.
        if ( response.isComplete() ) {
            owner.loginSuccessful();
        }
    }
    
}
