package com.sellara.optical.viking.reconfig.tools.tid_change.steps.completion;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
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

/**
 * Contains all model methods of the completion step in the Tid Name Change
 * Reconfiguration Tool. Note that most methods in this class are run in the
 * context of a different thread.
 */
public class StepModel {

	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	private CommandListenerI photonicCmdListener = null;
    private NetworkReconfigModelI newReconfigModel = null;
	
	StepModel(ReconfigController cntrlr, StepView parent) {
		reconfigController = cntrlr;
		toolCommon = (ReconfigToolCommon) reconfigController.getReconfigCommon();
		stepView = parent;
	}
	
	/**
	 * Runs on the Swing thread from the clear button. Returns silently with no status message or
	 * step failure if there is no model for the new TID or no member shelf list, so the button
	 * appears to do nothing in those cases.
	 */
	void setReconfigModeOff() {
		/**
		 * Clears the reconfig state by sending ED-SYS with state NORMAL
		 * to every member shelf of the new TID.
		 */
	
		newReconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getNewTid());
		if (newReconfigModel == null) {
			return;
		}
		
		// Keys are only labels that keep the operations distinct; each shelf gets a unique key
		// from the counter, so no operation overwrites another.
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(newReconfigModel.getTid());
		if(list == null) {
			
			return;
		}

		// construct the Command Set
		int counter = 0;
		// Builds one ED-SYS per member shelf, addressed by that shelf's AID, so the reconfig state
		// is cleared on every shelf of the TID and not just the primary one.
		for(MemberShelf memShelf : list) {
			
			TL1ResponseLine responseLine = new TL1ResponseLine();
			responseLine.addParm(ED_SYS.STATE, "NORMAL");
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			
			// Keys run "Change to array0", "Change to array1", and so on; with three shelves the
			// set holds three operations.
			opSet.put("Change to array" + counter, newReconfigModel.getSendOperation(new ED_SYS(), responseLine));
			counter++;
		}
		
		// Only send if we have at least one op to send
		if (counter > 0) {
			// Listeners from earlier steps are removed first so their callbacks cannot also react
			// to this command set.
			newReconfigModel.clearAllCommandListeners();
			newReconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());

			reconfigController.showStatusMessage("Clearing Reconfig State.");
			// The name "ED-SYS" must match the string routeResult compares against op.toString();
			// if the two differ, success is never recognised.
			newReconfigModel.sendCmdSet( opSet, "ED-SYS");
		} else {
			
			reconfigController.showStatusMessage( "No members available.");
			reconfigController.stepFailure("Unable to clear Reconfig State.");
		}
	}

	/**
	 * Encapsulates code for creating the TL1 Command Listener.
	 * 
	 * @return a command listener
	 */
	private CommandListenerI getCommandListener() {
		// set up and return only one command listener
		if (photonicCmdListener == null) {
			// Created once and reused, so repeated clicks register the same listener instead of
			// piling up new ones.
			photonicCmdListener = new CommandListenerI() {
				public void operationCompleted(Operation op, Object msg) {
					// Callbacks arrive on a different thread, so each result is handed to the
					// Swing thread before any GUI or controller call. Cancellations of a multiple
					// operation are not forwarded.
					if (op.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, op, msg));
					}

					if (op.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(true, op, msg));
					}

				}
	
				public void operationStarted(Operation op, Object obj) {
				}
	
				public void operationCancelled(Operation op, Object msg) {
					if (op.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, op, msg));
					}
	
				}

				public void operationFailed(Operation op, OperationError e, Object msg) {
					if (op.getClass() == ReconfigTL1Operation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, op, e));
					}

					if (op.getClass() == ReconfigMultipleOperation.class) {
						SwingUtilities.invokeLater(new SwingRouter(false, op, e));
					}

				}

				public void operationProgress(Operation op, String s, Object msg) {
					if (op.getClass() == ReconfigTL1Operation.class) {
					}

				}

			};
		}
		return photonicCmdListener;
	}

	/**
	 * Redirects command results, received in the context of a different thread,
	 * to proper results-routing code executing in the context of Swings thread
	 * 
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		/**
		 * Stores command results for the method routeResult()
		 * 
		 * @param success
		 *            - command completed/failed/cancelled
		 * @param op
		 *            - originating command operation
		 * @param msg
		 *            - command results/errors/etc
		 */
		public SwingRouter(boolean success, Operation op, Object msg) {
			runBoolean = success;
			runOperation = op;
			// shallow copy the objects for processing on another thread
			if (msg instanceof HashMap) {
				// A HashMap result is shallow-copied so later changes to the caller's map do not
				// alter what the Swing thread reads; the values themselves are still shared.
				runObject = ((HashMap<String, Object>) msg).clone();
			} else {
				runObject = msg;
			}
		}

		/**
		 * Stores command results without an originating operation
		 * for the method routeResult()
		 * 
		 * @param success
		 *            - command completed/failed/cancelled
		 * @param msg
		 *            - command results/errors/etc
		 */
		public SwingRouter(boolean success, Object msg) {
			runBoolean = success;
			runOperation = null;

			// shallow copy the objects for processing on another thread
			if (msg instanceof HashMap) {
				runObject = ((HashMap<String, Object>) msg).clone();
			} else {
				runObject = msg;
			}
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
			return;
		}
	}
	/**
	 * Performs command result routing on the Swing event thread.
	 * 
	 * 
	 * @param isSuccess
	 *            - command completed/failed/cancelled
	 * @param op
	 *            - originating command operation
	 * @param msg
	 *            - command results/errors/etc
	 */
	void routeResult(boolean isSuccess, Operation op, Object msg) {
		// Results without an originating operation are dropped, so the view does not revalidate
		// for them.
		if (op == null) {
			return;
		}

		if (op.getClass() == ReconfigTL1Operation.class) {
		}

		if (op.getClass() == ReconfigMultipleOperation.class) {
			// Only the ED-SYS command set drives the step outcome. Success counts only when every
			// operation completed; otherwise a failed operation and a still-pending one (possible
			// time out) get different messages.
			if (((ReconfigMultipleOperation) op).toString().equals("ED-SYS")) {
				if (isSuccess) {
					if (((ReconfigMultipleOperation) op).areAllOperationsComplete()) {
						reconfigController.showStatusMessage("Reconfig state cleared on all shelves. [ED-SYS]");
						// Recording the cleared alarm is what lets validateScreen enable the
						// confirm button.
						toolCommon.clearedReconfigAlarm(true);
						reconfigController.stepSuccess();
					} else {
						if (((ReconfigMultipleOperation) op).isAtLeastOneOperationFailed()) {
							reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. [ED-SYS]" );
						} else {
							reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. Possible time out. [ED-SYS]" );
						}
					}
				} else {
					reconfigController.currentStepFailure("Setting Reconfig State failed on all shelves. [ED-SYS]");
				}
			}
			
			// The cursor is reset for any multiple operation, whatever its name or outcome.
			reconfigController.setDefaultCursor();
		}
		
		// Update the button states, since the alarm may have been cleared.
		stepView.validateScreen();
	}

}
