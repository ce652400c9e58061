/*
 * Pushes base target power and reference bandwidth values to the SSC facilities of the WSS serving
 * one TX line, as one step of the fixed-grid equalization cycle. There is no selection filter:
 * every SSC that has a parent facility is examined, except those whose parent has ISOPQ set to
 * YES. Both new values are read directly from the parent facility and compared as strings with the
 * SSC's current values. Each difference is queued into one bulk facility edit on the TID, and
 * every decision produces a progress message. completed reports DONE or ERROR through the
 * algorithm's model and then passes the result to the parent step.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilitySSC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the command to set base power targets on all SSC facilities in the selected WSS module.
 */
public class PEQStepSetSscBasePowersForFixed extends PEQStepAbstract {

	/**
	 * FixedGrid Algorithm reference
	 */
    private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;

    /**
     * Name of the TX Direction
     */
    private String lineTx;
    
    /**
     * Associated WSS module
     */
    private PEQDataWSS wssTx;

    /**
     * Constructor
     * 
     * @param algoFixedGrid
     *            Algorithm
     * @param lineTx
     *            TX Line Name
     */
    public PEQStepSetSscBasePowersForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid, String lineTx) {
    	super();
    	this.algoFixedGrid = algoFixedGrid;
    	this.lineTx = lineTx;
    	// The WSS is resolved only at construction, so if the repository later maps the line to a
    	// different WSS, this step does not see it.
    	this.wssTx = algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
    }

    /**
     * Execute the set SSC base powers step
     * 
     * No parameters to be provided to this command
     */
    public void execute() {
    	
    	// Execute parent
        super.execute();

        // Execute step
        setSscBasePowers();
    }

	/**
	 * Fires DONE on success; on failure it fires an ERROR progress status and a model error with
	 * the terminating-cycle header, and in both cases the parent step then receives the result.
	 */
	@Override
	public void completed(boolean success) {
		if (success) {
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE.toString()));
		} else {
			getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString()));
			getAlgoFixedGrid().getModelPowerEq().fireModelError(
                    new PEQModelError(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}


    /**
     * Discover the AIDs of the SSCs that need their Base Target Power set.
     */
    private void setSscBasePowers() {
        // Announces the step before any facility is examined, so listeners see the step status
        // ahead of the per-facility detail messages.
        getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW.toString()));

        // One AID-to-parameters map is added for each change decision; this list is the whole
        // payload of the bulk edit at the end.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Ends up holding the rate of the last SSC that had a change, and that one rate is used
        // for every entry of the bulk edit; it stays null when nothing changed.
        FacilityRateI facType = null;
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();

        for (Map.Entry<String, PEQDataFacilitySSC> sscEntry : this.wssTx.getSscFacilities().entrySet()) {
        	FacilityI parentFacAid = sscEntry.getValue().getFacilityParent();
        	// SSCs without a parent facility produce no message and no edit.
        	if (parentFacAid == null || "".equals(parentFacAid)) continue;

        	// Parents flagged ISOPQ=YES, in any letter case, are skipped; for every other parent
        	// this property is read through toString, so it must be present.
        	if("YES".equalsIgnoreCase(parentFacAid.getAttributes().getPropertyValue("ISOPQ").toString())) continue;
        	
            String facAidSsc = sscEntry.getValue().getFacilitySSC().toString();
            Map<String, Map> facParamsMap = new HashMap<>();
            Map paramsMap = new HashMap();

            String oldBaseTargetValueSSC = "";
            String oldReferenceBandwidthValueSSC = "";

            String key = "BASETARGPOW";
            String KEY_SSC_REFERENCE_BW = "REFBW";
            String newValue ="";
            String newValueRefBw ="";

            // CTRLOUTPOW comes straight from the parent and is not checked for being numeric or in
            // range; when it is absent, the empty string is compared and can be sent.
            if (parentFacAid.getAttributes().getPropertyValue("CTRLOUTPOW") !=null) {  
            	newValue = parentFacAid.getAttributes().getPropertyValue("CTRLOUTPOW").toString();
            }
            // Read through toString, so the SSC must carry BASETARGPOW; the same holds for REFBW
            // below.
            oldBaseTargetValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("BASETARGPOW").toString();

            if (parentFacAid.getAttributes().getPropertyValue("REFBW") !=null) {          
            	newValueRefBw = parentFacAid.getAttributes().getPropertyValue("REFBW").toString();
            }
            oldReferenceBandwidthValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("REFBW").toString();


            // The comparison is on strings: old 1.0 and new 1.0 are reported as unchanged, while
            // old 1.0 and new 1.00 differ and 1.00 is sent.
            if (!oldBaseTargetValueSSC.equals(newValue)) {
            	// The Constant receives the new text as both of its arguments.
            	Constant newValueConstant = new Constant(newValue, newValue);
            	paramsMap.put(key, newValueConstant);
            	facParamsMap.put(facAidSsc, paramsMap);
            	aidWithEditParams.add(facParamsMap);

            	// Overwritten for each changed SSC, so the last one in map iteration order decides
            	// the rate of the whole bulk edit.
            	facType = sscEntry.getValue().getFacilitySSC().getRate();

            	if(tid.getProduct().isBayIDSupported())
                    getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                        new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power"),
                                         tid.getProduct().appendBayId(facAidSsc),newValue)));
            	else
                    getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power"),
                                             facAidSsc,newValue)));

            } else {
            	// With bay ID support the AID in the message has the bay ID appended; every
            	// message in this method follows the same two-branch pattern.
            	if(tid.getProduct().isBayIDSupported())
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                        new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power"),
                                         tid.getProduct().appendBayId(facAidSsc),newValue)));
            	else
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power"),
                                             facAidSsc,newValue)));
            }            	                    
            // The reference bandwidth is decided independently of the base target, so an SSC can
            // get either change, both or neither.
            if (!oldReferenceBandwidthValueSSC.equals(newValueRefBw)) {
            	Constant newValueConstant = new Constant(newValueRefBw, newValueRefBw);
            	// REFBW shares paramsMap with BASETARGPOW and facParamsMap is added again, so when
            	// both values change the list holds the same map twice, each reference carrying
            	// both keys.
            	paramsMap.put(KEY_SSC_REFERENCE_BW, newValueConstant);
            	facParamsMap.put(facAidSsc, paramsMap);
            	aidWithEditParams.add(facParamsMap);

            	facType = sscEntry.getValue().getFacilitySSC().getRate();
         	
            	if(tid.getProduct().isBayIDSupported())
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.reference.bandwidth"),
                                             tid.getProduct().appendBayId(facAidSsc),newValueRefBw)));
            	else
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.reference.bandwidth"),
                                             facAidSsc,newValueRefBw)));

            } else {
            	if(tid.getProduct().isBayIDSupported())
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                        new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.reference.bandwidth"),
                                         tid.getProduct().appendBayId(facAidSsc),newValueRefBw)));
            	else
            		getAlgoFixedGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.reference.bandwidth"),
                                             facAidSsc,newValueRefBw)));

            }
        }

		// The listener is built around this step; the edit goes out even when no SSC changed, in
		// which case the list is empty and the rate is null.
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit,facType,aidWithEditParams);
    }

    /**
     * @return the algoFixedGrid
     */
    public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
        return algoFixedGrid;
    }

	/**
	 * @return the lineTx
	 */
	public String getLineTx() {
		return lineTx;
	}

	/**
	 * @return the wssTx
	 */
	public PEQDataWSS getWssTx() {
		return wssTx;
	}

}
