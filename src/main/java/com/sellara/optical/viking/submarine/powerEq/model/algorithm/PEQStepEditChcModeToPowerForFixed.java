/*
 * Sets CHCMODE to POWER on every non-opaque CHC facility of one line's WSS in a fixed-grid
 * equalization cycle, sending all of them in one bulk facility edit. It mirrors the flex-grid
 * variant, but it chooses facilities by opacity instead of by the selection flag and reports under
 * the ACTIVE_CHC status values. The constructor resolves the WSS once. execute runs the base step
 * and then builds and submits the edit list, firing a progress detail per facility. completed
 * turns the result into a DONE or an ERROR event, adds a model error on failure, and then
 * delegates to the base class.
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
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEQStepEditChcModeToPowerForFixed extends PEQStepAbstract {

    /**
     * Owning fixed-grid cycle; every status, detail and error event of this step goes through its
     * power-equalization model.
     */
    private PEQAlgoEqualizationCycleFixedGrid algoFixedGrid;

    /**
     * Line key used to find the WSS in the data repository and returned by getLineTx.
     */
    private String                            lineTx;

    /**
     * Looked up once in the constructor; later calls always use this same WSS object.
     */
    private PEQDataWSS                        wssTx;

    /**
     * Fails immediately with NullPointerException if algoFixedGrid is null, because the repository
     * lookup happens here and not in execute.
     */
    public PEQStepEditChcModeToPowerForFixed(PEQAlgoEqualizationCycleFixedGrid algoFixedGrid, String lineTx) {
        super();
        this.algoFixedGrid = algoFixedGrid;
        this.lineTx = lineTx;
        this.wssTx = algoFixedGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
    }

    @Override
    public void execute() {
        // Base step handling comes first, and only then is the bulk edit assembled.
        super.execute();
        this.editActiveChcModeToPower();
    }

    @Override
    public void completed(boolean success) {
        // The success flag picks STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE or _ERROR; the error
        // branch also raises a model error carrying the terminating-cycle header text from the
        // resource bundle.
        if (success) {
            this.getAlgoFixedGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE,
                        PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
        }
        else {
            this.getAlgoFixedGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR,
                        PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
            this.getAlgoFixedGrid()
                .getModelPowerEq()
                .fireModelError(new PEQModelError(
                    PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }
        // The base class completes only after both of this step's notifications have been sent.
        super.completed(success);
    }

    private void editActiveChcModeToPower() {
        // Start event, fired before the facility map is read.
        this.getAlgoFixedGrid()
            .getModelPowerEq()
            .fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER,
                PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER.toString()));
        // One single-entry map per chosen facility, AID -> {CHCMODE -> POWER}; the list order
        // follows the facility map's iteration order.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
        // Holds the rate of the last non-opaque facility seen, which types the whole bulk edit; if
        // every facility is opaque it stays null and an empty list is submitted.
        FacilityRateI facType = null;
        PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
        // Iterate on non-opaque facilities and set their CHCMODE property to POWER in one bulk edit
        for (Map.Entry<String, PEQDataFacilityCHC> chcEntry : this.wssTx.getChcFacilities().entrySet()) {
            // Check if the facility is active for integration in power equalization
            if (!chcEntry.getValue().isOpaque()) {
                String facAid = chcEntry.getValue().getFacilityCHC().toString();
                Map<String, Map> facParamsMap = new HashMap<String, Map>();
                Map paramsMap = new HashMap();
                // Both the name and the value of the Constant are POWER.
                paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                facType = chcEntry.getValue().getFacilityCHC().getRate();

                // With bay-ID support the reported AID carries the bay ID; without it the plain
                // AID is used. Either way the edit itself keys on the plain AID.
                if (tid.getProduct().isBayIDSupported()) {
                    this.getAlgoFixedGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER,
                            String.format(
                                PEQUtils.getValueFromEqResource(
                                    "power.eq.status.message.edit.active.chcs.mode.to.power"),
                                tid.getProduct().appendBayId(facAid))));
                }
                else {
                    this.getAlgoFixedGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER,
                            String.format(
                                PEQUtils.getValueFromEqResource(
                                    "power.eq.status.message.edit.active.chcs.mode.to.power"),
                                facAid)));
                }
            }
        }

        // Completion is not triggered in this method; the listener wraps this step and receives
        // the outcome of editFacilityOperation.
        BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
    }

    /**
     * @return the algoFixedGrid
     */
    public PEQAlgoEqualizationCycleFixedGrid getAlgoFixedGrid() {
        return this.algoFixedGrid;
    }

    /**
     * @return the lineTx
     */
    public String getLineTx() {
        return this.lineTx;
    }

    /**
     * @return the wssTx
     */
    public PEQDataWSS getWssTx() {
        // The edit method reaches the TID through this WSS's OTS.
        return this.wssTx;
    }
}
