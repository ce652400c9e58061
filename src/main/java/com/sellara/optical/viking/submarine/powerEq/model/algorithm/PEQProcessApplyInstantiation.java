package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;

/**
 * Apply process for ASE instantiation. Based on a generic process structure.
 */

public class PEQProcessApplyInstantiation extends PEQProcessAbstract {

    /** Process remarkable data. */

    private PEQAlgoASEInstantiation algoASEInstantiation;
    /**
     * The WSS is looked up once at construction; later changes to the TID or WSSOPM through the
     * setters do not update it.
     */
    private PEQDataWSS wssTx;
    /**
     * Never assigned here, so the getter returns null unless it is set elsewhere.
     */
    private PEQStepWaitForDefinedInterval stepWaitForDefinedInterval;
    private String selectedTid;
    private String selectedWssopm;

    /**
     * Constructor.
     * 
     * @param algoASEInstantiation ASE Instantiation algorithm data.
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     */

    public PEQProcessApplyInstantiation(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid, String selectedWssopm) {

        this.algoASEInstantiation = algoASEInstantiation;
        this.selectedTid = selectedTid;
        this.selectedWssopm = selectedWssopm;

        // Save the WSS related to the selected TID and WSSOPM.

        wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        // Step order matters: target powers are set first, then the CHC mode is edited, then the
        // NMCC state is waited for.
        defineSteps();
    }

    /**
     * Define all the different operations of the process. They must be executed sequentially.
     */
    @Override
    public void defineSteps() {

        // Step: Set NMCC control target powers.

        addStep(new PEQStepSetNmccCtrlTargetPower(getAlgoASEInstantiation(), getSelectedTid(), getSelectedWssopm()));

        // Step: Apply edited CHC to change its mode for ASE.

        addStep(new PEQStepEditChcForAse(getAlgoASEInstantiation(), getSelectedTid(), getSelectedWssopm()));

        // Step: Once CHC mode change has been triggered, wait for NMCC state.

        addStep(new PEQStepWaitForNMCCStateForAse(getAlgoASEInstantiation(), this, getSelectedTid(), getSelectedWssopm()));
    }

    /**
     * Do anything required at the end of the process.
     * 
     * @param success Indicates if the process ended properly.
     */

    @Override
    public void completed(boolean success) {
        // The process reports either DONE or ERROR, and then always asks the model to refresh,
        // whatever the outcome.
        super.completed(success);

        if (success) {
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_DONE,
                    PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_DONE.toString()));
        } else {
            // This is also the path taken when the parent cancels the process before starting a
            // new apply.
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_ERROR,
                    PEQModelOperationStatus.PROCESS_APPLY_INSTANTIATION_ERROR.toString()));
        }

        // Notify model to refresh itself.

        getAlgoASEInstantiation().getModelPowerEq().fireModelRefreshed(getAlgoASEInstantiation());

    }

    public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
        return algoASEInstantiation;
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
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
}
