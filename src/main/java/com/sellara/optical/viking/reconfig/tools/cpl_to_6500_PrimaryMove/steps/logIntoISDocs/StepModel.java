package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Model for the step that lists DOC end points of the source shelf. It issues RTRV-TOPO-OST,
 * restores persisted responses on refresh, and routes TL1 results back onto the Swing Event
 * Dispatch Thread.
 */
class StepModel {

    private ReconfigController reconfigController = null;

    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;

    private CommandListenerI photonicCmdListener = null; //handles the TL1 command responses


    private NetworkReconfigModelI reconfigModel = null;



    /**
     * Constructor needs reference to the ReconfigController and the Step's view
     * @param aReconfigController
     * @param view
     */
    StepModel(ReconfigController aReconfigController, StepView view) {
        this.reconfigController = aReconfigController;
        // The cast assumes the controller's common object is a ReconfigToolCommon; any other type
        // throws ClassCastException here in the constructor.
        this.toolCommon = (ReconfigToolCommon)reconfigController.getReconfigCommon();
        this.stepView = view;

    }

    /**
     * @return the toolCommon
     */
    public ReconfigToolCommon getToolCommon() {
        return toolCommon;
    }

    /**
     * Sends the RTRV-TOPO-OST command
     *
     */
    void retrieveDocEndPoints() {
        String sourceShelfTidStr = toolCommon.getSourceShelfTid();

        // Looked up again on every call, so a login change on the source shelf is picked up; a
        // null model means the shelf is not available and no command is sent.
        reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);

