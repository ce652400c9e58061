/*
 * Drives the completion step of the move in two flows, each started from the view and finished
 * asynchronously. The SET-SID flow checks that the source NE is logged in and retrieves its active
 * users. If at most one user is on the source shelf, it sends SET-SID to give that NE the final
 * TID and then opens a 30-second timer dialog. The adjacency flow retrieves ADJs from the
 * destination TID, then from every affected NE, counting responses down through the shared
 * ReconfigToolCommon object, and once all are in, asks that object to send ADJ edits. All replies
 * pass through one lazily built listener, are moved to the Swing event thread by SwingRouter, and
 * are dispatched by routeResult according to operation class and command string.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ACTIVE_USER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.SET_SID;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.HashMap;

import javax.swing.SwingUtilities;

public class StepModel {

   private ReconfigController controller = null;
   private ReconfigToolCommon common = null;
   private StepView stepView = null; 
   private CommandListenerI cmdListener = null;
   /**
    * Tells routeResult whether an RTRV-ADJ success is the first reply, from the destination shelf,
    * or one of the later replies from affected NEs. processEditAdjsButton sets it to true, and the
    * first successful reply clears it.
    */
   private boolean isRtrvFirstAdjs = true;
   
   /**
    * The controller's reconfig common object must be a ReconfigToolCommon, or the cast throws
    * ClassCastException.
    */
   StepModel(ReconfigController controller, StepView stepView) {
      this.controller = controller;
      this.stepView = stepView;
      this.common = (ReconfigToolCommon) this.controller.getReconfigCommon();
   }
   
   /**
    * If the source TID is empty or not logged in, shows a pop-up and returns without touching the
    * cursor. Otherwise it sets the busy cursor and starts the active-user check, whose reply
    * arrives later in routeResult.
    */
   void processSetFinalTidButton() {

      String srcTid = common.getSourceShelfTid();
      if (srcTid == null || srcTid.equals("")) {
         controller.showPopUp("Source TID name undefined.\nPlease go back to step 2");
         return;
      }

      if (!controller.isShelfLoggedIn(srcTid, controller.getPrimaryShelfId(srcTid))) {
         controller.showPopUp("To continue, please log into " + srcTid, "Unavailable old TID NE");
         return;
      }
      
      controller.setBusyCursor();
      checkActiveUsers();
   }

   /**
    * Runs the same checks for the destination TID. It resets isRtrvFirstAdjs before the retrieval,
    * so the next RTRV-ADJ success is handled as the first reply and triggers retrieval from all
    * affected NEs.
    */
   void processEditAdjsButton() {
      String destTid = common.getDestShelfTid();
      if (destTid == null || destTid.equals("")) {
         controller.showPopUp("Destination TID name undefined.\nPlease go back to step 2");
         return;
      }

      if (!controller.isShelfLoggedIn(destTid, controller.getPrimaryShelfId(destTid))) {
         controller.showPopUp("To continue, please log into " + destTid, "Unavailable destination NE");
         return;
      }
      
      controller.setBusyCursor();   
      isRtrvFirstAdjs = true;
      common.rtrvAdjsFromTid(getCommandListener(), destTid);
   }
   
   /**
    * Reached from routeResult only after the active-user check allows it. The source model's
    * listeners are replaced so that this step's listener receives the SET-SID result. Both
    * operation classes are registered because the send may be reported as either one.
    */
   void setSrcTidToDestTid() {

      // Determine the correct NetworkReconfigModel for the source TID
      NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(common.getSourceShelf().getTidStr());
      if (srcReconfigModel == null) {  
         controller.showStatusMessage("ERROR: cannot convert source TID to destination TID");
         return;
      }

      // Add the SID and AID parms to the command line
      TL1ResponseLine setSidResponseLine = new TL1ResponseLine();
      // The final TID string goes through VikingTID, and its getTID value becomes the sid
      // parameter, while aid ALL applies the command to the whole NE.
      VikingTID finalTID = new VikingTID(common.getFinalNeTidWithQuote());
      setSidResponseLine.addParm("sid", finalTID.getTID());
      setSidResponseLine.addParm("aid", "ALL");

      srcReconfigModel.clearAllCommandListeners();
      srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
      srcReconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

      controller.showStatusMessage("SET-SID: Started setting source TID to destination TID");
      controller.setBusyCursor();
      srcReconfigModel.sendCommand(new SET_SID(), setSidResponseLine);
   }
   
   private void checkActiveUsers() {
      RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();
      String srcTidStr = common.getSourceShelfTid();
      
      // Determine the correct NetworkReconfigModel for the source TID
      NetworkReconfigModelI srcNEReconfigModel = controller.getNetworkReconfigModel(srcTidStr);
      if (srcNEReconfigModel == null) {
         controller.showStatusMessage("ERROR: Cannot check active users on source NE " + srcTidStr);
         return;
      }

      // Delete any previous RTRV-ACTIVE-USER response from the NetworkReconfigModel
      srcNEReconfigModel.deleteResponseFromModel(rtrvActiveUserCmd);
      srcNEReconfigModel.clearAllCommandListeners();
      srcNEReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

      controller.setBusyCursor();
      srcNEReconfigModel.retrieve(rtrvActiveUserCmd);
   }
   
   /**
    * Creates one listener on first use and reuses it for every request in this step, so
    * routeResult has to tell replies apart by command string or operation name. Progress events
    * are ignored. Cancellation is forwarded only for ReconfigTL1Operation and is routed as a
    * failure.
    */
   private CommandListenerI getCommandListener() {
      if (cmdListener == null) {

         cmdListener = new CommandListenerI() {

            public void operationStarted(Operation operation, Object results) {}

            public void operationCompleted(Operation operation, Object results) {
               if (operation.getClass()== ReconfigTL1Operation.class) {
                  // Listener callbacks may arrive on another thread, so handling is deferred to
                  // the Swing event thread, where routeResult updates the UI.
                  SwingUtilities.invokeLater(new SwingRouter(true, operation,results));
               }
               if (operation.getClass()== ReconfigMultipleOperation.class){
                  SwingUtilities.invokeLater(new SwingRouter(true, operation,results)); 
               }
            }

            public void operationProgress(Operation operation, String progress,
                  Object data) {
               if (operation.getClass()== ReconfigTL1Operation.class) {
               }
            }

            public void operationFailed(Operation operation, OperationError error,
                  Object results) {   
               if (operation.getClass()== ReconfigTL1Operation.class) {
                  // On failure the OperationError, and not the partial results, becomes the object
                  // passed to routeResult.
                  SwingUtilities.invokeLater(new SwingRouter(false, operation,error));
               }
               if (operation.getClass()== ReconfigMultipleOperation.class) {
                 SwingUtilities.invokeLater(new SwingRouter(false, operation,error));
               }
            }

            public void operationCancelled(Operation operation, Object parm2) {
               if (operation.getClass()== ReconfigTL1Operation.class) {
                  SwingUtilities.invokeLater(new SwingRouter(false, operation,parm2));
               }

            }
         };

      }
      return cmdListener;
   }

   /**
    * Carries one callback's outcome to the event thread. A HashMap result is shallow-copied at
    * construction, so later changes the sender makes to that map do not change what routeResult
    * receives.
    */
   private class SwingRouter implements Runnable {
      private Operation runOperation;
      private Object runObject;
      private boolean runBoolean;

      public SwingRouter(boolean success, Operation operation, Object result) {
         this.runBoolean = success;
         this.runOperation = operation;
         if (result instanceof HashMap) {
            this.runObject = ((HashMap) result).clone();
         } else {
            this.runObject = result;
         }
      }
      public void run() {
         routeResult(this.runBoolean, this.runOperation, this.runObject);
      }
   }

   /**
    * Ignores a null operation. It returns early, without revalidating the view, when the operation
    * has no model. Every other path ends with validateScreen, so the view reflects the new state.
    */
   void routeResult(boolean isSuccess, Operation operation, Object results){
      if (operation == null) {
         return;
      }

      NetworkReconfigModelI networkModel = (NetworkReconfigModelI) operation.getModel();
      if (networkModel == null) {
         controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: " +
               ((ReconfigTL1Operation) operation).getCommand() + "::" +
               ((ReconfigTL1Operation) operation).getAID());
         return;
      }
      if(operation.getClass() == ReconfigTL1Operation.class) {

         if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ADJ")) {

            if (isSuccess) {
               String tid = networkModel.getTid();
               int shelfId = networkModel.getShelfId();
               String msg = "RTRV-ADJ: Complete: TID-" + tid + " SHELF-" + shelfId;
               controller.showStatusMessage(msg);

               // The old RTRV-ADJ data is cleared from the DOM before the new response is added,
               // so each shelf keeps only its latest adjacencies, and the result is then written
               // to file.
               RTRV_ADJ rtrvAdj = new RTRV_ADJ();
               networkModel.clearCmdFromDom(rtrvAdj);
               networkModel.addResponseToDom(rtrvAdj);
               networkModel.writeDomToFile();

               // On the first reply, a null list of unavailable NEs means every NE involved is
               // reachable, so adjacencies are requested from all NEs affected at the destination.
               // Otherwise the list is shown and the flow stops with the normal cursor.
               if (isRtrvFirstAdjs) {
                  isRtrvFirstAdjs = false;
                  String comment = common.getUnavailableNEList(common.getSourceShelfTid(), common.getDestShelfTid());
                  if (comment == null) {
                     common.rtrvAllAdjs(getCommandListener(), 
                           common.getAffectedNEList(common.getDestShelfTid()));
                  } else {
                     controller.showPopUp(comment);
                     controller.setDefaultCursor();
                  }
               } else {
                  // Each later reply lowers the retrieval counter kept by common. For example, a
                  // counter of 3 reaches 0 on the third reply. At zero or below, if the ADJs are
                  // not yet final, edits are attempted. If none are sent, the ADJs are marked
                  // final at once; otherwise the edAdjCmd replies mark them.
                  common.decrModelCounterForAdjRetrieval();
                  if (common.getModelCounterForAdjRetrieval() <= 0) {
                     if (!common.areAllAdjsSetToFinal()) {
                        controller.showStatusMessage("All ADJs data collected for all shelves");
                        controller.setDefaultCursor();
                        boolean isEdAdjSent = common.isEdAdjSentToCorrectFarEndAddressses(common.getSourceShelfTid(), common.getDestShelfTid(), getCommandListener());
                        if (!isEdAdjSent) {
                           common.setAreAllAdjsSetToFinal(true);
                        }
                     }
                     controller.setDefaultCursor();
                  } else {
                     controller.setBusyCursor();
                  }
               }
               
            } else {
               // Any failed RTRV-ADJ, first or later, reports command, AID and ctag and fails the
               // current step.
               controller.showStatusMessage("ERROR: " + 
                     ((ReconfigTL1Operation) operation).getCommand() + "::" + 
                     ((ReconfigTL1Operation) operation).getAID() + ":" + 
                     ((ReconfigTL1Operation) operation).getCtag());
               controller.currentStepFailure("unable to retrieve adjacencies");
               controller.setDefaultCursor();
            }
         }
         
         // On success the response is stored, then its lines are counted where the SHELF parameter
         // equals this model's shelf. For shelf 1 with two lines reading SHELF-1, the count is 2
         // and SET-SID is blocked. With zero or one matching line, SET-SID is sent.
         if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ACTIVE-USER")) {
            if (isSuccess) {
               String tidShelfIdStr = "TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
               controller.showStatusMessage("RTRV-ACTIVE-USER complete, "  + tidShelfIdStr);

               // Put the RTRV-ACTIVE-USER model data on the network model
               networkModel.addResponseToDom(new RTRV_ACTIVE_USER());
               networkModel.writeDomToFile();

               // Check that there is only one user logged in
               TL1Response actUserRes = networkModel.getResponse("RTRV-ACTIVE-USER");
               int loggedUsersCtr = 0;
               for (TL1ResponseLine aRespLine : actUserRes.lines) {
                  if (aRespLine.getParm("SHELF").equals("SHELF-" + networkModel.getShelfId())) {
                     ++loggedUsersCtr;
                  }
               }

               if (loggedUsersCtr > 1) {
                  controller.showStatusMessage("More than one user logged into " + tidShelfIdStr);
                  controller.showPopUp("To continue, make sure that only one user is logged into\n" + tidShelfIdStr);
                  controller.setDefaultCursor();
               } else { 
                  setSrcTidToDestTid();
               }               
            } else {
               controller.showStatusMessage("ERROR - " + ((ReconfigTL1Operation) operation).getCommand() + "::" + 
                     ((ReconfigTL1Operation) operation).getAID());
               controller.setDefaultCursor();
            }
         }

         // A successful SET-SID is recorded in the DOM and starts the 30-second timer dialog with
         // the view's listener. In both outcomes the cursor is reset here.
         if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("SET-SID")) {
            if (isSuccess) {
               controller.showStatusMessage("SET-SID complete: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
               networkModel.addResponseToDom(new SET_SID());
               networkModel.writeDomToFile();
               
               // Pop up a timer dialog
               controller.startTimerDialog(30, stepView.timerDialogListener);
            } else {
               String failureComment = "ERROR - failed to set SID for TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
               controller.showStatusMessage(failureComment);
            }
            controller.setDefaultCursor();
         }
      }
      else if (operation.getClass() == ReconfigMultipleOperation.class) {

         // ADJ edits are recognised by the operation's toString value. Every reply, success or
         // failure, lowers the modification counter. A success that brings it to zero or below
         // marks all ADJs final. A failure reports the current step as failed, and once the
         // counter is exhausted it reports overall step failure.
         if (((ReconfigMultipleOperation) operation).toString().equals("edAdjCmd")) {
            if (isSuccess) {
               controller.showStatusMessage("Complete: edAdjCmd: TID" +  "-" + networkModel.getTid() + " SHELF" + "-" + networkModel.getShelfId());
               common.decrModelCounterForAdjModification();
               if (common.getModelCounterForAdjModification() <= 0) {
                  common.setAreAllAdjsSetToFinal(true);
               }
            } else {
               controller.currentStepFailure("FAILED: edAdjCmd: TID" +  "-" + networkModel.getTid() + " SHELF" + "-" + networkModel.getShelfId());
               common.decrModelCounterForAdjModification();
               if (common.getModelCounterForAdjModification() <= 0) {
                  controller.stepFailure("Not all adjacency edits were completed successfully!");
               }
            }
         }

         // Any ReconfigMultipleOperation reply restores the normal cursor, whatever its outcome or
         // name.
         controller.setDefaultCursor();
      }
      stepView.validateScreen();
   }
}
