package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.app.AbstractCell;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * 
 * comparable for severities of alarms, used for the Alarm list so can sort by
 * severity if desired
 */
public class SeverityCell extends AbstractCell {
    /**
     * Conversion for alarm severities
     */
    public static Domain conversions;

    /**
     * Filled by the static block; identity comparison against these works because setSeverity
     * reuses the same Constant objects found in the domain.
     */
    public static Constant critical;
    public static Constant major;
    public static Constant minor;
    public static Constant warning;
    public static Constant cleared;
    public static Constant logged;
    public static Constant alert;
    public static Constant noseverity;

    public static final String CRITICAL = "Alarms.CR";
    public static final String MAJOR = "Alarms.MJ";
    public static final String MINOR = "Alarms.MN";
    public static final String WARNING = "Alarms.WN";
    public static final String CLEARED = "Alarms.CL";
    public static final String LOGGED = "Alarms.LOG";
    public static final String ALERT = "Alarms.PA";
    public static final String NOSEVERITY = "Alarms.NS";

    static {
        // This order matches the sort keys set in setKey, critical first.
        String[] labels = { CRITICAL, MAJOR, MINOR, WARNING, CLEARED, LOGGED,
                ALERT, NOSEVERITY };
        conversions = new Domain(labels, AlarmsAdapter.resources);
        critical = (conversions.find(CRITICAL));
        major = (conversions.find(MAJOR));
        minor = (conversions.find(MINOR));
        warning = (conversions.find(WARNING));
        cleared = (conversions.find(CLEARED));
        logged = (conversions.find(LOGGED));
        alert = (conversions.find(ALERT));
        noseverity = (conversions.find(NOSEVERITY));

    }

    /**
     * The severity
     */
    protected Constant severity;

    /**
     * Integer key for comparison and sorting
     */
    protected int key;

    /**
     * Constructor
     * 
     * @param anAlarmData
     *            The severity
     */
    public SeverityCell(String anAlarmData) {
        super(anAlarmData);
        initialize(anAlarmData);
    }

    /**
     * Implementation of comparable
     * 
     * @param aCell
     *            AlarmSeverity
     * @return -1 or 0 or 1
     */
    public int compareTo(AbstractCell aCell) {
        // Throws ClassCastException if the other cell is not a SeverityCell.
        SeverityCell aSeverity = (SeverityCell) aCell;
        if (key < aSeverity.key)
            return -1;
        else if (key > aSeverity.key)
            return 1;
        else
            return 0;
    }

    /**
     * Initializes fields
     * 
     * @param anAlarmData
     *            The severity
     */
    private void initialize(String anAlarmData) {
        setSeverity(anAlarmData);
        setKey();
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isAlert() {
        return severity == alert;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isCleared() {
        return severity == cleared;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isCritical() {
        return severity == critical;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isLogged() {
        return severity == logged;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isMajor() {
        return severity == major;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isMinor() {
        return severity == minor;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isWarning() {
        return severity == warning;
    }

    /**
     * Answer this alarm's severity
     */
    public boolean isNoseverity() {
        return severity == noseverity;
    }

    /**
     * sets the key
     */
    private void setKey() {
        // Lower keys sort first in ascending order: critical is 0 through no severity at 7; a
        // severity outside the domain gets -1 and sorts before critical.
        if (isCritical())
            key = 0;
        else if (isMajor())
            key = 1;
        else if (isMinor())
            key = 2;
        else if (isWarning())
            key = 3;
        else if (isCleared())
            key = 4;
        else if (isLogged())
            key = 5;
        else if (isAlert())
            key = 6;
        else if (isNoseverity())
            key = 7;
        else
            key = -1;
        return;
    }

    /**
     * Sets the severity from localized value
     */
    private void setSeverity(String aString) {
        // An unknown string becomes a new Constant that matches none of the shared constants, so
        // every isX test is false for it.
        severity = conversions.find(aString);
        if (severity == null) {
            severity = new Constant("", aString);
        }
    }

    /**
     * Localized representation
     * 
     * @return string
     */
    public String toString() {
        return severity.toString();
    }

}
