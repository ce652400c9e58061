/*
 * Sets up a single TL1 `ENT-<facType>` command that creates a facility at one AID. The constructor
 * looks up the target equipment and its carrier equipment from the AID. It turns the parameter map
 * into `TL1CommandParameter` entries, with the state values placed first and every other
 * `String`→`ConstantI` entry added by name. `commandFailed` then turns some device errors into
 * success or into different messages, depending on those two equipment objects.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class AddFacOperation extends BasicTL1Operation {
	
	private EquipmentI eqp = null;
    private EquipmentI CarrierEqp = null;

	/**
	 * A private copy of the error codes that count as success; it becomes null after `cleanUp`.
	 */
	private ArrayList ignoreErrors;

	/**
	 * Convenience constructor with no acceptable errors; note the model and parameter arguments
	 * come in a different order from the full constructor.
	 */
	public AddFacOperation(Session session, String facType, String aid,
	    EquipmentModelI eqpModel,Map parameters) {
		this(session,facType,aid,parameters,eqpModel,new ArrayList(0));
	}

	public AddFacOperation(Session session,String facType,String aid,Map parameters,
			EquipmentModelI eqpModel, ArrayList acceptableErrors)
	{
		super(session);
		this.setCommand("ENT-"+facType);
		this.setAID(aid);
        Id id = new VikingId(aid, false, true);
        if (id != null)
        {
            // Both lookups use the same `VikingId` built from the AID; the cast in the next line
            // requires the model to be an `EquipmentModel`, otherwise a `ClassCastException` is
            // thrown.
            this.eqp = eqpModel.findEquipment(id);
            this.CarrierEqp = ((EquipmentModel)eqpModel).getCarrierEquipment(id);
        }

		// `ArrayList.clone` makes a shallow copy, so clearing it in `cleanUp` leaves the caller's
		// list as it was.
		this.ignoreErrors = (ArrayList)acceptableErrors.clone();

		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(parameters.size());
		// The primary and secondary states use first argument 7 with indexes 0 and 1. The AINS
		// time uses index 2, and only for AMP, OPTMON and VOA.
		ConstantI facState = (ConstantI)parameters.get("PRIMARY_STATE");
		if (facState!=null)parms.add(new TL1CommandParameter(
		    7,0,facState.getKey()));
		facState = (ConstantI)parameters.get("SECONDARY_STATE");
		if (facState!=null)parms.add(new TL1CommandParameter(
		    7,1,facState.getKey()));				
		if (facType.equals("AMP") || facType.equals("OPTMON") || "VOA".equals(facType)) {
			facState = (ConstantI)parameters.get("AINS-TIME");
			if (facState!=null)parms.add(new TL1CommandParameter(
			    7,2,facState.getKey()));
        }
		Iterator i = parameters.entrySet().iterator();		
		while ( i.hasNext()) {
			Map.Entry entry = (Map.Entry)i.next();
			// Adds each remaining `String`-keyed `ConstantI` entry as a named parameter with first
			// argument 6. `TRIB_PORT` and the three state keys are skipped: the state keys were
			// already added above. Values of any other type are dropped without notice.
			if ((entry.getKey() instanceof String)&&
				(entry.getValue() instanceof ConstantI) &&
				!"TRIB_PORT".equals(entry.getKey())     &&
				!"PRIMARY_STATE".equals(entry.getKey()) &&
				!"SECONDARY_STATE".equals(entry.getKey())&&
				!"AINS-TIME".equals(entry.getKey())) {
				parms.add(new TL1CommandParameter(6,
				    entry.getKey().toString(), ((ConstantI)entry.getValue()).getKey()));
			}
		}

		setParameters(parms);

		// For facility types in `CTAG_UNSUPPORTED_FAC_LIST`, the command is not added to the event
		// queue.
		if (VikingEquipmentConstants.CTAG_UNSUPPORTED_FAC_LIST.contains(facType)) {
			this.setAddCommandToEventQueue(false);
		}
	}
	
	protected String getLocalizedCommand(){
        return CommandResourceAdapter.resources.getStringSafely("ENT-");
	}

	protected void commandFailed(String rawError, String errorDescription) {
        Object wanConfig = null;

        // `WANCONFIG` is read only when the equipment and its attributes exist; later it is cast
        // to `Constant`.
        if(eqp != null && eqp.getAttributes() != null)
        {
            wanConfig = eqp.getAttributes().getPropertyValue("WANCONFIG");
        }

		// Ignored error codes are handled as success, by calling the base `commandCompleted`
		// instead of failing.
		if (ignoreErrors!=null && ignoreErrors.contains(rawError)) {
		    super.commandCompleted();
		} else if (eqp != null && CarrierEqp != null && "IDNV".equals(rawError) &&
        		("L2SS".equals(eqp.getType().getKey()) || "20GL2SS".equals(CarrierEqp.getType().getKey())))
	    {
		    String message = CommandResourceAdapter.resources.getStringSafely("QGRP_ERROR");
            super.commandFailed(rawError, message);
        } else if(eqp != null && "20GL2SS".equals(eqp.getType().getKey()) && wanConfig != null && !"128LOCAP".equalsIgnoreCase(((Constant)wanConfig).getKey())){
            super.commandFailed(rawError, "");
		} else {
		    super.commandFailed(rawError, errorDescription);
		}
	}

	@Override
	protected void cleanUp() {
        if (ignoreErrors!=null){
            ignoreErrors.clear();
            ignoreErrors = null;
        }
        super.cleanUp();
	}

}
