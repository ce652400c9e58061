package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;
import java.util.List;

/**
 * What changed in the equipment model: besides added, modified (replaced by another kind) and
 * deleted equipment, the equipment whose attributes or states changed.
 */
public class EquipmentModelChanged extends CommonModelChanged {

    protected ArrayList attributesChangedList;

    public EquipmentModelChanged(ArrayList added, ArrayList modified, ArrayList deleted, ArrayList attributesChanged) {
        super(added, modified, deleted);
        // Both the constructor and the getter make shallow copies, so neither the caller's list
        // nor a listener can change what the event holds.
        this.attributesChangedList = (ArrayList) attributesChanged.clone();
    }

    public List getAttributesChangesObjs() {
        return (List) this.attributesChangedList.clone();
    }
}
