package com.jalnovel.common.nodalblsr.events;

/**
 * NodalBLSR response event for a simple APS-ID exchange
 */

public class SwapAPSIDResponseEvent  extends NodalBLSRResponseEvent
{
    /**
     * Constructor
     * @param source - the source event that was sent to the server
     * @param errorText - a localized error message on why the request failed
     */
    
    public SwapAPSIDResponseEvent(final NodalBLSREvent source, final String errorText)
    {
        // Passes both values straight to the parent response event; this class adds no state of
        // its own.
        super(source, errorText);
    }
    
    /**
     * Constructor
     * @param source - the source event that was sent to the server
     * @param errorText - a localized error message on why the request failed
     * @param is4fConfig - true for a 4-fibre configuration
     */
    
    public SwapAPSIDResponseEvent(final NodalBLSREvent source, final String errorText, 
            final boolean is4fConfig)
    {
        // Same as the two-argument form, but also tells the parent whether the configuration is
        // 4-fibre.
        super(source, errorText, is4fConfig);
    }
}
