/*
 * Abstract model for facility groups, built on CommonFilterModel with FacGroupI items,
 * FacGroupChangeInfoI changes and a Session. It declares the operations a user starts on groups
 * and their members, plus handleAO callbacks for changes made elsewhere. FacGroupEventDelegate
 * calls those callbacks on the Swing event thread, passing the report's key-value pairs as
 * VikingProperties.
 */
package com.sellara.optical.viking.facilityGroup.common;

import com.jalnovel.common.model.CommonFilterModel;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

public abstract class AbstractFacGroupModel extends CommonFilterModel<FacGroupI, FacGroupChangeInfoI, String, Session, AbstractFacGroupModel> {
	public AbstractFacGroupModel(Session s) {
		super(s);
	}
	public abstract List<Integer> getAvailableIds(int from, int to, int quantity);

	public abstract void addFacilityToGroup(String groupName, VikingProperties properties);

	public abstract void addFacGroup(String groupName, VikingProperties properties);

	public abstract void rmvFacilityFromGroup(String groupName);

	public abstract void deleteFacGroup(String groupName);

	public abstract void rtrvFacGroup(String groupName);
	
	public abstract void rtrvFacGroupMember(String groupName);
	
	public abstract void editFacGroup(String groupName, VikingProperties properties);

	/**
	 * FacGroupEventDelegate calls this and the other handleAO methods only for reports from other
	 * sessions; aid is the first AID in the report.
	 */
	public abstract void handleAOAddFacGroup(String aid, VikingProperties v);

	public abstract void handleAOEditFacGroup(String aid, VikingProperties v);
	
	public abstract void handleAOAddFacilityToGroup(String aid, VikingProperties v);
	
	public abstract void handleAORmvFacilityFromGroup(String aid, VikingProperties v);

	public abstract void handleAODltFacGroup(String aid, VikingProperties v);

}
