package com.sellara.optical.viking.performance.model.counts;

/**
 * Hears of each poll of PM counts: the data is in the model, or the poll got no answer in time.
 * A new poll is sent only once the listener has processed the data of the last one.
 */
public interface PMDataReadyListener {

    void pmDataReady(Object model);

    void pmDataError();

    /**
     * While this is false the next poll waits, so set it true once the data of the last poll has
     * been handled.
     */
    boolean isDataProcessed();

    void setDataProcessed(boolean isDataProcessed);
}
