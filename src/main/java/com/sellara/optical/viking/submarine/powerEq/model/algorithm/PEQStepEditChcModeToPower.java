/*
 * Sets the CHCMODE attribute to POWER on every selected CHC facility of one line's WSS, as a
 * single bulk facility edit within a flex-grid equalization cycle. The constructor resolves the
 * WSS once from the model's data repository. execute runs the base step logic and then builds one
 * edit entry per selected facility, firing a progress detail for each. It hands the whole list to
 * the WSS's TID together with a BulkEditFacilityCommandListener built on this step. completed
 * fires a DONE status, or an ERROR status plus a model error, and then runs the base completion.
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

public class PEQStepEditChcModeToPower extends PEQStepAbstract {

    /**
     * Owning flex-grid cycle; its power-equalization model receives every progress and error event
     * this step fires.
     */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

    /**
     * Line key used in the constructor to look up the WSS; it is also exposed through getLineTx.
     */
    private String                           lineTx;

    /**
     * Resolved once at construction and never reassigned in this class, so the step keeps working
     * on this WSS object even if the repository mapping changes later.
     */
    private PEQDataWSS                       wssTx;

    /**
     * The repository lookup runs here, so algoFlexGrid must already expose its model and data
     * repository when the step is built; a null algoFlexGrid throws NullPointerException at once.
     */
    public PEQStepEditChcModeToPower(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
        super();
        this.algoFlexGrid = algoFlexGrid;
        this.lineTx = lineTx;
        this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
    }

    @Override
    public void execute() {
        // Base step processing runs before the bulk edit is assembled and sent.
        super.execute();
        this.editChcModeToPower();
    }

    @Override
    public void completed(boolean success) {
        // On failure two notifications go out, a progress event with the ERROR status and then a
        // model error whose header text comes from the equalization resource bundle.
        if (success) {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE,
                        PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
        }
        else {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR,
                        PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }
        // Base completion runs after this step's own status events have been fired.
        super.completed(success);
    }

    private void editChcModeToPower() {
        // Announces the start of the step before any facility is examined.
        this.getAlgoFlexGrid()
            .getModelPowerEq()
            .fireModelDisposed(new PEQModelOperationProgress(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER,
                PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER.toString()));
        // Each element is a one-entry map from a facility AID to its own parameter map, e.g. {aid
        // -> {CHCMODE -> POWER}}; two selected facilities give two elements.
        List<Map<String, Map>> aidWithEditParams = new ArrayList<Map<String, Map>>();
        // Overwritten for each selected facility, so the edit is typed with the rate of the last
        // selected facility in map iteration order; it stays null when nothing is selected, and
        // the empty list is still submitted.
        FacilityRateI facType = null;
        PEQDataTID tid = this.getWssTx().getOtsPowerEq().getTidPowerEq();
        // Iterate on selected facilities and set their CHCMODE property to POWER in one bulk edit
        for (Map.Entry<String, PEQDataFacilityCHC> chcEntry : this.wssTx.getChcFacilities().entrySet()) {
            // Check if the facility is selected for integration in power equalization
            if (chcEntry.getValue().getIsSelected()) {
                String facAid = chcEntry.getValue().getFacilityCHC().toString();
                Map<String, Map> facParamsMap = new HashMap<String, Map>();
                Map paramsMap = new HashMap();
                paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                facType = chcEntry.getValue().getFacilityCHC().getRate();
                // Products that support bay IDs show the AID with its bay ID appended in the
                // detail message; the edit map itself always keys on the plain AID.
                if (tid.getProduct().isBayIDSupported()) {
                    this.getAlgoFlexGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER,
                            String.format(
                                PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                                tid.getProduct().appendBayId(facAid))));
                }
                else {
                    this.getAlgoFlexGrid()
                        .getModelPowerEq()
                        .fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER,
                            String.format(
                                PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                                facAid)));
                }
            }
        }

        // This method never calls completed itself; the listener is built on this step and is the
        // object given the bulk edit's result.
        BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
        tid.editFacilityOperation(listenerFacilityBulkEdit, facType, aidWithEditParams);
    }

    /**
     * @return the algoFlexGrid
     */
    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
        return this.algoFlexGrid;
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
        // Read by editChcModeToPower to reach the TID through the WSS's OTS.
        return this.wssTx;
    }

}
