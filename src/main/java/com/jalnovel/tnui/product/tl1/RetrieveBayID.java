/*
 * Sends RTRV-SYS-ALM for a TL1 product that is a Viking and tells the Viking whether the reply
 * carries BAYFICINAO with the value TRUE. Every outcome (error, flow control, timeout or a parsed
 * reply) ends with a call to handleRetrieveBayID. That call passes false unless parsing found the
 * TRUE value. An error code is also passed to the Viking's handleError before that call.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

public class RetrieveBayID extends InputCommand {

    private Viking viking = null;

    public RetrieveBayID(TL1Product product) {
        super("RTRV-SYS-ALM", product);
        // The cast throws ClassCastException when the product is not a Viking, so this command can
        // only be built for Viking products.
        viking = (Viking) product;
    }

    @Override
    protected void handleError(String code) {
        if (viking != null) {
            viking.handleError(code);
        }
        viking.handleRetrieveBayID(false);
    }

    @Override
    protected void flowControlled() {
        viking.handleRetrieveBayID(false);
    }

    @Override
    protected void handleTimeOut() {
        Context.logError("BAYFICINAO could not be retrieved, command timed out :" + viking);
        viking.handleRetrieveBayID(false);
    }

    @Override
    protected void parse() {
        boolean bayFicInAO = false;
        try {
            TL1Line data = parsedReplies.nextElement();
            // False is reported when the reply has no blocks or block 1 has no items.
            if (data.getBlockCount() > 0 && data.getItemCount(1) > 0) {
                try {
                    while (data.hasMoreNameItems()) {
                        TL1Token t = data.getNextNameItem();

                        // Scanning stops at the first BAYFICINAO item; any value other than
                        // exactly TRUE, for example true or FALSE, leaves the result false.
                        if ("BAYFICINAO".equals(t.key)) {
                            String bayFic = t.value;
                            if ("TRUE".equals(bayFic)) {
                                bayFicInAO = true;
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                    Context.logError("RetrieveBayID: encountered problems " + "parsing response", e);
                }
            }
        } catch (RuntimeException ex) {
            Context.logError("RetrieveBayID: encountered problems " + "parsing response", ex);
        }
        // Reported once, also after a parsing exception, with whatever was found before it.
        viking.handleRetrieveBayID(bayFicInAO);
    }

}
