package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves the SOR files that a telemetry facility holds (RTRV-OTDR-LIST); each reply line names
 * one file with its trace type and tag, and is stored in the model.
 */
public class RetrieveSorFileOperation extends BasicTL1Operation {

    private final OtdrModelI model;

    public RetrieveSorFileOperation(OtdrModelI model, Session session) {
        super(session, model);
        this.model = model;
        setCommand(OtdrConstants.RTRV_OTDR_LIST);
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Called once per reply line, so a list of n files gives n model updates; the AID of the
        // line is the facility that holds the file.
        model.updateSORData(new OtdrSorData(line.getNamedItemValue("FILENAME"), line.getAID(),
                OtdrConstants.TraceType.fromString(line.getNamedItemValue("TRACETYPE")),
                OtdrConstants.TraceTag.fromString(line.getNamedItemValue("TRACETAG"))));
    }
}
