package com.sellara.optical.viking.alarms.alarmprofile.model.data;

/**
 * An alarm point of an alarm profile: its id, its name, its status (ENABLED or DISABLED) and its
 * service affecting and non service affecting severities (CR, MJ, MN or NA).
 */
public class AlarmProfileContentData {

    /**
     * All fields are final. The status and severity codes are stored as given; nothing here checks
     * that they are ENABLED/DISABLED or CR, MJ, MN or NA.
     */
    private final String almId;
    private final String alarmPoint;
    private final String status;
    private final String saSeverity;
    private final String nsaSeverity;

    public AlarmProfileContentData(String almId, String alarmPoint, String status, String saSeverity,
            String nsaSeverity) {
        this.almId = almId;
        this.alarmPoint = alarmPoint;
        this.status = status;
        this.saSeverity = saSeverity;
        this.nsaSeverity = nsaSeverity;
    }

    public String getAlmId() {
        return almId;
    }

    public String getAlarmPoint() {
        return alarmPoint;
    }

    public String getStatus() {
        return status;
    }

    public String getSaSeverity() {
        return saSeverity;
    }

    public String getNsaSeverity() {
        return nsaSeverity;
    }
}
