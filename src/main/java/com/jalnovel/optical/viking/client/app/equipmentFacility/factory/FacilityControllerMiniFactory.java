package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * Picks the facility controller for the equipment of one card family.
 */
public interface FacilityControllerMiniFactory {

    /**
     * @return the controller for the equipment, or null when the family defines none for it
     */
    FacilityControllerI getController(EquipmentI currentEqp);

    void cleanUp();
}
