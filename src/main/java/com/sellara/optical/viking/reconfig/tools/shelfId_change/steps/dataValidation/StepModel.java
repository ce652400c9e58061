/*
 * Warm-restarts the source TID's shelves with TL1 INIT-WARM and sets or clears its reconfig state
 * with ED-SYS, then reports each result to the step's status line and view. restartShelves
 * restarts a consolidated TID's non-primary members first; the primary is restarted only after the
 * "INIT-WARM: MEMBERS" set succeeds, or at once when there are no members. A non-consolidated
 * shelf gets a single restart. Each send clears the model's command listeners and registers one
 * shared listener, which passes results to the Swing thread through SwingRouter and on to
 * routeResult. Slots come from stored RTRV-EQPT data, and AIDs use the destination shelf id in
 * place of the source id.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataValidation;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.INIT_WARM;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_EQPT;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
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
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.SwingUtilities;

public class StepModel {
	/**
	 * Supplies the network model, member shelf lookups, status messages, step failures, log writes
	 * and the timer dialog used throughout.
	 */
	private ReconfigController reconfigController = null;
	/**
	 * Holds the source TID and the source and destination shelf ids; the ids are strings that the
	 * code parses as ints.
	 */
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	/**
	 * Created lazily by getCommandListener; the same instance is registered for every command set
	 * this class sends.
	 */
	private CommandListenerI stepModelCmdListener = null;
	/**
	 * Network model of the source TID, shared by all methods; most of them reassign it from the
	 * controller before use, and getSlotNumberToRestart reassigns it in the middle of the restart
	 * loops.
	 */
	private NetworkReconfigModelI reconfigModel = null;

	StepModel(ReconfigController controller, StepView view) {
		this.reconfigController = controller;
		// Cast throws ClassCastException if the controller's common object is not a
		// ReconfigToolCommon.
		this.toolCommon = (ReconfigToolCommon) controller.getReconfigCommon();
		this.stepView = view;
	}

	/**
	 * refresh the step from current data available in model.
	 */
	void refresh() {
	}

	/**
	 * Builds one INIT-WARM per distinct non-primary member shelf and sends them as one command
	 * set; routeResult starts the primary restart when that set succeeds.
	 */
	private void restartMemberShelves() {

		reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		ArrayList<MemberShelf> list = this.reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());

		// A null member list returns without any message, and the primary shelf is not restarted
		// either.
		if (list == null)
			return;

		int counter = 0;
		ArrayList<Integer> restartedShelves = new ArrayList<Integer>();

		for (MemberShelf memShelf : list) {
			if (memShelf.isPrimaryShelf()) {
				continue;
			}

			TL1ResponseLine responseLine = new TL1ResponseLine();

			int targetShelfId;
			// The member whose number equals the source id is addressed by the destination id;
			// with source "3" and destination "5", shelf 3 is restarted as SLOT-5-<slot>.
			if (memShelf.getShelfNumber() == Integer.parseInt(this.toolCommon.getSourceShelfId()))
				targetShelfId = Integer.parseInt(this.toolCommon.getDestinationShelfId());
			else
				targetShelfId = memShelf.getShelfNumber();

			boolean hasRestarted = false;

			// Skips any member whose target id was already queued, so if shelf 3 maps to 5 and a
			// shelf 5 also exists, only one INIT-WARM goes to shelf 5.
			for (Integer restShelf : restartedShelves) {
				if (restShelf.intValue() == targetShelfId) {
					hasRestarted = true;
					break;
				}
			}

			if (!hasRestarted) {
				restartedShelves.add(targetShelfId);
			} else {
				continue;
			}

			int slot = getSlotNumberToRestart(memShelf);
			// Zero means no slot could be chosen; the failure is reported but the loop goes on
			// with the other shelves.
			if (slot == 0) {
				this.reconfigController.stepFailure("Failed to determine slot to restart for shelf: " + targetShelfId);
				continue;
			}
			responseLine.addParm("aid", "SLOT-" + targetShelfId + "-" + slot);
			// Keys run "Change to array0", "Change to array1", and so on; counter keeps them
			// unique so no operation overwrites another.
			opSet.put("Change to array" + counter, reconfigModel.getSendOperation(new INIT_WARM(), responseLine));
			counter++;
		}

		if (counter > 0) {
			// Listeners must be in place before sendCmdSet so that the result of "INIT-WARM:
			// MEMBERS" reaches routeResult and chains the primary restart.
			this.reconfigModel.clearAllCommandListeners();
			this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			this.reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			this.reconfigController
					.showStatusMessage("Restart of member shelves in progress. Log back in when complete.");
			this.reconfigModel.sendCmdSet(opSet, "INIT-WARM: MEMBERS");
		} else {
			this.reconfigController.showStatusMessage("Warning: No member shelves to restart.");
			// With no member restarts queued, the primary is restarted at once, since no member
			// completion will trigger it.
			restartPrimaryShelf();

		}

	}

	/**
	 * @param eqptLine TL1ResponseLine
	 * @param shelf    int
	 * @return boolean
	 */
	private boolean isSPCardForShelf(TL1ResponseLine eqptLine, int shelf) {
		// EQPT is split on '-': for "SP-3-15", field 0 "SP" and field 1 "3" match shelf 3. A line
		// whose first field is SP must have a second field, or indexing throws.
		boolean isSP = false;
		String eqpt = eqptLine.getParm("EQPT");
		String[] eqptSplit = eqpt.split("-");
		if (eqptSplit[0].equals("SP") && eqptSplit[1].equals("" + shelf)) {
			isSP = true;
		}
		return isSP;
	}

	/**
	 * Same test as isSPCardForShelf without the shelf check, so only field 0 is looked at.
	 */
	private boolean isSPCard(TL1ResponseLine eqptLine) {
		boolean isSP = false;
		String eqpt = eqptLine.getParm("EQPT");
		String[] eqptSplit = eqpt.split("-");
		if (eqptSplit[0].equals("SP")) {
			isSP = true;
		}
		return isSP;
	}

	/**
	 * @param eqptLines ArrayList<TL1ResponseLine>
	 * @param shelf     int
	 * @return ArrayList<TL1ResponseLine>
	 */
	private ArrayList<TL1ResponseLine> getSPCardsForShelf(ArrayList<TL1ResponseLine> eqptLines, int shelf) {
		// Returns an empty list rather than null when there are no lines, and skips null entries,
		// so callers can iterate without checks.
		ArrayList<TL1ResponseLine> spLines = new ArrayList<TL1ResponseLine>();
		if (eqptLines == null) {
			return spLines;
		}
		for (TL1ResponseLine eqptItem : eqptLines) {
			if (eqptItem == null) {
				continue;
			}
			if (isSPCardForShelf(eqptItem, shelf)) {
				spLines.add(eqptItem);
			}
		}
		return spLines;
	}

	/**
	 * @param eqptLine TL1ResponseLine
	 * @return boolean
	 */
	private boolean isSPCardISWorking(TL1ResponseLine eqptLine) {
		boolean isCardISWorking = false;
		// An SP line passes when pst is exactly "IS" and sst exactly "WRK"; otherwise any line
		// whose sst contains "WRK" also passes and is logged.
		if (isSPCard(eqptLine) && eqptLine.getParm("pst").equals("IS") && eqptLine.getParm("sst").equals("WRK")) {
			isCardISWorking = true;
		} else if (eqptLine.getParm("sst").contains("WRK")) {
			// This will allow partially installed SP cards to be restarted
			this.reconfigController.writeReconfigLogToFile(
					"Partialy working SP identified. Allowing restart. PST " + eqptLine.getParm("pst") + " SST "
							+ eqptLine.getParm("sst") + " EQPT " + eqptLine.getParm("EQPT"));
			isCardISWorking = true;
		}
		return isCardISWorking;
	}

	/**
	 * @param memShelf MemberShelf
	 * @return int
	 */
	private int getSlotNumberToRestart(MemberShelf memShelf) {
		// Picks the slot to warm-restart: from stored equipment data for "6500 OPTICAL" shelves,
		// or slot 4 for all other names; 0 means none found.
		int targetShelfNumber;
		int slot = 0;

		String shelfType = memShelf.getName();

		if (shelfType.equals("6500 OPTICAL")) {
			reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());

			targetShelfNumber = memShelf.getShelfNumber();
			// The reverse of the AID mapping: a shelf already numbered with the destination id is
			// looked up under the source id, e.g. 5 becomes 3 when source is "3".
			if (targetShelfNumber == Integer.parseInt(this.toolCommon.getDestinationShelfId()))
				targetShelfNumber = Integer.parseInt(this.toolCommon.getSourceShelfId());

			// The primary shelf id is mapped the same way and used as the shelf key for the stored
			// equipment response.
			int primaryShelf = this.reconfigModel.getShelfId();
			if (primaryShelf == Integer.parseInt(this.toolCommon.getDestinationShelfId()))
				primaryShelf = Integer.parseInt(this.toolCommon.getSourceShelfId());

			// Reads the RTRV-EQPT response already kept in the model's storage rather than
			// querying the shelf; with none stored, no slot is chosen.
			TL1Response eqptResponse = this.reconfigModel.getStorage().getResponseFromDom(this.toolCommon.getSourceShelfTid(), primaryShelf, new RTRV_EQPT());
			if (eqptResponse == null) {
				return 0;
			}

			// this is for OME restart

			ArrayList<TL1ResponseLine> eqptLines = eqptResponse.getLines();
			// getSPCardsForShelf never returns null; the null check is harmless.
			ArrayList<TL1ResponseLine> spLines = getSPCardsForShelf(eqptLines, targetShelfNumber);
			if (spLines == null || spLines.isEmpty()) {
				// no SP cards? Do not restart!
				this.reconfigController.writeReconfigLogToFile("No SP equipment found for this OME shelf. Don't restart.");
				return 0;
			}
			for (TL1ResponseLine eqptItem : spLines) {
				String eqpt = eqptItem.getParm("EQPT");
				String[] eqptSplit = eqpt.split("-");
				// The third EQPT field is the slot, e.g. 15 from "SP-3-15". slot is set before the
				// working test, so after the loop it holds the last SP's slot.
				slot = Integer.parseInt(eqptSplit[2]);
				if (isSPCardISWorking(eqptItem)) {
					this.reconfigController.writeReconfigLogToFile(
							"OME shelf " + targetShelfNumber + ", Inservice Working slot to restart: " + slot);
					return slot;
				}
			}
			// Reached only when no SP was working; a lone SP is restarted in any state.
			if (spLines.size() == 1) {
				// if there is only one card for the shelf and it is not in the "working"
				// state it is safe to restart.
				this.reconfigController
						.writeReconfigLogToFile("OME shelf " + targetShelfNumber + ", restarting only SP slot: " + slot);
				return slot;
			}
			// if we made it here it means the SPs are in a bad state.
			// since we cannot determine what is wrong with stats or
			// profiles restart the default primary for SP protection.

			// If no slot found restart the default PRI card (SP protection)
			if (slot == 15 || slot == 16) {
				this.reconfigController.writeReconfigLogToFile("OME shelf " + targetShelfNumber
						+ ", SP protection not provisioned for SPs restarting default active slot: " + 15);
				slot = 15;

			} else if (slot == 41 || slot == 42) {
				this.reconfigController.writeReconfigLogToFile("OME shelf " + targetShelfNumber
						+ ", SP protection not provisioned for SPs on double decker restarting default slot: " + 41);
				slot = 41;
			} else {
				this.reconfigController.writeReconfigLogToFile(
						"OME shelf " + targetShelfNumber + ", SP protection not provisioned and can't determine slots restarting hard coded Slot: " + 15);
				slot = 15;
			}
		} else {
			// only restart Slot 4
			this.reconfigController.writeReconfigLogToFile("CPL shelf: restart slot 4.");
			// Non-6500 shelves skip the equipment lookup entirely and always return 4.
			slot = 4;
		}

		return slot;
	}

	/**
	 * Sends INIT-WARM to each primary shelf in the TID; it is called after the members' set
	 * succeeds or when there were no members to restart.
	 */
	private void restartPrimaryShelf() {
		reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		ArrayList<MemberShelf> list = this.reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());

		if (list == null)
			return;
		int counter = 0;
		for (MemberShelf memShelf : list) {
			// Only primary shelves are restarted here; unlike the member pass, there is no check
			// for duplicate target ids.
			if (!memShelf.isPrimaryShelf()) {
				continue;
			}
			TL1ResponseLine responseLine = new TL1ResponseLine();

			int targetShelfId;
			if (memShelf.getShelfNumber() == Integer.parseInt(this.toolCommon.getSourceShelfId()))
				targetShelfId = Integer.parseInt(this.toolCommon.getDestinationShelfId());
			else
				targetShelfId = memShelf.getShelfNumber();

			int slot = getSlotNumberToRestart(memShelf);
			if (slot == 0) {
				this.reconfigController.stepFailure("Failed to determine slot to restart for shelf: " + targetShelfId);
				continue;
			}

			responseLine.addParm("aid", "SLOT-" + targetShelfId + "-" + slot);
			opSet.put("Change to array" + counter, reconfigModel.getSendOperation(new INIT_WARM(), responseLine));
			counter++;
		}

		if (counter > 0) {
			this.reconfigModel.clearAllCommandListeners();
			this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			this.reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			this.reconfigController
					.showStatusMessage("Restart of primary shelf in progress. Log back in when complete.");
			this.reconfigModel.sendCmdSet(opSet, "INIT-WARM: PRIMARY");
		} else {
			// With no primary queued, either none was found or every slot lookup returned 0; both
			// end the step as failed.
			this.reconfigController.currentStepFailure("ERROR: No primary shelf found.");
			return;
		}
	}

	/**
	 * Sends ED-SYS to every member shelf of the source TID, primary included, setting state
	 * TIDCPRI_RECONFIG when isModeOn is true and NORMAL otherwise.
	 */
	private void setReconfigModeOnSourceNE(boolean isModeOn) {
		reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());

		if (reconfigModel == null) {
			// There is no connection to the shelf we are reconfiguring? Fail analysis
			this.reconfigController
					.currentStepFailure("ERROR: Verify logged into source shelf. TID: " + this.toolCommon.getSourceShelfTid());
			return;
		}

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

		ArrayList<MemberShelf> list = this.reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());

		if (list == null)
			return;
		int counter = 0;
		for (MemberShelf memShelf : list) {

			TL1ResponseLine responseLine = new TL1ResponseLine();
			responseLine.addParm(ED_SYS.STATE, (isModeOn) ? "TIDCPRI_RECONFIG" : "NORMAL");

			// Use each member shelf's AID, with the source shelf id
			// replaced by the destination shelf id.
			String tempAid = memShelf.getAID();
			// Field 0 is kept and field 1 is replaced when it equals the source id; with source
			// "3" and destination "5", "A-3" becomes "A-5". Any fields after the second are
			// dropped in that case.
			String[] split = tempAid.split("-");
			if (split[1].equals(this.toolCommon.getSourceShelfId())) {
				tempAid = split[0] + "-" + this.toolCommon.getDestinationShelfId();
			}

			responseLine.addParm(ED_SYS.AID, tempAid);
			opSet.put("Change to array" + counter, reconfigModel.getSendOperation(new ED_SYS(), responseLine));
			counter++;
		}

		if (counter > 0) {
			this.reconfigModel.clearAllCommandListeners();
			this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			this.reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			this.reconfigController.showStatusMessage(
					"Started " + (isModeOn ? "Set" : "Clear") + " reconfig state operation (ED-SYS) on source NE");
			// routeResult reports only the "ED-SYS:CLEAR:SRC" outcome by name; the SET result only
			// refreshes the view.
			this.reconfigModel.sendCmdSet(opSet, (isModeOn ? "ED-SYS:SET:SRC" : "ED-SYS:CLEAR:SRC"));
		} else {
			// An empty member list reaches this message; a null list has already returned without
			// one.
			this.reconfigController.showStatusMessage(
					"ERROR: unable to " + (isModeOn ? "Set" : "Clear") + " reconfig state on source NE");
			return;
		}

	}

	/**
	 * set the Network Alarm Reconfig Mode Alarm on the source TIDc.
	 */
	void setReconfigAlarm() {
		setReconfigModeOnSourceNE(true);
	}

	/**
	 * clear the Network Alarm Reconfig Mode Alarm on the source TIDc.
	 */
	void clearReconfigAlarm() {
		setReconfigModeOnSourceNE(false);
	}

	/**
	 * Completion routes with success true; cancel and failure route with false; start and progress
	 * are ignored. The class test is by exact class, so subclasses of the two operation types are
	 * not routed.
	 */
	private CommandListenerI getCommandListener() {
		if (this.stepModelCmdListener == null) {
			this.stepModelCmdListener = new CommandListenerI() {
				@Override
				public void operationCompleted(Operation operation, Object obj) {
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

		return this.stepModelCmdListener;
	}

	// This class routes the operation results to the swing thread.
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj) {
			this.runBoolean = success;
			this.runOperation = operation;
			// HashMap.clone is shallow: the routed map is a separate map that still holds the same
			// operation objects, so later changes to the sender's map do not alter it.
			if (obj instanceof HashMap) // HashMap is cloned
				this.runObject = ((HashMap<String, ReconfigTL1Operation>) obj).clone();
			else // keep reference
				this.runObject = obj;
		}

		public void run() {
			routeResult(this.runBoolean, this.runOperation, this.runObject);
		}
	}

	/**
	 * A single ReconfigTL1Operation is matched by its command string, RTRV-ADJ or INIT-WARM. A
	 * ReconfigMultipleOperation is matched by toString against the names passed to sendCmdSet.
	 */
	void routeResult(boolean Success, Operation operation, Object obj) {
		if (operation != null) {
			if (operation.getClass() == ReconfigTL1Operation.class) {
				if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-ADJ")) {
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
					if (Success) {
						this.reconfigController.showStatusMessage("Successfully retrieved ADJs from TID: " + tempModel.getTid()
								+ ", SHELF: " + tempModel.getShelfId() + ", AID: " + ((ReconfigTL1Operation) operation).getAID());
					} else {
						String failureComment = "ERROR - failed to retrieve ADJs from TID-" + tempModel.getTid() + ", SHELF-"
								+ tempModel.getShelfId() + ", AID: " + ((ReconfigTL1Operation) operation).getAID();
						this.reconfigController.currentStepFailure(failureComment);
					}
				}

				if (((ReconfigTL1Operation) operation).cmd.cmdStr.equals("INIT-WARM")) {
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
					if (Success) {
						this.reconfigController.showStatusMessage("INIT-WARM Complete TID: " + tempModel.getTid() + ", SHELF: "
								+ tempModel.getShelfId() + ", AID: " + ((ReconfigTL1Operation) operation).getAID());
					} else {
						String failedAIDStr = "TID: " + tempModel.getTid() + ", SHELF: " + tempModel.getShelfId() + ", AID: "
								+ ((ReconfigTL1Operation) operation).getAID();
						// A failed single INIT-WARM fails the step and also shows a pop-up asking
						// for a manual restart of that shelf and AID.
						this.reconfigController.currentStepFailure("ERROR - INIT-WARM Failed " + failedAIDStr);
						String msg = ("INIT-WARM failed to restart\n" + failedAIDStr + "\nPlease restart the above shelf/AID manually");
						this.reconfigController.showPopUp(msg);
					}
				}
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {
				if (operation.toString().equals("ED-SYS:CLEAR:SRC")) {
					if (Success) {
						this.reconfigController.showStatusMessage("Complete: ED-SYS:CLEAR:SRC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} else {
						this.reconfigController.showStatusMessage("FAILED: ED-SYS:CLEAR:SRC: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					}
				} else if (operation.toString().equals("INIT-WARM: STANDALONE")) {
					if (Success) {
						this.reconfigController.showStatusMessage("Complete: INIT-WARM: STANDALONE: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} else {
						this.reconfigController.showStatusMessage("FAILED: INIT-WARM: STANDALONE: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					}
				} else if (operation.toString().equals("INIT-WARM: MEMBERS")) {
					if (Success) {
						this.reconfigController.showStatusMessage("Complete: INIT-WARM: MEMBERS: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
						// Chains the restart sequence: the primary shelf is restarted only after
						// the members' set reports success; on failure the primary is not
						// restarted.
						restartPrimaryShelf();
					} else {
						this.reconfigController.showStatusMessage("FAILED: INIT-WARM: MEMBERS: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					}
				} else if (operation.toString().equals("INIT-WARM: PRIMARY")) {
					if (Success) {
						this.reconfigController.showStatusMessage("Complete: INIT-WARM: PRIMARY: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					} else {
						this.reconfigController.showStatusMessage("FAILED: INIT-WARM: PRIMARY: TID-"
							+ ((NetworkReconfigModelI) operation.getModel()).getTid() + " SHELF-"
							+ ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					}
				}
			}
			// Runs for every non-null operation, including names that none of the branches above
			// match.
			this.stepView.validateScreen();
		}
	}

	/**
	 * Entry point for the restart step; it needs a model for the source TID and a member shelf for
	 * that model's TID and shelf id, or it fails the step.
	 */
	public void restartShelves() {
		reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());
		if (reconfigModel == null) {
			this.reconfigController
					.currentStepFailure("ERROR: Verify logged into source shelf. TID: " + this.toolCommon.getSourceShelfTid());
			return;
		}
		MemberShelf shelf = this.reconfigController.getMemberShelfModel(reconfigModel.getTid(), reconfigModel.getShelfId());
		if (shelf == null) {
			this.reconfigController.currentStepFailure("Error: Source shelf not available. TID = " + reconfigModel.getTid() + " ShelfId = "
				+ reconfigModel.getShelfId());
			return;
		}
		// A consolidated shelf goes through the member-then-primary sequence; any other shelf gets
		// the single stand-alone restart.
		if (shelf.isConsolidatedShelf()) {
			restartMemberShelves();
		} else {
			restartStandAlone();
		}
		// The timer starts after either branch returns, including when a branch sent nothing.
		this.reconfigController.startTimerDialog(300, timerDialogListener);
	}// restartShelves

	private void restartStandAlone() {
		// Keeps the model set by restartShelves and only looks it up again when it is null.
		if (reconfigModel == null) {
			reconfigModel = this.reconfigController.getNetworkReconfigModel(this.toolCommon.getSourceShelfTid());
		}
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
		// Same lookup that restartShelves has already checked for null, so memShelf is not
		// null-checked here.
		MemberShelf memShelf = this.reconfigController.getMemberShelfModel(reconfigModel.getTid(), reconfigModel.getShelfId());
		TL1ResponseLine responseLine = new TL1ResponseLine();

		int targetShelfId;
		if (memShelf.getShelfNumber() == Integer.parseInt(this.toolCommon.getSourceShelfId()))
			targetShelfId = Integer.parseInt(this.toolCommon.getDestinationShelfId());
		else
			targetShelfId = memShelf.getShelfNumber();

		int slot = getSlotNumberToRestart(memShelf);
		if (slot == 0) {
			this.reconfigController.stepFailure("Failed to determine slot to restart for shelf: " + targetShelfId);
			return;
		}
		responseLine.addParm("aid", "SLOT-" + targetShelfId + "-" + slot);
		// One operation under a fixed key; its set is named "INIT-WARM: STANDALONE", which
		// routeResult reports.
		opSet.put("Change to array", reconfigModel.getSendOperation(new INIT_WARM(), responseLine));

		this.reconfigModel.clearAllCommandListeners();
		this.reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		this.reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		this.reconfigController.showStatusMessage("Restart of stand alone shelf in progress. Log back in when complete.");
		this.reconfigModel.sendCmdSet(opSet, "INIT-WARM: STANDALONE");
	}

	/**
	 * Created during construction, before the constructor body runs; start events only report the
	 * time left, while cancel and expiry also mark the shelves as restarted. Any other event only
	 * refreshes the view.
	 */
	TimerDialogEventListener timerDialogListener = new TimerDialogEventListener() {
		@Override
		public void handleTimerDialogEvent(EventObject event) {
			String actionStr = null;
			String timeLeftStr = ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]";

			if (event instanceof TimerDialogStartEvent)
				actionStr = "started";
			else if (event instanceof TimerDialogCancelEvent) {
				actionStr = "cancelled";
				toolCommon.setShelvesRestarted(true);
			} else if (event instanceof TimerDialogExpireEvent) {
				actionStr = "expired";
				toolCommon.setShelvesRestarted(true);
			} else {
				stepView.validateScreen();
				return;
			}

			reconfigController.showStatusMessage("Timer " + actionStr + timeLeftStr);
			stepView.validateScreen();
		}
	};
}// StepModel
