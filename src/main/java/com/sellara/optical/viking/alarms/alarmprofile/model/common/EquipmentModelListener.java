/*
 * Splits one equipment-model change event into calls on the alarm profile model. The split is by
 * subject, facilities or equipment, and by kind: added, deleted, modified and, for
 * EquipmentModelChanged events, attribute changes. Each list is passed on only when it is non-null
 * and non-empty, in that fixed order. A refresh hands the whole equipment model over, and disposal
 * and error callbacks are ignored.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.common;

import com.sellara.optical.viking.alarms.alarmprofile.model.AlarmProfileModel;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;

import java.util.List;

/**
 * Hands the equipment and facility changes of the equipment model, and its refreshes, to the
 * alarm profile model.
 */
public class EquipmentModelListener implements ModelListenerI<CommonModelChanged, EquipmentModelI> {

    private final AlarmProfileModel alarmProfileModel;

    public EquipmentModelListener(AlarmProfileModel alarmProfileModel) {
        this.alarmProfileModel = alarmProfileModel;
    }

    @Override
    public void modelChanged(EquipmentModelI aModel, CommonModelChanged changed) {
        // A null event is ignored before any list is read.
        if (changed == null) {
            return;
        }
        // This one test routes all four lists. A single event goes either to the facility handlers
        // or to the equipment handlers, never to both.
        boolean facilities = changed instanceof FacilityModelChanged;
        List added = changed.getAddedObjs();
        if (added != null && !added.isEmpty()) {
            if (facilities) {
                // Facility additions also need the model itself. The cast assumes the sender is
                // the concrete EquipmentModel and throws ClassCastException for any other
                // EquipmentModelI.
                alarmProfileModel.handleFacilityAdded(added, (EquipmentModel) aModel);
            } else {
                alarmProfileModel.handleEquipmentAdded(added);
            }
        }
        List deleted = changed.getDeletedObjs();
        if (deleted != null && !deleted.isEmpty()) {
            if (facilities) {
                alarmProfileModel.handleFacilityDeleted(deleted);
            } else {
                alarmProfileModel.handleEquipmentDeleted(deleted);
            }
        }
        List modified = changed.getModifiedObjs();
        if (modified != null && !modified.isEmpty()) {
            if (facilities) {
                alarmProfileModel.handleFacilityModified(modified);
            } else {
                alarmProfileModel.handleEquipmentModified(modified);
            }
        }
        // Only EquipmentModelChanged carries attribute changes. A facility event reaches
        // handleFacilityAttributeChanged only if it is also an EquipmentModelChanged.
        if (changed instanceof EquipmentModelChanged) {
            List attributesChanged = ((EquipmentModelChanged) changed).getAttributesChangesObjs();
            if (attributesChanged != null && !attributesChanged.isEmpty()) {
                if (facilities) {
                    alarmProfileModel.handleFacilityAttributeChanged(attributesChanged);
                } else {
                    alarmProfileModel.handleEquipmentAttributeChanged(attributesChanged);
                }
            }
        }
    }

    @Override
    public void modelRefreshed(EquipmentModelI aModel, Object obj) {
        // The refresh path makes the same cast to EquipmentModel as facility additions do.
        alarmProfileModel.handleEquipmentModelRefresh((EquipmentModel) aModel);
    }

    @Override
    public void modelDisposed(EquipmentModelI aModel, Object obj) {
    }

    @Override
    public void modelError(EquipmentModelI aModel, Object obj) {
    }
}
