/*
 * Builds a debug port controller on the shared Viking, sends its retrieve, and checks that the
 * first row holds shelf 1's authentication status, its three numeric gRPC and certificate period
 * values, and its zeroization mode.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The advanced security settings of each shelf, one row a shelf with its debug port state. */
class DebugPortTest {

    @Test
    void retrieveShowsARowPerShelf() throws Exception {
        DebugPortModel model = new DebugPortController(StandIn.shared()).getDebugPortModel();
        model.sendRetrieveCommand();
        // Polls at most 200 passes of 50 ms, ten seconds, until the asynchronous retrieve has
        // filled at least one row.
        for (int i = 0; i < 200 && model.getRowCount() == 0; i++) {
            Thread.sleep(50);
        }
        DebugPortAuthStatusPair shelf = model.getSelectedData(0);
        // Joins the six fields with spaces in getter order, so one assert compares them all and
        // shows every value when it fails.
        assertEquals("SHELF-1 ENABLED 3 60 30 ENABLED", shelf.getShelf() + " " + shelf.getAuthenticationStatus() + " "
            + shelf.getGrpcUPC() + " " + shelf.getServerCertExpPeriod() + " " + shelf.getValidationCertExpPeriod() + " "
            + shelf.getZeroizationMode());
    }
}
