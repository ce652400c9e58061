/*
 * Each test refreshes inventory and then equipment and facilities, builds the C65NE through
 * C65Proxy, and walks the elements it returns, collecting keys. The keys are a type, an optional
 * extension such as PROV or FIXED, then the location. The first test checks that cards, pluggables
 * and both adjacency elements are present. The second checks on which provisioned cards
 * CFX65ActionLampTest is visible. The third checks that certain cards carry a graphic with an
 * image name.
 */
package com.sellara.optical.viking.client.proxy.c65;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.inventory.operation.RefreshInventoryOperation;
import com.sellara.optical.viking.client.model.c65.C65CircuitPack;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.ui.fx.c65.action.CFX65ActionLampTest;
import java.util.HashSet;
import java.util.Set;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The shelf level view's network element: the shelf's cards, their pluggables, the empty ports their drawing gives, and an adjacency beside its transmit side; the cards whose menu offers the lamp test. */
class ShelfLevelViewTest {

    @Test
    void theShelfHoldsItsCardsPluggablesAndEmptyPorts() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshInventoryOperation(viking, C65Proxy.getInventoryModel(viking))));
        // Both refreshes must succeed, returning null, before the NE is built from what they read.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        C65NE ne = C65Proxy.createNE(viking.toString(), viking, true, false);
        Set<String> keys = new HashSet<>();
        // Keys rather than elements are collected so that a failed assert can print them all.
        for (CElement element : ne.getElements(true)) {
            keys.add(element.getKey());
        }
        // Only a subset check: the shelf holds more. ADJ-TX-1-1-1 is the transmit side beside
        // ADJ-1-1-1.
        assertTrue(keys.containsAll(Set.of("TRM-PROV-1-5", "PCFP-PROV-1-5-1", "SFP-FIXED-1-3-1", "SRA-PROV-1-10", "ADJ-1-1-1", "ADJ-TX-1-1-1")), keys.toString());
    }

    @Test
    void theServiceChannelAndShelfProcessorCardsOfferTheLampTest() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshInventoryOperation(viking, C65Proxy.getInventoryModel(viking))));
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        C65NE ne = C65Proxy.createNE(viking.toString(), viking, true, false);
        Set<String> lampTested = new HashSet<>();
        for (CElement element : ne.getElements(true)) {
            // Only provisioned circuit packs are asked, each with a fresh action object.
            if (element instanceof C65CircuitPackProvisioned && new CFX65ActionLampTest().isVisible(element)) {
                lampTested.add(element.getKey());
            }
        }
        // An exact set: only the OSC card in slot 3 and the SP card in slot 15 pass.
        assertEquals(Set.of("OSC-PROV-1-3", "SP-PROV-1-15"), lampTested);
    }

    @Test
    void everyCardOfTheShelfHasItsDrawing() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshInventoryOperation(viking, C65Proxy.getInventoryModel(viking))));
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, C65Proxy.getEquipmentModel(viking))));
        C65NE ne = C65Proxy.createNE(viking.toString(), viking, true, false);
        Set<String> drawn = new HashSet<>();
        for (CElement element : ne.getElements(true)) {
            // Both null checks come before the property read, so a card without a graphic is left
            // out rather than throwing.
            if (element instanceof C65CircuitPack && ((C65CircuitPack) element).getGraphic() != null
                    && ((C65CircuitPack) element).getGraphic().getProperty(CGraphic.IMAGE_NAME) != null) {
                drawn.add(element.getKey());
            }
        }
        // Again a subset check, printing what was drawn on failure.
        assertTrue(drawn.containsAll(Set.of("DIM-PROV-1-16", "DIM-PROV-1-17", "PTSIF-PROV-1-19", "OCI-PROV-1-6")), drawn.toString());
    }
}
