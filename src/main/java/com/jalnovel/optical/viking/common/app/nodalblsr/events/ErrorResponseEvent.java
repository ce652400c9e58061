/*
 * Reply that pairs a failed request's identifiers with the failing command and the error text.
 * Unlike the other replies, it extends NodalBLSREvent directly and so keeps its own error field.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.viking.common.app.nodalblsr.BLSRCommand;

public class ErrorResponseEvent extends NodalBLSREvent
{
    private BLSRCommand command;
    private String localizedError;

    public ErrorResponseEvent(NodalBLSREvent request,
            BLSRCommand command,
            String localizedError)
    {
        // Only the AIDs are copied, so the facility getters here return null and the group id is
        // 0, even when the request had them set.
        super(request.getEventTransactionID(),
                request.getTid(),
                request.getWrkgaid(),
                request.getProtaid());
        this.command = command;
        this.localizedError = localizedError;
    }

    public BLSRCommand getCommand()
    {
        return command;
    }
    
    public String getLocalizedError()
    {
        return localizedError;
    }
}
