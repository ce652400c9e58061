/*
 * Drives the retrieve-connections step against the source shelf's network model. It sends
 * RTRV-CRS-OCH, chains RTRV-CHC on success, saves both responses to file, and sends ED-SYS batches
 * that set or clear the reconfig state on each member shelf. One cached listener posts every
 * completed, cancelled or failed operation to the Swing event thread through SwingRouter, and
 * routeResult picks the follow-up by operation class and command string. The reconfigModel field
 * is shared: retrievePhotonicConnections or the ED-SYS sender assigns it, and
 * saveRetrievedConnections and the CHC status message later read it.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;

	private CommandListenerI photonicCmdListener = null;
	
	/**
	 * Holds the source TID's model. It is null until a retrieve or an ED-SYS send assigns it, and
	 * each of those calls assigns it again.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		this.toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
		this.stepView = view;
	}

    
	
    private void setReconfigModeOnSourceNE(boolean isModeOn) {

    	reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
		if(reconfigModel == null) return;
		
        // build one ED-SYS operation per member shelf and send the set to the model

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		ReconfigTL1Operation sendOperation = null;
		ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());

		// A null shelf list returns silently. An empty list instead falls through and shows the
		// error status below.
		if ( list == null ) return;
		
        // Each shelf's operation goes in under its own key, so none overwrite another. For
        // example, three shelves give "Change to array0", "Change to array1" and "Change to
        // array2". counter also shows afterwards whether any shelf was found.
        int counter = 0;
		
		for (	MemberShelf memShelf : list ) {

			TL1ResponseLine responseLine = new TL1ResponseLine();
			// The same STATE and AID line is built for every shelf. Only the state value changes:
			// SHELFID_RECONFIG to set the mode, NORMAL to clear it.
			responseLine.addParm(ED_SYS.STATE, (isModeOn?"SHELFID_RECONFIG":"NORMAL") );
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			
			sendOperation = reconfigModel.getSendOperation(new ED_SYS(), responseLine);
			opSet.put("Change to array" + counter, sendOperation);
			counter ++;
		}

		if (counter > 0) {			
			// Listeners for both classes are registered, so routeResult sees the batch result and
			// any single ED-SYS result.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());		
			reconfigController.showStatusMessage("Started " + (isModeOn? "Set" : "Clear") + " reconfig state operation (ED-SYS) on source NE");
			// routeResult matches these exact names against the multiple operation's toString. The
			// strings here and there must stay identical, or the batch result is ignored apart
			// from validateScreen.
			reconfigModel.sendCmdSet(opSet, (isModeOn?"ED-SYS:SET:SRC" : "ED-SYS:CLEAR:SRC"));
		}
		else {
			reconfigController.showStatusMessage("ERROR: Unable to " + (isModeOn? "Set" : "Clear") + " reconfig state on source NE");
		}
		
	}
	
	/**
	 * The outcome arrives later in routeResult under ED-SYS:SET:SRC. toolCommon's reconfig alarm
	 * flag is set there only when every operation in the batch is complete.
	 */
	void setReconfigAlarm() {
		setReconfigModeOnSourceNE(true);
	}

    void clearReconfigAlarm() {
		setReconfigModeOnSourceNE(false);
	}
	
	
    /**
     * Needs reconfigModel already assigned by an earlier retrieve or ED-SYS send. If an earlier
     * save put the RTRV-CRS-OCH and RTRV-CHC responses in the DOM, they are deleted first; the
     * current ones are then added and the DOM is written to file. After that, the step is marked
     * saved and successful, and the next step is unblocked.
     */
    void saveRetrievedConnections() {
    	
    	if (toolCommon.areConnectionsSaved()) {
			reconfigModel.deleteResponseFromDom(new RTRV_CRS_OCH());
			reconfigModel.deleteResponseFromDom(new RTRV_CHC());
		}		
		reconfigModel.addResponseToDom(new RTRV_CRS_OCH());
		reconfigModel.addResponseToDom(new RTRV_CHC());		
    	reconfigModel.writeDomToFile();
    	toolCommon.setConnectionsSaved(true);
    	stepView.validateScreen();
    	reconfigController.stepSuccess();
    	reconfigController.unblockNextStep();
    }
    
    
	
	//Retrieve CHC data for photonic connections
    void retrieveCHCDataForConnections(NetworkReconfigModelI model) {
    		
    	// A null model returns without a status message, so connectionsRetrieved keeps its
    	// previous value.
    	if (model == null) return;
    	
    	RTRV_CHC rtrvChcCmd = new RTRV_CHC();		
		reconfigController.showStatusMessage("Started retrieving (RTRV-CHC) optical channel attributes from TID-" + reconfigModel.getTid() + ", SHELF-" + reconfigModel.getShelfId());		
		// The result comes back through routeResult, which sets connectionsRetrieved to true only
		// when this command succeeds.
		model.retrieve(rtrvChcCmd);
    }
	
    //Retrieve Photonic connection of the source NE
	void retrievePhotonicConnections() {
		
		if(toolCommon.getSourceShelf()==null) return;
		
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		// reconfigModel is assigned before the standalone check, so on the standalone path it
		// still points at this TID's model.
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		
		// This path sends no command, so routeResult is never reached for it.
		if(reconfigController.isStandaloneShelf(sourceShelfTidStr)) {  //Standalone source shelf: nothing to retrieve, mark as retrieved
			toolCommon.setConnectionsRetrieved(true);
	    	stepView.validateScreen();
			return;
		}
				
		if(reconfigModel != null) {
			RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
			reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
			reconfigModel.clearAllCommandListeners();
			// Only the single-operation listener is needed, because routeResult handles both
			// RTRV-CRS-OCH and the chained RTRV-CHC as ReconfigTL1Operation.
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-" + reconfigModel.getTid() + ", SHELF-" + reconfigModel.getShelfId());			
			reconfigModel.retrieve(rtrvCrsOchCmd);
		}
		else
			reconfigController.showStatusMessage("ERROR: Unable to retrieve photonic connections");
	}
	
	/**
	 * Reruns the full retrieve. On success this refills the table and sends RTRV-CHC again.
	 */
	void refreshData() {
		retrievePhotonicConnections();
	}
    
	/**
	 * Creates one listener lazily and reuses it, so the same instance is registered for both
	 * operation classes. Each outcome is posted with invokeLater, so routeResult and the screen
	 * updates run on the Swing event thread.
	 */
	private CommandListenerI getCommandListener () {
		if (photonicCmdListener==null) {
			photonicCmdListener = new CommandListenerI() {

				public void operationCompleted(Operation operation, Object obj) {
					// Classes are compared with ==, so subclasses of these operation types are
					// ignored. Completion maps to success true, while cancellation and failure
					// below map to false. Started and progress events do nothing.
					if (operation.getClass() == ReconfigTL1Operation.class)
					  SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));	
					if (operation.getClass() == ReconfigMultipleOperation.class) 
					  SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
				}

				public void operationStarted(Operation op, Object obj) {

				}

				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));	
					if (operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));	
				}

				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));						
					if (operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));	
				}

				public void operationProgress(Operation operation, String progressText, Object obj) {

				}

			};
		}

		return photonicCmdListener;
	}
	
	
	/**
	 * Carries one outcome, its operation and its payload to the event thread, where run calls
	 * routeResult.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		@SuppressWarnings("unchecked")
		public SwingRouter(boolean success, Operation operation, Object obj) {
			this.runBoolean = success;
			this.runOperation = operation;
			// A HashMap payload is shallow-cloned here, so later changes to the original map do
			// not alter what routeResult gets. Other payloads are passed as they are.
			if (obj instanceof HashMap) {
				this.runObject = ((HashMap)obj).clone();
			} else {
				this.runObject = obj;
			}
		}

		
		
		public void run() {
			 routeResult(this.runBoolean, this.runOperation, this.runObject);
		}
	}
	
	/**
	 * Single operations are dispatched by command string and batches by name. A failed
	 * RTRV-CRS-OCH or RTRV-CHC fails the step and clears connectionsRetrieved. A failed single
	 * ED-SYS only shows a status message. Every non-null operation ends with validateScreen.
	 */
	@SuppressWarnings("unchecked")
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		String failureComment;
		
		if (operation==null ) {
			return;
		}
		
		if (operation.getClass() == ReconfigTL1Operation.class) {
			if ( ((ReconfigTL1Operation)operation).cmd.cmdStr.equals( "RTRV-CRS-OCH" ) ) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
				if (isSuccess) {
					reconfigController.showStatusMessage("Successfully retrieved photonic connections from TID-" + tempModel.getTid() + ", SHELF-" + tempModel.getShelfId());
					// The table is filled before RTRV-CHC is sent, so the rows stay visible even
					// if the channel retrieve then fails.
					stepView.getTableModel().setData(tempModel);
					retrieveCHCDataForConnections(tempModel);
				}
				else {
					failureComment = "ERROR - failed to retrieve photonic connections from TID-" + tempModel.getTid() + ", SHELF-" +	tempModel.getShelfId();
					reconfigController .currentStepFailure(failureComment);
					toolCommon.setConnectionsRetrieved(false);
				}
			}
			else if ( ((ReconfigTL1Operation)operation).cmd.cmdStr.equals( "RTRV-CHC" ) ) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
				if (isSuccess) {
					reconfigController.showStatusMessage("Successfully retrieved optical channel attributes from TID-" + tempModel.getTid() + ", SHELF-" + tempModel.getShelfId());
					toolCommon.setConnectionsRetrieved(true);
				}
				else {
					failureComment = "ERROR - failed to retrieve optical channel attributes from TID-" + tempModel.getTid() + ", SHELF-" + tempModel.getShelfId();
					reconfigController .currentStepFailure(failureComment);
					toolCommon.setConnectionsRetrieved(false);
				}
			}else if ( ((ReconfigTL1Operation)operation).cmd.cmdStr.equals( "ED-SYS" ) ) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
				if (!isSuccess) {
					failureComment = "ERROR - failed to set/clear reconfig state for TID-" + tempModel.getTid() + ", SHELF-" + tempModel.getShelfId();
					reconfigController.showStatusMessage(failureComment);
				}
			}
		}
		else if (operation.getClass() == ReconfigMultipleOperation.class) {
			if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:SET:SRC")) {
				// A batch reported as completed still fails the step unless every operation is
				// complete. For example, with three shelves, one failure gives the "some shelves"
				// message, while one still pending with none failed is reported as a possible
				// time-out. A cancelled or failed batch reports all shelves.
				if (isSuccess) {
					if(((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						toolCommon.setReconfigAlarm(true);
					}	
					else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
						reconfigController.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. [ED-SYS:SET:SRC]");
					}	
					else {
						reconfigController.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. Possible time out. [ED-SYS:SET:SRC]");
					}
				}
				else {
					reconfigController.currentStepFailure("Failed Set Reconfig State operation on all source NE shelves. [ED-SYS:SET:SRC]");
				}
			}										
			else if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:CLEAR:SRC")) {
				if (isSuccess) {
					if(((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						toolCommon.setReconfigAlarm(false);
					}	
					else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
						reconfigController.currentStepFailure("Failed Clear Reconfig State operation on some source NE shelves. [ED-SYS:CLEAR:SRC]");
					}
					else {
						reconfigController.currentStepFailure("Failed Clear Reconfig State operation on some source NE shelves. Possible time out. [ED-SYS:CLEAR:SRC]");
					}
				}
				else {
					reconfigController.currentStepFailure("Failed Clear Reconfig State operation on all source NE shelves");
				}
			}
			else if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:SET:DST")) {
				// The DST batches set or clear the same alarm flag as the SRC ones. Unlike the SRC
				// ones, they also post a success status message.
				if(isSuccess) {
					if(((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						toolCommon.setReconfigAlarm(true);
						reconfigController.showStatusMessage("Successfully completed Set Reconfig State operation on all src/dest NE shelves. [ED-SYS:SET:DST]");
					}	
					else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
						reconfigController.currentStepFailure("Failed Set Reconfig State operation on some destination NE shelves. [ED-SYS:SET:DST]");
					}
					else {
						reconfigController.currentStepFailure("Failed Set Reconfig State operation on some destination NE shelves. Possible time out. [ED-SYS:SET:DST]");
					}
				}
				else {
					reconfigController.currentStepFailure("Failed Set Reconfig State operation on all destination NE shelves");
				}
			}
			else if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:CLEAR:DST")) {
				if (isSuccess) {
					if(((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						toolCommon.setReconfigAlarm(false);
						reconfigController.showStatusMessage("Successfully completed Clear Reconfig State operation on all src/dest NE shelves. [ED-SYS:CLEAR:DST]");
					}	
					else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
						reconfigController.currentStepFailure("Failed Clear Reconfig State operation on some destination NE shelves. [ED-SYS:CLEAR:DST]");
					}
					else {
						reconfigController.currentStepFailure("Failed Clear Reconfig State operation on some destination NE shelves. Possible time out. [ED-SYS:CLEAR:DST]");
					}
				}
				else {
					reconfigController.currentStepFailure("Failed Clear Reconfig State operation on all destination NE shelves");
				}
			}			
		}
		// Runs after every routed result, including unmatched names or commands, so the screen
		// rechecks the flags set above.
		stepView.validateScreen();	
	}
}
