package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * CONN-TSTSIG on a facility: sets up its test signal (mode, patterns, thresholds, duration) or
 * starts and stops the test (OPER), with the parameters given by name.
 */
public class CONNTestSignalOperation extends BasicTL1Operation {

    public CONNTestSignalOperation(Session session, String aid, Map<String, ConstantI> data) {
        super(session);
        setCommand("CONN-TSTSIG");
        setAID(aid);
        // Each value is sent as its key. Names mapped to null are left out, so they send no
        // parameter at all.
        for (Map.Entry<String, ConstantI> param : data.entrySet()) {
            if (param.getValue() != null) {
                setParameter(param.getKey(), param.getValue().getKey());
            }
        }
    }
}
