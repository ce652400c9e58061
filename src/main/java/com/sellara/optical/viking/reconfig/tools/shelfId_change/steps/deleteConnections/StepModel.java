package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.deleteConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.DLT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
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
 * The Class StepModel.
 * 
 */
class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	private CommandListenerI photonicCmdListener = null;
	private NetworkReconfigModelI reconfigModel = null;
	private boolean isStepCompleted = false;

	/**
	 * Instantiates a new delete connections step model.
	 * 
	 * @param controller
	 *            The ReconfigController used to run the tool.
	 * @param view
	 *            The StepView associated with this StepModel.
	 */
	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		this.stepView = view;
	}

	/**
	 * Sets the reconfigModeOn. Send edit system commands to set the map of the
	 * member shelves to TIDcPri reconfig state.
	 * 
	 */
	void setReconfigModeOn() {
		if (this.reconfigModel == null) {
			return;
		}
		ArrayList<MemberShelf> list = reconfigController
				.getMemberShelvesInTIDc(this.reconfigModel.getTid());
		if (list == null) {
			return;
		}
		for (MemberShelf memShelf : list) {
			TL1ResponseLine responseLine = new TL1ResponseLine();
			responseLine.addParm(ED_SYS.STATE, "TIDCPRI_RECONFIG");
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			this.reconfigModel.sendCommand(new ED_SYS(), responseLine);
		}
	}

	/**
	 * Delete photonic connections on an EMS. All of the connections on a node
	 * are deleted.
	 */
	void deletePhotonicConnections() {
		// If there is no source shelf set then the model has not been loaded.
		// If the model has not been loaded there is no need to do anything.
		if (toolCommon.getSourceShelf() == null) {
			return;
		}

		String sourceTidStr = toolCommon.getSourceShelf().getTidStr();
		// For now always work with the primary shelf
		this.reconfigModel = reconfigController
				.getNetworkReconfigModel(sourceTidStr);

		// If this is a standalone shelf then there is no data in the model.
		if (reconfigController.isStandaloneShelf(sourceTidStr)) {
			toolCommon.setConnectionsDeleted(true);
			stepView.validateScreen();
			reconfigController.unblockNextStep();
			reconfigController.stepSuccess();
			return;
		}

		// Get the RTRV-CRS-OCH from the model
		if (this.reconfigModel != null) {
			TL1Response res = this.reconfigModel.getResponses().get(
					"RTRV-CRS-OCH");

			if ((res != null) && (res.lines != null)) {
				// Keys only need to be unique within this set; a duplicate key would silently drop
				// a delete, which is why a running counter is appended to each key.
				HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				ArrayList<TL1ResponseLine> sendCmdList = toolCommon
						.getCrsOchSendCmdList(res.lines);
				// A null list ends the step with no status message, no cursor change and no step
				// success, leaving the step unfinished.
				if (sendCmdList == null) {
					return;
				} else {
					int counter = 0;
					for (TL1ResponseLine line : sendCmdList) {
						opSet.put("Change to array" + counter,
								this.reconfigModel.getSendOperation(
										new DLT_CRS_OCH(), line));
						counter++;
					}
					// Now have a list of what to delete
					if (counter > 0) {
						reconfigController.setBusyCursor();
						// Listeners are cleared first so results from an earlier retrieve or
						// restore are not routed twice; both single and multiple operation types
						// are registered because routeResult handles per-connection progress and
						// the overall outcome separately.
						this.reconfigModel.clearAllCommandListeners();
						this.reconfigModel.addCommandListener(
								ReconfigTL1Operation.class,
								getCommandListener());
						this.reconfigModel
								.addCommandListener(
										ReconfigMultipleOperation.class,
										getCommandListener());
						reconfigController
								.showStatusMessage("Started deleting (DLT-CRS-OCH) connections from TID-"
										+ this.reconfigModel.getTid()
										+ ", SHELF-"
										+ this.reconfigModel.getShelfId());
						reconfigController.getProgressBar().setMinimum(0);
						reconfigController.getProgressBar().setMaximum(counter);
						reconfigController.getProgressBar().setValue(0);
						reconfigController.getProgressBar().setStringPainted(
								true);
						this.reconfigModel.sendCmdSet(opSet, "DLT-CRS-OCH");
					} else {
						// there ARE NO connections to be deleted. All are
						// derived connections
						reconfigController
								.showStatusMessage("All connections are derived. No connections to delete");
						toolCommon.setConnectionsDeleted(true);
						stepView.validateScreen();
						reconfigController.unblockNextStep();
						reconfigController.stepSuccess();
					}
				}
			} else {
				// There ARE NO connections on the node
				reconfigController
						.showStatusMessage("No Connections to delete");
				toolCommon.setConnectionsDeleted(true);
				stepView.validateScreen();
				reconfigController.unblockNextStep();
				reconfigController.stepSuccess();
			}

		} else {
			reconfigController
					.showStatusMessage("ERROR: Unable to delete connections.");
		}
	}

	/**
	 * Refresh data in table. This method is invoked when the refresh action is
	 * performed.
	 */
	void refreshData() {
		retrievePhotonicConnections(false);
	}

	/**
	 * Retrieve photonic connections from an EMS. This method is called after
	 * performing the individual reconfigurable steps (ie. delete, restore,
	 * refresh).
	 */
	void retrievePhotonicConnections(boolean isStepCompleted) {
		// If there is no source shelf set then the model has not been loaded.
		// If the model has not been loaded there is no need to do anything.
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		// Stored on the instance so the asynchronous RTRV-CRS-OCH result can tell whether this
		// retrieval finishes the step; only a true value calls stepSuccess and unblockNextStep.
		this.isStepCompleted = isStepCompleted;

		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
		// For now always work with the primary shelf
		this.reconfigModel = reconfigController
				.getNetworkReconfigModel(sourceShelfTidStr);

		// If this is a standalone shelf then there is no data to retrieve.
		if (reconfigController.isStandaloneShelf(sourceShelfTidStr)) {
			stepView.validateScreen();
			return;
		}

		if (this.reconfigModel != null) {
			RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
			// The cached response is removed before retrieving so a failed retrieval cannot leave
			// stale connections in the table.
			this.reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
			// kick-off a retrieval
			reconfigController.setBusyCursor();
			this.reconfigModel.clearAllCommandListeners();
			// This is a gross simplification but if we are getting connections
			// always assume the primary node and not the patched to.
			this.reconfigModel.addCommandListener(
					ReconfigTL1Operation.class, getCommandListener());
			reconfigController
					.showStatusMessage("Starting retrieving (RTRV-CRS-OCH) connections from TID-"
							+ this.reconfigModel.getTid()
							+ " SHELF-"
							+ this.reconfigModel.getShelfId());
			reconfigModel.retrieve(rtrvCrsOchCmd);
		} else {
			reconfigController
					.showStatusMessage("ERROR - Unable to retrieve connections from TID-"
							+ sourceShelfTidStr);
		}
	}

	/** 
	 * Restore photonic connections on an EMS. All of the connections that were on a node
	 * before the shelf id change are restored to their post shelf id change equivalent
	 * connections.
	 */
	void addPhotonicConnections() {
		// If the model has not been loaded there is no need to do anything.
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		String sourcePrimaryTidStr = toolCommon.getSourceShelf().getTidStr();
		// For now always work with the primary shelf
		reconfigModel = reconfigController
				.getNetworkReconfigModel(sourcePrimaryTidStr);
		if (reconfigModel == null) {
			return;
		}
		// Use the old shelf ID when the model already has the new one
		int primaryShelfID = reconfigModel.getShelfId();
		if (primaryShelfID == Integer.parseInt(toolCommon
				.getDestinationShelfId()))
			primaryShelfID = Integer.parseInt(toolCommon.getSourceShelfId());

		// If the node is standalone there is nothing to change.
		if (reconfigController.isStandaloneShelf(sourcePrimaryTidStr)) {
			toolCommon.setConnectionsDeleted(false);
			stepView.validateScreen();
			return;
		}

		RTRV_CRS_OCH rtrvCmd = new RTRV_CRS_OCH();
		// The DOM is reset to the saved snapshot so the restore reads connections as they were
		// before the deletion, not the current, now empty, state.
		reconfigModel.initializeDomToSavedData();
		TL1Response res = this.reconfigModel.getStorage().getResponseFromDom(
				sourcePrimaryTidStr, primaryShelfID, rtrvCmd);

		if (res != null) {
			// Replace the saved data with responses that have updated ptps and
			// fac_ctps
			ArrayList<TL1ResponseLine> sendCmdList = toolCommon
					.getCrsOchSendCmdList(res.lines);
			// The saved lines are replaced in place with the converted commands, so the progress
			// bar maximum below counts the converted list, not the original retrieval.
			res.lines = sendCmdList;
			// Restore the data with the new updated cards.
			ENT_CRS_OCH entCmd = new ENT_CRS_OCH();
			reconfigController
					.showStatusMessage("Started restoring (ENT-CRS-OCH) connections to TID-"
							+ reconfigModel.getTid()
							+ " SHELF-"
							+ reconfigModel.getShelfId());
			reconfigController.setBusyCursor();
			this.reconfigModel.clearAllCommandListeners();
			this.reconfigModel.addCommandListener(
					ReconfigTL1Operation.class, getCommandListener());
			this.reconfigModel.addCommandListener(
					ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.getProgressBar().setMinimum(0);
			reconfigController.getProgressBar()
					.setMaximum(res.lines.size());
			reconfigController.getProgressBar().setValue(0);
			reconfigController.getProgressBar().setStringPainted(true);
			reconfigModel.sendCommandResponseList(entCmd, res);
		} else {
			// There was no saved response for RTRV-CRS-OCH data
			reconfigController.showStatusMessage("No connections to restore");
		}
	}

	/*
	 * The return the command listener for use. Need to use invokeLater because
	 * the model is collecting data from many EMS threads and you must switch to
	 * the swing thread to update the GUI.
	 * 
	 * @Return the CommandListenerI
	 */
	private CommandListenerI getCommandListener() {
		if (this.photonicCmdListener == null) {
			// Created once and reused, so clearAllCommandListeners followed by addCommandListener
			// always registers the same instance for both operation classes.
			this.photonicCmdListener = new CommandListenerI() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// The exact class is compared rather than using instanceof, so subclasses of
					// these operation types are ignored. Callbacks arrive on EMS threads and are
					// passed to the Swing thread.
					if (((Object) operation).getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
					if (((Object) operation).getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
				}

				@Override
				public void operationStarted(Operation op, Object obj) {
				}

				@Override
				public void operationCancelled(Operation operation, Object obj) {
				}

				@Override
				public void operationFailed(Operation operation,
						OperationError operationError, Object obj) {
					if (((Object) operation).getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, operationError));
					}
					if (((Object) operation).getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, operationError));
					}
				}

				@Override
				public void operationProgress(Operation operation,
						String progressText, Object obj) {
				}
			};
		}

		return this.photonicCmdListener;
	}

	/*
	 * The Class SwingRouter is a {@link Runnable} that will notify router using
	 * the invokeLater() swing method
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		/**
		 * This constructor will be used when returning an operation and an
		 * response object
		 */
		public SwingRouter(boolean success, Operation operation, Object obj) {
			this.runBoolean = success;
			this.runOperation = operation;
			// A HashMap result is cloned on the calling thread so later changes by the model
			// thread cannot alter what the Swing thread reads.
			if (obj instanceof HashMap) {
				this.runObject = ((HashMap<?, ?>) obj).clone();
			} else {
				this.runObject = obj;
			}
		}

		/**
		 * This Constructor will be used when just returning a response object.
		 * Operation will be null.
		 */
		public SwingRouter(boolean success, Object obj) {
			this.runBoolean = success;
			this.runOperation = null;
			if (obj instanceof HashMap) {
				this.runObject = ((HashMap<?, ?>) obj).clone();
			} else {
				this.runObject = obj;
			}
		}

		@Override
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}

	/*
	 * Route the result back from the EMS through the threads to the Swing
	 * thread. This method is invoked in the Swing thread.
	 * 
	 * @param the boolean success value, @param the operation, @param and the
	 * response or other object
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		// A null operation does nothing, not even a screen validation; the two-argument
		// SwingRouter constructor therefore produces no visible effect.
		if (operation != null) {
			if (((Object) operation).getClass() == ReconfigMultipleOperation.class) {
				// If we performed a Multiple Delete or Add Operation
				if (((ReconfigMultipleOperation) (Object) operation).toString().equals(
						"ENT-CRS-OCH")) {
					if (isSuccess) {
						if (((ReconfigMultipleOperation) (Object) operation)
								.areAllOperationsComplete()) {
							// Success! Restored all of the photonic Connections
							toolCommon.setConnectionsDeleted(false);
							reconfigController
									.showStatusMessage("Successfully restored all connections. [ENT-CRS-OCH]");
							// After a successful restore the step is backed out so it can be run
							// again; connectionsDeleted is reset to false to match.
							reconfigController
									.stepBackout(toolCommon
											.getToolResources()
											.getStringSafely(
													"ToolTip.PrevStepNotCompl"));
							retrievePhotonicConnections(false);
						} else if (((ReconfigMultipleOperation) (Object) operation)
								.isAtLeastOneOperationFailed()) {
							reconfigController
									.currentStepFailure("failed to restore some connections. [ENT-CRS-OCH]");
							retrievePhotonicConnections(false);
						} else {
							/* Not enough information to know if all connections were added. */
							reconfigController
									.currentStepFailure("failed to restore some connections. Possible time out. [ENT-CRS-OCH]");
							retrievePhotonicConnections(false);
						}
					} else {
						// The step has failed, we should have a response.
						reconfigController
								.currentStepFailure("failed to restore any connections");
					}
				}
				if (((ReconfigMultipleOperation) (Object) operation).toString().equals(
						"DLT-CRS-OCH")) {
					if (isSuccess) {
						if (((ReconfigMultipleOperation) (Object) operation)
								.areAllOperationsComplete()) {
							// Success! Deleted all of the photonic Connections
							toolCommon.setConnectionsDeleted(true);
							reconfigController
									.showStatusMessage("Successfully deleted all connections. [DLT-CRS-OCH]");
							// Only a fully successful delete passes true, so step success is
							// granted when the follow-up retrieval returns.
							retrievePhotonicConnections(true);
						} else if (((ReconfigMultipleOperation) (Object) operation)
								.isAtLeastOneOperationFailed()) {
							reconfigController
									.currentStepFailure("Failed to delete some connections. [DLT-CRS-OCH]");
							retrievePhotonicConnections(false);
						} else {
							/* Not enough information to know if all connections were deleted. */
							reconfigController
									.currentStepFailure("Failed to delete some connections. Possible time out. [DLT-CRS-OCH]");
							retrievePhotonicConnections(false);
						}
					} else {
						// The step has failed, we should have a response.
						reconfigController
								.currentStepFailure("failed to delete any connections. [DLT-CRS-OCH]");
						retrievePhotonicConnections(false);
					}
				}
				// Reset the cursor, we have been busy
				reconfigController.setDefaultCursor();
			}// MultipleOperationType

			if (((Object) operation).getClass() == ReconfigTL1Operation.class) {
				// This is a single TL-1 operation RTRV_CRS_OCH,DLT_CRS_OCH,ENT_CRS_OCH
				if (((ReconfigTL1Operation) (Object) operation).cmd.cmdStr
						.equals("RTRV-CRS-OCH")) {
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation
							.getModel();
					if (isSuccess) {
						// The table is also refreshed on failure so it shows whatever the model
						// now holds.
						stepView.getTableModel().setData(tempModel);
						reconfigController
								.showStatusMessage("Successfully retrieved all connections");
						// Successful Retrieval - As this is the successful
						// completion of a step
						if (isStepCompleted) {
							reconfigController.stepSuccess();
							reconfigController.unblockNextStep();
						}
					} else {
						// Unsuccessful retrieval
						reconfigController
								.currentStepFailure("failed to retrieve connections");
						stepView.getTableModel().setData(tempModel);
					}
					// Reset the cursor, we have been busy
					reconfigController.setDefaultCursor();
				}
				if (((ReconfigTL1Operation) (Object) operation).cmd.cmdStr
						.equals("ENT-CRS-OCH")) {
					if (!isSuccess) {
						reconfigController
								.showStatusMessage("ERROR - failed to restore connection - From: "
										+ ((ReconfigTL1Operation) (Object) operation)
												.getFromAid()
										+ ", To: "
										+ ((ReconfigTL1Operation) (Object) operation)
												.getToAid());
					}

					// advance the progress bar
					int progressBarValue = reconfigController.getProgressBar()
							.getValue();
					// This cap keeps extra completions, such as retries, from pushing the bar past
					// the maximum set when the commands were sent.
					if (progressBarValue < reconfigController
							.getProgressBar().getMaximum()) {
						reconfigController.getProgressBar().setValue(
								++progressBarValue);
					}

				}
				if (((ReconfigTL1Operation) (Object) operation).cmd.cmdStr
						.equals("DLT-CRS-OCH")) {
					if (!isSuccess) {
						reconfigController
								.showStatusMessage("ERROR - failed to delete connection - From: "
										+ ((ReconfigTL1Operation) (Object) operation)
												.getFromAid()
										+ ", To: "
										+ ((ReconfigTL1Operation) (Object) operation)
												.getToAid());
					}

					// advance the progress bar
					int progressBarValue = reconfigController.getProgressBar()
							.getValue();
					if (progressBarValue < reconfigController
							.getProgressBar().getMaximum()) {
						reconfigController.getProgressBar().setValue(
								++progressBarValue);
					}
				}
			}// ReconfigTl1 Operation
			stepView.validateScreen();
		}// if operation is not null
	}// routeResult()

}
