package com.sellara.optical.viking.equipmentgroup.common;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;
import java.util.Map;

/**
 * An equipment group: its attributes as the network element reports them ("Id" holds the group
 * AID, "Shelf" the shelf number) and its member equipment.
 */
public interface EquipmentGroupI {

    /**
     * Groups in this package are compared and hashed by the "Id" entry, so it must be present.
     */
    Map<String, Object> getEqptGroupAttributes();

    List<EquipmentI> getEquipments();
}
