package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic;

import com.jalnovel.optical.viking.Viking;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * Holds what the OTS schematic view knows about one OTS: the session it belongs to, the id of
 * its OTS module and its AID.
 */
public class OtsSchematicController {

    /**
     * All three fields are final and set only here, so a controller always describes one OTS;
     * another OTS needs a new controller.
     */
    private final Viking product;
    private final GenericModuleId otsModuleId;
    private final String otsId;

    /**
     * @param product the session holding the OTS
     * @param otsModuleId the id of the OTS module of the site OTS view
     * @param otsId the AID of the OTS
     */
    public OtsSchematicController(Viking product, GenericModuleId otsModuleId, String otsId) {
        this.product = product;
        this.otsModuleId = otsModuleId;
        this.otsId = otsId;
    }

    public Viking getProduct() {
        return product;
    }

    public GenericModuleId getOtsModuleId() {
        return otsModuleId;
    }

    /** @return the AID of the OTS */
    public String getMyOtsId() {
        return otsId;
    }
}
