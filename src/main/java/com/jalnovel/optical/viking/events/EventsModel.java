package com.jalnovel.optical.viking.events;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.protocol.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

/**
 * The events of a network element: those retrieved from its history of autonomous outputs
 * (RTRV-AO) and those it reports as they happen. Each event is kept under its key; listeners
 * are told of each event reported and refreshed when a batch has been read.
 */
public class EventsModel extends AlarmsModel {

    /** The event count asking for every event. */
    public static final String ALL = "ALL";

    /**
     * SimpleDateFormat is not thread-safe. These formats are used only while holding this model's
     * lock.
     */
    private final SimpleDateFormat combinedFormat = new SimpleDateFormat("yyyy-MM-dd, HH:mm:ss");
    private final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private final SimpleDateFormat stampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private String selectedEventCount = ALL;
    private int totalResponses;
    private Date timeStamp;

    public EventsModel(Session session) {
        super(session);
    }

    /** @return how many events to retrieve ("ALL" or a number) */
    public synchronized String getSelectedEventCount() {
        return selectedEventCount;
    }

    public synchronized void setSelectedEventCount(String count) {
        // Null means every event.
        this.selectedEventCount = count == null ? ALL : count;
    }

    /** @return how many events have been read so far (the key of the next one follows on) */
    public synchronized int getTotalResponses() {
        return totalResponses;
    }

    /**
     * Keeps an event (replacing one with the same key) without telling the listeners; see
     * {@link #listChanged(int)}.
     */
    public synchronized void addEvent(VikingAlarm event) {
        if (event != null) {
            getEventList().put(event);
        }
    }

    /**
     * Keeps an event reported as it happened and tells the listeners.
     */
    @Override
    public void addAlarm(TL1Event newAlarm, boolean updateClear) {
        if (newAlarm == null) {
            return;
        }
        synchronized (this) {
            getEventList().put(newAlarm);
        }
        // Listeners are told after the lock is let go, so they run without the model's lock held.
        notifyListenersOfAlarm(newAlarm);
    }

    /**
     * Counts a batch of events read and tells the listeners the list changed.
     *
     * @param count how many events the batch held
     */
    public void listChanged(int count) {
        synchronized (this) {
            // A negative count adds nothing.
            totalResponses += Math.max(0, count);
        }
        notifyListenersOfRefresh();
    }

    /**
     * Records when the events were last read.
     */
    public synchronized void setTimeStamp(Date date) {
        this.timeStamp = date;
        setLastUpdateTime(date == null ? null : stampFormat.format(date));
    }

    public synchronized Date getTimeStamp() {
        return timeStamp;
    }

    /**
     * The events are read in the network element's time; they are shown in the management time
     * when the session has a management calendar.
     */
    public void convertDate(VikingAlarm event) {
        Session session = getSession();
        if (event == null || session == null || session.getMgmtCalendar() == null) {
            return;
        }
        String year = (String) event.getValue(VikingAlarm.getField(VikingAlarm.YEAR_IDX));
        String date = (String) event.getValue(VikingAlarm.getField(VikingAlarm.DATE_IDX));
        String time = (String) event.getValue(VikingAlarm.getField(VikingAlarm.TIME_IDX));
        if (year == null || date == null || time == null) {
            return;
        }
        // A time with a colon is in the formatted pattern, otherwise in the raw one. A local
        // format needs no lock.
        SimpleDateFormat format = new SimpleDateFormat(time.indexOf(':') >= 0
                ? CommonDateFormat.getMgmtDatePattern() : CommonDateFormat.getMgmtRawDatePattern());
        Date eventDate;
        try {
            eventDate = format.parse(year + "-" + date + " " + time);
        } catch (ParseException e) {
            // An event whose time does not parse is left as read.
            return;
        }
        Date converted = CommonDateFormat.convert(session.getMgmtCalendar(), eventDate);
        if (converted != null) {
            synchronized (this) {
                // a clear keeps "-" as its raise time: setClearTimeDetails tells clears by it
                if (!"-".equals(event.getValue(VikingAlarm.getField(VikingAlarm.DATE_TIME_IDX)))) {
                    event.putValue(VikingAlarm.getField(VikingAlarm.DATE_TIME_IDX), combinedFormat.format(converted));
                }
                // Year, date and time are rewritten together so they agree with the converted
                // time.
                event.putValue(VikingAlarm.getField(VikingAlarm.YEAR_IDX), yearFormat.format(converted));
                event.putValue(VikingAlarm.getField(VikingAlarm.DATE_IDX), dateFormat.format(converted));
                event.putValue(VikingAlarm.getField(VikingAlarm.TIME_IDX), timeFormat.format(converted));
            }
        }
    }

    /**
     * Gives each raised event the clear time of the clearing event that followed it: for each
     * event with a clear time and no raise time, the latest earlier raised event of the same unit
     * and condition takes it, unless it has a clear time already.
     */
    public synchronized void setClearTimeDetails() {
        String unitField = VikingAlarm.getField(VikingAlarm.UNIT_IDX);
        String conditionField = VikingAlarm.getField(VikingAlarm.CONDITION_IDX);
        String clearField = VikingAlarm.getField(VikingAlarm.CLEAR_TIME_IDX);
        String combinedField = VikingAlarm.getField(VikingAlarm.COMBINE_DATE_TIME_IDX);
        String raisedField = VikingAlarm.getField(VikingAlarm.DATE_TIME_IDX);
        // A snapshot of the events, walked once per clearing event, so the work grows with the
        // square of the count.
        List<TL1Event> events = new ArrayList<TL1Event>();
        for (Enumeration<?> all = getEventList().elements(); all.hasMoreElements();) {
            Object next = all.nextElement();
            if (next instanceof TL1Event) {
                events.add((TL1Event) next);
            }
        }
        for (TL1Event clearing : events) {
            Object clearTime = clearing.getValue(clearField);
            // Only clearing events: a clear time and no raise time. isTime treats "-" or any
            // single character as no time.
            if (!isTime(clearTime) || isTime(clearing.getValue(raisedField))) {
                continue;
            }
            TL1Event raised = null;
            String raisedTime = null;
            for (TL1Event candidate : events) {
                if (candidate == clearing || !isTime(candidate.getValue(raisedField))) {
                    continue;
                }
                if (!same(candidate.getValue(unitField), clearing.getValue(unitField))
                        || !same(candidate.getValue(conditionField), clearing.getValue(conditionField))) {
                    continue;
                }
                String candidateTime = String.valueOf(candidate.getValue(combinedField));
                // A candidate raised at the clear time itself still qualifies. Times are compared
                // as text, which follows time order only while both use the same fixed-width,
                // zero-padded form. On equal times the first candidate found is kept.
                if (candidateTime.compareTo(String.valueOf(clearTime)) <= 0
                        && (raisedTime == null || candidateTime.compareTo(raisedTime) > 0)) {
                    raised = candidate;
                    raisedTime = candidateTime;
                }
            }
            // A raise that is already cleared keeps its clear time. The clearing event then moves
            // on to no earlier raise.
            if (raised != null && !isTime(raised.getValue(clearField))) {
                raised.putValue(clearField, clearTime);
            }
        }
    }

    private static boolean isTime(Object value) {
        return value != null && value.toString().length() > 1;
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Reads the history of autonomous outputs again (RTRV-AO).
     */
    @Override
    public synchronized void retrieve() {
        // The list and count restart before sending, so the keys of the new batch start over.
        getEventList().clear();
        totalResponses = 0;
        RetrieveAutomaticOutput command = new RetrieveAutomaticOutput(this);
        command.send();
    }
}
