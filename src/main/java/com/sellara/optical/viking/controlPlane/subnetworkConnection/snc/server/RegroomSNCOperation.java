/*
 * Builds one ED-SNC that asks the network element to regroom an SNC: RTEOPR=REGROOM is set first,
 * then each of the new values as a parameter of the same block.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * ED-SNC with RTEOPR=REGROOM and the new values of the SNC; the caller sets the AID.
 */
public class RegroomSNCOperation extends BasicTL1Operation {

    public RegroomSNCOperation(Map<String, String> newValues, Session session, SNCModel model, SNCData editSNCData) {
        super(session, model);
        setCommand("ED-SNC");
        setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, "RTEOPR", "REGROOM");
        // A null map sends the command with RTEOPR alone.
        if (newValues != null) {
            for (Map.Entry<String, String> value : newValues.entrySet()) {
                setParameter(COMMAND_DEFAULT_ND_BLOCKNUM, value.getKey(), value.getValue());
            }
        }
    }
}
