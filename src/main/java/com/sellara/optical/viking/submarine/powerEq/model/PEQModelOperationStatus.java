/*
 * Lists the status values of power equalization cycles (start, stop, commit, rollback and the
 * steps inside them), of creating CHC and NMCC entries for ASE instantiation, and of ASE fault
 * management switching and reoptimization, and turns each one into display text. toString maps a
 * constant either to one resource key looked up through PEQUtils.getValueFromEqResource, or to two
 * keys joined with no separator, where the second key is a done or error suffix. The enum holds no
 * fields, so every call repeats its lookups and the text depends only on the constant and on what
 * the resource returns at that moment. String concatenation and String.valueOf call toString, so
 * printing or logging a constant also performs these lookups.
 */
package com.sellara.optical.viking.submarine.powerEq.model;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;

/**
 * Status values for the power equalization cycle, ASE instantiation and ASE fault management, each
 * rendered as display text. Because toString() is overridden, use name() for the constant
 * identifier; valueOf(toString()) will not map text back to a constant.
 */
public enum PEQModelOperationStatus {
	
	/**
	 * Constants come in triples: a base value for the running operation plus _DONE and _ERROR
	 * outcomes. PROCESS_ prefixes mark whole cycles and STEP_ prefixes mark the steps inside them.
	 * Java assigns ordinal() by declaration position, so inserting a constant here shifts the
	 * ordinal of every constant after it, which matters to any code that stores or compares
	 * ordinals.
	 */
	PROCESS_START_EQ_CYCLE,
	PROCESS_START_EQ_CYCLE_DONE,
	PROCESS_START_EQ_CYCLE_ERROR,
	
	PROCESS_STOP_EQ_CYCLE,
	PROCESS_STOP_EQ_CYCLE_DONE,
	PROCESS_STOP_EQ_CYCLE_ERROR,
	
	PROCESS_COMMIT_EQ_CYCLE,
	PROCESS_COMMIT_EQ_CYCLE_DONE,
	PROCESS_COMMIT_EQ_CYCLE_ERROR,
	
	PROCESS_ROLLBACK_EQ_CYCLE,
	PROCESS_ROLLBACK_EQ_CYCLE_DONE,
	PROCESS_ROLLBACK_EQ_CYCLE_ERROR,
	
	/**
	 * The CHC edit-mode steps are declared POWER, LOSS, OLL, but only POWER and OLL have ACTIVE_
	 * variants. LOSS has just the all-CHC triple, so toString has no active loss key.
	 */
	STEP_CHC_EDIT_MODE_TO_POWER,
	STEP_CHC_EDIT_MODE_TO_POWER_DONE,
	STEP_CHC_EDIT_MODE_TO_POWER_ERROR,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR,
	
	STEP_CHC_EDIT_MODE_TO_LOSS,
	STEP_CHC_EDIT_MODE_TO_LOSS_DONE,
	STEP_CHC_EDIT_MODE_TO_LOSS_ERROR,

	STEP_CHC_EDIT_MODE_TO_OLL,
	STEP_CHC_EDIT_MODE_TO_OLL_DONE,
	STEP_CHC_EDIT_MODE_TO_OLL_ERROR,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL_DONE,
	STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL_ERROR,
	
	/**
	 * Three SSC steps follow: base target power, power, and base power reference bandwidth. In
	 * toString the first uses a set-all key, while the other two use update keys.
	 */
	STEP_SSC_SET_BASE_POW,
	STEP_SSC_SET_BASE_POW_DONE,
	STEP_SSC_SET_BASE_POW_ERROR,
	
	STEP_SSC_SET_POWER,
	STEP_SSC_SET_POWER_DONE,
	STEP_SSC_SET_POWER_ERROR,
	
	STEP_SSC_SET_BASE_POW_REF_BW,
	STEP_SSC_SET_BASE_POW_REF_BW_DONE,
	STEP_SSC_SET_BASE_POW_REF_BW_ERROR,
	
	/**
	 * Base and target power steps are declared in NMCC-then-CHC order for each kind of value, and
	 * the NEW_ variants below mirror the plain target steps with keys of their own.
	 */
	STEP_NMCC_SET_BASE_POW,
	STEP_NMCC_SET_BASE_POW_DONE,
	STEP_NMCC_SET_BASE_POW_ERROR,
	
	STEP_CHC_SET_BASE_POW,
	STEP_CHC_SET_BASE_POW_DONE,
	STEP_CHC_SET_BASE_POW_ERROR,
	
	STEP_NMCC_SET_TARG_POW,
	STEP_NMCC_SET_TARG_POW_DONE,
	STEP_NMCC_SET_TARG_POW_ERROR,
	
