package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The primary move's shelf selection offers the TIDc primary shelf of a logged in element as the
 * source of the move.
 */
class PrimaryMoveTest {

    @Test
    void theTidcPrimaryShelfIsOfferedAsTheSource() throws Exception {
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
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/cplTo6500PrimaryMoveTool/logs"));
        controller.getView();
        common.initializeState();
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(new String[] {"NE1, Shelf 1"}, new StepModel(controller, null).getSourceShelves());
    }
}
