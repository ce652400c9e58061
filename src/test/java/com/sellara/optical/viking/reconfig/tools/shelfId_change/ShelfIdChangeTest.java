/*
 * Exercises the TL1 commands of the shelf ID change against the NE1 reconfiguration model and
 * checks what the element reports afterwards. Every test builds its model through sourceModel,
 * sends a command, and then polls. Each poll deletes the cached response, retrieves again and
 * waits for the fresh answer before reading it. changeShelf, crsOch and sendAndRead each wrap that
 * delete, retrieve and wait loop around one retrieve command. The shelf and connection tests undo
 * their change in a finally block, so later tests find the original shelf ID and connections.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.DLT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.util.Logging.ReconfigLogFile;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.resources.ReconfigToolResources;
import java.util.ArrayList;
import java.util.Arrays;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * The shelf ID change sets the DOCs of the shelf out of service (RMV-DOC) before it changes the
 * shelf, and in service again after: the state the element then reports is the one the tool reads.
 */
class ShelfIdChangeTest {

    @Test
    void aDocSetOutOfServiceAndBackReadsAsTheToolsStates() throws Exception {
        NetworkReconfigModelI model = sourceModel();
        // The third argument is the state read before the command; sendAndRead keeps polling while
        // it still reads that state, so it returns the state after the change. RST_DOC then brings
        // the DOC back, so it ends in service as it began.
        assertEquals(ReconfigToolCommon.DOC_OOS, sendAndRead(model, new RMV_DOC(), "IS"));
        assertEquals(ReconfigToolCommon.DOC_IS, sendAndRead(model, new RST_DOC(), ReconfigToolCommon.DOC_OOS));
    }

    /**
     * The shelf given its new ID (ED-SHELF) answers its adjacencies under it, as the Edit ADJs of the next step name them,
     * and its renamed DOC lists its channels, as Set DOCs in service shows and sets them.
     */
    @Test
    void theChangedShelfNamesItsAdjacenciesAndDocChannelsByItsNewId() throws Exception {
        NetworkReconfigModelI model = sourceModel();
        try {
            // Moves shelf 1 to ID 5 and waits until the first transmitter adjacency is listed as
            // ADJ-5-1-1; an empty circuit ID is the value expected on it.
            TL1ResponseLine tx = changeShelf(model, "SHELF-1", "SHELF-5", "ADJ-5-1-1");
            assertEquals("", tx.getParm(RTRV_ADJ_TX.CKTID));
            RTRV_DOC_CH rtrvDocCh = new RTRV_DOC_CH();
            rtrvDocCh.aid = "DOC-5-1";
            model.retrieve(rtrvDocCh);
            // retrieve answers asynchronously, so the response is polled every 50 ms for up to 100
            // tries, about five seconds; if it is still null after that, the next line throws.
            for (int i = 0; i < 100 && model.getResponse(rtrvDocCh.cmdStr) == null; i++) {
                Thread.sleep(50);
            }
            TL1ResponseLine channel = model.getResponse(rtrvDocCh.cmdStr).getLines().get(0);
            // Joining both values lets one assertion report the channel and its DOC together; only
            // the first channel line is checked.
            assertEquals("OCH-5-2-8-153033 DOC-5-1", channel.getParm(RTRV_DOC_CH.ncaid) + " " + channel.getParm("docAid"));
        } finally {
            // Runs even when an assertion fails, giving the shelf back ID 1 and waiting until
            // ADJ-1-1-1 is listed again.
            changeShelf(model, "SHELF-5", "SHELF-1", "ADJ-1-1-1");
        }
    }

    /** Each member shelf holds a working shelf processor in the equipment the data collection saves, the card that Data validation restarts. */
    @Test
    void eachMemberShelfHasAWorkingShelfProcessorToRestart() throws Exception {
        NetworkReconfigModelI model = sourceModel();
        // Dropping the cached RTRV-EQPT answer first makes the null check below wait for a fresh
        // one instead of passing at once on an old list.
        model.deleteResponseFromModel(new RTRV_EQPT());
        model.retrieve(new RTRV_EQPT());
        for (int i = 0; i < 100 && model.getResponse(RTRV_EQPT.CMDSTR) == null; i++) {
            Thread.sleep(50);
        }
        ArrayList<String> processors = new ArrayList<>();
        for (TL1ResponseLine eqpt : model.getResponse(RTRV_EQPT.CMDSTR).getLines()) {
            // A card counts only if its AID starts with SP- and its primary and secondary states
            // read IS and WRK; an SP- card in any other state is skipped.
            if (eqpt.getParm(RTRV_EQPT.EQPT).startsWith("SP-") && "IS WRK".equals(eqpt.getParm(RTRV_EQPT.PST) + " " + eqpt.getParm(RTRV_EQPT.SST))) {
                processors.add(eqpt.getParm(RTRV_EQPT.EQPT));
            }
        }
        // List equality is order-sensitive, so the shelf 1 processor must appear before the shelf
        // 2 one in the RTRV-EQPT lines.
        assertEquals(Arrays.asList("SP-1-15", "SP-2-15"), processors);
    }

