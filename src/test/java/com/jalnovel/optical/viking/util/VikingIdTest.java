/*
 * Parses sample AIDs with VikingId and flattens each into one string of type,
 * shelf/slot/port/subport, TL1 port, id and validity, so each case is a single comparison.
 */
package com.jalnovel.optical.viking.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The access identifiers that every job reads from the network element's lines. */
class VikingIdTest {

    private static String parts(String aid) {
        VikingId id = new VikingId(aid, false, true);
        return id.getType() + " " + id.getShelfId() + "/" + id.getSlot() + "/" + id.getPort() + "/" + id.getSubPort()
            + " " + id.getTL1Port() + " " + id.getId() + " " + id.isValidId();
    }

    @Test
    void readsShelfSlotPortAndSubPort() {
        assertEquals("OC192 1/5/1/0 1 1-5-1 true", parts("OC192-1-5-1"));
        // The S2 suffix gives sub-port 2, while the TL1 port keeps the text 3S2; without a suffix,
        // as in OC192-1-5-1, the sub-port reads 0.
        assertEquals("ETH 1/5/3/2 3S2 1-5-3S2 true", parts("ETH-1-5-3S2"));
        // With the sub-slot form 2S1 the slot reads 2, and getSubSlotForRelease11AndAbove returns
        // the 1.
        assertEquals("ETH10G 1/2/1/0 1P1 1-2S1-1P1 true", parts("ETH10G-1-2S1-1P1"));
        assertEquals(1, new VikingId("ETH10G-1-2S1-1P1", false, true).getSubSlotForRelease11AndAbove());
        // A shelf AID reads 0 for slot, port, sub-port and TL1 port.
        assertEquals("SHELF 1/0/0/0 0 1 true", parts("SHELF-1"));
        VikingId odu = new VikingId("OTUTTP-1-5-1-ODU4P1", false, true);
        assertEquals("ODU4P1", odu.getPayLoadString());
        // Equality follows the payload: ODU4P1 equals ODU4P1 but not ODU4P2.
        assertEquals(new VikingId("OTUTTP-1-5-1-ODU4P1", false, true), odu);
        assertNotEquals(new VikingId("OTUTTP-1-5-1-ODU4P2", false, true), odu);
    }
}
