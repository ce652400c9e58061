/*
 * Tests active-alarm handling on the shared Viking from StandIn.shared(). A retrieve fills the
 * AlarmsModel, and then the shelf filter of the table model, the circuit-pack counts model and the
 * filter panel are checked against that list. Three tests poll until at least two events are
 * present before checking. The fourth drives VikingRetrieveOperation.completed directly with a
 * failed flag and counts the refreshes listeners receive.
 */
package com.jalnovel.optical.viking.alarms.active;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import java.awt.GridBagLayout;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Active Alarms: the element's alarms are retrieved, and the shelf filter keeps those of the shelf their diagnostic type names. */
class ActiveAlarmsTest {

    @Test
    void alarmsOfShelfOneAreKeptByItsFilter() throws Exception {
        Viking viking = StandIn.shared();
        AlarmsModel model = viking.getCountsMediator().getDataModel();
        model.retrieve();
        // Stops once two events are present or after 200 sleeps of 50 ms, about 10 seconds. On
        // timeout the loop falls through to the asserts, which then fail.
        for (int i = 0; i < 200 && model.getEventList().getEventsCount() < 2; i++) {
            Thread.sleep(50);
        }
        VikingAlarmsTableModel table = new VikingAlarmsTableModel(viking);
        // resync gives the table the retrieved list, so its filter has events to count.
        table.resync(model.getEventList());
        VikingActiveAlarmsFilter filter = (VikingActiveAlarmsFilter) table.getFilter();
        // Shelf 1 keeps both retrieved events and shelf 2 keeps none, which shows the filter
        // follows the selected shelf.
        filter.setShelfSelected(1);
        assertEquals(2, filter.getSize());
        filter.setShelfSelected(2);
        assertEquals(0, filter.getSize());
    }

    @Test
    void shelfCountsClearWhenARefreshHoldsNoAlarmOfTheShelf() throws Exception {
        Viking viking = StandIn.shared();
        AlarmsModel model = viking.getCountsMediator().getDataModel();
        model.retrieve();
        for (int i = 0; i < 200 && model.getEventList().getEventsCount() < 2; i++) {
            Thread.sleep(50);
        }
        VikingCircuitPackCountsModel counts = new VikingCircuitPackCountsModel(model);
        // With counts detached from the model, only the explicit alarmModelRefreshed calls below
        // feed it.
        model.removeAlarmListener(counts);
        counts.addShelfListener(1, c -> { });
        // Both events land at index 2 of shelf 1's four-entry counts array.
        counts.alarmModelRefreshed(model.getEventList(), "");
        assertEquals(2, counts.getCounts(1)[2]);
        // A refresh with an empty list must reset all four entries to zero instead of keeping the
        // earlier totals.
        counts.alarmModelRefreshed(new TL1EventList(), "");
        assertArrayEquals(new int[] {0, 0, 0, 0}, counts.getCounts(1));
    }

    @Test
    void aFailedRetrieveDoesNotRefreshTheListeners() throws Exception {
        VikingAlarmsModel model = (VikingAlarmsModel) StandIn.shared().getCountsMediator().getDataModel();
        int[] refreshes = {0};
        AlarmListener listener = new AlarmListener() {
            public void alarmModelChanged(TL1Event event) { }
            public void alarmModelError() { }
            public void alarmModelRefreshed(TL1EventList list, String tid) { refreshes[0]++; }
        };
        model.addAlarmListener(listener);
        VikingRetrieveOperation op = new VikingRetrieveOperation(model);
        // A false success flag sends completed() down its failure path, where alarmModelRefreshed
        // must not be called.
        op.setSuccessFlag(false);
        op.completed();
        // The listener comes off the shared model before the assert, so a failing check does not
        // leave it attached.
        model.removeAlarmListener(listener);
        assertEquals(0, refreshes[0]);
    }

    @Test
    void untickingMinorInTheFilterPanelHidesTheMinorAlarms() throws Exception {
        Viking viking = StandIn.shared();
        AlarmsModel model = viking.getCountsMediator().getDataModel();
        model.retrieve();
        for (int i = 0; i < 200 && model.getEventList().getEventsCount() < 2; i++) {
            Thread.sleep(50);
        }
        VikingAlarmsTableModel table = new VikingAlarmsTableModel(viking);
        table.resync(model.getEventList());
        VikingActiveAlarmsFilterPanel panel = new VikingActiveAlarmsFilterPanel(table, new GridBagLayout());
        assertEquals(2, table.getFilter().getSize());
        // Unticking the minor checkbox drops the filtered count from 2 to 0, so both retrieved
        // events are hidden by that box.
        panel.getMinorFilterCheckbox().setSelected(false);
        assertEquals(0, table.getFilter().getSize());
    }
}
