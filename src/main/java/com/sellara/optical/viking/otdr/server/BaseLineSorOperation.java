package com.sellara.optical.viking.otdr.server;

import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Makes the current trace of the given type the baseline of a telemetry facility (SET-OTDR-BSLN).
 */
public class BaseLineSorOperation extends BasicTL1Operation {

    public BaseLineSorOperation(OtdrModelI model, Session session, String traceType) {
        super(session, model);
        setCommand(OtdrConstants.SET_OTDR_BSLN);
        // The trace type is sent as given, so it must already be in its TL1 form.
        setParameter("TRACETYPE", traceType);
    }
}
