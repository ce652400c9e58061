/*
 * Takes the settings carried by a ConfigurationRequest broadcast on the plugin bus.
 */
package com.jalnovel.tnui.comms.terminal.bus.event;

import java.util.Properties;

public interface ConfigurationListener
{
    void setConfiguration(Properties config);
}
