/*
 * Builds the TL1 retrieval of OSRP LAG groups for an AID and turns each parsed reply line into one
 * LagData, collected in a list that callers read through getLagData.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data.LagData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrieves OSRP LAG groups (RTRV-LAG-OSRP); each reply line becomes a LagData.
 */
public class RetrieveLagOperation extends BasicTL1Operation {

    private final List<LagData> lagData = new ArrayList<LagData>();

    public RetrieveLagOperation(LagModel model, String lagAid) {
        super(model.getSession(), model);
        setCommand("RTRV-LAG-OSRP");
        setAID(lagAid);
    }

    /**
     * Returns the live list that parseLine appends to, not a copy.
     */
    public List<LagData> getLagData() {
        return lagData;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Passes the named items in the order the LagData constructor expects: AID, LABEL, HSTATE,
        // SNC, ACTIVE, then RSRVD.
        lagData.add(new LagData(line.getAID(), line.getNamedItemValue("LABEL"), line.getNamedItemValue("HSTATE"),
                line.getNamedItemValue("SNC"), line.getNamedItemValue("ACTIVE"), line.getNamedItemValue("RSRVD")));
    }
}
