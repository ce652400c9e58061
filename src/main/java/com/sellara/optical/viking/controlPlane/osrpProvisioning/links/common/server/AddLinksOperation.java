/*
 * Turns an AddEditLinksData into an ENT-OSRP-LINK command on the given shelf. The AID is built
 * from a verb, the shelf ID and the new link ID, and each non-empty entered value is copied as a
 * parameter.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

import java.util.Map;

/**
 * Creates an OSRP link (ENT-OSRP-LINK) with the entered values. Photonic and provisioning only
 * shelves take the OSRPLINK0 AID.
 */
public class AddLinksOperation extends BasicTL1Operation implements LinksContants {

    public AddLinksOperation(LinksModel model, Session session, AddEditLinksData addLinksData, int shelfId,
            ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        super(session, model);
        setCommand(ENT_OSRP_LINK);
        // The verb depends only on the shelf type given by cpTypeInfo.
        String verb = ControlPlaneHelper.isPhotonicsShelf(cpTypeInfo)
                || ControlPlaneHelper.isProvisioningOnlyShelf(cpTypeInfo) ? "OSRPLINK0" : "OSRPLINK";
        // For shelf 2 and link ID 1300, an ordinary shelf gives OSRPLINK-2-1300 and a photonic or
        // provisioning-only shelf gives OSRPLINK0-2-1300.
        setAID(verb + "-" + shelfId + "-" + addLinksData.getId());
        for (Map.Entry<String, String> parameter : addLinksData.getParameters().entrySet()) {
            // Values go out exactly as entered, without the stringToTL1 conversion that
            // AddLineOperation applies.
            setParameter(parameter.getKey(), parameter.getValue());
        }
    }
}
