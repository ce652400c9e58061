package com.jalnovel.optical.viking.preferences;

public class MismatchPrefUtilities
{

    /**
     * Do not allow instances of this class.
     */
    private MismatchPrefUtilities()
    {
        // Static helpers only; the private constructor blocks creating instances.
        super();
    }
}
