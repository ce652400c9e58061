/*
 * Runs the delete-connections step against the source shelf's network model. It can retrieve its
 * cross-connects with RTRV-CRS-OCH, delete them as one batch of DLT-CRS-OCH commands, or re-enter
 * them from saved data with ENT-CRS-OCH. Each action looks up the model by the source shelf's TID,
 * keeps it in reconfigModel, replaces the model's listeners with one shared listener and sends
 * commands whose results arrive later. The listener passes each completed or failed result to the
 * Swing event thread through SwingRouter, where routeResult updates the status, progress bar,
 * table and step state. A fully successful delete chains into a retrieve that completes the step.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.deleteConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.DLT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * 
 * <code> StepModel </code>
 * 
 */
class StepModel {

    /**
     * Source of status messages, the progress bar, cursor changes and step success, failure and
     * backout calls.
     */
    private ReconfigController reconfigController = null;
    /**
     * Shared tool state: the source shelf, filtering of retrieved lines and the
     * connections-deleted flag.
     */
    private ReconfigToolCommon toolCommon = null;
    private StepView stepView = null;
    private CommandListenerI photonicCmdListener = null;
    /**
     * Stored by each delete, retrieve and add call; null until one of them has found a model, so
     * setReconfigModeOn does nothing before that.
     */
    private NetworkReconfigModelI reconfigModel = null;
    /**
     * Remembered from the latest retrievePhotonicConnections call and read only when the
     * RTRV-CRS-OCH result reaches routeResult.
     */
    private boolean isStepCompleted = false;

    /**
     * Constructor
     * 
     * @param controller - <code>ReconfigController</code>
     * @param view - <code>StepView</code>
     */
    StepModel(ReconfigController controller, StepView view) {
        reconfigController = controller;
        // The cast requires the controller's common object to be a ReconfigToolCommon; any other
        // type throws ClassCastException here.
        toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
        stepView = view;
    }

    /**
     * Set reconfig mode to ON in the shelf
     */
    void setReconfigModeOn() {
        // Depends on a model stored by an earlier delete, retrieve or add call.
        if (reconfigModel == null) {
            return;
        }
        // One ED-SYS command is sent for each member shelf under the model's TID; a null list
        // sends none.
        ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());
        if (list == null) {
            return;
        }

