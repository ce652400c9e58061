package com.sellara.optical.viking.reconfig.tools.tid_change.steps.defineNewTIDName;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_NODES;
import com.sellara.optical.viking.reconfig.tools.tid_change.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingTID;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.SwingUtilities;

/**
 * Contains all model methods of the define new TID name step in the
 * Tid Name Change Reconfiguration Tool.
 */
public class StepModel {

	private ReconfigController controller = null;
	private ReconfigToolCommon common = null;
	private StepView stepView = null;
	private CommandListenerI cmdListener = null;

	StepModel(ReconfigController cntrl, StepView parent) {
		controller = cntrl;
		stepView = parent;
		common = (ReconfigToolCommon) controller.getReconfigCommon();
	}
	
	void processSaveButton() {

        // Saving starts an asynchronous chain: RTRV-CRS-OCH, then RTRV-NODES, and only then are
        // the TIDs stored in routeResult.
        this.retrievePhotonicConnections();
	}

    /**
	 * Retrieves photonic connections from the old TID so that loopback
	 * connections can be detected
	 */
    void retrievePhotonicConnections()
	{
		String oldTIDStr = stepView.getOldTid();
		NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(oldTIDStr);

		// With no model, only a status message is shown; the step is neither failed nor completed.
		if (reconfigModel == null)
		{
			controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for TID: " + oldTIDStr);
			return;
		}

		// A standalone shelf skips the photonic connection retrieval.
		if (controller.isStandaloneShelf(oldTIDStr))
		{
			rtrvNodes();  // standalone shelf
			return;
		}

		RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();

		// delete existing data. It is a new retrieval, so we need to clear cached data
		reconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
		// Only the TL1 operation listener is kept, so results of this retrieval reach just this
		// step's router.
		reconfigModel.clearAllCommandListeners();
		reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
	
		controller.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections "
				+ "from TID-" + oldTIDStr);
		reconfigModel.retrieve(rtrvCrsOchCmd);
		

