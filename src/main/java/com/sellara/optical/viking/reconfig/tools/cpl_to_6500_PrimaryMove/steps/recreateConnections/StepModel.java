/*
 * Drives the recreate-connections step of the primary move: it loads the saved RTRV-CRS-OCH and
 * RTRV-CHC responses of the old primary into a NetworkReconfigModelI, shows them in the saved
 * table, and retrieves the live connections into the recreated table. Recreation is a chain of
 * asynchronous command sets: addSavedConnections sends ENT-CRS-OCH, its completion in routeResult
 * starts addChcDataToConnections (ED-CHC), and that completion re-runs
 * retrievePhotonicConnections. setReconfigModeOff then requires every saved row to appear in the
 * recreated table before sending ED-SYS to each member shelf. All results come through one shared
 * listener and are replayed on the Swing thread by SwingRouter into routeResult.
 */
package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.steps.recreateConnections;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_SYS;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ENT_CRS_OCH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CHC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_CRS_OCH;
import com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.ReconfigToolCommon;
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

/**
 * Model for Re-Create Photonic Connections
 */
class StepModel  {		    		
	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;	

	private CommandListenerI photonicCmdListener = null;

	/**
	 * Model of the source TID that every send and retrieve goes through; it is fetched again from
	 * the controller in initializeModelFromSaved and in retrievePhotonicConnections, and the other
	 * methods do nothing when it is null.
	 */
	private NetworkReconfigModelI newReconfigModel = null;
	
	/**
	 * Written only by areShelvesAvailable and read through areAllTidcShelvesAvailable, so it
	 * reports the result of the last check and stays false until one has been made.
	 */
	private boolean areTidcShelvesAvailable = false;
	

    
    StepModel(ReconfigController controller, StepView view){
    	this.reconfigController = controller;
    	// The controller's common object is cast to ReconfigToolCommon, so this model only works
    	// with a controller built for this tool.
    	this.toolCommon = ((ReconfigToolCommon)controller.getReconfigCommon());
    	this.stepView = view;
    }
    

    void initializeModelFromSaved(){
		String primaryTIDStr = toolCommon.getSourceShelfTid();		
		// Integer.parseInt throws NumberFormatException if the stored source shelf id is not a
		// decimal integer.
		int oldPrimaryShelfID = Integer.parseInt(toolCommon.getSourceShelfId());
		
		
		newReconfigModel = reconfigController.getNetworkReconfigModel(primaryTIDStr);
		if (newReconfigModel != null){
			// The DOM is reset to the saved data first, so the two responses read next come from
			// the saved snapshot of the old primary shelf, not from the live shelf.
			newReconfigModel.initializeDomToSavedData();	//initialize the photonic from saved

			TL1Response crsOchResponse = newReconfigModel.getStorage().getResponseFromDom(primaryTIDStr, oldPrimaryShelfID,new RTRV_CRS_OCH());
			// The saved responses are added to the model; addChcDataToConnections later reads the
			// RTRV-CHC response back from it by command string.
			newReconfigModel.addResponseToModel(crsOchResponse);		
			TL1Response chcResponse = newReconfigModel.getStorage().getResponseFromDom(primaryTIDStr, oldPrimaryShelfID,new RTRV_CHC());
			newReconfigModel.addResponseToModel(chcResponse);
		} else {
			// On a null model both the status bar and the step failure are set, and the saved
			// tables are left untouched.
			reconfigController.showStatusMessage("ERROR: Can not initialize model " + primaryTIDStr);
			reconfigController.currentStepFailure("Please verify Login");
		}
    }
    
    boolean areAllTidcShelvesAvailable(){
    	return areTidcShelvesAvailable;
    }

