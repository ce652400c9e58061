/*
 * Holds the terminal plugin of a CLI terminal window with its loader, its menu and a display panel
 * in a BorderLayout, and passes clipboard, suspend and displayed-text requests to the terminal. A
 * subclass sets the loader, terminal and menu and fills the display panel.
 */
package com.sellara.optical.viking.CLI.terminal.gui;

import com.jalnovel.tnui.comms.terminal.bus.Plugin;
import com.jalnovel.tnui.comms.terminal.bus.PluginLoader;
import com.jalnovel.tnui.comms.terminal.bus.plugin.TerminalBase;
import com.jalnovel.tnui.comms.terminal.gui.GUIResource;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPanel;

/**
 * The display of a CLI terminal window: the terminal plugin, its menu and the clipboard actions.
 */
public abstract class CLIBaseTerminalPanel implements GUIResource {

    protected final JFrame ownerWindow;
    protected PluginLoader loader;
    protected Plugin terminal;
    protected JMenu terminalMenu;
    private final JPanel displayPanel = new JPanel(new BorderLayout());

    protected CLIBaseTerminalPanel(JFrame ownerWindow) {
        this.ownerWindow = ownerWindow;
    }

    public JPanel getDisplayPanel() {
        return displayPanel;
    }

    public JMenu getMenu() {
        return terminalMenu;
    }

    /**
     * Needs a set terminal that is a TerminalBase; copy and paste instead do nothing while
     * terminal is null.
     */
    public String getDisplayedString() {
        return ((TerminalBase) terminal).getDisplayedString();
    }

    protected void copy() {
        if (terminal != null) {
            ((TerminalBase) terminal).copy(Toolkit.getDefaultToolkit().getSystemClipboard());
        }
    }

    protected void paste() {
        if (terminal != null) {
            ((TerminalBase) terminal).paste(Toolkit.getDefaultToolkit().getSystemClipboard());
        }
    }

    /** While suspended, what the connection receives is buffered instead of shown. */
    public void setSuspended(boolean suspended) {
        ((TerminalBase) terminal).setSuspended(suspended);
    }
}
