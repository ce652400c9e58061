package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Stops the OTDR trace running on a telemetry facility (RLS-OTDR).
 */
public class StopOtdrOperation extends BasicTL1Operation {

    public StopOtdrOperation(OtdrModelI model, Session session) {
        super(session, model);
        // Unlike the start operation, no trace type is set here.
        setCommand(OtdrConstants.RLS_OTDR);
    }
}
