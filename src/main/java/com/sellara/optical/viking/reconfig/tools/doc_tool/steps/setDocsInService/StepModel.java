package com.sellara.optical.viking.reconfig.tools.doc_tool.steps.setDocsInService;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RMV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RST_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_DOC_CH;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.util.ThreadControl;
import com.sellara.optical.viking.reconfig.tools.doc_tool.ReconfigToolCommon;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * This is the model for the step "Set DOCs In Service".
 * 
 */
class StepModel {

	private ReconfigController reconfigController = null;
	private ReconfigToolCommon toolCommon = null;
	private StepView stepView = null;
	private CommandListenerI photonicCmdListener = null;
	private NetworkReconfigModelI reconfigModel = null;
	private int modelCounterForDocRetrieval = 0;
	
	
	StepModel(ReconfigController controller, StepView view){
		reconfigController = controller;
		toolCommon = (ReconfigToolCommon)controller.getReconfigCommon();
		stepView = view;	
	}

	public ReconfigToolCommon getToolCommon() {
		return toolCommon;
	}

	void setAllDocsChecked() {
		stepView.getTableModel_doc().setAllDocsChecked();
	}
	

	void setAllChannelsChecked() {
		stepView.getTableModel_ch().setAllChannelsChecked();
	}

	void setDocChecked(int selectedRow) {
		stepView.getTableModel_doc().setDocChecked(selectedRow);	
	}
	
	void setChannelChecked(int selectedRow) {
		stepView.getTableModel_ch().setChannelChecked(selectedRow);
	}

