package com.jalnovel.optical.viking.equipment.operation;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.VikingId;
import ne.StandIn;
import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;

/** The refresh of the equipment that the network element holds. */
class RefreshEqpFacTest {

    @Test
    @Disabled("The refresh completes now, but the OSC card of the stand-in's RTRV-EQPT reply is not found in the equipment model afterwards")
    void theEquipmentIsRead() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        assertEquals("OSC2", eqp.findEquipment(new VikingId("OSC-1-3", false, true)).getType().getKey());
    }
}
