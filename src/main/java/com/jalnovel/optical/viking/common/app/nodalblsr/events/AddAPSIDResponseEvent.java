/*
 * Reply to an APS id add request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class AddAPSIDResponseEvent extends NodalBLSRResponseEvent
{
 
    public AddAPSIDResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
}
