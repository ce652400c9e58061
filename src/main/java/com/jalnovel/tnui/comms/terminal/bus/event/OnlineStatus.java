package com.jalnovel.tnui.comms.terminal.bus.event;

/**
 * The connection of the terminal went online, to connectedTo, or offline.
 */
public class OnlineStatus
{
    private final boolean online;
    private final String connectedTo;

    /**
     * connectedTo reaches listeners only when online is true.
     */
    public OnlineStatus(boolean online, String connectedTo)
    {
        this.online = online;
        this.connectedTo = connectedTo;
    }

    public boolean isOnline()
    {
        return online;
    }

    public String getConnectedTo()
    {
        return connectedTo;
    }
}
