/*
 * Sends RTRV-LICENSE-SERVER and turns each reply line into one license server row for the server
 * management table model. A line without its own AID is filed under the shelf the request was made
 * for. A complete response makes the model build its table and take the response date; a denial
 * passes both the error description and code, and flow control and timeouts go to their own
 * callbacks.
 */
package com.jalnovel.optical.viking.slprovisioning.model;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RTRV-LICENSE-SERVER: the license servers a shelf uses, handed to the license server table model.
 */
public class RtrvLicenseServerInfo extends InputCommand {

    private final ShelfLicensingServerManagementTableModel model;

    /**
     * Only used as the fallback AID for reply lines that carry none.
     */
    private final MemberShelf shelf;

    public RtrvLicenseServerInfo(ShelfLicensingServerManagementTableModel model, MemberShelf shelf, Session session) {
        super("RTRV-LICENSE-SERVER", session);
        this.model = model;
        this.shelf = shelf;
    }

    @Override
    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            String aid = line.getAID();
            // For example, a line with no AID returned for shelf SHELF-3 is stored under SHELF-3,
            // so the controller can find it by the current shelf's AID.
            model.addTableData(aid != null ? aid : shelf.getAID(), line.getNamedItemValue("PRIMARYIP"),
                    line.getNamedItemValue("PORT"), line.getNamedItemValue("PROTOCOL"),
                    line.getNamedItemValue("SECONDARYIP"), line.getNamedItemValue("PROXY"),
                    line.getNamedItemValue("PROXYIP"), line.getNamedItemValue("PROXYPORT"),
                    line.getNamedItemValue("AUDITTIME"), line.getNamedItemValue("PRIMARYSTATUS"),
                    line.getNamedItemValue("SECONDARYSTATUS"), line.getNamedItemValue("LASTEXCHANGE"));
        }
        if (response.isComplete()) {
            model.buildTableData();
            model.retrieveCompleted(response.getDate());
        }
    }

    @Override
    protected void handleError(String errorCode) {
        if (response.isComplete()) {
            // Both the readable description and the raw code go to the model, unlike the license
            // information retrieve, which passes only the code.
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