    /**
     * Tests if all TIDc shelves are available -
     *  if so, the areTidcShelvesAvailable define is set to true,
     *  otherwise - it's set to false, and a popup command is issued 
     * 
     * @return true if all TIDc shelves are logged in
     */
    boolean areShelvesAvailable() {
    	// A null or empty member list is reported as its own popup; otherwise every member shelf
    	// is checked and, for example, two members with shelf 2 not logged in give a popup listing
    	// one line "TID = <tid>, Shelf ID = 2".
    	String primaryTIDStr = toolCommon.getSourceShelfTid();
    	ArrayList<MemberShelf> memberShelves = reconfigController.getMemberShelvesInTIDc(primaryTIDStr);
    	if (memberShelves == null || memberShelves.isEmpty()) {
    		String comment = "TIDc [" + primaryTIDStr + "] shelves unavailable. Please log in.";
    		reconfigController.showPopUp(comment,"Shelves unavailable");
    		areTidcShelvesAvailable = false;
    	}else {
    		ArrayList<String> unavailableShelves = new ArrayList<String>();
    		for (MemberShelf shelf : memberShelves){
    			if (!reconfigController.isShelfLoggedIn(primaryTIDStr, shelf.getShelfNumber())){
        			unavailableShelves.add("TID = " + primaryTIDStr + ", Shelf ID = " + shelf.getShelfNumber());
    				
    			}
    		}

    		if (!unavailableShelves.isEmpty()) {
    			
    			String shelfListStr = new String();
    			for (String anUnavailableShelf : unavailableShelves){
    				shelfListStr += anUnavailableShelf + "\n";
    			}

    			String comment = "You must log into the following shelves\nto be allowed to proceed:\n\n";
    			reconfigController.showPopUp(comment + shelfListStr,"Not logged into all " + primaryTIDStr + " shelves");
    			areTidcShelvesAvailable = false;
    		}else {
    			areTidcShelvesAvailable = true;
    		}
    	}
    	// The screen is revalidated on every path so controls that depend on the availability flag
    	// follow the new value.
    	stepView.validateScreen();
    	
    	return areTidcShelvesAvailable;
    }

    void getSavedPhotonicConnections() {
    	this.initializeModelFromSaved();
    	// The saved table is filled here, before retrievePhotonicConnections deletes the model's
    	// RTRV-CRS-OCH response and asks for a live one.
    	this.stepView.getTableModel_sav().setData(newReconfigModel);
    	this.retrievePhotonicConnections();
    }

    void addRetrievedPhotonicConnectionsToRecTable() {
    	// Called from routeResult once RTRV-CRS-OCH succeeds, so the model then holds the freshly
    	// retrieved connections.
    	this.stepView.getTableModel_rec().setData(newReconfigModel);
    }
    
    void retrievePhotonicConnections() {  
	    String destShelfTidStr = toolCommon.getSourceShelfTid();
	    
	    newReconfigModel = reconfigController.getNetworkReconfigModel(destShelfTidStr);
	    if (newReconfigModel != null) {
	    RTRV_CRS_OCH rtrvCrsOchCmd = new RTRV_CRS_OCH();		
	    // The old RTRV-CRS-OCH response is removed before the retrieve, so the recreated table is
	    // filled only from what the shelf returns now.
	    newReconfigModel.deleteResponseFromModel(rtrvCrsOchCmd);		    	    
	    newReconfigModel.clearAllCommandListeners();
	    // Only single TL1 operations are listened for, because the retrieve is one command; its
	    // result is handled in the RTRV-CRS-OCH branch of routeResult.
	    newReconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
	    
	    reconfigController.showStatusMessage("Started retrieving (RTRV-CRS-OCH) photonic connections from TID-" + newReconfigModel.getTid() + ", SHELF-" + newReconfigModel.getShelfId());
	    newReconfigModel.retrieve(rtrvCrsOchCmd);
	    } else 
	    	reconfigController.showStatusMessage("ERROR: Unable to retrieve photonic connections");
    }
    

