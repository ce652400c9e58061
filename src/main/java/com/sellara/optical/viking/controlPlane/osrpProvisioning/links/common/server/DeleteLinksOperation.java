/*
 * Sends DLT-OSRP-LINK for the full link AID the caller passes. No parameters are set, so the AID
 * alone selects the link to delete.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one OSRP link (DLT-OSRP-LINK).
 */
public class DeleteLinksOperation extends BasicTL1Operation implements LinksContants {

    public DeleteLinksOperation(LinksModel model, Session session, String aid) {
        super(session, model);
        setCommand(DLT_OSRP_LINK);
        setAID(aid);
    }
}
