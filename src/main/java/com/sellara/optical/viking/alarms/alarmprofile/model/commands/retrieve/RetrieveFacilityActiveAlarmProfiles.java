/*
 * Sends one TL1 retrieval of the alarm profiles active on facilities of one type. parseLine turns
 * each response line into a facility and profile record and keeps it in a local list.
 * commandCompleted then replaces the model's whole active-profile list with that list and records
 * the refresh time. The model therefore holds the new set only once the full response has been
 * read.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmActiveProfileFacilityData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RTRV-ALMPROFILE-ACTIVE:[TID]:facilityAid:[CTAG]::facilityType; retrieves the profiles active on
 * facilities. Each line is "facilityAid:...:PRFLNAME=name"; they replace the active profiles of the
 * model.
 */
public class RetrieveFacilityActiveAlarmProfiles extends BasicTL1Operation implements AlarmProfileConstantI {

    private final AlarmProfileModel model;
    private final List<AlarmActiveProfileFacilityData> activeProfiles = new ArrayList<AlarmActiveProfileFacilityData>();

    public RetrieveFacilityActiveAlarmProfiles(Session session, AlarmProfileModel model, String facilityType,
            String facilityAid, String alarmClass) {
        super(session, model);
        this.model = model;
        setCommand(RTRV_ALMPROFILE_ACTIVE);
        setAID(facilityAid);
        // The facility type fills one positional parameter, at the block and index that the
        // constants name.
        setParameter(ALARM_PROFILE_TL1_RTRV_ALARMTYPE_BLOCK, ALARM_PROFILE_TL1_RTRV_ALARMTYPE_INDEX, facilityType);
        setTimeout(ALARM_PROFILE_TIMEOUT_RTRV_PROFILES);
    }

    @Override
    protected void parseLine(TL1Line line) {
        String profileName = line.getNamedItemValue(ACTIVE_PRFLNAME);
        // A line with no AID or no PRFLNAME item is skipped. A response with no usable lines still
        // clears the model's list in commandCompleted.
        if (line.getAID() != null && profileName != null) {
            activeProfiles.add(new AlarmActiveProfileFacilityData(line.getAID(), profileName));
        }
    }

    @Override
    protected void commandCompleted() {
        // The list is cleared before the new records are added, so a retrieval replaces the old
        // set rather than merging with it. The refresh date is stamped before
        // super.commandCompleted runs.
        model.getActiveProfiles().clear();
        model.getActiveProfiles().addAll(activeProfiles);
        model.setDateTimeLastRefresh(new Date());
        super.commandCompleted();
    }
}
