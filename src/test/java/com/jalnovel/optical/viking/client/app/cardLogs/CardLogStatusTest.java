/*
 * Drives CardLogController through three commands on the shared session. Handler methods are
 * overridden to complete futures, so each test waits at most 10 seconds for the callback that a
 * response or report leads to.
 */
package com.jalnovel.optical.viking.client.app.cardLogs;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.RetrieveLogStatusCommand;
import com.jalnovel.optical.viking.server.app.cardLogs.SaveLogStatusCommand;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/**
 * Card Logs' status of a shelf: no log collection running, then the state of the log save; a
 * retrieve of the shelf's logs, followed by the element's reports to its end.
 */
class CardLogStatusTest {

    @Test
    void statusOfTheShelfsLogs() throws Exception {
        Viking viking = StandIn.shared();
        CompletableFuture<String> saveAsked = new CompletableFuture<>();
        CompletableFuture<String> saveState = new CompletableFuture<>();
        // When the status retrieve reports no collection running, the controller calls
        // sendSaveLogStatusCommand; the override records the shelf AID in place of sending.
        CardLogController controller = new CardLogController(viking,
                ((VikingShelfModel) viking.getShelfModel()).getInventoryModel(), new VikingSecurity(1, 2)) {
            @Override
            public void sendSaveLogStatusCommand(String shelfAid) {
                saveAsked.complete(shelfAid);
            }

            @Override
            public void handleSaveStatus(String shelfAid, String logState) {
                saveState.complete(shelfAid + " " + logState);
            }
        };
        // The status response has to lead to sendSaveLogStatusCommand for SHELF-1.
        new RetrieveLogStatusCommand(controller, viking, "SHELF-1").send();
        assertEquals("SHELF-1", saveAsked.get(10, TimeUnit.SECONDS));
        // The save status command is sent directly here, and its response reaches handleSaveStatus
        // with the state IDLE.
        new SaveLogStatusCommand(controller, viking, "SHELF-1").send();
        assertEquals("SHELF-1 IDLE", saveState.get(10, TimeUnit.SECONDS));
    }

    @Test
    void retrieveOfTheShelfsLogsEnds() throws Exception {
        Viking viking = StandIn.shared();
        CompletableFuture<String> progress = new CompletableFuture<>();
        CompletableFuture<String> ended = new CompletableFuture<>();
        // Only the event and database change handlers are overridden; each future keeps the first
        // value it gets.
        CardLogController controller = new CardLogController(viking,
                ((VikingShelfModel) viking.getShelfModel()).getInventoryModel(), new VikingSecurity(1, 2)) {
            @Override
            public void handleEvtComForRetrieve(String shelf, String condDescr, String condType) {
                progress.complete(shelf + " " + condType);
            }

            @Override
            public void handleDbchgForRetrieveLog(String aid) {
                ended.complete(aid);
            }
        };
        RetrieveLogCommand retrieve = new RetrieveLogCommand(controller, viking, "SHELF-1");
        retrieve.setIncludeParameter("", "15");
        // The include parameter is set before send so that it is part of the command.
        retrieve.send();
        // A LOG_COLN_IP event for the shelf has to come first, then a database change for SHELF-1
        // ends the retrieve.
        assertEquals("SHELF-1 LOG_COLN_IP", progress.get(10, TimeUnit.SECONDS));
        assertEquals("SHELF-1", ended.get(10, TimeUnit.SECONDS));
    }
}
