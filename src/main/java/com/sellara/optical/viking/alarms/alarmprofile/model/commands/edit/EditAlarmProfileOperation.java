/*
 * Sends the rename command for one profile. Once the command completes, it writes the new name
 * into the model's profile list for the class and into its name-to-id map.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * SET-ALMPROFILE-NAME:[TID]:SHELF-n|ALL:[CTAG]::alarmClass,profileId:PRFLNAME=name; renames a
 * profile on the selected shelf, or on all the shelves of the group, and so in the model.
 */
public class EditAlarmProfileOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    private final AlarmProfileModel model;
    private final String alarmClass;
    private final String newProfileName;
    private final String profileId;

    public EditAlarmProfileOperation(Session session, AlarmProfileModel model, String alarmClass,
            String newProfileName, String oldProfileName, String profileId, boolean isAppliedForMultipleShelves) {
        super(session, model);
        this.model = model;
        this.alarmClass = alarmClass;
        this.newProfileName = newProfileName;
        this.profileId = profileId;
        setCommand(SET_ALMPROFILE_NAME);
        // With the group flag the AID is ALL. Otherwise it joins SHELF, DASH and the shelf number
        // from model.getSelectedSelf(), giving the SHELF-n form.
        setAID(isAppliedForMultipleShelves ? ALL : SHELF + DASH + model.getSelectedSelf().getShelfNumber());
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMCLASS_INDEX, alarmClass);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMPROFILE_INDEX, profileId);
        setParameter(ACTIVE_PRFLNAME, getQuotedString(newProfileName));
    }

    @Override
    protected void commandCompleted() {
        // The profile list is changed only when that alarm class is already loaded. The name-to-id
        // map is updated either way, so a later lookup by the new name finds the id.
        if (model.getProfileDataMap().containsKey(alarmClass)) {
            model.updateProfileName(alarmClass, profileId, newProfileName);
        }
        model.updateProfileNameIdMap(newProfileName, profileId);
        super.commandCompleted();
    }
}
