package com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Creates the OSRP instance of a shelf (ENT-OSRP) with the values of the data; the model sets
 * the AID.
 */
public class AddOSRPOperation extends BasicTL1Operation {

    public AddOSRPOperation(Session session, OsrpData osrpData) {
        super(session);
        setCommand("ENT-OSRP");
        // Only non-empty values become parameters, so a null or empty entry is left off the
        // command. The session must be a TL1Product, or the cast throws ClassCastException.
        for (Map.Entry<String, String> parameter : osrpData.getOsrpRow().entrySet()) {
            if (parameter.getValue() != null && parameter.getValue().length() > 0) {
                setParameter(parameter.getKey(), ((TL1Product) session).stringToTL1(parameter.getValue()));
            }
        }
    }
}
