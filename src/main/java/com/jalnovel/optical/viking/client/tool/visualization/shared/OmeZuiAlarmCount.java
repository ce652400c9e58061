package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.jalnovel.tnui.AlarmSeverity;
import com.sellara.optical.viking.visualization.zui.engine.Orientation;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;

import java.util.ArrayList;
import java.util.List;

/**
 * The critical, major, minor and warning alarm counts of a module, in the colours of the alarm
 * severities.
 */
public class OmeZuiAlarmCount extends AlarmCount {

    /**
     * Index i of the counts array goes with SEVERITIES[i]. These names are looked up with
     * AlarmSeverity.getSeverity, so they must be names it knows.
     */
    private static final String[] SEVERITIES = { "Critical", "Major", "Minor", "Warning" };

    private final int[] counts;

    /**
     * @param counts critical, major, minor and warning counts
     */
    public OmeZuiAlarmCount(Orientation orientation, int[] counts) {
        super(orientation);
        // The array is cloned, so later changes to the caller's array do not alter this count.
        // Null gives four zeros.
        this.counts = counts == null ? new int[SEVERITIES.length] : counts.clone();
    }

    /**
     * A count shown in the default place (north of the item).
     *
     * @param counts the critical, major, minor and warning counts
     */
    public OmeZuiAlarmCount(int[] counts) {
        this(Orientation.NORTH, counts);
    }

    public OmeZuiAlarmCount(Orientation orientation, int critical, int major, int minor, int warning) {
        this(orientation, new int[] { critical, major, minor, warning });
    }

    @Override
    public List<AlarmInfo> getAlarmInfos() {
        List<AlarmInfo> infos = new ArrayList<AlarmInfo>(SEVERITIES.length);
        // A shorter counts array gives fewer infos; entries past the fourth are ignored.
        for (int i = 0; i < SEVERITIES.length && i < counts.length; i++) {
            AlarmSeverity severity = AlarmSeverity.getSeverity(SEVERITIES[i]);
            infos.add(new AlarmInfo(severity.label, severity.background, counts[i]));
        }
        return infos;
    }

    /** @return the critical, major, minor and warning counts; a copy */
    public int[] getCounts() {
        // A copy, so callers cannot change the held counts.
        return counts.clone();
    }

    /**
     * @param older an earlier count of the same item, or null for none
     * @return the change from the earlier count to this one, by severity, in the same place
     */
    public OmeZuiAlarmCount getDelta(AlarmCount older) {
        // Negative values mean alarms that have cleared. Now {3,1,0,0} against older {1,1,2,0}
        // gives {2,0,-2,0}. Entries the older count lacks are taken as zero.
        int[] delta = counts.clone();
        if (older instanceof OmeZuiAlarmCount) {
            int[] olderCounts = ((OmeZuiAlarmCount) older).counts;
            for (int i = 0; i < delta.length && i < olderCounts.length; i++) {
                delta[i] -= olderCounts[i];
            }
        } else if (older != null) {
            // The infos of another AlarmCount are taken in order as critical, major, minor and
            // warning.
            List<AlarmInfo> infos = older.getAlarmInfos();
            for (int i = 0; i < delta.length && i < infos.size(); i++) {
                delta[i] -= infos.get(i).count;
            }
        }
        return new OmeZuiAlarmCount(getOrientation(), delta);
    }
}
