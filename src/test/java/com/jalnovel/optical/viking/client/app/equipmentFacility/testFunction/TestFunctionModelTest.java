/*
 * Refreshes the shelf's equipment and then drives a TestFunctionModel on PTP-1-5-1:
 * operateLoopBack with direction FACILITY, then releaseLoopBack. Each result goes to a callback
 * that fills a queue. The model's loopback direction is checked after each step: FACILITY while
 * the loopback is operated and null once it is released.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The loopback of a facility, as the Test button of its card operates it. */
class TestFunctionModelTest {

    @Test
    void aLoopbackIsOperatedAndReleasedOnTheFacility() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        FacilityI line = eqp.getFacilityModel().getFacility("PTP-1-5-1");
        TestFunctionModel model = new TestFunctionModel(viking, eqp.findEquipment(line), line, null, null);
        BlockingQueue<TL1CommandResult> results = new LinkedBlockingQueue<>();
        // The callback puts the result in the queue; poll waits up to 10 seconds and yields null
        // on timeout, which makes the next line throw.
        model.operateLoopBack(line, "FACILITY", results::add);
        TL1CommandResult operated = results.poll(10, TimeUnit.SECONDS);
        // msErrorText is the failure message and shows why the operation did not succeed.
        assertTrue(operated.mbSuccess, operated.msErrorText);
        assertEquals("FACILITY", model.getLoopbackDirection());
        model.releaseLoopBack(line, results::add);
        assertTrue(results.poll(10, TimeUnit.SECONDS).mbSuccess);
        assertNull(model.getLoopbackDirection());
    }
}
