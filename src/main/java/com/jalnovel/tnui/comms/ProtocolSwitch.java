package com.jalnovel.tnui.comms;

/**
 * The interface definition to represent an on-off switch for a protocol
 * connection. The idea is that implementations can use the startProtocol and
 * stopProtocol methods to implement enter/exit duties. If the
 * GenericFileXferProtocol is to be a subclass of another class that itself
 * implements a connection, the connection should be started in the
 * startProtocol and torn down in the stopProtocol.
 */
public interface ProtocolSwitch {

    /**
     * Start the protocol.
     */
    void startProtocol();

    /**
     * Stop the protocol.
     */
    void stopProtocol();

}
