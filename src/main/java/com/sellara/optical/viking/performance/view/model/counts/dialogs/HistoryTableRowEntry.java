/*
 * Models one row of the history table as six string properties, each starting as empty text, with
 * a plain getter, a setter and a JavaFX-style property accessor apiece. getColumnValue maps a
 * column header to one of these values by keywords and by the digits in the header, so code that
 * walks the columns by header text can read a cell without knowing the field behind it.
 */
package com.sellara.optical.viking.performance.view.model.counts.dialogs;

import java.util.Locale;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * One hour of the history of a PM: its four 15 minute bins, the hour it names and the status of
 * the bins. The table binds its columns to these properties by name.
 */
public class HistoryTableRowEntry {

    private final StringProperty previousHistory = new SimpleStringProperty("");
    private final StringProperty value0To15Minute = new SimpleStringProperty("");
    private final StringProperty value16To30Minute = new SimpleStringProperty("");
    private final StringProperty value31To45Minute = new SimpleStringProperty("");
    private final StringProperty value46To60Minute = new SimpleStringProperty("");
    private final StringProperty status = new SimpleStringProperty("");

    public String getPreviousHistory() {
        return previousHistory.get();
    }

    public void setPreviousHistory(String value) {
        previousHistory.set(value);
    }

    public StringProperty previousHistoryProperty() {
        return previousHistory;
    }

    public String getValue0To15Minute() {
        return value0To15Minute.get();
    }

    public void setValue0To15Minute(String value) {
        value0To15Minute.set(value);
    }

    public StringProperty value0To15MinuteProperty() {
        return value0To15Minute;
    }

    public String getValue16To30Minute() {
        return value16To30Minute.get();
    }

    public void setValue16To30Minute(String value) {
        value16To30Minute.set(value);
    }

    public StringProperty value16To30MinuteProperty() {
        return value16To30Minute;
    }

    public String getValue31To45Minute() {
        return value31To45Minute.get();
    }

    public void setValue31To45Minute(String value) {
        value31To45Minute.set(value);
    }

    public StringProperty value31To45MinuteProperty() {
        return value31To45Minute;
    }

    public String getValue46To60Minute() {
        return value46To60Minute.get();
    }

    public void setValue46To60Minute(String value) {
        value46To60Minute.set(value);
    }

    public StringProperty value46To60MinuteProperty() {
        return value46To60Minute;
    }

    public String getStatus() {
        return status.get();
    }

    public void setStatus(String value) {
        status.set(value);
    }

    public StringProperty statusProperty() {
        return status;
    }

    /**
     * @param columnName the header text of a column, e.g. "Previous History", "0-15 Min" or
     *            "Status"
     * @return the value of that column, or an empty text
     */
    public String getColumnValue(String columnName) {
        // A null header becomes empty text, which matches no rule below and so yields an empty
        // result; the English locale keeps lowercasing the same whatever the default locale is.
        String name = columnName == null ? "" : columnName.toLowerCase(Locale.ENGLISH);
        // Keeps only the digits, so "0-15 Min" gives "015" and "16-30 Min" gives "1630".
        String digits = name.replaceAll("[^0-9]", "");
        // The keyword checks run before the digit checks, so a header naming history or status
        // wins even if it also holds digits.
        if (name.contains("history")) {
            return getPreviousHistory();
        }
        if (name.contains("status")) {
            return getStatus();
        }
        // Both "015" and "115" select the first bin; "115" is what a header such as "1-15 Min"
        // gives. Because this is a prefix test, any extra digits after the range do not change the
        // match.
        if (digits.startsWith("015") || digits.startsWith("115")) {
            return getValue0To15Minute();
        }
        if (digits.startsWith("1630")) {
            return getValue16To30Minute();
        }
        if (digits.startsWith("3145")) {
            return getValue31To45Minute();
        }
        if (digits.startsWith("4660")) {
            return getValue46To60Minute();
        }
        // Reached for any other header, e.g. "15-30 Min", whose digits "1530" match none of the
        // prefixes above.
        return "";
    }
}
