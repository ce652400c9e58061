/*
 * Drives the data side of a step that lists DOC end points. It sends an RTRV-SHELF retrieve on the
 * source shelf's reconfig model and, once that succeeds, an RTRV-TOPO-OST retrieve whose reply
 * fills the view's table. Both retrieves register one shared listener, which hands each
 * completion, cancellation or failure of a ReconfigTL1Operation to the Swing event thread through
 * SwingRouter, where routeResult branches on the command string. The reconfigModel field is
 * reassigned by each retrieve. Without a source shelf in the tool common, retrieves return
 * silently.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.logIntoOOSDocs;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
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
	 * Created lazily by getCommandListener and reused, so every retrieve registers the same
	 * listener instance.
	 */
	private CommandListenerI photonicCmdListener = null;
	
	/**
	 * Set by the latest retrieve call; routeResult hands this field, not the operation's own
	 * model, to the table.
	 */
	private NetworkReconfigModelI reconfigModel = null;

	//*****************************************************************************
	// MARK: METHODS - Constructor
	//*****************************************************************************
	
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		this.stepView = view;
	}
	
	//*****************************************************************************
	// MARK: METHODS - Property Access
	//*****************************************************************************
	
	ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}
	
	//*****************************************************************************
	// MARK: METHODS - Data Retrieval
	//*****************************************************************************
	
	void retrieveDocEndPoints() {
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		// Resolved again on each call from the source shelf's TID; a null model ends in a status
		// message instead of a retrieve.
		this.reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		
		if (this.reconfigModel != null) {
			RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
			// Earlier responses for this command are deleted from the model and the DOM before the
			// new retrieve, and routeResult adds the new one back to the DOM on success.
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.deleteResponseFromDom(cmd);
			
			toolCommon.clearPersistantDocLists();
			// Clearing before adding means repeated retrieves on the same model do not stack
			// copies of the shared listener.
			reconfigModel.clearAllCommandListeners();

			reconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());
			reconfigModel.retrieve(cmd);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not rtrv Doc End Points: " + sourceShelfTidStr);
		}
	}
	
	/**
	 * First half of the retrieve chain: the same steps as retrieveDocEndPoints, but for RTRV_SHELF
	 * and without clearing the persistent DOC lists. Its success in routeResult starts
	 * retrieveDocEndPoints.
	 */
	void retrieveShelf() {
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		this.reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
		
		if (this.reconfigModel != null) {
			RTRV_SHELF cmd = new RTRV_SHELF();
			reconfigModel.deleteResponseFromModel(cmd);
			reconfigModel.deleteResponseFromDom(cmd);
			
			reconfigModel.clearAllCommandListeners();
			
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, this.getCommandListener());			
			reconfigModel.retrieve(cmd);
		} else {
			reconfigController.showStatusMessage("ERROR: RTRV-SHELF Can not rtrv shelf data: " + sourceShelfTidStr);
		}
	}
	
	void refreshData() {
		retrieveShelf();
	}
	
	/**
	 * Flips the advanced-DOC flag (true becomes false and the reverse) and publishes the new
	 * filter string. It then reruns the whole RTRV-SHELF then RTRV-TOPO-OST chain, so the table is
	 * rebuilt from the other DOC list.
	 */
	void processDocFilerChange() {
		boolean toggledUseAdvancedDoc = !(toolCommon.getUseAdvancedDoc());
		toolCommon.setUseAdvancedDoc(toggledUseAdvancedDoc);
		
		reconfigController.setCommonInfo(toolCommon.getDocFilterString());
		refreshData();
	}

	//*****************************************************************************
	// MARK: METHODS - Command Listener
	//*****************************************************************************

	private CommandListenerI getCommandListener() {
		if (this.photonicCmdListener == null) {
			this.photonicCmdListener = new CommandListenerI() {
				//=====================
				//== CommandListener ==
				//=====================

				@Override
				public void operationStarted(Operation op, Object obj) {
					// Implemented for CommandListener
				}

				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// The exact class comparison excludes subclasses of ReconfigTL1Operation, and
					// any other operation is ignored.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// The result is queued with invokeLater so that routeResult and its view
						// updates run on the Swing event thread.
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
				}

				@Override
				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}

				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// On failure the OperationError, not obj, reaches routeResult as its
						// object, with success false just as for a cancellation.
						SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
					}
				}

				@Override
				public void operationProgress(Operation operation, String progressText, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
					}
				}
			};
		}

		return this.photonicCmdListener;
	}

	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj) {
			this.runBoolean = success;
			this.runOperation = operation;
			// A HashMap result is shallow-copied, so later changes the caller makes to the
			// original map do not show in the queued run.
			if (obj instanceof HashMap) {
				this.runObject = ((HashMap<?,?>)obj).clone();
			} else {
				this.runObject = obj;
			}
		}
		
		//======================
		//== Runnable  ==
		//======================	
		@Override
		public void run() {
			routeResult(this.runBoolean, this.runOperation, this.runObject);
		}
	}

	//*****************************************************************************
	// MARK: METHODS - Operation Result
	//*****************************************************************************
	
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		// A null operation skips both branches but still revalidates the screen.
		if (operation != null) {
			// The branch is chosen by command string; an operation that is neither RTRV-TOPO-OST
			// nor RTRV-SHELF only triggers the final validateScreen.
			if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-TOPO-OST")) {
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: "
						+ "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid()
						+ " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
					// A fresh RTRV_TOPO_OST instance names which response is added to the
					// operation model's DOM. The DOM is then written to file before the table is
					// filled.
					RTRV_TOPO_OST rtrvTopoOst = new RTRV_TOPO_OST();
					((NetworkReconfigModelI)operation.getModel()).addResponseToDom(rtrvTopoOst);
					
					((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
					
					stepView.getTableModel().setData(reconfigModel);
					this.stepView.validateScreen();
				} else {
					// On failure or cancellation the status line joins command, AID and ctag; for
					// example, command C, AID A and ctag 7 read "ERROR: C::A:7".
					reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)operation).getCommand()
							+ "::" + ((ReconfigTL1Operation)operation).getAID()
							+ ":" + ((ReconfigTL1Operation)operation).getCtag());
					reconfigController.currentStepFailure("unable to retrieve DOC topology");
				}
			}

			if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-SHELF")) {
				if (isSuccess) {
					reconfigController.showStatusMessage("RTRV-SHELF: Complete: "
						+ "TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid()
						+ " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());

					RTRV_SHELF cmd = new RTRV_SHELF();
					((NetworkReconfigModelI)operation.getModel()).addResponseToDom(cmd);
					((NetworkReconfigModelI)operation.getModel()).writeDomToFile();
					// The second retrieve is chained only after the shelf reply is stored, so DOC
					// end points are fetched for the same source shelf.
					retrieveDocEndPoints();
				} else {
					reconfigController.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)operation).getCommand()
							+ "::" + ((ReconfigTL1Operation)operation).getAID()
							+ ":" + ((ReconfigTL1Operation)operation).getCtag());
					reconfigController.currentStepFailure("unable to retrieve shelf data");
				}
			}
		}
		// Runs after every routed result, so the confirm button and the filter button label are
		// refreshed even on failure.
		this.stepView.validateScreen();
	}
}
