package com.jalnovel.optical.viking.alarmProvisioning;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * A unit (card) whose alarm provisioning is shown: the levels, classes and labels of
 * VikingAlarmProvisioningDataModel are asked for it.
 */
public class VikingAlarmProvisioningUnit {

    private final EquipmentI equipment;

    public VikingAlarmProvisioningUnit(EquipmentI equipment) {
        // The equipment is kept as given; null is not checked here.
        this.equipment = equipment;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }
}
