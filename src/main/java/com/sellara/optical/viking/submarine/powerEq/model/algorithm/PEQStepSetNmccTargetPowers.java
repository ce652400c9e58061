/*
 * Flex-grid equalization step that resets the controller target power of each selected facility on
 * the transmit WSS to the base target power of its control SSC, sent as one bulk edit. execute
 * fires a start progress event and builds one CTRLTARGPOW edit per selected facility whose control
 * SSC exists in the equipment facility model. It fires a progress detail for each edit. Facilities
 * whose SSC cannot be found are logged and left out. If no edit was built, the step fails at once
 * through completed(false); otherwise the TID runs the bulk edit with a listener that is given
 * this step.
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

public class PEQStepSetNmccTargetPowers extends PEQStepAbstract
{
	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	
	public PEQStepSetNmccTargetPowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx)
	{
		super();
		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		// The WSS is resolved once here from the repository by lineTx and reused by every later
		// call.
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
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
		// A failure sends the error status as progress and then a model error with the
		// cycle-terminating header, before the base class is told.
		if (success)
		{
			//tell listeners that step completed successfully
			this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE,PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_DONE.toString()));
		}
		else
		{
			//tell listeners that step failed.
			this.getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR,PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString()));
			this.getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW_ERROR.toString(),PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	/**
	 * Sets each selected facility's controller target power to the base target power of its control SSC.
	 */
	private void setNmccBasePowers() 
	{		
		getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW, PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW.toString()));
		// Each element maps one facility AID to its own parameter map, in the iteration order of
		// getNmccFacilities.
		List<Map<String,Map>> aidWithEditParams = new ArrayList<Map<String,Map>>();
		FacilityRateI facType = null;//The rate of the last edited facility is used for the whole bulk edit.
			
		PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
				
		for(Map.Entry<String, PEQDataFacilityNMCC> nmccEntry:wssTx.getNmccFacilities().entrySet())
		{
			// Selection, not opacity, decides which facilities are edited here; the fixed-grid
			// class in this package filters on opacity instead.
			if(nmccEntry.getValue().getIsSelected())
			{
				String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
				Map<String,Map> facParamsMap = new HashMap<String,Map>();
				Map paramsMap = new HashMap();
						
				String key = "CTRLTARGPOW";
				String newValue = "";
				String ctrlSsc = nmccEntry.getValue().getControlSscNMCC();
				// The control SSC is looked up by name in the WSS's equipment facility model; null
				// means it is not known there.
				FacilityI sscFac = this.getWssTx().getModelEquipment().getFacilityModel().getFacility(ctrlSsc);
				if(sscFac != null)
				{
					// Without a BASETARGPOW property the facility is still queued, with newValue
					// left at its initial default, and the progress message shows that same value.
					if(sscFac.getAttributes().getPropertyValue("BASETARGPOW") != null)
					{
						newValue = sscFac.getAttributes().getPropertyValue("BASETARGPOW").toString();
					}
					Constant newValueConstant = new Constant(newValue,newValue);
					paramsMap.put(key, newValueConstant);
					facParamsMap.put(facAid, paramsMap);
					aidWithEditParams.add(facParamsMap);
					facType = nmccEntry.getValue().getFacilityNMCC().getRate();
							
					// A product with bay IDs gets the bay ID appended to the AID only in the
					// message text.
					if (tid.getProduct().isBayIDSupported())
					{
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"),
							tid.getProduct().appendBayId(facAid),
							newValue)));
					}
					else
					{
						getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_TARG_POW,
							String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.target.power"),
							facAid,
							newValue)));
					}
				}else{
					// This facility is dropped from the edit; the loop goes on, and the step fails
					// only if nothing at all was queued.
					Context.logError(ctrlSsc+" facility is not available."+" So Controller Target power is not set for " +facAid);
				}
			}
		}
		//Nothing to edit: the step fails.
		if(aidWithEditParams.isEmpty()){
			completed(false);
		}else{
			// completed is not called on this path; the listener gets this step to report the
			// bulk-edit result.
			BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
			tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
		}
	}

	public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() 
	{
		return algoFlexGrid;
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
