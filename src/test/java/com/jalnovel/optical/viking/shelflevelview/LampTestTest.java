/*
 * Sends the lamp test for a whole shelf and waits on a future that is completed by whichever
 * StatusListener callback fires first.
 */
package com.jalnovel.optical.viking.shelflevelview;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.metro.genericapps.lamptest.StatusListener;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The lamp test of every slot of a shelf, as the lamp test dialog sends it for "All". */
class LampTestTest {

    @Test
    void lampTestOfAShelfIsAccepted() throws Exception {
        // A CompletableFuture keeps only its first completion, so a later callback cannot
        // overwrite the outcome, and get gives up after ten seconds.
        CompletableFuture<String> outcome = new CompletableFuture<>();
        VikingTL1LampTestCmd test = new VikingTL1LampTestCmd("OPR-LAMP-TEST", StandIn.shared(), new StatusListener() {
            public void flowControlled() { outcome.complete("flow controlled"); }
            public void handleError(String errorCode) { outcome.complete(errorCode); }
            public void handleTimeOut() { outcome.complete("timed out"); }
            public void parse() { outcome.complete("done"); }
        });
        test.setAID("SHELF-1-ALL");
        test.send();
        // Only parse yields "done"; flow control, an error code or a timeout each complete the
        // future with other text and fail the check.
        assertEquals("done", outcome.get(10, TimeUnit.SECONDS));
    }
}
