/*
 * Tests IBCModel against the shared element. Retrieval fills one list per shelf. An add and a
 * delete each raise a changed event, and a second delete of the same interface raises an error.
 * The listener queues each event as it arrives, so the asserts check the model's events in order.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The in-band communication interfaces of each shelf: retrieved, added and deleted. */
class IBCTest {

    /**
     * Renders each interface as "aid status domain;" so that one string compares a whole shelf's
     * list in order; a null status prints as "null", as the added interface shows.
     */
    private static String aids(List<IBCData> list) {
        StringBuilder text = new StringBuilder();
        for (IBCData data : list) {
            text.append(data.getAid()).append(' ').append(data.getStatus()).append(' ').append(data.getNetworkDomain()).append(';');
        }
        return text.toString();
    }

    @Test
    void retrieveAddAndDelete() throws Exception {
        IBCModel model = new IBCModel(StandIn.shared());
        // Each poll below waits up to 10 seconds for the next event, and a timeout returns null,
        // which then fails the assert.
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI<IBCModelChanged, IBCModel>() {
            public void modelChanged(IBCModel m, IBCModelChanged e) { events.add("changed"); }
            public void modelDisposed(IBCModel m, Object e) { }
            public void modelError(IBCModel m, Object e) { events.add("error"); }
            public void modelRefreshed(IBCModel m, Object d) { events.add("refreshed"); }
        });
        // Retrieval completes asynchronously; the refreshed event marks when both shelves' lists
        // can be read.
        model.retrieveIBC();
        assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
        assertEquals("IBC-1-3 IS DOMAIN1;", aids(model.getData(1)));
        assertEquals("IBC-2-1 OOS DOMAIN2;", aids(model.getData(2)));

        IBCData added = new IBCData("IBC-1-4", null, null, "DOMAIN3");
        // Added to shelf 1, so it is expected after IBC-1-3 in that shelf's list.
        model.executeAddIBCCommand(added, 1);
        assertEquals("changed", events.poll(10, TimeUnit.SECONDS));
        assertEquals("IBC-1-3 IS DOMAIN1;IBC-1-4 null DOMAIN3;", aids(model.getData(1)));

        model.deleteMultipleIBC(new ArrayList<>(List.of(added)));
        assertEquals("changed", events.poll(10, TimeUnit.SECONDS));
        assertEquals("IBC-1-3 IS DOMAIN1;", aids(model.getData(1)));
        // Deleting the same interface again reports an error instead of a change, and the model's
        // overall data still holds two entries.
        model.deleteMultipleIBC(new ArrayList<>(List.of(added)));
        assertEquals("error", events.poll(10, TimeUnit.SECONDS));
        assertEquals(2, model.getData().size());
    }
}
