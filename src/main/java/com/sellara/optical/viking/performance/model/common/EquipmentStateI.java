package com.sellara.optical.viking.performance.model.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * What a performance model does when equipment of one type is added, modified or deleted.
 */
public interface EquipmentStateI {

    /**
     * PMCountsModel calls every state for every equipment, so a state has to skip equipment of
     * other types.
     */
    void doAction(EquipmentModelI modelEquipment, VikingEquipmentI equipment, EquipmentState stateEquipment);

    void clean();
}
