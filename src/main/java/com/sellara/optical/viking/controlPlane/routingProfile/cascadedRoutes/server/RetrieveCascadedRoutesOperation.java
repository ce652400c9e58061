/*
 * Issues RTRV-CASCDTL and collects one CascadedRoutesData per parsed reply line into the list
 * returned by getRoutesData.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves cascaded DTLs (RTRV-CASCDTL); each reply line becomes a CascadedRoutesData.
 */
public class RetrieveCascadedRoutesOperation extends BasicTL1Operation {

    private final ArrayList<CascadedRoutesData> routesList = new ArrayList<CascadedRoutesData>();

    public RetrieveCascadedRoutesOperation(Session session, CascadedRoutesModel model) {
        super(session, model);
        setCommand("RTRV-CASCDTL");
    }

    public ArrayList<CascadedRoutesData> getRoutesData() {
        return routesList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Copies every name=value item of the line into a fresh map, so a key repeated on one line
        // keeps its last value. The line's AID keys the new entry, which is appended in reply
        // order.
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        routesList.add(new CascadedRoutesData(line.getAID(), row));
    }
}
