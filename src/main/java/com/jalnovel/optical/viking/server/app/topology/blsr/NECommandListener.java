/*
 * Callback told when an NE command finishes, with its data and an error message.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

public interface NECommandListener {
    public void commandCompleted (NECommandData command, String errorMsg);
}
