/*
 * Sends RTRV-ATTR-INVENTORY with AID ALL and ATTRTYPE set to TRANSMODE, and collects each response
 * line into a map from facility id to transmode to link optical modes. The constructor registers
 * the operation as the model's valid one, so only the most recently built operation reports back.
 * On completion a non-empty map goes to the model. An empty map or a failure is reported as
 * unsuccessful, which starts the model's retries.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RTRVAttrInventoryOperation extends BasicTL1Operation {

	private Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();

	/** Mode lists that already hold their default mode at index 0. */
	private Set<List<Constant>> listsWithDefaultMode = Collections.newSetFromMap(new IdentityHashMap<List<Constant>, Boolean>());

	public RTRVAttrInventoryOperation(Session session, Object model) {

		super(session, model);
		((AttrInventoryModel) this.model).setValidOperation(this);
		setAID("ALL");
		setCommand(RtrvInventoryConstants.RTRV_ATTR_INVENTORY);
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
		parms.add(new TL1CommandParameter(6, RtrvInventoryConstants.ATTR_TYPE, RtrvInventoryConstants.TRANSMODE));
		setParameters(parms);
	}

	@Override
	protected void parseLine(TL1Line line) {

		Id id = new VikingId(line.getAID(), false, true, (Viking) session);
		// Lines whose AID does not resolve to a valid, typed facility id are logged and skipped.
		if (!id.isValidId() || id.getType() == null || id.getType().length() == 0) {
			Context.logError("Error parsing " + this.toString() + ". Invalid aid " + this.aid);
			return;
		}

		if (line.getBlockCount() < 1)
			return;

		String transmode = line.getItem(1, 0);
		// Only a block of exactly three items carries a default mode and a mode. Any other length
		// records nothing for the line, not even its transmode, because no entry gets created.
		String defaultLnkOptMode = line.getItems(1) != null && line.getItems(1).length == 3 ? line.getItem(1, 1) : null;
		String lnkOptmode = line.getItems(1) != null && line.getItems(1).length == 3 ? line.getItem(1, 2) : null;

		// The set's add returns true only the first time a list is seen, so the default goes in
		// once per id and transmode. For lines T1,D,A and T1,D,B the list becomes D, then D, A,
		// and then D, A, B.
		if (defaultLnkOptMode != null && !defaultLnkOptMode.isEmpty() && listsWithDefaultMode.add(getLnkOptmodes(id, transmode))) {
			getLnkOptmodes(id, transmode).add(0, new Constant(defaultLnkOptMode, defaultLnkOptMode));
		}
		if (lnkOptmode != null && !lnkOptmode.isEmpty()) {
			getLnkOptmodes(id, transmode).add(new Constant(lnkOptmode));
		}

	}

	public Map<Id, Map<String, List<Constant>>> getAIDTransmodeLnkOptModeData() {
		if (transmodeLnkOptModeData == null) {
			transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();

		}
		return transmodeLnkOptModeData;
	}

	/**
	 * Looking up an unknown id creates and stores an empty map for it, so lookups also add
	 * entries.
	 */
	public Map<String, List<Constant>> getTransmodeLnkOptmodeMap(Id id) {
		if (transmodeLnkOptModeData.get(id) == null) {
			Map<String, List<Constant>> transmodeLnkoptModePair = new HashMap<String, List<Constant>>();
			transmodeLnkOptModeData.put(id, transmodeLnkoptModePair);
			return transmodeLnkoptModePair;
		}
		return transmodeLnkOptModeData.get(id);
	}

	public List<Constant> getLnkOptmodes(Id id, String transmode) {
		Map<String, List<Constant>> transmodeLnkOptmodeMap = getTransmodeLnkOptmodeMap(id);
		if (transmodeLnkOptmodeMap.get(transmode) == null) {
			transmodeLnkOptmodeMap.put(transmode, new ArrayList<Constant>());
		}
		return transmodeLnkOptmodeMap.get(transmode);
	}

	@Override
	public void commandCompleted() {
		// An operation replaced by a later send leaves the model untouched.
		if (this.equals((((AttrInventoryModel) this.model)).getValidOperation())) {
			if (!transmodeLnkOptModeData.isEmpty()) {
				((AttrInventoryModel) this.model).setTransmodeLnkOptModeData(this.transmodeLnkOptModeData);
				((AttrInventoryModel) this.model).commandSuccessful();
			} else {
				((AttrInventoryModel) this.model).commandUnsuccessful();
			}
		}
	}

	@Override
	protected void commandFailed(OperationError errs, Object errorInfo) {
		if (this.equals((((AttrInventoryModel) this.model)).getValidOperation())) {
			((AttrInventoryModel) this.model).commandUnsuccessful();
			((AttrInventoryModel) this.model).setTransmodeLnkOptModeData(null);
		}
	}
}
