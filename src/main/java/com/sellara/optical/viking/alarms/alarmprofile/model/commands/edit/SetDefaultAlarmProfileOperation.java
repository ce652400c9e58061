/*
 * Sends the set-default command for a profile on the selected shelf. Once it completes, the
 * profiles cached for that alarm class are re-marked in the model.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * SET-ALMPROFILE-DFLT:[TID]:SHELF-n:[CTAG]::alarmClass,profileId; makes the profile the default
 * one of its alarm class on the selected shelf, and so marks it in the model.
 */
public class SetDefaultAlarmProfileOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    private final AlarmProfileModel model;
    private final String alarmClass;
    private final String profileId;

    public SetDefaultAlarmProfileOperation(Session session, AlarmProfileModel model, String alarmClass,
            String profileId, String profileName) {
        super(session, model);
        this.model = model;
        this.alarmClass = alarmClass;
        this.profileId = profileId;
        setCommand(SET_DFLT_ALARM_PROFILE);
        // The AID is always the selected shelf; unlike the rename, there is no ALL form.
        setAID(SHELF + DASH + model.getSelectedSelf().getShelfNumber());
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMCLASS_INDEX, alarmClass);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMPROFILE_INDEX, profileId);
    }

    @Override
    protected void commandCompleted() {
        // A class that is not yet loaded has no list, so nothing is marked. Otherwise only the
        // matching id becomes default: with ids 1, 2 and 3 and profileId 3, profiles 1 and 2 are
        // cleared.
        List<DefaultAlarmProfilesData> profiles = model.getProfileDataMap().get(alarmClass);
        if (profiles != null) {
            for (DefaultAlarmProfilesData profile : profiles) {
                profile.setDefault(profileId.equals(profile.getProfileID()));
            }
        }
        super.commandCompleted();
    }
}
