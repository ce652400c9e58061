package com.jalnovel.tnui.comms.terminal.bus;

/**
 * A part of a terminal that works through the plugin bus.
 */
public abstract class Plugin
{
    protected PluginBus bus;

    protected Plugin(PluginBus bus)
    {
        this.bus = bus;
    }

    /**
     * Takes the plugin off the bus.
     */
    public void cleanUp()
    {
        // Removes this plugin as a listener, so it gets no further broadcasts.
        bus.deregisterPluginListener(this);
    }
}
