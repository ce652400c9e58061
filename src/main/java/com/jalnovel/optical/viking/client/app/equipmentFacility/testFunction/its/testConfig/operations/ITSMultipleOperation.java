package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig.operations;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Runs the TL1 operations of one action of the test set screen. When the run fails, it reports
 * the error of the first operation that failed, so the screen can tell its cause (for instance a
 * facility without a test signal).
 */
public class ITSMultipleOperation extends RefreshMultipleOperation {

    private OperationError firstError;

    public ITSMultipleOperation(Session session, Object model) {
        super(session, model);
    }

    public ITSMultipleOperation(Session session, Object model, boolean abortOnFailure) {
        this(session, model);
        setAbortOnFailure(abortOnFailure);
    }

    @Override
    public void operationFailed(Operation anOperation, OperationError operationError, Object data) {
        // Only the first error is kept; later failures in the same run do not replace it.
        if (firstError == null) {
            firstError = operationError;
        }
        super.operationFailed(anOperation, operationError, data);
    }

    @Override
    protected void allOperationsCompleted() {
        // The run counts as failed when it was aborted, or when some operations failed and none
        // completed. A partly successful run goes to the super class instead.
        boolean failed = operationAborted || (failedOperations != null && !atLeastOneOperationComplete);
        // Cancel runs are left to the super class even when they fail.
        if (failed && firstError != null && !"cancel".equals(getOperationType())) {
            fireOperationFailed(firstError, failedOperations);
            // Cleared so the next run does not report an error from this one; returning here skips
            // the super call.
            firstError = null;
            cleanUp();
            return;
        }
        // Cleared on this path too, so a stale error never carries into the next run.
        firstError = null;
        super.allOperationsCompleted();
    }
}
