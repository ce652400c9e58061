/*
 * Switches one CHC facility, the entry chosen in the view table, to CHCMODE POWER as a step of the
 * ASE re-optimization algorithm run by PEQAlgoASEFaultMgmt. The constructor resolves the Tx WSS
 * from the data repository by TID and WSSOPM once. execute runs the base step and then editChc,
 * which reports progress, builds a bulk edit for that single AID and hands it to the TID owning
 * the WSS, with a BulkEditFacilityCommandListener bound to this step. completed fires DONE, or on
 * failure ERROR plus a model error saying re-optimization is terminating, and only then runs the
 * base completion.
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
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <code>PEQStepEditChcAseReOptimization</code> - Edit CHC facility to POWER mode
 * step in ASE Re-Optimization algorithm.
 */

public class PEQStepEditChcAseReOptimization extends PEQStepAbstract {

    /** Algo references. */
    private PEQAlgoASEFaultMgmt algoASEFaultMgmt;

    /** TID. */
    private String selectedTid;

    /** WSSOPM. */
    private String selectedWssopm;

    /** Model WSS Tx. */
    private PEQDataWSS wssTx;

    /** CHC entry selected on View table. */
    private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

    /**
     * Constructor.
     *
     * @param algoASEFaultMgmt
     *            algorithm for ASE Re-optimization
     * @param selectedTid
     *            the selected TID as the Tx Tid
     * @param selectedWssopm
     *            the selected WSSOPM as the Tx Wss
     * @param selectedChcEntry
     *            the Selected CHC to be edited
     */
    public PEQStepEditChcAseReOptimization(PEQAlgoASEFaultMgmt algoASEFaultMgmt, String selectedTid,
            String selectedWssopm, ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.algoASEFaultMgmt = algoASEFaultMgmt;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;
        this.selectedChcEntry = selectedChcEntry;
        // The lookup runs once and its result is kept as is, so the WSS, and through it the TID
        // that receives the edit, is fixed for the life of the step; editChc uses it without a
        // further check.
        wssTx = algoASEFaultMgmt.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);
    }

    /**
     * Execute step.
     */
    @Override
    public void execute() {
        // Base step handling runs before the edit is issued; the outcome is not returned here but
        // reported through completed.
        super.execute();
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
        // Success fires only the DONE progress event; failure fires the ERROR progress event and
        // also a model error whose text comes from the EQ resource key for terminating
        // re-optimization.
        if (success) {
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_DONE.toString()));
        } else {
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString()));
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelError(new PEQModelError(PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER_ERROR.toString(),
                    PEQUtils.getValueFromEqResource("ase.fault.mgmt.header.terminating.reoptimization")));
        }
        // Base completion runs after the outcome events, so those events are already out when the
        // base step's own completion handling starts.
        super.completed(success);
    }

    /**
     * Edit CHC facility to POWER mode.
     */
    @SuppressWarnings("rawtypes")
    private void editChc() {
        // The general STEP_CHC_EDIT_MODE_TO_POWER status goes out before any command is built; the
        // detailed message below reuses the same status with the AID in its text.
        getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER.toString()));
        // Edit CHC facility
        List<Map<String, Map>> aidWithEditParams = new ArrayList<>();
        // Facility type and rate are fixed values passed unchanged to editFacilityOperation, the
        // same pair the ASE instantiation steps use.
        String facType = "CHC";
        int facRate = 108;
        // The TID that owns the Tx WSS through its OTS; both the bay-ID check and the bulk edit go
        // through it.
        PEQDataTID tid = getWssTx().getOtsPowerEq().getTidPowerEq();
        // The AID is read from the selected entry at execute time, so calling setSelectedChcEntry
        // before execute changes which facility is edited.
        String facAid = getSelectedChcEntry().getAidCHC();
        Map<String, Map> facParamsMap = new HashMap<>();
        Map paramsMap = new HashMap<>();
        // Each AID maps to its own parameter map of name to Constant; only CHCMODE is set here,
        // whereas the ASE instantiation POWER step also sets ISOPQ to NO.
        paramsMap.put("CHCMODE", new Constant("POWER", "POWER"));
        facParamsMap.put(facAid, paramsMap);
        aidWithEditParams.add(facParamsMap);
        // Report progress
        if (tid.getProduct().isBayIDSupported()) {
            // When the product supports bay IDs the displayed AID goes through appendBayId;
            // otherwise the raw AID is shown. Only the message text differs, and the command
            // itself always uses the raw facAid.
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                                                                          PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, 
                                                                          String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                                                                                        tid.getProduct().appendBayId(facAid))));
        } else {
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgressDetails(
                    PEQModelOperationStatus.STEP_CHC_EDIT_MODE_TO_POWER, 
                    String.format(PEQUtils.getValueFromEqResource("power.eq.status.message.edit.chc.mode.to.power"),
                            facAid)));
        }
        if(aidWithEditParams.isEmpty()){
            completed(false);
        } else {
            // The listener is given this step so the bulk edit outcome can be routed back to it; a
            // new listener is built on each call.
            BulkEditFacilityCommandListener listenerFacilityBulkEdit = new BulkEditFacilityCommandListener(this);
            // One bulk edit on the owning TID with type CHC and rate 108; the list holds one
            // AID-to-params map per facility, here a single one.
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
     * @return the algoASEFaultMgmt
     */
    public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
        return algoASEFaultMgmt;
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
     * @return the selectedChcEntry
     */
    public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
        return selectedChcEntry;
    }

    /**
     * @param selectedChcEntry the selectedChcEntry to set
     */
    public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        // Replaces the entry whose AID editChc reads; it only affects the command if called before
        // execute.
        this.selectedChcEntry = selectedChcEntry;
    }

}
