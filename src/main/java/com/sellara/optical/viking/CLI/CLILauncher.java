package com.sellara.optical.viking.CLI;

import com.jalnovel.tnui.comms.CommAdapter;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the CLI terminal windows, one a comm adapter: a second launch on the same comm adapter
 * brings its open window to the front.
 */
public class CLILauncher {

    /**
     * One terminal for each comm adapter, found by the adapter's equals and hashCode.
     */
    private final Map<CommAdapter, CLICommAdapterTerminal> terminals = new HashMap<CommAdapter, CLICommAdapterTerminal>();

    public CLICommAdapterTerminal launch(CommAdapter commAdapter) {
        CLICommAdapterTerminal terminal = terminals.get(commAdapter);
        if (terminal == null) {
            terminal = new CLICommAdapterTerminal(commAdapter, this);
            terminals.put(commAdapter, terminal);
        }
        // Shown and raised on every launch, for a new terminal as well as for one already open.
        terminal.getFrame().setVisible(true);
        terminal.getFrame().toFront();
        return terminal;
    }

    /** Forgets the terminal of a comm adapter once its session is closed. */
    public void terminalClosed(CommAdapter commAdapter) {
        // Called by the terminal panel on disconnect; until then a launch on this adapter reuses
        // the same terminal.
        terminals.remove(commAdapter);
    }
}
