/*
 * Runs NodalBLSRNEModel on the Viking session from StandIn.session(). One test reads every BLSR
 * map of the element. The other adds, edits and deletes an APS ID and renames the map, reading the
 * map back after each change. Each request ends in a RequestListenerAdapter callback, which the
 * tests turn into a CompletableFuture so they can wait on it for at most 20 seconds. The last
 * rename puts back the label Ring A, which the first test expects.
 */
package com.jalnovel.common.server.app.nodalblsr;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.common.nodalblsr.RequestListenerAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class NodalBLSRNEModelTest {

    /** Ring APS provisioning lists the element's two fiber BLSR and the APS IDs of its ring map. */
    @Test
    void theBlsrOfTheShelfShowsItsRingMap() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // Refreshes the shelf's equipment and facilities before the ring model is made from that
        // equipment model; null means the refresh ended with no error.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        CompletableFuture<Set<?>> maps = new CompletableFuture<>();
        // Null facilities with whole set to true ask for every map of the element, while read
        // below names the two OC48 facilities and passes false.
        new NodalBLSRNEModel(viking, shelf.getEquipmentModel()).refreshMap(null, null, true, new RequestListenerAdapter() {
            @Override
            public void getMapCompleted(String east, String west, boolean whole, Set blsrMaps, Date time, String error) {
                // On an error the future fails first; the complete that follows has no effect,
                // since a CompletableFuture keeps only its first outcome.
                if (error != null) {
                    maps.completeExceptionally(new AssertionError(error));
                }
                maps.complete(blsrMaps);
            }
        });
        // Throws TimeoutException if no callback came within 20 seconds, or ExecutionException
        // wrapping the AssertionError on an error.
        Set<?> read = maps.get(20, TimeUnit.SECONDS);
        assertEquals(1, read.size());
        BLSRMap map = (BLSRMap) read.iterator().next();
        assertEquals("Ring A", map.getLabel());
        assertArrayEquals(new int[] {0, 1, 2}, map.getApsids());
    }

    /** The ring map editor's changes, each naming the ring's facilities in the order the editor gives them, are read back. */
    @Test
    void theEditorsChangesOfTheRingMapAreReadBack() throws Exception {
        Viking viking = StandIn.session();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        NodalBLSRNEModel ring = new NodalBLSRNEModel(viking, shelf.getEquipmentModel());
        // Given 0 and 5, the map goes from 0,1,2 to 0,5,1,2, so the new ID 5 is placed right after
        // 0.
        assertEquals("null", change(l -> ring.addAPSID("OC48-1-12-2", "OC48-1-12-1", 0, 5, l)));
        assertArrayEquals(new int[] {0, 5, 1, 2}, read(ring).getApsids());
        // The facilities are named in the other order here, yet the edit reaches the same map and
        // replaces 5 by 7 in place.
        assertEquals("null", change(l -> ring.editAPSID("OC48-1-12-1", "OC48-1-12-2", 5, 7, l)));
        assertArrayEquals(new int[] {0, 7, 1, 2}, read(ring).getApsids());
        assertEquals("null", change(l -> ring.deleteAPSID("OC48-1-12-2", "OC48-1-12-1", 7, l)));
        // After the delete and this rename the map is 0,1,2 again, labelled Ring B.
        assertEquals("null", change(l -> ring.renameMap("OC48-1-12-1", "OC48-1-12-2", "Ring B", l)));
        BLSRMap map = read(ring);
        assertArrayEquals(new int[] {0, 1, 2}, map.getApsids());
        assertEquals("Ring B", map.getLabel());
        // Restores the label Ring A.
        assertEquals("null", change(l -> ring.renameMap("OC48-1-12-1", "OC48-1-12-2", "Ring A", l)));
    }

    /** Runs a change of the map and answers its error, "null" for none. */
    private static String change(Consumer<RequestListenerAdapter> command) throws Exception {
        // String.valueOf turns a null error into "null", so a change that succeeds answers "null".
        // Whichever of the four completion callbacks fires completes the future.
        CompletableFuture<String> done = new CompletableFuture<>();
        command.accept(new RequestListenerAdapter() {
            public void addAPSIDCompleted(String error) { done.complete(String.valueOf(error)); }
            public void editAPSIDCompleted(String error) { done.complete(String.valueOf(error)); }
            public void deleteAPSIDCompleted(int apsid, String error) { done.complete(String.valueOf(error)); }
            public void renameMapCompleted(String error) { done.complete(String.valueOf(error)); }
        });
        return done.get(20, TimeUnit.SECONDS);
    }

    private static BLSRMap read(NodalBLSRNEModel ring) throws Exception {
        CompletableFuture<BLSRMap> map = new CompletableFuture<>();
        // Reads only the map between OC48-1-12-1 and OC48-1-12-2 and keeps its first map. On an
        // error the future holds null, and the caller's getApsids then throws
        // NullPointerException.
        ring.refreshMap("OC48-1-12-1", "OC48-1-12-2", false, new RequestListenerAdapter() {
            @Override
            public void getMapCompleted(String east, String west, boolean whole, Set blsrMaps, Date time, String error) {
                map.complete(error == null ? (BLSRMap) blsrMaps.iterator().next() : null);
            }
        });
        return map.get(20, TimeUnit.SECONDS);
    }
}
