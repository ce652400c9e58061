package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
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
		// One operation at a time and abort on failure: the ENT-EQPT, then the retrieve of the
		// equipment entered, which adds it to the equipment model.
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2));
		operations.add(retrieve(ses, aid, eqpModel));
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
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
		// The params map is handed on as is; its THIRDPARTY entry, if any, becomes the (6, 3)
		// parameter.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2, params));
		operations.add(retrieve(ses, aid, eqpModel));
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
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
		// No secondary state is given here, so an empty string is sent in its place, and both
		// profiles are null.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, "", null, null));
		operations.add(retrieve(ses, aid, eqpModel));
		setOperations(operations);
		add(listener);
	}

	/**
	 * The retrieve of the equipment entered, which adds it to the equipment model.
	 */
	private static RetrieveEqpOperation retrieve(final Session ses, final String aid, final EquipmentModelI eqpModel) {
		RetrieveEqpOperation retrieve = new RetrieveEqpOperation(ses, eqpModel);
		retrieve.setAID(aid);
		return retrieve;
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
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
		// Routes to the provMode overload, which adds provMode as the (6, 2) parameter.
		operations.add(new AddEqpOperation(ses, aid, provPec, primaryState, secondaryState, eqptProfile, eqptProfile2, provMode));
		operations.add(retrieve(ses, aid, eqpModel));
		setOperations(operations);
		add(listener);
	}
}
