/*
 * Checks the STS channel, VT and ODU capacities that VikingPayloadRate reports for a range of rate
 * keys, and its strict higher and lower ordering between rates, both within a family and across
 * families.
 */
package com.jalnovel.optical.viking.equipment.facility;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** The capacity and order of the payload rates that connections are built from. */
class VikingPayloadRateTest {

    /**
     * Puts the same key in all three string arguments and null last, so each assert depends on the
     * key alone.
     */
    private static VikingPayloadRate rate(String key) {
        return new VikingPayloadRate(key, key, key, null);
    }

    @Test
    void channelsCapacityAndOrder() {
        assertEquals(48, rate("STS48C").getSTSChannels());
        assertEquals(3, rate("STS3").getSTSChannels());
        // A VT rate has no STS channels and reports zero.
        assertEquals(0, rate("VT2").getSTSChannels());
        assertEquals(4, rate("VT15").getVTsInVTG());
        assertEquals(1, rate("VT6").getVTsInVTG());
        assertEquals(1, rate("ODU0").getODUCapacity());
        assertEquals(8, rate("ODU2E").getODUCapacity());
        assertEquals(16, rate("OTM3").getODUCapacity());
        assertEquals(160, rate("OTMC4").getODUCapacity());
        assertEquals(40, rate("ODU4").getODUCapacity());

        // The ordering crosses families: STS1 ranks above VT6, and the reverse comparison is
        // false.
        assertTrue(rate("STS1").higher(rate("VT6")));
        assertTrue(rate("STS12").higher(rate("STS3")));
        assertFalse(rate("VT6").higher(rate("STS1")));
        assertTrue(rate("VT2").higher(rate("VT15")));
        assertTrue(rate("ODU2").higher(rate("ODU1")));
        assertTrue(rate("VT15").lower(rate("VT2")));
        // lower is strict, so a rate is not lower than an equal rate.
        assertFalse(rate("STS3").lower(rate("STS3")));
    }
}
