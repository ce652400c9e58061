/*
 * Builds the TL1 request that deletes one OSRP LAG group, naming it only by its AID on the model's
 * session, with no other parameters.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * Deletes an OSRP LAG group (DLT-LAG-OSRP).
 */
public class DeleteLagOperation extends BasicTL1Operation {

    public DeleteLagOperation(LagModel model, String lagAid) {
        super(model.getSession(), model);
        setCommand("DLT-LAG-OSRP");
        setAID(lagAid);
    }
}
