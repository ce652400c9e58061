/*
 * Told by the plugin bus when the connection goes online, with what it reached, or goes offline.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

public interface OnlineStatusListener
{
    void online(String connectedTo);

    void offline();
}
