package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.server.app.comms_setting.DCNServerResource;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Release;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A comms settings command sent to the node. Errors, time-outs and flow control all end in
 * sendErrorReply, so the listener of the command always hears of the outcome.
 */
public abstract class DCNOperation extends InputCommand implements DCNServerResource {

    protected DCNOperation(String command, Session ne) {
        super(command, ne);
    }

    protected abstract void sendErrorReply(String errMsg);

    @Override
    protected void handleError(String codes) {
        String description = getErrorDescription();
        // The parsed description is preferred; the raw error codes are the fallback.
        sendErrorReply(description != null ? description : codes);
    }

    @Override
    protected void handleTimeOut() {
        // These texts are fixed English, not taken from serverBundle.
        sendErrorReply(command + ": no response from the network element");
    }

    @Override
    protected void flowControlled() {
        sendErrorReply(command + ": the network element is busy, try again later");
    }

    /**
     * The version of the command set of the node's release: the release times 1000 plus the
     * sub-release times 10, so release 12.0 gives 12000. Zero when the release is not known.
     */
    protected int getCommandVersion() {
        // Zero for any session that is not a Product.
        if (!(session instanceof Product)) {
            return 0;
        }
        Release release = ((Product) session).getReleaseObject();
        // Release 12.1 gives 12010. Versions keep their order only while the sub-release stays
        // below 100.
        return release == null ? 0 : release.getRelease() * 1000 + release.getSubRelease() * 10;
    }
}
