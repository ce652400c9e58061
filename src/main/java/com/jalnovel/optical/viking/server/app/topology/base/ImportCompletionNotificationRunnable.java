package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * This class is used on the asynchronous notification of the import of a
 * configuration objects to {@link ImportCompletionListener} objects.
 */
class ImportCompletionNotificationRunnable implements Runnable {
    
    /**
     * May be null; run then does nothing.
     */
    private final ImportCompletionListener listener;
    private final Configuration configuration;
    private final String localizedError;
    
    /**
     * Constructs a new {@link ImportCompletionNotificationRunnable} object.
     *  
     * @param listener The listener to be notified.
     * 
     * @param configuration The configuration that was imported.
     * 
     * @param localizedError The localized import failure error message. If no
     * error had occurred, then specify <code>null</code>.
     */
    ImportCompletionNotificationRunnable(ImportCompletionListener listener,
                                         Configuration configuration,
                                         String localizedError) {
        this.listener = listener;
        this.configuration = configuration;
        this.localizedError = localizedError;
    }

    
    /**
     * Notifies the target listener of the import of a configuration.
     */
    public void run() {
        if (listener == null) {
            return;
        }
        // Runs on whatever thread executes this Runnable; a null configuration passed here signals
        // a failed import.
        listener.operationCompleted(configuration, localizedError);
    }
}
