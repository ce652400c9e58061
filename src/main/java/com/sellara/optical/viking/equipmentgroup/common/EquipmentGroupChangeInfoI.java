package com.sellara.optical.viking.equipmentgroup.common;

/**
 * A change of the equipment group model: the group that was added, edited or deleted.
 */
public interface EquipmentGroupChangeInfoI {

    /**
     * The group concerned; for a deletion, the entry the model held.
     */
    EquipmentGroupI getChange();

    /**
     * True only for a deletion; adds and edits report false.
     */
    boolean isDeleted();
}
