/*
 * Sets up the DOC tool's controller and common state for NE1 alone and checks that the shelf
 * selection offers shelf 1 of NE1 as the only source. It then removes DOC-1-1 from service and
 * restores it, reading its primary state after each command. RST-DOC is checked against the out of
 * service state that RMV-DOC left, so the two must run in this order. A resource string for an
 * empty DOC channel table is checked last.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.selectPrimaryShelves;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The DOC tool offers the element's TIDc primary shelf as the source shelf, and a DOC it removes
 * from service (RMV-DOC) reads as out of service, so the tool may set it in service again; the
 * channel buttons of a DOC with no channel retrieved tell so.
 */
class DocToolTest {

    @Test
    void thePrimaryShelfIsTheSourceAndARemovedDocReadsOutOfService() throws Exception {
        Viking viking = StandIn.shared();
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public ArrayList<Viking> getAllLoggedInNEs() {
                return new ArrayList<>(Arrays.asList(viking));
            }

            @Override
            public void showStatusMessage(String statusMessage) {
            }
        };
        ReconfigToolCommon common = new ReconfigToolCommon(controller);
        controller.setReconfigCommon(common);
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/reconfigDocTool/logs"));
        controller.getView();
        common.initializeState();
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(new String[] {"NE1, Shelf 1"}, new StepModel(controller).getSourceShelves());

        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        assertEquals(ReconfigToolCommon.DOC_OOS, sendAndRead(model, new RMV_DOC(), "IS"));
        assertEquals(ReconfigToolCommon.DOC_IS, sendAndRead(model, new RST_DOC(), ReconfigToolCommon.DOC_OOS));
        assertEquals("No DOC channel retrieved", ReconfigToolResources.resources.getStringSafely("ToolTip.DocChanTableEmpty"));
    }

    /**
     * Sends the command for DOC-1-1, then retrieves RTRV-DOC again until the primary state is read
     * and differs from before, for example from IS to DOC_OOS after RMV-DOC. After 100 rounds it
     * returns the last value read, so the caller's assertion reports it.
     */
    private static String sendAndRead(NetworkReconfigModelI model, TL1Cmd cmd, String before) throws Exception {
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm(RTRV_DOC.docaid, "DOC-1-1");
        model.sendCommand(cmd, line);
        String pst = null;
        for (int i = 0; i < 100 && (pst == null || pst.equals(before)); i++) {
            Thread.sleep(50);
            // Deleting the cached response makes the inner poll wait for this round's retrieval.
            model.deleteResponseFromModel(new RTRV_DOC());
            model.retrieve(new RTRV_DOC());
            for (int j = 0; j < 100 && model.getResponse("RTRV-DOC") == null; j++) {
                Thread.sleep(20);
            }
            // Only the first line is read, so the state is DOC-1-1's only if that DOC comes first
            // in the response.
            pst = model.getResponse("RTRV-DOC").getLines().get(0).getParm(RTRV_DOC.pst);
        }
        return pst;
    }
}
