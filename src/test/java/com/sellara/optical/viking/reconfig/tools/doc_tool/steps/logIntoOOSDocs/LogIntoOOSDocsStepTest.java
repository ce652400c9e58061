/*
 * Tests the doc_tool's logIntoOOSDocs step. The controller returns one logged-in NE and records
 * each status message it shows. The tool's common state is initialised, the first primary shelf
 * becomes the source, and step 2 is entered. The assertion requires exactly the shelf and topology
 * completion messages, in that order.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Shown for the first time, the step retrieves the source shelf and its topology once and tells
 * only that both completed: it tells of no missing topology before or between the replies.
 */
class LogIntoOOSDocsStepTest {

    @Test
    void enteringTheStepRetrievesTheTopologyOnceWithNoError() throws Exception {
        Viking viking = StandIn.shared();
        List<String> messages = new CopyOnWriteArrayList<>();
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public ArrayList<Viking> getAllLoggedInNEs() {
                return new ArrayList<>(Arrays.asList(viking));
            }

            @Override
            public void showStatusMessage(String statusMessage) {
                messages.add(statusMessage);
            }
        };
        ReconfigToolCommon common = new ReconfigToolCommon(controller);
        controller.setReconfigCommon(common);
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/reconfigDocTool/logs"));
        controller.getView();
        common.initializeState();
        // Up to 200 polls of 50 ms wait for the primary shelves to fill after initializeState;
        // get(0) below throws if none arrive.
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        common.setSourceShelf(controller.getPrimaryShelves().get(0));
        // Clearing here leaves only the messages caused by entering step 2.
        messages.clear();

        SwingUtilities.invokeAndWait(() -> {
            controller.unblockStep(2);
            controller.setCurrentStep(2);
        });
        // The loop ends quietly on timeout, so a missing topology completion shows up as a failed
        // list comparison rather than an exception.
        for (int i = 0; i < 200 && !messages.contains("RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"); i++) {
            Thread.sleep(50);
        }
        // One more second and an empty invokeAndWait give any later message time to arrive, so a
        // repeated retrieve or an extra message would still break the exact comparison.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(Arrays.asList("RTRV-SHELF: Complete: TID-NE1 SHELF-1", "RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"),
                messages);
    }
}
