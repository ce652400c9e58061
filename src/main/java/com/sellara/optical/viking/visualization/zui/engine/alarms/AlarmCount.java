package com.sellara.optical.viking.visualization.zui.engine.alarms;

import com.sellara.optical.viking.visualization.zui.engine.Orientation;

import java.awt.Color;
import java.util.List;

/**
 * The alarm counts of a module by severity, and the side of the module where they are shown.
 */
public abstract class AlarmCount {

    /**
     * The count of one severity and the colour it is shown in.
     */
    public static class AlarmInfo {

        /**
         * The fields are public and final, so an instance cannot change once it is made.
         */
        public final String label;

        public final Color color;

        public final int count;

        public AlarmInfo(String label, Color color, int count) {
            this.label = label;
            this.color = color;
            this.count = count;
        }
    }

    private final Orientation orientation;

    protected AlarmCount(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * @return the count of every severity, the most severe first
     */
    public abstract List<AlarmInfo> getAlarmInfos();

    /**
     * @return the most severe severity that has alarms, or null when there are none
     */
    public AlarmInfo getHighestAlarmInfo() {
        // Relies on getAlarmInfos being ordered most severe first; the first entry with a count
        // above zero wins. Example: counts 0, 3 and 5 give the second entry.
        for (AlarmInfo info : getAlarmInfos()) {
            if (info.count > 0) {
                return info;
            }
        }
        // Also returned for an empty list.
        return null;
    }
}
