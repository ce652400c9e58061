/*
 * Reply to an APS id edit request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class EditAPSIDResponseEvent extends NodalBLSRResponseEvent
{
    public EditAPSIDResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
        
    }
}
