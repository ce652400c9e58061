/*
 * Creates CHC facilities on a WSS for every selected, non-overlapping ASE entry in a single bulk
 * request. The constructor resolves the WSS from the TID and WSS name; execute runs the base
 * behaviour and then addChcFacility. That method gives each qualifying entry a free channel index
 * and a CHC AID, builds its parameter map, reports progress for it, and sends the whole list to
 * the TID with a listener bound to this step. completed fires a done status, or an error status
 * plus a model error, before passing the result to the base class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.PEQDataFacilityASE;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepAddChcFacility extends PEQStepAbstract {

	// Attributes
	private PEQAlgoASEInstantiation algoASEInstantiation;
	private String selectedTid;
	private String selectedWss;
	/**
	 * Resolved once in the constructor; the setters for the TID and WSS name do not refresh it.
	 */
	private PEQDataWSS wssTx;

	// Methods
	public PEQStepAddChcFacility(PEQAlgoASEInstantiation algoASEInstantiation,
			String selectedTid, String selectedWss) {

		this.algoASEInstantiation = algoASEInstantiation;
		this.selectedTid = selectedTid;
		this.selectedWss = selectedWss;
		this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWss);
	}

	public void execute() {

		// The base execute runs before any facility is built.
		super.execute();

		addChcFacility();
	}

	public void completed(boolean result) {

		// On failure a model error is raised alongside the error status, with its text looked up
		// from the resource bundle.
		if (result) {
			getAlgoASEInstantiation().getModelPowerEq().
			fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_CHC_DONE,
					PEQModelOperationStatus.STEP_ADD_CHC_DONE.toString()));
		} else {
			getAlgoASEInstantiation().getModelPowerEq().
			fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_CHC_ERROR,
					PEQModelOperationStatus.STEP_ADD_CHC_ERROR.toString()));
			getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(
					PEQModelOperationStatus.STEP_ADD_CHC_ERROR.toString(),
					PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
		}

		// The base class is notified only after the events have gone out, the reverse of the order
		// used in the process classes.
		super.completed(result);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addChcFacility() {

		// This status is sent once before any entry is examined; per-entry details follow inside
		// the loop.
		getAlgoASEInstantiation().getModelPowerEq().
		fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_ADDING,
				PEQModelOperationStatus.STEP_CHC_ADDING.toString()));

		try {
			String facType = "CHC";
			// The type and rate are handed unchanged to addFacilityOperation together with the
			// list.
			int facRate = 0x006c;
			// Each list element is a one-entry map from a CHC AID to that facility's parameters.
			List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();

			PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();

			// Entries that are not selected, or whose overlap value is exactly "Yes", get no CHC.
			// The literal is the receiver of equals, so a null overlap counts as not overlapping.
			for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
				if (aseEntry.getValue().isSelected()) {
					if (!"Yes".equals(aseEntry.getValue().getOverlap())) {
						PEQDataFacilityASE value = aseEntry.getValue();
						IdI id = wssTx.getEquipmentWss().getId();
						// Take the first free channel index and mark it as used
						int indexOf = wssTx.getIndexesList().indexOf(false);
						// The index list holds one flag per channel slot, with false meaning free,
						// and the stored channel index is one-based. For example, with flags
						// [true, false, false] indexOf gives 1 and the entry gets channel index 2.
						// On shelf 1, slot 5, port 2 its AID then becomes CHC-1-5-2-2.
						value.setChannelIndex(indexOf + 1);
						value.setChcAid("CHC-" + id.getShelfId() + "-" + id.getSlot() + "-" +
								value.getCommonOutPort() + "-" + value.getChannelIndex());
						// Marking the slot as taken here makes the next qualifying entry in this
						// loop get the following free index rather than the same one.
						wssTx.getIndexesList().set(indexOf, true);
						String facAid = aseEntry.getValue().getChcAid();
						Map<String, Map> facParamsMap = new HashMap<String, Map>();
						Map paramsMap = new HashMap<String, Map>();
						paramsMap.put("SWSEL", new Constant("3", "3"));
						paramsMap.put("ISOPQ", new Constant("YES", "YES"));
						paramsMap.put("PRIMARY_STATE", new Constant("IS", "IS"));
						paramsMap.put("MAXFREQDEADBAND", new Constant("0", "0"));
						paramsMap.put("MINFREQDEADBAND", new Constant("0", "0"));
						// Frequency limits are copied from the entry as strings and used for both
						// parts of each Constant.
						paramsMap.put("MINFREQ", new Constant(aseEntry.getValue().getMinFrequency().toString(), aseEntry.getValue().getMinFrequency().toString()));
						paramsMap.put("MAXFREQ", new Constant(aseEntry.getValue().getMaxFrequency().toString(), aseEntry.getValue().getMaxFrequency().toString()));
						facParamsMap.put(facAid, paramsMap);
						aidWithEditParams.add(facParamsMap);

						// The bay-aware form of the AID appears only in the progress detail; the
						// request itself carries the plain AID.
						if (tid.getProduct().isBayIDSupported()) {
							getAlgoASEInstantiation().getModelPowerEq().
							fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_ADDING,
									tid.getProduct().appendBayId(facAid)));
						} else {
							getAlgoASEInstantiation().getModelPowerEq().
							fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_CHC_ADDING,
									facAid));
						}
					}
				}
			}

			// If no entry qualified, the step fails at once instead of sending an empty request.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
				// On this path completed is not called here; the result is left to the listener,
				// which was given this step.
				tid.addFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
			}
		} catch (NumberFormatException e) {
			Context.logError(e);
			completed(false);
		} catch (Exception e) {
			Context.logError(e);
			completed(false);
		}
	}

	public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
		return algoASEInstantiation;
	}

	public PEQDataWSS getWssTx() {
		return wssTx;
	}

	public String getSelectedTid() {
		return selectedTid;
	}

	public void setSelectedTid(String selectedTid) {
		this.selectedTid = selectedTid;
	}

	public String getSelectedWss() {
		return selectedWss;
	}

	public void setSelectedWss(String selectedWss) {
		this.selectedWss = selectedWss;
	}
}
