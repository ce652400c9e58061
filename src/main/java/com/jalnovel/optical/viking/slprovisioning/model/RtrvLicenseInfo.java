/*
 * Sends RTRV-LICENSE, optionally for one AID, and passes each reply line to the license
 * information table model as one row of shelf, feature and usage values. Once the response is
 * complete the model builds its table and receives the response date; denials, flow control and
 * timeouts each go to their own model callback.
 */
package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-LICENSE: the licenses of the shelves, one row per shelf and feature, handed to the license
 * information table model.
 */
public class RtrvLicenseInfo extends InputCommand {

    private final ShelfLicensingInformationTableModel model;

    public RtrvLicenseInfo(ShelfLicensingInformationTableModel model, Session session) {
        super("RTRV-LICENSE", session);
        this.model = model;
    }

    /**
     * Setting the AID limits the retrieve to that target; the two-argument form sends no AID.
     */
    public RtrvLicenseInfo(ShelfLicensingInformationTableModel model, Session session, String aid) {
        this(model, session);
        setAID(aid);
    }

    @Override
    protected void parse() {
        // Replies may come in several parts, so each call adds the lines parsed so far, one
        // addData per line, with the fields in the model's argument order.
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            model.addData(line.getAID(), line.getNamedItemValue("FEATURE"), line.getNamedItemValue("CONSUME"),
                    line.getNamedItemValue("ARREARS"), line.getNamedItemValue("DESCRIPTION"),
                    line.getNamedItemValue("POLICY"), line.getNamedItemValue("ORDER"),
                    line.getNamedItemValue("CAPREMAINDER"));
        }
        // The table is built only once, after the last part, so that rows from every part are
        // included.
        if (response.isComplete()) {
            model.buildTableData();
            model.retrieveCompleted(response.getDate());
        }
    }

    @Override
    protected void handleError(String errorCode) {
        if (response.isComplete()) {
            model.retrieveCompletedError(errorCode);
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
