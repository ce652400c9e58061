/*
 * Keeps the state of a multi-step TID change procedure in an XML state file and restores step
 * outcomes on the controller when the tool starts. It also offers helpers that work on stored
 * RTRV-ADJ responses: finding neighbouring TIDs, listing far-end shelves that are not logged in,
 * and sending ED-ADJ commands that move far-end addresses from the old TID to the new one. Every
 * setter writes the whole state DOM back to the file at once, so a restarted tool can resume where
 * it stopped. Two counters record how many retrieve or edit requests the latest batch issued.
 */
package com.sellara.optical.viking.reconfig.tools.tid_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1Manager;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fields stateData, toolResources, commonResources, controller, directoryName and
 * reconfigStateDataPath are not declared here and come from the superclass; initializeState
 * assigns directoryName, reconfigStateDataPath and stateData, so it must run before any accessor
 * that reads or writes the state file.
 */
public class ReconfigToolCommon extends CmnStepsUtils{
    
    /**
     * Counts the ED-ADJ command sets sent by the latest isEdAdjSentToCorrectFarEndAddressses call,
     * one per member shelf with edits. That method resets it to zero, and so does
     * getUnavailableNEList(String, String).
     */
    private int modelCounterForAdjModification = 0;
    /**
     * Counts the models that RTRV-ADJ was issued to by the latest rtrvAdjsFromTid or rtrvAllAdjs
     * call; each of those resets it to zero before issuing requests.
     */
    private int modelCounterForAdjRetrieval = 0;
    
    
    public ReconfigToolCommon(ReconfigController controller) {
        super(controller);
        
    }

    /**
     * Picks between resuming saved state and starting over, then replays the saved PASS, FAIL or
     * other state of the last steps onto the controller's step list, blocking unfinished steps
     * other than the current one.
     */
    @Override
    public void initializeState()
    {
        // Build a path to the reconfig state data
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // A trailing separator is added so plain concatenation gives a valid path, e.g.
        // "/home/u/cfg" becomes "/home/u/cfg/" before the data directory name is appended.
        if(!userConfigDir.endsWith(File.separator))
            userConfigDir = userConfigDir + File.separator;
        
        String toolDataDirectory = toolResources.getStringSafely("Directory.Data"); 
        String toolID = toolResources.getStringSafely("Tool.ID");
        
        directoryName = userConfigDir + toolDataDirectory;
        
        File tempFile = new File(directoryName);
        // mkdirs creates any missing parent directories; its result is ignored, and an existing
        // directory is not an error.
        tempFile.mkdirs();
        
        String stateFileName = "reconfigStateData.xml";
        String dataFileName = "reconfigNetworkData.xml";

        reconfigStateDataPath = directoryName + File.separator +
            stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;
        
        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);
        
        // Stays false when either file is missing, so the restart branch runs without asking the
        // user.
        boolean decision = false;
        
        // If the Reconfig state and network data files already exist
        if(reconfigStateData.exists() && reconfigNetworkData.exists()){
            
            // Asked only when both the state file and the network data file exist; a true answer
            // takes the resume branch below.
            decision = controller.isYesNoPopUpButton(
                    "Reconfig In Progress\n" +
                    " Would you like to continue?","Restart Reconfig");
        }
        
        
        if(decision){
            
            // Resume path: the state is loaded from the file on disk, and the network model is
            // rebuilt from the saved network storage instead of a new one.
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();
            
        } else {
            
            // Restart path: existing data is archived first, then the state is loaded from the
            // bundled template resource and a fresh network model DOM is built and written to
            // file.
            archiveDataAndState();
            stateData = ReconfigStateStorage.getInstance(toolID);
            //CAN BE MODIFIED BASED ON IMPLEMENTATION
            String reconfigStateXmlFile = new String("reconfig/xml/tidChangeToolState.xml");
            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
            
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDom ();
            networkReconfigModel.writeDomToFile();
            
            //CAN BE CHANGED BEING BASED ON IMPLEMENTATION
            initializeData();
            // Destroy the reconfig model so we start from scratch
            controller.clearReconfigModelData(toolID);
            // Steps are reinitialized only after the model data is cleared, so they do not see the
            // old model.
            controller.reinitializeSteps();
            
        }

        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // Integer.parseInt throws NumberFormatException if the stored current step is missing or
        // not numeric; this runs even when there are no steps.
        int currStepIdx = Integer.parseInt(currStepIdxStr);
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        // Update the test steps with the appropriate information
        //  regarding which steps have been completed and which ones
        //  haven't.  Also get the step that was selected when the
        //  user last closed this tool.
        int stepIdx = controller.getStepsDataClass().getNumberOfSteps() - 1; // started with the last step
	/**	Stop the update for the 'no steps' case   **/
	if (stepIdx == -1)
	{
	    // Returning here also skips setCurrentStep at the end; the same holds for each early
	    // return below, so the current step is set only when there are at least five steps.
	    return;
	}

