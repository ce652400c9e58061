/*
 * Sets CHCMODE to OPENLOOPLOSS on the CHC facility of each selected ASE facility of the Tx WSS, as
 * a step of ASE instantiation run by PEQAlgoASEInstantiation; the accessor getAlgoFlexGrid returns
 * that instantiation algorithm. The flow matches the ASE POWER edit: the WSS is resolved by TID
 * and WSSOPM at construction, and execute runs the base step and then gathers one AID-to-params
 * map per qualifying facility, reporting each one. The maps go to the owning TID in one bulk edit
 * with type CHC and rate 108. An empty selection fails the step directly; otherwise a listener
 * bound to this step carries the outcome to completed.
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
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>PEQStepEditChcModeToOpenLoopLossForAse</code> - Edit CHC facility mode to Open Loop Loss.
 */

public class PEQStepEditChcModeToOpenLoopLossForAse extends PEQStepAbstract {

    /** Algo references */
    private PEQAlgoASEInstantiation algoASEInstantiation;

    /** TID. */
    private String selectedTid;

    /** WSSOPM. */
    private String selectedWssopm;

    /** Model WSS Tx. */
    private PEQDataWSS wssTx;

    /**
     * Constructor.
     *
     * @param algoASEInstantiation
     *            algorithm for ASE instantiation
     * @param selectedTid
     *            the selected TID as the Tx Tid
     * @param selectedWssopm
     *            the selected WSSOPM as the Tx Wss
     */
    public PEQStepEditChcModeToOpenLoopLossForAse(PEQAlgoASEInstantiation algoASEInstantiation,
            String selectedTid, String selectedWssopm) {
        this.algoASEInstantiation = algoASEInstantiation;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;
        // Resolved once; editChcModeToOpenLoopLoss reads the ASE facilities from this object only
        // when execute runs.
        wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
    }

    /**
     * Execute step.
     */
    @Override
    public void execute() {
        super.execute();
        // The outcome is reported through completed, either directly on an empty selection or
        // through the listener.
        editChcModeToOpenLoopLoss();
    }

    /**
     * Completed step
     *
     * @param success true: step execution is successful, false otherwise
     */
    @Override
    public void completed(boolean success) {
        // Uses the same OLL DONE and ERROR statuses as the flex-grid step, but the model error
        // carries the instantiation-terminating resource text.
        if (success) {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                 PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_DONE.toString()));
        } else {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                 PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString()));
            getAlgoFlexGrid().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL_ERROR.toString(),
                 PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
        }
        super.completed(success);
    }

    /**
     * Edit CHCMODE parameter in all CHC facilities to OPENLOOPLOSS mode.
     */
    @SuppressWarnings("rawtypes")
    private void editChcModeToOpenLoopLoss() {
        // The general OLL status is fired before the loop; the per-facility messages below reuse
        // it.
        getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_OLL.toString()));
        // Edit all the CHC facilities on which power will be applied to mode OPENLOOPLOSS 
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Type and rate are fixed here, the same pair used by the ASE POWER edit, rather than a
        // rate taken from a facility.
        String facType = "CHC";
        int facRate = 108;
        PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
        // ASE facilities are keyed by Integer and visited in the map's iteration order; each
        // qualifying one adds its own list element in that order.
        for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
            // A facility is edited only if it is selected and has a CHC AID. Example: two selected
            // entries, one with a null CHC AID, give a single-element list.
            if (aseEntry.getValue().isSelected() && aseEntry.getValue().getChcAid() != null) {
                String facAid = aseEntry.getValue().getChcAid();
                Map<String, Map> facParamsMap = new HashMap<>();
                Map paramsMap = new HashMap<>();
                // Only CHCMODE is set here; ISOPQ, which the ASE POWER edit sets to NO, is left
                // untouched.
                paramsMap.put("CHCMODE", new Constant("OPENLOOPLOSS", "OPENLOOPLOSS"));
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                // Report progress
                if (tid.getProduct().isBayIDSupported()) {
                    // When bay IDs are supported, only the displayed AID is passed through
                    // appendBayId; the command keeps the raw facAid.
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
        // With nothing to edit, the step fails without sending a command, and completed(false)
        // fires the ERROR events and the model error.
        if(aidWithEditParams.isEmpty()){
            completed(false);
        } else {
            BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
            // A single bulk edit on the TID that owns the Tx WSS covers all collected AIDs.
            tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
        }
    }

    /**
     * @return the algoFlexGrid
     */
    public PEQAlgoASEInstantiation getAlgoFlexGrid() {
        // Returns the ASE instantiation algorithm given to the constructor; every model event in
        // this step is fired through it.
        return algoASEInstantiation;
    }

    /**
     * @return the selectedTid
     */
    public String getSelectedTid() {
        return selectedTid;
    }

    /**
     * @return the selectedWssopm
     */
    public String getSelectedWssopm() {
        return selectedWssopm;
    }

    /**
     * @return the wssTx
     */
    public PEQDataWSS getWssTx() {
        return wssTx;
    }

}
