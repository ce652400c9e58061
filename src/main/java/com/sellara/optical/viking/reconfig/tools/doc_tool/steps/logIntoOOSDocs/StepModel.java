package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/* 
 * @brief Model of the log into DOCs step
 */
class StepModel {
    /** Reference to main controller */
    private ReconfigController reconfigController = null;
    /** Reference to the tool common data */
    private ReconfigToolCommon toolCommon = null;
    /** Reference to step view */
    private StepView stepView = null;
    /** TL1 Command listener for photonic commands */
    private CommandListenerI photonicCmdListener = null;
    /** Network Reconfig Model */
    private NetworkReconfigModelI reconfigModel = null;

    /**
     * @brief Constructor for model
     * 
     * @param controller Reference to main controller
     * @param view Reference to step view
     */
    StepModel(ReconfigController controller, StepView view) {
        // The common data is cast to ReconfigToolCommon; a controller carrying other common data
        // would fail here with a ClassCastException.
        reconfigController = controller;
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }

    /**
     * @return the toolCommon
     */
    public ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    /* 
     * @brief Retrieves the DOC end points (RTRV-TOPO-OST) from the source shelf
     * @details As a result of this method the table will be reloaded.
     *
     */
    void retrieveDocEndPoints() {
        // Nothing to retrieve without a source shelf
        if (toolCommon.getSourceShelf() == null) {
            return;
        }
        // Get the TID of the source shelf
        String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        // The model found here is kept in the field, and routeResult later passes it to the table
        // model.
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);

