package com.jalnovel.optical.viking.pmQuery.commands;

import com.jalnovel.tnui.protocol.Command;

/**
 * Told when a PM query command is sent, completes or fails.
 */
public interface PMQueryCommandListener {

    /**
     * For PM query commands the message is the command text when sent and the completion message
     * when completed.
     */
    void commandSent(Command command, String message);

    void commandCompleted(Command command, String message);

    void commandFailed(Command command, String error);
}
