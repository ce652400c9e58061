package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * This interface is implemented by classes that need to be notified of the
 * completion or failure of an import of a {@link Configuration} object.
 */
public interface ImportCompletionListener {

    /**
     * Notifies the listener that the import of a {@link Configuration} has
     * either succeeded or failed. In the case of a failed import, the 
     * <code>configuration</code> argument will be <code>null</code>.
     *
     * @param configuration The imported {@link Configuration} object or
     * <code>null</code> if the import failed.
     * @param msgError A description of why the configuration was not imported.
     * If no failure occurred, this parameter will be null. Since this error
     * string is for users, it should be appropriately localized as well as
     * contain why the error occurred and possible solutions.
     */
    public void operationCompleted(Configuration configuration, String msgError);

}
