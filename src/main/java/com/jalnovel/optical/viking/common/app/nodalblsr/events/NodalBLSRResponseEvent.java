/*
 * Base for replies: copies the request's transaction id, TID and AIDs, and adds the error text.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class NodalBLSRResponseEvent extends NodalBLSREvent
{
    private String localizedError;

    public NodalBLSRResponseEvent(NodalBLSREvent request, String localizedError)
    {
        // The request's facilities and group id are not copied, so on a reply their getters give
        // null and 0.
        super(request.getEventTransactionID(),
                request.getTid(),
                request.getWrkgaid(),
                request.getProtaid());
        this.localizedError = localizedError;
    }

    public String getLocalizedError()
    {
        return localizedError;
    }
}
