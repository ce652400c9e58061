package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** An ODUC MSI code read from its hex form: availability, allocation and tributary port. */
class MSIDataTest {

    @Test
    void anUnavailableAllocatedSlotKeepsItsBitPositions() {
        MSIData msi = new MSIData("0381", false);
        assertEquals(0, msi.getAvailablity());
        assertEquals(1, msi.getAllocation());
        // 0x0381 is 897. The expected port, 385, is 0x181, which is 897 less 512 (0x200).
        assertEquals(385, msi.getTribPort());
    }
}