    /**
     * Final action of the step: it verifies the recreated connections, then sets every member
     * shelf of the TID back to STATE NORMAL with one ED-SYS each, sent as one command set.
     */
    void setReconfigModeOff() {    	
		if(newReconfigModel== null)
			return;
		
		
		//-------------------------------------------------------------------
		// compare existing saved photonic connections to recreated
		// if there is a missmatch do not clear the reconfig mode
		if (!this.connectionTablesMatch()){
			// A mismatch also clears the connections-recreated flag, so the user must run the
			// recreate again before retrying.
			reconfigController.showPopUp(" Connection Missmatch. Retry, Recreate Connections, button. ", "Error");
			reconfigController.showStatusMessage("Connection missmatch. Unable to clear reconfig mode.");
			toolCommon.setConnectionsRecreated(false);
			stepView.validateScreen();
			return;
		}

    	HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
    	
    	//get all the shelf TIDc
        ArrayList<MemberShelf> list = reconfigController.getMemberShelvesInTIDc(newReconfigModel.getTid());
        // A null member list returns with no message and no step result.
        if (list == null)
        	return;
        
	    //for each member set the state to normal
		int counter = 0;
        for (MemberShelf memShelf : list) {
        	TL1ResponseLine responseLine = new TL1ResponseLine();
        	responseLine.addParm(ED_SYS.STATE, "NORMAL");
        	responseLine.addParm(ED_SYS.AID, memShelf.getAID());  
        	// Keys only need to be unique within the set; with three members they are "Change to
        	// array0" to "Change to array2".
        	opSet.put("Change to array" + counter, newReconfigModel.getSendOperation(new ED_SYS(), responseLine));
        	counter++;
        }
        if (counter > 0) {
        	newReconfigModel.clearAllCommandListeners();
        	// Only the multiple operation is listened for, so single ED-SYS results are not routed
        	// and the outcome is judged once, in the ED-SYS branch of routeResult.
        	newReconfigModel.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
        	
        	reconfigController.showStatusMessage("Clearing Reconfig State.");
        	// routeResult recognises this set by comparing the multiple operation's toString()
        	// with this same tag, so the two strings must stay identical.
        	newReconfigModel.sendCmdSet(opSet,"ED-SYS");
        } else {
        	reconfigController.showStatusMessage("No members available.");
        	reconfigController.stepFailure("Unable to clear Reconfig State.");
        }
    }
    
    
    /**
     * First stage of the recreate chain: every saved connection of the old source shelf becomes an
     * ENT-CRS-OCH sent as one set; the set's completion in routeResult starts
     * addChcDataToConnections.
     */
    void addSavedConnections() {
    	TL1Response oldRtrvCrsOchResponse = null;
    	
		RTRV_CRS_OCH newRtrvCrsOchCmd = new RTRV_CRS_OCH();    	
		String sourceShelfTidStr = this.toolCommon.getSourceShelf().getTidStr();
		int sourceShelfId = this.toolCommon.getSourceShelf().getShelfId();
    	
    	if (this.newReconfigModel != null) {
    		// The saved response is read from the DOM using the source shelf's TID and id, not
    		// from the model's live responses.
    		oldRtrvCrsOchResponse = this.newReconfigModel.getStorage().getResponseFromDom(sourceShelfTidStr, sourceShelfId, newRtrvCrsOchCmd);
    		
    		if (oldRtrvCrsOchResponse != null) {
    	    	HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
    	    	// toolCommon turns the saved response lines into the lines to send; a null result
    	    	// returns without any status message or step result.
    	    	ArrayList<TL1ResponseLine> sendCmdList = this.toolCommon.getCrsOchSendCmdList(oldRtrvCrsOchResponse.lines);    	    
    	    	if (sendCmdList == null)
    	    		return;
    			int counter = 0;
        		for (TL1ResponseLine line : sendCmdList) {
        			ENT_CRS_OCH entCrsOchCmd = new ENT_CRS_OCH();
        			// Each line is paired with its own ENT_CRS_OCH; with three lines the progress
        			// bar maximum below becomes 3.
        			opSet.put("Change to array" + counter, this.newReconfigModel.getSendOperation(entCrsOchCmd, line));	
        			counter++;
        		}        		
        		
        		if (counter > 0) {
        			reconfigController.showStatusMessage("Started adding (ENT-CRS-OCH) connections to " + this.toolCommon.getDestShelf().getTidShelfIdStr());
        			reconfigController.setBusyCursor();
        			this.newReconfigModel.clearAllCommandListeners();
        			this.newReconfigModel.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
        			// Both operation classes are listened for: each single ENT-CRS-OCH result
        			// advances the progress bar, and the set's result moves the chain on to the
        			// CHC edits.
        			this.newReconfigModel.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
        			reconfigController.getProgressBar().setMinimum(0);
        			reconfigController.getProgressBar().setMaximum(counter);
        			reconfigController.getProgressBar().setValue(0);
        			reconfigController.getProgressBar().setStringPainted(true);
        			// The tag must match the "ENT-CRS-OCH" test on the multiple operation in
        			// routeResult.
        			this.newReconfigModel.sendCmdSet(opSet,"ENT-CRS-OCH");
        		}
        		else {	//if counter == 0 then there are no true connections on old source shelf
        			reconfigController.showStatusMessage("All connections are derived. No connections to add to new primary");
        			// With nothing to add the chain goes straight to the CHC stage.
        			this.addChcDataToConnections();
        		}
        		
    		}else {	//if oldRtrvCrsOchResponse == null then there are no connections on old source shelf
    			reconfigController.showStatusMessage("No Connections to add to new primary");
    			// With no saved response the CHC stage and the re-retrieve are skipped, and the
    			// step is marked recreated.
    			this.toolCommon.setConnectionsRecreated(true);
    	    	this.stepView.validateScreen();    			
    		}        		
    	} else {
    		reconfigController.showStatusMessage("Error: Unable to add connections to new primary");
    	}
    }
    
    
    /**
     * Add Channel's CHC Facility Parameters, e.g., Isolate flag set to YES instead of NO    
     */
    void addChcDataToConnections() {    	
    	// Second stage of the chain; it reads the RTRV-CHC response held by the model and sends
    	// ED-CHC only for channels whose parameters differ from the defaults.
    	TL1Response chcResponse = null;
    	ED_CHC edChcCmd =  new ED_CHC();    	
		RTRV_CHC rtrvChcCmd = new RTRV_CHC();    	

		if (this.newReconfigModel != null) {
			chcResponse = this.newReconfigModel.getResponse(rtrvChcCmd.cmdStr);
    		    		
    		if ((chcResponse != null) && (chcResponse.lines != null)) {
    	    	HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
    			int counter = 0;
        		// A channel gets an ED-CHC unless SWSEL is 1, TARGLOSS is 15.00 and ISOPQ is YES,
        		// all together. A missing parameter counts as not defaulted, so that channel gets an
        		// ED-CHC as well.
        		for (TL1ResponseLine line : chcResponse.lines) {
        			// channels that already have the default CHC parameters are skipped
        			if ( !("1".equals(line.getParm("SWSEL"))) || 
        				 !("15.00".equals(line.getParm("TARGLOSS"))) ||
        				 !("YES".equals(line.getParm("ISOPQ"))))
        			{
        				// Each ED-CHC is built from the retrieved line itself, so for example a
        				// channel with SWSEL 1, TARGLOSS 15.00 and ISOPQ NO is sent with those
        				// values; one ED_CHC instance is shared by every entry.
        				opSet.put("Change to array" + counter, this.newReconfigModel.getSendOperation(edChcCmd, line));
        				counter++;
        			}
        		}

        		if (counter > 0) {
        			reconfigController.showStatusMessage("Started editing (ED-CHC) channel CHC facility parameters to " + this.toolCommon.getDestShelf().getTidShelfIdStr());
        			reconfigController.setBusyCursor();
        			this.newReconfigModel.clearAllCommandListeners();
        			this.newReconfigModel.addCommandListener(ReconfigTL1Operation.class,getCommandListener());
        			this.newReconfigModel.addCommandListener(ReconfigMultipleOperation.class,getCommandListener());
        			reconfigController.getProgressBar().setMinimum(0);
        			reconfigController.getProgressBar().setMaximum(counter);
        			reconfigController.getProgressBar().setValue(0);
        			// The tag must match the "ED-CHC" test on the multiple operation in
        			// routeResult, which marks the connections recreated and re-retrieves them.
        			this.newReconfigModel.sendCmdSet(opSet,"ED-CHC");
        		}
        		else {	//if counter == 0, all channels have their CHC facility parameters defaulted - no edit needed
        			reconfigController.showStatusMessage("All CHC facility parameters for channels are defaulted. No edit needed.");
        			toolCommon.setConnectionsRecreated(true);
        			// With nothing to edit the chain ends here, and the re-retrieve refreshes the
        			// recreated table for the comparison in setReconfigModeOff.
        			this.retrievePhotonicConnections();
        		}
        		
    		}else {	//if chcResponse == null, no CHC facility parameters for channels to add
    			reconfigController.showStatusMessage("No CHC facility parameters for channels to add.");
    			toolCommon.setConnectionsRecreated(true);
    			this.retrievePhotonicConnections();
    		}        		
    	} else {
    		reconfigController.showStatusMessage("Error: Unable to edit CHC facility parameters for channels.");
			// With a null model retrievePhotonicConnections itself only reports an error status.
			this.retrievePhotonicConnections();
    	}        	
    	
    }
    
