/*
 * Drives the power-equalization operations on the line picked in the main window: starting,
 * stopping, committing and rolling back an equalization cycle, plus applying SSC parameters. Each
 * public entry point first refuses to run if the same operation is flagged as in progress. It then
 * branches on the line's grid type (flexible or fixed) and runs a chain of pre-checks that read
 * the data repository and the provisioning text fields, some of which show error or yes/no
 * dialogs. A final yes then marks the operation in progress, disables a button, sets the
 * controller busy, shows a progress dialog and calls the matching model algorithm with the Tx
 * far-end address. The custom-powers flags set during the wanted-powers check decide which wanted
 * powers the TOP check sums and what the start algorithm is given.
 */
package com.sellara.optical.viking.submarine.powerEq.controller;

import com.sellara.optical.viking.submarine.framework.SubmarineLogFile;
import com.sellara.optical.viking.submarine.powerEq.common.PEQConstantsI;
import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityCHC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataFacilityNMCC;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataOTS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSS;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataWSSPortTopology;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeChannel;
import com.sellara.optical.viking.submarine.powerEq.model.data.TypeGridConfiguration;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.ProvisionPowerLevelsControl;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.jalnovel.tnui.app.Context;

import java.util.Map;
import java.util.Map.Entry;

import javafx.scene.control.ButtonType;

/**
 * Implements PEQConstantsI so FORMATTER_2_DP can be used unqualified when delta and wanted TOP
 * values are formatted to two decimals.
 */
public class PEQOperationsController implements PEQConstantsI {

    /**
     * Set once in the constructor. Every UI lookup (line selection, provisioning panel, buttons)
     * and every model or repository call goes through it.
     */
    private PEQController controllerPEQ;

    // manage the IN PROGRESS / NOT_IN_PROGRESS for each operation (start power EQ, roll back, commit, ...)
    private boolean isInProgressStartEq = false;
    /**
     * Within this class each in-progress flag is only ever set to true, just before the model
     * call. Because the fields are private, the public setters are the only way to clear them.
     */
    private boolean isInProgressStopEq = false;
    /**
     * A rollback flagged as in progress counts as a running cycle for stopEqCycle, so a rollback
     * can be stopped as well as a start.
     */
    private boolean isInProgressRollbackEq = false;
    /**
     * Checked only by commitEqCycle; commit does not look at the start, stop or rollback flags.
     */
    private boolean isInProgressCommitEq = false;

    // Flag for custom powers (true = custom, false = bulk provisioned)
    private boolean isUseCustomPowersFlex = false;
    /**
     * Set by checkFixedWantedPowers and read both when the fixed wanted TOP is summed and when the
     * fixed-grid start algorithm is called. It is kept apart from the flex flag, so each grid type
     * has its own setting.
     */
    private boolean isUseCustomPowersFixed = false;

    /**
     * applySSCParameters reads this flag to refuse a second update, but nothing in this class sets
     * it; it changes only through its public setter.
     */
    private boolean isInProgressSSCParametersUpdate = false;

    /**
     * Keeps the owning controller. All flags start at their false defaults.
     */
    public PEQOperationsController(PEQController controllerPEQ) {
        super();
        this.controllerPEQ = controllerPEQ;
    }

