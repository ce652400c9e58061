package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Creates a co-routed SNC group (ENT-CRSNC) with the properties of the data, the primary state
 * going as the state block.
 */
public class AddCoroutedSNCOperation extends BasicTL1Operation {

    public AddCoroutedSNCOperation(Session session, CoroutedSNCData crsncData, int shelfId) {
        super(session);
        setCommand("ENT-CRSNC");
        setAID(crsncData.getAid());
        // The primary state is sent by position, as item 1 of block 7, and not by name. Null or
        // empty properties are not sent at all.
        for (Map.Entry<String, String> parameter : crsncData.getCRSNCDataList().entrySet()) {
            if ("pst".equals(parameter.getKey())) {
                setParameter(7, 1, parameter.getValue());
            } else if (parameter.getValue() != null && parameter.getValue().length() > 0) {
                setParameter(parameter.getKey(), parameter.getValue());
            }
        }
    }
}
