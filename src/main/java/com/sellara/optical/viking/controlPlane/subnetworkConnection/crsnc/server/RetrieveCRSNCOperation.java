/*
 * Sends RTRV-CRSNC, optionally for one AID, and turns each reply line into a CoroutedSNCData.
 * parseLine runs once per line and appends to a list that callers read through getCRSNCDataList
 * after the operation has run.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves co-routed SNC groups (RTRV-CRSNC); each reply line becomes a CoroutedSNCData, with
 * the primary state of the line under "pst".
 */
public class RetrieveCRSNCOperation extends BasicTL1Operation {

    /**
     * Grows by one entry per parsed line and is never cleared, so it holds every line this
     * instance has parsed.
     */
    private final List<CoroutedSNCData> crsncDataList = new ArrayList<CoroutedSNCData>();

    public RetrieveCRSNCOperation(Session session, CoroutedSNCModel model) {
        super(session, model);
        setCommand("RTRV-CRSNC");
    }

    public RetrieveCRSNCOperation(Session session, CoroutedSNCModel model, String aid) {
        this(session, model);
        setAID(aid);
    }

    public List<CoroutedSNCData> getCRSNCDataList() {
        return crsncDataList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        // The last block holds the states. Its first item counts as the primary state only when it
        // has no '=': a block "IS" gives pst=IS, while "KEY=VAL" adds nothing.
        String[] states = line.getItems(line.getBlockCount() - 1);
        if (states != null && states.length > 0 && states[0].indexOf('=') < 0) {
            row.put("pst", states[0]);
        }
        crsncDataList.add(new CoroutedSNCData(line.getAID(), row));
    }
}
