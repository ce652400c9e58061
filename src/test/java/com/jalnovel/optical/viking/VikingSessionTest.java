/*
 * Logs in through StandIn.session() and checks the identity the Viking session reads, then runs
 * GenericTL1Operation for one retrieve and one edit.
 */
package com.jalnovel.optical.viking;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The login and the generic operation that the NE applications run through a Viking session. */
class VikingSessionTest {

    @Test
    void loginReadsTheNetworkElementType() throws Exception {
        Viking viking = StandIn.session();
        assertEquals("NE1", viking.getId());
        assertEquals("REL1200Z.00", viking.getVersion());
        assertEquals("OCP", viking.getFunction());
        // The extended TID name comes after the other fields, so it is polled every 50 ms, for up
        // to 5 seconds in all.
        for (int i = 0; i < 100 && viking.getExtendedTIDName() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("Site A, NE1", viking.getExtendedTIDName());
        assertNotNull(viking.getShelfModel());
    }

    @Test
    void genericOperationReadsEachLineAndReportsDenials() throws Exception {
        Viking viking = StandIn.session();
        // RTRV-EQPT with ALL gives one VikingProperties per returned line: 29 here, the second
        // being OSC-1-3.
        GenericTL1Operation rtrv = new GenericTL1Operation("RTRV-EQPT", "ALL", viking, null, null, null, null);
        assertNull(StandIn.run(rtrv));
        assertEquals(29, rtrv.getPropList().size());
        VikingProperties osc = rtrv.getPropList().get(1);
        assertEquals("OSC-1-3", osc.getPropertyValue("AID"));
        assertEquals("Service channel, 2", osc.getPropertyValue("CTYPE"));

        // The edit is denied, and the denial code comes back in the error's errorLogText rather
        // than as an exception.
        GenericTL1Operation ed = new GenericTL1Operation("ED-EQPT", "OSC-1-9", viking, null, null, null, null);
        ed.setParameter("PROVPEC", "OSC3");
        OperationError error = StandIn.run(ed);
        assertEquals("IIAC", error.errorLogText);
    }
}
