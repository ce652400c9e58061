/*
 * Checks that data collection reports a failure when the source shelf's TID is not among the
 * logged-in elements, with cursor changes around the failure. The controller records the busy
 * cursor, failure and default cursor calls in one list. The common object names NE7, while the
 * only logged-in element is the StandIn.shared() session. retrieveDataForAllNes then runs against
 * that mismatch, and the list shows the order of the calls.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The shelf ID change's data collection stops when the source shelf's TID is not logged in. */
class DataCollectionStepTest {

    @Test
    void aSourceTidNotLoggedInFailsTheStepAndRestoresTheCursor() throws Exception {
        Viking viking = StandIn.shared();
        // Records the order of the three overridden calls; the test passes only for busy, failed,
        // default in that exact sequence.
        List<String> seen = new ArrayList<>();
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public ArrayList<Viking> getAllLoggedInNEs() {
                return new ArrayList<>(Arrays.asList(viking));
            }

            @Override
            public void showStatusMessage(String statusMessage) {
            }

            @Override
            public void setBusyCursor() {
                seen.add("busy");
            }

            @Override
            public void setDefaultCursor() {
                seen.add("default");
            }

            @Override
            public void currentStepFailure(String reasonComment) {
                seen.add("failed");
            }
        };
        ReconfigToolCommon common = new ReconfigToolCommon(controller) {
            @Override
            public String getSourceShelfTid() {
                return "NE7";
            }

            @Override
            public String getSourceShelfId() {
                return "1";
            }
        };
        controller.setReconfigCommon(common);
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/shelfIdChangeTool/logs"));
        controller.getView();
        common.initializeState();
        // StepModel gets a null second argument here; the call must have reported the failure by
        // the time it returns, because the list is read right after.
        new StepModel(controller, null).retrieveDataForAllNes();
        assertEquals(Arrays.asList("busy", "failed", "default"), seen);
    }
}
