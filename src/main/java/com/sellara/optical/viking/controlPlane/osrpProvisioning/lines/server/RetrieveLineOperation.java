/*
 * Collects the reply of RTRV-OSRP-LINE into LineData objects, one per reply line passed to
 * parseLine. parseLine copies the line's name=value items into a map and adds the state block's
 * positional values. getLineData then exposes the accumulated list.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves OSRP lines (RTRV-OSRP-LINE); each reply line becomes a LineData keyed by the AID
 * without its line verb (OSRPLINE-2-5 gives 2-5), with the primary state under "pst".
 */
public class RetrieveLineOperation extends BasicTL1Operation {

    /**
     * Grows with each parsed reply line and is never cleared, so a reused instance appends to the
     * earlier results.
     */
    private final List<LineData> lineList = new ArrayList<LineData>();

    public RetrieveLineOperation(Session session, LineModel model) {
        super(session, model);
        setCommand("RTRV-OSRP-LINE");
    }

    /**
     * Narrows the retrieval to the one AID given instead of all lines.
     */
    public RetrieveLineOperation(Session session, LineModel model, String aid) {
        this(session, model);
        setAID(aid);
    }

    public List<LineData> getLineData() {
        return lineList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        // Only the last block is read for states. It counts as the state block only when its first
        // item has no '='. For example, items [IS, ACT] give pst=IS and sst=ACT, a single item
        // sets only pst, and a trailing name=value block adds nothing.
        String[] states = line.getItems(line.getBlockCount() - 1);
        if (states != null && states.length > 0 && states[0].indexOf('=') < 0) {
            row.put("pst", states[0]);
            if (states.length > 1) {
                row.put("sst", states[1]);
            }
        }
        String aid = line.getAID();
        // The AID is stored as the reply line reports it.
        lineList.add(new LineData(aid, row));
    }
}
