package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove;

import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.ED_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_TIDSLOTSEQ;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.ReconfigTL1Manager;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.common.utils.CmnStepsUtils;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.ReconfigTL1Operation;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is common class for all configure steps. It initalizes the state data of
 * the reconfig tool.
 * 
 */
public class ReconfigToolCommon extends CmnStepsUtils {

    /**
     * Counts the models whose ADJ modifications are still outstanding
     */
    private int modelCounterForAdjModification = 0;

    /**
     * Counts the models whose ADJ retrievals are still outstanding
     */
    private int modelCounterForAdjRetrieval = 0;

    /**
     * Constructor for ReconfigToolCommon
     * 
     * @param controller
     *            reconfig controller
     */
    public ReconfigToolCommon(ReconfigController controller) {
        super(controller);
    }

    /**
     * This method reads the reconfig state data storage, restarts the reconfig
     * tool, initializes the step view, and initializes and saves all controller
     * data if state data does not exist
     */
    @Override
    public void initializeState() {

        // Get user data directory path
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Ensures exactly one separator before the tool data directory is appended.
        if (!userConfigDir.endsWith(File.separator)) {
            userConfigDir = userConfigDir + File.separator;
        }

        // Get tool specific data directory path
        String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
        String toolID = toolResources.getStringSafely("Tool.ID");

        // Set up access to reconfig state and network data
        directoryName = userConfigDir + toolDataDirectory;

        // Create directory to save storage data
        File tempFile = new File(directoryName);
        // The result of mkdirs is not checked; a directory that already exists is left as is.
        tempFile.mkdirs();

        // Build the state and network data file paths
        String stateFileName = "reconfigStateData.xml";
        String dataFileName = "reconfigNetworkData.xml";
        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

        // Check if files exist -- if they do not exist , simply start over
        // the reconfig process
        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);

