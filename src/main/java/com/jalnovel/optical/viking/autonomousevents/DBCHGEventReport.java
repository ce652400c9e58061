package com.jalnovel.optical.viking.autonomousevents;

import com.jalnovel.common.autonomousevents.AutoEventReport;

/**
 * A database change (DBCHG) report of a Viking network element, made from an autonomous event
 * report: the line is parsed as {@link com.jalnovel.common.autonomousevents.DBCHGEventReport}
 * does, and the session data of the event (source id, time stamp, key, whether it came from this
 * session, object, key value, whether it is the last line of its report) is kept.
 */
public class DBCHGEventReport extends com.jalnovel.common.autonomousevents.DBCHGEventReport {

    /**
     * @param report the autonomous event report; its line must not be null
     */
    public DBCHGEventReport(AutoEventReport report) {
        // The line is parsed in the super constructor; the session fields of the event are set
        // after that.
        super(report.getData());
        setSid(report.getSid());
        setTimeStamp(report.getTimeStamp());
        setKey(report.getKey());
        setSameSession(report.isSameSession());
        setObject(report.getObject());
        setKeyValue(report.getKeyValue());
        setLastReport(report.isLastReport());
        // A null command date and time is skipped, so the field keeps whatever the super
        // constructor left in it.
        if (report.getCmdDateAndTime() != null) {
            setCmdDateAndTime(report.getCmdDateAndTime());
        }
    }
}
