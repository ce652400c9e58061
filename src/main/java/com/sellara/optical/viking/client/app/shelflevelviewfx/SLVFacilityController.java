package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.tnui.product.Security;

/**
 * The equipment controller behind the facility dialogs that the shelf level view opens: it gives
 * them the facility controllers of the Equipment &amp; Facility application and its data model.
 */
public class SLVFacilityController extends DefaultEquipmentController {

    public SLVFacilityController(Viking viking, Security security) {
        super(viking, security);
        // The cast assumes a VikingShelfModel. Any other shelf model throws ClassCastException
        // here.
        VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        // The model gets this controller and the shelf's equipment, OTS and slot sequencing
        // models. The last three arguments are null.
        setEqpFacModel(new EquipmentFacilityModel(viking, shelfModel.getEquipmentModel(), this,
                shelfModel.getOTSModel(), shelfModel.getOtsSlotSequencingModel(), null, null, null));
    }

    /**
     * @return the data model of the equipment and facilities, as the facility browser names it
     */
    public EquipmentFacilityModelI getEquipAndFacModel() {
        return getEqpFacModel();
    }
}
