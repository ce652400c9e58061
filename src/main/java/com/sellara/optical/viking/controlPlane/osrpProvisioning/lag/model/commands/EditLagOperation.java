package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;

/**
 * Changes the label of an OSRP LAG group (ED-LAG-OSRP).
 */
public class EditLagOperation extends AddLagOperation {

    /**
     * This sends the same AID and LABEL as an add, with only the verb changed, so a null label
     * sends no LABEL.
     */
    public EditLagOperation(LagModel model, String lagAid, String lagLabel) {
        super(model, lagAid, lagLabel, "ED-LAG-OSRP");
    }
}
