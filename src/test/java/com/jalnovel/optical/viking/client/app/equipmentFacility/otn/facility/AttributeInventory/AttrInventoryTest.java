/*
 * Drives AttrInventoryModel against the session from StandIn.shared().
 * sendRtrvAttrInventoryCommand starts a retrieval, and the test then polls until
 * getTransmodeLnkOptModeData is non-null. After that it reads per-card transmode and link-mode
 * lists keyed by VikingId. The third test feeds a single-slot RTRVAttrInventoryOperation one
 * response line and calls commandCompleted, checking how that result merges with data already
 * held. Each test disposes the model at the end.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class AttrInventoryTest {

    @Test
    void retrieveListsTheLinkModesOfEachTransmode() throws Exception {
        Viking viking = StandIn.shared();
        AttrInventoryModel model = new AttrInventoryModel(viking);
        model.sendRtrvAttrInventoryCommand();
        // The retrieval finishes asynchronously, so this waits up to 100 polls of 50 ms, about 5
        // seconds. If the data never arrive, the assertions below fail rather than this loop.
        for (int i = 0; i < 100 && model.getTransmodeLnkOptModeData() == null; i++) {
            Thread.sleep(50);
        }
        VikingId card = new VikingId("OTM4-1-5-1", false, true, viking);
        assertEquals("[ODU4, OTU4]", model.getTransModesList(card).toString());
        // The link modes are looked up per card and per transmode, so the OTU4 argument selects
        // one transmode's list.
        assertEquals("[AUTO, MODE1, MODE2]", model.getLnkoptmodes(card, "OTU4").toString());
        model.dispose();
    }

    @Test
    void aDefaultModeGivenOnEachLineIsListedOnce() throws Exception {
        Viking viking = StandIn.shared();
        AttrInventoryModel model = new AttrInventoryModel(viking);
        model.sendRtrvAttrInventoryCommand();
        for (int i = 0; i < 100 && model.getTransmodeLnkOptModeData() == null; i++) {
            Thread.sleep(50);
        }
        // The expected list names each mode once, in the order AUTO, MODE1, MODE2, so a repeated
        // default would make this fail.
        assertEquals("[AUTO, MODE1, MODE2]", model.getLnkoptmodes(new VikingId("OTM4-1-5-1", false, true, viking), "ODU4").toString());
        model.dispose();
    }

    @Test
    void aRetrieveOfOneSlotKeepsTheDataOfTheOtherEquipment() throws Exception {
        Viking viking = StandIn.shared();
        AttrInventoryModel model = new AttrInventoryModel(viking);
        model.sendRtrvAttrInventoryCommand();
        for (int i = 0; i < 100 && model.getTransmodeLnkOptModeData() == null; i++) {
            Thread.sleep(50);
        }
        RTRVAttrInventoryOperation slot = new RTRVAttrInventoryOperation(viking, model, "SLOT-1-6");
        // The line names card OTM4-1-6-1 with transmode ODU4. After commandCompleted, card 1-5-1
        // must still show both of its transmodes, so a slot retrieval adds to the held data
        // instead of replacing it.
        slot.parseLine(new TL1Line("\"OTM4-1-6-1:ODU4,AUTO,MODE1\""));
        slot.commandCompleted();
        assertEquals("[ODU4, OTU4]", model.getTransModesList(new VikingId("OTM4-1-5-1", false, true, viking)).toString());
        assertEquals("[ODU4]", model.getTransModesList(new VikingId("OTM4-1-6-1", false, true, viking)).toString());
        model.dispose();
    }
}
