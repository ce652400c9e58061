package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.protection.provisioning.FFPInfo;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionGroup;
import com.jalnovel.optical.viking.protection.provisioning.ProtectionProvisioningConstants;
import com.jalnovel.optical.viking.protection.provisioning.ResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Implementation of the multiple operations to edit edit-ffp-protection group 
 * rmv/rst-ffp-protgrp 
 * This implementation sends up to two operations.
 */
public class EditProtectionGroupMultipleOperation extends RefreshMultipleOperation 
implements ResourceAdapter, ProtectionProvisioningConstants {


	FFPModel model;
	
	/**
	 * Construct a operation passing the session and model 
	 * (cross connect data) to determine the correct name for the operation
	 * @param session the TL1 session
	 * @param model FFPModel for the resources
	 * @param info FFP details change container
	 */
	public EditProtectionGroupMultipleOperation(Session session, FFPModel model, FFPInfo info) {
		// Sends up to two TL1 commands: ED-FFP-PROTGRP for changed attributes, and RMV or RST for
		// a primary state change. They run one at a time, and a failure stops the rest.
		super(session);
		this.model=model;
		setParallelOperations(1);
		setAbortOnFailure(true);
		
		ArrayList<BasicTL1Operation> operations = new ArrayList<BasicTL1Operation>(3);
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(9);
		ProtectionGroup pg = model.getProtectionGroup(info.getFacility());
	
		
		// Build the parameter list
		if (!pg.getAttributes().getPropertyValue("RVRTV").toString().equalsIgnoreCase(info.getRevertive().toString())) {
			parms.add(new TL1CommandParameter(
					6, "RVRTV", 
					info.getRevertive().getKey()));
		}
		// WR is compared and sent only when the requested revertive value is YES.
		if (info.getRevertive().getKey().toString().equals(YES.getKey()) && 
				!pg.getAttributes().getPropertyValue("WR").toString().equalsIgnoreCase(info.getWaitToRestore().toString())) {
			parms.add(new TL1CommandParameter(
					6, "WR", 
					info.getWaitToRestore().getKey()));
		}
		if (!pg.getAttributes().getPropertyValue(LABEL.getKey()).toString().equals(info.getLabel())) {
			parms.add(new TL1CommandParameter(
					6, LABEL.getKey(), getQuotedString(info.getLabel())));
		}
		
		//If there are params to send and the prstate has not changed just send the edit op
		if (parms.size()>=1 & pg.getAttributes().getPropertyValue(PRSTATE.getKey()).toString().equals(info.getPrimaryState())) {
			operations.add(new EditProtectionGroupOperation(session, model, 
				info.getProtGroup(), parms));			
		//if the prstate has changed only and there are no params just send rmv/rst-ffp-protgrp
		} else if ( parms.size() < 1 && 
			!pg.getAttributes().getPropertyValue(PRSTATE.getKey()).toString().equals(info.getPrimaryState())) {
			if (info.getPrimaryState() != null) {
				String command = null;
				if (info.getPrimaryState().equals(OOS.getKey())) {
					command = "RMV-FFP-PROTGRP";
				} else if (info.getPrimaryState().equals(IS.getKey())) {
					command = "RST-FFP-PROTGRP";
				}
				
				// If the state is neither OOS nor IS, command stays null and the operation is
				// still queued.
				operations.add(new ProtectionGroupOperation(session, model, 
						info.getProtGroup(), command));					
			}								
		//if both the alarm state and param changes send the command depending on the change
		//is to off or in. serv
		} else if (parms.size()>=1 && 
				!pg.getAttributes().getPropertyValue(PRSTATE.getKey()).toString().equals(info.getPrimaryState())
				&& info.getPrimaryState() != null) {			
			// The order depends on the target state. When going OOS, the group is removed before
			// it is edited. When going IS, it is edited first and then restored.
			if (info.getPrimaryState().equals(OOS.getKey())) {
				operations.add(new ProtectionGroupOperation(session, model, 
						info.getProtGroup(), "RMV-FFP-PROTGRP"));
				operations.add(new EditProtectionGroupOperation(session, model, 
						info.getProtGroup(), parms));									
			} else if (info.getPrimaryState().equals(IS.getKey())) {
				operations.add(new EditProtectionGroupOperation(session, model, 
						info.getProtGroup(), parms));
				operations.add(new ProtectionGroupOperation(session, model, 
						info.getProtGroup(), "RST-FFP-PROTGRP"));				
			}
		}
		setOperations(operations);
	}
	
	/** Notification from sub-operation that it is complete. */
	public void operationCompleted(Operation operation, Object obj)
	{
		super.operationCompleted(operation, obj);
	}
}
