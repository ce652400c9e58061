/*
 * Pushes new base target power and reference bandwidth values to the selected SSC facilities of
 * the WSS serving one TX line, as one step of the flex-grid equalization cycle. The constructor
 * resolves the WSS once from the line name. execute runs the parent step and then builds a list of
 * per-AID parameter maps, comparing each SSC's current BASETARGPOW and REFBW with values taken
 * from its NMCC facility and its parent facility. A progress message goes out through the
 * algorithm's power-eq model for each decision, and all changes are sent in a single bulk facility
 * edit on the TID. completed then reports the DONE or ERROR status and passes the result to the
 * parent step.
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
public class PEQStepSetSscBasePowers extends PEQStepAbstract {

	/**
	 * FlexGrid Algorithm reference
	 */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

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
     * @param algoFlexGrid
     *            Algorithm
     * @param lineTx
     *            TX Line Name
     */
    public PEQStepSetSscBasePowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
    	super();
    	this.algoFlexGrid = algoFlexGrid;
    	this.lineTx = lineTx;
    	// The WSS is looked up only here, so if the repository later maps the line to a different
    	// WSS, this step does not see it; the algorithm's model must already hold its data
    	// repository when the step is built.
    	this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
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
     * Discover the AIDs of the selected SSCs that need their Base Target Power set.
     */
    private void setSscBasePowers() {
        // Announces the start of the step before any facility is examined, so listeners receive
        // the step status ahead of the per-facility detail messages.
        getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                new PEQModelOperationProgress(
                		PEQModelOperationStatus.STEP_SSC_SET_BASE_POW, 
                		PEQModelOperationStatus.STEP_SSC_SET_BASE_POW.toString()));

        // Collects an AID-to-parameters map for each change decision; this list is the whole
        // payload of the single bulk edit at the end.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Holds the rate of the last SSC that had a change; the bulk edit uses this one rate for
        // every entry, and it stays null if nothing changed.
        FacilityRateI facType = null;
		PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();

        for (Map.Entry<String, PEQDataFacilitySSC> sscEntry : this.wssTx.getSscFacilities().entrySet()) {
        	// Only SSCs marked as selected are considered; the others get no message and no edit.
        	if (!sscEntry.getValue().getIsSelected()) continue;
        	FacilityI parentFacAid = sscEntry.getValue().getFacilityParent();

            String facAidSsc = sscEntry.getValue().getFacilitySSC().toString();
            Map<String, Map> facParamsMap = new HashMap<>();
            Map paramsMap = new HashMap();

            String oldBaseTargetValueSSC = "";
            String oldReferenceBandwidthValueSSC = "";

            String key = "BASETARGPOW";
            String KEY_SSC_REFERENCE_BW = "REFBW";
            String newValue ="";
            Double newValueDouble =Double.NaN;
            String newValueRefBw ="";

            // An SSC without a parent facility is skipped with no message.
            if (parentFacAid != null && !"".equals(parentFacAid)) {
            
            	// The new base target is the CTRLOUTPOW of the NMCC facility stored under the
            	// parent's AID string, not a property of the parent facility itself.
            	if (getWssTx().getNmccFacilities() !=null && getWssTx().getNmccFacilities().get(parentFacAid.toString()).getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW") !=null) {  
	            	newValue = getWssTx().getNmccFacilities().get(parentFacAid.toString()).getFacilityNMCC().getAttributes().getPropertyValue("CTRLOUTPOW").toString();
	            	// Only a numeric string is converted; anything else leaves newValueDouble at
	            	// NaN, while newValue keeps the raw text that the messages show.
	            	boolean isDouble = PEQUtils.isDouble(newValue);
	            	if (isDouble) {
	            		newValueDouble = new Double(newValue);
	            	}
            	}
            	// Read through toString, so the SSC must carry a BASETARGPOW property.
            	oldBaseTargetValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("BASETARGPOW").toString();

            	// When the parent has no REFBW, newValueRefBw stays empty, and that empty string
            	// is what gets compared with the SSC's current value and sent if they differ.
            	if (parentFacAid.getAttributes().getPropertyValue("REFBW") !=null) {          
            		newValueRefBw = parentFacAid.getAttributes().getPropertyValue("REFBW").toString();
            	}
            	oldReferenceBandwidthValueSSC = sscEntry.getValue().getFacilitySSC().getAttributes().getPropertyValue("REFBW").toString();


            	// The range check reads newValueDouble, which stays NaN when CTRLOUTPOW is absent
            	// or not numeric, so that case fails the range and is not sent. A value outside
            	// -21.0 to 24.0 dBm is never sent and is reported
            	// with the same message as an unchanged value.
            	if (oldBaseTargetValueSSC.equals(newValue) || !(newValueDouble >= -21.0 && newValueDouble <= 24.0)) {// [(-21.0) to (24)] dBm
            		// On products that support bay IDs the AID in the message carries the bay ID;
            		// every message below repeats this two-branch pattern.
            		if(tid.getProduct().isBayIDSupported())
            			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power"),
                                             tid.getProduct().appendBayId(facAidSsc),newValue)));
            		else
            			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.base.target.power"),
                                                 facAidSsc,newValue)));
            	} else {
            		// The equality test above compares strings, so old 3.5 and new 3.5 count as
            		// unchanged, while old 2.0 and new 2.00 count as different and 2.00 is sent.
            		Constant newValueConstant = new Constant(newValue, newValue);
            		paramsMap.put(key, newValueConstant);
            		facParamsMap.put(facAidSsc, paramsMap);
            		aidWithEditParams.add(facParamsMap);

            		// Overwritten for each changed SSC, so the last one in map iteration order
            		// decides the rate used for the whole bulk edit.
            		facType = sscEntry.getValue().getFacilitySSC().getRate();            		

            		if(tid.getProduct().isBayIDSupported())
                        getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power"),
                                             tid.getProduct().appendBayId(facAidSsc),newValue)));
            		else
                        getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.base.target.power"),
                                                 facAidSsc,newValue)));

            	}            	                    
            	// The reference bandwidth is decided independently of the base target, so an SSC
            	// can get either change, both or neither.
            	if (oldReferenceBandwidthValueSSC.equals(newValueRefBw)) {
            		if(tid.getProduct().isBayIDSupported())
            			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.reference.bandwidth"),
                                             tid.getProduct().appendBayId(facAidSsc),newValueRefBw)));
            		else
            			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.same.ssc.reference.bandwidth"),
                                             facAidSsc,newValueRefBw)));
            	} else {
            		Constant newValueConstant = new Constant(newValueRefBw, newValueRefBw);
            		// REFBW goes into the same paramsMap as BASETARGPOW and facParamsMap is added
            		// to the list again, so when both values change the list holds that one map
            		// twice, each reference carrying both keys.
            		paramsMap.put(KEY_SSC_REFERENCE_BW, newValueConstant);
            		facParamsMap.put(facAidSsc, paramsMap);
            		aidWithEditParams.add(facParamsMap);

            		facType = sscEntry.getValue().getFacilitySSC().getRate();
         		
            		if(tid.getProduct().isBayIDSupported())
            			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.reference.bandwidth"),
                                                 tid.getProduct().appendBayId(facAidSsc),newValueRefBw)));
                	else
                		getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                                new PEQModelOperationProgressDetails(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW,
                                        String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.set.ssc.reference.bandwidth"),
                                                 facAidSsc,newValueRefBw)));

            	}
            }
        }

		// The listener is built around this step; the edit is issued even when no SSC needed a
		// change, in which case the list is empty and the rate is null.
		BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit,facType,aidWithEditParams);
    }

    /**
     * @return the algoFlexGrid
     */
    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
        return algoFlexGrid;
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

	/**
	 * On failure both an ERROR progress status and a model error carrying the terminating-cycle
	 * header are fired; the parent's completed runs in either case, after these notifications.
	 */
	@Override
	public void completed(boolean success) {
		if (success) {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_DONE.toString()));
		} else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR, PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString()));
			getAlgoFlexGrid().getModelPowerEq().fireModelError(
                    new PEQModelError(PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_ERROR.toString(), PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
		}
		super.completed(success);
	}


}
