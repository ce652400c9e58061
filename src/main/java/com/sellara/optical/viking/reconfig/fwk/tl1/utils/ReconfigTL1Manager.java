/*
 * Each send first makes this manager the only command listener of the model, shows the busy cursor
 * and hands the command or command set to the model. Completed, failed and cancelled operations
 * then reach the result listener on the event thread. A single command is reported with its
 * command string and a command set with the operation's string form. The model and message
 * counters are plain fields that the calling step sets and bumps; the manager itself does not act
 * on them.
 */
package com.sellara.optical.viking.reconfig.fwk.tl1.utils;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;

import java.util.HashMap;

/**
 * Sends the commands of a step through the reconfig models and hands each result to the step on
 * the event thread. It also counts the models and messages a step waits on.
 */
public class ReconfigTL1Manager {

    private final ReconfigController controller;
    private final ReconfigTL1ResultI resultListener;
    /**
     * Counters owned by the calling step; they change only through the setters and increments
     * below.
     */
    private int modelCtr = 0;
    private int tl1MsgCtr = 0;

    /**
     * One shared listener, registered for both operation classes, so every model sent through this
     * manager reports to the same route.
     */
    private final CommandListenerI commandListener = new CommandListenerI() {
        @Override
        public void operationCompleted(Operation anOperation, Object userObject) {
            route(anOperation, true, userObject);
        }

        @Override
        public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
            route(anOperation, false, userObject);
        }

        @Override
        public void operationCancelled(Operation anOperation, Object userObject) {
            // A cancelled operation reaches the result listener the same way as a failed one, with
            // isSuccess false.
            route(anOperation, false, userObject);
        }

        // Progress and start notices are dropped; only the outcome is routed.
        @Override
        public void operationProgress(Operation anOperation, String progressText, Object userObject) {
        }

        @Override
        public void operationStarted(Operation anOperation, Object userObject) {
        }
    };

    public ReconfigTL1Manager(ReconfigController controller, ReconfigTL1ResultI resultListener) {
        this.controller = controller;
        this.resultListener = resultListener;
    }

    private void route(Operation operation, boolean isSuccess, Object userObject) {
        // Callbacks may arrive off the event thread, so routing through ThreadControl lets the
        // result listener touch Swing state; when already on the event thread it runs at once.
        ThreadControl.runWithAwtEventThread(() -> {
            NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
            // An operation that is neither a multiple nor a single TL1 operation is dropped
            // without notice.
            if (operation instanceof ReconfigMultipleOperation) {
                resultListener.tl1MultiOperation((ReconfigMultipleOperation) operation, operation.toString(), model,
                        isSuccess, userObject);
            } else if (operation instanceof ReconfigTL1Operation) {
                ReconfigTL1Operation tl1Op = (ReconfigTL1Operation) operation;
                resultListener.tl1Operation(tl1Op, tl1Op.cmd.cmdStr, model, isSuccess, userObject);
            }
        });
    }

    private void listenTo(NetworkReconfigModelI model) {
        // Clearing first keeps repeated sends to one model from piling up listeners; it also
        // removes any listener other code had put on the model.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, commandListener);
        model.addCommandListener(ReconfigMultipleOperation.class, commandListener);
        controller.setBusyCursor();
    }

    public void retrieve(TL1Cmd cmd, NetworkReconfigModelI model) {
        listenTo(model);
        model.retrieve(cmd);
    }

    public void sendCmdSet(HashMap<String, ReconfigTL1Operation> opSet, String userTag, NetworkReconfigModelI model) {
        listenTo(model);
        model.sendCmdSet(opSet, userTag);
    }

    public void setModelCtr(int modelCtr) {
        this.modelCtr = modelCtr;
    }

    public void incrModelCtr() {
        modelCtr++;
    }

    public void setTL1MsgCtr(int tl1MsgCtr) {
        this.tl1MsgCtr = tl1MsgCtr;
    }

    public int getTL1MsgCtr() {
        return tl1MsgCtr;
    }

    public void incrTL1MsgCtr() {
        tl1MsgCtr++;
    }
}
