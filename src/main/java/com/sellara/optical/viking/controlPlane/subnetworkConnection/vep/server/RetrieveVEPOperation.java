/*
 * Sends RTRV-VEP and turns each reply line into a VEPData, using the line's AID and its name=value
 * items. The parsed records collect in a list that callers read through getVEPData once the
 * command ends.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves virtual end points (RTRV-VEP); each reply line becomes a VEPData.
 */
public class RetrieveVEPOperation extends BasicTL1Operation {

    /**
     * Grows with each parsed line and is never cleared here.
     */
    private final ArrayList<VEPData> vepList = new ArrayList<VEPData>();

    public RetrieveVEPOperation(Session session, VEPModel model) {
        super(session, model);
        setCommand("RTRV-VEP");
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<VEPData> getVEPData() {
        return vepList;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Collects every name=value item of the line. If a name repeats, the later value replaces
        // the earlier one.
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        vepList.add(new VEPData(line.getAID(), row));
    }
}
