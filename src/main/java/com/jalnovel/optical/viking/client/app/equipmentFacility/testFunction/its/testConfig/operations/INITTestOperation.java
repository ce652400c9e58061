package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * INIT-TST on a facility: clears the results of its test signal.
 */
public class INITTestOperation extends BasicTL1Operation {

    /**
     * Sets no parameters, just the command and the AID of the facility.
     */
    public INITTestOperation(Session session, String aid) {
        super(session);
        setCommand("INIT-TST");
        setAID(aid);
    }
}
