/*
 * Drives the LoadModel of a SoftwareInstallController. The first test awaits refresh() through a
 * model listener and checks that the first shelf is SHELF-1 with committed release REL1200Z.00. It
 * then executes a SoftwareInstallOperation of REL1280Z.00 on SHELF-2 and awaits it through a
 * command listener. The second test feeds received() a REPT EVT COM report with two DBSAVE lines,
 * one with a value after the last colon and one with that field empty, and expects no exception.
 */
package com.jalnovel.optical.viking.client.app.softwareinstall;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.server.app.loadmngt.LoadModel;
import com.jalnovel.optical.viking.server.app.loadmngt.ShelfLoadData;
import com.jalnovel.optical.viking.server.app.releasemanagement.ModelChangedEvent;
import com.jalnovel.optical.viking.server.app.softwareinstall.SoftwareInstallOperation;
import com.jalnovel.tnui.protocol.tl1.Report;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Software Install's data: the releases, states and versions of the shelves, as its refresh retrieves them; a forced install on the member shelf at 12.80 ends. */
class SoftwareInstallTest {

    @Test
    void refreshGivesTheShelfsRelease() throws Exception {
        LoadModel model = new SoftwareInstallController(StandIn.session(), new VikingSecurity(4, 3)).getModel();
        CompletableFuture<Object> refreshed = new CompletableFuture<>();
        model.addModelListener(new ModelListenerI<ModelChangedEvent, LoadModel>() {
            public void modelChanged(LoadModel m, ModelChangedEvent e) { }
            public void modelDisposed(LoadModel m, Object o) { }
            // An error completes the future with an "error ..." string, so the null check below
            // fails and shows it.
            public void modelError(LoadModel m, Object o) { refreshed.complete("error " + o); }
            public void modelRefreshed(LoadModel m, Object o) { refreshed.complete(o); }
        }, true);
        model.refresh();
        assertNull(refreshed.get(10, TimeUnit.SECONDS));
        // iterator().next() takes the first shelf in the data's iteration order; the test expects
        // it to be SHELF-1.
        ShelfLoadData shelf = model.getData().iterator().next();
        assertEquals("SHELF-1", shelf.getShelfAid());
        assertEquals("REL1200Z.00", shelf.getCommittedRelease().getName());

        CompletableFuture<Object> installed = new CompletableFuture<>();
        // Every outcome completes the future: null on completion, and "cancelled" or the
        // OperationError otherwise, so only a completed install passes.
        model.addCommandListener(SoftwareInstallOperation.class, new CommandListenerI() {
            public void operationCancelled(Operation op, Object o) { installed.complete("cancelled"); }
            public void operationCompleted(Operation op, Object o) { installed.complete(null); }
            public void operationFailed(Operation op, OperationError e, Object o) { installed.complete(e); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        }, true);
        SoftwareInstallOperation install = new SoftwareInstallOperation(StandIn.session(), "REL1280Z.00", "RELDB");
        // SHELF-2 is the member shelf that the install targets.
        install.setAID("SHELF-2");
        model.execute(install);
        // Waits up to 10 seconds; a timeout makes get throw instead of failing the assertion.
        assertNull(installed.get(10, TimeUnit.SECONDS));
    }

    @Test
    void anEventReportWithoutAYearValueIsRead() throws Exception {
        LoadModel model = new SoftwareInstallController(StandIn.session(), new VikingSecurity(4, 3)).getModel();
        Report report = new Report("NE1", "26-12-14 10:00:00", "A", "1", "REPT EVT COM");
        // The two lines carry the same event; this one has a value in the last field and the next
        // leaves that field empty, which is the case under test.
        report.addData("\"SHELF-1:DBSAVE,TC,12-13,05-10-00,NEND,NA:\\\"Database Save Completed\\\"::2026\"");
        report.addData("\"SHELF-1:DBSAVE,TC,12-13,05-10-00,NEND,NA:\\\"Database Save Completed\\\"::\"");
        // Passes if received() handles both lines without throwing; what the model stores from
        // them is not checked.
        assertDoesNotThrow(() -> model.received(report));
    }
}
