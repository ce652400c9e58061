package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.protection.provisioning.FFPInfo;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.protection.provisioning.ResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;

import java.util.ArrayList;

/**
 * Implementation of the ent-ffp-protection-group as a TL1 operation
 * This creates a New Protection Connectivity 
 *
 */
public class EnterFFPProtGroupOperation extends BasicTL1Operation implements ResourceAdapter, ProtectionProvisioningConstants {
	
	/**
	 * Construct a operation passing the model (cross connect data) and FFP info
	 *  to determine the correct name for the operation
	 * @param model the model reference
	 * @param info FFP details container
	 */
	public EnterFFPProtGroupOperation(FFPModel model, FFPInfo info) {
		// Only linear and intra-card linear groups get a command and parameters. Otherwise the operation has no command
		// and an empty parameter list.
		super(model.getSession());
		EquipmentI eqpt = null;
		ArrayList parms = new ArrayList(4);
		if (info.isLinear() || info.is1Plus1Intra()) {
			setCommand("ENT-FFP-PROTGRP");
			model.getProtectionGroup(info.getFacility());			
			FacilityI workingFacility = model.getCandidateWorkingFacility(info.getFacility());
			FacilityI protectedFacility = model.getCandidateProtectedFacility(info.getFacility());			
			// Calls the AID helper. getNextProtGrpID() is called there, once, each time an
			// operation is constructed.
			setAID(getAID(model, info));
			
			//set the parms
			//the first parm is the protection scheme
			parms.add(new TL1CommandParameter(
					6, "PS", 
					info.getScheme().getKey()));
						
			//add the working facility
			parms.add(new TL1CommandParameter(
					6, "WRKMBR", 
					workingFacility.getAID()));
			
			//add the protected facility					
			parms.add(new TL1CommandParameter(
					6, "PROTMBR", 
					protectedFacility.getAID()));
			
			if (info.getRevertive() != null && !info.getRevertive().equals(NA)) {
				parms.add(new TL1CommandParameter(
						6, "RVRTV", 
						info.getRevertive().getKey()));
			}
	
			// Skipped if revertive is null, as the check above allows
			// null. WR is sent only for "Y".
			if (info.getRevertive() != null && info.getRevertive().getKey().toString().equals("Y")) {
				parms.add(new TL1CommandParameter(
						6, WR.getKey(), 
						info.getWaitToRestore().getKey()));
			}
			
			if (info.getSwitchMode() != null && !info.getSwitchMode().equals(NA)) {
				parms.add(new TL1CommandParameter(
						6, PSDIRN.getKey(), 
						info.getSwitchMode().getKey()));
			}
						
			if (info.getLabel() != null && !info.getLabel().equals(NA)) {
				parms.add(new TL1CommandParameter(
						6, LABEL.getKey(), 
						getQuotedString(info.getLabel())));
			}
			if (info.getPrimaryState() != null && 
					!info.getPrimaryState().equals(ResourceAdapter.constBundle.getString("NA"))) {
				// The primary state is added as a type 7 parameter with index 0, and it is skipped
				// when the state equals the bundle's NA text.
				parms.add(new TL1CommandParameter(
						7, 0, 
						info.getPrimaryState()));
			}
		} 		
		setParameters(parms);
	}

	/**
	 * Build the aid for the new protection group from the shelf of the
	 * selected facility and the next free protection group id
	 * @param model the model reference
	 * @param info FFP details container
	 * @return TL1 AID to send
	 */
	private String getAID (FFPModel model, FFPInfo info) {
		String aid = "PROTGRPOPS";
		// Example: a facility on shelf 2 with next id 5 gives "PROTGRPOPS-2-5".
		aid = aid.concat("-").concat(String.valueOf(info.getFacility().getId().getShelfId())).concat("-").
		concat(String.valueOf(model.getNextProtGrpID()));
		return aid;
	}
	
	/**
	 * Get the name of the current command from the context menu for progress bar display
	 */
	protected String getLocalizedCommand() {
		return constBundle.getStringSafely("ENT-FFP-PROTGRP");
	}	
}
