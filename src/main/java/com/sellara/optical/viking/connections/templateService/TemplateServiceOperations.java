package com.sellara.optical.viking.connections.templateService;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.facility.operation.AddFacOperation;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The facility adds of a connection service template, sent one after the other.
 */
public class TemplateServiceOperations extends RefreshMultipleOperation {

    public TemplateServiceOperations(Session session) {
        super(session);
        // Only one operation runs at a time, so the facility adds reach the network element in the
        // order they were queued.
        setParallelOperations(1);
    }

    /**
     * Queues one ENT command of the facility type for each AID; the listener hears of each.
     */
    public void addFacOperation(Session session, String facType, List<String> aidList, int family,
            Map<String, ConstantI> parameters, ArrayList allowableErrors, EquipmentModelI eqptModel,
            CommandListenerI listener) {
        // An empty AID list queues nothing. Every operation shares the same listener, parameter
        // map and allowable errors.
        for (String aid : aidList) {
            AddFacOperation operation = new AddFacOperation(session, facType, aid, parameters, eqptModel, allowableErrors);
            operation.add(listener);
            addOperation(operation);
        }
    }
}
