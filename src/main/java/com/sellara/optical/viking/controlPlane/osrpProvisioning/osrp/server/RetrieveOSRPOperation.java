package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Retrieves the OSRP instances (RTRV-OSRP) into the OSRP model. The errors given as allowable,
 * such as IENE when the node has no OSRP, complete the retrieval with nothing found.
 */
public class RetrieveOSRPOperation extends BasicTL1Operation {

    private final List<String> allowableErrors;

    public RetrieveOSRPOperation(OsrpModel model, Session session, List<String> allowableErrors) {
        super(session, model);
        this.allowableErrors = allowableErrors;
        setCommand("RTRV-OSRP");
    }

    @Override
    protected void parseLine(TL1Line line) {
        // One OsrpData per response line, with a fresh map of its name items. A repeated key keeps
        // its last value.
        Map<String, String> row = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            row.put(token.key, token.value);
        }
        ((OsrpModel) model).addOsrp(new OsrpData(line.getAID(), row));
    }

    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        // The raw error must match an allowable one exactly. A match ends the retrieval as
        // completed rather than failed, leaving the model with no instance.
        if (allowableErrors.contains(rawError)) {
            commandCompleted();
        } else {
            super.commandFailed(rawError, errorDescription);
        }
    }
}
