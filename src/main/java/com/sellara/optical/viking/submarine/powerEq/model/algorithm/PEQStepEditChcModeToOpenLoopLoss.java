/*
 * Sets CHCMODE to OPENLOOPLOSS on the selected traffic CHC facilities of one line's Tx WSS, as a
 * step of the flex-grid equalization cycle run by PEQAlgoEqualizationCycleFlexGrid. The WSS is
 * resolved from the line name at construction. execute runs the base step and then builds one
 * AID-to-params map per qualifying CHC facility, reporting each one, and sends them to the owning
 * TID as one bulk edit keyed by a FacilityRateI rather than the type-and-rate pair the ASE steps
 * use. A listener bound to this step carries the outcome back, and completed fires DONE, or ERROR
 * plus a model error that ends the equalization cycle.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.common.BulkEditFacilityCommandListener;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>PEQStepEditChcModeToOpenLoopLoss</code> - Step edit CHC mode to Open Loop Loss.
 */

public class PEQStepEditChcModeToOpenLoopLoss extends PEQStepAbstract {

    /** Algo references */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

    /** Selected Tx Line. */
    private String lineTx;

    /** Model WSS Tx */
    private PEQDataWSS wssTx;

    /**
     * Constructor.
     *
     * @param algoFlexGrid the equalization cycle flexgrid
     * @param lineTx line name
     */
    public PEQStepEditChcModeToOpenLoopLoss(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
        this.algoFlexGrid = algoFlexGrid;
        this.lineTx = lineTx;
        // Looked up by line name rather than by TID and WSSOPM; the result is kept for the life of
        // the step.
        wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
    }

    /**
     * Execute step.
     */
    @Override
    public void execute() {
        super.execute();
        editChcModeToOpenLoopLoss();
    }

    /**
     * Completed step
     *
     * @param success true: step execution is successful, false otherwise
     */
    @Override
    public void completed(boolean success) {
        // Failure fires ERROR progress plus a model error using the resource text for terminating
        // the equalization cycle; base completion runs after either branch.
        if (success) {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                 PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE.toString()));
        } else {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                 PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString()));
            getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString(),
                 PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }
        super.completed(success);
    }

    /**
     * Edit CHCMODE parameter in all CHC facilities to OPENLOOPLOSS mode.
     */
    @SuppressWarnings("rawtypes")
    private void editChcModeToOpenLoopLoss() {
        // The general OLL status is fired once before the loop; each edited facility then gets its
        // own detailed message.
        getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL.toString()));
        // Edit all the CHC facilities on which power will be applied to mode OPENLOOPLOSS 
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Starts null and is overwritten by each qualifying facility's rate, so the bulk edit uses
        // the rate of the last facility visited. Example: selected traffic facilities A then B in
        // map order give B's rate.
        FacilityRateI facType = null;
        PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
        // CHC facilities are keyed by String and visited in the map's iteration order, which is
        // also the order of the bulk edit list.
        for (Map.Entry<String, PEQDataFacilityCHC> chcEntry : wssTx.getChcFacilities().entrySet()) {
            // Only facilities that are both selected and of channel type TRAFFIC are edited; other
            // channel types keep their mode. equals is called on the channel type, so that getter
            // must return a non-null value for every selected entry.
            if (chcEntry.getValue().getIsSelected() && chcEntry.getValue().getChannelTypeCHC().equals(TypeChannel.TRAFFIC)) {
                // The AID is the string form of the CHC facility object, whereas the ASE steps
                // read a stored AID string.
                String facAid = chcEntry.getValue().getFacilityCHC().toString();
                Map<String, Map> facParamsMap = new HashMap<>();
                Map paramsMap = new HashMap<>();
                paramsMap.put("CHCMODE", new Constant("OPENLOOPLOSS", "OPENLOOPLOSS"));
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                facType = chcEntry.getValue().getFacilityCHC().getRate();
                // Report progress
                if (tid.getProduct().isBayIDSupported()) {
                    getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.oll"),
                                    tid.getProduct().appendBayId(facAid))));
                } else {
                    getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL,
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.oll"),
                                    facAid)));
                }
            }
        }
        // The listener holds this step so the bulk edit outcome is routed to completed; a new
        // listener is built on each call.
        BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        // This overload takes the FacilityRateI gathered in the loop instead of separate type and
        // rate values, and it carries every collected AID in one request.
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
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

}
