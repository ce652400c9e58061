/*
 * Sends RTRV-IP6STATICRT for the shelf currently selected in the comms settings and collects the
 * quoted reply lines as IPV6StaticRouteData. The check is told once: with the array of routes when
 * the response is complete, or with null after an error, flow control or timeout, each of which is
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
 * RTRV-IP6STATICRT on the shelf selected in the comms settings: the IPv6 static routes of the shelf, handed to the check; null when they
 * could not be read.
 */
final class CheckGetIPV6StaticsParameters extends InputCommand {

    private final List<IPV6StaticRouteData> dataLines = new ArrayList<IPV6StaticRouteData>();
    private CommsNetmaskProvCheck check;

    CheckGetIPV6StaticsParameters(Product ne, CommsNetmaskProvCheck check, CommsSettingController mainController) {
        super("RTRV-IP6STATICRT", (Session) ne);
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
                // IPADDR becomes the route and CIRCUIT the TL1 AID of each route, in the order the
                // constructor takes them.
                dataLines.add(new IPV6StaticRouteData(line.getNamedItemValue("IPADDR"), line.getNamedItemValue("NEXTHOP"),
                        line.getNamedItemValue("CIRCUIT"), line.getNamedItemValue("CARRIER")));
            }
        }
        if (response.isComplete() && check != null) {
            check.handleIPStaticRouteComplete(dataLines.toArray(new IPV6StaticRouteData[dataLines.size()]));
            check = null;
        }
    }

    private void failed() {
        if (check != null) {
            check.handleIPStaticRouteComplete(null);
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
