package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.jalnovel.tnui.app.Context;

/**
 * The equalization cycle of a fixed grid line. Start puts the CHCs in power mode and sets the new
 * NMCC target powers; the user then commits them, which keeps them, or rolls them back to the
 * powers they had before. Only one process runs at a time: a new request ends the one running.
 */
public class PEQAlgoEqualizationCycleFixedGrid implements PEQAlgoI {

    private PEQModel modelPowerEq;
    private PEQProcessAbstract currentProcess;

    /**
     * @param modelPowerEq the model the processes work on and report to
     */
    public PEQAlgoEqualizationCycleFixedGrid(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    /**
     * Starts the equalization cycle of the line.
     *
     * @param lineTx the transmit line
     * @param setBasePowers whether the NMCC base powers are set first
     * @param useCustomPowers whether the custom wanted powers are used instead of the bulk ones
     */
    public void start(final String lineTx, final boolean setBasePowers, final boolean useCustomPowers) {
        // Step order: CHCs to power mode, optionally the base powers, a wait of 10, the new NMCC
        // targets, then a wait of 60.
        run(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE, () -> new Process(
                PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_DONE, PEQModelOperationStatus.PROCESS_START_EQ_CYCLE_ERROR) {
            @Override
            public void defineSteps() {
                addStep(new PEQStepEditChcModeToPowerForFixed(PEQAlgoEqualizationCycleFixedGrid.this, lineTx));
                if (setBasePowers) {
                    addStep(new PEQStepSetSscBasePowersForFixed(PEQAlgoEqualizationCycleFixedGrid.this, lineTx));
                }
                addStep(new PEQStepWaitForDefinedInterval(PEQAlgoEqualizationCycleFixedGrid.this, lineTx, 10L));
                addStep(new PEQStepSetNmccNewTargetPowerForFixed(PEQAlgoEqualizationCycleFixedGrid.this, lineTx,
                        useCustomPowers));
                addStep(new PEQStepWaitForDefinedInterval(PEQAlgoEqualizationCycleFixedGrid.this, lineTx, 60L));
            }
        });
    }

    /**
     * Ends the process running on the line.
     */
    public void stop(final String lineTx) {
        // Runs on the AWT event thread like run, so a stop is queued in order with start, commit
        // and rollback.
        PEQUtils.runAwtEventTask(() -> {
            try {
                getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE,
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE.toString()));
                // Fails the running step of the current process, if there is one.
                killCurrentProcess();
                getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE_DONE,
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE_DONE.toString()));
                getModelPowerEq().fireModelRefreshed(this);
            } catch (Exception e) {
                Context.logError(e);
            }
        });
    }

    /**
     * Keeps the new target powers.
     */
    public void commit(final String lineTx) {
        // The CHCs of a fixed grid line stay in power mode, so committing keeps the powers set.
        run(PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE, () -> new Process(
                PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_DONE, PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_ERROR) {
            @Override
            public void defineSteps() {
            }
        });
    }

    /**
     * Puts back the target powers the NMCCs had before the cycle.
     */
    public void rollback(final String lineTx) {
        run(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE, () -> new Process(
                PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_DONE, PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE_ERROR) {
            @Override
            public void defineSteps() {
                // The old targets are set first; then the CHC mode is edited and the wait follows.
                addStep(new PEQStepSetNmccTargetPowersForFixed(PEQAlgoEqualizationCycleFixedGrid.this, lineTx));
                addStep(new PEQStepEditChcModeToPowerForFixed(PEQAlgoEqualizationCycleFixedGrid.this, lineTx));
                addStep(new PEQStepWaitForDefinedInterval(PEQAlgoEqualizationCycleFixedGrid.this, lineTx, 60L));
            }
        });
    }

    /**
     * A process of the cycle: its steps are defined when it is made, and its end is reported to
     * the model with the status given.
     */
    private abstract class Process extends PEQProcessAbstract {
        private final PEQModelOperationStatus doneStatus;
        private final PEQModelOperationStatus errorStatus;

        Process(PEQModelOperationStatus doneStatus, PEQModelOperationStatus errorStatus) {
            this.doneStatus = doneStatus;
            this.errorStatus = errorStatus;
        }

        /** Defines the steps; called once the process is made. */
        Process build() {
            defineSteps();
            return this;
        }

        @Override
        public void completed(boolean success) {
            // The base class handles completion first, and only then is the model told the done or
            // error status.
            super.completed(success);
            finish(success ? doneStatus : errorStatus);
        }
    }

    private void finish(PEQModelOperationStatus status) {
        getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(status, status.toString()));
        getModelPowerEq().fireModelRefreshed(this);
    }

    /**
     * Each request runs on the AWT event thread. The running process is failed before the new one
     * is made, and the start status is fired before begin, so listeners see it before any step
     * reports.
     */
    private void run(final PEQModelOperationStatus status, final java.util.function.Supplier<PEQProcessAbstract> factory) {
        PEQUtils.runAwtEventTask(() -> {
            try {
                killCurrentProcess();
                PEQProcessAbstract process = factory.get();
                // A process that is not a Process is used as made, without a build call.
                currentProcess = process instanceof Process ? ((Process) process).build() : process;
                getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(status, status.toString()));
                currentProcess.begin();
            } catch (Exception e) {
                Context.logError(e);
            }
        });
    }

    /**
     * Fails the step running, which ends its process.
     */
    private void killCurrentProcess() {
        // A process with no running step, whether finished or not yet begun, is left alone.
        if (currentProcess != null && currentProcess.getCurrentStep() != null) {
            currentProcess.getCurrentStep().completed(false);
        }
    }

    @Override
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public void setModelPowerEq(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    /**
     * @return the process started last, null before the first
     */
    public PEQProcessAbstract getCurrentProcess() {
        return currentProcess;
    }
}
