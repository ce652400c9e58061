package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

/**
 * AddEqpRetreiveOperation.
 *
 */
public class AddEqpRetreiveOperation extends RefreshMultipleOperation {

	/**
	 * Instantiates a new adds the eqp retreive operation.
	 * @param ses tl1 session
	 * @param aid the aid string
	 * @param provPec the prov pec constant
	 * @param primaryState the primary state value
	 * @param secondaryState the secondary state
	 * @param eqptProfile the eqpt profile string
	 * @param eqptProfile2 the eqpt profile2 string
	 * @param eqpModel the eqp model
	 * @param listener the listener
	 */
	public AddEqpRetreiveOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2, final EquipmentModelI eqpModel, final CommandListenerI listener) {
		super(ses);
		// One operation at a time and abort on failure; each constructor queues just one ENT-EQPT,
		// so the listener sees that single command's result.
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<AddEqpOperation> operations = new ArrayList<AddEqpOperation>(2);
		// The eqpModel argument is accepted but not used by any of these constructors.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2));
		setOperations(operations);
		// The listener is registered after the operations are set, so it is in place before
		// anything can run.
		add(listener);
	}

	/**
	 * Instantiates a new adds the eqp retreive operation.
	 * @param ses tl1 session
	 * @param aid the aid string
	 * @param provPec the prov pec constant
	 * @param primaryState the primary state value
	 * @param secondaryState the secondary state
	 * @param eqptProfile the eqpt profile string
	 * @param eqptProfile2 the eqpt profile2 string
	 * @param eqpModel the eqp model
	 * @param listener the listener
	 */
	public AddEqpRetreiveOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2, final Map<String, ConstantI> params, final EquipmentModelI eqpModel, final CommandListenerI listener) {
		super(ses);
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<AddEqpOperation> operations = new ArrayList<AddEqpOperation>(1);
		// The params map is handed on as is; its THIRDPARTY entry, if any, becomes the (6, 3)
		// parameter.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2, params));
		setOperations(operations);
		add(listener);
	}
	
	/**
	 * Instantiates a new adds the eqp retreive operation.
	 * @param ses tl1 session
	 * @param aid the aid string
	 * @param provPec the prov pec constant
	 * @param primaryState the primary state value
	 * @param eqpModel the eqp model
	 * @param listener the listener
	 */
	public AddEqpRetreiveOperation(final Session ses, final String aid, final String provPec, final String primaryState, final EquipmentModelI eqpModel,
			final CommandListenerI listener) {
		super(ses);
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<AddEqpOperation> operations = new ArrayList<AddEqpOperation>(2);
		// No secondary state is given here, so an empty string is sent in its place, and both
		// profiles are null.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, "", null, null));
		setOperations(operations);
		add(listener);
	}

	/**
	 * The override is left empty so no model event fires from here; the listener reads the model
	 * itself after the refresh.
	 */
	@Override
	protected void fireModelEvent(final boolean success) {
		//listener sets its state after refresh operation interrogate the model
	}

	/**
	 * Instantiates a new adds the eqp retreive operation.
	 * @param ses tl1 session
	 * @param aid the aid string
	 * @param provPec the prov pec constant
	 * @param primaryState the primary state value
	 * @param secondaryState the secondary state
	 * @param eqptProfile the eqpt profile string
	 * @param eqptProfile2 the eqpt profile2 string
	 * @param provMode the provisioning mode
	 * @param eqpModel the eqp model
	 * @param listener the listener
	 */
	public AddEqpRetreiveOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2, final String provMode, final EquipmentModelI eqpModel, final CommandListenerI listener) {
		super(ses);
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<AddEqpOperation> operations = new ArrayList<AddEqpOperation>(2);
		// Routes to the provMode overload, which adds provMode as the (6, 2) parameter.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2, provMode));
		setOperations(operations);
		add(listener);
	}
}
