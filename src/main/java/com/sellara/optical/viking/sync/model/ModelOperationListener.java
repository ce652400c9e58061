package com.sellara.optical.viking.sync.model;

/**
 * Told when a model operation that runs several commands, such as a complete sync, has ended.
 */
public interface ModelOperationListener {

    void operationCompleted();

    /**
     * errors may be empty, because the varargs allow a call with no messages.
     */
    void operationFailed(String... errors);
}