	STEP_CHC_SET_TARG_POW,
	STEP_CHC_SET_TARG_POW_DONE,
	STEP_CHC_SET_TARG_POW_ERROR,
	
	STEP_NMCC_SET_NEW_TARG_POW,
	STEP_NMCC_SET_NEW_TARG_POW_DONE,
	STEP_NMCC_SET_NEW_TARG_POW_ERROR,
	
	STEP_CHC_SET_NEW_TARG_POW,
	STEP_CHC_SET_NEW_TARG_POW_DONE,
	STEP_CHC_SET_NEW_TARG_POW_ERROR,
	
	/**
	 * The two state-change waits and the two save steps each exist once for NMCC and once for CHC,
	 * with no ACTIVE_ split.
	 */
	STEP_WAIT_NMCC_STATE_CHANGE,
	STEP_WAIT_NMCC_STATE_CHANGE_DONE,
	STEP_WAIT_NMCC_STATE_CHANGE_ERROR,
	
	STEP_WAIT_CHC_STATE_CHANGE,
	STEP_WAIT_CHC_STATE_CHANGE_DONE,
	STEP_WAIT_CHC_STATE_CHANGE_ERROR,
	
	STEP_SAVE_NMCC_CURRENT_TARG_POWERS,
	STEP_SAVE_NMCC_CURRENT_TARG_POWERS_DONE,
	STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR,
	
	STEP_SAVE_CHC_CURRENT_TARG_POWERS,
	STEP_SAVE_CHC_CURRENT_TARG_POWERS_DONE,
	STEP_SAVE_CHC_CURRENT_TARG_POWERS_ERROR,
	
	/**
	 * STEP_WAIT closes the power equalization group; every constant declared after it maps to
	 * ase.inst or ase.fault.mgmt keys instead of power.eq keys.
	 */
	STEP_WAIT,
	STEP_WAIT_DONE,
	STEP_WAIT_ERROR,
	
	
	/**
	 * This group does not follow the triple pattern. The create process has a full triple, but
	 * each add step has only DONE and ERROR outcomes, and its in-progress state is the separately
	 * named STEP_CHC_ADDING or STEP_NMCC_ADDING.
	 */
	PROCESS_CREATE_CHC_NMCC,
	PROCESS_CREATE_CHC_NMCC_DONE,
	PROCESS_CREATE_CHC_NMCC_ERROR,
	STEP_ADD_CHC_DONE,
	STEP_ADD_CHC_ERROR,
	STEP_CHC_ADDING,
	STEP_NMCC_ADDING,
	STEP_ADD_NMCC_DONE,
	STEP_ADD_NMCC_ERROR,
	
	
	/**
	 * The done and error constants here leave ASE out of their names while the base constant
	 * includes it. Code that builds a name from the base name plus a suffix and passes it to
	 * valueOf will not find them.
	 */
	PROCESS_APPLY_ASE_INSTANTIATION,
	PROCESS_APPLY_INSTANTIATION_DONE,
	PROCESS_APPLY_INSTANTIATION_ERROR,
	
	/**
	 * The switch constants are grouped by outcome instead of by direction: both base values first,
	 * then both DONE values, then both ERROR values. The STEP_ switch constants below are ordered
	 * DONE, ERROR, then base.
	 */
	PROCESS_SWITCH_TO_TRAFFIC,
	PROCESS_SWITCH_TO_ASE,
	PROCESS_SWITCH_TO_TRAFFIC_DONE,
	PROCESS_SWITCH_TO_ASE_DONE,
	PROCESS_SWITCH_TO_TRAFFIC_ERROR,
	PROCESS_SWITCH_TO_ASE_ERROR,
	
	STEP_SWITCH_TO_TRAFFIC_DONE,
	STEP_SWITCH_TO_ASE_DONE,
	STEP_SWITCH_TO_TRAFFIC_ERROR,
	STEP_SWITCH_TO_ASE_ERROR,
	STEP_SWITCH_TO_TRAFFIC,
	STEP_SWITCH_TO_ASE,
	
	/**
	 * Reoptimization is the one fault-management operation that has a process triple and no STEP_
	 * constants.
	 */
	PROCESS_ASE_REOPTIMIZATION,
	PROCESS_ASE_REOPTIMIZATION_DONE,
	PROCESS_ASE_REOPTIMIZATION_ERROR;
	
