/*
 * Turns a list of AID-to-parameters maps into one edit-and-retrieve child per AID and runs them
 * one at a time. On success it stamps the facility model with the completion time and fires a
 * change event.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Edits several facilities by running one edit-and-retrieve operation per AID.
 */
public class EditMultiFacOperation extends RefreshMultipleOperation {

    private EquipmentModelI eqpModel;

    /**
     * Each map in facilities maps an AID to that facility's parameter map.
     */
    public EditMultiFacOperation(Session session, EquipmentModelI equipModel, String facType, int family,
            List<Map<String, Map>> facilities) {
        super(session);
        eqpModel = equipModel;
        ArrayList operations = new ArrayList(facilities.size());
        // An AID found in several maps is edited once per map, in list order.
        for (Map<String, Map> fac : facilities) {
            for (Map.Entry<String, Map> entry : fac.entrySet()) {
                // Each child uses the short constructor, so it has no accepted errors, no
                // secondary state and no statistics retrieval.
                operations.add(new EditFacRetreiveOperation(session, facType,
                        Collections.singletonList(entry.getKey()), family, entry.getValue(), equipModel));
            }
        }
        setParallelOperations(1);
        setOperations(operations);
    }

    protected void fireModelEvent(boolean success) {
        // The facility model must implement both ModelOperationI and ModelSynchNoteI, or these
        // casts throw.
        if (success) {
            ((ModelOperationI) eqpModel.getFacilityModel()).setModifiedTime(getCompletionTime());
            ((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
        }
    }

    @Override
    protected void cleanUp() {
        eqpModel = null;
        super.cleanUp();
    }
}
