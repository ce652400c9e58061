/*
 * Refreshes equipment, waits for the slot sequences and then initializes the SequenceEngine of the
 * slot sequencing model. It checks the configuration groups and the default create sequence. It
 * then checks the engine's validity verdicts for given add and drop card orders and the candidate
 * cards offered for a position. The cards come from the equipment model, so equipment must be
 * refreshed before the engine is used.
 */
package com.sellara.optical.viking.ots_slot_sequencing.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.util.VikingId;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropCandidateNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigGroupUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.Validity;
import java.util.ArrayList;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * OTS slot sequencing: the slot sequences of the OTSs, and the rules of the configuration groups and
 * roles that the sequence engine applies to the cards of the shelf.
 */
class SequenceEngineTest {

    @Test
    void readsTheSequencesAndChecksThemAgainstTheRules() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel eqp = shelf.getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        OtsSlotSequencingModel model = shelf.getOtsSlotSequencingModel();
        model.handleRefreshRequest();
        // Polls every 50 ms, up to 400 times or 20 seconds, until SLOTSEQ-1-1 has loaded.
        for (int i = 0; i < 400 && model.getData("SLOTSEQ-1-1") == null; i++) {
            Thread.sleep(50);
        }
        // The drop sequence is held as text, with & between slots.
        assertEquals("1-2&1-8", model.getData("SLOTSEQ-1-1").getDropSeq());

        SequenceEngine engine = model.getSequenceEngine();
        // After init, the engine must report that it is populated and that init did not fail.
        engine.init();
        assertTrue(engine.isPopulated());
        assertFalse(engine.hasInitFailed());
        assertEquals("CHA", engine.getConfigSpecsFor("CHA", "COADM").get(0).getGroupName());
        List<String> ots = new ArrayList<>();
        for (ConfigGroupUI group : engine.getOtsConfigGroups()) {
            ots.add(group.getName() + "/" + group.getOtsSubtype());
        }
        // The configuration groups come in this order, each as name and OTS subtype.
        assertEquals(List.of("CHA/COADM", "CHA/ROADM", "AMP/AMP"), ots);

        EquipmentI lim = eqp.findEquipment(new VikingId("LIM-1-2", false, true));
        EquipmentI cmd = eqp.findEquipment(new VikingId("CMD44-1-8", false, true));
        // For COADM on shelf 1, the first card of the create sequence is the CMD44 card.
        assertEquals(List.of(cmd), engine.getCreateOtsSequences("COADM", 1).getAddSequence().subList(0, 1));

        // Shelf 1, subtype COADM, with LIM then CMD44 for both add and drop: the second add node
        // is VALID and the first drop message is empty.
        AddDropSequenceNodes valid = engine.getSequenceValidity(1, "COADM", null, -1,
                new EquipmentI[] {lim, cmd}, new EquipmentI[] {lim, cmd});
        assertEquals(Validity.VALID, valid.getAddSequence().get(1).getValidity());
        assertEquals("", valid.getValiditySequence().get(0).getDropMessage());
        // Swapping only the add order marks the first add node CONF_BOTH and gives it a non-empty
        // add message.
        AddDropSequenceNodes swapped = engine.getSequenceValidity(1, "COADM", null, -1,
                new EquipmentI[] {cmd, lim}, new EquipmentI[] {lim, cmd});
        assertEquals(Validity.CONF_BOTH, swapped.getAddSequence().get(0).getValidity());
        assertFalse(swapped.getValiditySequence().get(0).getAddMessage().isEmpty());

        // With LIM at position 0 and position 1 empty, asking for position 1 offers only CMD44 as
        // an add candidate.
        AddDropCandidateNodes next = engine.getCandidates(1, "COADM", null, -1, new EquipmentI[] {lim, null},
                null, 1);
        List<EquipmentI> cards = new ArrayList<>();
        for (CandidateNodeUI candidate : next.getAddCandidates()) {
            cards.add(candidate.getCard());
        }
        assertEquals(List.of(cmd), cards);
        // With no sequences at all, position 0 offers LIM but not CMD44 as a drop candidate.
        List<EquipmentI> first = engine.getCandidates(1, "COADM", null, -1, null, null, 0).getDropCandidates()
                .stream().map(CandidateNodeUI::getCard).toList();
        assertTrue(first.contains(lim));
        assertFalse(first.contains(cmd));
    }
}
