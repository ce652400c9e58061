/*
 * Told by the plugin bus to connect to a comm adapter or to disconnect.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import com.jalnovel.tnui.comms.CommAdapter;

public interface CommAdapterConnectionListener
{
    void connect(CommAdapter commAdapter);

    void disconnect();
}
