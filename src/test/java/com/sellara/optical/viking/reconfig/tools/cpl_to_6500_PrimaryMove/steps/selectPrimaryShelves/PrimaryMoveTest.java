/*
 * Each test builds a ReconfigController that reports only the given Viking as logged in and drops
 * status messages. It wires a ReconfigToolCommon and a log file to the controller, builds the
 * view, initializes state and waits for the primary shelves. The first test then checks the source
 * shelves of the shelf selection step, the channel of DOC-1-1 and the member sessions, each read
 * by retrieving and polling. The other two tests retrieve the adjacencies, put them in the DOM and
 * its file, and check that isEdAdjSentToCorrectFarEndAddressses returns false for them.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER_SESSION;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The primary move's shelf selection offers the TIDc primary shelf of a logged in element as the
 * source of the move, and the DOC of that shelf lists its optimized channel, named by its DOC as
 * the fourth step's "Set all inactive" matches it; after the move each member shelf's session
 * reads available.
 */
class PrimaryMoveTest {

    @Test
    void theTidcPrimaryShelfIsOfferedAsTheSource() throws Exception {
        Viking viking = StandIn.shared();
        // Overriding getAllLoggedInNEs limits the tool to this one Viking, NE1, and the empty
        // showStatusMessage drops status text.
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
        // Polls up to 200 times at 50 ms, about 10 s, for the primary shelves. StepModel is built
        // only after this.
        for (int i = 0; i < 200 && controller.getPrimaryShelves().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // StepModel gets a null second argument. The only source shelf expected is shelf 1 of NE1,
        // in the form "NE1, Shelf 1".
        assertArrayEquals(new String[] {"NE1, Shelf 1"}, new StepModel(controller, null).getSourceShelves());

        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
        rtrvDocCh.aid = "DOC-1-1";
        // Without deleting the cached response first, the poll below could find an old one at once
        // and read its lines.
        model.deleteResponseFromModel(rtrvDocCh);
        model.retrieve(rtrvDocCh);
        for (int i = 0; i < 100 && model.getResponse(rtrvDocCh.cmdStr) == null; i++) {
            Thread.sleep(50);
        }
        // Takes the first line of the response, so DOC-1-1 is expected to list the channel
        // OCH-1-2-8-153033 first.
        TL1ResponseLine channel = model.getResponse(rtrvDocCh.cmdStr).getLines().get(0);
        assertEquals("OCH-1-2-8-153033", channel.getParm(RTRV_DOC_CH.ncaid));
        assertEquals("DOC-1-1", channel.getParm("docAid"));
        // This is only a prefix match: the COS value begins with the optimized constant and may
        // carry more after it.
        assertTrue(channel.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_OPTIMIZED));

        RTRV_MEMBER_SESSION sessions = new RTRV_MEMBER_SESSION();
        // Unlike the DOC channel retrieval, no cached member session response is deleted first, so
        // an earlier response still in the model would be read at once.
        model.retrieve(sessions);
        for (int i = 0; i < 100 && model.getResponse(sessions.cmdStr) == null; i++) {
            Thread.sleep(50);
        }
        ArrayList<String> available = new ArrayList<>();
        for (TL1ResponseLine session : model.getResponse(sessions.cmdStr).getLines()) {
            // Each line becomes "SHELF status"; for example, SHELF-1 and AVAILABLE give "SHELF-1
            // AVAILABLE". The list keeps the order of the response lines.
            available.add(session.getParm("SHELF") + " " + session.getParm("status"));
        }
        assertEquals(Arrays.asList("SHELF-1 AVAILABLE", "SHELF-2 AVAILABLE"), available);
    }

    @Test
    void adjacenciesNamingATidThatOnlyEndsWithTheIncorrectTidAreNotEdited() throws Exception {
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
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        // The old RTRV-ADJ response is deleted so the poll below waits for this retrieval's.
        model.deleteResponseFromModel(new RTRV_ADJ());
        model.retrieve(new RTRV_ADJ());
        for (int i = 0; i < 100 && model.getResponse("RTRV-ADJ") == null; i++) {
            Thread.sleep(50);
        }
        // The DOM drops any earlier RTRV-ADJ entry, takes the response just retrieved and is
        // written to its file, so both hold only these adjacencies.
        model.clearCmdFromDom(new RTRV_ADJ());
        model.addResponseToDom(new RTRV_ADJ());
        model.writeDomToFile();

        // the provisioned adjacencies of NE1 name NE1, which ends with the incorrect TID E1
        assertFalse(common.isEdAdjSentToCorrectFarEndAddressses("E1", "E9", new CommandListenerI() {
            // The listener ignores every callback; only the boolean result is asserted.
            public void operationCancelled(Operation op, Object o) { }
            public void operationCompleted(Operation op, Object o) { }
            public void operationFailed(Operation op, OperationError e, Object o) { }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        }));
    }

    @Test
    void adjacenciesWithoutStatusOrFarEndAddressAreSkipped() throws Exception {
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
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE1");
        model.deleteResponseFromModel(new RTRV_ADJ());
        model.retrieve(new RTRV_ADJ());
        for (int i = 0; i < 100 && model.getResponse("RTRV-ADJ") == null; i++) {
            Thread.sleep(50);
        }
        // an element that leaves out the status of one adjacency and the far end address of another
        model.getResponse("RTRV-ADJ").getLines().get(0).delParm("ADJSTAT");
        // The first two lines of the model's cached response are changed, so the response needs at
        // least two adjacency lines. The DOM is rebuilt from it after the change.
        model.getResponse("RTRV-ADJ").getLines().get(1).delParm("PROVFEADDR");
        model.clearCmdFromDom(new RTRV_ADJ());
        model.addResponseToDom(new RTRV_ADJ());
        model.writeDomToFile();

        // With one line lacking ADJSTAT and another lacking PROVFEADDR, the call still has to
        // return false; an exception would fail the test.
        assertFalse(common.isEdAdjSentToCorrectFarEndAddressses("NE7", "NE9", new CommandListenerI() {
            public void operationCancelled(Operation op, Object o) { }
            public void operationCompleted(Operation op, Object o) { }
            public void operationFailed(Operation op, OperationError e, Object o) { }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        }));
    }
}
