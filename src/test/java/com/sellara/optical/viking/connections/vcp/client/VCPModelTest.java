/*
 * Registers a listener on a new VCPModel, initializes it for shelf 1 and waits for the refreshed
 * event. The model's data for shelf 1 is then read back, and the first path is checked along with
 * its supporting STS1 connection.
 */
package com.sellara.optical.viking.connections.vcp.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The virtual concatenation paths of a shelf. */
class VCPModelTest {

    @Test
    void theShelfsPathsAreRetrieved() throws Exception {
        Viking viking = StandIn.shared();
        VCPModel model = new VCPModel(viking);
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add("error"); }
            public void modelRefreshed(Object m, Object d) { events.add("refreshed"); }
        });
        // The listener is added before initialization so that the refresh event reaches it.
        model.initializeVCPModel(1);
        // An error event puts error in the queue and fails the comparison; no event within 10
        // seconds gives null.
        assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
        List<VCPApplicationData> paths = model.getShelfData(1);
        assertEquals("VCP-1-5", paths.get(0).getAID().toString());
        assertEquals("STS1-1-5-1-1", paths.get(0).getSupportingConnection());
    }
}
