/*
 * A SharedModel whose retrieve throws on its first call and completes on its second shows two
 * things: a failed retrieve reaches observers as a ModelError, and the next refresh still
 * retrieves.
 */
package com.jalnovel.tnui.product;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Enumeration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/** A model whose retrieve fails once: the observers hear of it and the next refresh retrieves again. */
class SharedModelTest {

    @Test
    void aFailedRetrieveIsReportedAndTheNextRefreshRetrieves() throws Exception {
        // A one-element array lets the anonymous class change the count, since captured locals
        // must be effectively final.
        int[] retrieves = {0};
        SharedModel model = new SharedModel() {
            public Enumeration getData() { return null; }
            public int getSize() { return 0; }
            protected void retrieve() {
                // Post-increment: the first call sees 0 and throws, and the second sees 1 and
                // fires completion.
                if (retrieves[0]++ == 0) {
                    throw new IllegalStateException("no reply");
                }
                fireRetrievalCompleted();
            }
        };
        CompletableFuture<ModelError> error = new CompletableFuture<>();
        model.add(new RetrievalObserver() {
            public void retrievalProgress(SharedModel m, String message) { }
            public void retrievalCompleted(SharedModel m) { }
            public void retrievalError(SharedModel m, ModelError e) { error.complete(e); }
        });
        model.refresh();
        assertNotNull(error.get(5, TimeUnit.SECONDS));
        // The checks right after this call expect the second retrieve to have run before refresh
        // returns.
        model.refresh();
        assertEquals(2, retrieves[0]);
        assertTrue(model.isPopulated());
    }
}
