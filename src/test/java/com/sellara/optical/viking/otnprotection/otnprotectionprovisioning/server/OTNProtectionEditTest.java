/*
 * Runs both OTN protection edit operations against the shared element. A multiple edit built from
 * a map of changed parameters succeeds and returns the edited group. A single edit of a group the
 * element does not have fails with the element's error code.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class OTNProtectionEditTest {

    /**
     * The wait-to-restore parameter at index 6 with value 600; each use copies it into a new
     * mutable list.
     */
    private static final List<TL1CommandParameter> WTR = List.of(new TL1CommandParameter(6, "WTR", "600"));

    @Test
    void editSendsTheChangedParametersAndReadsTheGroupBack() throws Exception {
        // PSDIRN is given as the bundle's localized text for OTNProtProv.BI, yet it reads back as
        // switch mode "BI".
        Map<String, String> changed = new HashMap<>(Map.of("UNIT", "PROTGRP-1-5-1", "SHELF", "1", "LABEL", "East",
                "PSDIRN", OTNProtProvResources.bundle.getStringSafely("OTNProtProv.BI")));
        OTNProtectionProvModel model = ((VikingShelfModel) StandIn.shared().getShelfModel()).getOTNProtectionProvModel();
        EditOTNProtectionMultipleOperation edit = new EditOTNProtectionMultipleOperation(new OTNProtData(changed),
                model, StandIn.shared());
        assertNull(StandIn.run(edit));
        assertEquals("BI", edit.getEditedData().getSwitchMode());
        assertEquals("East", edit.getEditedData().getGrpName());
    }

    @Test
    void editOfAnUnknownGroupFailsWithTheErrorCode() throws Exception {
        // The error code IIAC is the whole log text and also begins the user-facing text.
        OperationError error = StandIn.run(new EditOTNProtectionOperation(StandIn.shared(), "PROTGRP-1-9-1", new ArrayList<>(WTR)));
        assertEquals("IIAC", error.errorLogText);
        assertTrue(error.userErrorText.startsWith("IIAC"));
    }
}
