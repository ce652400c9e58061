/*
 * Sends the RTRV-PROTNSW-PROTGRP command for one AID and turns each response line into a
 * protection-group status entry in the shared equipment protection model. Each parsed line also
 * clears the model's protection-status activity flag.
 */
package com.jalnovel.optical.viking.protection.status.server;

import com.jalnovel.optical.viking.protection.status.EquipmentProtectionModel;
import com.jalnovel.optical.viking.protection.status.RetrieveStatusCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the protection switch status of a protection group.
 */
public class RetrieveProtectionGroupStatus extends RetrieveStatusCommand {	
	
	/**
	 * The model to update.
	 */
	EquipmentProtectionModel model;
	
	/**
	 * Constructor.
	 * @param session The session.
	 * @param model The model to update.
	 * @param aid The AID.
	 */
	public RetrieveProtectionGroupStatus(Session session, EquipmentProtectionModel model, String aid) {
		super("RTRV-PROTNSW-PROTGRP", session, model);
		
		setAID(aid);
		
		// The model is kept with its concrete type so parseLine can call the protection-group
		// setters.
		this.model = model;
	}

	protected String getProgressMessage(int lines) {		
		// No progress text is produced, whatever the line count.
		return null;
	}

	protected void parseLine(TL1Line tl1Line) {
		String aid = tl1Line.getAID();
		// Any item missing from the line is passed to the model as an empty string, not null.
		String swstatus = "";
		String swendloc = "";
		String swreason = "";
		String mbr = "";
		String active = "";
		
		while (tl1Line.hasMoreNameItems()) {
			TL1Token nameItem = tl1Line.getNextNameItem();
            // Keys are trimmed before matching, unknown keys are skipped, and a repeated key keeps
            // its last value.
            if (nameItem.key.trim().equals("SWSTATUS")) {
                swstatus = nameItem.value;
            } else if(nameItem.key.trim().equals("SWEND")) {
                swendloc = nameItem.value;
            } else if (nameItem.key.trim().equals("SWREASON")) {
                swreason = nameItem.value;
            } else if (nameItem.key.trim().equals("MBR")) {
                mbr = nameItem.value;
            } else if (nameItem.key.trim().equals("ACTIVE")) {
                active = nameItem.value;
            }
		}
        model.setStatusforPG(aid, mbr, swstatus, swendloc, swreason, active);
        // This runs after every parsed line, not once per response.
        model.setProtStatusActivity(false);
	}
}
