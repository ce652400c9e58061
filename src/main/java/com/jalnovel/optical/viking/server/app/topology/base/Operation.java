package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * The enumeration of possible task operations.
 */
public enum Operation {
    /**
     * The operations reported to an OperationCompletionListener.
     */
    REFRESH, REFRESH_LOCAL_FILES, IMPORT, EXPORT, SAVE, SAVE_AS, DELETE
}
