package com.jalnovel.optical.viking.server.app.otsMgmt;

import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

/**
 * RTRV-OTS of one OTS, or of all of them with "ALL": each reply line is "OTS-s-i::NAME=VALUE,...".
 * When it completes, the OTS model is updated with what was read (the OTS AID is kept under
 * {@link OTSModel#OTS_AID}).
 */
public class RetrieveOTSOperation extends BasicTL1Operation {

    private final OTSModel model;
    /**
     * Kept exactly as given, so "ALL" is what the model gets in update.
     */
    private final String retrievedAid;
    private final List<PropertiesI> retrieved = new ArrayList<PropertiesI>();

    /**
     * @param model the OTS model to update
     * @param aid the AID of the OTS, or "ALL"
     */
    public RetrieveOTSOperation(OTSModel model, String aid) {
        super(model.getSession(), model);
        this.model = model;
        this.retrievedAid = aid;
        setCommand("RTRV-OTS");
        setAID(aid);
    }

    /** @return the AID retrieved, or "ALL" */
    public String getRetrievedAid() {
        return retrievedAid;
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Only quoted lines carry OTS data; every other line of the reply is skipped.
        if (!line.isQuotedLine()) {
            return;
        }
        VikingProperties props = new VikingProperties();
        // The first item of the line, such as "OTS-1-2", is stored under OTS_AID so each entry
        // says which OTS it came from.
        props.setPropertyValue(OTSModel.OTS_AID, line.getItem(0, 0));
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            props.setPropertyValue(token.key, token.value);
        }
        retrieved.add(props);
    }

    @Override
    protected void commandCompleted() {
        // The model gets every entry read, in reply order; the list is empty when no quoted line
        // came back.
        model.update(retrievedAid, retrieved);
        super.commandCompleted();
    }
}
