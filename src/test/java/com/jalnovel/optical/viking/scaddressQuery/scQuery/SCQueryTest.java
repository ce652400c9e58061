package com.jalnovel.optical.viking.scaddressQuery.scQuery;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.List;
import javax.swing.JComboBox;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** SC Query: the supervisory channel of the submarine card is offered, with the repeaters it reaches. */
class SCQueryTest {

    @Test
    void theSupervisoryChannelIsOfferedWithTheRepeatersItReaches() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        SCQueryController query = new SCQueryController(viking);
        assertEquals(List.of("OTM2-1-4-1"), query.getSupportedOSICISSCards(equipment.getFacilityModel().getData()));
        query.getView().populateSupervisoryChannelComboBox();
        query.getView().updateRepeaterAddressComboBox().run();
        JComboBox<?> repeaters = query.getView().getRepeaterComboBox();
        for (int i = 0; i < 100 && repeaters.getItemCount() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(2, repeaters.getItemCount());
    }
}
