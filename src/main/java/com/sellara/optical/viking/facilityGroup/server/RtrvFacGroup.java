/*
 * TL1 RTRV-FACGRP operation that turns each response line into a FacGroup, collected for
 * FacGroupModel's listeners to read after completion. Each group holds the line's named items plus
 * Shelf, parsed from the AID, and Id, the AID itself. Its member list starts empty and is filled
 * later by member retrieval.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.client.FacGroupMember;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtrvFacGroup extends GenericTL1Operation {

	/**
	 * Stays null until the first response line is parsed, so a response with no lines yields null,
	 * not an empty list.
	 */
	List<FacGroupI> facGrps;

	public RtrvFacGroup(String aCommandString, String aid, Session session, FacGroupModel model,
			CommandListenerI listenerObj, ResourceAdapter aResource, String aPropertiesBundle) {
		super(aCommandString, aid, session, model, listenerObj, aResource, aPropertiesBundle);
		this.session = session;
	}

	protected void commandCompleted() {
		super.commandCompleted();
	}

	protected void parseLine(TL1Line line) {
		String key = null;
		// The list is handed to the group empty. setMemberData and rtrvFacGroupMember later add to
		// it or clear it through getFacGroupMembers.
		List<FacGroupMember> members = new ArrayList<FacGroupMember>(4);

		Map<String, String> attributes = new HashMap<String, String>();

		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			key = token.key;
			String value = token.value;

			if (key.startsWith("MBRLST")) {
				// '&' separators in MBRLST values are turned into commas.
				value = value.replace('&', ',');
			}
			attributes.put(key, value);
		}
		VikingId id = new VikingId(line.getAID(), false, true);
		// Shelf is keyed as a decimal string such as "1", matching the keys of FacGroupModel's
		// cache.
		attributes.put("Shelf", Integer.toString(id.getShelfId()));
		attributes.put("Id", line.getAID());

		if (this.facGrps == null) {
			this.facGrps = new ArrayList<FacGroupI>();
		}
		this.facGrps.add(new FacGroup(attributes, members));
	}

	public List<FacGroupI> getFacGroups() {
		return this.facGrps;
	}
}
