package com.jalnovel.optical.viking.events.toggle;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Autonomous Events: the toggle takes the state the element accepted, off then on again. */
class ToggleEventsTest {

    @Test
    void eventsOffThenOn() throws Exception {
        ToggleEventsController toggle = new ToggleEventsController(StandIn.session());
        // The toggle goes off, then on, then off again. Each step waits up to 100 × 50 ms = 5 s
        // for the state the element accepted.
        for (boolean state : new boolean[] {false, true, false}) {
            toggle.setEventToggle(state);
            for (int i = 0; i < 100 && toggle.getEventToggle() != state; i++) {
                Thread.sleep(50);
            }
            assertEquals(state, toggle.getEventToggle());
        }
    }
}
