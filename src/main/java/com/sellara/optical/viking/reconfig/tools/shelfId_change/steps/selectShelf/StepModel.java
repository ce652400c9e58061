package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.selectShelf;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_MEMBER_SESSION;
import com.sellara.optical.viking.reconfig.tools.shelfId_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Model class for the shelf selection step of the shelfId change tool
 */
public class StepModel {

	private ReconfigController controller = null;
	private ReconfigToolCommon common = null;
	private StepView stepView = null;
	private CommandListenerI stepModelCmdListener = null;

	/**
	 * Constructor
	 * @param controller
	 * @param view
	 */
	StepModel(ReconfigController controller, StepView view) {
		this.controller = controller;
		this.common = (ReconfigToolCommon) this.controller.getReconfigCommon();
		this.stepView = view;
	}


	/**
	 * Produces a list of all shelves known to the controller.
	 * Used to generate the shelf selection list.
	 *
	 * @return names of the shelves to select, or a single empty entry if there are none
	 */
	String[] getSourceShelves() {
		ArrayList<ReconfigShelf> allShelves = controller.getAllShelves();

		String[] sourceShelves;
		int shelfIdx = 0;


		// A single empty string keeps the selection combo box non-empty when no shelves are known.
		if (allShelves == null || allShelves.isEmpty()) {
			sourceShelves = new String[]{ "" };
			return sourceShelves;
		}

		// The array is sized for every entry, so a null shelf in the list leaves a trailing null
		// slot rather than shrinking the array.
		sourceShelves = new String[allShelves.size()];

		for (ReconfigShelf reconfigShelf : allShelves) {
			if (reconfigShelf != null) {
				sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
				shelfIdx++;
			}
		}

		return sourceShelves;
	}


	/**
	 * Sets the source shelf to the selected shelf. Uses the TID/shelf string
	 * to identify the shelf being used as the source.
	 *
	 * @param tidShelfIdStr
	 */
	void setSourceShelf(String tidShelfIdStr) {
		ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
		if (sourceShelf == null) {
			return;
		}
		common.setSourceShelf(sourceShelf);
	}


	/**
	 * Returns the source shelf from Reconfig Tool Common
	 *
	 * @return ReconfigShelf srcShelf
	 */
	ReconfigShelf getSourceShelf() {
		return common.getSourceShelf();
	}


	/**
	 * Sets the shelfId of the shelf that will result from the shelf renaming performed
	 * @param toShelfId
	 */
	void setDestinationShelfId(String toShelfId) {
		common.setDestinationShelfId(toShelfId);
	}


	/**
	 * Returns the destination shelfId from Reconfig Tool Common
	 *
	 * @return String shelfId
	 */
	String getDestinationShelfId() {
		return common.getDestinationShelfId();
	}


	/**
	 * Performs validation checks before allowing the selection
	 * of the source and destination shelfIds for the shelfId change to move forward.
	 */
	void postSaveShelfValidation() {
		boolean shelfIdValidated = false;
		controller.setBusyCursor();

		Object sourceSelected = stepView.getSourceComboBox().getSelectedItem();
		Object destSelected = stepView.getToShelfIdSelectionList().getSelectedValue();

		// Both selections are checked before validation because the toString calls below would
		// otherwise throw on null.
		if (sourceSelected == null || destSelected == null) {
			controller.stepFailure("Source Shelf or Destination ID are not currently selected.");
			controller.setDefaultCursor();
			return;
		}

		shelfIdValidated = validateNewShelfId(sourceSelected.toString(), destSelected.toString());

		// Source and destination are stored only after validation passes, so a failed check leaves
		// the previous values in common.
		if (shelfIdValidated) {
			setSourceShelf(stepView.getSourceComboBox().getSelectedItem().toString());
			setDestinationShelfId(stepView.getToShelfIdSelectionList().getSelectedValue().toString());

			String statusMessage = "Saved shelf: source ["
					+ stepView.getSourceComboBox().getSelectedItem().toString()
					+ "] to ShelfId ["
					+ stepView.getToShelfIdSelectionList().getSelectedValue().toString()
					+ "]";

			controller.showStatusMessage(statusMessage);
			controller.stepSuccess();
			controller.unblockNextStep();
		} else {
			String statusMessage = "Shelf not saved: validation failed! source ["
					+ stepView.getSourceComboBox().getSelectedItem().toString()
					+ "] to shelf ["
					+ stepView.getToShelfIdSelectionList().getSelectedValue().toString()
					+ "]";

			controller.stepFailure(statusMessage);
		}
		controller.setDefaultCursor();
	}


