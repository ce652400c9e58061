/*
 * Collects adjacency, equipment and TX/RX adjacency TL1 data from each NE affected by the shelf ID
 * change, plus the source shelf, and reports the outcome to the controller. retrieveDataForAllNes
 * builds a TID-to-model map through getAdjModelList, clears old responses, registers one shared
 * listener on each model and sends a four-command set per NE, counting the sets in flight. The
 * listener hands each completion, cancel or failure to SwingRouter, which calls routeResult on the
 * Swing event thread. routeResult reports per-command status and saves responses when a set ends;
 * the step succeeds only when the count reaches zero with no failure recorded.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataCollection;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This class acts as the model in the MVC (Model-View-Controller) design paradigm employed by the
 * Java Swing UI framework.  Here, static information like actual data values and collaboration objects
 * would be stored.
 */
@SuppressWarnings("deprecation")
class StepModel {

	/**
	 * Used for cursor changes, status messages, NE model lookup and marking the step as failed or
	 * successful.
	 */
	private ReconfigController reconfigController = null;
	/**
	 * Object that holds references to collaborating objects, and constants
	 */
	private ReconfigToolCommon toolCommon = null;


	/**
	 * Holds a reference to the View i.e. the UI part of the StepXX class
	 */
	private StepView stepView = null;
	

	/**
	 * Created lazily by getCommandListener; the same instance is registered on every NE model for
	 * both operation classes.
	 */
	private CommandListenerI stepModelCmdListener = null;

	/**
	 * Number of command sets sent and not yet finished: raised once per NE when its set is sent
	 * and lowered by routeResult when an rtrvAllData set ends. With three NEs it starts at 3, and
	 * the step can complete only after the third set ends.
	 */
	private int modelCounterForAdjRetrieval;

	/**
	 * Reset at the start of each retrieval and set when the source shelf is not logged in or any
	 * set fails; while true, a count of zero does not mark the step successful.
	 */
	private boolean adjRetrievalFailed;
	
