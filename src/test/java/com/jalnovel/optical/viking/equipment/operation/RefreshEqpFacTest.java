/*
 * Refreshes the equipment and facilities of the shared Viking and reads the results back through
 * the equipment model: the OSC-1-3 card's type and states, then the single PTP facility of TRM-1-5
 * and its OCHTXWVLNGTHPROV attribute. It then edits that facility's OCHTXMODE with an
 * edit-and-retrieve operation and checks that the facility model shows the new value. The mode is
 * set back to MANUAL in finally.
 */
package com.jalnovel.optical.viking.equipment.operation;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The refresh of the equipment that the network element holds, and of the facilities of its cards. */
class RefreshEqpFacTest {

    @Test
    void theEquipmentAndTheFacilitiesOfItsCardsAreReadAndAFacilityEdited() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        // Null means the refresh returned no error; the lookups below read what it loaded into the
        // equipment model.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        VikingEquipmentI osc = eqp.findEquipment(new VikingId("OSC-1-3", false, true));
        assertEquals("OSC", osc.getType().getKey());
        assertEquals("OOS-AU", osc.getPrimaryState().getKey());
        assertTrue(osc.querySecondaryState("SGEO"));

        VikingEquipmentI trm = eqp.findEquipment(new VikingId("TRM-1-5", false, true));
        // Takes the first rate the card type associates with facilities; the assert on its key
        // guards that assumption before it is used to fetch facilities.
        FacilityRateI ptp = trm.getType().getAssociatedFacilityRate()[0];
        assertEquals("PTP", ptp.getKey());
        FacilityI[] line = trm.getFacilities(ptp);
        assertEquals(1, line.length);
        assertEquals("PTP-1-5-1", line[0].getAID());
        // Attribute values are Constant objects, so their keys are compared rather than the
        // objects.
        assertEquals("1550.12", ((Constant) line[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV")).getKey());

        // A mutable HashMap, so that the finally block can put the restoring value into the same
        // map.
        Map<String, Object> edit = new HashMap<>(Map.of("OCHTXMODE", new Constant("FIXEDTX")));
        assertNull(StandIn.run(new EditFacRetreiveOperation(viking, "PTP", List.of("PTP-1-5-1"), ptp.getFamily(), edit, eqp)));
        try {
            // Read again by AID from the facility model, so the check sees what the operation's
            // retrieve stored rather than the earlier line array.
            FacilityI edited = eqp.getFacilityModel().getFacility("PTP-1-5-1");
            assertEquals("FIXEDTX", ((Constant) edited.getAttributes().getPropertyValue("OCHTXMODE")).getKey());
        } finally {
            // Restores MANUAL for later runs. The result isn't asserted, so a failed restore can't
            // hide the outcome of the main assert.
            edit.put("OCHTXMODE", new Constant("MANUAL"));
            StandIn.run(new EditFacRetreiveOperation(viking, "PTP", List.of("PTP-1-5-1"), ptp.getFamily(), edit, eqp));
        }
    }
}
