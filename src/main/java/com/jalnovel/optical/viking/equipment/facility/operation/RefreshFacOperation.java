/*
 * Re-reads facilities of a slot by building one retrieve per given rate when the operation runs,
 * then stamps the facility model's modified time and fires a change event on success. The
 * retrieves are built in doOperation, so setSingleFacilityRefresh must be called before the
 * operation starts.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Retrieves the facilities of the given rates again: those of every such facility in the slot of
 * the AID, or, for a single facility refresh, only the facility of the AID.
 */
public class RefreshFacOperation extends RefreshMultipleOperation {

    private final Session tl1Session;

    private EquipmentModelI eqpModel;

    private final String slot;

    private final String aid;

    private final FacilityRateI[] rates;

    private boolean singleFacilityRefresh = false;

    public RefreshFacOperation(Session session, EquipmentModelI model, String slot, String aid,
            FacilityRateI[] rates) {
        super(session);
        this.tl1Session = session;
        this.eqpModel = model;
        this.slot = slot;
        this.aid = aid;
        this.rates = rates;
    }

    public void setSingleFacilityRefresh(boolean singleFacilityRefresh) {
        this.singleFacilityRefresh = singleFacilityRefresh;
    }

    @Override
    protected void doOperation() {
        ArrayList operations = new ArrayList(rates.length);
        // The shelf is read from the AID, while the slot is used as given.
        int shelf = new VikingId(aid, false, true).getShelfId();
        for (FacilityRateI rate : rates) {
            // For rate key R, shelf 1 and slot 3 the AID is R-1-3-ALL. In single mode each rate
            // retrieves the AID itself, using that rate's command verb.
            String retrieveAid = singleFacilityRefresh ? aid : rate.getKey() + "-" + shelf + "-" + slot + "-ALL";
            operations.add(new RetrieveFacOperation(tl1Session, eqpModel, rate.getCommandVerb(), retrieveAid));
        }
        // The list must be set before super.doOperation runs it, and an empty rates array gives no
        // retrieves.
        setOperations(operations);
        super.doOperation();
    }

    protected void fireModelEvent(boolean success) {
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
