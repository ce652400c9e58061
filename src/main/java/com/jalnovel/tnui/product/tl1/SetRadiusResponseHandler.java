/*
 * Sends ENT-AUTH-RESPONSE with the challenge response for a RadiusChallengeResponseDelegate and
 * reports the result to it. A COMPLD completion calls loginSuccessful, PRTL calls the owner's
 * start, and errors, flow control and timeouts go to handleSetError.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class SetRadiusResponseHandler extends InputCommand {
    
    private RadiusChallengeResponseDelegate owner;
    
    public SetRadiusResponseHandler( RadiusChallengeResponseDelegate owner, Session session, String challenge ) {
        super( "ENT-AUTH-RESPONSE", session, 1, false );
        this.owner = owner;
        // When the session is a TL1Product, its quoteResponse formats the text before it is stored
        // as parameter 5, 0; other sessions store the text unchanged.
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
        String completionCode = response.getCompletionCode();
        if (completionCode.equals("COMPLD")) {
            owner.loginSuccessful();
        } else if ( response.getCompletionCode().equals("PRTL") && owner != null) {
            owner.start();
        }
    }
    
}
