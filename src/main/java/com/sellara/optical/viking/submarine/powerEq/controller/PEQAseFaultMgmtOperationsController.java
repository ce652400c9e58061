/*
 * Runs three ASE fault-management actions on the CHC entry selected in the fault-management tab:
 * switch to ASE, switch back to traffic, and ASE re-optimization. Each public action shows an
 * "already started" warning and stops if its own in-progress flag is set. Otherwise it shows an
 * info dialog, whose text is also written to the submarine log file, and asks for confirmation.
 * Only then does it set the flag, mark the parent controller busy, open a progress dialog and pass
 * the selected TID, WSSOPM and CHC entry to the matching power-eq model algorithm. The three flags
 * are independent, and this class only ever sets them to true.
 */
package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.framework.SubmarineLogFile;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.tnui.app.Context;

import javafx.scene.control.ButtonType;

public class PEQAseFaultMgmtOperationsController implements PEQConstantsI {

	private PEQController controllerPEQ;
	/**
	 * Guard flags, one per action; while a flag is true, that action shows a warning instead of
	 * running a second time.
	 */
	private boolean isInProgressSwitchToASE = false;
	private boolean isInProgressSwitchToTraffic = false;
	private boolean isInProgressASEReOptimization = false;

	public PEQAseFaultMgmtOperationsController(PEQController controllerPEQ) {
		this.controllerPEQ = controllerPEQ;
	}

	public PEQController getControllerPEQ() {
		return this.controllerPEQ;
	}

