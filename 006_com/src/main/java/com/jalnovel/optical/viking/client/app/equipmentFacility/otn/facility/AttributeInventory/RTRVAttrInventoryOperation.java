/*
 * Sends the TL1 command RTRV-ATTR-INVENTORY for one aid with ATTRTYPE=TRANSMODE, and parses each
 * response line into a local map from Id to transmode to link optical modes. On completion the
 * local map is merged into the AttrInventoryModel passed as model. If this is still the model's
 * valid operation, it also sets the model's next aid and drives its retry stages. On failure the
 * matching cached data is cleared and a retry is staged.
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


	/**
	 * The model argument must be an AttrInventoryModel. Registering here makes any earlier
	 * outstanding operation stale, so its completion no longer drives retries.
	 */
	public RTRVAttrInventoryOperation(Session session, Object model,String aid) {
		super(session, model);
		((AttrInventoryModel)model).setValidOperation(this);
		setAID(aid);
		setCommand("RTRV-ATTR-INVENTORY");
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(2);
		parms.add(new TL1CommandParameter(6, "ATTRTYPE", "TRANSMODE"));
		setParameters(parms);
	}

	@Override
	protected void parseLine(TL1Line line) {
		// The Id is built from each response line's own AID, not from the command's aid, so one
		// "ALL" query fills entries for many ids.
		Id id = new VikingId(line.getAID(), false, true, ((Viking)session));
		if (!id.isValidId() || id.getType() == null || id.getType().length() == 0) {
			Context.logError("Error parsing " + this.toString() + ". Invalid aid " + aid);

		}else {
			if(line.getBlockCount() <1)
				return;
			// Block 1 carries the transmode at item 0. The default mode and one link optical mode
			// are read only when the block has exactly 3 items.
			String transmode = line.getItem(1, 0);
			String defaultLnkOptMode = (line.getItems(1) !=null && line.getItems(1).length == 3) ? line.getItem(1, 1) : null;
			String lnkOptmode = (line.getItems(1) !=null && line.getItems(1).length == 3) ? line.getItem(1, 2) : null;
			// The default goes in at index 0 only the first time per list. For example, lines (T1,
			// D, A) and (T1, D, B) give [D, A, B].
			if(defaultLnkOptMode!=null && !defaultLnkOptMode.isEmpty() && listsWithDefaultMode.add(getLnkOptmodes(id,transmode))){
				getLnkOptmodes(id,transmode).add(0, new Constant(defaultLnkOptMode,defaultLnkOptMode));
			}
			// Even when both modes are absent, the calls above have already created an empty list,
			// so the transmode is still listed.
			if(lnkOptmode!=null  && !lnkOptmode.isEmpty()){
				getLnkOptmodes(id,transmode).add(new Constant(lnkOptmode));
			}
			//drop the id from the pending list once a response for it has arrived
			if(((AttrInventoryModel)model).getArrayList().contains(id.toString()))
			{
				((AttrInventoryModel)model).getArrayList().remove(id.toString());
			}
		}
	}

	/**
	 * The field is initialised at construction, so the null branch only matters if it is set to
	 * null later.
	 */
	public Map<Id, Map<String, List<Constant>>> getAIDTransmodeLnkOptModeData() {
		if(transmodeLnkOptModeData == null){
			transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();
			return transmodeLnkOptModeData;
		}
		return transmodeLnkOptModeData;
	}
	
	public Map<String, List<Constant>> getTransmodeLnkOptmodeMap(Id id){
		if(transmodeLnkOptModeData.get(id) == null){
			Map<String, List<Constant>> transmodeLnkoptModePair = new HashMap<String, List<Constant>>();
			transmodeLnkOptModeData.put(id, transmodeLnkoptModePair);
			return transmodeLnkoptModePair;
		}
		return transmodeLnkOptModeData.get(id);
	}
	
	public List<Constant> getLnkOptmodes(Id id, String transmode){
		Map<String, List<Constant>> transmodeLnkOptmodeMap = getTransmodeLnkOptmodeMap(id);
		if(transmodeLnkOptmodeMap.get(transmode) == null){
			transmodeLnkOptmodeMap.put(transmode, new ArrayList<Constant>());
		}
		return transmodeLnkOptmodeMap.get(transmode);
	}

	@Override
	public void commandCompleted() {

		// putAll replaces each id's inner map as a whole, so older transmodes for a returned id
		// are not kept.
		if (!transmodeLnkOptModeData.isEmpty()) {
			((AttrInventoryModel) model).getTransmodeLnkOptModeData().putAll(transmodeLnkOptModeData);
		}

		// Results from a stale operation are merged but cannot change retry state.
		if (this.equals(((AttrInventoryModel) model).getValidOperation())) {
			((AttrInventoryModel)model).setCommandAid(aid);
			// An empty result counts as failure. Non-empty data with ids still pending resets the
			// retry counters, then starts the first stage again.
			if (!transmodeLnkOptModeData.isEmpty()) {
				((AttrInventoryModel)model).commandSuccessful();
				if(!((AttrInventoryModel)model).getArrayList().isEmpty())
				{
					((AttrInventoryModel)model).commandUnsuccessful();
				}
			} else{
				((AttrInventoryModel)model).commandUnsuccessful();
			}
		}

	}


	@Override
	protected void commandFailed(OperationError errs, Object errorInfo) {
		// Retry is staged before the cache is cleared.
		if (this.equals(((AttrInventoryModel) model).getValidOperation())) {
			((AttrInventoryModel) model).setCommandAid(aid);
			((AttrInventoryModel)model).commandUnsuccessful();
			if(((AttrInventoryModel) model).getTransmodeLnkOptModeData() !=null)
			{

				// A failed "ALL" query discards the whole cache. A single-aid failure removes only
				// that aid's entry, using Id equality.
				if("ALL".equals(aid))
				{
					((AttrInventoryModel) model).getTransmodeLnkOptModeData().clear();
					((AttrInventoryModel) model).setTransmodeLnkOptModeData(null);
				}
				else if(((AttrInventoryModel) model).getTransmodeLnkOptModeData() !=null)
				{
					((AttrInventoryModel) model).getTransmodeLnkOptModeData().remove(new Id(aid));
				}

			}
		}
	}
}
