/*
 * Checks how CAID splits access identifiers into type, shelf, slot, optional subslot and port. It
 * also checks the parent and child relation between a card and its port, the key built with an
 * extension, and the natural order sorted sets rely on.
 */
package com.sellara.optical.viking.client.model.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import org.junit.jupiter.api.Test;

/** The access identifiers of the shelf views: their parts, family and order. */
class CAIDTest {

    @Test
    void partsFamilyAndOrder() {
        // S separates slot 5 from subslot 2, and port 3 follows.
        CAID sub = new CAID("OTM2-1-5S2-3");
        assertEquals("OTM2", sub.getType());
        assertTrue(sub.hasSubSlot());
        assertEquals(List.of(1, 5, 2, 3), List.of(sub.getShelf(), sub.getSlot(), sub.getSubSlot(), sub.getPort()));
        // The P4 suffix is not part of the port: the port is 1.
        assertEquals(1, new CAID("ETH10G-1-2-1P4").getPort());
        // A part the identifier lacks reads as -1; SHELF-1 has no slot.
        assertEquals(-1, new CAID("SHELF-1").getSlot());

        CAID port = new CAID("OC192-1-5-1");
        assertEquals(new CAID("OC192-1-5"), port.getParent());
        assertTrue(port.isChild(new CAID("OC192-1-5")));
        assertTrue(new CAID("OC192-1-5").isParent(port));
        assertFalse(port.isChild(new CAID("OC192-1-6")));
        // The extension is put between type and location in the key.
        assertEquals("OC192-PROV-1-5-1", new CAID("OC192-1-5-1", CAID.Extension.PROV).getKey());

        TreeSet<CAID> sorted = new TreeSet<>();
        for (String aid : new String[] {"OC192-1-10-1", "LED-1-1", "OC192-1-9-1", "ETH-1-2S1-1", "ETH-1-9-1"}) {
            sorted.add(new CAID(aid));
        }
        List<String> order = new ArrayList<>();
        sorted.forEach(a -> order.add(a.toString()));
        // Not string order: ETH sorts before OC192, slot 9 before slot 10, and LED after both.
        assertEquals(List.of("ETH-1-2S1-1", "ETH-1-9-1", "OC192-1-9-1", "OC192-1-10-1", "LED-1-1"), order);
        // For the same identifier, PROV sorts before PHYS.
        assertTrue(new CAID("OC192-1-5-1", CAID.Extension.PROV).compareTo(new CAID("OC192-1-5-1", CAID.Extension.PHYS)) < 0);
    }
}
