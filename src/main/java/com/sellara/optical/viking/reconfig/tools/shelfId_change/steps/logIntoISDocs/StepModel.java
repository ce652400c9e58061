package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoISDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;

import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * The model for logging into the IS DOCs.
 *
 */
class StepModel {

	/** The main reconfigure controller. */
	private ReconfigController reconfigController = null; 
	
	/** The common data model. */
	private ReconfigToolCommon toolCommon = null;
	
	/** The main view of this step. */
	private StepView stepView = null;
	
	/** The listener for photonic commands. */
	private CommandListenerI photonicCmdListener = null;
	
	/** The model for the network element. */
	private NetworkReconfigModelI reconfigModel = null;
	
	/**
	 * The constructor.
	 * 
	 * @param reconfigController The main controller for this reconfigure tool.
	 * @param stepView The view of this step.
	 */
	StepModel(ReconfigController reconfigController, StepView stepView) {
		this.reconfigController = reconfigController;
		// The cast assumes the controller's common data is this tool's ReconfigToolCommon; any
		// other type fails here with a ClassCastException.
		this.toolCommon = (ReconfigToolCommon)reconfigController.getReconfigCommon(); 
		this.stepView = stepView;
	}
	
	/**
	 * Accessor for the common data model.
	 * 
	 * @return The common data model.
	 */
	public ReconfigToolCommon getToolCommon() {
		return this.toolCommon;
	}
		
	/**
	 * Initiates a topology retrieval from the node.
	 * <p>
	 * The topology will be retrieved from the source shelf.
	 * <p>
	 * TL1 will be used. One command will be sent:
	 * <pre>
	 *  RTRV-TOPO-OST
	 * </pre>
	 */
	void retrieveDocEndPoints() {

		String sourceShelfTidStr = toolCommon.getSourceShelfTid();

		/*
		 * Configure for retrieving topology for the source shelf.
		 */
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		if (reconfigModel != null) {

			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			// Old RTRV-TOPO-OST results are removed from both the model and the stored DOM, and
			// the saved DOC lists are cleared, so the table cannot show a previous retrieval while
			// the new one is pending.
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.deleteResponseFromDom(cmd);
			toolCommon.clearPersistantDocLists();

			//we want to remove any lingering listeners on the old model.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
			// The retrieval is asynchronous; results come back through the listener and are
			// handled in routeResult on the Swing thread.
			reconfigModel.retrieve(cmd);
		} else {
			// With no model for the source TID nothing is sent and the table keeps its current
			// contents.
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: " + sourceShelfTidStr);
		}
	}

	/**
	 * Refreshes any data that might change. This should be done whenever the window appears initially and when the window
	 * is redrawn.
	 */
	void refreshData() {
		/*
		 * Initialize any models with old data.
		 */
		initializeModelFromSaved();
		// The saved responses are loaded into the model first, so setData reads the restored DOC
		// lists.
		stepView.getTableModel().setData();
		stepView.validateScreen();
	}

