/*
 * Runs the data-modification step that moves a shelf to a new shelf ID. It sets or clears a
 * reconfiguration state on the source shelves, sends the shelf ID edit, and rewrites adjacency
 * AIDs and provisioned far-end addresses that still name the old shelf. Each action builds a map
 * of TL1 send operations, registers one shared listener on the target network model, and passes
 * the map to sendCmdSet under a set name. The listener reposts each result to the Swing event
 * thread, where routeResult chooses the follow-up by that set name. Adjacency edits run as a
 * chain: ED-ADJ sets on each affected TID (counted in modelCounterForAdjModification), then the
 * source ED-ADJ-TX set, then the ED-ADJ-RX set. After that, toolCommon is marked edited and the
 * view is revalidated.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.dataModification;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_RX;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ_TX;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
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
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class StepModel {

	private ReconfigController reconfigController = null;
	/**
	 * Holds the source TID and the source and destination shelf IDs as strings. Several methods
	 * pass the shelf IDs to Integer.parseInt, so a non-numeric value throws NumberFormatException.
	 */
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	/**
	 * Created on the first getCommandListener call. The same instance is then registered on every
	 * model this class sends to.
	 */
	private CommandListenerI stepModelCmdListener = null;
	/**
	 * Overwritten with the source TID's model by setReconfigModeOnSourceNE,
	 * changeShelfIdOnSourceShelf and modifyFarEndAdjsForAllAffected. The TX and RX edit methods
	 * use a local model instead.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	/**
	 * Number of adjacency edit sets still waiting for a result. modifyFarEndAdjsForAllAffected
	 * resets it and adds one per sent ED-ADJ set. Each edAdjCmd, edTxAdjCmd and edRxAdjCmd result
	 * in routeResult subtracts one, and the next link of the chain runs once it is zero or below.
	 */
	private int modelCounterForAdjModification;


	StepModel(ReconfigController controller, StepView view) {

		this.reconfigController = controller;
		// The cast throws ClassCastException if the controller's common object is not a
		// ReconfigToolCommon.
		this.toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		this.stepView = view;
	}


	void refresh() {

		this.stepView.validateScreen();
	}


	private void setReconfigModeOnSourceNE(boolean isModeOn) {

		// When the source TID is not logged in, only a status message is shown: nothing is sent
		// and no step failure is reported.
		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.showStatusMessage("ERROR: Unable to " + (isModeOn ? "Set" : "Clear") +
												 " reconfig state, not logged into TID " + toolCommon.getSourceShelfTid());
			return;
		}
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();
		ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());
		// A null list returns without any message. An empty list leaves counter at zero and ends
		// in the error message below.
		if (list == null) {
			return;
		}

		int counter = 0;

		for (MemberShelf memShelf: list) {
			// One ED-SYS per member shelf, addressed by the shelf's AID, with STATE set to
			// SHELFID_RECONFIG when setting and NORMAL when clearing.
			TL1ResponseLine responseLine = new TL1ResponseLine();

			responseLine.addParm(ED_SYS.STATE, isModeOn ? "SHELFID_RECONFIG" : "NORMAL");
			responseLine.addParm(ED_SYS.AID, memShelf.getAID());
			// Keys only need to be unique within this set. The counter suffix gives "Change to
			// array0", "Change to array1" and so on, and a repeated key would replace the earlier
			// operation in the HashMap.
			opSet.put("Change to array"+counter, reconfigModel.getSendOperation(new ED_SYS(), responseLine));

			counter++;
		} //End: for (MemberShelf memShelf ...

		//If array opSet has any elements, send them for later processing
		if (counter > 0) {
			// Clearing first leaves this class's listener as the only receiver. It is registered
			// for both the single-command class and the set class, because routeResult handles
			// each class separately.
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Started " + (isModeOn ? "Set" : "Clear") +
												 " reconfig state operation (ED-SYS) on source NE");
			// routeResult compares against this set name. It handles "ED-SYS:SET:SRC"; the clear
			// name matches no branch, so its result only resets the cursor and refreshes the view.
			reconfigModel.sendCmdSet(opSet, (isModeOn ? "ED-SYS:SET:SRC" : "ED-SYS:CLEAR:SRC"));
		} else {
			reconfigController.showStatusMessage("ERROR: Unable to " + (isModeOn ? "Set" : "Clear") +
												 " reconfig state on source NE");
		} //End: if (counter > 0) ... else
	} //End: setReconfigModeOnSourceNE()


	public void changeShelfIdOnSourceShelf() {

		// The busy cursor stays until routeResult resets it or one of the early returns below
		// does.
		reconfigController.setBusyCursor();

		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.stepFailure("Source shelf unavailable for TID: " + toolCommon.getSourceShelfTid());
			reconfigController.setDefaultCursor();
			return;
		}

		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();
		// Looks the member shelf up by the source TID and the parsed source shelf ID.
		MemberShelf member = reconfigController.getMemberShelfModel(toolCommon.getSourceShelfTid(),
														   Integer.parseInt(toolCommon.getSourceShelfId()));
		if (member == null) {
			reconfigController.stepFailure("Member shelf unavailable TID: " + toolCommon.getSourceShelfTid() +
										   " ShelfId: " + toolCommon.getSourceShelfId());
			reconfigController.setDefaultCursor();
			return;
		}

		TL1ResponseLine responseLine = new TL1ResponseLine();

		// The line carries two keys that differ only by case. "AID" holds the new shelf AID, for
		// example "SHELF-5" when the destination ID is "5", and "aid" holds the member shelf's
		// current AID.
		responseLine.addParm("AID", "SHELF-" + toolCommon.getDestinationShelfId());
		responseLine.addParm("aid", member.getAID());
		opSet.put("Change to array", reconfigModel.getSendOperation(new ED_SHELF(), responseLine));

		reconfigModel.clearAllCommandListeners();
		reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		reconfigController.showStatusMessage("Changing source shelf, shelf ID, from " + toolCommon.getSourceShelfId() +
											 " to " + toolCommon.getDestinationShelfId());
		// The controller marks the source TID as in reconfiguration before the edit is sent.
		reconfigController.setSMReconfigState(true, toolCommon.getSourceShelfTid());
		reconfigModel.sendCmdSet(opSet, "ChangShelfId");
		// The timer starts right after the send. Its cancel or expire event sets shelfIdEdited,
		// while the ChangShelfId result only sets dataModified.
		reconfigController.startTimerDialog(180, timerDialogListener);
	} //End: changeShelfIdOnSourceShelf()


	/**
	 * Returns true only when an ED-ADJ-TX set was sent; its edTxAdjCmd result then continues the
	 * chain. It returns false when the source TID is not logged in (popup), when no TX adjacencies
	 * are stored, or when every line failed the AID rewrite. When no TX adjacencies are stored, it
	 * also unblocks the next step and reports step success.
	 */
	private boolean isModifyTxAdjsForSourceNeSent() {

		boolean isSent = false;
		reconfigController.setBusyCursor();
		String sourceTid = toolCommon.getSourceShelfTid();
		NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(sourceTid);
		if (model == null) {
			reconfigController.showPopUp("Not Logged Into TID " + sourceTid, "ERROR");
			reconfigController.setDefaultCursor();
			return false;
		}

		ArrayList<TL1ResponseLine> res = getTxAdjsToEdit(model);
		if (res != null) {
			TL1Cmd cmd;
			TL1ResponseLine modifiedAdjLine;
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();
			reconfigController.showStatusMessage("Preparing ED-ADJ-TX cmds [TID " + model.getTid() + ", shelf " +
												   model.getShelfId() + "] to modify ADJ AIDs");

			int counter = 0;
			// getModifiedTxAdjSendLine edits each stored line in place, so originalAdjLine and
			// modifiedAdjLine refer to the same object.
			for (TL1ResponseLine originalAdjLine: res) {
				cmd = new ED_ADJ_TX();
				modifiedAdjLine = getModifiedTxAdjSendLine(originalAdjLine);
				// The AID is null only when the stored line had none. That line is reported
				// through currentStepFailure and the loop continues with the rest.
				if (modifiedAdjLine.getParm("aid") != null) {
					reconfigController.writeReconfigLogToFile("ED-ADJ-TX: modify AID from " +
								originalAdjLine.getParm("aid") + " to " + modifiedAdjLine.getParm("aid"));
					opSet.put("Change to array" + counter, model.getSendOperation(cmd, modifiedAdjLine));
					counter++;
				} else {
					reconfigController.currentStepFailure("ERROR: Unable to modify TX ADJ [AID: " +
															originalAdjLine.getParm("aid") + "]");
				} //End: if (modifiedAdjLine.getParm("aid") != null) ... else
			} //End: for (TL1ResponseLine originalAdjLine ...

			if (counter > 0) {
				model.clearAllCommandListeners();
				// Only the set class is registered here, so only the whole set's result reaches
				// routeResult.
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				// This send does not change modelCounterForAdjModification.
				model.sendCmdSet(opSet, "edTxAdjCmd");
				reconfigController.showStatusMessage("Sent ED-ADJ-TX commands to modify ADJ AIDs");
				isSent = true;
			} else {
				reconfigController.showStatusMessage("ERROR: Editing TX ADJs for TID " + sourceTid);
				reconfigController.setDefaultCursor();
			} //End: if (counter > 0) ... else
		} else {
			reconfigController.showStatusMessage("No TX ADJs to edit for TID " + sourceTid);
			reconfigController.unblockNextStep();
			reconfigController.setDefaultCursor();
			reconfigController.stepSuccess();
		} //End: if (res != null)...else

		return isSent;
	} //End: isModifyTxAdjsForSourceNeSent()


	/**
	 * Splits the AID on hyphens and, when the second part equals the source shelf ID, rebuilds it
	 * from parts 0, the destination ID, 2 and 3. For example, with source "1" and destination "5",
	 * "ADJ-1-3-2" becomes "ADJ-5-3-2". The AID must have at least two parts, and four when the
	 * shelf matches; parts after the fourth are not carried over.
	 */
	private TL1ResponseLine getModifiedTxAdjSendLine(TL1ResponseLine line) {

		String oldAid = line.getParm("aid");
		String newAid = null;
		String HYPHEN = "-";

		if (oldAid != null) {
			String[] splitOldAid = oldAid.split(HYPHEN);
			if (splitOldAid[1].equals(toolCommon.getSourceShelfId())) {
				newAid = splitOldAid[0] + HYPHEN + toolCommon.getDestinationShelfId() + HYPHEN + splitOldAid[2] + HYPHEN + splitOldAid[3];
			} else {
				newAid = oldAid;
			}
		} //End: if (oldAid != null)

		// Deleting before adding leaves a single aid entry. That entry is null when the stored
		// line had no AID, which the caller treats as a failure.
		line.delParm("aid");
		line.addParm("aid", newAid);

		// Drop an empty CKTID parameter from the ED-ADJ-TX command
		if ("".equals(line.getParm("CKTID"))) {
			line.delParm("CKTID");
		}

		return line;
	} //End: getModifiedTxAdjSendLine()


	/**
	 * Reads the stored RTRV-ADJ-TX response from the model's storage rather than querying the NE.
	 * Returns null, not an empty list, when there is no data or no line qualifies.
	 */
	private ArrayList<TL1ResponseLine> getTxAdjsToEdit(NetworkReconfigModelI model) {

		if (model == null) {
			return null;
		}
		int shelfId = model.getShelfId();
		// After the shelf ID edit, the source model reports the destination ID, but its stored
		// data is still filed under the old ID. For example, with source 1 and destination 5, a
		// model reporting shelf 5 is read as shelf 1.
		if (model.getTid().equals(toolCommon.getSourceShelfTid()) &&
		    shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())) {
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		} //End: if (model.getTid().equals(toolCommon.getSourceShelfTid()) ...
		TL1Response txAdjRes = model.getStorage().getResponseFromDom(model.getTid(), shelfId,
																	  new RTRV_ADJ_TX());
		if (txAdjRes != null && txAdjRes.getLines() != null) {
			// The list is created only when a first line qualifies, so callers get null whenever
			// there is nothing to edit.
			ArrayList<TL1ResponseLine> allAffectedAdjs = null;

			for (TL1ResponseLine resItem: txAdjRes.getLines()) {
				if (resItem == null || !isTxAdjAffected(resItem)) {
					continue;
				}
				if (allAffectedAdjs == null) {
					allAffectedAdjs = new ArrayList<>();
				}
				allAffectedAdjs.add(resItem);
			} //End: for (TL1ResponseLine resItem... )

			return allAffectedAdjs;
		} else {
			reconfigController.showStatusMessage("WARNING: No TX ADJ data is available for TID " + model.getTid());
		} //End: if (txAdjRes != null && txAdjRes.getLines() != null) ... else

		return null;
	} //End: getTxAdjsToEdit()


	private boolean isTxAdjAffected(TL1ResponseLine resItem) {

		//TODO: This method needs further enhancement when ED-ADJ-TX is to be sent

		return true;
	} //End: isTxAdjAffected()


	/**
	 * Mirrors the TX method for ED-ADJ-RX under the set name "edRxAdjCmd". When no RX adjacencies
	 * are stored, it only resets the cursor; it neither unblocks the next step nor reports
	 * success.
	 */
	private boolean isModifyRxAdjsForSourceNeSent() {

		boolean isSent = false;
		reconfigController.setBusyCursor();
		String sourceTid = toolCommon.getSourceShelfTid();
		NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(sourceTid);
		if (model == null) {
			reconfigController.showPopUp("Not logged into TID " + sourceTid, "ERROR");
			reconfigController.setDefaultCursor();
			return false;
		}

		ArrayList<TL1ResponseLine> res = getRxAdjsToEdit(model);
		if (res != null) {
			TL1Cmd cmd;
			TL1ResponseLine modifiedAdjLine;
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();
			reconfigController.showStatusMessage("Preparing ED-ADJ-RX cmds [TID " + model.getTid() + ", shelf " +
												   model.getShelfId() + "] to modify ADJ AIDs");

			int counter = 0;
			for (TL1ResponseLine originalAdjLine: res) {
				cmd = new ED_ADJ_RX();
				modifiedAdjLine = getModifiedRxAdjSendLine(originalAdjLine);
				if (modifiedAdjLine.getParm("aid") != null) {
					reconfigController.writeReconfigLogToFile("RTRV_ADJ_RX: modify AID from " +
								originalAdjLine.getParm("aid") + " to " + modifiedAdjLine.getParm("aid"));
					// The RX lines are also edited in place, so the original and modified line are
					// one object.
					opSet.put("Change to array" + counter, model.getSendOperation(cmd, modifiedAdjLine));
					counter++;
				} else {
					reconfigController.currentStepFailure("ERROR: Unable to modify RX ADJ [AID: " +
															originalAdjLine.getParm("aid") + "]");
				} //End: if (modifiedAdjLine.getParm("aid") != null) ... else
			} //End: for (TL1ResponseLine originalAdjLine ...

			if (counter > 0) {
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet, "edRxAdjCmd");
				reconfigController.showStatusMessage("Sent ED-ADJ-RX commands to modify ADJ AIDs");
				isSent = true;
			} else {
				reconfigController.showStatusMessage("ERROR: Editing RX ADJs for TID: " + sourceTid);
				reconfigController.setDefaultCursor();
			} //End: if (counter > 0) ... else
		} else {
			reconfigController.showStatusMessage("No RX ADJs to edit for TID: " + sourceTid);
			reconfigController.setDefaultCursor();
		} //End: if (res != null)...else

		return isSent;
	} //End: isModifyRxAdjsForSourceNeSent()


	/**
	 * Applies the same four-part AID rewrite as the TX version, but leaves CKTID untouched.
	 */
	private TL1ResponseLine getModifiedRxAdjSendLine(TL1ResponseLine line) {

		String oldAid = line.getParm("aid");
		String newAid = null;
		String HYPHEN = "-";

		if (oldAid != null) {
			String[] splitOldAid = oldAid.split(HYPHEN);
			if (splitOldAid[1].equals(toolCommon.getSourceShelfId())) {
				newAid = splitOldAid[0] + HYPHEN + toolCommon.getDestinationShelfId() + HYPHEN + splitOldAid[2] + HYPHEN + splitOldAid[3];
			} else {
				newAid = oldAid;
			}
		} //End: if (oldAid != null)

		line.delParm("aid");
		line.addParm("aid", newAid);

		return line;
	} //End: getModifiedRxAdjSendLine()


	private ArrayList<TL1ResponseLine> getRxAdjsToEdit(NetworkReconfigModelI model) {

		if (model == null) {
			return null;
		}
		int shelfId = model.getShelfId();
		// Applies the same remap as the TX lookup, so after the shelf ID edit the RX data is still
		// read under the old shelf ID.
		if (model.getTid().equals(toolCommon.getSourceShelfTid()) &&
		    shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())) {
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		} //End: if (model.getTid().equals(toolCommon.getSourceShelfTid()) ...
		TL1Response rxAdjRes = model.getStorage().getResponseFromDom(model.getTid(), shelfId,
																	  new RTRV_ADJ_RX());
		if (rxAdjRes != null && rxAdjRes.getLines() != null) {
			ArrayList<TL1ResponseLine> allAffectedAdjs = null;

			for (TL1ResponseLine resItem: rxAdjRes.getLines()) {
				if (resItem == null || !isRxAdjAffected(resItem)) {
					continue;
				}
				if (allAffectedAdjs == null) {
					allAffectedAdjs = new ArrayList<>();
				}
				allAffectedAdjs.add(resItem);
			} //End: for (TL1ResponseLine resItem... )

			return allAffectedAdjs;
		} else {
			reconfigController.showStatusMessage("WARNING: No RX ADJ data is available for TID " + model.getTid());
		} //End: if (rxAdjRes != null && rxAdjRes.getLines() != null) ... else

		return null;
	} //End: getRxAdjsToEdit()


	private boolean isRxAdjAffected(TL1ResponseLine resItem) {

		//TODO: This method needs further enhancement when ED-ADJ-RX is to be sent

		return true;
	} //End: isRxAdjAffected()


	/**
	 * Starts the adjacency chain. It needs the source TID logged in and every affected far-end TID
	 * logged in before anything is sent. Each TID with editable lines gets one ED-ADJ set, and
	 * completion is tracked through modelCounterForAdjModification and routeResult.
	 */
	void modifyFarEndAdjsForAllAffected () {

		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.showPopUp("To continue, log into the source NE [" + toolCommon.getSourceShelfTid() + "]");
			reconfigController.setDefaultCursor();
			return;
		} //End: if (reconfigModel == null)

		// Maps each affected TID to its model, with a null value for a TID that is not logged in.
		HashMap<String, NetworkReconfigModelI> modelList = getAffectedAdjModelList();
		ArrayList<String> unavailNEList = new ArrayList<>();
		//Collect the affected TIDs that are not logged into
		if (modelList != null) {
			for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet()) {
				if (modelMap.getKey() != null && modelMap.getValue() == null) {
					unavailNEList.add(modelMap.getKey());
				}
			}
		}

		// A single missing login stops the whole step before any command goes out.
		if (!unavailNEList.isEmpty()) {
			reconfigController.showPopUp(getUnavailableTIDListMsg(unavailNEList));
			reconfigController.setDefaultCursor();
			return;
		}

		// With no affected TIDs, adjacencies are marked edited at once. On this path the TX and RX
		// edits are not started, since only routeResult calls them.
		if (modelList == null || modelList.isEmpty()) {
			reconfigController.setDefaultCursor();
			toolCommon.setAdjsEdited(true);
			stepView.validateScreen();
			return; //No adjs to edit, mark the adjacencies as edited
		}

		// Reset before the loop so that only sets sent in this pass are counted.
		modelCounterForAdjModification = 0;
		//Send ED-ADJ commands for the affected adjacencies of each TID
		for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList.entrySet()) {
			NetworkReconfigModelI model = modelMap.getValue();
			if (model != null) {
				ArrayList<TL1ResponseLine> affectedAdjsList = getAdjsToEdit(model);
				if (affectedAdjsList != null) {
					TL1Cmd cmd;
					TL1ResponseLine modifiedAdjLine;
					HashMap<String, ReconfigTL1Operation> opSet = new HashMap<>();
					reconfigController.showStatusMessage("Preparing ED-ADJ cmds [TID " + model.getTid() + ", shelf " +
														  model.getShelfId() + "] to modify ADJ PROVFEADDR");
					int counter = 0;
					for (TL1ResponseLine originalAdjLine: affectedAdjsList) {
						cmd = getAdjCmdToSend(originalAdjLine);

						boolean isSourceShelf = false;
						// Only lines on the source TID get their AID rewritten. Lines on other
						// TIDs keep their AID and change only PROVFEADDR.
						if (model.getTid().equals(toolCommon.getSourceShelfTid())) {
							isSourceShelf = true;
						}
						modifiedAdjLine = getModifiedAdjSendLine(originalAdjLine, isSourceShelf);

						if (modifiedAdjLine != null) {
							reconfigController.writeReconfigLogToFile("ED-ADJ: AID [" + originalAdjLine.getParm("aid") +
									 	"] modify PROVFEADDR from " + originalAdjLine.getParm("PROVFEADDR") + " to " +
									       modifiedAdjLine.getParm("PROVFEADDR"));
							opSet.put("Change to array" + counter, model.getSendOperation(cmd, modifiedAdjLine));
							counter++;
						} else {
							reconfigController.currentStepFailure("Unable to modify PROVFEADDR for ADJ: " +
																  originalAdjLine.getParm("aid"));
						} //End: if (modifiedAdjLine != null) ... else
					} //End: for (TL1ResponseLine originalAdjLine ...

					if (counter > 0) {
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
						// Counted before the send. The result arrives through invokeLater on the
						// event thread, where routeResult subtracts one.
						modelCounterForAdjModification++;
						model.sendCmdSet(opSet, "edAdjCmd");
						reconfigController.showStatusMessage("Sent ED-ADJ commands to modify ADJ PROVFEADDR");
					} else {
						// A TID whose lines all failed is not counted and sends nothing.
						reconfigController.showStatusMessage("ERROR while editing ADJs for TID: " + modelMap.getKey());
					} //End: if (counter > 0) ... else
				} else {
					reconfigController.showStatusMessage("No ADJs to edit for TID: " + modelMap.getKey());
				} //End: if (affectedAdjsList != null) ... else
			} else {
				reconfigController.currentStepFailure("ERROR: shelf unavailable for TID " + modelMap.getKey());
				reconfigController.setDefaultCursor();
				return;
			} //End: if (model != null) ... else
		} //End: for (Map.Entry<String, NetworkReconfigModelI> modelMap: modelList ...

		// Zero here means no TID had a sendable set, so no result will arrive; adjacencies are
		// marked edited directly.
		if (modelCounterForAdjModification == 0) {
			reconfigController.setDefaultCursor();
			toolCommon.setAdjsEdited(true);
			stepView.validateScreen();
		} //No ED-ADJ commands sent, mark the adjacencies as edited
	} //End: modifyFarEndAdjsForAllAffected()


	/**
	 * Joins TIDs with ", " and adds a line break after every sixth entry; the last entry has no
	 * separator. For example, seven TIDs A to G give "A, B, C, D, E, F, " followed by a line break
	 * and "G" after the header line.
	 */
	private String getUnavailableTIDListMsg(ArrayList<String> unavailNEList) {

		String msg = "To continue, log into the following TID(s):\n";
		int tidRowCtr = 0;
		for (int idx=0; idx<unavailNEList.size(); idx++) {
			msg += unavailNEList.get(idx);
			if (idx != unavailNEList.size()-1) {
				msg += ", ";
			} //End: if (idx ...)
			
			tidRowCtr++;
			if (tidRowCtr == 6) {
				tidRowCtr = 0;
				msg += "\n";
			} //End: if (tidRowCtr == 6)
		} //End: for (int idx=0 ...

		return msg;
	} //End: getUnavailableTIDListMsg()


	/**
	 * Builds a new line holding only PROVFEADDR, aid, LAYER, PADDRFORM and ADJTYPE. Returns null
	 * when no far-end address can be read from the line, which the caller reports as a failure.
	 */
	private TL1ResponseLine getModifiedAdjSendLine(TL1ResponseLine respLine, boolean isSrcShelf) {

		FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(respLine, reconfigController);
		if (farEndAddr == null) {
			return null;
		}

		TL1ResponseLine modifiedLine = new TL1ResponseLine();
		String newProvFarEndAddress = farEndAddr.getFarEndAddr();
		String oldAid = respLine.getParm("aid");
		String newAid = null;
		String HYPHEN = "-";

		// With a known far-end TID, the address is regenerated with the destination shelf ID and
		// wrapped in double quotes, with the other arguments passed as null. Without one, the
		// original address text is kept and a status message is shown.
		if (farEndAddr.getTid() != null) {
			newProvFarEndAddress = "\"" + farEndAddr.getNewFEAddr(null, toolCommon.getDestinationShelfId(), null, null) + "\"";
		} else {
			reconfigController.showStatusMessage("Unable to match Proved Far End Address [" + farEndAddr.getFarEndAddr() +
												 "] for AID: " + respLine.getParm("aid"));
		} //End: if (tid != null) ... else

		// Replaces only the second hyphen part and keeps every other part, whatever their number.
		// For example, with source 1 and destination 5, "OC48-1-4-1" becomes "OC48-5-4-1". A null
		// AID, a single-part AID or a line on another TID keeps its AID unchanged.
		if (oldAid != null && isSrcShelf) {
			String[] splitOldAid = oldAid.split(HYPHEN);
			int aidCompNum = splitOldAid.length;
			if (aidCompNum > 1 && splitOldAid[1].equals(toolCommon.getSourceShelfId())) {
				newAid = "";
				for (int idx=0; idx<aidCompNum; idx++) {
					if (idx == 1) {
						newAid += toolCommon.getDestinationShelfId();
					} else {
						newAid += splitOldAid[idx];
					}
					if (idx < aidCompNum-1) {
						newAid += HYPHEN;
					}
				} //End: for (int idx=0 ...
			} else {
				newAid = oldAid;
			} //End: if (aidCompNum > 1 ...) ... else
		} else {
			newAid = oldAid;
		} //End: if (oldAid != null)

		modifiedLine.addParm("PROVFEADDR", newProvFarEndAddress);
		modifiedLine.addParm("aid", newAid);
		modifiedLine.addParm("LAYER", respLine.getParm("LAYER"));
		modifiedLine.addParm("PADDRFORM", respLine.getParm("PADDRFORM"));
		modifiedLine.addParm("ADJTYPE", respLine.getParm("ADJTYPE"));

		return modifiedLine;
	} //End: getModifiedAdjSendLine()


	/**
	 * Returns ED_ADJ whatever the line holds.
	 */
	private TL1Cmd getAdjCmdToSend(TL1ResponseLine line) {
		return new ED_ADJ();
	} //End: getAdjCmdToSend()


	/**
	 * Has no null check of its own; modifyFarEndAdjsForAllAffected only calls it with a non-null
	 * model. It reads stored RTRV-ADJ data under the same old-shelf remap as the TX and RX
	 * lookups.
	 */
	private ArrayList<TL1ResponseLine> getAdjsToEdit(NetworkReconfigModelI model) {

		int shelfId = model.getShelfId();
		if (model.getTid().equals(toolCommon.getSourceShelfTid()) &&
			shelfId == Integer.parseInt(toolCommon.getDestinationShelfId())) {
			shelfId = Integer.parseInt(toolCommon.getSourceShelfId());
		} //End: if (model.getTid().equals(toolCommon.getSourceShelfTid()) ...
		
		TL1Response adjRes = model.getStorage().getResponseFromDom(model.getTid(), shelfId,
																	  new RTRV_ADJ());
		if (adjRes != null && adjRes.getLines() != null) {
			ArrayList<TL1ResponseLine> allAffectedAdjs = null;

			for (TL1ResponseLine aRespLine: adjRes.getLines()) {
				if (aRespLine == null || !isAdjModifiable(aRespLine)) {
					continue;
				}
				if (allAffectedAdjs == null) {
					allAffectedAdjs = new ArrayList<>();
				}
				allAffectedAdjs.add(aRespLine);
			} //End: for (TL1ResponseLine aRespLine ... )

			return allAffectedAdjs;
		} else {
			reconfigController.showStatusMessage("WARNING: No affected ADJ data is available for TID " + model.getTid());
		} //End: if (adjRes != null && adjRes.getLines() != null) ... else

		return null;
	} //End: getAdjsToEdit()


	/**
	 * Selects a line only when its far-end address parses, names a TID and a shelf (-1 counts as
	 * no shelf), points at the source TID and source shelf, and is of type PROVFEADDR. The shelf
	 * is compared as a decimal string, so a source ID written as "01" would not match shelf 1.
	 */
	private boolean isAdjModifiable(TL1ResponseLine aRespLine) {

		FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, reconfigController);
		if (farEndAddr == null) {
			return false;
		}
		String sourceTid = toolCommon.getSourceShelfTid();
		String sourceShelfId = toolCommon.getSourceShelfId();

		if (farEndAddr.getTid() != null && farEndAddr.getShelf() != -1 &&
		    sourceTid.equals(farEndAddr.getTid()) &&
			sourceShelfId.equals(String.valueOf(farEndAddr.getShelf())) &&
			FarEndAddr.getFEAddrType(aRespLine).equals("PROVFEADDR")) {
			return true;
		}

		return false;
	} //End: isAdjModifiable()


	/**
	 * Returns null when toolCommon has no affected lines. Otherwise it returns a map from each
	 * far-end TID to its model, which may be empty.
	 */
	private HashMap<String, NetworkReconfigModelI> getAffectedAdjModelList () {

		ArrayList<TL1ResponseLine> adjNERespLineList = toolCommon.getAllAdjShelfIdChangeAffectedNeResponseLines();
		if (adjNERespLineList == null) {
			return null;
		}

		HashMap<String, NetworkReconfigModelI> affectedModelMap = new HashMap<>();
		boolean areUnsupportedAdjs = false;

		for (TL1ResponseLine aRespLine: adjNERespLineList) {
			FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, reconfigController);
			// Lines whose far-end address cannot be read are skipped, and a single warning popup
			// is shown after the loop.
			if (farEndAddr == null) {
				areUnsupportedAdjs = true;
				continue;
			}
			String tidStr = farEndAddr.getTid();

			// Each distinct TID is looked up once. A null model is stored on purpose so the caller
			// can list the TIDs still needing a login; lines without a far-end TID add nothing.
			if (tidStr != null && !affectedModelMap.containsKey(tidStr)) {
				NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
				affectedModelMap.put(tidStr, model);
			} //End: if (tidStr != null && !affectedModelMap.containsKey(tidStr))
		} //End: for (TL1ResponseLine aRespLine: adjNERespLineList)

		if (areUnsupportedAdjs) {
			String comment = 	"Out of Service card(s)/unsupported adjacencies detected.\n" +
								"Please see the status area for more information.\n\n" +
								"If you proceed then there may be both local and far end\n" +
								"adjacencies for the affected card(s) that will need to\n" +
								"be updated manually post reconfiguration.";
			reconfigController.showPopUp(comment);
		} //End: if (areUnsupportedAdjs)

		return affectedModelMap;
	} //End: getAffectedAdjModelList()


	void setReconfigAlarm() {

		setReconfigModeOnSourceNE(true);
	} //End: setReconfigAlarm ()


	void clearReconfigAlarm() {

		setReconfigModeOnSourceNE(false);
	} //End: clearReconfigAlarm ()


	/**
	 * Completed results are routed as success, cancelled and failed results as failure, and
	 * started and progress events are ignored.
	 */
	private CommandListenerI getCommandListener() {

		if (stepModelCmdListener == null)
			stepModelCmdListener = new CommandListenerI() {

				public void operationCompleted(Operation operation, Object obj) {
					// The exact class is compared, so subclasses of either operation type are not
					// routed.
					if (operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
					if (operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
				}

				public void operationStarted(Operation op, Object obj) {
				}

				public void operationCancelled(Operation operation, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));

					if (operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));
				}

				public void operationFailed(Operation operation,
											OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));

					if (operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));
				}

				public void operationProgress(Operation operation, String progressText, Object obj) {
				}
			};

		return stepModelCmdListener;
	} //End: getCommandListener()


	/**
	 * Carries one listener result onto the Swing event thread and calls routeResult there.
	 */
	private class SwingRouter implements Runnable {

		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean b, Operation operation, Object obj) {
			runBoolean = b;
			runOperation = operation;

			// HashMap results get a shallow copy at callback time, so later changes to the
			// sender's map do not affect what routeResult sees.
			if (obj instanceof HashMap<?,?>) {
				runObject = ((HashMap<?, ?>)obj).clone();
			} else {
				runObject = obj;
			} //End: if (obj instanceof HashMap<?,?>) ... else
		} //End: SwingRouter() constructor

		@Override
		public void run() {

			routeResult(runBoolean, runOperation, runObject);
		} //End: run()
	} //End: class SwingRouter implements Runnable


	/**
	 * Runs on the event thread. It resets the cursor and handles RTRV-ADJ single commands and the
	 * set names used with sendCmdSet in this class. Every other result only refreshes the view; a
	 * null operation is ignored.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {

		if (operation != null) {
			reconfigController.setDefaultCursor();

			if (operation.getClass() == ReconfigTL1Operation.class) {

				// Single-command results other than RTRV-ADJ, such as the individual ED-SYS lines,
				// match nothing here.
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ")) {
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI)operation.getModel();
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved ADJs from TID " + tempModel.getTid() +
								", shelf ID " + tempModel.getShelfId());
					} else {
						String failureComment = "ERROR - failed to retrieve ADJs from TID " + tempModel.getTid() +
								", shelf ID " + tempModel.getShelfId();
						reconfigController.currentStepFailure(failureComment);
					}
				} //End: if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-ADJ"))
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {

				if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:SET:SRC")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete ED-SYS:SET:SRC: TID " +
													   ((NetworkReconfigModelI)operation.getModel()).getTid() +
													   ", shelf ID " +
													   ((NetworkReconfigModelI)operation.getModel()).getShelfId());
					} else {
						reconfigController.currentStepFailure("Failed ED-SYS:SET:SRC: TID " +
															  ((NetworkReconfigModelI)operation.getModel()).getTid() +
															  ", shelf ID " +
															  ((NetworkReconfigModelI)operation.getModel()).getShelfId());
					} //End: if (isSuccess) ... else
				} else if (((ReconfigMultipleOperation)operation).toString().equals("edAdjCmd")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete ED-ADJ: TID " +
													   ((NetworkReconfigModelI)operation.getModel()).getTid() +
													   ", shelf ID " +
													   ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						// Short-circuit order matters. TX is tried first and, if a TX set was
						// sent, its result later tries RX; RX is tried here only when TX sent
						// nothing. Adjacencies are marked edited here only when neither was sent.
						if (modelCounterForAdjModification <= 0 &&
							!isModifyTxAdjsForSourceNeSent() && !isModifyRxAdjsForSourceNeSent()) {
							//In case all adjs have been edited, start next step activity
							reconfigController.setDefaultCursor();
							toolCommon.setAdjsEdited(true);
							stepView.validateScreen();
						}
					} else {
						reconfigController.currentStepFailure("Failed ED-ADJ: TID " +
															  ((NetworkReconfigModelI)operation.getModel()).getTid() +
															  ", shelf ID " +
															  ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						if (modelCounterForAdjModification <= 0) {
							// After a failure, the chain still goes on to the TX and RX edits once
							// the count runs out.
							reconfigController.stepFailure("Not all adjacency edits were completed successfully!");
							if (!isModifyTxAdjsForSourceNeSent() && !isModifyRxAdjsForSourceNeSent()) {
								//In case all adjs have been edited, start next step activity
								reconfigController.setDefaultCursor();
								toolCommon.setAdjsEdited(true);
								stepView.validateScreen();
							}
						}
					} //End if (isSuccess) ... else
				} else if (((ReconfigMultipleOperation)operation).toString().equals("edTxAdjCmd")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete ED-ADJ-TX: TID " +
													   ((NetworkReconfigModelI)operation.getModel()).getTid() +
													   ", shelf ID " +
													   ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						// A TX result continues with RX, and marks adjacencies edited only if no
						// RX set was sent.
						if (modelCounterForAdjModification <= 0 && !isModifyRxAdjsForSourceNeSent()) {
							//In case all adjs have been edited, start next step activity
							reconfigController.setDefaultCursor();
							toolCommon.setAdjsEdited(true);
							stepView.validateScreen();
						}
					} else {
						reconfigController.currentStepFailure("Failed ED-ADJ-TX: TID " +
															  ((NetworkReconfigModelI)operation.getModel()).getTid() +
															  ", shelf ID " +
															  ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						if (modelCounterForAdjModification <= 0) {
							reconfigController.stepFailure("Not all TX adjacency edits were completed successfully!");
							// After a TX failure, RX is still attempted; if nothing is sent,
							// adjacencies are marked edited as on success.
							if (!isModifyRxAdjsForSourceNeSent()) {
								//In case all adjs have been edited, start next step activity
								reconfigController.setDefaultCursor();
								toolCommon.setAdjsEdited(true);
								stepView.validateScreen();
							}
						}
					} //End: if (isSuccess) ... else
				} else if (((ReconfigMultipleOperation)operation).toString().equals("edRxAdjCmd")) {
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete ED-ADJ-RX: TID " +
													   ((NetworkReconfigModelI)operation.getModel()).getTid() +
													   ", shelf ID " +
													   ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						// RX ends the chain. It only sets adjsEdited; the cursor reset and view
						// refresh at the top and end of this method cover the rest.
						if (modelCounterForAdjModification <= 0) {
							//In case all adjs have been edited, list that step edit has been executed
							//We are not moving to next step just yet
							toolCommon.setAdjsEdited(true);
						}
					} else {
						reconfigController.currentStepFailure("Failed ED-ADJ-RX: TID " +
															  ((NetworkReconfigModelI)operation.getModel()).getTid() +
															  ", shelf ID " +
															  ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						modelCounterForAdjModification--;
						if (modelCounterForAdjModification <= 0) {
							reconfigController.stepFailure("Not all RX adjacency edits were completed successfully!");
							//In case all adjs have been edited, list that step edit has been executed
							//We are not moving to next step just yet
							toolCommon.setAdjsEdited(true);
						}
					} //End: if (isSuccess) ... else
				} else if (((ReconfigMultipleOperation)operation).toString().equals("ChangShelfId")) {
					reconfigController.setDefaultCursor();
					if (isSuccess) {
						reconfigController.showStatusMessage("Complete: ChangShelfId: TID-" +
													   ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" +
													   ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						// Only the set result sets dataModified; shelfIdEdited is left to the
						// timer listener.
						toolCommon.setDataModified(true);
					} else {
						reconfigController.currentStepFailure("Failed ChangShelfId: TID-" +
															  ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" +
															  ((NetworkReconfigModelI)operation.getModel()).getShelfId());
					}
				} //End: if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:SET:SRC")) ... if .. else ...
			} //End: if (operation.getClass() == ReconfigTL1Operation.class) ... else IF

			// Each non-null operation ends with a revalidation, whichever branch ran.
			stepView.validateScreen();
		} //End: if (operation != null)
	} //End: routeResult()


	/**
	 * Listens to the timer started after the shelf ID edit. It reports start, cancel and expire
	 * with the time left, and refreshes the view for any other event.
	 */
	TimerDialogEventListener timerDialogListener = new TimerDialogEventListener() {
		@Override
		public void handleTimerDialogEvent(EventObject event) {
			String actionStr = null;
			// Reads the time left afresh on each event.
			String timeLeftStr = ", time left [" + reconfigController.getTimerDialogTimeLeft() + "]";

			if (event instanceof TimerDialogStartEvent) {
				actionStr = "started";
			} else if (event instanceof TimerDialogCancelEvent) {
				actionStr = "cancelled";
				// Cancel and expire both mark the shelf ID as edited; the start event does not.
				toolCommon.setShelfIdEdited(true);
			} else if (event instanceof TimerDialogExpireEvent) {
				actionStr = "expired";
				toolCommon.setShelfIdEdited(true);
			} else {
				//Other timer events only refresh the screen
				stepView.validateScreen();
				return;
			}

			reconfigController.showStatusMessage("Timer " + actionStr + timeLeftStr);
			stepView.validateScreen();
		}
	};
}