        boolean decision = false;
        // The resume prompt is shown only when both the state and network files exist; if either
        // is missing the tool starts over.
        if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
            decision = controller.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?",
                    "Restart Reconfig");
        }

        // if user selects 'yes', we open up the existing state file
        if (decision) {
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);

            // instantiate the save stored shelf data into DOM tree
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();

        } else { // otherwise archive the state files and start over

            // Existing state is archived before the template is loaded, so a new run begins from
            // reconfigTemplate.xml.
            archiveDataAndState();

            stateData = ReconfigStateStorage.getInstance(toolID);
            String reconfigStateXmlFile = new String("reconfig/xml/reconfigTemplate.xml");

            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getNewReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDom();
            networkReconfigModel.writeDomToFile();

            // Member data is reset only on a new run; a resumed run keeps what the saved files
            // restore.
            initializeData(); // Setup internal member variables

            controller.clearReconfigModelData(toolID);

            controller.reinitializeSteps();
        }

        // Now initialize the state of the steps

        // Get current step
        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // The saved current-step index must parse as an int; a non-numeric value throws
        // NumberFormatException before any step is restored.
        int currStepIdx = Integer.parseInt(currStepIdxStr);

        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        // Initialize last step
        int stepIdx = controller.getStepsDataClass().getNumberOfSteps() - 1;
        // Steps are restored from the last index downward, one fixed block per index; with no
        // steps the index is -1 and nothing is restored. Each block returns early once the index
        // passes below 0, so a tool with fewer steps stops part way.
        if (stepIdx == -1) {
            return;
        }

        String stepState = stateData.getStepState(stepIdx);
        if (stepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (stepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            // A cleared step is blocked unless it is the saved current step, so only the step the
            // user was on stays open for input.
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        String previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);

            // Special case
            if (areConnectionsRecreated() && isReconfigAlarmCleared()) {
                controller.unblockStep(stepIdx + 1);
            }
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);

            // Special case
            if (areConnectionsRetrieved() && isReconfigAlarmSet() && areConnectionsSaved()) {
                controller.unblockStep(stepIdx + 1);
            }

        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            controller.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // make Common Info Visible
        controller.setCommonInfo(getDocFilterString());

        // Initialize previous step, restoring the source and destination shelves
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();
        String toNeShelfId = stateData.getToNeShelfID();
        String toNeTid = stateData.getToNeTid();
        ReconfigShelf tempDestShelf = null;
        // "NULL" is the stored marker for a shelf not yet chosen; only other values are parsed as
        // shelf numbers, and those must be numeric.
        if (!toNeShelfId.equals("NULL")) {
            tempDestShelf = controller.getReconfigShelf(toNeTid, Integer.parseInt(toNeShelfId));
        }

        ReconfigShelf tempSourceShelf = null;
        if (!fromNeShelfId.equals("NULL")) {
            tempSourceShelf = controller.getReconfigShelf(fromNeTid, Integer.parseInt(fromNeShelfId));
        }

        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);

            if (tempDestShelf != null) {
                destShelf = tempDestShelf;
            } else {
                // The destination shelf is also looked up under the source TID, since after the
                // primary move the destination shelf can sit under that TID.
                tempDestShelf = controller.getReconfigShelf(fromNeTid, Integer.parseInt(toNeShelfId));
                if (tempDestShelf != null) {
                    destShelf = tempDestShelf;
                } else if (!isPrimaryshipMoved()
                        || (isPrimaryshipMoved() && isTIDSetToDestTID())) {
                    controller.showPopUp("Please Login to destination shelf and relaunch tool!");
                    controller.getFrame().closeWindow();
                }
            }

            if (tempSourceShelf != null) {
                sourceShelf = tempSourceShelf;
            } else {
                // A missing source shelf is only an error before the primary has moved; after the
                // move it may no longer exist under its old TID.
                if (!isPrimaryshipMoved()) {
                    controller.showPopUp("Please Login to source shelf and relaunch tool!");
                    controller.getFrame().closeWindow();
                }
            }
            // A passed shelf-selection step always unblocks the next step, even when a relaunch
            // pop-up has just been shown.
            controller.unblockStep(stepIdx + 1);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);

            if (tempDestShelf != null) {
                destShelf = tempDestShelf;
            }

            else if (!isPrimaryshipMoved()
                    || (isPrimaryshipMoved() && isTIDSetToDestTID())) {
                controller.showPopUp("Please Login to destination shelf and relaunch tool!");
                controller.getFrame().closeWindow();
            }
            // In the FAIL path destShelf is assigned the lookup result unconditionally, so it
            // becomes null when the destination shelf was not found.
            destShelf = tempDestShelf;

            if (tempSourceShelf != null) {
                sourceShelf = tempSourceShelf;
            } else {
                if (!isPrimaryshipMoved()) {
                    controller.showPopUp("Please Login to source shelf and relaunch tool!");
                    controller.getFrame().closeWindow();
                }
            }
        } else {
            controller.stepClear(stepIdx);

            // A step that neither passed nor failed has no chosen shelves, so both are reset to
            // null.
            destShelf = null;
            sourceShelf = null;

            if (stepIdx != currStepIdx) {
                controller.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Initialize previous step
        stepIdx--;
        if (stepIdx == -1) {
            return;
        }

        previousStepState = stateData.getStepState(stepIdx);
        if (previousStepState.equals("PASS")) {
            controller.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (previousStepState.equals("FAIL")) {
            controller.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            // The first step is never blocked, since there is no earlier step it could wait on.
            controller.stepClear(stepIdx);
        }

        // Set current step to last saved step state file position.
        String currentStep = stateData.getCurrentReconfigStep();
        // The current step is set last, after every step's state is restored, using the same saved
        // index read at the start.
        controller.setCurrentStep(Integer.parseInt(currentStep));
    }


    /**
     * Stores the final NE information in the template xml file.
     * 
     * @param tid
     *            final NE tid
     * @param shelfId
     *            final NE shelf id
     * @param siteName
     *            final NE site name
     * @param siteID
     *            final NE site id
     * @param ipAddr
     *            final NE ip address
     */
    public void setFinalNeData(String tid, String shelfId, String siteName, String siteID, String ipAddr) {

        // This method sets final NE information inside of the element.
        stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.TID"), tid);

        stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.ShelfID"), shelfId);

        stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteName"), siteName);

        stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteID"), siteID);

        stateData.setAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.IPAddr"), ipAddr);
    }

    /**
     * Retrieve final NE tid from the reconfig template xml file
     * 
     * @return attribute information
     */
    public String getFinalNeTid() {

        return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.TID"));
    }

    /**
     * Retrieve final NE shelf id from the reconfig template xml file
     * 
     * @return attribute information
     */
    public String getFinalNeShelfId() {

        return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.ShelfID"));
    }

    /**
     * This function returns the final NE tid with quotations.
     * 
     * @return final NE tid with quotes
     */
    public String getFinalNeTidWithQuote() {
        // Example: a final TID of NODE1 gives "NODE1" with the quote characters included.
        return ("\"" + getFinalNeTid() + "\"");
    }

    /**
     * This method retrieves the final NE site name information from the
     * template xml.
     * 
     * @return final NE site name
     */
    public String getFinalNeSiteName() {

        return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteName"));
    }

    /**
     * This method retrieves the final NE site id information from the template
     * xml.
     * 
     * @return final NE site id
     */
    public String getFinalNeSiteID() {

        return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.SiteID"));
    }

    /**
     * This method retrieves the final NE ip address information from the
     * template xml.
     * 
     * @return final NE ip address
     */
    public String getFinalNeIPAddr() {

        return stateData.getAttribute(toolResources.getStringSafely("XMLElem.FinalNE"), toolResources.getStringSafely("XMLAttr.IPAddr"));
    }

    /**
     * This method sets the flag indicating if all shelves in all NEs are
     * restarted together or not
     * 
     * @param areRestarted
     *            flag
     */
    public void setAreShelvesRestartedForCDC(boolean areRestarted) {
        // This method sets areShelvesRestartedForCDC information inside of the
        // element.
        stateData.setAttribute(toolResources.getStringSafely("XMLElem.AreShelvesRestartedForCDC"), areRestarted ? "TRUE" : "FALSE");

        // Persist the state data to file
        stateData.writeDomToFile(reconfigStateDataPath);

    }

    /**
     * This method gets the flag indicating if all shelves in all NEs are
     * restarted together or not
     * 
     * @return flag
     */
    public boolean getAreShelvesRestartedForCDC() {
        String areRestartedStr = stateData.getAttribute(toolResources.getStringSafely("XMLElem.AreShelvesRestartedForCDC"));
        // Any stored value other than TRUE, in any letter case, reads as false.
        return areRestartedStr.equalsIgnoreCase("TRUE");
    }

    /**
     * This method sets the flag indicating if all non-primary shelves in a TID
     * are in sync with the primary shelf
     * 
     * @param areInSync
     *            flag
     */
    public void setAreAllShelvesInSync(boolean areInSync) {
        // This method sets areAllShelvesInSync information inside of the
        // element.
        stateData.setAttribute(toolResources.getStringSafely("XMLElem.AreAllShelvesInSync"), areInSync ? "TRUE" : "FALSE");

        // Persist the state data to file
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * This method gets the flag indicating if all non-primary shelves in a TID
     * are in sync with the primary shelf
     * 
     * @return flag
     */
    public boolean getAreAllShelvesInSync() {
        String areInSyncStr = stateData.getAttribute(toolResources.getStringSafely("XMLElem.AreAllShelvesInSync"));
        // Any stored value other than TRUE, in any letter case, reads as false.
        return areInSyncStr.equalsIgnoreCase("TRUE");
    }

    /**
     * This method returns the modelCounterForAdjModification
     * 
     * @return modelCounterForAdjModification
     */
    public int getModelCounterForAdjModification() {
        return modelCounterForAdjModification;
    }

    /**
     * This method decrements the modelCounterForAdjModification
     */
    public void decrModelCounterForAdjModification() {
        // The counter is not checked against zero here; callers keep increments and decrements
        // paired with the commands sent.
        modelCounterForAdjModification--;
    }

    /**
     * This method increments the modelCounterForAdjModification
     */
    public void incrModelCounterForAdjModification() {
        modelCounterForAdjModification++;
    }

    /**
     * This method returns the modelCounterForAdjRetrieval
     * 
     * @return modelCounterForAdjRetrieval
     */
    public int getModelCounterForAdjRetrieval() {
        return modelCounterForAdjRetrieval;
    }

    /**
     * This method decrements the modelCounterForAdjRetrieval
     */
    public void decrModelCounterForAdjRetrieval() {
        // The counter is not checked against zero here; callers keep increments and decrements
        // paired with the commands sent.
        modelCounterForAdjRetrieval--;
    }

    /**
     * This method increments the modelCounterForAdjRetrieval
     */
    public void incrModelCounterForAdjRetrieval() {
        modelCounterForAdjRetrieval++;
    }

    /**
     * This method reads the stored ADJs of all member shelves in the TID and
     * collects the far end TIDs they point to
     * 
     * @param adjTid
     *            TID whose ADJs are examined
     * @return ArrayList of the TID itself and the far end TIDs of its ADJs
     */
    public ArrayList<String> getAffectedNEList(String adjTid) {
        // Create a map to keep all affected NE ids
        HashMap<String, String> affectedTIDMap = new HashMap<String, String>();

        // Put this adjTid as the first item
        affectedTIDMap.put(adjTid, "");

        // Find the model that corresponds to this TID
        NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);

        if (adjTidReconfModel != null) {
            // With no model for the TID, or no member list, the result holds only the given TID.
            ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(adjTidReconfModel.getTid());

            if (memberList == null) {
                return new ArrayList<String>(affectedTIDMap.keySet());
            }

            // Loop through all member shelves and read the ADJs of each
            // member
            for (MemberShelf aMemberShelf : memberList) {

                // Get the response from the stored response
                TL1Response memberShelfAdjRes = adjTidReconfModel.getStorage().getResponseFromDom(adjTidReconfModel.getTid(),
                        aMemberShelf.getShelfNumber(), new RTRV_ADJ());
                // Shelves with no stored RTRV-ADJ response are skipped rather than treated as
                // errors.
                if (memberShelfAdjRes == null) {
                    continue;
                }

                ArrayList<TL1ResponseLine> adjsRespLineList = memberShelfAdjRes.getLines();
                if (adjsRespLineList == null) {
                    continue;
                }

                for (TL1ResponseLine aRespLine : adjsRespLineList) {

                    // Attempt to create a FarEndAddr object from ADJ line
                    FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);

                    // If success, get the TID
                    if (farEndAddr == null) {
                        continue;
                    }

                    String tid = farEndAddr.getTid();
                    if (tid == null) {
                        continue;
                    }

                    // Register it into HashMap, doesn't matter if its new
                    // or it exists already
                    affectedTIDMap.put(tid, "");
                }
            }
        }

        // The order of the list follows HashMap key order, not insertion order, so the given TID
        // need not come first.
        return new ArrayList<String>(affectedTIDMap.keySet());
    }

    /**
     * This method retrieves ADJs from a TID
     * 
     * @param tl1Mgr
     *            reconfig tl1 manager
     * @param adjTid
     *            TID of a NE to retrieve ADJs from
     */
    public void rtrvAdjsFromTid(ReconfigTL1Manager tl1Mgr, String adjTid) {
        // Set cursors to busy
        controller.setBusyCursor();

        // Find the model that corresponds to this TID
        NetworkReconfigModelI adjTidReconfModel = controller.getNetworkReconfigModel(adjTid);

        // Reset modelCounterForAdjRetrieval
        modelCounterForAdjRetrieval = 0;

        if (adjTidReconfModel != null) {
            controller.showStatusMessage("Starting ADJ retrieval for TID " + adjTidReconfModel.getTid());

            // One count per RTRV-ADJ sent, so response handling can tell when all retrievals have
            // returned.
            modelCounterForAdjRetrieval++;

            // Set the controller busy
            controller.setBusyCursor();

            // Send a RTRV-ADJ command
            tl1Mgr.retrieve(new RTRV_ADJ(), adjTidReconfModel);
        }
    }

    /**
     * This method retrieves ADJs from every affected TID
     * 
     * @param tl1Mgr
     *            reconfig tl1 manager
     * @param affectedTidList
     *            list of affected TID
     */
    public void rtrvAllAdjs(ReconfigTL1Manager tl1Mgr, ArrayList<String> affectedTidList) {
        if (affectedTidList == null) {
            return;
        }

        // Set the controller busy
        controller.setBusyCursor();

        // Reset modelCounterForAdjRetrieval
        modelCounterForAdjRetrieval = 0;

        for (String aTid : affectedTidList) {

            // Find the model that corresponds to this TID
            NetworkReconfigModelI aReconfModel = controller.getNetworkReconfigModel(aTid);

            if (aReconfModel != null) {
                controller.showStatusMessage("Starting ADJ retrieval for TID " + aReconfModel.getTid());

                modelCounterForAdjRetrieval++;

                // Set the controller busy
                controller.setBusyCursor();

                // Send a RTRV-ADJ command
                tl1Mgr.retrieve(new RTRV_ADJ(), aReconfModel);
            }
        }
    }

    /**
     * This method builds a message listing the far end TID-shelves that are
     * referenced by ADJs of the member shelves in the merged TID and are not
     * logged in.
     * 
     * @param incorrectTid
     *            TID that is deleted
     * @param mergedTid
     *            TID that is a merged tid
     * @return message listing the unavailable TID-shelves, or null if there
     *         are none
     */
    public String getUnavailableNEList(String incorrectTid, String mergedTid) {
        if (incorrectTid == null || mergedTid == null) {
            return null;
        }
        String msg = null;

        // Create a map to keep all unavailable NE ids
        HashMap<String, String> unavailTIDMap = new HashMap<String, String>();

        // Find the model that corresponds to merged TID
        NetworkReconfigModelI mergedTidModel = controller.getNetworkReconfigModel(mergedTid);

        if (mergedTidModel == null) {
            return null;
        }

        // reset modelCounterForAdjModification
        modelCounterForAdjModification = 0;

        // get members of the merged TID
        ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(mergedTidModel.getTid());

        if (memberList == null) {
            return null;
        }

        // Loop through all member shelves and check each ADJ
        for (MemberShelf aShelf : memberList) {
            TL1Response adjRes = mergedTidModel.getStorage().getResponseFromDom(mergedTidModel.getTid(), aShelf.getShelfNumber(), new RTRV_ADJ());

            if (adjRes == null || adjRes.getLines() == null) {
                continue;
            }

            // loop through all ADJ lines
            for (TL1ResponseLine aRespLine : adjRes.getLines()) {

                // Attempt to create a FarEndAddr object from ADJ line

                FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, controller);

                // If success, get the TID
                if (farEndAddr == null) {
                    continue;
                }

                String tid = farEndAddr.getTid();
                int shelfId = farEndAddr.getShelf();

                // Links to the TID being deleted are ignored, as are far ends with no TID or a
                // shelf of -1.
                if (tid != null && shelfId != -1 && !tid.equals(incorrectTid)) {
                    // get current status

                    if (farEndAddr.isShelfLoggedIn()) {
                        // don't do anything because this shelf is already
                        // logged in
                    } else {
                        // Entries take the form TID-shelf, for example NODE2-3.
                        String unavalShelf = tid + "-" + String.valueOf(shelfId);

                        if (!unavailTIDMap.containsKey(unavalShelf)) {
                            unavailTIDMap.put(unavalShelf, "");
                        }
                    }
                }
            }
        }

        // Returns null when every referenced far-end shelf is logged in.
        if (!unavailTIDMap.isEmpty()) {
            msg = "To continue, please log into the following TID-shelf(s):" + "\n";

            ArrayList<String> unavailNEList = new ArrayList<String>(unavailTIDMap.keySet());

            int tidRowCtr = 0;

            for (int idx = 0; idx < unavailNEList.size(); idx++) {
                msg += unavailNEList.get(idx);

                // Example: seven entries produce six on the first line, each followed by ", ",
                // then a line break and the seventh alone.
                if (idx != (unavailNEList.size() - 1)) {
                    msg += ", ";
                }
                // Start a new line after every six entries
                tidRowCtr += 1;
                if (tidRowCtr == 6) {
                    tidRowCtr = 0;
                    msg += "\n";
                }
            }
        }

        return msg;
    }

    /**
     * This method checks the stored ADJs in all member shelves of the logged
     * NEs and sends ED-ADJ commands for those whose provisioned far end address
     * points to the incorrect TID, so that they point to the correct TID.
     * 
     * @param incorrectTid
     *            tid to be deleted
     * @param correctTid
     *            correct tid
     * @param tl1Mgr
     *            reconfig tl1 manager
     * 
     * @return true if at least one set of ADJ changes was sent
     */
    public boolean isEdAdjSentToCorrectFarEndAddressses(String incorrectTid, String correctTid, ReconfigTL1Manager tl1Mgr) {
        boolean isEdAdjSent = false;

        // Get the list of all NEs
        ArrayList<NetworkReconfigModelI> loggedNEsModelLIst = controller.getReconfigModelList();
        if (loggedNEsModelLIst == null || loggedNEsModelLIst.isEmpty()) {
            return false;
        }

        // reset modelCounterForAdjModification
        modelCounterForAdjModification = 0;

        // loop through all models
        for (NetworkReconfigModelI aReconfigModel : loggedNEsModelLIst) {
            if (aReconfigModel == null) {
                continue;
            }

            // get members of the logged TID
            ArrayList<MemberShelf> memberList = controller.getMemberShelvesInTIDc(aReconfigModel.getTid());

            if (memberList == null) {
                continue;
            }

            // Loop through all member shelves and check each ADJ
            for (MemberShelf aShelf : memberList) {
                TL1Response adjRes = aReconfigModel.getStorage().getResponseFromDom(aReconfigModel.getTid(), aShelf.getShelfNumber(), new RTRV_ADJ());

                if (adjRes == null || adjRes.getLines() == null) {
                    continue;
                }

                // <String, ReconfigTL1Operation> hashMap to store ED-ADJ
                // Operations for each shelf.
                HashMap<String, ReconfigTL1Operation> opSet = new HashMap<String, ReconfigTL1Operation>();

                // Keep track of the number of ADJs for this shelf that have
                // PROVFEADDR being incorrectTid.
                int counter = 0;

                // loop through all lines of ADJs to check if we need to make
                // changes
                for (TL1ResponseLine aRespLine : adjRes.getLines()) {

                    // Only non-derived ADJs pointing to the incorrect TID are modified
                    if (!"DERIVED".equals(aRespLine.getParm("ADJSTAT")) && aRespLine.getParm("PROVFEADDR") != null
                            && aRespLine.getParm("PROVFEADDR").indexOf(incorrectTid + "-") != -1) {
                        // check if this shelf is logged in
                        if (!controller.isShelfLoggedIn(aReconfigModel.getTid(), aShelf.getShelfNumber())) {
                            String msg = "To continue, please log into " + aReconfigModel.getTid();
                            controller.showPopUp(msg, "Unavailable NE");
                            // One unreachable shelf aborts the whole run with false, even if
                            // command sets were already sent to earlier shelves.
                            return false;
                        }

                        // If shelf is logged then prepare a new command line
                        TL1ResponseLine sendLine = FarEndAddr.getEdAdjLineWithModifiedPROVFEADDR(controller, aRespLine, correctTid, null, null, null);

                        if (aRespLine.getParm("PROVFEADDR") != null && sendLine.getParm("PROVFEADDR") != null) {
                            if (!aRespLine.getParm("PROVFEADDR").equals("") && !sendLine.getParm("PROVFEADDR").equals("")) {
                                // Tell user we are going to modify the ADJ
                                String msg = "Prepare ADJ change on TID " + aReconfigModel.getTid() + ": " + aRespLine.getParm("aid") + " from "
                                        + aRespLine.getParm("PROVFEADDR") + " to " + sendLine.getParm("PROVFEADDR");

                                controller.showStatusMessage(msg);

                                // Add command line to opSet.
                                opSet.put("Change to array" + counter, aReconfigModel.getSendOperation(new ED_ADJ(), sendLine));

                                counter++;
                            } else {
                                controller.currentStepFailure("Error far end address not modified: " + aRespLine.getParm("PROVFEADDR"));
                            }
                        } else {
                            controller.currentStepFailure("Error far end address not modified: " + aRespLine.getParm("PROVFEADDR"));
                        }

                    }
                }

                // One command set per shelf, counted once, however many ADJs it changes.
                if (counter > 0) {
                    modelCounterForAdjModification++;

                    // If there exists opSet, send it.
                    controller.showStatusMessage("Send ADJ change(s) [edAdjCmd] to TID " + aReconfigModel.getTid());
                    controller.setBusyCursor();

                    tl1Mgr.sendCmdSet(opSet, "edAdjCmd", aReconfigModel);

                    isEdAdjSent = true;
                }
            }
        }
        return isEdAdjSent;
    }

    /**
     * get tid slot sequence instance from local storage
     * 
     * @return tid slot sequence instance
     */
    public TL1Response getTIDSlotSequencingTopologyFromSaved() {
        String srcTID = getSourceShelfTid();
        // The saved source shelf id must be numeric or parsing throws.
        int srcPrimaryShelfID = Integer.parseInt(getSourceShelfId());

        NetworkReconfigModelI model = controller.getNetworkReconfigModel(srcTID);
        // Returns null when the source TID has no model loaded.
        if (model == null)
            return null;

        return model.getStorage().getResponseFromDom(srcTID, srcPrimaryShelfID,
                new RTRV_TOPO_TIDSLOTSEQ());
    }
}
