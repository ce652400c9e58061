/*
 * Reply to an APS id swap request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class SwapAPSIDResponseEvent extends NodalBLSRResponseEvent
{
    public SwapAPSIDResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
}