        // A state that is neither "PASS" nor "FAIL", such as "INIT", falls to the else branch and
        // the step is cleared.
        String stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS"))
        {
            controller.stepSuccess(getStepRecoveryString("PASS",stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL"))
        {
            controller.stepFailure(getStepRecoveryString("FAIL",stepIdx), stepIdx);
        }
        else
        {
            controller.stepClear(stepIdx);
            // An unfinished step is blocked with the "previous step not completed" tooltip unless
            // it is the saved current step, so the user can only select the step that was active.
            if (stepIdx != currStepIdx)
                controller.blockStep(stepIdx,prevStepNotComplStr);
        }

        // Each decrement moves to the next lower step; reaching -1 means every step has been
        // handled.
        stepIdx--;
        // If there is only one step to process return here
        if (stepIdx == -1)
            return;
        stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS"))
        {
            controller.stepSuccess(getStepRecoveryString("PASS",stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL"))
        {
            controller.stepFailure(getStepRecoveryString("FAIL",stepIdx), stepIdx);
        }
        else
        {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx)
                controller.blockStep(stepIdx,prevStepNotComplStr);
 	}

        stepIdx--;
        // If there is only 2 steps to process return here
        if (stepIdx == -1)
            return;
        stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS"))
        {
            controller.stepSuccess(getStepRecoveryString("PASS",stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL"))
        {
            controller.stepFailure(getStepRecoveryString("FAIL",stepIdx), stepIdx);
        }
        else
        {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx)
                controller.blockStep(stepIdx,prevStepNotComplStr);
 	}

        stepIdx--;
        // If there is only 3 steps to process return here
        if (stepIdx == -1)
            return;

        stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS"))
        {
            controller.stepSuccess(getStepRecoveryString("PASS",stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL"))
        {
            controller.stepFailure(getStepRecoveryString("FAIL",stepIdx), stepIdx);
        }
        else
        {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx)
                controller.blockStep(stepIdx,prevStepNotComplStr);
 	}

        stepIdx--;
        // If there is only 4 steps to process return here
        if (stepIdx == -1)
            return;

        // The fifth step from the end is only cleared when unfinished; unlike the four above it,
        // it is never blocked.
        stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS"))
        {
            controller.stepSuccess(getStepRecoveryString("PASS",stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL"))
        {
            controller.stepFailure(getStepRecoveryString("FAIL",stepIdx), stepIdx);
        }
        else
        {
            controller.stepClear(stepIdx);
        }

        // Re-reads the stored current step and selects it; reached only when the tool has five or
        // more steps.
        String currentStep = stateData.getCurrentReconfigStep();
        controller.setCurrentStep(Integer.parseInt(currentStep));
    }

    @Override
    public String getSourceShelfTid() {
        // Always returns null; callers get no source shelf TID from this class.
        return null;
    }
    
    @Override
    public String getSourceShelfId() {
        // Always returns null, like getSourceShelfTid.
        return null;
    }
    
    public String getOldTid()
    {
        // Both the storage element name and the attribute name come from tool resources, so
        // changing a resource key changes where the value is stored.
        return stateData.getAttribute(
            toolResources.getStringSafely("Storage.OldTid"),
            toolResources.getStringSafely("XMLAttr.Tid")
        );
    }

    public void setOldTid(String tid)
    {
        stateData.setAttribute(
            toolResources.getStringSafely("Storage.OldTid"),
            toolResources.getStringSafely("XMLAttr.Tid"),
            tid);
        // The whole DOM is written to the state file on every call, so the value survives a
        // restart of the tool.
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public int getOldTidShelfId()
    {
       String shelfIdStr = stateData.getAttribute
       (
    		toolResources.getStringSafely("Storage.OldTid"),
       		toolResources.getStringSafely("XMLAttr.ShelfId")
       );

       // Integer.parseInt throws NumberFormatException if the attribute is absent (null) or not a
       // decimal number.
       return Integer.parseInt(shelfIdStr);
    }

    public void setOldTidShelfId(int shelfId)
    {
        // Stored as a decimal string, e.g. shelf 3 becomes "3", which getOldTidShelfId parses
        // back.
        stateData.setAttribute
        (
       		toolResources.getStringSafely("Storage.OldTid"),
       		toolResources.getStringSafely("XMLAttr.ShelfId"),
       		String.valueOf(shelfId)
        );
	stateData.writeDomToFile(reconfigStateDataPath);
    }

    public String getNewTid()
    {
        // Same storage pattern as getOldTid, but under the "Storage.NewTid" element.
        return stateData.getAttribute(
            toolResources.getStringSafely("Storage.NewTid"),
            toolResources.getStringSafely("XMLAttr.Tid")
        );
    }
    
    public void setNewTid(String tid)
    {
        stateData.setAttribute(
            toolResources.getStringSafely("Storage.NewTid"),
            toolResources.getStringSafely("XMLAttr.Tid"),
            tid);
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public int getNewTidShelfId()
    {
        String shelfIdStr = stateData.getAttribute
        (
    		toolResources.getStringSafely("Storage.NewTid"),
       		toolResources.getStringSafely("XMLAttr.ShelfId")
       	);

        // Integer.parseInt throws NumberFormatException if the attribute is absent or not numeric.
        return Integer.parseInt(shelfIdStr);
    }
    
    public void setNewTidShelfId(int shelfId) {
    	
       stateData.setAttribute
       (
       		toolResources.getStringSafely("Storage.NewTid"),
       		toolResources.getStringSafely("XMLAttr.ShelfId"),
       		String.valueOf(shelfId)
       	);
	stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    public void setIsTIDChanged(boolean isTidChanged){
    
       // Uses the two-argument setAttribute, naming no separate attribute key, unlike the TID
       // setters; the value is "TRUE" or "FALSE".
       stateData.setAttribute
        (
       		toolResources.getStringSafely("Storage.IsTidChanged"),
       		isTidChanged?"TRUE":"FALSE"
       	);
	stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    public boolean isTIDChanged() {
    	
    	String isTIDChangedStr = stateData.getAttribute
        (
        		toolResources.getStringSafely("Storage.IsTidChanged")
        	);
    	
        // The comparison ignores case, so "true" also counts; any other string, such as "FALSE" or
        // "YES", gives false.
        return isTIDChangedStr.equalsIgnoreCase("TRUE");
    }
    
    public void setAreAdjsEdited(boolean areEdited) {
        
        // Stored as "TRUE" or "FALSE" and written to file at once.
        stateData.setAttribute(
                toolResources.getStringSafely("Storage.AreAdjsEdited"),
                (areEdited ? "TRUE" : "FALSE"));
        
        stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    @Override
    public boolean areAdjsEdited(){
        
        String areEdited = stateData.getAttribute(
                toolResources.getStringSafely("Storage.AreAdjsEdited"));
        
        // Any value other than a case-insensitive "TRUE" gives false.
        return areEdited.equalsIgnoreCase("TRUE");
    }

    @Override
    public void setStepSuccess(int index) {
        // "PASS", "FAIL" and "INIT" are the strings initializeState reads back when restoring
        // steps.
        stateData.setStepState(index, "PASS");
        stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    @Override
    public void setStepFailed(int index){
        stateData.setStepState(index, "FAIL");
        stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    @Override
    public void setStepInit(int index){
        // "INIT" matches neither "PASS" nor "FAIL", so on the next start initializeState clears
        // the step and may block it.
        stateData.setStepState(index, "INIT");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public String getStepState(int index){
        return stateData.getStepState(index);
    }

    @Override
    public String getSelectedStepState() {
        // Uses the controller's selected index, not the current step stored in the state file.
        return stateData.getStepState(controller.getSelectedStepIndex());    	
    }

    @Override
    public void setSelectedStep(int index) {
        // Stored as a string; initializeState parses it back with Integer.parseInt.
        stateData.setCurrentReconfigStep(Integer.toString(index));
        stateData.writeDomToFile(reconfigStateDataPath);
    }
    
    @Override
    public ResourceAdapter getCommonResources(){
        
        return commonResources;
    }

    @Override
    public ResourceAdapter getToolResources(){

        return toolResources;
    }
    
    public int getModelCounterForAdjModification(){
        
        return modelCounterForAdjModification;
    }
    
    public void decrModelCounterForAdjModification() {
        
        // There is no lower bound, so more decrements than increments make the counter negative.
        modelCounterForAdjModification--;
    }
    
    public void incrModelCounterForAdjModification(){
        
        modelCounterForAdjModification++;
    }

    public int getModelCounterForAdjRetrieval() {
        
        return modelCounterForAdjRetrieval;
    }
    
    public void decrModelCounterForAdjRetrieval(){
        
        // There is no lower bound, so the counter can go negative.
        modelCounterForAdjRetrieval--;
    }
    
    public void incrModelCounterForAdjRetrieval(){
        
        modelCounterForAdjRetrieval++;
    }
    
    /**
     * Issues at most one RTRV-ADJ, for the model of adjTid. When no model exists, the counter
     * stays at zero and the busy cursor is still set.
     */
    public void rtrvAdjsFromTid(ReconfigTL1Manager tl1Mgr, String adjTid){
        
        controller.setBusyCursor();
        NetworkReconfigModelI adjTidReconfModel = 
            controller.getNetworkReconfigModel(adjTid);
        
        // Reset before the lookup, so an unknown TID leaves the counter at zero rather than at the
        // previous batch's count.
        modelCounterForAdjRetrieval = 0;
        
        if (adjTidReconfModel != null){
            
            controller.showStatusMessage("Starting ADJ retrieval for TID " + adjTidReconfModel.getTid());
            modelCounterForAdjRetrieval++;
            controller.setBusyCursor();
            tl1Mgr.retrieve(new RTRV_ADJ(), adjTidReconfModel);
        } 
    }

    /**
     * Issues one RTRV-ADJ per TID in the list that has a reconfig model; e.g. three TIDs with one
     * unknown give two requests and a counter of 2.
     */
    public void rtrvAllAdjs(ReconfigTL1Manager tl1Mgr, ArrayList<String> affectedTidList){
        
        // Returning on a null list happens before the reset, so the counter keeps its previous
        // value.
        if(affectedTidList == null)
            return;
        
        controller.setBusyCursor();
        modelCounterForAdjRetrieval = 0;
        
        for(String aTid : affectedTidList){
            
            NetworkReconfigModelI aReconfModel = controller.getNetworkReconfigModel(aTid);
            
            if(aReconfModel != null){
                controller.showStatusMessage("Starting ADJ retrieval for TID " + aReconfModel.getTid());
                modelCounterForAdjRetrieval++;
                controller.setBusyCursor();
                // A new RTRV_ADJ command object is created for each request instead of one being
                // shared.
                tl1Mgr.retrieve(new RTRV_ADJ(), aReconfModel);
            }
        }
    }
    
    /**
     * Collects adjTid plus every far-end TID found in the stored RTRV-ADJ responses of its member
     * shelves. The map's keys act as a set, so duplicates collapse and the list order is not
     * defined.
     */
    public ArrayList<String> getAffectedNEList(String adjTid){
        
        HashMap<String, String> affectedTIDMap = new HashMap<String, String>();
        
        // Seeding with adjTid means the result always holds at least adjTid, even when no model is
        // found.
        affectedTIDMap.put(adjTid, "");
        
        NetworkReconfigModelI adjTidReconfModel = 
            controller.getNetworkReconfigModel(adjTid);
        
        if (adjTidReconfModel != null){
           
            ArrayList<MemberShelf> memberList = 
                controller.getMemberShelvesInTIDc(adjTidReconfModel.getTid());
            
            // With no member shelves, only adjTid is returned.
            if(memberList == null)
                return new ArrayList<String>(affectedTIDMap.keySet());
            
            for(MemberShelf aMemberShelf : memberList){
                
                // Reads the cached RTRV-ADJ response kept in the model's storage DOM for this
                // shelf; no request is sent to the network element.
                TL1Response memberShelfAdjRes = adjTidReconfModel.getStorage().
                        getResponseFromDom(
                                adjTidReconfModel.getTid(), 
                                aMemberShelf.getShelfNumber(), 
                                new RTRV_ADJ());
                            
                if(memberShelfAdjRes == null)
                    continue;
                
                ArrayList<TL1ResponseLine> adjsRespLineList = memberShelfAdjRes.getLines();
                
                if(adjsRespLineList == null)
                    continue;
                
                //TODO: add unmodifiable check
                for(TL1ResponseLine aRespLine : adjsRespLineList){
                    
                    // Lines that yield no far-end address, or an address with no TID, are skipped.
                    FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
                                
                    if(farEndAddr == null)
                        continue;
                        
                    String tid = farEndAddr.getTid();
                        
                    if(tid == null)
                        continue;
                    
                    affectedTIDMap.put(tid, "");

                }
            }
        }
        
        return new ArrayList<String>(affectedTIDMap.keySet());
    }
    
    /**
     * Builds a login prompt listing far-end TID-shelf pairs reached from the merged TID's
     * adjacencies that are not logged in, leaving out incorrectTid. Returns null when incorrectTid
     * is null, the merged model or its members are missing, or nothing is unavailable.
     */
    public String getUnavailableNEList(String incorrectTid, String mergedTid){
        
        if(incorrectTid == null)
            return null;
        
        String msg = null;
        
        HashMap<String, String> unavailTIDMap = new HashMap<String, String>();
        
        NetworkReconfigModelI mergedTidModel = 
            controller.getNetworkReconfigModel(mergedTid);
        
        if(mergedTidModel == null)
            return null;
        
        // This reset of the ADJ-modification counter happens on every call that gets past the
        // model lookup.
        modelCounterForAdjModification = 0;
        
        ArrayList<MemberShelf> memberList = 
            controller.getMemberShelvesInTIDc(mergedTidModel.getTid());
        
        if(memberList == null)
            return null;
        
        for(MemberShelf aShelf : memberList){
            
            TL1Response adjRes = mergedTidModel.getStorage().getResponseFromDom(
                        mergedTidModel.getTid(), 
                        aShelf.getShelfNumber(), 
                        new RTRV_ADJ());
            
            if(adjRes == null || adjRes.getLines()== null)
                continue;
                
            for(TL1ResponseLine aRespLine : adjRes.getLines()){
                
                FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
                
                if(farEndAddr == null)
                    continue;
                
                String tid = farEndAddr.getTid();
                int shelfId = farEndAddr.getShelf();
                    
                // A shelf of -1 means the address has no shelf; such entries, those on
                // incorrectTid and those already logged in are skipped.
                if(tid == null || shelfId == -1 || tid.equals(incorrectTid) || farEndAddr.isShelfLoggedIn())
                    continue;
                
                // Key format is TID, dash, shelf, e.g. "NODEB" shelf 2 gives "NODEB-2"; repeated
                // pairs keep a single entry.
                String unavalShelf = tid + "-" + String.valueOf(shelfId);
                
                if(!unavailTIDMap.containsKey(unavalShelf))
                    unavailTIDMap.put(unavalShelf, "");
            }
        }
           
        if(!unavailTIDMap.isEmpty()){
            msg = "To continue, please log into the following TID-shelf(s):\n";
            ArrayList<String> unavailNEList = new ArrayList<String>(unavailTIDMap.keySet());
            
            // Entries are joined with ", " and a newline follows every sixth entry; with seven
            // entries the sixth is followed by ", \n" before the seventh, and with exactly six the
            // message ends "...\n".
            int tidRowCtr = 0;
            
            for(int idx = 0; idx < unavailNEList.size(); idx++){
                msg += unavailNEList.get(idx);
                    
                if(idx != unavailNEList.size() - 1)
                    msg += ", ";
                
                tidRowCtr++;
                
                if(tidRowCtr == 6){
                    tidRowCtr = 0;
                    msg += "\n";
                    
                }
            }
        }       
        
        // Stays null when no shelf was unavailable, so callers can use null to mean "nothing to
        // log into".
        return msg;  
    }
    
    /**
     * Scans the adjacencies of every logged reconfig model with no TID excluded and returns
     * TID-shelf keys such as "NODEB-2"; returns an empty list, never null, when nothing is found.
     */
    public ArrayList<String> getUnavailableNEList(){
        
        HashMap<String, String> unavailTIDMap = new HashMap<String, String>();
        
        ArrayList<NetworkReconfigModelI> loggedNEsModelList = 
            controller.getReconfigModelList();
        
        if(loggedNEsModelList == null)
            return new ArrayList<String>();
        
        // Null entries in the model list are skipped rather than failing the scan.
        for(NetworkReconfigModelI  aReconfigModel : loggedNEsModelList){
            
        
            if(aReconfigModel == null)
                continue;
            
            ArrayList<MemberShelf> memberList = 
                controller.getMemberShelvesInTIDc(aReconfigModel.getTid());

            if(memberList == null)
                continue;
            
            for(MemberShelf aShelf : memberList){
                
                TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(
                            aReconfigModel.getTid(), 
                            aShelf.getShelfNumber(), 
                            new RTRV_ADJ());
                
                if(adjRes == null)
                    continue;
                    
                ArrayList<TL1ResponseLine> adjsRespLineList = adjRes.getLines();
                if(adjsRespLineList == null)
                    continue;
                
                for(TL1ResponseLine aRespLine : adjsRespLineList){
                    
                    FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);
                    
                    if(farEndAddr == null)
                        continue;
                    
                    String tid = farEndAddr.getTid();
                    int shelfId = farEndAddr.getShelf();
                        
                    if(tid == null || shelfId == -1 || farEndAddr.isShelfLoggedIn())
                        continue;
                    
                    String unavalShelf = tid + "-" + String.valueOf(shelfId);
                    
                    if(!unavailTIDMap.containsKey(unavalShelf))
                        unavailTIDMap.put(unavalShelf, "");
                   
                }
            }
        }
        
        return new ArrayList<String>(unavailTIDMap.keySet());
    }
    
    /**
     * Formats the result of getUnavailableNEList() with the same six-per-line layout as the
     * two-argument variant, or returns null when the list is empty.
     */
    public String getUnavailableNEListMsg(){
        
        ArrayList<String> unavailNEList = getUnavailableNEList();
        
        if(unavailNEList != null && !unavailNEList.isEmpty()){
            String msg = "To continue, please log into the following TID-shelf(s):\n";
            
            int tidRowCtr = 0;
            
            for(int idx = 0; idx < unavailNEList.size(); idx++){
                msg += unavailNEList.get(idx);
                    
                if(idx != unavailNEList.size() - 1)
                    msg += ", ";
                
                tidRowCtr++;
                
                if(tidRowCtr == 6){
                    tidRowCtr = 0;
                    msg += "\n";
                    
                }
            }
            
            return msg;
        }
        
        return null;
    }
    // this function is to check whether ED-ADJ should be sent or not
    public boolean isEdAdjSentToCorrectFarEndAddressses(
            String oldTid, String newTid, ReconfigTL1Manager tl1Mgr){
        
        boolean isEdAdjSent = false;
        
        ArrayList<NetworkReconfigModelI> loggedNEsModelList = 
            controller.getReconfigModelList();
        
        if(loggedNEsModelList == null)
            return false;
        
        // Incremented once per member shelf whose set is sent, not once per model, so a model with
        // two shelves needing edits adds 2.
        modelCounterForAdjModification = 0;

        for(NetworkReconfigModelI  aReconfigModel : loggedNEsModelList){
            
            if(aReconfigModel == null)
                continue;
            
            ArrayList<MemberShelf> memberList = 
                controller.getMemberShelvesInTIDc(aReconfigModel.getTid());

            if(memberList == null)
                continue;
            
            for(MemberShelf aShelf : memberList) {
                
                TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(
                            aReconfigModel.getTid(), 
                            aShelf.getShelfNumber(), 
                            new RTRV_ADJ());
                
                if(adjRes == null)
                    continue;
                    
                ArrayList<TL1ResponseLine> adjsRespLineList = adjRes.getLines();
                
                if(adjsRespLineList == null)
                    continue;
                
                // A fresh map per shelf; keys "Change to array0", "Change to array1" and so on are
                // unique, so no operation overwrites another.
                HashMap<String, ReconfigTL1Operation> opSet = 
                    new HashMap<String, ReconfigTL1Operation>();
                
                int counter = 0;
                
                for(TL1ResponseLine originalAdjLine : adjsRespLineList){
                    
                    TL1Cmd cmd = new ED_ADJ();
                    
                    // DERIVED adjacencies are skipped and never edited; only provisioned ones are
                    // rewritten.
                    if("DERIVED".equals(originalAdjLine.getParm("ADJSTAT")))
                        continue;
                    
                    // Matches only far end addresses that begin with the old TID followed by a
                    // dash, so "ABC-" does not match "XABC-1-2"; a line without PROVFEADDR is
                    // skipped.
                    if(originalAdjLine.getParm("PROVFEADDR") != null && originalAdjLine.getParm("PROVFEADDR").startsWith(oldTid + "-")){
                        
                        String msg = null;
                        
                        // This check is reached only for lines that need editing; a shelf that is
                        // not logged in ends the whole call with false, while sets already sent
                        // for earlier shelves stay sent and counted.
                        if(!controller.isShelfLoggedIn(aReconfigModel.getTid(), aShelf.getShelfNumber())){
                            msg = "To continue, please log into " + aReconfigModel.getTid();
                            controller.showPopUp(msg, "Unavailable NE");
                            return false;
                        }
                        
                        
                        // The line is rebuilt with newTid and three null arguments; the PROVFEADDR
                        // of the result is checked below before anything is queued.
                        TL1ResponseLine modifiedAdjLine =
                            FarEndAddr.getEdAdjLineWithModifiedPROVFEADDR(
                                 controller,
                                 originalAdjLine,
                                 newTid,
                                 null,
                                 null,
                                 null);
                                    
                        // Both the old and the rebuilt address must be present and non-empty;
                        // otherwise the current step is marked failed and the scan goes on with
                        // the next line without queuing this one.
                        if( (originalAdjLine.getParm("PROVFEADDR") != null) &&
                            (modifiedAdjLine.getParm("PROVFEADDR") != null) &&
                            (!originalAdjLine.getParm("PROVFEADDR").equals("")) &&
                            (!modifiedAdjLine.getParm("PROVFEADDR").equals(""))){
                            
                        	msg = "Change adj on TID " + aReconfigModel.getTid() + ": " +
                        		  originalAdjLine.getParm("aid") + 
                        		  " from: " + originalAdjLine.getParm("PROVFEADDR")+
                        		  " to: " + modifiedAdjLine.getParm("PROVFEADDR");
                        	
                            controller.showStatusMessage(msg);
                            // Queues the send operation built from the rebuilt line for this
                            // model; nothing is sent until the whole shelf has been scanned.
                            opSet.put("Change to array" + counter,
                                    aReconfigModel.getSendOperation(cmd, modifiedAdjLine));
                            counter++;
                            
                        } else
                        	controller.currentStepFailure("Error far end address not modified: " +
                        			originalAdjLine.getParm("PROVFEADDR"));
                    }
                    
                }
                
                // A shelf with no matching lines sends nothing and does not change the counter or
                // the result.
                if(counter > 0){
                    
                    modelCounterForAdjModification++;
                    controller.showStatusMessage("Editing ADJs");
                    controller.setBusyCursor();
                    // All edits for this shelf go out together as one command set labelled
                    // "edAdjCmd" on this model.
                    tl1Mgr.sendCmdSet(opSet, "edAdjCmd", aReconfigModel);
                    isEdAdjSent = true;
                }
            }
        }
        
        return isEdAdjSent;
    }
}
