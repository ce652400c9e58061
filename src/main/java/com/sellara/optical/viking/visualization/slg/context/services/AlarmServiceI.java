package com.sellara.optical.viking.visualization.slg.context.services;

import java.util.Map;

/**
 * Service giving the alarm counts of the items of a shelf and opening the product's alarm view.
 */
public interface AlarmServiceI {

    /** Index of the critical count in the count arrays. */
    int CRITICAL = 0;
    /** Index of the major count in the count arrays. */
    int MAJOR = 1;
    /** Index of the minor count in the count arrays. */
    int MINOR = 2;
    /** Index of the warning count in the count arrays. */
    int WARNING = 3;

    /**
     * @param shelfId the shelf
     * @return the alarm counts (critical, major, minor, warning) of each item of the shelf that has
     *         alarms, by the string of the item's graphic id
     */
    Map<String, int[]> getAlarmCounts(int shelfId);

    /**
     * Opens the product's alarm view on the alarms of the item with the given host id, or of the
     * whole shelf when the id is null.
     */
    void launchAlarmBrowser(int shelfId, Object hostId);
}
