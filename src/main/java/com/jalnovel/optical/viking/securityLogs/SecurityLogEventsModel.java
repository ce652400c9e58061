package com.jalnovel.optical.viking.securityLogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The records of the security audit log of the network element, as RtrvAuditSeculog reads them,
 * a row each.
 */
class SecurityLogEventsModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Twelve columns, in the order LogEvent stores its fields.
     */
    private static final String[] COLUMNS = { "LOGNAME", "UID", "LOGEVENT", "STATUS", "PORTTYPE", "PORTADDR",
            "DATE", "EVTDESCR", "RESOURCE", "UPC", "PORT", "SHELF" };

    private final List<LogEvent> events = new ArrayList<LogEvent>();

    void addLogEvent(LogEvent event) {
        events.add(event);
    }

    // No view of the log shows the progress, the time or the end of a retrieval, so these keep
    // nothing; the rows are shown once the retrieval fires the table change.

    void updateProgress(int count) {
    }

    void setTimeStamp(Date date) {
    }

    void retrieveCompleted() {
    }

    void retrieveCompletedError(String error) {
    }

    void retrieveCompletedTimeOut() {
    }

    void retrieveCompletedFlowControlled() {
    }

    @Override
    public int getRowCount() {
        return events.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        // Rows are in the order the events were added.
        return events.get(row).getField(column);
    }
}
