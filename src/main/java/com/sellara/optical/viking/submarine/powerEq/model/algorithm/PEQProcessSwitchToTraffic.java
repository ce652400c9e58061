/*
 * Wraps a single switch-back-to-traffic action on one WSS channel entry as a one-step process and
 * reports the outcome to the power-equalization model. The constructor stores the TID, WSS OPM
 * name, traffic selector and CHC entry, then queues one PEQStepSwitchToTraffic built from them.
 * Unlike the ASE switch, no WSS is resolved here; the step receives only these values. Completion
 * tells the base class first, then fires a done or error status, then a model refresh.
 */
package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;

public class PEQProcessSwitchToTraffic extends PEQProcessAbstract {

	// Attributes
	private PEQAlgoASEFaultMgmt algoASEFaultMgmt;
	private String selectedTid;
	private String selectedWssopm;
	/**
	 * Passed to the step as given; this class does not inspect or check it.
	 */
	private String trafficSelector;
	private ASEFaultMgmtDataFacilityCHC selectedChcEntry;

	// Methods
	public PEQProcessSwitchToTraffic(PEQAlgoASEFaultMgmt algoASEFaultMgmt,
			String selectedTid, String selectedWssopm, String trafficSelector,
			ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

		this.algoASEFaultMgmt = algoASEFaultMgmt;
		this.selectedTid = selectedTid;
		this.selectedWssopm = selectedWssopm;
		this.trafficSelector = trafficSelector;
		this.selectedChcEntry = selectedChcEntry;

		defineSteps();
	}

	public void defineSteps() {

		// Arguments are read through the getters when the step is built, so setters called
		// afterwards change only this object's fields and not the queued step.
		addStep(new PEQStepSwitchToTraffic(
				getAlgoASEFaultMgmt(),
				getSelectedTid(),
				getSelectedWssopm(),
				getTrafficSelector(),
				getSelectedChcEntry()));
	}

	public void completed(boolean result) {

		// Base-class handling runs before any event is fired here.
		super.completed(result);

		if (result) {
			getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_DONE,
							PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_DONE.toString()));
		} else {
			getAlgoASEFaultMgmt().getModelPowerEq().fireModelDisposed(
					new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_ERROR,
							PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC_ERROR.toString()));
		}

		// Fired whatever the result, after the status event.
		getAlgoASEFaultMgmt().getModelPowerEq().fireModelRefreshed(getAlgoASEFaultMgmt());
	}

	public PEQAlgoASEFaultMgmt getAlgoASEFaultMgmt() {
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

	public String getTrafficSelector() {
		return trafficSelector;
	}

	public void setTrafficSelector(String trafficSelector) {
		this.trafficSelector = trafficSelector;
	}

	public ASEFaultMgmtDataFacilityCHC getSelectedChcEntry() {
		return selectedChcEntry;
	}

	public void setSelectedChcEntry(ASEFaultMgmtDataFacilityCHC selectedChcEntry) {
		this.selectedChcEntry = selectedChcEntry;
	}
}
