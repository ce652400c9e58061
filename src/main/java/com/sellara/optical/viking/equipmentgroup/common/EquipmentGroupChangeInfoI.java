package com.sellara.optical.viking.equipmentgroup.common;

/**
 * A change of the equipment group model: what changed and the group it changed.
 */
public interface EquipmentGroupChangeInfoI {
    public enum ChangeType {
        ADD, EDIT, DELETE, ADDMEMBER, DELETEMEMBER, RTRVGROUP
    }

    ChangeType getChangeType();

    EquipmentGroupI getChange();
}
