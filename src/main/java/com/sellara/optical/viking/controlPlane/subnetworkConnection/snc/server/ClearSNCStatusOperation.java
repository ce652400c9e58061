package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * INIT-&lt;entity&gt;-DIAG: clears the status diagnostics events of an SNC.
 */
public class ClearSNCStatusOperation extends BasicTL1Operation {

    public ClearSNCStatusOperation(Object session, Object model, String tl1Entity) {
        super(session, model);
        // The entity goes between the dashes, for example "<entity>" gives "INIT-<entity>-DIAG".
        setCommand("INIT-" + tl1Entity + "-DIAG");
    }
}
