/*
 * Saves the current CTRLTARGPOW of each selected NMCC facility of one line's WSS into that
 * facility's old-target-power field in a flex-grid cycle. Unlike the bulk-edit steps, it sends no
 * device command. All of its work runs synchronously inside execute, and it calls completed
 * itself: with true after the loop, or with false after logging any exception that escapes.
 * completed fires a progress event, adds a model error on failure, and delegates to the base
 * class.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelError;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgressDetails;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;

import java.util.Map;

public class PEQStepSaveNMCCsCurrentTargPowers extends PEQStepAbstract {

    /**
     * Cycle whose power-equalization model receives this step's start, detail, completion and
     * error events.
     */
    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;

    private String                           lineTx;

    /**
     * WSS found once in the constructor; both its NMCC map and its TID's product are read from it.
     */
    private PEQDataWSS                       wssTx;

    public PEQStepSaveNMCCsCurrentTargPowers(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {
        super();
        this.algoFlexGrid = algoFlexGrid;
        this.lineTx = lineTx;
        this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(this.lineTx);
    }

    @Override
    public void execute() {
        // Base step logic runs first; the save then finishes within the same call.
        super.execute();
        this.saveNmccsCurrentPowers();
    }

    @Override
    public void completed(boolean success) {
        // Both branches keep the STEP_SAVE_NMCC_CURRENT_TARG_POWERS status; only the message text,
        // DONE or ERROR, tells them apart.
        if (success)
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS,
                        PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_DONE.toString()));
        else {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS,
                        PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR.toString()));
            // The model error reuses the ERROR text as its key and the terminating-cycle header
            // from the resource bundle as its message.
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelError(new PEQModelError(
                    PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle")));
        }
        super.completed(success);
    }

    private void saveNmccsCurrentPowers() {
        // The try covers the start event, the product lookup and the whole loop, so an exception
        // at any of these points leads to completed(false).
        try {
            this.getAlgoFlexGrid()
                .getModelPowerEq()
                .fireModelDisposed(
                    new PEQModelOperationProgress(PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS,
                        PEQModelOperationStatus.STEP_SAVE_NMCC_CURRENT_TARG_POWERS.toString()));
            // The product is fetched once and reused for the bay-ID check on every facility.
            Viking product = this.getWssTx().getOtsPowerEq().getTidPowerEq().getProduct();
            for (Map.Entry<String, PEQDataFacilityNMCC> nmccEntry : this.wssTx.getNmccFacilities().entrySet()) {
                // Check if the facility is selected for integration in power equalization
                if (nmccEntry.getValue().getIsSelected()) {
                    // Null stands for an unknown target power and is what gets saved when the
                    // attribute is missing or not numeric.
                    Double targetPower = null;
                    Object targPower = nmccEntry.getValue().getFacilityNMCC().getAttributes()
                        .getPropertyValue("CTRLTARGPOW");
                    // Example: "-3.5" parses to -3.5, while "N/A" throws NumberFormatException and
                    // leaves null, so a non-numeric attribute never fails the step.
                    if (targPower != null) {
                        try {
                            targetPower = Double.parseDouble(targPower.toString());
                        }
                        catch (NumberFormatException e) {
                            targetPower = null;
                        }
                    }

                    // Written even when null, replacing any value saved for this facility before.
                    nmccEntry.getValue().setOldTargetPowerNMCC(targetPower);
                    // The detail message is built by concatenation, e.g. "aid - Current Target
                    // Power=-3.5", or "=null" when no value could be read; with bay-ID support the
                    // AID carries the bay ID.
                    if (product.isBayIDSupported()) {
                        this.getAlgoFlexGrid()
                            .getModelPowerEq()
                            .fireModelDisposed(new PEQModelOperationProgressDetails(
                                PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                                product.appendBayId(nmccEntry.getValue().getAidNMCC()) +
                                    " - Current Target Power=" + nmccEntry.getValue().getOldTargetPowerNMCC()));
                    }
                    else {
                        this.getAlgoFlexGrid()
                            .getModelPowerEq()
                            .fireModelDisposed(new PEQModelOperationProgressDetails(
                                PEQModelOperationStatus.STEP_NMCC_SET_NEW_TARG_POW,
                                nmccEntry.getValue().getAidNMCC() + " - Current Target Power=" +
                                    nmccEntry.getValue().getOldTargetPowerNMCC()));
                    }
                }
            }
            // Reached only after every facility has been processed.
            this.completed(true);
        }
        catch (Exception e) {
            // The exception is logged before failure is reported, so the cause shows in the log
            // while the model only gets the generic error.
            Context.logError(e);
            this.completed(false);
        }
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
        return this.wssTx;
    }

}
