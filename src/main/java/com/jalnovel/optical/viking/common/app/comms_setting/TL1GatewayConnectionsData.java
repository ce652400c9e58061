/*
 * Holds one row of TL1 gateway connection data as four strings, set once by the constructor and
 * read back through getters.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

/**
 * One TL1 gateway connection: the network element it reaches, its session, status and protocol.
 */
public class TL1GatewayConnectionsData {

    private final String neName;
    private final String session;
    private final String status;
    private final String protocol;

    /**
     * All four values are stored as given, with no parsing; status and protocol are plain text,
     * not enum values.
     */
    public TL1GatewayConnectionsData(String neName, String session, String status, String protocol) {
        this.neName = neName;
        this.session = session;
        this.status = status;
        this.protocol = protocol;
    }

    public String getNEName() {
        return this.neName;
    }

    public String getSession() {
        return this.session;
    }

    public String getStatus() {
        return this.status;
    }

    public String getProtocol() {
        return this.protocol;
    }
}
