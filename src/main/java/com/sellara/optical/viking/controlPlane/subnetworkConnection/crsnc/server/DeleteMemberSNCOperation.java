package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Removes an SNC from a co-routed SNC group (ED-CRSNC with DLTMBR).
 */
public class DeleteMemberSNCOperation extends BasicTL1Operation {

    public DeleteMemberSNCOperation(Session session, String crsncAid, String sncAid) {
        super(session);
        setCommand("ED-CRSNC");
        setAID(crsncAid);
        // This is the same command as adding a member, but DLTMBR instead of ADDMBR names the SNC
        // to remove.
        setParameter("DLTMBR", sncAid);
    }
}
