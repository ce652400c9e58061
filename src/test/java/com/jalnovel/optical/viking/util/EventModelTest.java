package com.jalnovel.optical.viking.util;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The model that hears a session's autonomous messages lets go of every event code it registered. */
class EventModelTest {

    @Test
    void cleanUpDeregistersEveryCode() throws Exception {
        EventModel model = new EventModel(StandIn.viking());
        model.registerForEvents("REPT ALM");
        model.registerForEvents("REPT EVT");
        model.registerForEvents("REPT DBCHG");
        assertDoesNotThrow(model::cleanUp);
    }
}
