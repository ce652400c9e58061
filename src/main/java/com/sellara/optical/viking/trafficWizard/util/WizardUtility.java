package com.sellara.optical.viking.trafficWizard.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * What the traffic wizards share: their TL1 commands (verb, AID and parameters), the operation that
 * sends one, the bulk operation that sends a list of them one after the other, the listener that
 * turns the end of a bulk operation into a model event, and the dialogs that tell the user.
 */
public final class WizardUtility {

    private WizardUtility() {
    }

    /** A TL1 command of a wizard: its verb, its AID and its parameters. */
    public static class TrafficWizardTL1Command {

        private String tl1Command;
        private String aid;
        /**
         * Final and handed out live by getParamList, so callers add parameters in place. An
         * operation copies the list when it is built, so later additions never reach an operation
         * already made.
         */
        private final ArrayList<TL1CommandParameter> paramList = new ArrayList<TL1CommandParameter>();

        public String getTl1Command() {
            return tl1Command;
        }

        public void setTl1Command(String tl1Command) {
            this.tl1Command = tl1Command;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        /** The parameters, to add to. */
        public ArrayList<TL1CommandParameter> getParamList() {
            return paramList;
        }

        @Override
        public String toString() {
            // Verb and AID joined by a colon, for example verb "RTRV-X" with AID "1-2" gives
            // "RTRV-X:1-2".
            return tl1Command + ":" + aid;
        }
    }

    /** Sends one wizard command. */
    public static class WizardTL1Operation extends BasicTL1Operation {

        private final TrafficWizardTL1Command command;

        public WizardTL1Operation(Object session, TrafficWizardTL1Command command) {
            super(session);
            this.command = command;
            setCommand(command.getTl1Command());
            setAID(command.getAid());
            // Copied so that later changes to the command's list do not alter the parameters of
            // this operation.
            setParameters(new ArrayList<TL1CommandParameter>(command.getParamList()));
        }

        /** The AID the command is sent to. */
        public String getAid() {
            return command.getAid();
        }

        public TrafficWizardTL1Command getWizardCommand() {
            return command;
        }
    }

    /**
     * Sends wizard operations one after the other, going on after a failure; it keeps the
     * operations that completed and the errors of those that failed.
     */
    public static class BulkTL1Operation extends RefreshMultipleOperation {

        /**
         * The getters copy these lists, which iterates them. Copying inside synchronized on the
         * list is what Collections.synchronizedList needs for iteration.
         */
        private final List<Operation> completed = Collections.synchronizedList(new ArrayList<Operation>());
        private final List<OperationError> errors = Collections.synchronizedList(new ArrayList<OperationError>());

        public BulkTL1Operation(Object session) {
            super(session);
            // One operation at a time, so commands run in list order. A failure does not stop the
            // rest from being sent.
            setParallelOperations(1);
            setAbortOnFailure(false);
        }

        @Override
        public void operationCompleted(Operation anOperation, Object data) {
            // Recorded before super is told, so the list already holds the operation when super
            // acts on it.
            completed.add(anOperation);
            super.operationCompleted(anOperation, data);
        }

        @Override
        public void operationFailed(Operation anOperation, OperationError operationError, Object data) {
            // A failure reported without an error is not recorded, so it does not make
            // isAnyOperationFailed true.
            if (operationError != null) {
                errors.add(operationError);
            }
            super.operationFailed(anOperation, operationError, data);
        }

        /** The operations that completed, in the order they completed. */
        public List<Operation> getCompletedOperationList() {
            synchronized (completed) {
                return new ArrayList<Operation>(completed);
            }
        }

        /** The errors of the operations that failed. */
        public List<OperationError> getErrors() {
            synchronized (errors) {
                return new ArrayList<OperationError>(errors);
            }
        }

        public boolean isAnyOperationFailed() {
            return !errors.isEmpty();
        }
    }

    /**
     * Turns the end of a bulk operation of a wizard model into an event of the model: the errors
     * of the commands that failed as a model error (a list of OperationError), else the state the
     * model gives (COMPLETED or NOT_COMPLETED) as a model change.
     */
    public static class MutipleOperationListener implements CommandListenerI {

        private final CommonModel model;

        public MutipleOperationListener(CommonModel model) {
            this.model = model;
        }

        @Override
        public void operationCompleted(Operation operation, Object obj) {
            // A bulk operation that recorded any error is reported as a model error, not a change,
            // even though it completed. Its errors are passed as a fresh list.
            if (operation instanceof BulkTL1Operation && ((BulkTL1Operation) operation).isAnyOperationFailed()) {
                model.fireModelError(new ArrayList<OperationError>(((BulkTL1Operation) operation).getErrors()));
                return;
            }
            model.fireModelChanged(obj);
        }

        @Override
        public void operationFailed(Operation operation, OperationError operationError, Object obj) {
            // Errors come from the first source that has any: the bulk operation's recorded
            // errors, then the OperationError values of an OperationErrorHash passed as data, then
            // the single error given. The model may get an empty list when none of these has one.
            ArrayList<OperationError> errors = new ArrayList<OperationError>();
            if (operation instanceof BulkTL1Operation) {
                errors.addAll(((BulkTL1Operation) operation).getErrors());
            }
            if (errors.isEmpty() && obj instanceof OperationErrorHash) {
                // The OperationErrorHash is read as a map; values of any other type are skipped.
                for (Object value : ((Map<?, ?>) obj).values()) {
                    if (value instanceof OperationError) {
                        errors.add((OperationError) value);
                    }
                }
            }
            if (errors.isEmpty() && operationError != null) {
                errors.add(operationError);
            }
            model.fireModelError(errors);
        }

        /**
         * Cancel, start and progress are not passed on to the model.
         */
        @Override
        public void operationCancelled(Operation operation, Object obj) {
        }

        @Override
        public void operationStarted(Operation operation, Object obj) {
        }

        @Override
        public void operationProgress(Operation operation, String progressText, Object obj) {
        }
    }

    /**
     * Sends the operations one after the other through the model, which hears of the end of the
     * whole (the operations list is copied, so the caller may reuse it).
     */
    public static void sendBulkTL1Request(List<Operation> operations, Object session, CommonModel model) {
        BulkTL1Operation bulk = new BulkTL1Operation(session);
        bulk.setOperations(new ArrayList<Operation>(operations));
        model.execute(bulk);
    }

    /** Shows an error; the parent is a frame, a dialog or any component in one. */
    public static void showErrorDialog(String title, String message, Object parent, boolean modal) {
        ControlPlaneHelper.showErrorDialog(title, message, parent, modal);
    }

    /** Shows an information message. */
    public static void showMessageDialog(String title, String message, Component parent) {
        ControlPlaneHelper.showMessageDialog(title, message, parent);
    }
}