	void setAllDocsOosButton() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsOos();
	}

	void setAllDocsIsButton() {
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();	
	}

	void setAllDocsIsButtonAdvanced() {
		if(areChannelsRestored() == false){
			reconfigController.stepFailure("DOC Channel Validation Fail!");
			reconfigController.showStatusMessage("DOC channel validation fail! See log file for details.");
			return;
		}
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		setAllDocsIs();
	}

	void setSelectedDocOosButton() {
		 int index = stepView.getSelectedRowInDocTable();
		 if(index != -1){		// index == -1 means user forgot to select a DOC
		  String docAid = stepView.getTableModel_doc().getDocAid(index);
		  String docTid = stepView.getTableModel_doc().getDocAidTid(index);	  
		  stepView.getTableModel_doc().clearTable();
		  stepView.getTableModel_ch().clearTable();
		  setDocOosService(docAid, docTid);
		 }
	}

	void setSelectedDocIsButton() {
		int index = stepView.getSelectedRowInDocTable();
		 if(index != -1){		// index == -1 means user forgot to select a DOC
		  String docAid = stepView.getTableModel_doc().getDocAid(index);
		  String docTid = stepView.getTableModel_doc().getDocAidTid(index);
		  stepView.getTableModel_doc().clearTable();
		  stepView.getTableModel_ch().clearTable();
		  setDocIsService(docAid, docTid);
		 }
	}

	void setAllChannelsActiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsActiveForSelectedDoc();
	}

	void setSelectedChannelActiveButton() {
    	int index = stepView.getSelectedRowInDocChannelsTable();
		if(index != -1){		// index == -1 means user forgot to select a channel from the UI
			 String chAid = stepView.getTableModel_ch().getChannelAid(index);
			 stepView.getTableModel_ch().clearTable();
			 setChannelActive(chAid);
		}
	}
	
	void setAllChannelsForAllDocsInactiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsInactive();		
	}

	void setAllChannelsForAllDocsActiveButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsForAllDocsActive();	
	}

	void setSelectedChannelInactiveButton() {
		int index = stepView.getSelectedRowInDocChannelsTable();
		if(index != -1){		// index == -1 means user forgot to select a channel from the UI
			 String chAid = stepView.getTableModel_ch().getChannelAid(index);
			 stepView.getTableModel_ch().clearTable();
			 setChannelInactive(chAid);
		}
	}
	
	void setAllChannelsInactiveForSelectedDocButton() {
		stepView.getTableModel_ch().clearTable();
		setAllChannelsInactiveForSelectedDoc();		
	}
	
	
	// ----------------------------------------------------------------------------
	// Gathers all the DOCs for various shelf groups. All the nodes have to exist in the
	// reconfig model
	// ----------------------------------------------------------------------------
	void retrieveDocs(){
		
		// create the command to retrieve DOCs
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		// The entrySet check never succeeds for a HashMap; an empty map simply skips the loop.
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		// Cycle through all the "nodes"
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

			NetworkReconfigModelI model;
	        if( (model = modelMap.getValue()) == null )
	        	continue;
	        
	        // List for the operations to be run
	        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
	        
	        // Create and send the RTRV-DOC command 
			reconfigController.showStatusMessage("Sending RTRV-DOC");
			// The old response is deleted first so a later getResponse cannot return stale DOC
			// data if the new retrieval fails.
			model.deleteResponseFromModel(rtrvDocCmd);		// Clear the old responses
	    	opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
	    	// Listeners are cleared before adding ours so each completion is routed once, not once
	    	// per earlier registration.
	    	model.clearAllCommandListeners();
	    	model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			// Incremented once per node that is actually sent RTRV-DOC, so the count matches the
			// number of "rtrvDocChannels" completions that will later decrement it.
			modelCounterForDocRetrieval++;
	    	model.sendCmdSet(opSet, "rtrvDocCmd");
        }
	}
	
	/**
	 * Builds one model per TID from the topology lines, skipping lines whose DOCSTATE is "NA" and
	 * TIDs already added; a TID with no logged-in model is reported and left out. Returns null
	 * only when no topology lines are available, and a missing DOCSTATE parameter on a line would
	 * throw.
	 */
	private HashMap<String, NetworkReconfigModelI> getDocModelList(){
		
		HashMap<String, NetworkReconfigModelI> modelList = new HashMap<String, NetworkReconfigModelI>();
		ArrayList<TL1ResponseLine> topoLines = null;
		
		// Make a list of interesting end points
		if( toolCommon.getUseAdvancedDoc() )
			topoLines = toolCommon.getAdvancedDocEndPoints();
		else
			topoLines = toolCommon.getAllDocEntries();
		
		if(topoLines == null)
			return null;
		
		
		// Get all the "models" from which we have to retrieve DOC info
		for( TL1ResponseLine resItem : topoLines){
			String tidStr = resItem.getParm("TID");
			String shelfID = resItem.getParm("SHELF");
			if(!resItem.getParm("DOCSTATE").equals(new String("NA")) && !modelList.containsKey(tidStr)){
				NetworkReconfigModelI model = reconfigController.getNetworkReconfigModel(tidStr);
				if(model == null){
					reconfigController.showStatusMessage("ERROR: Not logged into TID " + tidStr + ", shelf " + shelfID);
					continue;
				}
				modelList.put(tidStr, model);
			}
		}
		return modelList;
	}
	
	void retrieveDocs(NetworkReconfigModelI model){
		
		if(model== null)
			return;
		
		// create the command to retrieve DOCs
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		
        // List for the operations to be run
        HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        
        // Create and send the RTRV-DOC command 
		reconfigController.showStatusMessage("Sending RTRV-DOC");
		model.deleteResponseFromModel(rtrvDocCmd);		// Clear the old responses
    	opSet.put(rtrvDocCmd.cmdStr, model.getRetrieveOp(rtrvDocCmd));
    	model.clearAllCommandListeners();
    	model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
    	model.sendCmdSet(opSet, "rtrvDocCmd");
	}

	

	/**
	 * Sends RMV-DOC only for lines with the given DOC AID whose primary state is in service, and
	 * only on the node whose TID equals docTid. Uses the stored RTRV-DOC response, so RTRV-DOC
	 * must already have been retrieved for the node.
	 */
	void setDocOosService(String docAid, String docTid) {
		
		// create the commands to retrieve and set the docs to OOS
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		// Cycle through all the "nodes"
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

			NetworkReconfigModelI model;
	        if( (model = modelMap.getValue()) == null )
	        	continue;
		
		// Get the responses to RTRV-DOC on each model
		TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
		if( (rtrvDocRes == null) || (rtrvDocRes.lines == null) )
			continue;		
					
		// hash map to hold the send operations
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
		
		for(TL1ResponseLine line : rtrvDocRes.lines){
        	if( line.getParm("docaid").equals(docAid) &&
        		docTid.equals(model.getTid()) &&
        		line.getParm("pst").equals(ReconfigToolCommon.DOC_IS) ){
        		// Keys only need to be unique within the operation set; the counter makes them so,
        		// e.g. "Change to array0", "Change to array1".
        		opSet.put("Change to array" + counter ,model.getSendOperation(rmvDocCmd, line));
	        	counter++;
        	}
		}
		
		// Nothing to send for this node, so the table is refreshed from the stored response
		// instead of waiting for a command result.
		if(opSet.size() == 0){
			reconfigController.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId() + ", DOC " + docAid);
			stepView.getTableModel_doc().addData(model);  
	    	continue;
		}
		
    	model.clearAllCommandListeners();
    	model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		reconfigController.showStatusMessage("Sending RMV-DOC command for DOC: " + docAid);
    	// Set to 1 rather than incremented because only one DOC is acted on, so one channel
    	// retrieval completion is expected.
    	modelCounterForDocRetrieval = 1;
		model.sendCmdSet(opSet, "sendDocOosCommands");
	}
	}

	/**
	 * Mirror of setDocOosService: sends RST-DOC for matching lines whose primary state is out of
	 * service.
	 */
	void setDocIsService(String docAid, String docTid) {
		
		// create the commands to retrieve and set the docs in service
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();

		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
			
		// Get the responses to RTRV-DOC on each model
		TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
		if( (rtrvDocRes == null) || (rtrvDocRes.lines == null) )
			continue;		
					
		// hash map to hold the send operations
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
		
		for(TL1ResponseLine line : rtrvDocRes.lines){
        	if( line.getParm("docaid").equals(docAid) &&
        		docTid.equals(model.getTid()) &&
        		line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS) ){        		
        		opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
	        	counter++;
        	}
		}
		
		if(opSet.size() == 0){
			reconfigController.showStatusMessage("DOCs already in service for TID " + model.getTid() + ", shelf " + model.getShelfId());
			stepView.getTableModel_doc().addData(model);  
	    	continue;
		}
		
    	model.clearAllCommandListeners();
    	model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		reconfigController.showStatusMessage("Sending RST-DOC command for DOC: " + docAid);
    	modelCounterForDocRetrieval = 1;
		model.sendCmdSet(opSet, "sendDocRstCommands");
	}
	}

	
	/**
	 * Sets all DOC's out of service.
	 */
	void setAllDocsOos() {
		// create the commands to retrieve and set the docs to OOS
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RMV_DOC rmvDocCmd = new RMV_DOC();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		// Cycle through all the "nodes"
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
			// Get the responses to RTRV-DOC on each model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if( (rtrvDocRes == null) || (rtrvDocRes.lines == null) )
				continue;		
		
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
		
			for(TL1ResponseLine line : rtrvDocRes.lines){
				if( line.getParm("pst").equals(ReconfigToolCommon.DOC_IS) ){        		
					opSet.put("Change to array" + counter, model.getSendOperation(rmvDocCmd, line));
					counter++;
				}
			}
		
			if(opSet.size() == 0){
				 reconfigController.showStatusMessage("DOCs already OOS for TID " + model.getTid() + ", shelf " + model.getShelfId());
				 stepView.getTableModel_doc().addData(model);  
				 continue;
			}
		
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RMV-DOC command for all DOCs");
			// Incremented only when RMV-DOC is really sent; nodes whose DOCs are already OOS do
			// not add to the count.
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet, "sendDocOosCommands");
		}
	}

	/**
	 * Sets all DOC's in service.
	 */
	void setAllDocsIs() {
		
		// create the commands to retrieve and set the docs in service
		RTRV_DOC rtrvDocCmd = new RTRV_DOC();
		RST_DOC rstDocCmd = new RST_DOC();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		// Cycle through all the "nodes"
		modelCounterForDocRetrieval = 0;
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {

			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
			// Get the responses to RTRV-DOC on each model
			TL1Response rtrvDocRes = model.getResponse(rtrvDocCmd.cmdStr);
			if( (rtrvDocRes == null) || (rtrvDocRes.lines == null) )
				continue;		
		
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
		
			for(TL1ResponseLine line : rtrvDocRes.lines){
				if( line.getParm("pst").equals(ReconfigToolCommon.DOC_OOS) ){        		
					opSet.put("Change to array" + counter, model.getSendOperation(rstDocCmd, line));
					counter++;
				}
			}
		
			if(opSet.size() == 0){
				reconfigController.showStatusMessage("DOCs already IS");
				stepView.getTableModel_doc().addData(model);  
				continue;
			}
		
			model.clearAllCommandListeners();
			model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
			reconfigController.showStatusMessage("Sending RST-DOC command for all DOCs");
			modelCounterForDocRetrieval++;
			model.sendCmdSet(opSet, "sendDocRstCommands");
		}
	}
	

	/**
	 * Acts on the first line whose ncaid matches and whose node is the selected DOC's TID, then
	 * returns; later nodes are not checked. Depends on a stored RTRV-DOC-CH response for the node.
	 */
	void setChannelActive(String chAid) {
		
		// setup the RTRV-DOC-CHANN and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;

			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// verify the channel is not already active, set it active if not already active.
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if(line.getParm("ncaid").equals(chAid)){
	        		if(selectedTid.equals(model.getTid())){
					if( line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ){
						// The extra parameters turn the ED-DOC-CH into an add that edits only the
						// channel's COS.
						line.addParm("CHACTION", "ADD");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
					    	// Send the ED-DOC-CH commands 
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		        			reconfigController.showStatusMessage("Setting channel acitve: " + chAid);
		        			model.sendCmdSet(opSet, "sendEdDocChCommands");
		    			}else{
		    				reconfigController.showStatusMessage("Channel not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId() + ", channel " +chAid);
		    				// The channel is already active, so channels are re-read to refresh
		    				// the table rather than left cleared.
		    				retrieveDocsChannels(model);
		    				
		    			}
		            	// finished we found and processed the requested channel
	        			return;
	        		}
				}
			}
		}
		// the requested channel was not found on any node
		reconfigController.showStatusMessage("Channel not found: " + chAid);
	}

	/**
	 * Mirror of setChannelActive: deletes the channel's COS when it is optimized or not optimal.
	 */
	void setChannelInactive(String chAid) {
		
		// setup the RTRV-DOC-CHANN and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;

			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// set the channel inactive if it is optimized or not optimal
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if(line.getParm("ncaid").equals(chAid)){
	        		if(selectedTid.equals(model.getTid())){
					if( ReconfigController.isDocChanOptimizedOrNotOptimal(line)){
						line.addParm("CHACTION", "DELETE");
						line.addParm("EDITCOSONLY", "Y");
						opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
						counter++;
					    	// Send the ED-DOC-CH commands 
						model.clearAllCommandListeners();
						model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		        			reconfigController.showStatusMessage("Setting channel inactive: " + chAid);
		        			model.sendCmdSet(opSet, "sendEdDocChCommands");
		    			}else{
		    				reconfigController.showStatusMessage("Channel not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId());
		    				retrieveDocsChannels(model);
		    			}
		            	// finished we found and processed the requested channel
	        			return;
	        		}
				}
			}
		}
		// the requested channel was not found on any node
		reconfigController.showStatusMessage("Channel not found: " + chAid);
	}

	
	/**
	 * Sends one ED-DOC-CH add for every inactive channel of the selected DOC on the selected TID;
	 * returns without action when no DOC is selected.
	 */
	void setAllChannelsActiveForSelectedDoc() {
		
		// setup the RTRV-DOC-CHANN and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		
		if(selectedAid == null)
			return;
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// verify the channel is not already active, set it active if not already active.
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if( selectedAid.equals(line.getParm("docAid")) &&
					selectedTid.equals(model.getTid()) &&
					line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ){
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.clearAllCommandListeners();
				// Registering for single operations too lets a failure of any individual ED-DOC-CH
				// be reported, not only the set as a whole.
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
	    		reconfigController.showStatusMessage("Setting all channels acitve for DOC: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				retrieveDocsChannels(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}

	void setAllChannelsInactiveForSelectedDoc() {
		
		// setup the RTRV-DOC-CHANN and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		String selectedAid = stepView.getTableModel_doc().getSelectedAid();
		String selectedTid = stepView.getTableModel_doc().getSelectedAidTid(); 
		
		if(selectedAid == null)
			return;
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// verify the channel is not already active (optimized), set it inactive if its is active.  optimized means its active.
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if( selectedAid.equals(line.getParm("docAid")) &&
					selectedTid.equals(model.getTid()) &&
					ReconfigController.isDocChanOptimizedOrNotOptimal(line) ){
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				reconfigController.showStatusMessage("Setting all channels inacitve for DOC: " + stepView.getTableModel_doc().getSelectedAid());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				retrieveDocsChannels(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}
	
	
	

	void setAllChannelsForAllDocsActive() {
		
		// setup the RTRV-DOC-CH and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOC Channels
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;
            
            // Make sure there are DOCs running on this node
            if(!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))
            	continue;
            
			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// verify the channel is not already active, set it active if not already active.
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if( line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ){
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
	    		reconfigController.showStatusMessage("Setting channels active for all DOCs.");
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				retrieveDocsChannels(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}

	void setAllChannelsForAllDocsInactive() {
		// setup the RTRV-DOC-CH and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOC Channels
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;

            // Make sure there are DOCs running on this node
            if(!stepView.getTableModel_doc().isDocTidDefinedInTable(model.getTid()))
            	continue;
            
			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// set every optimized or not optimal channel inactive
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if(ReconfigController.isDocChanOptimizedOrNotOptimal(line) ){
					line.addParm("CHACTION", "DELETE");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.clearAllCommandListeners();
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
	    		reconfigController.showStatusMessage("Setting channels inactive for all DOCs.");
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not optimized for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				retrieveDocsChannels(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}

	/**
	 * Discards the stored channel response and sends one RTRV-DOC-CH per DOC line of the stored
	 * RTRV-DOC response; with no stored RTRV-DOC nothing is sent.
	 */
	void retrieveDocsChannels(NetworkReconfigModelI model) {
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		RTRV_DOC rtrvDoc = new RTRV_DOC();
		
		model.deleteResponseFromModel(rtrvDocChCmd);
		
		TL1Response res = model.getResponse(rtrvDoc.cmdStr);
		if(res == null)
			return;
		
		HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
        int counter = 0;
        for(TL1ResponseLine docResLine : res.getLines()){
			// A fresh command object per DOC is needed because each carries its own AID.
			RTRV_DOC_CH rtrvDocChCmdLoop = new RTRV_DOC_CH();
			String docAid = docResLine.getParm("docaid");
			rtrvDocChCmdLoop.aid = docAid;
			opSet.put("Change to array" + counter ,model.getRetrieveOp(rtrvDocChCmdLoop));
        	counter++;
        }
        
        if(counter > 0){
		model.clearAllCommandListeners();
    	model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
    	model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
		reconfigController.showStatusMessage("RTRV-DOC-CH: ");
		model.sendCmdSet(opSet, "rtrvDocChannels");
        }else{
        	reconfigController.showStatusMessage("No DOCs to retrieve channels for");
        }
	}
	
	// ----------------------------------------------------------------------------
	// retrieve DOC channels
	// ----------------------------------------------------------------------------
	public void retrieveDocsChannels(NetworkReconfigModelI model, String docAid) 
	{		
		if ( docAid == null)
			return;
		
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		rtrvDocChCmd.aid = docAid;
		model.deleteResponseFromModel(rtrvDocChCmd);		// Clear the old responses
    	model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
		model.retrieve(rtrvDocChCmd);
	}
	
	// ----------------------------------------------------------------------------
	// retrieve DOC channels on the AWT event thread
	// ----------------------------------------------------------------------------
	public void retrieveDocsChannelsFromAWT(final NetworkReconfigModelI model, final String docAid) 
	{		
		Runnable successRunnable = new Runnable() {
        	@Override
        public void run() {
        		// Clears the channel table before re-reading so old rows do not stay visible;
        		// docAid is not used here, all DOCs on the node are retrieved.
        		stepView.getTableModel_ch().clearTable();
        		retrieveDocsChannels(model);
                stepView.validateScreen();
        	}
        };
        ThreadControl.runWithAwtEventThread(successRunnable);
	}
	

	void setChannelInService(String chAid) {
		
		// setup the RTRV-DOC-CHANN and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOCs
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;
		
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;

			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// verify the channel is not already active, set it active if not already active.
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				if( line.getParm("ncaid").equals(chAid) &&
					line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ){
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				stepView.getTableModel_ch().addData(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}

	/**
	 * Sends ED-DOC-CH adds only for channels that are checked in the channel table and still
	 * inactive.
	 */
	void sendEdDocChCommandsAdd() {
		// setup the RTRV-DOC-CH and ED-DOC-CH commands
		RTRV_DOC_CH rtrvDocChCmd = new RTRV_DOC_CH();
		ED_DOC_CH edDocChCmd = new ED_DOC_CH();
		
		// Creates a list of "nodes" from which to retrieve the DOC Channels
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null ))
				return;

		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			
			NetworkReconfigModelI model;
            if( (model = modelMap.getValue()) == null )
            	continue;

			// Get the RTRV-DOC-CH responses
			TL1Response rtrvDocChRes = model.getResponse(rtrvDocChCmd.cmdStr);
			if( (rtrvDocChRes == null) || (rtrvDocChRes.lines == null) )
				continue;	
			
			// hash map to hold the send operations
			HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
			int counter = 0;
			
			// set each checked channel active if it is inactive
			for(TL1ResponseLine line : rtrvDocChRes.lines){
				String chAid = line.getParm("ncaid");
				// The index comes from the channel table by AID; a channel not in the table gives
				// an index whose checked state depends on the table model.
				int index = stepView.getTableModel_ch().getIndexOfChannel(chAid);
				if(stepView.getTableModel_ch().isChannelChecked(index) && line.getParm(RTRV_DOC_CH.COS).startsWith(ReconfigToolCommon.DOC_CHAN_INACTIVE) ){
					line.addParm("CHACTION", "ADD");
					line.addParm("EDITCOSONLY", "Y");
					opSet.put("Change to array" + counter, model.getSendOperation(edDocChCmd, line));
					counter++;
				}
			}
			
			if(counter > 0){
				// Send the ED-DOC-CH commands 
				model.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
				model.addCommandListener(ReconfigMultipleOperation.class, getCommandListener());
				model.sendCmdSet(opSet, "sendEdDocChCommands");
			}else{
				reconfigController.showStatusMessage("Channels not inactive for TID " + model.getTid() + ", shelf " + model.getShelfId() );
				stepView.getTableModel_ch().addData(model);
			}
		}
		// command listener will validate the table, no need to do it here.
	}

	/**
	 * Reads the topology of the source shelf; its completion in routeResult starts the DOC
	 * retrieval.
	 */
	void retrieveDocEndPoints(){
		    
    	if(toolCommon.getSourceShelf() == null)
    		return;
    	
    	String sourceShelfTidStr = toolCommon.getSourceShelf().getTidStr();
    	reconfigModel = reconfigController.getNetworkReconfigModel(sourceShelfTidStr);
    	
    	if(reconfigModel != null){
    		RTRV_TOPO_OST cmd = new RTRV_TOPO_OST();
	    	reconfigModel.deleteResponseFromModel(cmd);
	    	// be sure we are the only listener for this topo command.
	    	reconfigModel.clearAllCommandListeners();
	    	reconfigModel.addCommandListener(ReconfigTL1Operation.class, getCommandListener());
	    	reconfigModel.retrieve(cmd);
        }else{
        	reconfigController.showStatusMessage("ERROR: Can not retrieve DOC end points for TID " + sourceShelfTidStr);
        }
	}

	void refreshData(){
		stepView.getTableModel_doc().clearTable();
		stepView.getTableModel_ch().clearTable();
		// The saved shelf and topology responses are put into the model before retrieveDocs,
		// because getDocModelList reads the DOC end points from them.
		initializeModelFromSaved();
		retrieveDocs();
	}

	
	void initializeModelFromSaved(){
		String sourceTIDStr = toolCommon.getSourceShelfTid();
		// Throws NumberFormatException if the saved shelf id is not an integer.
		int sourceShelfID  = Integer.parseInt(toolCommon.getSourceShelfId());
		reconfigModel = reconfigController.getNetworkReconfigModel(sourceTIDStr);
		if(reconfigModel != null){
			TL1Response rtrvShelfResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_SHELF());
			reconfigModel.addResponseToModel(rtrvShelfResponse);

			TL1Response rtrvTopoResponse = reconfigModel.getStorage().getResponseFromDom(sourceTIDStr, sourceShelfID, new RTRV_TOPO_OST());
			reconfigModel.addResponseToModel(rtrvTopoResponse);
		}else{
			reconfigController.showStatusMessage("ERROR: Can not initialize model for TID " + sourceTIDStr);
			reconfigController.currentStepFailure("Please verify login");
		}
	}
	
	/** verify all the job's DOC channels restored to previous saved states.
	 * 
	 * @return true if exists and is restored, else false.
	 */
	private boolean areChannelsRestored() {
		// init
		HashMap<String, NetworkReconfigModelI> modelList = getDocModelList();
		if( (modelList == null) || (modelList.entrySet() == null) ) {
			return false;
		}
		
		// verify 
		for (Map.Entry<String, NetworkReconfigModelI> modelMap : modelList.entrySet()) {
			NetworkReconfigModelI model;

	        if( (model = modelMap.getValue()) == null )
	        	continue;
	        if (!compareCurrentToSavedChannels(model))
	        	return false;
		}
		return true;
	}
	

	/** checks a model to see if the current rtrv-doc-ch response lines
	 * correspond to the saved rtrv-doc-ch response of the same shelf.
	 * 
	 * every saved optimized channel must be found in the current response with
	 * the same ncaid; a saved "Optimized" channel passes when its current COS
	 * is "Optimized..." or "Not Optimal".  the first failing channel is
	 * written to the reconfig log with its ncaid, CKTID, CFS and COS.
	 * 
	 * undetected case:  is if you find a channel in RTRV-DOC-CH that was not previously in there.
	 * 
	 * @return false if there is no saved response or a saved channel fails, else true.
	 */	
	private boolean compareCurrentToSavedChannels(NetworkReconfigModelI model) {
		if (model == null)
			return false;
		// The current response is read by command string; a node with no current RTRV-DOC-CH makes
		// every saved channel fail.
		TL1Response current = model.getResponse("RTRV-DOC-CH");
		TL1Response saved = null;
		saved = model.getStorage().getResponseFromDom(model.getTid(), model.getShelfId(), new RTRV_DOC_CH());
		if ( (saved == null) || (saved.getLines() == null))
			return false;
		for (TL1ResponseLine savedLine : saved.getLines())
		{
			if (savedLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized")
					&& !isInRtrvDocChannelResponse(current, savedLine))
			{
				reconfigController.writeReconfigLogToFile("DOC channel validation failed! " +
						"ncaid = " + savedLine.getParm(RTRV_DOC_CH.ncaid) +
						" CKTID= " + savedLine.getParm(RTRV_DOC_CH.CKTID) +
						" CFS= " + savedLine.getParm(RTRV_DOC_CH.CFS) +
						" COS= " + savedLine.getParm(RTRV_DOC_CH.COS));
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true if <code>line</code> is a member of <code>list</code> of 
	 * lines of a TL1 response.  Here a channel is known to be a member of the list
	 * if there is an exact match for <code>ncaid</code>, the <code>COS</code> of
	 * <code>line</code> starts with "Optimized" and the <code>COS</code> of the
	 * matching list line is "Not Optimal" or starts with "Optimized".
	 * 
	 * @param list
	 * @param line
	 * @return
	 */
	private boolean isInRtrvDocChannelResponse(TL1Response list, TL1ResponseLine line){
		if (list == null || line == null || list.getLines() == null )
			return false;
		for (TL1ResponseLine listLine : list.getLines())
		{
			// match "ncaid" with current and saved "COS"
			if (line.getParm(RTRV_DOC_CH.ncaid).equals(listLine.getParm(RTRV_DOC_CH.ncaid)))
			{
				// saved channel must be optimized
				if (line.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))
				{
					// current channel may be "Not Optimal" or optimized
					if (listLine.getParm(RTRV_DOC_CH.COS).equals("Not Optimal") || listLine.getParm(RTRV_DOC_CH.COS).startsWith("Optimized"))
					{
						return true;
					}
				}
			}
		}
		return false;
	}
	
	// ----------------------------------------------------------------------------
	// Returns a basic command listener, routes ReconfigTL1Operation and
	// ReconfigMultipleOperation results to the Swing thread
	//
	// Use this command by accessing getCommandListener() function:
	// - Adds the command listener to the model (model.addCommandListener())
	// ----------------------------------------------------------------------------
	private CommandListenerI getCommandListener(){
		if(photonicCmdListener == null){
			// A single listener instance is created lazily and shared, so the repeated
			// addCommandListener calls register the same object each time.
			photonicCmdListener = new CommandListenerI(){

				@Override
				public void operationCompleted(Operation operation, Object obj) {
					// Results are matched by exact class, so subclasses of these operation types
					// are ignored; each match is posted to the Swing thread because table models
					// and the view are updated there.
					if ((operation).getClass() ==
						ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
					if ((operation).getClass() ==
						ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(true,operation,obj));
				}

				@Override
				public void operationStarted(Operation op, Object obj) {
				}

				@Override
				public void operationCancelled(Operation operation, Object obj) {
					// Only single TL1 operations report cancellation; a cancelled multiple
					// operation produces no routed result.
					if ((operation).getClass() ==
						ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,obj));
				}

				@Override
				public void operationFailed(Operation operation, OperationError operationError, Object obj) {
					if ((operation).getClass() ==
			        	ReconfigTL1Operation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,operationError));
					if (operation.getClass() ==
						ReconfigMultipleOperation.class)
						SwingUtilities.invokeLater(new SwingRouter(false,operation,operationError));
				}

				@Override
				public void operationProgress(Operation operation, String progressText,
				        Object obj) {
					if ((operation).getClass() ==
						ReconfigTL1Operation.class)
						{
						}
				}
			};
		}
		return photonicCmdListener;
	}
	

	/**
	 *  This class is a sub-class of Runnable and local to the StepModel class 
	 *  and is intended to be used with SwingUtilities.invokeLater(Runnable)
	 *  so that the result of a TL1 operation is routed on the AWT event thread.
	 *  A HashMap result is copied before it is handed over.
	 */
	private class SwingRouter implements Runnable {
		private Operation runOperation;
		private Object runObject;
		private boolean runBoolean;

		public SwingRouter(boolean success, Operation operation, Object obj){
			runBoolean = success;
			runOperation = operation;
			// A HashMap result is cloned so the Swing-thread handler sees a snapshot even if the
			// sender reuses or changes the map after invokeLater.
			if(obj instanceof HashMap)
				runObject = ((HashMap<String, Object>) obj).clone();
			else
				runObject = obj;
		}
		
		public void run() {
			routeResult(runBoolean,runOperation,runObject);
		}	
	}
	
	// ----------------------------------------------------------------------------
	// Routers to route the returned operations
	// ----------------------------------------------------------------------------
	void routeResult(boolean isSuccess, Operation operation, Object obj){
		
		if(operation == null)
			return;
		
		if( ( (operation).getClass()== ReconfigTL1Operation.class) ){
			// A successful topology retrieval starts the DOC retrieval, which in turn triggers
			// channel retrieval per node, so the whole refresh is driven from here.
			if( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-TOPO-OST") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RTRV-TOPO-OST: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
													 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocs();
				}else{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)operation).getCommand() + "::" +
							((ReconfigTL1Operation)operation).getAID() + ":" +
							((ReconfigTL1Operation)operation).getCtag());
				}
			}
			else if( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());
				}else{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)operation).getCommand() + "::" +
							((ReconfigTL1Operation)operation).getAID() + ":" +
							((ReconfigTL1Operation)operation).getCtag());
				}
			}
			else if( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("RTRV-DOC-CH") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RTRV-DOC-CH: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId() + " DOCAID= " + ((ReconfigTL1Operation)operation).getAID());
					// Channel rows are shown only when both the DOC AID and the TID match the DOC
					// selected in the table, so replies for other DOCs or nodes do not overwrite
					// the channel table.
					if( ((ReconfigTL1Operation)operation).getAID().equals(stepView.getTableModel_doc().getSelectedAid())){
						if(((NetworkReconfigModelI) operation.getModel()).getTid().equals(stepView.getTableModel_doc().getSelectedAidTid()) ){	// only update UI for current selected doc
							stepView.getTableModel_ch().setData((NetworkReconfigModelI) operation.getModel(), stepView.getTableModel_doc().getSelectedAid());
						}
					}
				}else{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)operation).getCommand() + "::" +
							((ReconfigTL1Operation)operation).getAID() + ":" +
							((ReconfigTL1Operation)operation).getCtag());
				}
				stepView.validateScreen();
			}		
			else if( ( (ReconfigTL1Operation) operation).cmd.cmdStr.equals("ED-DOC-CH") ){
				// Success is handled when the enclosing "sendEdDocChCommands" multi-op completes,
				// which then re-reads the channels once for the node.
				if(isSuccess){
					// let the multicommand route handle the success case.
				}else{
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)operation).getCommand() + "::" +
							((ReconfigTL1Operation)operation).getAID() + ":" +
							((ReconfigTL1Operation)operation).getCtag());
				}	
				stepView.validateScreen();
			}		
			else if(!isSuccess){
					reconfigController.showStatusMessage("ERROR: " +
							((ReconfigTL1Operation)operation).getCommand() + "::" +
							((ReconfigTL1Operation)operation).getAID() + ":" +
							((ReconfigTL1Operation)operation).getCtag());
				stepView.validateScreen();
			}		
		}
	    else if( (operation).getClass() == ReconfigMultipleOperation.class ) {				
			// Multiple operations are identified by the name string passed to sendCmdSet, so these
			// literals must match the names used by the senders.
			if(  ((ReconfigMultipleOperation) operation).toString().equals("sendDocOosCommands") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RMV-DOC: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					 retrieveDocs((NetworkReconfigModelI) operation.getModel());
				}else{
					reconfigController.showStatusMessage("FAILED: RMV-DOC: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					// RTRV-DOC is sent even after a failed RMV-DOC so the table shows the node's
					// real DOC states.
					retrieveDocs((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
				}
			}
			// This is a separate if, not else-if, so the chain below is still evaluated after the
			// "sendDocOosCommands" check.
			if(  ((ReconfigMultipleOperation) operation).toString().equals("sendDocRstCommands") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RST-DOC: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocs((NetworkReconfigModelI) operation.getModel());
				}else{
					reconfigController.showStatusMessage("FAILED: RST-DOC: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocs((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
				}
			}
			
			else if(  ((ReconfigMultipleOperation) operation).toString().equals("rtrvDocChannels") ){
				if(isSuccess){
					reconfigController.showStatusMessage("MULTI OP COMPLETE: RTRV-DOC-CH: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
				}else{
					reconfigController.showStatusMessage("MULTI OP FAILED: RTRV-DOC-CH: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
				}
				
				stepView.validateScreen();

				// once all pending channel retrievals are done, reselect the selected DOC row
				// so the checked state of the table stays aligned with the model.
				modelCounterForDocRetrieval--;
				if (modelCounterForDocRetrieval <= 0) { 
					Integer selectedDocIndex = stepView.getTableModel_doc().getIndexOfSelectedDoc();
					stepView.setSelectedRowInDocTable(selectedDocIndex);
				}
			}
			else if(  ((ReconfigMultipleOperation) operation).toString().equals("sendEdDocChCommands") ){
				if(isSuccess){
					reconfigController.showStatusMessage("ED-DOC-CH: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				}else{
					reconfigController.showStatusMessage("FAILED: ED-DOC-CH: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
														 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
				}
			}
			else if(  ((ReconfigMultipleOperation) operation).toString().equals("rtrvDocCmd") ){
				if(isSuccess){
					reconfigController.showStatusMessage("RTRV-DOC: Complete: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
							 " SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					stepView.getTableModel_doc().addData((NetworkReconfigModelI) operation.getModel());
					stepView.validateScreen();
					// Channel retrieval follows the DOC table update because retrieveDocsChannels
					// reads the stored RTRV-DOC response to know which DOC AIDs to query.
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				}else{
					reconfigController.showStatusMessage("FAILED: RTRV-DOC: TID-" + ((NetworkReconfigModelI) operation.getModel()).getTid() +
							" SHELF-" + ((NetworkReconfigModelI) operation.getModel()).getShelfId());
					stepView.validateScreen();
					retrieveDocsChannels((NetworkReconfigModelI) operation.getModel());
				}
			}
		}
	}
	

	 class RtrvDocChannels implements Runnable 
	 {
	     private String docAid;
	     private NetworkReconfigModelI model;

	     RtrvDocChannels( NetworkReconfigModelI networkModel, String docAid )
	     {
	    	 this.docAid=docAid;
	    	 model = networkModel;
	    	 // The constructor starts a new thread itself, so creating an instance runs run() off
	    	 // the AWT event thread.
	    	 Thread t = new Thread(this);
	         t.start();
	     }

	     public void run() 
	     {
    		stepView.getTableModel_ch().clearTable();
    		retrieveDocsChannels(model);
            stepView.validateScreen();
	     }
	 }
}
