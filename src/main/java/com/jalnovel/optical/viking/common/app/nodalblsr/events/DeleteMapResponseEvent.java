/*
 * Reply to a map delete request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class DeleteMapResponseEvent extends NodalBLSRResponseEvent
{
      
    public DeleteMapResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
}
