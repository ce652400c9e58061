package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveADJOperation;
import com.jalnovel.optical.viking.equipment.facility.operation.RetrieveFacOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads all equipment of the network element again, then the facilities of every rate that the
 * equipment now held can carry.
 */
public class RefreshEqpFacOperation extends RefreshMultipleOperation {

    public RefreshEqpFacOperation(Session session, EquipmentModelI model) {
        super(session, model);
    }

    @Override
    protected void doOperation() {
        // The facilities cannot be listed before this completes, because the rates to retrieve
        // depend on the equipment now held.
        RetrieveEqpOperation retrieveEqp = new RetrieveEqpOperation((Session) session, (EquipmentModelI) model);
        retrieveEqp.setAID("ALL");
        retrieveEqp.add(new CommandListenerI() {
            public void operationStarted(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationCancelled(Operation operation, Object obj) {
                fireOperationCancelled(obj);
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                // A failed equipment retrieval ends the whole refresh, and no facility is read.
                fireOperationFailed(error, obj);
                fireModelEvent(false);
            }

            public void operationCompleted(Operation operation, Object obj) {
                retrieveFacilities();
            }
        });
        retrieveEqp.execute();
    }

    private void retrieveFacilities() {
        // A refresh cancelled while the equipment was being read retrieves no facilities.
        if (getOperationType() == "cancel") {
            return;
        }
        FacilityRateI[] rates = ((EquipmentModel) model).getCurrentFacilityRetrievalRates();
        // Rates that share a command verb (the TCM facilities) are retrieved by one command.
        Set<String> verbs = new LinkedHashSet<String>();
        // The LinkedHashSet keeps the order of the rates and drops repeated verbs.
        for (FacilityRateI rate : rates) {
            verbs.add(rate.getCommandVerb());
        }
        ArrayList operations = new ArrayList(verbs.size());
        // An adjacency and its transmit and receive sides share an AID: they are read in turn
        // by the adjacency retrieval, which gives each side its own rate.
        List<String> adjacencies = new ArrayList<String>();
        for (String verb : verbs) {
            if ("ADJ".equals(verb) || verb.startsWith("ADJ-")) {
                // For example, verb ADJ-TX gives ADJ-TX-ALL. All adjacency verbs share one
                // retrieval, which is added after the others.
                adjacencies.add(verb + "-ALL");
            } else {
                operations.add(new RetrieveFacOperation((Session) session, (EquipmentModelI) model, verb, "ALL"));
            }
        }
        if (!adjacencies.isEmpty()) {
            operations.add(new RetrieveADJOperation((Session) session, (EquipmentModelI) model, adjacencies));
        }
        setOperations(operations);
        // Second phase: the facility retrievals run only now, after the equipment retrieval has
        // completed.
        super.doOperation();
    }
}
