package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigMultipleOperation;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;

public class ReconfigToolCommon implements ReconfigCommonI {
	private ResourceAdapter commonResources = new ResourceAdapter("reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader());
	private ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.cpl_to_6500_PrimaryMove.general", ReconfigStateStorage.class.getClassLoader());
	private static final String tl1Delimiter = "-"; //TL1 string delimiter
	
	//doc status 
	public static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
	public static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
	
	//doc chan status
	public static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
	public static final String DOC_CHAN_NOT_OPTIMAL = ReconfigToolResources.resources.getStringSafely("TL1.DocChanNotOptimal");
	public static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");
	private ReconfigController controller = null;
	
	ReconfigStateStorageI stateData = null;
	String reconfigStateDataPath = null;
	String directoryName = null;
	
	private ReconfigShelf sourceShelf = null;
	private ReconfigShelf destShelf = null;
	
	//TODO: Need class for ADJ, CRS, and DOC common functionality
	private int modelCounterForAdjModification = 0;
	private int modelCounterForAdjRetrieval = 0;
	
	ArrayList<PhotonicConnectionDataI> retrievedConnections = null;
	
	//list of advanced doc lines, don't want to call advancedDocFindEndPoints() every time
	ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
	
	//list of doc entries in ALL TID-Shelf combinations, don't want to call findAllDocEntries() every time
	ArrayList<TL1ResponseLine> persitantAllDocEntries = null;	

	public ReconfigToolCommon(ReconfigController controller) {
		this.controller = controller;
	}

	/*
	 * Search for the last completed step, then enable the next step (if all steps aren't completed)
	 */
	@Override
	public void initializeState() {
		
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		if(!userConfigDir.endsWith(File.separator)) {
			userConfigDir = userConfigDir + File.separator;
		}
		
		String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
		String toolID = toolResources.getStringSafely("Tool.ID");
		directoryName = userConfigDir + toolDataDirectory;
		File tempFile = new File(directoryName);
		tempFile.mkdirs();
		
		//Set the name of state and network files
		//TODO: Pass toolID to get Files
		String stateFileName = "reconfigStateData.xml";
		String dataFileName = "reconfigNetworkData.xml";
		reconfigStateDataPath = directoryName + File.separator + stateFileName;
		String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
		File reconfigStateData = new File(reconfigStateDataPath);
		File reconfigNetworkData = new File(reconfigNetworkDataPath);
		boolean decision = false;
		// A previous session can be resumed only when both the state file and the network file
		// exist. Otherwise the tool always restarts and archives any leftover files.
		if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
			decision = controller.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");
		}
		if(decision) { //Call to continue
			//Initialize Data from file
			stateData = ReconfigStateStorage.getInstance(toolID);
			stateData.initNetworkStorageFile(reconfigStateDataPath);
			//initialize the DOM for the Adj retrieval
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDomToSavedData();
			

		} else { //Restart
			//Archive the previous storage information
			archiveDataAndState();

			//Initialize with a new state file
			stateData = ReconfigStateStorage.getInstance(toolID);
			String reconfigStateXmlFile = new String("reconfig/xml/reconfigTemplate.xml");
			stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
			
			//Initialize the network storage file for the Adj retrieval, like a new one
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDom();
			networkReconfigModel.writeDomToFile();
			
			//Initialize data objects
			initializeData();
			
			controller.clearReconfigModelData(toolID);
			controller.reinitializeSteps(); 
		}
		
		String currStepIdxStr = stateData.getCurrentReconfigStep();
		// The current step is stored as a string and parsed here. A value that is not a number
		// throws NumberFormatException.
		int currStepIdx = Integer.parseInt(currStepIdxStr);
		
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
		// Steps are restored from the last step down to step 0. Each block returns early once the
		// index goes below zero, so fewer configured steps stop the walk early.
		int stepIdx = ReconfigToolSteps.getNumberOfSteps()-1;
		String stepState;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			// A step that is not done is blocked unless it is the current step. This keeps the
			// user from jumping ahead past a step that was never completed.
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			//Unblock adjacent step if the advanced step was completed successfully
			if(areConnectionsRecreated() && isReconfigAlarmCleared()) 
				controller.unblockStep(stepIdx+1);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			//Unblock adjacent step if the advanced step was completed successfully
			if(areConnectionsRetrieved() && isReconfigAlarmSet() && areConnectionsSaved()) 
				controller.unblockStep(stepIdx+1);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			controller.stepClear(stepIdx);
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		
		// The DOC filter label is set before the shelf-selection step is restored, because that
		// step reads its state below.
		controller.setCommonInfo(getDocFilterString());
		--stepIdx;
		if(stepIdx == -1) {
			return;
		}
		
		ReconfigShelf tempDestShelf = null;
		ReconfigShelf tempSourceShelf = null;
		stepState = stateData.getStepState(stepIdx);
		String fromNeShelfId = stateData.getFromNeShelfID();
		String fromNeTid = stateData.getFromNeTid();
		String toNeShelfId = stateData.getToNeShelfID();
		String toNeTid = stateData.getToNeTid();
		// "NULL" is the stored placeholder for a shelf ID that has not been set. Any other value
		// must parse as an integer.
		if (!toNeShelfId.equals("NULL")) {
			tempDestShelf = controller.getReconfigShelf(toNeTid, Integer.parseInt(toNeShelfId));
		}
		if (!fromNeShelfId.equals("NULL")) {
			tempSourceShelf = controller.getReconfigShelf(fromNeTid, Integer.parseInt(fromNeShelfId));
		}
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
			if (tempDestShelf != null) {
				destShelf = tempDestShelf;
			} else {
			    // If the destination shelf is not found under the destination TID, it is looked up
			    // under the source TID with the destination shelf ID. This lookup runs only when
			    // the step has passed.
			    tempDestShelf = controller.getReconfigShelf(fromNeTid, Integer.parseInt(toNeShelfId));
			    if (tempDestShelf != null) {
			    	destShelf = tempDestShelf;
			    } else if (!isPrimaryshipMoved() || (isPrimaryshipMoved() && isTIDSetToDestTID())) {	
					controller.showPopUp("Please Login to destination shelf and relaunch tool!");
					controller.getFrame().closeWindow();
			    } 
			}
			if (tempSourceShelf != null) {    
				sourceShelf = tempSourceShelf;
			} else if (!isPrimaryshipMoved()) {
			    controller.showPopUp("Please Login to source shelf and relaunch tool!");
				controller.getFrame().closeWindow();
			}
			controller.unblockStep(stepIdx+1);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
			if (tempDestShelf != null) {
				destShelf = tempDestShelf;
			} else if (!isPrimaryshipMoved() || (isPrimaryshipMoved() && isTIDSetToDestTID())) {
				controller.showPopUp("Please Login to destination shelf and relaunch tool!");
				controller.getFrame().closeWindow();
			} destShelf = tempDestShelf;
			if (tempSourceShelf != null) {
				sourceShelf = tempSourceShelf;
			} else if (!isPrimaryshipMoved()) {
				controller.showPopUp("Please Login to source shelf and relaunch tool!");
				controller.getFrame().closeWindow();
			}
		} else {
			controller.stepClear(stepIdx);
			//Initialize the Source and Destination Shelf to null at the time, if the first step is not done.
			destShelf = null;
			sourceShelf = null;
			if(stepIdx != currStepIdx)
				controller.blockStep(stepIdx, prevStepNotComplStr);
		}
		--stepIdx;
		
