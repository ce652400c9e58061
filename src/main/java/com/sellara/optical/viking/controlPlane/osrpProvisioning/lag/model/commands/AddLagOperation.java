/*
 * Builds the TL1 request that creates an OSRP LAG group. It sets the command verb and the group's
 * AID and, only when a label is given, a LABEL parameter that the session encodes for TL1. The raw
 * label is kept for getLagLabel.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.commands;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.LagModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * Creates an OSRP LAG group (ENT-LAG-OSRP) with its label.
 */
public class AddLagOperation extends BasicTL1Operation {

    private final String lagLabel;

    public AddLagOperation(LagModel model, String lagAid, String lagLabel) {
        this(model, lagAid, lagLabel, "ENT-LAG-OSRP");
    }

    /**
     * Lets a subclass reuse the AID and label setup with another verb; the session must be a
     * Viking for the label cast.
     */
    AddLagOperation(LagModel model, String lagAid, String lagLabel, String command) {
        super(model.getSession(), model);
        this.lagLabel = lagLabel;
        setCommand(command);
        setAID(lagAid);
        if (lagLabel != null) {
            setParameter("LABEL", ((Viking) model.getSession()).stringToTL1(lagLabel));
        }
    }

    public String getLagLabel() {
        return lagLabel;
    }
}
