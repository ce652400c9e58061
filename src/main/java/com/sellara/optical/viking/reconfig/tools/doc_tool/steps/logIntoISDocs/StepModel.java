/*
 * Loads end-point data for the source shelf into a per-TID reconfiguration model and keeps the
 * step's table in line with it. retrieveDocEndPoints discards earlier topology results, registers
 * one listener and issues a fresh retrieve. The listener passes completion, cancellation and
 * failure to the Swing event thread through SwingRouter, where routeResult either updates the
 * status line and table or fails the step. refreshData instead rebuilds the model from responses
 * saved earlier, without issuing a command.
 */
package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;

import java.util.HashMap;

import javax.swing.SwingUtilities;

class StepModel {

    private ReconfigController reconfigController = null;
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;
    private CommandListenerI photonicCmdListener = null;
    private NetworkReconfigModelI reconfigModel = null;
    
    StepModel(final ReconfigController controller, final StepView view) {
        reconfigController = controller;
        // The cast assumes the controller's common object is this tool's ReconfigToolCommon; the
        // source shelf TID and ID are read from it.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }

    public ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }    
 
    void retrieveDocEndPoints() {
        String sourceShelfTidStr = toolCommon.getSourceShelfTid();
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if(reconfigModel!=null) {
            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
            // Old results are removed from both the live model and the saved store, and the
            // persisted end-point lists are cleared, so the table can only show data from this new
            // retrieve.
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.deleteResponseFromDom(cmd);
            toolCommon.clearPersistantDocLists();
            // Removes every listener on the model, not just earlier copies of this one, then
            // registers this step's listener before the retrieve so that its result is not missed.
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener()); 
            reconfigModel.retrieve(cmd);
        } else {
            reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: " + sourceShelfTidStr);
        }
    }  
    
    // Reloads the saved responses and refreshes the table
    void refreshData() {
        initializeModelFromSaved();
        stepView.getTableModel().setData();
        stepView.validateScreen();
    }
    
    // Adds the saved RTRV-SHELF and RTRV-TOPO-OST responses to the model
    void initializeModelFromSaved() {
        String sourceTIDStr = toolCommon.getSourceShelfTid();
        // The shelf ID is stored as text; a non-numeric value throws NumberFormatException here,
        // before the model is looked up.
        int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
        
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
        if(reconfigModel!=null) {
            // Both saved responses are read with the same TID and shelf ID key and added to the
            // model, shelf data first.
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            reconfigModel.addResponseToModel(rtrvShelfResponse);
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        } else {
            reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
            // When the controller returns no model for the TID, the step is failed with a login
            // hint.
            reconfigController.currentStepFailure("Please verify Login");
        }
    }        
    
    private CommandListenerI getCommandListener() {
        // Created once and reused, so every registration in retrieveDocEndPoints passes the same
        // listener object.
        if(photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {
                public void operationCompleted(final Operation operation,final Object obj) {
                    // Framework callbacks can arrive off the Swing thread, so results are handed
                    // to the event thread; only ReconfigTL1Operation results are routed.
                    if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater( new SwingRouter( true, operation, obj) ); 
                }
                public void operationStarted(Operation op, Object obj) {
                }
                public void operationCancelled(final Operation operation,final Object obj) {
                    if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater( new SwingRouter( false, operation, obj) );
                }
                public void operationFailed(final Operation operation,final OperationError operationError,final Object obj) {
                    // On failure the OperationError, not the callback's object, becomes the routed
                    // payload; start and progress notices are not routed at all.
                    if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater( new SwingRouter( false, operation, operationError) );
                }
                public void operationProgress(final Operation operation,final String progressText,final Object obj) {
                }
            };
        }
        return photonicCmdListener;
    }
    
    /**
     * Carries one callback result onto the event thread; the success flag is true only for
     * operationCompleted.
     */
    @SuppressWarnings("unchecked")
    private class SwingRouter implements Runnable {
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj) {
            runBoolean = success;
            runOperation = operation;
            // A HashMap result is shallow-copied at callback time, so later changes to the
            // original map do not alter what the event thread sees; the entries themselves are
            // shared.
            if( obj instanceof HashMap ) {
                runObject = ((HashMap)obj).clone();
           } else {
                runObject = obj;
           }
        }

        public void run() {
            routeResult(runBoolean, runOperation, runObject);
        }
    }
    
    void routeResult(boolean isSuccess, Operation operation, Object obj) {
        if(operation!=null) {
            // Only results whose command string is RTRV-TOPO-OST are handled; other commands and a
            // null operation are ignored.
            if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) { 
                if(isSuccess) { 
                    reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" +  
                            ((NetworkReconfigModelI)operation.getModel()).getTid() + 
                            " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
                    stepView.getTableModel().setData(); 
                    stepView.validateScreen(); 
                } else {
                    // Cancellation and failure both land here, reporting the command, AID and
                    // ctag, then failing the current step.
                    reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)operation).getCommand() + "::" + 
                                                                     ((ReconfigTL1Operation)operation).getAID() + ":" + ((ReconfigTL1Operation)operation).getCtag());
                    reconfigController.currentStepFailure("unable to retrieve DOCs topology");
                }
            }
        }
    }                      
}
