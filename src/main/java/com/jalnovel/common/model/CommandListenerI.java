package com.jalnovel.common.model;

/**
 * Receives the state changes of an <code>Operation</code> that it was added to.
 */
public interface CommandListenerI
{
    /**
     * The operation was cancelled.
     * @param anOperation The operation where the event occurred.
     * @param userObject Data handed on by the operation.
     */
    public void operationCancelled( Operation anOperation, Object userObject );

    /**
     * The operation has completed.
     * @param anOperation The operation that has completed.
     * @param userObject Data handed on by the operation, such as an <code>OperationErrorHash</code> of partial errors.
     */
    public void operationCompleted( Operation anOperation, Object userObject );

    /**
     * The operation has failed.
     * @param anOperation The operation that has failed.
     * @param operationError The error of the failure.
     * @param userObject Data handed on by the operation.
     */
    public void operationFailed( Operation anOperation, OperationError operationError, Object userObject );

    /**
     * The operation reports progress.
     * @param anOperation The operation.
     * @param progressText Text describing the progress.
     * @param userObject Data handed on by the operation.
     */
    public void operationProgress( Operation anOperation, String progressText, Object userObject );

    /**
     * The operation has started.
     * @param anOperation The operation that has started.
     * @param userObject Data handed on by the operation.
     */
    public void operationStarted( Operation anOperation, Object userObject );
}
