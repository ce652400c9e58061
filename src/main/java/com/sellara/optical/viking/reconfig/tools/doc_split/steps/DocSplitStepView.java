package com.sellara.optical.viking.reconfig.tools.doc_split.steps;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tools.base_clases.steps.ReconfigStepView;
import com.sellara.optical.viking.reconfig.tools.doc_split.ReconfigToolCommon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A step of the DOC split that sends TL1 to the reconfiguration model of a TID: each command or
 * set of commands is shown in the status panel when sent and when answered, and its end is handed
 * to the step on the event thread.
 */
public abstract class DocSplitStepView extends ReconfigStepView {

    private static final long serialVersionUID = 1L;

    protected final ReconfigToolCommon toolCommon;
    private CommandListenerI cmdListener;

    protected DocSplitStepView(ReconfigController controller, String instructions) {
        super(controller, instructions);
        // The controller's common object must be this tool's ReconfigToolCommon; anything else
        // fails this cast when the step is built.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
    }

    /** The model of the selected TID, null when it is not logged in (the user is told). */
    protected NetworkReconfigModelI getSelectedModel() {
        // Called with false, so a missing login is reported on the status line rather than in a
        // popup.
        if (!toolCommon.isOKToContinue(false)) {
            return null;
        }
        return reconfigController.getNetworkReconfigModel(toolCommon.getSelectedTid());
    }

    /** Retrieves the command's data of the model again. */
    protected void retrieve(NetworkReconfigModelI model, TL1Cmd cmd) {
        // The previous answer is dropped first, so getLines after completion cannot return data
        // from an earlier retrieve.
        model.deleteResponseFromModel(cmd);
        // The listener is in place before the command goes out.
        listen(model);
        reconfigController.showStatusMessage("Sending " + cmd.cmdStr + ", TID: " + model.getTid());
        model.retrieve(cmd);
    }

    /** Sends the command once for each line, as one set named by the tag. */
    protected void send(NetworkReconfigModelI model, TL1Cmd cmd, List<TL1ResponseLine> lines, String tag) {
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        for (TL1ResponseLine line : lines) {
            // Keys are the command string plus a running count (cmdStr+"0", cmdStr+"1", ...), so
            // no line's operation replaces another's.
            opSet.put(cmd.cmdStr + opSet.size(), model.getSendOperation(cmd, line));
        }
        listen(model);
        // The busy cursor is set only for sets; routeResult resets it when a set ends.
        reconfigController.setBusyCursor();
        reconfigController.showStatusMessage("Sending " + cmd.cmdStr + " (" + lines.size() + "), TID: " + model.getTid());
        model.sendCmdSet(opSet, tag);
    }

    /** The lines the model's last retrieve of the command answered, none when it did not. */
    protected static List<TL1ResponseLine> getLines(NetworkReconfigModelI model, TL1Cmd cmd) {
        // Never null: a null model, a missing response or missing lines all give an empty list.
        TL1Response response = model == null ? null : model.getResponse(cmd.cmdStr);
        return response == null || response.getLines() == null ? new ArrayList<TL1ResponseLine>() : response.getLines();
    }

    /**
     * A retrieve or command of the step, or a set of commands (named by its tag), ended; what it
     * retrieved is in the model.
     */
    protected abstract void commandEnded(boolean isSuccess, String cmd, NetworkReconfigModelI model);

    private void listen(NetworkReconfigModelI model) {
        // Any earlier listener on the model is removed, so only this step receives the results.
        model.clearAllCommandListeners();
        model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
    }

    private CommandListenerI getCommandListener() {
        // Created once and reused, so the same listener serves both operation types and every call
        // to listen.
        if (cmdListener == null) {
            cmdListener = new CommandListenerI() {
                @Override
                public void operationCompleted(Operation operation, Object obj) {
                    // Results are moved to the event thread before the step or Swing is touched.
                    SwingUtilities.invokeLater(() -> routeResult(true, operation));
                }

                @Override
                public void operationFailed(Operation operation, OperationError error, Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation));
                }

                @Override
                public void operationCancelled(Operation operation, Object obj) {
                    SwingUtilities.invokeLater(() -> routeResult(false, operation));
                }

                @Override
                public void operationStarted(Operation operation, Object obj) {
                }

                @Override
                public void operationProgress(Operation operation, String progressText, Object obj) {
                }
            };
        }
        return cmdListener;
    }

    private void routeResult(boolean isSuccess, Operation operation) {
        NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
        String where = ", TID: " + model.getTid() + ", SHELF-" + model.getShelfId();
        String cmd;
        if (operation instanceof ReconfigMultipleOperation) {
            ReconfigMultipleOperation multi = (ReconfigMultipleOperation) operation;
            cmd = multi.toString();
            // A set succeeds only if every operation completed and none failed.
            isSuccess &= multi.areAllOperationsComplete() && !multi.isAtLeastOneOperationFailed();
            reconfigController.setDefaultCursor();
        } else if (operation instanceof ReconfigTL1Operation) {
            ReconfigTL1Operation op = (ReconfigTL1Operation) operation;
            cmd = op.cmd.cmdStr;
            // Only a failed single command gets its error description in the status line.
            if (!isSuccess) {
                where += " - " + op.getErrorDescription();
            }
        } else {
            // Other operation types are ignored: no message and no call to commandEnded.
            return;
        }
        // For a single command cmd is its command string, for a set the set's toString().
        // commandEnded receives the same value.
        reconfigController.showStatusMessage((isSuccess ? cmd + " complete" : "ERROR [" + cmd + "]") + where);
        commandEnded(isSuccess, cmd, model);
    }
}
