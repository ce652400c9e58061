/*
 * Sends VikingChangePasswordTL1SetCommand twice through the shared session and records which of
 * the controller's success and failure handlers ran.
 */
package com.jalnovel.optical.viking.changepassword;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** A user's password change: accepted for the user's own ID, and the error of another ID shown. */
class ChangePasswordTest {

    @Test
    void ownPasswordChangesAndAnUnknownUserFails() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Both handlers are overridden to queue a word, so each outcome can be awaited for 10
        // seconds. On a timeout, poll answers null, which fails the first check and throws in
        // startsWith in the second.
        VikingChangePwdController controller = new VikingChangePwdController(StandIn.shared()) {
            void handleSuccess() { results.add("changed"); }
            void handleFail(String message, boolean newOnly) { results.add("failed " + message); }
        };
        new VikingChangePasswordTL1SetCommand(StandIn.shared(), controller).send("ADMIN", "ADMIN", "NewPass12", "NewPass12");
        assertEquals("changed", results.poll(10, TimeUnit.SECONDS));
        // Only the user ID differs; NOBODY fails, and only the prefix is checked, not the
        // element's message.
        new VikingChangePasswordTL1SetCommand(StandIn.shared(), controller).send("NOBODY", "ADMIN", "NewPass12", "NewPass12");
        assertTrue(results.poll(10, TimeUnit.SECONDS).startsWith("failed "));
    }
}