    /**
     * The NMCC check runs before the in-progress check, so on a flexible grid with no NMCC
     * selected the user gets that error even if a start is already running. Otherwise the grid
     * type of the selected Tx line picks the flex or fixed path; any other grid type does nothing
     * and shows no dialog.
     */
    public void startEqCycle() {

        if (!isNmccSelected()) {
            showNmccNotSelectedError("Start Eq");
            return;
        }

        if (isInProgressStartEq()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.start.eq.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.start.eq.already.started"));
        } else {
            // The far-end address of the selected Tx line is the key for every repository and
            // model call in this class. Each helper reads it afresh from the selection rather than
            // receiving it as a parameter.
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            TypeGridConfiguration gridConfig = getControllerPEQ().getModelPowerEq().getDataRepository().getGridType(lineTx);
            switch(gridConfig) {
                case FLEXIBLE_GRID:
                    startEqCycleFlexGrid();
                    break;
                case FIXED_GRID:
                    startEqCycleFixedGrid();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Fills the format placeholder of the resource message with the operation name, for example
     * "Start Eq", "Commit Eq" or "Rollback Eq".
     */
    private void showNmccNotSelectedError(String operation) {
        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.no.nmcc.selected"),
                String.format(PEQUtils.getValueFromEqResource("power.eq.error.message.no.nmcc.selected"), operation));
    }

    /**
     * The checks run left to right and stop at the first false, so the user sees at most one
     * failing check: powers computed, wanted powers chosen, every CHC has an NMCC, then the TOP
     * delta. checkWantedPowers must come before checkWantedTOP because it sets the flex
     * custom-powers flag that computeWantedTop reads.
     */
    private void startEqCycleFlexGrid() {
        if (checkComputedPowers() && checkWantedPowers() && checkNmccPerChc() && checkWantedTOP()) {
            if (finalConfirmationStartEq()) {
                // Busy and the in-progress flag are set before the algorithm is called, so a
                // repeated start request while the algorithm runs hits the already-started warning
                // in startEqCycle.
                getControllerPEQ().setBusy(true);
                setInProgressStartEq(true);

                // This class only ever disables the Start button; it never re-enables it.
                getControllerPEQ().enableStartButton(false);

                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

                // The progress dialog gets an empty body text; only the header names the
                // operation.
                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.start.eq"), "");

                // start algo Power EQ
                getControllerPEQ().getModelPowerEq().startEqCycleAlgo(lineTx, false, isUseCustomPowersFlex());
            }

        }
    }
    
    /**
     * The fixed-grid order differs. At least one non-opaque CHC is required first, there is no
     * CHC-per-NMCC check, and custom wanted powers are checked per active NMCC. A TOP delta above
     * 0.5 dB is a hard error here rather than a question.
     */
    private void startEqCycleFixedGrid() {
        if (checkActiveChannels() && checkComputedPowers() && checkFixedWantedPowers() && checkWantedTOPForFixed()) {
            if (finalConfirmationStartEq()) {
                getControllerPEQ().setBusy(true);
                setInProgressStartEq(true);
                
                getControllerPEQ().enableStartButton(false);
                
                // The line is read again from the selection; the checks above read it the same
                // way, so all of them apply to whatever line is selected at each moment.
                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                
                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.start.eq"), "");
                
                // start algo Power EQ
                getControllerPEQ().getModelPowerEq().startEqCycleAlgo(lineTx, false, isUseCustomPowersFixed());
            }
        }
    }

    /**
     * Three outcomes come before any check. A stop already running gives a warning. No start or
     * rollback running gives a "cycle not started" warning. Otherwise the line is resolved. Unlike
     * start, commit and rollback, there is no NMCC-selection check here.
     */
    public void stopEqCycle() {
        if (isInProgressStopEq()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.stop.eq.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.stop.eq.already.started"));
        } else if (!isInProgressStartEq() && !isInProgressRollbackEq()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.stop.eq.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.eq.cycle.not.started"));
        } else {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            // Only stop tests the address for null; a null address is reported as an inaccessible
            // Tx node before the grid type is looked up.
            if(lineTx == null) {
                PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.warning.header.stop.eq.not.started"),
                        PEQUtils.getValueFromEqResource("power.eq.error.tx.node.not.accessible"));
                return;
            }
            
            TypeGridConfiguration gridConfig = getControllerPEQ().getModelPowerEq().getDataRepository().getGridType(lineTx);
            switch(gridConfig) {
                case FLEXIBLE_GRID:
                    stopEqCycleFlexGrid();
                    break;
                case FIXED_GRID:
                    stopEqCycleFixedGrid();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Requires only computed powers and a final yes. The flexible and fixed variants run the same
     * steps and both end in stopEqCycleAlgo.
     */
    private void stopEqCycleFlexGrid() {
        if (checkComputedPowers()) {
            if (finalConfirmationStopEq()) {
                // The stop flag is set and the Stop button disabled before the model call, so a
                // second stop request while the model works is refused by stopEqCycle.
                setInProgressStopEq(true);
                
                getControllerPEQ().enableStopButton(false);
                getControllerPEQ().setBusy(true);

                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.stop.eq"), "");

                // stop algo Power EQ
                getControllerPEQ().getModelPowerEq().stopEqCycleAlgo(lineTx);
            }
        }
    }
    
    /**
     * Runs the same steps as stopEqCycleFlexGrid.
     */
    private void stopEqCycleFixedGrid() {
        if (checkComputedPowers()) {
            if (finalConfirmationStopEq()) {
                setInProgressStopEq(true);
                
                getControllerPEQ().enableStopButton(false);
                getControllerPEQ().setBusy(true);
                
                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                
                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.stop.eq"), "");
                
                // stop algo Power EQ
                getControllerPEQ().getModelPowerEq().stopEqCycleAlgo(lineTx);
            }
        }
    }

    /**
     * Unlike the equalization operations, there is no NMCC, grid-type or computed-powers check and
     * no final confirmation. If no update is flagged as running, a progress dialog is shown and
     * the control is handed to the model together with the selected Tx address.
     */
    public void applySSCParameters(SSCParameterUpdatesControl sscParameterUpdatesControl) {
        if (isInProgressSSCParametersUpdate()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.ssc.parameter.update.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.ssc.parameter.update.already.started"));
        } else {
            // The address is passed through without a null check.
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

            PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.ssc.paramater.apply.progress"), "");

            getControllerPEQ().getModelPowerEq().applySSCParameters(lineTx, sscParameterUpdatesControl);
        }

    }

    /**
     * Uses the same guard order as start: NMCC selection first, then the commit in-progress flag,
     * then a switch on grid type.
     */
    public void commitEqCycle() {

        if (!isNmccSelected()) {
            showNmccNotSelectedError("Commit Eq");
            return;
        }

        if (isInProgressCommitEq()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.commit.eq.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.commit.eq.already.started"));

        } else {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

            TypeGridConfiguration gridConfig = getControllerPEQ().getModelPowerEq().getDataRepository().getGridType(lineTx);
            switch(gridConfig) {
                case FLEXIBLE_GRID:
                    commitEqCycleFlexGrid();
                    break;
                case FIXED_GRID:
                    commitEqCycleFixedGrid();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * showCommitInfoDialog returns false only when showing the dialog or writing the log throws.
     * So the gates here are computed powers, that info step, and the final yes.
     */
    public void commitEqCycleFlexGrid() {
        if (checkComputedPowers() && showCommitInfoDialog()) {
            if (finalConfirmationCommitEq()) {
                setInProgressCommitEq(true);

                // Commit disables the Start button; no separate commit button is touched here.
                getControllerPEQ().enableStartButton(false);
                getControllerPEQ().setBusy(true);

                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.commit.eq"), "");

                // start algo COMMIT
                getControllerPEQ().getModelPowerEq().commitEqCycleAlgo(lineTx);
            }

        }
    }
    
    /**
     * Shows the commit information and appends the same text to the submarine log file. Any
     * exception from either step is logged and turned into false, which aborts the commit.
     */
    private boolean showCommitInfoDialog() {
        try{
            PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("power.eq.info.header.commit.eq"),
                PEQUtils.getValueFromEqResource("power.eq.info.message.commit.eq"));
            SubmarineLogFile.writeLogToFile(PEQUtils.getValueFromEqResource("power.eq.info.message.commit.eq"));
            return true;
        }catch(Exception e) {
            Context.logError(e);
        }
        
        return false;
    }
    
    /**
     * Runs the same steps as commitEqCycleFlexGrid.
     */
    public void commitEqCycleFixedGrid() {
        if (checkComputedPowers() && showCommitInfoDialog()) {
            if (finalConfirmationCommitEq()) {
                setInProgressCommitEq(true);
                
                getControllerPEQ().enableStartButton(false);
                getControllerPEQ().setBusy(true);
                
                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                
                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.commit.eq"), "");
                
                // start algo COMMIT
                getControllerPEQ().getModelPowerEq().commitEqCycleAlgo(lineTx);
                
            }
        }
    }

    /**
     * Uses the same guard order as commit, with the rollback in-progress flag. Once set, that flag
     * also lets stopEqCycle proceed.
     */
    public void rollbackEqCycle() {
        if (!isNmccSelected()) {
            showNmccNotSelectedError("Rollback Eq");
            return;
        }

        if (isInProgressRollbackEq()) {
            PEQUtils.showDialogWarning(PEQUtils.getValueFromEqResource("power.eq.warning.header.rollback.eq.not.started"),
                    PEQUtils.getValueFromEqResource("power.eq.warning.message.rollback.eq.already.started"));
        } else {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

            TypeGridConfiguration gridConfig = getControllerPEQ().getModelPowerEq().getDataRepository().getGridType(lineTx);
            switch(gridConfig) {
                case FLEXIBLE_GRID:
                    rollbackEqCycleFlexGrid();
                    break;
                case FIXED_GRID:
                    rollbackEqCycleFixedGrid();
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * Requires computed powers and a final yes. It sets the rollback flag before calling the model
     * and, like commit, disables the Start button.
     */
    public void rollbackEqCycleFlexGrid(){
        if (checkComputedPowers()) {
            if (finalConfirmationRollbackEq()) {
                setInProgressRollbackEq(true);
                
                getControllerPEQ().enableStartButton(false);
                getControllerPEQ().setBusy(true);
                
                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
                
                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.rollback.eq"), "");
                
                // start algo ROLLBACK
                getControllerPEQ().getModelPowerEq().rollbackEqCycleAlgo(lineTx);
            }
            
        }
    }
    
    /**
     * Runs the same steps as rollbackEqCycleFlexGrid.
     */
    public void rollbackEqCycleFixedGrid() {
        if (checkComputedPowers()) {
            if (finalConfirmationRollbackEq()) {
                setInProgressRollbackEq(true);

                getControllerPEQ().enableStartButton(false);
                getControllerPEQ().setBusy(true);

                String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();

                PEQUtils.showProgressDialog(PEQUtils.getValueFromEqResource("power.eq.progress.dialog.header.rollback.eq"), "");

                // start algo ROLLBACK
                getControllerPEQ().getModelPowerEq().rollbackEqCycleAlgo(lineTx);
            }
        }
    }

    /**
     * Only YES returns true. Null (dialog closed without a choice), NO and any other button all
     * return false, so a closed dialog never starts anything.
     */
    private boolean finalConfirmationStartEq() {
        ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                PEQUtils.getValueFromEqResource("power.eq.confirm.header.final.confirmation"),
                PEQUtils.getValueFromEqResource("power.eq.confirm.message.start.eq.final.confirmation"));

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
     * Uses the same YES-only mapping as finalConfirmationStartEq, with the stop message.
     */
    private boolean finalConfirmationStopEq() {
        ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                PEQUtils.getValueFromEqResource("power.eq.confirm.header.final.confirmation"),
                PEQUtils.getValueFromEqResource("power.eq.confirm.message.stop.eq.final.confirmation"));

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
     * Uses the same YES-only mapping, with the commit message.
     */
    private boolean finalConfirmationCommitEq() {
        ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                PEQUtils.getValueFromEqResource("power.eq.confirm.header.final.confirmation"),
                PEQUtils.getValueFromEqResource("power.eq.confirm.message.commit.eq.final.confirmation"));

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
     * Uses the same YES-only mapping, with the rollback message.
     */
    private boolean finalConfirmationRollbackEq() {
        ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                PEQUtils.getValueFromEqResource("power.eq.confirm.header.final.confirmation"),
                PEQUtils.getValueFromEqResource("power.eq.confirm.message.rollback.eq.final.confirmation"));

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
     * Asks whether to set base powers, with the same YES-only mapping as the final confirmations.
     */
    private boolean baselineCurrentTargPowers() {
        ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                PEQUtils.getValueFromEqResource("power.eq.confirm.header.set.base.powers"),
                PEQUtils.getValueFromEqResource("power.eq.confirm.message.set.base.powers"));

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
     * Returns true only when the repository reports powers computed for the selected line. If they
     * are not computed, the terminating-cycle error is shown. An exception is logged and returns
     * false with no dialog.
     */
    private boolean checkComputedPowers() {
        try {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            if (getControllerPEQ().getModelPowerEq().getDataRepository().isPowersComputed(lineTx)) {
                return true;
            }

            PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle"),
                    PEQUtils.getValueFromEqResource("power.eq.error.message.powers.not.computed"));
            return false;
        } catch (Exception e) {
            Context.logError(e);
            return false;
        }

    }
    
    /**
     * Looks for at least one CHC facility on the line's WSS that is not opaque, stopping at the
     * first one. An empty CHC map, or one holding only opaque entries, shows the
     * no-active-channels error. An exception, for example from a null WSS, is logged and falls
     * through to false with no dialog.
     */
    private boolean checkActiveChannels() {
        try {
            boolean activeChannel = false;
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            
            PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
            for(Map.Entry<String, PEQDataFacilityCHC> chcEntry : wss.getChcFacilities().entrySet()) {
                if(!chcEntry.getValue().isOpaque()) {
                    activeChannel = true;
                    break;
                }
            }
            
            if(activeChannel) {
                return true;
            }
            
            PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle"),
                    PEQUtils.getValueFromEqResource("power.eq.error.message.no.active.channels"));
            
        } catch(Exception e) {
            Context.logError(e);
        }
        return false;
    }

    /**
     * Compares the Tx TOP typed in the provisioning panel with the sum of the wanted NMCC powers.
     * Example: typed 20.0 dBm and computed 19.3 dBm give a delta of 0.70, which is above 0.5, so a
     * yes/no question appears; NO or a closed dialog aborts and YES goes on. With 19.6 dBm the
     * delta is 0.40 and no question is asked. Either way the computed wanted TOP is then shown as
     * information.
     */
    private boolean checkWantedTOP() {
        try {

            // get TOP from the provisioning panel as string and do the conversion to Double
            ProvisionPowerLevelsControl controlProvisionPowers = getControllerPEQ().getControlMainWindow().getControlProvisionPowerLevel();
            // Only NumberFormatException is caught below, so a non-numeric TOP field ends the
            // check with false and a log entry, but no dialog.
            Double topTxProv_dBm = Double.parseDouble(controlProvisionPowers.getTextFieldTopTx().getText());

            // the computed top in dBm conversion
            Double topTxWanted_dBm = computeWantedTop();

            // calculate the delta TOP and compare with threshold 0.5 dB
            Double topDelta = Math.abs(topTxProv_dBm - topTxWanted_dBm);
            // The threshold is strict: a delta of exactly 0.5 dB passes without a question.
            if (topDelta > 0.5) {

                ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                        PEQUtils.getValueFromEqResource("power.eq.confirm.header.top.delta.greater"),
                        String.format(PEQUtils.getValueFromEqResource("power.eq.confirm.message.top.delta.greater"),
                                FORMATTER_2_DP.format(topDelta)));

                if (answer == null) {
                    return false;
                } else if (answer.equals(ButtonType.NO)) {
                    return false;
                }
            }

            PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("power.eq.info.header.wanted.top"),
                    String.format(PEQUtils.getValueFromEqResource("power.eq.info.message.wanted.top"),
                            FORMATTER_2_DP.format(topTxWanted_dBm)));

            return true;

        } catch (NumberFormatException e) {
            Context.logError(e);
        }

        return false;
    }
    
    /**
     * Makes the same comparison as checkWantedTOP, but the sum covers only non-opaque NMCCs. A
     * delta above 0.5 dB is a hard stop with an error dialog showing the delta to two decimals;
     * YES/NO is never offered.
     */
    private boolean checkWantedTOPForFixed() {
        try {
            
            // get TOP from the provisioning panel as string and do the conversion to Double
            ProvisionPowerLevelsControl controlProvisionPowers = getControllerPEQ().getControlMainWindow().getControlProvisionPowerLevel();
            Double topTxProv_dBm = Double.parseDouble(controlProvisionPowers.getTextFieldTopTx().getText());
            
            // the computed top in dBm conversion
            Double topTxWanted_dBm = computeFixedWantedTop();
            
            // calculate the delta TOP and compare with threshold 0.5 dB
            // Show an error and stop when the deviation is too high, indicating that powers may not be valid.
            Double topDelta = Math.abs(topTxProv_dBm - topTxWanted_dBm);
            if (topDelta > 0.5) {
                
                PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle"),
                        String.format(PEQUtils.getValueFromEqResource("power.eq.error.message.powers.delta.top.greater.than.expected"),
                                FORMATTER_2_DP.format(topDelta)));
                
                return false;
            }
            
            PEQUtils.showDialogInfo(PEQUtils.getValueFromEqResource("power.eq.info.header.wanted.top"),
                    String.format(PEQUtils.getValueFromEqResource("power.eq.info.message.wanted.top"),
                            FORMATTER_2_DP.format(topTxWanted_dBm)));
            
            return true;
            
        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        
        return false;
    }

    /**
     * Sums the wanted NMCC powers in linear units, because dBm values cannot be added directly,
     * then converts the total back. Example, using the usual 10·log10 relation: two NMCCs at 0 dBm
     * give 1 mW + 1 mW = 2 mW, about 3.01 dBm. The flex custom-powers flag picks custom or bulk
     * values, and null entries are skipped.
     */
    private Double computeWantedTop() {
        Double wantedTop_mW = 0.0;

        try {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

            for (Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {
                // The flag is read on every entry; checkWantedPowers sets it earlier in the start
                // chain.
                Double wantedPowerNmcc_dBm = isUseCustomPowersFlex()? nmccEntry.getValue().getCustomWantedPowerNMCC() : nmccEntry.getValue().getBulkWantedPowerNMCC();

                if (wantedPowerNmcc_dBm != null) {
                    Double wantedPowerNmcc_mW = PEQUtils.convert_dBm_To_mW(wantedPowerNmcc_dBm);
                    wantedTop_mW += wantedPowerNmcc_mW;
                }
            }
        } catch (Exception e) {
            // On an exception, the partial sum gathered so far is kept and used below.
            Context.logError(e);
        }

        // A zero sum (no NMCCs, all values null, or an exception before the first addition) is
        // returned as 0.0 without conversion, since the logarithm of zero has no finite value.
        // Callers then compare the typed TOP against 0.0.
        if (wantedTop_mW == 0.0) {
            return wantedTop_mW;
        } else {
            return PEQUtils.convert_mW_To_dBm(wantedTop_mW);
        }
    }
    
    /**
     * Works like computeWantedTop but skips opaque NMCCs, and chooses custom or bulk values with
     * the fixed-grid flag, read from the field directly.
     */
    private Double computeFixedWantedTop() {
        Double wantedTop_mW = 0.0;
        
        try {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);
            
            for (Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {
                // add only active channels
                if (!nmccEntry.getValue().getIsOpaque()) {
                    Double wantedPowerNmcc_dBm = isUseCustomPowersFixed? nmccEntry.getValue().getCustomWantedPowerNMCC() : nmccEntry.getValue().getBulkWantedPowerNMCC();
                    
                    if (wantedPowerNmcc_dBm != null) {
                        Double wantedPowerNmcc_mW = PEQUtils.convert_dBm_To_mW(wantedPowerNmcc_dBm);
                        wantedTop_mW += wantedPowerNmcc_mW;
                    }
                }
            }
        } catch (Exception e) {
            Context.logError(e);
        }
        
        if (wantedTop_mW == 0.0) {
            return wantedTop_mW;
        } else {
            return PEQUtils.convert_mW_To_dBm(wantedTop_mW);
        }
    }

    /**
     * Passes at once when every CHC has an NMCC. Otherwise it asks whether to go on: null and NO
     * abort, and any other answer, YES included, proceeds. An exception is logged and aborts.
     */
    private boolean checkNmccPerChc() {
        try {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

            if (wss.isAllChcHaveNmcc()) {
                return true;
            }

            ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                    PEQUtils.getValueFromEqResource("power.eq.confirm.header.chc.without.nmcc"),
                    PEQUtils.getValueFromEqResource("power.eq.confirm.message.chc.without.nmcc"));

            if (answer == null) {
                return false;
            } else if (answer.equals(ButtonType.NO)) {
                return false;
            }

            return true;
        } catch (Exception e) {
            Context.logError(e);
        }

        return false;
    }

    /**
     * When custom (imported) powers exist, the user picks them (YES sets the flex flag) or the
     * bulk panel values (NO clears the flag and writes the bulk powers). With no custom powers,
     * the bulk values are written and the flag keeps its earlier value. A closed dialog returns
     * false and changes nothing. No exception is caught in this method.
     */
    private boolean checkWantedPowers() {
        String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

        if (wss.isCustomPowersProvisioned()) {
            // show confirmation to use the imported powers or not
            ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                    PEQUtils.getValueFromEqResource("power.eq.confirm.header.use.imported.powers"),
                    PEQUtils.getValueFromEqResource("power.eq.confirm.message.use.imported.powers"));

            if (answer == null) {
                return false;
            } else if (answer.equals(ButtonType.YES)) {
                setUseCustomPowersFlex(true);
                return true;
            } else if (answer.equals(ButtonType.NO)) {
                setUseCustomPowersFlex(false);
                // setProvisionedPowers validates the bulk powers and stores them in the model
                // immediately, so they remain stored even if a later check in the start chain
                // fails.
                return setProvisionedPowers();
            }
            
        } else {
            return setProvisionedPowers();
        }
        return false;

    }
    
    /**
     * This is the fixed-grid counterpart of checkWantedPowers. Choosing custom powers also
     * requires a custom wanted power on every non-opaque NMCC. For example, one active NMCC with a
     * null custom power ends the start with an error, while opaque NMCCs may lack one.
     */
    private boolean checkFixedWantedPowers() {
        String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

        if (wss.isCustomPowersProvisioned()) {
            // show confirmation to use the imported powers or not
            ButtonType answer = PEQUtils.showDialogConfirmationYesNo(
                    PEQUtils.getValueFromEqResource("power.eq.confirm.header.use.imported.powers"),
                    PEQUtils.getValueFromEqResource("power.eq.confirm.message.use.imported.powers"));

            if (answer == null) {
                return false;
            } else if (answer.equals(ButtonType.YES)) {
                // The flag is set before the per-NMCC check, so it stays true even when that check
                // fails.
                setUseCustomPowersFixed(true);
                // double check if for every active channel we have wanted powers
                for(Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {
                    if(!nmccEntry.getValue().getIsOpaque() && nmccEntry.getValue().getCustomWantedPowerNMCC() == null) {
                        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle"),
                                PEQUtils.getValueFromEqResource("power.eq.error.message.powers.not.available.for.active.NMCC.channels"));
                        return false;
                    }
                }
                
                return true;
            } else if (answer.equals(ButtonType.NO)) {
                setUseCustomPowersFixed(false);
                return setProvisionedPowers();
            }
        }
        else {
            // manually provisioned
            return setProvisionedPowers();
        }
        return false;

    }

    /**
     * Validates every relevant field first; that step shows its own error dialog on failure. It
     * then parses only the fields for channel types present on the line's OTS, and types not
     * present pass null to setBulkWantedPowers. Returns true once the model call returns.
     */
    public boolean setProvisionedPowers() {
        try {

            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            ProvisionPowerLevelsControl controlProvisionPowers = getControllerPEQ().getControlMainWindow().getControlProvisionPowerLevel();

            // Validation also covers the Tx TOP and the optional Rx TOP, which are not passed on
            // here. So a bad TOP field blocks storing the channel powers too.
            if (!isValidProvisionedPowers()) {
                return false;
            }

            Double powerAse = null;
            if (isASEChannelsAvailable()) {
                powerAse = Double.parseDouble(controlProvisionPowers.getTextFieldAse().getText());
            }

            Double powerSlic = null;
            if (isSLICChannelsAvailable()) {
                powerSlic = Double.parseDouble(controlProvisionPowers.getTextFieldSlic10().getText());
            }

            Double powerTraffic = null;
            if (isTrafficChannelsAvailable()) {
                powerTraffic = Double.parseDouble(controlProvisionPowers.getTextFieldChannel().getText());
            }

            // set bulk provisioned powers
            getControllerPEQ().getModelPowerEq().setBulkWantedPowers(lineTx, powerAse, powerSlic, powerTraffic);
            return true;

        } catch (NumberFormatException e) {
            Context.logError(e);
        }

        return false;
    }

    // unlike setProvisionedPowers, an invalid field is reported and left null, and the powers are set anyway
    public boolean setBulkProvisionedPowers() {
        try {

            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            ProvisionPowerLevelsControl controlProvisionPowers = getControllerPEQ().getControlMainWindow().getControlProvisionPowerLevel();


            Double powerAse = null;
            // Each field has its own try, so one bad field does not stop the others. Example with
            // all three channel types present: ASE "abc" shows the invalid-ASE error and stays
            // null, SLIC10 "" stays null with no dialog, and traffic "12.5" becomes 12.5. The
            // model then receives null, null and 12.5.
            if (isASEChannelsAvailable()) {

                try {
                    powerAse = Double.parseDouble(controlProvisionPowers.getTextFieldAse().getText());
                } catch (NumberFormatException e) {
                    // An empty field is treated as not yet entered and stays null silently.
                    // Whitespace-only text is not empty, so it fails to parse and gets the error
                    // dialog.
                    if (!controlProvisionPowers.getTextFieldAse().getText().isEmpty()) {
                        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.invalid.value.entered"),
                                PEQUtils.getValueFromEqResource("power.eq.error.invalid.ase"));
                    }
                }
            }

            Double powerSlic = null;
            if (isSLICChannelsAvailable()) {

                try {
                    powerSlic = Double.parseDouble(controlProvisionPowers.getTextFieldSlic10().getText());
                } catch (NumberFormatException e) {
                    if (!controlProvisionPowers.getTextFieldSlic10().getText().isEmpty()) {
                        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.invalid.value.entered"),
                                PEQUtils.getValueFromEqResource("power.eq.error.invalid.slic10"));
                    }
                }
            }

            Double powerTraffic = null;
            if (isTrafficChannelsAvailable()) {

                try {
                    powerTraffic = Double.parseDouble(controlProvisionPowers.getTextFieldChannel().getText());
                } catch (NumberFormatException e) {
                    if (!controlProvisionPowers.getTextFieldChannel().getText().isEmpty()) {
                        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.invalid.value.entered"),
                                PEQUtils.getValueFromEqResource("power.eq.error.invalid.traffic"));
                    }
                }
            }

            // set bulk provisioned powers
            getControllerPEQ().getModelPowerEq().setBulkWantedPowers(lineTx, powerAse, powerSlic, powerTraffic);
            // Returns true whenever the model call is reached, even if some fields were rejected
            // above.
            return true;

        } catch (NumberFormatException e) {
            Context.logError(e);
        }
        return false;
    }

    /**
     * Parses each field only to test it and discards the value. The Tx TOP field is always
     * required, channel fields only when their channel type is present, and the Rx TOP only when
     * it holds non-blank text. Double.parseDouble trims surrounding whitespace, so " 3.5 " passes.
     */
    private boolean isValidProvisionedPowers() {
        ProvisionPowerLevelsControl controlProvisionPowers = getControllerPEQ().getControlMainWindow().getControlProvisionPowerLevel();

        try {

            if (isASEChannelsAvailable()) {
                Double.parseDouble(controlProvisionPowers.getTextFieldAse().getText());
            }

            if (isSLICChannelsAvailable()) {
                Double.parseDouble(controlProvisionPowers.getTextFieldSlic10().getText());
            }

            if (isTrafficChannelsAvailable()) {
                Double.parseDouble(controlProvisionPowers.getTextFieldChannel().getText());
            }

            // check if the TOP Tx is a valid value
            Double.parseDouble(controlProvisionPowers.getTextFieldTopTx().getText());

            // if the text field RX is completed then we check its value
            if (controlProvisionPowers.getTextFieldTopRx().getText() != null
                    && !controlProvisionPowers.getTextFieldTopRx().getText().trim().equals("")) {
                Double.parseDouble(controlProvisionPowers.getTextFieldTopRx().getText());
            }
            return true;
        } catch (NumberFormatException e) {
            // A parse failure shows the invalid-values error. Double.parseDouble(null) throws
            // NullPointerException, so a null field text is caught separately, logged and reported
            // the same way.
            showErrorIncorrectPowers();
        } catch (NullPointerException e) {
            Context.logError(e);
            showErrorIncorrectPowers();
        }
        return false;
    }

    /**
     * True when any WSS port in the line's OTS topology has channel type ASE. A null OTS or an
     * empty port map gives false, and the ASE field is then neither validated nor parsed.
     */
    private boolean isASEChannelsAvailable() {
        // verify if we have wss ports of type ASE, if not then we don't care about the 'ASE' text field
        // from the UI

        String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataOTS ots = getControllerPEQ().getModelPowerEq().getDataRepository().getOTSForLine(lineTx);

        if (ots != null) {
            for (Entry<String, PEQDataWSSPortTopology> wssTopologyEntrySet : ots.getWssPortsTopologyMap().entrySet()) {
                // if we have at least one ASE channel then we return TRUE
                if (wssTopologyEntrySet.getValue().getChannelType().equals(TypeChannel.ASE)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isASEChannelsAvailable, for SLIC10 ports; false means the SLIC10 field
     * is ignored.
     */
    private boolean isSLICChannelsAvailable() {
        // verify if we have wss ports of type SLIC10, if not then we don't care about the 'SLIC' text field from
        // the UI

        String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataOTS ots = getControllerPEQ().getModelPowerEq().getDataRepository().getOTSForLine(lineTx);

        if (ots != null) {
            for (Entry<String, PEQDataWSSPortTopology> wssTopologyEntrySet : ots.getWssPortsTopologyMap().entrySet()) {
                // if we have at least one SLIC channel then we return TRUE
                if (wssTopologyEntrySet.getValue().getChannelType().equals(TypeChannel.SLIC10)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Uses the same scan as isASEChannelsAvailable, for TRAFFIC ports; false means the channel
     * field is ignored.
     */
    private boolean isTrafficChannelsAvailable() {
        // verify if we have wss ports of type Traffic, if not then we don't care about the 'TRAFFIC' text field
        // from the UI

        String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
        PEQDataOTS ots = getControllerPEQ().getModelPowerEq().getDataRepository().getOTSForLine(lineTx);

        if (ots != null) {
            for (Entry<String, PEQDataWSSPortTopology> wssTopologyEntrySet : ots.getWssPortsTopologyMap().entrySet()) {

                if (wssTopologyEntrySet.getValue().getChannelType().equals(TypeChannel.TRAFFIC)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fixed-grid lines always pass without looking at the WSS. Otherwise the result is true only
     * if some NMCC on the line's WSS is selected. No NMCCs, or an exception (which is logged),
     * gives false, and the callers then show the no-NMCC error.
     */
    private boolean isNmccSelected() {
        boolean isAnyNmccSelected = false;

        try {
            String lineTx = getControllerPEQ().getControlMainWindow().getControlLineSelection().getSelectedTxLineFarEndAddr();
            TypeGridConfiguration gridConfig = getControllerPEQ().getModelPowerEq().getDataRepository().getGridType(lineTx);
            
            if(gridConfig == TypeGridConfiguration.FIXED_GRID) {
                return true;
            }
            
            PEQDataWSS wss = getControllerPEQ().getModelPowerEq().getDataRepository().getWSSForLine(lineTx);

            for (Entry<String, PEQDataFacilityNMCC> nmccEntry : wss.getNmccFacilities().entrySet()) {
                // The variable is overwritten on each pass, but the break keeps the first true
                // value.
                isAnyNmccSelected = nmccEntry.getValue().getIsSelected();
                if (isAnyNmccSelected) {
                    break;
                }
            }

        } catch (Exception e) {
            Context.logError(e);
        }
        
        return isAnyNmccSelected;
    }

    /**
     * Shared by both catch branches of isValidProvisionedPowers; it uses the terminating-cycle
     * header.
     */
    private void showErrorIncorrectPowers() {
        PEQUtils.showDialogError(PEQUtils.getValueFromEqResource("power.eq.error.header.terminating.eq.cycle"),
                PEQUtils.getValueFromEqResource("power.eq.error.message.invalid.power.values"));
    }

    /**
     * @return the controllerPEQ
     */
    public PEQController getControllerPEQ() {
        return controllerPEQ;
    }

    /**
     * @return the isInProgressStartEq
     */
    public boolean isInProgressStartEq() {
        return isInProgressStartEq;
    }

    /**
     * @param isInProgressStartEq
     *            the isInProgressStartEq to set
     */
    public void setInProgressStartEq(boolean isInProgressStartEq) {
        this.isInProgressStartEq = isInProgressStartEq;
    }

    /**
     * @return the isInProgressStopEq
     */
    public boolean isInProgressStopEq() {
        return isInProgressStopEq;
    }

    /**
     * @param isInProgressStopEq
     *            the isInProgressStopEq to set
     */
    public void setInProgressStopEq(boolean isInProgressStopEq) {
        this.isInProgressStopEq = isInProgressStopEq;
    }

    /**
     * @return the isInProgressRollbackEq
     */
    public boolean isInProgressRollbackEq() {
        return isInProgressRollbackEq;
    }

    /**
     * @param isInProgressRollbackEq
     *            the isInProgressRollbackEq to set
     */
    public void setInProgressRollbackEq(boolean isInProgressRollbackEq) {
        this.isInProgressRollbackEq = isInProgressRollbackEq;
    }

    /**
     * @return the isInProgressCommitEq
     */
    public boolean isInProgressCommitEq() {
        return isInProgressCommitEq;
    }

    /**
     * @param isInProgressCommitEq
     *            the isInProgressCommitEq to set
     */
    public void setInProgressCommitEq(boolean isInProgressCommitEq) {
        this.isInProgressCommitEq = isInProgressCommitEq;
    }

    /**
     * @return the isUseCustomPowersFlex
     */
    public boolean isUseCustomPowersFlex() {
        return isUseCustomPowersFlex;
    }

    /**
     * @param isUseCustomPowersFlex
     *            the isUseCustomPowersFlex to set
     */
    public void setUseCustomPowersFlex(boolean isUseCustomPowersFlex) {
        // Read by computeWantedTop and passed as the last argument to startEqCycleAlgo on the
        // flexible grid.
        this.isUseCustomPowersFlex = isUseCustomPowersFlex;
    }

    /**
     * @return the isUseCustomPowersFixed
     */
    public boolean isUseCustomPowersFixed() {
        return isUseCustomPowersFixed;
    }

    /**
     * @param isUseCustomPowersFixed
     *            the isUseCustomPowersFixed to set
     */
    public void setUseCustomPowersFixed(boolean isUseCustomPowersFixed) {
        // Read directly by computeFixedWantedTop and passed to startEqCycleAlgo on the fixed grid.
        this.isUseCustomPowersFixed = isUseCustomPowersFixed;
    }

    /**
     * @return the isInProgressSSCParametersUpdate
     */
    public boolean isInProgressSSCParametersUpdate() {
        return isInProgressSSCParametersUpdate;
    }

    /**
     * @param isInProgressSSCParametersUpdate
     *            the isInProgressSSCParametersUpdate to set
     */
    public void setInProgressSSCParametersUpdate(boolean isInProgressSSCParametersUpdate) {
        // This setter is the only way the flag changes; applySSCParameters reads it but never sets
        // it.
        this.isInProgressSSCParametersUpdate = isInProgressSSCParametersUpdate;
    }

}
