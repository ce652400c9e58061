/*
 * Supplies a terminal type name as a string when asked.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

public interface TerminalTypeListener
{
    String getTerminalType();
}
