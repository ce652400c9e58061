/*
 * Builds the SET-ALMPROFILE-ACTIVE command that binds a profile to facilities. The constructor
 * sets everything, and no completion step is added, so this class leaves the model unchanged.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * SET-ALMPROFILE-ACTIVE:[TID]:facilityAid:[CTAG]::facilityType,profileName,profileId; makes the
 * profile the active one of the facilities (ALL: of every shelf of the group).
 */
public class SetAsActiveAlarmProfileOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    public SetAsActiveAlarmProfileOperation(Session session, AlarmProfileModel model, String facilityType,
            String facilityAid, String profileName, String profileId) {
        super(session, model);
        setCommand(SET_ACTIVE_ALMPROFILE);
        setAID(facilityAid);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMCLASS_INDEX, facilityType);
        // Unlike the other set commands, the second item is the quoted profile name, and the id
        // follows at SET_AS_ACTIVE_PROFILEID_INDEX.
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMPROFILE_INDEX,
                getQuotedString(profileName));
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, SET_AS_ACTIVE_PROFILEID_INDEX, profileId);
    }
}
