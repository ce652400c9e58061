/*
 * Keeps a cache of facility groups and their members, grouped by shelf and filled by TL1 commands
 * sent over the session. The write methods send their commands through sendCommand. Each is paired
 * with a listener that is created once and then reused. When the command completes, the listener
 * issues RTRV-FACGRP or RTRV-MBR-FACGRP for the affected AID. When that retrieval completes on the
 * same listener, it stores the results and fires a change event. Autonomous REPT DBCHG reports
 * come in through the handleAO methods and reuse those listeners, starting at the retrieval step.
 */
package com.sellara.optical.viking.facilityGroup.server;

import com.sellara.optical.viking.facilityGroup.client.FacGroupMember;
import com.sellara.optical.viking.facilityGroup.common.AbstractFacGroupModel;
import com.sellara.optical.viking.facilityGroup.common.FacGroupChangeInfoI;
import com.sellara.optical.viking.facilityGroup.common.FacGroupI;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupConstants;
import com.sellara.optical.viking.facilityGroup.utils.FacGroupResourceAdapter;
import com.jalnovel.common.autonomousevents.AutoEventHandler;
import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FacGroupModel extends AbstractFacGroupModel {

	private CommandListenerI addFacGrpCmdListener;
	private CommandListenerI rtrvFacGrpCmdListener;
	private CommandListenerI rtrvFacGrpMbrCmdListener;
	private CommandListenerI editFacGrpCmdListener;
	private CommandListenerI rmvMbrFromGrpCmdListener;
	private CommandListenerI addMbrToGrpCmdListener;
	private CommandListenerI dltFacGrpCmdListener;
	/**
	 * Groups cached per shelf, keyed by the shelf number as a decimal string such as "1". Each set
	 * relies on the groups' equals and hashCode.
	 */
	private Map<String, Set<FacGroupI>> data;

	public FacGroupModel(Session aSession) {
		super(aSession);
		this.data = new HashMap<String, Set<FacGroupI>>();
		// init runs after data is created, because a full retrieval clears and fills this map.
		init();
	}

	private void init() {
		// Registration for DBCHG reports happens before the first full retrieval starts.
		registerForAOs();
		if (!isPopulated())
			refresh();
	}

	private void refresh() {
		// Asking for "ALL" clears the whole cache before the retrieval refills it. The listener
		// then marks the model refreshed and populated.
		rtrvFacGroup("ALL");
	}

	private CommandListenerI getRmvMemberFromGrpOperationListener() {
		if (this.rmvMbrFromGrpCmdListener == null) {
			// The single instance is shared by rmvFacilityFromGroup and
			// handleAORmvFacilityFromGroup. Its stored member list is replaced on each member
			// retrieval.
			this.rmvMbrFromGrpCmdListener = new FacGroupMemberCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					super.operationCompleted(operation, obj);
					// The first retrieved member is passed on, but the FacGroupMember overload of
					// fireModelChanged reports a null change, so listeners see only DELETEMEMBER.
					fireModelChanged(FacGroupChangeInfoI.ChangeType.DELETEMEMBER,
							getGroupModified() == null ? null : getGroupModified().get(0));

				}
			};
		}
		return this.rmvMbrFromGrpCmdListener;
	}

	private CommandListenerI getAddMbrToGrpOperationListener() {
		if (this.addMbrToGrpCmdListener == null) {
			this.addMbrToGrpCmdListener = new FacGroupMemberCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					super.operationCompleted(operation, obj);
					fireModelChanged(FacGroupChangeInfoI.ChangeType.ADDMEMBER,
							getGroupModified() == null ? null : getGroupModified().get(0));
				}
			};
		}
		return this.addMbrToGrpCmdListener;
	}

	protected void fireModelChanged(final FacGroupChangeInfoI.ChangeType type, final FacGroupMember facGroupMember) {
		// Unlike the FacGroupI overload, getChange here always returns null, and the member
		// argument is not carried in the event.
		fireModelChanged(new FacGroupChangeInfoI() {
			public FacGroupChangeInfoI.ChangeType getChangeType() {
				return type;
			}

			public FacGroupI getChange() {
				return null;
			}
		});
	}

	private CommandListenerI getDelFacGrpOperationListener() {
		if (dltFacGrpCmdListener == null) {
			dltFacGrpCmdListener = new FacGroupCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object arg) {
					// super is not called, so no retrieval follows the delete. The cache entry is
					// dropped using the operation's AID and the DELETE event is fired straight
					// away.
					FacGroupI grpRemoved = removeFromModel(((GenericTL1Operation) operation).getAID());
					fireModelChanged(FacGroupChangeInfoI.ChangeType.DELETE, grpRemoved);
				}
			};

		}
		return dltFacGrpCmdListener;
	}

	FacGroupI removeFromModel(String aid) {
		Id id = new VikingId(aid, false, true);
		Map<String, String> attr = new HashMap<String, String>();
		attr.put("Id", aid);
		// The probe carries only the Id, so the remove below matches only if FacGroup equality is
		// decided by that attribute. The probe, not the cached instance, is returned and sent in
		// the DELETE event.
		FacGroupI grpToDelete = new FacGroup(attr, null);
		// The shelf comes from parsing the AID with VikingId. If that shelf has no set, nothing is
		// removed, but the probe is still returned.
		if (this.data.get(Integer.toString(id.getShelfId())) != null) {
			this.data.get(Integer.toString(id.getShelfId())).remove(grpToDelete);
		}
		return grpToDelete;
	}

	private CommandListenerI getEditFacGrpOperationListener() {
		if (this.editFacGrpCmdListener == null) {
			this.editFacGrpCmdListener = new FacGroupCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					super.operationCompleted(operation, obj);
					// The first completion, for ED-FACGRP itself, only starts the retrieval in
					// super. EDIT fires on the second completion, once the refreshed group has
					// been stored.
					if (((GenericTL1Operation) operation).getCommand().equals("RTRV-FACGRP")) {
						fireModelChanged(FacGroupChangeInfoI.ChangeType.EDIT, getGroupModified().get(0));
					}
				}
			};
		}
		return this.editFacGrpCmdListener;
	}

	/**
	 * Two-stage listener. Any command other than RTRV-FACGRP is followed by a retrieval of the
	 * same AID, sent back to this same listener. The retrieval's completion then lands in the else
	 * branch.
	 */
	class FacGroupCommandListener implements CommandListenerI {
		private List<FacGroupI> grpModified;

		public void operationFailed(Operation operation, OperationError error, Object arg0) {
			fireModelError(arg0);
		}

		public void operationProgress(Operation operation, String arg1, Object arg2) {

		}

		public void operationStarted(Operation operation, Object arg1) {

		}

		List<FacGroupI> getGroupModified() {
			return this.grpModified;
		}

		public void operationCompleted(Operation operation, Object obj) {
			if (!((GenericTL1Operation) operation).getCommand().equals("RTRV-FACGRP")) {
				rtrvFacGroup(((GenericTL1Operation) operation).getAID(), this);
			} else {

				// This is null when the response had no lines, and the early return then stores
				// nothing.
				this.grpModified = ((RtrvFacGroup) operation).getFacGroups();
				if (this.grpModified == null)
					return;
				for (FacGroupI grp : this.grpModified) {
					// The Shelf attribute is set by RtrvFacGroup.parseLine from the AID, so it
					// matches the keys used by removeFromModel and findFacGroup.
					setData(grp.getFacGroupAttributes().get("Shelf").toString(), grp);
					// For each stored group, its members are fetched, for example "FACGRP-1-5"
					// leads to retrieving "FACGRPMBR-1-5-ALL".
					rtrvFacGroupMember(
							getAidFacGrpMember(((String) grp.getFacGroupAttributes().get("Id"))));
				}
			}
		}

		public void operationCancelled(Operation operation, Object arg1) {

		}
	}

	class FacGroupMemberCommandListener implements CommandListenerI {
		private List<FacGroupMember> grpMemberModified;

		public void operationFailed(Operation operation, OperationError error, Object arg0) {
			fireModelError(arg0);
		}

		public void operationProgress(Operation operation, String arg1, Object arg2) {
		}

		public void operationStarted(Operation operation, Object arg1) {
		}

		List<FacGroupMember> getGroupModified() {
			return this.grpMemberModified;
		}

		public void operationCompleted(Operation operation, Object obj) {

			// Same two-stage pattern as FacGroupCommandListener, but the follow-up retrieval
			// always targets every member of the group, not just the one member changed.
			if (!((GenericTL1Operation) operation).getCommand().equals("RTRV-MBR-FACGRP")) {
				String aid = ((GenericTL1Operation) operation).getAID();
				// The last AID field is replaced, for example "FACGRPMBR-1-5-3" becomes
				// "FACGRPMBR-1-5-ALL".
				aid = aid.substring(0, aid.lastIndexOf("-")) + "-" + "ALL";
				rtrvFacGroupMember(aid, this);

			} else {
				this.grpMemberModified = ((RtrvFacGroupMember) operation).getFacGroups();
				if (this.grpMemberModified == null) {
					return;
				}

				for (FacGroupMember grpMember : this.grpMemberModified) {
					String aid = grpMember.getFacGroupMbrAttributes().get("Id").toString();
					// findFacGroup maps a member Id such as "FACGRPMBR-1-5-3" to group
					// "FACGRP-1-5" in the shelf "1" set.
					setMemberData(findFacGroup(aid), grpMember);
				}
				// RTRVMEMBER fires once per retrieval, after every member has been stored.
				fireModelChanged(FacGroupChangeInfoI.ChangeType.RTRVMEMBER,
						getGroupModified() == null ? null : getGroupModified().get(0));
			}
		}

		public void operationCancelled(Operation operation, Object arg1) {

		}
	}

	private CommandListenerI getAddFacGrpOperationListener() {
		if (this.addFacGrpCmdListener == null) {
			this.addFacGrpCmdListener = new FacGroupCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					super.operationCompleted(operation, obj);
					// As in the edit listener, ADD fires only after the follow-up RTRV-FACGRP has
					// stored the new group.
					if (((GenericTL1Operation) operation).getCommand().equals("RTRV-FACGRP")) {
						fireModelChanged(FacGroupChangeInfoI.ChangeType.ADD, getGroupModified().get(0));
					}

				}
			};
		}
		return this.addFacGrpCmdListener;

	}

	void fireModelChanged(final FacGroupChangeInfoI.ChangeType type, final FacGroupI change) {
		fireModelChanged(new FacGroupChangeInfoI() {
			public FacGroupChangeInfoI.ChangeType getChangeType() {
				return type;
			}

			public FacGroupI getChange() {
				return change;
			}
		});
	}

	private CommandListenerI getRtrvFacGrpOperationListener() {
		if (this.rtrvFacGrpCmdListener == null) {
			this.rtrvFacGrpCmdListener = new FacGroupCommandListener() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					super.operationCompleted(operation, obj);
					// Only a full retrieval updates the refresh time, fires the refreshed event
					// and marks the model populated. A single-AID retrieval records only a
					// modified time.
					if (((GenericTL1Operation) operation).getAID().equals("ALL")) {
						setRefreshTime(operation.getCompletionTime());
						fireModelRefreshed(new FacGroupChangeInfoI() {
							public FacGroupChangeInfoI.ChangeType getChangeType() {
								return null;
							}

							
							public FacGroupI getChange() {
								return null;
							}
						});

						setModelPopulated(true);
					} else {
						setModifiedTime(operation.getCompletionTime());
					}

				}

			};
		}
		return this.rtrvFacGrpCmdListener;
	}

	private CommandListenerI getRtrvFacGrpMbrOperationListener() {
		if (this.rtrvFacGrpMbrCmdListener == null) {
			// The plain member listener stores retrieved members and fires RTRVMEMBER, with no
			// extra follow-up behaviour.
			this.rtrvFacGrpMbrCmdListener = new FacGroupMemberCommandListener();
		}

		return this.rtrvFacGrpMbrCmdListener;
	}

	public void dispose() {
		super.dispose();

		this.addFacGrpCmdListener = null;
		this.addMbrToGrpCmdListener = null;
		this.data.clear();
		// After dispose, data is null, so any later call that reads the cache throws
		// NullPointerException.
		this.data = null;
		this.dltFacGrpCmdListener = null;
		this.editFacGrpCmdListener = null;
		this.rmvMbrFromGrpCmdListener = null;
		this.rtrvFacGrpCmdListener = null;
		this.rtrvFacGrpMbrCmdListener = null;
		this.session = null;

	}

	void setData(String shelf, FacGroupI grp) {
		if (this.data.get(shelf) != null) {
			// When an equal group is already present, HashSet.add keeps the old instance and
			// returns false. Removing it and adding again stores the freshly retrieved instance
			// instead.
			if (!this.data.get(shelf).add(grp)) {
				this.data.get(shelf).remove(grp);
				this.data.get(shelf).add(grp);
			}
		} else {
			Set<FacGroupI> grps = new HashSet<FacGroupI>();
			grps.add(grp);
			this.data.put(shelf, grps);
		}
	}

	void setMemberData(FacGroupI grp, FacGroupMember member) {
		if (grp.getFacGroupMembers() == null) {
			List<FacGroupMember> mbrLst = new ArrayList<FacGroupMember>();
			mbrLst.add(member);
		} else {
			// Removing and then adding replaces an equal member with the newly retrieved object.
			grp.getFacGroupMembers().remove(member);
			grp.getFacGroupMembers().add(member);
		}
	}

	public void addFacilityToGroup(String aid, VikingProperties attributes) {
		sendCommand("ENT-MBR-FACGRP", aid, attributes, getAddMbrToGrpOperationListener());
	}

	public void addFacGroup(String aid, VikingProperties attributes) {
		sendCommand("ENT-FACGRP", aid, attributes, getAddFacGrpOperationListener());
	}

	public void deleteFacGroup(String aid) {
		sendCommand("DLT-FACGRP", aid, null, getDelFacGrpOperationListener());
	}

	public void rtrvFacGroup(String aid) {
		if (aid.equals("ALL")) {
			this.data.clear();
		}
		this.rtrvFacGroup(aid, getRtrvFacGrpOperationListener());
	}

	public void rtrvFacGroupMember(String aid) {
		this.rtrvFacGroupMember(aid, getRtrvFacGrpMbrOperationListener());
	}

	public void rtrvFacGroup(String aid, CommandListenerI cmdListener) {
		if (aid.equals("ALL")) {
			this.data.clear();
		}
		GenericTL1Operation rtrvOp = new RtrvFacGroup("RTRV-FACGRP", aid, this.session, this,
				cmdListener, FacGroupResourceAdapter.bundle, "facGroup");

		rtrvOp.getParameters().add(new TL1CommandParameter(6, "STATSINFO", "YES"));

		execute(rtrvOp);

	}

	public void rtrvFacGroupMember(String aid, CommandListenerI cmdListener) {
		// For an "-ALL" member AID, the group's cached member list is emptied first, so members no
		// longer reported are not left behind. The group must already be cached, because
		// findFacGroup parses this AID.
		if (aid.contains("ALL")) {
			FacGroupI facGrp = findFacGroup(aid);
			facGrp.getFacGroupMembers().clear();
		}

		GenericTL1Operation rtrvOp = new RtrvFacGroupMember("RTRV-MBR-FACGRP", aid, this.session, this,
				cmdListener, FacGroupResourceAdapter.bundle, "facGroup");

		rtrvOp.getParameters().add(new TL1CommandParameter(6, "STATSINFO", "YES"));
		execute(rtrvOp);

	}

	public List<FacGroupI> getData(ModelFilterI<FacGroupI> filter) {
		List<FacGroupI> filteredList = new ArrayList<FacGroupI>();
		// With a non-empty Shelf property, only that shelf's set is scanned, and an unknown shelf
		// gives an empty list. Otherwise every shelf is scanned.
		if (filter.getProperty("Shelf") != null && !filter.getProperty("Shelf").equals("")) {
			if (this.data.get(filter.getProperty("Shelf").toString()) == null)
				return new ArrayList<FacGroupI>();
			for (FacGroupI FacGrp : this.data.get(filter.getProperty("Shelf").toString())) {

				if (filter.isIncluded(FacGrp)) {
					filteredList.add(FacGrp);
				}
			}
		} else {
			for (Set<FacGroupI> FacGrps : this.data.values()) {
				for (FacGroupI FacGrp : FacGrps) {

					if (filter.isIncluded(FacGrp)) {
						filteredList.add(FacGrp);
					}
				}
			}
		}
		return filteredList;
	}

	public ArrayList getRetrieveOperations(ModelFilterI aFilter) {
		return null;
	}

	public Collection<FacGroupI> getData() {
		// A new set is returned, so adding to it or removing from it does not change the cache.
		// The group objects are shared.
		Collection<FacGroupI> allGroups = new HashSet<FacGroupI>();

		for (Set<FacGroupI> groups : data.values()) {
			allGroups.addAll(groups);
		}

		return allGroups;
	}

	public List<Integer> getAvailableIds(int shelfNumber, int idRangeMin, int idRangeMax) {
		List<Integer> availableIds = new ArrayList<Integer>(10);
		// The range is inclusive. For example, min 1 and max 5 with FACGRP-1-2 and FACGRP-1-4
		// cached on shelf 1 gives [1, 3, 5].
		for (int i = idRangeMin; i <= idRangeMax; i++) {
			availableIds.add(Integer.valueOf(i));
		}

		if (data.get(Integer.toString(shelfNumber)) == null)
			return availableIds;

		for (FacGroupI grp : data.get(Integer.toString(shelfNumber))) {
			List<String> splitId = StringParser.split(grp.getFacGroupAttributes().get("Id").toString(),
					'-');
			// The Integer argument selects List.remove(Object), which removes the value. Passing
			// an int would remove by index instead.
			availableIds.remove(new Integer(splitId.get(splitId.size() - 1)));
		}
		return availableIds;
	}

	@Override
	public void editFacGroup(String aid, VikingProperties attributes) {
		sendCommand("ED-FACGRP", aid, attributes, getEditFacGrpOperationListener());

	}

	@Override
	public void rmvFacilityFromGroup(String aid) {
		sendCommand("DLT-MBR-FACGRP", aid, null, getRmvMemberFromGrpOperationListener());
	}

	private void sendCommand(String command, String aid, VikingProperties attributes, CommandListenerI listener) {

		// Commands go out with no resource adapter. Delete commands pass null attributes as their
		// input parameters.
		GenericTL1Operation edOp = new GenericTL1Operation(command, aid, this.session, this, listener, null,
				"facGroup");

		edOp.setInputParms(attributes);

		execute(edOp);
	}

	private void setParameters(GenericTL1Operation edOp, VikingProperties attributes) {
		// PST is taken out of the map, so the caller's attributes are changed, and it is sent as a
		// positional parameter instead of a named input.
		if (attributes.containsKey("PST")) {
			String primaryState = (String) attributes.get("PST");
			attributes.remove("PST");
			edOp.setInputParms(attributes);
			edOp.getParameters().add(new TL1CommandParameter(7, 0, primaryState));

		} else {
			edOp.setInputParms(attributes);
		}
	}

	@Override
	public void handleAOAddFacGroup(String aid, VikingProperties attributes) {
		// The AO path starts at the retrieval stage, so the add listener stores the group and
		// fires ADD on this retrieval's completion.
		rtrvFacGroup(aid, getAddFacGrpOperationListener());
	}

	@Override
	public void handleAOEditFacGroup(String aid, VikingProperties attributes) {
		rtrvFacGroup(aid, getEditFacGrpOperationListener());
	}

	@Override
	public void handleAOAddFacilityToGroup(String aid, VikingProperties attributes) {
		// The reported member AID is widened to the whole group, such as "FACGRPMBR-1-5-3" to
		// "FACGRPMBR-1-5-ALL".
		aid = aid.substring(0, aid.lastIndexOf("-")) + "-" + "ALL";
		rtrvFacGroupMember(aid, getAddMbrToGrpOperationListener());
	}

	@Override
	public void handleAORmvFacilityFromGroup(String aid, VikingProperties attributes) {
		aid = aid.substring(0, aid.lastIndexOf("-")) + "-" + "ALL";
		rtrvFacGroupMember(aid, getRmvMemberFromGrpOperationListener());
	}

	@Override
	public void handleAODltFacGroup(String aid, VikingProperties mapToProperties) {
		// No retrieval is needed for a deletion, so the cache is updated and DELETE is fired
		// directly.
		FacGroupI grp = removeFromModel(aid);
		fireModelChanged(FacGroupChangeInfoI.ChangeType.DELETE, grp);
	}

	private void registerForAOs() {
		// The session must be a Viking whose shelf model is a VikingShelfModel, otherwise these
		// casts fail.
		AutoEventHandler autoEventHandler = ((VikingShelfModel) ((Viking) this.session).getShelfModel())
				.getAutoEventHandler();

		EventRequestCriteria criteria = new EventRequestCriteria();

		criteria.setReptType("REPT DBCHG");

		String[] keys = FacGroupConstants.dbchgKeys;

		criteria.setKeys(keys);
		criteria.setCaller(this);
		criteria.setParser(DBCHGEventParser.class);

		// Reports matching these keys are parsed by DBCHGEventParser and delivered through
		// FacGroupEventDelegate, with this model as the caller.
		autoEventHandler.registerForEvents(FacGroupEventDelegate.class, criteria);
	}

	public FacGroupI findFacGroup(String aid) {
		// The AID needs at least three dash-separated fields. The second field is the shelf key
		// and must already be in data, or the loop below throws. null means no group in that shelf
		// has the built Id.
		String[] tokens = aid.split("-");
		Set<FacGroupI> facGroups = this.data.get(tokens[1]);
		String groupAid = "FACGRP-" + tokens[1] + "-" + tokens[2];

		for (FacGroupI facGrp : facGroups) {
			if (facGrp.getFacGroupAttributes().get("Id").toString().equals(groupAid)) {
				return facGrp;
			}

		}
		return null;
	}

	private String getAidFacGrpMember(String facGrpAid) {
		// The leading field is replaced and the group is widened, for example "FACGRP-1-5" becomes
		// "FACGRPMBR-1-5-ALL".
		facGrpAid = "FACGRPMBR" + facGrpAid.substring(facGrpAid.indexOf('-')) + "-" + "ALL";
		return facGrpAid;
	}

}
