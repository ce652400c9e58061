package com.sellara.optical.viking.sync.tl1;

/**
 * Receives the parsed reply of a synchronization TL1 command, or its error.
 *
 * @param <DataType> the parsed reply
 */
public interface TL1CommandListener<DataType> {

    void handleTL1Complete(DataType data);

    /**
     * userData is context supplied by the sender. RetrieveTimingGroup passes the AID of the timing
     * group it requested.
     */
    void handleTL1Error(String error, Object userData);
}
