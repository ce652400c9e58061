/*
 * Runs a manual retrieve of the adjacency discovery model and waits for it through a retrieval
 * observer. It then checks the first record under index 1: its PTP-1-5-1 AID, its actual received
 * value and its reliability.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The Adjacency Discovery screen's refresh: the records of the element's facilities. */
class AdjacencyDiscoveryTest {

    @Test
    void aRefreshReadsTheRecordOfTheFacility() throws Exception {
        FacInventoryAdjDisModel model = new FacInventoryAdjDisModel(StandIn.shared());
        // Completed with null on completion and with the ModelError on failure, so the assert
        // below shows any error.
        CompletableFuture<ModelError> done = new CompletableFuture<>();
        model.add(new RetrievalObserver() {
            public void retrievalProgress(SharedModel m, String message) { }
            public void retrievalCompleted(SharedModel m) { done.complete(null); }
            public void retrievalError(SharedModel m, ModelError error) { done.complete(error); }
        });
        // Set before retrieve, so the retrieve runs with manual refresh on.
        model.setManualRefresh(true);
        model.retrieve();
        assertNull(done.get(10, TimeUnit.SECONDS));
        // Takes the first record under index 1, which is expected to be the facility checked
        // below.
        AdjacencyDiscoveryData record = model.getData(1).get(0);
        assertEquals("PTP-1-5-1", record.getFIADAid().toString());
        assertEquals("NE2-1-3-1", record.getRxActual());
        assertEquals("RELIABLE", record.getRxReliability());
    }
}
