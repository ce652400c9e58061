package com.jalnovel.optical.viking.pmQuery.common;

/**
 * Told when the data a PM query command retrieved is ready, or that it could not be retrieved.
 */
public interface PMQueryDataReadyListener {

    /**
     * The model passed is the PM attribute model that the command filled.
     */
    void pmDataReady(Object model);

    void pmDataError();
}
