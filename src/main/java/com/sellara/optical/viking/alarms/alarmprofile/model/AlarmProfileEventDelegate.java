/*
 * Applies alarm-profile database-change reports from other sessions to the alarm profile model.
 * setCaller supplies the model and setData the report. update reads the command code, the
 * positions and the profile name on the calling thread, then queues the model change on the Swing
 * event thread.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileTypeData;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.tnui.product.Product;

import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Turns the database-change reports of alarm profiles made by other sessions (SET-ALMPROFILE-NAME,
 * SET-ALMPROFILE-DFLT and the other SET-ALMPROFILE commands) into changes of the alarm profile
 * model. The general block of the report holds the alarm class and the profile id.
 */
public class AlarmProfileEventDelegate implements ModelEventDelegateI, AlarmProfileConstantI {

    /**
     * Stays null when the caller is not an AlarmProfileModel, and update then does nothing.
     */
    private AlarmProfileModel model;
    /**
     * Only a DBCHGEventReport is kept; any other report type leaves the previous report in place.
     */
    private DBCHGEventReport eventReport;

    public void setCaller(Object caller) {
        model = caller instanceof AlarmProfileModel ? (AlarmProfileModel) caller : null;
    }

    public void setData(AutoEventReport data) {
        if (data instanceof DBCHGEventReport) {
            eventReport = (DBCHGEventReport) data;
        }
    }

    public void setProduct(Product product) {
    }

    public void update() {
        // Reports from this session are skipped, because this session's own operations already
        // update the model when they complete.
        if (model == null || eventReport == null || eventReport.isSameSession() || eventReport.getCmdCode() == null) {
            return;
        }
        // These values are read here, not inside the runnable, so a later setData cannot change
        // what the queued work sees.
        final String cmdCode = eventReport.getCmdCode().trim();
        final String[] positions = eventReport.getPositionParams();
        final String profileName = eventReport.getKeyParams() == null ? null
                : eventReport.getKeyValuePairs(eventReport.getKeyParams()).get(ACTIVE_PRFLNAME);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Position 0 holds the alarm class and position 1 the profile id; a shorter array
                // leaves them null, and no profile is changed.
                String alarmClass = positions != null && positions.length > 0 ? positions[0] : null;
                String profileId = positions != null && positions.length > 1 ? positions[1] : null;
                List<DefaultAlarmProfilesData> profiles = model.getProfileDataMap().get(String.valueOf(alarmClass));
                if (profiles != null && profileId != null) {
                    if (SET_ALMPROFILE_NAME.equals(cmdCode) && profileName != null) {
                        model.updateProfileName(alarmClass, profileId, profileName);
                        model.updateProfileNameIdMap(profileName, profileId);
                    } else if (SET_DFLT_ALARM_PROFILE.equals(cmdCode)) {
                        // Only the profile with the matching id is marked as default. With ids 1,
                        // 2 and 3 and profileId 2, only 2 stays default; if no id matches, all are
                        // cleared.
                        for (DefaultAlarmProfilesData profile : profiles) {
                            profile.setDefault(profileId.equals(profile.getProfileID()));
                        }
                    }
                }
                // This runs even when no profile changed, so the model hears of every report that
                // passed the checks.
                model.handleDBChange(new AlarmProfileTypeData());
            }
        });
    }
}
