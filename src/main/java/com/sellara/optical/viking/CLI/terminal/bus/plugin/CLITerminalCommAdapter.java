package com.sellara.optical.viking.CLI.terminal.bus.plugin;

import com.jalnovel.tnui.comms.terminal.bus.PluginBus;
import com.jalnovel.tnui.comms.terminal.bus.plugin.TerminalCommAdapter;

/**
 * The terminal of a CLI session: shows what the comm adapter receives and sends what is typed.
 */
public class CLITerminalCommAdapter extends TerminalCommAdapter {

    /**
     * The bus is the panel's plugin loader, the same one its other plugins are added to.
     */
    public CLITerminalCommAdapter(PluginBus bus) {
        super(bus);
    }
}
