/*
 * Checks that validating the data modification screen marks step 8 as PASS only once the ADJs are
 * flagged as edited. The controller is set up like the other reconfig tests, with an added call to
 * getToolSpecificSteps before the view is created. Step 8 is unblocked and made current on the
 * Swing thread. validateScreen then runs twice on that thread, first with the flag false and then
 * with it true.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The shelf ID change's data modification step is marked done in the step list once the ADJs are edited. */
class DataModificationStepTest {

    @Test
    void theStepPassesOnceTheAdjsAreEdited() throws Exception {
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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/shelfIdChangeTool/logs"));
        controller.getToolSpecificSteps();
        controller.getView();
        common.initializeState();
        int step = 8;
        // invokeAndWait runs the step changes on the event dispatch thread and returns only after
        // they finish, so they are done before the view is built.
        SwingUtilities.invokeAndWait(() -> {
            controller.unblockStep(step);
            controller.setCurrentStep(step);
        });
        StepView view = new StepView(controller);
        common.setAdjsEdited(false);
        SwingUtilities.invokeAndWait(view::validateScreen);
        assertNotEquals("PASS", common.getStepState(step));
        common.setAdjsEdited(true);
        SwingUtilities.invokeAndWait(view::validateScreen);
        // An empty task queued behind validateScreen returns only after anything validateScreen
        // posted to the event queue ahead of it has run, so the state is read after that work.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("PASS", common.getStepState(step));
    }
}
