package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

/**
 * Controller of Ethernet trail termination (ETTP) facilities.
 */
public class ETTPFacilityController extends GenericFacilityController {

    public ETTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    /**
     * @return the first facility selected in the facility table, or null when none is selected
     */
    protected FacilityI getSelectedFacility() {
        // Takes the first entry in the order getSelectedFacs returns. Other facilities in a
        // multiple selection are ignored.
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        return selectedFacs.isEmpty() ? null : selectedFacs.get(0);
    }
}
