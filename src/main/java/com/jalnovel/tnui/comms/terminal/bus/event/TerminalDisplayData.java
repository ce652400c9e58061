package com.jalnovel.tnui.comms.terminal.bus.event;

/**
 * Text received, for the terminal to show.
 */
public class TerminalDisplayData
{
    private final String data;

    /**
     * The bus passes this text to displayData unchanged.
     */
    public TerminalDisplayData(String data)
    {
        this.data = data;
    }

    public String getData()
    {
        return data;
    }
}