		return;
	}

	//----------------------------------------------------------------------
	// Retrieves the nodes known to the old TID, so the new TID name
	// can be checked against them.
	//----------------------------------------------------------------------
	void rtrvNodes()
	{
		// Called directly for a standalone shelf, or from routeResult once no loopback connections
		// were found.
		NetworkReconfigModelI model = controller.getNetworkReconfigModel(stepView.getOldTid());
		if (model == null)
		{
			controller.showStatusMessage("Undefined TID: " + stepView.getOldTid());
			return;
		}

		RTRV_NODES rtrvNode = new RTRV_NODES();
		controller.showStatusMessage("Sending RTRV-NODES to TID: " + model.getTid());
		// delete any previous RTRV-NODES response
		model.deleteResponseFromModel(rtrvNode);
		model.clearAllCommandListeners();
		model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		model.retrieve(rtrvNode);

	}

    /**
     * @return a list of TIDs logged into the application
     */
    String[] getLoggedTIDList()
    {
    	ArrayList<VikingTID> loggedTIDList = controller.getAllLoggedTids();
    
    	// The array is sized for every entry, so when null TIDs are skipped the trailing slots
    	// stay null; for example, three TIDs with one null give one null last slot.
    	String[] loggedNEs = new String[loggedTIDList.size()];
    	int tidIdx = 0;
    	for (VikingTID aTID : loggedTIDList)
    		{
    			if (aTID != null)
    			{
    				loggedNEs[tidIdx] = aTID.toString();
    				tidIdx++;
    			}
    		}
    	return loggedNEs;
    }

	/**
	 * Encapsulates code for creating the TL1 Command Listener.
	 * 
	 * @return a command listener
	 */
	private CommandListenerI getCommandListener() {
		// set up and return only one command listener
		if (cmdListener == null) {
			// Created once; both retrievals in this step share it, and their results are told
			// apart in routeResult by command string.
			cmdListener = new CommandListenerI() {
				public void operationCompleted(Operation op, Object msg) {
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
		return cmdListener;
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
				// The copy is shallow: the map is new, but its values are shared with the caller.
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
		if (op == null) {
			return;
		}

		// This cast, and the ReconfigTL1Operation casts in the error message below, assume the
		// operation carries a network reconfig model and is a TL1 operation.
		NetworkReconfigModelI model = (NetworkReconfigModelI) op.getModel();
		if (model == null) {
			controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: "
							+ ((ReconfigTL1Operation) op).getCommand() + "::"
							+ ((ReconfigTL1Operation) op).getAID());
			return;
		}

		if (op.getClass() == ReconfigTL1Operation.class) {

			if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
				NetworkReconfigModelI tempModel = (NetworkReconfigModelI) op.getModel();
				
				
				if (isSuccess) {
					controller.showStatusMessage("Successfully retrieved photonic connections from TID "
								+ tempModel.getTid() + ", shelf " + tempModel.getShelfId());
					
					// Loopback connections block progress: the user is told to delete them and
					// RTRV-NODES is not sent, so the user must save again afterwards.
					if( controller.areLoopbackConnectionsDefined(tempModel.getTid())) {
						
						String title = "Loopback connections detected";
						String comment = "To continue, please delete loopback\n"
							+ "connections and associated adjacencies\n"
							+ "from shelves in TID: " + tempModel.getTid();
						controller.showPopUp( comment, title);
						controller.setDefaultCursor();
					}
                    else
                    {
                        rtrvNodes();
                    }
				} else {
					String failureComment = "ERROR - failed to retrieve photonic connections from TID: " + 
											tempModel.getTid();
					controller.currentStepFailure( failureComment);
				}

			}

			if (((ReconfigTL1Operation) op).cmd.cmdStr.equals("RTRV-NODES")) {
				if (!isSuccess) {
					controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation) op).getCommand() + "], AID: "
							+ ((ReconfigTL1Operation) op).getAID() + " - "
							+ ((ReconfigTL1Operation) op).getErrorDescription());
					stepView.enableGuiComponents();
					controller.setDefaultCursor();
					return;
				}
				model = (NetworkReconfigModelI) op.getModel();
				String tid = model.getTid();
				controller.showStatusMessage("RTRV-NODES complete, TID: " + tid);
				// The response is written to the DOM and file before being read back below by
				// command name.
				model.addResponseToDom(((ReconfigTL1Operation) op).cmd);
				model.writeDomToFile();
				
				TL1Response resp = model.getResponse("RTRV-NODES");
				
				int lineIdx = 0;
				for (lineIdx=0; lineIdx<resp.getLines().size(); lineIdx++)
				{
					//compare new TID name with existing TIDs in the network
					TL1ResponseLine aResLine = resp.getLines().get(lineIdx);
					// getParm must not return null for any line, or this comparison throws; the
					// match is exact and case-sensitive.
					if(aResLine.getParm("TID").equals(stepView.getNewTIDTextField().getText()))
					{
						String popupMsg = "Entered TID value " + stepView.getNewTIDTextField().getText() + " is already\n" +
										"defined in the network.";
						controller.showPopUp(popupMsg);
						break;
					}
				}
				
				// The loop index equals the line count only when no break happened, meaning the
				// new TID is not already in the network. An empty response also passes.
				if(lineIdx==resp.getLines().size())
				{
					int selectedIdx = stepView.getOldTIDComboBox().getSelectedIndex();
					
					// The old TID is taken from the current combo selection at response time, not
					// at the time the save was pressed.
					common.setOldTid( stepView.getOldTIDComboBox().getItemAt(selectedIdx));
					common.setNewTid(stepView.getNewTIDTextField().getText());
					
					int shelfId = controller.getPrimaryShelfId(common.getOldTid());
					controller.showStatusMessage("Saved old TID name (" + common.getOldTid() + ") " +
							                   "and new TID name (" + common.getNewTid() + ")");
					common.setOldTidShelfId(shelfId);
					// The new TID reuses the old primary shelf id, since only the TID name
					// changes.
					common.setNewTidShelfId(shelfId);
					controller.stepSuccess();
					controller.unblockNextStep();
				}//-- endif tid not found in network
			}//-- endif RTRV-NODES
		} else if (op.getClass() == ReconfigMultipleOperation.class) {

		}
		
		// Update the screen state after routing the result.
		stepView.validateScreen();
	}

}
