package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;

/**
 * Re-optimization process based on ASE functionalities. Based on a generic process structure.
 */

public class PEQProcessASEReOptimization extends PEQProcessAbstract {

    /** Process remarkable data. */

    private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
    /**
     * No code here assigns this field, so its getter returns null unless another part of the
     * program sets it.
     */
    private PEQStepWaitForDefinedInterval stepWaitForDefinedInterval;
    private String selectedTid;
    private String selectedWssopm;
    private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

    /**
     * Constructor.
     * 
     * @param algoASEFaultMgmt Parent algorithm object.
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     * @param selectedChcEntry Selected CHC entry.
     */

    public PEQProcessASEReOptimization(PEQAlgoASEFaultMgmt algoASEFaultMgmt, String selectedTid, String selectedWssopm,
            ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

        // The wait step receives this process so that it can act on the process itself, not only
        // on the algorithm.
        this.algoASEFaultMgmt = algoASEFaultMgmt;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;
        this.selectedChcEntry = selectedChcEntry;

        // Steps are added in the constructor, so the selection must be set before this call; later
        // setter calls do not change steps already built.
        defineSteps();
    }

    /**
     * Define all the different operations of the process. They must be executed sequentially.
     */
    @Override
    public void defineSteps() {

        // Step: Set NMCC control target powers.

        addStep(new PEQStepSetNmccCtrlTargetPowerAseReOptimization(getAlgoASEFaultMgmt(), getSelectedTid(), getSelectedWssopm(),
                getSelectedChcEntry()));

        // Step: Apply edited CHC to change its mode.

        addStep(new PEQStepEditChcAseReOptimization(getAlgoASEFaultMgmt(), getSelectedTid(), getSelectedWssopm(),
                getSelectedChcEntry()));

        // Step: Once CHC mode change has been triggered, wait for NMCC state.

        addStep(new PEQStepWaitForNMCCStateAseReOptimization(getAlgoASEFaultMgmt(), this, getSelectedTid(), getSelectedWssopm(),
                getSelectedChcEntry()));
    }

    /**
     * Do anything required at the end of the process.
     * 
     * @param success Indicates if the process ended properly.
     */

    @Override
    public void completed(boolean success) {
        // The base class handling runs first, and only then is the outcome reported to the model.
        super.completed(success);

        if (success) {
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_DONE,
                    PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_DONE.toString()));
        } else {
            // Cancellation through the parent's kill method also reaches this path, because it
            // completes the current step with false.
            getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_ERROR,
                    PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION_ERROR.toString()));
        }

        // Notify model to refresh itself.

        getAlgoASEFaultMgmt().getModelPowerEq().fireModelRefreshed(getAlgoASEFaultMgmt());

    }

    public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
        return algoASEFaultMgmt;
    }

    public PEQStepWaitForDefinedInterval getStepWaitForDefinedInterval() {
        return stepWaitForDefinedInterval;
    }

    public String getSelectedTid() {
        return selectedTid;
    }

    public void setSelectedTid(String selectedTid) {
        this.selectedTid = selectedTid;
    }

    public String getSelectedWssopm() {
        return selectedWssopm;
    }

    public void setSelectedWssopm(String selectedWssopm) {
        this.selectedWssopm = selectedWssopm;
    }

    public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
        return selectedChcEntry;
    }

    public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
        this.selectedChcEntry = selectedChcEntry;
    }
}
