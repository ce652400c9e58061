package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;

/**
 * The add and drop sequences the sequence engine proposes for a new OTS.
 */
public class ConfigSequencesUI {

    private final List<EquipmentI> addSequence;
    private final List<EquipmentI> dropSequence;

    /**
     * Both lists are stored as given.
     */
    public ConfigSequencesUI(List<EquipmentI> addSequence, List<EquipmentI> dropSequence) {
        this.addSequence = addSequence;
        this.dropSequence = dropSequence;
    }

    public List<EquipmentI> getAddSequence() {
        return addSequence;
    }

    public List<EquipmentI> getDropSequence() {
        return dropSequence;
    }
}
