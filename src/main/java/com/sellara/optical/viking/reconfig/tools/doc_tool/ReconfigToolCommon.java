package com.sellara.optical.viking.reconfig.tools.doc_tool;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.sellara.optical.viking.reconfig.tools.doc_tool.resources.ReconfigToolResources;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;

public class ReconfigToolCommon implements ReconfigCommonI {

    private static final String tl1Delimiter = "-"; // TL1 AID field delimiter

    private ResourceAdapter commonResources =
            new ResourceAdapter("reconfig.fwk.general",
                                ReconfigStateStorage.class.getClassLoader());

    /**
     * tool specific resources
     */
    private ResourceAdapter toolResources =
            new ResourceAdapter("reconfig.tools.doc_tool.general",
                                ReconfigStateStorage.class.getClassLoader());

    // translation status strings
    public static final String DOC_OOS =
                ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");

    public static final String DOC_IS =
            ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");

    public static final String DOC_CHAN_OPTIMIZED =
            ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");

    public static final String DOC_CHAN_NOT_OPTIMAL =
            ReconfigToolResources.resources.getStringSafely("TL1.DocChanNotOptimal");

    public static final String DOC_CHAN_INACTIVE =
            ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");

    // class variables
    private ReconfigController reconfigController = null;

    // the interface to read and write information to the save state file
    // can be used for class state and step state
    ReconfigStateStorageI stateData = null;
    String reconfigStateDataPath = null;

    // these are needed to archive the data and state files
    String directoryName = null; // data directory

    private ReconfigShelf sourceShelf = null;

    /**
     * the following are state variables
     * these are used to maintain sequence in the case of recovery
     */
    private boolean areConnectionsSavedInFile = false;
    private boolean areConnectionsRetrieved = false;
    private boolean areConnectionsDeleted = false;
    private boolean areConnectionsRecreated = false;
    private boolean isReconfigAlarmSet = false;
    private boolean isReconfigAlarmCleared = false;
    private boolean isPrimaryshipMoved = false;
    private boolean useAdvancedDoc = false;
    private boolean docDataSaved = false;

    /**
     * The following store the persistant DOC and trail data used in ordering and send.
     */
    ArrayList<PhotonicConnectionDataI> retrievedConnections = null;
    ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
    ArrayList<TL1ResponseLine> persitantAllDocEntries = null;

    /**
     * Constructor.
     */
    public ReconfigToolCommon(ReconfigController reconfigController) {
        this.reconfigController = reconfigController;
    }

    /**
     * Sets up the state and network data files for the tool. If both files exist and the user
     * chooses to continue, they are loaded; otherwise they are archived and built fresh from the
     * bundled template. The step panels are then restored from the saved states, last step first.
     */
    @Override
    public void initializeState() {
        // setup the save state file location
        // determine and store the current directory of the user's config path
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Keeps the path joins below from merging the directory name into the tool directory name.
        if (!userConfigDir.endsWith(File.separator)) {
            userConfigDir = userConfigDir + File.separator;
        }

        // setup directory name to store data and state files
        String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
        String toolID = toolResources.getStringSafely("Tool.ID");
        directoryName = userConfigDir + toolDataDirectory;

        // if directories do not exist, create them (works even if they do exist)
        File tempFile = new File(directoryName);
        tempFile.mkdirs();

        // file names
        String stateFileName = "reconfigStateData.xml";
        String dataFileName = "reconfigNetworkData.xml";

        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

        // if files do NOT exist don't need to restart (can use initialization object)
        // if files do exist, check if a restart is desired
        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);

        boolean decision = false;