	/**
	 * Initialize the model with data from a previous execution or logged in session.
	 */
	void initializeModelFromSaved() {

		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// The source shelf ID must be a decimal string; anything else throws NumberFormatException
		// before any model lookup.
		int sourceShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

		reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
		if (reconfigModel != null) {

			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			// Both the shelf and the topology responses are restored from the stored DOM for the
			// source TID and shelf; whatever the storage returns is added as is.
			reconfigModel.addResponseToModel(rtrvShelfResponse);
			
			TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + sourceTIDStr);
			// Without a model the step is marked failed, because nothing can be shown until the
			// user is logged in.
			reconfigController.currentStepFailure("Please verify Login");
		}
	}

	/**
	 * Used for creating the listener for the photonic commands.
	 * 
	 * @return The command listener for the photonic commands.
	 */
	private CommandListenerI getCommandListener() {

		if (photonicCmdListener == null) {
			// The listener is created once and reused, so the instance removed by
			// clearAllCommandListeners and the one added back are the same object.
			photonicCmdListener = new CommandListenerI() {

				/* (non-Javadoc)
				 * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation, java.lang.Object)
				 */
				@Override
				public void operationCompleted(Operation operation, Object resultObject) {
					/*
					 * Only process TL1 reconfigure operations.
					 */
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// The exact class is compared rather than instanceof, so subclasses of
						// ReconfigTL1Operation are ignored. The work is handed to the Swing thread
						// because callbacks can arrive on another thread.
						SwingUtilities.invokeLater(new SwingRouter(true, operation, resultObject));
					}
				}

				/* (non-Javadoc)
				 * @see com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common.model.Operation, java.lang.Object)
				 */
				@Override
				public void operationStarted(Operation operation, Object resultObject) {
					//do nothing
				}

				/* (non-Javadoc)
				 * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation, java.lang.Object)
				 */
				@Override
				public void operationCancelled(Operation operation, Object resultObject) {
					/*
					 * Only process TL1 reconfigure operations.
					 */
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, resultObject));
					}
				}

				/* (non-Javadoc)
				 * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation, com.jalnovel.common.model.OperationError, java.lang.Object)
				 */
				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object resultObject) {
					/*
					 * Only process TL1 reconfigure operations.
					 */
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// For failures the OperationError is routed in place of the result object.
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
				}

				/* (non-Javadoc)
				 * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation, java.lang.String, java.lang.Object)
				 */
				@Override
				public void operationProgress(Operation operation, String progressText, Object resultObject) {
					/*
					 * Only process TL1 reconfigure operations.
					 */
					if (operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}
		return photonicCmdListener;
	}

	/**
	 * A class used as a router. Needed so that we can instantiate variables to test and
	 * pass into routeResult in the Swing thread.
	 *
	 */
	private class SwingRouter implements Runnable {

		/** The operation telling us some action has been completed. */
		private Operation runOperation;

		/** The result operation. */
		private Object runObject;

		/** The indication of success. */
		private boolean runBoolean;

		/**
		 * The constructor.
		 * 
		 * @param success Indication of whether operation was successful or not.
		 * @param operation The command that was successful or not.
		 * @param obj The result of the command.
		 */
		public SwingRouter(boolean success, Operation operation, Object obj) {

			this.runBoolean = success;
			this.runOperation = operation;
			// A HashMap result is cloned (a shallow copy) so later changes by the sender do not
			// affect what runs on the Swing thread; other results are passed through unchanged.
			if (obj instanceof HashMap<?,?>) {
				this.runObject = ((HashMap<?,?>)obj).clone();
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
	 * A route to process the information from the photonic commands.
	 * 
	 * @param isSuccess Indicator of whether the result was a success or not.
	 * @param operation The photonic operation being tested.
	 * @param obj The result of the operation.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {

		/*
		 * Check for valid command.
		 */
		if (operation == null ) {
			return;
		}
		// This cast relies on the listener forwarding only ReconfigTL1Operation instances.
		ReconfigTL1Operation reconfigTL1Op = (ReconfigTL1Operation) operation;
		String cmdStr = reconfigTL1Op.cmd.cmdStr;

		/*
		 * First ensure we got the correct command name, since we listen for all of these.
		 */

		if (cmdStr.equals("RTRV-TOPO-OST")) {
			if (isSuccess) {
				reconfigController.showStatusMessage(
						"RTRV-TOPO-OST: Complete: TID-" + 
						((NetworkReconfigModelI)operation.getModel()).getTid() + 
						" SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
				stepView.getTableModel().setData();
				stepView.validateScreen();
			} else {
				reconfigController.showStatusMessage("ERROR: " + 
						reconfigTL1Op.getCommand() + "::" +
						reconfigTL1Op.getAID() + ":"+
						reconfigTL1Op.getCtag());
				reconfigController.currentStepFailure("unable to retrieve DOCs topology");
			}
		}
	}
}
