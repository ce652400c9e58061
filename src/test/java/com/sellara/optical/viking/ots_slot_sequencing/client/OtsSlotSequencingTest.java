/*
 * Exercises OTS slot sequencing against the shared element. The shelf's OTS model, filtered to
 * shelf 1, fills the summary table model. An AUTOROUTE edit of the derived OTS is read back, and
 * so is an edit of the add and drop sequences of SLOTSEQ-1-1. Each model updates asynchronously,
 * so the test polls every 50 ms, up to 200 times or 10 seconds, instead of waiting on events.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.photonics.common.OTSParameters;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** OTS Slot Sequencing: the OTSs of the shelf as its OTS table lists them, the derived one edited, and a slot sequence that its edit dialog changes. */
class OtsSlotSequencingTest {

    @Test
    void theOtssOfTheShelfListAndAnEditedSequenceIsSentAndReadBack() throws Exception {
        VikingShelfModel shelf = (VikingShelfModel) StandIn.shared().getShelfModel();
        // These parameters come from the shelf's self-description data, shelf type and member
        // shelf, and they supply the summary table's column definitions.
        OTSParameters parameters = OTSParameters.getInstance(shelf.getNESelfDescriptionData(), shelf.getShelfType(),
            shelf.getMemberShelfModel().getMemberShelf(shelf.getShelfModel().getShelfNumber()));
        shelf.getOTSModel().refresh(null);
        OTSFilter shelf1 = new OTSFilter();
        shelf1.addProperty("Shelf", "1");
        // Polls until the OTS model holds at least one OTS on shelf 1.
        for (int i = 0; i < 200 && shelf.getOTSModel().getData((ModelFilterI) shelf1).isEmpty(); i++) {
            Thread.sleep(50);
        }
        OtsSlotSequencingOTSSummaryTableModel otss = new OtsSlotSequencingOTSSummaryTableModel(parameters);
        // A raw cast lets the filtered OTS data be passed as PropertiesI rows.
        otss.populateTable((List<PropertiesI>) (List) shelf.getOTSModel().getData((ModelFilterI) shelf1));
        assertEquals(2, otss.getRowCount());
        // The first column is looked up by the attribute name that the table definition gives it.
        assertEquals("OTS-1-1", otss.getValueAt(0, parameters.getSummaryTableDef().get(0)._attrName));
        // Row 0 shows its configuration type as "Channel Access".
        assertEquals("Channel Access", otss.getValueAt(0, "CFGTYPE"));
        // the derived OTS, the one that Edit... edits, as its dialog sends a change that needs no restart
        assertEquals("DERIVED", otss.getSlotCfgMode(1));
        VikingProperties autoroute = new VikingProperties();
        autoroute.put("AUTOROUTE", new Constant("ENABLE"));
        shelf.getOTSModel().edit("OTS-1-2", autoroute, null, false);
        VikingId derived = new VikingId("OTS-1-2", false, true);
        // String.valueOf turns a missing property into "null", so the loop keeps polling until
        // ENABLE arrives.
        for (int i = 0; i < 200 && !"ENABLE".equals(String.valueOf(shelf.getOTSModel().getData(derived).getPropertyValue("AUTOROUTE"))); i++) {
            Thread.sleep(50);
        }
        assertEquals("ENABLE", String.valueOf(shelf.getOTSModel().getData(derived).getPropertyValue("AUTOROUTE")));

        OtsSlotSequencingModel sequences = shelf.getOtsSlotSequencingModel();
        sequences.handleRefreshRequest();
        // The sequences are read only once SLOTSEQ-1-1 exists, so the edit below targets data that
        // has loaded.
        for (int i = 0; i < 200 && sequences.getData("SLOTSEQ-1-1") == null; i++) {
            Thread.sleep(50);
        }
        VikingProperties edit = new VikingProperties();
        edit.put("ADDSEQ", new Constant("1-8"));
        edit.put("DROPSEQ", new Constant("1-8"));
        sequences.editSlotSeqCommand(edit, "SLOTSEQ-1-1", null);
        // Only the drop sequence is polled; the add sequence is asserted afterward, on the
        // expectation that both arrive together.
        for (int i = 0; i < 200 && !"1-8".equals(sequences.getData("SLOTSEQ-1-1").getDropSeq()); i++) {
            Thread.sleep(50);
        }
        assertEquals("1-8", sequences.getData("SLOTSEQ-1-1").getAddSeq());
    }
}
