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

    @Test
    void theShelfsTimingGroupComesWithItsPacketClockAndTimingPort() throws Exception {
        Viking viking = StandIn.shared();
        RetrieveSyncTimingGroup command = new RetrieveSyncTimingGroup(viking,
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel(), "SHELF-1");
        CompletableFuture<Object> result = new CompletableFuture<>();
        command.addCommandListener(new TL1CommandListener<Map<String, TimingGroup>>() {
            public void handleTL1Complete(Map<String, TimingGroup> data) { result.complete(data); }
            public void handleTL1Error(String error, Object userData) { result.complete(error); }
        });
        command.send();
        @SuppressWarnings("unchecked")
        TimingGroup group = ((Map<String, TimingGroup>) result.get(10, TimeUnit.SECONDS)).get("SHELF-1");
        assertEquals("G8265_1", group.getTimingMode().getProfile());
        assertEquals("4", group.getClockInfo().getDomain());
        assertEquals("CLK-1-1", group.getTmgtpInfo().get("TMGTP-1-1-1").getClockAid());
    }
}
