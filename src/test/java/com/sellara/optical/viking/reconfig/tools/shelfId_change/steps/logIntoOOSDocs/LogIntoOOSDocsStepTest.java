/*
 * Tests the shelfId_change tool's logIntoOOSDocs step, entered as step 4 after the tool's state is
 * initialised and the first primary shelf is chosen as source. The assertions require that the
 * shelf completion comes first and that each completion message appears exactly once. Other
 * messages may follow these.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Shown for the first time, the step retrieves the source shelf and its topology once, and tells
 * of no missing topology before the shelf is retrieved.
 */
class LogIntoOOSDocsStepTest {

    @Test
    void enteringTheStepRetrievesTheTopologyOnce() throws Exception {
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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/shelfIdChangeTool/logs"));
        controller.getView();
        common.initializeState();
        // Up to 200 polls of 50 ms wait for the primary shelves to fill after initializeState.
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        common.setSourceShelf(controller.getPrimaryShelves().get(0));
        messages.clear();

        SwingUtilities.invokeAndWait(() -> {
            // The step is unblocked and made current in one task on the event dispatch thread.
            controller.unblockStep(4);
            controller.setCurrentStep(4);
        });
        // Polls for about 10 seconds; on timeout the loop ends quietly and the frequency checks
        // below fail instead.
        for (int i = 0; i < 200 && !messages.contains("RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });

        // Index 0 requires that nothing, such as a missing-topology message, is shown before the
        // shelf retrieve completes.
        assertEquals("RTRV-SHELF: Complete: TID-NE1 SHELF-1", messages.get(0));
        // A frequency of 1 rules out a repeated retrieve; a missing completion gives 0.
        assertEquals(1, Collections.frequency(messages, "RTRV-SHELF: Complete: TID-NE1 SHELF-1"));
        assertEquals(1, Collections.frequency(messages, "RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"));
    }
}
