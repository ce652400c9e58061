/*
 * Manages the persisted state of the shelf ID change tool and the checks made around it. On start
 * or restart, initializeState either resumes the saved state and network data or archives them and
 * starts from the bundled template. It then restores each step's pass, fail or cleared display,
 * walking from the last step downward, and finally moves to the saved current step. The data
 * collected, modified, validated and shelf ID edited flags are kept as TRUE/FALSE attributes in
 * the same state data, and the state file is rewritten on every set. The source shelf's stored
 * adjacency response is reduced to one line per far-end TID/shelf pair, and that list drives a
 * prompt naming far-end shelves the user still has to log into.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ReconfigToolCommon extends CmnStepsUtils {
	public ReconfigToolCommon(final ReconfigController controller) {
		super(controller);
	}

	/***
	 * Initializes the common class variables. This method must also be called
	 * on restart of the tool to set up the proper step and info.
	 */
	public void initializeState() {
		// Adds a trailing separator when the configuration path lacks one, so the data directory
		// name can be appended directly.
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		if (!userConfigDir.endsWith(File.separator)) {
			userConfigDir += File.separator;
		}

		String toolDataDirectory = toolResources
				.getStringSafely("Directory.Data");
		String toolID = toolResources.getStringSafely("Tool.ID");

		directoryName = userConfigDir + toolDataDirectory;
		final File tempFile = new File(directoryName);
		// Creates the data directory and any missing parents so the state and network files can be
		// written later; the result of mkdirs is not checked.
		tempFile.mkdirs();

		final String stateFileName = toolResources
				.getStringSafely("StateData.FileName");
		final String dataFileName = toolResources
				.getStringSafely("NetworkData.FileName");
		reconfigStateDataPath = directoryName + File.separator + stateFileName;
		final String reconfigNetworkDataPath = directoryName + File.separator
				+ dataFileName;

		// Offer to resume only if both the state and the network data exist
		final File reconfigStateData = new File(reconfigStateDataPath);
		final File reconfigNetworkData = new File(reconfigNetworkDataPath);
		boolean decision = false;
		// When either file is missing, decision stays false and the tool starts fresh without
		// asking.
		if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
			decision = controller
					.isYesNoPopUpButton(
							"Reconfig In Progress\n Would you like to continue?",
							"Restart Reconfig");
		}

		if (decision) {
			// Resume path: state comes from the saved state file, and the network model rebuilds
			// its DOM from the saved network storage.
			stateData = ReconfigStateStorage.getInstance(toolID);
			stateData.initNetworkStorageFile(reconfigStateDataPath);
			final NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(
					toolID,
					ReconfigController.getReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDomToSavedData();
		} else {
			// Fresh path: existing data is archived first, state is loaded from the bundled
			// template resource, and a new network DOM is built and written to disk before the
			// controller's model data and steps are reset.
			archiveDataAndState();
			stateData = ReconfigStateStorage.getInstance(toolID);
			final String reconfigStateXmlFile = toolResources
					.getStringSafely("SourceStateData.FileName");
			stateData.initNetworkStorageFileResource(reconfigStateXmlFile);

			final NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(
					toolID,
					ReconfigController.getNewReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDom();
			networkReconfigModel.writeDomToFile();

			controller.clearReconfigModelData(toolID);
			controller.reinitializeSteps();
		}

		// get current step from state data
		String currStepIdxStr = stateData.getCurrentReconfigStep();
		// The stored current step must be a decimal integer; anything else makes parseInt throw
		// NumberFormatException.
		int currStepIdx = Integer.parseInt(currStepIdxStr);
		final String prevStepNotComplStr = toolResources
				.getStringSafely("ToolTip.PrevStepNotCompl");

		// Steps are restored from the highest index downward, one block per index, and each block
		// stops the method once index 0 has been handled. With 14 steps, stepIdx starts at 13, the
		// source shelf block handles index 1 and the destination block handles index 0.
		int stepIdx = controller.getStepsDataClass().getNumberOfSteps() - 1;
		// With no steps defined there is nothing to restore, and the current step is not set
		// either.
		if (stepIdx == -1) {
			return;
		}

		// A PASS step shows success and a FAIL step shows failure, each with its recovery text.
		// Any other state is cleared and, unless it is the saved current step, blocked with the
		// previous-step-not-complete tooltip. The blocks that follow use the same pattern.
		String stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
			// Because higher steps are handled first, step stepIdx+1 may already have been blocked
			// above; this unblock overrides that, but only when connections are recreated and the
			// reconfig alarm is cleared.
			if (areConnectionsRecreated() && isReconfigAlarmCleared()) {
				controller.unblockStep(stepIdx + 1);
			}
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
			// Unblock the next step only once the connections are retrieved
			// and saved and the reconfig alarm is set.
			if (areConnectionsRetrieved() && isReconfigAlarmSet()
					&& areConnectionsSaved()) {
				// The same override applies here, and it requires all three conditions; if any one
				// is false, the following step stays as the earlier block left it.
				controller.unblockStep(stepIdx + 1);
			}
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		// Display the doc filter in the info panel
		controller.setCommonInfo(getDocFilterString());
		if (--stepIdx == -1) {
			return;
		}

		// Source Shelf Verification
		stepState = stateData.getStepState(stepIdx);

		// The string "NULL" is the stored marker for an unset source shelf ID; with that marker
		// tempSourceShelf stays null. Otherwise both IDs must parse as integers.
		String fromNeShelfId = stateData.getFromNeShelfID();
		String fromNeTid = stateData.getFromNeTid();
		final String toNeShelfId = stateData.getToNeShelfID();
		ReconfigShelf tempSourceShelf = null;

		if (!fromNeShelfId.equals("NULL")) {

			/*
			 * Look up the source shelf, falling back to the destination shelf
			 * id on the same TID
			 */
			tempSourceShelf = controller.getReconfigShelf(fromNeTid,
					Integer.parseInt(fromNeShelfId));
			if (tempSourceShelf == null) {
				tempSourceShelf = controller.getReconfigShelf(fromNeTid,
						Integer.parseInt(toNeShelfId));
			}
		}

		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
			// A passed source step with neither a found shelf nor a stored destination ID closes
			// the tool after the login prompt. Otherwise sourceShelf is taken as found, even when
			// that is null, and the next step is unblocked.
			if (tempSourceShelf == null && toNeShelfId == null) {
				controller
						.showPopUp("Please Login to source shelf and relaunch tool!");
				controller.getFrame().closeWindow();
			} else {
				sourceShelf = tempSourceShelf;

				controller.unblockStep(stepIdx + 1);
			}

		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
			if (tempSourceShelf == null && toNeShelfId == null) {

				controller
						.showPopUp("Source or destination not yet saved successfully!");
			} else {
				sourceShelf = tempSourceShelf;
			}

		} else {
			// A cleared source step also resets the chosen source shelf and stores "NULL" as the
			// destination shelf ID, so the shelf choice must be made again.
			controller.stepClear(stepIdx);
			sourceShelf = null;
			setDestShelfId("NULL");
			if (stepIdx != currStepIdx) {
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		if (--stepIdx == -1) {
			return;
		}

		// Verify Dest Shelf

		stepState = stateData.getStepState(stepIdx);
		// The destination step is never blocked here, even when it is not the current step.
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString(stepState, stepIdx),
					stepIdx);
		} else {
			controller.stepClear(stepIdx);
		}
		// Move to the current step from the state data
		final String currentStep = stateData.getCurrentReconfigStep();
		controller.setCurrentStep(Integer.parseInt(currentStep));
	}

	/**
	 * Destination shelves are not kept by this tool; the call is only logged.
	 */
	@Override
	public void setDestShelf(final ReconfigShelf destShelf) {
		controller
				.writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
	}

	@Override
	public ReconfigShelf getDestShelf() {
		controller
				.writeReconfigLogToFile("GetDestShelf called. Destination not supported in this tool.");
		return null;
	}

	/**
	 * Sets the attribute boolean to be true if the data are collected, and
	 * saves the state data.
	 * 
	 * @param areCollected
	 */
	public void setDataCollected(final boolean areCollected) {
		stateData.setAttribute(
				toolResources.getStringSafely("Storage.DataCollected"),
				areCollected ? "TRUE" : "FALSE");
		// The state file is rewritten immediately, so the flag survives a restart and is seen by
		// the resume path of initializeState.
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/***
	 * Returns true if the data are collected.
	 */
	public boolean areDataCollected() {
		final String areCollected = stateData
				.getAttribute(toolResources
						.getStringSafely("Storage.DataCollected"));

		// The comparison ignores case, so a stored "true" or "True" also counts as set; any other
		// value reads as false.
		return areCollected.equalsIgnoreCase("TRUE") ? true : false;
	}

	/***
	 * Sets the attribute boolean to be true if the data are modified, and
	 * saves the state data.
	 * 
	 * @param areModified
	 */
	public void setDataModified(final boolean areModified) {
		stateData
				.setAttribute(
						toolResources
								.getStringSafely("Storage.DataModified"),
						areModified ? "TRUE"
								: "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/***
	 * Returns true if the data are modified.
	 */
	public boolean areDataModified() {
		final String areModified = stateData
				.getAttribute(toolResources
						.getStringSafely("Storage.DataModified"));

		return areModified.equalsIgnoreCase("TRUE") ? true : false;
	}

	/***
	 * Sets the attribute boolean to be true if the data are validated, and
	 * saves the state data.
	 * 
	 * @param areValidated
	 */
	public void setDataValidated(final boolean areValidated) {
		stateData
				.setAttribute(
						toolResources.getStringSafely(
								"Storage.DataValidated"),
						areValidated ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/***
	 * Returns true if the data are validated.
	 */
	public boolean areDataValidated() {
		final String areValidated = stateData
				.getAttribute(
						toolResources.getStringSafely("Storage.DataValidated"));

		return areValidated.equalsIgnoreCase("TRUE") ? true : false;
	}

	/***
	 * Sets the attribute boolean to be true if shelf id is edited
	 * 
	 * @param isShelfIdEdited
	 */
	public void setShelfIdEdited(boolean isShelfIdEdited) {
		stateData.setAttribute(toolResources.getStringSafely
				("Storage.IsShelfIdEdited"), isShelfIdEdited ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/***
	 * Returns true if the shelf id is edited.
	 */
	public boolean isShelfIdEdited() {
		final String isEdited = stateData.getAttribute(
				toolResources.getStringSafely("Storage.IsShelfIdEdited"));

		return isEdited.equalsIgnoreCase("TRUE") ? true : false;
	}

	/**
	 * Returns all the adj response lines for NEs which may be affected by the
	 * change in user shelf ID, one per far-end NE/shelf pair.
	 * 
	 * @return ArrayList<TL1ResponseLine>, or null if no adjacency data is
	 *         available
	 */
	public ArrayList<TL1ResponseLine> getAllAdjShelfIdChangeAffectedNeResponseLines() {
		// The adjacency data is looked up under the source shelf TID. No model for that TID gives
		// an empty list, while a missing adjacency response gives null, so callers can tell the
		// two cases apart.
		final String srcShelfTid = getSourceShelfTid();
		final NetworkReconfigModelI srcReconfigModel = controller
				.getNetworkReconfigModel(srcShelfTid);
		if (srcReconfigModel == null) {
			return new ArrayList<TL1ResponseLine>();
		}
		int primaryShelfID = srcReconfigModel.getShelfId();

		// Get the adjacency (adj) table for this particular shelf.
		if (primaryShelfID == Integer.parseInt(getDestShelfId())) {
			primaryShelfID = Integer.parseInt(getSourceShelfId());
		}
		final TL1Response adjRes = srcReconfigModel.getStorage()
				.getResponseFromDom(srcShelfTid, primaryShelfID,
						new RTRV_ADJ());

		if (adjRes == null || adjRes.getLines() == null) {
			controller
					.showStatusMessage(
							"Warning: No adjacency data is available for TID: "
									+ srcShelfTid + ".");
			return null;
		}

		final ArrayList<TL1ResponseLine> allNEsRespLineList = new ArrayList<TL1ResponseLine>();

		// Lines are filtered one at a time against those already kept, so when lines share a
		// far-end pair, the first one in response order is the one kept.
		for (final TL1ResponseLine aRespLine : adjRes.getLines()) {
			addAdjRespLineToList(aRespLine, allNEsRespLineList);
		}
		return allNEsRespLineList;
	}

	/**
	 * Appends resLine unless a line for the same far-end TID and shelf is already in the list.
	 * Each call re-parses the far-end address of every kept line, so the cost grows with the
	 * square of the line count.
	 */
	private void addAdjRespLineToList(final TL1ResponseLine resLine,
			ArrayList<TL1ResponseLine> allNEsRespLineList) {
		if (resLine == null || allNEsRespLineList == null) {
			return;
		}

		// If there already exists an AdjRespLine that is for the same NE/Shelf
		// pair as resLine, then we don't need to keep
		// track of resLine anymore.
		final FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(resLine,
				controller);
		// Lines whose far-end address cannot be parsed, or has no TID, are dropped rather than
		// kept as unknown neighbours.
		if (farEndAddr == null) {
			return;
		}

		final String resLineTid = farEndAddr.getTid();
		final int resLineShelf = farEndAddr.getShelf();
		if (resLineTid == null) {
			return;
		}
		for (final TL1ResponseLine aRespLine : allNEsRespLineList) {
			final FarEndAddr aNERespLineFEAddr = FarEndAddr
					.getFEAddrFromAdjLine(aRespLine, controller);
			// Kept lines whose address cannot be resolved are skipped in the comparison and never
			// match.
			if (aNERespLineFEAddr == null) {
				continue;
			}
			final String aNERespLineTid = aNERespLineFEAddr.getTid();
			final int aNERespLineShelf = aNERespLineFEAddr.getShelf();
			if (aNERespLineTid == null) {
				continue;
			}

			if (aNERespLineTid.equals(resLineTid)
					&& aNERespLineShelf == resLineShelf) {
				return;
			}
		}
		allNEsRespLineList.add(resLine);
	}

	/*
	 * Builds a message listing all NE shelves which have not yet been logged
	 * in. The user will then be prompted to log into these before moving on.
	 */
	public String getUnavailableNEListMsg() {
		final HashMap<String, String> unavailTIDMap = new HashMap<String, String>();

		// Find all the NEs affected by the shelf ID change.
		final ArrayList<TL1ResponseLine> affectedNEsRespLineList = getAllAdjShelfIdChangeAffectedNeResponseLines();
		// No adjacency data gives null here, the same result as when every affected shelf is
		// logged in, so null alone does not tell the caller which case occurred.
		if (affectedNEsRespLineList == null) {
			return null;
		}

		// Loop on the list of NEs affected by the SHId change; for each, return
		// the list of such NEs that are NOT logged in.
		for (final TL1ResponseLine aRespLine : affectedNEsRespLineList) {
			final FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(
					aRespLine, controller);
			if (farEndAddr == null) {
				continue;
			}
			final String tid = farEndAddr.getTid();
			final int shelf = farEndAddr.getShelf();

			// A far-end address with no TID is reported on the status line and left out of the
			// message.
			if (tid == null) {
				controller
						.showStatusMessage("Far End Address format unsupported for addr "
								+ farEndAddr.getFarEndAddr());
				continue;
			}
			if (!farEndAddr.isShelfLoggedIn()) {

				// once the data are modified, the source shelf itself is
				// not added to the list of unavailable NEs
				if (areDataModified()) {
					if (!tid.equals(getSourceShelfTid())
							|| shelf != Integer
									.parseInt(getSourceShelfId())) {
						// The map is used as a set; a key such as "NE1 - shelf 2" is added once
						// however many adjacency lines point at that shelf.
						final String key = tid + " - shelf " + shelf;
						if (!unavailTIDMap.containsKey(key)) {
							unavailTIDMap.put(key, "");
						}
					}
				}

				else {
					final String key = tid + " - shelf " + shelf;
					if (!unavailTIDMap.containsKey(key)) {
						unavailTIDMap.put(key, "");
					}
				}
			}
		}

		String msg = null;
		if (!unavailTIDMap.isEmpty()) {
			msg = "To continue, please log into the following NE shelves:\n";
			// Entry order follows the HashMap key set, so the order of shelves in the message is
			// not fixed.
			final ArrayList<String> unavailNEList = new ArrayList<String>(
					unavailTIDMap.keySet());
			int tidRowCtr = 0;
			// Entries are separated by a comma and space, and a newline follows every fourth
			// entry. For five entries A to E, the message body is "A, B, C, D, \nE".
			for (int idx = 0; idx < unavailNEList.size(); idx++) {
				msg += unavailNEList.get(idx);
				if (idx != unavailNEList.size() - 1) {
					msg += ", ";
				}
				if (++tidRowCtr == 4) {
					tidRowCtr = 0;
					msg += "\n";
				}
			}
		}
		// Returns null when every affected shelf is logged in, so a non-null result means the user
		// must log in before continuing.
		return msg;
	}

	/**
	 * Writes the comment followed by one line per response giving its fromaid and toaid
	 * parameters; a null or empty list writes a single note in place of any lines.
	 */
	public void logRtrvCrsOchResp(final ArrayList<TL1ResponseLine> respList,
			final String comment) {
		String logMsg = comment;
		if (respList == null || respList.isEmpty()) {
			logMsg += "\n" + "Response undefined or no response lines";
		} else {
			for (final TL1ResponseLine respLine : respList) {
				String lineMsg = "\n";
				final String fromAid = respLine.getParm("fromaid");
				final String toAid = respLine.getParm("toaid");
				lineMsg += "Fromaid [" + fromAid + "], Toaid [" + toAid + "]";
				logMsg += lineMsg;
			}
		}
		controller.writeLongReconfigLogToFile(logMsg);
	}
}
