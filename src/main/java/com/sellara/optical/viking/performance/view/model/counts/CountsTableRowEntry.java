package com.sellara.optical.viking.performance.view.model.counts;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One row of a PM counts table: the PM (facility, monitor type, location, direction, channel) and
 * its bins. Values are stored under the keys below; the id of each table column is one of these
 * keys (the model index of the table definition).
 */
public class CountsTableRowEntry {

    public static final String KEY_NAME = "name";
    public static final String KEY_MONITOR_TYPE = "monitorType";
    public static final String KEY_LOCATION = "location";
    public static final String KEY_DIRECTION = "direction";
    public static final String KEY_CURR_15_MIN = "curr15Min";
    public static final String KEY_PREV_15_MIN = "prev15Min";
    public static final String KEY_CURR_DAY = "currDay";
    public static final String KEY_PREV_DAY = "prevDay";
    public static final String KEY_UNTIMED = "untimed";
    public static final String KEY_BASELINE = "baseline";
    public static final String KEY_UNTIMED_COUNTER_RESTART_TIME = "untimedCounterRestartTime";
    /**
     * The stored key is this text, not the constant's name, so a column matches it with
     * "baselineCounterResetTime".
     */
    public static final String KEY_BASELINE_COUNTER_RESTART_TIME = "baselineCounterResetTime";
    public static final String KEY_WAVELENGTH = "wavelength";
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_CHANNELID = "channelId";
    public static final String KEY_STATUS = "status";
    public static final String KEY_AID_FOR_TL1 = "aidForTL1";

    /** The keys that name the PM of a row, as against the counts it holds. */
    private static final String[] IDENTITY_KEYS = { KEY_NAME, KEY_AID_FOR_TL1, KEY_MONITOR_TYPE, KEY_LOCATION,
            KEY_DIRECTION, KEY_WAVELENGTH, KEY_FREQUENCY, KEY_CHANNELID };

    /**
     * Keeps insertion order, so toString and the lookups that scan the map meet keys in the order
     * they were set. When two keys differ only in case, the first one set wins.
     */
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /**
     * Stores a value; null is stored as an empty text.
     */
    public void setValue(String key, String value) {
        // Null is never stored, so getValue returns null only for a key that was never set.
        values.put(key, value == null ? "" : value);
    }

    /**
     * @return the value under the key (compared ignoring case), null if the row has none
     */
    public String getValue(String key) {
        if (key == null) {
            return null;
        }
        // An exact key is found directly; only otherwise is the map scanned.
        String value = values.get(key);
        if (value != null) {
            return value;
        }
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * @param columnName the header text of a column, e.g. "Monitor Type" or "Curr 15-Min"
     * @return the value of the key that the header spells (letters and digits, ignoring case), or
     *         an empty text
     */
    public String getColumnValue(String columnName) {
        // "Curr 15-Min" becomes "curr15min" and matches the key "curr15Min". A null header becomes
        // "".
        String wanted = normalize(columnName);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (normalize(entry.getKey()).equals(wanted)) {
                return entry.getValue();
            }
        }
        return "";
    }

    private static String normalize(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ENGLISH);
    }

    /**
     * @return whether the other row shows the same PM (whatever its counts)
     */
    public boolean isKeyEqual(CountsTableRowEntry other) {
        if (other == null) {
            return false;
        }
        for (String key : IDENTITY_KEYS) {
            String mine = getValue(key);
            String theirs = other.getValue(key);
            // A key missing on both rows counts as equal. A key missing on one row and empty on
            // the other does not.
            if (mine == null ? theirs != null : !mine.equals(theirs)) {
                return false;
            }
        }
        return true;
    }

    /** @return the facility as displayed */
    public String getName() {
        return getValue(KEY_NAME);
    }

    /** @return the AID that TL1 commands address */
    public String getAidForTL1() {
        return getValue(KEY_AID_FOR_TL1);
    }

    public String getMonitorType() {
        return getValue(KEY_MONITOR_TYPE);
    }

    public String getLocation() {
        return getValue(KEY_LOCATION);
    }

    public String getDirection() {
        return getValue(KEY_DIRECTION);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
