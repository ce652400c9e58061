/*
 * Drives the retrieve-connections step. It reads photonic cross-connects (RTRV-CRS-OCH) from the
 * source shelf's network model, then channel attributes (RTRV-CHC), then slot sequencing topology
 * (RTRV-TOPO-TIDSLOTSEQ). routeResult issues each request only after the previous one succeeds.
 * The class also sets or clears a reconfig state with ED-SYS on every member shelf of the source
 * TID, and starts the destination TID only after the whole source set completes. The reconfigModel
 * field is shared state set by the retrieve methods, so a retrieval must run before saving or the
 * source ED-SYS. Command callbacks are posted to the Swing thread and dispatched by routeResult on
 * the command string or the operation set's name.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.retrieveConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_TIDSLOTSEQ;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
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
	/**
	 * Created once on first use and reused for every model this class listens to.
	 */
	private CommandListenerI photonicCmdListener = null;

	/**
	 * Stays null until a retrieve method finds a model for the source TID.
	 * saveRetrievedConnections and setReconfigModeOnSourceNE both depend on it.
	 */
	private NetworkReconfigModelI reconfigModel = null;


	StepModel(ReconfigController controller, StepView view) {
		reconfigController = controller;
		// The controller's common object must be a ReconfigToolCommon, or this cast throws
		// ClassCastException.
		toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		stepView = view;
	}

	/**
	 * Builds one ED-SYS per member shelf of the source TID, with STATE set to TIDCPRI_RECONFIG or
	 * NORMAL. It sends them as one set named ED-SYS:SET:SRC or ED-SYS:CLEAR:SRC. routeResult
	 * matches that name to start the destination leg. A null model or a null shelf list returns
	 * with no message.
	 */
	private void setReconfigModeOnSourceNE(boolean isModeOn) {
		if (reconfigModel == null) {
			return;
		}

		TL1ResponseLine responseLine;
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		ArrayList<MemberShelf> memShelfList = this.reconfigController
				.getMemberShelvesInTIDc(reconfigModel.getTid());

		if (memShelfList == null)
			return;

		int counter = 0;

		for (MemberShelf memShelf : memShelfList) {
			responseLine = new TL1ResponseLine();

			responseLine.addParm(ED_SYS.STATE, isModeOn ? "TIDCPRI_RECONFIG"
					: "NORMAL");
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			// Keys run "Change to array0", "Change to array1", and so on, one per shelf. This
			// keeps each shelf's operation from overwriting another in the map.
			opSet.put("Change to array" + counter, reconfigModel
					.getSendOperation(new ED_SYS(), responseLine));
			counter += 1;
		}

		// An empty shelf list leaves counter at 0, so nothing is sent and only an error status is
		// shown.
		if (counter > 0) {
			// Old listeners are removed so that only this class's listener routes results. It
			// registers for both single and multiple operation classes, because routeResult
			// handles the set's result as a ReconfigMultipleOperation.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class,
					getCommandListener());
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class,
					getCommandListener());
			reconfigController.showStatusMessage("Started "
					+ (isModeOn ? "Set" : "Clear")
					+ " Reconfig State operation (ED-SYS) on source NE");
			reconfigModel.sendCmdSet(opSet, isModeOn ? "ED-SYS:SET:SRC"
					: "ED-SYS:CLEAR:SRC");

		} else {
			reconfigController.showStatusMessage("ERROR: Unable to "
					+ (isModeOn ? "Set" : "Clear") + " Reconfig State on source NE");
		}
	}

	/**
	 * Mirrors the source method for the destination TID, naming the set ED-SYS:SET:DST or
	 * ED-SYS:CLEAR:DST. It looks the model up fresh on each call and leaves the reconfigModel
	 * field unchanged. A null shelf list returns without any status message.
	 */
	private void setReconfigModeOnDestNE(boolean isModeOn) {
		String newTidStr = toolCommon.getDestShelf().getTidStr();

		NetworkReconfigModelI newReconfigModel = reconfigController
				.getNetworkReconfigModel(newTidStr);

		TL1ResponseLine responseLine;
		HashMap<String, ReconfigTL1Operation> opSet;

		if (newReconfigModel == null) {

			reconfigController.showStatusMessage("ERROR: Unable to "
					+ (isModeOn ? "Set" : "Clear")
					+ " Reconfig State on destination NE");

		} else {

			opSet = new HashMap<String, ReconfigTL1Operation>();

			ArrayList<MemberShelf> memShelfList = this.reconfigController
					.getMemberShelvesInTIDc(newReconfigModel.getTid());

			if (memShelfList == null)
				return;

			int counter = 0;

			for (MemberShelf memShelf : memShelfList) {
				responseLine = new TL1ResponseLine();

				responseLine.addParm(ED_SYS.STATE,
						isModeOn ? "TIDCPRI_RECONFIG" : "NORMAL");
				responseLine.addParm(ED_SYS.AID, memShelf.getAID());
				opSet.put("Change to array" + counter, newReconfigModel
						.getSendOperation(new ED_SYS(), responseLine));
				counter += 1;
			}

			if (counter > 0) {
				newReconfigModel.clearAllCommandListeners();
				newReconfigModel.addCommandListener(ReconfigTL1Operation.class,
						getCommandListener());
				newReconfigModel.addCommandListener(
						ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Started "
						+ (isModeOn ? "Set" : "Clear")
						+ " reconfig state operation (ED-SYS) on destination NE");
				newReconfigModel.sendCmdSet(opSet, isModeOn ? "ED-SYS:SET:DST"
						: "ED-SYS:CLEAR:DST");

			} else {
				reconfigController.showStatusMessage("ERROR: Unable to "
						+ (isModeOn ? "Set" : "Clear")
						+ " reconfig state on destination NE");
			}
		}
	}

	/**
	 * Starts the set chain only when every table row has DOC Controlled false. Otherwise it shows
	 * a popup and sends nothing. The destination leg follows from routeResult once the source set
	 * completes.
	 */
	void setReconfigAlarm() {

		if (!isDocControlledOKForAllCircuits()){
			
			// Show a popup
			String title = "DOC Controlled values incorrect";
			String comment = "Values in the \"DOC Controlled\" column must be FALSE.\n" +
					"Go to the previous step and set all channels to inactive";

			reconfigController.showPopUp(comment, title);
		}
		else {
			setReconfigModeOnSourceNE(true);
		}
	}

	/**
	 * Clearing skips the DOC check and starts the source clear, which then chains to the
	 * destination clear.
	 */
	void clearReconfigAlarm() {
		setReconfigModeOnSourceNE(false);
	}

	/**
	 * Requires reconfigModel to be set by an earlier retrieval, or the calls below throw
	 * NullPointerException. On a repeat save, it first removes the responses added by the earlier
	 * save, then adds the current RTRV-CRS-OCH and RTRV-CHC responses and writes the DOM to file.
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
	}



	/**
	 * Called from routeResult after a successful RTRV-CRS-OCH. The result comes back through the
	 * listener already registered on the model, into routeResult's RTRV-CHC branch.
	 */
	void retrieveCHCDataForConnections(NetworkReconfigModelI model) {

		if (model == null) {
			return;
		}
		RTRV_CHC rtrvChcCmd = new RTRV_CHC();

		reconfigController.showStatusMessage("Started retrieving (RTRV-CHC)"
				+ " optical channel attributes from TID-"
				+ reconfigModel.getTid() + ", SHELF-"
				+ reconfigModel.getShelfId());
		model.retrieve(rtrvChcCmd);

	}

	/**
	 * Sends TL1 query to retrieve photonic connections from source shelf
	 */
	void retrievePhotonicConnections() {

		// With no source shelf chosen, nothing is sent and no message is shown.
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();

		// Reassigns the shared model field, so each refresh follows the source shelf's current
		// TID.
		reconfigModel = reconfigController
				.getNetworkReconfigModel(sourceShelfTidStr);

		if (reconfigModel != null) {
			RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
			// Drops any earlier stored result, so that setData later reads only this retrieval's
			// response.
			reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
			// listen for commands started on model
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class,
					getCommandListener());

			reconfigController.showStatusMessage("Started retrieving "
					+ "(RTRV-CRS-OCH) photonic connections from TID-"
					+ reconfigModel.getTid() + ", SHELF-"
					+ reconfigModel.getShelfId());

			reconfigModel.retrieve(rtrvCrsOchCmd);

		} else {
			reconfigController
					.showStatusMessage("ERROR: Unable to retrieve photonic connections");
		}
	}

	/**
	 * Sends TL1 query to retrieve slot sequencing topology
	 */
	void retrieveTIDSlotSequencingTopology(){
		
		if (toolCommon.getSourceShelf() == null) {
			return;
		}
		String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();

		// Also reassigns reconfigModel, normally to the same model the connection retrieval used.
		reconfigModel = reconfigController
				.getNetworkReconfigModel(sourceShelfTidStr);

		if (reconfigModel != null) {
			RTRV_TOPO_TIDSLOTSEQ rtrvCmd= new RTRV_TOPO_TIDSLOTSEQ();
			reconfigModel.deleteResponseFromModel(rtrvCmd);
			// listen for commands started on model
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class,
					getCommandListener());

			reconfigController.showStatusMessage("Started retrieving "
					+ "(RTRV-TOPO-TIDSLOTSEQ) slot sequencing topology from TID-"
					+ reconfigModel.getTid() + ", SHELF-"
					+ reconfigModel.getShelfId());
			// The AID is set before retrieve so that the query covers all slot sequencing entries.
			rtrvCmd.aid = "TIDSLOTSEQ-ALL";
			reconfigModel.retrieve(rtrvCmd);

		} else {
			reconfigController
					.showStatusMessage("ERROR: Unable to retrieve slot sequencing topology");
		}
	}

	/**
	 * Only the first request starts here; the next two are issued one by one from routeResult on
	 * each success.
	 */
	void refreshData() {

		// update connections from the source shelf; the channel attributes
		// and slot sequencing topology are retrieved in turn from routeResult
		retrievePhotonicConnections();
	}

	/**
	 * Create command listener for reconfig-specific commands
	 */
	private CommandListenerI getCommandListener() {
		// The single shared instance is what lets each method clear a model's listeners and re-add
		// this one without building new listeners.
		if (photonicCmdListener == null) {
			photonicCmdListener = new CommandListenerI() {

				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// The exact class test means subclasses of these operation types are ignored.
					// Completion routes as success, while cancel and failure both route as
					// failure. Start and progress events are dropped.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(true,
								operation, obj));
					}

				}

				@Override
				public void operationStarted(Operation op, Object obj) {

				}

				@Override
				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}

				}

				@Override
				public void operationFailed(Operation operation,
						OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						// operation performed on separate thread. Swing must
						// be called on safe thread
						SwingUtilities.invokeLater(new SwingRouter(false,
								operation, obj));
					}
				}

				@Override
				public void operationProgress(Operation operation,
						String progressText, Object obj) {

				}
			};
		}
		return photonicCmdListener;
	}

	/**
	 * So that UI events occur on the correct thread.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap result is shallow-copied, so later changes to the worker's map do not
			// alter what routeResult reads on the Swing thread.
			if (obj instanceof HashMap) {
				runObject = ((HashMap) obj).clone();
			} else {
				runObject = obj;
			}
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}

	}

	/**
	 * Note: This method runs on the Swing thread
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {

		NetworkReconfigModelI tempModel;

		if (operation != null) {
			if (operation.getClass() == ReconfigTL1Operation.class) {

				tempModel = (NetworkReconfigModelI) operation.getModel();
				if (((ReconfigTL1Operation) operation).cmd.cmdStr
						.equals("RTRV-CRS-OCH")) {

					if (isSuccess) {

						reconfigController
								.showStatusMessage("Successfully retrieved photonic connections from TID-"
										+ tempModel.getTid()
										+ ", SHELF-"
										+ tempModel.getShelfId());

						// The table is filled from the stored response before channel attributes
						// are requested, so the rows appear even if RTRV-CHC later fails.
						stepView.getTableModel().setData(tempModel);
						retrieveCHCDataForConnections(tempModel);

					} else {
						// failed to successfully retrieve and process tl1
						// connections

						String failureComment = "ERROR - failed to retrieve photonic connections from TID-"
								+ tempModel.getTid()
								+ ", SHELF-"
								+ tempModel.getShelfId();

						reconfigController.currentStepFailure(failureComment);

						// connections not retrieved
						toolCommon.setConnectionsRetrieved(false);
					}

				} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
						.equals("RTRV-CHC")) {

					if (isSuccess) {

						reconfigController
								.showStatusMessage("Successfully retrieved optical channel attributes from TID-"
										+ tempModel.getTid()
										+ ", SHELF-"
										+ tempModel.getShelfId());
						// The retrieved flag becomes true at CHC success, before the topology
						// step. A topology failure sets it back to false.
						toolCommon.setConnectionsRetrieved(true);

						retrieveTIDSlotSequencingTopology();

					} else {
						// failed to successfully retrieve CHC attributes.

						String failureComment = "ERROR - failed to retrieve optical channel attributes from TID-"
								+ tempModel.getTid()
								+ ", SHELF-"
								+ tempModel.getShelfId();

						reconfigController.currentStepFailure(failureComment);

						// connections not retrieved
						toolCommon.setConnectionsRetrieved(false);
					}
				} else if (((ReconfigTL1Operation) operation).cmd.cmdStr
						.equals("RTRV-TOPO-TIDSLOTSEQ")) {

					if (isSuccess) {

						reconfigController
								.showStatusMessage("Successfully retrieved slot sequencing topology from TID-"
										+ tempModel.getTid()
										+ ", SHELF-"
										+ tempModel.getShelfId());
						
						// Unlike the connection and channel responses, which wait for
						// saveRetrievedConnections, the topology response is written to the DOM
						// and file as soon as it arrives.
						tempModel.addResponseToDom(((ReconfigTL1Operation) operation).cmd);
						
						tempModel.writeDomToFile();				

					} else {
						String failureComment = "ERROR - failed to retrieve slot sequencing topology from TID-"
								+ tempModel.getTid()
								+ ", SHELF-"
								+ tempModel.getShelfId();

						reconfigController.currentStepFailure(failureComment);

						// connections not retrieved
						toolCommon.setConnectionsRetrieved(false);
					}
				}

				else if (((ReconfigTL1Operation) operation).cmd.cmdStr
						.equals("ED-SYS")) {
					// call is for setting/clearing reconfig state
					if (!isSuccess) {
						// A failed single ED-SYS only posts a status message and does not fail the
						// step. Success needs no action here, because the set's own result drives
						// the chain.
						String failureComment = "ERROR - failed to set/clear reconfig state for TID-"
								+ tempModel.getTid()
								+ ", SHELF-"
								+ tempModel.getShelfId();
						// failed to successfully set/clear reconfig state on
						// source or destination NE

						reconfigController.showStatusMessage(failureComment);

					}

				}

				// in case of calls on ReconfigMultipleOperation class
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {

				if (((ReconfigMultipleOperation) operation).toString().equals(
						"ED-SYS:SET:SRC")) {

					// Success with an incomplete set counts as a partial result. For example, with
					// three shelves where two complete and one fails, isAtLeastOneOperationFailed
					// gives the "some shelves" failure. With none failed but one unfinished, the
					// possible time-out message is shown instead.
					if (isSuccess) {
						if (((ReconfigMultipleOperation) operation)
								.areAllOperationsComplete()) {
							// The destination leg starts only after every source shelf completes.
							setReconfigModeOnDestNE(true);
						} else {

							if (((ReconfigMultipleOperation) operation)
									.isAtLeastOneOperationFailed()) {

								reconfigController
										.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. [ED-SYS:SET:SRC]");
							} else {
								reconfigController
										.currentStepFailure("Failed Set Reconfig State operation on some source NE shelves. Possible time out. [ED-SYS:SET:SRC]");
							}
						}
					} else {
						reconfigController
								.currentStepFailure("Failed Set Reconfig State operation on all source NE shelves. [ED-SYS:SET:SRC]");
					}

				} else if (((ReconfigMultipleOperation) operation).toString()
						.equals("ED-SYS:CLEAR:SRC")) {

					if (isSuccess) {
						if (((ReconfigMultipleOperation) operation)
								.areAllOperationsComplete()) {
							setReconfigModeOnDestNE(false);
						} else {

							if (((ReconfigMultipleOperation) operation)
									.isAtLeastOneOperationFailed()) {
								reconfigController
										.currentStepFailure("Failed Clear Reconfig State operation on some source NE shelves. [ED-SYS:CLEAR:SRC]");
							} else {
								reconfigController
										.currentStepFailure("Failed Clear Reconfig State operation on some source NE shelves. Possible time out. [ED-SYS:CLEAR:SRC]");
							}
						}
					} else {
						reconfigController
								.currentStepFailure("Failed Clear Reconfig State operation on all source NE shelves");
					}

				} else if (((ReconfigMultipleOperation) operation).toString()
						.equals("ED-SYS:SET:DST")) {

					if (isSuccess) {
						if (((ReconfigMultipleOperation) operation)
								.areAllOperationsComplete()) {

							// The reconfig alarm flag is set only when the whole destination set
							// completes, which means both legs finished.
							toolCommon.setReconfigAlarm(true);
							reconfigController
									.showStatusMessage("Successfully completed Set Reconfig State operation on all src/dest NE shelves. [ED-SYS:SET:DST]");
						} else {

							if (((ReconfigMultipleOperation) operation)
									.isAtLeastOneOperationFailed()) {
								reconfigController
										.currentStepFailure("Failed Set Reconfig State operation on some destination NE shelves. [ED-SYS:SET:DST]");
							} else {
								reconfigController
										.currentStepFailure("Failed Set Reconfig State operation on some destination NE shelves. Possible time out. [ED-SYS:SET:DST]");
							}
						}
					} else {
						reconfigController
								.currentStepFailure("Failed Set Reconfig State operation on all destination NE shelves");
					}
				} else if (((ReconfigMultipleOperation) operation).toString()
						.equals("ED-SYS:CLEAR:DST")) {

					if (isSuccess) {
						if (((ReconfigMultipleOperation) operation)
								.areAllOperationsComplete()) {
							toolCommon.setReconfigAlarm(false);
							reconfigController
									.showStatusMessage("Successfully completed Clear Reconfig State operation on all src/dest NE shelves. [ED-SYS:CLEAR:DST]");
						} else {

							if (((ReconfigMultipleOperation) operation)
									.isAtLeastOneOperationFailed()) {

								reconfigController
										.currentStepFailure("Failed Clear Reconfig State operation on some destination NE shelves. [ED-SYS:CLEAR:DST]");
							} else {
								reconfigController
										.currentStepFailure("Failed Clear Reconfig State operation on some destination NE shelves. Possible time out. [ED-SYS:CLEAR:DST]");
							}
						}
					} else {
						reconfigController
								.currentStepFailure("Failed Clear Reconfig State operation on all destination NE shelves");
					}
				}
			}
			// The screen is revalidated after every routed result, including commands that matched
			// no branch.
			stepView.validateScreen();
		}
	}

	/**
	 * Returns true only when every row's "docControlled" value equals "false", ignoring case. An
	 * empty table therefore returns true. A null cell makes equalsIgnoreCase throw
	 * NullPointerException, and a non-String value fails the cast.
	 */
	private boolean isDocControlledOKForAllCircuits() {
		boolean isDocControlledOK = true;
		for (int rowIdx = 0; rowIdx < stepView.getTableModel().getRowCount(); ++rowIdx) {
			String docValue = (String) stepView.getTableModel().getValueAt(Integer.valueOf(rowIdx), "docControlled");
			
			if (!docValue.equalsIgnoreCase("false")) {
				isDocControlledOK = false;
			}
		}
		return isDocControlledOK;
	}
}
