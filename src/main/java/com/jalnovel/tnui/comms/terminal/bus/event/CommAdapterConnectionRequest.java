package com.jalnovel.tnui.comms.terminal.bus.event;

import com.jalnovel.tnui.comms.CommAdapter;

/**
 * Asks the plugins to connect to a comm adapter, or, without one, to disconnect.
 */
public class CommAdapterConnectionRequest
{
    private final CommAdapter commAdapter;

    /**
     * A request without an adapter, delivered to listeners as disconnect.
     */
    public CommAdapterConnectionRequest()
    {
        this(null);
    }

    public CommAdapterConnectionRequest(CommAdapter commAdapter)
    {
        this.commAdapter = commAdapter;
    }

    public CommAdapter getCommAdapter()
    {
        return commAdapter;
    }
}
