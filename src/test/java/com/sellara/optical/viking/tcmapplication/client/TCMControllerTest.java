/*
 * Checks the TCM controller against the OTN card of the StandIn.shared() element. It covers the
 * listed TCM, a TCM added on the card's second port, and that TCM's deletion. Equipment and
 * facilities are refreshed first, so the controller and getFacilityObjectFromString can see them.
 * The application's refresh is overridden to do nothing, and the test reads the list through
 * getTCMs(1) after each change.
 */
package com.sellara.optical.viking.tcmapplication.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo;
import com.sellara.optical.viking.tcmapplication.common.TCMUtils;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Tandem connection monitoring: the TCMs of the OTN card's facilities, a TCM added on the second port and deleted. */
class TCMControllerTest {

    private static List<String> aids(TCMController controller) {
        // Maps the TCMs from getTCMs(1) to their AID strings, in the order the controller returns
        // them.
        return controller.getTCMs(1).stream().map(info -> info.aid.getAID()).collect(Collectors.toList());
    }

    @Test
    void theCardsTCMIsListedAndATCMAddedIsReadBackThenDeleted() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        TCMController controller = new TCMController(new TCMApplication(viking) {
            @Override
            void refresh() {
            }
        });
        TCMInfo tcm = controller.getTCMs(1).get(0);
        assertEquals("TCMTTP-1-11-1-2P1T1", tcm.aid.getAID());
        assertEquals(TCMInfo.TCMLevel.TCM1, tcm.level);
        assertEquals(TCMInfo.TCMMode.TERMINATED, tcm.mode);
        assertEquals("TCM A", tcm.label);

        TCMInfo added = new TCMInfo();
        added.aid = TCMUtils.getFacilityObjectFromString("TCMTTP-1-11-2-2P1T1", equipment);
        added.label = "TCM B";
        added.txConditioningType = TCMInfo.TCMTxConditioningType.ODU_AIS;
        added.conditioningType = TCMInfo.TCMConditioningType.NONE;
        added.rxConditioningTrigger = TCMInfo.TCMRxConditioningTrigger.CF_EF_PO;
        added.ltcactMode = TCMInfo.TCMLtcactMode.OFF;
        added.ltcalmMode = TCMInfo.TCMLtcalmMode.ON;
        CountDownLatch done = new CountDownLatch(1);
        // add reports completion through the callback; await gives it up to ten seconds, and a
        // timeout makes the assertion fail.
        controller.add(added, done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Sorted before comparing, so the order in which the controller lists the TCMs does not
        // matter.
        assertEquals(List.of("TCMTTP-1-11-1-2P1T1", "TCMTTP-1-11-2-2P1T1"), aids(controller).stream().sorted().collect(Collectors.toList()));
        // read back as the listed one is: its mode, state and supporting TP (its own port's OTM2), which its details show
        TCMInfo readBack = controller.getTCMs(1).stream().filter(info -> info.aid.getAID().startsWith("TCMTTP-1-11-2")).findFirst().get();
        assertEquals(TCMInfo.TCMMode.TERMINATED, readBack.mode);
        assertEquals(List.of(TCMInfo.TCMState.IS), readBack.primaryState);
        assertEquals("OTM2-1-11-2", readBack.supportingTpAid);

        // Deletion is awaited by polling the list every 100 ms, for up to about ten seconds, until
        // at most one TCM is left; the last assertion then checks that it is the original one.
        controller.delete(List.of("TCMTTP-1-11-2-2P1T1"));
        for (int i = 0; i < 100 && aids(controller).size() > 1; i++) {
            Thread.sleep(100);
        }
        assertEquals(List.of("TCMTTP-1-11-1-2P1T1"), aids(controller));
    }
}
