/*
 * Deletes a list of facilities by AID as one combined operation and then removes the deleted AIDs
 * from the facility model in one step. The constructor builds one delete operation per AID. Each
 * completed child adds its deleted AIDs to deletedAids. When all children have finished, that list
 * is passed to the facility model, and on success the model's modified time is set and a change
 * notice is fired.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeleteMultiFacOperation extends RefreshMultipleOperation {
	private EquipmentModelI eqpModel;

	private ArrayList deletedAids;

	private String facType;

	public DeleteMultiFacOperation(Session session, EquipmentModel model,
			String facType, List aids) {
		// Uses an empty list of acceptable errors.
		this(session, model, facType, aids, new ArrayList(0));
	}

	public DeleteMultiFacOperation(Session session, EquipmentModel model,
			String facType, List aids, ArrayList acceptableErrors) {
		super(session);
		eqpModel = model;
		deletedAids = new ArrayList();
		this.facType = facType;

		ArrayList operations = new ArrayList(aids.size());

		Iterator i = aids.iterator();
		while (i.hasNext()) {
			// Types beginning with "ADJ-" or equal to "ADJPEER" in any case are deleted as type
			// "ADJ" through DeleteFacADJOperation; every other type is deleted under its own name.
			// Each AID is taken through its toString.
			if(facType.startsWith("ADJ-") || facType.equalsIgnoreCase("ADJPEER"))
				operations.add(new DeleteFacADJOperation(session, "ADJ", i.next()
					.toString(), acceptableErrors));
			else
				operations.add(new DeleteFacOperation(session, facType, i.next()
					.toString(), acceptableErrors));
		}
		setParallelOperations(1);
		setOperations(operations);
	}

	protected void allOperationsCompleted() {
		FacilityModel facModel = ((FacilityModel) eqpModel.getFacilityModel());
		// Only an exact "AD-MANUAL" type takes the AD removal path; the model is updated before
		// the base class is told that everything has finished.
		if("AD-MANUAL".equals(facType))
			facModel.deleteADFac(deletedAids);
		else
			facModel.deleteFac(deletedAids);
		super.allOperationsCompleted();
	}

	public void operationCompleted(Operation operation, Object data) {
		// Each finished child is cast to DeleteFacOperation, and its deleted AIDs are collected
		// before the base class sees the completion.
		deletedAids.addAll(((DeleteFacOperation) operation).getDeletedAids());
		super.operationCompleted(operation, data);
	}

	protected void fireModelEvent(boolean success) {
		if (success) {
			((ModelOperationI) eqpModel.getFacilityModel())
					.setModifiedTime(getCompletionTime());
			((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
		}
	}

	protected void cleanUp() {
		eqpModel = null;
		// Clears and drops the collected AIDs so that a second cleanup skips this step.
		if (deletedAids != null) {
			deletedAids.clear();
			deletedAids = null;
		}
		super.cleanUp();
	}
}
