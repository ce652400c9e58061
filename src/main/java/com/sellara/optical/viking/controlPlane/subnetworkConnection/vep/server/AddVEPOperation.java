/*
 * Sends a TL1 create command for a virtual end point. Only the non-empty values of the entered
 * parameters are set on the operation. The command name is a constructor argument, so
 * EditVEPOperation reuses the same building with ED-VEP.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.vep.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Creates a virtual end point (ENT-VEP) with the entered values; the model sets the AID.
 */
public class AddVEPOperation extends BasicTL1Operation {

    public AddVEPOperation(VEPModel model, Session session, AddVEPData vepData) {
        // The public entry point always sends ENT-VEP.
        this(model, session, vepData, "ENT-VEP");
    }

    /**
     * Package-private, so the command can be chosen only from this package.
     */
    AddVEPOperation(VEPModel model, Session session, AddVEPData vepData, String command) {
        super(session, model);
        setCommand(command);
        for (Map.Entry<String, String> parameter : vepData.getParameters().entrySet()) {
            // Null and empty values are skipped, so a blank field is not sent as a parameter.
            if (parameter.getValue() != null && parameter.getValue().length() > 0) {
                setParameter(parameter.getKey(), parameter.getValue());
            }
        }
    }
}
