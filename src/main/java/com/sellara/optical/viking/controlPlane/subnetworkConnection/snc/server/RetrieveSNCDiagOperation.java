/*
 * Retrieves the status diagnostics events of an SNC, building the command from the given TL1
 * entity and turning each reply line into an SNCDiagData of its AID and values.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.Map;

/**
 * RTRV-&lt;entity&gt;-DIAG: the status diagnostics events of an SNC.
 */
public class RetrieveSNCDiagOperation extends SNCDiagOperation<SNCDiagData> {

    public RetrieveSNCDiagOperation(Object model, Object session, String tl1Entity) {
        super(session, model, "RTRV-" + tl1Entity + "-DIAG");
    }

    @Override
    protected SNCDiagData create(String aid, Map<String, String> values) {
        return new SNCDiagData(aid, values);
    }
}
