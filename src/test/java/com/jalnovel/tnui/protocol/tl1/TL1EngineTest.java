/*
 * Sends raw TL1 commands through an engine and checks the replies. Retrieves before login and
 * after logout are refused with PLNA, and a wrong password is denied. After login, RTRV-EQPT lists
 * the equipment of every shelf in a fixed order, which the test walks line by line with TL1Parser.
 * A second test checks that commands sent without a listener do not keep the engine from answering
 * a later command.
 */
package com.jalnovel.tnui.protocol.tl1;

import static org.junit.jupiter.api.Assertions.*;

import ne.StandIn;
import org.junit.jupiter.api.Test;

class TL1EngineTest {

    @Test
    void loginRetrieveDenyLogout() throws Exception {
        TL1Engine engine = StandIn.engine();
        try {
            // Before login the retrieve is refused, and its first data line carries PLNA.
            assertEquals("PLNA", StandIn.send(engine, "RTRV-EQPT:NE1:ALL:1;").getData().firstElement());
            assertEquals("DENY", StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::WRONG;").getCompletionCode());
            // With the right password the login completes, and the reply carries the target id
            // NE1.
            Response login = StandIn.send(engine, "ACT-USER:NE1:ADMIN:1::ADMIN;");
            assertEquals("COMPLD", login.getCompletionCode());
            assertEquals("NE1", login.getSid());

            Response eqpt = StandIn.send(engine, "RTRV-EQPT:NE1:ALL:1;");
            assertEquals("COMPLD", eqpt.getCompletionCode());
            TL1Parser lines = new TL1Parser(eqpt);
            // nextElement returns one TL1Line for each equipment entry, in the reply's order.
            TL1Line shelf = lines.nextElement();
            assertEquals("SHELF-1", shelf.getAID());
            assertEquals("14 slot shelf", shelf.getNamedItemValue("CTYPE"));
            TL1Line osc = lines.nextElement();
            // getNamedItemValueFromBlock reads CTYPE from block 2, and getItem(3, 1) reads the
            // item at block 3, position 1.
            assertEquals("Service channel, 2", osc.getNamedItemValueFromBlock("CTYPE", 2));
            assertEquals("SGEO", osc.getItem(3, 1));
            // The walk covers shelf 1's cards, then SHELF-2's, then further shelf 1 entries, and
            // this order must match exactly.
            assertEquals("SP-1-15", lines.nextElement().getAID());
            assertEquals("TRM-1-5", lines.nextElement().getAID());
            assertEquals("PCFP-1-5-1", lines.nextElement().getAID());
            assertEquals("OSIC-1-4", lines.nextElement().getAID());
            assertEquals("SRA-1-10", lines.nextElement().getAID());
            assertEquals("PSFP-1-10-1", lines.nextElement().getAID());
            assertEquals("LIM-1-2", lines.nextElement().getAID());
            assertEquals("CMD44-1-8", lines.nextElement().getAID());
            assertEquals("OTSC-1-11", lines.nextElement().getAID());
            assertEquals("L2SS-1-13", lines.nextElement().getAID());
            assertEquals("SMUX-1-12", lines.nextElement().getAID());
            assertEquals("SMD-1-14", lines.nextElement().getAID());
            assertEquals("CCMD12-1-1", lines.nextElement().getAID());
            assertEquals("OCI-1-6", lines.nextElement().getAID());
            assertEquals("PXFP-1-6-4", lines.nextElement().getAID());
            assertEquals("PXFP-1-6-5", lines.nextElement().getAID());
            assertEquals("OCLD-1-7", lines.nextElement().getAID());
            assertEquals("SHELF-2", lines.nextElement().getAID());
            assertEquals("CCMD16X12-2-1", lines.nextElement().getAID());
            assertEquals("MPO-2-1-3", lines.nextElement().getAID());
            assertEquals("FIM-2-2", lines.nextElement().getAID());
            assertEquals("SP-2-15", lines.nextElement().getAID());
            assertEquals("20GL2SS-2-3", lines.nextElement().getAID());
            assertEquals("DIM-1-16", lines.nextElement().getAID());
            assertEquals("DIM-1-17", lines.nextElement().getAID());
            assertEquals("PTSIF-1-19", lines.nextElement().getAID());
            assertEquals("PTSIF-1-20", lines.nextElement().getAID());
            // No line remains after PTSIF-1-20, so the reply holds exactly these entries.
            assertFalse(lines.hasMoreElements());

            // An AID that the element does not have is denied with IIAC.
            Response deny = StandIn.send(engine, "RTRV-EQPT:NE1:OSC-1-9:1;");
            assertEquals("DENY", deny.getCompletionCode());
            assertEquals("IIAC", deny.getData().firstElement());

            assertEquals("COMPLD", StandIn.send(engine, "CANC-USER:NE1:ADMIN:1;").getCompletionCode());
            // After logout the retrieve is refused again with PLNA, here with an empty AID.
            assertEquals("PLNA", StandIn.send(engine, "RTRV-EQPT:NE1::1;").getData().firstElement());
        } finally {
            // cleanUp runs in finally, so the engine is released even when an assertion fails.
            engine.cleanUp();
        }
    }

    @Test
    void commandsSentWithoutListenerHoldNoOutstandingSlot() throws Exception {
        TL1Engine engine = StandIn.engine();
        try {
            engine.setMaximumRate(20);
            // Eight commands go out with no listener; the send after the loop must still get its
            // reply, which it could not if each of them held an outstanding slot.
            for (int i = 0; i < 8; i++) {
                engine.send(new CommandTemplate("RTRV-EQPT:NE1:SHELF-1:1;", true));
            }
            assertEquals("PLNA", StandIn.send(engine, "RTRV-EQPT:NE1:SHELF-1:1;").getData().firstElement());
        } finally {
            engine.cleanUp();
        }
    }
}
