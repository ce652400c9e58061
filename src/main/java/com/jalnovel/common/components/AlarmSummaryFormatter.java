/*
 * Builds a one-line alarm summary from a CountInfo, using the AlarmCountsModel only to get the
 * severity labels. When the counts are marked inaccurate, INACCURATE_TEXT replaces the
 * per-severity part, and either way a performance-alert marker is appended. Null info or model
 * gives an empty string.
 */
package com.jalnovel.common.components;

import com.jalnovel.tnui.AlarmConstants;
import com.jalnovel.tnui.AlarmSeverity;
import com.jalnovel.tnui.app.alarms.AlarmCountsModel;
import com.jalnovel.tnui.app.alarms.CountInfo;

/**
 * Utility class for displaying an alarm summary.
 */
@SuppressWarnings("unchecked")
public final class AlarmSummaryFormatter implements AlarmConstants
{

    // class methods
    /**
     * @param info a CountInfo holding alarmCounts and alertCount.
     * @param alarmModel an AlarmCountsModel
     * @return String representing AlarmCounts
     */
    public static String getFormattedAlarmSummary(CountInfo info, AlarmCountsModel alarmModel)
    {
        if ((info == null) || (alarmModel == null))
        {
            return ""; //$NON-NLS-1$
        }

        String alarms = ""; //$NON-NLS-1$
        // The counts array is read in step with this array, so severities must have an entry at
        // every index holding a non-negative count.
        AlarmSeverity[] severities = AlarmSeverity.getSeverities(alarmModel.getSeverities());

        if (!info.getAccurate())
        {
            alarms = INACCURATE_TEXT;
        }
        else
        {
            int[] counts = info.getCounts();

            // This return also drops the alert marker.
            if (counts == null)
            {
                return ""; //$NON-NLS-1$
            }

            for (int c = 0; c < counts.length; c++)
            {
                // Negative counts are left out; zero is shown as a dash. For example, counts {0,
                // 3, -1} give "-" + label0 + ", " then "3" + label1 + ", ", and index 2 adds
                // nothing.
                if (counts[c] > -1)
                {
                    if (counts[c] == 0)
                    {
                        alarms += "-" + severities[c].label + ", ";  //$NON-NLS-1$ //$NON-NLS-2$
                    }
                    else
                    {
                        alarms += counts[c] + severities[c].label + ", ";  //$NON-NLS-1$
                    }
                }
            }
        }

        // The marker comes last, after the trailing ", " of the final count: "*A" when an alert is
        // set, "-A" otherwise.
        if (info.getPerformanceAlert())
        {
            alarms += "*A"; //$NON-NLS-1$
        }
        else
        {
            alarms += "-A"; //$NON-NLS-1$
        }

        return alarms;
    }
}
