package com.sellara.optical.viking.reconfig.tools.tid_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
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
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ReconfigToolCommon implements ReconfigCommonI {

	/**
	 * The common and tool specific resources
	 */
	private ResourceAdapter commonResources = new ResourceAdapter("reconfig.fwk.general",
			ReconfigStateStorage.class.getClassLoader());
	private ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.tid_change.general",
			ReconfigStateStorage.class.getClassLoader());

	/**
	 * The reconfig application
	 */
	private ReconfigController controller = null;

	/**
	 * Storage for the reconfiguration state
	 */
	ReconfigStateStorageI stateData = null;

	/**
	 * The path to the reconfig state file.
	 */
	String reconfigStateDataPath = null;
	
	/**
	 * The directory holding the reconfig data files.
	 */
	String directoryName = null;
	
	/**
	 * The source shelf
	 */
	private ReconfigShelf sourceShelf = null;

	/**
	 * The destination shelf
	 */
	private ReconfigShelf destShelf = null;
	
	/**
	 * Identifies whether the reconfig alarm set event notification has been received.
	 */
	private boolean isReconfigAlarmSet = false;
	
	/**
	 * Identifies whether the reconfig alarm cleared event notification has been received.
	 */
	private boolean isReconfigAlarmCleared = false;
	
	/**
	 * The counter that is incremented each time an ED-ADJ request is sent out
	 * and decremented every time it is retrieved back.
	 */
	private int modelCounterForAdjModification = 0;
	
	/**
	 * The counter that is incremented each time a RTRV-ADJ request is sent out
	 * and decremented every time it is retrieved back.
	 */
	private int modelCounterForAdjRetrieval = 0;
	
	/**
	 * The list of retrieved connection data.
	 */
	ArrayList<PhotonicConnectionDataI> retrievedConnections = null;
	
	ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null; 
	
	ArrayList<TL1ResponseLine> persitantAllDocEntries =null; 
	
	/**
	 * Constructor - save off the reference to the main reconfig controller
	 * 
	 * @param controller
	 */
	public ReconfigToolCommon(ReconfigController controller) 
	{
		this.controller = controller;
	}
	
	/**
	 * Initialize the reconfig state 
	 */
	@Override
	public void initializeState()
	{
		String userConfigDir = WidgetUtilities.getUserConfigurationPath();
		if (!userConfigDir.endsWith(File.separator))
		{
			userConfigDir = userConfigDir + File.separator;
		}
		String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
		String toolID = toolResources.getStringSafely("Tool.ID");
		
		directoryName = userConfigDir + toolDataDirectory;
		File tempFile = new File(directoryName);
		tempFile.mkdirs();

		// Initialize the reconfig state data path
		String stateFileName = "reconfigStateData.xml";
		String dataFileName = "reconfigNetworkData.xml";

		// Initialize the reconfig config files paths with the config directory and the respective file names
		reconfigStateDataPath = directoryName + File.separator + stateFileName;
		String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

		// Create file objects for the two files
		File reconfigStateData = new File(reconfigStateDataPath);
		File reconfigNetworkData = new File(reconfigNetworkDataPath);

		// Without both files present no prompt is shown and the previous run is always archived
		// and restarted.
		boolean decision = false; // False = archive reconfigStateData.xml and reconfigNetworkData.xml from previous runs.
		// If the files already exist ask the user if they wish to restart reconfig or continue
		if (reconfigStateData.exists() && reconfigNetworkData.exists())
		{
			decision = controller.isYesNoPopUpButton(
					"Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");
		}

		if (decision == true)
		{
			// The files are already present and user wants to continue doing a reconfig, so instantiate the state storage and initialize the data
			stateData = ReconfigStateStorage.getInstance(toolID);
			stateData.initNetworkStorageFile(reconfigStateDataPath);   
			
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDomToSavedData();
		}
		else
		{
			// Archiving must come before the new state storage and network DOM are written,
			// otherwise the fresh files would be renamed away as backups.
			this.archiveDataAndState();
			stateData = ReconfigStateStorage.getInstance(toolID);
			String reconfigStateXmlFile = new String("reconfig/xml/tidChangeToolState.xml");
			stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
			
			NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
					ReconfigController.getNewReconfigNetworkStorage(toolID));
			networkReconfigModel.initializeDom();
			networkReconfigModel.writeDomToFile();		

			// Initialize tool specific data
			initializeData();
			
			controller.clearReconfigModelData(toolID);
			// Step states in the UI are reset only on restart; on continue they are rebuilt from
			// the saved file below.
			controller.reinitializeSteps(); // set all steps to INIT state
		}

      // Restore the controller to the current step and UI
		String currStepIdxStr = stateData.getCurrentReconfigStep();
		// The step index is stored as text; a missing or non-numeric value makes parseInt throw
		// and the UI is left partly restored.
		int currStepIdx = Integer.parseInt(currStepIdxStr);
		String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
		
		// START THE PROPER STATE OF THE TOOL
		// Start with the last step, then work back and update the UI according to the saved reconfig state
		
		int stepIdx = ReconfigToolSteps.getNumberOfSteps()-1;		
		
		// Stop when there are no more steps
		if (stepIdx == -1) {
			
			return;
		}
		
		// Set the isReconfigAlarmCleared flag to indicate the reconfig alarm cleared event 
		// notification has/hasn't been received.
		String reconfigAlarmActive = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"));
		
		// Any stored value other than "TRUE" (including "FALSE" or a different case) counts as not
		// cleared; a null attribute throws here.
		if(reconfigAlarmActive.equals("TRUE")) {
			isReconfigAlarmCleared = true;
		} else {
			isReconfigAlarmCleared = false;
		}
				
		String State = stateData.getStepState(stepIdx);
		if (State.equals("PASS"))
		{
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		}
		else if (State.equals("FAIL"))
		{
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		}
		else //INIT
		{
			controller.stepClear(stepIdx);
			// An INIT step that is not the saved current step is blocked with the "previous step
			// not complete" tooltip, so only the current step stays selectable.
			if (stepIdx != currStepIdx)
			{
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		
		stepIdx--;
		
		// Stop when there are no more steps
		if (stepIdx == -1) {
			
			return;
		}
		
		String State1 = stateData.getStepState(stepIdx);
		if (State1.equals("PASS"))
		{
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		}
		else if (State1.equals("FAIL"))
		{
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		}
		else //INIT
		{
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx)
			{
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		
		stepIdx--;
		
		// Stop when there are no more steps
		if (stepIdx == -1) {
			
			return;
		}
		
		// Set the isReconfigAlarmSet flag to indicate the reconfig alarm set event 
		// notification has/hasn't been received.
		String reconfigAlarmActive1 = stateData.getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"));
		
		if(reconfigAlarmActive1.equals("TRUE")) {
			isReconfigAlarmSet = true;
		} else {
			isReconfigAlarmSet = false;
		}		

		String State2 = stateData.getStepState(stepIdx);
		if (State2.equals("PASS"))
		{
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		}
		else if (State2.equals("FAIL"))
		{
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		}
		else //INIT
		{
			controller.stepClear(stepIdx);
			if (stepIdx != currStepIdx)
			{
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}

		stepIdx--;
		
		// Stop when there are no more steps
		if (stepIdx == -1) {
			
			return;
		}
		
		String State3 = stateData.getStepState(stepIdx);
		if (State3.equals("PASS"))
		{
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		}
		else if (State3.equals("FAIL"))
		{
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		}
		else //INIT
		{
			controller.stepClear(stepIdx); 
			if (stepIdx != currStepIdx)
			{
				controller.blockStep(stepIdx, prevStepNotComplStr);
			}
		}
		
		stepIdx--;
		
		// Stop when there are no more steps
		if (stepIdx == -1) {
			
			return;
		}
		
		String State4 = stateData.getStepState(stepIdx);
		if (State4.equals("PASS"))
		{
			controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
		}
		else if (State4.equals("FAIL"))
		{
			controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
		}
		else //INIT
		{
			// The first step is never blocked, even when it is not the current one, since no
			// earlier step can be incomplete.
			controller.stepClear(stepIdx);
		}
		
		// GET CURRENT STEP LAST IN TOOL STATE RESTORATION
		String currentStep = stateData.getCurrentReconfigStep();
		controller.setCurrentStep(Integer.parseInt(currentStep));
	}

	private String getStepRecoveryString(String statusStr, int stepIdx)
	{
		return "Step " + controller.getStepTitle(stepIdx) + " - recovery status: " + statusStr;
	}
	
	@Override
	public void archiveDataAndState()
	{
		// Construct the date string to be appended to the file name
		DateFormat dateFormat = new SimpleDateFormat( "yyMMddHHmmss" );
		Date date = new Date();
		String dateStr = dateFormat.format(date);

		// Archive the reconfig state file
		// Initialize the reconfig state and network data paths
		String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
		String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_"+dateStr+".xml";

		File stateData = new File(reconfigStateDataPath);
		File stateDataBackup = new File(reconfigStateDataPathBackup);
		if (stateData != null && stateDataBackup != null)
		{
			// The return value of renameTo is ignored, so a missing source file or a failed rename
			// leaves no trace.
			stateData.renameTo(stateDataBackup);
		}
		
		// Archive the reconfig network data file
		// Initialize the reconfig state and network data paths
		String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
		String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_"+dateStr+".xml";

		File networkData = new File(reconfigNetworkDataPath);
		File networkDataBackup = new File(reconfigNetworkDataPathBackup);
		if (networkData != null && networkDataBackup != null)
		{
				networkData.renameTo(networkDataBackup);
		}

		// Archive the reconfig log file
		controller.getReconfigLogFile().archiveFile(dateStr);

	}

	/**
	 * Set the 'sourceShelf' attribute to the state storage
	 */
	@Override
	public void setSourceShelf(ReconfigShelf sourceShelf)
	{
		// The shelf is kept in memory and its TID and shelf ID are written through to the state
		// file at once, so a restart can recover them.
		this.sourceShelf = sourceShelf;
		stateData.setFromNeTid(sourceShelf.getTidStr());
		stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());

		// Write out the state file using the current path
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/**
	 * Get the source shelf
	 * 
	 * @return
	 */
	@Override
	public ReconfigShelf getSourceShelf()
	{
		return sourceShelf;
	}

	@Override
	public void setDestShelf(ReconfigShelf destShelf)
	{
		this.destShelf = destShelf;
		stateData.setToNeTid(destShelf.getTidStr());
		stateData.setToNeShelfID(destShelf.getShelfIdStr());

		// Write out the state file using the current path
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	@Override
	public ReconfigShelf getDestShelf()
	{
		return destShelf;
	}
	
	@Override
	public String getSourceShelfTid(){
		// Always returns null; findAllDocEntries() passes this on as the TID to look up.
		return null;	
	}
	@Override
	public String getSourceShelfId(){
		return null;	
	}

	/**
	 * Resets only in-memory data for a restarted run; the counters and alarm flags are left as
	 * they are.
	 */
	private void initializeData()
	{

		sourceShelf = null;
		destShelf  = null;
		retrievedConnections = null;
		persitantAdvancedDocEndPoints  = null;
		persitantAllDocEntries = null;
	}

	/**
	 *  Methods to do book keeping of some key data during the execution of the tool
	 *  
	 */

	public String getOldTid()
	{
		return stateData.getAttribute(toolResources.getStringSafely("Storage.OldTid"), toolResources.getStringSafely("XMLAttr.Tid"));
	}

	public void setOldTid(String tid)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.OldTid"), toolResources.getStringSafely("XMLAttr.Tid"), tid);
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	public int getOldTidShelfId()
	{
		String shelfIdStr = stateData.getAttribute(toolResources.getStringSafely("Storage.OldTid"), toolResources.getStringSafely("XMLAttr.ShelfId"));
		// Throws NumberFormatException when the shelf ID attribute was never stored or is not
		// numeric.
		return Integer.parseInt(shelfIdStr);
	}

	public void setOldTidShelfId(int shelfId)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.OldTid"), toolResources.getStringSafely("XMLAttr.ShelfId"), String.valueOf(shelfId));
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	public String getNewTid()
	{
		return stateData.getAttribute(toolResources.getStringSafely("Storage.NewTid"), toolResources.getStringSafely("XMLAttr.Tid"));
	}

	public void setNewTid(String tid)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.NewTid"), toolResources.getStringSafely("XMLAttr.Tid"), tid);
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	public int getNewTidShelfId()
	{
		String shelfIdStr = stateData.getAttribute(toolResources.getStringSafely("Storage.NewTid"), toolResources.getStringSafely("XMLAttr.ShelfId"));
		return Integer.parseInt(shelfIdStr);
	}

	public void setNewTidShelfId(int shelfId)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.NewTid"), toolResources.getStringSafely("XMLAttr.ShelfId"), String.valueOf(shelfId));
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public void setIsTIDChanged(boolean isTidChanged)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.IsTidChanged"), isTidChanged? "TRUE": "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean isTIDChanged()
	{
		String isTIDChangedStr = stateData.getAttribute(toolResources.getStringSafely("Storage.IsTidChanged"));
		// Comparison ignores case, unlike the alarm flags restored in initializeState, which need
		// exactly "TRUE".
		if(isTIDChangedStr.equalsIgnoreCase("TRUE"))
			return true;
		else
			return false;
	}
	
	
	public void setAreAdjsEdited(boolean areEdited)
	{
		stateData.setAttribute(toolResources.getStringSafely("Storage.AreAdjsEdited"), areEdited? "TRUE": "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public boolean areAdjsEdited()
	{
		String areEdited = stateData.getAttribute(toolResources.getStringSafely("Storage.AreAdjsEdited"));
		if(areEdited.equalsIgnoreCase("TRUE"))
			return true;
		else
			return false;
	}
	
	/**
	 * Each step state change is written to the state file immediately, so a crash keeps the last
	 * known state for recovery.
	 */
	@Override
	public void setStepSuccess(int index)
	{
		stateData.setStepState(index, "PASS");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	@Override
	public void setStepFailed(int index)
	{
		stateData.setStepState(index, "FAIL");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	@Override
	public void setStepInit(int index)
	{
		stateData.setStepState(index, "INIT");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	@Override
	public String getStepState(int index)
	{
		return stateData.getStepState(index);
	}
	
	@Override
	public String getSelectedStepState()
	{
		return stateData.getStepState(controller.getSelectedStepIndex());
	}

	@Override
	public void setSelectedStep(int index)
	{
		stateData.setCurrentReconfigStep(Integer.toString(index));
		stateData.writeDomToFile(reconfigStateDataPath);
	}
	
	public ResourceAdapter getCommonResources() {
		return commonResources;
	}

	public ResourceAdapter getToolResources() {
		return toolResources;
	}
	
	/**
	 * Clearing forces the next getAllDocEntries call to query the topology response again instead
	 * of using the cached list.
	 */
	public void clearPersistantDocLists() {
		 persitantAllDocEntries  = null;
		 persitantAdvancedDocEndPoints = null;
	}
	
	/**
	 * The cache is not keyed by TID: once filled, the list is returned for any TID passed later
	 * until clearPersistantDocLists is called.
	 */
	public ArrayList<TL1ResponseLine> getAllDocEntries(String tid){
		if(persitantAllDocEntries ==null)
			persitantAllDocEntries = findAllDocEntries(tid);
		return persitantAllDocEntries;
	}
	
	public ArrayList<TL1ResponseLine> getAllDocEntries(){
		if(persitantAllDocEntries ==null)
			persitantAllDocEntries = findAllDocEntries();
		return persitantAllDocEntries;
	}
	
	
	private ArrayList<TL1ResponseLine> findAllDocEntries(){
		return findAllDocEntries(getSourceShelfTid());
	}
	
	
	private ArrayList<TL1ResponseLine> findAllDocEntries(String tid){
		NetworkReconfigModelI reconfigModel = controller.getNetworkReconfigModel(tid);
		if(reconfigModel == null)
		{
			controller.showStatusMessage("Error: Find All Docs, no network data is available in model");
			return null;
		}
		TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
		// A null result is not cached, so each later call retries the lookup and shows the error
		// again.
		if(topoRes == null)
		{
			controller.showStatusMessage("Error: Find All Docs, no topology data is available in model");		
			return null;
		}
		return topoRes.getLines();

	}

	public int getModelCounterForAdjModification() {
		return modelCounterForAdjModification;
	}
	
	public void decrModelCounterForAdjModification() {
		modelCounterForAdjModification--;
	}
	
	public void incrModelCounterForAdjModification() {
		modelCounterForAdjModification++;
	}
	public int getModelCounterForAdjRetrieval() {
		return modelCounterForAdjRetrieval;
	}

	public void decrModelCounterForAdjRetrieval() {
		modelCounterForAdjRetrieval--;
	}
	
	public void incrModelCounterForAdjRetrieval() {
		modelCounterForAdjRetrieval++;
	}
	
	/**
	 * The counter is reset to zero then raised once for the single request; the listener is
	 * expected to decrement it as the response arrives.
	 */
	public void rtrvAdjsFromTid(CommandListenerI commandListener, String adjTid){
		controller.setBusyCursor();
		NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);
		modelCounterForAdjRetrieval = 0;
		if (adjTidReconfModel != null) {
			controller.showStatusMessage("Starting ADJ retrieval for TID " + adjTidReconfModel.getTid());
			RTRV_ADJ cmd = new RTRV_ADJ();
			
			// Delete any existing response data before sending down the request
			// to retrieve latest data from the NE
			adjTidReconfModel.deleteResponseFromModel(cmd);
			adjTidReconfModel.deleteResponseFromDom(cmd);
			
			// All existing listeners are removed so only the given listener receives this
			// retrieval's responses.
			adjTidReconfModel.clearAllCommandListeners();
			adjTidReconfModel.addCommandListener(ReconfigTL1Operation.class, commandListener);
			modelCounterForAdjRetrieval++;
			controller.setBusyCursor();
			adjTidReconfModel.retrieve(cmd);

		}
	}

	public void rtrvAllAdjs(CommandListenerI commandListener, ArrayList<String> affectedTidList){

		if (affectedTidList == null)
			return;
		
		controller.setBusyCursor();
		// The counter ends at the number of TIDs that had a model, e.g. three listed TIDs with one
		// unknown gives 2; TIDs without a model are skipped silently.
		modelCounterForAdjRetrieval = 0;
		for (String aTid : affectedTidList) {			
			NetworkReconfigModelI aReconfModel = controller.getNetworkReconfigModel(aTid);			
			if (aReconfModel != null) {
				controller.showStatusMessage("Starting ADJ retrieval for TID " + aReconfModel.getTid());
				RTRV_ADJ cmd = new RTRV_ADJ();				
				// Delete any existing response data before sending down the request
				// to retrieve latest data from the NE
				aReconfModel.deleteResponseFromModel(cmd);
				aReconfModel.deleteResponseFromDom(cmd);		
				aReconfModel.clearAllCommandListeners();			
				aReconfModel.addCommandListener(ReconfigTL1Operation.class, commandListener);
				modelCounterForAdjRetrieval++;
				controller.setBusyCursor();
				aReconfModel.retrieve(cmd);
			}
		}
	}
	
	/**
	 * The result always contains adjTid itself plus every far-end TID seen in the stored ADJ
	 * responses of its member shelves; a HashMap removes duplicates, so order is not defined.
	 */
	public ArrayList<String> getAffectedNEList(String adjTid) {
		// Use a map to store all the TIDs to filter out the repeated TIDs
		HashMap<String, String> affectedTIDMap = new HashMap<String, String>();
		
		// Add the adjTid to this map because we will also check the far end
		// ADJs of the adjTid
		affectedTIDMap.put(adjTid, ""); 
		
		NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);
		
		// controller needs to know the member shelves that are
		// logged into and belong to the TID
		if (adjTidReconfModel != null) {
			ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(adjTidReconfModel.getTid());
			if (memberList == null) {
				return new ArrayList<String>(affectedTIDMap.keySet());
			}

			for (MemberShelf aMemberShelf : memberList) {
				TL1Response memberShelfAdjRes = adjTidReconfModel.getStorage().getResponseFromDom(
						adjTidReconfModel.getTid(),
						aMemberShelf.getShelfNumber(),
						new RTRV_ADJ());

				
				if (memberShelfAdjRes == null) {
					continue;
				}

				ArrayList<TL1ResponseLine> adjsRespLineList = memberShelfAdjRes.getLines();
				if ( adjsRespLineList == null) {
					continue;
				}
				
				// Add the TIDs, in the far end address, if any into the local map. Shelf numbers
				// are not taken into consideration here, only the far end TIDs.
				for (TL1ResponseLine aRespLine : adjsRespLineList) {
					// Extract the far end address, if any, along with its TID
					FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
					if (farEndAddr == null)
						continue;
					String tid = farEndAddr.getTid();
					if (tid == null)
						continue;
					affectedTIDMap.put(tid,"");
				}
			}
		}
		
		return new ArrayList<String>(affectedTIDMap.keySet());
	}

	public String getUnavailableNEList(String incorrectTid, String mergedTid) {
		if( incorrectTid == null)
			return null;
		String msg = null;
		
		// Use a map for intermediate results to filter out the repeated TIDs
		HashMap<String, String> unavailTIDMap = new HashMap<String, String>();
		
		NetworkReconfigModelI mergedTidModel =  controller.getNetworkReconfigModel(mergedTid);
		if(mergedTidModel == null)
			return null;
		
		// Resets the modification counter even though this method sends no commands.
		modelCounterForAdjModification = 0;

		// controller needs to know the member shelves that are logged into and belong to the TID
		// Add the far end TID-shelves of all the retrieved TID's ADJs that are not logged in to the local map.
		// Shelf numbers are part of each entry.
		
		// GET A LIST OF MEMBER SHELVES IN THE NEW TIDc
		ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(mergedTidModel.getTid());
		if (memberList == null) {
			return null;
		}
		
		for (MemberShelf aShelf : memberList) {
			TL1Response adjRes = mergedTidModel.getStorage().getResponseFromDom(
					mergedTidModel.getTid(),
					aShelf.getShelfNumber(),
					new RTRV_ADJ());
			if (adjRes == null || adjRes.getLines() == null)
				continue;
			
			for (TL1ResponseLine aRespLine : adjRes.getLines()) 
			{			
				// IF FAR END ADDRESS IS NOT PROPIGATED CONTINUE
				FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
				if(farEndAddr == null)
					continue;
				
				String tid = farEndAddr.getTid();
				int shelfId = farEndAddr.getShelf();
				// A shelf of -1 means no usable far-end shelf, so such entries are not reported.
				if( tid == null ||shelfId == -1) 
					continue;

				// IF ADDRESS IS TO THE INCORRECT TID ALSO CONTINUE
				if ( tid.equals(incorrectTid)) 
					continue;

				if( !farEndAddr.isShelfLoggedIn())
				{
					// Entries are keyed as TID-shelf, for example NODE1-3, so two shelves of one
					// TID are listed separately.
					String unavalShelf = tid + "-" + String.valueOf(shelfId);
					if( !unavailTIDMap.containsKey(unavalShelf)) {
						unavailTIDMap.put(unavalShelf, "");								
					}
				}
			}
		}

		if ( !unavailTIDMap.isEmpty() ) {
			msg = "To continue, please log into the following TID-shelf(s):\n"; 
			ArrayList<String> unavailNEList = new ArrayList<String>(unavailTIDMap.keySet());
			int tidRowCtr = 0;
			// Entries are comma separated with a line break after every sixth, so seven shelves
			// give six on the first line and one on the second.
			for (int idx=0; idx < unavailNEList.size(); idx++) {
				msg += unavailNEList.get(idx);
				if (idx == unavailNEList.size()-1) {
				} else {
					msg += ", ";							
				}
				tidRowCtr++;
				if (tidRowCtr == 6) {
					tidRowCtr = 0;
					msg += "\n";
				}
			}
		}
		return msg;
	}
	
	public ArrayList<String> getUnavailableNEList() {

		// Use a map for intermediate results to filter out the repeated TIDs
		HashMap<String, String> unavailTIDMap = new HashMap<String, String>();
		

		// CONTROLLER NEEDS TO KNOW THE LIST OF NETWORKS LOGGED IN TO
		ArrayList<NetworkReconfigModelI> loggedNEsModelList = controller.getReconfigModelList();
		if(loggedNEsModelList == null)
			return new ArrayList<String>();
		
		// THE CONTROLLER NEEDS INFORMATION REGARDING SHELVES ON THE TID THAT ARE LOGGED IN
		for (NetworkReconfigModelI aReconfigModel :loggedNEsModelList) {
			if(aReconfigModel == null)
				continue;

			// GET A LIST OF MEMBER SHELVES IN THE AFFECTED TIDc
			ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(aReconfigModel.getTid());
			if (memberList == null) {
				continue;
			}

			for (MemberShelf aShelf : memberList) {
				TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(
						aReconfigModel.getTid(),
						aShelf.getShelfNumber(),
						new RTRV_ADJ());
				
				if ( adjRes == null ) {
					continue;
				}

				ArrayList<TL1ResponseLine> adjsRespLineList = adjRes.getLines();
				
				if ( adjsRespLineList == null) {
					continue;
				}

				for (TL1ResponseLine aRespLine : adjsRespLineList) {
					FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
					if (farEndAddr == null)
						continue;
					
					String tid  = farEndAddr.getTid();
					int shelfId = farEndAddr.getShelf();
					if (tid == null || shelfId == -1) 
						continue;
					
					if ( !farEndAddr.isShelfLoggedIn() ) {
						String unavalShelf = tid + "-" + String.valueOf(shelfId);
						if( !unavailTIDMap.containsKey( unavalShelf) ) {
							unavailTIDMap.put(unavalShelf, "");								
						}
					}
				}
			}
		}
		// Returns an empty list, never null, when nothing is unavailable or no models are logged
		// in.
		return new ArrayList<String>( unavailTIDMap.keySet() );
	}
	public String getUnavailableNEListMsg() {

		ArrayList<String> unavailNEList = this.getUnavailableNEList();
		if( unavailNEList == null || unavailNEList.isEmpty())
			return null;
		
		String msg = "To continue, please log into the following TID-shelf(s):\n"; 
		int tidRowCtr = 0;
			for (int idx=0; idx < unavailNEList.size(); idx++) {
				msg += unavailNEList.get(idx);
				if (idx == unavailNEList.size()-1) {
				} else {
					msg += ", ";							
				}
				tidRowCtr++;
				if (tidRowCtr == 6) {
					tidRowCtr = 0;
					msg += "\n";
				}
			}
		return msg;
	}
	
	public boolean isEdAdjSentToCorrectFarEndAddressses(String oldTid, String newTid, CommandListenerI commandListener) {
		boolean isEdAdjSent = false;
		ArrayList<NetworkReconfigModelI> loggedNEsModelList = controller.getReconfigModelList();
		if(loggedNEsModelList == null)
			return false;
		
		// One increment per shelf that gets a command set, not per ED-ADJ, so listeners count
		// completed sets.
		modelCounterForAdjModification = 0;

		for (NetworkReconfigModelI aReconfigModel :loggedNEsModelList) {
			if(aReconfigModel == null)
				continue;

			ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(aReconfigModel.getTid());
			if (memberList == null)
				continue;

			for (MemberShelf aShelf : memberList) {
				TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(
						aReconfigModel.getTid(),
						aShelf.getShelfNumber(),
						new RTRV_ADJ());
				
				if(adjRes == null)
					continue;

				ArrayList<TL1ResponseLine> adjsRespLineList = adjRes.getLines();
				if ( adjsRespLineList == null) {
					continue;
				}
				HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();
				
				int counter = 0;
				for (TL1ResponseLine originalAdjLine : adjsRespLineList) {
					TL1Cmd cmd = new ED_ADJ();

					// Only provisioned (non-DERIVED) ADJs whose PROVFEADDR contains "oldTid-" and
					// whose far end TID is oldTid itself are changed; an ADJ without PROVFEADDR is
					// skipped.
					FarEndAddr provFarEndAddr = FarEndAddr.getFEAddrFromAdjLine(originalAdjLine, controller);
					if ( !"DERIVED".equals(originalAdjLine.getParm("ADJSTAT")) && originalAdjLine.getParm("PROVFEADDR") != null && originalAdjLine.getParm("PROVFEADDR").indexOf(oldTid+"-")!= -1
							&& provFarEndAddr != null && oldTid.equals(provFarEndAddr.getTid()) ) {
						
						// Returns false at once when the shelf is not logged in, even if command
						// sets were already sent for earlier shelves.
						if(!controller.isShelfLoggedIn(aReconfigModel.getTid(),aShelf.getShelfNumber())) {
							String msg = "To continue, please log into "+ aReconfigModel.getTid();
							controller.showPopUp(msg, "Unavailable NE");
							return false;
						}
						
						TL1ResponseLine modifiedAdjLine = FarEndAddr.getEdAdjLineWithModifiedPROVFEADDR(controller, originalAdjLine, newTid,null/*newShelf*/,null/*bandinessType*/, null);
						// An ADJ whose far-end address cannot be rewritten marks the current step
						// failed but the loop carries on with the remaining ADJs.
						if (originalAdjLine.getParm("PROVFEADDR") == null || modifiedAdjLine.getParm("PROVFEADDR") == null ||
								originalAdjLine.getParm("PROVFEADDR").equals("") || modifiedAdjLine.getParm("PROVFEADDR").equals("")) {
							controller.currentStepFailure("Error far end address not modified: " + originalAdjLine.getParm("PROVFEADDR"));
							continue;
						}
						String msg = "Change adj on TID "+ aReconfigModel.getTid()+ ": "+
								originalAdjLine.getParm("aid")+  " from: " + 
								originalAdjLine.getParm("PROVFEADDR")+ " to: "+ 
								modifiedAdjLine.getParm("PROVFEADDR");

						controller.showStatusMessage(msg);

						// Keys are unique per shelf via the counter; the map is recreated for each
						// shelf so one command set covers one shelf.
						opSet.put("Change to array"+counter, aReconfigModel.getSendOperation(cmd, modifiedAdjLine));
						counter++;
					}
				}
	
				if (counter >0) {
					// Listeners are replaced before each send so responses of this set go only to
					// the given listener.
					aReconfigModel.clearAllCommandListeners();
					aReconfigModel.addCommandListener(ReconfigMultipleOperation.class, commandListener);
					modelCounterForAdjModification++;
					controller.showStatusMessage("Editing ADJs");
					controller.setBusyCursor();
					aReconfigModel.sendCmdSet(opSet, "edAdjCmd");								
					isEdAdjSent = true;
				}
			}
		}
		
		return isEdAdjSent;
	}
	
	/**
	 * Set the state of the Reconfig alarm set event notification.
	 *    
	 */
	public void setReconfigAlarm(boolean isAlarmSet) {
		
		// The in-memory flag and the stored attribute are updated together so a resumed run
		// restores the same value.
		isReconfigAlarmSet = isAlarmSet;
		
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"), 
				               isAlarmSet? "TRUE": "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);
	}

	/**
	 * Get the state of the Reconfig alarm set event notification.
	 *    
	 */
	public boolean isReconfigAlarmSet() {
		return isReconfigAlarmSet;
	}
	
	/**
	 * Set the state of the Reconfig alarm cleared event notification.
	 *    
	 */
	public void clearedReconfigAlarm(boolean isAlarmCleared) {
		
		isReconfigAlarmCleared = isAlarmCleared;
		stateData.setAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"), 
				               isAlarmCleared? "TRUE": "FALSE");
		stateData.writeDomToFile(reconfigStateDataPath);		

	}

	/**
	 * Get the state of the Reconfig alarm cleared event notification.
	 *    
	 */
	public boolean isReconfigAlarmCleared() {
		return isReconfigAlarmCleared;
	}
	

}
