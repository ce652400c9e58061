/*
 * Sets up the flexgrid tool for NE1 with a controller that records pop-up texts and answers yes/no
 * pop-ups. It selects TID NE1 and refreshes the convert step, which must find fixed grid OTSs. A
 * convert before setReconfigAlarm(true) only raises one pop-up. After the flag is set, the test
 * waits for areOtsConverted and checks that every OTS line of the cached RTRV-OTS response reports
 * PROVCTRLMODE 12.5.
 */
package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.steps.convert;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The flexgrid conversion tool's convert step: it refuses to convert before the reconfig flag is
 * set; with the flag set, the OTSs of the selected TID are edited to the flexible grid on the
 * element and, retrieved again, show it, so the step passes.
 */
class ConvertStepTest {

    @Test
    void theOtsOfTheSelectedTidAreConvertedToTheFlexibleGrid() throws Exception {
        Viking viking = StandIn.shared();
        List<String> popUps = new ArrayList<>();
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public ArrayList<Viking> getAllLoggedInNEs() {
                return new ArrayList<>(Arrays.asList(viking));
            }

            @Override
            public void showStatusMessage(String statusMessage) {
            }

            @Override
            public void showPopUp(String comment, String title) {
                popUps.add(comment);
            }

            @Override
            public boolean isYesNoPopUpButton(String comment, String title) {
                // Answers yes to every yes/no pop-up except one titled "Restart Reconfig", which
                // gets no.
                return !title.equals("Restart Reconfig");
            }
        };
        ReconfigToolCommon common = new ReconfigToolCommon(controller);
        controller.setReconfigCommon(common);
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/flexgrid1110Tool/logs"));
        controller.getView();
        common.initializeState();
        common.setSelectedTids(Arrays.asList("NE1"));
        StepModel stepModel = new StepModel(controller, () -> { });
        // refreshData and convert run on the event thread through invokeAndWait. The busy flag is
        // then polled up to 200 times at 50 ms, because the step's work can still be running after
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> stepModel.refreshData());
        for (int i = 0; i < 200 && stepModel.isBusy(); i++) {
            Thread.sleep(50);
        }
        assertFalse(stepModel.getFixedGridOts().isEmpty());
        SwingUtilities.invokeAndWait(() -> stepModel.convert());
        // The pop-up list must hold exactly this one message, so no other pop-up was shown during
        // the refresh or the refused convert.
        assertEquals(Arrays.asList("Set the reconfig flag in the 'Prepare for conversion' step first."), popUps);

        common.setReconfigAlarm(true);
        SwingUtilities.invokeAndWait(() -> stepModel.convert());
        for (int i = 0; i < 200 && !common.areOtsConverted(); i++) {
            Thread.sleep(50);
        }
        assertTrue(common.areOtsConverted());
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        for (TL1ResponseLine line : model.getResponse(new RTRV_OTS().cmdStr).getLines()) {
            // The AID is the assertion message, so a failure names the OTS that kept another mode.
            assertEquals("12.5", line.getParm(RTRV_OTS.PROVCTRLMODE), line.getParm(RTRV_OTS.AID));
        }
    }
}
