package com.jalnovel.optical.viking.securityLogs;

/**
 * One record of the security audit log (RTRV-AUDIT-SECULOG), its fields in the order of the
 * columns of the log table.
 */
class LogEvent {

    private final String[] fields;

    LogEvent(String logName, String userId, String logEvent, String status, String portType, String portAddress,
            String timeDate, String eventDescription, String resource, String upc, String port, String shelf) {
        // The order must match COLUMNS in SecurityLogEventsModel, since getField is indexed by the
        // table column.
        fields = new String[] { logName, userId, logEvent, status, portType, portAddress, timeDate,
                eventDescription, resource, upc, port, shelf };
    }

    /**
     * A column outside 0 to 11 throws ArrayIndexOutOfBoundsException.
     */
    String getField(int column) {
        return fields[column];
    }
}
