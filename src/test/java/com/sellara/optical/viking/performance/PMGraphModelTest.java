package com.sellara.optical.viking.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.sellara.optical.viking.performance.model.graph.PMGraphModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class PMGraphModelTest {

    @Test
    void theLineAmplifiersPowerMonitorIsGraphed() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        PMGraphModel graph = new PMGraphModel(viking);
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        for (int i = 0; i < 200 && !graph.isPopulated(); i++) {
            Thread.sleep(50);
        }
        assertTrue(graph.getSlots("1").contains("2"));
    }
}
