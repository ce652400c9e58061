/*
 * Fixed-grid equalization step that moves the controller target power of each non-opaque facility
 * on the transmit WSS toward its wanted power, then writes every new value to the equipment as one
 * bulk edit. execute fires a start progress event and builds one CTRLTARGPOW edit per facility
 * whose old target power is known. It reports each computed value, or each skipped facility, as a
 * progress detail. Wanted power comes from either the custom or the bulk field, chosen once by the
 * constructor flag. An empty edit list or any exception ends the step through completed(false);
 * otherwise the TID runs the edit with a listener that is given this step.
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
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepSetNmccNewTargetPowerForFixed extends PEQStepAbstract
{

	private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	/**
	 * Fixed at construction: it picks getCustomWantedPowerNMCC over getBulkWantedPowerNMCC for
	 * every facility, and it is also passed to computeDeltaTargetPower in the skip message.
	 */
	private boolean useCustomWantedPower;
	
	public PEQStepSetNmccNewTargetPowerForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid, String lineTx,
			boolean useCustomWantedPower)
	{
		super();
		this.algoFixedGrid = algoFixedGrid;
		this.lineTx = lineTx;
		// The WSS is looked up once here by lineTx, so the step keeps working on that object for
		// its whole run.
		this.wssTx = algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
		this.useCustomWantedPower = useCustomWantedPower;
	}
	
	/**
	 * Executes the step.
	 */
	@Override
	public void execute() 
	{
		super.execute();
		setNmccNewTargetPower();
	}
	
	/**
	 * Step is completed.
	 * @param success Indicates whether the step was completed successfully or not.
	 */
	@Override
	public void completed(boolean success) 
	{
		// On failure, listeners first get the error progress status and then a model error
		// carrying the cycle-terminating header; the base class is told only after both.
		if (success)
		{
			//tell listeners that step completed successfully
			this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE,PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_DONE.toString()));
		}
		else
		{
			//tell listeners that step failed.
			this.getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR,PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString()));
			this.getAlgoFixedGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW_ERROR.toString(),PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}

	/**
	 * Computes a new controller target power for each non-opaque facility and applies them in one bulk edit.
	 */
	private void setNmccNewTargetPower() 
	{		
		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
				PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW.toString()));
		try
		{
			// Each element is a single-entry map from a facility AID to its parameter map, and the
			// list follows the iteration order of getNmccFacilities.
			List<Map<String,Map>> aidWithEditParams = new ArrayList<Map<String,Map>>();
			FacilityRateI facType = null;//The rate of the last edited facility is used for the whole bulk edit.
			
			PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
			
			for(Map.Entry<String, PEQDataFacilityNMCC> nmccEntry:wssTx.getNmccFacilities().entrySet())
			{
				//Skip opaque facilities.
				if(!nmccEntry.getValue().getIsOpaque()){
					String facAid = nmccEntry.getValue().getFacilityNMCC().toString();
					Double newTargetPower = null;
					String newTargPowStr = ""; 
					//Without an old target power the new one cannot be calculated.
					if(nmccEntry.getValue().getOldTargetPowerNMCC() == null)
					{
						// On products with bay IDs, the bay ID is appended to the AID shown in
						// messages; the edit itself still uses the bare AID.
						if (tid.getProduct().isBayIDSupported()){
							getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"),
								tid.getProduct().appendBayId(facAid),
								nmccEntry.getValue().getOldTargetPowerNMCC(), 
								nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
						}else{
							getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.failed"),
									facAid,
									nmccEntry.getValue().getOldTargetPowerNMCC(), 
									nmccEntry.getValue().computeDeltaTargetPower(this.isUseCustomWantedPower()))));
						}
						// Only this facility is skipped; the others are still edited, and the step
						// fails only if none are left to edit.
						continue;
					}
					
					// If the chosen wanted power is null, unboxing in the sum below throws
					// NullPointerException, and the generic catch turns that into completed(false)
					// for the whole step.
					Double wantedPower = this.isUseCustomWantedPower() ? 
							nmccEntry.getValue().getCustomWantedPowerNMCC() : 
							nmccEntry.getValue().getBulkWantedPowerNMCC();
					
					// A step size of 1.0 applies the full correction: for an old target of -3.0, a
					// wanted power of 1.5 and a normalized fiber power of 0.75, the new target is
					// -3.0 + 0.75 = -2.25.
					newTargetPower = nmccEntry.getValue().getOldTargetPowerNMCC() 
							+ (/*Step Size*/1.0 * (wantedPower - nmccEntry.getValue().getPfibNormNMCC()));
					
					// A value that passes the check is sent with two decimals, for example
					// "-2.25"; otherwise the raw Double text is sent unchanged.
					if(PEQUtils.isDouble(newTargetPower.toString())){
						newTargPowStr = PEQUtils.FORMATTER_2_DP.format(Double.parseDouble(newTargetPower.toString()));
					}
					else{
						newTargPowStr = newTargetPower.toString();
					}
					Map<String,Map> facParamsMap = new HashMap<String,Map>();
					Map paramsMap = new HashMap();
					
					String key = "CTRLTARGPOW";
					Constant newValueConstant = new Constant(newTargPowStr,newTargPowStr);
					paramsMap.put(key, newValueConstant);
					facParamsMap.put(facAid, paramsMap);
					aidWithEditParams.add(facParamsMap);
					facType = nmccEntry.getValue().getFacilityNMCC().getRate();
					//Fire Event
					if (tid.getProduct().isBayIDSupported()){
						getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
									String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.fixed"),
									tid.getProduct().appendBayId(facAid),
									newTargPowStr, 
									nmccEntry.getValue().getOldTargetPowerNMCC(), 
									wantedPower,
									PEQUtils.FORMATTER_2_DP.format(nmccEntry.getValue().getPfibNormNMCC()))));
					}else{
						getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
								String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.nmcc.new.target.power.fixed"),
								facAid,
								newTargPowStr, 
								nmccEntry.getValue().getOldTargetPowerNMCC(), 
								wantedPower,
								PEQUtils.FORMATTER_2_DP.format(nmccEntry.getValue().getPfibNormNMCC()))));
					}
				}
			}
			//Nothing to edit: the step fails.
			if(aidWithEditParams.isEmpty()){
				completed(false);
			}
			else{
				// completed is not called on this path; the listener is given this step so it can
				// handle the result of the bulk edit.
				BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
		
				tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
			}
		}
		catch (NumberFormatException e)
		{
			// Both handlers log the error and fail the step. An exception inside the loop stops it
			// before editFacilityOperation runs, so no facility is edited.
			Context.logError(e);
			completed(false);
		}
		catch (Exception e) 
		{
			Context.logError(e);
			completed(false);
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

	/**
	 * @return the useCustomWantedPower
	 */
	public boolean isUseCustomWantedPower() {
		return useCustomWantedPower;
	}
	
	
}
