package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import java.util.Map;

/**
 * RTRV-ASON-ROUTES: the routes of an SNC (working, home and protection), one line each.
 */
public class RetrieveSNCRoutesOperation extends SNCDiagOperation<SNCRoutesData> {

    public RetrieveSNCRoutesOperation(Object model, Object session, String tl1Entity) {
        // This takes the model before the session, while the superclass takes them the other way
        // round.
        super(session, model, "RTRV-ASON-ROUTES");
    }

    @Override
    protected SNCRoutesData create(String aid, Map<String, String> values) {
        return new SNCRoutesData(aid, values);
    }
}
