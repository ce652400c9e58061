package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.jalnovel.tnui.app.Context;

/**
 * Wrapper class for all algorithms related to ASE Instantiation functionality.
 */

public class PEQAlgoASEInstantiation implements PEQAlgoI {

    /** Algorithm process data. */

    private PEQModel modelPowerEq;
    /**
     * Created by create() and cancelled by create() or apply() before it is replaced.
     */
    private PEQProcessChcNmccCreation processCreateChcNmcc;
    private PEQProcessApplyInstantiation processApply;

    /**
     * Constructor.
     * 
     * @param modelPowerEq Model to use.
     */

    public PEQAlgoASEInstantiation(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    /**
     * Start a process for ASE Instantiation CHC and NMCC creation.
     * 
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     */

    public void create(final String selectedTid, final String selectedWssopm) {

        // Sync with AWT event thread.

        PEQUtils.runAwtEventTask(new Runnable() {
            @Override
            public void run() {

                // An earlier creation process is cancelled here before the field is overwritten.
                try {
                    // Kill previous process if there is.

                    killCreateProcess();

                    // New process.

                    processCreateChcNmcc = new PEQProcessChcNmccCreation(PEQAlgoASEInstantiation.this, selectedTid,
                            selectedWssopm);

                    // Notify the model

                    getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC,
                            PEQModelOperationStatus.PROCESS_CREATE_CHC_NMCC.toString()));

                    // Begin creation process.

                    getProcessCreateChcNmcc().begin();
                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
    }

    /**
     * Start a process for ASE Instantiation CHC and NMCC apply.
     * 
     * @param selectedTid TID.
     * @param selectedWssopm WSSOPM.
     */

    public void apply(final String selectedTid, final String selectedWssopm) {

        // Sync with AWT event thread.

        PEQUtils.runAwtEventTask(new Runnable() {
            @Override
            public void run() {

                // Both creation and apply processes are cancelled, so an unfinished CHC/NMCC
                // creation does not run alongside the apply.
                try {
                    // Kill previous processes if there is.

                    killCreateProcess();
                    // Each cancel ends the current step with completed(false) and must run before
                    // processApply is reassigned.
                    killApplyProcess();

                    // New process.

                    processApply = new PEQProcessApplyInstantiation(PEQAlgoASEInstantiation.this, selectedTid,
                            selectedWssopm);

                    // Notify the model

                    getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                            PEQModelOperationStatus.PROCESS_APPLY_ASE_INSTANTIATION,
                            PEQModelOperationStatus.PROCESS_APPLY_ASE_INSTANTIATION.toString()));

                    // Begin apply process.

                    getProcessApply().begin();
                } catch (Exception e) {
                    Context.logError(e);
                }

            }
        });
    }

    /**
     * Cancel the previous process if it is still running.
     */

    private void killCreateProcess() {

        // Nothing to cancel when create() has never run.
        if (getProcessCreateChcNmcc() == null) {
            return;
        }

        // A null current step means the process is not running, so there is no step to fail.
        if (getProcessCreateChcNmcc().getCurrentStep() == null) {
            return;
        }

        // Calling completed() is required only while the process is running.
        // This method must be called before the old process is overwritten by a new one.

        getProcessCreateChcNmcc().getCurrentStep().completed(false);
    }

    /**
     * Cancel the previous process if it is still running.
     */

    private void killApplyProcess() {

        if (getProcessApply() == null) {
            return;
        }

        if (getProcessApply().getCurrentStep() == null) {
            return;
        }

        // Calling completed() is required only while the process is running.
        // This method must be called before the old process is overwritten by a new one.

        getProcessApply().getCurrentStep().completed(false);
    }

    /**
     * Returns the model that processes use to fire their progress and refresh notifications.
     */
    @Override
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public void setModelPowerEq(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    public PEQProcessChcNmccCreation getProcessCreateChcNmcc() {
        return processCreateChcNmcc;
    }

    public PEQProcessApplyInstantiation getProcessApply() {
        return processApply;
    }
}