	/**
	 * Builds the display text from resource keys on every call, so the text follows whatever the
	 * resource holds at call time. A constant without a case here falls to default and returns
	 * null, so callers that print or concatenate the result must handle null.
	 */
	@Override
	public String toString(){

		// Stays null unless a case below assigns it.
		String str = null;
		
		// Case order here is independent of declaration order; only the constant matched matters,
		// so constants may be reordered in either place without changing the text.
		switch (this) {
		
		case PROCESS_START_EQ_CYCLE:
			
			// Base constants resolve to a single lookup, so their text is exactly what
			// getValueFromEqResource returns for the key, including null if it returns null.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.start.eq.cycle"); 
			break;
			
		// Example: if the start key resolves to "Starting cycle" and the done key to " completed",
		// the base constant above yields "Starting cycle" and this one yields "Starting cycle
		// completed". The base key is fetched again here instead of being reused.
		case PROCESS_START_EQ_CYCLE_DONE:
			
			// DONE and ERROR texts are the base step text joined directly to a shared suffix with
			// no separator, so any spacing or punctuation must be part of the suffix resource. If
			// either lookup returns null, Java string concatenation inserts the literal text
			// "null".
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.start.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			// Each case ends in break. Without it, control falls into the next case, which
			// reassigns str, so removing this break would make PROCESS_START_EQ_CYCLE_DONE return
			// the start-cycle error text.
			break;
			
		case PROCESS_START_EQ_CYCLE_ERROR:
			
			// Error texts reuse the same base key as the DONE case above and differ only in the
			// second key, so renaming a base key means changing it in all three cases of its
			// triple.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.start.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case PROCESS_STOP_EQ_CYCLE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.stop.eq.cycle"); 
			break;
			
		case PROCESS_STOP_EQ_CYCLE_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.stop.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case PROCESS_STOP_EQ_CYCLE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.stop.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		// Commit and rollback follow the same three-way pattern as start and stop: one base key
		// per operation plus the shared power.eq done and error suffixes.
		case PROCESS_COMMIT_EQ_CYCLE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.commit.eq.cycle");
			break;
			
		case PROCESS_COMMIT_EQ_CYCLE_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.commit.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case PROCESS_COMMIT_EQ_CYCLE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.commit.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case PROCESS_ROLLBACK_EQ_CYCLE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.rollback.eq.cycle");
			break;
			
		case PROCESS_ROLLBACK_EQ_CYCLE_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.rollback.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case PROCESS_ROLLBACK_EQ_CYCLE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.rollback.eq.cycle") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		// The CHC mode steps come in pairs: the plain constants use the "all chc" keys, the
		// ACTIVE_ constants use the "active chc" keys.
		case STEP_CHC_EDIT_MODE_TO_OLL:
			
			// The all-CHC and active-CHC OLL triples differ only in the middle key segment, all
			// versus active. Both use the same power.eq done and error suffix keys.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.oll");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_OLL_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.oll") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_OLL_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.oll") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.oll");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.oll") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_OLL_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.oll") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_POWER:
			
			// POWER mode has the same all/active pairing as OLL, so the four mode-change triples
			// for POWER and OLL use four distinct base keys.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.power");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_POWER_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_POWER_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.power");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.active.chc.mode.to.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_LOSS:
			
			// LOSS is the one mode change with only an all-CHC key; no ACTIVE_ constant and no
			// active loss key exist in this enum.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.loss");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_LOSS_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.loss") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_EDIT_MODE_TO_LOSS_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.edit.all.chc.mode.to.loss") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_SSC_SET_BASE_POW:
			
			// The SSC base step key names base target power with the all scope, matching the NMCC
			// and CHC base steps below instead of the other two SSC steps.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.ssc.base.target.power");
			break;
			
		case STEP_SSC_SET_BASE_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.ssc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_SSC_SET_BASE_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.ssc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_SSC_SET_POWER:
			
			// STEP_SSC_SET_POWER and the reference-bandwidth step use update keys, not set-all
			// keys, and neither carries a scope segment.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.power");
			break;
			
		case STEP_SSC_SET_POWER_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_SSC_SET_POWER_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_SSC_SET_BASE_POW_REF_BW:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.base.pow.ref.bw");
			break;
			
		case STEP_SSC_SET_BASE_POW_REF_BW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.base.pow.ref.bw") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_SSC_SET_BASE_POW_REF_BW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.update.ssc.base.pow.ref.bw") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_NMCC_SET_BASE_POW:
			
			// Base target power keys use the all scope for NMCC and CHC alike; the all/active
			// difference appears only in the control and new target keys further down.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.base.target.power");
			break;
			
		case STEP_NMCC_SET_BASE_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_NMCC_SET_BASE_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_CHC_SET_BASE_POW:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.chc.base.target.power");
			break;
			
		case STEP_CHC_SET_BASE_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.chc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_SET_BASE_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.chc.base.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		// The NMCC target step uses an "all nmcc" key while the CHC target step below uses an
		// "active chc" key, so the two messages differ in scope even though the constant names
		// match.
		case STEP_NMCC_SET_TARG_POW:
			
			// Control target keys carry a control segment that separates them from the base target
			// keys above and the new target keys below; all three kinds end in target.power.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.control.target.power");
			break;
			
		case STEP_NMCC_SET_TARG_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.control.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_NMCC_SET_TARG_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.control.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_CHC_SET_TARG_POW:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.control.target.power");
			break;
			
		case STEP_CHC_SET_TARG_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.control.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_SET_TARG_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.control.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_NMCC_SET_NEW_TARG_POW:
			
			// New target keys repeat the split used by the control target steps: all scope for
			// NMCC, and active scope for CHC in the cases that follow.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.new.target.power");
			break;
			
		case STEP_NMCC_SET_NEW_TARG_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.new.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_NMCC_SET_NEW_TARG_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.all.nmcc.new.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_CHC_SET_NEW_TARG_POW:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.new.target.power");
			break;
			
		case STEP_CHC_SET_NEW_TARG_POW_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.new.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_CHC_SET_NEW_TARG_POW_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.set.active.chc.new.target.power") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_WAIT_NMCC_STATE_CHANGE:
			
			// Both state-change waits use all-scope keys, including the CHC one, unlike the CHC
			// control and new target steps, which use active scope.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.nmcc.power.state");
			break;
			
		case STEP_WAIT_NMCC_STATE_CHANGE_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.nmcc.power.state") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_WAIT_NMCC_STATE_CHANGE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.nmcc.power.state") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_WAIT_CHC_STATE_CHANGE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.chc.power.state");
			break;
			
