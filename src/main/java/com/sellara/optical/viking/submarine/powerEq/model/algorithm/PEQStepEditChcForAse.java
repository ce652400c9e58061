/*
 * Sets CHCMODE to POWER and ISOPQ to NO on the CHC facility of each selected ASE facility of the
 * Tx WSS, as a step of ASE instantiation run by PEQAlgoASEInstantiation. The constructor looks up
 * the Tx WSS by TID and WSSOPM. execute runs the base step and then editChc, which walks the WSS's
 * ASE facilities, emits a progress message for each qualifying one and gathers one AID-to-params
 * map per facility. All maps go to the owning TID in one bulk edit whose listener is bound to this
 * step; if none qualify, no command is sent and the step completes as failed, firing ERROR and a
 * model error that ends instantiation.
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
 * <code>PEQStepEditChcForAse</code> - Edit CHC facilities for ASE step.
 */

public class PEQStepEditChcForAse extends PEQStepAbstract {

    /** Algo references. */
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
    public PEQStepEditChcForAse(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid,
            String selectedWssopm) {
        this.algoASEInstantiation = algoASEInstantiation;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;
        // The WSS is looked up once, but editChc reads its ASE facilities only at execute time, so
        // it sees whatever getAseFacilities returns then.
        wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
    }

    /**
     * Execute step.
     */
    @Override
    public void execute() {
        super.execute();
        // The outcome reaches completed either directly, when nothing qualifies, or through the
        // listener built in editChc.
        editChc();
    }

    /**
     * Completed step.
     *
     * @param success
     *            true: step execution is successful, false otherwise
     */
    @Override
    public void completed(boolean success) {
        // Failure fires ERROR progress and a model error using the instantiation-terminating
        // resource text; both branches then end in the base completion.
        if (success) {
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
        } else {
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
            getAlgoASEInstantiation().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("ase.header.terminating.instantiation")));
        }
        super.completed(success);
    }

    /**
     * Edit CHC facilities.
     */
    @SuppressWarnings("rawtypes")
    private void editChc() {
        // The general status is fired once before the loop; the loop below adds one detailed
        // message per edited facility.
        getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER.toString()));
        // Edit all CHC facilities to Power
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Type and rate are constants here, unlike the flex-grid open-loop-loss step, which takes
        // a rate from the facilities themselves.
        String facType = "CHC";
        int facRate = 108;
        PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
        // ASE facilities are keyed by Integer and visited in the map's iteration order, and the
        // list keeps that order. Example: three entries, the first selected with a CHC AID, the
        // second selected with a null AID, the third unselected, yield a one-element list and one
        // progress message.
        for (Map.Entry<Integer, PEQDataFacilityASE> aseEntry : wssTx.getAseFacilities().entrySet()) {
            // Both conditions must hold: an unselected facility is skipped, and a selected one
            // with no CHC AID is skipped because there is no AID to address. Two ASE entries with
            // the same CHC AID each add their own list element.
            if (aseEntry.getValue().isSelected() && aseEntry.getValue().getChcAid() != null) {
                String facAid = aseEntry.getValue().getChcAid();
                Map<String, Map> facParamsMap = new HashMap<>();
                Map paramsMap = new HashMap<>();
                // Each facility gets a fresh map with two parameters, CHCMODE POWER and ISOPQ NO,
                // so no entries share a map.
                paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));
                paramsMap.put("ISOPQ", new Constant("NO", "NO"));
                facParamsMap.put(facAid, paramsMap);
                aidWithEditParams.add(facParamsMap);
                // Report progress
                if (tid.getProduct().isBayIDSupported()) {
                    // With bay IDs supported, the AID in the message is passed through
                    // appendBayId; the edit command still uses the raw facAid.
                    getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                                                                          PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, 
                                                                          String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                                                                                        tid.getProduct().appendBayId(facAid))));
                } else {
                    getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                            PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, 
                            String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                                    facAid)));
                }
            }
        }
        // When no facility qualified, the step fails at once without sending a command, and
        // completed(false) fires the ERROR events.
        if(aidWithEditParams.isEmpty()){
            completed(false);
        } else {
            BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
            // All collected facilities go out in a single bulk edit on the owning TID, with type
            // CHC and rate 108.
            tid.editFacilityOperation(listenerFacilityBulkEdit, facType, facRate, aidWithEditParams);
        }
    }

    /**
     * @return the wssTx
     */
    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    /**
     * @return the algoASEInstantiation
     */
    public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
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

}
