package com.jalnovel.optical.viking.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs several operations as one: at most {@link #setParallelOperations(int)} of them at a time,
 * in the order added, the next one starting when one ends. It completes once all have ended, or
 * fails with the errors of those that failed, prefixed with the error text given; with
 * {@link #setAbortOnFailure(boolean)} the first failure stops the operations not yet started.
 * An operation added may itself be a MultipleOperation, to run groups one after the other.
 */
public class MultipleOperation extends Operation {

    private final String initialErrorText;

    private final List<Operation> operations = new ArrayList<Operation>();

    private final List<OperationError> errors = new ArrayList<OperationError>();

    private int parallelOperations = Integer.MAX_VALUE;

    private boolean abortOnFailure = false;

    private int nextToStart = 0;

    private int running = 0;

    private boolean aborted = false;

    private boolean cancelled = false;

    private final CommandListenerI subListener = new CommandListenerI() {
        public void operationCancelled(Operation anOperation, Object userObject) {
            ended(anOperation, null);
        }

        public void operationCompleted(Operation anOperation, Object userObject) {
            ended(anOperation, null);
        }

        public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
            // A failure reported without an error still counts as one. The empty error keeps
            // errors non-empty, so finish() reports a failure rather than completion.
            ended(anOperation, operationError == null ? new OperationError("", "") : operationError);
        }

        public void operationProgress(Operation anOperation, String progressText, Object userObject) {
            fireOperationProgress(progressText, userObject);
        }

        public void operationStarted(Operation anOperation, Object userObject) {
            // the start of the whole is reported once
        }
    };

    /**
     * @param aSession the session the operations are sent on
     * @param initialErrorText the text the errors are reported after, or null
     */
    public MultipleOperation(Object aSession, String initialErrorText) {
        super(aSession, null);
        this.initialErrorText = initialErrorText;
    }

    public void addOperation(Operation operation) {
        if (operation != null) {
            operations.add(operation);
        }
    }

    public List<Operation> getOperations() {
        return operations;
    }

    /** @param count how many operations run at the same time (1: one after the other) */
    public void setParallelOperations(int count) {
        // A count below 1 becomes 1. Otherwise startNext() would never start anything and the
        // whole would never end.
        this.parallelOperations = Math.max(1, count);
    }

    /** @param abort whether a failure stops the operations not yet started */
    public void setAbortOnFailure(boolean abort) {
        this.abortOnFailure = abort;
    }

    public List<OperationError> getErrors() {
        return errors;
    }

    @Override
    public void execute() {
        // The state is reset so the same instance can be executed again.
        synchronized (this) {
            nextToStart = 0;
            running = 0;
            aborted = false;
            cancelled = false;
            errors.clear();
        }
        fireOperationStarted(getUserObject());
        // With nothing to run no sub-operation ever calls ended(), so the whole has to finish
        // here.
        if (operations.isEmpty()) {
            finish();
            return;
        }
        startNext();
    }

    /** Starts operations while fewer than the parallel count run. */
    private void startNext() {
        // Operations are picked and counted in running under the lock, but executed outside it. An
        // operation that ends inside its own execute() therefore cannot bring running to 0 while
        // others of this batch are still waiting to start.
        List<Operation> toStart = new ArrayList<Operation>();
        synchronized (this) {
            while (!aborted && !cancelled && running < parallelOperations && nextToStart < operations.size()) {
                toStart.add(operations.get(nextToStart++));
                running++;
            }
        }
        for (Operation operation : toStart) {
            // The listener is attached before execute so that an end reported during execute is
            // not missed.
            operation.add(subListener);
            operation.execute();
        }
    }

    private void ended(Operation operation, OperationError error) {
        // Detached so that a later run of the same operation does not report here again.
        operation.remove(subListener);
        boolean done;
        synchronized (this) {
            running--;
            if (error != null) {
                errors.add(error);
                if (abortOnFailure) {
                    aborted = true;
                }
            }
            // Finishes only when nothing is running. After an abort or cancel the operations not
            // yet started never start, so the last running one to end triggers finish().
            done = running == 0 && (aborted || cancelled || nextToStart >= operations.size());
        }
        if (done) {
            finish();
        } else {
            startNext();
        }
    }

    private void finish() {
        setCompletionTime(new java.util.Date());
        // Cancellation takes precedence over any errors gathered.
        if (cancelled) {
            fireOperationCancelled(getUserObject());
        } else if (errors.isEmpty()) {
            fireOperationCompleted(getUserObject());
        } else {
            StringBuilder log = new StringBuilder();
            // Example: with initial text "Failed:" and user errors "A" and "B" the text is
            // "Failed:\nA\nB". Log texts are each followed by a newline, and empty texts are
            // skipped.
            StringBuilder user = new StringBuilder(initialErrorText == null ? "" : initialErrorText);
            for (OperationError error : errors) {
                if (error.errorLogText != null && !error.errorLogText.isEmpty()) {
                    log.append(error.errorLogText).append('\n');
                }
                if (error.userErrorText != null && !error.userErrorText.isEmpty()) {
                    if (user.length() > 0) {
                        user.append('\n');
                    }
                    user.append(error.userErrorText);
                }
            }
            fireOperationFailed(new OperationError(log.toString(), user.toString()), getUserObject());
        }
    }

    /** Cancels the operations running; those not started are not started. */
    @Override
    public void cancel() {
        List<Operation> toCancel;
        synchronized (this) {
            cancelled = true;
            // Everything below nextToStart has been started, ended ones included. The cancel or
            // end callbacks of the running ones bring running to 0, and finish() then reports the
            // cancellation.
            toCancel = new ArrayList<Operation>(operations.subList(0, nextToStart));
        }
        for (Operation operation : toCancel) {
            operation.cancel();
        }
    }

    /** Sent operations are not taken back. */
    @Override
    public void undo() {
        // not supported
    }
}
