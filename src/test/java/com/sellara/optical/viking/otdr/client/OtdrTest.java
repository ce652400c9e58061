/*
 * Drives OtdrModel through the OTDR flow, where each step uses what the one before produced. After
 * an equipment and facility refresh, the model lists the shelf's telemetry facility.
 * retrieveSORFiles attaches trace files to that facility, and downloadTrace gives a
 * DownloadSorFile. The file's data reaches OtdrGraphApplication through a product property, and
 * the graph then shows a tab for it. Finally, a facility update checks that the stored far-end
 * address is kept.
 */
package com.sellara.optical.viking.otdr.client;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.server.DownloadSorFile;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.swing.JTabbedPane;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** OTDR: the telemetry facilities of the shelf, their trace files, and a trace downloaded into the OTDR graph. */
class OtdrTest {

    @Test
    void showsTheTelemetryFacilityItsTracesAndATraceInTheGraph() throws Exception {
        Viking viking = StandIn.shared();
        EquipmentModel eqp = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        OtdrModel model = new OtdrModel(viking, viking, eqp);
        // A null result from StandIn.run means no operation error; the OTDR facilities are read
        // only after this refresh.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, eqp)));
        List<OtdrFacilityData> facilities = model.getOtdrFacilities(1);
        assertEquals(1, facilities.size());
        OtdrFacilityData telemetry = facilities.get(0);
        assertEquals("TELEMETRY-1-10-1", telemetry.getAid());
        assertEquals(OtdrConstants.OtdrStatus.READY, telemetry.getOtdrStatus());
        // The short distance is held as text, here "16000".
        assertEquals("16000", telemetry.getShortDistance());

        CompletableFuture<Object> listed = new CompletableFuture<>();
        // The listener completes with null on success, so assertNull proves the retrieval
        // succeeded rather than failed or was cancelled.
        model.retrieveSORFiles("TELEMETRY-1-10-1", listener(listed));
        assertNull(listed.get(10, TimeUnit.SECONDS));
        // The files appear on the same telemetry object read earlier, so the model updates that
        // facility in place.
        assertEquals(1, telemetry.getSorFilesForFacility().size());

        CompletableFuture<Object> downloaded = new CompletableFuture<>();
        // Identifies the trace by facility aid, SHORT trace type and CURRENT tag; the first
        // argument is left null.
        OtdrSorData current = new OtdrSorData(null, "TELEMETRY-1-10-1", OtdrConstants.TraceType.SHORT,
                OtdrConstants.TraceTag.CURRENT);
        model.downloadTrace(List.of(current), null, listener(downloaded));
        // For a download, the listener completes with the operation itself, so its SOR file data
        // can be read next.
        assertTrue(downloaded.get(10, TimeUnit.SECONDS) instanceof DownloadSorFile);
        // The entry keyed "trace.SOR" is expected to appear as a graph tab titled "trace*".
        viking.setProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY,
                Map.of("trace.SOR", ((DownloadSorFile) downloaded.get()).getSorFileData()));
        OtdrGraphApplication graph = new OtdrGraphApplication(viking);
        graph.start();
        // Starting the graph clears the product property, which is null afterward.
        assertNull(viking.getProductProperty(OtdrConstants.GRAPH_VIEW_PRODUCT_KEY));
        List<String> tabs = new ArrayList<>();
        titles((Container) graph.getView(), tabs);
        assertTrue(tabs.contains("trace*"), tabs.toString());

        // A facility change carries no far-end address; the stored one is kept.
        telemetry.setFarEndAddress("NE2");
        model.updateFacilityData(new OtdrFacilityData("TELEMETRY-1-10-1", telemetry.getParentEquipment()));
        assertEquals("NE2", telemetry.getFarEndAddress());
    }

    /**
     * Encodes each outcome as the future's value: the DownloadSorFile operation itself, null for
     * any other completion, the OperationError on failure, or "cancelled"; progress and start are
     * ignored.
     */
    private static CommandListenerI listener(CompletableFuture<Object> done) {
        return new CommandListenerI() {
            public void operationCompleted(Operation op, Object o) { done.complete(op instanceof DownloadSorFile ? op : null); }
            public void operationFailed(Operation op, OperationError e, Object o) { done.complete(e); }
            public void operationCancelled(Operation op, Object o) { done.complete("cancelled"); }
            public void operationProgress(Operation op, String text, Object o) { }
            public void operationStarted(Operation op, Object o) { }
        };
    }

    /**
     * Walks the component tree depth first and collects the titles of every JTabbedPane in
     * component order; tabbed panes are containers too, so their contents are searched as well.
     */
    private static void titles(Container parent, List<String> titles) {
        for (Component c : parent.getComponents()) {
            if (c instanceof JTabbedPane) {
                for (int i = 0; i < ((JTabbedPane) c).getTabCount(); i++) {
                    titles.add(((JTabbedPane) c).getTitleAt(i));
                }
            }
            if (c instanceof Container) {
                titles((Container) c, titles);
            }
        }
    }
}