	/**
	 * Constructor
	 * @param controller the reconfig controller that provides the tool common object and NE models
	 * @param view a reference to this step's UI
	 */
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		// The cast requires the controller's common object to be a ReconfigToolCommon; any other
		// type throws ClassCastException here.
		this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		this.stepView = view;
	}
	
	/**
	 * if model exists, then send commands
	 * once all commands succeed/fail, then model will notify view to update
	 */
	void retrieveDataForAllNes() {		
		// These instances select which stored responses are deleted and which retrieve operations
		// are built; their cmdStr values key the op set.
		RTRV_ADJ rtrvAdjCmd = new RTRV_ADJ();
		RTRV_EQPT rtrvEqpt = new RTRV_EQPT();
		RTRV_ADJ_TX rtrvAdjTxCmd = new RTRV_ADJ_TX();
		RTRV_ADJ_RX rtrvAdjRxCmd = new RTRV_ADJ_RX();
		
		// Every early return below restores the default cursor itself; otherwise routeResult
		// restores it when the last set finishes.
		reconfigController.setBusyCursor();
		adjRetrievalFailed = false;
		
		HashMap<String, NetworkReconfigModelI> modelList = getAdjModelList();
		if(modelList == null) modelList = new HashMap<String, NetworkReconfigModelI>();
		
		// The source shelf is added only when it is not already among the adjacent NEs; if it is
		// not logged in, the step is failed, the cursor is restored and nothing is retrieved.
		if(!modelList.containsKey(toolCommon.getSourceShelfTid())) {			
			NetworkReconfigModelI sourceModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
			if(sourceModel==null) {
				adjRetrievalFailed = true;
				reconfigController.currentStepFailure("ERROR: Not logged into TID "+toolCommon.getSourceShelfTid()+", shelf "+toolCommon.getSourceShelfId());
				reconfigController.setDefaultCursor();
				return;
			} else
				modelList.put(toolCommon.getSourceShelfTid(), sourceModel);
		}
		if(modelList.entrySet()==null)
			return;
		// Any TID that getAdjModelList mapped to null (not logged in) stops the whole retrieval
		// before any command is sent, so no NE gets a partial run.
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()){
			NetworkReconfigModelI model = (NetworkReconfigModelI) modelMap.getValue();
			if(model==null){
				reconfigController.currentStepFailure("All required NEs not available");
				reconfigController.setDefaultCursor();
				return;
			}
		}
		// The counter restarts here so that results from an earlier run do not carry into this
		// one.
		modelCounterForAdjRetrieval = 0 ;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()){
			NetworkReconfigModelI model;
			if((model = (NetworkReconfigModelI) modelMap.getValue())==null){
				continue;
			}
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

			reconfigController.showStatusMessage("Starting data retrieval");
			//delete the responses from the model
			model.deleteResponseFromModel(rtrvAdjCmd);
			model.deleteResponseFromModel(rtrvEqpt);
			model.deleteResponseFromModel(rtrvAdjTxCmd);
			model.deleteResponseFromModel(rtrvAdjRxCmd);
			//delete the responses from the xml file if we are not using saved data form the doc
			if(!toolCommon.getDocDataSaved()) {
				model.deleteResponseFromDom(rtrvAdjCmd);
				model.deleteResponseFromDom(rtrvEqpt);
				model.deleteResponseFromDom(rtrvAdjTxCmd);
				model.deleteResponseFromDom(rtrvAdjRxCmd);
			}
			
			//put the required TL1 commands into the op set
			opSet.put(rtrvAdjCmd.cmdStr, model.getRetrieveOp(rtrvAdjCmd));
			opSet.put(rtrvEqpt.cmdStr, model.getRetrieveOp(rtrvEqpt));
			opSet.put(rtrvAdjTxCmd.cmdStr, model.getRetrieveOp(rtrvAdjTxCmd));
			opSet.put(rtrvAdjRxCmd.cmdStr, model.getRetrieveOp(rtrvAdjRxCmd));
			
			//reset the NE level listener, and then add a local listener to the NE
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

			// The counter is raised before the send so that it already includes this set when the
			// set's result is routed.
			modelCounterForAdjRetrieval++;			
			//launch the TL1 commands
			model.sendCmdSet(opSet, "rtrvAllData");
		}
	}
	
	/**
	 * Builds a map of distinct far-end TIDs from the adjacent-NE response lines. A null line list
	 * yields an empty map. Lines without a far-end address or TID are skipped. A TID that is not
	 * logged in shows a popup and is still stored with a null model, which retrieveDataForAllNes
	 * treats as a failure.
	 */
	private  HashMap<String, NetworkReconfigModelI> getAdjModelList() {
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> adjNEsRespLineList = toolCommon.getAllAdjShelfIdChangeAffectedNeResponseLines();
		if(adjNEsRespLineList == null) return modelList;
		for(TL1ResponseLine aRespLine : adjNEsRespLineList){
			FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine,reconfigController);
			if(farEndAddr==null) continue;
			String tidStr = farEndAddr.getTid();
			int shelfID = farEndAddr.getShelf();
			// Two adjacency lines to the same TID on shelves 1 and 2 produce one entry, and only
			// the first line's shelf appears in the popup.
			if(tidStr!=null && !modelList.containsKey(tidStr)){
				NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
				if(model==null)
					reconfigController.showPopUp("Not logged into TID "+tidStr+", shelf "+shelfID, "ERROR");
				modelList.put(tidStr, model);
			}
		}
		return modelList;
	}
	
	/**
	 * Re-runs the full retrieval, which resets the failure flag and the counter.
	 */
	void refreshData(){
		retrieveDataForAllNes();
	}

	/**
	 * Creates the listener once, so every model shares it and all results feed the same counter
	 * and failure flag.
	 */
	private CommandListenerI getCommandListener() {
		if (stepModelCmdListener == null) {
			stepModelCmdListener = new CommandListenerI() {

				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// Classes are compared exactly, so only these two operation types are routed,
					// and a completion is routed as a success.
					if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					if(operation.getClass() == ReconfigMultipleOperation.class) SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
				}

				// Start and progress events are ignored; only final outcomes are routed.
				public void operationProgress(Operation operation, String status, Object obj) { }
				@Override
				public void operationStarted(Operation op, Object obj) { }
				
				@Override
				public void operationCancelled(Operation operation, Object obj){
					// A cancelled operation is routed as a failure, the same as operationFailed.
					if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					if(operation.getClass() == ReconfigMultipleOperation.class) SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
				}
				
				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class) SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					if(operation.getClass() == ReconfigMultipleOperation.class) SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
				}
				
			};
		}
		return stepModelCmdListener;
	}
	
	/*
	 * Routes an operation result through invokeLater so that it is handled on the Swing event thread.
	 */
	private class SwingRouter implements Runnable {
		/**
		 * A HashMap result is shallow-cloned before queueing, so changes the sender makes to that
		 * map after this call are not seen when run executes later.
		 */
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			if(obj instanceof HashMap) runObject = ((HashMap) obj).clone();
			else runObject = obj;
		}
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		
		/**
		 * Runs on the Swing event thread through invokeLater, so routeResult and the counter are
		 * only touched there.
		 */
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
		
	}

	/**
	 * @return the toolCommon
	 */
	ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}

	/**
	 * Single-command results only post status or fail the step. Counting, saving responses and
	 * deciding step success happen only for the multiple operation named rtrvAllData. Every routed
	 * result ends by revalidating the view.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj ) {
		if (operation != null) {
			NetworkReconfigModelI tempModel;
			if(operation.getClass() == ReconfigTL1Operation.class) {
				if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ")) {
					tempModel = (NetworkReconfigModelI)operation.getModel();
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId());
					} else {						
						String failureComment = "ERROR - failed to retrieve ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId(); 
						reconfigController.currentStepFailure(failureComment);
					}
				}
				if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ-TX")) {
					tempModel = (NetworkReconfigModelI)operation.getModel();
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved TX ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId());
					} else {						
						String failureComment = "ERROR - failed to retrieve TX ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId(); 
						reconfigController.currentStepFailure(failureComment);
					}
				}
				if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ-RX")) {
					tempModel = (NetworkReconfigModelI)operation.getModel();
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved RX ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId());
					} else {						
						String failureComment = "ERROR - failed to retrieve RX ADJs from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId(); 
						reconfigController.currentStepFailure(failureComment);
					}
				}
					else if(((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-EQPT")) {
					tempModel = (NetworkReconfigModelI)operation.getModel();
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved EQPT from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId());
					} else {						
						String failureComment = "ERROR - failed to retrieve EQPT from TID: "+tempModel.getTid()+", SHELF: "+tempModel.getShelfId(); 
						reconfigController.currentStepFailure(failureComment);
					}
				}
			}
			else if(operation.getClass() == ReconfigMultipleOperation.class && ((ReconfigMultipleOperation)operation).toString().equals("rtrvAllData")){
				if(isSuccess)
					reconfigController.showStatusMessage("Complete: rtrvAllData: TID: "+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF: "+((NetworkReconfigModelI)operation.getModel()).getShelfId());
				else {
					// A single failed set blocks step success even if every other NE succeeds.
					adjRetrievalFailed = true;
					reconfigController.currentStepFailure("FAILED: rtrvAllData: TID: "+((NetworkReconfigModelI)operation.getModel()).getTid()+" SHELF: "+((NetworkReconfigModelI)operation.getModel()).getShelfId());
				}
				((NetworkReconfigModelI)operation.getModel()).addResponseToDom(new RTRV_ADJ());
				((NetworkReconfigModelI)operation.getModel()).addResponseToDom(new RTRV_EQPT());
				((NetworkReconfigModelI)operation.getModel()).addResponseToDom(new RTRV_ADJ_TX());
				((NetworkReconfigModelI)operation.getModel()).addResponseToDom(new RTRV_ADJ_RX());
				((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
				// The counter drops only after this NE's responses are saved to the DOM and
				// written to file; this happens on failure as well as on success.
				this.modelCounterForAdjRetrieval--;
				// The cursor is reset once all sets finish; the step is marked successful and data
				// flagged as collected only when no NE failed during this retrieval.
				if(modelCounterForAdjRetrieval <= 0) {
					reconfigController.setDefaultCursor();
					if(!adjRetrievalFailed) {
						reconfigController.showStatusMessage(" All Data Collected For All Shelves.");
						reconfigController.stepSuccess();
						toolCommon.setDataCollected(true);
					}
				}
			}
			// Called after every routed result, including single commands, so the screen reflects
			// each status change.
			stepView.validateScreen();
		}
		
	
	}
	
}
