/*
 * The first test builds an EquipmentGroupModel and expects a refreshed event without asking for
 * one. It then adds and deletes a group, each change reaching modelChanged as an
 * EquipmentGroupChangeInfoI. getAvailableIds reports the first free id, which moves from 2 to 3
 * while EQPTGRP-1-2 exists. The second test refreshes the shelf's equipment first, then polls a
 * new model until it has a group whose members resolve to equipment.
 */
package com.sellara.optical.viking.equipmentgroup.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The equipment groups of a network element: read, added and deleted. */
class EquipmentGroupModelTest {

    @Test
    void aGroupIsAddedWithAFreeIdAndDeleted() throws Exception {
        Viking viking = StandIn.shared();
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        EquipmentGroupModel model = new EquipmentGroupModel(viking);
        model.addModelListener(new ModelListenerI() {
            // Changes and errors are queued as their event objects, so an error would fail the
            // casts or asserts below.
            public void modelChanged(Object m, Object e) { events.add(e); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add(e); }
            public void modelRefreshed(Object m, Object d) { events.add("refreshed"); }
        });
        // No refresh is requested; the model reads on its own once built.
        assertEquals("refreshed", events.poll(10, TimeUnit.SECONDS));
        assertEquals(1, model.getData().size());
        // With one group present, the first free id on shelf 1 is 2.
        assertEquals(2, (int) model.getAvailableIds(1).get(0));

        VikingProperties attributes = new VikingProperties();
        attributes.setPropertyValue("NAME", "G2");
        model.addEqptGroup("EQPTGRP-1-2", attributes);
        EquipmentGroupChangeInfoI added = (EquipmentGroupChangeInfoI) events.poll(10, TimeUnit.SECONDS);
        assertFalse(added.isDeleted());
        assertEquals("G2", added.getChange().getEqptGroupAttributes().get("NAME"));
        // While group 2 exists, the first free id is 3.
        assertEquals(3, (int) model.getAvailableIds(1).get(0));

        model.deleteEqptGroup("EQPTGRP-1-2");
        assertTrue(((EquipmentGroupChangeInfoI) events.poll(10, TimeUnit.SECONDS)).isDeleted());
        // The deletion brings the count back to one.
        assertEquals(1, model.getData().size());
    }

    @Test
    void theMembersOfAGroupAreTheShelfsEquipmentOnceItIsRead() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        EquipmentGroupModel model = new EquipmentGroupModel(viking);
        // Up to 200 polls at 50 ms for the model's own read.
        for (int i = 0; i < 200 && model.getData().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // The first member of the first group resolves to the OSC card in slot 3.
        assertEquals("OSC-1-3", model.getData().iterator().next().getEquipments().get(0).getAID());
    }
}
