/*
 * Adds an OSC2 card at OSC-1-7, confirms with a raw RTRV-EQPT that it is present, and checks that
 * a second add returns SAAS. The card is then deleted with DLT-EQPT whatever the outcome.
 */
package com.jalnovel.optical.viking.equipment.operation;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class AddEqpTest {

    @Test
    void addProvisionsTheCardOnceAndRefusesItAgain() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new AddEqpOperation(viking, "OSC-1-7", "OSC2", "IS", "AINS", "PROFILE1")));
        try {
            GenericTL1Operation rtrv = new GenericTL1Operation("RTRV-EQPT", "OSC-1-7", viking, null, null, null, null);
            // The AID in the first property list entry must match the card that was retrieved.
            assertEquals("OSC-1-7", StandIn.run(rtrv, () -> rtrv.getPropList().get(0).getPropertyValue("AID")));
            assertEquals("SAAS", StandIn.run(new AddEqpOperation(viking, "OSC-1-7", "OSC2", "IS", "AINS", "PROFILE1")).errorLogText);
        } finally {
            // Runs in finally so that a failed assert still removes the card and the first add of
            // a later run can succeed.
            StandIn.run(new GenericTL1Operation("DLT-EQPT", "OSC-1-7", viking, null, null, null, null));
        }
    }
}
