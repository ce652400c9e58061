package com.jalnovel.tnui.app.alarms;

/**
 * Base class for anything that keeps alarm counts.
 */
public abstract class AlarmCountsModel {

    // Constants representing the severity filter categories

    protected String[] severities;
    /** Do we support pm events. */
    public final boolean supportsPMAlerts;

    /**
     * Severity names; the severities array passed in sets the order shown.
     */
    public static final String CRITICAL = "Critical";
    public static final String MAJOR = "Major";
    public static final String MINOR = "Minor";
    public static final String WARNING = "Warning";

    /**
     * Help tag for the alarm banner.
     */

    protected String alarmBannerHelpTag;

    /**
     * The severities array is stored as given, not copied, and getSeverities returns that same
     * array.
     */
    public AlarmCountsModel(String[] mySeverities, String helpTag, boolean performanceAlerts) {
        severities = mySeverities;
        alarmBannerHelpTag = helpTag;
        // Final, so support for PM alerts is fixed for the life of the model.
        supportsPMAlerts = performanceAlerts;
    }

    /**
     * Adds a listener to the list that's notified each time a change to the data model occurs.
     *
     * @param l the AlarmCountsListener
     */
    public abstract void addCountsListener(AlarmCountsListener l);

    /**
     * Adds a listener to the list that's notified each time a change to the data model occurs.
     *
     * @param name the name as shown in the category panel
     * @param l the AlarmCountsListener
     */
    public abstract void addCountsListener(String name, AlarmCountsListener l);

    /**
     * Clears all highlighting from the banner.
     */
    public abstract void clearHighlighting();

    /**
     * Returns the help tag associated with the alarm banner.
     *
     * @return the help tag key
     */
    public String getAlarmBannerHelpTag() {
        return alarmBannerHelpTag;
    }

    /**
     * Returns the counts of the current alarms.
     *
     * @return the CountInfo container.
     */
    public abstract CountInfo getCounts();

    /**
     * Returns the counts for the named category
     *
     * @param name category name
     * @return CountInfo
     */
    public abstract CountInfo getCounts(String name);

    /**
     * Getter for the severities array
     */
    public String[] getSeverities() {
        return severities;
    }

    /**
     * Removes a listener from the list that's notified each time a change to the data model occurs.
     *
     * @param l the AlarmCountsListener
     */
    public abstract void removeCountsListener(AlarmCountsListener l);

    /**
     * Removes a listener from the list that's notified each time a change to the data model occurs.
     *
     * @param name the name as shown in the category panel
     * @param l the AlarmCountsListener
     */
    public abstract void removeCountsListener(String name, AlarmCountsListener l);

}
