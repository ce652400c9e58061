package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;

/**
 * Equalization cycle rollback process for a FlexGrid system. Based on a generic process structure.
 */

public class PEQProcessRollbackEqCycleFlexGrid extends PEQProcessAbstract {

    /** Process remarkable data. */

    private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
    private String lineTx;
    private PEQDataWSS wssTx;
    /**
     * Never assigned here, so it stays false unless set elsewhere.
     */
    private boolean useCustomPowers;
    private PEQStepWaitForDefinedInterval stepWaitForDefinedInterval;

    /**
     * Constructor.
     * 
     * @param algoFlexGrid Dedicated FlexGrid algorithm data.
     * @param lineTx Selected Line Tx.
     */

    public PEQProcessRollbackEqCycleFlexGrid(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid, String lineTx) {

        // Unlike the ASE processes, this one is bound to a line, and its WSS is found through that
        // line.
        this.algoFlexGrid = algoFlexGrid;
        this.lineTx = lineTx;

        // Save the WSS related to the selected line.

        wssTx = algoFlexGrid.getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

        defineSteps();
    }

    /**
     * Define all the different operations of the process. They must be executed sequentially.
     */
    @Override
    public void defineSteps() {

        // Step: Set NMCC target powers.

        addStep(new PEQStepSetNmccTargetPowers(getAlgoFlexGrid(), getLineTx()));

        // Step: Apply edited CHC to set its mode to power.

        addStep(new PEQStepEditChcModeToPower(getAlgoFlexGrid(), getLineTx()));

        // Step: Once CHC mode change has been triggered, wait for right NMCC state.

        addStep(new PEQStepWaitForNMCCState(getAlgoFlexGrid(), this, getLineTx()));

        // Step: Wait for a fixed interval before the next step.

        stepWaitForDefinedInterval = new PEQStepWaitForDefinedInterval(getAlgoFlexGrid(), getLineTx(), 60L);
        // This step is kept in a field so that callers can reach the wait step, which is given 60
        // as its interval, through the getter.
        addStep(getStepWaitForDefinedInterval());

        // Step: Apply edited CHC to set its mode to open loop loss.

        addStep(new PEQStepEditChcModeToOpenLoopLoss(getAlgoFlexGrid(), getLineTx()));
    }

    /**
     * Do anything required at the end of the process.
     * 
     * @param success Indicates if the process ended properly.
     */

    @Override
    public void completed(boolean success) {
        // Only this notification path distinguishes a rollback that succeeded from one that failed
        // or was cancelled.
        super.completed(success);

        if (success) {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_DONE,
                    PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_DONE.toString()));
        } else {
            getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                    PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_ERROR,
                    PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_ERROR.toString()));
        }

        // Notify model to refresh itself.

        getAlgoFlexGrid().getModelPowerEq().fireModelRefreshed(getAlgoFlexGrid());
    }

    public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
        return algoFlexGrid;
    }

    public String getLineTx() {
        return lineTx;
    }

    public PEQDataWSS getWssTx() {
        return wssTx;
    }

    public boolean isUseCustomPowers() {
        return useCustomPowers;
    }

    public PEQStepWaitForDefinedInterval getStepWaitForDefinedInterval() {
        return stepWaitForDefinedInterval;
    }
}