    /** A saved connection entered again under the new shelf ID, as Recreate connections sends it, reads back with the values its check compares. */
    @Test
    void aRecreatedConnectionReadsBackAsTheSavedOne() throws Exception {
        NetworkReconfigModelI model = sourceModel();
        TL1ResponseLine saved = crsOch(model, "OCH-1-2-8-153033", true);
        TL1ResponseLine line = new TL1ResponseLine();
        // Copies every saved parameter and then sets the two endpoints to shelf 5 AIDs, so the
        // entry carries the saved values under the new shelf ID.
        line.parms.putAll(saved.parms);
        line.addParm("fromaid", "OCH-5-2-8-153033");
        line.addParm("toaid", "OCH-5-2-5-153033");
        model.sendCommand(new ENT_CRS_OCH(), line);
        try {
            TL1ResponseLine recreated = crsOch(model, "OCH-5-2-8-153033", true);
            // Each parameter must exist on the saved line, so a value missing on both sides cannot
            // pass as null equals null; the parameter name is the assertion message.
            for (String parm : new String[] {"CST", "DOCCARE", "BROADCAST", "DERIVED", "cct"}) {
                assertNotNull(saved.getParm(parm), parm);
                assertEquals(saved.getParm(parm), recreated.getParm(parm), parm);
            }
        } finally {
            // The same line goes to DLT_CRS_OCH, then crsOch with present false waits until the
            // new connection is no longer listed.
            model.sendCommand(new DLT_CRS_OCH(), line);
            crsOch(model, "OCH-5-2-8-153033", false);
        }
    }

    /** Reads the connections until the one from the given AID is listed (or, not present, is gone) and returns it. */
    private static TL1ResponseLine crsOch(NetworkReconfigModelI model, String fromAid, boolean present) throws Exception {
        // Up to 100 rounds, each a fresh retrieve and a 50 ms pause, give the element time to
        // apply an entry or a deletion.
        for (int i = 0; i < 100; i++) {
            model.deleteResponseFromModel(new RTRV_CRS_OCH());
            model.retrieve(new RTRV_CRS_OCH());
            for (int j = 0; j < 100 && model.getResponse("RTRV-CRS-OCH") == null; j++) {
                Thread.sleep(20);
            }
            TL1ResponseLine found = null;
            for (TL1ResponseLine crs : model.getResponse("RTRV-CRS-OCH").getLines()) {
                // Keeps the last matching line, so if the from AID appears twice the later line
                // wins; found stays null when none matches.
                found = fromAid.equals(crs.getParm("fromaid")) ? crs : found;
            }
            // Returns once presence matches the request: the line when present is true, null when
            // it is false.
            if ((found != null) == present) {
                return found;
            }
            Thread.sleep(50);
        }
        // fail throws AssertionFailedError; its generic return type lets it stand as the method's
        // return value.
        return fail(fromAid + (present ? " not listed" : " still listed"));
    }

    /**
     * Builds a controller whose only logged-in element is the StandIn.shared() session and whose
     * status messages are dropped. It then sets the common object and the log file, creates the
     * view, initializes state and returns the NE1 model.
     */
    private static NetworkReconfigModelI sourceModel() throws Exception {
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
        controller.getView();
        common.initializeState();
        return controller.getNetworkReconfigModel("NE1");
    }

    /** Sends the step's ED-SHELF and returns the transmitter adjacency that the element then lists, once it has the given AID. */
    private static TL1ResponseLine changeShelf(NetworkReconfigModelI model, String shelf, String newShelf, String txAid)
            throws Exception {
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm("aid", shelf);
        // The lowercase aid carries the current shelf and the uppercase AID the new one.
        line.addParm("AID", newShelf);
        model.sendCommand(new ED_SHELF(), line);
        for (int i = 0; i < 100; i++) {
            model.deleteResponseFromModel(new RTRV_ADJ_TX());
            model.retrieve(new RTRV_ADJ_TX());
            for (int j = 0; j < 100 && model.getResponse("RTRV-ADJ-TX") == null; j++) {
                Thread.sleep(20);
            }
            // Only the first adjacency line is compared; its aid matching txAid is the sign that
            // the ID change has taken effect.
            TL1ResponseLine tx = model.getResponse("RTRV-ADJ-TX").getLines().get(0);
            if (txAid.equals(tx.getParm("aid"))) {
                return tx;
            }
            Thread.sleep(50);
        }
        return fail("no " + txAid + " after ED-SHELF to " + newShelf);
    }

    /**
     * Sends cmd for DOC-1-1 and returns its primary state once it differs from before; after 100
     * rounds it returns the last state read, which may still equal before.
     */
    private static String sendAndRead(NetworkReconfigModelI model, TL1Cmd cmd, String before) throws Exception {
        TL1ResponseLine line = new TL1ResponseLine();
        line.addParm(RTRV_DOC.docaid, "DOC-1-1");
        model.sendCommand(cmd, line);
        String pst = null;
        // pst starts null so the loop runs at least once, and the sleep comes first to give the
        // command time before the first read.
        for (int i = 0; i < 100 && (pst == null || pst.equals(before)); i++) {
            Thread.sleep(50);
            model.deleteResponseFromModel(new RTRV_DOC());
            model.retrieve(new RTRV_DOC());
            for (int j = 0; j < 100 && model.getResponse("RTRV-DOC") == null; j++) {
                Thread.sleep(20);
            }
            pst = model.getResponse("RTRV-DOC").getLines().get(0).getParm(RTRV_DOC.pst);
        }
        return pst;
    }
}
