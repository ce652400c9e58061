package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * SET-LICENSE-SERVER: changes the license servers of a shelf; the servers are then retrieved again
 * so the table shows what the shelf took.
 */
public class SetLicenseServerInfo extends InputCommand {

    private final ShelfLicensingServerManagementTableModel model;

    public SetLicenseServerInfo(ShelfLicensingServerManagementTableModel model, Session session) {
        super("SET-LICENSE-SERVER", session);
        this.model = model;
    }

    @Override
    protected void parse() {
        // A successful set returns no data, so the current shelf's servers are retrieved again;
        // the table and the next edit dialog then show what the shelf holds.
        if (response.isComplete()) {
            model.sendTL1RetrieveLicensServereInfoCommand(model.getCurrentShelf());
        }
    }

    @Override
    protected void handleError(String errorCode) {
        if (response.isComplete()) {
            // Failures follow the retrieve error path, so the controller handles them the same
            // way.
            model.retrieveCompletedError(getErrorDescription(), errorCode);
        }
    }

    @Override
    protected void flowControlled() {
        model.retrieveCompletedFlowControlled();
    }

    @Override
    protected void handleTimeOut() {
        model.retrieveCompletedTimeOut();
    }
}
