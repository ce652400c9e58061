/*
 * Runs the data retrieval for the login-to-affected step of the shelf ID change against the source
 * shelf's network reconfig model. retrieveShelf (also reached through refreshData) sends
 * RTRV-SHELF with a busy cursor. When it succeeds, routeResult stores the response, writes the DOM
 * to file and chains into retrieveAdjs. When RTRV-ADJ succeeds, the view's table is filled from
 * the model and the screen is revalidated. Callbacks arrive through one lazily created listener
 * and are handed to the Swing event thread by SwingRouter, so routeResult and all view updates run
 * there.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.loginToAffected;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.HashMap;

import javax.swing.SwingUtilities;

class StepModel {
    private ReconfigController reconfigController = null;
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;
    /**
     * This listener is created on first use and reused, so every retrieval registers the same
     * instance.
     */
    private CommandListenerI photonicCmdListener = null;
    /**
     * Holds the model looked up by the most recent retrieve call; routeResult later fills the
     * table from this field.
     */
    private NetworkReconfigModelI reconfigModel = null;
    /**
     * the class constructor.
     *
     * @param controller
     *            the reconfig controller instance
     * @param view
     *            the swing component that is used to display the interface for this step.
     */
    StepModel(ReconfigController controller, StepView view) {
        reconfigController = controller;
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }
    public ReconfigToolCommon getToolCommon(){
    	return toolCommon;    
    	}
    
    void retrieveAdjs()
    {
        // With no source shelf selected, nothing is sent and no failure is reported.
        if (toolCommon.getSourceShelf() == null) {
            return;
        }
        String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if (reconfigModel != null) {
       
            RTRV_ADJ cmd = new RTRV_ADJ();
            // Stored RTRV-ADJ responses and every registered listener are cleared first, so only
            // this step's listener receives the coming result.
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.deleteResponseFromDom(cmd);
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class,
                    getCommandListener());
            reconfigModel.retrieve(cmd); 
        }
        else {
            reconfigController.currentStepFailure("Can not rtrv ADJs: " +
            		sourceShelfTidStr);
        }
    }
    void retrieveShelf() {
        // The busy cursor stays on across both chained commands. It is reset on an early return, a
        // missing model, a shelf failure, or once the RTRV-ADJ result is routed.
        reconfigController.setBusyCursor();
        if (toolCommon.getSourceShelf() == null) {
            reconfigController.setDefaultCursor();
            return;
        }
        String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
        if (reconfigModel != null) {
            RTRV_SHELF cmd = new RTRV_SHELF();
            reconfigModel.deleteResponseFromModel(cmd);
            reconfigModel.deleteResponseFromDom(cmd);
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class,
                    getCommandListener());
            reconfigModel.retrieve(cmd);
        }
        else {
            reconfigController.showStatusMessage("ERROR: RTRV-SHELF Can not rtrv shelf data: " +
            		sourceShelfTidStr);
            reconfigController.setDefaultCursor();
        }
    }
  

    /**
     * refreshes the data by retrieving the shelf again.
     */
    void refreshData() {
        retrieveShelf();
    }
        
    private CommandListenerI getCommandListener() {
        if (photonicCmdListener == null) {

            photonicCmdListener = new CommandListenerI() {
                
            public void operationCompleted(Operation op, Object response)
            {
                // The exact class is compared, so results from subclasses of ReconfigTL1Operation
                // are ignored.
                if (op.getClass() == ReconfigTL1Operation.class) {
                    // The callback may arrive off the event thread; invokeLater defers routing so
                    // Swing components are touched only on the event dispatch thread.
                    SwingUtilities.invokeLater(new SwingRouter(true, op, response));
                    }
            }
                public void operationFailed(Operation operation, OperationError error, Object arg2) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
                    }
                }

                public void operationProgress(Operation operation, String message, Object arg2) {
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                    }
                }
                public void operationStarted(Operation arg0, Object arg1) {
                }

                // A cancellation is routed like a failure, with arg1 passed as the payload.
                public void operationCancelled(Operation arg0, Object arg1) {
                    if (arg0.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, arg0, arg1));
                    }

                }
            };
        }
        return photonicCmdListener;
    }
    
    private class SwingRouter implements Runnable {
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj) {
            runBoolean = success;
            runOperation = operation;
            // A HashMap payload is shallow-cloned, so entries added or removed after the callback
            // returns do not change what the queued routing sees.
            if (obj instanceof HashMap) {
                runObject = ((HashMap) obj).clone();
            } else {
                runObject = obj;
            }
        }

        public void run() {
            routeResult(runBoolean, runOperation, runObject);
        }
    }
    /**
     * Dispatches on the command string, and the two checks are independent. For example, a failed
     * RTRV-SHELF only shows an error, marks the step failed and resets the cursor.
     */
    void routeResult(boolean isSuccess, Operation operation, Object obj) {
        if (operation != null) {
           	 // The cast holds because the listener only queues operations whose class is exactly
           	 // ReconfigTL1Operation.
           	 if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ADJ")) {
                if (isSuccess)
                {
                	reconfigController.showStatusMessage("RTRV-ADJ: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                	// A fresh RTRV_ADJ is handed to addResponseToDom, and the DOM is then written
                	// to file before the table is refreshed.
                	RTRV_ADJ rtrvAdj = new RTRV_ADJ();
                	((NetworkReconfigModelI) operation.getModel()).addResponseToDom(rtrvAdj);
                    ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                    // The table is filled from the reconfigModel field, which was set in
                    // retrieveAdjs, rather than from operation.getModel().
                    stepView.getTableModel().setData(reconfigModel);
                    stepView.validateScreen();
                }
                else {
                    reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::" 
                            + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
                  reconfigController.currentStepFailure("unable to retrieve DOC topology");
                }
                // For RTRV-ADJ the cursor is reset whether the command succeeded or failed.
                reconfigController.setDefaultCursor();
              
            }
           	 if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-SHELF")) {
                 if (isSuccess) {
                     reconfigController.showStatusMessage("RTRV-SHELF: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid()
                             + " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
                     RTRV_SHELF cmd = new RTRV_SHELF();
                     ((NetworkReconfigModelI) operation.getModel()).addResponseToDom(cmd);
                     ((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
                     // A successful shelf retrieval starts the adjacency retrieval, so the busy
                     // cursor is left on until that result is routed.
                     retrieveAdjs();

                 } else {
                     reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation) operation).getCommand() + "::"
                             + ((ReconfigTL1Operation) operation).getAID() + ":" + ((ReconfigTL1Operation) operation).getCtag());
                     reconfigController.currentStepFailure("unable to retrieve shelf data");
                     reconfigController.setDefaultCursor();
                 }
            
            }
        }
    }
    
}
