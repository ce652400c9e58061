/*
 * Retrieves the alarm points of one profile in one alarm class. The constructor resolves the AID,
 * and parseLine collects one point per response line. commandCompleted then hands the whole list
 * to the model under the class and stamps the refresh time, so the model sees the points only once
 * the command completes.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.commands.retrieve;

import com.sellara.optical.viking.alarms.alarmprofile.common.AlarmProfileConstantI;
import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.sellara.optical.viking.alarms.alarmprofile.model.data.AlarmProfileContentData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * RTRV-ALMPROFILE:[TID]:profileId:[CTAG]::alarmClass; retrieves the alarm points of a profile.
 * Each line is "AID:alarmClass,almId,alarmPoint:STATUS=,SASEV=,NSASEV="; the points go into the
 * model under the alarm class.
 */
public class RetrieveAlarmProfileContentOperation extends BasicTL1Operation implements AlarmProfileConstantI {

    private final AlarmProfileModel model;
    private final String alarmClass;
    private final List<AlarmProfileContentData> points = new ArrayList<AlarmProfileContentData>();

    public RetrieveAlarmProfileContentOperation(Session session, AlarmProfileModel model, String profileName,
            String alarmClass) {
        super(session, model);
        this.model = model;
        this.alarmClass = alarmClass;
        String profileId = model.getProfileId(profileName);
        setCommand(RTRV_ALARM_PROFILE_COMMAND_PREFIX);
        // The id looked up by name is used when the model knows it; otherwise the name itself is
        // sent as the AID.
        setAID(profileId != null ? profileId : profileName);
        setParameter(ALARM_PROFILE_TL1_RTRV_ALARMTYPE_BLOCK, ALARM_PROFILE_TL1_RTRV_ALARMTYPE_INDEX, alarmClass);
        setTimeout(ALARM_PROFILE_TIMEOUT_RTRV_PROFILES);
    }

    @Override
    protected void parseLine(TL1Line line) {
        String almId = line.getItem(ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK, ALARM_PROFILE_TL1_RTRV_ALL_ALARMIDS_INDEX);
        // A line with no alarm id adds no point.
        if (almId == null || almId.isEmpty()) {
            return;
        }
        // The id and the alarm point are positional items, while STATUS, SASEV and NSASEV are read
        // by name.
        points.add(new AlarmProfileContentData(almId,
                line.getItem(ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_BLOCK, ALARM_PROFILE_TL1_RTRV_ALL_ALARMPROFILES_INDEX),
                line.getNamedItemValue("STATUS"), line.getNamedItemValue("SASEV"), line.getNamedItemValue("NSASEV")));
    }

    @Override
    protected void commandCompleted() {
        model.addProfilescontentDataToModel(alarmClass, points);
        model.setDateTimeLastRefresh(new Date());
        super.commandCompleted();
    }
}
