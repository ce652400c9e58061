package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Adds an SNC to a co-routed SNC group (ED-CRSNC with ADDMBR).
 */
public class AddMemberSNCOperation extends BasicTL1Operation {

    private final String sncAid;

    public AddMemberSNCOperation(Session session, String crsncAid, String sncAid) {
        super(session);
        this.sncAid = sncAid;
        setCommand("ED-CRSNC");
        setAID(crsncAid);
        // ADDMBR is set even when sncAid is null or empty. hasValidParams tells whether an SNC is
        // actually named.
        setParameter("ADDMBR", sncAid);
    }

    public AddMemberSNCOperation(Session session, String crsncAid, SNCData sncData) {
        // A null SNCData gives a null sncAid, so hasValidParams returns false.
        this(session, crsncAid, sncData != null ? sncData.getAid() : null);
    }

    /**
     * @return whether an SNC to add is known
     */
    public boolean hasValidParams() {
        return sncAid != null && sncAid.length() > 0;
    }
}
