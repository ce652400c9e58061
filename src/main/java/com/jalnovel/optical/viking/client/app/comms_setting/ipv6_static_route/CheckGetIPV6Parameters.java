/*
 * Sends RTRV-IPADDRESS for the shelf currently selected in the comms settings and collects the
 * quoted reply lines as IPData. The check is told once: with the array of addresses when the
 * response is complete, or with null after an error, flow control or timeout, each of which is
 * first passed to the session. Clearing the check field after that call keeps later parses or
 * failures from reporting a second time.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsSettingController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * RTRV-IPADDRESS on the shelf selected in the comms settings: the IPv6 addresses of the shelf, handed to the check; null when they
 * could not be read.
 */
final class CheckGetIPV6Parameters extends InputCommand {

    private final List<IPData> dataLines = new ArrayList<IPData>();
    private CommsNetmaskProvCheck check;

    CheckGetIPV6Parameters(Product ne, CommsNetmaskProvCheck check, CommsSettingController mainController) {
        super("RTRV-IPADDRESS", (Session) ne);
        this.check = check;
        setAID("SHELF-" + mainController.getCurrentShelfSelected().getShelfNumber());
    }

    @Override
    protected void parse() {
        // Lines accumulate across calls to parse, and nothing is handed on until the response is
        // complete. Unquoted lines are skipped.
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.isQuotedLine()) {
                dataLines.add(new IPData(line.getNamedItemValue("CIRCUIT"), line.getNamedItemValue("CARRIER"),
                        line.getNamedItemValue("IPADDR"), line.getNamedItemValue("PREFIX")));
            }
        }
        if (response.isComplete() && check != null) {
            check.handleIPComplete(dataLines.toArray(new IPData[dataLines.size()]));
            check = null;
        }
    }

    private void failed() {
        if (check != null) {
            check.handleIPComplete(null);
            check = null;
        }
    }

    @Override
    protected void handleError(String error) {
        session.handleError(error);
        failed();
    }

    @Override
    protected void flowControlled() {
        session.handleFlowControl();
        failed();
    }

    @Override
    protected void handleTimeOut() {
        session.handleTimeout();
        failed();
    }
}
