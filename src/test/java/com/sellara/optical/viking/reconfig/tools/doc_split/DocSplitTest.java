/*
 * Sets up the DOC split tool's controller and common state for NE1 alone and records a split of
 * OTS-2-1 from OSID OS2 to OS7. It sends ED-OTS with the split OTS and the new OSID read back from
 * the common. It then retrieves RTRV-OTS again until OTS-2-1 reports OS7, and checks that the
 * common still holds OS2 as the old OSID.
 */
package com.sellara.optical.viking.reconfig.tools.doc_split;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.doc_split.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The DOC split tool splits the DOC by giving the OTS defined for the split its new OSID on the
 * element (ED-OTS with OSID), which the OTS then reports.
 */
class DocSplitTest {

    @Test
    void theOtsDefinedForTheSplitTakesItsNewOsid() throws Exception {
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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/docSplitTool/logs"));
        controller.getView();
        common.initializeState();
        // The arguments are the OTS, the old OSID and the new one, as the getters read back below
        // show.
        common.setSplit("OTS-2-1", "OS2", "OS7");
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm(ED_OTS.AID, common.getSplitOts());
        line.addParm(ED_OTS.OSID, common.getNewOsid());
        model.sendCommand(new ED_OTS(), line);
        String osid = null;
        // Each of up to 100 rounds pauses 50 ms and deletes the cached response so it is read
        // fresh. It then waits up to 100 times at 20 ms for the new response.
        for (int i = 0; i < 100 && !"OS7".equals(osid); i++) {
            Thread.sleep(50);
            model.deleteResponseFromModel(new RTRV_OTS());
            model.retrieve(new RTRV_OTS());
            for (int j = 0; j < 100 && model.getResponse("RTRV-OTS") == null; j++) {
                Thread.sleep(20);
            }
            // findFirst().get() throws if the response has no OTS-2-1 line, which ends the test.
            osid = model.getResponse("RTRV-OTS").getLines().stream().filter(l -> "OTS-2-1".equals(l.getParm(RTRV_OTS.AID)))
                    .findFirst().get().getParm(RTRV_OTS.OSID);
        }
        assertEquals("OS7", osid);
        assertEquals("OS2", common.getOldOsid());
    }
}
