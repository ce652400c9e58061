package com.sellara.optical.viking.performance.model.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

/**
 * What a performance model does when a facility is added, modified or deleted.
 */
public interface FacilityStateI {

    /**
     * Called once per facility change, with the equipment the change belongs to and the kind of
     * change.
     */
    void doAction(EquipmentModelI modelEquipment, FacilityI facility, VikingEquipmentI equipment,
            FacilityState stateFacility);

    void clean();
}
