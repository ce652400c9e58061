package com.jalnovel.tnui.app;

/**
 * Interface to determine whether to accept a data object.<br>
 */

public interface DataFilter {

    //------------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------------

    /**
     * Determine whether to accept the input object.
     * @param obj
     * @return Whether to accept the input object
     */
    public boolean accept(Object obj);

}
