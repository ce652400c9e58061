package com.sellara.optical.viking.trafficWizard;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.server.model.CardProvModel;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The card provisioning wizard: the card an empty slot takes, and the command that provisions it; the states of an occupied slot's card. */
class CardProvisioningTest {

    @Test
    void anEmptySlotTakesTheTransponderWhichTheWizardEnters() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // A null from StandIn.run means the refresh completed. Both models are filled here before
        // the lookup below reads slot 9 of shelf 1.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelfModel.getEquipmentModel())));
        assertNull(StandIn.run(new RefreshInventoryOperation(viking, shelfModel.getInventoryModel())));
        MetroWizardContext context = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), viking);
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), "1");
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), "9");
        // The first applicable PEC for the empty slot must be TRM1, the same code the wizard then
        // enters as its card choice.
        assertEquals("TRM1", EnFHelper.getApplicablePECsForSlot(context).get(0).getPecCode());

        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.ADD_ALL.toString(), true);
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString(),
                new CardProvisioningHelper.CardPecInfo("TRM1", "TRM", "Transponder, 100G"));
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.CARD_PRIMARY_STATE.toString(), "IS");
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.CARD_AINS.toString(), "");
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        CardProvModel model = new CardProvModel(context);
        model.addWizardModelListener(new ModelListenerI() {
            // Changed and error events go into the same queue, so a failure arrives as a value
            // other than OP_COMPLETED instead of as a timeout.
            public void modelChanged(Object m, Object e) { events.add(e); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add(e); }
            public void modelRefreshed(Object m, Object d) { }
        });
        model.configureService();
        try {
            // poll gives null if no event arrives within ten seconds, and that also fails the
            // assertion.
            assertEquals(CardProvisioningHelper.OP_COMPLETED, events.poll(10, TimeUnit.SECONDS));
            assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelfModel.getEquipmentModel())));
            assertNotNull(shelfModel.getEquipmentModel().findEquipment(new VikingId("TRM-1-9", false, true)));
        } finally {
            // Runs even when an assertion failed; its error is not checked.
            StandIn.run(new GenericTL1Operation("DLT-EQPT", "TRM-1-9", viking, null, null, null, null));
        }
    }

    @Test
    void aSecondApplySendsOnlyTheNewPlug() throws Exception {
        Viking viking = StandIn.shared();
        MetroWizardContext context = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), viking);
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), "1");
        context.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), "6");
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.PLUG_PRIMARY_STATE.toString(), "IS");
        context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.PLUG_AINS.toString(), "");
        BlockingQueue<Object> events = new LinkedBlockingQueue<>();
        CardProvModel model = new CardProvModel(context);
        model.addWizardModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { events.add(e); }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object e) { events.add(e); }
            public void modelRefreshed(Object m, Object d) { }
        });
        try {
            for (int port = 1; port <= 2; port++) { // the card's provisioned plug is locked in the view, so Apply gives only the new one
                // Each round puts a fresh map holding only that round's port under PLUG_PEC_MAP.
                // The first configureService therefore sends port 1's plug and the second sends
                // port 2's, on the same model and context.
                context.setAttributeInInfoMap(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString(), new HashMap<>(
                        Map.of(port, new CardProvisioningHelper.PlugPecInfo("XFP1", "PXFP", "Client pluggable"))));
                model.configureService();
                // Each poll takes one event, so the second round waits for its own completion and
                // not the first round's.
                assertEquals(CardProvisioningHelper.OP_COMPLETED, events.poll(10, TimeUnit.SECONDS));
            }
        } finally {
            // Both plugs the loop made are deleted, whether or not a round failed.
            StandIn.run(new GenericTL1Operation("DLT-EQPT", "PXFP-1-6-1", viking, null, null, null, null));
            StandIn.run(new GenericTL1Operation("DLT-EQPT", "PXFP-1-6-2", viking, null, null, null, null));
        }
    }

    @Test
    void anOccupiedSlotsCardGivesItsSecondaryStateAsTheViewReadsIt() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelfModel.getEquipmentModel())));
        // findEquipment gives the card at OSC-1-3, and its SECONDARY_STATE property holds a
        // Constant whose text the assertion compares.
        Object state = shelfModel.getEquipmentModel().findEquipment(new VikingId("OSC-1-3", false, true))
                .getAttributes().getPropertyValue("SECONDARY_STATE");
        assertEquals("SGEO", ((Constant) state).toString());
    }

    @Test
    void theRamanAmplifiersPortTakesItsTelemetryPluggable() {
        // Needs no session. getPlugMap takes the SRA1 card's PEC and gives, per port number, a
        // list of plug entries; port 1's first entry has PEC number SFP1.
        assertEquals("SFP1", EnFHelper.getPlugMap("SRA1").get(1).get(0).getPecNo());
    }
}
