/*
 * Sends RTRV-ASON-ROUTES for one AID and reports results only to listeners registered through
 * addCommandListener, so they must be added before replies are parsed. Parsing reads every reply
 * line into one GroupSNCRouteData and hands the finished list to each listener at once. Errors
 * reach the listeners with a message and the shelf-qualified AID, while flow control and timeouts
 * go to the session.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommandListener;
import com.sellara.optical.viking.controlPlane.fsm.FsmUtils;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNCRouteData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * RTRV-ASON-ROUTES on one group SNC: its working, home and protection routes, one line each.
 */
public class RetrieveSNCGRouteCommand extends InputCommand {

    /**
     * Listeners are called in insertion order; a listener added twice is called twice.
     */
    private final List<FSMCommandListener<List<GroupSNCRouteData>>> listeners = new ArrayList<>();

    public RetrieveSNCGRouteCommand(Session session, String aid) {
        super("RTRV-ASON-ROUTES", session);
        setAID(aid);
    }

    public void addCommandListener(FSMCommandListener<List<GroupSNCRouteData>> listener) {
        listeners.add(listener);
    }

    @Override
    protected void parse() {
        List<GroupSNCRouteData> routes = new ArrayList<>();
        // With no reply lines, each listener is still called once, with an empty list.
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            GroupSNCRouteData route = new GroupSNCRouteData(line.getAID(), line.getNamedItemValue("ROUTETYPE"));
            String dtl = line.getNamedItemValue("DTL");
            // Route and failed hop are set only when present and non-empty; the name, cost and
            // node values are set even when null.
            if (dtl != null && !dtl.isEmpty()) {
                route.setRoute(dtl);
            }
            String failHop = line.getNamedItemValue("ASFAILHOP");
            if (failHop != null && !failHop.isEmpty()) {
                route.setAssociatedHop(failHop);
            }
            route.setRouteName(line.getNamedItemValue("DTLNAME"));
            route.setRouteCost(line.getNamedItemValue("DTLCOST"));
            route.setTerminatingNode(line.getNamedItemValue("TERMNODENAME"));
            routes.add(route);
        }
        for (FSMCommandListener<List<GroupSNCRouteData>> listener : listeners) {
            listener.handleTL1Complete(routes);
        }
    }

    @Override
    protected void handleError(String error) {
        String userErr = session.handleError(error);
        // When a description is set, the session's message is replaced: error E with description D
        // gives E, a line break, then D.
        if (errorDescription != null) {
            userErr = error + "\n" + errorDescription;
        }
        for (FSMCommandListener<List<GroupSNCRouteData>> listener : listeners) {
            listener.handleTL1Error(userErr, ((Viking) session).checkAndAppendBayShelfID(FsmUtils.getStringValue(fullCommand.getAID())));
        }
    }

    @Override
    protected void flowControlled() {
        session.handleFlowControl();
    }

    @Override
    protected void handleTimeOut() {
        session.handleTimeout();
    }
}
