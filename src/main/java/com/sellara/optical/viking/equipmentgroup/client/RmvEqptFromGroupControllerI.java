/*
 * Receives a request to remove one piece of equipment from an equipment group.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.jalnovel.optical.equipment.EquipmentI;

public interface RmvEqptFromGroupControllerI {
    void handleRemove(EquipmentGroupI eqptGrp, EquipmentI eqptToRmv);

}
