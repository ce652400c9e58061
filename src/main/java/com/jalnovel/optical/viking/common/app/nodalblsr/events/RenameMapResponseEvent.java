/*
 * Reply to a map rename request, copying the request's identifiers and holding its error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class RenameMapResponseEvent extends NodalBLSRResponseEvent
{
    public RenameMapResponseEvent(NodalBLSREvent request,
            String localizedError)
    {
        super(request, localizedError);
    }
}
