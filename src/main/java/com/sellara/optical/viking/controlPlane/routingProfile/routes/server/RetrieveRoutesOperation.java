package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * RTRV-DTL: the routes (DTLs) of a shelf or one route; the caller sets the AID. Each line
 * becomes a RoutesData of its AID and named values.
 */
public class RetrieveRoutesOperation extends BasicTL1Operation {

    /**
     * Lines from every parseLine call gather here. getRoutesData returns this list itself, not a
     * copy.
     */
    private final ArrayList<RoutesData> routesData = new ArrayList<RoutesData>();

    public RetrieveRoutesOperation(Object session, Object model) {
        super(session, model);
        setCommand("RTRV-DTL");
    }

    @Override
    protected void parseLine(TL1Line line) {
        Map<String, String> values = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            values.put(token.key, token.value);
        }
        // A name repeated on a line keeps its last value.
        routesData.add(new RoutesData(line.getAID(), values));
    }

    public ArrayList<RoutesData> getRoutesData() {
        return routesData;
    }
}
