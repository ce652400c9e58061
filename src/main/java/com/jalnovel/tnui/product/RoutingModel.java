package com.jalnovel.tnui.product;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.app.FindDialogResource;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

import java.util.Date;
import java.util.Vector;

/**
 * You can cancel or destroy a retrieval.
 */
public class RoutingModel extends IndexModel {

    /**
     * Only a RoutingOperation receives the forwarded element, error, flow-control, timeout and
     * completion calls; any other operation set here ignores them.
     */
    private Operation retrieveOperation;

    /**
     * The base class owns data; here it starts as an empty Vector with capacity one.
     */
    public RoutingModel(Session session) {
        super(session);
        data = new Vector(1);
    }

    /**
     * Add Element to RoutingModel
     */
    public void addElement(ProductInfo productInfo) {
        if (retrieveOperation instanceof RoutingOperation) {
            RoutingOperation oper = (RoutingOperation) retrieveOperation;
            oper.addElement(productInfo);
        }
    }


    public void destroy() {
        // No need for this - simply use dispose
        dispose();
    }

    /**
     * The retrieval was cancelled so clean up.
     */
    public void dispose() {
        // Call cancel when retrieval is in progress and operation
        // is a regular execute operation.
        if (retrieveInProgress && retrieveOperation != null
                && retrieveOperation.getOperationType() == "execute") {
            retrieveOperation.cancel();
        }

        retrieveInProgress = false;
        retrieveOperation = null;
        super.dispose();
    }

    /**
     * The list of PRODUCTs in the system.
     */
    public Vector getProductInfo() {
        // Callers get a shallow copy, so changes they make to the list do not affect the model's
        // data.
        return (Vector) data.clone();
    }

    /**
     * Adding ProductInfo
     */
    public void addProductInfo(ProductInfo pI) {
        data.addElement(pI);
    }

    /**
     * Handle an error on the TL1 command
     */
    public void handleError(String errorCode) {
        if (retrieveOperation instanceof RoutingOperation) {
            RoutingOperation oper = (RoutingOperation) retrieveOperation;
            oper.handleError(errorCode);
        }
    }

    public void handleFlowControlled() {
        if (retrieveOperation instanceof RoutingOperation) {
            RoutingOperation oper = (RoutingOperation) retrieveOperation;
            oper.handleFlowControlled();
        }
    }

    public void handleTimeout() {
        if (retrieveOperation instanceof RoutingOperation) {
            RoutingOperation oper = (RoutingOperation) retrieveOperation;
            oper.handleTimeout();
        }
    }


    /**
     * Clear the ProductInfo data and refresh.
     */
    public void refresh() {
        // Clearing before the base refresh keeps rows from the previous retrieval out of the new
        // one.
        data.removeAllElements();
        super.refresh();
    }

    // retrieve information
    protected void retrieve() {
        // Each retrieve adds a new listener; every listener removes itself on completion, failure
        // or cancel, so they do not pile up.
        if (retrieveOperation != null) {
            CommandListenerI listener = this.new RoutingOperationListener();
            retrieveOperation.add(listener);
            retrieveOperation.execute();
        }
    }

    /**
     * Notify that retrieval is completed.
     */
    public void retrieveComplete() {
        if (retrieveOperation instanceof RoutingOperation) {
            RoutingOperation oper = (RoutingOperation) retrieveOperation;
            oper.retrieveComplete();
        }
    }

    public void setCommand(InputCommand cmd) {

        Session session = getSession();
        // cmd should store routingCommand so
        // getCompletionTime() works
        retrieveOperation = new RoutingOperation(session, this, cmd);
    }

    public void setRetrieveOperation(Operation temp) {
        retrieveOperation = temp;
    }


    /**
     * Listener for the retrieval operation, forwarding its events to the model.
     */
    private class RoutingOperationListener implements CommandListenerI {

        /**
         * The observable (operation) was cancelled.
         * 
         */
        public void operationCancelled(Operation op, Object source) {
            op.remove(this); // So received no more messages.

        }

        /**
         * The observable (operation) completed its command.
         * 
         */
        public void operationCompleted(Operation op, Object source) {
            // The refresh time comes from the operation's completion time, which retrieveComplete
            // set from the command's date.
            op.remove(this); // So received no more messages.

            Date date = op.getCompletionTime();
            setRefreshTime(date);

            fireRetrievalCompleted();
        }

