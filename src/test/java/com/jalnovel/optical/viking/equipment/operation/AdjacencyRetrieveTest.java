package com.jalnovel.optical.viking.equipment.operation;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Connection Validation rests on it: the shelf's facilities hold a channel mux's adjacency and its transmit side,
 * which share an AID, each under its own rate, the side named by its rate.
 */
class AdjacencyRetrieveTest {

    @Test
    void anAdjacencyAndItsTransmitSideAreBothHeld() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // This refresh fills the facility model read below; its result is not asserted.
        StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel()));
        List<String> names = new ArrayList<String>();
        for (FacilityI fac : shelf.getEquipmentModel().getFacilityModel().getFacilities(new VikingId("CCMD12-1-1", false, true))) {
            // Each entry is "facility:rate key:LPBKWVL", for example
            // "ADJ-TX-1-1-1:ADJ-TX:1530.33". The plain adjacency carries no LPBKWVL, so it prints
            // null.
            names.add(fac + ":" + fac.getRate().getKey() + ":" + fac.getAttributes().getPropertyValue("LPBKWVL"));
        }
        // Passing the list as the message shows everything that was found.
        assertTrue(names.contains("ADJ-1-1-1:ADJ:null"), names.toString());
        assertTrue(names.contains("ADJ-TX-1-1-1:ADJ-TX:1530.33"), names.toString());
    }
}
