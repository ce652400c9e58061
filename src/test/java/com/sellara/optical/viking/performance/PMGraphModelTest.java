/*
 * Checks that PMGraphModel, once an equipment and facility refresh has run, lists port 5 of slot 2
 * on shelf 1 and the facility OPTMON-1-2-5, and that RetrievePMGraphCommand loads that monitor's
 * historical snapshot into the model's history data. The model fills in the background, so the
 * test polls isPopulated before reading it. A second command is an anonymous subclass. Its
 * instance initializer feeds three TL1 lines through parseLine and then calls commandCompleted,
 * and the test checks what the history holds after lines arrive in descending bin order.
 */
package com.sellara.optical.viking.performance;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.performance.model.commands.retrieve.RetrievePMGraphCommand;
import com.sellara.optical.viking.performance.model.data.graph.PMGraphTypeData;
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
        // Polls at most 200 times at 50 ms, about 10 s. If the model never populates, the loop
        // just ends and the assertions below fail.
        for (int i = 0; i < 200 && !graph.isPopulated(); i++) {
            Thread.sleep(50);
        }
        assertTrue(graph.getSlots("1").contains("2"));
        assertEquals("[5]", graph.getPorts("1", "2", "NONE").toString());

        PMGraphTypeData optmon = graph.getPmGraphTypeDataMap().get("OPTMON");
        FacilityI monitor = optmon.getPmFacilitiesDataMap().get("OPTMON-1-2-5").getFacility();
        assertNull(StandIn.run(new RetrievePMGraphCommand(viking, graph, "Historical data", "Snapshot", "NEND", "RCV",
                null, monitor, optmon.getCurrentMonitorType("OPR-OTS"))));
        assertEquals(5, graph.getHistoryData().size());

        // Bins that arrive highest index first are all kept.
        new RetrievePMGraphCommand(viking, graph, "Historical data", "Snapshot", "NEND", "RCV",
                null, monitor, optmon.getCurrentMonitorType("OPR-OTS")) {
            {
                for (int bin = 2; bin >= 0; bin--) {
                    parseLine(new TL1Line("\"OPTMON-1-2-5,OPTMON:OPR-OTS,-12.0,COMPL,NEND,RCV,15-MIN,12-12,21-00," + bin + "\""));
                }
                commandCompleted();
            }
        };
        // The history went from five entries to three, so the second retrieval's lines replace the
        // first's rather than adding to them.
        assertEquals(3, graph.getHistoryData().size());
    }
}
