/*
 * Reply to an APS id delete request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class DeleteAPSIDResponseEvent extends NodalBLSRResponseEvent
{
    public DeleteAPSIDResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
}
