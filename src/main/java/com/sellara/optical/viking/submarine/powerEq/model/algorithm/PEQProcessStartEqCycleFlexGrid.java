/*
 * Builds and runs one equalization cycle for a flex-grid line as an ordered chain of steps, then
 * reports the outcome to the power-equalization model. The constructor stores its inputs, looks up
 * the WSS for the line in the data repository, and calls defineSteps, so every step is queued
 * before the constructor returns. When the chain ends, completed reports a done or error status
 * and then refreshes the model.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;

public class PEQProcessStartEqCycleFlexGrid extends PEQProcessAbstract {

	// Attributes
	private PEQAlgoEqualizationCycleFlexGrid algoFlexGrid;
	private String lineTx;
	private PEQDataWSS wssTx;
	/**
	 * When true, defineSteps inserts the base-power step right after the mode change; when false
	 * that step is left out.
	 */
	private boolean isSetBasePowers;
	/**
	 * Passed on unchanged to PEQStepSetNmccNewTargetPower.
	 */
	private boolean useCustomPowers;
	/**
	 * Holds the last wait step so callers can reach it through getStepWaitForDefinedInterval; it
	 * stays null until defineSteps runs.
	 */
	private PEQStepWaitForDefinedInterval stepWaitForDefinedInterval;

	public PEQProcessStartEqCycleFlexGrid(PEQAlgoEqualizationCycleFlexGrid algoFlexGrid,
			String lineTx, boolean isSetBasePowers, boolean useCustomPowers) {

		this.algoFlexGrid = algoFlexGrid;
		this.lineTx = lineTx;
		this.isSetBasePowers = isSetBasePowers;
		this.useCustomPowers = useCustomPowers;
		this.wssTx = algoFlexGrid.getModelPowerEq().getDataRepository()
				.getWSSForLine(lineTx);

		defineSteps();
	}

	// Methods
	public void defineSteps() {

		addStep(new PEQStepEditChcModeToPower(getAlgoFlexGrid(), getLineTx()));
		if (isSetBasePowers()) {
			addStep(new PEQStepSetNmccBasePowers(getAlgoFlexGrid(), getLineTx()));
		}
		// Steps run in the order they are added. A wait with value 10 sits between the mode and
		// base-power changes and the saving of current target powers. A second wait with value 60
		// closes the chain after the NMCC state wait.
		addStep(new PEQStepWaitForDefinedInterval(getAlgoFlexGrid(), getLineTx(), 10L));
		addStep(new PEQStepSaveNMCCsCurrentTargPowers(getAlgoFlexGrid(), getLineTx()));
		addStep(new PEQStepSetNmccNewTargetPower(getAlgoFlexGrid(), getLineTx(), isUseCustomPowers()));
		// Unlike the other steps, this one receives the process itself as well as the algorithm
		// and line.
		addStep(new PEQStepWaitForNMCCState(getAlgoFlexGrid(), this, getLineTx()));
		stepWaitForDefinedInterval = new PEQStepWaitForDefinedInterval(
				getAlgoFlexGrid(), getLineTx(), 60L);
		addStep(getStepWaitForDefinedInterval());
	}

	public void completed(boolean result) {

		// The base class is notified before the status event, so the status and refresh below come
		// after its handling.
		super.completed(result);

		if (result) {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_DONE,
							PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_DONE.toString()));
		} else {
			getAlgoFlexGrid().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_ERROR,
							PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_ERROR.toString()));
		}

		// The refresh fires on both outcomes, after the status event.
		getAlgoFlexGrid().getModelPowerEq().fireModelRefreshed(getAlgoFlexGrid());
	}

	public PEQAlgoEqualizationCycleFlexGrid getAlgoFlexGrid() {
		return algoFlexGrid;
	}

	public String getLineTx() {
		return lineTx;
	}

	public boolean isSetBasePowers() {
		return isSetBasePowers;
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
