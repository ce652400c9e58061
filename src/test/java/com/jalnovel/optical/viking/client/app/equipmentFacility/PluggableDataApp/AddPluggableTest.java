/*
 * Checks two parts of Add Pluggable. First, the controller from VikingNodalModel works on the same
 * EquipmentModel as the shelf model, and PluggableRules offers SFP1 for port 1 of an OSC2 card and
 * nothing for port 3. Second, after refreshing the shelf's equipment, the test adds PSFP-1-3-2
 * through PluggableDataModel and polls until it appears. It then checks the pluggable's PROVPEC
 * and CTYPE and deletes it again in a finally block.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.PluggableDataApp;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingNodalModel;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.PluggableDataApp.PluggableDataModel;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import java.util.Collections;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Add Pluggable of the shelf level view: the pluggables a card's port takes, added on the shelf's equipment, which holds the pluggable added at once, with its PEC and card type. */
class AddPluggableTest {

    @Test
    void theServiceChannelPortTakesItsPluggableOnTheShelfsEquipment() throws Exception {
        Viking viking = StandIn.shared();
        PluggableDataController controller = (PluggableDataController) new VikingNodalModel(viking).getPluggableEquipmentController();
        // assertSame requires the controller's model to hold the very EquipmentModel instance of
        // the shelf, not an equal one.
        assertSame(((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), controller.getModel().getEquipmentModel());
        assertEquals(Collections.singleton("SFP1"), PluggableRules.getPlugs("OSC2", 1).keySet());
        assertTrue(PluggableRules.getPlugs("OSC2", 3).isEmpty());
    }

    @Test
    void theAddedPluggableIsReadWithItsPecAndType() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // The refresh runs first so that findEquipment has the shelf's current equipment to
        // search.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        try {
            new PluggableDataModel(viking, equipment, null).addEquipment("1", "PSFP", "3-2", "SFP1", "OOS-MA", "");
            EquipmentI added = null;
            // The add is not awaited, so this polls up to 100 times at 100 ms intervals, about 10
            // seconds, until the AID appears; if it never does, the asserts below fail.
            for (int i = 0; i < 100 && (added == null || !"PSFP-1-3-2".equals(added.getAID())); i++) {
                Thread.sleep(100);
                added = equipment.findEquipment(new VikingId("PSFP-1-3-2", false, true));
            }
            assertEquals("PSFP-1-3-2", added.getAID());
            assertEquals("SFP1", String.valueOf(added.getAttributes().getPropertyValue("PROVPEC")));
            assertEquals("Telemetry pluggable", String.valueOf(added.getAttributes().getPropertyValue("CTYPE")));
        } finally {
            // Runs in finally so the pluggable is removed from the shared Viking even when an
            // assertion fails, and later tests find the same shelf.
            StandIn.run(new GenericTL1Operation("DLT-EQPT", "PSFP-1-3-2", viking, null, null, null, null));
        }
    }
}
