/*
 * Recreates a shelf's photonic connections and channel CHC facility parameters after its shelf ID
 * changes, then checks the result against the saved configuration. Saved RTRV-CRS-OCH and RTRV-CHC
 * responses are read from the model's stored DOM under the old shelf ID. Their AIDs are moved from
 * the source to the destination shelf ID, and they are resent as an ENT-CRS-OCH batch followed by
 * an ED-CHC batch. One shared listener posts each asynchronous result to the Swing thread, where
 * routeResult moves the chain on to a fresh RTRV-CRS-OCH that fills the recreated table for
 * validateConfirmCompletion to compare. ED-SYS batches set or clear the reconfig state on every
 * member shelf of the source TIDc.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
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
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

class StepModel {
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	/**
	 * Built lazily by getCommandListener and registered on every model used here, so all batches
	 * report through this one instance.
	 */
	private CommandListenerI photonicCmdListener = null;
	/**
	 * Model of the source TID used by the connection steps; initializeModelFromSaved and
	 * retrievePhotonicConnections both reassign it from the controller, so later batches use the
	 * instance fetched last.
	 */
	private NetworkReconfigModelI newReconfigModel = null;
	/**
	 * Model used only by the ED-SYS reconfig-state operations in setReconfigModeOnSourceNE.
	 */
	private NetworkReconfigModelI reconfigModel = null;
	/**
	 * Result of the last areShelvesAvailable call; stays false until that method has run once.
	 */
	private boolean areTidcShelvesAvailable = false;
	
	StepModel(ReconfigController controller, StepView view) {
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		stepView = view;
	}
	
	/**
	 * Loads the saved RTRV-CRS-OCH and RTRV-CHC responses into the model so later steps can read
	 * them like retrieved data; with no model for the TID it fails the current step instead.
	 */
	void initializeModelFromSaved() {
		String primaryTIDStr = toolCommon.getSourceShelfTid();
		newReconfigModel = reconfigController.getNetworkReconfigModel(primaryTIDStr);
		if (newReconfigModel != null) {
			// Saved data is looked up by the old shelf ID. If the model already reports the
			// destination ID, the source ID is used instead: with source 1 and destination 7, a
			// model on 7 looks up 1, and a model still on 1 looks up 1.
			int oldPrimaryShelfID = newReconfigModel.getShelfId();
			if (oldPrimaryShelfID == Integer.parseInt(toolCommon.getDestinationShelfId())) {
				oldPrimaryShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
			}
			newReconfigModel.initializeDomToSavedData();
			TL1Response crsOchResponse = newReconfigModel.getStorage().getResponseFromDom(primaryTIDStr, oldPrimaryShelfID, new RTRV_CRS_OCH());
			newReconfigModel.addResponseToModel(crsOchResponse);
			TL1Response chcResponse = newReconfigModel.getStorage().getResponseFromDom(primaryTIDStr, oldPrimaryShelfID, new RTRV_CHC());
			newReconfigModel.addResponseToModel(chcResponse);
		} else {
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + primaryTIDStr);
			reconfigController.currentStepFailure("Please verify Login");
		}
	}
	
	boolean areAllTidcShelvesAvailable() {
		return areTidcShelvesAvailable;
	}
	
	/**
	 * Requires every member shelf of the source TIDc to be logged in; it shows a popup naming the
	 * missing shelves otherwise and stores the outcome in areTidcShelvesAvailable.
	 */
	boolean areShelvesAvailable() {
		/*Check if all TIDc shelves are available */
		String primaryTIDStr = toolCommon.getSourceShelfTid();
		ArrayList<MemberShelf> memberShelves = reconfigController.getMemberShelvesInTIDc(primaryTIDStr);
		// A null list and an empty list are both treated as not logged in, so the step cannot
		// proceed with no known member shelves.
		if (memberShelves == null || memberShelves.isEmpty() ) {
			String comment = "TIDc [" + primaryTIDStr + "] shelves unavailable. Please log in.";
			reconfigController.showPopUp(comment, "Shelves unavailable");
			areTidcShelvesAvailable = false;
		} else {
			ArrayList<String> unavailableShelves = new ArrayList<String>();
			for (MemberShelf shelf: memberShelves) {
				if (!reconfigController.isShelfLoggedIn(primaryTIDStr, shelf.getShelfNumber())) {
					unavailableShelves.add("TID = " + primaryTIDStr + ", Shelf ID = " + shelf.getShelfNumber());
				}
			}
			if (!unavailableShelves.isEmpty()) {
				String shelfListStr = new String();
				for (String anUnavailableShelf: unavailableShelves) { 
					shelfListStr = shelfListStr + anUnavailableShelf + "\n";
				}
				String comment = "You must log into the following shelves\n" +
								"to be allowed to proceed:\n\n";
				reconfigController.showPopUp((comment + shelfListStr), "Not logged into all " + primaryTIDStr + " shelves");
				areTidcShelvesAvailable = false;
			} else {
				//All the NEs are available
				areTidcShelvesAvailable = true;
			}
		}
		// Runs on every path so the view re-evaluates itself after the flag is updated.
		stepView.validateScreen();		
		return areTidcShelvesAvailable;
	}
	
	/**
	 * The saved table is filled from the model holding the saved responses before the live
	 * retrieval starts, whose result later fills the recreated table.
	 */
	void getSavedPhotonicConnections() {
		initializeModelFromSaved();
		stepView.getTableModel_sav().setData(newReconfigModel);
		retrievePhotonicConnections();
	}
	
	void addRetrievedPhotonicConnectionsToRecTable() {
		stepView.getTableModel_rec().setData(newReconfigModel);
	}
	
	/**
	 * Starts an asynchronous RTRV-CRS-OCH on the source TID. The response arrives through
	 * routeResult, which fills the recreated table. The same call ends the ED-CHC stage of
	 * recreateConnections.
	 */
	void retrievePhotonicConnections() {
		String destShelfTidStr = toolCommon.getSourceShelfTid();
		// A standalone shelf skips retrieval entirely, so its recreated table is not refilled
		// here.
		if (reconfigController.isStandaloneShelf(destShelfTidStr)) {
			stepView.validateScreen();
			return;
		}
		newReconfigModel = reconfigController.getNetworkReconfigModel(destShelfTidStr);
		if (newReconfigModel != null) {
			RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
			
			newReconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
			// Listeners are cleared before one is added because the same model is reused by every
			// batch. Only ReconfigTL1Operation is needed, since routeResult handles RTRV-CRS-OCH
			// in its single-operation branch.
			newReconfigModel.clearAllCommandListeners();
			newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-" + newReconfigModel.getTid() + ", SHELF-" + newReconfigModel.getShelfId());
			newReconfigModel.retrieve(rtrvCrsOchCmd);
		} else {
			reconfigController.showStatusMessage("ERROR: Unable to retrieve photonic connections");
		}
	}
	
	/**
	 * Final check of the step: success unblocks the next step; a mismatch fails the step and
	 * resets the recreated flag so the recreate action has to run again.
	 */
	void validateConfirmCompletion() {
		if (newReconfigModel == null) {
			return;
		}
		if (!connectionTablesMatch() ) {
			reconfigController.currentStepFailure("Connection missmatch. Retry, recreate connections, button.");
			toolCommon.setConnectionsRecreated(false);
			stepView.validateScreen();
		}
		else {
			reconfigController.stepSuccess();
			reconfigController.unblockNextStep();
		}
	}
	
	/**
	 * First stage of the chain: ENT-CRS-OCH for the saved connections, then
	 * addChcDataToConnections, then retrievePhotonicConnections. Later stages run from routeResult
	 * once each batch completes. A message about unavailable affected NEs stops it before any
	 * command is built.
	 */
	void recreateConnections() {
		String msg = toolCommon.getUnavailableNEListMsg();
		if (msg != null) {
			reconfigController.showPopUp(msg, "Unavailable affected NEs");
			return;
		}
		TL1Response oldRtrvCrsOchResponse = null;
		
		RTRV_CRS_OCH newRtrvCrsOchCmd =  new RTRV_CRS_OCH();
		String primaryTIDStr = toolCommon.getSourceShelfTid();
		if (newReconfigModel != null) {
			// Same old-shelf-ID choice as in initializeModelFromSaved, so the saved response is
			// found whether or not the model already reports the destination ID.
			int oldPrimaryShelfID = newReconfigModel.getShelfId();
			if (oldPrimaryShelfID  == Integer.parseInt(toolCommon.getDestinationShelfId())) {
				oldPrimaryShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
			}
			oldRtrvCrsOchResponse = newReconfigModel.getStorage().getResponseFromDom(primaryTIDStr, oldPrimaryShelfID, newRtrvCrsOchCmd);
			if (oldRtrvCrsOchResponse != null ) {
				HashMap <String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
				int counter = 0;
				// The filtering is done by toolCommon; a null result ends this method without a
				// status message, while an empty list is reported below as all connections
				// derived.
				ArrayList<TL1ResponseLine> sendCmdList = toolCommon.getCrsOchSendCmdList(oldRtrvCrsOchResponse.lines);
				if (sendCmdList == null) {
					return;
				}
				for (TL1ResponseLine line: sendCmdList) {
					ENT_CRS_OCH entCrsOchCmd = new ENT_CRS_OCH();
					line = modifyCrsOchLineForShelfIdChangeTool(line);
					// Keys only need to be distinct within the set, so the counter suffix is
					// enough.
					opSet.put("Change to array" + counter, newReconfigModel.getSendOperation(entCrsOchCmd, line));
					counter++;
				}
				if (counter > 0) {				
					reconfigController.showStatusMessage("Started adding (ENT-CRS-OCH) connections to " + toolCommon.getSourceShelf().getTidShelfIdStr());
					reconfigController.setBusyCursor();
					newReconfigModel.clearAllCommandListeners();
					newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
					// Both listeners are needed: per-command results advance the progress bar, and
					// the batch result decides the next stage.
					newReconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
					reconfigController.getProgressBar().setMinimum(0);
					// One progress step per ENT-CRS-OCH; routeResult increments it per completed
					// command and never past this maximum.
					reconfigController.getProgressBar().setMaximum(counter);
					reconfigController.getProgressBar().setValue(0);
					reconfigController.getProgressBar().setStringPainted(true);
					// This batch name is the string routeResult matches against the multiple
					// operation's toString, so the two must stay identical.
					newReconfigModel.sendCmdSet(opSet, "ENT-CRS-OCH");
				} else {
					// With nothing to send, no batch callback will arrive, so the CHC stage is
					// started directly to keep the chain going.
					reconfigController.showStatusMessage("All connections are derived. No connections to add to new primary");
					addChcDataToConnections();
				}
			} else {
				// No saved connections means nothing to recreate, so the step is marked done
				// without sending commands or retrieving.
				reconfigController.showStatusMessage("No Connections to add to new primary");
				toolCommon.setConnectionsRecreated(true);
				stepView.validateScreen();
			}
		} else {
			reconfigController.showStatusMessage("Error: Unable to add connections to new primary");
		}
	}
	
	/**
	 * Rewrites the shelf field (the second dash-separated field) of fromaid and toaid from the
	 * source ID to the destination ID, changing the passed line in place. Example: source 1,
	 * destination 7, "X-1-3-5-2" becomes "X-7-3-5-2". Each AID needs at least five fields; any
	 * after the fifth are dropped. AIDs on other shelves stay unchanged.
	 */
	private TL1ResponseLine modifyCrsOchLineForShelfIdChangeTool(TL1ResponseLine line) {
		if (line == null) {
			reconfigController.stepFailure("Unable to convert CRS line for ENT-CRS-OCH command. Line is null");
			return null;
		}
		String fromShelfId = toolCommon.getSourceShelfId();
		String toShelfId = toolCommon.getDestinationShelfId();
		String[] fromAid = (line.getParm("fromaid")).split("-");
		String[] toAid = (line.getParm("toaid")).split("-");
		if ( fromAid[1].equals(fromShelfId) ) {
			line.delParm("fromaid");
			String newFromAid = fromAid[0] + "-" + toShelfId + "-" + fromAid[2] + "-" + fromAid[3] + "-" + fromAid[4];
			line.addParm("fromaid", newFromAid);
		} 
		if ( toAid[1].equals(fromShelfId) ){
			line.delParm("toaid");
			String newToAid = toAid[0] + "-" + toShelfId + "-" + toAid[2] + "-" + toAid[3] + "-" + toAid[4];
			line.addParm("toaid", newToAid);
		} 
		return line;
	}
	
	/**
	 * Second stage: sends ED-CHC for each saved channel whose CHC parameters differ from the
	 * defaults. Every branch that sends no batch calls retrievePhotonicConnections itself so the
	 * chain still reaches the final retrieval.
	 */
	void addChcDataToConnections() {
		TL1Response chcResponse = null;
		ED_CHC edChcCmd = new ED_CHC();
		RTRV_CHC rtrvChcCmd = new RTRV_CHC();
		if (newReconfigModel != null) {
			// Reads the RTRV-CHC response put into the model by initializeModelFromSaved.
			chcResponse = newReconfigModel.getResponse(rtrvChcCmd.cmdStr);
			if (chcResponse != null && chcResponse.lines != null ) {
				HashMap <String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
				int counter = 0;
				// Lines holding all three default values (SWSEL 1, TARGLOSS 15.00, ISOPQ YES) need
				// no ED-CHC and are skipped. A line missing any of these parameters counts as not
				// defaulted.
				for (TL1ResponseLine line: chcResponse.lines) {
					if ( "1".equals(line.getParm("SWSEL")) &&
						 "15.00".equals(line.getParm("TARGLOSS")) &&
						 "YES".equals(line.getParm("ISOPQ"))) {
						//all default values
						continue;
					} 
					// The CHC AID gets the same shelf-ID rewrite as the connection AIDs so the
					// edit targets the renumbered shelf.
					line = modifyCHC_LineForShelfChangeTool(line);
					opSet.put("Change to array" + counter, newReconfigModel.getSendOperation(edChcCmd, line));
					counter++;
				}
				if (counter > 0) {
					reconfigController.showStatusMessage("Started editing (ED-CHC) channel CHC facility parameters to " + toolCommon.getSourceShelf().getTidShelfIdStr());
					reconfigController.setBusyCursor();
					newReconfigModel.clearAllCommandListeners();
					newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
					newReconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
					reconfigController.getProgressBar().setMinimum(0);
					reconfigController.getProgressBar().setMaximum(counter);
					reconfigController.getProgressBar().setValue(0);
					// The batch name "ED-CHC" is what routeResult matches to run the final
					// retrieval.
					newReconfigModel.sendCmdSet(opSet, "ED-CHC");
				} else {
					reconfigController.showStatusMessage("All CHC facility parameters for channels are defaulted. No edit needed.");
					// Nothing to edit counts as done, so the recreated flag is set before
					// retrieving.
					toolCommon.setConnectionsRecreated(true);
					retrievePhotonicConnections();
				}
			} else {
				reconfigController.showStatusMessage("No CHC facility parameters for channels to add.");
				toolCommon.setConnectionsRecreated(true);
				retrievePhotonicConnections();
			}
		} else {
			// The flag is left unchanged here, but retrieval still runs so the recreated table
			// reflects the shelf.
			reconfigController.showStatusMessage("ERROR: Unable to edit CHC facility parameters for channels.");
			retrievePhotonicConnections();
		}
	}
	
	/**
	 * Same rewrite as for connection AIDs, applied to CHCAid only: with source 1 and destination
	 * 7, "X-1-2-3-4" becomes "X-7-2-3-4".
	 */
	private TL1ResponseLine modifyCHC_LineForShelfChangeTool(TL1ResponseLine line) {
		if (line == null) {
			reconfigController.stepFailure("Unable to convert CRS line for ENT-CRS-OCH command. Line is null");
			return null;
		}
		String fromShelfId = toolCommon.getSourceShelfId();
		String toShelfId = toolCommon.getDestinationShelfId();
		String[] CHC_Aid = (line.getParm("CHCAid")).split("-");
		if ( CHC_Aid[1].equals(fromShelfId) ) {
			line.delParm("CHCAid");
			String newCHC_Aid = CHC_Aid[0] + "-" + toShelfId + "-" + CHC_Aid[2] + "-" + CHC_Aid[3] + "-" + CHC_Aid[4];
			line.addParm("CHCAid", newCHC_Aid);
		} 
		return line;
	}
	
	void refreshData() {
		getSavedPhotonicConnections();
	}
	
	/**
	 * Passes when every saved row, with its AIDs moved to the destination shelf, has a matching
	 * recreated row. Extra recreated rows are not checked. An empty saved list passes; a null one
	 * fails.
	 */
	private boolean connectionTablesMatch() {
		List<Map<String,Object>> savedData = stepView.getTableModel_sav().getCopyOfAllData();
		List<Map<String, Object>> recreatedData = stepView.getTableModel_rec().getCopyOfAllData();
		if (savedData == null) {
			return false;
		}
		for (Map<String,Object> savedRow: savedData) {
			// A separate line is built so the rewrite changes only the two AID values, which
			// putAll then writes over the saved row's fromaid and toaid before matching.
			TL1ResponseLine aids = new TL1ResponseLine();
			aids.addParm("fromaid", (String) savedRow.get("fromaid"));
			aids.addParm("toaid", (String) savedRow.get("toaid"));
			savedRow.putAll(modifyCrsOchLineForShelfIdChangeTool(aids).parms);
			if (!isInList(recreatedData, savedRow))
				return false;
		}
		return true;
	}
	
	/**
	 * Rows match only when all seven keys (both AIDs, CST, DOCCARE, BROADCAST, DERIVED, cct) are
	 * equal; any other columns are ignored.
	 */
	private boolean isInList(List<Map<String, Object>> list, Map<String, Object> row) {
		if (list == null || row == null) {
			return false;
		}
		for (Map<String,Object> savedRow: list) {
			if (row.get("fromaid").equals(savedRow.get("fromaid")) &&
				row.get("toaid").equals(savedRow.get("toaid")) &&
				row.get("CST").equals(savedRow.get("CST")) &&
				row.get("DOCCARE").equals(savedRow.get("DOCCARE")) &&
				row.get("BROADCAST").equals(savedRow.get("BROADCAST")) &&
				row.get("DERIVED").equals(savedRow.get("DERIVED")) &&
				row.get("cct").equals(savedRow.get("cct")))
				return true;
		}
		return false;
	}
	
	void setReconfigAlarm() {
		setReconfigModeOnSourceNE(true);
	}
	
	void clearReconfigAlarm() {
		setReconfigModeOnSourceNE(false);
	}
	
	/**
	 * Sends one ED-SYS per member shelf of the source TIDc in a single batch, setting state
	 * TIDCPRI_RECONFIG or NORMAL.
	 */
	private void setReconfigModeOnSourceNE(boolean isModeOn) {
		reconfigModel = reconfigController.getNetworkReconfigModel(toolCommon.getSourceShelfTid());
		if (reconfigModel == null) {
			reconfigController.currentStepFailure("ERROR: Verify logged into source shelf. TID: " + toolCommon.getSourceShelfTid());
			return;
		}
		HashMap <String,ReconfigTL1Operation> opSet = new HashMap<String,ReconfigTL1Operation>();
		ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(reconfigModel.getTid());
		if (list == null) {
			return;
		}
		int counter = 0;
		for (MemberShelf memShelf: list) {
			TL1ResponseLine responseLine = new TL1ResponseLine();
			responseLine.addParm(ED_SYS.STATE, (isModeOn ? "TIDCPRI_RECONFIG" : "NORMAL"));
			String tempAid = memShelf.getAID();
			String[] split = tempAid.split("-");			
			// A shelf already renumbered is addressed by its new ID: with source 1 and destination
			// 7, AID "X-1" becomes "X-7". Only the first two fields are kept when rewritten.
			if (split[1].equals(toolCommon.getSourceShelfId())) {
				tempAid = split[0] + "-" + toolCommon.getDestinationShelfId();
			}
			responseLine.addParm(ED_SYS.AID, tempAid);
			opSet.put("Change to array" + counter, reconfigModel.getSendOperation(new ED_SYS(), responseLine));
			counter++;
		}
		if (counter > 0) {
			reconfigModel.clearAllCommandListeners();
			reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
			reconfigModel.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Started " + (isModeOn ? "Set" : "Clear") + " reconfig state operation (ED-SYS) on source NE");
			// routeResult reports only the CLEAR batch by name; a SET batch result just restores
			// the cursor and revalidates the screen.
			reconfigModel.sendCmdSet(opSet, "ED-SYS:" + (isModeOn ? "SET" : "CLEAR") + ":SRC");
		} else {
			reconfigController.showStatusMessage("ERROR: Unable to " + (isModeOn ? "Set" : "Clear") + " reconfig state on source NE");
		}
	}
	
	/**
	 * All results reach routeResult through SwingUtilities.invokeLater, so step logic and Swing
	 * updates run on the event thread rather than the caller's thread.
	 */
	private CommandListenerI getCommandListener() {
		if (photonicCmdListener == null) {
			photonicCmdListener = new CommandListenerI() {
				
				public void operationCompleted(Operation operation, Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(true, operation,obj));
					if(operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(true, operation,obj));
				}
				
				public void operationStarted(Operation op, Object obj) {}
				
				// Cancellation is forwarded only for single TL1 operations; a cancelled batch
				// produces no callback here.
				public void operationCancelled(Operation operation, Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation,obj));
				}
				
				// On failure, the OperationError replaces the result object passed to routeResult.
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation,operationError));
					if(operation.getClass() == ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false, operation,operationError));
				}
				
				public void operationProgress(Operation operation, String progressText, Object obj) {
					if(operation.getClass() == ReconfigTL1Operation.class) {}
				}
				
			};
		}
		return photonicCmdListener;
		
	}
	/**
	 * Carries one callback's outcome to the event thread. A HashMap result is shallow-copied with
	 * clone, so the map itself is not shared with the sending thread.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			//to clone if possible to avoid cross thread contention
			if(obj instanceof HashMap)runObject = ((HashMap<?, ?>) obj).clone();
			else
				runObject = obj;
		}
		public SwingRouter(boolean success, Object obj) {
			runBoolean = success;
			runOperation = null;
			//to clone if possible to avoid cross thread contention
			if(obj instanceof HashMap)runObject = ((HashMap<?, ?>) obj).clone();
			else
				runObject = obj;
		}
		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}
	/**
	 * Dispatches each result by operation class and then by command or batch name, advancing the
	 * recreate chain. A null operation does nothing.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		if (operation != null) {
			String failureReason = null;
			if (operation.getClass() == ReconfigTL1Operation.class) {
				// A successful retrieval fills the recreated table; a failed one fails the current
				// step. The cursor is restored either way.
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-CRS-OCH")){
					if (isSuccess) {
						reconfigController.showStatusMessage("Successfully retrieved connections from TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() +
																				" SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
						addRetrievedPhotonicConnectionsToRecTable();
					}
					else {
						failureReason = "unable to retrieve connection";
						reconfigController.showStatusMessage("ERROR - " + failureReason + " - From: " + ((ReconfigTL1Operation)operation).getFromAid() + ", To: " + ((ReconfigTL1Operation)operation).getToAid());
						reconfigController.currentStepFailure(failureReason);
					}
					reconfigController.setDefaultCursor();
				} 
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ENT-CRS-OCH")){
					if (!isSuccess) {
						reconfigController.showStatusMessage("ERROR - failed to add connection - From: " + ((ReconfigTL1Operation)operation).getFromAid() + ", To: " + ((ReconfigTL1Operation)operation).getToAid());
					}
					// Per-command progress is capped at the maximum: with a maximum of 3, values
					// go 1, 2, 3 and a further result leaves 3.
					int progressBarValue = reconfigController.getProgressBar().getValue();
					if (progressBarValue < reconfigController.getProgressBar().getMaximum()) {
						reconfigController.getProgressBar().setValue(++progressBarValue);
					} 
				}
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ED-CHC")){
					if (!isSuccess) {
						reconfigController.showStatusMessage("ERROR - failed to edit CHC facility parameters for channel " + ((ReconfigTL1Operation)operation).getAID());
					}
					int progressBarValue = reconfigController.getProgressBar().getValue();
					if (progressBarValue < reconfigController.getProgressBar().getMaximum()) {
						reconfigController.getProgressBar().setValue(++progressBarValue);
					} 
				}
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {
				// Within a successful batch, the outcome is split into all complete, some failed,
				// or neither (reported as a possible time-out).
				if (((ReconfigMultipleOperation)operation).toString().equals("ENT-CRS-OCH")) {
					if (isSuccess) {
						if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
							reconfigController.showStatusMessage("Successfully added all connections to primary. [ENT-CRS-OCH]");
						} else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
							reconfigController.currentStepFailure("Failed to add some connections to primary. [ENT-CRS-OCH]");							
						} else {
							reconfigController.currentStepFailure("Failed to add some connections to primary. Possible time out. [ENT-CRS-OCH]");							
						}
					} else {
						reconfigController.currentStepFailure("Failed to add any connections to primary");
					}
					// The CHC stage runs whatever the connection batch outcome, so CHC edits are
					// attempted even after connection failures.
					addChcDataToConnections();
				} else if (((ReconfigMultipleOperation)operation).toString().equals("ED-CHC")) {
					if (isSuccess) {
						if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
							reconfigController.showStatusMessage("Successfully editied CHC facility parameters for all channels. [ED-CHC]");
							// After an ED-CHC batch, connections count as recreated only when every ED-CHC completes.
							// validateConfirmCompletion can still reset this if the tables differ.
							toolCommon.setConnectionsRecreated(true);
						} else if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
							reconfigController.currentStepFailure("Failed to edit CHC facility parameters for some channels. [ED-CHC]");							
						} else {
							reconfigController.currentStepFailure("Failed to edit CHC facility parameters for some channels. Possible time out. [ED-CHC]");							
						}
						// Retrieval follows every ED-CHC batch reported as successful, including
						// partial ones, so the tables can still be compared.
						retrievePhotonicConnections();
					} else {
						// A wholly failed ED-CHC batch ends the chain with no final retrieval.
						reconfigController.currentStepFailure("Failed to edit CHC facility parameters for all channels");
					}
				} else if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS:CLEAR:SRC")) {
					if (isSuccess) {
						if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
							reconfigController.showStatusMessage("Reconfig state cleared on all shelves. [ED-SYS]");
							// Only a fully completed CLEAR batch records the alarm as cleared in
							// toolCommon.
							toolCommon.clearedReconfigAlarm(true);
						} else if(((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()){
							reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. [ED-SYS]");
						} else {
							reconfigController.currentStepFailure("Failed to clear reconfig state on some shelves. Possible time out. [ED-SYS]");
						}
					} else {
						reconfigController.currentStepFailure("Setting Reconfig State failed on all shelves. [ED-SYS]");
					}
				}
				// Restores the cursor set busy when the ENT-CRS-OCH or ED-CHC batch began.
				reconfigController.setDefaultCursor();
			}
			stepView.validateScreen();
		}
	}
}
