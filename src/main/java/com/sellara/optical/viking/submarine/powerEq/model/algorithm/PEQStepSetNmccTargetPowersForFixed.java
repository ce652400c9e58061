/*
 * Fixed-grid equalization step that resets the controller target power of each non-opaque facility
 * on the transmit WSS to the base target power of its control SSC, sent as one bulk edit. execute
 * fires a start progress event and queues a CTRLTARGPOW edit for every non-opaque facility whose
 * control SSC is found in the equipment facility model. It fires a progress detail for each queued
 * edit. Facilities with a missing SSC are logged and left out. An empty queue fails the step at
 * once through completed(false); otherwise the TID runs the bulk edit with a listener that is
 * given this step.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccTargetPowersForFixed extends PEQStepAbstract
{
	private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	
	public PEQStepSetNmccTargetPowersForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid, String lineTx)
	{
		super();
		this.algoFixedGrid = algoFixedGrid;
		this.lineTx = lineTx;
		// The WSS for lineTx is fetched once at construction, so execute works on the object found
		// then.
		this.wssTx = algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
	}
	
	/**
	 * Executes the step.
	 */
	@Override
	public void execute() 
	{
		super.execute();
		setNmccBasePowers();
	}
	
	/**
	 * Step is completed.
	 * @param success Indicates whether the step was completed successfully or not.
	 */
	@Override
	public void completed(boolean success) 
	{
		// On failure, the error status goes out as progress before the model error with the
		// cycle-terminating header; super.completed runs last in both branches.
		if (success)
		{
			//tell listeners that step completed successfully
			this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE,PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE.toString()));
		}
		else
		{
			//tell listeners that step failed.
			this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR,PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString()));
			this.getAlgoFixedGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString(),PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	/**
	 * Sets each non-opaque facility's controller target power to the base target power of its control SSC.
	 */
	private void setNmccBasePowers() 
	{		
		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW, PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW.toString()));
		// Holds one single-entry map per facility, from AID to parameter map, in the iteration
		// order of getNmccFacilities.
		List<Map<String,Map>> aidWithEditParams = new ArrayList<Map<String,Map>>();
		FacilityRateI facType = null;//The rate of the last edited facility is used for the whole bulk edit.
			
		PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
				
		for(Map.Entry<String, PEQDataFacilityNMCC> nmccEntry:wssTx.getNmccFacilities().entrySet())
		{
			//Skip opaque facilities.
			if(!nmccEntry.getValue().getIsOpaque()){
				String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
				Map<String,Map> facParamsMap = new HashMap<String,Map>();
				Map paramsMap = new HashMap();
						
				String key = "CTRLTARGPOW";
				String newValue = "";
				String ctrlSsc = nmccEntry.getValue().getControlSscNMCC();
				// A null result means the named control SSC is not present in the equipment
				// facility model of the WSS.
				FacilityI sscFac = this.getWssTx().getModelEquipment().getFacilityModel().getFacility(ctrlSsc);
				if(sscFac != null)
				{
					// If BASETARGPOW is absent, the facility is still queued with newValue at its
					// initial default, and that same value appears in the progress message.
					if(sscFac.getAttributes().getPropertyValue("BASETARGPOW") != null)
					{
						newValue = sscFac.getAttributes().getPropertyValue("BASETARGPOW").toString();
					}
					Constant newValueConstant = new Constant(newValue,newValue);
					paramsMap.put(key, newValueConstant);
					facParamsMap.put(facAid, paramsMap);
					aidWithEditParams.add(facParamsMap);
					facType = nmccEntry.getValue().getFacilityNMCC().getRate();
							
					// The bay ID is appended only to the AID shown in the message; the queued edit
					// keeps the bare AID.
					if (tid.getProduct().isBayIDSupported())
					{
						getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"),
							tid.getProduct().appendBayId(facAid),
							newValue)));
					}
					else
					{
						getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"),
							facAid,
							newValue)));
					}
				}else{
					// Only this facility is left out; the others are still processed, and the step
					// fails only when the queue ends up empty.
					Context.logError(ctrlSsc+" facility is not available."+" So Controller Target power is not set for " +facAid);
				}
			}
		}
		//Nothing to edit: the step fails.
		if(aidWithEditParams.isEmpty()){
			completed(false);
		}else{
			// completed is not called here; the listener receives this step for the outcome of the
			// bulk edit.
			BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
			tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
		}
	}

	public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() 
	{
		return algoFixedGrid;
	}

	public String getLineTx() 
	{
		return lineTx;
	}

	public PEQDataWSS getWssTx() 
	{
		return wssTx;
	}
	
}
