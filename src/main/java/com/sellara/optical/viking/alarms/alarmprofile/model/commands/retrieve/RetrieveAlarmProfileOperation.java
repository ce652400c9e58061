/*
 * Retrieves the profiles of one alarm class: all of them, or only the default one when the AID is
 * DFLT_AID. parseLine builds one profile per line and records its name and id in the model
 * straight away. commandCompleted then either re-marks the default among the profiles already
 * cached or stores the retrieved list for the class. In both cases it stamps the refresh time.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.DefaultAlarmProfilesData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RTRV-ALMPROFILE:[TID]:ALLPROFILES|DFLT:[CTAG]::alarmClass; retrieves every profile of an alarm
 * class, or its default one. Each line is "AID:alarmClass,profileId,profileName,default" (default
 * Y or N); the profiles of the class go into the model, the default one marked.
 */
public class RetrieveAlarmProfileOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    private final AlarmProfileModel model;
    private final String alarmClass;
    private final boolean defaultOnly;
    private final List<DefaultAlarmProfilesData> profiles = new ArrayList<DefaultAlarmProfilesData>();

    public RetrieveAlarmProfileOperation(Session session, AlarmProfileModel model, String aid, String alarmClass) {
        super(session, model);
        this.model = model;
        this.alarmClass = alarmClass;
        // Set when the AID asks for the default only; this flag changes both the parsing and the
        // completion step.
        this.defaultOnly = DFLT_AID.equals(aid);
        setCommand(RTRV_ALARM_PROFILE_COMMAND_PREFIX);
        setAID(aid);
        setParameter(ALARM_PROFILE_TL1_RTRV_ALARMTYPE_BLOCK, ALARM_PROFILE_TL1_RTRV_ALARMTYPE_INDEX, alarmClass);
        setTimeout(ALARM_PROFILE_TIMEOUT_RTRV_PROFILES);
    }

    @Override
    protected void parseLine(TL1Line line) {
        String profileId = line.getItem(ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK, ALARM_PROFILE_TL1_RTRV_ALL_ALARMIDS_INDEX);
        String profileName = line.getItem(ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK, ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_INDEX);
        if (profileId == null || profileId.isEmpty()) {
            return;
        }
        // In default mode every line counts as the default. Otherwise the item after the name must
        // be Y, in any case, so N or a missing item gives false.
        boolean isDefault = defaultOnly || "Y".equalsIgnoreCase(
                line.getItem(ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK, ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_INDEX + 1));
        profiles.add(new DefaultAlarmProfilesData(profileId, profileName, isDefault));
        // The name map is updated line by line, so it gets the names even when completion keeps
        // the cached list instead of storing this one.
        model.updateProfileNameIdMap(profileName, profileId);
    }

    @Override
    protected void commandCompleted() {
        List<DefaultAlarmProfilesData> known = model.getProfileDataMap().get(alarmClass);
        // In default mode, with the class already loaded, only the first retrieved id is marked.
        // For example, a reply with id 2 over cached ids 1 and 2 marks only 2, and an empty reply
        // clears all. In every other case the retrieved list is stored for the class.
        if (defaultOnly && known != null) {
            for (DefaultAlarmProfilesData profile : known) {
                profile.setDefault(!profiles.isEmpty() && profiles.get(0).getProfileID().equals(profile.getProfileID()));
            }
        } else {
            model.addProfilesDataToModel(alarmClass, profiles);
        }
        model.setDateTimeLastRefresh(new Date());
        super.commandCompleted();
    }
}
