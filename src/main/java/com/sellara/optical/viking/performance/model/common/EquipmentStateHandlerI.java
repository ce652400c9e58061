package com.sellara.optical.viking.performance.model.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * Hands an equipment change to the equipment states of a performance model.
 */
public interface EquipmentStateHandlerI {

    /**
     * One call per change of one piece of equipment; stateEquipment tells which kind of change it
     * was.
     */
    void handle(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment);

    void clean();
}
