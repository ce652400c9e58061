package com.jalnovel.optical.viking.swt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.server.app.swt.EditWavelengthRuleOperation;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The wavelength blocking rule that the set wavelength blocking job sends for an OTS. */
class WavelengthBlockingTest {

    @Test
    void theRangeAndStatusAreSetOnTheOts() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new EditWavelengthRuleOperation(viking,
            new EditWavelengthBlockingData("OTS-1-1", "1530.33", "1535.04", "BLOCKED"))));
        GenericTL1Operation rtrv = new GenericTL1Operation("RTRV-WL-RULES", "OTS-1-1", viking, null, null, null, null);
        assertEquals("1530.33-1535.04 BLOCKED", StandIn.run(rtrv, () -> rtrv.getPropList().get(0).getPropertyValue("MINWVL")
            + "-" + rtrv.getPropList().get(0).getPropertyValue("MAXWVL") + " " + rtrv.getPropList().get(0).getPropertyValue("STATUS")));
        assertEquals("IIAC", StandIn.run(new EditWavelengthRuleOperation(viking,
            new EditWavelengthBlockingData("OTS-9-1", "1530.33", "1530.33", "BLOCKED"))).errorLogText);
    }
}
