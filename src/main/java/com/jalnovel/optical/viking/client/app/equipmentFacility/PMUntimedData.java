package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.HashMap;

/**
 * The untimed performance counts of a facility read from the lines of a RTRV-PM response:
 * <pre>
 * "AID,AIDTYPE:MONTYPE,MONVAL,VLDTY,LOCN,DIRN,TMPER,MONDAT,MONTM[,INDEX]"
 * </pre>
 * The value of each monitored type goes in {@link #pmData} under the type; an untimed count
 * (TMPER UNT) also gives the time its counter was restarted (MONDAT MONTM).
 */
public class PMUntimedData {

    /** Time period of an untimed count. */
    public static final String UNTIMED = "UNT";

    /** Keys under which the validity, location, direction of a type are kept: TYPE + suffix. */
    public static final String VALIDITY_SUFFIX = ".VLDTY";

    public static final String LOCATION_SUFFIX = ".LOCN";

    public static final String DIRECTION_SUFFIX = ".DIRN";

    /**
     * Only an untimed line with a date or a time stores a value under this suffix.
     */
    public static final String RESTART_SUFFIX = ".RESTART";

    private final Session session;

    /** The values read, by monitored type (and the suffixed details). */
    public HashMap<String, String> pmData = new HashMap<String, String>();

    private String untimed;

    private String untimedCounterRestartTime;

    public PMUntimedData(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** The item without the blanks around it; "" for none. */
    public String checkString(String item) {
        return item == null ? "" : item.trim();
    }

    /**
     * Reads one line of the response.
     */
    public void parseData(TL1Line line) {
        String monType = checkString(line.getItem(1, 0));
        // A line without a monitored type is skipped, so nothing is stored under an empty key or
        // its suffixed keys.
        if (monType.isEmpty()) {
            return;
        }
        String value = checkString(line.getItem(1, 1));
        String validity = checkString(line.getItem(1, 2));
        String location = checkString(line.getItem(1, 3));
        String direction = checkString(line.getItem(1, 4));
        String period = checkString(line.getItem(1, 5));
        String date = checkString(line.getItem(1, 6));
        String time = checkString(line.getItem(1, 7));
        // A later line of the same type replaces every value an earlier one stored under that
        // type.
        pmData.put(monType, value);
        pmData.put(monType + VALIDITY_SUFFIX, validity);
        pmData.put(monType + LOCATION_SUFFIX, location);
        pmData.put(monType + DIRECTION_SUFFIX, direction);
        // Every untimed line overwrites untimed, whatever its type, so the last untimed line read
        // wins.
        if (UNTIMED.equalsIgnoreCase(period)) {
            untimed = value;
            // With neither a date nor a time, the restart time and its pmData key keep whatever an
            // earlier line set.
            if (!date.isEmpty() || !time.isEmpty()) {
                // Either part may be empty; trim drops the blank left over, so a date alone gives
                // just the date.
                untimedCounterRestartTime = (date + " " + time).trim();
                pmData.put(monType + RESTART_SUFFIX, untimedCounterRestartTime);
            }
        }
    }

    /** The value of the last untimed count read, or null. */
    public String getUntimed() {
        return untimed;
    }

    /** When the counter of the last untimed count read was restarted (MONDAT MONTM), or null. */
    public String getUntimedCounterRestartCounter() {
        return untimedCounterRestartTime;
    }
}
