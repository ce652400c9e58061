package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes the OSRP instance of a shelf (DLT-OSRP); the model sets the AID.
 */
public class DeleteOSRPOperation extends BasicTL1Operation {

    /**
     * Adds no parameters; only the command name is set here.
     */
    public DeleteOSRPOperation(Session session) {
        super(session);
        setCommand("DLT-OSRP");
    }
}
