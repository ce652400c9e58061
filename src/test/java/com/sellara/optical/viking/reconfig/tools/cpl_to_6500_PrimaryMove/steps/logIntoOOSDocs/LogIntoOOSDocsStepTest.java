package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The step's listener hears a retrieve's progress, which a reconfiguration operation reports right
 * after sending; only the completion reports the retrieve complete.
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
        NetworkReconfigModelI model = (NetworkReconfigModelI) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {NetworkReconfigModelI.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? 1 : null);
        Method getCommandListener = StepModel.class.getDeclaredMethod("getCommandListener");
        getCommandListener.setAccessible(true);
        CommandListenerI listener = (CommandListenerI) getCommandListener.invoke(new StepModel(controller, null));

        listener.operationProgress(new ReconfigTL1Operation(model, new RTRV_SHELF()), null, null);
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(new ArrayList<String>(), messages);
    }
}