    void refreshData() {
    	// Reloads the saved snapshot and starts a new live retrieve, filling both tables again.
    	getSavedPhotonicConnections();
    }
    
    /*===================================================================================
	 * 
	 * 		Utility Methods
	 *  
	 ===================================================================================*/    
    private boolean connectionTablesMatch() {
    	// The comparison runs on copies of the two table models' rows, not on the TL1 responses.
    	List<Map<String,Object>> savedData = stepView.getTableModel_sav().getCopyOfAllData();
    	List<Map<String,Object>> recreatedData = stepView.getTableModel_rec().getCopyOfAllData();
    	
    	// A null saved list counts as a mismatch, while an empty saved list matches anything
    	// because the loop below never runs.
    	if (savedData == null)
    		return false;
    	
    	// The check runs one way: each saved row needs an equal recreated row, but extra recreated
    	// rows do not cause a mismatch.
    	for (Map<String,Object> savedRow : savedData){
    		if (!isInList(recreatedData, savedRow))
    			return false;
    	}    	    	
    	 	
    	return true;
    }
    

    private boolean isInList(  List<Map<String,Object>> list,  Map<String,Object> row){
    	
    	//we know this is not going to work if the table models are null, send false
    	if (list == null || row == null)
    		return false;
    	
    	for (Map<String, Object> savedRow : list){
    		// Only these seven keys are compared; any other column in the rows is ignored, and the
    		// row being searched for supplies the left side of every equals call.
    		if (				row.get("fromaid").equals(savedRow.get("fromaid"))
    					&& 	    row.get("toaid").equals(savedRow.get("toaid"))
    					&&     	row.get("CST").equals(savedRow.get("CST"))
    					&&		row.get("DOCCARE").equals(savedRow.get("DOCCARE"))
    					&&     	row.get("BROADCAST").equals(savedRow.get("BROADCAST"))
    					&&		row.get("DERIVED").equals(savedRow.get("DERIVED"))
    					&&		row.get("cct").equals(savedRow.get("cct"))     )
    		{
    			return true;
    		}
		}    		
    	
    	return false;
    }
    
