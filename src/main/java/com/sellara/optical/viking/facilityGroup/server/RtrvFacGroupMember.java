/*
 * TL1 RTRV-MBR-FACGRP operation that turns each response line into a FacGroupMember and collects
 * them for the model's member listener. Each member holds the line's named items plus Id, the
 * response AID, and Shelf, parsed from it with VikingId.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.client.FacGroupMember;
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

public class RtrvFacGroupMember extends GenericTL1Operation {

	/**
	 * Stays null until a line is parsed, so an empty response gives null, and the listener then
	 * stores nothing.
	 */
	List<FacGroupMember> facGrpMembers;

	public RtrvFacGroupMember(String aCommandString, String aid, Session session, FacGroupModel model,
			CommandListenerI listenerObj, ResourceAdapter aResource, String aPropertiesBundle) {
		super(aCommandString, aid, session, model, listenerObj, aResource, aPropertiesBundle);
		this.session = session;
	}

	protected void commandCompleted() {
		super.commandCompleted();

	}

	protected void parseLine(TL1Line line) {
		String key = null;

		Map<String, String> attributes = new HashMap<String, String>();

		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			key = token.key;
			String value = token.value;
			attributes.put(key, value);
		}
		VikingId id = new VikingId(line.getAID(), false, true);
		// The Id is later split by findFacGroup to locate the owning group, so it must keep the
		// AID's dash-separated form.
		attributes.put("Id", line.getAID());
		attributes.put("Shelf", Integer.toString(id.getShelfId()));

		if (this.facGrpMembers == null) {
			this.facGrpMembers = new ArrayList<FacGroupMember>();
		}

		this.facGrpMembers.add(new FacGroupMember(attributes));
	}

	public List<FacGroupMember> getFacGroups() {
		return this.facGrpMembers;
	}
}
