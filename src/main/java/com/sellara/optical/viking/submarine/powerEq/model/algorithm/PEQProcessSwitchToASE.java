/*
 * Wraps a single switch-to-ASE action on one WSS channel entry as a one-step process and reports
 * whether it succeeded to the power-equalization model. The constructor stores the selected TID,
 * WSS OPM name and CHC entry, resolves the matching WSS from the data repository, and then queues
 * the step. On completion the base class is told first, then a done or error status event is
 * fired, followed by a model refresh.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;

public class PEQProcessSwitchToASE extends PEQProcessAbstract {

	// Attributes
	private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
	private PEQDataWSS wssTx;
	private String selectedTid;
	private String selectedWssopm;
	/**
	 * The CHC entry the step acts on; it is handed to PEQStepSwitchToASE when defineSteps runs.
	 */
	private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

	// Methods
	public PEQProcessSwitchToASE(PEQAlgoASEFaultMgmt algoASEFaultMgmt,
			String selectedTid, String selectedWssopm, ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

		this.algoASEFaultMgmt = algoASEFaultMgmt;
		this.selectedTid = selectedTid;
		this.selectedWssopm = selectedWssopm;
		this.selectedChcEntry = selectedChcEntry;

		// Resolved from the TID and WSS OPM pair and exposed through getWssTx; the step itself
		// receives the raw identifiers instead.
		wssTx = algoASEFaultMgmt.getModelPowerEq().getDataRepository().getWSS(selectedTid, selectedWssopm);

		defineSteps();
	}

	public void defineSteps() {

		// The step takes the values read through the getters at this moment, so later setter calls
		// replace only this object's fields and do not reach the step already queued.
		addStep(new PEQStepSwitchToASE(
				algoASEFaultMgmt(),
				getSelectedTid(),
				getSelectedWssopm(),
				getSelectedChcEntry()));
	}

	public void completed(boolean result) {

		super.completed(result);

		if (result) {
			algoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_DONE,
							PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_DONE.toString()));
		} else {
			algoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_ERROR,
							PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE_ERROR.toString()));
		}

		// The refresh fires on both outcomes and carries the ASE fault-management algorithm.
		algoASEFaultMgmt().getModelPowerEq().fireModelRefreshed(algoASEFaultMgmt());
	}

	public PEQDataWSS getWssTx() {
		return wssTx;
	}

	public PEQAlgoASEFaultMgmt algoASEFaultMgmt() {
		return algoASEFaultMgmt;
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
