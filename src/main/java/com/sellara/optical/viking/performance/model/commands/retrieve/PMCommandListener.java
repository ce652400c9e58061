package com.sellara.optical.viking.performance.model.commands.retrieve;

import com.jalnovel.tnui.protocol.Command;

/**
 * Told how a PM retrieve command goes, and asked to show a message about it.
 */
public interface PMCommandListener {

    void commandSent(Command command, String message);

    /**
     * PMCountsModel passes the TL1 listener's failure message straight through here as the error.
     */
    void commandFailed(Command command, String error);

    void commandCompleted(Command command, String message);

    void pmDisplayMessageDialog(String titleKey, String messageKey, String message);
}
