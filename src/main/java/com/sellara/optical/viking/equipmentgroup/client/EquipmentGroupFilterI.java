package com.sellara.optical.viking.equipmentgroup.client;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;

/**
 * Picks the equipment that may still join a group.
 */
public interface EquipmentGroupFilterI {

    List<EquipmentI> filterEquipments();

}
