package com.jalnovel.optical.viking.client.app.equipmentFacility;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Equipment and Facility Provisioning: the facility table of a card, as a selection of the card shows it. */
class FacilityTableTest {

    private static EquipmentFacilityModel model() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        return new EquipmentFacilityModel(viking, equipment, null, null, null, null, null, null);
    }

    private static EquipmentI card(EquipmentFacilityModel model, String aid) {
        for (VikingEquipmentI eqp : model.getEquipment()) {
            if (aid.equals(eqp.getAID())) {
                return eqp;
            }
        }
        throw new AssertionError(aid);
    }

    @Test
    void eachCardShowsItsFacilities() throws Exception {
        EquipmentFacilityModel model = model();
        for (String aid : List.of("OTSC-1-11", "SMUX-1-12", "L2SS-1-13", "LIM-1-2", "OSIC-1-4")) {
            EquipmentI card = card(model, aid);
            FacilityTableModel table = new FacilityTableModel(model, card, card.getFacilities()[0].getRate(), null);
            table.setEquipment(card);
            table.refresh();
            assertTrue(table.getRowCount() > 0 && table.getColumnCount() > 1, aid);
        }
    }

    @Test
    void adjacenciesAreSortedByTheirPlace() throws Exception {
        EquipmentI card = card(model(), "CCMD12-1-1");
        FacilityRateI adj = Arrays.stream(card.getFacilities()).map(FacilityI::getRate).filter(r -> "ADJ".equals(r.getKey())).findFirst().get();
        ADJTableModel table = new ADJTableModel(model(), card, adj);
        table.setEquipment(card);
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> table.refresh());
        assertEquals("ADJ-1-1-1", table.getValueAt(0, 0));
    }
}
