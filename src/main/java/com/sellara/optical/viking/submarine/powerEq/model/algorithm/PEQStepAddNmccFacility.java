/*
 * Creates NMCC facilities on a WSS for every selected, non-overlapping ASE entry in one bulk
 * request, mirroring the CHC step. The constructor resolves the WSS from the TID and WSS name;
 * execute runs the base behaviour and then addNmccFacility. That method derives an NMCC AID from
 * each entry's existing channel index, builds its spectral parameters, reports progress for each
 * entry, and sends the list to the TID with a listener bound to this step. completed fires a done
 * status, or an error status plus a model error, and then hands the result to the base class.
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

public class PEQStepAddNmccFacility extends PEQStepAbstract {
	
	// Attributes
	private PEQAlgoASEInstantiation algoASEInstantiation;
	private String lineTx;
	private PEQDataWSS wssTx;
	private String selectedTid;
	private String selectedWss;
	
	// Methods
	public PEQStepAddNmccFacility(PEQAlgoASEInstantiation algoASEInstantiation,
			String selectedTid, String selectedWss) {
		
		this.algoASEInstantiation = algoASEInstantiation;
		this.selectedTid = selectedTid;
		this.selectedWss = selectedWss;
		// Resolved once here; later calls to setSelectedTid or setSelectedWss leave it pointing at
		// the original WSS.
		this.wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWss);
	}
	
	public void execute() {
		
		super.execute();
		
		addNmccFacility();
	}
	
	public void completed(boolean result) {
		
		// Failure also raises a model error with text from the resource bundle, so listeners get
		// both the status and an error.
		if (result) {
			getAlgoASEInstantiation().getModelPowerEq().
			fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_NMCC_DONE,
					PEQModelOperationStatus.STEP_ADD_NMCC_DONE.toString()));
		} else {
			getAlgoASEInstantiation().getModelPowerEq().
			fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ADD_NMCC_ERROR,
					PEQModelOperationStatus.STEP_ADD_NMCC_ERROR.toString()));
			getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(
					PEQModelOperationStatus.STEP_ADD_NMCC_ERROR.toString(),
					PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
		}
		
		// The base class is told only after the events have gone out.
		super.completed(result);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addNmccFacility() {
		
		getAlgoASEInstantiation().getModelPowerEq().
		fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_ADDING,
				PEQModelOperationStatus.STEP_NMCC_ADDING.toString()));
		
		try {
			String facType = "NMCC";
			// The type and rate go unchanged to addFacilityOperation together with the list.
			int facRate = 0x0089;
			List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
			
			PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
			
			// Only selected entries whose overlap is not exactly "Yes" get an NMCC. This is the
			// same filter as the CHC step, so both steps pick the same entries if selection and
			// overlap do not change between them.
			for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
				if (aseEntry.getValue().isSelected()) {
					if (!"Yes".equals(aseEntry.getValue().getOverlap())) {
						PEQDataFacilityASE value = aseEntry.getValue();
						IdI id = wssTx.getEquipmentWss().getId();
						// No index is allocated here: the AID reuses the channel index already
						// stored on the entry, such as one assigned by PEQStepAddChcFacility, and
						// ends in a fixed 1. With shelf 1, slot 5, port 2 and channel index 2 it
						// reads NMCC-1-5-2-2-1.
						value.setNmccAid(facType + "-" + id.getShelfId() + "-" + id.getSlot() + "-" +
								value.getCommonOutPort() + "-" + value.getChannelIndex() + "-" + 1);
						String facAid = aseEntry.getValue().getNmccAid();
						Map<String, Map> facParamsMap = new HashMap<String, Map>();
						Map paramsMap = new HashMap<String, Map>();
						// Reference bandwidth and spectral width are the same fixed values for
						// every entry; only the center frequency comes from the entry.
						paramsMap.put("REFBW", new Constant("12.5GHZ", "12.5GHZ"));
						paramsMap.put("SPECTRALWIDTH", new Constant("37.5", "37.5"));
						paramsMap.put("CENTERFREQ", new Constant(aseEntry.getValue().getCenterFrequency().toString(),
								aseEntry.getValue().getCenterFrequency().toString()));
						facParamsMap.put(facAid, paramsMap);
						aidWithEditParams.add(facParamsMap);
						
						// The bay ID is appended only to the progress text; the request keeps the
						// plain AID.
						if (tid.getProduct().isBayIDSupported()) {
							getAlgoASEInstantiation().getModelPowerEq().
							fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_ADDING,
									tid.getProduct().appendBayId(facAid)));
						} else {
							getAlgoASEInstantiation().getModelPowerEq().
							fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_ADDING,
									facAid));
						}
					}
				}
			}
			
			// With no qualifying entry the step fails immediately and no request is sent.
			if (aidWithEditParams.isEmpty()) {
				completed(false);
			} else {
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
				// The success path does not call completed here; the result is left to the
				// listener, which holds this step.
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
	
	public String getLineTx() {
		return lineTx;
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
