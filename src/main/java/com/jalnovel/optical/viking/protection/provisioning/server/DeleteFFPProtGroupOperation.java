package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.protection.provisioning.FFPInfo;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.protection.provisioning.ResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

import java.util.ArrayList;

/**
 * Implementation of the dlt-ffp-protgrp as a multiple operation. 
 * This deletes an existing protection group. 
 *
 */
public class DeleteFFPProtGroupOperation extends RefreshMultipleOperation implements ResourceAdapter, ProtectionProvisioningConstants {
	
	/**
	 * Construct a operation passing the model (cross connect data) and ffp data
	 *  to determine the correct name for the operation
	 * @param model the model reference
	 * @param info FFP details change container
	 */
	public DeleteFFPProtGroupOperation(FFPModel model, FFPInfo info) {
		// Builds an optional RMV-FFP-PROTGRP followed by DLT-FFP-PROTGRP for a linear or intra-card linear group. The
		// steps run one at a time, and a failure stops the rest.
		super(model.getSession());
		setParallelOperations(1);
		setAbortOnFailure(true);
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(2);
		// For any scheme other than LINEAR and LINEAR_INTRA, the list stays empty and nothing is sent.
		if (LINEAR.equals(info.getOldScheme()) || LINEAR_INTRA.equals(info.getOldScheme())) {
			ProtectionGroup pg = model.getProtectionGroup(info.getFacility());
			// The PRSTATE value stored on the model's group is compared with the requested primary
			// state. The group is removed from service first only when it is in service now and
			// the request is OOS.
			String prState = pg.getAttributes().getPropertyValue("PRSTATE").toString();
			//add the rmv-ffp-protgrp command only if the group is in service
			// and is being taken out of service
			if (info.getPrimaryState().equals(OOS.getKey()) && 
					prState.equals(IS.getKey())) 
					{
				operations.add(new ProtectionGroupOperation(
						model.getSession(), model, 
						info.getProtGroup(), "RMV-FFP-PROTGRP"));
			}
			operations.add(new ProtectionGroupOperation(
					model.getSession(), model, 
					info.getProtGroup(), "DLT-FFP-PROTGRP"));


		}
		setOperations(operations);
	}

	/**
	 * Get the name of the current command from the context menu for progress bar display
	 */
	protected String getLocalizedCommand() {
		return constBundle.getStringSafely("DLT-FFP-PROTGRP");
	}
	
	/** Notification from sub-operation that it is complete. */
	public void operationCompleted(Operation operation, Object obj)
	{
		super.operationCompleted(operation, obj);
	}
}
