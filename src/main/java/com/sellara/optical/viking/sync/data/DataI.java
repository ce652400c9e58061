package com.sellara.optical.viking.sync.data;

/**
 * Synchronization data that the model keys by an identifier.
 */
public interface DataI {

    /**
     * Both status classes return their aid here, and their hashCode is the aid's hashCode.
     */
    String getKey();
}
