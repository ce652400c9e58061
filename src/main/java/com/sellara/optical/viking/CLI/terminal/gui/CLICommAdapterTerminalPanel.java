/*
 * Builds the display of a CLI terminal bound to one comm adapter: a plugin loader carries a comm
 * adapter plugin, a status plugin and the CLI terminal, whose visual fills the centre with the
 * status visual below. The constructor connects by broadcasting a request with the adapter;
 * disconnect broadcasts an empty request, tells the launcher to forget this adapter's terminal and
 * cleans up the plugins.
 */
package com.sellara.optical.viking.CLI.terminal.gui;

import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.VisualPlugin;
import com.jalnovel.tnui.comms.terminal.bus.event.CommAdapterConnectionRequest;
import com.sellara.optical.viking.CLI.CLILauncher;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JMenu;

/**
 * The display of a CLI terminal window on a comm adapter: the terminal, which the comm adapter
 * feeds and which sends what is typed, and the connection status under it.
 */
public class CLICommAdapterTerminalPanel extends CLIBaseTerminalPanel {

    private final CommAdapter commAdapter;
    private final CLILauncher launcher;
    private Plugin commAdapterPlugin;
    private Plugin status;
    private boolean connected;

    /**
     * The two named plugins join the loader before the terminal is created on it, and connect runs
     * last, once plugins and visuals are in place.
     */
    public CLICommAdapterTerminalPanel(CommAdapter commAdapter, JFrame ownerWindow, CLILauncher launcher) {
        super(ownerWindow);
        this.commAdapter = commAdapter;
        this.launcher = launcher;
        loader = new PluginLoader();
        commAdapterPlugin = loader.addPlugin("CommAdapterPlugin");
        status = loader.addPlugin("Status");
        terminal = new CLITerminalCommAdapter(loader);
        terminalMenu = ((VisualPlugin) terminal).getPluginMenu();
        getDisplayPanel().add(((VisualPlugin) terminal).getPluginVisual(), BorderLayout.CENTER);
        getDisplayPanel().add(((VisualPlugin) status).getPluginVisual(), BorderLayout.SOUTH);
        connect();
    }

    /**
     * With a null comm adapter nothing is broadcast and connected stays false, so disconnect later
     * sends no empty request.
     */
    private void connect() {
        if (commAdapter != null) {
            loader.broadcast(new CommAdapterConnectionRequest(commAdapter));
            connected = true;
        }
    }

    /** Ends the session on the comm adapter and releases the plugins. */
    protected void disconnect() {
        // The empty request goes out before the plugins are cleaned up; the cleared flag and
        // fields make a repeated call skip both the broadcast and the cleanup, though the launcher
        // is told again.
        if (connected) {
            loader.broadcast(new CommAdapterConnectionRequest());
            connected = false;
        }
        if (launcher != null) {
            launcher.terminalClosed(commAdapter);
        }
        for (Plugin plugin : new Plugin[] { commAdapterPlugin, status, terminal }) {
            if (plugin != null) {
                plugin.cleanUp();
            }
        }
        commAdapterPlugin = null;
        status = null;
        terminal = null;
    }

    public JMenu getTerminalMenu() {
        return terminalMenu;
    }
}
