/*
 * Drives PMProfileModel's callback requests one at a time: first the profiles of type OTUTTP on
 * shelf 1, then the content of the Default OTU profile, then an edit of its first threshold to
 * 250, which a fresh content retrieval reads back.
 */
package com.sellara.optical.viking.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.optical.viking.performance.model.profile.PMProfileModel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class PMProfileModelTest {

    /** Runs the request; returns its error, null once it completed. */
    private static String run(Consumer<Consumer<String>> request) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        // A null error is stored as the empty string and turned back into null on return. If the
        // callback is never called, get times out after 10 s and the test fails.
        request.accept(error -> done.complete(error == null ? "" : error));
        String error = done.get(10, TimeUnit.SECONDS);
        return error.isEmpty() ? null : error;
    }

    @Test
    void theProfilesOfTheTypeAreListedAndAThresholdEditedIsRetrievedAgain() throws Exception {
        PMProfileModel model = new PMProfileModel(StandIn.shared());
        model.setSelectedShelf("1");
        model.setSelectedType("OTUTTP");
        assertNull(run(model::retrieveProfiles));
        assertEquals(2, model.getProfiles().size());
        model.setSelectedProfile("Default OTU");
        assertNull(run(model::retrieveContent));
        assertEquals("CV-OTU", model.getContent().get(0).getMonitorType());
        assertNull(run(done -> model.editThreshold(model.getSelectedProfile(), model.getContent().get(0), "250", done)));
        assertNull(run(model::retrieveContent));
        assertEquals("250", model.getContent().get(0).getValue());
    }
}