	/**
	 * Performs validation checks against the values selected for the
	 * source and destination shelf for the shelfId change. If all checks pass, return true.
	 * Otherwise return false.
	 *
	 * @param tidShelfIdStr
	 * @param toShelfId
	 * @return boolean true - validation passed; false - validation failed
	 */
	boolean validateNewShelfId(String tidShelfIdStr, String toShelfId) {

		ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
		if (sourceShelf == null) {
			return false;
		}
		NetworkReconfigModelI model = controller.getNetworkReconfigModel(sourceShelf.getTidStr());
		if (model == null) {
			controller.showStatusMessage("Error: Not Logged Into TID " + sourceShelf.getTidStr()
					+ " For Shelf " + sourceShelf.getShelfId());
			return false;
		}

		// A null member list fails validation, but an empty list passes because no existing shelf
		// number can clash.
		ArrayList<MemberShelf> members = controller.getMemberShelvesInTIDc(sourceShelf.getTidStr());
		if (members == null) {
			return false;
		}

		for (MemberShelf member : members) {
			// toShelfId must parse as an integer; a non-numeric value throws NumberFormatException
			// here rather than returning false.
			if (member.getShelfNumber() == Integer.parseInt(toShelfId)) {
				controller.showStatusMessage("ShelfId " + toShelfId + " already exists within this TIDC.");
				return false;
			}
		}

		return true;
	}


	/**
	 * Begins the process of persisting the values of the source and
	 * destination shelf selected by the user for the shelfId change.
	 */
	void processSaveButton() {
		retrievePhotonicConnections();
	}


	/**
	 * Gathers all data required for the shelfId change operation.
	 * This includes: RTRV-EQPT, RTRV-MEMBER, and RTRV-MEMBER-SESSION commands
	 * @param tidShelfIdStr
	 */
	void getSourceShelfData(String tidShelfIdStr) {
		// The busy cursor is set before the early returns below, which do not restore it.
		controller.setBusyCursor();
		RTRV_EQPT rtrvEqpt = new RTRV_EQPT();
		RTRV_MEMBER rtrvMem = new RTRV_MEMBER();
		RTRV_MEMBER_SESSION rtrvMemberSession = new RTRV_MEMBER_SESSION();

		ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
		if (sourceShelf == null) {
			return;
		}
		NetworkReconfigModelI model = controller.getNetworkReconfigModel(sourceShelf.getTidStr());

		if (model == null) {
			controller.showStatusMessage("ERROR: not logged into TID " + sourceShelf.getTidStr()
					+ ", shelf " + sourceShelf.getShelfId());
			return;
		}
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		controller.showStatusMessage("Starting Data Retrieval.");

		// Stale responses are removed from both the model and the DOM before resending, so the
		// success handler writes only fresh data.
		model.deleteResponseFromModel(rtrvEqpt);
		model.deleteResponseFromModel(rtrvMem);
		model.deleteResponseFromModel(rtrvMemberSession);

		model.deleteResponseFromDom(rtrvEqpt);
		model.deleteResponseFromDom(rtrvMem);
		model.deleteResponseFromDom(rtrvMemberSession);

		opSet.put(rtrvEqpt.cmdStr, model.getRetrieveOp(rtrvEqpt));
		opSet.put(rtrvMem.cmdStr, model.getRetrieveOp(rtrvMem));
		opSet.put(rtrvMemberSession.cmdStr, model.getRetrieveOp(rtrvMemberSession));

		// Clearing listeners first keeps earlier step listeners from also receiving these results;
		// both operation classes are registered because the set reports as a
		// ReconfigMultipleOperation and each command as a ReconfigTL1Operation.
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		// The name "rtrvAllData" is what routeResult matches on to recognise completion of this
		// set.
		model.sendCmdSet(opSet, "rtrvAllData");
	}


	void retrievePhotonicConnections() {
		String tidShelfIdStr = stepView.getSourceComboBox().getSelectedItem().toString();
		String tidStr = ReconfigShelf.getTidStr(tidShelfIdStr);
		String shelfIdStr = ReconfigShelf.getShelfIdStr(tidShelfIdStr);
		NetworkReconfigModelI reconfigModel = null;

		/*
		 * Standalone shelf, bypass this step
		 */
		if(controller.isStandaloneShelf(tidStr)) {
			getSourceShelfData(tidShelfIdStr);
			return;
		}

		reconfigModel = controller.getNetworkReconfigModel(tidStr);
		if (reconfigModel == null) {
			controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for a TID");
			return;
		}

		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
		reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);

