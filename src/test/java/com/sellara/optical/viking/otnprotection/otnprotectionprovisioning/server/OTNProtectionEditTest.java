package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class OTNProtectionEditTest {

    private static final List<TL1CommandParameter> WTR = List.of(new TL1CommandParameter(6, "WTR", "600"));

    @Test
    void editChangesTheGroup() throws Exception {
        assertNull(StandIn.run(new EditOTNProtectionOperation(StandIn.shared(), "PROTGRP-1-5-1", new ArrayList<>(WTR))));
        GenericTL1Operation rtrv = new GenericTL1Operation("RTRV-FFP-PROTGRP", "PROTGRP-1-5-1", StandIn.shared(), null, null, null, null);
        assertEquals("600", StandIn.run(rtrv, () -> rtrv.getPropList().get(0).getPropertyValue("WTR")));
    }

    @Test
    void editOfAnUnknownGroupFailsWithTheErrorCode() throws Exception {
        OperationError error = StandIn.run(new EditOTNProtectionOperation(StandIn.shared(), "PROTGRP-1-9-1", new ArrayList<>(WTR)));
        assertEquals("IIAC", error.errorLogText);
        assertTrue(error.userErrorText.startsWith("IIAC"));
    }
}
