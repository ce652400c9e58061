package com.jalnovel.tnui.comms.terminal.bus;

/**
 * The bus that joins the plugins of a terminal: a message broadcast on it goes to every listener
 * registered for that kind of message.
 */
public interface PluginBus
{
    void registerPluginListener(Object listener);

    void deregisterPluginListener(Object listener);

    /**
     * Delivers the message to every registered listener of the matching kind and skips the others.
     */
    void broadcast(Object message);
}
