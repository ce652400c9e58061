/*
 * Sends OPR-AUDIT-LICENSE through the session and reports each outcome to the license information
 * table model: completion with the response date, a denial with its error code, flow control, or a
 * timeout with the text the session's timeout handling returns.
 */
package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * OPR-AUDIT-LICENSE: asks the shelf to audit its licenses with the license server.
 */
public class OprAuditLicense extends InputCommand {

    private final ShelfLicensingInformationTableModel model;

    public OprAuditLicense(ShelfLicensingInformationTableModel model, Session session) {
        super("OPR-AUDIT-LICENSE", session);
        this.model = model;
    }

    @Override
    protected void parse() {
        // Only a complete response is reported; a partial one leaves the model waiting.
        if (response.isComplete()) {
            model.operateAuditCompleted(response.getDate());
        }
    }

    @Override
    protected void handleError(String errorCode) {
        if (response.isComplete()) {
            model.operateAuditCompletedError(errorCode);
        }
    }

    @Override
    protected void flowControlled() {
        model.operateAuditCompletedFlowControlled();
    }

    @Override
    protected void handleTimeOut() {
        model.operateAuditCompletedError(session.handleTimeout());
    }
}