		if(stepIdx == -1) {
			return;
		}
		stepState = stateData.getStepState(stepIdx);
		if (stepState.equals("PASS")) {
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		} else if (stepState.equals("FAIL")) {
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		} else {
			// Step 0 is never blocked, because it has no earlier step.
			controller.stepClear(stepIdx);
		}	
		
		
		/*
		 * Now select the last step that was run as determined from the initialization
		 */
		String currentStep = stateData.getCurrentReconfigStep();
		controller.setCurrentStep(Integer.parseInt(currentStep));
	}

	private String getStepRecoveryString(String statusStr, int stepIdx) {
		return "Step " + controller.getStepTitle(stepIdx) + " - recovery status: " + statusStr;
	}
	
	@Override
	public void archiveDataAndState() {
		
		// The timestamp goes down to the second, so two archives within the same second would use
		// the same backup names.
		DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
		Date date = new Date();
		String dateStr = dateFormat.format(date);
		
		//Setup names appropriately
		String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
		String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_" + dateStr + ".xml";
		File stateData = new File(reconfigStateDataPath);
		File stateDataBackup = new File(reconfigStateDataPathBackup);
		if (stateData != null && stateDataBackup != null)
			stateData.renameTo(stateDataBackup);
		
		String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
		String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_" + dateStr + ".xml";
		File networkData = new File(reconfigNetworkDataPath);
		File networkDataBackup = new File(reconfigNetworkDataPathBackup);
		if (networkData != null && networkDataBackup != null)
			networkData.renameTo(networkDataBackup);
		
		controller.getReconfigLogFile().archiveFile(dateStr);
		
	}
	
	@Override
	public void setSourceShelf(ReconfigShelf sourceShelf) {
		this.sourceShelf = sourceShelf;
		// Every setter writes the whole state DOM to disk right away, so progress survives a
		// restart. initializeState must have set stateData and the path before any setter is
		// called.
		stateData.setFromNeTid(sourceShelf.getTidStr());
		stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
		stateData.writeDomToFile(reconfigStateDataPath);
		
	}
	
	@Override
	public ReconfigShelf getSourceShelf() {
		if(sourceShelf == null) {
			// The lazy lookup uses only the TID from the state file. The shelf ID is not used in
			// this lookup.
			sourceShelf = controller.getReconfigShelf(getSourceShelfTid());
		}
		return sourceShelf;
	}
	
	@Override
	public void setDestShelf(ReconfigShelf destShelf) {
		this.destShelf = destShelf;
		stateData.setToNeTid(destShelf.getTidStr());
		stateData.setToNeShelfID(destShelf.getShelfIdStr());
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	@Override
	public ReconfigShelf getDestShelf() {	
		if (destShelf == null) {
			destShelf = controller.getReconfigShelf(getDestShelfTid());
		}
		return destShelf;
	}
	
	@Override
	public String getSourceShelfTid() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FromNE"), toolResources.getStringSafely("XMLAttr.TID"));
	}
	
	@Override
	public String getSourceShelfId() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FromNE"), toolResources.getStringSafely("XMLAttr.ShelfID"));
	}
	
	public String getDestShelfTid() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.ToNE"), toolResources.getStringSafely("XMLAttr.TID"));
	}
	
	public String getDestShelfId() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.ToNE"), toolResources.getStringSafely("XMLAttr.ShelfID"));
	}
	
	public void setFinalNeData(String tid,String shelfId,String siteName,String siteID,String ipAddr) {
		stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.TID"), tid);
		stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.ShelfID"), shelfId);
		stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteName"), siteName);
		stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteID"), siteID);
		stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.IPAddr"), ipAddr);
	}
	
	private void initializeData() {
		sourceShelf = null;
		destShelf = null;
		retrievedConnections = null;
		persitantAdvancedDocEndPoints = null;
		persitantAllDocEntries = null;
	}
	
	public String getFinalNeTid() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.TID"));
	}
	
	public String getFinalNeShelfId() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.ShelfID"));
	}
	
	public String getFinalNeTidWithQuote() {
		return "\"" + getFinalNeTid() + "\"";
	}
	
	public String getFinalNeSiteName() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteName"));
	}
	
	public String getFinalNeSiteID() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteID"));
	}
	
	public String getFinalNeIPAddr() {
		return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.IPAddr"));
	}
	
	public void setIsTIDSetToDestTID(boolean isTidSet) {
		// All flags are stored as the strings "TRUE" or "FALSE". The getters compare without
		// regard to case, and any other value reads as false.
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsTIDSetToDestTID"), isTidSet? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean isTIDSetToDestTID() {
		String isTIDSetToDestTIDStr = stateData.getAttribute(commonResources.getStringSafely("Storage.IsTIDSetToDestTID"));
		return isTIDSetToDestTIDStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	* Currently not being called 
	*/
	private void blockStepsWithNoStateData() {
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl"); 
		// The loop starts at 1, so the first step is always left unblocked.
		for (int idx=1; idx < ReconfigToolSteps.getNumberOfSteps(); ++idx) {
			controller.blockStep(idx, prevStepNotComplStr);
		}
	}
	
	@Override
	public void setStepSuccess(int index) {
		stateData.setStepState(index, "PASS");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	@Override
	public void setStepFailed(int index) {
		stateData.setStepState(index, "FAIL");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/*
	 * set to init after "stepClear";
	 */
	@Override
	public void setStepInit(int index) {
		stateData.setStepState(index, "INIT");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	@Override
	public String getStepState(int index) {	
		return stateData.getStepState(index);
	}

	@Override
	public String getSelectedStepState() {	
		return stateData.getStepState(controller.getSelectedStepIndex());
	}
	
	@Override
	public void setSelectedStep(int index) {
		stateData.setCurrentReconfigStep(Integer.toString(index));
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Set whether the ADJs, CRSs, & DOC entries have been saved to the storage file for the source shelf
	 * 
	 */
	public void setConnectionsSaved(boolean areSaved) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"), areSaved ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Are the ADJs & CRSs saved to the storage file for the source shelf
	 * 
	 */
	public boolean areConnectionsSaved() {
		String areConnectionsSavedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"));
		return areConnectionsSavedStr.equalsIgnoreCase("TRUE");
	}
	
	
	/*
	 * Set whether or not the ADJs, CRSs, & DOC entries from the source shelf were retrieved
	 * 
	 */
	public void setConnectionsRetrieved(boolean areRetrieved) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"), areRetrieved ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Are the ADJs, CRSs, & DOC entries from the source shelf retrieved and stored in a reconfig data structure such as: ArrayList, Dom, etc.
	 * 
	 */
	public boolean areConnectionsRetrieved() {
		String areConnectionsRetrievedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"));
		return areConnectionsRetrievedStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether or not all connections have been deleted from the source shelf
	 * 
	 */
	public void setConnectionsDeleted(boolean areDeleted) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"), areDeleted ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Are all connections deleted from the source shelf
	 * 
	 */
	public boolean areConnectionsDeleted() {
		String areConnectionsDeletedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"));
		return areConnectionsDeletedStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether or not all connections were recreated in the destination shelf
	 * 
	 */
	public void setConnectionsRecreated(boolean areRecreated) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"), areRecreated ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Have all connections been recreated in the destination shelf
	 * 
	 */
	public boolean areConnectionsRecreated() {
		String areConnectionsRecreatedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"));
		return areConnectionsRecreatedStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether or not a reconfig alarm has been set
	 * 
	 */
	public void setReconfigAlarm(boolean isAlarmSet) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"), isAlarmSet ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Has the reconfig alarm been set
	 * 
	 */
	public boolean isReconfigAlarmSet() {
		String isReconfigAlarmSetStr = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"));
		return isReconfigAlarmSetStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether or not a reconfig alarm has been cleared
	 * 
	 */
	public void clearedReconfigAlarm(boolean isAlarmCleared) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"), isAlarmCleared ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Has the reconfig alarm been cleared
	 * 
	 */
	public boolean isReconfigAlarmCleared() {
		String isReconfigAlarmClearedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"));
		return isReconfigAlarmClearedStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether or not the primaryship has been moved.
	 * 
	 */
	public void setPrimaryshipMoved(boolean isMoved) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsPrimaryshipMoved"), isMoved ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Has the primaryship been moved or not.
	 * 
	 */
	public boolean isPrimaryshipMoved() {
		String isPrimaryshipMovedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.IsPrimaryshipMoved"));
		return isPrimaryshipMovedStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether all Adjs have the source info as the 'far end address'.
	 * 
	 */
	public void setAreAllAdjsSetToSource(boolean areSet) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreAllAdjsSetToSource"), areSet ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Do all Adjs have the source info as the 'far end address'.
	 * 
	 */
	public boolean areAllAdjsSetToSource() {
		String areAllAdjsSetToSourceStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreAllAdjsSetToSource"));
		return areAllAdjsSetToSourceStr.equalsIgnoreCase("TRUE");
	}
	
	/*
	 * Set whether all Adjs have the final info as the 'far end address'.
	 * 
	 */
	public void setAreAllAdjsSetToFinal(boolean areSet) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.AreAllAdjsSetToFinal"), areSet ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Do all Adjs have the final info as the 'far end address'.
	 * 
	 */
	public boolean areAllAdjsSetToFinal() {
		String areAllAdjsSetToFinalStr = stateData.getAttribute(commonResources.getStringSafely("Storage.AreAllAdjsSetToFinal"));
		return areAllAdjsSetToFinalStr.equalsIgnoreCase("TRUE");
	}
	
	public ResourceAdapter getCommonResources() {
		return commonResources;
	}
	
	public ResourceAdapter getToolResources() {
		return toolResources;
	}
	
	
	/*====================================================================
	 * CRS functions
	 *===================================================================*/
	
	/*
	 * see if the two (try to take in the from & too aids)makes a valid 2 way structure
	 *  i.e. OCH-4-1-18-1
	 */
	private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {
		String []firstAidArr = firstAid.split(tl1Delimiter);
		String []secondAidArr = secondAid.split(tl1Delimiter);
		// A valid OCH AID has exactly five dash-separated fields, for example OCH-4-1-18-1. Any
		// other shape is never treated as paired.
		if(firstAidArr.length != 5 || secondAidArr.length != 5)//make sure field is in the right form
			return false;
		// The two AIDs pair when both are OCH and fields 1, 2 and 4 match. Field 3 may differ,
		// which is the part that tells the two directions apart.
		if(!firstAidArr[0].equals("OCH") ||
				! firstAidArr[0].equals(secondAidArr[0]) ||
				!firstAidArr[1].equals(secondAidArr[1]) ||
				!firstAidArr[2].equals(secondAidArr[2]) ||
				!firstAidArr[4].equals(secondAidArr[4]))
			return false;
		return true;
	}
	
	
	
	/*
	 * Check the arraylist if the from aid is already in there, i.e. make sure we dont crate the same aid
	 */
	private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list){
		// A null list means nothing has been added yet.
		if(list == null)//nothing in list so port can be added
			return false;
		for (TL1ResponseLine line : list) { 
			if(line.getParm("fromaid").equals(aid))
				return true;
		}
		return false;
	}

	/*
	 * 	Check to see if the aid is already part of a paired entry
	 */
	private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {
		if(list == null)
			return false;
		//check if the aid is already paired, (i.e. CRS-OCH-1-18-1-6 and CRS-OCH-4-1-18-1 should not be added
		for (TL1ResponseLine line : list) { 
			// The AID is paired when it forms a valid OCH pair with a to-AID that is already kept.
			if(areCrsOchAidsPaired(aid,line.getParm("toaid"))) //if it is just a unidirectional port, we dont count it
				return true;
		} return false;//aid not paired in list,  maybe paired to another aid
		
	}
	
	/*
	 * Filter out the derived, duplicate and paired ports
	 */
	public ArrayList<TL1ResponseLine> getCrsOchSendCmdList (ArrayList<TL1ResponseLine> inList){
		ArrayList<TL1ResponseLine>outList = new ArrayList<TL1ResponseLine>();
		if(inList == null)
			return outList;
		for(TL1ResponseLine line : inList){
			if(line == null)
				continue;
			//ignore derived entries
			if(line.getParm("DERIVED").equals("TRUE"))
				continue;
			if(isCrsOchAidDefinedInList(line.getParm("fromaid"), outList))
				continue;//from aid exists, move onto next entry
			// Unidirectional connections skip the pairing check, so both halves of a one-way pair
			// are kept.
			if(line.getParm("cct").equals("2WAY"))//only check cct field if 2WAY is set, otherwise continue
				if(isCrsOchAidPairedInList(line.getParm("fromaid"), outList))
					continue;
			outList.add(line);
		}
		return outList;
	}
	

	/*====================================================================
	 * DOC functions
	 *===================================================================*/
    /*
	 * clear the persistent, global doc lists so that doc's are searched again on next request.
	 */
	public void clearPersistantDocLists(){
		persitantAllDocEntries = null;
		persitantAdvancedDocEndPoints = null;
	}
	
	/*
	 * Return the cached list of all doc entries, searching for it if not yet set
	 */
	public ArrayList<TL1ResponseLine> getAllDocEntries(String tid){
		// The cached list is built once and reused until clearPersistantDocLists is called. A null
		// result is not cached, so a failed search runs again on the next call.
		if(persitantAllDocEntries == null){
			persitantAllDocEntries = findAllDocEntries(tid);
		}
		return persitantAllDocEntries;
	}
	
	/*
	 * Return the cached list of all doc entries, searching for it if not yet set
	 */
	public ArrayList<TL1ResponseLine> getAllDocEntries(){
		if(persitantAllDocEntries == null){
			persitantAllDocEntries = findAllDocEntries();
		}
		return persitantAllDocEntries;
	}
	
	/*
	 * find all doc entries in the topology of the source shelf TID
	 */
	private ArrayList<TL1ResponseLine> findAllDocEntries(){
		return findAllDocEntries(getSourceShelfTid());
	}
	
	/*
	 * find all doc entries in the topology of the given TID
	 */
	private ArrayList<TL1ResponseLine> findAllDocEntries(String tid){
		NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
		if (reconfigModel == null) {
			controller.showStatusMessage("Error: Find All Docs, no network data is available in model");
			return null;
		}
		//get ENTIRE topology from the model
		TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
		if (topoRes == null) {
			controller.showStatusMessage("Error: Find All Docs, no topology data is available in model");
			return null;
		}
		// This returns every topology line the model holds, with no filter by shelf.
		return topoRes.getLines();
	}
	
	/*
	 * Return the cached list of doc end points, searching for it if not yet set
	 */
	public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints(String tid, int shelfID){
		// The cache does not key on the TID or shelf. A cached list is returned even when
		// different arguments are passed, until the cache is cleared.
		if(persitantAdvancedDocEndPoints == null){
			persitantAdvancedDocEndPoints = advancedDocFindEndPoints(tid, shelfID);
		}
		return persitantAdvancedDocEndPoints;
	}
	
	/*
	 * Return the cached list of doc end points, searching for it if not yet set
	 */
	public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints(){
		if(persitantAdvancedDocEndPoints == null){
			persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
		}
		return persitantAdvancedDocEndPoints;
	}
	
	/*
	 * find the end points from the advanced doc topology 
	 */
	private ArrayList<TL1ResponseLine> advancedDocFindEndPoints(){
		return advancedDocFindEndPoints(getSourceShelfTid(), Integer.parseInt(getSourceShelfId()));
	}
	
	/*
	 * find the end points from the advanced doc topology 
	 */
	private ArrayList<TL1ResponseLine> advancedDocFindEndPoints(String tid, int shelfID){
		String siteId = null;
		ArrayList<TL1ResponseLine> shelfPointLines = new ArrayList<TL1ResponseLine>();
		ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine>();
		NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
		//get topo information for a shelf from DOM
		TL1Response topoRes = reconfigModel.getStorage().getResponseFromDom(tid, shelfID , new RTRV_TOPO_OST());
		// A missing topology is a warning, not a step failure, because the user can go on with the
		// DOC filter turned off.
		if (topoRes == null || topoRes.getLines() == null) {
			controller.showPopUp("DOC topology is not available. If this is expected you can proceed by turning the DOC filter off and then clicking the 'Confirm completion' button.","WARNING.");
			return null;
		}
		
		//get the Site id for the shelf
		TL1Response shelfRes = reconfigModel.getStorage().getResponseFromDom(tid,shelfID, new RTRV_SHELF());
		if (shelfRes == null || shelfRes.getLines() == null) {
			controller.stepFailure("RTRV-SHELF: Data is not available. Please see log file.");
			return null;
		}
		if (shelfRes.getLines().isEmpty()) {
			controller.stepFailure("RTRV-SHELF: Entries are not available. Please see log file.");
			return null;
		}
		//get the site id from the first line since the site is the same for an entire shelf
		TL1ResponseLine shelfLine = shelfRes.getLines().get(0);
		siteId = shelfLine.getParm("SITEID");
		if (siteId == null) {
			controller.stepFailure("RTRV-SHELF: No Site ID data is available.");
			return null;
		}
		//grab all topology lines that lie on on the source shelf
		ArrayList<TL1ResponseLine> allLines = topoRes.getLines();
		for (TL1ResponseLine line : allLines) {
			// Only topology lines whose TID matches the model's TID and whose SITE matches the
			// shelf's site ID are kept as start points for the neighbour walk.
			if (line != null && line.getParm("TID").equals(reconfigModel.getTid()) && line.getParm("SITE").equals(siteId)) {
				shelfPointLines.add(line);
			}
		}
		
		for (TL1ResponseLine line : shelfPointLines) {
			// A line with no neighbours at all cannot be walked, and the whole search fails.
			if (line.getParm("NEIGHBOR1") == null && line.getParm("NEIGHBOR2") == null) {
				controller.stepFailure("DOC filter, DOC topology neighbor information invalid. Please see log file!");
				controller.writeReconfigLogToFile("Error: Advanced Topology, both neighbors are null.\n" +
						"Site = " + line.getParm("SITE") + ", " +
						"TID = " + line.getParm("TID") + ", " +
						"SHELF = " + line.getParm("SHELF") + ", " +
						"CONFIG = " + line.getParm("TOPOCONFIG"));
				controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
				return null;
			}
			//neighbor1 is not null, see where it leads to complete the route
			if (line.getParm("NEIGHBOR1") != null){ 
					allLines = topoRes.getLines();
					Neighbor nb = new Neighbor(line);
					nb.next = line.getParm("NEIGHBOR1");
					nb.prev = line.getParm("NEIGHBOR2");
					
					//repeatedly find the neighbour of the neighbour until we find the end
					while(findNeighbour(allLines, nb));
					
					// An end point is kept only once, even when it is reached from both NEIGHBOR1
					// and NEIGHBOR2 or from several start lines.
					if(nb.isEndFound()){
						if(nb.nextLine != null)
							if(!endPoints.contains(nb.nextLine))
								endPoints.add(nb.nextLine);
					}else if(nb.isRing() && nb.ringDocSite != null) { //Operate on the ring DOC site
						endPoints.add(nb.ringDocSite);
					} else {
						controller.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
						if(nb.currentLine != null) {
							controller.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found for neighbor 1:\n" +
									"Site = " + nb.currentLine.getParm("SITE") + ", " +
									"TID = " + nb.currentLine.getParm("TID") + ", " +
									"SHELF = " + nb.currentLine.getParm("SHELF") + ", " +
									"CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
						}
						controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
					
						return null;
					}	
			}else if(line != null)
				if(!endPoints.contains(line))
					endPoints.add(line);
			
			//neighbor2 is not null, see where it leads
			if (line.getParm("NEIGHBOR2") != null){
					allLines = topoRes.getLines();
					Neighbor nb = new Neighbor(line);
					nb.next = line.getParm("NEIGHBOR2");
					nb.prev = line.getParm("NEIGHBOR1");
					
					//repeatedly find the neighbour of the neighbour until we find the end
					while(findNeighbour(allLines, nb));
					
					if(nb.isEndFound()){
						if(nb.nextLine != null)
							if(!endPoints.contains(nb.nextLine))
								endPoints.add(nb.nextLine);
					}else if(nb.isRing() && nb.ringDocSite != null) { //Operate on the ring DOC site
						endPoints.add(nb.ringDocSite);
					} else {
						controller.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
						if(nb.currentLine != null) {
							controller.writeReconfigLogToFile("Error: Advanced topology not supported, end point not found for neighbor 2:\n" +
									"Site = " + nb.currentLine.getParm("SITE") + ", " +
									"TID = " + nb.currentLine.getParm("TID") + ", " +
									"SHELF = " + nb.currentLine.getParm("SHELF") + ", " +
									"CONFIG = " + nb.currentLine.getParm("TOPOCONFIG"));
						}
						controller.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
						return null;
					}		
			}else if(line != null)
				if(!endPoints.contains(line))
					endPoints.add(line);
		}
			
		return endPoints;
	}
	
	/*
	 * do a basic linear search to find the neighbour; returns true if the search should continue
	 */
	private boolean findNeighbour(ArrayList<TL1ResponseLine> lines, Neighbor nb){	 
		if(lines == null || lines.isEmpty() || nb == null)
			return false;			
		nb.nextLine = null;//initialize the next point to look for
		for (TL1ResponseLine line : lines) {
			if(compareNeighborToLine(nb.next, line)) {				
				//Cases, each a combination of site, tid, shelf, and path:
					//n1-n2-current
					//n2-n1-current
					//n1-null-current
					//n2-null-current
				
					//If no n2.. is it valid n1?
				if(line.getParm("NEIGHBOR2") == null){
					//If no n1.. is it valid n2?
					if(line.getParm("NEIGHBOR1") == null){
						nb.invalidTopology();
						return false;
					}					
					//Is it valid n1?... then this is the end
					if(compareNeighborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)){
						nb.foundDocEndPoint(line);
						return false;
					}
				}else{
					//this is the end... mark it as the end
					if(line.getParm("NEIGHBOR1") == null){//if no n1.. is it valid n2?
						if(line.getParm("NEIGHBOR2") == null){//If no n2.. is it valid n1?
							nb.invalidTopology();
							return false;
						}
						//Is it valid n2?... then this is the end
						if(compareNeighborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)){
							nb.foundDocEndPoint(line);
							return false;
						}
					}
					else if(compareNeighborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)){
						nb.setNext(line.getParm("NEIGHBOR2"), line);
						if(nb.isRing()){
							return false;
						}
						else
							return true;
					}else if(compareNeighborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)){
						nb.setNext(line.getParm("NEIGHBOR1"), line);
						if(nb.isRing()){
							return false;
						}
						else
							return true;
					}
				}
			}
		}
		//neighbour not found, no end point
		nb.isEndFound = false;
		return false;
	}
	
	/*
	 * Compare the site, shelf and path fields (for a neighbour containing the line's tid) to see if two neighbours are equal.
	 */
	private boolean compareNeighborToLine(String neighbor, TL1ResponseLine line) {
		if(neighbor == null || line == null)
			return false;
		if( line.getParm("TID") == null)
			return false;
			if (neighbor.contains(line.getParm("TID"))){
				// The neighbour string holds the TID between dashes. It is taken out so the rest
				// splits into site, shelf and path. For example "5-TIDX-2-1" becomes "5-2-1",
				// giving site "5", shelf "2" and path "1".
				String modifiedNeighbor = neighbor.replace("-"+line.getParm("TID")+"-", "-");
				
				
				// A TID that appears in the neighbour string without dashes on both sides is left
				// in place, so the split yields wrong fields. A string with fewer than three
				// fields throws ArrayIndexOutOfBoundsException.
				String[] result = modifiedNeighbor.split("-");
				String site = result[0];
				String shelf = result[1];
				String path = result[2];
				if(line.getParm("SITE").equals(site) 
						&& line.getParm("SHELF").equals(shelf)
						&& line.getParm("PATH").equals(path)){
					return true;
				}		
			}
		return false;
	}
	
	/*
	 * boolean function to find if a doc is within an array list of docs
	 */
	public boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines){
		if(doc == null || topoLines == null)
			return false;
		// docaid is expected as TYPE-SHELF-INSTANCE. Its shelf and instance fields are matched
		// against the SHELF and OTS fields of the topology lines.
		String []result = doc.getParm("docaid").split("-");
		String shelf = result[1];
		String instance = result[2];
		for (TL1ResponseLine topoLine : topoLines) {
			if( topoLine.getParm("SHELF") != null &&  topoLine.getParm("OTS") != null )
				if( topoLine.getParm("SHELF").equals(shelf) &&  topoLine.getParm("OTS").equals(instance))
					return true;
		}
		return false;
	}
	
	
	/*
	 * Set whether or not the AdvancedDoc is being used
	 */
	public void setUseAdvancedDoc(boolean useAdvancedDoc) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.UseAdvancedDoc"), useAdvancedDoc ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	/*
	 * Get whether or not the AdvancedDoc is being used
	 */
	public boolean getUseAdvancedDoc() {
		String useAdvancedDocStr = stateData.getAttribute(commonResources.getStringSafely("Storage.UseAdvancedDoc"));
		return useAdvancedDocStr.equalsIgnoreCase("TRUE");
	}
	
	public String getDocFilterString() {
		return getUseAdvancedDoc() ? "DOC filter ON" : "DOC filter OFF";
	}
	
	public String getDocFilterActionString() {
		return getUseAdvancedDoc() ? "DOC filter OFF" : "DOC filter ON";
	}

	public void setDocDataSaved(boolean docDataSaved) {
		stateData.setAttribute(commonResources.getStringSafely("Storage.DocDataSaved"), docDataSaved ? "TRUE" : "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean getDocDataSaved() {
		String docDataSavedStr = stateData.getAttribute(commonResources.getStringSafely("Storage.DocDataSaved"));
		return docDataSavedStr.equalsIgnoreCase("TRUE");
	}
	

	/*====================================================================
	 * ADJ functions
	 *===================================================================*/
	/*
	 * Get the model counter
	 */
	public int getModelCounterForAdjModification() {
		return modelCounterForAdjModification;
	}
	/*
	 * Decrement the model counter
	 */
	public void decrModelCounterForAdjModification() {
		--modelCounterForAdjModification;
	}
	
	/*
	 * Increment the model counter
	 */
	public void incrModelCounterForAdjModification() {
		++modelCounterForAdjModification;
	}
	/*
	 * Get the model counter for ADJ retrieval
	 */
	public int getModelCounterForAdjRetrieval() {
		return modelCounterForAdjRetrieval;
	}
	/*
	 * Decrement the model counter for ADJ retrieval
	 */
	public void decrModelCounterForAdjRetrieval() {
		--modelCounterForAdjRetrieval;
	}
	/*
	 * Increment the model counter for ADJ retrieval
	 */
	public void incrModelCounterForAdjRetrieval() {
		++modelCounterForAdjRetrieval;
	}
	
	/*
	 * Get a list of TIDs that have far end address attribute pointing to the TID to be modified
	 */
	public ArrayList<String> getAffectedNEList(String adjTid) {
		HashMap<String, String> affectedTIDMap = new HashMap<String, String>();
		//Add the provConditionTid in the map first before adding affected TIDs
		affectedTIDMap.put(adjTid, "");
		NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);
		if (adjTidReconfModel != null) {		
			//Get all shelves in this TId and iterate through them
			ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(adjTidReconfModel.getTid());
			if (memberList == null) {
				return new ArrayList<String>(affectedTIDMap.keySet());
			}
			for (MemberShelf aMemberShelf : memberList) {
				TL1Response memberShelfAdjRes = adjTidReconfModel.getStorage().getResponseFromDom(adjTidReconfModel.getTid(), aMemberShelf.getShelfNumber(),
						new RTRV_ADJ());
				if (memberShelfAdjRes == null) {
					continue;
				}
				ArrayList<TL1ResponseLine> adjsRespLineList = memberShelfAdjRes.getLines();
				if (adjsRespLineList == null)
					continue;
				for (TL1ResponseLine aRespLine : adjsRespLineList) {
					FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
					if(farEndAddr == null)
						continue;
					String tid = farEndAddr.getTid();
					if (tid == null)
						continue;
					
					//Add TID to the map
					affectedTIDMap.put(tid, "");
				}
			}
		}
		
		return new ArrayList<String>(affectedTIDMap.keySet());
	}
	
	/**
	 * Retrieve all the ADJ for a given TID and all its member shelves
	 */
	public void rtrvAdjsFromTid(CommandListenerI commandListener, String adjTid) {
		controller.setBusyCursor();
		NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);
		// The counter is reset, then incremented once for each retrieve issued. The command
		// listener decrements it as responses arrive, and zero means every retrieval has finished.
		modelCounterForAdjRetrieval = 0;
		if(adjTidReconfModel != null) {
			controller.showStatusMessage("Starting ADJ retrieval for TID " + adjTidReconfModel.getTid());
			RTRV_ADJ cmd = new RTRV_ADJ();
			// Old RTRV-ADJ data is removed from both the model and the DOM before the retrieval,
			// so the listener sees only fresh lines.
			adjTidReconfModel.deleteResponseFromModel(cmd);
			adjTidReconfModel.deleteResponseFromDom(cmd);
			// Clearing the listeners first makes sure only the given listener gets this
			// retrieval's operations.
			adjTidReconfModel.clearAllCommandListeners();
			adjTidReconfModel.addCommandListener(ReconfigTL1Operation.class, commandListener);
			++modelCounterForAdjRetrieval;
			controller.setBusyCursor();
			adjTidReconfModel.retrieve(cmd);	
		}
	}
	
	/**
	 * Retrieve all the ADJ for all the given TIDs and all its member shelves
	 */
	public void rtrvAllAdjs(CommandListenerI commandListener, ArrayList<String> affectedTidList) {
		if (affectedTidList == null) {
			return;
		}
		controller.setBusyCursor();
		// There is one increment per TID that has a model. TIDs without a model are skipped
		// silently and are not counted.
		modelCounterForAdjRetrieval = 0;
		for(String aTid : affectedTidList) {
			NetworkReconfigModelI aReconfModel = controller.getNetworkReconfigModel(aTid);
			if (aReconfModel != null) {
				controller.showStatusMessage("Starting ADJ retrieval for TID " + aReconfModel.getTid());
				RTRV_ADJ cmd = new RTRV_ADJ();
				aReconfModel.deleteResponseFromModel(cmd);
				aReconfModel.deleteResponseFromDom(cmd);
				aReconfModel.clearAllCommandListeners();
				aReconfModel.addCommandListener(ReconfigTL1Operation.class, commandListener);
				++modelCounterForAdjRetrieval;
				controller.setBusyCursor();
				aReconfModel.retrieve(cmd);	
			}
		}
	}
	
	/*
	 * Build a message listing the far end TID-shelves of the merged TID's ADJs that are not logged in.
	 */
	public String getUnavailableNEList(String incorrectTid, String mergedTid) {
		if (incorrectTid == null || mergedTid == null) 
			return null;
		
		String msg = null;
		HashMap<String, String> unavailTIDMap = new HashMap<String, String>();
		NetworkReconfigModelI mergedTidModel = controller.getNetworkReconfigModel(mergedTid);
		if(mergedTidModel == null)
			return null;
		// The modification counter is reset here even though no command is sent. A later
		// isEdAdjSentToCorrectFarEndAddressses call resets it again.
		modelCounterForAdjModification = 0;
		
		//Get all shelves in this TId
		ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(mergedTidModel.getTid());
		if (memberList == null) {
			return null;			
		}
		
		//Get ADJs for each shelf FROM DOM
		for (MemberShelf aShelf : memberList) {
			TL1Response adjRes = mergedTidModel.getStorage().getResponseFromDom(mergedTidModel.getTid(), aShelf.getShelfNumber(),
					new RTRV_ADJ());
			if (adjRes == null || adjRes.getLines() == null) 
				continue;
			for (TL1ResponseLine aRespLine : adjRes.getLines()) {
				FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
				if(farEndAddr == null)
					continue;
				String tid = farEndAddr.getTid();
				int shelfId = farEndAddr.getShelf();
				if (tid == null || shelfId == -1)
					continue;
				
				// Far ends on the incorrect TID are left out, because that TID is the one being
				// replaced and is not expected to be logged in.
				if (!tid.equals(incorrectTid) && !farEndAddr.isShelfLoggedIn()) {
					String unavalShelf = tid + "-" + String.valueOf(shelfId);
					if(!unavailTIDMap.containsKey(unavalShelf))
						unavailTIDMap.put(unavalShelf, "");
				}
			}
			
		}
			
		if(!unavailTIDMap.isEmpty()) {
			msg = "To continue, please log into the following TID-shelf(s):\n";
			ArrayList<String> unavailNEList = new ArrayList<String>(unavailTIDMap.keySet());
			// The message wraps after every six TID-shelf entries. For example, eight entries give
			// a line of six, then a line of two.
			int tidRowCtr = 0;
			for (int idx=0; idx<unavailNEList.size(); ++idx) {
				msg += unavailNEList.get(idx);
				if(idx != unavailNEList.size()-1)
					msg += ", ";
				++tidRowCtr;
				if(tidRowCtr == 6) {
					tidRowCtr = 0;
					msg += "\n";
				}
					
			}
		}
		
		// The result is null when every far end is logged in, so a null return means "nothing to
		// ask the user".
		return msg;
	}
	
	/*
	 * Send ED-ADJ commands replacing the incorrect TID with the correct TID in the far end addresses of all logged in NEs
	 */
	public boolean isEdAdjSentToCorrectFarEndAddressses(String incorrectTid, String correctTid, CommandListenerI commandListener) {
		boolean isEdAdjSent = false;
		//Get the list of NEs that are logged in
		ArrayList<NetworkReconfigModelI> loggedNEsModelLIst = controller.getReconfigModelList();
		if (loggedNEsModelLIst == null || loggedNEsModelLIst.isEmpty()) {
			return false;
		}
		// This counts the ED-ADJ command sets sent, one for each shelf that has changes. The
		// listener decrements it as each set completes.
		modelCounterForAdjModification = 0;
		
		for (NetworkReconfigModelI aReconfigModel : loggedNEsModelLIst) {
			if(aReconfigModel != null) {
				ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(aReconfigModel.getTid());
				if (memberList == null) {
					continue;			
				}
				
				for (MemberShelf aShelf : memberList) {
					TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(aReconfigModel.getTid(), aShelf.getShelfNumber(),
							new RTRV_ADJ());
					//Modify the "Far End Address" attribute 
					if (adjRes == null || adjRes.getLines() == null) 
						continue;
					
					HashMap<String,ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
					int counter = 0;
					/*
					 * Create ED-ADJ cmd if far end contain incorrect tid
					 */
					for (TL1ResponseLine aRespLine : adjRes.getLines()) {
						/*
						 * Only send Edit ADJ on retrieved entries
						 */
						if(!"DERIVED".equals(aRespLine.getParm("ADJSTAT")) ){
							// The match is on the TID followed by the delimiter, so a TID that is
							// only a prefix of another, longer TID is not matched. The parsed far
							// end TID must also equal it, so a TID that only ends with it is not matched.
							FarEndAddr provFarEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
							if (aRespLine.getParm("PROVFEADDR") != null && aRespLine.getParm("PROVFEADDR").indexOf(incorrectTid + tl1Delimiter) != -1
									&& provFarEndAddr != null && incorrectTid.equals(provFarEndAddr.getTid())) {
								/*
								 * check if shelf is logged in
								 */
								if (controller.isShelfLoggedIn(aReconfigModel.getTid(), aShelf.getShelfNumber()) == false) {
									// The method stops at the first shelf that is not logged in.
									// Command sets already sent for earlier shelves stay sent, yet
									// false is returned.
									String msg = "To continue, please log into " + aReconfigModel.getTid();
									controller.showPopUp(msg, "Unavailable NE");
									return false;
								}
								TL1ResponseLine sendLine = FarEndAddr.getEdAdjLineWithModifiedPROVFEADDR(controller, aRespLine, correctTid, null, null, null);
								if (aRespLine.getParm("PROVFEADDR") != null && sendLine.getParm("PROVFEADDR") != null &&
									!aRespLine.getParm("PROVFEADDR").equals("") && !sendLine.getParm("PROVFEADDR").equals("")) {
									
									String msg = "Change ADJ on TID " + aReconfigModel.getTid() + ": "
											+ aRespLine.getParm("aid") + " from: " + aRespLine.getParm("PROVFEADDR")
											+ " to: " + sendLine.getParm("PROVFEADDR");
									controller.showStatusMessage(msg);
									// Each key is unique within the set, from counter 0 upward.
									// The operations for one shelf are sent together as the
									// "edAdjCmd" set.
									opSet.put("Change to array" + counter, aReconfigModel.getSendOperation(new ED_ADJ(), sendLine));
									++counter;
								} else {
									controller.currentStepFailure("Error far end address not modified: " + aRespLine.getParm("PROVFEADDR"));
								}
							}
						}
					}
					
					//ED-ADJ the far end address in the traffic affected NE if the list is not empty
					if (counter > 0) {
						aReconfigModel.clearAllCommandListeners();
						aReconfigModel.addCommandListener(ReconfigMultipleOperation.class, commandListener);
						++modelCounterForAdjModification;
						controller.showStatusMessage("Editing ADJs");
						controller.setBusyCursor();
						aReconfigModel.sendCmdSet(opSet, "edAdjCmd");
						isEdAdjSent = true;
					}	
				}
			}
		}
		
		return isEdAdjSent;
	}
	
	
	//Neighbour class used in finding the final destinations given a pair of neighbours
	private class Neighbor{
		private boolean isEndFound = false;
		/**
		 * The Boolean wrapper is unboxed in isRing and so never reads as null, because it starts
		 * as false.
		 */
		private Boolean isRing = false;
		public String prev = null;
		public String next = null;
		public String current = null;
		public TL1ResponseLine currentLine = null;
		public TL1ResponseLine nextLine = null;
		public TL1ResponseLine startLine = null;
		public TL1ResponseLine ringDocSite = null;
		public LinkedHashSet<TL1ResponseLine> neighborList = new LinkedHashSet<TL1ResponseLine>(); //this list will be used for rings
		
		public Neighbor(TL1ResponseLine line){
			if(line == null)
				return;
			startLine = line;
			currentLine = line;
			neighborList.add(line);
		}
		
		public void invalidTopology() {
			isEndFound = false;
		}
		
		public void foundDocEndPoint(TL1ResponseLine line){
			isEndFound = true;
			nextLine = line;
		}
		
		public void setNext(String neighbor, TL1ResponseLine line){
			// setNext moves the walk window one hop and marks the walk as not yet ended.
			isEndFound = false;
			prev = current;
			current = next;
			next = neighbor;
			nextLine = line;
			currentLine = line;
			//Check if the site & path in the start line is same as the current line, indicating a ring
			if(isSameAsStartLine(line) == false) {
				neighborList.add(line); 
			} else {
				isRing = true;
			}

			// The last line visited with DOCSTATE other than "NA" is kept as the ring's DOC site.
			// A later match replaces an earlier one.
			if(!line.getParm("DOCSTATE").equals("NA")) {//doc state is set
				ringDocSite = line;
			}
		}
		
		private boolean isSameAsStartLine(TL1ResponseLine line) {
			boolean isSame = false;
			if( startLine.getParm("OSID").equals(line.getParm("OSID")) &&
					startLine.getParm("SITE").equals(line.getParm("SITE")) &&
					startLine.getParm("TID").equals(line.getParm("TID")) &&
					startLine.getParm("SHELF").equals(line.getParm("SHELF")) &&
					startLine.getParm("PATH").equals(line.getParm("PATH")))
				isSame = true;
			
			return isSame;
		}
		
		/**
		 * Both flags are needed: foundDocEndPoint sets nextLine, but setNext also sets nextLine
		 * while clearing isEndFound.
		 */
		public boolean isEndFound(){
			if(nextLine != null && isEndFound)
				return true;
			return false;
		}
		
		public boolean isRing() {
			return isRing;
		}
		
	}

}