		case STEP_WAIT_CHC_STATE_CHANGE_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.chc.power.state") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_WAIT_CHC_STATE_CHANGE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait.for.all.chc.power.state") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_SAVE_NMCC_CURRENT_TARG_POWERS:
			
			// Save keys have no scope segment for either NMCC or CHC.
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.nmcc.current.target.powers");
			break;
			
		case STEP_SAVE_NMCC_CURRENT_TARG_POWERS_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.nmcc.current.target.powers") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.nmcc.current.target.powers") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		case STEP_SAVE_CHC_CURRENT_TARG_POWERS:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.chc.current.target.powers");
			break;
			
		case STEP_SAVE_CHC_CURRENT_TARG_POWERS_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.chc.current.target.powers") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_SAVE_CHC_CURRENT_TARG_POWERS_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.save.chc.current.target.powers") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
			
		// STEP_WAIT is the generic wait; the NMCC and CHC state-change waits above have their own
		// keys.
		case STEP_WAIT:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait");
			break;
			
		// STEP_WAIT_DONE and STEP_WAIT_ERROR append the same power.eq suffixes as every other
		// power equalization step.
		case STEP_WAIT_DONE:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.done");
			break;
			
		case STEP_WAIT_ERROR:
			
			str = PEQUtils.getValueFromEqResource("power.eq.status.message.wait") + 
					PEQUtils.getValueFromEqResource("power.eq.status.message.error");
			break;
		
		// From here on, texts come from the "ase.inst" and "ase.fault.mgmt" key families, which
		// carry their own done and error suffixes instead of the "power.eq" ones.
		case PROCESS_CREATE_CHC_NMCC:
			
			// The create process key names both CHC and NMCC, while the add steps below use the
			// separate create.chc and create.nmcc keys as their prefix.
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.chc.nmcc");
			break;
			
		case PROCESS_APPLY_ASE_INSTANTIATION:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.apply.ase.instantiation");
			break;
			
		case PROCESS_CREATE_CHC_NMCC_DONE:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.chc.nmcc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.done");
			break;
		
		case PROCESS_APPLY_INSTANTIATION_DONE:
			
			// Apply instantiation shares the ase.inst done and error suffixes with the create
			// process, so changing either suffix resource changes the text of both processes.
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.apply.ase.instantiation") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.done");
			break;
			
		case PROCESS_APPLY_INSTANTIATION_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.apply.ase.instantiation") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.error");
			break;
		
		case PROCESS_CREATE_CHC_NMCC_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.chc.nmcc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.error");
			break;
			
		// The add steps combine a "create" prefix with an add-specific suffix, not the shared done
		// suffix.
		case STEP_ADD_CHC_DONE:
			
			// Add outcomes use suffix keys that name the object, add.chc.done or add.chc.error, so
			// CHC and NMCC outcomes can read differently from each other and from the process
			// outcomes.
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.chc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.add.chc.done");
			break;
			
		case STEP_ADD_CHC_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.chc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.add.chc.error");
			break;
		
		// STEP_ADD_NMCC_DONE and STEP_ADD_NMCC_ERROR share the "create.nmcc" prefix and differ
		// only in the suffix key.
		case STEP_ADD_NMCC_DONE:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.nmcc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.add.nmcc.done");
			break;
			
		case STEP_ADD_NMCC_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.create.nmcc") +
					PEQUtils.getValueFromEqResource("ase.inst.status.message.add.nmcc.error");
			break;
		
		// The in-progress add steps use an "adding" key on its own, without a prefix.
		case STEP_CHC_ADDING:
			
			// Adding texts are full messages taken from one key and share no prefix key with the
			// add outcome texts.
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.adding.chc");
			break;
			
		case STEP_NMCC_ADDING:
			
			str = PEQUtils.getValueFromEqResource("ase.inst.status.message.adding.nmcc");
			break;
		
		// PROCESS_ switch constants use the "switch.to" keys; the STEP_ switch constants further
		// down use the "switching.to" keys as their prefix.
		case PROCESS_SWITCH_TO_TRAFFIC:
			
			// The base switch texts for the two directions come from two distinct keys; the
			// direction is fixed by the constant, not computed.
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.traffic");
			break;
			
		case PROCESS_SWITCH_TO_ASE:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.ase");
			break;
			
		// Here the done suffix is specific to the switch direction, not a shared done text.
		case PROCESS_SWITCH_TO_TRAFFIC_DONE:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.traffic") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.traffic.done");
			break;
		
		case PROCESS_SWITCH_TO_ASE_DONE:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.ase") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.ase.done");
			break;
			
		case PROCESS_SWITCH_TO_TRAFFIC_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.traffic") +
					PEQUtils.getValueFromEqResource("ase.fault_mgmt.status.message.switch.to.traffic.error");
			break;
			
		case PROCESS_SWITCH_TO_ASE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.ase") +
					PEQUtils.getValueFromEqResource("ase.fault_mgmt.status.message.switch.to.ase.error");
			break;
		
		// Step-level switch results reuse the process-level done and error suffixes after the
		// "switching" prefix.
		case STEP_SWITCH_TO_TRAFFIC_DONE:
			
			// Example: with switching.to.traffic resolving to "Switching to traffic" and
			// switch.to.traffic.done to " done", this constant yields "Switching to traffic done",
			// while PROCESS_SWITCH_TO_TRAFFIC_DONE yields the switch.to.traffic text followed by
			// the same suffix.
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.traffic") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.traffic.done");
			break;
		
		case STEP_SWITCH_TO_ASE_DONE:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.ase") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switch.to.ase.done");
			break;
			
		case STEP_SWITCH_TO_TRAFFIC_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.traffic") +
					PEQUtils.getValueFromEqResource("ase.fault_mgmt.status.message.switch.to.traffic.error");
			break;	
			
		case STEP_SWITCH_TO_ASE_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.ase") +
					PEQUtils.getValueFromEqResource("ase.fault_mgmt.status.message.switch.to.ase.error");
			break;	
		
		case STEP_SWITCH_TO_TRAFFIC:
			
			// The in-progress step texts come from the same switching keys that prefix the step
			// outcomes above, so changing one of those resources changes the text of three
			// constants.
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.traffic");
			break;		
			
		case STEP_SWITCH_TO_ASE:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.switching.to.ase");
			break;
			
		// Reoptimization has only process-level constants, with its own done and error suffix
		// keys.
		case PROCESS_ASE_REOPTIMIZATION:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.ase.reoptimization");
			break;
			
		case PROCESS_ASE_REOPTIMIZATION_DONE:
			
			// Reoptimization suffixes are separate keys, so editing the switch done or error
			// resources leaves these texts unchanged.
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.ase.reoptimization") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.reoptimization.done");
			break;
		
		case PROCESS_ASE_REOPTIMIZATION_ERROR:
			
			str = PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.ase.reoptimization") +
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.status.message.reoptimization.error");
			break;
		
		// Any constant not listed above reaches this branch and leaves str as null.
		default:
			
			// Every constant declared above currently has its own case, so this branch runs only
			// if a constant is added to the list without a matching case.
			break;
		}    
		
		// A two-key case never returns null, because Java string concatenation always produces a
		// string object. Among the cases, only a single-key case can return null, and only when
		// the lookup itself does.
		return str;
	}
}
