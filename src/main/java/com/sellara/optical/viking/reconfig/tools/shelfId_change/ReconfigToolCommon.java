/*
 * Keeps the persistent state of a multi-step shelf ID change session and derives network lists
 * from stored TL1 responses. initializeState must run first: it resolves the data directory and
 * the stateData store, either reloads the saved session or archives it and starts fresh, then
 * walks the steps backwards to restore each step's pass, fail or blocked look in the controller.
 * After that, the step and flag setters write "PASS"/"FAIL"/"INIT" or "TRUE"/"FALSE" values into
 * stateData and save the whole DOM to the state file at once, so a restart sees them. The
 * remaining methods read cached topology and adjacency responses to build the CRS-OCH send list,
 * the DOC end points, and the list of far-end NEs that are not logged in.
 */
package com.sellara.optical.viking.reconfig.tools.shelfId_change;

import com.sellara.optical.viking.reconfig.fwk.ReconfigCommonI;
import com.sellara.optical.viking.reconfig.fwk.ReconfigController;
import com.sellara.optical.viking.reconfig.fwk.ReconfigShelf;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_ADJ;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_SHELF;
import com.sellara.optical.viking.reconfig.fwk.tl1.commands.RTRV_TOPO_OST;
import com.sellara.optical.viking.reconfig.fwk.tl1.utils.FarEndAddr;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Class containing common methods used by the ShelfID change tool.
 */
public class ReconfigToolCommon implements ReconfigCommonI {

    /* variable for common resources */
    private ResourceAdapter commonResources = new ResourceAdapter("reconfig.fwk.general", ReconfigStateStorage.class.getClassLoader());

    /* variable for tool resources */
    private ResourceAdapter toolResources = new ResourceAdapter("reconfig.tools.shelfId_change.general", ReconfigStateStorage.class.getClassLoader());

    /* constants used by the tool */
    private static final String tl1Delimiter = "-";
    /**
     * These five labels are resolved once, when the class loads, and are shared by all instances;
     * changing the resource bundle needs a restart to take effect.
     */
    public static final String DOC_OOS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusOOS");
    public static final String DOC_IS = ReconfigToolResources.resources.getStringSafely("TL1.DocStatusIS");
    public static final String DOC_CHAN_OPTIMIZED = ReconfigToolResources.resources.getStringSafely("TL1.DocChanOptimized");
    public static final String DOC_CHAN_NOT_OPTIMAL = ReconfigToolResources.resources.getStringSafely("TL1.DocChanNotOptimal");
    public static final String DOC_CHAN_INACTIVE = ReconfigToolResources.resources.getStringSafely("TL1.DocChanInactive");

    /* the ReconfigController for this tool */
    private ReconfigController reconfigController = null;

    /**
     * Stays null until initializeState assigns it, so every step-state and flag accessor below
     * throws NullPointerException if it is called before initialization.
     */
    ReconfigStateStorageI stateData = null;
    /**
     * Set in initializeState and used as the target file of every writeDomToFile call, so all
     * setters save to the same state file.
     */
    String reconfigStateDataPath = null;
    /**
     * Assigned in initializeState; archiveDataAndState builds its paths from it, so calling
     * archive before initialization yields paths that begin with the text "null".
     */
    String directoryName = null;

    /**
     * Resolved again from the saved TID and shelf id on restore, or set through setSourceShelf
     * once the user picks a shelf.
     */
    private ReconfigShelf sourceShelf = null;
    /**
     * Starts as "UNKNOWN" and may be set to null when the shelf step is restored as not run; the
     * methods that Integer.parseInt it need a numeric id to have been stored first.
     */
    private String destShelfId = "UNKNOWN";

    ArrayList<PhotonicConnectionDataI> retrievedConnections = null;

    // Cached DOC data
    ArrayList<TL1ResponseLine> persitantAdvancedDocEndPoints = null;
    /**
     * A null value means not computed yet; the getters fill these lazily and
     * clearPersistantDocLists resets both, so a null result from a finder is not cached and the
     * next call retries the search.
     */
    ArrayList<TL1ResponseLine> persitantAllDocEntries = null;

    /**
     * Constructor of the common methods application .
     * @param rc the reconfig controller of this application
     */
    public ReconfigToolCommon(ReconfigController rc) {
        // Only stores the controller; no files or state are touched until initializeState runs.
        reconfigController = rc;
    }

