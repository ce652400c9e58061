/*
 * Takes the received text carried by a TerminalDisplayData broadcast on the plugin bus.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

public interface TerminalDisplayDataListener
{
    void displayData(String data);
}
