/*
 * Refreshes the shelf's equipment and checks that ScAddressesFilter offers only OTM2-1-4-1 among
 * the facilities from getData(1). It then asks ScAddressesModel to retrieve that facility, waits
 * for a change carrying its AID, and expects the addresses 1001 and 1002. The listener feeds a
 * queue so the test can wait for the retrieve without assuming that it ends inside retrieve().
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.server.app.equipmentFacility.scAddresses.ScAddressesModel;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** SC Addresses: the shelf controller facility of the submarine card and the repeater addresses it reaches. */
class ScAddressesTest {

    @Test
    void theShelfControllerFacilityIsOfferedWithItsRepeaterAddresses() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        ScAddressesFilter filter = new ScAddressesFilter(new ScAddressesController(viking, null), equipment, null, viking);
        // Sets eqpModel directly to the refreshed equipment before getSupportedTypes is called.
        filter.eqpModel = equipment;
        assertEquals(List.of("OTM2-1-4-1"), filter.getSupportedTypes(equipment.getFacilityModel().getData(1)));

        BlockingQueue<Object> changed = new LinkedBlockingQueue<>();
        ScAddressesModel model = new ScAddressesModel(equipment, viking);
        model.addModelListener(new ModelListenerI<Object, Object>() {
            // Only modelChanged is used; it queues the AID that changed.
            public void modelChanged(Object m, Object aid) { changed.add(aid); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { }
            public void modelRefreshed(Object m, Object d) { }
        });
        model.retrieve("OTM2-1-4-1");
        // Waits up to 10 seconds; a timeout gives null and fails the assertion.
        assertEquals("OTM2-1-4-1", changed.poll(10, TimeUnit.SECONDS));
        // Read only after the change was reported, so the retrieved addresses are in the model.
        assertEquals(List.of("1001", "1002"), model.getAddresses("OTM2-1-4-1"));
    }
}
