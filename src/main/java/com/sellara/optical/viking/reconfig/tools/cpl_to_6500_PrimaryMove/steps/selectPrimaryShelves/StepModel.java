/*
 * Model for the step that picks the source and destination primary shelves, and for the TL1
 * retrieval chain that saving the choice starts. On save, RTRV-CRS-OCH is sent to each source or
 * destination TID that is not a standalone shelf, and a counter tracks the replies still pending.
 * When that counter reaches zero, RTRV-SHELF goes to the TID chosen by the radio buttons. Its
 * reply stores the final NE data with the destination IP address, records both shelves in the
 * common object and unblocks the next step. One lazily built listener is registered on every model
 * it sends to. It hands each completion to SwingRouter, which runs routeResult on the Swing event
 * thread, where replies are dispatched by command string. The model also builds the shelf lists
 * for the combo boxes, sends RTRV-OTS to every logged-in NE and checks the stored RTRV-OTS replies
 * for shared OSIDs.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.selectPrimaryShelves;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_OTS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class StepModel {
	
	private ReconfigController controller = null;
	/**
	 * Shared store that receives the chosen source and destination shelves and the final NE data
	 * once RTRV-SHELF succeeds.
	 */
	private ReconfigToolCommon common = null;
	private StepView stepView = null;
	/**
	 * Built once by getCommandListener, and the same instance is attached to every model this
	 * class sends commands to.
	 */
	private CommandListenerI cmdListener = null;
	
	/**
	 * Number of RTRV-CRS-OCH replies still awaited. It is reset at the start of
	 * retrievePhotonicConnections, raised once per command sent and lowered only on a successful
	 * reply.
	 */
	private int rtrvCrsOchSendCtr = 0; 
		
	StepModel(ReconfigController controller, StepView stepView) {
		this.controller = controller;
		this.stepView = stepView;
		// Casts the controller's common object, so a controller whose common object is not a
		// ReconfigToolCommon fails here with a ClassCastException.
		this.common = (ReconfigToolCommon) this.controller.getReconfigCommon();
	}
	
	/*
	 * Save primary shelf selections:
	 *   - retrieve photonic connections from source and destination TIDs
	 *   - then retrieve shelf data and store the final NE data with the destination IP address
	 */
	
	void processSaveButton() {
		// Saving only starts the asynchronous chain; the rest happens in routeResult as replies
		// arrive.
		retrievePhotonicConnections();
	}
	
	
	/**
	 * Send RTRV-SHELF command to the source/destination NE as indicated by radio buttons 
	 */
	 void rtrvShelfInfo() {
		// If neither radio button is selected, no RTRV-SHELF is sent and the chain ends here
		// without a message.
		if (stepView.getSrcTidRadioButton().isSelected()) {
			rtrvSrcShelfInfo();
		} else if (stepView.getDestTidRadioButton().isSelected()) {
			rtrvDestShelfInfo();
		}
	}


	 /*---------------------------------------------------------------------------*
	  |																			  |
	  |							 RTRV-CRS-OCH Stuff								  |
	  |																			  |
	  *--------------------------------------------------------------------------*/
	 /**
	  *  Retrieve photonic connections from:
	  *  	- source TID
	  *  	- destination TID 
	  *  
	  *  Standalone shelves are skipped. If no RTRV-CRS-OCH was sent, shelf info is
	  *  retrieved right away; otherwise it is retrieved once all responses are in.
	  */
	 
	 void retrievePhotonicConnections() {
		 // Both TIDs come from the combo box selections, not from the shelves already stored in
		 // common.
		 String srcTIDStr = stepView.getSrcShelfTidFromComboBox();
		 String destTIDStr = stepView.getDestShelfTidFromComboBox();

		 NetworkReconfigModelI srcTidReconfigModel = controller.getNetworkReconfigModel(srcTIDStr);
		 // A missing model for either TID aborts before any command is sent, so the counter keeps
		 // its previous value.
		 if (srcTidReconfigModel == null) {
			 controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for TID: " + srcTIDStr);
			 return;
		 } 
		 
		 NetworkReconfigModelI destTidReconfigModel = controller.getNetworkReconfigModel(destTIDStr);
		 if (destTidReconfigModel == null) {
			 controller.showStatusMessage("ERROR: Unable to retrieve reconfig data for TID: " + destTIDStr);
			 return;
		 } 

		 ArrayList<NetworkReconfigModelI> reconfModelList = new ArrayList<NetworkReconfigModelI>();
		 reconfModelList.add(srcTidReconfigModel);
		 reconfModelList.add(destTidReconfigModel);
		 
		 // Reset before sending, so a count left over from an earlier save cannot delay shelf
		 // retrieval.
		 rtrvCrsOchSendCtr = 0;
	     for (NetworkReconfigModelI aReconfigModel: reconfModelList) {
	    	 // *** No need to send RTRV-CRS-OCH to the standalone shelves!!!
	    	 if (controller.isStandaloneShelf(aReconfigModel.getTid())) continue;
	    	 
	    	 RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();
	    	 // Drops any earlier RTRV-CRS-OCH reply held in the model before the new request is
	    	 // sent.
	    	 aReconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);
	    	 
	    	 // Clearing first leaves this step's listener as the only one on the model, so replies
	    	 // reach routeResult once.
	    	 aReconfigModel.clearAllCommandListeners();
	    	 aReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
	    	 controller.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID: " +  aReconfigModel.getTid());
	    	 // Counted before retrieve, and replies are only processed later on the event thread,
	    	 // so the count is always in place before a decrement.
	    	 rtrvCrsOchSendCtr++;
	    	 aReconfigModel.retrieve(rtrvCrsOchCmd);
	     }
	     
	     // For example, when both TIDs are standalone shelves nothing is sent, the count stays 0
	     // and shelf data is fetched at once.
	     if (rtrvCrsOchSendCtr == 0) {
	    	 // *** No connections to retrieve: go straight to shelf info
	    	 rtrvShelfInfo();
	     }
	 }
 
	
	
	/*---------------------------------------------------------------------------*
	  |																			  |
	  |							GET SOURCE & DESTINATION DATA					  |
	  |																			  |
	  *--------------------------------------------------------------------------*/
	/**
	 * Get list of source shelves
	 * @return array of shelf id strings 
	 */
	String[] getSourceShelves() {	
		ArrayList<ReconfigShelf> primaryShelves = controller.getPrimaryShelves();
		
		// Returns a single empty string instead of an empty array, so the combo box still gets one
		// blank entry.
		if (primaryShelves == null || primaryShelves.isEmpty()) {
			String[] sourceShelves = {""};
			return sourceShelves;
		}
	
		// The array is sized to the whole list, so null shelves leave trailing null slots; for
		// example, three shelves with one null give two ids followed by null.
		String[] sourceShelves = new String[primaryShelves.size()];

		int shelfIdx = 0;
		for (ReconfigShelf reconfigShelf : primaryShelves) {
			if (reconfigShelf != null) {
				sourceShelves[shelfIdx] = reconfigShelf.getTidShelfIdStr();
				shelfIdx++;
			}
		}
		return sourceShelves;
	}


	
	/**
	 * Get list of destination shelves
	 * @return array of shelf id strings 
	 */
	String[] getDestinationShelves() {
	
		// Standalone shelves are listed before primary ones; addAll throws a NullPointerException
		// if the controller returns null for either list.
		ArrayList<ReconfigShelf> saShelves = controller.getStandaloneShelves();
		ArrayList<ReconfigShelf> prShelves = controller.getPrimaryShelves();
		ArrayList<ReconfigShelf> destShelfList = new ArrayList<ReconfigShelf>();
		destShelfList.addAll(saShelves);
		destShelfList.addAll(prShelves);
		
		// The source entry is read as "TID,shelf"; only with exactly two comma-separated tokens is
		// srcTid set. For example, "NE1,2" gives "NE1", while a single token leaves it null.
		StringTokenizer stSource = new StringTokenizer(stepView.getSourceComboBox().getSelectedItem().toString(), ",");
		String srcTid = null;
		if (stSource.countTokens() == 2) {
			srcTid = stSource.nextToken();
		}
		
		// This check comes after tokenizing, so an empty source selection is still read even when
		// there are no destination shelves.
		if (destShelfList.isEmpty()) {
			String[] destShelves = {""};
			return destShelves;
		}
	
		ArrayList<String> destTidShelfIdStrList = new ArrayList<String>();

		for (ReconfigShelf reconfigShelf : destShelfList) {
			
			// Shelves on the source TID are never offered as destinations. When srcTid is null,
			// equals(null) is false and nothing is skipped on this test.
			if ((reconfigShelf == null) || reconfigShelf.getTidStr().equals(srcTid)) continue;
			// When the source is OME, only OME destinations with a non-null id string are kept;
			// otherwise every remaining shelf is added, including null id strings.
			if (srcTid != null && controller.isOME(srcTid)) {
				if (controller.isOME(reconfigShelf.getTidStr())) {
					// *** OME: grab physical shelves only !!!
					if (reconfigShelf.getTidShelfIdStr() != null) 
					destTidShelfIdStrList.add(reconfigShelf.getTidShelfIdStr());
				}
			} else {
				// *** non-OME: grab all physical shelves !!!
				destTidShelfIdStrList.add(reconfigShelf.getTidShelfIdStr());
			}
		}
		
		String[] destShelves = new String[destTidShelfIdStrList.size()];
		
		for (int idx = 0; idx < destTidShelfIdStrList.size(); idx++) {
			destShelves[idx] = destTidShelfIdStrList.get(idx);
		}
			
		return destShelves;
	}

	
	/**
	 * Set source shelf in the common class
	 * @param tidShelfIdStr
	 */
	void setSourceShelf(String tidShelfIdStr) {
		
		// The string is the "TID,shelf" form shown in the combo boxes; an unknown string leaves
		// the shelf in common unchanged.
		ReconfigShelf sourceShelf = controller.getReconfigShelf(tidShelfIdStr);
		
		if (sourceShelf == null) return;
		
		common.setSourceShelf(sourceShelf);
	}

	
	/**
	 * Set destination shelf in the common class
	 * @param tidShelfIdStr
	 */
	void setDestShelf(String tidShelfIdStr) {
		ReconfigShelf destShelf = controller.getReconfigShelf(tidShelfIdStr);
		
		if (destShelf == null) return;
		
		common.setDestShelf(destShelf);
	}
	
	/*---------------------------------------------------------------------------*
	  |																			  |
	  |								RTRV-OTS Stuff								  |
	  |																			  |
	  *--------------------------------------------------------------------------*/
	/**
	 * Map of TID to reconfig model for all logged-in NEs
	 * @return modelList -  TID + ReconfigModel map 
	 */
	private HashMap<String, NetworkReconfigModelI> getOtsModelList() {
		
		// Keyed by TID so each NE is queried once, even when several logged-in entries share a
		// TID.
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
		
		ArrayList<Viking> loggedInNEsList = controller.getAllLoggedInNEs();
		if (loggedInNEsList == null) {
			return modelList;
		}
		
		for (Viking anNE : loggedInNEsList) {
			String tid = anNE.getTID().getTID();
			
			// *** SKIP if we've already processed this TID
			if (modelList.containsKey(tid)) {
			} else {
				NetworkReconfigModelI model = controller.getNetworkReconfigModel(tid);
				if (model == null) {
					// A logged-in NE without a reconfig model is reported and left out of the map
					// rather than stopping the loop.
					controller.showStatusMessage("Error - not Logged Into TID: " + tid);
					continue;
				}
				modelList.put(tid, model);
			}
		}
		
		return modelList;
	}
		
	
    /**
     * send RTRV-OTS command to the list of models
     */
    void retrieveOTSs() {
     
    	RTRV_OTS rtrvOtsCmd = new RTRV_OTS();
    	
    	HashMap<String, NetworkReconfigModelI> modelList = getOtsModelList();
    	if (modelList  == null || modelList.entrySet() == null) return;

    	for (Map.Entry<String, NetworkReconfigModelI>  modelMap : modelList.entrySet()) {
    		NetworkReconfigModelI model = modelMap.getValue();
    		
    		controller.showStatusMessage("Sending RTRV-OTS to TID: " + model.getTid());
        	// One command object serves every model. Only the model's copy of the earlier reply is
        	// removed; the DOM copy is replaced when routeResult handles a successful reply.
        	model.deleteResponseFromModel(rtrvOtsCmd);
        	// *** existing response in the DOM is kept
 
        	model.clearAllCommandListeners();
        	// RTRV-OTS replies come back through routeResult, which stores them in the DOM and
        	// writes the file.
        	model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
        	model.retrieve(rtrvOtsCmd);
    	}
    }
    
    
	/*---------------------------------------------------------------------------*
	  |							RTRV-SHELF Stuff									  |
	  *--------------------------------------------------------------------------*/
	
    private String getOSIDListStr(ArrayList<String> osidList) {
    	
    	// Joins the OSIDs with ", "; for example, A, B, C gives "A, B, C", and a null or empty
    	// list gives an empty string.
    	String matchingOSIDStr = "";
    	
    	if (osidList == null || osidList.isEmpty()) return matchingOSIDStr;
    	
    	for (int idx = 0; idx < osidList.size(); idx++) {
    		if (idx == 0) {
    			matchingOSIDStr += osidList.get(idx);
    		} else {
    			matchingOSIDStr += ", " + osidList.get(idx);
    		}
    	}
    	
    	return matchingOSIDStr;
    }

    /**
     * Check if source and destination TIDs have matching OSIDs.
     * @param srcTid - source TID string
     * @param destTid - destination TID string
     * @return true if there are matching OSIDs (with error popup), otherwise false.
     * If a TID is not logged into, a status message is shown and false is returned.
     */
    boolean areThereMatchingOSIDs(String srcTid, String destTid) {

    	// Null TIDs return false without touching the GUI, whereas a missing model below also
    	// re-enables the GUI and resets the cursor.
    	if (srcTid == null || destTid == null) {
    		return false;
    	}
    	
    	ArrayList<NetworkReconfigModelI> modelList = new ArrayList<NetworkReconfigModelI>();
    	
    	NetworkReconfigModelI srcModel = controller.getNetworkReconfigModel(srcTid);
		if (srcModel == null) {
			controller.showStatusMessage("Error - not logged into source TID: " + srcTid);
			stepView.enableGuiComponents();
			controller.setDefaultCursor();
			return false;
		}
		modelList.add(srcModel);
		
		NetworkReconfigModelI destModel = controller.getNetworkReconfigModel(destTid);
		if (destModel == null) {
			controller.showStatusMessage("Error - not logged into destination TID: " + destTid);
			stepView.enableGuiComponents();
			controller.setDefaultCursor();
			return false;
		}
		modelList.add(destModel);

		ArrayList<ArrayList<String>> listOfOSIDLists = new ArrayList<ArrayList<String>>();
		for (NetworkReconfigModelI aModel : modelList) {
			// Reads the RTRV-OTS replies already held in each model, so retrieveOTSs must have
			// completed first; a model with no reply contributes an empty list.
			TL1Response resp = aModel.getResponse(new RTRV_OTS().cmdStr);
			List<TL1ResponseLine> responseLineList = null;
			if (resp != null) {
				responseLineList = resp.getLines();
			}
			ArrayList<String> osidList = new ArrayList<String>();
			if (responseLineList != null) {				
				for (TL1ResponseLine aRespLine : responseLineList) {
					String osid =  aRespLine.getParm(RTRV_OTS.OSID);	
					if (osid != null) osidList.add(osid);
				}
			}
			listOfOSIDLists.add(osidList);
		}
		
		// Index 0 is the source and index 1 the destination, in the order they were added; if
		// either side has no OSIDs, the result counts as no match.
		if (listOfOSIDLists.get(0).isEmpty() || listOfOSIDLists.get(1).isEmpty()) {
			return false;
		}
		
		ArrayList<String> matchingOSIDList = controller.getMatchingStrings(listOfOSIDLists.get(0), listOfOSIDLists.get(1));
		if (matchingOSIDList.isEmpty()) {
			// no matching OSIDs
			return false;
		}
		
		String title = "Matching OSID error";
		String comment = "Source and destination have matching OSIDs:\n" + 
				getOSIDListStr(matchingOSIDList) + "\n\n" + 
				"You cannot continue before making sure that\n" +
		      	"there are no matching OSIDs.";
		  // A true result comes with a popup and a re-enabled GUI, which signals the caller not to
		  // go on.
		  controller.showPopUp(comment, title);
		  stepView.enableGuiComponents();
		  controller.setDefaultCursor();
		  return true;
    }

    
    /**
     * Sends RTRV-SHELF to the source TID; the reply is handled in the RTRV-SHELF branch of
     * routeResult.
     */
    private void rtrvSrcShelfInfo() {
		String srcShelfTidStr = stepView.getSrcShelfTidFromComboBox();
		
		NetworkReconfigModelI srcReconfigModel = controller.getNetworkReconfigModel(srcShelfTidStr);
		if (srcReconfigModel == null) {
			controller.showStatusMessage("ERROR: RTRV-SHELF failed to retrieve data from source NE: " + srcShelfTidStr);
			stepView.enableGuiComponents();
			controller.setDefaultCursor();
			return;
		}

		RTRV_SHELF rtrvShelfCmd = new RTRV_SHELF();
		// The old reply is removed from both the model and the DOM, so routeResult cannot read
		// stale shelf data if the new request fails.
		srcReconfigModel.deleteResponseFromModel(rtrvShelfCmd);
		srcReconfigModel.deleteResponseFromDom(rtrvShelfCmd);
 
		srcReconfigModel.clearAllCommandListeners();
		srcReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		srcReconfigModel.retrieve(rtrvShelfCmd);
    }


   /**
    * Same as rtrvSrcShelfInfo, but for the TID selected in the destination combo box.
    */
   private void rtrvDestShelfInfo() {
		String destShelfTidStr = stepView.getDestShelfTidFromComboBox();
	
		NetworkReconfigModelI destReconfigModel = controller.getNetworkReconfigModel(destShelfTidStr);
		if (destReconfigModel == null) {
			controller.showStatusMessage("ERROR: RTRV-SHELF failed to retrieve data from destination TID: " + destShelfTidStr);
			stepView.enableGuiComponents();
			controller.setDefaultCursor();
			return;
		}

		RTRV_SHELF rtrvShelfCmd = new RTRV_SHELF();
		destReconfigModel.deleteResponseFromModel(rtrvShelfCmd);
		destReconfigModel.deleteResponseFromDom(rtrvShelfCmd);
 
		destReconfigModel.clearAllCommandListeners();
		destReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		destReconfigModel.retrieve(rtrvShelfCmd);
   }

   
    /*---------------------------------------------------------------------------*
	  |							A U T O N O M O U S   C O D E					  |
	  *--------------------------------------------------------------------------*/
	
	/**
	 * Create a command listener
	 * @return command listener
	 */
	private CommandListenerI getCommandListener() {
		// Created on first use and reused, so every model holds the same listener instance.
		if (cmdListener == null) {

			cmdListener = new  CommandListenerI() {
				
				public void operationCompleted(final Operation operation, final Object obj) {
					// Matches the exact class, so subclasses are ignored. Completions of single
					// and multiple operations are both routed as successes on the event thread.
					if ( operation.getClass() == ReconfigTL1Operation.class ) {
						SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
					}
		        	
		        	if ( operation.getClass() == ReconfigMultipleOperation.class ) {
		        		SwingUtilities.invokeLater(new SwingRouter(true, operation, obj));
		        	}
		        }
				
				public void operationStarted(Operation op, Object obj) {}
				
				public void operationCancelled(final Operation operation, final Object obj) {
					if ( operation.getClass() == ReconfigTL1Operation.class ) {
						// A cancelled single TL1 operation is routed as a failure; cancelled
						// multiple operations and progress events are not routed.
						SwingUtilities.invokeLater(new SwingRouter(false, operation, obj));
					}
					
				}

				public void operationFailed(final Operation operation, final OperationError operationError, final Object obj) {
		        	if ( operation.getClass() == ReconfigTL1Operation.class ) {
		        		// On failure the OperationError is routed in place of the callback's
		        		// object.
		        		SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
		        	}
		        	
		        	if ( operation.getClass() == ReconfigMultipleOperation.class ) {
		        		SwingUtilities.invokeLater(new SwingRouter(false, operation, operationError));
		        	}
		        }
				
				public void operationProgress(final Operation operation, final String progressText, final Object obj) {
		        	if (operation.getClass() == ReconfigTL1Operation.class) {
		        		
		        	}
		        }
	    	};
		}

		return cmdListener;
	}
	    
	/**
	 * Carries one callback's result onto the event thread, where run passes it to routeResult.
	 */
	private class SwingRouter implements Runnable {
		
	    private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;
		
        public SwingRouter(boolean success, Operation operation, Object obj) {
        	runBoolean = success;
        	runOperation = operation;
        	// A HashMap is shallow-cloned at construction, so the routed map keeps the entries
        	// present when the callback fired.
        	if (obj instanceof HashMap) {
        		runObject = ((HashMap)obj).clone();
        	} else {
        		runObject = obj;
        	}
        }

        public void run() {
        	routeResult(runBoolean, runOperation, runObject);
        }
    }      

	/**
	 * Runs on the event thread and dispatches each reply by its command string. RTRV-CRS-OCH may
	 * trigger RTRV-SHELF, RTRV-OTS is stored to the DOM, and RTRV-SHELF completes the step.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj) {
		
		if (operation != null) {
			
	        NetworkReconfigModelI networkModel = (NetworkReconfigModelI) operation.getModel();
	        if (networkModel == null) {
	        	controller.showStatusMessage("ERROR - reconfig model unavailable while processing command: " +	 ((ReconfigTL1Operation)operation).getCommand() +  "::" + ((ReconfigTL1Operation)operation).getAID());
	        	return;
	        }
	        
			if ( operation.getClass() == ReconfigTL1Operation.class ) {
				
				// The command string is compared exactly.
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
					
					NetworkReconfigModelI tempModel = (NetworkReconfigModelI) operation.getModel();
					
					if (isSuccess) {
						controller.showStatusMessage("Successfully retrieved photonic connections from TID: " + tempModel.getTid());
						// Only successes count down, so a failed reply keeps the counter above
						// zero and shelf retrieval is never reached for this save.
						rtrvCrsOchSendCtr--;
						
						// *** check if loopback connections exist on this TID
						if (controller.areLoopbackConnectionsDefined(tempModel.getTid())) {
							String title = "Loopback connections detected";
							String comment = "To continue, please delete loopback\n" +
									          "connections and associated adjacencies\n" +
									          "from shelves in TID: " + tempModel.getTid();
							controller.showPopUp(comment, title);
							controller.setDefaultCursor();
 						} else {
							// *** Make sure photonic connections are retrieved from all source/destination TLAs
				    	 	if (rtrvCrsOchSendCtr <= 0) {
				    	 		rtrvShelfInfo();
				    		}
 						}
						
					} else {
						String failureComment = "ERROR - failed to retrieve photonic connections from TID: " + tempModel.getTid();
						controller.currentStepFailure(failureComment);
					}	
				} 
				
				// RTRV-OTS response
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-OTS")) {
					if (!isSuccess) {
						controller.showStatusMessage("ERROR [" + ((ReconfigTL1Operation)operation).getCommand() +  "], AID: " +
								((ReconfigTL1Operation)operation).getAID() + " - " + ((ReconfigTL1Operation)operation).getErrorDescription());
						stepView.enableGuiComponents();
						controller.setDefaultCursor();
						return;
					} else {
						NetworkReconfigModelI model = (NetworkReconfigModelI) operation.getModel();
						String tid = model.getTid();
						controller.showStatusMessage("RTRV-OTS complete, TID: " + tid);
						// The reply is added to the DOM and written to file, so later OSID checks
						// can use it.
						model.addResponseToDom(((ReconfigTL1Operation)operation).cmd);
						model.writeDomToFile();
					}
					
				} else if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-SHELF")) {

					if (isSuccess) {
						controller.showStatusMessage("RTRV-SHELF: Complete: " + "TID-" + networkModel.getTid()  + " " + "SHELF-" + networkModel.getShelfId());
						// A fresh command object serves as the key for storing the RTRV-SHELF
						// reply in the DOM.
						RTRV_SHELF cmd = new RTRV_SHELF();
						networkModel.addResponseToDom(cmd);
						networkModel.writeDomToFile();

						TL1Response resp = networkModel.getResponse("RTRV-SHELF");
						if (resp == null) {
							controller.showStatusMessage("ERROR - missing shelf data for RTRV-SHELF");
							stepView.enableGuiComponents();
							controller.setDefaultCursor();
							return;
						}
						String tid = networkModel.getTid();
						String shelfId = null;
						String siteName = null;
						String siteId = null;
						// The IP address always comes from the destination combo box TID,
						// whichever TID answered. Without it the step fails.
						String ipAddr = controller.getConnIPAddress(stepView.getDestShelfTidFromComboBox());
						
						if (ipAddr == null) {
							controller.currentStepFailure("unable to retrieve destination shelf IP address ");
							stepView.enableGuiComponents();
							controller.setDefaultCursor();
							return;
						}

						for (int i=0; i < resp.getLines().size(); i++) {
							TL1ResponseLine aResLine = resp.getLines().get(i);
							// Picks the first line whose SHELF parameter equals "SHELF-" plus the
							// model's shelf id, for example "SHELF-3" for shelf 3. If no line
							// matches, setFinalNeData is not called, but the step still succeeds
							// below.
							if (aResLine.getParm("SHELF").equals("SHELF-" + networkModel.getShelfId())) {
								shelfId = String.valueOf(networkModel.getShelfId());
								siteName = aResLine.getParm("SITENAME");
								siteId = aResLine.getParm("SITEID");
								common.setFinalNeData(tid, shelfId, siteName, siteId, ipAddr);
								break;
							}
						}

						// The combo box strings are resolved to shelves; a string with no matching
						// shelf leaves the earlier value in common.
						setSourceShelf(stepView.getSourceComboBox().getSelectedItem().toString());
						setDestShelf(stepView.getDestinationComboBox().getSelectedItem().toString());
						
						String statusMessage = "Saved shelves: source [" + stepView.getSourceComboBox().getSelectedItem().toString() + "], " +
								                    "destination ["+  stepView.getDestinationComboBox().getSelectedItem().toString() + "]";
						controller.showStatusMessage(statusMessage);
						
						controller.setDefaultCursor();
						// Success is reported before the next step is unblocked.
						controller.stepSuccess();
						controller.unblockNextStep();
					
					} else {
						controller.showStatusMessage("ERROR: " + ((ReconfigTL1Operation)operation).getCommand() +  "::" + ((ReconfigTL1Operation)operation).getAID());
						controller.currentStepFailure("unable to retrieve shelf data for TID: " + networkModel.getTid() );
						stepView.enableGuiComponents();
						controller.setDefaultCursor();
					}
				}
				
			} else if (operation.getClass() == ReconfigMultipleOperation.class) {
			}
			
			// Runs after every routed operation, except on the early returns above.
			stepView.validateScreen();
		}
	}

}
