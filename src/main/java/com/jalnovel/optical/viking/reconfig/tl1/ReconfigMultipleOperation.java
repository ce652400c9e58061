package com.jalnovel.optical.viking.reconfig.tl1;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.RefreshMultipleOperation;

/**
 * Runs a set of reconfiguration operations and tells, once they have all reported, whether every
 * one of them completed or at least one failed. toString gives the user tag that names the set.
 */
public class ReconfigMultipleOperation extends RefreshMultipleOperation {

    private String userTag;
    /**
     * Only operations added through addOperation are counted.
     */
    private int operationCount = 0;
    private int completedCount = 0;
    private boolean oneFailed = false;

    public ReconfigMultipleOperation(Object session, String userTag) {
        super(session);
        this.userTag = userTag;
    }

    @Override
    public void addOperation(Operation op) {
        operationCount++;
        super.addOperation(op);
    }

    @Override
    public void operationCompleted(Operation anOperation, Object data) {
        completedCount++;
        super.operationCompleted(anOperation, data);
    }

    @Override
    public void operationFailed(Operation anOperation, OperationError operationError, Object data) {
        // Once set, this stays true for the life of the set.
        oneFailed = true;
        super.operationFailed(anOperation, operationError, data);
    }

    public boolean areAllOperationsComplete() {
        // This is true also when no operation was added, since 0 equals 0. A failed operation
        // never counts as completed, so any failure keeps this false.
        return completedCount == operationCount;
    }

    public boolean isAtLeastOneOperationFailed() {
        return oneFailed;
    }

    @Override
    public String toString() {
        return userTag;
    }
}