        // Both files must exist; if only one is present it counts as a new reconfig, and the
        // existing file is archived.
        if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
            // then reconfig in progress prompt for continue
            decision = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n Would you like to continue?", "Restart Reconfig");
        }

        if (decision) {
            // "yes, reconfig in progress" so initialize the state/data with the existing save files
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);

            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID,
                    ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();
        }
        else {
            // "no, new reconfig" so archive previous state/data and initialize data with initialization objects
            archiveDataAndState();

            stateData = ReconfigStateStorage.getInstance(toolID);

            String reconfigStateXmlFile = new String("reconfig/xml/reconfigDocToolState.xml");
            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);

            NetworkReconfigModel networkReconfigModel =
                    new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
            // The new DOM is written out right away, so the data file exists on disk before any
            // step runs.
            networkReconfigModel.initializeDom();
            networkReconfigModel.writeDomToFile();

            reconfigController.clearReconfigModelData(toolID); // clear the stored model data

            // reset all the step panel labels to init state
            reconfigController.reinitializeSteps();
        }

        // update all the steps (panels) with the recovered state
        // start with the last step and go backwards
        // for each step, update the panel text and set color based on state read
        // from the state file, blocking steps as needed
        String currStepIdxStr = stateData.getCurrentReconfigStep();

        // this the 0 based index of the current selected step (converted here from String)
        int currStepIdx = Integer.parseInt(currStepIdxStr);

        String prevStepNotComplStr =
                toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        // index of the last step (0 based)
        int stepIdx = ReconfigToolSteps.getNumberOfSteps() -1;

        // No steps are defined, so there are no panels to restore.
        if (stepIdx == -1) {
            return;
        }

        String stepState = stateData.getStepState(stepIdx);

        if (stepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (stepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            // Unstarted steps other than the current one are blocked so they cannot be run out of
            // order.
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String prevStepState = stateData.getStepState(stepIdx);

        if (prevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (prevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String secondPrevStepState = stateData.getStepState(stepIdx);

        if (secondPrevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (secondPrevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String thirdPrevStepState = stateData.getStepState(stepIdx);

        if (thirdPrevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (thirdPrevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // Restored only once the step count reaches this point; with three or fewer steps the
        // cached flag stays false.
        getDocDataSavedAttributes(); // restore the DOC data saved flag from the state data

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String fourthPrevStepState = stateData.getStepState(stepIdx);

        // Restored before the step state is applied, so getDocFilterString below shows the saved
        // filter setting.
        getAdvancedDocAttributes();

        if (fourthPrevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (fourthPrevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // update common information to show doc filter on or off
        reconfigController.setCommonInfo(getDocFilterString());

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String fifthPrevStepState = stateData.getStepState(stepIdx);

        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();

        ReconfigShelf tempSourceShelf = null;

        // if can get a sourceShelf from restart data restore the sourceShelf
        if (!fromNeShelfId.equals("NULL")) {
            tempSourceShelf = reconfigController.getReconfigShelf(
                fromNeTid, Integer.parseInt(fromNeShelfId));
        }

        if (fifthPrevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            // A step that passed or failed needs the source shelf it recorded. When that shelf is
            // not logged in, the tool asks for login and closes.
            if (tempSourceShelf != null) {
                sourceShelf = tempSourceShelf;
            }
            else {
                // warn the user the source shelf is not available

                reconfigController.showPopUp(
                        "Please Login to source shelf and relaunch tool!");

                reconfigController.getFrame().closeWindow();
            }
            // unblock the next step
            reconfigController.unblockStep(stepIdx + 1);
        }
        else if (fifthPrevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
            if (tempSourceShelf != null) {
                sourceShelf = tempSourceShelf;
            }
            else {
                // warn the user the source shelf is not available

                reconfigController.showPopUp(
                        "Please Login to source shelf and relaunch tool!");

                reconfigController.getFrame().closeWindow();
            }
        }
        else {
            // neither PASS nor FAIL so must be init so do clear and if needed block
            reconfigController.stepClear(stepIdx);
            // An unstarted step has no shelf chosen yet, so any source shelf is dropped.
            sourceShelf = null;
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        // move to the previous step, stop if there is none
        if (--stepIdx == -1) {
            return;
        }

        String sixthPrevStepState = stateData.getStepState(stepIdx);

        if (sixthPrevStepState.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        }
        else if (sixthPrevStepState.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        }
        else {
            // neither PASS nor FAIL so must be init so do clear
            reconfigController.stepClear(stepIdx);
        }

        // set current step to last step executed
        String currentStep = stateData.getCurrentReconfigStep();
        reconfigController.setCurrentStep(Integer.parseInt(currentStep));
    }

    private String getStepRecoveryString(String statusStr, int stepIdx) {
        return "Step " + reconfigController.getStepTitle(stepIdx)
                        + " - recovery status: " + statusStr;
    }

    /**
     * Renames the state and data files to backups stamped yyMMddHHmmss, e.g.
     * reconfigStateDataBackup_240131154502.xml, then archives the log file with the same stamp.
     * renameTo reports failure only through its result, which is not checked here, so a missing
     * file is skipped quietly.
     */
    @Override
    public void archiveDataAndState() {
        // archive previous state/data files

        // establish the backup file names with the current date and time stamp
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        Date date = new Date();
        String dateStr = dateFormat.format(date);

        // if the previous state file exists rename to a backup log file
        String reconfigStateDataPath =
                directoryName + File.separator + "reconfigStateData.xml";

        String reconfigStateDataPathBackup =
                directoryName + File.separator + "reconfigStateDataBackup_"
                + dateStr + ".xml";

        File stateData = new File(reconfigStateDataPath);
        File stateDataBackup = new File(reconfigStateDataPathBackup);

        if (stateData != null && stateDataBackup != null) {
            stateData.renameTo(stateDataBackup);
        }

        // if the previous data file exists rename to a backup log file
        String reconfigNetworkDataPath =
                directoryName + File.separator + "reconfigNetworkData.xml";

        String reconfigNetworkDataPathBackup =
                directoryName + File.separator + "reconfigNetworkDataBackup_"
                + dateStr + ".xml";

        File networkData = new File(reconfigNetworkDataPath);
        File networkDataBackup = new File(reconfigNetworkDataPathBackup);

        if (networkData != null && networkDataBackup != null) {
            networkData.renameTo(networkDataBackup);
        }

        // do the same for the log file
        reconfigController.getReconfigLogFile().archiveFile(dateStr);
    }

    /**
     * Caches the shelf and writes its TID and shelf id to the state file right away, so a later
     * recovery can look the shelf up again.
     */
    @Override
    public void setSourceShelf(ReconfigShelf sourceShelf) {
        this.sourceShelf = sourceShelf;
        // write out all the shelf information to the state file
        stateData.setFromNeTid(sourceShelf.getTidStr());
        stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the source shelf.
     *
     * @return ReconfigShelf - the source shelf
     */
    @Override
    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    @Override
    public void setDestShelf(ReconfigShelf destShelf) {
        reconfigController.writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
    }

    /**
     * Destination shelves are not supported by this tool, always returns null.
     *
     * @return null
     */
    @Override
    public ReconfigShelf getDestShelf() {
        reconfigController.writeReconfigLogToFile("GetDestShelf called. Destination not supported in this tool.");
        return null;
    }

    @Override
    public String getSourceShelfTid() {
        return stateData.getFromNeTid();
    }

    @Override
    public String getSourceShelfId() {
        return stateData.getFromNeShelfID();
    }

    /**
     * Blocks all steps other than the first step, for use when there is no state data
     * from a previous reconfig.
     */
    private void blockStepsWithNoStateData() {

        String prevStepNotComplStr =
                toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        // start index at 1 so as not to block the first step
        for (int idx = 1; idx < ReconfigToolSteps.getNumberOfSteps(); idx++) {
            reconfigController.blockStep(idx, prevStepNotComplStr);
        }
    }

    /**
     * Sets the state of a step record state PASSED for the step with 0 start [0] index.
     *
     * @param index - 0 start index of the states
     */
    @Override
    public void setStepSuccess(int index) {
        stateData.setStepState(index, "PASS");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Sets the state of a step record state FAILED for the step with 0 start [0] index.
     *
     * @param index - 0 start index of the states
     */
    @Override
    public void setStepFailed(int index) {
        stateData.setStepState(index, "FAIL");
        stateData.writeDomToFile(reconfigStateDataPath);

    }

    /**
     * Sets the state of a step record state to the init state for the step with 0 start [0] index.
     *
     * @param index - 0 start index of the states
     */
    @Override
    public void setStepInit(int index) {
        stateData.setStepState(index, "INIT");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * get and return the state for the given index.
     *
     * @param index - 0 start index of the states
     * @return state in String form
     */
    @Override
    public String getStepState(int index) {
        return stateData.getStepState(index);
    }

    /**
     * return the state of the current selected step.
     *
     * @return the current selected step's state
     */
    @Override
    public String getSelectedStepState() {
        return stateData.getStepState(reconfigController.getSelectedStepIndex());
    }

    /**
     * This sets the state file step selected index key to the new selected index value.
     *
     * @param index - 0 start index of the states
     */
    @Override
    public void setSelectedStep(int index) {
        stateData.setCurrentReconfigStep(Integer.toString(index));
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * connections have been saved.
     *
     * @param areSaved
     */
    public void setConnectionsSaved(boolean areSaved) {
        // The cached flag and the state file are updated together; the file is rewritten on every
        // call so a recovery sees the latest value.
        areConnectionsSavedInFile = areSaved;
        stateData.setAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"),
            areSaved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if connections are saved else false
     */
    public boolean areConnectionsSaved() {
        return areConnectionsSavedInFile;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * connections have been retrieved.
     *
     * @param areRetrieved
     */
    public void setConnectionsRetrieved(boolean areRetrieved) {

        areConnectionsRetrieved = areRetrieved;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsRetrieved"),
            areRetrieved ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if connections are retrieved else false
     */
    public boolean areConnectionsRetrieved() {
        return areConnectionsRetrieved;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * connections have been deleted.
     *
     * @param areDeleted
     */
    public void setConnectionsDeleted(boolean areDeleted) {

        areConnectionsDeleted = areDeleted;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsDeleted"),
            areDeleted ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if connections are deleted else false
     */
    public boolean areConnectionsDeleted() {
        return areConnectionsDeleted;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * connections have been recreated.
     *
     * @param areRecreated
     */
    public void setConnectionsRecreated(boolean areRecreated) {

        areConnectionsRecreated = areRecreated;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsRecreated"),
            areRecreated ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if connections are recreated else false
     */
    public boolean areConnectionsRecreated() {
        return areConnectionsRecreated;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * Reconfig alarm has been sent.
     *
     * @param isAlarmSet
     */
    public void setReconfigAlarm(boolean isAlarmSet) {

        isReconfigAlarmSet = isAlarmSet;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.IsReconfigAlarmSet"),
            isAlarmSet ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if the reconfig alarm is set, else false
     */
    public boolean isReconfigAlarmSet() {
        return isReconfigAlarmSet;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * Reconfig alarm has been cleared.
     *
     * @param isAlarmCleared
     */
    public void clearedReconfigAlarm(boolean isAlarmCleared) {

        isReconfigAlarmCleared = isAlarmCleared;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"),
            isAlarmCleared ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if the reconfig alarm is cleared, else false
     */
    public boolean isReconfigAlarmCleared() {
        return isReconfigAlarmCleared;
    }

    /**
     * Sets and maintains in both the cache variable and the persisted state data value if the
     * primaryship has been moved.
     *
     * @param isMoved
     */
    public void setPrimaryshipMoved(boolean isMoved) {

        isPrimaryshipMoved = isMoved;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.IsPrimaryshipMoved"),
            isMoved ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    /**
     * Returns the cached value only.
     * @return true if the primaryship is moved, else false
     */
    public boolean isPrimaryshipMoved() {
        return isPrimaryshipMoved;
    }

    public ResourceAdapter getCommonResources() {
        return commonResources;
    }

    public ResourceAdapter getToolResources() {
        return toolResources;
    }

    /**
     * Two OCH AIDs are paired when they have exactly five delimited fields and fields 0, 1, 2 and
     * 4 match, with field 3 free to differ. For example "OCH-1-2-3-9" and "OCH-1-2-4-9" are
     * paired.
     */
    private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {

        String[] firstAidArr = firstAid.split(tl1Delimiter);
        String[] secondAidArr = secondAid.split(tl1Delimiter);

        if ((firstAidArr.length == 5) && (secondAidArr.length == 5)) {
            // then both aids are the correct length for inspection
        }
        else {
            return false;
        }

        if (firstAidArr[0].equals("OCH") && firstAidArr[0].equals(secondAidArr[0]) &&
            firstAidArr[1].equals(secondAidArr[1]) && firstAidArr[2].equals(secondAidArr[2]) &&
            firstAidArr[4].equals(secondAidArr[4])) {
            return true;
        }
        else {
            return false;
        }
    }

    private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list) {

        if (list == null) {
            return false;
        }

        for (TL1ResponseLine line : list) {
            if (line.getParm("fromaid").equals(aid)) {
                return true;
            }
        }
        return false;
    }

    private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {

        if (list == null) {
            return false;
        }

        for (TL1ResponseLine line : list) {
            if (areCrsOchAidsPaired(aid, line.getParm("toaid"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Utility to derive the minimum list of crs-och commands required to
     * send to fully create the set of connections represented by the passed in list.
     * Entries marked as derived are skipped.
     *
     * @param inList - inbound list of 1 or 2 way crs-och lines.
     * @return - a list of one way crs-och lines representing the minimum to create
     *           from the inbound list of one or two way lines
     */
    public ArrayList<TL1ResponseLine> getCrsOchSendCmdList(ArrayList<TL1ResponseLine> inList) {

        ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();

        if (inList == null) {
            // nothing to process, return empty list
            return outList;
        }

        // iterate through list and add fromaid entries to a list
        // if the aid forms a pair with any aid already on the list
        // then don't add (2 way list)

        for (TL1ResponseLine line : inList) {
            if (line == null) {
                continue;
            }

            // getParm must give a non-null value for DERIVED, fromaid and cct, or this throws.
            if (line.getParm("DERIVED").equals("TRUE")) {
                // then two way entries have already been added
                continue;
            }

            // process if the fromaid is not already in the returned list
            // and the fromaid is not paired with any aid already on the list
            if (!isCrsOchAidDefinedInList(line.getParm("fromaid"), outList)) {
                // the line is not already defined in list
                if (line.getParm("cct").equals("2WAY") &&
                    isCrsOchAidPairedInList(line.getParm("fromaid"), outList)) {
                    // then is two way and the fromaid is paired to an aid already on the list
                    continue;
                }
                else {
                    // did not find in the list
                    outList.add(line);
                }
            }
        }

        return outList;
    }

    /**
     * Restores the cached retrieve related flags from the state data.
     */
    private void getRetrieveConnectionsAttributes() {

        String connectionsRetrieved = stateData.getAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsRetrieved"));

        if (connectionsRetrieved.equals("TRUE")) {
            areConnectionsRetrieved = true;
        }
        else {
            areConnectionsRetrieved = false;
        }

        String connectionsSaved = stateData
                .getAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"));

        if (connectionsSaved.equals("TRUE")) {
            areConnectionsSavedInFile = true;
        }
        else {
            areConnectionsSavedInFile = false;
        }

        String reconfigAlarmActive = stateData
                .getAttribute(commonResources.getStringSafely("Storage.IsReconfigAlarmSet"));

        if (reconfigAlarmActive.equals("TRUE")) {
            isReconfigAlarmSet = true;
        }
        else {
            isReconfigAlarmSet = false;
        }
    }

    /**
     * Restores the cached recreate related flags from the state data.
     */
    private void getRecreateConnectionsAttributes() {

        String connectionsRecreated = stateData.getAttribute(
            commonResources.getStringSafely("Storage.AreConnectionsRecreated"));

        if (connectionsRecreated.equals("TRUE")) {
            areConnectionsRecreated = true;
        }
        else {
            areConnectionsRecreated = false;
        }

        String reconfigAlarmActive = stateData.getAttribute(
            commonResources.getStringSafely("Storage.IsReconfigAlarmCleared"));

        if (reconfigAlarmActive.equals("TRUE")) {
            isReconfigAlarmCleared = true;
        }
        else {
            isReconfigAlarmCleared = false;
        }
    }

    /**
     * Restores the cached connections deleted flag from the state data.
     */
    private void getDeleteConnectionsAttributes() {

        String connectionsDeleted = stateData.getAttribute(commonResources
                .getStringSafely("Storage.AreConnectionsDeleted"));

        if (connectionsDeleted.equals("TRUE")) {
            areConnectionsDeleted = true;
        }
        else {
            areConnectionsDeleted = false;
        }
    }

    /**
     * Restores the cached advanced DOC flag from the state data.
     */
    private void getAdvancedDocAttributes() {

        String advancedDoc = stateData.getAttribute(
            commonResources.getStringSafely("Storage.UseAdvancedDoc"));

        if (advancedDoc.equals("TRUE")) {
            useAdvancedDoc = true;
        }
        else {
            useAdvancedDoc = false;
        }
    }

    /**
     * Clears the cached DOC lists so they are rebuilt, e.g. after a filter change.
     */
    public void clearPersistantDocLists() {
        persitantAllDocEntries = null;
        persitantAdvancedDocEndPoints = null;
    }

    /**
     * Lazy cache; a null result, which means no topology, is not cached, so the next call searches
     * again.
     */
    public ArrayList<TL1ResponseLine> getAllDocEntries() {
        if (persitantAllDocEntries == null) {
            persitantAllDocEntries = findAllDocEntries();
        }
        return persitantAllDocEntries;
    }

    private ArrayList<TL1ResponseLine> findAllDocEntries() {

        String tid = getSourceShelfTid();
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
        if (reconfigModel == null) {
            // then data not retreived or was deleted
            reconfigController.showStatusMessage(
                "Error: Find All Docs, no network data is available in model");
            return null;
        }

        TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");

        if (topoRes == null) {
            // then no topology data is known
            reconfigController.showStatusMessage(
                "Error: Find All Docs, no topology data is available in model");
            return null;
        }

        ArrayList<TL1ResponseLine> allDocs = topoRes.getLines();

        return allDocs;
    }

    /**
     * Lazy cache; failures return null and are retried on the next call, which can repeat the
     * pop-ups and step failures.
     */
    public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
        if (persitantAdvancedDocEndPoints == null) {
            persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
        }
        return persitantAdvancedDocEndPoints;
    }

    /**
     * Finds the end points of every DOC trail that starts at the source node's own site. Each
     * topology line for that node and site is walked in both directions through NEIGHBOR1 and
     * NEIGHBOR2. Returns null and fails the step or shows a warning when data is missing or a
     * trail cannot be ended. Returns an empty list when no model exists for the source TID.
     */
    private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {

        String siteId = null;

        // contains the doc topology for this node and the current site only
        ArrayList<TL1ResponseLine> srcTopoPointLines = new ArrayList<TL1ResponseLine>();

        // the DOC trail end points found
        ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine>();

        String srcTid = getSourceShelfTid();

        // get tl1Responses from the source tid
        NetworkReconfigModelI srcReconfigModel = reconfigController.getNetworkReconfigModel(srcTid);
        if (srcReconfigModel == null) {
            // then data not retreived or was deleted
            // cannot continue method
            return endPoints;
        }

        // RTRV-TOPO-OST
        TL1Response topoRes = srcReconfigModel.getResponse("RTRV-TOPO-OST");
        if (topoRes == null) {
            // then no topology known
            // cannot enable filter
            reconfigController.showPopUp(
                "DOC topology is not available. If this is expected\n" +
                "you can proceed by turning the DOC filter off and\n" +
                "then clicking the 'Confirm completion' button.", "WARNING");
            return null;
        }

        // RTRV-SHELF
        // using this response must determine what site, each shelf is members of
        TL1Response shelfRes = srcReconfigModel.getResponse("RTRV-SHELF");

        if (shelfRes == null || shelfRes.getLines() == null) {
            // then processing failed on get or no data
            reconfigController.stepFailure(
                "RTRV-SHELF: Data is not available. Please see log file.");
            return null;
        }

        Iterator<TL1ResponseLine> shelfIter = shelfRes.getLines().iterator();

        if (!shelfIter.hasNext()) {
            // then processing did not find entries on get
            reconfigController.stepFailure(
                "RTRV-SHELF: Entries are not available. Please see log file.");
            return null;
        }

        // get the first line
        TL1ResponseLine shelfLine = shelfIter.next();

        // get this node's siteId
        siteId = shelfLine.getParm("SITEID");

        // if no site id then warn the user
        if (siteId == null) {
            reconfigController.stepFailure("RTRV-SHELF: No Site ID data is available.");
            return null;
        }
        // end get tl1Responses

        // retrieve the ALL topo lines

        ArrayList<TL1ResponseLine> allTopoLines =
                topoRes.getLines();

        if (allTopoLines == null) {
            return null;
        }

        // get all the topo lines for this node and site and fill srcTopoPointLines
        for (TL1ResponseLine line : allTopoLines) {
            // getParm("TID") or "SITE" must not return null for any line, or this throws.
            if (line != null && line.getParm("TID").equals(srcReconfigModel.getTid()) &&
                    line.getParm("SITE").equals(siteId)) {
                srcTopoPointLines.add(line);
            }
        }

        for (TL1ResponseLine line : srcTopoPointLines) {

            // A line with neither neighbor cannot be placed on a trail, so advanced DOC cannot be
            // used and the whole search is abandoned.
            if (line.getParm("NEIGHBOR1") == null && line.getParm("NEIGHBOR2") == null) {
                //invalid topology wrt DOC support
                reconfigController.stepFailure("DOC filter, DOC topology neighbor information invalid. Please see log file");
                reconfigController.writeReconfigLogToFile("ERROR: Advanced Topology, both neighbors are null.\n"
                        + "Site = " + line.getParm("SITE") + " TID = " + line.getParm("TID")
                        + " SHELF = " + line.getParm("SHELF"));

                reconfigController.writeReconfigLogToFile(
                    "Current DOC topology not supported. Turn off DOC filter to proceed manually.");

                // stop further processing, this fails the step
                return null;
            }

            if (line.getParm("NEIGHBOR1") != null) {
                // then NEIGHBOR1 is not null
                // follow the trail through NEIGHBOR1 until its end is found
                allTopoLines = topoRes.getLines();

                Neighbor nb = new Neighbor(line);
                nb.next = line.getParm("NEIGHBOR1");
                // prev holds the opposite neighbor so the walk starts out heading away from it.
                nb.prev = line.getParm("NEIGHBOR2");

                // Each call advances the walk by one hop; the loop body is empty because
                // findNeighbour returns false once an end, a ring or a dead end is reached.
                while (findNeighbour(allTopoLines, nb)) {
                }

                if (nb.isEndFound()) {
                    // then got a valid end point
                    if (nb.nextLine != null && !endPoints.contains(nb.nextLine)) {
                        endPoints.add(nb.nextLine);
                    }
                }
                else if (nb.isRing() && nb.ringDocSite != null) {
                    // then have a ring and the site in the ring with the DOC enabled
                    endPoints.add(nb.ringDocSite);
                }
                else {
                    // then could not find the end point
                    // fail the step to warn the user the DOC
                    // trail is not supportable
                    reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file");
                    if (nb.currentLine != null) {

                        reconfigController.writeReconfigLogToFile("ERROR: DOC topology not supported, end point not found.\n" + "Site = "
                                + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID") + " SHELF = "
                                + nb.currentLine.getParm("SHELF"));
                    }

                    reconfigController.writeReconfigLogToFile(
                        "Current DOC topology not supported. Turn off DOC filter to proceed manually.");
                    return null;
                }
            }
            // else this line is always an end point of a doc-trail
            else if (line != null) {
                // not having a NEIGHBOR1 Means, the circuit will end at this point
                // because no further neighbors are defined
                if (!endPoints.contains(line)) {
                    endPoints.add(line);
                }
            }

            // Same walk as above in the other direction; a line in the middle of a trail can give
            // two end points.
            if (line.getParm("NEIGHBOR2") != null) {
                // then neighbor2 is not null
                allTopoLines = topoRes.getLines();

                Neighbor nb = new Neighbor(line);
                nb.next = line.getParm("NEIGHBOR2");
                nb.prev = line.getParm("NEIGHBOR1");

                while (findNeighbour(allTopoLines, nb)) {
                }

                if (nb.isEndFound()) {
                    // then got a valid end point
                    if (nb.nextLine != null && !endPoints.contains(nb.nextLine)) {
                        endPoints.add(nb.nextLine);
                    }
                    // else nothing
                }
                else if (nb.isRing() && nb.ringDocSite != null) {
                    // then have a ring and the site in the ring with the DOC enabled
                    endPoints.add(nb.ringDocSite);
                }
                else {

                    // then could not find the end point
                    // fail the step to warn the user the DOC
                    // trail is not supportable
                    reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file");
                    if (nb.currentLine != null) {

                        reconfigController.writeReconfigLogToFile("ERROR: Advanced topology not supported, end point not found.\n"
                                + "Site = " + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID")
                                + " SHELF = " + nb.currentLine.getParm("SHELF"));
                    }

                    reconfigController.writeReconfigLogToFile(
                        "Current DOC topology not supported. Turn off DOC filter to proceed manually.");
                    return null;
                }
            }
            else if (line != null) {
                // not having a NEIGHBOR2 Means, the circuit will end at this point
                // because no further neighbors are defined
                if (!endPoints.contains(line)) {
                    endPoints.add(line);
                }
            }
        }

        return endPoints;
    }

    /**
     * Takes one step along a DOC trail: finds the line named by nb.next whose own neighbor points
     * back at nb.currentLine. Returns true only when the walk moved to a middle node and should
     * continue; an end point, a ring closure, an invalid line or no match all return false.
     */
    private boolean findNeighbour(ArrayList<TL1ResponseLine> lines, Neighbor nb) {

        if (lines == null || nb == null) {
            return false;
        }

        // Cleared first so that a pass with no match leaves nextLine null, which makes
        // isEndFound() false for the caller.
        nb.nextLine = null;

        for (TL1ResponseLine line : lines) {

            // A candidate matches by TID, SITE, SHELF and PATH; it is accepted only if one of its
            // neighbors is the line the walk came from, so a line with the same address but the
            // wrong back-link is skipped.
            if (compareNeigborToLine(nb.next, line)) {
                // the neighbors match
                // compare the NEIGHBOR1 and NEIGHBOR2 with the current line
                if (line.getParm("NEIGHBOR2") == null) {
                    if (line.getParm("NEIGHBOR1") == null) {
                        // NEIGHBOR2 and NEIGHBOR1 are null
                        // invalid topology wrt DOC support
                        nb.invalidTopology();

                        // End Finding Neighbour.
                        return false;
                    }
                    else {
                        // then NEIGHBOR1 is not null
                        if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
                            // the previous neighbor was found as this
                            // node's NEIGHBOR1, so this line is the end point

                            nb.foundDocEndPoint(line);

                            // the outer processing adds the end point
                            // to the doc end point list.
                            // End Find Neighbour
                            return false;
                        }
                        else {
                            // the previous neighbor was not found as
                            // NEIGHBOR1 and so this node can not be the next node
                            continue;  // look for next
                        }
                    }
                }
                else if (line.getParm("NEIGHBOR1") == null) {
                    if (line.getParm("NEIGHBOR2") == null) {
                        // NEIGHBOR2 and NEIGHBOR1 are null
                        // invalid topology wrt DOC support
                        nb.invalidTopology();

                        // End Find Neighbour
                        return false;
                    }
                    else if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
                        // the previous neighbor was found as this
                        // node's NEIGHBOR2, so this line is the end point
                        nb.foundDocEndPoint(line);

                        // End find Neigbour
                        return false;
                    }
                    else {
                        // the previous neighbor was not found as
                        // NEIGHBOR2 and so this node can not be the next node
                        continue;
                    }
                }
                else if (compareNeigborToLine(line.getParm("NEIGHBOR1"), nb.currentLine)) {
                    // the neighbors are ok, set the current to next
                    // and set the new next then return
                    nb.setNext(line.getParm("NEIGHBOR2"), line);
                    // Returning to the start line means the trail is a ring with no end; stopping
                    // here keeps the while loop in the caller from running forever.
                    if (nb.isRing()) {
                        // back at the start line, stop processing
                        return false;
                    }
                    return true;
                }
                else if (compareNeigborToLine(line.getParm("NEIGHBOR2"), nb.currentLine)) {
                    // the neighbors are ok, set the correct current to next
                    // and set the new next then return
                    nb.setNext(line.getParm("NEIGHBOR1"), line);
                    if (nb.isRing()) {
                        // back at the start line, stop processing
                        return false;
                    }
                    return true;
                }
                else {
                    continue;
                }
            }
        }

        // indicate not end found
        nb.isEndFound = false;

        return false;
    }

    /**
     * Tests whether a neighbor string names this topology line. The line's TID, wrapped in
     * delimiters, is cut out of the neighbor, and the rest is read as site, shelf and path. For
     * example "S1-NE7-2-5" with TID "NE7" becomes "S1-2-5", giving site "S1", shelf "2", path "5".
     * Throws if the neighbor is null or if fewer than three fields remain.
     */
    boolean compareNeigborToLine(String neighbor, TL1ResponseLine line) {

        final String tl1Delimiter = "-";

        // Only a substring test, so a TID that is part of a longer TID also passes here; the field
        // comparison below has to reject it.
        if (neighbor.contains(line.getParm("TID"))) {
            // then the outside tids match

            String modifiedNeighbor = neighbor.replace(tl1Delimiter + line.getParm("TID") + tl1Delimiter, tl1Delimiter);
            // now neighbor should be split into site, shelf and path
            String[] result = modifiedNeighbor.split(tl1Delimiter);
            String site = result[0];
            String shelf = result[1];
            String path = result[2];

            if (line.getParm("SITE").equals(site) && line.getParm("SHELF").equals(shelf) && line.getParm("PATH").equals(path)) {
                // then the neighbor and the line are determined to be the same
                return true;
            }
        }

        return false;

    }

    /**
     * The docaid is split on the delimiter and fields 1 and 2 are read as shelf and OTS instance;
     * a docaid with fewer than three fields throws.
     */
    public boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines) {

        if (topoLines == null) {
            return false;
        }

        final String tl1Delimiter = "-";

        String[] result = doc.getParm("docaid").split(tl1Delimiter);
        String shelf = result[1];
        String instance = result[2];

        for (TL1ResponseLine topoLine : topoLines) {
            if (topoLine.getParm("SHELF").equals(shelf) && topoLine.getParm("OTS").equals(instance)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Mutable cursor for one walk along a DOC trail. It holds the neighbor strings and the lines
     * for the previous, current and next hop, the start line used to detect a ring, and the DOC
     * site seen on a ring.
     */
    private class Neighbor {

        /**
         * State of the walk along a DOC trail.
         */
        private boolean isEndFound = false;
        /**
         * Boxed Boolean; isRing() unboxes it, which works only while it is never set to null.
         */
        private Boolean isRing = false;

        public String prev = null;
        public String next = null;
        public String current = null;

        public TL1ResponseLine currentLine = null;
        public TL1ResponseLine nextLine = null;
        public TL1ResponseLine startLine = null;
        public TL1ResponseLine ringDocSite = null;  // site along ring with doc state not na

        public LinkedHashSet<TL1ResponseLine> neighborList = new LinkedHashSet<TL1ResponseLine>();

        public Neighbor(TL1ResponseLine line) {
            if (line == null) {
                return;
            }
            startLine = line;
            currentLine = line;

            neighborList.add(line);
        }

        public void invalidTopology() {
            // indicate failure to find end of trail point
            isEndFound = false;
        }

        public void foundDocEndPoint(TL1ResponseLine line) {
            isEndFound = true;
            // set next line so outer processing can determine end point
            nextLine = line;
        }

        /**
         * Moves the cursor one hop: next becomes current and the given neighbor becomes the new
         * next. The start line is not added again, so a return to it marks a ring.
         */
        public void setNext(String neighbor, TL1ResponseLine line) {
            isEndFound = false;
            prev = current;
            current = next;
            next = neighbor;

            // set the nextLine as it should be
            nextLine = line;
            currentLine = line;

            if (isSameAsStartLine(line) == false) {
                neighborList.add(line);
            }
            else {
                isRing = true;
            }

            // remember the site with a DOC state other than NA
            if (!line.getParm("DOCSTATE").equals("NA")) {
                ringDocSite = line;
            }
        }

        /**
         * Two lines count as the same node when OSID, SITE, TID, SHELF and PATH all match.
         */
        private boolean isSameAsStartLine(TL1ResponseLine line) {

            boolean isSame = false;

            if (startLine.getParm("OSID").equals(line.getParm("OSID")) &&
                startLine.getParm("SITE").equals(line.getParm("SITE")) &&
                startLine.getParm("TID").equals(line.getParm("TID")) &&
                startLine.getParm("SHELF").equals(line.getParm("SHELF")) &&
                startLine.getParm("PATH").equals(line.getParm("PATH"))) {
                isSame = true;
            }

            return isSame;
        }

        public boolean isEndFound() {

            // Both are needed: foundDocEndPoint sets the two together, and setNext sets nextLine
            // while clearing the flag.
            if (nextLine != null && isEndFound) {
                return true;
            }
            else {
                return false;
            }
        }

        public boolean isRing() {
            return isRing;
        }

    } // end Neighbor Class

    public boolean getUseAdvancedDoc() {
        return useAdvancedDoc;
    }

    public void setUseAdvancedDoc(boolean useAdvancedDoc) {
        this.useAdvancedDoc = useAdvancedDoc;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.UseAdvancedDoc"),
            useAdvancedDoc ? "TRUE" : "FALSE");

        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public String getDocFilterString() {
        return useAdvancedDoc ? "DOC filter ON" : "DOC filter OFF";
    }

    public String getDocFilterActionString() {
        return useAdvancedDoc ? "DOC filter OFF" : "DOC filter ON";
    }

    private void getDocDataSavedAttributes() {

        String docSaved = stateData.getAttribute(
            commonResources.getStringSafely("Storage.DocDataSaved"));

        if (docSaved.equals("TRUE")) {
            docDataSaved = true;
        }
        else {
            docDataSaved = false;
        }
    }

    public boolean getDocDataSaved() {
        return docDataSaved;
    }

    public void setDocDataSaved(boolean docDataSaved) {
        this.docDataSaved = docDataSaved;

        stateData.setAttribute(
            commonResources.getStringSafely("Storage.DocDataSaved"),
            docDataSaved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }
}
