/*
 * Carries a Properties set, which the plugin bus hands to every ConfigurationListener through
 * setConfiguration.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import java.util.Properties;

/**
 * New settings for the plugins.
 */
public class ConfigurationRequest
{
    private final Properties configuration;

    public ConfigurationRequest(Properties configuration)
    {
        this.configuration = configuration;
    }

    public Properties getConfiguration()
    {
        return configuration;
    }
}
