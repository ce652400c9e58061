package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.VikingShelfModel;
import java.util.Collections;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Add Pluggable of the shelf level view: the pluggables a card's port takes, added on the shelf's equipment. */
class AddPluggableTest {

    @Test
    void theServiceChannelPortTakesItsPluggableOnTheShelfsEquipment() throws Exception {
        Viking viking = StandIn.shared();
        PluggableDataController controller = (PluggableDataController) new VikingNodalModel(viking).getPluggableEquipmentController();
        assertSame(((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), controller.getModel().getEquipmentModel());
        assertEquals(Collections.singleton("SFP1"), PluggableRules.getPlugs("OSC2", 1).keySet());
        assertTrue(PluggableRules.getPlugs("OSC2", 3).isEmpty());
    }
}
