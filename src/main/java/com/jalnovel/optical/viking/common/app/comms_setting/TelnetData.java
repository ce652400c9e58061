/*
 * Holds a shelf's telnet server settings as three strings, set once and read back unchanged.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * Telnet server settings of one shelf, as the node reports them.
 */
public class TelnetData {

    /**
     * The session limit and idle timeout stay text, so callers must parse them if they need
     * numbers.
     */
    private final String maxSessions;
    private final String idleTimeout;
    private final String server;

    public TelnetData(String maxSessions, String idleTimeout, String server) {
        this.maxSessions = maxSessions;
        this.idleTimeout = idleTimeout;
        this.server = server;
    }

    public String getMaxSessions() {
        return this.maxSessions;
    }

    public String getIdleTimeout() {
        return this.idleTimeout;
    }

    public String getServer() {
        return this.server;
    }
}
