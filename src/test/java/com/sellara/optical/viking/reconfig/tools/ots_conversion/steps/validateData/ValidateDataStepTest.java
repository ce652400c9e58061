/*
 * Sets up the OTS conversion tool for NE1, retrieves the OTSs and marks only OTS-1-1 as selected
 * in the cached response, so the validate step's table shows one row. Validation runs on the event
 * thread and the test waits for areDataValidated. It then reads OTS-1-1 from the response in the
 * model, expecting slot configuration mode CHECK and the success validation status.
 */
package com.sellara.optical.viking.reconfig.tools.ots_conversion.steps.validateData;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.ots_conversion.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The OTS conversion tool's validate step: the OTS the collect step selected is put in the check
 * slot configuration mode on the element and, retrieved again in that mode, marked valid, so the
 * convert step may take it.
 */
class ValidateDataStepTest {

    @Test
    void theSelectedOtsIsCheckedOnTheElementAndMarkedValid() throws Exception {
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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/otsConversionTool/logs"));
        controller.getView();
        common.initializeState();
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        // The old response is deleted so the poll below, up to 200 times at 50 ms, waits for this
        // retrieval.
        model.deleteResponseFromModel(new RTRV_OTS());
        model.retrieve(new RTRV_OTS());
        for (int i = 0; i < 200 && model.getResponse("RTRV-OTS") == null; i++) {
            Thread.sleep(50);
        }
        // OTS_SELECTED is written into the cached lines themselves: TRUE for OTS-1-1 and FALSE for
        // every other, which is why the step's table then shows one row.
        for (TL1ResponseLine line : model.getResponse("RTRV-OTS").getLines()) {
            line.addParm(RTRV_OTS.OTS_SELECTED, "OTS-1-1".equals(line.getParm(RTRV_OTS.AID)) ? "TRUE" : "FALSE");
        }
        StepModel stepModel = new StepModel(controller, () -> { });
        SwingUtilities.invokeAndWait(() -> stepModel.refreshData());
        assertEquals(1, stepModel.getTableModel().getRowCount());
        SwingUtilities.invokeAndWait(() -> stepModel.validate());
        // Polls up to 200 times at 50 ms, about 10 s.
        for (int i = 0; i < 200 && !common.areDataValidated(); i++) {
            Thread.sleep(50);
        }
        assertTrue(common.areDataValidated());
        // The response is looked up again rather than kept from before, so the lines read are
        // those the model holds after validation. get() throws if OTS-1-1 is missing.
        TL1ResponseLine line = model.getResponse("RTRV-OTS").getLines().stream()
                .filter(l -> "OTS-1-1".equals(l.getParm(RTRV_OTS.AID))).findFirst().get();
        assertEquals("CHECK", line.getParm(RTRV_OTS.SLOTCFGMODE));
        assertEquals(ReconfigToolCommon.OTS_VALID_SUCCESS, line.getParm(RTRV_OTS.OTS_VALID_STATUS));
    }
}
