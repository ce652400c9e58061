package com.jalnovel.optical.viking.syslogprovisioning;

/**
 * Retrieves the two syslog servers of the selected shelf, one after the other.
 */
class SysLogServerRtrvCommandSet extends SysLogCommandSets implements SysLogResourceAdapter {

    SysLogServerRtrvCommandSet(SysLogModel model) {
        super(model);
    }

    /**
     * Adds RTRV-SYSLOG-SERVER for each server.
     */
    void addCommand() {
        // Added in this order, so server 1 is retrieved before server 2.
        add(new RtrvSyslogServer(getSLSPModel(), SERVER1));
        add(new RtrvSyslogServer(getSLSPModel(), SERVER2));
    }

    /**
     * Called when both servers are retrieved: the model takes the time of the response.
     */
    @Override
    protected void completed() {
        // The refresh time changes only when the response carries a date; listeners are told
        // either way.
        if (getDate() != null) {
            getSLSPModel().setRefreshTime(getDate());
        }
        getSLSPModel().fireRetrievalCompleted();
    }
}
