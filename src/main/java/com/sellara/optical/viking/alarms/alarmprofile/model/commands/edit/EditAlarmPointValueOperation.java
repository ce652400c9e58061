/*
 * Builds the SET-ALMPROFILE-ATTR command for one alarm point of a profile. The constructor sets
 * the command, the AID and every parameter, and no step is added on completion, so this class
 * leaves the model unchanged.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.edit;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * SET-ALMPROFILE-ATTR:[TID]:profileId|ALL:[CTAG]::alarmClass,profileId,almId,"alarmPoint":STATUS=,SASEV=,NSASEV=;
 * sets the status and severities of an alarm point of a profile (the AID that the caller hands on),
 * or of the profile on all the shelves of the group.
 */
public class EditAlarmPointValueOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    /**
     * The severities are passed NSA before SA, the reverse of their order in the command, so
     * callers must keep that order.
     */
    public EditAlarmPointValueOperation(Session session, AlarmProfileModel model, String alarmClass,
            String profileId, String almId, String alarmPoint, String alarmStatus, String nsaSeverity,
            String saSeverity, boolean isAppliedForMultipleShelves) {
        super(session, model);
        setCommand(SET_ALARM_POINT_ATTRIBUTE);
        // With the group flag the AID is ALL; otherwise the profile id itself is the AID.
        setAID(isAppliedForMultipleShelves ? ALL : profileId);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMCLASS_INDEX, alarmClass);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, ALARM_PROFILE_TL1_SET_ALARMPROFILE_INDEX, profileId);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, 2, almId);
        setParameter(ALARM_PROFILE_TL1_SET_ALARMCLASS_BLOCK, 3, getQuotedString(alarmPoint));
        // A null value leaves that keyword out of the command, so only the fields that are given
        // get set.
        if (alarmStatus != null) {
            setParameter("STATUS", alarmStatus);
        }
        if (saSeverity != null) {
            setParameter("SASEV", saSeverity);
        }
        if (nsaSeverity != null) {
            setParameter("NSASEV", nsaSeverity);
        }
    }
}