    /**
     * Initialize recon storage xml,  network storage and step states along including source shelf.
     */
    @Override
    public void initializeState() {

        // path to the user configuration directory, including trailing separator
        String userConfigDir = WidgetUtilities.getUserConfigurationPath();
        // Makes sure a separator ends the directory, so that appending the data directory name
        // gives a valid child path.
        if (!userConfigDir.endsWith(File.separator)) {
            userConfigDir = userConfigDir + File.separator;
        }

        String toolDataDirectory = toolResources.getStringSafely("Directory.Data");
        String toolID = toolResources.getStringSafely("Tool.ID");
        directoryName = userConfigDir + toolDataDirectory;

        // create directory path if it does not exist
        File tempFile = new File(directoryName);
        // Creates every missing parent directory; the boolean result is ignored, so an existing
        // directory is not an error.
        tempFile.mkdirs();

        String stateFileName = toolResources.getStringSafely("StateData.FileName");
        String dataFileName = toolResources.getStringSafely("NetworkData.FileName");

        // Both paths sit in the same directory, and the decision below needs both files to exist
        // before it offers to continue.
        reconfigStateDataPath = directoryName + File.separator + stateFileName;
        String reconfigNetworkDataPath = directoryName + File.separator + dataFileName;

        File reconfigStateData = new File(reconfigStateDataPath);
        File reconfigNetworkData = new File(reconfigNetworkDataPath);

        // Stays false unless both files exist and the user agrees, so a lone state file or lone
        // data file always leads to a fresh session.
        boolean decision = false;

        // if both files exist ask user if he wishes to restart or continue reconfig session
        if (reconfigStateData.exists() && reconfigNetworkData.exists()) {
            // A true answer continues from the saved files; any other answer falls through to the
            // archive-and-restart branch.
            decision = reconfigController.isYesNoPopUpButton("Reconfig In Progress\n" + " Would you like to continue?", "Restart Reconfig");
        }

        // state and data files exist, continue reconfig session from the saved files
        if (decision) {
            // Continue path: the state store reloads the saved state file, and a new model reloads
            // its DOM from the saved network data, so no step state is reset.
            stateData = ReconfigStateStorage.getInstance(toolID);
            stateData.initNetworkStorageFile(reconfigStateDataPath);
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDomToSavedData();
        } else { // not restarting reconfig - new session, archive log and data files and start fresh
            // Archiving comes first so the old files are renamed with a timestamp before fresh
            // files with the same names are written.
            archiveDataAndState();

            stateData = ReconfigStateStorage.getInstance(toolID);
            String reconfigStateXmlFile = toolResources.getStringSafely("SourceStateData.FileName");
            // A new session loads its initial state from a packaged resource template rather than
            // from the file on disk.
            stateData.initNetworkStorageFileResource(reconfigStateXmlFile);

            // initialize data
            NetworkReconfigModel networkReconfigModel = new NetworkReconfigModel(toolID, ReconfigController.getNewReconfigNetworkStorage(toolID));
            networkReconfigModel.initializeDom();

            // Writes the empty network DOM at once, so the network data file exists next to the
            // state file for the next launch's continue check.
            networkReconfigModel.writeDomToFile();

            // clear model hash table
            reconfigController.clearReconfigModelData(toolID);
            // Clears cached model data and resets the steps so nothing from an earlier session
            // stays visible in the controller.
            reconfigController.reinitializeSteps();
        }

        String currStepIdxStr = stateData.getCurrentReconfigStep();
        // The stored current step must be a decimal string, as written by setSelectedStep; any
        // other value makes parseInt throw NumberFormatException.
        int currStepIdx = Integer.parseInt(currStepIdxStr);

        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");

        // restore the state of each step, starting from the last one
        int stepIdx = ReconfigToolSteps.getNumberOfSteps() - 1;
        // The restore walk is unrolled and runs from the last step down to index 0, returning as
        // soon as the index would drop below zero. With 14 steps, the blocks handle indices 13, 12
        // and so on down to 0; with 3 steps only the first three blocks run. Each generic block
        // maps "PASS" to stepSuccess, "FAIL" to stepFailure, and anything else (such as "INIT") to
        // a cleared step that is also blocked unless it is the current one.
        if (stepIdx == -1) {
            return;
        }

        // The stored state is compared with equals, so getStepState must return a non-null value
        // for every index restored here.
        String State = stateData.getStepState(stepIdx);
        if (State.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            // The current step is left unblocked so the user can resume on it even though it has
            // not passed yet.
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State1 = stateData.getStepState(stepIdx);
        if (State1.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State1.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State2 = stateData.getStepState(stepIdx);
        if (State2.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State2.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State3 = stateData.getStepState(stepIdx);
        if (State3.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            // The walk runs from the last step backwards, so step stepIdx + 1 has already been
            // restored and may have been blocked; it is unblocked again only when the
            // recreated-connections and alarm-cleared flags both read TRUE. With 14 steps this
            // block handles index 10 and unblocks 11.
            if (areConnectionsRecreated() && isReconfigAlarmCleared()) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (State3.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State4 = stateData.getStepState(stepIdx);
        if (State4.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State4.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State5 = stateData.getStepState(stepIdx);
        if (State5.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State5.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State6 = stateData.getStepState(stepIdx);
        if (State6.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State6.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State7 = stateData.getStepState(stepIdx);
        if (State7.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
            // Same late unblock as above, gated on three persisted flags: connections retrieved,
            // reconfig alarm set and connections saved. With 14 steps this block handles index 6
            // and unblocks 7.
            if (areConnectionsRetrieved() && isReconfigAlarmSet() && areConnectionsSaved()) {
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (State7.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State8 = stateData.getStepState(stepIdx);
        if (State8.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State8.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State9 = stateData.getStepState(stepIdx);
        if (State9.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State9.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State10 = stateData.getStepState(stepIdx);
        if (State10.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State10.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        String State11 = stateData.getStepState(stepIdx);
        if (State11.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State11.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }
        // Set DOC filter information
        reconfigController.setCommonInfo(getDocFilterString());

        // The DOC filter label is pushed to the controller just before this check, so it is set
        // only when the tool has at least 12 steps; with fewer, the method returns earlier.
        if (--stepIdx == -1) {
            return;
        }
        // set source shelf and unblock
        String State12 = stateData.getStepState(stepIdx);

        // These three values were written by setSourceShelf and setDestinationShelfId; they are
        // read before the state test because the PASS and FAIL branches both use the resolved
        // shelf.
        String fromNeShelfId = stateData.getFromNeShelfID();
        String fromNeTid = stateData.getFromNeTid();
        String toNeShelfId = stateData.getToNeShelfID();

        ReconfigShelf tempSourceShelf = null;

        // The text "NULL" marks a source shelf that was never chosen, and it leaves
        // tempSourceShelf null; any other value must parse as an integer.
        if (!fromNeShelfId.equals("NULL")) {
            tempSourceShelf = reconfigController.getReconfigShelf(fromNeTid, Integer.parseInt(fromNeShelfId));
            // null could mean that the source was the one updated, lets try that one
            if (tempSourceShelf == null) {
                // The retry uses the same TID with the destination id, which must also parse as an
                // integer. For example, if the source was shelf 1 and the destination 5, the
                // lookup for shelf 1 fails after the change and shelf 5 is tried.
                tempSourceShelf = reconfigController.getReconfigShelf(fromNeTid, Integer.parseInt(toNeShelfId));
            }
        }

        // On PASS the fields are restored and the next step is opened; if the shelf cannot be
        // resolved the session cannot go on, so the window is closed instead.
        if (State12.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);

            // The source shelf is treated as missing whenever it cannot be resolved, and the user
            // is asked to log in to it.
            if (tempSourceShelf == null) {
                reconfigController.showPopUp("Please Login to source shelf and relaunch tool!");
                // The window closes without unblocking the next step, so a relaunch after login
                // repeats this resolution.
                reconfigController.getFrame().closeWindow();
            } else {
                sourceShelf = tempSourceShelf;
                destShelfId = toNeShelfId;
                reconfigController.unblockStep(stepIdx + 1);
            }
        } else if (State12.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);

            if (tempSourceShelf == null && toNeShelfId == null) {
                reconfigController.showPopUp("Source or destination not yet saved successfully!");
            } else {
                // A failed step still restores the saved source and destination, so the user can
                // retry the step, but the next step is not unblocked.
                sourceShelf = tempSourceShelf;
                destShelfId = toNeShelfId;
            }
        } else {
            reconfigController.stepClear(stepIdx);
            // A step that has not run clears both fields, so the later parseInt of the destination
            // id would fail until the step sets it again.
            sourceShelf = null;
            destShelfId = null;

            if (stepIdx != currStepIdx) {
                reconfigController.blockStep(stepIdx, prevStepNotComplStr);
            }
        }

        if (--stepIdx == -1) {
            return;
        }
        // The last block (index 0 when there are 14 steps) only clears a step that has not run and
        // never blocks it, which matches blockStepsWithNoStateData starting at index 1.
        String State13 = stateData.getStepState(stepIdx);

        if (State13.equals("PASS")) {
            reconfigController.stepSuccess(getStepRecoveryString("PASS", stepIdx), stepIdx);
        } else if (State13.equals("FAIL")) {
            reconfigController.stepFailure(getStepRecoveryString("FAIL", stepIdx), stepIdx);
        } else {
            reconfigController.stepClear(stepIdx);
        }

        // Current step for dialog header
        String currentStep = stateData.getCurrentReconfigStep();
        // Reached only when all blocks above ran, so the selected step in the dialog header is
        // restored only for tools with at least 14 steps.
        reconfigController.setCurrentStep(Integer.parseInt(currentStep));
    }

    private String getStepRecoveryString(String statusStr, int stepIdx) {
        // Builds the status text shown for a restored step, for example "Step <title> - recovery
        // status: PASS", using the controller's title for that index.
        return "Step " + reconfigController.getStepTitle(stepIdx) + " - recovery status: " + statusStr;
    }


    /**
     * Method to archive state data and network storage and log files.
     */
    @Override
    public void archiveDataAndState() {
        // Twelve digits from a two-digit year down to seconds; the same stamp names the state
        // backup, the network backup and the archived log, so the three can be matched.
        DateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
        Date date = new Date();
        String dateStr = dateFormat.format(date);

        // Archive State data file
        String reconfigStateDataPath = directoryName + File.separator + "reconfigStateData.xml";
        // The file names here are fixed literals and do not come from the StateData.FileName and
        // NetworkData.FileName resources used by initializeState.
        String reconfigStateDataPathBackup = directoryName + File.separator + "reconfigStateDataBackup_" + dateStr + ".xml";
        File stateData = new File(reconfigStateDataPath);
        File stateDataBackup = new File(reconfigStateDataPathBackup);

        // File.renameTo returns false when the source does not exist, and the result is ignored,
        // so a missing file simply leaves nothing archived.
        if (stateData != null && stateDataBackup != null)
            stateData.renameTo(stateDataBackup);

        // Archive Data File
        String reconfigNetworkDataPath = directoryName + File.separator + "reconfigNetworkData.xml";
        String reconfigNetworkDataPathBackup = directoryName + File.separator + "reconfigNetworkDataBackup_" + dateStr + ".xml";
        File networkData = new File(reconfigNetworkDataPath);
        File networkDataBackup = new File(reconfigNetworkDataPathBackup);

        if (networkData != null && networkDataBackup != null)
            networkData.renameTo(networkDataBackup);

        // The log file is archived under the same timestamp as the two data files.
        reconfigController.getReconfigLogFile().archiveFile(dateStr);
    }

    @Override
    public void setSourceShelf(ReconfigShelf sourceShelf) {
        // The field is updated first; then the TID and shelf id strings are saved, because
        // initializeState uses them to find the shelf again. A null argument throws on getTidStr.
        this.sourceShelf = sourceShelf;
        stateData.setFromNeTid(sourceShelf.getTidStr());
        stateData.setFromNeShelfID(sourceShelf.getShelfIdStr());
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public void setDestinationShelfId(String localDestShelfId) {
        // Saves the new id as text; the methods that later Integer.parseInt this value need a
        // numeric string.
        this.destShelfId = localDestShelfId;
        stateData.setToNeShelfID(localDestShelfId);
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public String getDestinationShelfId() {
        return destShelfId;
    }

    @Override
    public ReconfigShelf getSourceShelf() {
        return sourceShelf;
    }

    @Override
    public void setDestShelf(ReconfigShelf destShelf) {
        // This tool keeps no destination shelf object; the destination is kept only as an id
        // through setDestinationShelfId, so this call only logs.
        reconfigController.writeReconfigLogToFile("SetDestShelf called. Destination not supported in this tool.");
    }

    @Override
    public ReconfigShelf getDestShelf() {
        reconfigController.writeReconfigLogToFile("GetDestShelf called. Destination not supported in this tool.");
        return null;
    }

    @Override
    public String getSourceShelfTid() {
        // Reads the saved value rather than the sourceShelf field, so it gives the last stored TID
        // even when the field is null after a restore.
        return stateData.getFromNeTid();
    }

    @Override
    public String getSourceShelfId() {
        return stateData.getFromNeShelfID();
    }

    /**
     * Blocks every step from index 1 upward with the previous-step tooltip; index 0 is never
     * blocked.
     */
    private void blockStepsWithNoStateData() {
        String prevStepNotComplStr = toolResources.getStringSafely("ToolTip.PrevStepNotCompl");
        for (int idx = 1; idx < ReconfigToolSteps.getNumberOfSteps(); idx++) {
            reconfigController.blockStep(idx, prevStepNotComplStr);
        }
    }

    @Override
    public void setStepSuccess(int index) {
        // Each step-state setter saves the whole DOM at once, so a crash or relaunch restores the
        // latest outcome through initializeState.
        stateData.setStepState(index, "PASS");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public void setStepFailed(int index) {
        stateData.setStepState(index, "FAIL");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public void setStepInit(int index) {
        // "INIT" is neither "PASS" nor "FAIL", so initializeState treats it as not run: it clears
        // the step and blocks it unless it is current.
        stateData.setStepState(index, "INIT");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    @Override
    public String getStepState(int index) {
        return stateData.getStepState(index);
    }

    @Override
    public String getSelectedStepState() {
        // Looks up the state of whichever step the controller has selected, not the stored current
        // step.
        return stateData.getStepState(reconfigController.getSelectedStepIndex());
    }

    @Override
    public void setSelectedStep(int index) {
        // Stored as a decimal string; initializeState reads it back with Integer.parseInt.
        stateData.setCurrentReconfigStep(Integer.toString(index));
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public void setDataCollected(boolean areCollected) {
        // Each boolean flag is kept as the text "TRUE" or "FALSE" under an attribute name taken
        // from the tool resources, and saved at once.
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataCollected"), areCollected ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataCollected() {
        String areCollected =
            stateData.getAttribute(toolResources.getStringSafely("Storage.DataCollected"));
        // Any stored value other than a case-insensitive "TRUE" reads as false; the attribute must
        // exist with a non-null value, or equalsIgnoreCase throws.
        return areCollected.equalsIgnoreCase("TRUE");
    }

    public void setDataModified(boolean areModified) {
        // Once this flag is TRUE, getUnavailableNEListMsg stops reporting the source shelf itself
        // as not logged in.
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataModified"), areModified ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataModified() {
        String areModified =
            stateData.getAttribute(toolResources.getStringSafely("Storage.DataModified"));
        return areModified.equalsIgnoreCase("TRUE");
    }

    public void setDataValidated(boolean areValidated) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.DataValidated"),
                               areValidated ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areDataValidated() {
        String areValidated = stateData.getAttribute(toolResources.getStringSafely("Storage.DataValidated"));
        return areValidated.equalsIgnoreCase("TRUE");
    }

    /**
     * Read back by initializeState, where step restore needs this flag TRUE, together with the
     * retrieved and saved connection flags, to unblock the following step.
     */
    public void setReconfigAlarm(boolean isAlarmSet) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmSet"),
        isAlarmSet ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmSet() {
        String isAlarmSet =stateData.getAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmSet"));
        return isAlarmSet.equalsIgnoreCase("TRUE");
    }
    
    /**
     * Saves whether the reconfig alarm was cleared; initializeState needs it TRUE, along with
     * connections recreated, to unblock the step after the one that recreates connections.
     */
    public void clearedReconfigAlarm(boolean isAlarmCleared) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmCleared"),
        isAlarmCleared ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isReconfigAlarmCleared() {
        String isAlarmCleared = stateData.getAttribute(toolResources.getStringSafely("Storage.IsReconfigAlarmCleared"));
        return isAlarmCleared.equalsIgnoreCase("TRUE");
    }

    /**
     * Same TRUE/FALSE pattern, under the IsShelfIdEdited attribute name from the tool resources.
     */
    public void setShelfIdEdited(boolean isShelfIdEdited) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.IsShelfIdEdited"),
                               isShelfIdEdited ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean isShelfIdEdited() {
        String isEdited =
            stateData.getAttribute(toolResources.getStringSafely("Storage.IsShelfIdEdited"));
        return isEdited.equalsIgnoreCase("TRUE");
    }

    /**
     * Same TRUE/FALSE pattern, under the AreAdjsEdited attribute name from the tool resources.
     */
    public void setAdjsEdited(boolean areAdjsEdited) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.AreAdjsEdited"),
                               areAdjsEdited ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areAdjsEdited() {
        String areEdited =
            stateData.getAttribute(toolResources.getStringSafely("Storage.AreAdjsEdited"));
        return areEdited.equalsIgnoreCase("TRUE");
    }

    /**
     * Same TRUE/FALSE pattern, under the AreShelvesRestarted attribute name from the tool
     * resources.
     */
    public void setShelvesRestarted(boolean areShelvesRestarted) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.AreShelvesRestarted"),
                               areShelvesRestarted ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areShelvesRestarted() {
        String areRestarted =
            stateData.getAttribute(toolResources.getStringSafely("Storage.AreShelvesRestarted"));
        return areRestarted.equalsIgnoreCase("TRUE");
    }

    public ResourceAdapter getCommonResources() {
        return commonResources;
    }

    public ResourceAdapter getToolResources() {
        return toolResources;
    }


    /**
     * Determines whether two CRS-OCH aids are paired
     * @param firstAid  tested aid
     * @param secondAid  second aid
     * @return true if aids are paired
     */
    private boolean areCrsOchAidsPaired(String firstAid, String secondAid) {
        // Both AIDs must split on "-" into exactly five fields, otherwise they are not paired.
        // They pair when both start with "OCH" and match in fields 0, 1, 2 and 4, so only field 3
        // may differ: "OCH-1-2-3-4" pairs with "OCH-1-2-9-4" but not with "OCH-1-2-3-9". Two
        // identical OCH AIDs also pair.
        String[] firstAidArr = firstAid.split(tl1Delimiter);
        String[] secondAidArr = secondAid.split(tl1Delimiter);
        if( (firstAidArr.length != 5) || (secondAidArr.length != 5) ) {
            return false;
        }

        if( (firstAidArr[0].equals("OCH")) &&
            (firstAidArr[0].equals(secondAidArr[0])) &&
            (firstAidArr[1].equals(secondAidArr[1])) &&
            (firstAidArr[2].equals(secondAidArr[2])) &&
            (firstAidArr[4].equals(secondAidArr[4])) ) {
            return true;
        }

        return false;
    }

    /**
     * Checks if CRS-OCH connection AID is defined in the list of CRS-OCH lines
     * @param aid  AID of a CRS-OCH connection
     * @param list  list of CRS-OCH lines
     * @return true if the connection AID is defined in the list
     */
    private boolean isCrsOchAidDefinedInList(String aid, ArrayList<TL1ResponseLine> list) {
        // A null list counts as containing nothing.
        if(list == null)
            return false;

        for (TL1ResponseLine line : list) {
            // An exact string match on each line's fromaid; every line in the list must carry that
            // parameter.
            if (line.getParm("fromaid").equals(aid) ){
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if a CRS-OCH connection AID is paired with the "toaid" of any line in the list
     * @param aid  AID of a CRS-OCH connection
     * @param list  list of CRS-OCH lines
     * @return true if the connection is paired in the list
     */
    private boolean isCrsOchAidPairedInList(String aid, ArrayList<TL1ResponseLine> list) {
        if(list == null)
            return false;

        for (TL1ResponseLine line : list) {
            // Pairing is checked against each kept line's toaid, so a reverse leg whose fromaid
            // pairs with a kept toaid is treated as already covered.
            if( areCrsOchAidsPaired(aid, line.getParm("toaid")) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates a list of CRS-OCH connections which need to be sent to the shelves.
     * Derived connections, duplicate source AIDs and the second half of already
     * listed two-way connections are excluded from this list.
     * @param inList - input list of CRS-OCH lines
     * @return  updated list of CRS-OCH lines
     */
    public ArrayList<TL1ResponseLine> getCrsOchSendCmdList(ArrayList<TL1ResponseLine> inList) {

        // Always returns a list, never null, and keeps the first occurrence in input order. For
        // example, if 2WAY line A goes from OCH-1-2-3-4 to OCH-1-2-7-4 and line B goes from
        // OCH-1-2-7-4 back to OCH-1-2-3-4, A is kept and B is dropped because its fromaid pairs
        // with A's toaid.
        ArrayList<TL1ResponseLine> outList = new ArrayList<TL1ResponseLine>();

        if (inList == null) {
            return outList;
        }

        for (TL1ResponseLine line : inList) {
            // Null lines are skipped; every non-null line must have a DERIVED parameter, since
            // equals is called on it directly.
            if (line == null || line.getParm("DERIVED").equals("TRUE") ) {
                continue;
            }

            if( isCrsOchAidDefinedInList(line.getParm("fromaid"), outList) ) {
                continue;
            }

            // Only lines whose cct is "2WAY" go through the pairing check; other lines are dropped
            // only by the duplicate fromaid test above.
            if( line.getParm("cct").equals("2WAY") &&
                isCrsOchAidPairedInList(line.getParm("fromaid"), outList) ) {
                continue;
            }

            outList.add(line);
        }

        return outList;
    }

    /**
     * Clears persistent DOC entry lists.
     */
    public void clearPersistantDocLists() {
        // Must be called after the topology or the shelf selection changes, otherwise the getters
        // keep returning lists computed for the earlier data.
        persitantAllDocEntries = null;
        persitantAdvancedDocEndPoints = null;
    }

    /**
     * Retrieves all DOC topology entries of the source shelf, cached after the first retrieve
     * @return null if topology data is missing
     */
    public ArrayList<TL1ResponseLine> getAllDocEntries() {
        // The cache is filled only by a non-null result, so while topology data is missing each
        // call searches again and shows its status message again.
        if (persitantAllDocEntries == null)
            persitantAllDocEntries = findAllDocEntries();
        return persitantAllDocEntries;
    }

    /** 
     * Return null or all topology lines of the source shelf TID.
     * @return null if topology data is missing
     */
    private ArrayList<TL1ResponseLine> findAllDocEntries() {

        String tid = getSourceShelfTid();
        // Unlike advancedDocFindEndPoints, this path tolerates a missing model and reports it in
        // the status bar.
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
        if (reconfigModel == null) {
            reconfigController.showStatusMessage("ERROR: Find all DOCs, no network data is available");
            return null;
        }
        // Reads the topology response straight from the model, not from the stored DOM that
        // advancedDocFindEndPoints uses.
        TL1Response topoRes = reconfigModel.getResponse("RTRV-TOPO-OST");
        if (topoRes == null) {
            reconfigController.showStatusMessage("ERROR: Find all DOCs, no topology data is available");
            return null;
        } else {
            return topoRes.getLines();
        }
    }
    
    /**
    * Retrieves a list of advanced DOC topology end points, does cache to speed up subsequent retrieves
    * @return null if topology or shelf data is missing
    */
    public ArrayList<TL1ResponseLine> getAdvancedDocEndPoints() {
        // Same lazy cache; when the search fails it returns null, so every later call runs it
        // again and repeats its popups or step failures.
        if (persitantAdvancedDocEndPoints == null)
            persitantAdvancedDocEndPoints = advancedDocFindEndPoints();
        return persitantAdvancedDocEndPoints;
    }

    /*
     * Return null or the DOC end points related to the selected shelf. The topology lines whose TID and site
     * match the source shelf are followed through their neighbors until an end point is found.
     * @return null if topology data is missing
     */
    private ArrayList<TL1ResponseLine> advancedDocFindEndPoints() {

        String siteId = null;

        ArrayList<TL1ResponseLine> sourcePointLines = new ArrayList<TL1ResponseLine>();
        ArrayList<TL1ResponseLine> endPoints = new ArrayList<TL1ResponseLine>();
        String tid = getSourceShelfTid();
        NetworkReconfigModelI reconfigModel = reconfigController.getNetworkReconfigModel(tid);
        // Requires a model for the source TID, because its shelf id is read here without a null
        // check.
        int primaryShelfID = reconfigModel.getShelfId();

        // When the model already reports the new shelf id, the stored responses are looked up with
        // the saved source id instead. For example, with source 1 and destination 5, a model
        // reporting 5 makes the lookups below use shelf 1.
        if (primaryShelfID == Integer.parseInt(getDestinationShelfId())) {
            primaryShelfID = Integer.parseInt(getSourceShelfId());
        }

        TL1Response topoRes = reconfigModel.getStorage().getResponseFromDom(tid, primaryShelfID, new RTRV_TOPO_OST());

        if(topoRes == null) {
            // Missing topology only warns, and tells the user how to bypass the filter; it does
            // not mark the step as failed.
            reconfigController.showPopUp("DOC topology is not available. If this is expected you can proceed by turning the DOC filter off and then clicking the 'Confirm completion' button.", "WARNING.");
            return null;
        }
        TL1Response shelfRes = reconfigModel.getStorage().getResponseFromDom(tid, primaryShelfID, new RTRV_SHELF());

        if (shelfRes == null || shelfRes.getLines() == null) {
            reconfigController.stepFailure("RTRV-SHELF: Data is not available. Please see log file.");
            return null;
        }
        Iterator<TL1ResponseLine> shelfIter = shelfRes.getLines().iterator();

        if (!shelfIter.hasNext()) {
            reconfigController.stepFailure("RTRV-SHELF: Entries are not available. Please see log file.");
            return null;
        }

        // Only the first RTRV-SHELF line is read, and its SITEID selects the topology lines that
        // belong to this site.
        TL1ResponseLine shelfLine = shelfIter.next();
        siteId = shelfLine.getParm("SITEID");
        if (siteId == null) {
            reconfigController.stepFailure("RTRV-SHELF: No Site ID data is available.");
            return null;
        }

        ArrayList<TL1ResponseLine> allLines = topoRes.getLines();

        if (allLines == null)
        return null;

        // The starting points are the topology lines whose TID and SITE both match the source
        // shelf; each line must carry a TID parameter.
        for (TL1ResponseLine line : allLines) {
            if (line != null && line.getParm("TID").equals(reconfigModel.getTid()) &&
                 line.getParm("SITE").equals(siteId))
                 sourcePointLines.add(line);
        }

        // Topology File
        for (TL1ResponseLine line : sourcePointLines) {

            // A line with no neighbor at all cannot be walked, so the whole search aborts and the
            // user is told to turn the filter off.
            if(line.getParm("NEIGHBOR1") == null && line.getParm("NEIGHBOR2") == null) {
                reconfigController.stepFailure("DOC filter, DOC topology neighbor information invalid. Please see log file.");
                reconfigController.writeReconfigLogToFile("ERROR: Advanced Topology, both neighbors are null.\nSite = " + line.getParm("SITE") + " TID = " + line.getParm("TID") + " SHELF = " + line.getParm("SHELF"));
                reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
                return null;
            }

            // Walks outward through NEIGHBOR1, with NEIGHBOR2 as the direction it came from;
            // findNeighbour returns true while the walk should continue.
            if(line.getParm("NEIGHBOR1") != null) {

                allLines = topoRes.getLines(); 
                Neighbor nb = new Neighbor(line);
                nb.next = line.getParm("NEIGHBOR1");
                nb.prev = line.getParm("NEIGHBOR2");

                while(findNeighbour(allLines, nb));

                // A proper end point is added only once, even when several starting lines reach
                // the same terminal line.
                if(nb.isEndFound()){

                    if(nb.nextLine != null) {
                        if(!endPoints.contains(nb.nextLine))
                            endPoints.add(nb.nextLine);
                    }
                }
                else {
                    // When the walk came back to its starting line, the last visited line whose
                    // DOCSTATE is not "NA" is used as the end point instead.
                    if(nb.isRing() && nb.ringDocSite != null) {
                        endPoints.add(nb.ringDocSite);
                    }
                    else{
                        reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
                        if(nb.currentLine != null)
                            reconfigController.writeReconfigLogToFile("ERROR: Advanced topology not supported, end point not found.\nSite = " + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID") + " SHELF = " + nb.currentLine.getParm("SHELF"));
                        reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
                        return null;
                    }
                }
            }
            else {
                // A line with no NEIGHBOR1 is itself the end point in that direction.
                if(line != null && !endPoints.contains(line) )
                    endPoints.add(line);
            }

            // Mirror of the walk above in the NEIGHBOR2 direction, so each starting line can add
            // up to two end points.
            if(line.getParm("NEIGHBOR2") != null) {

                allLines = topoRes.getLines();

                Neighbor nb = new Neighbor(line);
                nb.next = line.getParm("NEIGHBOR2");
                nb.prev = line.getParm("NEIGHBOR1");

                while(findNeighbour(allLines, nb));

                if(nb.isEndFound()){
                    if(nb.nextLine != null) {
                        if(!endPoints.contains(nb.nextLine))
                            endPoints.add(nb.nextLine);
                    }
                }
                else {
                    if(nb.isRing() && nb.ringDocSite != null) {
                        endPoints.add(nb.ringDocSite);
                    }
                    else {
                        reconfigController.stepFailure("DOC filter ON not supported, end point not found. Please see log file!");
                        if(nb.currentLine != null)
                            reconfigController.writeReconfigLogToFile("ERROR: Advanced topology not supported, end point not found.\nSite = " + nb.currentLine.getParm("SITE") + " TID = " + nb.currentLine.getParm("TID") + " SHELF = " + nb.currentLine.getParm("SHELF"));
                        reconfigController.writeReconfigLogToFile("Current DOC topology not supported. Turn off DOC filter to proceed manually.");
                        return null;
                    }
                }
            }
            else {
                if(line != null && !endPoints.contains(line) )
                    endPoints.add(line);
            }
        }
        // The list may be empty when no topology line matches the shelf's TID and site.
        return endPoints;
    }
    
    // lines    - all topology lines
    // neighbor - previous, current(current line), and next(neighbor to look for)
    private boolean findNeighbour(ArrayList<TL1ResponseLine> lines, Neighbor nb) {

        // Makes one step of the walk. It returns true only when a middle line was found and the
        // walk should go on; false means an end point, a ring, an invalid topology or no match,
        // which the caller tells apart through the Neighbor flags.
        if(lines == null || nb == null )
            return false;

        // Resetting nextLine makes isEndFound() false unless this call finds an end point or a
        // next line.
        nb.nextLine = null;
        for (TL1ResponseLine line : lines) {

            if(compareNeigborToLine(nb.next, line)) {

                // A line with only one neighbor is terminal; it counts as the end point only if
                // that single neighbor points back at the current line, otherwise the scan goes on
                // to other candidates.
                if(line.getParm("NEIGHBOR2") == null) {

                    if(line.getParm("NEIGHBOR1") == null) {
                        // A matching line with no neighbors makes the topology invalid and stops
                        // the walk without an end point.
                        nb.invalidTopology();
                        return false;
                    }

                    if(compareNeigborToLine( line.getParm("NEIGHBOR1"), nb.currentLine)) {
                        nb.foundDocEndPoint( line );
                        return false;
                    }
                    continue;
                }
                else if(line.getParm("NEIGHBOR1") == null) {

                    if(line.getParm("NEIGHBOR2") == null) {
                        nb.invalidTopology();
                        return false;
                    }

                    if(compareNeigborToLine( line.getParm("NEIGHBOR2"), nb.currentLine )) {
                        nb.foundDocEndPoint( line );
                        return false;
                    }
                    continue;
                }

                else if(compareNeigborToLine( line.getParm("NEIGHBOR1"), nb.currentLine) ) {
                    // A middle line that points back through NEIGHBOR1 continues the walk through
                    // NEIGHBOR2; setNext moves currentLine to it, so the next call checks the
                    // back-pointer against it.
                    nb.setNext( line.getParm("NEIGHBOR2"), line); 

                    // Reaching the starting line again stops the walk, so a closed ring does not
                    // loop forever.
                    if(nb.isRing())
                        return false;

                    return true;
                }
                else if(compareNeigborToLine( line.getParm("NEIGHBOR2"), nb.currentLine) ) {
                    nb.setNext( line.getParm("NEIGHBOR1"), line); 

                    if(nb.isRing())
                        return false;

                    return true;
                }
            }
        }

        // No line matched the wanted neighbor, so the walk ends without an end point and the
        // caller falls back to the ring check.
        nb.isEndFound = false;
        return false;
    }

    /**
     * The neighbor string must contain the line's TID; removing "-TID-" must leave site, shelf and
     * path as the first three "-" fields. For example, "S1-NODEA-2-7" against TID NODEA becomes
     * "S1-2-7", matching SITE S1, SHELF 2 and PATH 7. Fewer fields throw
     * ArrayIndexOutOfBoundsException.
     */
    boolean compareNeigborToLine(String neighbor, TL1ResponseLine line) {

        if(neighbor.contains(line.getParm("TID"))){

            String modifiedNeighbor = neighbor.replace("-" + line.getParm("TID") + "-", "-");
            String [] result = modifiedNeighbor.split("-");

            String site  = result[0];
            String shelf = result[1];
            String path  = result[2];

            if(line.getParm("SITE").equals(site) && line.getParm("SHELF").equals(shelf) && line.getParm("PATH").equals(path)){
                return true;
            }
        }
        return false;
    }

    /**
     * The docaid must split on "-" into at least three fields; field 1 is matched against a
     * topology line's SHELF and field 2 against its OTS. For example, "X-1-3" matches a line with
     * SHELF 1 and OTS 3.
     */
    public boolean isDocContainedInList(TL1ResponseLine doc, ArrayList<TL1ResponseLine> topoLines) {
        if(doc == null || topoLines == null)
        return false;

        String [] result = doc.getParm("docaid").split("-");

        String shelf = result[1];
        String instance = result[2];

        for (TL1ResponseLine topoLine : topoLines) {

            if(topoLine.getParm("SHELF").equals(shelf) && topoLine.getParm("OTS").equals(instance)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The saved filter choice drives both labels below and is read during step restore.
     */
    public void setUseAdvancedDoc(boolean useAdvancedDoc) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.UseAdvancedDoc"),
                               useAdvancedDoc ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean getUseAdvancedDoc() {
        String useAdvDoc = stateData.getAttribute(toolResources.getStringSafely("Storage.UseAdvancedDoc"));
        return useAdvDoc.equalsIgnoreCase("TRUE");
    }

    /**
     * Label for the current filter state; initializeState passes it to the controller as common
     * information.
     */
    public String getDocFilterString() {
        return getUseAdvancedDoc() ? "DOC filter ON" : "DOC filter OFF";
    }

    /**
     * Gives the opposite of getDocFilterString, naming the state a toggle would switch to.
     */
    public String getDocFilterActionString() {
        return getUseAdvancedDoc() ? "DOC filter OFF" : "DOC filter ON";
    }

    /**
     * Same TRUE/FALSE pattern, under the DocDataSaved attribute name from the tool resources.
     */
    public void setDocDataSaved(boolean docDataSaved) {
        stateData.setAttribute(toolResources.getStringSafely("Storage.DocDataSaved"),
                               docDataSaved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean getDocDataSaved() {
        String docSaved = stateData.getAttribute(toolResources.getStringSafely("Storage.DocDataSaved"));
        return docSaved.equalsIgnoreCase("TRUE");
    }

    /**
     * A missing model gives an empty list, while missing adjacency data gives null after a status
     * warning; getUnavailableNEListMsg returns null in both cases.
     */
    public ArrayList<TL1ResponseLine> getAllAdjShelfIdChangeAffectedNeResponseLines() {
        String srcShelfTid = getSourceShelfTid();
        NetworkReconfigModelI srcReconfigModel = reconfigController.getNetworkReconfigModel(srcShelfTid);

        if(srcReconfigModel == null)
            return new ArrayList<TL1ResponseLine>();

        int primaryShelfID = srcReconfigModel.getShelfId();

        // Same switch back to the original shelf id as in advancedDocFindEndPoints, so the stored
        // adjacency response is found after the change.
        if (primaryShelfID == Integer.parseInt(getDestinationShelfId())) {
            primaryShelfID = Integer.parseInt(getSourceShelfId());
        }

        TL1Response adjRes =
        srcReconfigModel.getStorage().getResponseFromDom(srcShelfTid, primaryShelfID, new RTRV_ADJ());
        if (adjRes == null || adjRes.getLines() == null) {
            reconfigController.showStatusMessage("Warning: No adjacency data is available for TID: " + srcShelfTid + ".");
            return null;
        }

        ArrayList<TL1ResponseLine> allNEsRespLineList = new ArrayList<TL1ResponseLine>();
        for (TL1ResponseLine aRespLine : adjRes.getLines()) { // For each NE line

            // Each adjacency line goes through the dedupe helper, so the result has at most one
            // line per far-end TID and shelf.
            addAdjRespLineToList(aRespLine, allNEsRespLineList);
        }

        return allNEsRespLineList;
    }

    /**
     *  Checks if the NEs FE addresses of the specified response lines are already in the list.
     *  If not, it adds the response line to the list.
     *  @param resLine The shelf adjacency response line to be added.
     *  @param allNEsRespLineList The list of all of the shelf adjacency response lines.
     */
    private void addAdjRespLineToList(TL1ResponseLine resLine, ArrayList<TL1ResponseLine>allNEsRespLineList)
    {
        // Lines whose far-end address cannot be parsed, or has no TID, are left out. Each kept
        // entry is parsed again on every call, so the cost grows with the square of the list size.
        if (resLine == null || allNEsRespLineList == null) {
            return;
        }

        // Parse Tid and Shelf information from synonyms
        FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(resLine, reconfigController);
        if (farEndAddr == null) { // format not recognized
            return;
        }

        String resLineTid = farEndAddr.getTid();
        int resLineShelf = farEndAddr.getShelf();
        if (resLineTid == null) {
            return;
        }

        // Add only if this tid/shelf is not already in the list
        for (TL1ResponseLine aRespLine : allNEsRespLineList) { // For each NE line

            // Parse Tid and Shelf information from synonyms
            FarEndAddr aNERespLineFEAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, reconfigController);
            if (farEndAddr == null) {
                continue;
            }

            String aNERespLineTid = aNERespLineFEAddr.getTid();
            int aNERespLineShelf = aNERespLineFEAddr.getShelf();
            if(aNERespLineTid == null) {
                continue;
             }

            // Compare to resLine values
            if (aNERespLineTid.equals(resLineTid) && aNERespLineShelf == resLineShelf) {
                // tid/shelf matches exactly, so return
                return;
            }
        }

        // tid/shelf doesn't yet exist so add resLine to list
        allNEsRespLineList.add(resLine);
    }


    /**
     * Finds a list of NEs affected by shelfId change and checks if they have been logged in.
     * @return message listing the NE shelves that are not logged in, or null if none
     */
    public String getUnavailableNEListMsg() {

        // Used only as a set of "TID - shelf N" keys, so each far-end shelf is listed once.
        HashMap<String, String> unavailTIDMap = new HashMap<String, String>();

        // Add all NEs from adjacency list and check for login status
        ArrayList<TL1ResponseLine> affectedNEsRespLineList = getAllAdjShelfIdChangeAffectedNeResponseLines();

        if (affectedNEsRespLineList == null) {
            return null;
        }
        for (TL1ResponseLine aRespLine : affectedNEsRespLineList) { // For each NE line

            // Parse Tid and Shelf information from synonyms
            FarEndAddr farEndAddr = FarEndAddr.getFEAddrFromAdjLine(aRespLine, reconfigController);
            if (farEndAddr == null) {
                continue; // format not recognized so continue
            }

            String tid = farEndAddr.getTid();
            int shelf = farEndAddr.getShelf();
            if (tid == null) {
                reconfigController.showStatusMessage("Far End Address format unsupported for addr " + farEndAddr.getFarEndAddr());
                continue;
            }

            // A shelf is reported when it is not logged in. Once the data-modified flag is TRUE,
            // the source TID and shelf is exempt; before that, every shelf that is not logged in
            // is reported. The saved source shelf id must parse as an integer.
            if (!farEndAddr.isShelfLoggedIn() &&
                (!areDataModified() ||
                 (!tid.equals(getSourceShelfTid()) || shelf != Integer.parseInt(getSourceShelfId())))) {
                String key = tid + " - shelf " + shelf;
                if (!unavailTIDMap.containsKey(key)) { // Add to hash map and unavailable TID/shelf list for later display
                    unavailTIDMap.put(key, "");
                }
            }
        } // End for each NE line

        String msg = null;
        // Build message from hash map
        if (!unavailTIDMap.isEmpty()) {
            msg = "To continue, please log into the following NE shelves:\n";
            // HashMap key order is unspecified, so the order of shelves in the message can vary
            // between runs.
            ArrayList<String> unavailNEList = new ArrayList<String>(unavailTIDMap.keySet());
            int tidRowCtr = 0;
            // Separates entries with ", " and adds a newline after every fourth. With four entries
            // the text ends "a, b, c, d\n"; with five, the fourth is followed by ", \n" and then
            // "e".
            for (int idx = 0; idx < unavailNEList.size(); idx++) {
                msg += unavailNEList.get(idx);
                // If not last TID/shelf in list, append ", "
                if (idx != (unavailNEList.size() - 1)) {
                    msg += ", ";
                }
                // Put a max of 4 TID/shelf strings on a line
                if (++tidRowCtr == 4) {
                    tidRowCtr = 0;
                    msg += "\n";
                }
            }
        }
        // Null means every affected shelf is reachable or there is no adjacency data to check.
        return msg;
    }
    
    /**
     * The connection flags take their attribute names from the common framework resources rather
     * than the tool resources; initializeState reads them when it decides whether to unblock
     * steps.
     */
    public void setConnectionsSaved(boolean areSaved) {
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"), 
                areSaved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsSaved() {
        String areSaved = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsSavedInFile"));
        return areSaved.equalsIgnoreCase("TRUE");
    }

    /**
     * Read during restore together with the alarm-set and connections-saved flags.
     */
    public void setConnectionsRetrieved(boolean areRetrieved) {
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"), 
            areRetrieved ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRetrieved() {
        String areRetrieved = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRetrieved"));
        return areRetrieved.equalsIgnoreCase("TRUE");
    }
        
    /**
     * Same TRUE/FALSE pattern under a common-resource attribute name; initializeState does not
     * read this flag.
     */
    public void setConnectionsDeleted(boolean areDeleted) {
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"), 
                               areDeleted ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsDeleted() {
        String areDeleted = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsDeleted"));
        return areDeleted.equalsIgnoreCase("TRUE");
    }
    
    /**
     * Read during restore together with the alarm-cleared flag.
     */
    public void setConnectionsRecreated(boolean areRecreated) {
        stateData.setAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"), 
                               areRecreated ? "TRUE" : "FALSE");
        stateData.writeDomToFile(reconfigStateDataPath);
    }

    public boolean areConnectionsRecreated() {
        String areRecreated = stateData.getAttribute(commonResources.getStringSafely("Storage.AreConnectionsRecreated"));
        return areRecreated.equalsIgnoreCase("TRUE");
    }

    /**
     * Neighbor class defines a neighbor that will be found from the topology
     * neighbor1 and neighbour2 fields relative to currently selected neighbor.
     */
    private class Neighbor {
        /**
         * Set only by foundDocEndPoint; isEndFound() also requires nextLine to be non-null.
         */
        private boolean isEndFound = false;
        /**
         * Stays true once the walk returns to the start line; the boxed Boolean is unboxed by
         * isRing().
         */
        private Boolean isRing = false;

        /**
         * Shifted by setNext; only next is read by findNeighbour, to choose the line to look for.
         */
        public String prev = null;
        public String next = null;
        public String current = null;

        /**
         * The line the walk is on now; findNeighbour checks that a candidate's neighbor points
         * back to it.
         */
        public TL1ResponseLine currentLine = null;
        public TL1ResponseLine nextLine = null;
        public TL1ResponseLine startLine = null;
        public TL1ResponseLine ringDocSite = null;

        /**
         * The lines visited, in order, starting with the start line; a return to the start line is
         * not added again.
         */
        public LinkedHashSet<TL1ResponseLine> neighborList = new LinkedHashSet<TL1ResponseLine>();

        /**
         * Constructor
         * @param line base shelf line
         */
        public Neighbor(TL1ResponseLine line) {
            // A null line leaves startLine null, so this object is only usable with a non-null
            // line; isSameAsStartLine would throw otherwise.
            if (line == null) {
                return;
            }

            this.startLine = line;
            currentLine = line;
            neighborList.add(line);
        }

        /**
         *  method called when topology is not formatted as expected
         */
        public void invalidTopology() {
            isEndFound = false;
        }

        /**
         * method called when topology end point is found
         * @param line end point of the topology for the baseline
         */
        public void foundDocEndPoint(TL1ResponseLine line) {
            isEndFound = true;
            nextLine = line;
        }

        /**
         * method called to set next element of the topology
         * @param neighbor neighbor tid
         * @param line  neighbor shelf
         */
        public void setNext(String neighbor, TL1ResponseLine line) {
            // Moves the window one line forward and clears any earlier end flag, so only a later
            // foundDocEndPoint can mark the walk finished.
            isEndFound = false;
            prev = current;
            current = next;
            next = neighbor;
            nextLine = line;
            currentLine = line;

            // Coming back to the starting line marks a ring instead of adding the line twice;
            // findNeighbour then stops the walk.
            if (!isSameAsStartLine(line)) {
                neighborList.add(line);
            } else {
                isRing = true;
            }

            // Keeps the most recent line whose DOCSTATE is not "NA", which the caller uses as the
            // end point for a ring; every line must carry DOCSTATE.
            if (!line.getParm("DOCSTATE").equals("NA")) {
                ringDocSite = line;
            }
        }

        /**
         * checks if passed in line is the same as base line
         * @param line line to test
         * @return true if they are the same base line
         */
        private boolean isSameAsStartLine(TL1ResponseLine line) {
            boolean isSame = false;

            // Lines are compared by OSID, SITE, TID, SHELF and PATH rather than by object
            // identity, so a copy of the start line also closes the ring.
            if (startLine.getParm("OSID").equals(line.getParm("OSID")) &&
                startLine.getParm("SITE").equals(line.getParm("SITE")) &&
                startLine.getParm("TID").equals(line.getParm("TID")) &&
                startLine.getParm("SHELF").equals(line.getParm("SHELF")) &&
                startLine.getParm("PATH").equals(line.getParm("PATH"))) {
                isSame = true;
            }

            return isSame;
        }

        /**
         * method to check if end point was found
         * @return true if it was found
         */
        public boolean isEndFound() {
            // Both conditions are needed: a set flag without a line, or a line kept from setNext,
            // does not count as an end point.
            if (nextLine != null && isEndFound == true) {
                return true;
            }

            return false;
        }

        /**
         * method to check if topology forms a ring
         * @return true if it is a ring
         */
        public boolean isRing() {
            return isRing;
        }
    }
}