		// Only ReconfigTL1Operation results are needed here, since RTRV-CRS-OCH is sent as a
		// single retrieve.
		reconfigModel.clearAllCommandListeners();
		reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());

		controller.showStatusMessage(
				"Started retrieving (RTRV-CRS-OCH) photonic connections from TID-" + tidStr + ", SHELF-" + shelfIdStr);

		//send the rtrv command
		reconfigModel.retrieve(rtrvCrsOchCmd);
	}



	/**
	 * One listener instance is reused so repeated registration adds the same object; every result
	 * is handed to the Swing thread via SwingRouter.
	 */
	private CommandListenerI getCommandListener() {
		if (stepModelCmdListener == null) {
			stepModelCmdListener = new CommandListenerI() {

				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// Exact class comparison is used, so subclasses of these operation types are
					// ignored.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
				}

				@Override
				public void operationStarted(Operation op, Object obj) {
				}

				@Override
				public void operationCancelled(Operation operation, Object obj) {
					// Cancellation and failure are both routed as unsuccessful results.
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}

				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
				}

				@Override
				public void operationProgress(Operation operation, String progressText, Object obj) {

				}
			};

		}
		return stepModelCmdListener;
	}


	/**
	 * Serializes the model updates and processing,
	 * keeping anything UI related happening in one thread.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object    runObject;
		private boolean   runBoolean;


		/**
		 * Constructor, take in the parameters needed
		 * on the swing thread.
		 *
		 * @param success     success of operation
		 * @param operation   operation that was executed
		 * @param obj         returned object.
		 */
		public SwingRouter(boolean success, Operation operation, Object obj) {
			this.runBoolean = success;
			this.runOperation = operation;
			//clone the object list so the new swing thread has a copy of what it expects
			if (obj instanceof java.util.HashMap) {
				runObject = ((java.util.HashMap<?,?>)obj).clone();
			} else {
				runObject = obj;
			}
		}


		@Override
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}



	/**
	 * Handles the result of a finished retrieve operation on the swing thread.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		// Results are dispatched by operation class and command name; unmatched operations are
		// silently ignored.
		if (operation == null) {
			return;
		}

		if (operation.getClass() == ReconfigTL1Operation.class) {
			if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ADJ")) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
				if (isSuccess) {
					controller.showStatusMessage("Successfully retrieved ADJs from TID-"
							+ tempModel.getTid() + ", SHELF-" + tempModel.getShelfId());
				} else {
					String failureComment = "ERROR - failed to retrieve ADJs from TID-"
							+ tempModel.getTid() + ", SHELF-" + tempModel.getShelfId();
					controller.currentStepFailure(failureComment);
				}
			}
			if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
				if (isSuccess) {
					controller.showStatusMessage("Successfully retrieved photonic connections from TID "
							+ tempModel.getTid() + ", shelf " + tempModel.getShelfId());

					// Loopback connections stop the flow here with a popup, and shelf data is not
					// gathered until they are removed.
					if (controller.areLoopbackConnectionsDefined(tempModel.getTid())) {
						String title = "Loopback connections detected";
						String comment = "To continue, please delete loopback"
								+ "\nconnections and associated adjacencies"
								+ "\nfrom shelves in TID: " + tempModel.getTid();
						controller.showPopUp(comment, title);
						controller.setDefaultCursor();
					} else {
						// The source is reread from the combo box when the result arrives, so a
						// selection changed meanwhile is what gets retrieved.
						String tidShelfIdStr = stepView.getSourceComboBox().getSelectedItem().toString();
						getSourceShelfData(tidShelfIdStr);
					}
				} else {
					String failureComment = "ERROR - failed to retrieve photonic connections from TID: "
							+ tempModel.getTid();
					controller.currentStepFailure(failureComment);
				}
			}
		} else if (operation.getClass() == ReconfigMultipleOperation.class) {
			if (((ReconfigMultipleOperation) operation).toString().equals("rtrvAllData")) {
				if (isSuccess) {
					controller.showStatusMessage("Complete: rtrvAllData: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());

					((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_EQPT());
					((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_MEMBER());
					((NetworkReconfigModelI) operation.getModel()).addResponseToDom(new RTRV_MEMBER_SESSION());
					((NetworkReconfigModelI) operation.getModel()).writeDomToFile();
					controller.showStatusMessage(" All Data Collected For Target Shelf");
					// Validation runs only after all data is collected, making this the step's
					// final success or failure point.
					postSaveShelfValidation();
				} else {
					controller.showStatusMessage("FAILED: rtrvAllData: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid()
							+ " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					controller.setDefaultCursor();
				}
			}
		}
	}
}
