package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * OPER-TSTSIG on a facility: starts or stops error injection at a generator or monitor of its
 * test signal (ERR, ERRPOINT, ERRTYPE, ERRRATE), with the parameters given by name.
 */
public class OPERTestSignalOperation extends BasicTL1Operation {

    public OPERTestSignalOperation(Session session, String aid, Map<String, ConstantI> data) {
        super(session);
        setCommand("OPER-TSTSIG");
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
