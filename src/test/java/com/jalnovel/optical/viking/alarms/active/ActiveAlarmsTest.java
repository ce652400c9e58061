package com.jalnovel.optical.viking.alarms.active;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Active Alarms: the element's alarms are retrieved, and the shelf filter keeps those of the shelf their diagnostic type names. */
class ActiveAlarmsTest {

    @Test
    void alarmsOfShelfOneAreKeptByItsFilter() throws Exception {
        Viking viking = StandIn.shared();
        AlarmsModel model = viking.getCountsMediator().getDataModel();
        model.retrieve();
        // Alarms arrive asynchronously; waits up to 200 × 50 ms = 10 s for both.
        for (int i = 0; i < 200 && model.getEventList().getEventsCount() < 2; i++) {
            Thread.sleep(50);
        }
        VikingAlarmsTableModel table = new VikingAlarmsTableModel(viking);
        table.resync(model.getEventList());
        VikingActiveAlarmsFilter filter = (VikingActiveAlarmsFilter) table.getFilter();
        filter.setShelfSelected(1);
        assertEquals(2, filter.getSize());
        // Shelf 2 keeping none shows the filter drops alarms of other shelves rather than passing
        // all.
        filter.setShelfSelected(2);
        assertEquals(0, filter.getSize());
    }
}
