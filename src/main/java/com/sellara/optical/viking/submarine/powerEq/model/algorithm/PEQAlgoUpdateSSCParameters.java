package com.sellara.optical.viking.submarine.powerEq.model.algorithm;

import com.sellara.optical.viking.submarine.powerEq.common.PEQUtils;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModel;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationProgress;
import com.sellara.optical.viking.submarine.powerEq.model.PEQModelOperationStatus;
import com.sellara.optical.viking.submarine.powerEq.view.control.configuration.SSCParameterUpdatesControl;
import com.jalnovel.tnui.app.Context;

/**
 * Applies the base target powers and reference bandwidths the user changed in the SSC parameter
 * table to the SSCs of a line. A new request ends the one running.
 */
public class PEQAlgoUpdateSSCParameters implements PEQAlgoI {

    private PEQModel modelPowerEq;
    private PEQProcessAbstract currentProcess;

    /**
     * @param modelPowerEq the model the process works on and reports to
     */
    public PEQAlgoUpdateSSCParameters(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }

    /**
     * Sends the changed SSC parameters of the line.
     *
     * @param lineTx the transmit line
     * @param sscParameterUpdatesControl the table holding the changes
     */
    public void applySSCParameters(final String lineTx, final SSCParameterUpdatesControl sscParameterUpdatesControl) {
        PEQUtils.runAwtEventTask(() -> {
            try {
                // Failing the running step ends the old process through its completed(false),
                // which fires the error status and a refresh before the new request begins.
                if (currentProcess != null && currentProcess.getCurrentStep() != null) {
                    currentProcess.getCurrentStep().completed(false);
                }
                currentProcess = new PEQProcessAbstract() {
                    {
                        // The steps are defined in the initializer so they exist before begin is
                        // called below.
                        defineSteps();
                    }

                    @Override
                    public void defineSteps() {
                        addStep(new PEQStepUpdateSscPowers(PEQAlgoUpdateSSCParameters.this, lineTx,
                                sscParameterUpdatesControl));
                    }

                    @Override
                    public void completed(boolean success) {
                        // Runs first so the current step is cleared, and a late result of the
                        // finished step is then ignored.
                        super.completed(success);
                        PEQModelOperationStatus status = success ? PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_DONE
                                : PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW_ERROR;
                        getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(status, status.toString()));
                        getModelPowerEq().fireModelRefreshed(PEQAlgoUpdateSSCParameters.this);
                    }
                };
                // Fired before begin, so the start status comes before any done or error status
                // that the step fires on its own.
                getModelPowerEq().fireModelDisposed(new PEQModelOperationProgress(
                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW,
                        PEQModelOperationStatus.STEP_SSC_SET_BASE_POW_REF_BW.toString()));
                currentProcess.begin();
            } catch (Exception e) {
                // Only logged: the process is not completed here, so neither the done nor the
                // error status is fired.
                Context.logError(e);
            }
        });
    }

    @Override
    public PEQModel getModelPowerEq() {
        return modelPowerEq;
    }

    public void setModelPowerEq(PEQModel modelPowerEq) {
        this.modelPowerEq = modelPowerEq;
    }
}
