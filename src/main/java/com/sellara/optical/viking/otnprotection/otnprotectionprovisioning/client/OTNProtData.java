package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.todrprofiles.server.TODRProfilesData;
import com.sellara.optical.viking.todrprofiles.util.TODRConstants;
import com.jalnovel.optical.viking.VikingShelfModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An OTN protection group as the network element reports it: its TL1 parameters by name, with
 * its AID under UNIT and its states under PRIMARYSTATE and SECONDARYSTATE.
 */
public class OTNProtData {

    private final Map<String, String> otnData;

    /**
     * Null when made with the one-argument constructor; getTODRProfilesData then always returns an
     * empty list.
     */
    private final OTNProtectionProvModel model;

    public OTNProtData(Map<String, String> otnData) {
        this(otnData, null);
    }

    public OTNProtData(Map<String, String> otnData, OTNProtectionProvModel model) {
        this.otnData = otnData;
        this.model = model;
    }

    /** The time of day reversion profiles of a list such as "PROF-1&PROF-2", from the profiles of the session. */
    public List<TODRProfilesData> getTODRProfilesData(String profileList) {
        List<TODRProfilesData> profiles = new ArrayList<>();
        if (model != null && profileList != null) {
            VikingShelfModel shelfModel = (VikingShelfModel) model.getSession().getShelfModel();
            // Each id is trimmed before matching. An unknown id adds nothing, and an id listed
            // twice adds its profile twice.
            for (String profileId : profileList.split("&")) {
                for (TODRProfilesData profile : shelfModel.getTODRProfilesModel().getData()) {
                    if (profile.getAid().equals(profileId.trim())) {
                        profiles.add(profile);
                    }
                }
            }
        }
        return profiles;
    }

    /** The days of the week whose reversion the profile enables, such as "MON, TUE". */
    public String getTODREnabledDays(TODRProfilesData profile) {
        StringBuilder days = new StringBuilder();
        for (String day : new String[] {TODRConstants.MON, TODRConstants.TUE, TODRConstants.WED, TODRConstants.THU,
                TODRConstants.FRI, TODRConstants.SAT, TODRConstants.SUN}) {
            // The attribute is named after the day with EN appended. A missing or non-yes value
            // leaves that day out.
            if (TODRConstants.YES.equalsIgnoreCase(profile.getAttribute(day + "EN"))) {
                // The separator goes only before the second and later days, so one day gives no
                // comma.
                days.append(days.length() == 0 ? "" : ", ").append(day);
            }
        }
        return days.toString();
    }

    /** The value of the parameter, null where the group has none (or the edit leaves it unchanged). */
    private String get(String key) {
        return otnData.get(key);
    }

    public Map<String, String> getOTNData() {
        return otnData;
    }

    /** The shelf of the group, or of its AID, for example "3" of "PROTGRPSNCP-3-1". */
    public String getShelf() {
        // An explicit non-empty SHELF parameter wins over the AID.
        if (get("SHELF") != null && !get("SHELF").isEmpty()) {
            return get("SHELF");
        }
        // A null UNIT becomes the string "null", which has one part, so the shelf is "".
        String[] parts = String.valueOf(getUnit()).split("-");
        return parts.length > 1 ? parts[1] : "";
    }

    public String getUnit() {
        return get("UNIT");
    }

    public String getGrpID() {
        return get("GRPID");
    }

    public String getGrpName() {
        return get("LABEL");
    }

    public String getPrimaryState() {
        return get("PRIMARYSTATE");
    }

    public String getScheme() {
        return get("PS");
    }

    public String getType() {
        return get("TYPE");
    }

    public String getSignalType() {
        return get("SIGTYPE");
    }

    public String getSwitchMode() {
        return get("PSDIRN");
    }

    public String getRevertive() {
        return get("RVRTV");
    }

    public String getReversionType() {
        return get("RVRTTYPE");
    }

    public String getWTR() {
        return get("WR");
    }

    public String getTimerGuard() {
        return get("TG");
    }

    public String getTimerDetGuard() {
        return get("TDG");
    }

    public String getTimerRecGuard() {
        return get("TRG");
    }

    public String getTodrTime() {
        return get("TODRTIME");
    }

    public String getTodrPeriod() {
        return get("TODRPRD");
    }

    public String getTodrDayOfWeekProfile() {
        return get("TODRPROFLST");
    }

    public String getTodrHoldbackEnabled() {
        return get("TODRHBEN");
    }

    public String getTodrHoldbackPeriod() {
        return get("TODRHBPRD");
    }

    public String getTodrHoldbackSDThreshold() {
        return get("HBSDTHRESHOLD");
    }

    public String getWorkingMember() {
        return get("WRKMBR");
    }

    public String getProtMember() {
        return get("PROTMBR");
    }

    public String getWorkingSNC() {
        return get("WRKSNC");
    }

    public String getProtSNC() {
        return get("PROTSNC");
    }
}