        if (reconfigModel != null) {
            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            // Any earlier response is removed from the model and the DOM so that only the fresh
            // reply is stored, and the persistent DOC lists are cleared to match.
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.deleteResponseFromDom(cmd);
            toolCommon.clearPersistantDocLists();

            
            // All listeners are removed before this one is added, so each response is routed only
            // once, to this step.
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class,
                                             getCommandListener());
            reconfigModel.retrieve(cmd);
        } else {
            reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: "
                                                 + sourceShelfTidStr);
        } // if/else
    } // retrieveDocEndPoints()

    /* 
     * @brief Retrieves the shelf data (RTRV-SHELF) from the source shelf
     * @details On success the DOC end points are retrieved next.
     *
     */
    void retrieveShelf() {
        // Nothing to retrieve without a source shelf
        if (toolCommon.getSourceShelf() == null) {
            return;
        }
        // Get the TID of the source shelf
        String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        // RTRV-SHELF runs first; on success routeResult starts RTRV-TOPO-OST, so the two commands
        // always go out in that order.
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);

        if (reconfigModel != null) {
            RTRV_SHELF cmd = new RTRV_SHELF();
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.deleteResponseFromDom(cmd);
         
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class,
                                             getCommandListener());
            reconfigModel.retrieve(cmd);
        } else {
            reconfigController.showStatusMessage("ERROR: RTRV-SHELF "
                                                 + "Can not rtrv shelf data: "
                                                 + sourceShelfTidStr);
        } // if/else
    } // retrieveShelf()

    /**
     * Refresh and reload data from external sources to the tool.
     * @brief Refresh and reload data from external sources to the tool.
     */
    void refreshData() {
        // A refresh only starts the chain; the table is filled later, when the topology response
        // comes back.
        retrieveShelf();
    }

    /** 
     * @brief Performs after DOC filter change
     *
     */
    void processDocFilerChange() {
        // Each call flips the filter between advanced DOC end points and all DOC entries, then
        // reloads through the same chain.
        boolean toggledUseAdvancedDoc = !(toolCommon.getUseAdvancedDoc());
        toolCommon.setUseAdvancedDoc(toggledUseAdvancedDoc);

        reconfigController.setCommonInfo(toolCommon.getDocFilterString());
        refreshData();
    }

    /**
     * @brief Returns the listener that forwards TL1 operation results to routeResult on the Swing thread.
     * @return CommandListenerI
     */
    private CommandListenerI getCommandListener() {
        // One listener is created lazily and reused, so clearing and adding it again on each
        // retrieval keeps a single instance.
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {
                
                /* 
                 * @see CommandListenerI#operationCompleted
                 *
                 */
                @Override
                public void operationCompleted(Operation operation,
                                               Object obj) {
                    // Callbacks can arrive off the Swing thread; results are passed to invokeLater
                    // so table and status updates happen on the event thread.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true,
                                                                   operation,
                                                                   obj));
                    } // if
                }
                
                /* 
                 * @see CommandListenerI#operationStarted
                 *
                 */
                @Override
                public void operationStarted(Operation op,
                                             Object obj) {
                }
                
                /* 
                 * @see CommandListenerI#operationCancelled
                 *
                 */
                @Override
                public void operationCancelled(Operation operation,
                                               Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false,
                                                                   operation, 
                                                                   obj));
                    } // if
                }
                
                /* 
                 * @see CommandListenerI#operationFailed
                 *
                 */
                @Override
                public void operationFailed(Operation operation,
                                            OperationError operationError,
                                            Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // On failure the OperationError is passed in place of the result object.
                        SwingUtilities.invokeLater(new SwingRouter(false,
                                                                   operation,
                                                                   operationError));
                    } // if
                } // operationFailed(...)
                
                /* 
                 * @see CommandListenerI#operationProgress
                 *
                 */
                @Override
                public void operationProgress(Operation operation,
                                              String progressText,
                                              Object obj) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    } // if
                }
            }; // photonicCmdListener = new CommandListenerI() {
        } // if

        return photonicCmdListener;
    }

    /**
     * @brief class for swing thread to call the handling of the result from the UI thread
     *
     */
    private class SwingRouter implements Runnable {
        /** Reference to operation */
        private Operation runOperation;
        /** Reference to object */
        private Object runObject;
        /** Whether the operation succeeded */
        private boolean runBoolean;

        /**
         * @brief Constructor for SwingRouter
         * 
         * @param success Whether the operation succeeded
         * @param operation Reference to operation to perform action
         * @param obj Reference to object for data storage
         */
        public SwingRouter(boolean success, Operation operation, 
                                            Object obj) {
            runBoolean = success;
            runOperation = operation;
            
            // A HashMap result is cloned shallowly before the hand-off, so later changes to that
            // map do not affect what the event thread sees.
            if (obj instanceof HashMap) {
                runObject = (((HashMap) obj).clone());
            } else {
                runObject = obj;
            }
        }

        /* 
         * @brief Run the thread to perform the UI action for the model
         * @see java.lang.Runnable#run()
         * 
         */
        @Override
        public void run() {
            routeResult(runBoolean,
                        runOperation,
                        runObject);
        } // run()
    } // class SwingRouter implements Runnable {

    /**
     * @brief Sets the state and data owned by the model.
     * @details Called on the Swing thread.
     * @param isSuccess Indicates whether the operation succeeded
     * @param operation the operation that was run
     * @param obj information from the operation
     */
    void routeResult(boolean isSuccess,
                     Operation operation,
                     Object obj) {
        if (operation != null) {
            // The cast assumes every routed operation is a ReconfigTL1Operation, which the
            // listener checks before routing.
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
                if (isSuccess) {
                    reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-"
                                                         + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                                         + " SHELF-"
                                                         + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    // This uses the model saved by retrieveDocEndPoints, not the operation's own
                    // model.
                    stepView.getTableModel().setData(reconfigModel);

                    // update the button state
                    stepView.validateScreen();

                    // The reply is added to the DOM and written to file only after the table has
                    // been updated.
                    RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
                    ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvTopoOst);
                    ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                } else {
                    reconfigController.showStatusMessage("ERROR: "
                          + ((ReconfigTL1Operation) operation).getCommand()
                          + "::"
                          + ((ReconfigTL1Operation) operation).getAID()
                          + ":"
                          + ((ReconfigTL1Operation) operation).getCtag());
                    // A failed topology retrieval fails the current step.
                    reconfigController.currentStepFailure("unable to retrieve DOC topology");
                }
            }
            if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-SHELF")) {
                if (isSuccess) {
                    reconfigController.showStatusMessage("RTRV-SHELF: Complete: TID-"
                                                         + ((NetworkReconfigModelI) operation.getModel()).getTid()
                                                         + " SHELF-"
                                                         + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                    RTRV_SHELF cmd = new RTRV_SHELF();
                    ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(cmd);
                 
                    
                    ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    // The topology retrieval begins only after the shelf reply has been stored.
                    retrieveDocEndPoints();
                } else {
                    reconfigController.showStatusMessage("ERROR: "
                         + ((ReconfigTL1Operation) operation).getCommand()
                         + "::"
                         + ((ReconfigTL1Operation) operation).getAID()
                         + ":"
                         + ((ReconfigTL1Operation) operation).getCtag());
                    reconfigController.currentStepFailure("unable to retrieve shelf data");
                }
            }
        } // if operation != null
    } // routeResult(...
}
