/*
 * Wraps a command listener so that every callback reaches it on the Swing event dispatch thread.
 * Each method captures its arguments in a Runnable and passes it to onEventThread. Callbacks made
 * on that thread run at once, and callbacks from other threads are queued.
 */
package com.jalnovel.optical.viking.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

import javax.swing.SwingUtilities;

/**
 * Hands the events of an operation to a listener on the event dispatch thread: the operations
 * report from the threads of the TL1 responses, the listeners of the dialogs work on their
 * components.
 */
public class CommandListenerWrapper implements CommandListenerI {

    /**
     * The wrapped listener receives every callback, and getOriginal returns it unchanged.
     */
    private final CommandListenerI original;

    public CommandListenerWrapper(CommandListenerI original) {
        this.original = original;
    }

    public CommandListenerI getOriginal() {
        return original;
    }

    private static void onEventThread(Runnable task) {
        // On the dispatch thread the event is delivered directly, before the caller returns, with
        // no extra queuing.
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            // From any other thread the task is queued, and the caller returns before the listener
            // runs.
            SwingUtilities.invokeLater(task);
        }
    }

    public void operationCancelled(final Operation anOperation, final Object userObject) {
        // The parameters are final so the anonymous Runnable can capture them, and each callback
        // repeats this pattern.
        onEventThread(new Runnable() {
            public void run() {
                original.operationCancelled(anOperation, userObject);
            }
        });
    }

    public void operationCompleted(final Operation anOperation, final Object userObject) {
        onEventThread(new Runnable() {
            public void run() {
                original.operationCompleted(anOperation, userObject);
            }
        });
    }

    public void operationFailed(final Operation anOperation, final OperationError operationError,
            final Object userObject) {
        onEventThread(new Runnable() {
            public void run() {
                original.operationFailed(anOperation, operationError, userObject);
            }
        });
    }

    public void operationProgress(final Operation anOperation, final String progressText, final Object userObject) {
        onEventThread(new Runnable() {
            public void run() {
                original.operationProgress(anOperation, progressText, userObject);
            }
        });
    }

    public void operationStarted(final Operation anOperation, final Object userObject) {
        onEventThread(new Runnable() {
            public void run() {
                original.operationStarted(anOperation, userObject);
            }
        });
    }
}
