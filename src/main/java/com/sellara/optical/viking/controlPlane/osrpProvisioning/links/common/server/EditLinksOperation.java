/*
 * Builds an ED-OSRP-LINK command on the existing link's AID. Each non-empty entered value is
 * compared with the same key in the retrieved LinksData, and a parameter is added only when the
 * two differ.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Edits an OSRP link (ED-OSRP-LINK), sending only the values that differ from the link as last
 * retrieved.
 */
public class EditLinksOperation extends BasicTL1Operation implements LinksContants {

    public EditLinksOperation(LinksModel model, Session session, AddEditLinksData editLinksData, int shelfId,
            boolean isOTNShelf, LinksData linkData, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        super(session, model);
        setCommand(ED_OSRP_LINK);
        // The AID comes from the retrieved link; editLinksData's IDs and shelfId are not used to
        // build it.
        setAID(linkData.getAid());
        for (Map.Entry<String, String> parameter : editLinksData.getParameters().entrySet()) {
            // For example, entered ADMINWT=10 against a retrieved 10 is left out, while 20 is
            // sent. A key the link did not report reads as "", which never equals a non-empty
            // entry, so such a value is always sent.
            if (!parameter.getValue().equals(linkData.getProperty(parameter.getKey()))) {
                setParameter(parameter.getKey(), parameter.getValue());
            }
        }
    }
}
