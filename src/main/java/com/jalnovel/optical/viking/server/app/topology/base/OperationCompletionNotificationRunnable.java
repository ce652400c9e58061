package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Notifies an OperationCompletionListener of operation completion when run.
 */
class OperationCompletionNotificationRunnable implements Runnable
{
    // The listener to notify when an operation is completed.
    private final OperationCompletionListener listener;
    // The operation that was completed.
    private final Operation operation;
    // The reported error, if any.
    private final String localizedError;

    /**
     * @param listener The listener to notify.
     * @param operation The operation that was completed.
     * @param localizedError The reported error, if any.
     */
    OperationCompletionNotificationRunnable(final OperationCompletionListener listener, final Operation operation,
            final String localizedError)
    {
        this.listener = listener;
        this.operation = operation;
        this.localizedError = localizedError;
    }

    @Override
    public void run()
    {
        // With no listener the notification is dropped without error.
        if (listener == null)
        {
            return;
        }
        // A null localizedError means the operation succeeded.
        listener.operationCompleted(operation, localizedError);
    }
}
