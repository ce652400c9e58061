/*
 * Runs the TID change end to end. It sends SET-SID to rename NE1 as NE9, logs in again under NE9,
 * and checks that the far end address of ADJ-1-14-1 changes from NE1 to NE9. The controller reads
 * its logged-in elements from the mutable loggedIn list, so replacing the session there switches
 * the tool to the renamed element. until turns command callbacks into a CompletableFuture. login
 * polls the gateway and the shelf model, and adjacency polls RTRV-ADJ until the address changes.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.login.PropertyList;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.SET_SID;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.tid_change.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The TID change gives the element its new TID (SET-SID); logged in again under it, the tool edits
 * the provisioned adjacencies that name the old TID so that they name the new one. The stand-in
 * keeps the new TID: this class runs in a JVM of its own, with a stand-in of its own.
 */
class TidChangeTest {

    @Test
    void adjacenciesNamingTheOldTidNameTheNewOneAfterTheChange() throws Exception {
        // Kept mutable and copied on each getAllLoggedInNEs call, so the later set(0, ...) is seen
        // by the controller.
        List<Viking> loggedIn = new ArrayList<>(Arrays.asList(StandIn.session()));
        ReconfigController controller = new ReconfigController(ReconfigToolResources.resources) {
            @Override
            public ArrayList<Viking> getAllLoggedInNEs() {
                return new ArrayList<>(loggedIn);
            }

            @Override
            public void showStatusMessage(String statusMessage) {
            }
        };
        ReconfigToolCommon common = new ReconfigToolCommon(controller);
        controller.setReconfigCommon(common);
        controller.setReconfigLogFile(new ReconfigLogFile("reconfig/tidChangeTool/logs"));
        controller.getView();
        common.initializeState();
        TL1ResponseLine sid = new TL1ResponseLine();
        sid.addParm("sid", "NE9");
        sid.addParm("aid", "ALL");
        CompletableFuture<Object> set = new CompletableFuture<>();
        // The listener is added before sendCommand, so the answer cannot arrive unobserved; get
        // then waits up to 60 seconds and throws TimeoutException if none comes.
        controller.getNetworkReconfigModel("NE1").addCommandListener(ReconfigTL1Operation.class, until(set));
        controller.getNetworkReconfigModel("NE1").sendCommand(new SET_SID(), sid);
        set.get(60, TimeUnit.SECONDS);

        // Replaces the old session with one logged in under NE9, after which the controller can
        // hand out an NE9 model.
        loggedIn.set(0, login("NE9"));
        NetworkReconfigModelI model = controller.getNetworkReconfigModel("NE9");
        // Before the edit, the adjacency still names the old TID NE1.
        assertEquals("NE1-1-1-26", adjacency(model, null));
        // Replaces the RTRV-ADJ entry in the model's DOM with the current response and writes the
        // DOM to file before the tool's check runs.
        model.clearCmdFromDom(new RTRV_ADJ());
        model.addResponseToDom(new RTRV_ADJ());
        model.writeDomToFile();
        // The tool is given the old and the new TID and a listener whose future is never read;
        // only the boolean result is checked.
        assertTrue(common.isEdAdjSentToCorrectFarEndAddressses("NE1", "NE9", until(new CompletableFuture<>())));
        // Passing the old address makes adjacency wait until the value has moved off NE1-1-1-26.
        assertEquals("NE9-1-1-26", adjacency(model, "NE1-1-1-26"));
    }

    /** A listener that completes the future once a command has its answer. */
    private static CommandListenerI until(CompletableFuture<Object> answered) {
        return new CommandListenerI() {
            // Completion stores the answer, failure the error and cancellation null, so get
            // returns in every case instead of throwing for a failed command.
            public void operationCancelled(Operation op, Object o) { answered.complete(null); }
            public void operationCompleted(Operation op, Object o) { answered.complete(o); }
            public void operationFailed(Operation op, OperationError e, Object o) { answered.complete(e); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        };
    }

    /** A session logged in at the stand-in once its gateway answers under the TID. */
    private static Viking login(String tid) throws Exception {
        PropertyList data = new PropertyList();
        data.setProperty("ConnectionType", "Network");
        data.setProperty("IP", "localhost");
        data.setProperty("Port", "" + StandIn.port());
        VikingGateway gateway = new VikingGateway(data);
        assertTrue(gateway.start());
        // Waits up to 600 rounds of 50 ms, about 30 seconds, for the gateway to report the awaited
        // TID; if it never does, the Viking is built with whatever ID the gateway has.
        for (int i = 0; i < 600 && !tid.equals(gateway.getId()); i++) {
            Thread.sleep(50);
        }
        Viking viking = new Viking(gateway.getId(), gateway);
        StandIn.select(viking);
        viking.login("ADMIN", "ADMIN");
        // Login counts as done once the shelf model exists and its member shelf data is not empty,
        // polled for up to 1200 rounds of 50 ms, about a minute.
        for (int i = 0; i < 1200 && (viking.getShelfModel() == null
                || ((VikingShelfModel) viking.getShelfModel()).getMemberShelfModel().getData().isEmpty()); i++) {
            Thread.sleep(50);
        }
        return viking;
    }

    /** The far end address of ADJ-1-14-1, retrieved again until it is no longer the one given. */
    private static String adjacency(NetworkReconfigModelI model, String before) throws Exception {
        // The loop repeats until a non-null address different from before is read or 100 rounds
        // pass; with before null, the first non-null address is the result.
        String address = before;
        for (int i = 0; i < 100 && (address == null || address.equals(before)); i++) {
            model.deleteResponseFromModel(new RTRV_ADJ());
            model.retrieve(new RTRV_ADJ());
            for (int j = 0; j < 100 && model.getResponse("RTRV-ADJ") == null; j++) {
                Thread.sleep(20);
            }
            for (TL1ResponseLine line : model.getResponse("RTRV-ADJ").getLines()) {
                // The last line with aid ADJ-1-14-1 sets the address; if no line matches, the
                // previous value is kept.
                address = "ADJ-1-14-1".equals(line.getParm("aid")) ? line.getParm("PROVFEADDR") : address;
            }
        }
        return address;
    }
}