        for (MemberShelf memShelf : list) {
            TL1ResponseLine responseLine = new TL1ResponseLine();
            // The response line serves only as a parameter holder, carrying the state value and
            // the member shelf's AID.
            responseLine.addParm(ED_SYS.STATE, "TIDCPRI_RECONFIG");
            responseLine.addParm(ED_SYS.AID, memShelf.getAID());
            reconfigModel.sendCommand(new ED_SYS(), responseLine);
        }
    }

    /**
     * Delete only photonic connections from the CPL shelf
     */
    void deletePhotonicConnections() {
        // Without a source shelf the method returns silently, with no status message and no step
        // change.
        if (toolCommon.getSourceShelf() == null) {
            return;
        }
        String sourceTidStr = toolCommon.getSourceShelf().getTidStr();

        reconfigModel = reconfigController.getNetworkReconfigModel(sourceTidStr);

        if (reconfigModel != null) {

            // Uses the RTRV-CRS-OCH response cached in the model by an earlier retrieve; if none
            // is cached, the step is treated as having nothing to delete.
            TL1Response res = reconfigModel.getResponses().get("RTRV-CRS-OCH");
            if (res != null) {

                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                // toolCommon picks which retrieved lines become delete commands; a null result
                // returns with no message, while an empty list reaches the "derived" branch below.
                ArrayList<TL1ResponseLine> sendCmdList = toolCommon.getCrsOchSendCmdList(res.lines);
                if (sendCmdList == null) {
                    return;
                }
                int counter = 0;

                for (TL1ResponseLine line : sendCmdList) {

                    DLT_CRS_OCH cmd = new DLT_CRS_OCH();
                    // The counter makes each key unique, e.g. three lines give keys ending 0, 1
                    // and 2, counter 3 and a progress maximum of 3.
                    opSet.put("Change to array" + counter, reconfigModel.getSendOperation(cmd, line));
                    counter++;
                }

                if (counter > 0) {
                    reconfigController.setBusyCursor();
                    // Clearing first keeps earlier listeners from receiving these results; both
                    // operation classes are registered because routeResult handles DLT-CRS-OCH
                    // both as a batch and per command.
                    reconfigModel.clearAllCommandListeners();
                    reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                    reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                    reconfigController.showStatusMessage("Started deleting " + "(" + "DLT-CRS-OCH" + ")" + " connections from TID-" + reconfigModel.getTid() + " SHELF-"
                            + reconfigModel.getShelfId());

                    // The bar runs from 0 to the number of commands and gains one tick per single
                    // DLT-CRS-OCH result in routeResult.
                    reconfigController.getProgressBar().setMinimum(0);
                    reconfigController.getProgressBar().setMaximum(counter);
                    reconfigController.getProgressBar().setValue(0);
                    reconfigController.getProgressBar().setStringPainted(true);
                    // routeResult identifies the batch result by comparing the operation's
                    // toString with "DLT-CRS-OCH".
                    reconfigModel.sendCmdSet(opSet, "DLT-CRS-OCH");
                } else {
                    // Having nothing to delete counts as success: the next step is unblocked and
                    // the connections are flagged as deleted.
                    reconfigController.showStatusMessage("All connections are derived. No connections to delete");
                    reconfigController.unblockNextStep();
                    reconfigController.stepSuccess();
                    toolCommon.setConnectionsDeleted(true);
                    stepView.validateScreen();
                }
            } else {
                // With no cached retrieve response, the step also succeeds right away.
                reconfigController.showStatusMessage("No Connections to delete");
                reconfigController.unblockNextStep();
                reconfigController.stepSuccess();
                toolCommon.setConnectionsDeleted(true);
                stepView.validateScreen();
            }
        } else {
            // Only a status message is shown; the step state and the flag stay unchanged.
            reconfigController.showStatusMessage("ERROR - Unable to delete connections.");
        }
    }

    /**
     * Retrieves the connections again without completing the step
     */
    void refreshData() {
        // Passing false refreshes the table without calling stepSuccess when the retrieve
        // succeeds.
        retrievePhotonicConnections(false);
    }

    /**
     * Issue an RTRV-CRS-OCH::ALL
     * 
     * @param isStepCompleted - <code>boolean</code> flag to indicate if the step completes once this retrieve succeeds.
     */
    void retrievePhotonicConnections(boolean isStepCompleted) {

        if (toolCommon.getSourceShelf() == null) {
            return;
        }

        // Kept in a field because the answer comes later in routeResult.
        this.isStepCompleted = isStepCompleted;
        String srcShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        reconfigModel = reconfigController.getNetworkReconfigModel(srcShelfTidStr);

        if (reconfigModel != null) {

            RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
            // Dropping the cached response means the table and a later delete see only the result
            // of this new retrieve.
            reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);

            reconfigController.setBusyCursor();
            // Only the single-operation listener is added, because a retrieve is one command.
            reconfigModel.clearAllCommandListeners();
            reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
            reconfigController.showStatusMessage("Starting retrieving " + "(" + "RTRV-CRS-OCH" + ")" + " connections from TID-" + reconfigModel.getTid() + " SHELF-"
                    + reconfigModel.getShelfId());

            // Returns before the result; routeResult handles the RTRV-CRS-OCH answer.
            reconfigModel.retrieve(rtrvCrsOchCmd);

        } else {
            reconfigController.showStatusMessage("ERROR - Unable to retrieve connections from TID-" + srcShelfTidStr + " SHELF-" + toolCommon.getSourceShelf().getShelfId());
        }
    }

    /**
     * Add each connection from the saved data
     */
    void addPhotonicConnections() {

        if (toolCommon.getSourceShelf() == null) {
            return;
        }
        String srcShelfTidStr = toolCommon.getSourceShelf().getTidStr();
        int srcShelfId = toolCommon.getSourceShelf().getShelfId();
        reconfigModel = reconfigController.getNetworkReconfigModel(srcShelfTidStr);

        if (reconfigModel != null) {

            RTRV_CRS_OCH rtrvCmd = new RTRV_CRS_OCH();

            // Switches the model to its saved data before the stored RTRV-CRS-OCH response is
            // looked up by TID and shelf id.
            reconfigModel.initializeDomToSavedData();
            // Search and Retrieve RTRV-CRS-OCH from storage
            TL1Response res = reconfigModel.getStorage().getResponseFromDom(srcShelfTidStr, srcShelfId, rtrvCmd);

            if (res != null) {

                ArrayList<TL1ResponseLine> sendCmdList = toolCommon.getCrsOchSendCmdList(res.lines);
                // The response's lines are replaced with the filtered list, so the progress
                // maximum and the commands sent below cover only those lines.
                res.lines = sendCmdList;

                ENT_CRS_OCH entCmd = new ENT_CRS_OCH();
                reconfigController.showStatusMessage("Started restoring " + "(" + "ENT-CRS-OCH" + ")" + " connections to TID-" + reconfigModel.getTid() + " SHELF-"
                        + reconfigModel.getShelfId());

                reconfigController.setBusyCursor();
                reconfigModel.clearAllCommandListeners();
                reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
                reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

                reconfigController.getProgressBar().setMinimum(0);
                // One tick per ENT-CRS-OCH result; e.g. four lines give a maximum of 4.
                reconfigController.getProgressBar().setMaximum(res.lines.size());
                reconfigController.getProgressBar().setValue(0);
                reconfigController.getProgressBar().setStringPainted(true);

                // One ENT-CRS-OCH goes out per response line; routeResult expects the batch and
                // each command under that name.
                reconfigModel.sendCommandResponseList(entCmd, res);

            } else {
                // With no saved response the connections are flagged as not deleted, and the step
                // state is left alone.
                reconfigController.showStatusMessage("No connections to restore!");
                toolCommon.setConnectionsDeleted(false);
                stepView.validateScreen();
            }

        } else {
            reconfigController.showStatusMessage("ERROR - Unable to restore connections to TID-" + srcShelfTidStr + " SHELF-" + srcShelfId);
        }
    }

    /**
     * Method to hold the listener associated to the Operation of every sent TL1Command
     * 
     * @return CommandListenerI
     */
    private CommandListenerI getCommandListener() {
        // Created once and reused, so the same instance serves both operation classes in every
        // call.
        if (photonicCmdListener == null) {
            photonicCmdListener = new CommandListenerI() {

                @Override
                public void operationStarted(Operation op, Object userData) {
                }

                @Override
                public void operationProgress(Operation operation, String msg, Object userData) {
                }

                @Override
                public void operationFailed(Operation operation, OperationError error, Object userData) {
                    // Exact class checks route only these two classes and ignore subclasses;
                    // started, progress and cancelled events are dropped. The error travels to
                    // routeResult as obj.
                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
                    }

                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(false, operation, error));
                    }
                }

                @Override
                public void operationCompleted(Operation operation, Object userData) {

                    if (operation.getClass() == ReconfigTL1Operation.class) {
                        // invokeLater runs routeResult on the Swing event thread, where the view,
                        // table and progress bar are changed.
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, userData));
                    }

                    if (operation.getClass() == ReconfigMultipleOperation.class) {
                        SwingUtilities.invokeLater(new SwingRouter(true, operation, userData));
                    }

                }

                @Override
                public void operationCancelled(Operation operation, Object userData) {
                }
            };
        }
        return photonicCmdListener;
    }

    /**
     * Routes operation to Swing thread
     * 
     */

    private class SwingRouter implements Runnable {

        /**
         * Values captured at construction and handed unchanged to routeResult when run.
         */
        private Operation runOperation;
        private Object runObject;
        private boolean runBoolean;

        public SwingRouter(boolean success, Operation operation, Object obj) {
            this.runBoolean = success;
            this.runOperation = operation;

            // Maps are routed as a copy
            if (obj instanceof HashMap) {
                // A HashMap clone is shallow: the map is new, but its TL1Response values are
                // shared with the sender.
                this.runObject = ((HashMap<String, TL1Response>) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        /**
         * With a null operation, routeResult does nothing when this router runs.
         */
        @SuppressWarnings("unused")
        public SwingRouter(boolean success, Object obj) {
            this.runBoolean = success;
            this.runOperation = null;

            // Maps are routed as a copy
            if (obj instanceof HashMap) {
                this.runObject = ((HashMap<String, TL1Response>) obj).clone();
            } else {
                this.runObject = obj;
            }
        }

        @Override
        public void run() {
            routeResult(runBoolean, runOperation, runObject);
        }
    }

    /**
     * Radiates the operation result coming from network
     * 
     * @param isSuccess - the status of the operation
     * @param operation - the operation related
     * @param obj - the object with the result
     */
    @SuppressWarnings("unchecked")
    void routeResult(boolean isSuccess, Operation operation, Object obj) {

        // A null operation skips everything, including validateScreen.
        if (operation != null) {

            if (operation.getClass() == ReconfigMultipleOperation.class) {

                // A batch result is recognized by its label, not by the command it carried.
                if (((ReconfigMultipleOperation) operation).toString().equals("ENT-CRS-OCH")) {
                    if (isSuccess) {
                        // A success callback has three outcomes: all complete, at least one
                        // failed, or neither, which is reported as a possible timeout.
                        if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                            toolCommon.setConnectionsDeleted(false);
                            reconfigController.showStatusMessage("Successfully restored all connections. [" + "ENT-CRS-OCH" + "]");
                            // A full restore clears the deleted flag and backs the step out, using
                            // a tooltip text from the tool resources.
                            reconfigController.stepBackout(toolCommon.getToolResources().getStringSafely("ToolTip.PrevStepNotCompl"));
                        } else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                            reconfigController.currentStepFailure("failed to restore some connections. [" + "ENT-CRS-OCH" + "]");
                        } else {
                            reconfigController.currentStepFailure("failed to restore some connections." + " Possible time out. [" + "ENT-CRS-OCH" + "]");
                        }
                    } else {
                        reconfigController.currentStepFailure("failed to restore any connections");
                    }
                }

                if (((ReconfigMultipleOperation) operation).toString().equals("DLT-CRS-OCH")) {
                    if (isSuccess) {
                        if (((ReconfigMultipleOperation) operation).areAllOperationsComplete()) {
                            toolCommon.setConnectionsDeleted(true);
                            reconfigController.showStatusMessage("Successfully deleted all connections. [" + "DLT-CRS-OCH" + "]");
                            // stepSuccess is not called here: the retrieve with true calls it once
                            // the refreshed table has loaded successfully.
                            retrievePhotonicConnections(true);
                        } else if (((ReconfigMultipleOperation) operation).isAtLeastOneOperationFailed()) {
                            reconfigController.currentStepFailure("Failed to delete some connections. [" + "DLT-CRS-OCH" + "]");
                            // Partial and total failures still retrieve again, with false, so the
                            // table shows the connections that remain.
                            retrievePhotonicConnections(false);
                        } else {
                            reconfigController.currentStepFailure("Failed to delete some connections." + " Possible time out. [" + "DLT-CRS-OCH" + "]");
                            retrievePhotonicConnections(false);
                        }
                    } else {
                        reconfigController.currentStepFailure("failed to delete any connections. [" + "DLT-CRS-OCH" + "]");
                        retrievePhotonicConnections(false);
                    }
                }

                // The cursor is reset for every batch result, including ones with labels other
                // than these two.
                reconfigController.setDefaultCursor();
            }

            if (operation.getClass() == ReconfigTL1Operation.class) {

                // The table is filled from the model that ran the retrieve, on failure as well, so
                // it shows whatever that model now holds.
                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
                    NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();

                    if (isSuccess) {
                        stepView.getTableModel().setData(tempModel);
                        reconfigController.showStatusMessage("Successfully retrieved all connections");
                        // True only when the retrieve came from a fully successful delete.
                        if (isStepCompleted) {
                            reconfigController.stepSuccess();
                            reconfigController.unblockNextStep();
                        }
                    } else {
                        reconfigController.currentStepFailure("failed to retrieve connections");
                        stepView.getTableModel().setData(tempModel);
                    }
                    reconfigController.setDefaultCursor();
                }

                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("ENT-CRS-OCH")) {
                    if (isSuccess == false) {
                        reconfigController.showStatusMessage("ERROR - failed to restore connection - From: " + ((ReconfigTL1Operation) operation).getFromAid() + ", To: "
                                + ((ReconfigTL1Operation) operation).getToAid());
                    }

                    // Update the progress bar
                    int progressBarValue = reconfigController.getProgressBar().getValue();
                    if (progressBarValue < reconfigController.getProgressBar().getMaximum()) {
                        reconfigController.getProgressBar().setValue(++progressBarValue);
                    }
                }

                if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("DLT-CRS-OCH")) {
                    if (isSuccess == false) {
                        reconfigController.showStatusMessage("ERROR - failed to delete connection - From: " + ((ReconfigTL1Operation) operation).getFromAid() + ", To: "
                                + ((ReconfigTL1Operation) operation).getToAid());
                    }

                    // Update the progress bar
                    int progressBarValue = reconfigController.getProgressBar().getValue();
                    // Same capped one-step advance for each delete command result.
                    if (progressBarValue < reconfigController.getProgressBar().getMaximum()) {
                        reconfigController.getProgressBar().setValue(++progressBarValue);
                    }
                }
            }

            // The view is revalidated after every non-null operation, whatever its class or
            // result.
            stepView.validateScreen();
        }
    }
}
