package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * LOG_INTO_OOS_DOCS StepModel
 *
 */

class StepModel {
	/**
	 * The ReconfigController that controls the overall reconfig process
	 */
	private ReconfigController reconfigController = null;
	
	/**
	 *  ToolCommon holds common data, services and tables within the 
	 *  CPL_To_6500_PrimaryMove reconfig workflow 
	 */
	private ReconfigToolCommon toolCommon = null;
	
	/**
	 * The StepView that displays the requested step to the user
	 */
	private StepView stepView = null;

	/**
	 * The CommandListenerI used for model and view to get feedback from 
	 * the componentModel
	 */
	private CommandListenerI photonicCmdListener = null;
	
	/**
	 * The model that reads and writes from and to the node
	 */
	private NetworkReconfigModelI reconfigModel = null;	
	
	/**
	 * The constructor for StepModel
	 * 
	 * @param controller The reconfigController that controls the entire reconfig process
	 * @param view the StepView used to display data to the user
	 */
	StepModel(ReconfigController controller, StepView view) {
		// The step's model is built before any components exist, so nothing here may touch the
		// view's table; the table model is created later in initComponents.
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
		stepView = view;		
	}
	
	/**
	 * Returns the tool common object which stores common data, services and tables
	 * within the current reconfig workflow
	 * 
	 * @return ReconfigToolCommon the tool common object
	 */
	public ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}

	/**
	 * Sends a RTRV-TOPO-OST command to the source node to retrieve Doc information.
	 */
	void retrieveDocEndPoints() {
		// Verify that source shelf in ToolCommon is not null
		if( toolCommon.getSourceShelf() == null ){
			return;
		}
		
		// Get target TID from the source shelf
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		
		// Retrieve the source node model 
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		
		if (reconfigModel != null) {
			// Delete old responses and clear the stored DOC lists
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			// Old RTRV-TOPO-OST responses are dropped from both the model and the DOM so the table
			// and the written file reflect only this retrieve, not a merge with an earlier one.
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.deleteResponseFromDom(cmd);
			// The stored DOC lists are cleared before the new retrieve, so until its response
			// arrives the table model reads empty or null lists.
			toolCommon.clearPersistantDocLists();
			
			// Get a fresh command listener
			reconfigModel.clearAllCommandListeners();
			// Clearing all listeners first means only this step's listener hears the retrieve;
			// adding without clearing would deliver each callback once per earlier registration.
			reconfigModel.addCommandListener(
					ReconfigTL1Operation.class, 
					getCommandListener());
			
			// Send RTRV-TOPO-OST
			reconfigModel.retrieve(cmd);
			
		} else {
			// Inform the user of the failure
			reconfigController.showStatusMessage(			
					"ERROR: Can not rtrv Doc End Points: " + 
					sourceShelfTidStr);
		}
	}
	
	/**
	 * Sends a RTRV-SHELF command to the source node to retrieve shelf information.
	 */
	void retrieveShelf() {
		// Verify that source shelf in ToolCommon is not null
		if( toolCommon.getSourceShelf() == null ){
			return;
		}
		
		// Get target TID from the source shelf
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		
		// Retrieve the source node model 
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		
		if (reconfigModel != null) {
			// Delete old responses
			RTRV_SHELF cmd = new RTRV_SHELF();
			// Same reset as for RTRV-TOPO-OST, so a stale shelf response cannot be mistaken for
			// the new one.
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.deleteResponseFromDom(cmd);
			
			// Get a fresh command listener
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(
					ReconfigTL1Operation.class, 
					getCommandListener());
			
			// Send RTRV-SHELF
			reconfigModel.retrieve(cmd);
			
		} else {
			// Inform the user of the failure
			reconfigController.showStatusMessage(			
					"ERROR: RTRV-SHELF Can not rtrv shelf data: " + 
					sourceShelfTidStr);
		}
	}

	/**
	 * Refresh panel data, starting with the shelf retrieve
	 * 
	 */
	void refreshData() {
		// Only the shelf retrieve starts here; the DOC retrieve is chained from routeResult after
		// RTRV-SHELF succeeds, so a failed shelf retrieve means the DOC table is never refreshed.
		retrieveShelf();
	}	
	
	/**
	 * Flips between the advanced DOC filter and the full DOC list, then re-runs both retrieves so
	 * the table is rebuilt under the new filter.
	 */
	void processDocFilerChange() {
		// Toggle the type of filter
		boolean toggledUseAdvancedDoc = !toolCommon.getUseAdvancedDoc();
		toolCommon.setUseAdvancedDoc(toggledUseAdvancedDoc);
		
		// Update the filter info, and update table
		reconfigController.setCommonInfo(toolCommon.getDocFilterString());
		refreshData();
	}			

	/**
	 * Returns the CommandListenerI which is used for receiving callbacks
	 * from the control model
	 * 
	 * @return The CommandListenerI used for displaying feedback to the
	 *         panelView
	 */
	private CommandListenerI getCommandListener() {
		// The listener is created once and reused, so repeated retrieves re-register the same
		// instance rather than a new one each time.
		if (photonicCmdListener == null) {
			photonicCmdListener = new CommandListenerI() {
				public void operationCompleted(Operation operation, Object obj) {
					// Callbacks arrive off the event dispatch thread; each is posted to it so
					// table updates never run concurrently with Swing painting.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
					}
				}
				public void operationStarted(Operation op, Object obj){
				}
				
				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));
					}
				}
				public void operationFailed(
					Operation operation, 
					OperationError operationError, 
					Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// Failures pass the OperationError in place of the callback object;
						// routeResult ignores obj on the failure path, so this only matters if
						// that changes.
						SwingUtilities.invokeLater(new SwingRouter(false,operation,operationError));
					}
				}
				public void operationProgress(Operation operation,
						String progressText, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}
	
	/**
	 * Inner class to help route callbacks from a separate thread to the 
	 * swing event dispatch thread. Without this specific action done, it 
	 * is possible for the table to be cleared while additional callbacks 
	 * from a previous retrieve are being made.
	 *
	 */
	private class SwingRouter implements Runnable {
		/**
		 * Callback values handed to routeResult on the event dispatch thread
		 */
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			
			// Make a copy of HashMaps to perpetually remember the contents 
			// of the HashMap. This prevents the HashMap from getting cleared 
			// if additional retrieves are made.
			if(obj instanceof HashMap) {
				// A shallow clone: the map itself is copied but its values are shared with the
				// original.
				runObject = ((HashMap<?,?>) obj).clone();
			} else {
				runObject = obj;
			}
		}

		public void run() {
			routeResult(runBoolean,runOperation,runObject);			
		}	
	}
	
	/**
	 * Performs actions based on the feedback from the command completion
	 * 
	 * @param isSuccess true if the operation was successful
	 * @param operation Operation, the object that represents the command
	 * @param obj callback specific object.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		// Verify that the operation is not null
		if (operation != null) {			
			// If the operation was a RTRV-TOPO-OST command do the following
			if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
				
				// If the RTRV-TOPO-OST was successful
				if (isSuccess) {
					reconfigController.showStatusMessage(
							"RTRV-TOPO-OST: Complete: TID-" +
							((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					
						((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_TOPO_OST());
						((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
						
					// Update the table now with data from the node
					stepView.getTableModel().setData(reconfigModel);
					// The table is filled from toolCommon's DOC lists, not directly from the
					// response, so those lists must already be populated by the time this runs.
					stepView.validateScreen();
				}
				// Else the RTRV-TOPO-OST was not successful
				else {
					// Inform the user of the failure
					reconfigController.showStatusMessage(
							"ERROR: "+
							((ReconfigTL1Operation) operation).getCommand() +
							"::" + 
							((ReconfigTL1Operation) operation).getAID() + 
							":" +
							((ReconfigTL1Operation) operation).getCtag());
					// Notify the user that the current step could not complete
					reconfigController.currentStepFailure("unable to retrieve DOC topology");
				}
			}
			// If the operation was a RTRV-SHELF command do the following
			if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-SHELF")) {
				
				// If the RTRV-SHELF was successful
				if (isSuccess) {
					reconfigController.showStatusMessage(
							"RTRV-SHELF: Complete: TID-" +
							((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					
					RTRV_SHELF cmd = new RTRV_SHELF();
					((NetworkReconfigModelI) operation.getModel()).addResponseToDom(cmd);
					((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					
					// Nextly, obtain the DOC topology information
					retrieveDocEndPoints();
					
				}
				// Else the RTRV-SHELF was not successful
				else {
					// Inform the user of the failure
					reconfigController.showStatusMessage(
							"ERROR: "+
							((ReconfigTL1Operation) operation).getCommand() +
							"::" + 
							((ReconfigTL1Operation) operation).getAID() + 
							":" +
							((ReconfigTL1Operation) operation).getCtag());
					// Notify the user that the current step could not complete
					reconfigController.currentStepFailure("unable to retrieve shelf data");
				}
			}
		}
	}	
	
}
