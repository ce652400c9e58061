package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import java.util.List;

/**
 * The transmitter/receiver profiles of the NE (the photonic characteristics of the transmitters
 * and receivers at the ends of an adjacency), as the photonic profile application keeps them. The
 * facility dialogs offer their names (ADJTXRXTYPE) for the transmitter, receiver and reference
 * types of the adjacencies.
 */
public interface PhotonicProfilesTxRxModel {

    /** The key of the name of a profile. */
    String ADJTXRXTYPE = "ADJTXRXTYPE";

    /**
     * @return the profiles retrieved, empty before the first retrieval
     */
    List<TxRxProfileData> getData();

    /** Retrieves the profiles from the NE again. */
    void refresh();

    /** Whether the profiles have been retrieved. */
    boolean isPopulated();
}
