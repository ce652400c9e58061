/*
 * Sends the challenge secret twice through a controller whose success and error callbacks are
 * overridden to post into a queue, so the test thread can wait on each outcome in turn: first for
 * every shelf, then for a shelf the element does not know.
 */
package com.jalnovel.optical.viking.setsharedsecret;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The shared secret of challenge/response logins, set on all shelves; an unknown shelf reports its error. */
class SharedSecretTest {

    @Test
    void setOnAllShelvesAndFailOnAnUnknownShelf() throws Exception {
        // Collects the callbacks' results in arrival order; poll waits up to ten seconds and
        // returns null if nothing came, which fails the assertion.
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        SetSharedSecretController controller = new SetSharedSecretController(StandIn.shared()) {
            void handleSuccess() { results.add("set"); }
            void handleError(String error) { results.add("failed " + error); }
        };
        SetChallengeSecret all = new SetChallengeSecret(StandIn.shared(), controller, "secret12", "secret12");
        all.setAID("All");
        all.send();
        assertEquals("set", results.poll(10, TimeUnit.SECONDS));
        SetChallengeSecret unknown = new SetChallengeSecret(StandIn.shared(), controller, "secret12", "secret12");
        unknown.setAID("SHELF-9");
        unknown.send();
        // Only the prefix is checked; the error string handed to handleError follows it and is not
        // pinned down here.
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("failed "));
    }
}
