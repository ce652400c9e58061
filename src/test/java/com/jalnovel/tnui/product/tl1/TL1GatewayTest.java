/*
 * Adds a drop listener to the gateway of a logged-in session, disconnects it, and checks that the
 * listener was told exactly once, with the gateway as source.
 */
package com.jalnovel.tnui.product.tl1;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.GatewayI;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The disconnect of a logged-in gateway, as File/Disconnect runs it. */
class TL1GatewayTest {

    @Test
    void disconnectClosesTheConnectionAndTellsItsListenersOnce() throws Exception {
        Viking viking = StandIn.session();
        GatewayI gateway = viking.getGatewayI();
        List<Object> told = new ArrayList<>();
        // The listener records its gateway argument, so the list comparison below fails on a
        // second call or a different source.
        gateway.addDropListener((g, e) -> told.add(g));
        gateway.disconnect();
        assertFalse(gateway.isConnected());
        assertEquals(List.of(gateway), told);
    }
}
