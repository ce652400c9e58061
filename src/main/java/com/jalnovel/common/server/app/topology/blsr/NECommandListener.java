package com.jalnovel.common.server.app.topology.blsr;

/**
 * Receives the outcome of a command sent to an NE.
 */
public interface NECommandListener
{

    /**
     * To notify the caller of NE command execution.
     * @param ncd - the NE command that was executed
     * @param status - the NE status
     */
    void commandCompleted(NECommandData ncd,
        String status);

}
