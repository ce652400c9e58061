/*
 * Turns the outcome of a facility operation into the result of the step that started it.
 * Completion reports success, failure and cancellation report failure, and start and progress are
 * ignored. The step then passes the result to its process, which runs the next step or ends.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.algorithm.PEQStepAbstract;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

/** Completes a power equalization step with the outcome of its facility add or edit operation. */
public class BulkEditFacilityCommandListener implements CommandListenerI {

    private final PEQStepAbstract step;

    public BulkEditFacilityCommandListener(PEQStepAbstract step) {
        this.step = step;
    }

    @Override
    public void operationStarted(Operation operation, Object obj) {
    }

    @Override
    public void operationProgress(Operation operation, String progressMessage, Object obj) {
    }

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // If the step is no longer its process's current step, for example after a newer request,
        // the process ignores this result.
        step.completed(true);
    }

    @Override
    public void operationFailed(Operation operation, OperationError error, Object obj) {
        step.completed(false);
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        step.completed(false);
    }
}
