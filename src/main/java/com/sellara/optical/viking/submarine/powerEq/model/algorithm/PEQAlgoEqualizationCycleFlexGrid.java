package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.jalnovel.tnui.app.Context;

/**
 * The equalization cycle of a flexible grid line. Start sets the new NMCC target powers with the
 * CHCs in power mode; the user then commits them, which puts the CHCs back in open loop loss
 * mode, or rolls them back to the powers saved at the start. Only one process runs at a time: a
 * new request ends the one running.
 */
public class PEQAlgoEqualizationCycleFlexGrid implements PEQAlgoI {

    private PEQModel modelPowerEq;
    private PEQProcessAbstract currentProcess;

    /**
     * @param modelPowerEq the model the processes work on and report to
     */
    public PEQAlgoEqualizationCycleFlexGrid(PEQModel modelPowerEq) {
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
        // The process is used as made. Unlike the fixed grid cycle, run here never calls build.
        run(PEQModelOperationStatus.PROCESS_START_EQ_CYCLE,
                () -> new PEQProcessStartEqCycleFlexGrid(this, lineTx, setBasePowers, useCustomPowers));
    }

    /**
     * Ends the process running on the line.
     */
    public void stop(final String lineTx) {
        PEQUtils.runAwtEventTask(() -> {
            try {
                getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE,
                        PEQModelOperationStatus.PROCESS_STOP_EQ_CYCLE.toString()));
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
     * Keeps the new target powers: the CHCs of the line go back to open loop loss mode.
     */
    public void commit(final String lineTx) {
        // An anonymous process. run does not define its steps, so the initializer below does.
        run(PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE, () -> new PEQProcessAbstract() {
            @Override
            public void defineSteps() {
                addStep(new PEQStepEditChcModeToOpenLoopLoss(PEQAlgoEqualizationCycleFlexGrid.this, lineTx));
            }

            {
                // An instance initializer runs after the PEQProcessAbstract constructor, so
                // addStep works on a fully built base process.
                defineSteps();
            }

            @Override
            public void completed(boolean success) {
                // The base class handles completion before the model is told the done or error
                // status.
                super.completed(success);
                finish(success ? PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_DONE
                        : PEQModelOperationStatus.PROCESS_COMMIT_EQ_CYCLE_ERROR);
            }
        });
    }

    /**
     * Puts back the target powers saved when the cycle started.
     */
    public void rollback(final String lineTx) {
        run(PEQModelOperationStatus.PROCESS_ROLLBACK_EQ_CYCLE,
                () -> new PEQProcessRollbackEqCycleFlexGrid(this, lineTx));
    }

    private void finish(PEQModelOperationStatus status) {
        getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(status, status.toString()));
        getModelPowerEq().fireModelRefreshed(this);
    }

    /**
     * Each request runs on the AWT event thread. The running process is failed first, and the
     * start status is fired before begin.
     */
    private void run(final PEQModelOperationStatus status, final java.util.function.Supplier<PEQProcessAbstract> factory) {
        PEQUtils.runAwtEventTask(() -> {
            try {
                killCurrentProcess();
                currentProcess = factory.get();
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
