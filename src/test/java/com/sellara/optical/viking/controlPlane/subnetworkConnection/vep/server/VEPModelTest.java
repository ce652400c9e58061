/*
 * Starts the OSRP retrieval, then polls until shelf 1 is listed as having OSRP before using the
 * shelf's VEP model. It enters VEP-1-7 through a generic TL1 operation, retrieves and waits for
 * the refresh, then deletes it and retrieves again. After each round the sorted AIDs must match.
 * The listener is removed in finally because the model comes from the shelf model of a shared
 * Viking.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The virtual end points of a shelf with OSRP. */
class VEPModelTest {

    @Test
    void aVepDeletedOnTheElementIsGoneAfterTheNextRetrieval() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        shelfModel.getOsrpModel().retrieveOsrpOperation();
        // Up to 600 polls at 50 ms, about 30 seconds. The loop ends silently if OSRP never shows.
        for (int i = 0; i < 600 && !shelfModel.getControlPlaneFSMModel().getShelvesWithOsrp().contains(1); i++) {
            Thread.sleep(50);
        }
        VEPModel model = shelfModel.getVEPModel();
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        ModelListenerI listener = new ModelListenerI() {
            public void modelChanged(Object m, Object e) { }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add("error"); }
            public void modelRefreshed(Object m, Object d) { events.add("refreshed"); }
        };
        model.addModelListener(listener);
        try {
            assertNull(StandIn.run(new GenericTL1Operation("ENT-VEP", "VEP-1-7", viking, null, null, null, null)));
            // Each retrieval yields one refreshed event, awaited before the data is read.
            model.retrieveVEP();
            assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
            // VEP-1-1 exists beforehand; only VEP-1-7 comes and goes.
            assertEquals(List.of("VEP-1-1", "VEP-1-7"), aids(model));
            assertNull(StandIn.run(new GenericTL1Operation("DLT-VEP", "VEP-1-7", viking, null, null, null, null)));
            model.retrieveVEP();
            assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
            assertEquals(List.of("VEP-1-1"), aids(model));
        } finally {
            model.removeModelListener(listener);
        }
    }

    /**
     * Sorted so that the comparison does not depend on the model's order.
     */
    private static List<String> aids(VEPModel model) {
        return model.getData().stream().map(VEPData::getAid).sorted().collect(Collectors.toList());
    }
}
