/*
 * Checks how EventsModel pairs clears with raises. Events of one unit and condition are added, and
 * setClearTimeDetails must copy a clear's time onto the latest raise before it while leaving
 * earlier raises untouched. The first test builds TL1Event objects whose combined times are
 * already set. The second builds VikingAlarm objects from year, date and time fields and passes
 * each through convertDate with a Session that supplies a management calendar, then checks that
 * the pairing still holds.
 */
package com.jalnovel.optical.viking.events;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.protocol.Session;
import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** Autonomous Events: a clear takes the latest raise of its unit and condition before it, and no other. */
class EventsModelTest {

    /**
     * Adds one event for OTM2-1-5-1 with condition LOS. A dash fills whichever of the raised and
     * cleared fields does not apply to that event.
     */
    private static TL1Event event(EventsModel model, String id, String raised, String cleared, String time) {
        // An anonymous subclass whose getKey returns the given id, so each event keeps its own
        // key.
        TL1Event event = new TL1Event(new Vector<Object>()) {
            public String getKey() {
                return id;
            }
        };
        event.putValue(VikingAlarm.getField(VikingAlarm.UNIT_IDX), "OTM2-1-5-1");
        event.putValue(VikingAlarm.getField(VikingAlarm.CONDITION_IDX), "LOS");
        event.putValue(VikingAlarm.getField(VikingAlarm.DATE_TIME_IDX), raised);
        event.putValue(VikingAlarm.getField(VikingAlarm.CLEAR_TIME_IDX), cleared);
        event.putValue(VikingAlarm.getField(VikingAlarm.COMBINE_DATE_TIME_IDX), time);
        model.addAlarm(event, false);
        return event;
    }

    @Test
    void aConditionRaisedTwiceAndClearedOnceClearsOnlyTheLaterRaise() {
        // Uses a null session, so the combined times set in the helper are used with no
        // conversion.
        EventsModel model = new EventsModel(null);
        TL1Event first = event(model, "1", "2026-12-13, 05:00:00", "-", "2026-12-13, 05:00:00");
        TL1Event second = event(model, "2", "2026-12-13, 05:10:00", "-", "2026-12-13, 05:10:00");
        // The clear comes last, twenty minutes after the first raise and ten after the second, so
        // the second raise is the latest one before it.
        event(model, "3", "-", "2026-12-13, 05:20:00", "2026-12-13, 05:20:00");
        // as each autonomous report that arrives has it done again
        model.setClearTimeDetails();
        // The second call must leave the pairing as it was: the clear must not move on to the
        // first raise once the second raise already holds it.
        model.setClearTimeDetails();
        String clearField = VikingAlarm.getField(VikingAlarm.CLEAR_TIME_IDX);
        assertEquals("2026-12-13, 05:20:00", second.getValue(clearField));
        // The earlier raise keeps its dash.
        assertEquals("-", first.getValue(clearField));
    }

    @Test
    void aClearStillClearsItsRaiseWhenTheTimesAreShownInTheManagementZone() {
        Calendar calendar = Calendar.getInstance();
        // A dynamic proxy implements Session so that getMgmtCalendar returns the local calendar
        // and every other method returns null.
        Session session = (Session) Proxy.newProxyInstance(Session.class.getClassLoader(), new Class<?>[] {Session.class},
                (proxy, method, args) -> "getMgmtCalendar".equals(method.getName()) ? calendar : null);
        EventsModel model = new EventsModel(session);
        VikingAlarm raise = null;
        // Each row holds key, time, raised field and cleared field; the first row is a raise and
        // the second a clear twenty minutes later.
        for (String[] row : new String[][] {{"1", "05:00:00", "2026-12-13, 05:00:00", "-"},
                {"2", "05:20:00", "-", "2026-12-13, 05:20:00"}}) {
            VikingAlarm event = new VikingAlarm(null, false) {
                public String getKey() {
                    return row[0];
                }
            };
            event.putValue(VikingAlarm.getField(VikingAlarm.UNIT_IDX), "OTM2-1-5-1");
            event.putValue(VikingAlarm.getField(VikingAlarm.CONDITION_IDX), "LOS");
            event.putValue(VikingAlarm.getField(VikingAlarm.YEAR_IDX), "2026");
            event.putValue(VikingAlarm.getField(VikingAlarm.DATE_IDX), "12-13");
            event.putValue(VikingAlarm.getField(VikingAlarm.TIME_IDX), row[1]);
            event.putValue(VikingAlarm.getField(VikingAlarm.DATE_TIME_IDX), row[2]);
            event.putValue(VikingAlarm.getField(VikingAlarm.CLEAR_TIME_IDX), row[3]);
            event.putValue(VikingAlarm.getField(VikingAlarm.COMBINE_DATE_TIME_IDX), "2026-12-13, " + row[1]);
            // Each event goes through convertDate before addAlarm, so the pairing is checked on
            // the converted values.
            model.convertDate(event);
            model.addAlarm(event, false);
            // Keeps the first event built, which is the raise.
            raise = raise == null ? event : raise;
        }
        model.setClearTimeDetails();
        // The raise must carry the clear field value given in the second row.
        assertEquals("2026-12-13, 05:20:00", raise.getValue(VikingAlarm.getField(VikingAlarm.CLEAR_TIME_IDX)));
    }
}
