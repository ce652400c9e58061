package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Listener notified when configuration task operations are completed.
 */
public interface OperationCompletionListener
{
    /**
     * Notification that an operation has been completed (failed or succeeded).
     *
     * @param op The operation that completed.
     * @param localizedError The error message if any, localized, or null if no error occurred.
     */
    void operationCompleted(Operation op, String localizedError);
}
