/*
 * The contract for a controller that adds an equipment group on a given shelf number and is told
 * of model changes while it is busy.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupChangeInfoI;

public interface AddEquipmentGroupControllerI {

    public void handleAdd(String shelf);

    public void modelChanged(EquipmentGroupChangeInfoI change);

}
