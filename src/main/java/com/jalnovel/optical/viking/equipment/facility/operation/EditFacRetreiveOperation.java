package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits facilities one after another and then retrieves each again, so the model holds what the
 * node now has.
 */
public class EditFacRetreiveOperation extends RefreshMultipleOperation {

    private EquipmentModelI eqpModel;

    public EditFacRetreiveOperation(Session session, String facType, List aidList, int family, Map parameters,
            EquipmentModelI model) {
        // Accepts no errors, adds no secondary state and fetches no statistics.
        this(session, facType, aidList, family, parameters, new ArrayList(0), model, "", false);
    }

    /**
     * @param secondaryState sent as the secondary state when the parameters hold none, if not empty
     * @param fetchStatsInfo whether the facilities are retrieved together with their statistics
     */
    public EditFacRetreiveOperation(Session session, String facType, List aidList, int family, Map parameters,
            ArrayList acceptableErrors, EquipmentModelI model, String secondaryState, boolean fetchStatsInfo) {
        super(session);
        // One at a time, so each retrieval runs only after the edit of its AID has finished.
        setParallelOperations(1);
        this.eqpModel = model;
        Map editParameters = parameters;
        if (secondaryState != null && secondaryState.length() > 0 && !parameters.containsKey("SECONDARY_STATE")) {
            // A copy, so the caller's map is left unchanged. The same map then serves every AID.
            editParameters = new HashMap(parameters);
            editParameters.put("SECONDARY_STATE", new Constant(secondaryState));
        }
        List<TL1CommandParameter> retrieveParameters = null;
        if (fetchStatsInfo) {
            retrieveParameters = new ArrayList<TL1CommandParameter>(1);
            retrieveParameters.add(new TL1CommandParameter(6, "STATSINFO", "YES"));
        }
        // Two operations per AID, in order: edit then retrieve. For example, three AIDs give six
        // operations: ED, RTRV, ED, RTRV, ED, RTRV.
        ArrayList operations = new ArrayList(2 * aidList.size());
        for (Object aid : aidList) {
            // a facility is sent by its AID, which is not its name where it is an adjacency's side (ADJ-TX-1-1-1 names
            // the transmit side of ADJ-1-1-1); such a side is read back by the adjacency retrieval, under its rate
            String tl1Aid = aid instanceof FacilityI ? ((FacilityI) aid).getAID() : aid.toString();
            operations.add(new EditFacOperation(session, facType, tl1Aid, editParameters, model, acceptableErrors));
            // For example, facType ADJ-TX with AID ADJ-1-1-1 retrieves ADJ-TX-1-1-1. The AID must
            // contain a '-', otherwise indexOf gives -1 and substring throws.
            operations.add(facType.startsWith("ADJ-")
                    ? new RetrieveADJOperation(session, model, List.of(facType + tl1Aid.substring(tl1Aid.indexOf('-'))))
                    : new RetrieveFacOperation(session, model, facType, tl1Aid, retrieveParameters));
        }
        setOperations(operations);
    }

    protected void fireModelEvent(boolean success) {
        // Fired once, after every edit and retrieval. The completion time marks the facility model
        // as modified.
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
