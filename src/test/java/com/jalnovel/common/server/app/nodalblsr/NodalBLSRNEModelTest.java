package com.jalnovel.common.server.app.nodalblsr;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.RequestListenerAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class NodalBLSRNEModelTest {

    /** Ring APS provisioning lists the element's two fiber BLSR and the APS IDs of its ring map. */
    @Test
    void theBlsrOfTheShelfShowsItsRingMap() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        CompletableFuture<Set<?>> maps = new CompletableFuture<>();
        new NodalBLSRNEModel(viking, shelf.getEquipmentModel()).refreshMap(null, null, true, new RequestListenerAdapter() {
            @Override
            public void getMapCompleted(String east, String west, boolean whole, Set blsrMaps, Date time, String error) {
                if (error != null) {
                    maps.completeExceptionally(new AssertionError(error));
                }
                maps.complete(blsrMaps);
            }
        });
        Set<?> read = maps.get(20, TimeUnit.SECONDS);
        assertEquals(1, read.size());
        BLSRMap map = (BLSRMap) read.iterator().next();
        assertEquals("Ring A", map.getLabel());
        assertArrayEquals(new int[] {0, 1, 2}, map.getApsids());
    }
}
