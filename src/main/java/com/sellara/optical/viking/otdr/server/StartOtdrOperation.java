package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Starts an OTDR trace of the given type on a telemetry facility (OPR-OTDR).
 */
public class StartOtdrOperation extends BasicTL1Operation {

    public StartOtdrOperation(OtdrModelI model, Session session, String traceType) {
        super(session, model);
        setCommand(OtdrConstants.OPR_OTDR);
        // The trace type is sent exactly as given; nothing here checks it against the known trace
        // types.
        setParameter("TRACETYPE", traceType);
    }
}
