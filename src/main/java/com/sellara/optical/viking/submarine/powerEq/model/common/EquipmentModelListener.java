/*
 * Routes each equipment model change to the TID node by its kind: a FacilityModelChanged goes to
 * the facility handlers and any other change goes to the equipment handlers. The added, deleted
 * and modified lists are handled in that order, each only when non-null and non-empty. A facility
 * event can therefore make up to four calls, the fourth being for attribute changes.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;

import java.util.List;

/**
 * Forwards the equipment and facility changes of the equipment model to the owning TID node;
 * refresh, dispose and error events are ignored.
 */
public class EquipmentModelListener implements ModelListenerI<CommonModelChanged, EquipmentModelI> {

    private final PEQDataTID tidPowerEq;

    public EquipmentModelListener(PEQDataTID tidPowerEq) {
        this.tidPowerEq = tidPowerEq;
    }

    @Override
    public void modelChanged(EquipmentModelI aModel, CommonModelChanged changed) {
        // A null change makes no call.
        if (changed == null) {
            return;
        }
        // Decided once per event, so every list of one event goes to the same family of handlers.
        boolean facilities = changed instanceof FacilityModelChanged;
        List added = changed.getAddedObjs();
        if (added != null && !added.isEmpty()) {
            if (facilities) {
                tidPowerEq.handleFacilityAdded(added);
            } else {
                tidPowerEq.handleEquipmentAdded(added);
            }
        }
        List deleted = changed.getDeletedObjs();
        if (deleted != null && !deleted.isEmpty()) {
            if (facilities) {
                tidPowerEq.handleFacilityDeleted(deleted);
            } else {
                tidPowerEq.handleEquipmentDeleted(deleted);
            }
        }
        List modified = changed.getModifiedObjs();
        if (modified != null && !modified.isEmpty()) {
            if (facilities) {
                tidPowerEq.handleFacilityModified(modified);
            } else {
                tidPowerEq.handleEquipmentModified(modified);
            }
        }
        if (facilities) {
            // Only facility events have their attribute change list read; they are cast to
            // EquipmentModelChanged to reach it.
            List attributesChanged = ((EquipmentModelChanged) changed).getAttributesChangesObjs();
            if (attributesChanged != null && !attributesChanged.isEmpty()) {
                tidPowerEq.handleFacilityAttributeChanged(attributesChanged);
            }
        }
    }

    @Override
    public void modelDisposed(EquipmentModelI aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(EquipmentModelI aModel, Object obj) {
    }

    @Override
    public void modelError(EquipmentModelI aModel, Object obj) {
    }
}