        /**
         * The observable (operation) encountered an error.
         * 
         */
        public void operationFailed(Operation op, OperationError error, Object source) {
            op.remove(this); // So received no more messages.

            String user = error.userErrorText;
            String code = error.errorLogText;
            ModelError newError = new ModelError(code, user);
            fireRetrievalError(newError);
        }

        /**
         * The observable (operation) reports progress.
         * 
         */
        public void operationProgress(Operation op, String text, Object source) {
            // send event to all model listeners
            fireRetrievalProgress(text);
        }

        public void operationStarted(Operation op, Object source) {

        }


    }

    private class RoutingOperation extends Operation {

        private InputCommand routingCommand;

        public RoutingOperation(Session session, RoutingModel routingModel, InputCommand cmd) {
            super(session, routingModel);
            routingCommand = cmd;
        }

        /**
         * Cancel the operation
         */
        public void cancel() {
            setOperationType("cancel");
            fireOperationCancelled(null);
        }

        /**
         * Execute the operation.
         */
        public void execute() {
            setOperationType("execute");
            this.fireOperationStarted(null);

            // A missing command is reported through the normal failure path instead of throwing.
            if (routingCommand == null) {
                String code = "Invalid Command";
                String user = TNUIResourceAdapter.bundle.getStringSafely("Error.InvalidCommand");
                OperationError error = new OperationError(code, user);
                this.fireOperationFailed(error, null);
            } else {
                try {
                    routingCommand.send();
                } catch (Throwable t) {
                    String code = "Error Sending Command";
                    String user = TNUIResourceAdapter.bundle.getStringSafely("Error.send");
                    OperationError error = new OperationError(code, user);
                    this.fireOperationFailed(error, null);
                }
            }
        }

        /**
         * Undo the operation (not supported).
         */
        public void undo() {
            // Not supported.
        }

        public void retrieveComplete() {
            // Throws if no command was set, because the date is taken from routingCommand.
            Date date = routingCommand.getDate();
            setCompletionTime(date);
            this.fireOperationCompleted(null);
        }

        public void handleError(String errorCode) {
            Session session = (Session) getSession();
            String user = session.handleError(errorCode);
            String code = "Error on RoutingInfo retrieval" + errorCode;
            OperationError error = new OperationError(code, user);
            this.fireOperationFailed(error, null);
        }

        public void handleFlowControlled() {
            String user = TNUIResourceAdapter.bundle.getStringSafely("Error.flowControl");
            String code = "Flow Controlled on RoutingInfo Retrieval";
            OperationError error = new OperationError(code, user);
            this.fireOperationFailed(error, null);

        }

        public void handleTimeout() {
            String user = TNUIResourceAdapter.bundle.getStringSafely("Error.timeout");
            String code = "Timeout on RoutingInfo Retrieval";
            OperationError error = new OperationError(code, user);
            this.fireOperationFailed(error, null);
        }

        /**
         * Add Element to RoutingInfo's Vector
         */
        public void addElement(ProductInfo pI) {
            // Display fields must be set before the record enters the list, so the list never
            // shows a row without them.
            final String unknownKey = "product.Unknown";

            if (pI.type != null) {
                pI.typeDisplay = Build.localize(pI.type);
            } else {
                pI.typeDisplay = Build.localize(unknownKey);
            }

            // Only the exact value "Y" counts as supported; null and any other value mean "no".
            if (pI.supported == null || !pI.supported.equals("Y")) {
                // This type of NE is NOT the main supported NE
                // for these tools.
                pI.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.no");
            } else {
                // This is a main supported NE for these tools.
                if (typeSupported(pI.type)) {
                    // These tools support this particular release
                    pI.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.yes");
                } else {
                    pI.supportDisplay = FindDialogResource.bundle.getString("FindDialog.supported.available");
                }
            }
            RoutingModel routingModel = (RoutingModel) model;
            routingModel.addProductInfo(pI);
        }
    }

    /**
     * Is <code>type</code> supported? Since developing this tool we have to be
     * aware that two types can be produced by the same tool suite.
     */
    public static boolean typeSupported(String type) {
        boolean result = false;
        String[] keys = Build.getProductKeys();

        for (int count = 0; count < keys.length; count++) {
            if (keys[count].equals(type)) {
                result = true;
                break;
            }
        }
        return result;
    }

}
