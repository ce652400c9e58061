package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.tnui.protocol.Session;

/**
 * Edits a virtual end point (ED-VEP) with the entered values; the model sets the AID.
 */
public class EditVEPOperation extends AddVEPOperation {

    public EditVEPOperation(VEPModel model, Session session, AddVEPData vepData) {
        // Same parameter rules as adding, with blank values left out; only the command name
        // differs.
        super(model, session, vepData, "ED-VEP");
    }
}
