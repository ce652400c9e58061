/*
 * ED-WL-RULES command that sets the wavelength blocking status of a MINWVL to MAXWVL range on one
 * OTS.
 */
package com.jalnovel.optical.viking.server.app.swt;

import com.jalnovel.optical.viking.swt.EditWavelengthBlockingData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * ED-WL-RULES on an OTS: blocks or unblocks a range of wavelengths.
 */
public class EditWavelengthRuleOperation extends BasicTL1Operation {

    /**
     * Reads the OTS instance, range and status from the data, so a null data object fails here.
     */
    public EditWavelengthRuleOperation(Object session, EditWavelengthBlockingData data) {
        super(session);
        setCommand("ED-WL-RULES");
        setAID(data.getOtsInstance());
        setParameter("MINWVL", data.getMinWavelength());
        setParameter("MAXWVL", data.getMaxWavelength());
        setParameter("STATUS", data.getStatus());
    }
}
