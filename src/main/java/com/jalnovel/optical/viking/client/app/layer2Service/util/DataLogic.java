package com.jalnovel.optical.viking.client.app.layer2Service.util;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

/**
 * Look-ups of the layer 2 service applications in the equipment of the network element.
 */
public class DataLogic {

    /**
     * Only static look-ups. The constructor is protected so that subclasses remain possible.
     */
    protected DataLogic() {
    }

    /** @return the facility with the AID given, or null when there is none (an unmapped port) */
    public static FacilityI findFacility(String aid, Session session) {
        // Returns null rather than throwing when the session has no Viking shelf model or the AID
        // is null.
        Object shelfModel = session instanceof Product ? ((Product) session).getShelfModel() : null;
        if (!(shelfModel instanceof VikingShelfModel) || aid == null) {
            return null;
        }
        return ((VikingShelfModel) shelfModel).getEquipmentModel().getFacilityModel().getFacility(aid);
    }
}
