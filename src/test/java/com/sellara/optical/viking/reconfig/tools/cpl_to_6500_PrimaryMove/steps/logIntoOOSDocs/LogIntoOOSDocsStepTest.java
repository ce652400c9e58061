/*
 * Tests the logIntoOOSDocs step of the cpl_to_6500_PrimaryMove tool through the status messages
 * its ReconfigController shows, which are captured by overriding showStatusMessage. The first test
 * gets the step model's command listener by reflection and feeds it a progress event for an
 * RTRV_SHELF operation, expecting no message. The second builds the tool's controller and common
 * state and waits for the primary shelves to appear. It then picks the first shelf as source,
 * enters step 2 and expects exactly the two completion messages, in order.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The step's listener hears a retrieve's progress, which a reconfiguration operation reports right
 * after sending; only the completion reports the retrieve complete. Shown for the first time, the
 * step retrieves the source shelf and its topology once, and tells of no missing topology.
 */
class LogIntoOOSDocsStepTest {

    @Test
    void progressOfTheShelfRetrieveIsNotTakenAsItsCompletion() throws Exception {
        List<String> messages = new ArrayList<>();
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public void showStatusMessage(String statusMessage) {
                messages.add(statusMessage);
            }
        };
        // A proxy implements NetworkReconfigModelI: methods returning int answer 1 and every other
        // method answers null. It is used only to construct the ReconfigTL1Operation below.
        NetworkReconfigModelI model = (NetworkReconfigModelI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NetworkReconfigModelI.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : null);
        // Fetched with getDeclaredMethod and setAccessible(true), which lets the test call it
        // whatever its access modifier; StepModel gets null as its second constructor argument.
        Method getCommandListener = StepModel.class.getDeclaredMethod("getCommandListener");
        getCommandListener.setAccessible(true);
        CommandListenerI listener = (CommandListenerI) getCommandListener.invoke(new StepModel(controller, null));

        listener.operationProgress(new ReconfigTL1Operation(model, new RTRV_SHELF()), null, null);
        // An empty task run with invokeAndWait returns only after every task already queued on the
        // event dispatch thread. Any message the listener posted there is therefore recorded
        // before the assertion.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(new ArrayList<String>(), messages);
    }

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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/cplTo6500PrimaryMoveTool/logs"));
        controller.getView();
        common.initializeState();
        // Up to 200 polls of 50 ms, about 10 seconds, wait for the primary shelves to fill; if
        // none arrive, get(0) below throws.
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        common.setSourceShelf(controller.getPrimaryShelves().get(0));
        // Messages from setup are dropped, so only those caused by entering the step are compared.
        messages.clear();

        // Step 2 is unblocked and made current inside one task on the event dispatch thread.
        SwingUtilities.invokeAndWait(() -> {
            controller.unblockStep(2);
            controller.setCurrentStep(2);
        });
        for (int i = 0; i < 200 && !messages.contains("RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"); i++) {
            Thread.sleep(50);
        }
        // After the topology completion shows, one more second and a drained event queue let any
        // late or repeated message arrive before the comparison.
        Thread.sleep(1000);
        SwingUtilities.invokeAndWait(() -> { });

        // Exact list equality rules out a second retrieve and any other message before, between or
        // after the two completions.
        assertEquals(Arrays.asList("RTRV-SHELF: Complete: TID-NE1 SHELF-1", "RTRV-TOPO-OST: Complete: TID-NE1 SHELF-1"),
                messages);
    }
}
