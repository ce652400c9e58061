package com.jalnovel.optical.viking.syslogprovisioning;

/** This class is used to model a syslog server. */
class SyslogServer {
    /**
     * An internal string representation of the Status.
     */
    private String status;

    /**
     * An internal string representation of the Ip Address.
     */
    private String ipAddress;

    private String port;

    /**
     * Identifier of this server.
     */
    private String server_id;

    private String protocol;

    /** Default constructor. */

    SyslogServer() {
        super();
    }

    /** Constructs a SyslogServer from various inputs. */

    SyslogServer(final String server_id, final String state,
            final String ipAdd, final String prt, final String protocol) {
        super();
        this.server_id = server_id;
        this.status = state;
        this.ipAddress = ipAdd;
        this.port = prt;
        this.protocol = protocol;
    }

    /** Clones another SyslogServer. */

    SyslogServer(final SyslogServer server) {
        this(server.getServer_ID(), server.getStatus(),
                server.getIpAddress(), server.getPort(), server.getProtocol());
    }

    String getIpAddress() {
        return ipAddress;
    }


    String getPort() {

        return port;
    }


    String getStatus() {
        return status;
    }


    String getServer_ID() {

        return server_id;
    }

    String getProtocol() {

        return protocol;
    }

    void setProtocol(final String protocol) {
        this.protocol = protocol;
    }


    void setIpAddress(final String ipAdr) {
        this.ipAddress = ipAdr;
    }


    void setPort(final String prt) {
        this.port = prt;
    }


    void setStatus(final String stat) {
        this.status = stat;
    }

    void setServer_ID(final String server) {
        this.server_id = server;
    }
}
