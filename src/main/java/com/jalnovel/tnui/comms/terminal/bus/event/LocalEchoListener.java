/*
 * Takes an on or off setting for local echo through setLocalEcho.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

public interface LocalEchoListener
{
    void setLocalEcho(boolean echo);
}
