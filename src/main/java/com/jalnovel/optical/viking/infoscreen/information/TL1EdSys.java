package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralTL1Command;

import java.util.Map;

/**
 * ED-SYS: changes the system settings of a shelf, or of every shelf, to the given values, one
 * NAME=VALUE parameter each.
 */
public class TL1EdSys extends GeneralTL1Command {

    public TL1EdSys(Viking viking, boolean allShelves, Map<String, String> parameters, int shelf) {
        super("ED-SYS", viking);
        // "ALL" addresses every shelf; otherwise the AID is the one shelf, as in SHELF-2.
        setAID(allShelves ? "ALL" : "SHELF-" + shelf);
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // Every parameter goes into block 6, in the map's iteration order.
            setParameter(6, parameter.getKey(), parameter.getValue());
        }
    }

    /**
     * Nothing is read from the reply.
     */
    protected void parse() {
    }
}
