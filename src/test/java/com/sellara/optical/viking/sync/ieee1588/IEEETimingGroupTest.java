/*
 * Reads the IEEE 1588 timing group of one shelf from the StandIn.shared() element and checks its
 * profile, clock and timing port. retrieve sends a RetrieveSyncTimingGroup for the shelf and waits
 * up to ten seconds for its listener. It then picks the shelf's entry from the map the listener
 * received.
 */
package com.sellara.optical.viking.sync.ieee1588;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.sync.data.TimingGroup;
import com.sellara.optical.viking.sync.ieee1588.tl1.retrieve.RetrieveSyncTimingGroup;
import com.sellara.optical.viking.sync.tl1.TL1CommandListener;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class IEEETimingGroupTest {

    @SuppressWarnings("unchecked")
    private static TimingGroup retrieve(String shelf) throws Exception {
        Viking viking = StandIn.shared();
        RetrieveSyncTimingGroup command = new RetrieveSyncTimingGroup(viking,
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), shelf);
        CompletableFuture<Object> result = new CompletableFuture<>();
        // On error the future holds the error string instead of a map, so the cast in the return
        // line throws ClassCastException rather than returning null.
        command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {
            public void handleTL1Complete(Map<String, TimingGroup> data) { result.complete(data); }
            public void handleTL1Error(String error, Object userData) { result.complete(error); }
        });
        command.send();
        return ((Map<String, TimingGroup>) result.get(10, TimeUnit.SECONDS)).get(shelf);
    }

    @Test
    void theShelfsTimingGroupComesWithItsPacketClockAndTimingPort() throws Exception {
        TimingGroup group = retrieve("SHELF-1");
        assertEquals("G8265_1", group.getTimingMode().getProfile());
        assertEquals("4", group.getClockInfo().getDomain());
        assertEquals("CLK-1-1", group.getTmgtpInfo().get("TMGTP-1-1-1").getClockAid());
    }

    @Test
    void theMemberShelfsTimingGroupRunsNoPacketClock() throws Exception {
        // Unlike SHELF-1, which carries clock domain 4, SHELF-2's group has clock type NONE and no
        // clock info at all.
        TimingGroup group = retrieve("SHELF-2");
        assertEquals("NONE", group.getTimingMode().getClkType());
        assertNull(group.getClockInfo());
    }
}
