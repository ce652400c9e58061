package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Map;

/**
 * AddEqpOperation
 * 
 *
 */
public class AddEqpOperation extends BasicTL1Operation {
	
	/**
	 * Instantiates a new adds the eqp command.
	 * 
	 * @param aid
	 *            the aid
	 * @param provPec
	 *            the prov pec parameter
	 * @param eqptProfile
	 *            the eqpt profile parameter
	 * @param ses
	 *            tl1 session
	 */
	public AddEqpOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2) {
		super(ses);
		// Every overload sends ENT-EQPT; only the parameter set differs between constructors.
		setCommand("ENT-EQPT");
		setAID(aid);
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(4);
		// The first two arguments of TL1CommandParameter are passed straight through: provPec goes
		// in with (5, 0), the states with (7, 0) and (7, 1), the profiles with (6, 0) and (6, 1).
		parms.add(new TL1CommandParameter(5, 0, provPec));
		parms.add(new TL1CommandParameter(7, 0, primaryState));
		parms.add(new TL1CommandParameter(7, 1, secondaryState));
		parms.add(new TL1CommandParameter(6, 0, eqptProfile));
		parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
		setParameters(parms);
	}
	
	/**
	 * Instantiates a new adds the eqp command.
	 * 
	 * @param aid
	 *            the aid
	 * @param provPec
	 *            the prov pec parameter
	 * @param eqptProfile
	 *            the eqpt profile parameter
	 * @param ses
	 *            tl1 session
	 */
	public AddEqpOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2, final Map<String, ConstantI> params) {
		super(ses);
		setCommand("ENT-EQPT");
		setAID(aid);
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(6);
		// A null params map throws NullPointerException here; an empty map only skips the
		// THIRDPARTY entry.
		ConstantI isThirdPartyPlug = (ConstantI)params.get("THIRDPARTY");
		// THIRDPARTY is optional; when absent no (6, 3) parameter is added and the rest of the
		// list matches the plain seven-argument constructor.
		if (isThirdPartyPlug != null) {
			// When present it goes in first, ahead of provPec, so it is the first entry of the
			// list passed to setParameters.
			parms.add(new TL1CommandParameter(6, 3,isThirdPartyPlug.getKey()));
		}
		parms.add(new TL1CommandParameter(5, 0, provPec));
		parms.add(new TL1CommandParameter(7, 0, primaryState));
		parms.add(new TL1CommandParameter(7, 1, secondaryState));
		parms.add(new TL1CommandParameter(6, 0, eqptProfile));
		parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
		setParameters(parms);
	}

	/**
	 * Instantiates a new adds the eqp command.
	 * 
	 * @param aid
	 *            the aid
	 * @param provPec
	 *            the prov pec parameter
	 * @param eqptProfile
	 *            the eqpt profile parameter
	 * @param ses
	 *            tl1 session
	 */
	public AddEqpOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile) {
		super(ses);
		setCommand("ENT-EQPT");
		setAID(aid);
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(4);
		// This overload has no second profile, so only four parameters are added, with no (6, 1)
		// entry.
		parms.add(new TL1CommandParameter(5, 0, provPec));
		parms.add(new TL1CommandParameter(7, 0, primaryState));
		parms.add(new TL1CommandParameter(7, 1, secondaryState));
		parms.add(new TL1CommandParameter(6, 0, eqptProfile));
		setParameters(parms);
	}
	
	/**
	 * Instantiates a new adds the eqp command.
	 * @param ses tl1 session
	 * @param aid the aid
	 * @param provPec the prov pec parameter
	 * @param primaryState the primary state
	 * @param secondaryState the secondary state
	 * @param eqptProfile the eqpt profile parameter
	 * @param eqptProfile2 the eqpt profile parameter 2
	 * @param provMode the provision mode
	 */
	public AddEqpOperation(final Session ses, final String aid, final String provPec, final String primaryState, final String secondaryState,
			final String eqptProfile, final String eqptProfile2, final String provMode) {
		super(ses);
		setCommand("ENT-EQPT");
		setAID(aid);
		// Six parameters are added to a list sized for four; the ArrayList grows on its own, so
		// the size given is only a starting capacity.
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(4);
		parms.add(new TL1CommandParameter(5, 0, provPec));
		parms.add(new TL1CommandParameter(7, 0, primaryState));
		parms.add(new TL1CommandParameter(7, 1, secondaryState));
		parms.add(new TL1CommandParameter(6, 0, eqptProfile));
		parms.add(new TL1CommandParameter(6, 1, eqptProfile2));
		// provMode is added as (6, 2), after both profiles.
		parms.add(new TL1CommandParameter(6, 2, provMode));
		setParameters(parms);
	}

	/**
	 * The command shown to the user comes from resources looked up by commandStr, not from the
	 * literal command string.
	 */
	protected String getLocalizedCommand() {
		return CommandResourceAdapter.resources.getStringSafely(commandStr);
	}

}
