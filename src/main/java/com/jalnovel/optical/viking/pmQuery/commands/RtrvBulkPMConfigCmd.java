package com.jalnovel.optical.viking.pmQuery.commands;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;

/**
 * Retrieves the PM configuration of the facilities of a type (RTRV-PMCONFIG-type), one reply line
 * a facility and monitored type.
 */
public class RtrvBulkPMConfigCmd extends PMQueryCommand {

    public RtrvBulkPMConfigCmd(Viking session, PMAttributeModel pmModel, boolean inAWT, String type, String aid) {
        // The facility type is appended to the verb; type OC3, for example, gives
        // RTRV-PMCONFIG-OC3.
        super("RTRV-PMCONFIG-" + type, session, pmModel, inAWT);
        setAID(aid);
    }
}
