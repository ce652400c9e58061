/*
 * Adds several facilities as one combined operation and then tells the equipment's facility model
 * that it changed. Each map in the facilities list is keyed by AID, and each AID becomes its own
 * AddFacRetreiveOperation with a one-element AID list and that AID's own parameter map. The child
 * operations go to the base class with a parallel count of 1.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.ModelOperationI;
import com.jalnovel.common.model.ModelSynchNoteI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddMultiFacOperation extends RefreshMultipleOperation {

	private EquipmentModelI eqpModel;

	public AddMultiFacOperation(Session session, EquipmentModelI equipModel, String facType,
			int autoProv, ArrayList acceptableErrors, List<Map<String, Map>> facilities) {
		super(session);

		eqpModel = equipModel;
		ArrayList operations = new ArrayList(facilities.size());
		Iterator<Map<String, Map>> i = facilities.iterator();
		while (i.hasNext()) {
			Map<String, Map> fac = i.next();
			Iterator iterator = fac.keySet().iterator();
			while(iterator.hasNext()) {
				String aid = (String) iterator.next();
				List aids = new ArrayList();
				aids.add(aid);
				operations.add(new AddFacRetreiveOperation(session, facType, aids,
						autoProv, fac.get(aid), acceptableErrors, equipModel));
			}
			
		}

		setParallelOperations(1);
		setOperations(operations);
	}

	/**
	 * Only on success is the facility model stamped with the completion time and then sent a
	 * change notice with no detail.
	 */
	protected void fireModelEvent(boolean success) {
		if (success) {
			((ModelOperationI) eqpModel.getFacilityModel())
					.setModifiedTime(getCompletionTime());
			((ModelSynchNoteI) eqpModel.getFacilityModel()).fireModelChanged(null);
		}
	}

	protected void cleanUp() {
		// Drops the model reference before the base class cleanup runs.
		eqpModel = null;
		super.cleanUp();
	}
}
