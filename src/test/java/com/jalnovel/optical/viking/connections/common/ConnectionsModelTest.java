/*
 * Exercises the shelf's ConnectionsModel on the shared Viking. A refresh must show one 2WAY
 * connection, Circuit A. A 1WAY Circuit B in the reverse direction is added and shown. Running the
 * same add again as an ODUConnectionOperation is expected to return a non-null result. Circuit B's
 * id is then edited to Circuit C, and finally the connection is deleted. Refresh and error
 * notifications go into one queue that every wait reads from.
 */
package com.jalnovel.optical.viking.connections.common;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.server.ODUConnectionOperation;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** ODU connections: the element's connection listed, one added, its circuit id edited, then deleted; a second of the same end points denied. */
class ConnectionsModelTest {

    private static List<String> shown(ConnectionsModel model) {
        // Each row becomes from,to:type:connId, for example
        // ODUTTP-1-11-1-1,ODUTTP-1-11-2-1:2WAY:Circuit A; sorting keeps the list order the same
        // whatever order the model holds its data in.
        return model.getData().stream().map(c -> c.from.getAID() + "," + c.to.getAID() + ":" + c.type + ":" + c.connId)
                .sorted().collect(Collectors.toList());
    }

    /** Waits for the refresh that shows the change: one started before it may report first. */
    private static List<String> shownOnceRefreshed(LinkedBlockingQueue<Object> refreshed, ConnectionsModel model, Predicate<List<String>> changed) throws InterruptedException {
        // Checks the model before each wait, so at most five notifications are awaited, up to 20
        // seconds each; a poll that times out only moves on, and the caller's assertion decides.
        for (int i = 0; i < 5 && !changed.test(shown(model)); i++) {
            refreshed.poll(20, TimeUnit.SECONDS);
        }
        return shown(model);
    }

    @Test
    void theConnectionIsListedAndOneAddedIsEditedThenDeleted() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        EquipmentModel equipment = shelf.getEquipmentModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, equipment)));
        ConnectionsModel model = shelf.getConnectionsModel();
        LinkedBlockingQueue<Object> refreshed = new LinkedBlockingQueue<>();
        model.addModelListener(new ModelListenerI<Object, ConnectionsModel>() {
            public void modelChanged(ConnectionsModel m, Object e) {
            }

            public void modelDisposed(ConnectionsModel m, Object e) {
            }

            // Errors go into the same queue, so a wait also ends on an error and the string check
            // then fails showing it.
            public void modelError(ConnectionsModel m, Object error) {
                refreshed.add(error);
            }

            public void modelRefreshed(ConnectionsModel m, Object data) {
                refreshed.add("refreshed");
            }
        });
        model.refresh();
        assertEquals("refreshed", refreshed.poll(20, TimeUnit.SECONDS));
        assertEquals(List.of("ODUTTP-1-11-1-1,ODUTTP-1-11-2-1:2WAY:Circuit A"), shown(model));

        CrossConnection existing = model.getData().iterator().next();
        // Swaps the ends of the existing connection, so Circuit B runs one way from
        // ODUTTP-1-11-2-1 to ODUTTP-1-11-1-1.
        CrossConnection added = new CrossConnection("Circuit B", existing.to, existing.from, CrossConnectionConstants.ONEWAY);
        model.change(ODUConnectionOperation.ADD, added);
        assertEquals("refreshed", refreshed.poll(20, TimeUnit.SECONDS));
        assertEquals(List.of("ODUTTP-1-11-1-1,ODUTTP-1-11-2-1:2WAY:Circuit A", "ODUTTP-1-11-2-1,ODUTTP-1-11-1-1:1WAY:Circuit B"),
                shown(model));

        // The test expects a repeated add with the same end points to be refused, which it reads
        // from the non-null result.
        assertNotNull(StandIn.run(new ODUConnectionOperation(model, ODUConnectionOperation.ADD, added)));

        // The edit passes a new CrossConnection with the same ends and type but Circuit C as its
        // id.
        model.change(ODUConnectionOperation.EDIT, new CrossConnection("Circuit C", added.from, added.to, added.type));
        String edited = "ODUTTP-1-11-2-1,ODUTTP-1-11-1-1:1WAY:Circuit C";
        // Waits until the edited row is present, since an earlier refresh may report before the
        // one that carries the edit.
        assertTrue(shownOnceRefreshed(refreshed, model, rows -> rows.contains(edited)).contains(edited));

        model.change(ODUConnectionOperation.DELETE, added);
        // Deleting Circuit B leaves only the Circuit A row.
        assertEquals(List.of("ODUTTP-1-11-1-1,ODUTTP-1-11-2-1:2WAY:Circuit A"), shownOnceRefreshed(refreshed, model, rows -> rows.size() == 1));
    }
}
