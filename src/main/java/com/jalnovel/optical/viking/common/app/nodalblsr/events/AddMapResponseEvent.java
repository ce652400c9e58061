/*
 * Reply to a map add request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class AddMapResponseEvent extends NodalBLSRResponseEvent
{
    
    public AddMapResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
 
}
