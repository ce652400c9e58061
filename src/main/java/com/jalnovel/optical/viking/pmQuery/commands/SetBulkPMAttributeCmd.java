/*
 * Builds an ED-PMCONFIG-<type> command for one facility AID that sets a single named PM attribute
 * to a given value. It is always created with the AWT flag true.
 */
package com.jalnovel.optical.viking.pmQuery.commands;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pmQuery.pmAttributes.PMAttributeModel;

/**
 * Sets one PM attribute of the facilities of a type (ED-PMCONFIG-type).
 */
public class SetBulkPMAttributeCmd extends PMQueryCommand {

    public SetBulkPMAttributeCmd(Viking session, PMAttributeModel pmModel, String type, String facility,
            String paramType, String setParamVal) {
        super("ED-PMCONFIG-" + type, session, pmModel, true);
        setAID(facility);
        setParameter(6, paramType, setParamVal);
    }
}
