/*
 * Uses StandIn.session, whose equipment model starts unpopulated, and checks that getting the PM
 * counts model causes the shelf's equipment to be retrieved and the counts to populate, including
 * an OTUTTP entry.
 */
package com.sellara.optical.viking.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.performance.model.counts.PMCountsModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class PMCountsModelTest {

    @Test
    void countsRetrieveTheShelfsEquipmentWhenNothingHasYet() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        assertFalse(shelf.getEquipmentModel().isPopulated());
        PMCountsModel counts = shelf.getPMCountsModel();
        // Polls every 50 ms, up to 200 times or 10 seconds, while the counts model populates.
        for (int i = 0; i < 200 && !counts.isPopulated(); i++) {
            Thread.sleep(50);
        }
        assertTrue(shelf.getEquipmentModel().isPopulated());
        assertTrue(counts.isPopulated());
        assertTrue(counts.getDataAll().containsKey("OTUTTP"));
    }
}