        if (reconfigModel != null)
        {       
            RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();

            // clear previous stored RTRV-TOPO-OST responses from model and persistent DOC storage
            reconfigModel.deleteResponseFromModel(cmd);
            // Old responses are removed from both the in-memory model and the stored DOM so the
            // table cannot show end points from an earlier run if this retrieve fails.
            reconfigModel.deleteResponseFromDom(cmd);
            toolCommon.clearPersistantDocLists();

            // clear all command listeners from the model before adding this step's listener
            reconfigModel.clearAllCommandListeners();

            // All other listeners were just cleared, so after this call only this step's listener
            // receives events from this model.
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            // The retrieve completes asynchronously; the result arrives through the listener and
            // routeResult, not as a return value.
            reconfigModel.retrieve(cmd);
        } else {
            reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: " + sourceShelfTidStr);
        }
    }


    /*
     * If on a refresh, we need to reset the data model, based on saved data,
     * then reload the table and revalidate the screen.
     */
    void refreshData()
    {
        // The model must be rebuilt from saved responses before setData reads the DOC lists,
        // otherwise the table would be filled from stale or empty data.
        initializeModelFromSaved();
        stepView.getTableModel().setData();
        stepView.validateScreen();
    }

    /**
     * Restores the persisted RTRV-SHELF and RTRV-TOPO-OST responses of the source shelf
     * from storage into the network reconfig model.
     */    
    void initializeModelFromSaved() {
        String sourceTIDStr = toolCommon.getSourceShelfTid();
        // The shelf id must be a decimal integer string; anything else, including null, throws
        // NumberFormatException before the model lookup.
        int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

        reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
        if (reconfigModel != null) {

            // restore source RTRV-SHELF
            TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
            // RTRV-SHELF is restored before RTRV-TOPO-OST so both saved responses are in the model
            // when the table is rebuilt.
            reconfigModel.addResponseToModel(rtrvShelfResponse);

            // restore source RTRV-TOPO-OST
            TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
            reconfigModel.addResponseToModel(rtrvTopoResponse);
        } else {
            reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
            // error occurred so fail step and allow refresh
            reconfigController.currentStepFailure("Please verify Login");
        }
    }

    /**
     * @return Returns the commandHandler for listening for certain events
     */
    private CommandListenerI getCommandListener() {
        // Created once and reused, so repeated retrieves register the same listener object rather
        // than a new one each time.
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {

                /**
                 * Method is invoked when a TL1 operation has finished successfully.
                 * @param op The runOperation which raised the event.
                 * @param obj associated object used to provide status text, or additional data
                 */
                @Override
                public void operationCompleted(Operation op, Object obj) {
                    // Only exact ReconfigTL1Operation instances are routed; subclasses fail this
                    // class comparison and are ignored.
                    if (((Object)op).getClass() == ReconfigTL1Operation.class) {                    	
                        // route all events received back to the EDT to avoid swing thread lockup
                        SwingUtilities.invokeLater(new SwingRouter(true, op, obj));
                    }
                }

                /**
                 * Method is invoked when a TL1 operation has started to be processed.
                 * @param op The runOperation which raised the event.  
                 * @param obj associated object used to provide status text, or additional data
                 */
                @Override
                public void operationStarted(Operation op, Object obj) {
                }

                /**
                 * Method is invoked when a TL1 operation was cancelled 
                 * @param op The runOperation which raised the event.
                 * @param obj associated object used to provide status text, or additional data
                 */
                @Override
                public void operationCancelled(Operation op, Object obj) {
                    if (((Object)op).getClass() == ReconfigTL1Operation.class) {

                        // handled as a failure in the swing thread
                        SwingUtilities.invokeLater(new SwingRouter(false, op, obj));
                    }
                }

                /**
                 * Method is invoked when TL1 command fails
                 * @param op The runOperation which raised the event.
                 * @param error An OperationError object
                 */
                @Override
                public void operationFailed(Operation op, OperationError error, Object obj) {
                    if (((Object)op).getClass() == ReconfigTL1Operation.class) {

                        // and then again to be handled in the swing thread 
                    	SwingUtilities.invokeLater(new SwingRouter(false, op, error));
                    }
                }

                @Override
                public void operationProgress(Operation op, String msg, Object obj) {
                    if (((Object)op).getClass() == ReconfigTL1Operation.class) {                       
                    }
                }
            };
        }

        return photonicCmdListener;
    }


    /*
     * Routes an operation result onto the Event Dispatch Thread. HashMap results are
     * copied so later changes by the sender do not affect the routed data.
     */
    private class SwingRouter implements Runnable
    {        
        /**
         * Fields are written on the listener's thread and read in run on the EDT; invokeLater
         * provides the ordering between the two.
         */
        private Operation runOperation;
        private Object    runObject;
        private boolean runBoolean;

        /**
         * Constructor
         * @param success flag that defines success or failure case
         * @param op The runOperation that ended
         * @param obj associated response object
         */
        public SwingRouter(boolean success, Operation op, Object obj)
        {

            runBoolean = success;
            runOperation = op;
            if (obj instanceof HashMap) {

                // A shallow clone: the map itself is copied, but the Object[] values are still
                // shared with the sender.
                runObject = ((HashMap<String,Object[]>)obj).clone();
            } else {

                runObject = obj;
            }
        }

        /**
         * Routing method to make the actual call on the Event Dispatch Thread
         */
        public void run()
        {
            // Runs on the Event Dispatch Thread, so routeResult may update Swing components
            // directly.
            routeResult(runBoolean, runOperation, runObject);
        }
    }   


    /**
     * This method routes the processing of the RTRV-TOPO-OST result.
     * 
     * The response will be either failure or success. If failure, the step is failed and user can refresh to proceed further.
     * In case of success, the table will be updated showing the DOC end points. 
     * 
     * @param isSuccess Is the Command a success
     * @param op The propagated Operation
     * @param obj Result Object
     */
    void routeResult(boolean isSuccess, Operation op, Object obj) {
        // check if the operation is the RTRV-TOPO-OST command
        if (op != null && ((ReconfigTL1Operation)op).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
            // Only RTRV-TOPO-OST results reach this point; other commands are silently dropped.
            // The cast above throws for any non-ReconfigTL1Operation.
            if (isSuccess) {
                reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + ((NetworkReconfigModelI)op.getModel()).getTid() + " SHELF-" 
                        + ((NetworkReconfigModelI)op.getModel()).getShelfId());
                //Set data on table
                stepView.getTableModel().setData();
                // Even on success the table may be empty; validateScreen then reports that DOC
                // support is unavailable but still lets the user continue.
                stepView.validateScreen();
            } else {
                reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)op).getCommand() + "::" + ((ReconfigTL1Operation)op).getAID() + ":" + ((ReconfigTL1Operation)op).getCtag());
                // Failing the step leaves refresh available, so the user can retry once the shelf
                // is reachable.
                reconfigController.currentStepFailure("unable to retrieve DOCs topology");
            }            
        }
    }

}
