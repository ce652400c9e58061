/*
 * Takes the bytes carried by a TerminalTransmitData broadcast on the plugin bus.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

public interface TerminalTransmitDataListener
{
    void transmitData(byte[] data);
}