	/**
	 * Command Listener for all Reconfig operations
	 */
	private CommandListenerI getCommandListener()	{
		// One listener instance is created lazily and registered again on each send, so every
		// command set shares it.
		if (photonicCmdListener == null){
			photonicCmdListener = new CommandListenerI() {
				public void operationCompleted(Operation operation, Object obj) {
					// The exact class is compared with getClass(), so a subclass of either
					// operation type would not be routed.
					if (operation.getClass() == ReconfigTL1Operation.class)	{
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class){
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));						
					}
				}

				public void operationStarted(Operation op, Object obj) {
				}

				public void operationCancelled(Operation operation, Object obj) {
					// Cancellation is routed as a failure only for single TL1 operations; a
					// cancelled multiple operation produces no callback into routeResult.
					if (operation.getClass() == ReconfigTL1Operation.class)	{
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));
					}   			
				}

				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if (operation.getClass() == ReconfigTL1Operation.class)	{
						// On failure the OperationError is passed on in place of the callback's
						// object.
						SwingUtilities.invokeLater(new SwingRouter(false,operation,operationError));
					}
					if (operation.getClass() == ReconfigMultipleOperation.class){
						SwingUtilities.invokeLater(new SwingRouter(false,operation,operationError));						
					}
				}


				// Progress text is ignored; the progress bar is instead advanced in routeResult
				// from each single operation's result.
				public void operationProgress(Operation operation, String progressText, Object obj)	{
					if(operation.getClass() == ReconfigTL1Operation.class)
					{
					}
				}        	
			};
		}
		return photonicCmdListener;
	}


	/**
	 * used to call routeResult to route successful or unsuccessful TL1 operations
	 * 	to and from the Swing Thread.  
	 *
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj) {
			runBoolean = success;
			runOperation = operation;
			// A HashMap is cloned, a shallow copy, so the queued Runnable keeps its own map of
			// operations when it runs later on the Swing thread.
			if (obj instanceof HashMap) {
				runObject = ((HashMap<String, ReconfigTL1Operation>)obj).clone();
			} else {
				runObject = obj;
			}
		}

		public SwingRouter(boolean success, Object obj) {
			runBoolean = success;
			runOperation = null;
			if (obj instanceof HashMap) {
				runObject = ((HashMap<String, ReconfigTL1Operation>)obj).clone();
			} else {
				runObject = obj;
			}
		}

		public void run() {
			routeResult(runBoolean, runOperation, runObject);
		}
	}
	
	/**
	 * Runs on the Swing thread; isSuccess is true only for completed operations, false for failed
	 * or cancelled ones, and single TL1 results are matched by command string while multiple
	 * results are matched by the set tag.
	 */
	void routeResult(boolean isSuccess, Operation operation, Object obj){
		if (operation != null)	{
		  String res = null;
		  String failureReason = null;
		  if (operation.getClass() == ReconfigTL1Operation.class)	{
			  // The live retrieve started by retrievePhotonicConnections; success fills the
			  // recreated table and failure fails the step.
			  if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("RTRV-CRS-OCH")) {
				  if (isSuccess) {
					  reconfigController.showStatusMessage("Successfully retrieved connections from TID-" + ((NetworkReconfigModelI)operation.getModel()).getTid() + " SHELF-" + ((NetworkReconfigModelI)operation.getModel()).getShelfId());
		    		  addRetrievedPhotonicConnectionsToRecTable();
				  } else {
					  failureReason = "unable to retrieve connection";
					  reconfigController.showStatusMessage("ERROR - " + failureReason + " - From: " + ((ReconfigTL1Operation)operation).getFromAid() + ", To: " + ((ReconfigTL1Operation)operation).getToAid());
					  reconfigController.currentStepFailure(failureReason);
				  }
				  this.reconfigController.setDefaultCursor();
			  }
			  if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ENT-CRS-OCH")) {
				  if (!isSuccess) {
					  reconfigController.showStatusMessage("ERROR - failed to add connection - From: " + ((ReconfigTL1Operation)operation).getFromAid() + ", To: " + ((ReconfigTL1Operation)operation).getToAid());
				  }
	    		  // Each finished ENT-CRS-OCH, successful or not, moves the bar by one up to its
	    		  // maximum; with a maximum of 3, a fourth result leaves it at 3.
	    		  int progressBarValue = reconfigController.getProgressBar().getValue();
	    		  if (progressBarValue < reconfigController.getProgressBar().getMaximum()){
	    			  reconfigController.getProgressBar().setValue(++progressBarValue);
	    		  }				  
			  }
				if (((ReconfigTL1Operation)operation).cmd.cmdStr.equals("ED-CHC")) {
					  if (!isSuccess) {
						  reconfigController.showStatusMessage("ERROR - failed to edit CHC facility parameters for channel " + ((ReconfigTL1Operation)operation).getAID());
					  }
		    		  int progressBarValue = reconfigController.getProgressBar().getValue();
		    		  if (progressBarValue < reconfigController.getProgressBar().getMaximum()){
		    			  reconfigController.getProgressBar().setValue(++progressBarValue);
		    		  }				  
				}
				
			  
		  }else if (operation.getClass() == ReconfigMultipleOperation.class)	{
			// Whatever the set's outcome, the chain goes on to the CHC stage; incomplete or failed
			// sets also fail the current step.
			if (((ReconfigMultipleOperation)operation).toString().equals("ENT-CRS-OCH"))	{
				if (isSuccess) {
					if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						reconfigController.showStatusMessage("Successfully added all connections to primary. [ENT-CRS-OCH]");
					} else {
						if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
							failureReason = "Failed to add some connections to primary.";
							res = " [ENT-CRS-OCH]";
						}
						else {
	    					failureReason = "Failed to add some connections to primary. Possible time out.";
	    					res = " [ENT-CRS-OCH]";
	    				}
	    				reconfigController.currentStepFailure(failureReason + res);			    
	    			}
	    		} else {
	    			failureReason = "Failed to add any connections to primary";
	    			reconfigController.currentStepFailure(failureReason);             	
	    		}	

				this.addChcDataToConnections();
			}
			
			// Only a fully complete ED-CHC set marks the connections recreated, and a set that
			// failed entirely does not re-retrieve.
			if (((ReconfigMultipleOperation)operation).toString().equals("ED-CHC"))	{
				if (isSuccess) {
					if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
						reconfigController.showStatusMessage("Successfully editied CHC facility parameters for all channels. [ED-CHC]");
						toolCommon.setConnectionsRecreated(true);
					} else {
						if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
							failureReason = "Failed to edit CHC facility parameters for some channels.";
	    					res = " [ED-CHC]";
	    				}
	    				else {
	    					failureReason = "Failed to edit CHC facility parameters for some channels. Possible time out.";
	    					res = " [ED-CHC]";
	    				}
						reconfigController.currentStepFailure(failureReason + res);
	    			}
					//always re-retrieve the connections
					this.retrievePhotonicConnections();
	    		} else {
	    			failureReason = "Failed to edit CHC facility parameters for all channels";
	    			reconfigController.currentStepFailure(failureReason);             	
	    		}	
			}
			
    		// Only a fully complete ED-SYS set clears the reconfig alarm flag, reports step
    		// success and unblocks the next step.
    		if (((ReconfigMultipleOperation)operation).toString().equals("ED-SYS"))	{
    			if (isSuccess) {
    				if (((ReconfigMultipleOperation)operation).areAllOperationsComplete()) {
    					reconfigController.showStatusMessage("Reconfig state cleared on all shelves. [ED-SYS]");
    					toolCommon.clearedReconfigAlarm(true);
    		    		reconfigController.stepSuccess();
    		            reconfigController.unblockNextStep();
    				} else {
    					if (((ReconfigMultipleOperation)operation).isAtLeastOneOperationFailed()) {
    						failureReason = "Failed to clear reconfig state on some shelves.";
        					res = " [ED-SYS]";
        				}
        				else {
        					failureReason = "Failed to clear reconfig state on some shelves. Possible time out.";
        					res = " [ED-SYS]";
        				}
        				reconfigController.currentStepFailure(failureReason + res);
        			}
        		} else {
        			failureReason = "Setting Reconfig State failed on all shelves.";
        			res = " [ED-SYS]";
        			reconfigController.currentStepFailure(failureReason + res);             	
        		}	
    		}
    		
    		// Restores the cursor set busy by addSavedConnections and addChcDataToConnections
    		// after any multiple operation.
    		this.reconfigController.setDefaultCursor();
		  }
		  
		  // Revalidated after every routed result so the view follows the flags changed above.
		  stepView.validateScreen();
		}
    }    
}
