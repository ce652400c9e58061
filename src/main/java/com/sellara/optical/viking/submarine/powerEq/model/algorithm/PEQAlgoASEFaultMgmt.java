package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.model.data.ase.fault.mgmt.ASEFaultMgmtDataFacilityCHC;
import com.jalnovel.tnui.app.Context;

/**
 * Wrapper class for all algorithms related to ASE Fault Management functionality.
 */
public class PEQAlgoASEFaultMgmt implements PEQAlgoI {

    /** Algorithm process data. */

    private PEQModel modelPowerEq;
    /**
     * Each field holds at most one process; starting a new one of the same kind replaces it, so
     * only the latest run is reachable through the getters.
     */
    private PEQProcessSwitchToTraffic processSwitchToTraffic;
    private PEQProcessSwitchToASE processSwitchToASE;
    private PEQProcessASEReOptimization processAseReOptimization;

    /**
     * Constructor.
     * 
     * @param modelPowerEq Model to use.
     */

    public PEQAlgoASEFaultMgmt(PEQModel modelPowerEq) {
        // The model is the target of every progress and refresh notification fired by this
        // algorithm and its processes.
        this.modelPowerEq = modelPowerEq;
    }

    /**
     * Start a switch to traffic process.
     * 
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     * @param trafficSelector Traffic selector.
     * @param selectedChcEntry Selected CHC entry.
     */

    public void switchToTraffic(final String selectedTid, final String selectedWssopm, final String trafficSelector,
            final ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

        // Sync with AWT event thread.

        PEQUtils.runAwtEventTask(new Runnable() {
            @Override
            public void run() {

                // Exceptions are caught and logged here because this code runs as an event task,
                // where nothing would otherwise catch them.
                try {
                    // Kill previous switch to traffic process if there is.

                    killSwitchToTrafficProcess();

                    // New process.

                    processSwitchToTraffic = new PEQProcessSwitchToTraffic(PEQAlgoASEFaultMgmt.this, selectedTid, selectedWssopm,
                            trafficSelector, selectedChcEntry);

                    // Notify the model

                    getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC,
                            PEQModelOperationStatus.PROCESS_SWITCH_TO_TRAFFIC.toString()));

                    // Begin switch to traffic process.

                    getProcessSwitchToTraffic().begin();
                } catch (Exception e) {
                    // A failure before begin() leaves the new process stored in the field, but no
                    // step is started.
                    Context.logError(e);
                }

            }
        });
    }

    /**
     * Start a switch to ASE process.
     * 
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     * @param selectedChcEntry Selected CHC entry.
     */

    public void switchToASE(final String selectedTid, final String selectedWssopm,
            final ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

        // Sync with AWT event thread.

        PEQUtils.runAwtEventTask(new Runnable() {
            @Override
            public void run() {

                // The previous switch to ASE process is cancelled before the field is reassigned,
                // because afterwards the old process can no longer be reached.
                try {
                    // Kill previous switch to ASE process if there is.

                    killSwitchToASEProcess();

                    // New process.

                    processSwitchToASE = new PEQProcessSwitchToASE(PEQAlgoASEFaultMgmt.this, selectedTid, selectedWssopm,
                            selectedChcEntry);

                    // Notify the model

                    getModelPowerEq().fireModelDisposed(
                            new PEQModelOperationProgress(PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE, PEQModelOperationStatus.PROCESS_SWITCH_TO_ASE.toString()));

                    // Begin switch to ASE process.

                    getProcessSwitchToASE().begin();
                } catch (Exception e) {
                    // Only this process kind is cancelled; a running switch to traffic or
                    // re-optimization process is left alone.
                    Context.logError(e);
                }

            }
        });
    }

    /**
     * Start a re-optimization process (ASE based optimization).
     * 
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     * @param selectedChcEntry Selected CHC entry.
     */

    public void aseReOptimization(final String selectedTid, final String selectedWssopm,
            final ASEFaultMgmtDataFacilityCHC selectedChcEntry) {

        // Sync with AWT event thread.

        PEQUtils.runAwtEventTask(new Runnable() {
            @Override
            public void run() {

                // The old re-optimization process is cancelled first, so it reports its failure
                // before the new process announces that it has started.
                try {
                    // Kill previous re-optimization process if there is.

                    killReOptimizationProcess();

                    // New process.

                    processAseReOptimization = new PEQProcessASEReOptimization(PEQAlgoASEFaultMgmt.this, selectedTid, selectedWssopm,
                            selectedChcEntry);

                    // Notify the model

                    getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION,
                            PEQModelOperationStatus.PROCESS_ASE_REOPTIMIZATION.toString()));

                    // Begin re-optimization process.

                    getProcessAseReOptimization().begin();
                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
    }

    /**
     * Cancel the previous process if it is still running.
     */

    private void killSwitchToTrafficProcess() {

        // If no process of this kind has ever been started, there is nothing to cancel.
        if (getProcessSwitchToTraffic() == null) {
            return;
        }

        // A null current step is treated as not running, so completing it again is avoided.
        if (getProcessSwitchToTraffic().getCurrentStep() == null) {
            return;
        }

        // Calling completed() is required only while the process is running.
        // This method must be called before the old process is overwritten by a new one.

        getProcessSwitchToTraffic().getCurrentStep().completed(false);
    }

    /**
     * Cancel the previous process if it is still running.
     */

    private void killSwitchToASEProcess() {

        if (getProcessSwitchToASE() == null) {
            return;
        }

        if (getProcessSwitchToASE().getCurrentStep() == null) {
            return;
        }

        // Calling completed() is required only while the process is running.
        // This method must be called before the old process is overwritten by a new one.

        getProcessSwitchToASE().getCurrentStep().completed(false);
    }

    /**
     * Cancel the previous process if it is still running.
     */

    private void killReOptimizationProcess() {

        if (getProcessAseReOptimization() == null) {
            return;
        }

        if (getProcessAseReOptimization().getCurrentStep() == null) {
            return;
        }

        // Calling completed() is required only while the process is running.
        // This method must be called before the old process is overwritten by a new one.

        getProcessAseReOptimization().getCurrentStep().completed(false);
    }

    /**
     * Processes reach the model through this getter, so replacing it with setModelPowerEq
     * redirects notifications from processes that are still running.
     */
    @Override
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public void setModelPowerEq(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    public PEQProcessSwitchToTraffic getProcessSwitchToTraffic() {
        return processSwitchToTraffic;
    }

    public PEQProcessSwitchToASE getProcessSwitchToASE() {
        return processSwitchToASE;
    }

    public PEQProcessASEReOptimization getProcessAseReOptimization() {
        return processAseReOptimization;
    }
}