	/**
	 * Switch back to traffic for source CHC
	 */
	public void switchToTraffic() {
		if (isInProgressSwitchToTraffic()) {
			PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("ase.fault.mgmt.warning.header.switch.to.traffic.not.started"),
					PEQUtils.getValueFromEqResource("ase.fault.mgmt.warning.message.switch.to.traffic.already.started"));
		} else {
			// Unlike switchToASE, the flow goes on whatever this info dialog returns; the
			// confirmation step is the traffic-selector input dialog further down.
			showSwitchToTrafficInfoDialog();
			String selectedTid = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
			String selectedWssopm = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();
			// The selection is read before any confirmation, because the selected entry is needed
			// to build the suggested selector and the PEC code.
			ASEFaultMgmtDataFacilityCHC selectedChcEntry = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedChcEntry();
			String targetSwitchSelectorCHC = selectedChcEntry.getTagetSwitchSelectorCHC();
			// The PEC code comes from the entry's WSS equipment, cast to VikingEquipmentI, and is
			// passed to the input dialog along with the suggested selector.
			String pecCode = ((VikingEquipmentI)selectedChcEntry.getWssPowerEq().getEquipmentWss()).getEquipmentPEC();
			// The selector which is suggested by default is targetSwitchSelectorCHC
			// If the user selects a different traffic selector, then that traffic selector will be returned
			// So the value returned is the traffic selector or an empty String
			String trafficSelector = getTrafficSelector(targetSwitchSelectorCHC, pecCode);
			if (!trafficSelector.isEmpty()) {
					// The flag and busy state are set before the model call, so a second request
					// during the run lands in the warning branch above.
					setInProgressSwitchToTraffic(true);					
					getControllerPEQ().setBusy(true);
					PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("ase.fault.mgmt.progress.dialog.header.switch.to.traffic"), "");
					getControllerPEQ().getModelPowerEq().switchToTrafficAlgo(selectedTid, selectedWssopm, trafficSelector, selectedChcEntry);
			}
		}
	}

	/**
	 * Prefills a text input dialog with the suggested CHC selector and shows the
	 * final-confirmation header and message. Accepting this dialog is therefore the confirmation
	 * for switching to traffic.
	 */
	private String getTrafficSelector(String targetSwitchSelectorCHC, String pecCode) {
		return PEQUtils.showTextInputDialog("Traffic Selector: ", targetSwitchSelectorCHC,
						PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.header.final.confirmation"), 
						PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.message.switch.to.traffic.final.confirmation"),
						pecCode);
	}

	/**
	 * Only an explicit YES returns true; a closed dialog (null), NO or any other button all give
	 * false, so switchToASE does not start.
	 */
	private boolean finalConfirmationSwitchToASE() {
		ButtonType answer = PEQUtils.showDialogConfirmationYesNo(PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.header.final.confirmation"), 
			PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.message.switch.to.ase.final.confirmation"));
			if (answer == null) {
				return false;
			} else if (answer.equals(ButtonType.YES)) {
				return true;
			} else if (answer.equals(ButtonType.NO)) {
				return false; 
			}				
		return false;
	}
	
	private boolean isInProgressSwitchToTraffic() {
		return isInProgressSwitchToTraffic;
	}

	public void setInProgressSwitchToTraffic(boolean isInProgressSwitchToTraffic) {
		this.isInProgressSwitchToTraffic = isInProgressSwitchToTraffic;
	}

	/**
	 * Switch to ASE for the source CHC
	 */
	public void switchToASE() {
		if (isInProgressSwitchToASE()) {
			PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("ase.fault.mgmt.warning.header.switch.to.ase.not.started"),
									PEQUtils.getValueFromEqResource("ase.fault.mgmt..warning.message.switch.to.ase.already.started"));
		} else {
			// Both gates must pass. The info dialog returns false only if showing or logging it
			// threw, and the confirmation must be YES.
			if (showSwitchToAseInfoDialog()) {
				if (finalConfirmationSwitchToASE() == true) {
					setInProgressSwitchToASE(true);
					getControllerPEQ().setBusy(true);
					PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("ase.fault.mgmt.progress.dialog.header.switch.to.ase"), "");
					// Here the selection is read only after confirmation, just before the model
					// call.
					String selectedTid = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
					String selectedWssopm = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();
					ASEFaultMgmtDataFacilityCHC selectedChcEntry = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedChcEntry();
					getControllerPEQ().getModelPowerEq().switchToASEAlgo(selectedTid, selectedWssopm, selectedChcEntry);
					
				} 
			}			
		}					
	}

	
	/**
	 * Starts ASE re-optimization on the selected CHC entry, in the same order as switchToASE:
	 * warning check, info dialog, YES confirmation, flag, busy state, progress dialog, model call.
	 */
	public void aseReOptimization() {
		if (isInProgressASEReOptimization()) {
			PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("ase.fault.mgmt.warning.header.ase.reoptimization.not.started"),
									PEQUtils.getValueFromEqResource("ase.fault.mgmt.warning.message.ase.reoptimization.already.started"));
		} else {
			if (showAseReOptimizationInfoDialog()) {
				if (finalConfirmationAseReOptimization() == true) {
					setInProgressASEReOptimization(true);					
					getControllerPEQ().setBusy(true);
					PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("ase.fault.mgmt.progress.dialog.header.ase.reoptimization"), "");
					String selectedTid = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedTid();
					String selectedWssopm = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedWssopm();
					ASEFaultMgmtDataFacilityCHC selectedChcEntry = getControllerPEQ().getControlMainWindow().getControlASEFaultMgmtTab().getSelectedChcEntry();
					getControllerPEQ().getModelPowerEq().aseReOptimizationAlgo(selectedTid, selectedWssopm, selectedChcEntry);	
				} 
			}			
		}					
	}

	/**
	 * Shows the re-optimization info text and copies the same text to the submarine log file. Any
	 * exception from either step is logged through Context and turned into false, which stops
	 * aseReOptimization before the confirmation.
	 */
	private boolean showAseReOptimizationInfoDialog() {
		try {
			PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.header.reoptimization"), 
											PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.reoptimization"));
			// Logging into log file
			SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.reoptimization"));
			return true;
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * Same rule as the switch-to-ASE confirmation: only YES gives true, and a null answer counts
	 * as no.
	 */
	private boolean finalConfirmationAseReOptimization() {
		ButtonType answer = PEQUtils.showDialogConfirmationYesNo(PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.header.final.confirmation"), 
			PEQUtils.getValueFromEqResource("ase.fault.mgmt.confirm.message.reoptimization.final.confirmation"));
			if (answer == null) {
				return false;
			} else if (answer.equals(ButtonType.YES)) {
				return true;
			} else if (answer.equals(ButtonType.NO)) {
				return false; 
			}				
		return false;
	}

	/**
	 * Same pattern for switching to traffic; its return value is not used by switchToTraffic.
	 */
	private boolean showSwitchToTrafficInfoDialog() {
		try {
			PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.header.switch.to.traffic"), 
											PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.switch.to.traffic"));
			// Logging into log file
			SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.switch.to.traffic"));
			return true;
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}
	/**
	 * A false result here, meaning showing or logging threw, stops switchToASE before the
	 * confirmation dialog.
	 */
	private boolean showSwitchToAseInfoDialog() {
		try {
			PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.header.switch.to.ase"), 
											PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.switch.to.ase"));
			// Logging into log file
			SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("ase.fault.mgmt.info.message.switch.to.ase"));
			return true;
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}
	/**
	 * This class only sets the flag to true, so any reset to false has to come through this
	 * setter.
	 */
	public void setInProgressSwitchToASE(boolean isInProgressSwitchToASE) {
		this.isInProgressSwitchToASE = isInProgressSwitchToASE;
	}

	public boolean isInProgressSwitchToASE() {
		return isInProgressSwitchToASE;
	}

	public void setInProgressASEReOptimization(boolean isInProgressASEReOptimization) {
		this.isInProgressASEReOptimization = isInProgressASEReOptimization;
	}

	public boolean isInProgressASEReOptimization() {
		return isInProgressASEReOptimization;
	}
}
