/*
 * Sends RTRV-DTL-SET. Each reply line is parsed into a RoutingListsData that holds the line's AID,
 * its name=value items and the session. The results gather in a list that subclasses and callers
 * read after completion.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves routing lists (RTRV-DTL-SET); each reply line becomes a RoutingListsData.
 */
public class RetrieveRoutingListsOperation extends BasicTL1Operation {

    /**
     * Collects one entry per parsed reply line, in reply order; it is never cleared here.
     */
    private final ArrayList<RoutingListsData> routingLists = new ArrayList<RoutingListsData>();

    public RetrieveRoutingListsOperation(Session session, RoutingListsModel model) {
        super(session, model);
        setCommand("RTRV-DTL-SET");
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<RoutingListsData> getRoutingListsData() {
        return routingLists;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Builds a fresh map for each line. A name that repeats within a line keeps its last
        // value.
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        // The session must be a Session for this cast to succeed.
        routingLists.add(new RoutingListsData(line.getAID(), row, (Session) session));
    }
}
