package com.jalnovel.optical.viking.server.app.equipmentFacility.storm;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.storm.StormControllerI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.lang.reflect.Proxy;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The link dispersion of a line facility, as the Dispersion button of its card opens it. */
class StormModelTest {

    @Test
    void theDispersionSettingsOfTheFacilityAreRead() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        BlockingQueue<StormTL1ResponseObject> read = new LinkedBlockingQueue<>();
        StormControllerI controller = (StormControllerI) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] {StormControllerI.class}, (proxy, m, args) -> {
                if (m.getName().equals("setStormTL1ResponseObject")) {
                    read.add((StormTL1ResponseObject) args[0]);
                }
                return null;
            });
        StormModel model = new StormModel(viking, controller);
        assertTrue(model.isPopulated());
        model.enableEvents(true);
        model.retrieveFacility("PTP", "PTP-1-5-1");
        StormTL1ResponseObject settings = read.poll(10, TimeUnit.SECONDS);
        assertTrue(settings.getOperation());
        assertEquals("ENABLED", settings.getRecoveryMode());
        assertEquals("MATCHEDCD", settings.getNetworkConfiguration());
        assertEquals("1200", settings.getTotalLinkDispersionValue());
        assertEquals("1250", settings.getLinkDispersionPath2());
    }
}
