package com.jalnovel.optical.viking.server.app.releasemanagement;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingRelease;
import com.jalnovel.optical.viking.common.app.releasemanagement.VikingReleaseList;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Release Management lists the releases of each shelf, with how complete each is. */
class ReleaseManagementTest {

    @Test
    void theReleasesOfTheShelfAreListed() throws Exception {
        // Both outcomes complete the same future, so a failure ends the wait at once. The error
        // then fails the cast to Map below instead of hanging until the timeout.
        CompletableFuture<Object> listed = new CompletableFuture<>();
        RetrieveReleaseOperation op = new RetrieveReleaseOperation(StandIn.shared(), "SHELF-1");
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation o, Object data) { listed.complete(data); }
            public void operationFailed(Operation o, OperationError e, Object data) { listed.complete(e); }
            public void operationCancelled(Operation o, Object data) { }
            public void operationProgress(Operation o, String text, Object data) { }
            public void operationStarted(Operation o, Object data) { }
        });
        op.execute();
        // The result maps each shelf's AID to its release list. Only the shelf that was asked for
        // is read, and only its first release is checked.
        VikingReleaseList releases = (VikingReleaseList) ((Map<?, ?>) listed.get(10, TimeUnit.SECONDS)).get("SHELF-1");
        VikingRelease release = releases.getDataCopy().iterator().next();
        assertEquals("REL1200Z.00", release.getName());
        assertTrue(release.isComplete());
    }
}
