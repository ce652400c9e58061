/*
 * Runs two ASE instantiation actions for the TID and WSSOPM selected in the ASE instantiation tab:
 * CHC NMCC creation and applying ASE creation. Each action is skipped with a warning while its own
 * in-progress flag is set. Otherwise it shows an info dialog that is also written to the submarine
 * log file and asks for a YES confirmation. It then sets the flag, marks the parent controller
 * busy, shows a progress dialog and calls the matching power-eq model algorithm. The two flags are
 * separate, and this class only sets them to true.
 */
package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.framework.SubmarineLogFile;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.jalnovel.tnui.app.Context;

import javafx.scene.control.ButtonType;

public class PEQAseOperationsController implements PEQConstantsI {

	private PEQController controllerPEQ;
	/**
	 * While one of these flags is true, its action shows a warning instead of starting again.
	 */
	private boolean isInProgressCreateChcNmcc = false;
	private boolean isInProgressAseCreation = false;

	public PEQAseOperationsController(PEQController controllerPEQ) {
		this.controllerPEQ = controllerPEQ;
	}

	public PEQController getControllerPEQ() {
		return this.controllerPEQ;
	}

	public void createChcNmcc() {
		if (isInProgressCreateChcNmcc()) {
			PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("ase.inst.warning.header.chc.nmcc.addition.not.started"),
									PEQUtils.getValueFromEqResource("ase.inst.warning.message.chc.nmcc.creation.already.started"));
		} else {
			// The info dialog returns false only when showing or logging it threw, which stops the
			// creation before confirmation.
			if (showCreateInfoDialog()) {
				if (finalConfirmationChcNmccCreation() == true) {
					setInProgressCreateChcNmcc(true);
					// Only this action disables the parent's apply button; applyASECreation leaves
					// that button as it is.
					getControllerPEQ().enableApplyButton(false);
					getControllerPEQ().setBusy(true);
					PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("ase.inst.progress.dialog.header.create"), "");
					String selectedTid = getControllerPEQ().getControlMainWindow().getControlASEInstantiationTab().getSelectedTid();
					String selectedWssopm = getControllerPEQ().getControlMainWindow().getControlASEInstantiationTab().getSelectedWssopm();
					getControllerPEQ().getModelPowerEq().createChcNmccAlgo(selectedTid, selectedWssopm);
				} 
			}
			
		}					
	}

	/**
	 * Returns true only for an explicit YES; a null answer from a closed dialog, NO or any other
	 * button all give false.
	 */
	private boolean finalConfirmationChcNmccCreation() {
		ButtonType answer = PEQUtils.showDialogConfirmationYesNo(PEQUtils.getValueFromEqResource("ase.inst.confirm.header.final.confirmation"), 
			PEQUtils.getValueFromEqResource("ase.inst.confirm.message.create.final.confirmation"));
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
	 * Same YES-only rule, with the apply-specific confirmation message.
	 */
	private boolean finalConfirmationApplyAseInstantiation() {
		ButtonType answer = PEQUtils.showDialogConfirmationYesNo(PEQUtils.getValueFromEqResource("ase.inst.confirm.header.final.confirmation"), 
				PEQUtils.getValueFromEqResource("ase.inst.confirm.message.apply.final.confirmation"));
			if (answer == null) {
				return false;
			} else if (answer.equals(ButtonType.YES)) {
				return true;
			} else if (answer.equals(ButtonType.NO)) {
				return false; 
			}				
		return false;
	}

	
	private boolean isInProgressCreateChcNmcc() {
		return isInProgressCreateChcNmcc;
	}

	public void setInProgressCreateChcNmcc(boolean isInProgressCreateChcNmcc) {
		this.isInProgressCreateChcNmcc = isInProgressCreateChcNmcc;
	}

	public void applyASECreation() {
		if (isInProgressAseCreation()) {
			// Reuses the CHC NMCC warning texts, so a blocked apply shows the same header and
			// message as a blocked creation.
			PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("ase.inst.warning.header.chc.nmcc.addition.not.started"),
									PEQUtils.getValueFromEqResource("ase.inst.warning.message.chc.nmcc.creation.already.started"));
		} else {
			if (showApplyAseInfoDialog()) {
				if (finalConfirmationApplyAseInstantiation() == true) {
					setInProgressAseCreation(true);
					getControllerPEQ().setBusy(true);
					PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("ase.inst.progress.dialog.header.apply"), "");
					String selectedTid = getControllerPEQ().getControlMainWindow().getControlASEInstantiationTab().getSelectedTid();
					String selectedWssopm = getControllerPEQ().getControlMainWindow().getControlASEInstantiationTab().getSelectedWssopm();
					getControllerPEQ().getModelPowerEq().applyAseCreationAlgo(selectedTid, selectedWssopm);	
				} 
			}
			
		}					
	}
	
	/**
	 * Any exception from showing the dialog or writing the log is logged through Context and
	 * reported as false.
	 */
	private boolean showCreateInfoDialog() {
		try {
			PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("ase.inst.info.header.create"), 
											PEQUtils.getValueFromEqResource("ase.inst.info.message.create"));
			// Logging into log file
			SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("ase.inst.info.message.create"));
			return true;
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}
	private boolean showApplyAseInfoDialog() {
		try {
			PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("ase.inst.info.header.apply"), 
											PEQUtils.getValueFromEqResource("ase.inst.info.message.apply"));
			// Logging into log file
			SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("ase.inst.info.message.apply"));
			return true;
		} catch (Exception e) {
			Context.logError(e);
			return false;
		}
	}

	/**
	 * Nothing in this class sets this flag back to false; a reset has to come through this setter.
	 */
	public void setInProgressAseCreation(boolean isInProgressAseCreation) {
		this.isInProgressAseCreation = isInProgressAseCreation;
	}

	public boolean isInProgressAseCreation() {
		return isInProgressAseCreation;
	}
}
