package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;

/**
 * CHC and NMCC creation process for ASE instantiation. Based on a generic process structure.
 */

public class PEQProcessChcNmccCreation extends PEQProcessAbstract {

    /** Process remarkable data. */

    private PEQAlgoASEInstantiation algoASEInstantiation;
    /**
     * Stored for use through the getter; the steps themselves receive only the TID and WSSOPM.
     */
    private PEQDataWSS wssTx;

    private String selectedTid;
    private String selectedWssopm;

    /**
     * Constructor.
     * 
     * @param algoASEInstantiation ASE Instantiation algorithm data.
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     */

    public PEQProcessChcNmccCreation(PEQAlgoASEInstantiation algoASEInstantiation, String selectedTid, String selectedWssopm) {

        this.algoASEInstantiation = algoASEInstantiation;
        // Setters are used here instead of direct field assignment, so a subclass that overrides
        // them affects construction.
        setSelectedTid(selectedTid);
        setSelectedWssopm(selectedWssopm);

        // Save the WSS related to the selected TID and WSSOPM.

        wssTx = algoASEInstantiation.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

        // Steps read the TID and WSSOPM now; the CHC facility is added before the NMCC facility.
        defineSteps();
    }

    /**
     * Define all the different operations of the process. They must be executed sequentially.
     */
    @Override
    public void defineSteps() {

        // Step: Add CHC facility.

        addStep(new PEQStepAddChcFacility(getAlgoASEInstantiation(), getSelectedTid(), getSelectedWssopm()));

        // Step: Add NMCC facility.

        addStep(new PEQStepAddNmccFacility(getAlgoASEInstantiation(), getSelectedTid(), getSelectedWssopm()));
    }

    /**
     * Do anything required at the end of the process.
     * 
     * @param success Indicates if the process ended properly.
     */

    @Override
    public void completed(boolean success) {
        super.completed(success);

        if (success) {
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_DONE,
                    PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_DONE.toString()));
        } else {
            // Reached both on step failure and when apply() cancels a creation that is still
            // running.
            getAlgoASEInstantiation().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_ERROR,
                    PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC_ERROR.toString()));
        }

        // Notify model to refresh itself.

        getAlgoASEInstantiation().getModelPowerEq().fireModelRefreshed(getAlgoASEInstantiation());
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    public PEQAlgoASEInstantiation getAlgoASEInstantiation() {
        return algoASEInstantiation;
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
