package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.Map;

/**
 * RTRV-SNC-EEDIAG: the hops of the end-to-end diagnostics of an SNC, in path order.
 */
public class RetrieveSNCEEOperation extends SNCDiagOperation<SNCEEDiagData> {

    public RetrieveSNCEEOperation(Object model, Object session) {
        // This takes the model before the session, while the superclass takes them the other way
        // round.
        super(session, model, SNCModel.RTRV_SNC_EEDIAG);
    }

    @Override
    protected SNCEEDiagData create(String aid, Map<String, String> values) {
        // The hop's AID is not kept, only its values.
        return new SNCEEDiagData(values);
    }
}
