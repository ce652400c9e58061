/*
 * Refreshes OTSModel and waits for its listener to report a change. It then reads OTSs by AID, by
 * shelf number and through a shelf filter. Finally it asks which equipment AIDs conflict with an
 * OTS when cards are added.
 */
package com.jalnovel.optical.viking.otsMgmt;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The optical transport sections of a network element, and the slots their cards take from the add equipment job. */
class OTSModelTest {

    /**
     * Builds the id with the same two flags for each AID that is looked up.
     */
    private static VikingId id(String aid) {
        return new VikingId(aid, false, true);
    }

    @Test
    void retrieveFilterAndCardConflicts() throws Exception {
        OTSModel model = new OTSModel(StandIn.shared());
        BlockingQueue<Object> changes = new LinkedBlockingQueue<>();
        // Only changes and errors are queued, so the first entry tells whether the refresh
        // succeeded.
        model.addOTSModelChangeListener(new ModelListenerI<Object, OTSModel>() {
            public void modelChanged(OTSModel m, Object e) { changes.add("changed"); }
            public void modelDisposed(OTSModel m, Object e) { }
            public void modelError(OTSModel m, Object e) { changes.add("error"); }
            public void modelRefreshed(OTSModel m, Object d) { }
        });
        // The refresh answers through the listener; getData is read only after "changed" arrives.
        model.refresh(null);
        assertEquals("changed", changes.poll(10, TimeUnit.SECONDS));
        assertEquals(3, model.getData().size());
        assertEquals("OS1", model.getData(id("OTS-1-1")).getPropertyValue("OSID"));
        assertEquals(1, model.getAidsForShelf(2).size());
        // The filter includes every object itself. The shelf restriction comes only from the
        // SHELF_FILTER property set next.
        ModelFilter<Object> shelf2 = new ModelFilter<Object>() {
            public boolean isIncluded(Object o) { return true; }
        };
        shelf2.addProperty(OTSModel.SHELF_FILTER, "2");
        assertEquals("ROADM", ((VikingProperties) model.getData(shelf2).iterator().next()).getPropertyValue("SUBTYPE"));

        // AMP-1-3 and the OC192 on shelf 1 slot 2 conflict, while AMP-1-4 and AMP-2-3 do not, so
        // the conflict depends on both shelf and slot.
        assertTrue(model.isAddEqptOTSConflict(id("AMP-1-3")));
        assertTrue(model.isAddEqptOTSConflict(id("OC192-1-2-1")));
        assertFalse(model.isAddEqptOTSConflict(id("AMP-1-4")));
        assertFalse(model.isAddEqptOTSConflict(id("AMP-2-3")));
    }
}
