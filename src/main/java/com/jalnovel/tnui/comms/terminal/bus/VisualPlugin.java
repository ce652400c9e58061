package com.jalnovel.tnui.comms.terminal.bus;

import java.awt.Component;

import javax.swing.JMenu;

/**
 * A plugin that shows itself: its component and its menu, which may be null.
 */
public interface VisualPlugin
{
    JMenu getPluginMenu();

    /**
     * The component shown for the plugin. The menu, by contrast, may be null.
     */
    Component getPluginVisual();
}
