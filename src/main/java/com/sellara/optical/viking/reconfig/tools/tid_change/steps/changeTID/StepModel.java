/*
 * Drives the change-TID step as a chain of asynchronous TL1 commands. changeTid checks the old TID
 * and its login, then sends RTRV-ACTIVE-USER; if at most one user is on the primary shelf, its
 * completion sends SET-SID to rename the NE to the new TID, and a successful SET-SID opens the
 * view's timer dialog. processEditAdjsButton instead retrieves adjacencies, first from the new TID
 * and then from every affected NE, counting completions with counters held by the shared common
 * object, and finally sends adjacency edits. Command results come back through one shared
 * listener, which hands them to routeResult on the Swing thread via SwingRouter.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change.steps.changeTID;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ACTIVE_USER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.SET_SID;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

class StepModel {
	private ReconfigController controller = null;
	private ReconfigToolCommon common = null;
	/**
	 * Used only in routeResult, to supply the timer dialog listener after SET-SID and to
	 * revalidate the screen.
	 */
	private StepView stepView = null;
	
	/**
	 * The CmdListener for TL1 commands
	 */
	private CommandListenerI cmdListener = null;
	
	
	/**
	 * Used only to determine if its the first time ADJs are being retrieved
	 */
	private boolean isRtrvFirstAdjs = true;


	
	StepModel(ReconfigController controller, StepView view){
		this.controller = controller;
		// The cast assumes the controller carries a ReconfigToolCommon; any other common object
		// makes this constructor throw ClassCastException.
		this.common = (ReconfigToolCommon) controller.getReconfigCommon();
		this.stepView = view;
	}
	
	void changeTid(){

		String oldTid = common.getOldTid();
		
		// A null or empty old TID sends nothing and leaves the cursor alone.
		if (oldTid == null || oldTid.equals("")){
			controller.showPopUp("Old TID name undefined.\nPlease go back to step 2");
			return;
		}
		
		//Pre-condition test: check whether old TID(primary shelf) is already logged in.
		if (!controller.isShelfLoggedIn(oldTid, controller.getPrimaryShelfId(oldTid))){
			// The login check is made against the old TID's primary shelf only.
			controller.showPopUp("To continue, please log into " + oldTid, "Unavailable old TID NE");
			return;
		}
		// The busy cursor set here is cleared later by routeResult, or by checkActiveUsers when it
		// cannot find a model.
		controller.setBusyCursor();
		this.checkActiveUsers(); //the rest of changeTID operation done in the subsequent steps in this class
	}


	void processEditAdjsButton(){
		String newTid = common.getNewTid();
		if (newTid == null || newTid.equals("")){
			controller.showPopUp("New TID name undefined.\nPlease go back to step 2");
			return;
		}
		if (!controller.isShelfLoggedIn(newTid, controller.getPrimaryShelfId(newTid))){
			controller.showPopUp("To continue, please log into " + newTid, "Unavailable new TID NE");
			return;
		}
		controller.setBusyCursor();
		// Resetting the flag makes the first RTRV-ADJ completion count as the new TID's own
		// retrieval, and that retrieval is what starts the fan-out to the affected NEs.
		isRtrvFirstAdjs = true;
		common.rtrvAdjsFromTid(getCommandListener(), common.getNewTid());
	}
	
	/**
	 * Queries only the old TID and leaves isRtrvFirstAdjs as it is, so whether its completion
	 * starts the fan-out or counts down depends on the flag's current value.
	 */
	void rtrvAdjs(){
		//Just fetches the Adjs. Does not modify them
		ArrayList<String> affectedTidList = new ArrayList<String>();
		affectedTidList.add(common.getOldTid());
		common.rtrvAllAdjs(getCommandListener(), affectedTidList);
	}
	
	/**
	 * Send RTRV-ACTIVE-USER command at the beginning of this step.
	 */
	private void checkActiveUsers(){

		// The same command object serves as the key for deleting the earlier response and as the
		// command sent below.
		RTRV_ACTIVE_USER rtrvActiveUserCmd = new RTRV_ACTIVE_USER();

		String oldTidStr = common.getOldTid();
		NetworkReconfigModelI oldTidReconfigModel = controller.getNetworkReconfigModel(oldTidStr);
		if (oldTidReconfigModel == null){
			controller.showStatusMessage("ERROR: Cannot check active users on old TID " + oldTidStr);
			controller.setDefaultCursor();
			return;
		}

		// clear the old response from the reconfigModel
		oldTidReconfigModel.deleteResponseFromModel(rtrvActiveUserCmd);

		// Add a reference to the callback listener
		oldTidReconfigModel.clearAllCommandListeners();
		// Clearing first leaves this step's listener as the only one on the model; a single TL1
		// command needs only the ReconfigTL1Operation registration.
		oldTidReconfigModel.addCommandListener(
				ReconfigTL1Operation.class, this.getCommandListener());

		
		controller.setBusyCursor();
		// start retrieving the active users
		oldTidReconfigModel.retrieve(rtrvActiveUserCmd);
	}	
	
	
	private void setOldTidToNewTid(){

		String oldTidStr = common.getOldTid();
		String newTidStr = common.getNewTid();
		NetworkReconfigModelI oldTidReconfigModel = controller.getNetworkReconfigModel(oldTidStr);
		if (oldTidReconfigModel == null){
			controller.showStatusMessage("ERROR: cannot convert old TID to new TID"); 
			controller.setDefaultCursor();
			return;
		}
		
		//Create the TL1ResponseLine for SET-SID
		TL1ResponseLine setSidResponseLine = new TL1ResponseLine();
		// The sid parameter is the new TID as VikingTID reports it, applied with aid ALL.
		VikingTID newTID = new VikingTID(common.getNewTid());
		setSidResponseLine.addParm("sid", newTID.getTID());
		setSidResponseLine.addParm("aid", "ALL");
		
		// Add a reference to the callback listener
		oldTidReconfigModel.clearAllCommandListeners();
		oldTidReconfigModel.addCommandListener(
				ReconfigTL1Operation.class, this.getCommandListener());
		// Registers for both operation classes that routeResult handles from this model.
		oldTidReconfigModel.addCommandListener(
				ReconfigMultipleOperation.class, this.getCommandListener());


		controller.showStatusMessage("SET-SID: Started setting old TID (" + oldTidStr + 
			") to new TID ("+ newTidStr + ")");
		controller.setBusyCursor();
		// The response line is the parameter carrier for the SET-SID command.
		oldTidReconfigModel.sendCommand(new SET_SID(), setSidResponseLine);				

	}

	/**
	 * @return the lazily created listener that routes command results to the Swing thread
	 */
	private CommandListenerI getCommandListener() {
		// A single listener instance is reused, so the same object is registered on every model
		// this step talks to.
		if (cmdListener == null) {
			cmdListener =  new CommandListenerI() {
			      
			      public void operationStarted(Operation op, Object obj) { 
			      }
			      
			      public void operationCancelled(Operation operation,
			          Object obj) {
			        // The class test is exact, so subclasses are ignored; a cancellation is routed
			        // as a failure, carrying the operation's own object.
			        if (operation.getClass() == ReconfigTL1Operation.class) {
			          SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
			        }
			      }
			      
			      public void operationFailed(Operation operation,
			          OperationError operationError, Object obj) {
			        if (operation.getClass() == ReconfigTL1Operation.class) {
			          // A failure carries the OperationError in place of a response.
			          SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
			        }

			        if (operation.getClass() == ReconfigMultipleOperation.class) {
			          SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
			        }

			      }
			      
			      public void operationCompleted(Operation operation,
			          Object response) {
			        
			        if (operation.getClass() == ReconfigTL1Operation.class) {
			          SwingUtilities.invokeLater(new SwingRouter(true, operation, response));
			        }
			        
			        if (operation.getClass() == ReconfigMultipleOperation.class) {
			          SwingUtilities.invokeLater(new SwingRouter(true, operation, response));
			        }

			        
			      }
			      
			      public void operationProgress(Operation operation, String progressText,
			          Object response) {
			        // Progress reports are accepted but produce no action.
			        if (operation.getClass() == ReconfigTL1Operation.class) {

			        }
			      }
			      
			    };

		}//if (cmdListener == null)
		return cmdListener;
	}
	

	/**
	 * Putting the TL1 reply command processing into a swing router to prevent any unsafe functions
	 */
	private class SwingRouter implements Runnable {
		
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// HashMap payloads are shallow-cloned on the calling thread, so if the sender later
			// changes the map, the Swing thread still sees the entries as they were.
			if (obj instanceof HashMap) {
				runObject = ((HashMap<?, ?>)obj).clone();
			} else {
				runObject = obj;
			}
		}
		/**
		 * This constructor leaves the operation null, and routeResult then skips everything,
		 * including validateScreen.
		 */
		public SwingRouter(boolean success, Object obj) {
			runBoolean = success;
			runOperation = null;
			if (obj instanceof HashMap) {
				runObject = ((HashMap<?, ?>)obj).clone();
			} else {
				runObject = obj;
			}
		}
		
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
		
	}

	/**
	 * Runs on the Swing thread. It dispatches first on the exact operation class and then on the
	 * command string, and the string checks are separate ifs that can match at most once.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		
		String msg;

		if (operation != null) { //Is a command response
			NetworkReconfigModelI networkModel = (NetworkReconfigModelI) operation.getModel();

			// With no model, the error is shown and the method returns before resetting the cursor
			// or revalidating the screen.
			if (networkModel == null) {
				
				controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: " +
						((ReconfigTL1Operation)operation).getCommand() +
						"::" + ((ReconfigTL1Operation)operation).getAID());
				return;
			}

			if (operation.getClass() == ReconfigTL1Operation.class) {

				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ")) {
					
					if (isSuccess) {
						
						String tid = networkModel.getTid();
						int shelfId = networkModel.getShelfId();

						msg = "RTRV-ADJ: Complete: TID-" + tid + " SHELF-" + shelfId;
						controller.showStatusMessage(msg);

						// Replaces any earlier RTRV-ADJ result in the model's DOM with the latest
						// one and writes it out.
						RTRV_ADJ rtrvAdj = new RTRV_ADJ();
						networkModel.clearCmdFromDom(rtrvAdj);
						networkModel.addResponseToDom(rtrvAdj);
						networkModel.writeDomToFile();
						
						// Only the first completion after processEditAdjsButton takes this branch:
						// if no NE is unavailable it retrieves from all affected NEs, and
						// otherwise it shows the list and stops.
						if (isRtrvFirstAdjs){
							isRtrvFirstAdjs = false;
							String comment = common.getUnavailableNEList(common.getOldTid(), common.getNewTid());
							
							if (comment == null){
								//Now retrieve the Adjs on the affected TIDs
								common.rtrvAllAdjs(getCommandListener(), common.getAffectedNEList(common.getNewTid()));
							}
							else {
								controller.showPopUp(comment);
								controller.setDefaultCursor();
							}
						}		

						else {	//if not first time RtrvAdjs, count down the pending retrievals
							// Each later completion lowers the counter. For example, with the
							// counter at 2, the first completion leaves 1 and keeps the busy
							// cursor, and the second reaches 0 and finishes.
							common.decrModelCounterForAdjRetrieval();
							if (common.getModelCounterForAdjRetrieval() <= 0) {
								if (common.isTIDChanged()) {
									controller.showStatusMessage("All ADJs data collected for all shelves");
									controller.setDefaultCursor();								
		
									// Once the TID has changed, adjacency edits are sent toward
									// the correct far-end addresses; if none are sent, the
									// adjacencies count as already edited.
									boolean isEdAdjSent = common.isEdAdjSentToCorrectFarEndAddressses(common.getOldTid(), common.getNewTid(),
											getCommandListener());
									
									if (!isEdAdjSent)
										common.setAreAdjsEdited(true);//moving to next step
								}
								controller.setDefaultCursor();
							}
							else
								controller.setBusyCursor();
						}
					} 
					//if (isSuccess)
					
					else { //if (isSuccess) false
						// Reports the command, AID and ctag, and marks the current step as failed.
						controller.showStatusMessage("ERROR: " +
								((ReconfigTL1Operation)operation).getCommand() +
								"::" + ((ReconfigTL1Operation)operation).getAID() +
								":" + ((ReconfigTL1Operation)operation).getCtag());
						controller.currentStepFailure("unable to retrieve adjacencies");
						controller.setDefaultCursor();
					}
				
				}
				

				//Processing RTRV-ACTIVE-USER
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ACTIVE-USER")) {
					
					if (isSuccess) {
						
						String tidShelfIdStr = "TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
						
						controller.showStatusMessage("RTRV-ACTIVE-USER complete, " +tidShelfIdStr);
						
						//Add the response to DOM
						networkModel.addResponseToDom(new RTRV_ACTIVE_USER());						
						networkModel.writeDomToFile();
						
						//Check if more than one user logged in on the primary shelf of this TID
						TL1Response actUserRes = networkModel.getResponse("RTRV-ACTIVE-USER");
						// Counts response lines whose SHELF matches this model's shelf. For
						// example, with shelf 1 and lines for SHELF-1, SHELF-1 and SHELF-2, the
						// count is 2, which blocks SET-SID.
						int loggedUsersCtr = 0;
						for(TL1ResponseLine aRespLine: actUserRes.lines){
							if (aRespLine.getParm("SHELF").equals("SHELF-" + networkModel.getShelfId()))
								loggedUsersCtr++;
						}

						if (loggedUsersCtr > 1) {
							
							controller.showStatusMessage("More than one user logged into " + tidShelfIdStr);
							controller.showPopUp("To continue, make sure that only one user is logged into\n" + tidShelfIdStr);
							controller.setDefaultCursor();
						} else {
							// With at most one session on the shelf, the rename goes ahead.
							setOldTidToNewTid();
						}
						
						
					} else {
						
						controller.showStatusMessage("ERROR - " +
								((ReconfigTL1Operation)operation).getCommand() +
								"::" + ((ReconfigTL1Operation)operation).getAID());
						
						controller.setDefaultCursor();
					}
					
				} //RTRV-ACTIVE-USER
				
				
				//Process set-sid command response
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("SET-SID")) {
					
					if (isSuccess) {
						
						controller.showStatusMessage("SET-SID complete: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
						
						//Add the response to DOM and write DOM to file
						networkModel.addResponseToDom(new SET_SID());						
						networkModel.writeDomToFile();
						
						// Control passes to the view's timer dialog listener, started with a value
						// of 30.
						controller.startTimerDialog(30, stepView.timerDialogListener);
						
					} else {
						
						msg = "ERROR - failed to set SID for TID-" + networkModel.getTid() + ", SHELF-" + networkModel.getShelfId();
						controller.showStatusMessage(msg);
					}
					
					// The cursor is reset whether SET-SID succeeded or failed.
					controller.setDefaultCursor();
					
				}

			}//Processing operation.class == ReconfigTL1Operation.class

			else if (operation.getClass() == ReconfigMultipleOperation.class) {
				
				/**
				 * If the status flags need to be changed (to proceed to next step, etc), they should be done
				 * by looking at the counter of sent commands AND whether they completed with success or failure
				 * For example, use controller.currentStepSuccess(String msg) when counter <= 0 and isSuccess = true.
				 */
				if (((ReconfigMultipleOperation)operation).toString().equals("edAdjCmd")){
					// Adjacency edit batches are recognised by their toString value.
					if (isSuccess) {
						controller.showStatusMessage("Complete: edAdjCmd: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
						// The step is marked as having its adjacencies edited only when the last
						// pending edit succeeds. For example, with the counter at 1, this success
						// brings it to 0.
						common.decrModelCounterForAdjModification();
						if (common.getModelCounterForAdjModification() <= 0)
							common.setAreAdjsEdited(true);
					} else {
						// Every failed edit marks the current step as failed; once the counter is
						// used up the whole step fails, and areAdjsEdited is never set on this
						// path.
						controller.currentStepFailure("FAILED: edAdjCmd: TID-" + networkModel.getTid() + " SHELF-" + networkModel.getShelfId());
						common.decrModelCounterForAdjModification();						
						if (common.getModelCounterForAdjModification() <= 0)						
							controller.stepFailure("Not all adjacency edits were completed successfully!");
					}
				}
				controller.setDefaultCursor();

			} // operation.class == ReconfigMultipleOperation.class

			// Revalidates the screen after every routed operation whose model was available.
			stepView.validateScreen();
		} //if (operation != null)

	}
	
}
