package com.jalnovel.tnui.comms.terminal.bus.event;

/**
 * Bytes typed or pasted in the terminal, to send on the connection.
 */
public class TerminalTransmitData
{
    private final byte[] data;

    /**
     * The array is kept, not copied, so the sender must not change it afterwards.
     */
    public TerminalTransmitData(byte[] data)
    {
        this.data = data;
    }

    public byte[] getData()
    {
        return data;
    }
}
