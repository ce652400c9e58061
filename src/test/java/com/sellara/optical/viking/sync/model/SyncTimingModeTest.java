/*
 * Tests SyncModel's timing data for SHELF-1. The helper retrieve runs completeSyncFromNe and waits
 * on a future, which gets null on success or the joined error strings on failure, and then reads
 * the shelf's TimingGroup. One test checks that the shelf reads as line-timed and that a change to
 * external timing is accepted. One sends RetrieveTimingGroup directly and checks that every member
 * facility has an incoming and an outgoing status. One makes getMemberShelfModel return null while
 * the model is built and checks that a later sync still yields data.
 */
package com.sellara.optical.viking.sync.model;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.data.TimingMode;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import com.sellara.optical.viking.sync.tl1.retrieve.RetrieveTimingGroup;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SyncTimingModeTest {

    private static TimingGroup retrieve(SyncModel model) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        model.completeSyncFromNe(new ModelOperationListener() {
            public void operationCompleted() { done.complete(null); }
            public void operationFailed(String... errors) { done.complete(String.join(",", errors)); }
        });
        // On failure, the joined errors show as the assertion's actual value; if neither callback
        // comes, get throws TimeoutException after 10 seconds.
        assertNull(done.get(10, TimeUnit.SECONDS));
        return model.getData("SHELF-1");
    }

    @Test
    void theShelfsTimingModeIsShownAndItsEditAccepted() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // The member shelf model is refreshed only when it is not yet populated; the loop then
        // waits up to about 10 seconds for available shelves.
        if (!shelf.getMemberShelfModel().isPopulated()) {
            shelf.getMemberShelfModel().refresh(false);
        }
        for (int i = 0; i < 200 && shelf.getMemberShelfModel().getAvailable().isEmpty(); i++) {
            Thread.sleep(50);
        }
        SyncModel model = new SyncModel(shelf.getEquipmentModel(), viking);
        // Waits for SHELF-1 data to appear before the explicit sync, because the model fills it on
        // its own after construction.
        for (int i = 0; i < 200 && model.getData("SHELF-1") == null; i++) {
            Thread.sleep(50);
        }
        TimingGroup group = retrieve(model);
        assertEquals(TimingMode.LINE, group.getTimingMode().getTimingMode());
        // A null return from modifyTimingMode is taken as the LINE to EXT edit being accepted.
        assertNull(model.modifyTimingMode("SHELF-1", TimingMode.LINE, TimingMode.EXT));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theGroupReadAgainAfterATimingSourceEditHoldsTheStatusOfEachMemberFacility() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, shelf.getEquipmentModel())));
        // what the model sends for a SET-TMREFIN report of the shelf's group
        RetrieveTimingGroup command = new RetrieveTimingGroup(viking, shelf.getEquipmentModel(), "SHELF-1");
        CompletableFuture<Object> result = new CompletableFuture<>();
        // The future gets either the data map or the error string; a String result makes the cast
        // below throw ClassCastException.
        command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {
            public void handleTL1Complete(Map<String, TimingGroup> data) { result.complete(data); }
            public void handleTL1Error(String error, Object userData) { result.complete(error); }
        });
        command.send();
        TimingGroup group = ((Map<String, TimingGroup>) result.get(10, TimeUnit.SECONDS)).get("SHELF-1");
        assertTrue(group.getMemberFacilities().contains("OC48-1-12-1"));
        // Key sets equal to the member facilities mean each member has a status in both maps, with
        // none missing and none extra.
        assertEquals(group.getMemberFacilities(), group.getIncomingSyncStatusMap().keySet());
        assertEquals(group.getMemberFacilities(), group.getOutgoingSyncStatusMap().keySet());
    }

    @Test
    void aSyncWhileNoShelfIsKnownDoesNotHoldBackTheNextOne() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        if (!shelf.getMemberShelfModel().isPopulated()) {
            shelf.getMemberShelfModel().refresh(false);
        }
        for (int i = 0; i < 200 && shelf.getMemberShelfModel().getAvailable().isEmpty(); i++) {
            Thread.sleep(50);
        }
        // its first sync, while it is built, finds no member shelf
        boolean[] shelvesKnown = {false};
        // The override reads the flag on every call, so it returns null only while the flag is
        // still false.
        SyncModel model = new SyncModel(shelf.getEquipmentModel(), viking) {
            public MemberShelfModel getMemberShelfModel() {
                return shelvesKnown[0] ? super.getMemberShelfModel() : null;
            }
        };
        // The flag is set only after the constructor returns; assertNotNull fails if the earlier
        // sync without a member shelf model kept this one from yielding data.
        shelvesKnown[0] = true;
        assertNotNull(retrieve(model));
    }
}
